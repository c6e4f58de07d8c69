/*
 * Carries display data for one item that can be passed through a Parcel, with the image coming
 * either from an int field or from a URL string, and getImageChoice picks between the two.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;

//uses mName and mContent for item name and item description
//mImage for a drawable resource, mImageUrl for a remote image
public class ItemDetails implements Parcelable {
    private String mName;
    private String mContent;
    private int mImage = 0;

    private String mImageUrl = "";
    private String mCoverImageUrl = "";

    public ItemDetails(){
        this.mName = "";
        this.mContent = "";
        this.mImage = 0;
        this.mImageUrl = "";
        this.mCoverImageUrl = "";
    }

    /**
     * Leaves both URL fields at their empty-string initial values, so getImageChoice returns this
     * image value.
     */
    public ItemDetails(String name, String content, int image){
        this.mName = name;
        this.mContent = content;
        this.mImage = image;
    }

    /**
     * mImage stays 0 and the cover URL stays empty; a non-empty imageUrl makes getImageChoice
     * return the URL.
     */
    public ItemDetails(String name, String content, String imageUrl){
        this.mName = name;
        this.mContent = content;
        this.mImageUrl = imageUrl;
    }

    public  ItemDetails(String name, String content, String imageUrl, String coverImageUrl){
        this.mName = name;
        this.mContent = content;
        this.mImageUrl = imageUrl;
        this.mCoverImageUrl = coverImageUrl;
    }

    /**
     * this() sets the defaults first; the reads then overwrite every field in the order
     * writeToParcel writes them: name, content, image, image URL, cover URL.
     */
    protected ItemDetails(Parcel in) {
        this();
        this.mName = in.readString();
        this.mContent = in.readString();
        this.mImage = in.readInt();
        this.mImageUrl = in.readString();
        this.mCoverImageUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mName);
        dest.writeString(this.mContent);
        dest.writeInt(this.mImage);
        dest.writeString(this.mImageUrl);
        dest.writeString(this.mCoverImageUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ItemDetails> CREATOR = new Parcelable.Creator<ItemDetails>() {
        @Override
        public ItemDetails createFromParcel(Parcel source) {
            return new ItemDetails(source);
        }

        @Override
        public ItemDetails[] newArray(int size) {
            return new ItemDetails[size];
        }
    };

    /**
     * Returns an Integer holding mImage when the image URL is empty, otherwise the URL String, so
     * callers must check the runtime type; e.g. new ItemDetails("a", "b", 7) yields 7, while new
     * ItemDetails("a", "b", "u") yields "u". The cover URL plays no part in the choice.
     */
    public Object getImageChoice(){
        if (mImageUrl.isEmpty())
            return mImage;
        else
            return mImageUrl;
    }

    public void setName(String name){
        this.mName = name;
    }

    public void setContent(String content){
        this.mContent = content;
    }

    public void setImage(int image){
        this.mImage = image;
    }

    public void setImageUrl(String imageUrl){
        this.mImageUrl = imageUrl;
    }

    public String getName(){
        return this.mName;
    }

    public String getContent(){
        return this.mContent;
    }

    public int getImage(){
        return this.mImage;
    }

    public String getImageUrl(){
        return this.mImageUrl;
    }

    public String getCoverImageUrl() {
        return mCoverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.mCoverImageUrl = coverImageUrl;
    }
}
