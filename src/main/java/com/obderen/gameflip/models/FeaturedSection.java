/*
 * Groups featured items under an id and a label. The item list is parcelled as a typed array of
 * FeaturedObject and rebuilt into a mutable ArrayList on read. Setters keep the same list instance
 * and replace its contents.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FeaturedSection implements Parcelable {

    private String mId = "";
    private String mLabel = "";
    private ArrayList<FeaturedObject> mFeaturedList = new ArrayList<>();


    public FeaturedSection() {}

    /**
     * createTypedArray uses FeaturedObject.CREATOR to rebuild each element. Wrapping Arrays.asList
     * in a new ArrayList gives a resizable list.
     */
    public FeaturedSection(Parcel in) {
        mId = in.readString();
        mLabel = in.readString();
        FeaturedObject[] array = in.createTypedArray(FeaturedObject.CREATOR);
        mFeaturedList = new ArrayList<>(Arrays.asList(array));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mLabel);
        // Written as an array so the constructor can read it back with createTypedArray.
        dest.writeTypedArray(mFeaturedList.toArray(new FeaturedObject[]{}), flags);
    }

    public static final Parcelable.Creator<FeaturedSection> CREATOR = new Parcelable.Creator<FeaturedSection>() {
        public FeaturedSection createFromParcel(Parcel in) {
            return new FeaturedSection(in);
        }

        public FeaturedSection[] newArray(int size) {
            return new FeaturedSection[size];
        }
    };

    /**
     * Returns the live list, so callers' changes affect this section and what gets parcelled.
     */
    public List<FeaturedObject> getFeaturedObjects() {
        return mFeaturedList;
    }

    public void setFeaturedObjects(List<FeaturedObject> objects) {
        // The copy is taken first so passing the list returned by getFeaturedObjects still works;
        // without it, clear() would empty that same list before addAll read from it.
        ArrayList<FeaturedObject> copy = new ArrayList<>(objects);
        mFeaturedList.clear();
        mFeaturedList.addAll(copy);
    }

    public void setId(String id) {
        mId = id;
    }

    public String getId() {
        return mId;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public String getLabel() {
        return mLabel;
    }
}
