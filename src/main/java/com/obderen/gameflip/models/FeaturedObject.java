/*
 * Holds one featured item for display: a label, an image URL, a query string and a nested
 * SearchFeaturedObject. It has no JSON parsing, so its fields are set through setters or restored
 * from a Parcel. The parcel layout is three strings followed by the nested parcelable.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;

public class FeaturedObject implements Parcelable {

    private String mLabel = "";
    private String mImageURL = "";
    private String mQuery = "";
    /**
     * Starts as an empty SearchFeaturedObject, so a new instance never returns null here unless a
     * setter or parcel puts null in.
     */
    private SearchFeaturedObject mSearchFeaturedObject = new SearchFeaturedObject();

    public FeaturedObject() {
    }

    /**
     * Field initializers have already run, so mSearchFeaturedObject still holds the default
     * instance whose class loader is used. The read value then replaces it and may be null if null
     * was written.
     */
    public FeaturedObject(Parcel in) {
        this();
        mLabel = in.readString();
        mImageURL = in.readString();
        mQuery = in.readString();
        mSearchFeaturedObject = in.readParcelable(mSearchFeaturedObject.getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mLabel);
        dest.writeString(mImageURL);
        dest.writeString(mQuery);
        // writeParcelable records the class name so the matching readParcelable can recreate the
        // nested object.
        dest.writeParcelable(mSearchFeaturedObject, flags);
    }

    public static final Parcelable.Creator<FeaturedObject> CREATOR = new Parcelable.Creator<FeaturedObject>() {
        public FeaturedObject createFromParcel(Parcel in) {
            return new FeaturedObject(in);
        }

        public FeaturedObject[] newArray(int size) {
            return new FeaturedObject[size];
        }
    };


    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String label) {
        this.mLabel = label;
    }

    public String getImageURL() {
        return mImageURL;
    }

    public void setImageURL(String image) {
        this.mImageURL = image;
    }

    public String getQuery() {
        return mQuery;
    }

    public void setQuery(String query) {
        this.mQuery = query;
    }

    public SearchFeaturedObject getSearchFeaturedObject() {
        return mSearchFeaturedObject;
    }

    public void setSearchFeaturedObject(SearchFeaturedObject searchFeaturedObject) {
        this.mSearchFeaturedObject = searchFeaturedObject;
    }
}
