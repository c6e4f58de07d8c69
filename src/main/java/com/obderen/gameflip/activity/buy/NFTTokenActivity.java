/*
 * Shows a single owned token that arrives as a Parcelable and is re-saved in onSaveInstanceState,
 * so a recreated screen restores it without the intent. The cover is either a network image or a
 * looping, muted video in an ExoPlayer that onPause stops and onDestroy releases. Each displayable
 * detail becomes a header and content box registered with a constraint Flow, which wraps the boxes
 * into rows.
 */
package com.obderen.gameflip.activity.buy;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.volley.toolbox.NetworkImageView;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.MediaObject;
import com.obderen.gameflip.models.NFTCollectionToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;

/**
 * Details of one collectible token the user owns (NFT_TOKEN_ITEM extra, from the gallery screens):
 * its cover image, or its video muted with a volume button, name, description and its details as
 * a wrapped grid of boxes.
 */
public class NFTTokenActivity extends BaseActivity {
    public static final String NFT_TOKEN_ITEM = "nft_token_item";

    private NFTCollectionToken mToken;
    private ExoPlayer mExoPlayer;
    /**
     * Starts false to match the player's initial volume of 0, and flips on each tap of the volume
     * button.
     */
    private boolean volumeOn = false;

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(NFT_TOKEN_ITEM, mToken);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfttoken);

        // Saved state wins over the intent, so after recreation the saved token is used even if
        // the intent extras differ.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        mToken = bundle != null ? bundle.getParcelable(NFT_TOKEN_ITEM) : null;
        // Without a token the screen closes at once and returns before touching any view.
        if (mToken == null) {
            finish();
            return;
        }

        setTitle(mToken.getName());
        ((TextView) findViewById(R.id.nft_token_name)).setText(mToken.getName());
        TextView description = findViewById(R.id.nft_token_description);
        if (Utils.notEmpty(mToken.getDescription())) {
            description.setText(mToken.getDescription());
        } else {
            description.setVisibility(View.GONE);
        }

        // The cover key picks the cover's entry from the media map; a missing entry, or an image
        // entry, falls back to the cover image URL.
        MediaObject cover = mToken.getMediaMap().get(mToken.getCoverMedia());
        if (cover != null && !cover.isImage()) {
            displayVideo(cover);
        } else {
            NetworkImageView imageView = findViewById(R.id.nft_token_image);
            imageView.setImageUrl(Utils.configImageUrlPath(mToken.getCoverImage(), this),
                    GFGlobal.getInstance(getApplicationContext()).getImageLoader());
        }
        setDetailBoxes();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // mExoPlayer exists only when the cover is a video, hence the null checks here and in
        // onDestroy.
        if (mExoPlayer != null) {
            mExoPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mExoPlayer != null) {
            mExoPlayer.release();
        }
    }

    private void displayVideo(MediaObject media) {
        StyledPlayerView videoView = findViewById(R.id.nft_token_video);
        ImageView volumeView = findViewById(R.id.nft_token_volume);
        videoView.setVisibility(View.VISIBLE);
        videoView.setUseController(false);

        MediaItem.Builder item = new MediaItem.Builder()
                .setUri(Uri.parse(Utils.replaceIPFSHeader(this, media.getViewUrl())));
        // An HLS playlist type is rewritten to "application/x-mpegURL", the type string ExoPlayer
        // recognises for HLS, so the player handles this item as HLS.
        if ("application/vnd.apple.mpegurl".equals(media.getMimeType())) {
            item.setMimeType("application/x-mpegURL");
        }
        mExoPlayer = new ExoPlayer.Builder(this).build();
        mExoPlayer.addMediaItem(item.build());
        // The clip loops forever and starts silent, and playback begins as soon as the player is
        // ready, with no on-screen controls.
        mExoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
        mExoPlayer.setVolume(0f);
        mExoPlayer.prepare();
        mExoPlayer.setPlayWhenReady(true);
        videoView.setPlayer(mExoPlayer);

        volumeView.setVisibility(View.VISIBLE);
        // Each tap switches between full volume and mute and swaps the icon to match.
        volumeView.setOnClickListener(v -> {
            volumeOn = !volumeOn;
            mExoPlayer.setVolume(volumeOn ? 1f : 0f);
            volumeView.setImageResource(volumeOn ? R.drawable.volume_up_icon : R.drawable.volume_off_icon);
        });
    }

    /** One header/content box per shown detail (lists joined by commas), laid out by the Flow. */
    private void setDetailBoxes() {
        ConstraintLayout container = findViewById(R.id.nft_token_attributes_container);
        Flow flow = findViewById(R.id.nft_token_flow);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        List<Integer> ids = new ArrayList<>();
        // Keys rejected by Utils.showTag, or starting with "_", get no box.
        for (Map.Entry<String, Object> detail : mToken.getDetails().entrySet()) {
            String key = detail.getKey();
            if (!Utils.showTag(key) || key.startsWith("_")) {
                continue;
            }
            Object value = detail.getValue();
            // List values are joined with ", " and anything else goes through String.valueOf. With
            // the capitalization below, a key "eye_color" with the value ["red", "blue"] shows the
            // header "Eye Color" and the content "Red, Blue".
            String text = value instanceof List ? StringUtils.join((List<?>) value, ", ") : String.valueOf(value);
            View box = inflater.inflate(R.layout.tag_box_display, container, false);
            // Flow references its members by view id, so each box needs a fresh id before it is
            // added.
            box.setId(View.generateViewId());
            ((TextView) box.findViewById(R.id.tag_box_header)).setText(WordUtils.capitalize(key.replace("_", " ")));
            ((TextView) box.findViewById(R.id.tag_box_content)).setText(WordUtils.capitalize(text));
            container.addView(box);
            ids.add(box.getId());
        }
        // With no boxes, the whole container is hidden and the Flow is left untouched.
        if (ids.isEmpty()) {
            container.setVisibility(View.GONE);
            return;
        }
        // Flow takes a plain int array, so the collected ids are copied over in insertion order,
        // which is the order the boxes wrap in.
        int[] referenced = new int[ids.size()];
        for (int i = 0; i < referenced.length; i++) {
            referenced[i] = ids.get(i);
        }
        flow.setReferencedIds(referenced);
    }
}
