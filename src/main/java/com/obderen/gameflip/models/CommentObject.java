/*
 * Represents listing comments. parseComments builds them from a JSON array. The Parcelable methods
 * let them move between Android components by writing the fields in one fixed order and reading
 * them back in that same order.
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

/** A comment on a listing and who wrote it. */
public class CommentObject implements Parcelable {
    private final String owner;
    private final String displayName;
    private final String avatar;
    private final String comment;
    private final Date created;

    public CommentObject(JSONObject json) {
        owner = json.optString("owner");
        displayName = json.optString("display_name");
        avatar = json.optString("avatar");
        comment = json.optString("comment");
        // The parcel methods allow this to be null and encode that case as -1.
        created = Utils.parseDateTime(json.optString("created"));
    }

    public static List<CommentObject> parseComments(JSONArray array) {
        List<CommentObject> list = new ArrayList<>();
        // A null array gives an empty list; non-object entries are skipped.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                list.add(new CommentObject(item));
            }
        }
        return list;
    }

    /**
     * Reads in exactly the order writeToParcel writes; adding or moving a field needs the same
     * change in both.
     */
    protected CommentObject(Parcel in) {
        owner = in.readString();
        displayName = in.readString();
        avatar = in.readString();
        comment = in.readString();
        long time = in.readLong();
        // -1 marks a null created time, since a Parcel long cannot hold null.
        created = time >= 0 ? new Date(time) : null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(owner);
        dest.writeString(displayName);
        dest.writeString(avatar);
        dest.writeString(comment);
        dest.writeLong(created != null ? created.getTime() : -1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild comments from a Parcel, singly or as an array.
     */
    public static final Creator<CommentObject> CREATOR = new Creator<CommentObject>() {
        @Override
        public CommentObject createFromParcel(Parcel in) {
            return new CommentObject(in);
        }

        @Override
        public CommentObject[] newArray(int size) {
            return new CommentObject[size];
        }
    };

    public String getOwner() { return owner; }
    public String getDisplayName() { return displayName; }
    public String getAvatar() { return avatar; }
    public String getComment() { return comment; }
    public Date getCreated() { return created; }
}
