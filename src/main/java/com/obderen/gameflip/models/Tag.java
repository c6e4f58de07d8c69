/*
 * Describes one tag a listing can carry, parsed from JSON and passed between Android components as
 * a Parcelable. The static helpers handle the text form listings keep tags in: createTagString
 * joins a name and value with ": ", and getTagFromString splits such a string back at its first
 * colon, trimming both halves. getTagIdFromString returns just the name half of that split.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A tag a listing of some category takes (its name, label, input kind, whether it is required, a
 * tip and the values to choose from), and the "name: value" strings listings store tags as.
 */
public class Tag implements Parcelable {
    private static final String SEPARATOR = ":";

    private final String name;
    private final String label;
    private final String input;
    private final boolean required;
    private final String tip;
    private final ArrayList<String> values = new ArrayList<>();

    public Tag(JSONObject json) {
        name = json.optString("name");
        label = json.optString("label");
        input = json.optString("input");
        required = json.optBoolean("required", false);
        tip = json.optString("tip");
        JSONArray array = json.optJSONArray("values");
        // Entries of "values" are read as strings; a missing array leaves the list empty.
        for (int i = 0; array != null && i < array.length(); i++) {
            values.add(array.optString(i));
        }
    }

    /** "name: value" → {"name", "value"}; a string without a value gives {"name", ""}. */
    public static String[] getTagFromString(String tag) {
        // Splits at the first colon only, so "Time: 10:30" gives {"Time", "10:30"}; a null tag
        // throws NullPointerException.
        int index = tag.indexOf(SEPARATOR);
        if (index < 0) {
            return new String[]{tag.trim(), ""};
        }
        return new String[]{tag.substring(0, index).trim(), tag.substring(index + 1).trim()};
    }

    public static String getTagIdFromString(String tag) {
        return getTagFromString(tag)[0];
    }

    public static String createTagString(String name, String value) {
        // createTagString("Color", "Red") gives "Color: Red", which getTagFromString turns back
        // into {"Color", "Red"}.
        return name + SEPARATOR + " " + value;
    }

    /**
     * Reads in the order writeToParcel writes; readStringList fills the already-created final list
     * instead of replacing it.
     */
    protected Tag(Parcel in) {
        name = in.readString();
        label = in.readString();
        input = in.readString();
        required = in.readInt() != 0;
        tip = in.readString();
        in.readStringList(values);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(label);
        dest.writeString(input);
        dest.writeInt(required ? 1 : 0);
        dest.writeString(tip);
        dest.writeStringList(values);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel in) {
            return new Tag(in);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };

    public String getName() { return name; }
    public String getLabel() { return label; }
    public String getInput() { return input; }
    public boolean getRequired() { return required; }
    public String getTip() { return tip; }
    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<String> getValues() { return values; }
}
