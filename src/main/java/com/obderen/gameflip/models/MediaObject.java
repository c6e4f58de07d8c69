/*
 * Describes one media item: id, display order, status, view URL, MIME type, selected poster, and a
 * two-level poster map from an outer key to inner keys to PosterObject. It is built from a JSON
 * object plus an id passed separately, converted back to JSON by toJSON, and passed through a
 * Parcel with a nested layout of counts. The status helpers compare the status string with the
 * three media state constants.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaObject implements Parcelable {
    private String id = "";

    /**
     * Stays 0 after the no-argument constructor; the JSON constructor uses -1 when display_order
     * is absent.
     */
    private int display_order;

    private String status = "";
    private String view_url = "";
    private String mime_type = "";
    private String poster_selected = "";
    /**
     * Every constructor leaves this as a map that is not null, and only setPosters can replace it.
     */
    private HashMap <String, HashMap<String, PosterObject>> posters = new HashMap<>();

    public static final String ID = "id";
    public static final String DISPLAY_ORDER = "display_order";
    public static final String STATUS = "status";
    public static final String VIEW_URL = "view_url";
    public static final String MIME_TYPE = "mime_type";
    public static final String POSTER_SELECTED = "poster_selected";
    public static final String POSTERS = "posters";
    public static final String MEDIA_ACTIVE = "active";
    public static final String MEDIA_PENDING = "pending";
    public static final String MEDIA_PROCESSING = "processing";

    public MediaObject() {

    }

    /**
     * Reads the six scalar fields in writeToParcel's order, then the poster count and, for each
     * poster, its key, its inner count and that many pairs of key and PosterObject.
     */
    protected MediaObject(Parcel in){
        this.setId(in.readString());
        this.setDisplayOrder(in.readInt());
        this.setStatus(in.readString());
        this.setViewUrl(in.readString());
        this.setMimeType(in.readString());
        this.setPosterSelected(in.readString());

        this.posters = new HashMap<>();
        int postersSize = in.readInt();
        for(int i = 0; i < postersSize; i++){
            HashMap<String, PosterObject> media = new HashMap<>();
            String key = in.readString();
            int mediaSize = in.readInt();
            for(int j = 0; j < mediaSize; j++){
                media.put(in.readString(), (PosterObject) in.readParcelable(PosterObject.class.getClassLoader()));
            }

            this.posters.put(key, media);
        }
    }

    /**
     * The id comes from the argument, not from the JSON, even though toJSON writes an id field, so
     * a caller reading toJSON output back must pass the id itself. Missing string fields become
     * empty strings through optString.
     */
    public MediaObject(JSONObject j, String id) {

        this.setId(id);
        this.setDisplayOrder(j.optInt(DISPLAY_ORDER, -1));
        this.setStatus(j.optString(STATUS));
        this.setViewUrl(j.optString(VIEW_URL));
        this.setMimeType(j.optString(MIME_TYPE));
        this.setPosterSelected(j.optString(POSTER_SELECTED));
        this.posters = new HashMap<>();

        try {
            // Only values that are JSON objects are kept at either level, so strings, numbers or
            // arrays under posters are skipped; e.g. posters {"a": {"x": {}, "y": 1}} yields a
            // mapped to a map holding only x. If a JSONException is thrown, posters already stored
            // are kept, since each inner map is added only after its loop completes.
            JSONObject postersJSON = j.optJSONObject(POSTERS);

            if(postersJSON != null){
                Iterator<String> keys = postersJSON.keys();
                while(keys.hasNext()){
                    String key = keys.next();
                    if(postersJSON.get(key) instanceof JSONObject){
                        JSONObject posterMedia = postersJSON.getJSONObject(key);
                        HashMap<String, PosterObject> poster = new HashMap<>();
                        Iterator<String> posterMediaKeys = posterMedia.keys();
                        while(posterMediaKeys.hasNext()){
                            String posterMediaKey = posterMediaKeys.next();
                            if(posterMedia.get(posterMediaKey) instanceof JSONObject){
                                poster.put(posterMediaKey, new PosterObject(posterMedia.getJSONObject(posterMediaKey), posterMediaKey));
                            }
                        }
                        this.posters.put(key, poster);
                    }
                }
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
    }

    public String getId() {
        return this.id;
    }

    public int getDisplayOrder(){
        return this.display_order;
    }

    public String getStatus() {
        return this.status;
    }

    public String getViewUrl() {
        return this.view_url;
    }

    public String getMimeType() {
        return this.mime_type;
    }

    public String getPosterSelected() {
        return this.poster_selected;
    }

    public HashMap<String, HashMap<String, PosterObject>> getPosters() {
        return this.posters;
    }

    public void setId(String id){
        this.id = id;
    }

    public void setDisplayOrder(int displayOrder){
        this.display_order = displayOrder;
    }

    public void setStatus(String status){
        this.status = status;
    }

    public void setViewUrl(String viewUrl){
        this.view_url = viewUrl;
    }

    public void setMimeType(String mimeType){
        this.mime_type = mimeType;
    }

    public void setPosterSelected(String posterSelected){
        this.poster_selected = posterSelected;
    }

    public void setPosters(HashMap posters){
        this.posters = posters;
    }

    /**
     * Tests for the prefix of the MIME type, so image/png and image/jpeg match and video/mp4 does
     * not.
     */
    public boolean isImage(){
        return this.mime_type.startsWith("image");
    }

    /**
     * Returns null on a JSONException. The posters are written as nested objects, in the layout the
     * JSON constructor reads back.
     */
    public static JSONObject toJSON(MediaObject mediaObject) {
        JSONObject mediaObjectJSON = new JSONObject();
        try {
            mediaObjectJSON.put(ID, mediaObject.getId());
            mediaObjectJSON.put(DISPLAY_ORDER, mediaObject.getDisplayOrder());
            mediaObjectJSON.put(STATUS, mediaObject.getStatus());
            mediaObjectJSON.put(VIEW_URL, mediaObject.getViewUrl());
            mediaObjectJSON.put(MIME_TYPE, mediaObject.getMimeType());
            mediaObjectJSON.put(POSTER_SELECTED, mediaObject.getPosterSelected());
            JSONObject postersJSON = new JSONObject();
            // Each PosterObject becomes an object of width, height and view_url, nested under its
            // inner key and then under its outer key.
            for (Map.Entry<String, HashMap<String, PosterObject>> poster : mediaObject.getPosters().entrySet()) {
                JSONObject posterMediaJSON = new JSONObject();
                for (Map.Entry<String, PosterObject> posterMedia : poster.getValue().entrySet()) {
                    posterMediaJSON.put(posterMedia.getKey(), new JSONObject()
                            .put(PosterObject.WIDTH, posterMedia.getValue().getWidth())
                            .put(PosterObject.HEIGHT, posterMedia.getValue().getHeight())
                            .put(PosterObject.VIEW_URL, posterMedia.getValue().getViewUrl()));
                }
                postersJSON.put(poster.getKey(), posterMediaJSON);
            }
            mediaObjectJSON.put(POSTERS, postersJSON);

            return mediaObjectJSON;
        } catch (JSONException e) {
            return null;
        }
    }

    public static final Creator<MediaObject> CREATOR=new Creator<MediaObject>(){
        @Override
        public MediaObject createFromParcel(Parcel source) {
            return new MediaObject(source);
        }

        @Override
        public MediaObject[] newArray(int size) {
            return new MediaObject[size];
        }

    };

    /**
     * HashMap iteration order is arbitrary, but the reader rebuilds the maps by key, so only the
     * sequence of counts, keys and values has to match the Parcel constructor. writeParcelable
     * records each PosterObject's class so that readParcelable can find its creator.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.getId());
        dest.writeInt(this.getDisplayOrder());
        dest.writeString(this.getStatus());
        dest.writeString(this.getViewUrl());
        dest.writeString(this.getMimeType());
        dest.writeString(this.getPosterSelected());

        dest.writeInt(this.posters.size());
        for (Map.Entry<String, HashMap<String, PosterObject>> thisPoster : this.posters.entrySet()) {
            String posterKey = thisPoster.getKey();
            HashMap<String, PosterObject> posterMedia = thisPoster.getValue();
            dest.writeString(posterKey);
            dest.writeInt(posterMedia.size());
            for(Map.Entry<String, PosterObject> posterMediaEntry : posterMedia.entrySet()) {
                dest.writeString(posterMediaEntry.getKey());
                dest.writeParcelable(posterMediaEntry.getValue(), flags);
            }
        }
    }

    /**
     * These are exact, case-sensitive comparisons; a status outside the three constants, including
     * the empty default, makes all three checks false.
     */
    public boolean isPending() {
        return this.status.equals(MEDIA_PENDING);
    }

    public boolean isProcessing() {
        return this.status.equals(MEDIA_PROCESSING);
    }

    public boolean isActive() {
        return this.status.equals(MEDIA_ACTIVE);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
