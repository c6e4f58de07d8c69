/*
 * Shows the message thread for one exchange and lets the user add text or photo messages to it.
 * The exchange details come from saved state or the launching intent and fill a header with the
 * exchange name, id and listing cover photo, while the other party's profile supplies the action
 * bar title. Messages are fetched a page at a time into a list, and the next page loads when
 * scrolling stops near the end. mNextURL holds the paging cursor and is reset to the first page
 * whenever the list is cleared after a send. A photo message runs three async calls in order
 * (create media, upload bytes, post message), and tapping an image message zooms it to fill the
 * screen with an animation.
 */
package com.obderen.gameflip.activity.orders;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.android.volley.Cache;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFApi.ApiResponseError;
import com.obderen.gameflip.GFApi.ApiResponseSuccess;
import com.obderen.gameflip.GFApi.RequestListener;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.activity.CameraActivity;
import com.obderen.gameflip.activity.MainActivity;
import com.obderen.gameflip.activity.profile.UserProfileActivity;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.ExchangeDetailsObject;
import com.obderen.gameflip.models.MessageObject;
import com.obderen.gameflip.models.Profile;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity state is shared between UI callbacks and async request callbacks, all of which run
 * through the fields below.
 */
public class UserConversationActivity extends BaseActivity {
    private static final String TAG = "UserConversation";
    /**
     * One key serves as the intent extra, the saved-state bundle entry and the extra passed on to
     * MessageActivity, so every launch and restore path reads the same name.
     */
    public static final String EXCHANGE_DETAILS_OBJECT = "exchangeDetailsObject";
    private static final int LOAD_THRESHOLD = 3;
    /**
     * The three request codes only need to differ from each other so onActivityResult and
     * onRequestPermissionsResult can tell which request came back.
     */
    private static final int PRIVATE_REQUEST_CODE = 67;
    private static final int CAMERA_REQUEST_CODE = 68;
    private static final int CAMERA_PERM_REQUEST_CODE = 200;

    /**
     * Must be present in saved state or the launching intent, because onCreate dereferences it
     * without a null check.
     */
    private ExchangeDetailsObject mExchangeDetailsObject;
    private MessageListAdapter mMessageListAdapter;
    /**
     * Backing list of the adapter: ArrayAdapter's addAll and clear change this same list, so the
     * avatar click handler can look rows up here by position.
     */
    private ArrayList<MessageObject> mMessageList;
    private ListView mMessageListView;
    /**
     * Full URL of the next page to fetch; an empty string means no further pages and makes
     * loadMessages do nothing.
     */
    private String mNextURL;
    private TextView messageButton;

    /**
     * The zoom animation now running, or null; each start stores it and each end or cancel clears
     * it, so a new zoom or a tap can cancel one in flight.
     */
    private Animator mCurrentAnimator;
    private int mShortAnimationDuration;

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Saving the details lets onCreate rebuild the screen from the bundle after recreation
        // instead of depending on the intent.
        savedInstanceState.putParcelable(EXCHANGE_DETAILS_OBJECT, mExchangeDetailsObject);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_conversation);

        mMessageList = new ArrayList<>();
        mMessageListView = (ListView)findViewById(R.id.messages_list);

        // Paging trigger: only the idle state is checked, so a page is requested once scrolling
        // settles rather than on every scroll frame.
        mMessageListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Log.d(TAG,"onscrollchanged");
                if(scrollState == SCROLL_STATE_IDLE) {
                    Log.d(TAG,"state idle");
                    // With 20 rows, a last visible position of 16 or more passes (16 >= 20 - 4)
                    // and the next page is fetched.
                    if(view.getLastVisiblePosition() >= view.getCount() - 4) {
                        Log.d(TAG,"pass threshold");
                        loadMessages();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });

        // Restore the exchange details
        if (savedInstanceState != null) {
            // Saved state wins over the intent, so a recreated activity keeps the details it had.
            mExchangeDetailsObject = savedInstanceState.getParcelable(EXCHANGE_DETAILS_OBJECT);
        } else {
            Intent intent = getIntent();
            // If the extra is missing the field stays null and the first dereference below fails.
            if (intent.getParcelableExtra(EXCHANGE_DETAILS_OBJECT) != null) {
                mExchangeDetailsObject = intent.getParcelableExtra(EXCHANGE_DETAILS_OBJECT);
            }
        }

        messageButton = (TextView) findViewById(R.id.message_button);
        messageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserConversationActivity.this, MessageActivity.class);
                intent.putExtra(EXCHANGE_DETAILS_OBJECT, mExchangeDetailsObject);
                // A RESULT_OK from MessageActivity makes onActivityResult reload the thread from
                // its first page.
                startActivityForResult(intent, PRIVATE_REQUEST_CODE);
            }
        });
        ImageView photoButton = (ImageView)findViewById(R.id.photo_button);
        photoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                requestCameraPerm();
            }
        });

        TextView orderName = (TextView)findViewById(R.id.order_name);
        orderName.setText(mExchangeDetailsObject.getName());

        final ImageLoader imageLoader = GFGlobal.getInstance(getApplicationContext()).getImageLoader();
        final NetworkImageView orderImage = (NetworkImageView)findViewById(R.id.order_image);
        String coverUrl = GFGlobal.getInstance(getApplicationContext()).getConfig().getBaseUrl();
        // Cover photo URL is the configured base URL plus the listing id path, loaded through the
        // shared image loader.
        coverUrl += "/listing/" + mExchangeDetailsObject.getListingId() + "/photo/cover_photo";
        orderImage.setImageUrl(coverUrl, imageLoader);

        TextView orderId = (TextView)findViewById(R.id.order_id);
        orderId.setText(mExchangeDetailsObject.getId());

        // Chooses the other party: if the current user is the buyer the seller's name titles the
        // screen, otherwise the buyer's.
        if (mExchangeDetailsObject.getBuyer().equals(GFGlobal.getInstance(getApplicationContext()).getUser().getUserId())) {
            getProfile(mExchangeDetailsObject.getSeller());
        } else {
            getProfile(mExchangeDetailsObject.getBuyer());
        }

        mShortAnimationDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);

        // The adapter must exist before loadMessages, because its success callback appends to it.
        mMessageListAdapter = new MessageListAdapter(this, mMessageList);
        mMessageListView.setAdapter(mMessageListAdapter);

        // First page of the thread; the same URL is rebuilt whenever the list is cleared for a
        // reload.
        mNextURL = GFGlobal.getInstance(getApplicationContext()).getConfig().getBaseUrl();
        mNextURL += "/exchange/" + mExchangeDetailsObject.getId() + "/message";
        loadMessages();
    }

    /**
     * Fetches the page at mNextURL, appends its parsed messages to the list and advances mNextURL
     * to the page the server names next.
     */
    private void loadMessages() {
        // An empty cursor means the last page is already loaded, so scroll-triggered calls past
        // the end send no request.
        if (!mNextURL.isEmpty()) {
            if (mProgressDialog != null) mProgressDialog.show();

            GFApi.getInstance(this).getAsyncRequest(mNextURL, new RequestListener() {
                @Override
                public void onSuccess(ApiResponseSuccess response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();

                    // Appending keeps earlier pages on screen; rows appear in the order the server
                    // returns them.
                    mMessageListAdapter.addAll(MessageObject.parseMessage(response.getDataArray()));
                    mMessageListAdapter.notifyDataSetChanged();
                    // The cursor only moves on success, so after an error the next idle scroll
                    // near the end retries the same page.
                    mNextURL = response.getNextURL();
                }

                @Override
                public void onError(ApiResponseError error) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                    Toast.makeText(UserConversationActivity.this, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    @Override
    public void onBackPressed() {
        // With nothing beneath this activity in the task, back opens MainActivity instead of
        // leaving the app.
        if (isTaskRoot()) {
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP reuses an existing MainActivity in the task and removes any activities
            // above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PRIVATE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // Clearing and resetting the cursor to the first page is needed so a newly sent
                // message shows up; keeping the old cursor would fetch only past the pages already
                // loaded.
                mMessageListAdapter.clear();
                mNextURL = GFGlobal.getInstance(getApplicationContext()).getConfig().getBaseUrl();
                mNextURL += "/exchange/" + mExchangeDetailsObject.getId() + "/message";
                loadMessages();
            }
        } else if (requestCode == CAMERA_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // CameraActivity returns the picture's location under this extra; on RESULT_OK
                // data is read without a null check.
                String imageURI = data.getStringExtra("imageURLResult");
                postMediaExchange(imageURI);
            }
        }
    }

    private void openCameraActivity() {
        Intent intentCamera = new Intent(UserConversationActivity.this, CameraActivity.class);
        intentCamera.putExtra("is_document", true);
        startActivityForResult(intentCamera, CAMERA_REQUEST_CODE);
    }

    private void requestCameraPerm() {
        String[] permission = new String[] {
                Manifest.permission.CAMERA
        };
        // Asks for the camera permission only when it is not yet granted; otherwise the camera
        // opens at once, and a request's answer arrives in onRequestPermissionsResult.
        if(!hasPermission(Manifest.permission.CAMERA)) {
            requestPermissions(permission, CAMERA_PERM_REQUEST_CODE);
        } else {
            openCameraActivity();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch(requestCode) {
            case CAMERA_PERM_REQUEST_CODE:
                // A grant opens the camera; a refusal shows a dialog whose Allow button asks
                // again, while Cancel closes this whole screen.
                if (Utils.hasPermission(grantResults)) {
                    openCameraActivity();
                } else {
                    String message = getString(R.string.permission_camera_desc);
                    String title = getString(R.string.permission_camera_title);

                    AlertDialog dialogCam = new MaterialAlertDialogBuilder(UserConversationActivity.this, R.style.MyAlertDialogTheme)
                            .setTitle(title)
                            .setMessage(message)
                            .setPositiveButton(R.string.allow, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    requestCameraPerm();
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // finish ends the conversation screen, not just the dialog.
                                    finish();
                                }
                            })
                            .create();
                    dialogCam.show();
                }
            }
    }

    /**
     * Fetches the profile for the given account id only to set the action bar title; on error the
     * title stays as it was.
     */
    private void getProfile(String id) {
        // Unlike loadMessages, this call does not check mProgressDialog for null before showing
        // it.
        mProgressDialog.show();
        String path = "/account/" + id + "/profile";

        GFApi.getInstance(UserConversationActivity.this).getAsyncRequest(path, new RequestListener() {
            @Override
            public void onSuccess(ApiResponseSuccess response) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();

                JSONObject jsonObject = response.getDataObject();
                Profile profile = new Profile(jsonObject);
                if (getSupportActionBar() != null)
                    getSupportActionBar().setTitle(getString(R.string.message_with, profile.getDisplayName()));
            }

            @Override
            public void onError(ApiResponseError error) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
            }
        });
    }

    /**
     * Fetches the profile of a message's owner and opens UserProfileActivity with it once the
     * request succeeds.
     */
    private void loadOwnerProfile(final String id) {
        mProgressDialog.show();
        String path = "/account/" + id + "/profile";

        GFApi.getInstance(UserConversationActivity.this).getAsyncRequest(path, new RequestListener() {
            @Override
            public void onSuccess(ApiResponseSuccess response) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();

                JSONObject jsonObject = response.getDataObject();
                Profile profile = new Profile(jsonObject);
                Intent intent = new Intent(UserConversationActivity.this, UserProfileActivity.class);
                // The start is issued from a request callback, so NEW_TASK is set and NO_ANIMATION
                // skips the transition.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                Bundle b = new Bundle();
                // The Profile is nested in a Bundle stored under "profile", and that Bundle goes
                // into the intent under "profile" too, so the receiver must unwrap two levels.
                b.putParcelable("profile", profile);
                intent.putExtra("profile", b);
                startActivity(intent);
            }

            @Override
            public void onError(ApiResponseError error) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
            }
        });
    }

    /**
     * Step one of sending a photo: creates a media record for the exchange, whose response
     * supplies the id and URLs used by the next two steps.
     */
    private void postMediaExchange(final String imageUri) {
        // The progress dialog stays up across all three steps; only an error or the final message
        // post dismisses it.
        mProgressDialog.show();
        String path = "/exchange/" + mExchangeDetailsObject.getId() + "/media";

        GFApi.getInstance(UserConversationActivity.this).postAsyncRequest(path, new RequestListener() {
            @Override
            public void onSuccess(ApiResponseSuccess response) {
                JSONObject jsonObject = response.getDataObject();
                final String mediaID = jsonObject.optString("id");
                final String viewURL = jsonObject.optString("view_url");
                final String uploadURL = jsonObject.optString("upload_url");

                // If the image cannot be read into bytes, the chain stops here and nothing is
                // uploaded or posted.
                byte[] imageBytes = Utils.imageToByteArray(getApplicationContext(), imageUri);
                if (imageBytes != null) {
                    amazons3Upload(imageBytes, uploadURL, viewURL, mediaID);
                }
            }

            @Override
            public void onError(ApiResponseError error) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                Toast.makeText(UserConversationActivity.this, error.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Step two: PUTs the raw image bytes to the upload URL from step one, then posts the message
     * that refers to the stored media.
     */
    protected void amazons3Upload(byte[] imageBytes, String url, final String viewURL, final String mediaID) {
        HashMap<String, String> headers = new HashMap<>();
        // The bytes are labelled as JPEG whatever the camera produced, since
        // Utils.imageToByteArray decides the actual encoding.
        headers.put("Content-Type", "image/jpeg");

        GFApi.getInstance(UserConversationActivity.this).putBytesAsyncRequest(url, imageBytes, headers, new RequestListener() {
            @Override
            public void onSuccess(ApiResponseSuccess response) {
                // Only a successful upload leads to the message post, so a failed upload never
                // sends a message pointing at missing media.
                postImageMessage(mediaID, viewURL);
            }

            @Override
            public void onError(ApiResponseError error) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                Toast.makeText(UserConversationActivity.this, error.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Step three: posts a message whose body holds only the media id, then refreshes the thread so
     * the image message appears.
     */
    protected void postImageMessage(final String mediaId, final String viewURL) {
        String path = "/exchange/" + mExchangeDetailsObject.getId() + "/message";
        JSONObject params = new JSONObject();
        try {
            params.put("media_id", mediaId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        GFApi.getInstance(UserConversationActivity.this).postAsyncRequest(path, params, new RequestListener() {
            @Override
            public void onSuccess(ApiResponseSuccess response) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();

                // Let's remove the cache
                Cache cache = GFGlobal.getInstance(getApplicationContext()).getRequestQueue().getCache();
                // Volley's cache is keyed by request URL, so dropping the entry for viewURL makes
                // the image load fresh from the network instead of from an earlier cached
                // response.
                cache.remove(viewURL);

                // Same reload as after a text message: clear the rows, point the cursor back at
                // the first page, fetch again.
                mMessageListAdapter.clear();
                mNextURL = GFGlobal.getInstance(getApplicationContext()).getConfig().getBaseUrl();
                mNextURL += "/exchange/" + mExchangeDetailsObject.getId() + "/message";
                loadMessages();
            }

            @Override
            public void onError(ApiResponseError error) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
            }
        });
    }

    /**
     * Animates the expanded image container from the thumbnail's on-screen rectangle to the full
     * activity container, and installs a tap handler that animates it back.
     */
    private void zoomImageFromThumb(final View thumbView, String imageUrl) {
        // If there's an animation in progress, cancel it
        // immediately and proceed with this one.
        if (mCurrentAnimator != null) {
            // Cancelling fires the old set's onAnimationCancel, which clears mCurrentAnimator
            // before the new set replaces it.
            mCurrentAnimator.cancel();
        }

        // Load the high-resolution "zoomed-in" image.
        final NetworkImageView expandedImageView = (NetworkImageView) findViewById(R.id.expanded_image);
        final ImageLoader imageLoader = GFGlobal.getInstance(getApplicationContext()).getImageLoader();
        expandedImageView.setImageUrl(imageUrl, imageLoader);

        final RelativeLayout expandedImageContainer = (RelativeLayout) findViewById(R.id.expanded_image_container);

        // Calculate the starting and ending bounds for the zoomed-in image.
        final Rect startBounds = new Rect();
        final Rect containerBounds = new Rect();
        final Point globalOffset = new Point();

        // The start bounds are the global visible rectangle of the thumbnail,
        // and the final bounds are the global visible rectangle of the container
        // view. Also set the container view's offset as the origin for the
        // bounds, since that's the origin for the positioning animation
        // properties (X, Y).
        thumbView.getGlobalVisibleRect(startBounds);
        findViewById(R.id.activity_container)
                .getGlobalVisibleRect(containerBounds, globalOffset);
        // Both rectangles are shifted into the container's coordinates, because the X and Y
        // properties animated below are relative to it.
        startBounds.offset(-globalOffset.x, -globalOffset.y);
        containerBounds.offset(-globalOffset.x, -globalOffset.y);

        // Adjust the start bounds to be the same aspect ratio as the final
        // bounds using the "center crop" technique. This prevents undesirable
        // stretching during the animation. Also calculate the start scaling
        // factor (the end scaling factor is always 1.0).
        float startScale;
        // Example: container 1000x2000 (ratio 0.5) and thumbnail 200x200 (ratio 1) take the else
        // branch; startScale = 200/1000 = 0.2, startHeight = 0.2*2000 = 400, deltaHeight = 100, so
        // the start rect grows to 200x400, matching the container's ratio.
        if ((float) containerBounds.width() / containerBounds.height()
                > (float) startBounds.width() / startBounds.height()) {
            // Extend start bounds horizontally
            startScale = (float) startBounds.height() / containerBounds.height();
            float startWidth = startScale * containerBounds.width();
            float deltaWidth = (startWidth - startBounds.width()) / 2;
            // Rect fields are ints, so the compound assignment truncates the fractional part of
            // the float delta.
            startBounds.left -= deltaWidth;
            startBounds.right += deltaWidth;
        } else {
            // Extend start bounds vertically
            startScale = (float) startBounds.width() / containerBounds.width();
            float startHeight = startScale * containerBounds.height();
            float deltaHeight = (startHeight - startBounds.height()) / 2;
            startBounds.top -= deltaHeight;
            startBounds.bottom += deltaHeight;
        }

        // Hide the thumbnail and show the zoomed-in view. When the animation
        // begins, it will position the zoomed-in view in the place of the
        // thumbnail.
        thumbView.setAlpha(0f);
        // The thumbnail is made transparent rather than hidden, so it keeps its space in the list
        // row while the copy zooms out of it.
        expandedImageContainer.setVisibility(View.VISIBLE);

        // Set the pivot point for SCALE_X and SCALE_Y transformations
        // to the top-left corner of the zoomed-in view (the default
        // is the center of the view).
        expandedImageContainer.setPivotX(0f);
        // With the pivot at the top-left, setting X/Y to the start corner and the scale to
        // startScale places the scaled container exactly over the start bounds.
        expandedImageContainer.setPivotY(0f);

        // Construct and run the parallel animation of the four translation and
        // scale properties (X, Y, SCALE_X, and SCALE_Y).
        AnimatorSet set = new AnimatorSet();
        set
                .play(ObjectAnimator.ofFloat(expandedImageContainer, View.X,
                        startBounds.left, containerBounds.left))
                .with(ObjectAnimator.ofFloat(expandedImageContainer, View.Y,
                        startBounds.top, containerBounds.top))
                .with(ObjectAnimator.ofFloat(expandedImageContainer, View.SCALE_X,
                        startScale, 1f))
                .with(ObjectAnimator.ofFloat(expandedImageContainer,
                        View.SCALE_Y, startScale, 1f));
        set.setDuration(mShortAnimationDuration);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mCurrentAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mCurrentAnimator = null;
            }
        });
        set.start();
        // Stored after start so a tap on the expanded image or another zoom can cancel this set.
        mCurrentAnimator = set;

        // Upon clicking the zoomed-in image, it should zoom back down
        // to the original bounds and show the thumbnail instead of
        // the expanded image.
        final float startScaleFinal = startScale;
        expandedImageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCurrentAnimator != null) {
                    mCurrentAnimator.cancel();
                }

                // Animate the four positioning/sizing properties in parallel,
                // back to their original values.
                AnimatorSet set = new AnimatorSet();
                // One-value ofFloat animates from the property's current value, so a zoom-out that
                // interrupts a zoom-in starts from wherever that one stopped.
                set.play(ObjectAnimator
                        .ofFloat(expandedImageContainer, View.X, startBounds.left))
                        .with(ObjectAnimator
                                .ofFloat(expandedImageContainer,
                                        View.Y,startBounds.top))
                        .with(ObjectAnimator
                                .ofFloat(expandedImageContainer,
                                        View.SCALE_X, startScaleFinal))
                        .with(ObjectAnimator
                                .ofFloat(expandedImageContainer,
                                        View.SCALE_Y, startScaleFinal));
                set.setDuration(mShortAnimationDuration);
                set.setInterpolator(new DecelerateInterpolator());
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Both end and cancel restore the thumbnail and hide the container, so an
                        // interrupted zoom-out never leaves the thumbnail transparent.
                        thumbView.setAlpha(1f);
                        expandedImageContainer.setVisibility(View.GONE);
                        mCurrentAnimator = null;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        thumbView.setAlpha(1f);
                        expandedImageContainer.setVisibility(View.GONE);
                        mCurrentAnimator = null;
                    }
                });
                set.start();
                mCurrentAnimator = set;
            }
        });
    }


    /**
     * Builds each message row from the rating_item layout, switching between a text body and an
     * image body depending on whether the message has media.
     */
    public class MessageListAdapter extends ArrayAdapter<MessageObject> {
        private Context context;
        public MessageListAdapter(Context context, List<MessageObject> objects) {
            super(context, android.R.layout.simple_list_item_1, objects);
            this.context = context;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final MessageObject item = getItem(position);
            ViewHolder holder;

            LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                // Inflating with a null parent gives the row its layout without attaching it; the
                // ListView attaches the returned view itself.
                convertView = mInflater.inflate(R.layout.rating_item, null);

                holder = new ViewHolder();
                holder.displayName = (TextView)convertView.findViewById(R.id.rated_by_name);
                holder.message = (TextView)convertView.findViewById(R.id.rated_by_comment);
                holder.created = (TextView)convertView.findViewById(R.id.rated_by_created);
                holder.ratedByImage = (NetworkImageView)convertView.findViewById(R.id.rating_image);
                holder.imageMessage = (NetworkImageView)convertView.findViewById(R.id.image_message);
                // The holder rides on the row view, so recycled rows skip the findViewById
                // lookups.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.displayName.setText(item.getDisplayName());
            holder.message.setText(item.getMessage());
            // Passing an empty URL clears any avatar a recycled row was showing, so
            // NetworkImageView falls back to this default icon.
            holder.ratedByImage.setDefaultImageResId(R.drawable.icon_noavatar);
            if (Utils.notEmpty(item.getAvatar())) {
                holder.ratedByImage.setImageUrl(item.getAvatar(),
                        GFGlobal.getInstance(getApplicationContext()).getImageLoader());
            } else {
                holder.ratedByImage.setImageUrl("",
                        GFGlobal.getInstance(getApplicationContext()).getImageLoader());
            }
            // The click handler reads the row position from the tag and looks the owner up in
            // mMessageList, the list this adapter displays.
            holder.ratedByImage.setTag(position);
            holder.ratedByImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (Integer)v.getTag();
                    loadOwnerProfile(mMessageList.get(index).getOwner());
                }
            });

            // An empty media id marks a text message; otherwise the text view is hidden and the
            // image view shows the media's view URL.
            if (item.getMediaId().isEmpty()) {
                holder.message.setVisibility(View.VISIBLE);
                holder.imageMessage.setVisibility(View.GONE);
                // Clearing the listener keeps a recycled row that once showed an image from
                // zooming when its text is tapped.
                holder.imageMessage.setOnClickListener(null);
            } else {
                holder.message.setVisibility(View.GONE);
                holder.imageMessage.setVisibility(View.VISIBLE);
                holder.imageMessage.setImageUrl(item.getViewUrl(),
                        GFGlobal.getInstance(getApplicationContext()).getImageLoader());

                holder.imageMessage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Zoom the image message into full view.
                        Log.d(TAG, "Open popup");
                        // The tapped view becomes the thumbnail whose bounds the zoom starts from
                        // and returns to.
                        zoomImageFromThumb(v, item.getViewUrl());
                    }
                });
            }

            Date created = item.getCreated();
            // The relative date text is set only when the message has a creation date.
            if (created != null) {
                holder.created.setText(Utils.getDateAgoText(created));
            }

            return convertView;
        }

        /**
         * Caches the row's child views; the fields are filled once per inflated row and reused on
         * every bind.
         */
        private class ViewHolder {
            TextView displayName;
            TextView message;
            TextView created;
            NetworkImageView ratedByImage;
            NetworkImageView imageMessage;
        }
    }
}
