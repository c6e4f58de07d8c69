/*
 * Links the signed-in user's PayPal account through a web page. onCreate loads the server's
 * connect URL in a JavaScript-enabled WebView, and the WebView client checks each page as it
 * starts. A URL containing "error" closes the screen with a toast. One containing "uid" calls
 * getProfile, which reloads the user profile and finishes with RESULT_OK. The inherited progress
 * dialog is shown at each page start and dismissed when a page finishes or a branch ends.
 */
package com.obderen.gameflip.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.GFJsonObjectRequest;
import com.obderen.gameflip.R;
import com.obderen.gameflip.models.Profile;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class PaypalLoginActivity extends BaseActivity{
	
	private static final String TAG = "PaypalLoginActivity";

	private WebView mWebView;

    @SuppressLint("SetJavaScriptEnabled")
	@Override
    protected void onCreate(Bundle savedState) {
    	super.onCreate(savedState);
    	
    	mWebView = new WebView(this);
		mWebView.getSettings().setJavaScriptEnabled(true);
	    mWebView.setWebViewClient(new WebViewClient() {
	    	
	    	@Override
	    	public void onPageStarted(WebView view, String url, Bitmap favicon){
	    		mProgressDialog.show();
	    		
	    		// This is a plain substring test on the whole URL, so "error" anywhere in the path
	    		// or query counts as failure.
	    		if (url.contains("error")) {
					Toast.makeText(PaypalLoginActivity.this, R.string.error_logging_into_paypal, Toast.LENGTH_LONG).show();
					if (mProgressDialog != null && mProgressDialog.isShowing()) {
						mProgressDialog.dismiss();
					}
					finish();
	    		} else {
					// Any URL containing "uid" counts as success and starts the profile reload;
					// the activity stays open until that request answers.
					if (url.contains("uid")) {
						Uri uri = Uri.parse(url);
						String paypalId = uri.getQueryParameter("uid");
						getProfile();
						if (mProgressDialog != null && mProgressDialog.isShowing()) {
							mProgressDialog.dismiss();
						}
					}
	    		}
	    	}

	    	@Override
	         public void onPageFinished(WebView view, String url) {
	    		if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
	         }
	    });
	    
	    setContentView(mWebView);
    	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	    try {
			// The return_to callback is URL-encoded as a single query value so its own slashes and
			// colons don't break the outer query; every Java platform supports UTF-8, so the catch
			// below is not expected to run.
			String paypalUrl = GFGlobal.getInstance(getApplicationContext()).getConfig().getBaseUrl() + "/account/me/connect?" +
					"provider=paypal&return_to=" + URLEncoder.encode(GFGlobal.getInstance(getApplicationContext()).getConfig().getGFAppUrl() + "/api/paypal/connect/callback", "UTF-8");
	    	// The user's access token is sent as the Gameflip query parameter of the page URL.
	    	paypalUrl = paypalUrl.concat("&Gameflip="+GFGlobal.getInstance(getApplicationContext()).getUser().getAccessToken());
	    	Log.d(TAG, "Loading PayPal connect page");
			mWebView.loadUrl(paypalUrl);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Requests the current profile. On success the user's cached profile is replaced from the
     * response's data object, RESULT_OK is returned and the screen closes. On a parse or network
     * error the dialog is dismissed and the screen stays open.
     */
    private void getProfile() {
    	    
	    String gameFlipUrl = GFGlobal.getInstance(getApplicationContext()).getConfig().getBaseUrl() + "/account/me/profile";
		
		mProgressDialog.show();
		
		GFJsonObjectRequest req = new GFJsonObjectRequest(PaypalLoginActivity.this, Method.GET, gameFlipUrl,
			new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					try {
						// toString(4) can itself throw JSONException, which is why an outer catch
						// wraps the inner parse.
						VolleyLog.d("Response:%n %s", response.toString(4));
						
						try {
							JSONObject data = response.getJSONObject("data");
							GFGlobal.getInstance(getApplicationContext()).getUser().updateProfile(new Profile(data));
							setResult(Activity.RESULT_OK, new Intent());
			 				finish();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					} finally {
						if (mProgressDialog != null && mProgressDialog.isShowing()) {
							mProgressDialog.dismiss();
						}
					}
				}
			}, new Response.ErrorListener() {
			
				@Override
				public void onErrorResponse(VolleyError error) {
					VolleyLog.e("Error: ", error.getLocalizedMessage());
					if (mProgressDialog != null && mProgressDialog.isShowing()) {
						mProgressDialog.dismiss();
    				}
				}
			});
		Log.d(TAG, "Adding request to queue: PATCH " + gameFlipUrl);  
		GFGlobal.getInstance(getApplicationContext()).getRequestQueue().add(req);
		hideKeyboard();
    }
}
