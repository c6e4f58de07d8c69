/*
 * Shows a web payment page and closes with RESULT_OK or RESULT_CANCELED once a navigation reaches
 * the success or failure URL from the intent extras. onCreate reads both URLs after the parent
 * setup. The client from newWebViewClient checks each navigated URL against them and shows the
 * inherited progress dialog while pages load.
 */
package com.obderen.gameflip.activity.balance;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.WebviewActivity;
import com.obderen.gameflip.libs.Utils;

public class WebPaymentActivity extends WebviewActivity {

    private static final String TAG = "WebPaymentActivity";

    /**
     * Intent extra keys under which callers pass the URLs that mark the end of the payment.
     */
    public final static String SUCCESS_URL = "SUCCESS_URL";
    public final static String FAILURE_URL = "FAILURE_URL";

    protected String mSuccessUrl = "";
    protected String mFailureUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mSuccessUrl = bundle.getString(SUCCESS_URL);
            mFailureUrl = bundle.getString(FAILURE_URL);
        }

        // The hint toast appears only for this fixed success address, which also gets looser
        // matching in shouldOverrideUrlLoading.
        if (Utils.equals(mSuccessUrl, "https://shop.example/3ds_success")) {
            Toast.makeText(getApplicationContext(), R.string.threed_secure_hint, Toast.LENGTH_LONG).show();
        }
    }


    @Override
    protected WebViewClient newWebViewClient() {
        return new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The isFinishing check keeps the dialog from being shown on an activity that is
                // already closing.
                if (mProgressDialog != null && !mProgressDialog.isShowing() && !isFinishing()) {
                    mProgressDialog.show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i(TAG, "Page Loaded: " + url);
                if (url.startsWith(mSuccessUrl) || (mSuccessUrl.equals("https://shop.example/3ds_success") && url.contains("shop.example/3ds_success"))) {
                    setResult(RESULT_OK);
                    finish();
                } else if (url.startsWith(mFailureUrl) || (mFailureUrl.equals("https://shop.example/3ds_failure") && url.contains("shop.example/3ds_failure"))) {
                    setResult(RESULT_CANCELED);
                    finish();
                } else {
                    // Any other URL is loaded in the same view, and returning true tells WebView
                    // the navigation was handled here.
                    view.loadUrl(url);
                }
                return true;
            }
        };
    }
}
