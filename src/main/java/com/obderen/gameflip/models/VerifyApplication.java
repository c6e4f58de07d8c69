/*
 * Represents one verification application, either built locally for something not yet applied for
 * or parsed from the server's JSON, and passed between Android components as a Parcelable.
 * parseVerifyApplication turns the server's array into a list by calling the JSON constructor on
 * each object. Dates are parsed through Utils.parseDateTime and travel through a Parcel as epoch
 * milliseconds, with -1 marking a missing date.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.obderen.gameflip.libs.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An application to verify the user's identity or a payment source (by its fingerprint): its
 * status, the reason of a rejection, and when it was made and last changed.
 */
public class VerifyApplication implements Parcelable {
    /**
     * appId, reason and version default to "" and the dates to null, which is what the
     * three-argument constructor leaves them as.
     */
    private String appId = "";
    private final String type;
    private final String status;
    private String reason = "";
    private final String fingerPrint;
    private String version = "";
    private Date created;
    private Date updated;

    /** One not applied for yet. */
    public VerifyApplication(String type, String status, String fingerPrint) {
        this.type = type;
        this.status = status;
        this.fingerPrint = fingerPrint;
    }

    public VerifyApplication(JSONObject json) {
        appId = json.optString("app_id");
        type = json.optString("type");
        status = json.optString("status");
        reason = json.optString("reason");
        fingerPrint = json.optString("fingerprint");
        version = json.optString("version");
        created = Utils.parseDateTime(json.optString("created"));
        updated = Utils.parseDateTime(json.optString("updated"));
    }

    public static List<VerifyApplication> parseVerifyApplication(JSONArray array) {
        List<VerifyApplication> list = new ArrayList<>();
        // A null array gives an empty list, and entries that are not objects are skipped.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                list.add(new VerifyApplication(item));
            }
        }
        return list;
    }

    /**
     * Reads fields in the order writeToParcel writes them; any change to one order must be
     * mirrored in the other.
     */
    protected VerifyApplication(Parcel in) {
        appId = in.readString();
        type = in.readString();
        status = in.readString();
        reason = in.readString();
        fingerPrint = in.readString();
        version = in.readString();
        // Each date comes back from the long writeToParcel wrote: a value of 0 or more becomes a
        // Date, and the -1 written for null turns back into null.
        long time = in.readLong();
        created = time >= 0 ? new Date(time) : null;
        time = in.readLong();
        updated = time >= 0 ? new Date(time) : null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeString(type);
        dest.writeString(status);
        dest.writeString(reason);
        dest.writeString(fingerPrint);
        dest.writeString(version);
        // Date.getTime gives milliseconds since the epoch; null is written as -1 so the reader can
        // tell it apart.
        dest.writeLong(created != null ? created.getTime() : -1);
        dest.writeLong(updated != null ? updated.getTime() : -1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VerifyApplication> CREATOR = new Creator<VerifyApplication>() {
        @Override
        public VerifyApplication createFromParcel(Parcel in) {
            return new VerifyApplication(in);
        }

        @Override
        public VerifyApplication[] newArray(int size) {
            return new VerifyApplication[size];
        }
    };

    public String getAppId() { return appId; }
    public String getType() { return type; }
    public String getStatus() { return status; }
    public String getReason() { return reason; }
    public String getFingerPrint() { return fingerPrint; }
    public String getVersion() { return version; }
    public Date getCreated() { return created; }
    public Date getUpdated() { return updated; }
}
