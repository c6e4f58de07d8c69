/*
 * Represents collectible collections. The JSON constructor copies names and image URLs and
 * flattens the "links" object into a site-to-URL map. parseNFTCollectionJSON keeps only the array
 * entries whose "visibility" equals the requested one. The Parcelable methods carry all of it
 * between components, with the links as a serialized HashMap.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** A collection of collectibles: names, images and its links (site name to URL). */
public class NFTCollection implements Parcelable {
    private final String id;
    private final String name;
    private final String description;
    private final String logoUrl;
    private final String backgroundUrl;
    private final String coverMediaUrl;
    /**
     * Always present, and empty when the JSON has no "links" object; it is declared as a HashMap
     * so it can be passed to writeSerializable.
     */
    private final HashMap<String, String> links = new HashMap<>();

    public NFTCollection(JSONObject json) {
        id = json.optString("id");
        name = json.optString("name");
        description = json.optString("description");
        logoUrl = json.optString("logo_url");
        backgroundUrl = json.optString("background_url");
        coverMediaUrl = json.optString("cover_media_url");
        JSONObject jsonLinks = json.optJSONObject("links");
        if (jsonLinks != null) {
            Iterator<String> keys = jsonLinks.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Values are stored as strings; a non-string link value is kept in its string
                // form.
                links.put(key, jsonLinks.optString(key));
            }
        }
    }

    /** The collections of the given visibility ("public"), in order. */
    public static List<NFTCollection> parseNFTCollectionJSON(JSONArray array, String visibility) {
        List<NFTCollection> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // An entry without "visibility" reads as "" and matches no requested visibility; e.g.
            // when asking for "public", an entry marked "private" is dropped.
            if (item != null && visibility.equals(item.optString("visibility"))) {
                list.add(new NFTCollection(item));
            }
        }
        return list;
    }

    /**
     * The cast is unchecked because readSerializable returns an untyped object; it holds because
     * writeToParcel writes this same map of strings.
     */
    @SuppressWarnings("unchecked")
    protected NFTCollection(Parcel in) {
        id = in.readString();
        name = in.readString();
        description = in.readString();
        logoUrl = in.readString();
        backgroundUrl = in.readString();
        coverMediaUrl = in.readString();
        // The map comes after the six strings, matching writeToParcel's order.
        links.putAll((HashMap<String, String>) in.readSerializable());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(logoUrl);
        dest.writeString(backgroundUrl);
        dest.writeString(coverMediaUrl);
        dest.writeSerializable(links);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NFTCollection> CREATOR = new Creator<NFTCollection>() {
        @Override
        public NFTCollection createFromParcel(Parcel in) {
            return new NFTCollection(in);
        }

        @Override
        public NFTCollection[] newArray(int size) {
            return new NFTCollection[size];
        }
    };

    public String getId() { return id; }
    public String getName() { return name; }
    public String getDescription() { return description; }
    public String getLogoUrl() { return logoUrl; }
    public String getBackgroundUrl() { return backgroundUrl; }
    public String getCoverMediaUrl() { return coverMediaUrl; }
    /**
     * The live map, not a copy.
     */
    public HashMap<String, String> getLinks() { return links; }
}
