/*
 * Wraps Volley's RequestFuture behind a private constructor and the newFuture factory, passing
 * both callbacks and get straight through to it. Pass the same instance as both listener and error
 * listener when building the request. Call get with a timeout off the main thread, because Volley
 * delivers the callbacks there and a waiting main thread would only return when the timeout runs
 * out.
 */
package com.obderen.gameflip;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Blocks a caller until its Volley request answers: the request gets this as both listeners, and
 * get() returns the response or throws an ExecutionException whose cause is the VolleyError
 * (Volley's RequestFuture does the waiting).
 */
public class GFRequestFuture<T> implements Response.Listener<T>, Response.ErrorListener {
    private final RequestFuture<T> mFuture = RequestFuture.newFuture();

    public static <T> GFRequestFuture<T> newFuture() {
        return new GFRequestFuture<>();
    }

    private GFRequestFuture() {
    }

    public T get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        return mFuture.get(timeout, unit);
    }

    @Override
    public void onResponse(T response) {
        mFuture.onResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        mFuture.onErrorResponse(error);
    }
}
