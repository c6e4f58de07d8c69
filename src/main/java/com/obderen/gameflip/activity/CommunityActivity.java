/*
 * Shows a community screen of link rows and wires each row to open an external page when tapped.
 * Most rows hand the URL to whatever installed app handles it through an ACTION_VIEW intent, while
 * the forum row opens inside WebviewActivity with a title taken from a string resource. The drawer
 * is set up after the layout and title, and a screen event is sent once every listener is in
 * place.
 */
package com.obderen.gameflip.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.obderen.gameflip.R;

public class CommunityActivity extends DrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_community);

        setTitle(R.string.drawer_menu_community);

        super.onCreateDrawer(savedInstanceState);

        // Hook up buttons
        LinearLayout promoButton = findViewById(R.id.community_promotion);
        LinearLayout forumButton = findViewById(R.id.community_forum);
        LinearLayout steamButton = findViewById(R.id.community_steam);
        LinearLayout twitterButton = findViewById(R.id.community_twitter);
        LinearLayout instagramButton = findViewById(R.id.community_instagram);
        LinearLayout facebookButton = findViewById(R.id.community_facebook);
        LinearLayout twitchButton = findViewById(R.id.community_twitch);
        LinearLayout redditButton = findViewById(R.id.community_reddit);

        registerBrowserClickListener(promoButton, "https://forum.examplemarket.example/c/current-promotions");
        // Only the forum stays inside the app: it passes url and title extras to WebviewActivity
        // instead of leaving for a browser.
        registerWebviewClickListener(forumButton, R.string.title_activity_community, "https://forum.examplemarket.example/");
        registerBrowserClickListener(steamButton, "http://steamcommunity.com/groups/examplemarket");
        registerBrowserClickListener(twitterButton, "https://twitter.com/ExampleMarket");
        registerBrowserClickListener(instagramButton, "https://instagram.com/examplemarketapp");
        registerBrowserClickListener(facebookButton, "https://www.facebook.com/ExampleMarketApp");
        registerBrowserClickListener(twitchButton, "http://www.twitch.tv/examplemarket");
        registerBrowserClickListener(redditButton, "https://www.reddit.com/r/ExampleMarket");

        sendScreenEvent("Community");
    }

    private void registerWebviewClickListener(View view, int titleResId, final String url) {
        // The title is resolved once, when the listener is registered, and every later tap reuses
        // that same string.
        final String titleText = String.format(getResources().getString(titleResId));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CommunityActivity.this, WebviewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", titleText);
                CommunityActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * Builds a fresh ACTION_VIEW intent on each tap from the URL captured at registration.
     */
    private void registerBrowserClickListener(View view, final String url) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_VIEW with a parsed web URI lets Android pick whichever installed app
                // handles the link, such as a browser or the matching app.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                CommunityActivity.this.startActivity(intent);
            }
        });
    }

}
