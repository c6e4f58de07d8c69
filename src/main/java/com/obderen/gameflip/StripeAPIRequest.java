package com.obderen.gameflip;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.obderen.gameflip.libs.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Custom {@link StringRequest} that adds the Stripe authorization headers.
 */
public class StripeAPIRequest extends StringRequest {
    private static final String TAG = "StripeAPIRequest";
    private Context mContext;
    private int mForceMaxAge = 0;
    private Priority mPriority = Priority.NORMAL;
    private HashMap<String, String> mHeaders = new HashMap<>();
    /** Preference beside ENV_LIVE: base URL of a server taking the place of the Stripe API host. */
    public static final String STRIPE_URL = "ENV_STRIPE_URL";
    private static final String STRIPE_API = "https://api.stripe.com";

    public StripeAPIRequest(Context context, int method, String url, Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        // initRequest runs here while subclass fields are still unset, so any override must not
        // depend on them.
        super(method, stripeUrl(context, url), listener, errorListener);
        this.mContext = context;
        initRequest(method);
    }

    /** The URL on the host the STRIPE_URL preference names (a stand-in of a test or run), if set. */
    private static String stripeUrl(Context context, String url) {
        String host = context.getSharedPreferences("com.obderen.gameflip.preferences", Context.MODE_PRIVATE)
                .getString(STRIPE_URL, "");
        return Utils.notEmpty(host) && url.startsWith(STRIPE_API) ? host + url.substring(STRIPE_API.length()) : url;
    }

    /**
     * Small place for code shared across all constructors.
     * @param method main request method
     */
    protected void initRequest(final int method) {
        // Set Stripe request retry policy:
        // GET methods have a timeout of 5 seconds and an unlimited amount of retries.
        // HEAD methods keep the default policy.
        // Other methods have a timeout of 10 seconds and 0 retries.
        if (getMethod() == Request.Method.GET) {
            // Integer.MAX_VALUE retries with a 5000 ms timeout means a GET is retried until it
            // succeeds or is cancelled, with the timeout growing by the backoff multiplier.
            setRetryPolicy(new DefaultRetryPolicy(
                    5000,
                    Integer.MAX_VALUE,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        } else if (getMethod() != Request.Method.HEAD) {
            // Any method other than GET and HEAD gets a single attempt so that a write such as a
            // POST is never sent twice by Volley.
            Log.d(TAG, "Setting POST request timeout retries to 0");
            // 1 try, 0 retries, multiple 1.0 should result in a max 10 second timeout.
            setRetryPolicy(new DefaultRetryPolicy(
                    10000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Responses to these requests are never written to or read from the Volley cache.
            setShouldCache(false); // Disable Volley caching for these requests.
        }
    }

     /**
     * Passing some request headers
     */
    @Override
    public Map<String, String> getHeaders()throws AuthFailureError {
        // The header map is rebuilt on each call, so a changed Stripe key in the config is picked
        // up by the next send.
        mHeaders.put("Authorization","Bearer " + GFGlobal.getInstance(mContext).getConfig().getStripeKey());
        mHeaders.put("Content-Type", "application/x-www-form-urlencoded");
        // Only the header names are logged, which keeps the bearer key out of the log.
        Log.d(TAG, mHeaders.keySet().toString());
        return mHeaders;
    }

}
