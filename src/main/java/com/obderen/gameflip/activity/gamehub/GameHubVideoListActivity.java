/*
 * Lists the videos of one game's hub section as plain titles grouped by section;
 * GameHubVideoActivity opens it from its floating button. The game id is read from saved state or
 * the intent and looks up a HubSection in GFGlobal's video map, and without a match the activity
 * finishes. Each HomeSection becomes a row with a header, a grey top divider and one tappable
 * title per item. A tap opens VimeoWebVideoActivity with the item's embed URL and title.
 */
package com.obderen.gameflip.activity.gamehub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.activity.VimeoWebVideoActivity;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.HomeItem;
import com.obderen.gameflip.models.HomeSection;
import com.obderen.gameflip.models.HubSection;

import java.util.HashMap;
import java.util.List;

public class GameHubVideoListActivity extends BaseActivity {

    /**
     * Must match the key GameHubVideoActivity puts in its intent, since it is read from the extras
     * below.
     */
    public static final String GAME_ID = "GAME_ID";
    String gameId;
    ListView videoListView;
    VideoListAdapter videoListAdapter;

    private static final String TAG = "GameHubVideoActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_hub_video_list);
        //load from saved state or intent
        if (savedInstanceState != null) {
            // Saved state takes precedence so the id survives recreation; the intent is consulted
            // only on first creation.
            gameId = savedInstanceState.getString(GAME_ID);
        }
        else {
            Bundle b = getIntent().getExtras();
            if (b != null && b.containsKey(GAME_ID)) {
                gameId = b.getString(GAME_ID);
            }
        }
        videoListView = (ListView)findViewById(R.id.video_list_view);
        HashMap<String, HubSection> videoSections = GFGlobal.getInstance(getApplicationContext()).getVideo().getVideoMap();
        // An id with no entry leaves nothing to list, so the activity closes instead of showing an
        // empty screen.
        if (videoSections.get(gameId) != null) {
            HubSection currentSection = videoSections.get(gameId);
            setTitle(currentSection.getLabel());
            videoListAdapter = new VideoListAdapter(this, currentSection.getHomeSection());
            videoListView.setAdapter(videoListAdapter);
        } else {
            finish();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the id so the saved-state branch in onCreate reloads the same section.
        outState.putString(GAME_ID, gameId);
    }


    /**
     * Same row scheme as the adapter in GameHubVideoActivity, but items are single-line titles
     * instead of image cards.
     */
    private class VideoListAdapter extends ArrayAdapter<HomeSection> {
        public VideoListAdapter(final Context context, final List<HomeSection> sections)
        {
            super(context, android.R.layout.simple_list_item_1, sections);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            final HomeSection section = getItem(position);

            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final ViewHolder holder;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.home_video_list_section, null);
                holder = new ViewHolder();
                holder.sectionTitleView = (TextView) convertView.findViewById(R.id.list_home_section_header);
                holder.sectionVideoList = (LinearLayout) convertView.findViewById(R.id.list_home_section);
                // The divider is cached with the other views so each bind can recolour it without
                // a lookup.
                holder.dividerTop = (FrameLayout)convertView.findViewById(R.id.home_section_divider_line_top);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.sectionTitleView.setText(section.getLabel());
            // Set on every bind, so the grey holds even if the inflated layout defines another
            // colour.
            holder.dividerTop.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
            // Clears items left from the section a recycled row showed before, so the row holds
            // exactly this section's items.
            holder.sectionVideoList.removeAllViews();
            for (int i = 0 ; i < section.getItems().size(); i++) {
                final HomeItem item = section.getItems().get(i);
                View itemView= inflater.inflate(R.layout.video_play_list_item, holder.sectionVideoList, false);
                TextView videoTitleView = (TextView) itemView.findViewById(R.id.video_list_view_title);
                videoTitleView.setText(item.getText());
                // The whole row is the tap target here, unlike the image-only target in
                // GameHubVideoActivity.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(GameHubVideoListActivity.this, VimeoWebVideoActivity.class);
                        Bundle bundle = new Bundle();
                        // The embed link passes through the same path helper as images and travels
                        // under the "url" key.
                        bundle.putString("url", Utils.configImageUrlPath(item.getEmbed(), GameHubVideoListActivity.this));
                        bundle.putString("title", item.getText());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                holder.sectionVideoList.addView(itemView);
            }

            return convertView;
        }

        private class ViewHolder {
            private TextView sectionTitleView;
            private LinearLayout sectionVideoList;
            private FrameLayout dividerTop;
        }
    }
}
