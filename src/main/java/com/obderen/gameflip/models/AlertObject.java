/*
 * Wraps alert entries from the server: parseAlerts turns each object of an array into an
 * AlertObject by copying its fields, and the getters return them unchanged for display and for
 * opening what the alert refers to.
 */
package com.obderen.gameflip.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An alert of the user: what it refers to (ref_type and ref_id, e.g. an exchange and the user's
 * role in it), its text, whether it was read, and its created time, which is also its id.
 */
public class AlertObject {
    private final String created;
    private final boolean isRead;
    private final String refId;
    private final String refType;
    private final String role;
    private final String subject;
    private final String text;

    public AlertObject(JSONObject json) {
        // Kept as the raw string rather than a Date, since it also serves as the alert's id.
        created = json.optString("created");
        // A missing flag counts as unread; missing string fields become "".
        isRead = json.optBoolean("is_read", false);
        refId = json.optString("ref_id");
        refType = json.optString("ref_type");
        role = json.optString("role");
        subject = json.optString("subject");
        text = json.optString("text");
    }

    public static List<AlertObject> parseAlerts(JSONArray array) {
        List<AlertObject> alerts = new ArrayList<>();
        // A null array gives an empty list; non-object entries are skipped.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                alerts.add(new AlertObject(item));
            }
        }
        return alerts;
    }

    public String getCreated() { return created; }
    public boolean getIsRead() { return isRead; }
    public String getRefId() { return refId; }
    public String getRefType() { return refType; }
    public String getRole() { return role; }
    public String getSubject() { return subject; }
    public String getText() { return text; }
}
