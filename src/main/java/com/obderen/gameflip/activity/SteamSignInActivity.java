/*
 * onCreate derives the return URL from the configured app URL, builds an OpenID checkid_setup
 * request and loads it in a web view made in code whose client sends every navigation through
 * handleUrl. handleUrl lets Steam's pages load until one starts with the return URL. It then
 * copies that URL's query parameters into a JSON body, posts it, and the reply ends the screen
 * through finishWith. mReturnUrl is shared by onCreate and handleUrl, so it is set before the
 * first load.
 */
package com.obderen.gameflip.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.databinding.ActivitySteamSignInBinding;
import com.obderen.gameflip.models.Profile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Links the user's Steam account: Steam's OpenID sign-in page runs in a web view, and the answer it
 * sends back to the return URL is handed to the server, which links the Steam ID to the profile.
 * The caller gets RESULT_OK with "status" (SUCCESS or FAILURE) and, on failure, the server's error
 * "code".
 */
public class SteamSignInActivity extends BaseActivity {
    private static final String STEAM_OPENID_URL = "https://steamcommunity.com/openid/login";
    /**
     * Used for both identity and claimed_id, so Steam lets the user choose which account signs in.
     */
    private static final String OPENID_IDENTIFIER_SELECT = "http://specs.openid.net/auth/2.0/identifier_select";

    private String mReturnUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySteamSignInBinding binding = ActivitySteamSignInBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.steam_sign_in);

        String appUrl = GFGlobal.getInstance(getApplicationContext()).getConfig().getGFAppUrl();
        // handleUrl compares by prefix, so the return URL still matches once the OpenID parameters
        // are appended to it.
        mReturnUrl = appUrl + "/steam/openid";
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true keeps the web view from loading the page; false lets it load as
                // usual.
                return handleUrl(request.getUrl());
            }
        });
        binding.getRoot().addView(webView);
        webView.loadUrl(Uri.parse(STEAM_OPENID_URL).buildUpon()
                .appendQueryParameter("openid.ns", "http://specs.openid.net/auth/2.0")
                .appendQueryParameter("openid.mode", "checkid_setup")
                .appendQueryParameter("openid.return_to", mReturnUrl)
                .appendQueryParameter("openid.realm", appUrl)
                .appendQueryParameter("openid.identity", OPENID_IDENTIFIER_SELECT)
                .appendQueryParameter("openid.claimed_id", OPENID_IDENTIFIER_SELECT)
                .build().toString());
    }

    /** Catches Steam's answer at the return URL; every other page loads in the web view. */
    private boolean handleUrl(Uri url) {
        // For example, app URL "X" gives the return URL "X/steam/openid". A redirect to
        // "X/steam/openid?openid.mode=id_res&..." is caught here, and Steam's own pages pass
        // through.
        if (!url.toString().startsWith(mReturnUrl)) {
            return false;
        }
        JSONObject openId = new JSONObject();
        try {
            // Each parameter is sent unchanged under its own name; if a name repeats,
            // getQueryParameter gives only its first value.
            for (String name : url.getQueryParameterNames()) {
                openId.put(name, url.getQueryParameter(name));
            }
        } catch (JSONException e) {
            // The return page is still blocked, but nothing is posted and the activity stays open.
            return true;
        }
        mProgressDialog.show();
        GFApi.getInstance(this).postAsyncRequest("/account/me/steam", openId, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                mProgressDialog.dismiss();
                // The profile returned with the linked Steam account replaces the stored one
                // before the caller resumes.
                GFGlobal.getInstance(getApplicationContext()).getUser().updateProfile(new Profile(response.getDataObject()));
                finishWith("SUCCESS", "");
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                mProgressDialog.dismiss();
                // Both outcomes end with RESULT_OK, so the caller must read "status"; on success
                // "code" is empty.
                finishWith("FAILURE", error.getErrorCode());
            }
        });
        return true;
    }

    private void finishWith(String status, String code) {
        Intent result = new Intent();
        result.putExtra("status", status);
        result.putExtra("code", code);
        setResult(RESULT_OK, result);
        finish();
    }
}
