/*
 * Photos are taken one at a time through CameraActivity, and each one fills the last gallery slot.
 * Each photo's upload creates a media record on the order and collects the record's id in
 * mMediaIds. On send, the required description, one support message per collected media id and a
 * fetch of the order are queued on one request processor, in that order. Only the fetch's success
 * returns the order and finishes. Every failure dismisses the progress dialog and shows the
 * server's message.
 */
package com.obderen.gameflip.activity.sell;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.activity.CameraActivity;
import com.obderen.gameflip.databinding.ActivityDeliveryEvidenceBinding;
import com.obderen.gameflip.libs.BitmapNetworkImageView;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.ExchangeDetailsObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The seller's delivery evidence for an order under review ("exchangeObjectBundle"): a description
 * and up to four photos go to support as messages on the order, and the order as the server then
 * holds it goes back to the caller under "exchangeObjectBundle".
 */
public class DeliveryEvidenceActivity extends BaseActivity {
    public static final String EXCHANGE_OBJECT_BUNDLE = "exchangeObjectBundle";
    /**
     * These request codes only need to differ from each other so the two callbacks can tell camera
     * results from permission results.
     */
    private static final int CAMERA_ACTIVITY_CODE = 148;
    private static final int CAMERA_PERM_REQUEST_CODE = 149;
    /**
     * Compared with the gallery's child count, empty slot included: after the fourth photo the
     * count is 4, so no new empty slot is added.
     */
    private static final int MAX_PHOTOS = 4;

    private ActivityDeliveryEvidenceBinding binding;
    private ExchangeDetailsObject mExchange;
    private GFApi.APIRequestProcessor mProcessor;
    /**
     * Ids are added as each media record is created; send() posts whatever ids are present when it
     * runs.
     */
    private final List<String> mMediaIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDeliveryEvidenceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.shipping_flow_provide_delivery_information);

        mExchange = getIntent().getParcelableExtra(EXCHANGE_OBJECT_BUNDLE);
        mProcessor = GFApi.getInstance(getApplicationContext()).createProcessor();
        addPhotoSlot();
        binding.sendResponseButton.setOnClickListener(v -> send());
    }

    /** The empty slot at the end of the gallery; tapping it takes a photo. */
    private void addPhotoSlot() {
        View slot = getLayoutInflater().inflate(R.layout.network_image_container, binding.photoEditGallery, false);
        slot.findViewById(R.id.icon_image_container).setVisibility(View.VISIBLE);
        slot.setOnClickListener(v -> {
            if (hasPermission(Manifest.permission.CAMERA)) {
                startActivityForResult(new Intent(this, CameraActivity.class), CAMERA_ACTIVITY_CODE);
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERM_REQUEST_CODE);
            }
        });
        binding.photoEditGallery.addView(slot);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Once permission is granted, the flow goes straight on to the camera, so the user does
        // not tap the slot again.
        if (requestCode == CAMERA_PERM_REQUEST_CODE && Utils.hasPermission(grantResults)) {
            startActivityForResult(new Intent(this, CameraActivity.class), CAMERA_ACTIVITY_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_ACTIVITY_CODE && resultCode == RESULT_OK && data != null) {
            String imagePath = data.getStringExtra("imageURLResult");
            // The last child is always the empty slot, because each photo fills it and any new
            // slot is appended after it.
            View slot = binding.photoEditGallery.getChildAt(binding.photoEditGallery.getChildCount() - 1);
            ((BitmapNetworkImageView) slot.findViewById(R.id.image_container)).setLocalImageUri(Uri.parse(imagePath));
            slot.findViewById(R.id.icon_image_container).setVisibility(View.GONE);
            // Clearing the listener stops a filled slot from opening the camera again.
            slot.setOnClickListener(null);
            uploadPhoto(imagePath);
            if (binding.photoEditGallery.getChildCount() < MAX_PHOTOS) {
                addPhotoSlot();
            }
        }
    }

    /** A media record on the order, then the photo's bytes to the upload URL it gives. */
    private void uploadPhoto(final String imagePath) {
        mProcessor.add("POST", "/exchange/" + mExchange.getId() + "/media", (JSONObject) null, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                JSONObject media = response.getDataObject();
                byte[] bytes = Utils.imageToByteArray(getApplicationContext(), imagePath);
                // An unreadable image stops here, before its id is recorded, so no message refers
                // to it.
                if (bytes == null) {
                    return;
                }
                mMediaIds.add(media.optString("id"));
                // The bytes go to the upload_url taken from the media record, sent with a JPEG
                // content type.
                GFApi.getInstance(getApplicationContext()).putBytesAsyncRequest(media.optString("upload_url"), bytes,
                        Collections.singletonMap("Content-Type", "image/jpeg"), new GFApi.RequestListener() {
                            @Override
                            public void onSuccess(GFApi.ApiResponseSuccess uploaded) {
                            }

                            @Override
                            public void onError(GFApi.ApiResponseError error) {
                                Toast.makeText(DeliveryEvidenceActivity.this, error.getErrorMessage(), Toast.LENGTH_LONG).show();
                            }
                        });
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                Toast.makeText(DeliveryEvidenceActivity.this, error.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void send() {
        String details = binding.deliveryAdditionalDetails.getText().toString().trim();
        // Whitespace-only text trims to empty and is rejected like a blank field.
        if (details.isEmpty()) {
            binding.deliveryAdditionalDetails.setError(getString(R.string.error_required_field));
            return;
        }
        mProgressDialog.show();
        String messageUrl = "/exchange/" + mExchange.getId() + "/message";
        // Shared by every message post; its empty onSuccess leaves finishing to the final GET.
        GFApi.RequestListener failure = new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                mProgressDialog.dismiss();
                Toast.makeText(DeliveryEvidenceActivity.this, error.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        };
        // The description is queued first, then each photo as its own message, and the order fetch
        // is queued last.
        mProcessor.add("POST", messageUrl, message("message", details), failure);
        for (String mediaId : mMediaIds) {
            mProcessor.add("POST", messageUrl, message("media_id", mediaId), failure);
        }
        mProcessor.add("GET", "/exchange/" + mExchange.getId(), (JSONObject) null, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                mProgressDialog.dismiss();
                Intent result = new Intent();
                result.putExtra(EXCHANGE_OBJECT_BUNDLE, new ExchangeDetailsObject(response.getDataObject()));
                setResult(RESULT_OK, result);
                finish();
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                // Uses the shared failure handling, so the dialog is dismissed on this path too.
                failure.onError(error);
            }
        });
    }

    /**
     * Builds bodies such as {"media_id": "abc", "audience": "support"}; the JSONException catch
     * cannot fire for two string values.
     */
    private static JSONObject message(String field, String value) {
        JSONObject data = new JSONObject();
        try {
            data.put(field, value);
            data.put("audience", "support");
        } catch (JSONException e) {
            // both values are strings
        }
        return data;
    }
}
