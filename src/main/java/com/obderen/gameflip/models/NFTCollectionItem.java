/*
 * Models a collection item: identifiers, name and description, counts of issued, supplied, sold
 * and delivered tokens, series and edition, a free-form details map, media entries and timestamps.
 * The JSON constructor and parseNFTCollectionItemList build items from JSON objects, while
 * writeToParcel and the Parcel constructor carry them across a Parcel and must list fields in the
 * same order. Media is held twice, keyed in mediaMap and ordered in mediaList, and each
 * constructor fills both together. getCoverImage and getCoverMediaUrl pick a displayable URL from
 * the cover key or the media entries. NFTCollectionToken extends this class and appends its own
 * fields after these in the parcel.
 */
package com.obderen.gameflip.models;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.obderen.gameflip.libs.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NFTCollectionItem implements Parcelable {
    /**
     * Key names read by the JSON constructor. The fields below are protected so subclasses can use
     * them directly.
     */
    public static final String COLLECTION_ID = "collection_id";
    public static final String ID = "id";
    public static final String CREATED = "created";
    public static final String UPDATED = "updated";
    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";
    public static final String ISSUED = "issued";
    public static final String SUPPLY = "supply";
    public static final String TOKEN_SOLD_COUNT = "token_sold_count";
    public static final String TOKEN_DELIVERED_COUNT = "token_delivered_count";
    public static final String DETAILS = "details";
    public static final String MEDIA = "media";
    public static final String VISIBILITY = "visibility";
    public static final String SERIES = "series";
    public static final String EDITION = "edition";
    public static final String COVER_MEDIA = "cover_media";

    private final static String TAG = "NFTCollectionItem";

    protected String collectionId;
    protected Date created;
    protected String name;
    protected String description;

    /**
     * Each value is a List of String, a String or a Boolean, as produced by the JSON constructor.
     * Other JSON value types are dropped.
     */
    protected HashMap<String, Object> details = new HashMap<>();
    /**
     * Keyed by the entry name from the JSON "media" object. mediaList holds the same MediaObject
     * instances so getCoverImage can sort them by display order.
     */
    protected HashMap<String, MediaObject> mediaMap = new HashMap<>();
    protected ArrayList<MediaObject> mediaList = new ArrayList<>();
    protected String id;
    protected int issued;
    protected int supply;
    protected String series;
    protected String edition;

    /**
     * Either a key into mediaMap or, as getCoverMediaUrl allows, a full https URL.
     */
    protected String coverMedia;

    protected String visibility;
    protected Date updated;
    protected int tokenSoldCount;

    protected int tokenDeliveredCount;

    /**
     * version of the collection item
     */
    private String version;

    public NFTCollectionItem() {
    }

    protected NFTCollectionItem(Parcel in) {
        collectionId = in.readString();
        // Dates travel as strings made by Utils.formatDateToString and are parsed back with
        // Utils.parseDateTime.
        created = Utils.parseDateTime(in.readString());
        name = in.readString();
        description = in.readString();
        id = in.readString();
        issued = in.readInt();
        supply = in.readInt();
        tokenSoldCount = in.readInt();
        tokenDeliveredCount = in.readInt();
        // Fills the existing details map. The String class loader is enough because the values
        // written by writeMap here are strings, booleans and lists of strings.
        in.readMap(details, String.class.getClassLoader());
        series = in.readString();
        edition = in.readString();
        coverMedia = in.readString();
        // Media is rebuilt into both mediaMap and mediaList.
        Bundle mediaBundle = in.readBundle(MediaObject.class.getClassLoader());
        // Bundle key order need not match the JSON order, so mediaList here may be ordered
        // differently than after the JSON constructor. getCoverImage sorts it by display order
        // before use.
        for (String key :mediaBundle.keySet()) {
            MediaObject mediaObject = mediaBundle.getParcelable(key);
            mediaMap.put(key, mediaObject);
            mediaList.add(mediaObject);
        }

        visibility = in.readString();
        updated = Utils.parseDateTime(in.readString());
        // version is written last, so it must be read last to keep the parcel aligned.
        version = in.readString();
    }

    public static final Creator<NFTCollectionItem> CREATOR = new Creator<NFTCollectionItem>() {
        @Override
        public NFTCollectionItem createFromParcel(Parcel in) {
            return new NFTCollectionItem(in);
        }

        @Override
        public NFTCollectionItem[] newArray(int size) {
            return new NFTCollectionItem[size];
        }
    };

    /**
     * Missing string keys become empty strings and missing numbers become 0, because every read
     * uses the opt methods.
     */
    public NFTCollectionItem(JSONObject jsonObject) {
        id = jsonObject.optString(ID);
        collectionId = jsonObject.optString(COLLECTION_ID);
        name = jsonObject.optString(NAME);
        description = jsonObject.optString(DESCRIPTION);
        series = jsonObject.optString(NFTCollectionItem.SERIES);
        edition = jsonObject.optString(NFTCollectionItem.EDITION);
        supply = jsonObject.optInt(SUPPLY);
        issued = jsonObject.optInt(ISSUED);
        tokenSoldCount = jsonObject.optInt(TOKEN_SOLD_COUNT);
        tokenDeliveredCount = jsonObject.optInt(TOKEN_DELIVERED_COUNT);
        coverMedia = jsonObject.optString(COVER_MEDIA);

        // Details values may be string arrays, strings or booleans
        JSONObject jsonDetails = jsonObject.optJSONObject(DETAILS);
        // Each key's value is checked by type. For example, {"tags":["a","b"],"rare":true} stores
        // a two-element list under "tags" and Boolean true under "rare", while a numeric value is
        // skipped.
        if (jsonDetails != null && jsonDetails.length() > 0) {

            Iterator<String> iterator = jsonDetails.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                try {
                    if (jsonDetails.get(key) instanceof JSONArray) {
                        JSONArray jsonArray = jsonDetails.getJSONArray(key);
                        List<String> stringList = new ArrayList<>();
                        for (int k = 0; k < jsonArray.length(); k++) {
                            // getString converts each element to its string form. A JSONException
                            // here is caught below and leaves that key out of details.
                            stringList.add(jsonArray.getString(k));
                        }
                        details.put(key, stringList);
                    } else if (jsonDetails.get(key) instanceof String) {
                        details.put(key, jsonDetails.optString(key, ""));
                    } else if (jsonDetails.get(key) instanceof Boolean) {
                        details.put(key, jsonDetails.optBoolean(key, false));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Each entry under "media" becomes a MediaObject tagged with its key and is added to both
        // mediaMap and mediaList. An entry whose value is not an object is logged and skipped.
        JSONObject jsonMedia = jsonObject.optJSONObject(MEDIA);
        if (jsonMedia != null && jsonMedia.length() > 0) {

            Iterator<String> iterator = jsonMedia.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                try {
                    MediaObject mediaObject = new MediaObject(jsonMedia.getJSONObject(key), key);
                    mediaMap.put(key, mediaObject);
                    mediaList.add(mediaObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        visibility = jsonObject.optString(VISIBILITY);
        created = Utils.parseDateTime(jsonObject.optString(CREATED));
        updated = Utils.parseDateTime(jsonObject.optString(UPDATED));
    }

    /**
     * Parsing stops at the first element that is not a JSON object, logs the exception, and
     * returns the items built so far.
     */
    public static final List<NFTCollectionItem> parseNFTCollectionItemList(JSONArray jsonArray){
        List<NFTCollectionItem> mCollectionList = new ArrayList<>();
        try {
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject responseObject = jsonArray.getJSONObject(i);
                mCollectionList.add(new NFTCollectionItem(responseObject));
            }
        } catch (JSONException e) {
            Log.d(TAG, e.toString(), e);
        }
        return mCollectionList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(collectionId);
        dest.writeString(Utils.formatDateToString(created));
        dest.writeString(name);
        dest.writeString(description);

        dest.writeString(id);
        dest.writeInt(issued);
        dest.writeInt(supply);
        dest.writeInt(tokenSoldCount);
        dest.writeInt(tokenDeliveredCount);
        // The value types stored by the JSON constructor (strings, booleans and lists of strings)
        // can all be written by writeMap.
        dest.writeMap(details);
        dest.writeString(series);
        dest.writeString(edition);
        dest.writeString(coverMedia);

        // Media is packed into a Bundle keyed like mediaMap. mediaList is not written because the
        // Parcel constructor rebuilds it from the same entries.
        Bundle mediaBundle = new Bundle();
        for (String key: mediaMap.keySet()) {
            mediaBundle.putParcelable(key, mediaMap.get(key));
        }
        dest.writeBundle(mediaBundle);
        dest.writeString(visibility);
        dest.writeString(Utils.formatDateToString(updated));
        dest.writeString(version);

    }

    /**
     * Returns "" when there is no media. If coverMedia names an existing key, that media's view
     * URL is used. Otherwise mediaList is sorted by ascending display order and each image entry
     * overwrites coverURL, so the last image wins. For example, orders 1 (image), 2 (video) and 3
     * (image) yield the URL of the order-3 image. If no entry is an image, "" is returned.
     */
    public String getCoverImage() {
        String coverURL = "";
        if (mediaMap.size() > 0) {
            if (Utils.notEmpty(coverMedia) && mediaMap.containsKey(coverMedia)) {
                MediaObject mediaObject = mediaMap.get(coverMedia);
                coverURL = mediaObject.getViewUrl();
            } else {
                // The sort changes the shared mediaList in place, so the new order stays for later
                // callers.
                Collections.sort(mediaList, (o1, o2) -> o1.getDisplayOrder() - o2.getDisplayOrder());
               for(MediaObject mediaObject: mediaList) {
                    if (mediaObject.getMimeType().startsWith("image")) {
                        coverURL = mediaObject.getViewUrl();
                    }
                }
            }
        }
        return coverURL;
    }

    /**
     * Treats an https value as a ready URL; otherwise looks up the media stored under the
     * coverMedia key. Throws if coverMedia is null.
     */
    public String getCoverMediaUrl() {
        if (coverMedia.startsWith("https://")) {
          return coverMedia;
        }
        // When coverMedia is not a key in mediaMap, get returns null, and Utils.getMediaUrl
        // receives that null.
        MediaObject mediaObject = mediaMap.get(coverMedia);
        return Utils.getMediaUrl(mediaObject);
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public Date getCreated() {
        return created;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setDetails(HashMap<String, Object> details) {
        this.details = details;
    }

    public HashMap<String, Object> getDetails() {
        return details;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setIssued(int issued) {
        this.issued = issued;
    }

    public int getIssued() {
        return issued;
    }

    public void setSupply(int supply) {
        this.supply = supply;
    }

    public int getSupply() {
        return supply;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getEdition() {
        return edition;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    public Date getUpdated() {
        return updated;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public HashMap<String, MediaObject> getMediaMap() {
        return mediaMap;
    }

    public void setMediaMap(HashMap<String, MediaObject> mediaMap) {
        this.mediaMap = mediaMap;
    }

    public String getCoverMedia() {
        return coverMedia;
    }

    public void setCoverMedia(String coverMedia) {
        this.coverMedia = coverMedia;
    }

    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public int getTokenSoldCount() {
        return tokenSoldCount;
    }

    public void setTokenSoldCount(int soldTokenCount) {
        this.tokenSoldCount = soldTokenCount;
    }

    public int getTokenDeliveredCount() {
        return tokenDeliveredCount;
    }

    public void setTokenDeliveredCount(int tokenDeliveredCount) {
        this.tokenDeliveredCount = tokenDeliveredCount;
    }
}
