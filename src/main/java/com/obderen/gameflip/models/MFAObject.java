/*
 * Holds one of the user's second sign-in factors, parsed from JSON with missing fields as "". It
 * is Parcelable so it can pass between screens, and the parcel constructor reads the four strings
 * in the order writeToParcel writes them.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * A second factor of the user's sign-in: its id, name, kind ("totp" or "phone") and, for a phone,
 * the masked number the code is sent to.
 */
public class MFAObject implements Parcelable {
    private final String id;
    private final String name;
    private final String factor;
    private final String phoneLike;

    public MFAObject(JSONObject json) {
        id = json.optString("id");
        name = json.optString("name");
        factor = json.optString("factor");
        // "" when the factor has no phone, since optString gives "" for a missing key.
        phoneLike = json.optString("phone_like");
    }

    /**
     * The order must match writeToParcel: id, name, factor, phoneLike.
     */
    protected MFAObject(Parcel in) {
        id = in.readString();
        name = in.readString();
        factor = in.readString();
        phoneLike = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(factor);
        dest.writeString(phoneLike);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MFAObject> CREATOR = new Creator<MFAObject>() {
        @Override
        public MFAObject createFromParcel(Parcel in) {
            return new MFAObject(in);
        }

        @Override
        public MFAObject[] newArray(int size) {
            return new MFAObject[size];
        }
    };

    public String getId() { return id; }
    public String getName() { return name; }
    public String getFactor() { return factor; }
    public String getPhoneLike() { return phoneLike; }

    @NonNull
    @Override
    public String toString() {
        // E.g. factor "totp", name "Phone" and id "a1" give "totp Phone (a1)".
        return factor + " " + name + " (" + id + ")";
    }
}
