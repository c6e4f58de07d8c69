/*
 * Describes a screen to open from the home page. The constructor splits the JSON into the screen
 * name and a Bundle holding every other field as a string, for use as extras. The Parcelable
 * methods carry the text, the name and that Bundle across components.
 */
package com.obderen.gameflip.models;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * The screen a home item or section action opens: {"name": "collection" | "gallery" |
 * "collections", other fields...}. The other fields are handed to that screen as its extras.
 */
public class HomeScreenItem implements Parcelable {
    private final String text;
    private final String name;
    private final Bundle params = new Bundle();

    public HomeScreenItem(JSONObject screen) {
        // Items built from JSON alone get empty text.
        this("", screen);
    }

    public HomeScreenItem(String text, JSONObject screen) {
        this.text = text;
        this.name = screen.optString("name");
        Iterator<String> keys = screen.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // "name" is kept separately and left out of the extras; any other value, even a number
            // or nested object, is stored in its string form.
            if (!key.equals("name")) {
                params.putString(key, screen.optString(key));
            }
        }
    }

    protected HomeScreenItem(Parcel in) {
        text = in.readString();
        name = in.readString();
        // The Bundle is read with this class's loader, and its entries are added to the final
        // field, which starts empty.
        params.putAll(in.readBundle(getClass().getClassLoader()));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(name);
        dest.writeBundle(params);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HomeScreenItem> CREATOR = new Creator<HomeScreenItem>() {
        @Override
        public HomeScreenItem createFromParcel(Parcel in) {
            return new HomeScreenItem(in);
        }

        @Override
        public HomeScreenItem[] newArray(int size) {
            return new HomeScreenItem[size];
        }
    };

    public String getText() {
        return text;
    }

    public String getName() {
        return name;
    }

    /**
     * The live Bundle, not a copy.
     */
    public Bundle getParams() {
        return params;
    }
}
