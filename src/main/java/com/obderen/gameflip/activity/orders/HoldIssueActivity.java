/*
 * Collects a dispute for one exchange: the user picks a reason, writes details and may attach up
 * to four photos before putting the exchange on hold. The exchange comes from saved state or the
 * intent extras, and it decides which reasons are offered. Each camera photo is registered as
 * exchange media through the shared request processor, and its JPEG bytes are then PUT to the
 * upload URL the server returns. The submit button is re-checked after typing, reason picks,
 * finished requests and deletions, and works only while hasValidInputs passes. Submitting queues
 * the details message and one message per photo id, then sends the hold request, whose success
 * returns the updated exchange to the caller.
 */
package com.obderen.gameflip.activity.orders;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.activity.CameraActivity;
import com.obderen.gameflip.libs.BitmapNetworkImageView;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.ExchangeDetailsObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in fields shared by the view callbacks and the async request listeners, all
 * of which run on the activity.
 */
public class HoldIssueActivity extends BaseActivity {

    private static final String TAG = "HoldIssueActivity";
    public static final String MESSAGE = "message";
    public static final String MEDIA_ID = "media_id";
    public static final String SUPPORT = "support";
    public static final String REASON_NOT_AS_DESCRIBED = "not_as_described";
    public static final String REASON_NOT_FUNCTIONAL = "not_functional";
    public static final String REASON_NOT_RECEIVED = "not_received";
    public static final String REASON_NOT_REDEEMABLE = "not_redeemable";
    public static final String REASON_VIOLATE_COPYRIGHT = "violate_copyright";
    public static final String REASON_REVOKED_ITEM = "item_revoked";
    public static final String REASON_VIOLATE_TOS = "violate_tos";
    public static final String EXCHANGE_OBJECT = "exchangeObject";
    public static final String REASON_CODE = "reasonCode";
    /**
     * Request code matched in onActivityResult to take the photo path the camera screen returns.
     */
    private static final int CAMERA_ACTIVITY_CODE = 48;
    /**
     * Request code shared by the runtime permission request and its two result callbacks.
     */
    private static final int CAMERA_PERM_REQUEST_CODE = 200;

    private EditText holdIssueDetails;
    private LinearLayout holdIssueList;
    /**
     * One entry per photo the server has given a media id; entry i belongs to child i of
     * photoListView, whose last child is the empty take-photo slot.
     */
    private List<PhotoContainer> mPhotoArray;
    private LinearLayout photoListView;
    private TextView holdIssueButton;
    private ArrayList<Reason> mReasonsList;
    private ExchangeDetailsObject mExchangeObject;
    /**
     * Empty until a reason row is tapped, and an empty reason keeps submission off.
     */
    private String mReason = "";
    /**
     * Queue for the message and media posts; hasValidInputs keeps the button off while it is not
     * empty.
     */
    private GFApi.APIRequestProcessor mRequestProcessor = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hold_issue);

        // Saved state wins over the intent, so the chosen reason survives a recreation of the
        // activity.
        if (savedInstanceState != null) {
            mExchangeObject = savedInstanceState.getParcelable(EXCHANGE_OBJECT);
            mReason = savedInstanceState.getString(REASON_CODE);
        } else if (getIntent().getExtras() != null) {
            mExchangeObject = getIntent().getExtras().getParcelable(EXCHANGE_OBJECT);
        }

        holdIssueList = findViewById(R.id.hold_issue_list);
        holdIssueDetails = findViewById(R.id.hold_issue_details);
        holdIssueButton = findViewById(R.id.hold_issue_button);
        photoListView = findViewById(R.id.photo_edit_gallery);
        mPhotoArray = new ArrayList<>();
        mRequestProcessor = GFApi.getInstance(getApplicationContext()).createProcessor();
        // The button starts off because no reason, text or photo exists yet.
        disableNextButton();

        // Must run after mExchangeObject is loaded, because the reason set depends on the
        // exchange's kind and digital flag.
        mReasonsList = getReasonsList();
        holdIssueDetails.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Re-evaluated on each edit, so clearing the text turns the button off again.
                checkEnableButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        populateReasonList();
        // Adds the first empty slot; tapping it starts the camera flow.
        addNewUploadContainer();

    }

    @Override
    protected void onSaveInstanceState(Bundle outstate) {
        super.onSaveInstanceState(outstate);

        outstate.putParcelable(EXCHANGE_OBJECT, mExchangeObject);
        outstate.putString(REASON_CODE, mReason);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CAMERA_ACTIVITY_CODE) {
            if (resultCode == RESULT_OK) {
                // The camera screen returns the local image path under the "imageURLResult" extra.
                addImageView(data.getStringExtra("imageURLResult"));
            }
        } else if (requestCode == CAMERA_PERM_REQUEST_CODE) {
            // On this request code an OK result goes straight to the camera.
            if (resultCode == RESULT_OK) openCameraActivity();
        }
    }


    private boolean hasValidInputs() {

        // All four must hold: a reason, non-empty details, at least one photo unless the reason is
        // not_received, and no queued request. Example: not_received with text and no photos
        // passes; not_as_described with text and no photos fails.
        return !mReason.isEmpty() &&
                !holdIssueDetails.getText().toString().isEmpty() &&
                (mReason.equals(REASON_NOT_RECEIVED) || !mPhotoArray.isEmpty()) &&
                mRequestProcessor.isEmpty();
    }

    private void checkEnableButton() {

        if (hasValidInputs()) {
            enableNextButton();
        } else {
            disableNextButton();
        }
    }

    private void enableNextButton() {

        holdIssueButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.primary_secondary_gradient, getTheme()));

        // Setting a new listener replaces the old one, so repeated enables do not stack click
        // handlers.
        holdIssueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every post goes to the support audience: the text first, then each photo's media
                // id, before the hold request is sent.
                postExchangeMessage(MESSAGE, holdIssueDetails.getEditableText().toString(), SUPPORT);
                for (int i = 0; i < mPhotoArray.size(); i++) {
                    postExchangeMessage(MEDIA_ID, mPhotoArray.get(i).imageId, SUPPORT);
                }
                putExchangeHold();
            }
        });
    }

    private void disableNextButton() {
        holdIssueButton.setBackgroundColor(getResources().getColor(R.color.lighter_gray));
        // Clearing the listener is what blocks clicks; the gray color is only the visual cue.
        holdIssueButton.setOnClickListener(null);
    }

    private ArrayList<Reason> getReasonsList() {
        ArrayList<Reason> list = new ArrayList<>();

        // Gig exchanges get four fixed reasons and skip the physical and digital split below.
        if (mExchangeObject.getKind().equals("gig")) {
            list.add(new Reason(REASON_NOT_AS_DESCRIBED, getString(R.string.reason_not_as_described_gig)));
            list.add(new Reason(REASON_NOT_RECEIVED, getString(R.string.reason_not_received)));
            list.add(new Reason(REASON_VIOLATE_COPYRIGHT, getString(R.string.reason_violate_copyright)));
            list.add(new Reason(REASON_VIOLATE_TOS, getString(R.string.reason_violate_tos)));
            return list;
        }

        // Physical goods offer not-as-described and not-functional, digital goods offer revoked
        // and not-redeemable; both then add not-received, giving three reasons.
        if (!mExchangeObject.isDigital()) {
            list.add(new Reason(REASON_NOT_AS_DESCRIBED, getString(R.string.reason_not_as_described)));
            list.add(new Reason(REASON_NOT_FUNCTIONAL, getString(R.string.reason_not_functional)));
        }
        else {
            list.add(new Reason(REASON_REVOKED_ITEM, getString(R.string.reason_revoked)));
            list.add(new Reason(REASON_NOT_REDEEMABLE, getString(R.string.reason_not_redeemable)));
        }
        list.add(new Reason(REASON_NOT_RECEIVED, getString(R.string.reason_not_received)));

        return list;
    }


    private void populateReasonList() {

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        for (int i = 0; i < getReasonsList().size(); i++) {
            // Inflated without attaching, so the addView call below is the one that places each
            // row.
            View newView = inflater.inflate(R.layout.single_selector, holdIssueList, false);
            TextView text_view = newView.findViewById(R.id.checked_text_item);
            ImageView icon_view = newView.findViewById(R.id.checked_item_icon);
            String reason = mReasonsList.get(i).reasonId;
            text_view.setText(mReasonsList.get(i).reasonText);

            // The reason id stored as the tag is what reportSelect reads back and compares.
            newView.setTag(reason);
            newView.setOnClickListener(reportSelect);
            holdIssueList.addView(newView);
        }
    }

    private void putExchangeHold() {
        String exchangeId = mExchangeObject.getId();
        String url = "/exchange/" + exchangeId + "/hold";
        JSONObject jData = new JSONObject();
        try {
            // The hold status is fixed; only the reason code varies with the user's choice.
            jData.put("hold_status", "hold_dispute");
            jData.put("reason_code", mReason);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mProgressDialog.show();
        GFApi.getInstance(this).putAsyncRequest(url, jData, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                JSONObject data = response.getDataObject();

                // The server's reply replaces the local exchange, so the caller receives the
                // post-hold state.
                mExchangeObject = new ExchangeDetailsObject(data);

                Intent completedIntent = new Intent();
                Bundle b = new Bundle();
                b.putParcelable(EXCHANGE_OBJECT, mExchangeObject);
                completedIntent.putExtras(b);
                // The caller reads the updated exchange from the EXCHANGE_OBJECT extra of this
                // result.
                setResult(RESULT_OK, completedIntent);
                finish();
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // On failure the screen stays open with all inputs kept, so the user can tap
                // submit again.
                Toast.makeText(HoldIssueActivity.this, error.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Pairs the code sent to the API with the text shown in the reason row.
     */
    public class Reason {

        String reasonId;
        String reasonText;

        public Reason(String id, String text) {
            this.reasonId = id;
            this.reasonText = text;
        }
    }

    // Click listener for Report reason list
    private View.OnClickListener reportSelect = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            final String reason = (String) view.getTag();

            // Single selection: the tapped row shows its icon, every other row hides it. Each row
            // is read as a LinearLayout with the icon as its second child.
            for (int i = 0; i < holdIssueList.getChildCount(); i++) {
                LinearLayout child = (LinearLayout) holdIssueList.getChildAt(i);
                if (child.getTag().equals(reason)) {
                    child.getChildAt(1).setVisibility(View.VISIBLE);
                    // The selected reason is stored before the re-check, so hasValidInputs sees
                    // the new value.
                    mReason = reason;
                    checkEnableButton();
                } else {
                    child.getChildAt(1).setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    /**
     * The field is MESSAGE for the typed text or MEDIA_ID for a photo, so one endpoint carries
     * both.
     */
    private void postExchangeMessage(final String field, final String content, final String audience) {
        String exchangeId = mExchangeObject.getId();
        String url = "/exchange/" + exchangeId + "/message";
        JSONObject data = new JSONObject();
        try {
            data.put(field, content);
            data.put("audience", audience);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage(), e);
        }

        mProgressDialog.show();
        // Queued on the shared processor rather than sent directly, which is what hasValidInputs
        // watches.
        mRequestProcessor.add("POST", url, data, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // The button is re-checked once a post finishes, because the queue state feeds
                // hasValidInputs.
                checkEnableButton();
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                Toast.makeText(HoldIssueActivity.this, error.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });

    }

    private void postExchangeMedia(final Object file) {
        String exchangeId = mExchangeObject.getId();
        String url = "/exchange/" + exchangeId + "/media";

        mProgressDialog.show();
        // Sent with no body; the reply carries the new media id and an upload_url for the image
        // bytes.
        mRequestProcessor.add("POST", url, (JSONObject) null, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                JSONObject data = response.getDataObject();
                String mediaId = data.optString("id");
                if (mediaId == null) return;

                // The photo is counted as soon as the server assigns an id, even before its bytes
                // are uploaded.
                mPhotoArray.add(new PhotoContainer(file.toString(), mediaId));
                // The bytes are read from the local file; the upload and re-check run only if
                // reading succeeds.
                byte[] b = Utils.imageToByteArray(getApplicationContext(), file.toString());
                if (b != null) {
                    amazons3UploadImage(b, data.optString("upload_url"));
                    checkEnableButton();
                }

            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                Toast.makeText(HoldIssueActivity.this, error.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    protected void amazons3UploadImage(byte[] bytes, String uploadUrl) {
        mProgressDialog.show();
        HashMap<String, String> headers = new HashMap<>();
        // Raw JPEG bytes go by PUT straight to the upload URL the media post returned.
        headers.put("Content-Type", "image/jpeg");
        GFApi.getInstance(this).putBytesAsyncRequest(uploadUrl, bytes, headers, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                Log.d(TAG, "Image upload success");
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // The re-check here runs only when more than one photo is held.
                if (mPhotoArray.size() > 1) checkEnableButton();
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                Toast.makeText(HoldIssueActivity.this, error.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void addImageView(String imageUrl) {
        // At most four photos; once four are held, further camera results are ignored.
        if (mPhotoArray.size() < 4) {
            Log.d(TAG, "Image url:" + imageUrl);
            // The slot to fill is the child at the current photo count, which is the trailing
            // empty slot. Example: with two photos held, child 2 is filled.
            int index = mPhotoArray.size();
            RelativeLayout viewStub = (RelativeLayout) photoListView.getChildAt(index);
            ImageView iconDelete = viewStub.findViewById(R.id.icon_delete_photo);
            iconDelete.setVisibility(View.VISIBLE);
            viewStub.setOnClickListener(new onImageClickListener());
            // The tag is the index onImageClickListener uses to find the photo to delete.
            viewStub.setTag(index);

            BitmapNetworkImageView imageView = viewStub.findViewById(R.id.image_container);
            imageView.setLocalImageUri(Uri.parse(imageUrl));
            RelativeLayout iconTakePhoto = viewStub.findViewById(R.id.icon_image_container);
            iconTakePhoto.setVisibility(View.GONE);
            // Registering the media and appending a fresh empty slot keeps one take-photo slot
            // after the last filled one.
            postExchangeMedia(imageUrl);
            addNewUploadContainer();
        }
    }

    private void addNewUploadContainer() {


        View full_size_container = getLayoutInflater().inflate(R.layout.network_image_container, photoListView, false);
        // Every new slot starts in camera mode; addImageView swaps in the delete listener once the
        // slot holds a photo.
        full_size_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestCameraPerm();
            }
        });
        RelativeLayout iconTakePhoto = full_size_container.findViewById(R.id.icon_image_container);
        iconTakePhoto.setVisibility(View.VISIBLE);
        photoListView.addView(full_size_container);
    }

    protected class onImageClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            final int position = (int)v.getTag();

            // Only slots below the photo count hold photos, so only they offer deletion.
            if (position < mPhotoArray.size()) {

                new MaterialAlertDialogBuilder(HoldIssueActivity.this, R.style.MyAlertDialogTheme)
                        .setTitle(R.string.delete_image)
                        .setMessage(R.string.delete_image_confirmation)
                        .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                JSONArray photoIdList = new JSONArray();
                                // The list entry and the view are removed at the same index, so
                                // later photos shift down by one and stay paired.
                                mPhotoArray.remove(position);
                                photoListView.removeViewAt(position);
                                // Retags every shifted view, including the trailing empty slot.
                                // Example: photos at 0, 1 and 2 with 1 deleted leave a size of 2,
                                // so children 1 and 2 are retagged.
                                for (int i = position; i < mPhotoArray.size() + 1; i++) {
                                    View pic = photoListView.getChildAt(i);
                                    pic.setTag(Integer.valueOf(i));
                                }

                                checkEnableButton();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();

            }
        }
    }

    /**
     * Holds the local image path next to the media id that submit posts for the photo.
     */
    protected class PhotoContainer {
        String imageUri;
        String imageId;

        public PhotoContainer(String uri, String id) {
            setImageUri(uri);
            setImageId(id);
        }

        public String getImageUri() {
            return imageUri;
        }

        public void setImageUri(String imageUri) {
            this.imageUri = imageUri;
        }

        public String getImageId() {
            return imageId;
        }

        public void setImageId(String imageId) {
            this.imageId = imageId;
        }
    }

    private void openCameraActivity() {
        Intent i = new Intent(this, CameraActivity.class);
        startActivityForResult(i, CAMERA_ACTIVITY_CODE);
    }

    private void requestCameraPerm() {
        String permission = Manifest.permission.CAMERA;
        String[] permissionArray = new String[]{permission};

        // The camera opens at once when permission is already held; otherwise it waits for the
        // result callback.
        if (!hasPermission(permission)) {
            requestPermissions(permissionArray, CAMERA_PERM_REQUEST_CODE);
        } else {
            openCameraActivity();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERA_PERM_REQUEST_CODE: {
                // When permission is denied, a dialog explains why: Allow asks again and Cancel
                // closes the whole screen.
                if (Utils.hasPermission(grantResults)) {
                    openCameraActivity();
                } else {
                    String title = getString(R.string.permission_camera_title);
                    String message = getString(R.string.permission_camera_desc);
                    new MaterialAlertDialogBuilder(this, R.style.MyAlertDialogTheme)
                            .setTitle(title)
                            .setMessage(message)
                            .setPositiveButton(R.string.allow, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    requestCameraPerm();
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    HoldIssueActivity.this.finish();
                                }
                            })
                            .create()
                            .show();
                }
                break;
            }
        }
    }
}
