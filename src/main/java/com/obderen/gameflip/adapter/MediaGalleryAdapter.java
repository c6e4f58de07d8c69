/*
 * Shows a mixed list of photos and media items as ViewPager pages, with one shared ExoPlayer for
 * all video pages and one shared fullscreen dialog. The constructor builds the dialog and sorts
 * the caller's list once, by display order. On ties, videos come before photos. instantiateItem
 * inflates one page layout per position and then branches on the item type. It either loads a
 * network image, or hands the item's URL to the shared player through prepareVideo and binds that
 * player to the page's player view. Because the player is shared, each video page that is
 * instantiated replaces the media item, volume and repeat mode set by the page before it.
 */
package com.obderen.gameflip.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.color.MaterialColors;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.MediaObject;
import com.obderen.gameflip.models.PhotoObject;
import com.obderen.gameflip.models.PosterObject;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class MediaGalleryAdapter extends PagerAdapter {

    private final static String TAG = "MediaGalleryAdapter";

    /**
     * Sorted in place by the constructor, so the caller's list order changes too.
     */
    Context mContext;
    List<Object> mMediaList;
    /**
     * The single player used by every video page; whichever video page was instantiated last
     * decides what it plays.
     */
    ExoPlayer mPlayer;

    /**
     * True while the player view sits inside mFullScreenDialog. Both the fullscreen button and the
     * dialog's cancel listener branch on this flag.
     */
    private boolean mExoPlayerFullscreen = false;
    Dialog mFullScreenDialog = null;

    public MediaGalleryAdapter(Context context, List<Object> mediaList, ExoPlayer player) {
        mContext = context;
        mMediaList = mediaList;
        mPlayer = player;

        // Built before any page exists, because the fullscreen click handlers use
        // mFullScreenDialog directly.
        initFullscreenDialog();

        // Collections.sort is stable, so items with equal keys of the same kind keep the order
        // they had in the list.
        Collections.sort(mMediaList, new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {

                // Objects that are neither PhotoObject nor MediaObject sort with order 0.
                int order1 = 0;
                int order2 = 0;

                if (o1 instanceof PhotoObject) order1 = ((PhotoObject)o1).getDisplayOrder();
                else if (o1 instanceof MediaObject) order1 = ((MediaObject)o1).getDisplayOrder();

                if (o2 instanceof PhotoObject) order2 = ((PhotoObject)o2).getDisplayOrder();
                else if (o2 instanceof MediaObject) order2 = ((MediaObject)o2).getDisplayOrder();

                // A negative result puts o1 first; for example, orders 2 and 5 give -3, so the
                // order-2 item comes first.
                int res = order1 - order2;
                // Example: a photo and a media item, both with order 1, give res 0. The
                // photo-first case returns 1, so the media item lands ahead of the photo.
                if (res == 0) {
                    // Videos go before photos, if the order is the same
                    if (o1 instanceof PhotoObject && o2 instanceof MediaObject) {
                        return 1;
                    } else if (o1 instanceof MediaObject && o2 instanceof PhotoObject) {
                        return -1;
                    }
                }

                return res;
            }
        });
    }

    @Override
    public int getCount() {
        return mMediaList.size();
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated root view itself as the page key, so the cast
        // relies on the page layout's root being a RelativeLayout.
        return view == ((RelativeLayout) object);

    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Builds one page: a photo, a still image, a looping video, or a video with a poster and a
        // play button. Only photos and active media are added to the container.
        LayoutInflater inflater = (LayoutInflater) container.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View itemView = inflater.inflate(R.layout.image_gallery_container, container, false);

        NetworkImageView imageView = itemView.findViewById(R.id.image_view);
        StyledPlayerView playerView = itemView.findViewById(R.id.media_view);
        ImageButton playButton = itemView.findViewById(R.id.play_button);
        ImageView volumeButton = itemView.findViewById(R.id.volume_control);
        ImageView fullscreenButton = itemView.findViewById(R.id.fullscreen_expand);
        RelativeLayout playerFrame = itemView.findViewById(R.id.player_frame);

        // A position past the end of the list gets the inflated page back without it being
        // attached to the container.
        if (mMediaList.size() <= position) return itemView;

        if (mMediaList.get(position) instanceof PhotoObject) {

            PhotoObject photo = (PhotoObject) mMediaList.get(position);
            imageView.setVisibility(View.VISIBLE);
            playerView.setVisibility(View.GONE);
            // Detaches the shared player from this page's view so an image page never holds it.
            playerView.setPlayer(null);

            ImageLoader imgLoader = GFGlobal.getInstance(mContext).getImageLoader();
            // Requests the photo's view URL for a width of 640.
            imageView.setImageUrl(photo.getViewURL(mContext, 640), imgLoader);
            int defaultColor = mContext.getResources().getColor(R.color.white, mContext.getTheme());
            // Uses the theme's colorBackground and falls back to white when the attribute cannot
            // be resolved.
            int chroma = MaterialColors.getColor(mContext, android.R.attr.colorBackground, defaultColor);
            imageView.setBackgroundColor(chroma);
            itemView.setBackgroundColor(chroma);
            playButton.setVisibility(View.GONE);

            container.addView(itemView);
            return itemView;

        } else if (mMediaList.get(position) instanceof MediaObject) {

            MediaObject media = (MediaObject)mMediaList.get(position);
            // An inactive item falls through to the return at the end: the page is inflated but
            // never added to the container.
            if (media.isActive()) {

                // Media with an image mime type are shown like photos, using the item's view URL.
                if (Utils.isTypeImage(media.getMimeType())) {

                    // Show the static image
                    imageView.setVisibility(View.VISIBLE);
                    playerView.setVisibility(View.GONE);
                    playerView.setPlayer(null);

                    ImageLoader imgLoader = GFGlobal.getInstance(mContext).getImageLoader();
                    imageView.setImageUrl(media.getViewUrl(), imgLoader);
                    int defaultColor = mContext.getResources().getColor(R.color.white, mContext.getTheme());
                    int chroma = MaterialColors.getColor(mContext, android.R.attr.colorBackground, defaultColor);
                    imageView.setBackgroundColor(chroma);
                    itemView.setBackgroundColor(chroma);
                    playButton.setVisibility(View.GONE);

                } else {

                    // Show the player view for video
                    playerView.setVisibility(View.VISIBLE);
                    // Clears any bitmap so the image view shows nothing under the player.
                    imageView.setImageBitmap(null);

                    // Prepare for video playing
                    if (isLoopingVideo(media)) {
                        // Start playing the video immediately
                        // It will be played in an infinite loop
                        playButton.setVisibility(View.GONE);
                        playerView.setUseController(true);
                        // prepareVideo replaces the shared player's playlist with this page's
                        // video.
                        prepareVideo(media);
                        // Looping videos start muted; the volume button then switches between 0
                        // and full volume.
                        mPlayer.setVolume(0);
                        if (volumeButton != null) {
                            volumeButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Any volume above 0 counts as sound on, so one tap always
                                    // flips between 0.0 and 1.0.
                                    if (mPlayer.getVolume() > 0) {
                                        // Turn sound off
                                        volumeButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.volume_off_icon));
                                        mPlayer.setVolume(0.0f);
                                    } else {
                                        // Turn sound on
                                        volumeButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.volume_up_icon));
                                        mPlayer.setVolume(1.0f);
                                    }
                                }
                            });
                        }
                        // REPEAT_MODE_ONE repeats the current media item without end.
                        mPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
                    } else {
                        // Prepare the video player view for the playback
                        // with a poster image and a play button

                        float height = (mContext.getResources().getDisplayMetrics().widthPixels * 9) / 16f;
                        playerView.getLayoutParams().height = Math.round(height);
                        playerView.requestLayout();

                        // Display the poster image
                        HashMap<String, PosterObject> posterPool = (HashMap) media.getPosters().get(media.getPosterSelected());
                        if (posterPool != null) {
                            PosterObject poster = posterPool.get("640x360");
                            if (poster == null) {
                                poster = posterPool.get("640x640");
                            }
                            if (poster != null) {
                                String posterUrl = poster.getViewUrl();
                                Log.d(TAG, "Poster URL: " + posterUrl);

                                imageView.setVisibility(View.VISIBLE);
                                imageView.setImageUrl(Utils.replaceIPFSHeader(mContext, posterUrl),
                                        GFGlobal.getInstance(mContext).getImageLoader());
                                imageView.setBackgroundColor(mContext.getResources().getColor(android.R.color.black));
                                itemView.setBackgroundColor(mContext.getResources().getColor(android.R.color.black));
                                // Tapping play starts the player and hides the poster and the
                                // button.
                                playButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The player was prepared with play-when-ready false
                                        // below, so this call starts playback of this page's item.
                                        mPlayer.setPlayWhenReady(true);
                                        // Hide the poster image and play button
                                        imageView.setVisibility(View.GONE);
                                        v.setVisibility(View.GONE);
                                    }
                                });
                                playButton.setVisibility(View.VISIBLE);
                            }
                        }

                        // Loads the item into the shared player after the poster is set up;
                        // prepare is called after the branch.
                        prepareVideo(media);

                        if (volumeButton != null) {
                            volumeButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mPlayer.getVolume() > 0) {
                                        // Turn sound off
                                        volumeButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.volume_off_icon));
                                        mPlayer.setVolume(0.0f);
                                    } else {
                                        // Turn sound on
                                        volumeButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.volume_up_icon));
                                        mPlayer.setVolume(1.0f);
                                    }
                                }
                            });
                        }
                        if (fullscreenButton != null) {
                            fullscreenButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Entering fullscreen moves the player view out of the page
                                    // and into the dialog, then asks for landscape. The cast means
                                    // mContext must be an Activity.
                                    if (!mExoPlayerFullscreen) {
                                        // Open in full screen
                                        ((ViewGroup)playerView.getParent()).removeView(playerView);
                                        mFullScreenDialog.addContentView(playerView,
                                                new ViewGroup.LayoutParams(
                                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                                        ViewGroup.LayoutParams.MATCH_PARENT));
                                        fullscreenButton.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_fullscreen_exit));
                                        mExoPlayerFullscreen = true;
                                        playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                                        ((Activity)mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                                        // Cancelling the dialog, for example with back, runs a
                                        // button click while the flag is still true, which takes
                                        // the exit branch and restores the page.
                                        mFullScreenDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                            @Override
                                            public void onCancel(DialogInterface dialog) {
                                                if (mExoPlayerFullscreen) fullscreenButton.performClick();
                                            }
                                        });
                                        mFullScreenDialog.show();
                                    } else {
                                        // Exit full screen mode
                                        ((ViewGroup)playerView.getParent()).removeView(playerView);

                                        RelativeLayout playerFrame = itemView.findViewById(R.id.player_frame);
                                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        playerFrame.addView(playerView, params);

                                        mExoPlayerFullscreen = false;
                                        mFullScreenDialog.dismiss();
                                        fullscreenButton.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_fullscreen_button));
                                        // Clears the immersive and fullscreen flags set when
                                        // entering.
                                        playerView.setSystemUiVisibility(0);
                                        ((Activity)mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                    }
                                }
                            });
                        }
                    }
                    // Runs for both looping and poster videos. Only looping videos start at once;
                    // poster videos wait for the play button.
                    mPlayer.prepare();
                    // Uses the same test as the branch above, so looping videos start playing and
                    // poster videos wait for a tap.
                    if (isLoopingVideo(media)) {
                        mPlayer.setPlayWhenReady(true);
                        mPlayer.play();
                    } else {
                        mPlayer.setPlayWhenReady(false);
                    }
                    // Binding happens after the media item is set and prepared.
                    playerView.setPlayer(mPlayer);

                    // Video pages always get a black background, whichever branch ran.
                    itemView.setBackgroundColor(mContext.getResources().getColor(android.R.color.black));
                }

                // Only active media pages are attached; photo pages are attached in their own
                // branch.
                container.addView(itemView);

            }

        }

        return itemView;

    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page root that instantiateItem returned as the key.
        container.removeView((RelativeLayout) object);
    }

    /**
     * Creates the one fullscreen dialog shared by all pages, using a black full-screen theme and a
     * window that fills the screen.
     */
    private void initFullscreenDialog() {

        mFullScreenDialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            @Override
            public void onBackPressed() {
                // Back cancels the dialog. The cancel listener set when fullscreen opens resets
                // mExoPlayerFullscreen and moves playerView back to its page.
                super.onBackPressed();
            }
        };
        // Window features must be requested before any content is added, and the player view is
        // only added later, on the fullscreen click.
        mFullScreenDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mFullScreenDialog.requestWindowFeature(Window.FEATURE_OPTIONS_PANEL);
        mFullScreenDialog.getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

    }

    /**
     * Sets a single MediaItem on the shared player, replacing what it held, but does not prepare
     * it; instantiateItem calls prepare afterwards.
     */
    private void prepareVideo(MediaObject media) {
        MediaItem.Builder builder = new MediaItem.Builder();
        builder.setUri(Uri.parse(Utils.replaceIPFSHeader(mContext, media.getViewUrl())));
        // An Apple HLS playlist gets an explicit HLS mime type on the MediaItem, so the player
        // does not have to infer the stream type from the URL.
        if (media.getMimeType().equals("application/vnd.apple.mpegurl")) {
            // Video requires using HLS streaming
            builder.setMimeType("application/x-mpegURL");
        }
        mPlayer.setMediaItem(builder.build());
    }

    /**
     * True only for mp4 or HLS media whose status is "active". Other video types take the poster
     * and play-button path. getMimeType() and getStatus() must not be null, because equals is
     * called on them.
     */
    private boolean isLoopingVideo(MediaObject media) {
        return  (media.getMimeType().equals("video/mp4") ||
                media.getMimeType().equals("application/vnd.apple.mpegurl")) &&
                media.getStatus().equals("active");
    }
}
