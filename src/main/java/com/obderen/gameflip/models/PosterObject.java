/*
 * Holds the id, width, height and view URL of one poster, filled either from a JSON object plus an
 * id supplied separately or from a Parcel.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class PosterObject implements Parcelable {

    /* fields in json */
    public static final String ID = "id";
    public static final String WIDTH = "width";
    public static final String HEIGHT = "height";
    public static final String VIEW_URL = "view_url";

    /* poster size */
    public static final String DIMEN_640x640 = "640x640";
    public static final String DIMEN_640x360 = "640x360";

    // Fields
    private String id = "";
    private int width = 0;
    private int height = 0;
    private String view_url = "";


    /**
     * Reads the four fields in the order writeToParcel writes them (id, width, height, view URL),
     * so both methods must change together.
     */
    protected PosterObject(Parcel in) {
        id = in.readString();
        width = in.readInt();
        height = in.readInt();
        view_url = in.readString();
    }

    /**
     * The id comes from the caller, not from the JSON object; a missing width or height becomes 0
     * and a missing view_url becomes an empty string.
     */
    public PosterObject(JSONObject jsonObject, String id) {

        this.id = id;

        width = jsonObject.optInt(WIDTH);
        height = jsonObject.optInt(HEIGHT);
        view_url = jsonObject.optString(VIEW_URL);
    }

    public String getId() {
        return id;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getViewUrl() {
        return view_url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setViewUrl(String view_url) {
        this.view_url = view_url;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(view_url);
    }

    /**
     * Used by the Android framework to rebuild posters from a Parcel through the protected
     * constructor.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<PosterObject> CREATOR = new Parcelable.Creator<PosterObject>() {
        @Override
        public PosterObject createFromParcel(Parcel in) {
            return new PosterObject(in);
        }

        @Override
        public PosterObject[] newArray(int size) {
            return new PosterObject[size];
        }
    };


}
