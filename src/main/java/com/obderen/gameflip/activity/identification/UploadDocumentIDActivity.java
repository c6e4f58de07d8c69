/*
 * Collects and submits the documents for one pending verification application: identity, phone
 * number or payment source. Each photo slot drawn on screen has a matching PhotoContainer at the
 * same index in photoObjectsList and in uploadPhotoContainer's children. A captured photo first
 * gets a document id and upload URL from the API, then its bytes are PUT to that URL. Submitting
 * creates a metadata document, uploads the form data as a JSON file, then PUTs the application
 * itself and finishes with RESULT_OK. The submit button is re-evaluated after text edits, photo
 * uploads and deletions.
 */
package com.obderen.gameflip.activity.identification;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.activity.CameraActivity;
import com.obderen.gameflip.libs.BitmapNetworkImageView;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.VerifyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expects the launching intent to carry a VerifyApplication under VERIFY_APPLICATION; onCreate
 * dereferences it without a null check. TYPE selects the form layout, the photo slots and the
 * validation rules.
 */
public class UploadDocumentIDActivity extends BaseActivity {

	private final static String TAG = "UploadDocumentId";
	/**
	 * Request code passed to requestPermissions and checked in onRequestPermissionsResult;
	 * onActivityResult also branches on it.
	 */
	private final static int CAMERA_PERM_REQUEST_CODE = 120;
	private final static int CAMERA_ACTIVITY_CODE = 119;
	/**
	 * Bundle key for mPhotoPosition, so the slot being filled survives recreation while the camera
	 * activity is in front.
	 */
	private static final String PHOTO_POSITION = "photoPosition";

	/**
	 * Intent and saved-state keys shared by callers and onSaveInstanceState.
	 */
	public final static String TYPE = "type";
	public final static String NAME = "name";
	public final static String VERIFY_APPLICATION = "verifyApplication";

	/**
	 * Type is compared against "identity", "phone_number" and "payment_source"; other values fall
	 * into each switch's default path.
	 */
	private String mType = "";
	private String mName = "";
	/**
	 * Supplies the app id used in every endpoint path, plus the status, dates, version and
	 * fingerprint copied into the uploaded JSON.
	 */
	private VerifyApplication mVerifyApplication;

	private LinearLayout uploadPhotoContainer;
	private TextView submitButton;
	private TextView verifyApplicationDate;
	private TextView verifyApplicationDesc;
	private TextView verifyApplicationStatus;
	private TextView verifyApplicationNameView;
	private LinearLayout verifyApplicationIdContainer;
	private LinearLayout verifyApplicationNameContainer;
	private LinearLayout verifyApplicationPhoneNumberContainer;
	private EditText verifyApplicationIdEdit;
	private EditText verifyApplicationNameField;
	private EditText verifyApplicationPhoneNumber;
	private TextView idPhotoTitle;
	private TextView idPhotoDesc;
	/**
	 * Starts true so the disableSubmitButton call in onCreate actually runs; enable and disable
	 * only do work when this flag changes.
	 */
	private boolean enabled = true;

	/**
	 * Index of the slot the user last tapped, read back in addImageView when the camera result
	 * arrives.
	 */
	private int mPhotoPosition;

    private ImageView photoIdImageExample;

    /**
     * One entry per photo slot. A slot counts as filled once either its imageUri or its imageId is
     * non-empty.
     */
    ArrayList<PhotoContainer> photoObjectsList;

	/**
	 * Re-checks form validity on every keystroke in the fields registered in setUpTypeInputs.
	 */
	private TextWatcher inputTextWatcher = new TextWatcher() {
		public void afterTextChanged(Editable s) {}
		public void beforeTextChanged(CharSequence s, int start,
									  int count, int after) {}
		public void onTextChanged(CharSequence s, int start,
								  int before, int count) {
			toggleSubmitButton();
		}
	};

	/**
	 * Holds a slot's upload URL and the server document id; the no-argument form, with both
	 * strings empty, marks the slot as empty.
	 */
	protected class PhotoContainer {
		String imageUri = "";
		String imageId = "";

		private PhotoContainer() {}

		private PhotoContainer(String imageUri, String imageId) {
			setImageUri(imageUri);
			setImageId(imageId);
		}

		private String getImageUri() {
			return imageUri;
		}

		private void setImageUri(String imageUri) {
			this.imageUri = imageUri;
		}

		private String getImageId() {
			return imageId;
		}

		private void setImageId(String imageId) {
			this.imageId = imageId;
		}
	}

	/**
	 * Saves type, name, slot position and application. Entered text and the photo list are not
	 * saved here.
	 */
	@Override
	protected void onSaveInstanceState(final Bundle state) {
		super.onSaveInstanceState(state);
		state.putString(TYPE, mType);
		state.putString(NAME, mName);
		state.putInt(PHOTO_POSITION, mPhotoPosition);
		state.putParcelable(VERIFY_APPLICATION, mVerifyApplication);
	}

	/**
	 * Saved state takes priority over intent extras, so a recreated activity keeps the values it
	 * had.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_upload_document_id);
		setTitle(R.string.title_activity_upload_document_id);

		// getString returns null for a missing key, so mType and mName come from the bundle
		// exactly as saved.
		if (savedInstanceState != null) {
			mType = savedInstanceState.getString(TYPE);
			mName = savedInstanceState.getString(NAME);
			mPhotoPosition = savedInstanceState.getInt(PHOTO_POSITION);
			mVerifyApplication = savedInstanceState.getParcelable(VERIFY_APPLICATION);
		} else {
			// Missing extras leave mType and mName at their "" defaults. A missing NAME is reset
			// to "" explicitly.
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				if (bundle.containsKey(TYPE)) {
					mType = bundle.getString(TYPE);
				}
				if (bundle.containsKey(NAME)) {
					mName = bundle.getString(NAME);
				} else {
					mName = "";
				}
				if (bundle.containsKey(VERIFY_APPLICATION)) {
					mVerifyApplication = bundle.getParcelable(VERIFY_APPLICATION);
				}
			}
		}

		submitButton = findViewById(R.id.submit_button);
		uploadPhotoContainer = findViewById(R.id.upload_photo_container);
		verifyApplicationNameView = findViewById(R.id.verify_application_name);
		verifyApplicationDesc = findViewById(R.id.verify_application_desc);
		verifyApplicationStatus = findViewById(R.id.verify_application_status);
		verifyApplicationDate = findViewById(R.id.verify_application_date);
		verifyApplicationIdContainer = findViewById(R.id.verify_application_id_container);
		verifyApplicationIdEdit = findViewById(R.id.verify_application_id_number);
		verifyApplicationPhoneNumberContainer = findViewById(R.id.verify_application_phone_number_container);
		verifyApplicationPhoneNumber = findViewById(R.id.verify_application_phone_number);
		verifyApplicationNameField = findViewById(R.id.verify_application_name_field);
		verifyApplicationNameContainer = findViewById(R.id.verify_application_name_container);
		photoIdImageExample = findViewById(R.id.photo_id_image_example);
		idPhotoTitle = findViewById(R.id.id_photo_title);
		idPhotoDesc = findViewById(R.id.id_photo_desc);

		// Falls back to the raw type as the heading, e.g. no NAME extra with TYPE "identity" shows
		// "identity".
		if (mName.isEmpty()) {
			mName = mType;
		}
		verifyApplicationNameView.setText(mName);
		verifyApplicationStatus.setText(getStatusString(mVerifyApplication.getStatus()));
		// Formats the creation date with the "MMM dd, yyyy" pattern in the "Zulu" zone.
		SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
		sdf.setTimeZone(TimeZone.getTimeZone("Zulu"));
		verifyApplicationDate.setText(sdf.format(mVerifyApplication.getCreated()));

		// Created before createUploadContainers, which fills it with one empty entry per slot.
		photoObjectsList = new ArrayList<>();

		if (mType.equals("identity")) {
			photoIdImageExample.setVisibility(View.VISIBLE);
		}

		// Order matters: inputs are configured and the button greyed out before the empty slots
		// are added.
		setUpTypeInputs();
		disableSubmitButton();
		createUploadContainers();
	}

	/**
	 * A camera result with RESULT_OK fills the slot chosen in addPhotoClick. A cancelled capture
	 * leaves the slot unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CAMERA_ACTIVITY_CODE) {
			if (resultCode == Activity.RESULT_OK) {
				String imageUrl = data.getStringExtra("imageURLResult");
				addImageView(imageUrl);
			}
		} else if (requestCode == CAMERA_PERM_REQUEST_CODE) {
			// On this request code a RESULT_OK result also opens the camera.
			if (resultCode == Activity.RESULT_OK) {
				openCameraActivity();
			}
		}
	}

	/**
	 * Maps the server's status keyword to a localized label; an unrecognized status yields an
	 * empty string.
	 */
	private String getStatusString(String status) {
		switch (status) {
			case "draft":
				return getString(R.string.draft);
			case "pending":
				return getString(R.string.pending);
			case "approved":
				return getString(R.string.approved);
			case "rejected":
				return getString(R.string.rejected);
			case "revoked":
				return getString(R.string.revoked);
		}

		return "";
	}

	/**
	 * Single entry point for re-evaluating the button, used by the text watcher, image upload
	 * success and photo deletion.
	 */
	private void toggleSubmitButton() {
		if (verifyInputs()) {
			enableSubmitButton();
		} else {
			disableSubmitButton();
		}
	}

	/**
	 * Swaps in the gradient background and attaches the click that starts submission through
	 * postDataFile.
	 */
	private void enableSubmitButton() {
		if (!enabled) {
			submitButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.primary_secondary_gradient, getTheme()));
			submitButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					postDataFile();
				}
			});
			enabled = true;
		}
	}

	/**
	 * Removing the click listener is what actually blocks submission; the grey colour is only
	 * visual.
	 */
	private void disableSubmitButton() {
		if (enabled) {
			submitButton.setBackgroundColor(getResources().getColor(R.color.lighter_gray));
			submitButton.setOnClickListener(null);
			enabled = false;
		}
	}

	/**
	 * Returns true for any type not listed, so the default form is always valid. Identity needs
	 * every slot filled plus non-empty name and id number; phone_number needs every slot plus a
	 * phone number; payment_source needs every slot only.
	 */
	private boolean verifyInputs() {
		switch (mType) {
			case "identity":
				if (!hasAllPhotos() || verifyApplicationNameField.getText().toString().isEmpty() ||
						verifyApplicationIdEdit.getText().toString().isEmpty()) {
					return false;
				}
				break;

			case "phone_number":
				if (!hasAllPhotos() || verifyApplicationPhoneNumber.getText().toString().isEmpty()) {
					return false;
				}
				break;

			case "payment_source":
				if (!hasAllPhotos()) {
					return false;
				}
				break;

			default:
				break;
		}

		return true;
	}

	/**
	 * Returns true for an empty list, since the loop never runs.
	 */
	private boolean hasAllPhotos() {
		for (PhotoContainer photo: photoObjectsList) {
			if (photo.getImageId().isEmpty() && photo.getImageUri().isEmpty()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Shows only the fields the type needs and attaches the text watcher to them. Any type other
	 * than identity or phone_number gets the credit card texts.
	 */
	private void setUpTypeInputs() {
		switch (mType) {
			case "identity":
				verifyApplicationDesc.setText(R.string.verify_application_identity_desc);
				verifyApplicationNameContainer.setVisibility(View.VISIBLE);
				verifyApplicationIdContainer.setVisibility(View.VISIBLE);

				// Pre-fills the profile's first and last name. setText runs before the watcher is
				// added, so it triggers no validation.
				String fullName = GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile().getFirstName() + " " +
						GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile().getLastName();
				verifyApplicationNameField.setText(fullName);
				verifyApplicationNameField.addTextChangedListener(inputTextWatcher);
				verifyApplicationIdEdit.addTextChangedListener(inputTextWatcher);
				verifyApplicationPhoneNumberContainer.setVisibility(View.GONE);
				break;

			case "phone_number":
				verifyApplicationDesc.setText(R.string.verify_application_phone_desc);
				verifyApplicationPhoneNumberContainer.setVisibility(View.VISIBLE);
				verifyApplicationPhoneNumber.addTextChangedListener(inputTextWatcher);
				idPhotoTitle.setText(R.string.mobile_phone_bill);
				idPhotoDesc.setText(R.string.phone_bill_desc);
				verifyApplicationNameContainer.setVisibility(View.GONE);
				verifyApplicationIdContainer.setVisibility(View.GONE);
				break;

			default:
				verifyApplicationDesc.setText(R.string.ownership_verification);
				verifyApplicationPhoneNumberContainer.setVisibility(View.GONE);
				verifyApplicationNameContainer.setVisibility(View.GONE);
				verifyApplicationIdContainer.setVisibility(View.GONE);
				idPhotoTitle.setText(R.string.photo_credit_card);
				idPhotoDesc.setText(R.string.photo_credit_card_desc);
		}
	}

	/**
	 * Builds the JSON body uploaded on submit: owner, application fields and dates, type-specific
	 * fields, and id_docs. A JSONException is only printed, and the object built so far is still
	 * returned.
	 */
	private JSONObject createVerifyDocData() {
		JSONObject data = new JSONObject();

		try {
			data.put("owner", GFGlobal.getInstance(this).getUser().getUserId());
			data.put("app_id", mVerifyApplication.getAppId());
			data.put("status", mVerifyApplication.getStatus());
			data.put("created", Utils.formatDateToString(mVerifyApplication.getCreated()));
			data.put("updated", Utils.formatDateToString(mVerifyApplication.getUpdated()));
			data.put("version", mVerifyApplication.getVersion());
			data.put("fingerprint", mVerifyApplication.getFingerPrint());

			switch (mType) {
				case "identity":
					data.put("id_number", verifyApplicationIdEdit.getText().toString().trim());
					data.put("name", verifyApplicationNameField.getText().toString().trim());
					break;

				case "phone_number":
					data.put("phone_number", verifyApplicationPhoneNumber.getText().toString().trim());
					break;
			}

			// id_docs lists each slot's server document id in slot order, e.g. three ids for
			// identity, or one for phone_number.
			if (!photoObjectsList.isEmpty()) {
				JSONArray jsonArray = new JSONArray();
				for (PhotoContainer photo: photoObjectsList) {
					jsonArray.put(photo.getImageId());
				}
				data.put("id_docs", jsonArray);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return data;
	}

	/**
	 * PUTs the raw JPEG bytes to the upload URL from postVerifyIdDocument. Success only re-checks
	 * the form, which can enable submit once the last slot is done.
	 */
	protected void amazons3UploadImage(byte[] bytes, String url, String idDocument) {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Content-Type", "image/jpeg");
		GFApi.getInstance(this).putBytesAsyncRequest(url, bytes, headers, new GFApi.RequestListener() {
			@Override
			public void onSuccess(GFApi.ApiResponseSuccess response) {
				Log.d(TAG, "Image upload success");
				toggleSubmitButton();
			}

			@Override
			public void onError(GFApi.ApiResponseError error) {
				if (mProgressDialog != null &&
						mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
				Toast.makeText(UploadDocumentIDActivity.this,
						error.getErrorMessage(),
						Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Writes the JSON to a cache temp file, PUTs it to the given URL, and on success continues
	 * with putVerifyApp. An IOException while writing shows a generic error toast and stops the
	 * chain.
	 */
	protected void amazonS3UploadFile(JSONObject uploadObj, String url, String idDocument) {
		try {
			// The suffix is "json" with no dot, so the name ends in "json" directly.
			File f = File.createTempFile("data", "json", getApplicationContext().getCacheDir());
			FileOutputStream outputStream = new FileOutputStream(f);
			OutputStreamWriter writer = new OutputStreamWriter(outputStream);
			writer.append(uploadObj.toString()).close();
			outputStream.flush();
			outputStream.close();
			mProgressDialog.show();
			Log.d(TAG, "Upload document file to " + url);
			// The file is passed with null headers, unlike the image upload, which sets
			// Content-Type.
			GFApi.getInstance(this).putFileAsyncRequest(url, f, null, new GFApi.RequestListener() {
				@Override
				public void onSuccess(GFApi.ApiResponseSuccess response) {
					Log.d(TAG, "File upload success");
					if (mProgressDialog != null &&
							mProgressDialog.isShowing()) {
						mProgressDialog.dismiss();
					}
					putVerifyApp();
				}
				@Override
				public void onError(GFApi.ApiResponseError error) {
					if (mProgressDialog != null &&
							mProgressDialog.isShowing()) {
						mProgressDialog.dismiss();
					}
					Toast.makeText(UploadDocumentIDActivity.this,
							error.getErrorMessage(),
							Toast.LENGTH_LONG).show();
				}
			});
			// Marks the file for deletion only when the VM exits, so it stays in the cache for the
			// asynchronous request.
			f.deleteOnExit();
		} catch (IOException e) {
			Log.e(TAG, "Cannot process file to upload: " + e.getLocalizedMessage(), e);
			Toast.makeText(UploadDocumentIDActivity.this,
					R.string.error_occurred,
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * First step of submission. It posts to the id_document endpoint flagged as metadata, then
	 * uploads createVerifyDocData to the returned upload_url. An error here only hides the dialog,
	 * with no message.
	 */
	private void postDataFile() {
		String url = "/account/" + GFGlobal.getInstance(getApplicationContext()).getUser().getUserId() + "/payment/verify_application/" + mVerifyApplication.getAppId() + "/id_document";
		mProgressDialog.show();
		JSONObject object = new JSONObject();
		// This flag separates the metadata document from the photo documents, which are posted to
		// the same URL without a body.
		try {
			object.put("is_meta_data", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The progress dialog is dismissed before amazonS3UploadFile shows it again.
		GFApi.getInstance(UploadDocumentIDActivity.this)
				.postAsyncRequest(url, object, new GFApi.RequestListener() {
					@Override
					public void onSuccess(GFApi.ApiResponseSuccess response) {
						if (mProgressDialog != null &&
								mProgressDialog.isShowing()) {
							mProgressDialog.dismiss();
						}
						// optString gives "" for a missing field, so a missing upload_url reaches
						// the upload as an empty URL.
						JSONObject dataObj = response.getDataObject();
						String idDocument = dataObj.optString("id");
						String uploadUrl = dataObj.optString("upload_url");
						amazonS3UploadFile(createVerifyDocData(), uploadUrl, idDocument);
					}
					@Override
					public void onError(GFApi.ApiResponseError error) {
						if (mProgressDialog != null &&
								mProgressDialog.isShowing()) {
							mProgressDialog.dismiss();
						}
					}
				});
	}

	/**
	 * Final submission step. It PUTs the application, and on success reports RESULT_OK and closes
	 * the screen.
	 */
	private void putVerifyApp() {
		String url = "/account/" + GFGlobal.getInstance(getApplicationContext()).getUser().getUserId() + "/payment/verify_application/" + mVerifyApplication.getAppId();
		mProgressDialog.show();
		GFApi.getInstance(this)
				.putAsyncRequest(url, new GFApi.RequestListener() {
					@Override
					public void onSuccess(GFApi.ApiResponseSuccess response) {
						if (mProgressDialog != null &&
								mProgressDialog.isShowing()) {
							mProgressDialog.dismiss();
						}
						Log.d(TAG, "Document identification application successfully submitted");
						Toast.makeText(UploadDocumentIDActivity.this,
								com.obderen.gameflip.R.string.document_verification_success_message,
								Toast.LENGTH_LONG).show();
						// The result must be set before finish so the caller receives it.
						setResult(Activity.RESULT_OK);
						finish();
					}
					@Override
					public void onError(GFApi.ApiResponseError error) {
						if (mProgressDialog != null &&
								mProgressDialog.isShowing()) {
							mProgressDialog.dismiss();
						}
						Toast.makeText(UploadDocumentIDActivity.this,
								error.getErrorMessage(),
								Toast.LENGTH_LONG).show();
					}
				});
	}

	/**
	 * Asks the server for a new document id and upload URL for one photo, records them at the
	 * slot's index, then uploads the image bytes. If the image cannot be read as bytes, the slot
	 * still holds the id but nothing is uploaded.
	 */
	private void postVerifyIdDocument(String image, int position) {
		String url = "/account/" + GFGlobal.getInstance(getApplicationContext()).getUser().getUserId() + "/payment/verify_application/" + mVerifyApplication.getAppId() + "/id_document";
		mProgressDialog.show();
		GFApi.getInstance(this)
				.postAsyncRequest(url, new GFApi.RequestListener() {
					@Override
					public void onSuccess(GFApi.ApiResponseSuccess response) {
						if (mProgressDialog != null &&
								mProgressDialog.isShowing()) {
							mProgressDialog.dismiss();
						}
						JSONObject dataObj = response.getDataObject();
						String idDocument = dataObj.optString("id");
						String uploadUrl = dataObj.optString("upload_url");

						// Filling the slot here makes hasAllPhotos count it before the bytes are
						// uploaded. Re-validation only happens on upload success, though.
						photoObjectsList.set(position, new PhotoContainer(uploadUrl, idDocument));

						byte[] imageArray = Utils.imageToByteArray(UploadDocumentIDActivity.this.getApplicationContext(), image);
						if (imageArray != null) {
							amazons3UploadImage(imageArray, uploadUrl, idDocument);
						}
					}
					@Override
					public void onError(GFApi.ApiResponseError error) {
						if (mProgressDialog != null &&
								mProgressDialog.isShowing()) {
							mProgressDialog.dismiss();
						}
					}
				});
	}

	/**
	 * Adds the slot views first, then the same number of empty PhotoContainers, so list index and
	 * child index match. The default type gets no slots.
	 */
	private void createUploadContainers() {

		int numUploads = 0;
		switch (mType) {
			case "payment_source":
				addNewUploadContainer(getString(R.string.selfie_with_card), 0);
				addNewUploadContainer(getString(R.string.front_of_card), 1);
				addNewUploadContainer(getString(R.string.back_of_card), 2);
				numUploads = 3;
				break;

			case "identity":
				addNewUploadContainer(getString(R.string.selfie_with_id_paper), 0);
				addNewUploadContainer(getString(R.string.front_of_id), 1);
				addNewUploadContainer(getString(R.string.back_of_id), 2);
				numUploads = 3;
				break;

			case "phone_number":
				addNewUploadContainer(getString(R.string.phone_bill), 0);
				numUploads = 1;
				break;
		}

		// For example, "payment_source" adds three views, then three empty entries at indexes 0 to
		// 2.
		for (int x = 0; x < numUploads; x++) {
			photoObjectsList.add(new PhotoContainer());
		}
	}

	/**
	 * The position must be stored before the camera starts, because the result callback has no
	 * slot information.
	 */
	private void addPhotoClick(int position) {
		mPhotoPosition = position;
		requestCameraPerm();
	}

	/**
	 * The tag carries the slot index that the click reads back, so one listener class serves every
	 * slot.
	 */
	private void addNewUploadContainer(String title, int position) {
		View view = getLayoutInflater().inflate(R.layout.network_image_container, uploadPhotoContainer, false);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addPhotoClick((int) v.getTag());
			}
		});
		// Set after the listener is attached but before any click can occur, so the cast in
		// onClick always finds an Integer.
		view.setTag(position);
		RelativeLayout IconContainer = view.findViewById(R.id.icon_image_container);
		TextView textView = IconContainer.findViewById(R.id.add_picture_text);
		textView.setText(title);
		IconContainer.setVisibility(View.VISIBLE);
		uploadPhotoContainer.addView(view);
	}

	/**
	 * Turns an empty slot into a filled one and starts its server upload.
	 */
	private void addImageView(String imagePath) {
		Log.d(TAG, "Image url:" + imagePath);
		// Captured now because mPhotoPosition changes if the user taps another slot before this
		// one's upload finishes.
		int position = mPhotoPosition;
		RelativeLayout parent = (RelativeLayout) uploadPhotoContainer.getChildAt(position);
		ImageView icon = parent.findViewById(R.id.icon_delete_photo);
		icon.setVisibility(View.VISIBLE);
		parent.setOnClickListener(new onImageClickListener());
		parent.setTag(position);
		BitmapNetworkImageView imageView = parent.findViewById(R.id.image_container);
		imageView.setLocalImageUri(Uri.parse(imagePath));
		RelativeLayout IconContainer = parent.findViewById(R.id.icon_image_container);
		IconContainer.setVisibility(View.GONE);

		// Validation is not re-run here; it waits for the image upload to succeed.
		postVerifyIdDocument(imagePath, position);
	}

	/**
	 * Asks for confirmation, then resets the tapped slot to empty and restores its add-photo
	 * behaviour.
	 */
	protected class onImageClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			final int position = (int) view.getTag();
			new MaterialAlertDialogBuilder(UploadDocumentIDActivity.this, R.style.MyAlertDialogTheme)
					.setTitle(R.string.delete_image)
					.setMessage(R.string.delete_image_confirmation)
					.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int id) {
							// Only the local entry is cleared; no request is made to remove the
							// server document.
							photoObjectsList.set(position, new PhotoContainer());

							RelativeLayout parent = (RelativeLayout) uploadPhotoContainer.getChildAt(position);
							ImageView icon = parent.findViewById(R.id.icon_delete_photo);
							icon.setVisibility(View.GONE);
							// Replaces this click handler so the next tap on the emptied slot
							// captures a new photo.
							parent.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									addPhotoClick(position);
								}
							});

							BitmapNetworkImageView imageView = parent.findViewById(R.id.image_container);
							imageView.setLocalImageUri(null);
							RelativeLayout IconContainer = parent.findViewById(R.id.icon_image_container);
							IconContainer.setVisibility(View.VISIBLE);

							// Clearing a slot makes hasAllPhotos false, so the button is disabled
							// again.
							toggleSubmitButton();
						}
					})
					.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							dialogInterface.dismiss();
						}
					})
					.create()
					.show();
		}
	}

	/**
	 * Starts capture in document mode; the image path returns under "imageURLResult" in
	 * onActivityResult.
	 */
	private void openCameraActivity() {
		Intent camIntent = new Intent(this, CameraActivity.class);
		camIntent.putExtra("is_document", true);
		startActivityForResult(camIntent, CAMERA_ACTIVITY_CODE);
	}

	/**
	 * Opens the camera directly if already granted. Otherwise the camera opens only from the
	 * permission callback.
	 */
	private void requestCameraPerm() {
		String[] PERMISSIONS = { Manifest.permission.CAMERA };
		boolean cameraPermission = hasPermission(Manifest.permission.CAMERA);
		if (!cameraPermission) {
			requestPermissions(PERMISSIONS, CAMERA_PERM_REQUEST_CODE);
		} else {
			openCameraActivity();
		}
	}

	/**
	 * A denial shows a dialog instead of giving up. Allow asks again, and Cancel closes the whole
	 * screen.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		if(requestCode == CAMERA_PERM_REQUEST_CODE) {
			if (Utils.hasPermission(grantResults)) {
				openCameraActivity();
			} else {
				String title = getString(R.string.permission_camera_title);
				String message = getString(R.string.permission_camera_desc);
				AlertDialog alertDialog = new MaterialAlertDialogBuilder(this, R.style.MyAlertDialogTheme)
						.setTitle(title)
						.setMessage(message)
						.setPositiveButton(R.string.allow, new DialogInterface.OnClickListener() {
							// Goes back through requestCameraPerm, so the camera opens at once if
							// the permission is granted by then.
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								requestCameraPerm();
							}
						})
						.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
							// Cancelling ends the activity without setting a result.
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								UploadDocumentIDActivity.this.finish();
							}
						})
						.create();
				alertDialog.show();
			}
		}
	}
}
