/*
 * Represents one listing photo: its id, status, display order, a view URL and a manage URL. It is
 * filled from JSON, from field values, or from a Parcel. getViewURL turns the stored view URL into
 * a request URL: it checks the image format, adds a size suffix for URLs on one CDN host, and
 * passes the result through Utils.replaceIPFSHeader. toJSON writes the stored, unaltered view URL
 * back out, so a serialized photo never contains a derived URL.
 */
package com.obderen.gameflip.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.obderen.gameflip.libs.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoObject implements Parcelable {

    //  Constants
    public static final int PHOTO_DIM_SMALL = 200;
    public static final int PHOTO_DIM_MEDIUM = 320;
    public static final int PHOTO_DIM_LARGE = 640;

    /**
     * These JSON keys are shared by the JSON constructor and toJSON.
     */
    public static final String PHOTO_ID = "id";
    public static final String PHOTO_STATUS = "status";
    public static final String PHOTO_VIEW_URL = "view_url";
    public static final String PHOTO_MANAGE_URL = "manage_url";
    public static final String PHOTO_DISPLAY_ORDER = "display_order";

    public static final String PHOTO_PENDING = "pending";

    /**  Photo attributes  */
    private String id;
    private String status;
    private String viewURL;
    private String manageURL;
    /**
     * Set to -1 when the JSON has no "display_order", and left at 0 by the constructors that take
     * field values.
     */
    private int displayOrder;

    //  Getters and setters
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOriginalViewUrl() {
        return viewURL;
    }

    public String getViewURL(Context context)
    {
        // Size 0 means no size suffix is added.
        return this.getViewURL(context, 0);
    }

    public String getViewURL(Context context, int photo_size)
    {
        return this.getViewURL(context, photo_size, "webp");
    }

    /**
     * The format is checked before the URL, so an unsupported format throws even when viewURL is
     * null. A null viewURL is logged and returned as null.
     */
    public String getViewURL(Context context, int photo_size, String format)
    {
        String url = this.viewURL;

        if ( !(format.equals("webp") || format.equals("jpeg") || format.equals("png")) ) {
            throw new IllegalArgumentException("Unsupported image format");
        }

        if (url != null){
            // A suffix is added only for a non-zero size on a URL containing the CDN host.
            if ((photo_size != 0) &&
                (url.contains("photos.cdn.example"))) {

                // Example: ".../abc" with size 320 and format "png" becomes ".../abc/320x320.png".
                switch (photo_size){
                    case PHOTO_DIM_SMALL:
                        url += "/200x200." + format;
                        break;
                    case PHOTO_DIM_MEDIUM:
                        url = url += "/320x320." + format;
                        break;
                    case PHOTO_DIM_LARGE:
                        url = url += "/640x640." + format;
                        break;
                    default:
                        break;
                }
            }
            // This runs for every non-null URL, including ones that got no size suffix.
            url = Utils.replaceIPFSHeader(context, url);
        }

        Log.d("PhotoObject", "Photo view URL: " + url);
        return url;
    }

    public void setViewURL(String viewURL) {
        this.viewURL = viewURL;
    }

    public String getManageURL() {
        return manageURL;
    }

    public void setManageURL(String manageURL) {
        this.manageURL = manageURL;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    //  Constructor
    public PhotoObject(){}

    /**
     * The id is passed in separately because this constructor does not read the "id" key from the
     * JSON.
     */
    public PhotoObject(JSONObject json, String id)
    {
        this.id = id;
        this.status = json.optString(PHOTO_STATUS);
        this.viewURL = json.optString(PHOTO_VIEW_URL);
        this.manageURL = json.optString(PHOTO_MANAGE_URL);
        this.displayOrder = json.optInt(PHOTO_DISPLAY_ORDER, -1);
    }

    public PhotoObject(String id, String status, String viewURL) {
        this.id = id;
        this.status = status;
        this.viewURL = viewURL;
    }

    public PhotoObject(String id, String status, String viewURL, String manageURL) {
        this.id = id;
        this.status = status;
        this.viewURL = viewURL;
        this.manageURL = manageURL;
    }

    //  Parcel
    PhotoObject(Parcel in) {
        // The fields are read in the same order writeToParcel writes them: id, status, view URL,
        // manage URL, then display order.
        this.id = in.readString();
        this.status = in.readString();
        this.viewURL = in.readString();
        this.manageURL = in.readString();
        this.displayOrder = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.status);
        dest.writeString(this.viewURL);
        dest.writeString(this.manageURL);
        dest.writeInt(this.displayOrder);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PhotoObject> CREATOR = new Creator<PhotoObject>() {
        @Override
        public PhotoObject createFromParcel(Parcel in) {
            return new PhotoObject(in);
        }

        @Override
        public PhotoObject[] newArray(int size) {
            return new PhotoObject[size];
        }
    };

    //  Helper
    public static JSONObject toJSON(PhotoObject photo) {
        JSONObject json = new JSONObject();
        try {
            json.put(PHOTO_ID, photo.getId());
            json.put(PHOTO_STATUS, photo.getStatus());
            //  Use original URL (without header)
            json.put(PHOTO_VIEW_URL, photo.getOriginalViewUrl());
            json.put(PHOTO_MANAGE_URL, photo.getManageURL());
            json.put(PHOTO_DISPLAY_ORDER, photo.getDisplayOrder());
        } catch (JSONException e) {
            return null;
        }
        return json;
    }
}
