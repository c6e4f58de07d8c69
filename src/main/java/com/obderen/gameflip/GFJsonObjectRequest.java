/*
 * Extends Volley's JsonObjectRequest so the body can be any JSON text and the headers and priority
 * can be set per request. Every constructor ends in the first one, which keeps the text in mBody
 * for getBody. The Context constructors then read the access token, user agent and install id
 * through GFGlobal and put them as headers, and a later putHeader with the same name replaces
 * them.
 */
package com.obderen.gameflip;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The JSON request the app sends: a body given as a JSON string (a PATCH array) or object, headers
 * put by the caller, and a priority. The constructors taking a Context add the app's own headers:
 * Authorization for a signed-in user, User-Agent and the install id.
 */
public class GFJsonObjectRequest extends JsonObjectRequest {
    private final Map<String, String> mHeaders = new HashMap<>();
    private final String mBody;
    private Priority mPriority = Priority.NORMAL;

    public GFJsonObjectRequest(int method, String url, String jsonBody,
                               Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The parent gets no body because getBody below supplies it, so a JSON array string can be
        // sent even though the parent takes only an object.
        super(method, url, null, listener, errorListener);
        mBody = jsonBody;
    }

    public GFJsonObjectRequest(int method, String url, JSONObject body,
                               Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // A null object stays a null body instead of becoming the text "null".
        this(method, url, body != null ? body.toString() : null, listener, errorListener);
    }

    public GFJsonObjectRequest(Context context, int method, String url, String jsonBody,
                               Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        this(method, url, jsonBody, listener, errorListener);
        GFGlobal global = GFGlobal.getInstance(context);
        String accessToken = global.getUser().getAccessToken();
        // With no access token the request is sent without an Authorization header.
        if (accessToken != null)
            putHeader("Authorization", "Gameflip " + accessToken);
        putHeader("User-Agent", global.getUserAgent());
        String uuid = global.getConfig().getUUID();
        // The install id header is skipped when the config has no id or an empty one.
        if (uuid != null && !uuid.isEmpty())
            putHeader("X-Gameflip-Install-Id", uuid);
    }

    public GFJsonObjectRequest(Context context, int method, String url, JSONObject body,
                               Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        this(context, method, url, body != null ? body.toString() : null, listener, errorListener);
    }

    public GFJsonObjectRequest(Context context, int method, String url,
                               Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The cast picks the String overload, since a bare null would match both the String and
        // the JSONObject constructors.
        this(context, method, url, (String) null, listener, errorListener);
    }

    /** GET without a body, POST with one, as Volley's JsonObjectRequest(url, body, ...) does. */
    public GFJsonObjectRequest(Context context, String url, JSONObject body,
                               Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        this(context, body == null ? Method.GET : Method.POST, url, body, listener, errorListener);
    }

    public void putHeader(String name, String value) {
        mHeaders.put(name, value);
    }

    @Override
    public Map<String, String> getHeaders() {
        // Returns the live map rather than a copy, so any putHeader made before sending counts.
        return mHeaders;
    }

    public void setPriority(Priority priority) {
        mPriority = priority;
    }

    @Override
    public Priority getPriority() {
        return mPriority;
    }

    @Override
    public byte[] getBody() {
        // A null body means nothing is sent. UTF-8 matches the charset that JsonObjectRequest
        // declares in its content type.
        return mBody == null ? null : mBody.getBytes(StandardCharsets.UTF_8);
    }
}
