/*
 * Shows the videos of one game's hub section. The game id comes from saved state or the launching
 * intent and selects a HubSection from GFGlobal's video map. Each HomeSection of that hub becomes
 * one list row with a header and a stack of video cards, and tapping a card's image opens
 * VimeoWebVideoActivity with the item's embed URL and title. The floating button hands the same id
 * to GameHubVideoListActivity, and onSaveInstanceState stores the id so a recreated activity finds
 * the same section. If the map has no entry for the id, the activity closes at once.
 */
package com.obderen.gameflip.activity.gamehub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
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

public class GameHubVideoActivity  extends BaseActivity {

    /**
     * Extra and saved-state key for the game id; GameHubVideoListActivity reads the same key
     * string, so the two values must stay equal.
     */
    public static final String GAME_ID = "GAME_ID";
    /**
     * Key into GFGlobal's video map; stays null when neither saved state nor the intent carries
     * it.
     */
    String mGameId;
    ListView videoListView;
    VideoListAdapter videoListAdapter;
    FloatingActionButton fab;

    private static final String TAG = "GameHubVideoActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_hub_video);
        videoListView = (ListView)findViewById(R.id.game_hub_video_list_container);
        fab = (FloatingActionButton)findViewById(R.id.video_list_fab);
        //load from saved state or intent
        if (savedInstanceState != null) {
            // Saved state wins over the intent, so a recreated activity keeps the id it was
            // showing.
            mGameId = savedInstanceState.getString(GAME_ID);
        }
        else {
            Bundle b = getIntent().getExtras();
            if (b != null && b.containsKey(GAME_ID)) {
                mGameId = b.getString(GAME_ID);
            }
        }
        HashMap<String, HubSection> videoSections = GFGlobal.getInstance(getApplicationContext()).getVideo().getVideoMap();
        // No section for this id means there is nothing to show, so the else branch finishes the
        // activity.
        if (videoSections.get(mGameId) != null) {
            HubSection currentSection = videoSections.get(mGameId);
            setTitle(currentSection.getLabel());
            // Each HomeSection of the hub becomes one row of the list.
            videoListAdapter = new VideoListAdapter(this, currentSection.getHomeSection());
            videoListView.setAdapter(videoListAdapter);
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the same id under the shared key so the list screen resolves the same
                    // HubSection.
                    Intent intent = new Intent(GameHubVideoActivity.this, GameHubVideoListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString(GAME_ID, mGameId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        } else {
            // finish() only schedules closing; onCreate still returns normally, with no adapter
            // set.
            finish();
        }

    }


    /**
     * Binds one HomeSection per row; the row layout given to super is not used, because getView
     * inflates its own layout.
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
                // A new row has its child views looked up once and cached in a ViewHolder through
                // setTag, so recycled rows skip findViewById.
                convertView = inflater.inflate(R.layout.home_video_list_section, null);
                holder = new ViewHolder();
                holder.sectionTitleView = (TextView) convertView.findViewById(R.id.list_home_section_header);
                holder.sectionVideoList = (LinearLayout) convertView.findViewById(R.id.list_home_section);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.sectionTitleView.setText(section.getLabel());
            // A recycled row still holds the previous section's cards, and clearing first stops
            // them piling up: a row that showed 5 cards and now binds a 3-item section ends with
            // 3, not 8.
            holder.sectionVideoList.removeAllViews();
            for (int i = 0 ; i < section.getItems().size(); i++) {
                final HomeItem item = section.getItems().get(i);
                // attachToRoot is false so the card can be filled in before the explicit addView
                // below.
                View itemView= inflater.inflate(R.layout.video_full_layout, holder.sectionVideoList, false);
                NetworkImageView videoImageView = (NetworkImageView) itemView.findViewById(R.id.video_full_image);
                TextView videoTitleView = (TextView) itemView.findViewById(R.id.video_full_title);
                TextView videoDescriptionView = (TextView)itemView.findViewById(R.id.video_full_description);

                // The image path goes through Utils.configImageUrlPath and is loaded with the
                // shared Volley image loader from GFGlobal.
                videoImageView.setImageUrl(Utils.configImageUrlPath(item.getImage(), GameHubVideoActivity.this), GFGlobal.getInstance(getApplicationContext()).getImageLoader());
                videoTitleView.setText(item.getText());
                videoDescriptionView.setText(item.getDescription());
                videoImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(GameHubVideoActivity.this, VimeoWebVideoActivity.class);
                        Bundle bundle = new Bundle();
                        // The embed link goes through the same path helper and is sent under the
                        // "url" key, with the title under "title".
                        bundle.putString("url", Utils.configImageUrlPath(item.getEmbed(), GameHubVideoActivity.this));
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
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the id so the saved-state branch in onCreate can restore it after recreation.
        outState.putString(GAME_ID, mGameId);
    }
}
