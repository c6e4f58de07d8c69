/*
 * onCreate builds and configures the web view, then reads the extras: title, url and the reload
 * settings. Without extras the view stays blank. The reload runnable schedules itself again after
 * every reload, so once started it repeats on the main thread until onDestroy removes it. mWebView
 * is protected so that subclasses can change its settings after super.onCreate returns.
 */
package com.obderen.gameflip.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.libs.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the "url" extra in a web view under the "title" extra. Pages of the app's own hosts get the
 * user's Authorization header. A messaging page ("isMessaging") is reloaded every "interval"
 * seconds, before its chat token runs out. Subclasses watch the pages through newWebViewClient().
 */
public class WebviewActivity extends BaseActivity {

    protected WebView mWebView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Each run reloads and then schedules itself again, so an interval of 300 gives a reload every
     * 300000 ms.
     */
    private final Runnable mReload = new Runnable() {
        @Override
        public void run() {
            mWebView.reload();
            mHandler.postDelayed(this, mIntervalSeconds * 1000L);
        }
    };
    private int mIntervalSeconds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // JavaScript and DOM storage are switched on before any page is loaded.
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Called during this onCreate, before a subclass's own onCreate code after super runs, so
        // an override can't use fields that the subclass sets there.
        mWebView.setWebViewClient(newWebViewClient());
        setContentView(mWebView);

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        if (extras.getString("title") != null) {
            setTitle(extras.getString("title"));
        }
        String url = extras.getString("url");
        if (Utils.notEmpty(url)) {
            String token = GFGlobal.getInstance(getApplicationContext()).getUser().getAccessToken();
            // The Authorization header is added only for a URL that Utils.isGameflipUrl accepts
            // and only when there is a token. Guests and other hosts get a plain load, and the
            // headers go with this first request only.
            if (Utils.isGameflipUrl(url) && Utils.notEmpty(token)) {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", Utils.createAuthorizationString(token));
                headers.put("User-Agent", GFGlobal.getInstance(getApplicationContext()).getUserAgent());
                mWebView.loadUrl(url, headers);
            } else {
                mWebView.loadUrl(url);
            }
        }
        mIntervalSeconds = extras.getInt("interval", 0);
        // Both conditions are needed: a missing interval defaults to 0 and starts nothing, and an
        // interval without isMessaging is ignored.
        if (extras.getBoolean("isMessaging", false) && mIntervalSeconds > 0) {
            mHandler.postDelayed(mReload, mIntervalSeconds * 1000L);
        }
    }

    /** Keeps the links of the page in this web view. */
    protected WebViewClient newWebViewClient() {
        return new WebViewClient();
    }

    @Override
    protected void onDestroy() {
        // Stops the self-rescheduling reload so that it can't run after the activity is gone.
        mHandler.removeCallbacks(mReload);
        super.onDestroy();
    }
}
