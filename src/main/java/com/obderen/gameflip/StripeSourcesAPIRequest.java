/*
 * Sends a Stripe request whose form fields come from a caller's map. The parent class rewrites the
 * URL, sets the retry policy and adds the bearer and form-encoded headers. Volley calls getParams
 * to build the body.
 */
package com.obderen.gameflip;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;

import java.util.Map;

/**
 * Stripe request that sends form parameters.
 */
public class StripeSourcesAPIRequest extends StripeAPIRequest {
    static final String TAG = "StripeSourcesAPIRequest";

    Map<String, String> mParams;
    
    public StripeSourcesAPIRequest(Context context, int method, String url, Map<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(context, method, url, listener, errorListener);
        mParams = params;
        initRequest(method);
    }
    
    
    /**
     * Passing the request form parameters
     */
    @Override
    public Map<String, String> getParams() {
        // Logs the whole map, so every form field value reaches the debug log.
        Log.d(TAG, mParams.toString());
        return mParams;
    }

}
