/*
 * Collects the fields of a bitcoin payout application and a photo of the applicant's ID, then
 * sends them to the server. Every text change reruns toggleSubmitButton, and so does the end of a
 * photo upload. That method arms the submit button only when all five fields hold text and an
 * uploaded document id is present. The photo path runs through the camera permission and
 * CameraActivity. It then POSTs to register a document, which returns an upload URL, and PUTs the
 * JPEG bytes there; only after that is mIdDocument set. Submitting PUTs the whole application to
 * the application path and finishes with RESULT_OK.
 */
package com.obderen.gameflip.activity.balance;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.activity.CameraActivity;
import com.obderen.gameflip.databinding.ActivityApplyBitcoinBinding;
import com.obderen.gameflip.databinding.NetworkImageContainerBinding;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.VerifyApplication;

import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bitcoin payout application that RequestPayoutActivity created ("bitcoinApplication"): the
 * applicant's name, birth date, ID number and a photo of the ID, the bitcoin address and wallet
 * provider. Submitting hands it in for review and returns RESULT_OK.
 */
public class ApplyBitcoinActivity extends BaseActivity {
    /**
     * Intent extra key under which the caller passes the VerifyApplication; its app id forms every
     * request path here.
     */
    public static final String BITCOIN_APPLICATION = "bitcoinApplication";
    /**
     * Request code for the camera screen; it differs from the permission code so each callback can
     * tell its own request apart.
     */
    private static final int CAMERA_ACTIVITY_CODE = 119;
    private static final int CAMERA_PERM_REQUEST_CODE = 120;

    private ActivityApplyBitcoinBinding mBinding;
    private NetworkImageContainerBinding mPhoto;
    /**
     * Read once in onCreate and never replaced; applicationPath dereferences it, so the extra must
     * be present before any upload or submit.
     */
    private VerifyApplication mApplication;
    /**
     * Id of the uploaded ID document, assigned only after its bytes reach the upload URL; until
     * then toggleSubmitButton keeps submit disarmed whatever the text fields hold.
     */
    private String mIdDocument = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityApplyBitcoinBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setTitle(R.string.add_bitcoin_recipient);
        mApplication = getIntent().getParcelableExtra(BITCOIN_APPLICATION);

        // One watcher is shared by all five fields, so a change to any of them re-checks the whole
        // form.
        TextWatcher watcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                toggleSubmitButton();
            }

            public void afterTextChanged(Editable s) {
            }
        };
        for (EditText field : new EditText[]{mBinding.fullLegalName, mBinding.datePicker, mBinding.idNumber,
                mBinding.bitcoinAddress, mBinding.bitcoinWalletProvider}) {
            field.addTextChangedListener(watcher);
        }
        // The dialog opens on today's month and day eighteen years back. DatePickerDialog months
        // run from 0, hence month + 1: a picked month index of 2 with day 5 is written as "-03-05"
        // after the year. Locale.US keeps the digits ASCII whatever the device language.
        mBinding.datePicker.setOnClickListener(v -> {
            Calendar calendar = Calendar.getInstance();
            new DatePickerDialog(this, (picker, year, month, day) ->
                    mBinding.datePicker.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)),
                    calendar.get(Calendar.YEAR) - 18, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
        });

        mPhoto = NetworkImageContainerBinding.inflate(getLayoutInflater(), mBinding.uploadPhotoContainer, true);
        mPhoto.addPictureText.setText(R.string.front_of_id);
        mPhoto.iconImageContainer.setVisibility(View.VISIBLE);
        // Tapping the photo box opens the camera directly when the permission is held; otherwise
        // it asks first, and onRequestPermissionsResult opens the camera once the permission is
        // granted.
        mPhoto.getRoot().setOnClickListener(v -> {
            if (hasPermission(Manifest.permission.CAMERA)) {
                openCamera();
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERM_REQUEST_CODE);
            }
        });
        toggleSubmitButton();
    }

    private void openCamera() {
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("is_document", true);
        startActivityForResult(intent, CAMERA_ACTIVITY_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera permission request is acted on; a denial leaves the screen as it was.
        if (requestCode == CAMERA_PERM_REQUEST_CODE && Utils.hasPermission(grantResults)) {
            openCamera();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera screen, or one returning no data, leaves the previous photo and
        // document id in place.
        if (requestCode == CAMERA_ACTIVITY_CODE && resultCode == RESULT_OK && data != null) {
            String image = data.getStringExtra("imageURLResult");
            // The local image is previewed at once, before the upload finishes, and the
            // placeholder icon is hidden.
            mPhoto.imageContainer.setLocalImageUri(Uri.parse(image));
            mPhoto.iconImageContainer.setVisibility(View.GONE);
            uploadIdPhoto(image);
        }
    }

    /**
     * Every request targets this path, for example "/account/{user
     * id}/payment/bitcoin_application/{app id}"; the ID document is registered under it at
     * "/id_document".
     */
    private String applicationPath() {
        return "/account/" + GFGlobal.getInstance(getApplicationContext()).getUser().getUserId()
                + "/payment/bitcoin_application/" + mApplication.getAppId();
    }

    /** Registers the photo as the application's ID document, then puts its bytes at the upload URL. */
    private void uploadIdPhoto(String image) {
        // The progress dialog stays up across both requests and is dismissed by the final success
        // or by showError.
        mProgressDialog.show();
        GFApi.getInstance(this).postAsyncRequest(applicationPath() + "/id_document", new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                // The POST response describes the new document: "upload_url" receives the bytes,
                // and "id" is what the application later lists in "id_docs".
                JSONObject document = response.getDataObject();
                byte[] bytes = Utils.imageToByteArray(getApplicationContext(), image);
                // If the image can't be read into bytes, the dialog closes and nothing is
                // uploaded, so mIdDocument keeps its previous value.
                if (bytes == null) {
                    mProgressDialog.dismiss();
                    return;
                }
                GFApi.getInstance(ApplyBitcoinActivity.this).putBytesAsyncRequest(document.optString("upload_url"), bytes,
                        Collections.singletonMap("Content-Type", "image/jpeg"), new GFApi.RequestListener() {
                            @Override
                            public void onSuccess(GFApi.ApiResponseSuccess uploaded) {
                                mProgressDialog.dismiss();
                                // The id is stored only now, after the PUT succeeds, so a document
                                // that was registered but never filled can't enable submit.
                                mIdDocument = document.optString("id");
                                toggleSubmitButton();
                            }

                            @Override
                            public void onError(GFApi.ApiResponseError error) {
                                showError(error);
                            }
                        });
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                showError(error);
            }
        });
    }

    private void toggleSubmitButton() {
        // Starts from the document id and ANDs in each field; any field that is blank after
        // trimming, such as one holding only spaces, leaves the form incomplete.
        boolean complete = Utils.notEmpty(mIdDocument);
        for (EditText field : new EditText[]{mBinding.fullLegalName, mBinding.datePicker, mBinding.idNumber,
                mBinding.bitcoinAddress, mBinding.bitcoinWalletProvider}) {
            complete &= field.getText().toString().trim().length() > 0;
        }
        // The armed and disarmed states differ by background and by click listener; with the
        // listener cleared, taps on the button do nothing.
        if (complete) {
            mBinding.submitButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.primary_secondary_gradient, getTheme()));
            mBinding.submitButton.setOnClickListener(v -> submit());
        } else {
            mBinding.submitButton.setBackgroundColor(getResources().getColor(R.color.lighter_gray, getTheme()));
            mBinding.submitButton.setOnClickListener(null);
        }
    }

    private void submit() {
        // Values are trimmed the same way toggleSubmitButton checked them; "dob" carries the
        // yyyy-MM-dd text the date picker wrote, and "id_docs" is a one-element array holding the
        // uploaded document id.
        JSONObject application = new JSONObject();
        try {
            application.put("name", mBinding.fullLegalName.getText().toString().trim());
            application.put("dob", mBinding.datePicker.getText().toString().trim());
            application.put("id_number", mBinding.idNumber.getText().toString().trim());
            application.put("bitcoin_address", mBinding.bitcoinAddress.getText().toString().trim());
            application.put("wallet_provider", mBinding.bitcoinWalletProvider.getText().toString().trim());
            application.put("id_docs", new JSONArray().put(mIdDocument));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mProgressDialog.show();
        // The PUT to the application path sends every field at once, and on success the caller
        // receives RESULT_OK. On error the screen stays open with everything entered, so the user
        // can submit again.
        GFApi.getInstance(this).putAsyncRequest(applicationPath(), application, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                mProgressDialog.dismiss();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                showError(error);
            }
        });
    }

    private void showError(GFApi.ApiResponseError error) {
        // Shared by the upload and submit failures; the isShowing check covers a dialog that was
        // already closed.
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        Toast.makeText(this, error.getErrorMessage(), Toast.LENGTH_LONG).show();
    }
}
