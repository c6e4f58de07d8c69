/*
 * Models a game's inventory items as a tree. The JSON constructor reads an item's fields and
 * recursively parses its "colors" array into child items, and parseInGameItemJSON does the same
 * for a top-level array. The Parcelable methods write and read an item with its whole color
 * subtree in one fixed order. Name and icons can change after creation; id and type cannot.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An item of a game's in-game inventory (not Steam): id, name, type, icon, and the colour
 * variants the item comes in, themselves items.
 */
public class InGameItem implements Parcelable {
    private final String id;
    private String name;
    private String icon;
    private String iconUrl;
    private final String type;
    /**
     * Variants of this item, each itself an InGameItem that may hold its own colors.
     */
    private final ArrayList<InGameItem> colors = new ArrayList<>();

    /**
     * Builds an item with no color variants.
     */
    public InGameItem(String id, String name, String icon, String iconUrl, String type) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.iconUrl = iconUrl;
        this.type = type;
    }

    public InGameItem(JSONObject json) {
        this(json.optString("id"), json.optString("name"), json.optString("icon"),
                json.optString("icon_url"), json.optString("type"));
        // Each variant is built by this same constructor, so nested "colors" arrays at any depth
        // become nested lists; a missing array adds nothing.
        colors.addAll(parseInGameItemJSON(json.optJSONArray("colors")));
    }

    public static List<InGameItem> parseInGameItemJSON(JSONArray array) {
        List<InGameItem> list = new ArrayList<>();
        // A null array gives an empty list; non-object entries are skipped.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                list.add(new InGameItem(item));
            }
        }
        return list;
    }

    protected InGameItem(Parcel in) {
        id = in.readString();
        name = in.readString();
        icon = in.readString();
        iconUrl = in.readString();
        type = in.readString();
        // Must follow the five strings, as in writeToParcel; each variant is rebuilt through
        // CREATOR, recursively.
        in.readTypedList(colors, CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(iconUrl);
        dest.writeString(type);
        dest.writeTypedList(colors);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InGameItem> CREATOR = new Creator<InGameItem>() {
        @Override
        public InGameItem createFromParcel(Parcel in) {
            return new InGameItem(in);
        }

        @Override
        public InGameItem[] newArray(int size) {
            return new InGameItem[size];
        }
    };

    public String getId() { return id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getType() { return type; }
    /**
     * The live list, not a copy.
     */
    public List<InGameItem> getColors() { return colors; }

    @NonNull
    @Override
    public String toString() {
        // E.g. name "Hat", type "skin" and id "42" give "Hat (skin 42)".
        return name + " (" + type + " " + id + ")";
    }
}
