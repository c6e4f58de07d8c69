package com.obderen.gameflip.models;

/**
 * This class is used to represent an entry in the Popular Categories region.
 */
public class PopularCategoryItem {

    private String mImageUrl;
    private String mId;

    public PopularCategoryItem() {
        mImageUrl = "";
        mId = "";
    }

    public PopularCategoryItem(String id, String imageUrl) {
        mId = id;
        mImageUrl = imageUrl;
    }

    // Set Methods
    public void setImageUrl(String url) {
        mImageUrl = url;
    }
    public void setId(String id) {
        mId = id;
    }

    // Get Methods
    public String getImageUrl() {
        return mImageUrl;
    }
    public String getId() {
        return mId;
    }
}
