/*
 * Pairs a display name with a key for one allowed value of a WiseGroup input; it is read from JSON
 * and carried through a Parcel.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class WiseValuesAllowed implements Parcelable {
    private String name = "";
    private String key  = "";

    public static final String NAME = "name";
    public static final String KEY  = "key";

    /**
     * Reads the name and then the key, the order writeToParcel writes them.
     */
    protected WiseValuesAllowed(Parcel in) {
        name = in.readString();
        key = in.readString();
    }

    public static final Creator<WiseValuesAllowed> CREATOR = new Creator<WiseValuesAllowed>() {
        @Override
        public WiseValuesAllowed createFromParcel(Parcel in) {
            return new WiseValuesAllowed(in);
        }

        @Override
        public WiseValuesAllowed[] newArray(int size) {
            return new WiseValuesAllowed[size];
        }
    };

    /**
     * A missing name or key becomes an empty string through optString, so neither field is null
     * after JSON parsing.
     */
    public WiseValuesAllowed(JSONObject jsonObject) {
        name = jsonObject.optString(NAME);
        key = jsonObject.optString(KEY);
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The name must stay first to match the Parcel constructor.
        dest.writeString(name);
        dest.writeString(key);
    }
}
