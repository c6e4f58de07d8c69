/*
 * Starts the selling flow: a fresh launch asks for camera permission and opens the camera to
 * capture a cover image, then the user either scans a barcode or goes to manual entry. A scanned
 * code is looked up in the product catalog on a background task. A match becomes a draft listing
 * posted to the server, while no match, an empty code or a cancelled scan falls back to the
 * category screen. Creating a listing needs a signed-in, verified, non-guest user; otherwise
 * sign-in is started for a result and the stored product is retried when it returns.
 */
package com.obderen.gameflip.activity.sell;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.CameraActivity;
import com.obderen.gameflip.activity.DrawerActivity;
import com.obderen.gameflip.activity.UserSignInActivity;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.ListingItem;
import com.obderen.gameflip.models.ProductObject;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SellProductActivity extends DrawerActivity {
	private static final String TAG = "sellProduct";
	private static final String CAMERA_RESULT = "cameraResult";
	private static final String IMAGE_URI = "scannedImageUri";
	/**
	 * Request codes that onActivityResult and onRequestPermissionsResult use to tell which started
	 * activity or permission prompt is answering.
	 */
	private static final int USER_SIGN_UP_CODE = 17;
	private static final int CAMERA_ACTIVITY_CODE = 48;
	private static final int CAMERA_PERM_REQUEST_CODE = 200;
	/**
	 * Cover image location from the camera, empty until the camera returns a result, and forwarded
	 * to whichever screen comes next.
	 */
	private String mImageUri;
	/**
	 * Catalog match for the last scanned code, reset before each lookup and kept so listing
	 * creation can be retried after sign-in.
	 */
	private ProductObject mProductObject = null;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean(CAMERA_RESULT, true);
		// Saving the URI lets a recreated activity keep the captured image instead of reopening
		// the camera.
		outState.putString(IMAGE_URI, mImageUri);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sell_prod);
		super.onCreateDrawer(savedInstanceState);

		// Only a fresh launch starts the permission and camera path; on recreation the camera is
		// not reopened and the saved URI is restored.
		if (savedInstanceState == null) {
			Log.d(TAG, "Open camera activity");
			requestCameraPerm();
			mImageUri = "";
		} else {
			mImageUri = savedInstanceState.getString(IMAGE_URI);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Listeners are set on every start, and each call replaces the previous listener on the
		// same view.
		LinearLayout scanButton = findViewById(R.id.scan_button);

		scanButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The scanner's answer arrives in onActivityResult and is handled by its final
				// else branch.
				new IntentIntegrator(SellProductActivity.this).initiateScan();
			}
		});

		LinearLayout manualButton = findViewById(R.id.enter_manually_button);
		manualButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SellProductActivity.this.doManualEntry();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Branch order matters: camera and sign-in results are matched first, and anything else is
		// handed to the scanner parser.
		if (requestCode == CAMERA_ACTIVITY_CODE && resultCode == RESULT_OK && intent.getExtras() != null) {
			mImageUri = intent.getStringExtra("imageURLResult");
		} else if (requestCode == USER_SIGN_UP_CODE && resultCode == RESULT_OK && mProductObject != null
				&& !GFGlobal.getInstance(getApplicationContext()).getUser().isGuest()
				&& GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile().isVerified()) {
			// Sign-in came back successfully and a product is still pending, so the listing is
			// created without asking the user to scan again.
			createListing(mProductObject);
		} else {
			// For request codes that are not the scanner's, parseActivityResult returns null, so a
			// cancelled camera or an unmet sign-in result ends this activity below; a cancelled
			// scan gives a result with null contents, which leads to manual entry.
			IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
			if (scanResult != null) {
				Log.d(TAG, "Barcode: " + scanResult.getContents());

				AsyncTask<Void, Void, Void> provider = getProductTask(scanResult.getContents());
				if (provider != null) {
					provider.execute();
				} else {
					doManualEntry();
				}
			} else {
				finish();
			}
		}
	}

	/**
	 * Opens the category screen with the captured cover image and finishes this one, so going back
	 * does not return to the scan step.
	 */
	private void doManualEntry() {
		Bundle b = new Bundle();
		b.putString("coverImageURL", mImageUri);

		Intent intent = new Intent(SellProductActivity.this, SellCategoryActivity.class);
		// CLEAR_TOP reuses a category screen already in the task by clearing what sits above it,
		// rather than stacking a second one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.putExtras(b);
		startActivity(intent);
		finish();
	}

	/**
	 * Builds a draft, non-digital listing from the catalog product that expires in 30 days, posts
	 * it, and on success opens the listing details screen with the server-assigned id.
	 */
	private void createListing(ProductObject productObject) {
		if (!GFGlobal.getInstance(getApplicationContext()).getUser().isGuest()
				&& GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile().isVerified()) {
			final ListingItem listingItem = new ListingItem();
			listingItem.setName(productObject.getName());
			listingItem.setDescription(productObject.getSynopsis());
			listingItem.setCategory(productObject.getCategory());
			listingItem.setPlatform(productObject.getPlatformString());
			listingItem.setUpc(productObject.getUpc());
			listingItem.setGenreList(Arrays.asList(productObject.getGenreString()));
			listingItem.setStatus("draft");
			listingItem.setExpireInDays(30);
			listingItem.setDigital(false);
			listingItem.setKind("item");

			try {
				JSONObject jsObject = new JSONObject();
				jsObject.put("name", listingItem.getName());
				jsObject.put("description", listingItem.getDescription());
				jsObject.put("category", listingItem.getCategory());
				// Genre is sent only when the list is non-empty and platform only when its string
				// is non-empty; the other fields are always included.
				if (listingItem.getGenreList().size() > 0) {
					JSONArray genreArray = new JSONArray(listingItem.getGenreList());
					jsObject.put("genre", genreArray);
				}
				if (!listingItem.getPlatform().isEmpty()) {
					jsObject.put("platform", listingItem.getPlatform());
				}
				jsObject.put("status", listingItem.getStatus());
				jsObject.put("upc", listingItem.getUpc());
				jsObject.put("expire_in_days", listingItem.getExpireInDays());
				jsObject.put("kind", listingItem.getKind());

				// The dialog is dismissed in both callbacks and in the catch block; a
				// JSONException is thrown before this show, which is why the catch checks
				// isShowing first.
				mProgressDialog.show();
				String url = GFGlobal.getInstance(getApplicationContext()).getConfig().getBaseUrl() + "/listing";
				GFApi.getInstance(this).postAsyncRequest(url, jsObject, new GFApi.RequestListener() {
					@Override
					public void onSuccess(GFApi.ApiResponseSuccess apiResponseSuccess) {
						if (mProgressDialog != null && mProgressDialog.isShowing()) {
							mProgressDialog.dismiss();
						}

						JSONObject jsObject = apiResponseSuccess.getDataObject();

						String listingId = jsObject.optString("id");
						Log.d(TAG, "Listing id: " + listingId);

						HashMap<String, Object> params = new HashMap<>();
						params.put("category", listingItem.getCategory());
						// The analytics id is the UPC when there is one, else the new listing id;
						// e.g. an empty UPC with listing id "abc" sends "abc".
						params.put("id", (!listingItem.getUpc().isEmpty()) ? listingItem.getUpc() : listingId);
						eventManager.sendEvent("CreateListing", params);

						listingItem.setId(listingId);

						Bundle b = new Bundle();
						b.putString("coverImageURL", mImageUri);
						b.putParcelable("mListingItem", listingItem);

						Intent detailsIntent = new Intent(SellProductActivity.this, ListingDetailsActivity.class);
						detailsIntent.putExtras(b);
						startActivity(detailsIntent);
						finish();
					}

					@Override
					public void onError(GFApi.ApiResponseError apiResponseError) {
						if (mProgressDialog != null && mProgressDialog.isShowing()) {
							mProgressDialog.dismiss();
						}

						// On failure the activity stays open behind the toast, so the user can
						// start again with the scan or manual buttons.
						Toast.makeText(SellProductActivity.this, apiResponseError.getErrorMessage(), Toast.LENGTH_LONG).show();
					}
				});
			} catch (JSONException e) {
				Log.w(TAG, e.getMessage(), e);

				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			}
		} else {
			// Guests and unverified users sign in first; USER_SIGN_UP_CODE routes the answer back
			// to the retry branch in onActivityResult.
			Intent intent = new Intent(SellProductActivity.this, UserSignInActivity.class);
			startActivityForResult(intent, USER_SIGN_UP_CODE);
		}
	}

	private void openCameraActivity() {
		final Intent intent = new Intent(this, CameraActivity.class);
		intent.putExtra("is_square", true);
		startActivityForResult(intent, CAMERA_ACTIVITY_CODE);
	}

	/**
	 * Opens the camera straight away when permission is already held; otherwise the answer comes
	 * to onRequestPermissionsResult.
	 */
	private void requestCameraPerm() {
		final String[] perms = {Manifest.permission.CAMERA};

		if (!hasPermission(Manifest.permission.CAMERA)) {
			requestPermissions(perms, CAMERA_PERM_REQUEST_CODE);
		} else {
			openCameraActivity();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		switch (requestCode) {
			case CAMERA_PERM_REQUEST_CODE:
				if (Utils.hasPermission(grantResults)) {
					openCameraActivity();
				} else {
					// On denial a dialog offers to ask again, which re-enters requestCameraPerm,
					// or to cancel, which closes the selling flow.
					String title = getString(R.string.permission_camera_title);
					String desc = getString(R.string.permission_camera_desc);

					new MaterialAlertDialogBuilder(this, R.style.MyAlertDialogTheme)
							.setTitle(title)
							.setMessage(desc)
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
									finish();
								}
							})
							.create().show();
				}
				break;
		}
	}

	/**
	 * Returns null for a null or empty code so the caller goes straight to manual entry without a
	 * network call.
	 */
	private AsyncTask<Void, Void, Void> getProductTask(final String barcode) {
		if (barcode == null || barcode.isEmpty()) {
			return null;
		}

		return new AsyncTask<Void, Void, Void>() {
			@Override
			protected void onPreExecute() {
				// Clearing the product first means a failed lookup cannot reuse an earlier match.
				mProductObject = null;
				mProgressDialog.show();
			}

			@Override
			protected Void doInBackground(Void... voids) {
				// The request can be synchronous because doInBackground already runs off the main
				// thread.
				String url = GFGlobal.getInstance(getApplicationContext()).getConfig().getBaseUrl() + "/product?upc=" + Uri.encode(barcode);
				GFApi.ApiResponse apiResponse = GFApi.getInstance(SellProductActivity.this).getSyncRequest(url);
				if (apiResponse instanceof GFApi.ApiResponseSuccess) {
					GFApi.ApiResponseSuccess responseSuccess = (GFApi.ApiResponseSuccess) apiResponse;

					// Set only when the code is in the catalog; otherwise mProductObject stays
					// null, which leads to manual entry.
					JSONArray products = responseSuccess.getDataObject().optJSONArray("products");
					if (products != null && products.length() > 0) {
						mProductObject = new ProductObject(products.optJSONObject(0));
					}
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				super.onPostExecute(aVoid);

				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}

				// mProductObject was written on the background thread and is read here once it
				// finishes; a match creates the listing, anything else goes to manual entry.
				if (mProductObject != null) {
					createListing(mProductObject);
				} else {
					doManualEntry();
				}
			}
		};
	}
}
