/*
 * Hosts a web page flow and hands control back to the caller once the web view finishes loading a
 * URL that starts with the redirect prefix given in the launching intent. onCreate reads that
 * prefix, and the client from newWebViewClient shows the inherited progress dialog while a page
 * loads and checks the URL on each finished load. A match ends the activity with RESULT_OK and the
 * full URL under REDIRECT_URI; the back button ends it with RESULT_CANCELED.
 */
package com.obderen.gameflip.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebRedirectActivity extends WebviewActivity {
	private static final String TAG = "WebRedirectActivity";
	
	public static final String REDIRECT_URI = "redirectUri";

	/**
	 * Prefix a finished page's URL must start with to count as the redirect; it keeps its initial
	 * value unless the launching intent carries REDIRECT_URI.
	 */
	private String mRedirectUri = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
     	   if (extras.containsKey(REDIRECT_URI)) {
     		   mRedirectUri = extras.getString(REDIRECT_URI);
     	   } 
		}
	}

	@Override
	public void onBackPressed() {
		// return cancelled
		setResult(Activity.RESULT_CANCELED, getIntent());
		finish();
	}

	@Override
	protected WebViewClient newWebViewClient() {
		return new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

				// Shown only when not already visible, so a page start that follows another
				// without a finish in between does not show it twice.
				if (mProgressDialog != null && !mProgressDialog.isShowing()) {
					mProgressDialog.show();
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}

				// Once the activity is finishing or destroyed, a late page load stops here, so it
				// cannot set a second result or call finish again.
				if (isFinishing() || isDestroyed()) {
					return;
				}

				Log.i(TAG, "Page Loaded: " + url);

				// look for the redirect url
				if (url.startsWith(mRedirectUri)) {
					// return Ok with the URL on the back intent
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString(REDIRECT_URI, url);
					intent.putExtras(bundle);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			}
		};
	}
}
