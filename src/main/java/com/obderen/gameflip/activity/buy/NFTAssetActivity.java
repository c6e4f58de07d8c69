/*
 * Shows one NFT asset, taken from the saved-state bundle when the activity is recreated or else
 * from the launching intent's extras. displayAssetInfo fills in the title, name and description,
 * loads the image through the app-wide Volley ImageLoader, and calls setTagButtons. setTagButtons
 * turns the asset's attributes into tag boxes and hands their view ids to a ConstraintLayout Flow
 * for layout. The video path (displayMedia, then prepareVideo) builds an ExoPlayer that the
 * lifecycle callbacks pause on pause and stop and release on destroy, whenever a player exists.
 */
package com.obderen.gameflip.activity.buy;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.Attribute;
import com.obderen.gameflip.models.MediaObject;
import com.obderen.gameflip.models.NFTAsset;
import com.obderen.gameflip.models.NFTItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;

public class NFTAssetActivity extends BaseActivity {
    private static final String TAG = "NFTAssetActivity";

    /**
     * Bundle key for the asset parcelable, used both in intent extras and in saved instance state;
     * the gallery activity launches this screen with the asset stored under this key.
     */
    public static final String NFT_ASSET = "nftAsset";

    private NFTAsset nftAsset;

    private ExoPlayer mExoPlayer;

    /**
     * False matches the muted start set in displayMedia; the volume click handler flips it
     * together with the player volume and the icon.
     */
    private boolean volumeOn = false;

    private NetworkImageView imageView;
    private StyledPlayerView nftMediaView;
    private AspectRatioFrameLayout nftAspectRatioLayout;
    private TextView nftName;
    private ImageView nftVolume;
    private ConstraintLayout nftAttributeContainer;
    private Flow nftFlow;
    private TextView nftDescription;

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the asset lets onCreate rebuild the screen from the saved bundle instead of the
        // intent.
        outState.putParcelable(NFT_ASSET, nftAsset);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nftasset);

        imageView = findViewById(R.id.nft_asset_image);
        nftMediaView = findViewById(R.id.nft_asset_video);
        nftAspectRatioLayout = findViewById(R.id.nft_asset_aspect_ratio);
        nftName = findViewById(R.id.nft_asset_name);
        nftVolume = findViewById(R.id.nft_asset_volume);
        nftAttributeContainer = findViewById(R.id.nft_asset_attributes_container);
        nftFlow = (Flow) findViewById(R.id.nft_asset_flow);
        nftDescription = findViewById(R.id.nft_asset_description);

        // A saved bundle takes precedence over the intent, so a recreated activity shows the asset
        // it last saved.
        if (savedInstanceState != null) {
            nftAsset = savedInstanceState.getParcelable(NFT_ASSET);
        }
        else {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null && bundle.containsKey(NFT_ASSET)) {
                nftAsset = bundle.getParcelable(NFT_ASSET);
            }
            else {
                Toast.makeText(this, "Need to pass in asset", Toast.LENGTH_SHORT).show();
            }
        }
        setTitle(nftAsset.getName());
        displayAssetInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mExoPlayer != null) {
            // Only pauses playback; the player and its loaded media stay alive until onDestroy
            // releases them.
            mExoPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mExoPlayer != null) {
            mExoPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is created only in displayMedia, so it is null when just the image was shown.
        if (mExoPlayer != null) {
            mExoPlayer.release();
        }
    }

    private void displayAssetInfo() {
        setTitle(nftAsset.getName());

        nftName.setText(nftAsset.getName());
        // When Utils.notEmpty rejects the description, its view is removed from the layout
        // entirely rather than left blank.
        if (Utils.notEmpty(nftAsset.getDescription())) {
            nftDescription.setText(nftAsset.getDescription());
        }
        else {
            nftDescription.setVisibility(View.GONE);
        }
        displayImage(nftAsset);
        setTagButtons();
    }

    private void displayImage(NFTAsset asset) {
        imageView.setVisibility(View.VISIBLE);
        nftMediaView.setVisibility(View.GONE);
        // Detaching any player keeps the hidden video view from holding on to an earlier player.
        nftMediaView.setPlayer(null);
        ImageLoader imageLoader = GFGlobal.getInstance(getApplicationContext()).getImageLoader();
        imageView.setImageUrl(asset.getImageUrl(), imageLoader);
        imageView.setBackgroundColor(getResources().getColor(android.R.color.white));
    }

    private void displayMedia(MediaObject nftMedia) {
        nftMediaView.setVisibility(View.VISIBLE);
        imageView.setImageBitmap(null);

        // A new player is built on every call and stored in the single field that the lifecycle
        // methods pause and release.
        mExoPlayer = new ExoPlayer.Builder(this).build();

        nftMediaView.setUseController(false);

        // A ratio of 1.0 forces a square video frame, whatever the clip's own dimensions.
        nftAspectRatioLayout.setAspectRatio((float) 1.0);

        // prepareVideo adds the media item to mExoPlayer, so it has to run after the player is
        // built and before prepare.
        prepareVideo(nftMedia);

        // REPEAT_MODE_ONE loops the single media item indefinitely.
        mExoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);

        nftAspectRatioLayout.setVisibility(View.VISIBLE);

        // Start muted; the volume button toggles sound
        mExoPlayer.setVolume(0f);

        nftVolume.setVisibility(View.VISIBLE);
        nftVolume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between volume 0 and 1, swapping the icon so it shows the new state.
                if (volumeOn) {
                    mExoPlayer.setVolume(0f);
                    nftVolume.setImageResource(R.drawable.volume_off_icon);
                    volumeOn = false;
                }
                else {
                    mExoPlayer.setVolume(1f);
                    nftVolume.setImageResource(R.drawable.volume_up_icon);
                    volumeOn = true;
                }
            }
        });

        mExoPlayer.prepare();

        mExoPlayer.setPlayWhenReady(true);

        mExoPlayer.play();

        // The view receives the player only after playback has been requested, and its controller
        // was turned off above.
        nftMediaView.setPlayer(mExoPlayer);
    }

    private void prepareVideo(MediaObject nftMedia) {
        MediaItem.Builder b = new MediaItem.Builder();
        // The view URL passes through Utils.replaceIPFSHeader before it is parsed into the item's
        // URI.
        b.setUri(Uri.parse(Utils.replaceIPFSHeader(this, nftMedia.getViewUrl())));

        // An HLS playlist reported as application/vnd.apple.mpegurl is given to ExoPlayer as
        // application/x-mpegURL; other types set no MIME type on the item. The match is exact and
        // case-sensitive.
        if (nftMedia.getMimeType().equals("application/vnd.apple.mpegurl")) {
            b.setMimeType("application/x-mpegURL");
        }
        mExoPlayer.addMediaItem(b.build());
    }

    private void setTagButtons() {
        List<View> tagBoxes = new ArrayList<>();
        List<String> tags = new ArrayList<>();

        // Each attribute becomes one "trait:value" string that is split again below; for example,
        // trait rarity_level with value very rare becomes "rarity_level:very rare".
        for (Attribute attribute : nftAsset.getAttributes()) {
            tags.add(attribute.getTraitType() + ":" + attribute.getValue());
        }

        // With no attributes the container is hidden and the Flow's referenced ids are left
        // unchanged.
        if (!tags.isEmpty()) {
            nftAttributeContainer.setVisibility(View.VISIBLE);
        }
        else {
            nftAttributeContainer.setVisibility(View.GONE);
            return;
        }

        for (int i = 0; i < tags.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with attachToRoot false means a box joins the container only if its tag
            // passes the filter below.
            View tagBoxView = inflater.inflate(R.layout.tag_box_display, this.nftAttributeContainer, false);
            // A generated unique id is needed because the Flow references its children by id.
            tagBoxView.setId(View.generateViewId());

            TextView headerTV = tagBoxView.findViewById(R.id.tag_box_header);
            TextView contentTV = tagBoxView.findViewById(R.id.tag_box_content);

            String key;
            String value;
            // The split limit of 2 keeps any colons after the first inside the value; "a:b:c"
            // gives key "a" and value "b:c".
            String[] keyValue = tags.get(i).split(":", 2);
            // Tags are shown only when the key passes Utils.showTag and does not start with an
            // underscore; other tags are dropped silently.
            if (keyValue.length > 1 && Utils.showTag(keyValue[0]) && !keyValue[0].startsWith("_")) {
                // Underscores become spaces and each word is capitalised, so "rarity_level:very
                // rare" shows as header "Rarity Level" and content "Very Rare".
                key = WordUtils.capitalize(keyValue[0].trim().replace("_", " "));
                value = WordUtils.capitalize(keyValue[1].trim());
                // This compares the raw key, before underscores are replaced; the formatted time
                // is used only when getDateMomentTime returns something non-empty.
                if (keyValue[0].equals("date_of_moment")) {
                    String timeValue = NFTItem.getDateMomentTime(value);
                    if (Utils.notEmpty(timeValue)) {
                        value = timeValue;
                    }
                }

                headerTV.setText(key);
                contentTV.setText(value);

                tagBoxes.add(tagBoxView);
                nftAttributeContainer.addView(tagBoxView);
            }
        }

        // Only the boxes actually added are referenced, in attribute order, which is the order the
        // Flow lays them out.
        int[] referencedIds = new int[tagBoxes.size()];
        for (int i = 0; i < tagBoxes.size(); i++) {
            referencedIds[i] = tagBoxes.get(i).getId();
        }
        nftFlow.setReferencedIds(referencedIds);
    }
}
