/*
 * Sends JSON requests to the app's HTTP API through Volley and turns each reply envelope (status,
 * data, next_page, error) into an ApiResponseSuccess or an ApiResponseError. The public
 * get/post/put/patch/delete methods serialise their params to a JSON string and pass them to
 * makeAsyncRequest or makeSyncRequest. Those two resolve relative URLs against the configured base
 * URL, attach auth, User-Agent and install-id headers, and add the request to the shared GFGlobal
 * queue. Failures also go to the main thread and out through one PublishSubject, which owners
 * subscribe to with register and release with unregister or clear. APIRequestProcessor runs queued
 * calls one at a time, in the order they were added.
 */
package com.obderen.gameflip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.obderen.gameflip.libs.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single shared instance comes from getInstance. Each public request method only picks the HTTP
 * method and turns params into a string before handing off to the private builders.
 */
public class GFApi {
    public static final String TAG = "GFApi";

    /**
     * Created on the first getInstance call and reused by every later call.
     */
    @SuppressLint("StaticFieldLeak")
    private static GFApi mGFApi;
    /**
     * Static, so the inner response classes can reach it. Each constructor call sets it to the
     * application context, and it is used for string resources and GFGlobal lookups.
     */
    @NonNull
    private static Context mContext;
    /**
     * Created lazily by getSubject, so it stays null until something registers or publishes.
     */
    @Nullable
    private PublishSubject<ApiResponseError> mPublishSubject;
    /**
     * Keys are the owner objects passed to register, looked up by their equals/hashCode. Each
     * owner maps to one CompositeDisposable that holds all of its subscriptions, so unregister can
     * dispose them together.
     */
    private Map<Object, CompositeDisposable> compositeDisposableMap = new HashMap<>();

    /**
     * SUCCESS comes only from ApiResponseSuccess. An ApiResponseError reports ERROR when it
     * carries an exception and FAILURE when it holds only a server code or message.
     */
    public enum Status {
        SUCCESS,
        FAILURE,
        ERROR
    }

    // Callback interface for async API calls
    public interface RequestListener {
        /**
         * The JSON request paths check that the listener is not null before calling it.
         */
        void onSuccess(ApiResponseSuccess data);

        void onError(ApiResponseError error);
    }

    // Abstract response class
    public abstract class ApiResponse {
        public abstract Status getStatus();
    }

    // API Call was successful
    public class ApiResponseSuccess extends ApiResponse {
        /**
         * Holds the raw payload: a JSONObject or JSONArray from the "data" field, a String upload
         * reply, or a Bitmap from an image request. The typed getters below return null when the
         * type does not match.
         */
        private Object mData = null;
        private String mNext = null;
        /**
         * Filled only by the three-argument constructor. Every value is stored as text.
         */
        private HashMap<String, String> mHeaders = new HashMap<>();

        private ApiResponseSuccess(@Nullable Object data, @Nullable String next) {
            // An empty header object leaves mHeaders empty.
            this(data, next, new JSONObject());
        }

        private ApiResponseSuccess(@Nullable Object data, @Nullable String next, JSONObject headers) {
            mData = data;
            mNext = next;

            // A null headers object also leaves the map empty.
            if (headers != null) {
                Iterator<String> iterator = headers.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // optString turns non-string values into text, so a header value of 5 is
                    // stored as "5".
                    mHeaders.put(key, headers.optString(key, ""));
                }
            }
        }

        @Override
        public Status getStatus() {
            return Status.SUCCESS;
        }

        @Nullable
        public JSONObject getDataObject() {
            if (mData instanceof JSONObject)
                return (JSONObject) mData;
            return null;
        }

        @Nullable
        public JSONArray getDataArray() {
            if (mData instanceof JSONArray)
                return (JSONArray) mData;
            return null;
        }

        @NonNull
        public JSONArray getDataSubarray(String key) {
            JSONArray array = new JSONArray();
            if (mData instanceof JSONArray)
                return (JSONArray) mData;
            if (mData instanceof JSONObject) {
                JSONArray subarray = ((JSONObject) mData).optJSONArray(key);
                if (subarray != null)
                    return subarray;
            }
            return array;
        }

        @NonNull
        public JSONArray getListingsArray() {
            return getDataSubarray("listings");
        }

        @Nullable
        public String getDataString() {
            if (mData instanceof String)
                return (String) mData;
            return null;
        }

        @Nullable
        public Object getData() {
            return mData;
        }

        @NonNull
        public String getNextURL() {
            return (mNext != null) ? mNext : "";
        }

        @NonNull
        public HashMap<String, String> getHeaders() {
            return mHeaders;
        }
    }

    // API response error
    // For failures, defined with a code and message
    // For errors, the error (exception) object
    public class ApiResponseError extends ApiResponse {
        /**
         * -1 means no HTTP status is known, as when the exception constructors are used without a
         * status.
         */
        private int mHttpStatus = -1;
        /**
         * The constructors that take no code set this to "". The code-taking ones store whatever
         * they are given.
         */
        private String mCode;
        private String mMessage = null;
        private Exception mException = null;
        private JSONObject mData = new JSONObject();

        private ApiResponseError(Exception e) {
            // An exception-only error has status -1 and copies the exception's message.
            this(e, -1);
        }

        private ApiResponseError(Exception e, int statusCode) {
            this(e, statusCode, new JSONObject());
        }

        private ApiResponseError(Exception e, int httpStatus, JSONObject data) {
            this.mCode = "";
            // The exception's message is copied now. getErrorMessage still falls back to the
            // exception when this copy is empty.
            mMessage = e.getMessage();
            mHttpStatus = httpStatus;
            mException = e;
            mData = data;
        }

        private ApiResponseError(int httpStatus, String message) {
            // No exception is stored, so getStatus reports FAILURE.
            this.mCode = "";
            mHttpStatus = httpStatus;
            mMessage = message;
        }

        private ApiResponseError(int httpStatus, String code, String message) {
            mHttpStatus = httpStatus;
            mMessage = message;
            mCode = code;
        }

        private ApiResponseError(int httpStatus, String code, String message, JSONObject data) {
            // data may be null here (from optJSONObject); getData then hands back a fresh empty
            // object instead.
            mHttpStatus = httpStatus;
            mMessage = message;
            mData = data;
            mCode = code;
        }

        @Override
        public Status getStatus() {
            if (mException != null)
                return Status.ERROR;
            return Status.FAILURE;
        }

        public int getErrorHttpStatus() {
            return mHttpStatus;
        }

        public String getErrorCode() {
            return mCode;
        }

        public String getErrorMessage() {
            // Fallback order: the stored message if non-empty, then the exception's message if not
            // null, then the generic error string resource.
            if (mMessage != null && !mMessage.isEmpty())
                return mMessage;
            if (mException != null && mException.getMessage() != null)
                return mException.getMessage();
            return mContext.getString(R.string.error_occurred);
        }

        public JSONObject getData() {
            // Callers never get null. A missing data object is replaced by a new empty one on each
            // call.
            if (mData != null)
                return mData;
            return new JSONObject();
        }

        public Exception getException() {
            // When no exception was stored, one is made from the message. With no message either
            // it uses the status, so status 404 gives "Error: 404".
            if (mException != null)
                return mException;
            if (mMessage != null)
                return new Exception(mMessage);
            return new Exception("Error: " + mHttpStatus);
        }

        @NonNull
        @Override
        public String toString() {
            // Message and status are joined without a space, for example "Not found(404)".
            return getErrorMessage() + "(" + getErrorHttpStatus() + ")";
        }
    }

    /**
     * A queued call for APIRequestProcessor. params is either a JSONObject or a JSONArray, chosen
     * by which constructor was used, and toString is only used in log lines.
     */
    private class APIRequest {
        public RequestListener listener;
        public String url;
        public String method;
        public Object params;

        private APIRequest(String method, String url, JSONObject params,
                           RequestListener listener) {
            this.url = url;
            this.method = method;
            this.params = params;
            this.listener = listener;
        }

        private APIRequest(String method, String url, JSONArray params,
                           RequestListener listener) {
            this.url = url;
            this.method = method;
            this.params = params;
            this.listener = listener;
        }

        @NonNull
        @Override
        public String toString() {
            return method + " " + url;
        }
    }

    // API call processor.
    // For those cases where order of API calls matters, use
    // this to process one job at a time
    public class APIRequestProcessor {
        /**
         * First in, first out: process always takes index 0, the oldest entry.
         */
        private ArrayList<APIRequest> mQueue = new ArrayList<>();
        /**
         * True while one request is in flight. process starts the next request only when this is
         * false.
         */
        private boolean mPending = false;
        /**
         * Separate from the outer static context. Used only to get the GFApi instance.
         */
        private Context mContext;

        public APIRequestProcessor(Context context) {
            mContext = context;
        }

        public void add(String method, String url, JSONObject params,
                        RequestListener listener) {
            APIRequest req = new APIRequest(method, url, params, listener);
            Log.d(TAG, "Add API request to queue: " + req.toString() + " - " + mQueue.size() + " currently in queue");
            mQueue.add(req);
            process();
        }

        public void add(String method, String url, JSONArray params,
                        RequestListener listener) {
            APIRequest req = new APIRequest(method, url, params, listener);
            Log.d(TAG, "Add API request to queue: " + req.toString() + " - " + mQueue.size() + " currently in queue");
            mQueue.add(req);
            process();
        }

        public boolean isEmpty() {
            return mQueue.isEmpty();
        }

        private void process() {
            // Synchronising on the processor stops two threads from both seeing mPending false and
            // starting two requests. Example: add A then B quickly; A starts, B waits, and B
            // starts from A's callback.
            final GFApi api = GFApi.getInstance(mContext);
            synchronized (this) {
                if (!mQueue.isEmpty()) {
                    if (!mPending) {
                        mPending = true;
                        final APIRequest req = mQueue.remove(0);
                        // Wraps the caller's listener so that a finished call clears mPending and
                        // then pulls the next one from the queue.
                        RequestListener callback = new RequestListener() {
                            @Override
                            public void onSuccess(ApiResponseSuccess data) {
                                // Cleared before the caller's listener runs, so a listener that
                                // adds more work sees the processor as idle.
                                mPending = false;
                                try {
                                    if (req.listener != null)
                                        req.listener.onSuccess(data);
                                    Log.d(TAG, "Completed API request successfully: " + req);
                                } finally {
                                    // In a finally block so the queue keeps draining even if the
                                    // caller's listener throws.
                                    process();
                                }
                            }

                            @Override
                            public void onError(ApiResponseError error) {
                                mPending = false;
                                try {
                                    if (req.listener != null)
                                        req.listener.onError(error);
                                    Log.d(TAG, "Completed API request with error: " + req);
                                } finally {
                                    process();
                                }
                            }
                        };
                        Log.d(TAG, "Processing API request queue: " + mQueue.size() + " left in queue");

                        // Method names match only exactly as written, so a lowercase "get" falls
                        // to the default branch and is only logged.
                        switch (req.method) {
                            case "GET":
                                api.getAsyncRequest(req.url, callback);
                                break;
                            case "POST":
                                // PATCH casts params blindly: a PATCH queued with a JSONObject
                                // throws ClassCastException below, inside the synchronized block.
                                if (req.params instanceof JSONArray)
                                    api.postAsyncRequest(req.url, (JSONArray) req.params, callback);
                                else
                                    api.postAsyncRequest(req.url, (JSONObject) req.params, callback);
                                break;
                            case "PUT":
                                // A PUT with null params uses the no-body overload. Otherwise
                                // params is cast to JSONObject.
                                if (req.params == null)
                                    api.putAsyncRequest(req.url, callback);
                                else
                                    api.putAsyncRequest(req.url, (JSONObject) req.params, callback);
                                break;
                            case "PATCH":
                                api.patchAsyncRequest(req.url, (JSONArray) req.params, callback);
                                break;
                            case "DELETE":
                                // DELETE sends no body; any queued params are ignored.
                                api.deleteAsyncRequest(req.url, callback);
                                break;
                            default:
                                Log.e(TAG, "UNKNOWN method: " + req.method);
                        }
                    }
                }
            }
        }
    }

    /**
     * Bridges Volley's success and error callbacks for one JSON request to a RequestListener and
     * unpacks the server's status envelope.
     */
    private class ApiResponseListener implements Response.Listener<JSONObject>, Response.ErrorListener {
        private RequestListener mReqListener;

        ApiResponseListener(RequestListener listener) {
            mReqListener = listener;
        }

        @Override
        public void onResponse(JSONObject response) {
            try {
                // getString throws when "status" is missing, which lands in the JSONException
                // branch below. Any value other than "SUCCESS" takes the failure branch.
                String status = response.getString("status");
                if (status != null && status.equals("SUCCESS")) {
                    // Have data?
                    Object data = null;
                    // Checking isNull makes a JSON null arrive as Java null rather than as
                    // JSONObject.NULL.
                    if (response.has("data") && !response.isNull("data")) {
                        data = response.opt("data");
                    }

                    JSONObject headers = new JSONObject();
                    if (response.has("headers") && !response.isNull("headers")) {
                        headers = response.optJSONObject("headers");
                    }

                    // optString gives "" when next_page is missing, which getNextURL treats as no
                    // next page.
                    String nextUrl = response.optString("next_page");
                    ApiResponseSuccess resp = new ApiResponseSuccess(data, nextUrl);
                    if (mReqListener != null)
                        mReqListener.onSuccess(resp);
                } else {
                    ApiResponseError error;
                    JSONObject errorObj = null;
                    if (response.has("error"))
                        errorObj = response.getJSONObject("error");
                    if (errorObj != null) {
                        String errorCode = "";
                        // Only a string code is kept. A numeric code such as 42 leaves errorCode
                        // as "".
                        Object codeObj = errorObj.opt("code");
                        if (codeObj instanceof String)
                            errorCode = errorObj.optString("code");
                        // Both http_status and message are required here; if either is missing,
                        // the JSONException branch takes over.
                        error = new ApiResponseError(errorObj.getInt("http_status"), errorCode,
                                errorObj.getString("message"), errorObj.optJSONObject("data"));
                    } else {
                        error = new ApiResponseError(-1, mContext.getString(R.string.error_occurred));
                    }
                    if (mReqListener != null)
                        mReqListener.onError(error);
                    // Server failures reach the request's own listener first and are then
                    // published to all registered consumers.
                    publish(error);
                }
            } catch (JSONException e) {
                Log.i(TAG, "Failed to parse response", e);
                // A body that cannot be unpacked becomes an ERROR with status -1.
                ApiResponseError error = new ApiResponseError(e);
                if (mReqListener != null)
                    mReqListener.onError(error);
                publish(error);
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Covers transport failures and non-2xx HTTP replies; createError decides how much
            // detail the body gives.
            ApiResponseError apiError = createError(error);
            Log.e(TAG, "API error: " + apiError);

            if (mReqListener != null)
                mReqListener.onError(apiError);
            publish(apiError);
        }
    }

    private GFApi(@NonNull Context appContext) {
        // Keeps the application context, not the caller's, so the static field does not hold onto
        // an activity.
        mContext = appContext.getApplicationContext();
    }

    @NonNull
    public static GFApi getInstance(@NonNull Context appContext) {
        // The context argument matters only on the first call; later calls return the existing
        // instance unchanged.
        if (mGFApi == null) {
            mGFApi = new GFApi(appContext);
        }
        return mGFApi;
    }

    @NonNull
    private String getApiURL(@NonNull String urlStr) {
        String baseUrl = GFGlobal.getInstance(mContext).getConfig().getBaseUrl();
        // indexOf(...) != 0 tests for a prefix only, so a URL that merely contains "http" later on
        // is still made absolute.
        if (urlStr.indexOf("http") != 0) {
            Log.d(TAG, "Convert to absolute URL: " + urlStr);
            urlStr = baseUrl + urlStr;
        }
        return urlStr;
    }

    private String toStringMethod(int method) {
        // Used only for log messages; methods not listed show as "UNKNOWN".
        String methodStr = "UNKNOWN";
        switch (method) {
            case Request.Method.GET:
                methodStr = "GET";
                break;
            case Request.Method.POST:
                methodStr = "POST";
                break;
            case Request.Method.PUT:
                methodStr = "PUT";
                break;
            case Request.Method.DELETE:
                methodStr = "DELETE";
                break;
            case Request.Method.PATCH:
                methodStr = "PATCH";
                break;
        }
        return methodStr;
    }

    private String getCallerTag() {
        return TAG;
    }

    /**
     * Turns a Volley failure into an ApiResponseError. With an HTTP reply, the body is decoded
     * with the header charset (utf-8 by default) and read as the same error envelope. Without a
     * reply, the VolleyError is wrapped with status -1.
     */
    private ApiResponseError createError(VolleyError error) {
        ApiResponseError responseError;

        if (error.networkResponse != null) {
            int httpStatus = error.networkResponse.statusCode;
            byte[] bodyBytes = error.networkResponse.data;
            try {
                String charset = HttpHeaderParser.parseCharset(error.networkResponse.headers, "utf-8");
                String httpErrBody = new String(bodyBytes, charset);

                JSONObject response = new JSONObject(httpErrBody);
                JSONObject errorObj = response.optJSONObject("error");
                JSONObject dataObj = response.optJSONObject("data");
                if (errorObj != null) {
                    String errorMsg = errorObj.optString("message");
                    Object codeObj = errorObj.opt("code");
                    // The status comes from the body's http_status, not the HTTP reply code.
                    // optInt gives 0 when it is missing.
                    int statusCode = errorObj.optInt("http_status");
                    String code = "";
                    if (codeObj instanceof String)
                        code = (String) codeObj;
                    // Constructor choice: a data object wins, then a non-empty code, else message
                    // only with code "". All three results have no exception, so they report
                    // FAILURE.
                    if (dataObj != null)
                        responseError = new ApiResponseError(statusCode, code, errorMsg, dataObj);
                    else if (Utils.notEmpty(code))
                        responseError = new ApiResponseError(statusCode, code, errorMsg);
                    else
                        responseError = new ApiResponseError(statusCode, errorMsg);
                } else {
                    // A JSON body without an error object keeps the VolleyError, so the result
                    // reports ERROR with the real HTTP status.
                    if (dataObj != null)
                        responseError = new ApiResponseError(error, httpStatus, dataObj);
                    else
                        responseError = new ApiResponseError(error, httpStatus);
                }
            } catch (UnsupportedEncodingException uee) {
                responseError = new ApiResponseError(uee, httpStatus);
            } catch (JSONException je) {
                // 429: Too Many Requests
                if (httpStatus == 429) {
                    JSONObject dataObj = new JSONObject();
                    responseError = new ApiResponseError(httpStatus, "", "Too many requests sent. Please wait before trying again.", dataObj);
                } else {
                    responseError = new ApiResponseError(je, httpStatus);
                }
            }
        } else {
            // No network reply, for example no connection or a timeout, so the status stays -1.
            responseError = new ApiResponseError(error);
        }
        return responseError;
    }

    private void makeAsyncRequest(final int method, @NonNull final String urlStr,
                                  @Nullable final String jsonParams, final Map<String, String> reqHeaders,
                                  @Nullable final RequestListener listener) {
        // The URL is resolved first so that the logs and the request both use the absolute form.
        final String url = getApiURL(urlStr);
        Log.d(getCallerTag(), "API Async call to: " + toStringMethod(method) + " " + url);
        if (jsonParams != null)
            Log.d(TAG, "With params: " + jsonParams);
        if (reqHeaders != null)
            Log.d(TAG, "With headers:" + reqHeaders.toString());

        // One listener object serves as both the success and the error callback for this request.
        ApiResponseListener respListener = new ApiResponseListener(listener);
        GFJsonObjectRequest request = new GFJsonObjectRequest(method,
                url, jsonParams, respListener, respListener);

        // Caller headers are added first; the Authorization, User-Agent and install-id headers are
        // put after them.
        if (reqHeaders != null && !reqHeaders.isEmpty()) {
            for (Map.Entry<String, String> entry : reqHeaders.entrySet()) {
                request.putHeader(entry.getKey(), entry.getValue());
            }
        }

        String accessToken = null;
        // A token is looked up only when a user is present. No token means no Authorization header
        // is sent.
        if (GFGlobal.getInstance(mContext).getUser() != null)
            accessToken = GFGlobal.getInstance(mContext).getUser().getAccessToken();

        if (accessToken != null) {
            request.putHeader("Authorization", "Gameflip " + accessToken);
            Log.d(TAG, "GF Access Token set");
        }
        request.putHeader("User-Agent", GFGlobal.getInstance(mContext).getUserAgent());
        String uuid = GFGlobal.getInstance(mContext).getConfig().getUUID();
        // The install-id header is left out when the configured UUID is null or empty.
        if (uuid != null && !uuid.isEmpty())
            request.putHeader("X-Gameflip-Install-Id", uuid);

        Log.d(TAG, "Adding async request to queue: " + urlStr);
        // Returns at once; the outcome arrives later through respListener.
        GFGlobal.getInstance(mContext).getRequestQueue().add(request);
    }

    // Synchronous call, put the calling thread to sleep until a response is given
    @NonNull
    private ApiResponse makeSyncRequest(int method, @NonNull String urlStr,
                                        @Nullable String jsonParams, Map<String, String> reqHeaders) {
        // Builds the same request and headers as the async path, then blocks for at most 10
        // seconds. Every outcome is returned as an ApiResponse instead of being thrown.
        ApiResponse apiResponse;
        String url = getApiURL(urlStr);
        Log.d(getCallerTag(), "API Sync call to: " + toStringMethod(method) + " " + url);
        if (jsonParams != null)
            Log.d(TAG, "With params: " + jsonParams);
        if (reqHeaders != null)
            Log.d(TAG, "With headers:" + reqHeaders.toString());

        GFRequestFuture<JSONObject> future = GFRequestFuture.newFuture();
        GFJsonObjectRequest request = new GFJsonObjectRequest(method,
                url, jsonParams, future, future);
        if (reqHeaders != null && !reqHeaders.isEmpty()) {
            for (Map.Entry<String, String> entry : reqHeaders.entrySet()) {
                request.putHeader(entry.getKey(), entry.getValue());
            }
        }

        String accessToken = null;
        if (GFGlobal.getInstance(mContext).getUser() != null)
            accessToken = GFGlobal.getInstance(mContext).getUser().getAccessToken();

        if (accessToken != null) {
            request.putHeader("Authorization", "Gameflip " + accessToken);
            Log.d(TAG, "GF Access Token set");
        }

        request.putHeader("User-Agent", GFGlobal.getInstance(mContext).getUserAgent());
        String uuid = GFGlobal.getInstance(mContext).getConfig().getUUID();
        if (uuid != null && !uuid.isEmpty())
            request.putHeader("X-Gameflip-Install-Id", uuid);

        // HIGH priority lets Volley's queue dispatch this ahead of normal-priority requests
        // waiting behind it.
        request.setPriority(Request.Priority.HIGH);
        Log.d(TAG, "Adding sync request to queue: " + urlStr);
        GFGlobal.getInstance(mContext).getRequestQueue().add(request);

        try {
            // A timeout or interrupt here is caught by the final generic catch below.
            JSONObject response = future.get(10L, TimeUnit.SECONDS);
            try {
                String status = response.getString("status");
                if (status != null && status.equals("SUCCESS")) {
                    // Have data?
                    Object data = null;
                    if (response.has("data") && !response.isNull("data")) {
                        data = response.opt("data");
                    }
                    String nextUrl = null;
                    // A missing next_page leaves nextUrl null, which getNextURL reports as "".
                    if (response.has("next_page"))
                        nextUrl = response.getString("next_page");
                    apiResponse = new ApiResponseSuccess(data, nextUrl);
                } else {
                    JSONObject errorObj = (response.has("error")) ?
                            response.getJSONObject("error") : null;
                    if (errorObj != null) {
                        // The status is read from "code" as a number first, falling back to
                        // "http_status". For example, {"code":"NOT_FOUND","http_status":404} gives
                        // 404. No error code string is kept on this path.
                        int httpStatus = errorObj.optInt("code", 0);
                        if (httpStatus == 0)
                            httpStatus = errorObj.optInt("http_status", 0);
                        apiResponse = new ApiResponseError(httpStatus,
                                errorObj.getString("message"));
                    } else {
                        apiResponse = new ApiResponseError(-1,
                                mContext.getString(R.string.error_occurred));
                    }
                    // Server failures are published. Parse failures in the catch below are only
                    // returned.
                    publish((ApiResponseError) apiResponse);
                }
            } catch (JSONException e) {
                Log.i(TAG, "Failed to parse response", e);
                apiResponse = new ApiResponseError(e);
            }
        } catch (ExecutionException e) {
            // A VolleyError cause goes through createError, so sync and async callers see the same
            // error shape.
            Throwable exc = e.getCause();
            if (exc instanceof VolleyError) {
                ApiResponseError apiError = createError((VolleyError) exc);
                apiResponse = apiError;
                Log.e(TAG, apiError.getErrorMessage(), exc);
            } else {
                apiResponse = new ApiResponseError(e, -1);
                Log.e(TAG, "Failed execution", e);
            }
            publish((ApiResponseError) apiResponse);
        } catch (Exception e) {
            Log.e(TAG, "Unknown exception: " + e.getMessage(), e);
            apiResponse = new ApiResponseError(e);
        }

        return apiResponse;
    }

    /**
     * Sends raw bytes and treats the reply body as a plain string success. Errors still go through
     * ApiResponseListener, so they are converted by createError and published.
     */
    private void makeAsyncUploadRequest(final int method, @NonNull final String url,
                                        final byte[] bytes, final Map<String, String> headers,
                                        final RequestListener reqListener) {
        String realURL = getApiURL(url);
        Log.d(getCallerTag(), "Upload Async call to: " + toStringMethod(method) + " " + realURL);

        if (headers != null)
            Log.d(TAG, "With headers:" + headers.toString());

        ApiResponseListener respListener = new ApiResponseListener(reqListener);
        StringRequest request = new StringRequest(method, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "Upload success: " + response);
                        ApiResponseSuccess success = new ApiResponseSuccess(response, null);
                        reqListener.onSuccess(success);
                    }
                }, respListener) {
            @Override
            public RetryPolicy getRetryPolicy() {
                // A single attempt: 12.5 seconds timeout, no retries, backoff multiplier 1.0.
                // Response caching is also turned off for this request.
                setShouldCache(false);
                return new DefaultRetryPolicy(12500, 0, 1.0F);
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                return bytes;
            }

            @Override
            public String getBodyContentType() {
                // The caller's Content-Type is used, read as "Content-Type" or "content-type".
                // Without one the body is labelled application/json.
                String bodyType = null;
                if (headers != null && !headers.isEmpty()) {
                    bodyType = headers.get("Content-Type");
                    if (bodyType == null)
                        bodyType = headers.get("content-type");
                }
                if (bodyType == null || bodyType.isEmpty())
                    bodyType = "application/json";
                return bodyType;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Caller headers replace Volley's defaults entirely. No Authorization, User-Agent
                // or install-id header is added on this path.
                if (headers != null && !headers.isEmpty())
                    return headers;
                return super.getHeaders();
            }
        };
        Log.d(TAG, "Adding file async request to queue: " + url);
        GFGlobal.getInstance(mContext).getRequestQueue().add(request);
    }

    @NonNull
    private PublishSubject<ApiResponseError> getSubject() {
        // Created on first use by either register or publish, so subscribers and publishers share
        // one subject.
        if (mPublishSubject == null) {
            mPublishSubject = PublishSubject.create();
            mPublishSubject.subscribeOn(AndroidSchedulers.mainThread());
        }
        return mPublishSubject;
    }

    private CompositeDisposable getCompositeSubscription(@NonNull Object object) {
        // Gives each owner its own CompositeDisposable, created the first time that owner
        // registers.
        CompositeDisposable subscription = compositeDisposableMap.get(object);
        if (subscription == null) {
            subscription = new CompositeDisposable();
            compositeDisposableMap.put(object, subscription);
        }
        return subscription;
    }

    private void publish(@NonNull final ApiResponseError errorResponse) {
        // Posting to the main looper means consumers receive onNext on the main thread, even when
        // the failure came from a sync call on a worker thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                getSubject().onNext(errorResponse);
            }
        });
    }

    @NonNull
    public APIRequestProcessor createProcessor() {
        return new APIRequestProcessor(mContext);
    }

    @SuppressWarnings("ConstantConditions")
    public void getAsyncRequest(@Nullable String url, @Nullable JSONObject jsonParams,
                                @NonNull Map<String, String> headers, @Nullable RequestListener listener) {
        // A null params object sends no body; otherwise the object's JSON text becomes the body.
        String jsonStr = (jsonParams != null) ? jsonParams.toString() : null;
        makeAsyncRequest(Request.Method.GET, url, jsonStr, headers, listener);
    }

    public void getAsyncRequest(String url, @NonNull Map<String, String> headers,
                                @Nullable RequestListener listener) {
        makeAsyncRequest(Request.Method.GET, url, null, headers, listener);
    }

    public void getAsyncRequest(String url, @Nullable RequestListener listener) {
        makeAsyncRequest(Request.Method.GET, url, null, null, listener);
    }

    @NonNull
    public ApiResponse getSyncRequest(String url) {
        return makeSyncRequest(Request.Method.GET, url, null, null);
    }

    @SuppressWarnings("ConstantConditions")
    public void postAsyncRequest(@Nullable String url, @Nullable JSONObject jsonParams,
                                 @Nullable RequestListener listener) {
        String jsonStr = (jsonParams != null) ? jsonParams.toString() : null;
        makeAsyncRequest(Request.Method.POST, url, jsonStr, null, listener);
    }

    @SuppressWarnings("ConstantConditions")
    public void postAsyncRequest(@Nullable String url, @Nullable JSONArray jsonParams,
                                 @Nullable RequestListener listener) {
        String jsonStr = (jsonParams != null) ? jsonParams.toString() : null;
        makeAsyncRequest(Request.Method.POST, url, jsonStr, null, listener);
    }

    public void postAsyncRequest(@Nullable String url, @Nullable RequestListener listener) {
        makeAsyncRequest(Request.Method.POST, url, null, null, listener);
    }

    @SuppressWarnings("ConstantConditions")
    @NonNull
    public ApiResponse postSyncRequest(@Nullable String url, @Nullable JSONObject jsonParams,
                                       @NonNull Map<String, String> headers) {
        String jsonStr = (jsonParams != null) ? jsonParams.toString() : null;
        ApiResponse apiResponse = makeSyncRequest(Request.Method.POST, url, jsonStr, headers);
        return apiResponse;
    }

    @SuppressWarnings("ConstantConditions")
    @NonNull
    public ApiResponse postSyncRequest(@Nullable String url, @Nullable JSONObject jsonParams) {
        String jsonStr = (jsonParams != null) ? jsonParams.toString() : null;
        ApiResponse apiResponse = makeSyncRequest(Request.Method.POST, url, jsonStr, null);
        return apiResponse;
    }

    @SuppressWarnings("ConstantConditions")
    public void patchAsyncRequest(@Nullable String url, @Nullable JSONArray jsonParams,
                                  @Nullable RequestListener listener) {
        String jsonStr = (jsonParams != null) ? jsonParams.toString() : null;
        makeAsyncRequest(Request.Method.PATCH, url, jsonStr, null, listener);
    }

    @SuppressWarnings("ConstantConditions")
    public void putAsyncRequest(@Nullable String url, @Nullable JSONObject jsonParams,
                                @Nullable RequestListener listener) {
        String jsonStr = (jsonParams != null) ? jsonParams.toString() : null;
        makeAsyncRequest(Request.Method.PUT, url, jsonStr, null, listener);
    }

    public void putAsyncRequest(@Nullable String url, @Nullable RequestListener listener) {
        // Delegates with null params, so the PUT has no body.
        putAsyncRequest(url, null, listener);
    }

    @NonNull
    public ApiResponse deleteSyncRequest(String url) {
        return makeSyncRequest(Request.Method.DELETE, url, null, null);
    }

    public void deleteAsyncRequest(@Nullable String url, @Nullable JSONObject jsonParams,
                                   @Nullable RequestListener listener) {
        String jsonStr = (jsonParams != null) ? jsonParams.toString() : null;
        makeAsyncRequest(Request.Method.DELETE, url, jsonStr, null, listener);
    }

    public void deleteAsyncRequest(@Nullable String url,
                                   @Nullable RequestListener listener) {
        makeAsyncRequest(Request.Method.DELETE, url, null, null, listener);
    }

    public void getImageAsyncRequest(@Nullable String url, int maxWidth, int maxHeight,
                                     Bitmap.Config decodeConfig, final RequestListener reqListener) {
        ImageRequest request = new ImageRequest(url,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        if (reqListener != null)
                            reqListener.onSuccess(new ApiResponseSuccess(bitmap, null));
                    }
                }, maxWidth, maxHeight, ImageView.ScaleType.CENTER_INSIDE, decodeConfig,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Uses the HTTP status when there was a reply and -1 otherwise. It is set
                        // after construction because the exception constructor always stores -1.
                        int httpStatus = (error.networkResponse != null) ?
                                error.networkResponse.statusCode : -1;
                        ApiResponseError apiError = new ApiResponseError(error);
                        apiError.mHttpStatus = httpStatus;
                        if (reqListener != null)
                            reqListener.onError(apiError);
                        publish(apiError);
                    }
                });

        GFGlobal.getInstance(mContext).getRequestQueue().add(request);
    }

    public void putBytesAsyncRequest(String url, byte[] bytes,
                                     Map<String, String> headers,
                                     RequestListener listener) {
        makeAsyncUploadRequest(Request.Method.PUT, url, bytes, headers, listener);
    }

    /**
     * The whole file is read into memory before anything is sent.
     */
    public void putFileAsyncRequest(String url, File file,
                                    Map<String, String> headers,
                                    RequestListener listener) {
        byte[] bytes;
        try {
            Log.d(TAG, "Read file to send");
            bytes = FileUtils.readFileToByteArray(file);
        } catch (IOException e) {
            Log.e(TAG, "Error reading file: " + e.getMessage(), e);
            // An unreadable file is reported as an error to the listener and nothing is uploaded.
            if (listener != null)
                listener.onError(new ApiResponseError(e));
            return;
        }

        putBytesAsyncRequest(url, bytes, headers, listener);
    }

    public void register(@NonNull Object object, @NonNull Consumer<ApiResponseError> consumer) {
        // Repeated calls for the same owner add to its set, so unregister removes all of that
        // owner's consumers together.
        Disposable disposable = getSubject().subscribe(consumer);
        getCompositeSubscription(object).add(disposable);
    }

    public void clear() {
        // Iterate over a copy, unregister() removes from the map
        for (Object key : new ArrayList<>(compositeDisposableMap.keySet())) {
            unregister(key);
        }
    }

    public void unregister(@NonNull Object object) {
        // Disposes all of the owner's subscriptions and forgets the owner. An owner that never
        // registered is a no-op.
        CompositeDisposable disposable = compositeDisposableMap.remove(object);
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
