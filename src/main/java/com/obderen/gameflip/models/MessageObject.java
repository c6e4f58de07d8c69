/*
 * Represents the messages of an exchange's conversation. parseMessage builds them from a JSON
 * array, turning missing fields into "". The Parcelable methods let messages move between Android
 * components by writing seven fields in a fixed order and reading them back the same way.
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

/** A message of an exchange's conversation, with who wrote it and an attached media, if any. */
public class MessageObject implements Parcelable {
    private final String owner;
    private final String displayName;
    private final String avatar;
    private final String message;
    /**
     * "" when the message has no attachment, since optString gives "" for a missing key.
     */
    private final String mediaId;
    private final String viewUrl;
    private final Date created;

    public MessageObject(JSONObject json) {
        owner = json.optString("owner");
        displayName = json.optString("display_name");
        avatar = json.optString("avatar");
        message = json.optString("message");
        mediaId = json.optString("media_id");
        viewUrl = json.optString("view_url");
        created = Utils.parseDateTime(json.optString("created"));
    }

    public static List<MessageObject> parseMessage(JSONArray array) {
        List<MessageObject> list = new ArrayList<>();
        // A null array gives an empty list; non-object entries are skipped.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                list.add(new MessageObject(item));
            }
        }
        return list;
    }

    /**
     * Reads in exactly the order writeToParcel writes; a new field needs the same position in
     * both.
     */
    protected MessageObject(Parcel in) {
        owner = in.readString();
        displayName = in.readString();
        avatar = in.readString();
        message = in.readString();
        mediaId = in.readString();
        viewUrl = in.readString();
        long time = in.readLong();
        // -1 stands for a missing created time, since a Parcel long cannot hold null.
        created = time >= 0 ? new Date(time) : null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(owner);
        dest.writeString(displayName);
        dest.writeString(avatar);
        dest.writeString(message);
        dest.writeString(mediaId);
        dest.writeString(viewUrl);
        // A null time becomes -1, which the parcel constructor turns back into null.
        dest.writeLong(created != null ? created.getTime() : -1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild messages from a Parcel, singly or as an array.
     */
    public static final Creator<MessageObject> CREATOR = new Creator<MessageObject>() {
        @Override
        public MessageObject createFromParcel(Parcel in) {
            return new MessageObject(in);
        }

        @Override
        public MessageObject[] newArray(int size) {
            return new MessageObject[size];
        }
    };

    public String getOwner() { return owner; }
    public String getDisplayName() { return displayName; }
    public String getAvatar() { return avatar; }
    public String getMessage() { return message; }
    public String getMediaId() { return mediaId; }
    public String getViewUrl() { return viewUrl; }
    public Date getCreated() { return created; }
}
