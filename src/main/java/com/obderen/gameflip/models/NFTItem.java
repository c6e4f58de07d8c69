/*
 * Holds one listing item with NFT data. The item is built either from a JSON object or from a
 * Parcel, so it can be passed between Android components. The JSON constructor reads each field
 * leniently: missing values become empty strings, true flags, empty lists or empty maps, and
 * nested objects are handed to NftMetadata, PhotoObject and MediaObject. writeToParcel and the
 * Parcel constructor are a pair that must handle the same fields in the same order, and CREATOR
 * links them for the platform. The Gson annotations name the same JSON keys that the manual parser
 * reads.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.obderen.gameflip.libs.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model class for a nft item
 */

public class NFTItem implements Parcelable {

@SerializedName("category")
    private String mCategory;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("digital")
    private Boolean mDigital;
    @SerializedName("digital_deliverable")
    private String mDigitalDeliverable;
    @SerializedName("digital_region")
    private String mDigitalRegion;
    @SerializedName("kind")
    private String mKind;
    @SerializedName("name")
    private String mName;
    @SerializedName("nft")
    private Boolean mNft;
    /**
     * Stays null when the JSON has no nft_metadata object, so callers of getNftProperties must
     * handle a null value.
     */
    @SerializedName("nft_metadata")
    private NftMetadata mNftMetadata;
    @SerializedName("platform")
    private String mPlatform;
    @SerializedName("shipping_paid_by")
    private String mShippingPaidBy;
    @SerializedName("shipping_predefined_package")
    private String mShippingPredefinedPackage;
    @SerializedName("tags")
    private List<String> mTags;
    @SerializedName("cover")
    private String mCover;
    /**
     * Keyed by the property names found under "photo"; each PhotoObject is also given its own key.
     */
    @SerializedName("photo")
    private HashMap<String, PhotoObject> mPhotoObjectMap;
    @SerializedName("media")
    private HashMap<String, MediaObject> mMediaObjectMap;


    public NFTItem(JSONObject jsonObject) {


        mCategory = jsonObject.optString("category");

        mDescription = jsonObject.optString("description");

        // optBoolean falls back to true when the key is absent or cannot be read as a boolean, so
        // a missing flag counts as digital.
        mDigital = jsonObject.optBoolean("digital", true);

        mDigitalDeliverable = jsonObject.optString("digital_deliverable");

        mDigitalRegion = jsonObject.optString("digital_region");

        mKind = jsonObject.optString("kind");

        mName = jsonObject.optString("name");

        // Same fallback as mDigital: an absent nft flag is read as true.
        mNft = jsonObject.optBoolean("nft", true);
        try {
            // requireNonNull turns a missing or non-object nft_metadata into a
            // NullPointerException. The catch below swallows it and leaves mNftMetadata null. A
            // NullPointerException thrown inside the NftMetadata constructor is swallowed the same
            // way.
            mNftMetadata = new NftMetadata(Objects.requireNonNull(jsonObject.optJSONObject("nft_metadata")));
        } catch (NullPointerException exception) {
            exception.printStackTrace();
        }

        mPlatform = jsonObject.optString("platform");

        mShippingPaidBy = jsonObject.optString("shipping_paid_by");

        mShippingPredefinedPackage = jsonObject.optString("shipping_predefined_package");


        JSONArray jsonArrayTags = jsonObject.optJSONArray("tags");
        // The list is created even when tags are absent, so after this constructor getTags returns
        // an empty list rather than null.
        mTags = new ArrayList<>();
        if (jsonArrayTags != null) {
            for (int index = 0; index < jsonArrayTags.length(); index ++) {
                try {
                    // An element that getString rejects is logged and skipped; the remaining tags
                    // keep their relative order.
                    mTags.add(jsonArrayTags.getString(index));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        mCover = jsonObject.optString("cover");

        // Created before the null check so the map is never null after JSON parsing; writeToParcel
        // reads its size without a null check.
        mPhotoObjectMap = new HashMap<>();
        JSONObject jsonObjectPhotoObjectMap = jsonObject.optJSONObject("photo");
        if (jsonObjectPhotoObjectMap != null) {
            Iterator<String> iterator = jsonObjectPhotoObjectMap.keys();
            while ( iterator.hasNext() )
            {
                try {
                    String key = iterator.next();
                    Object object = jsonObjectPhotoObjectMap.get(key);
                    // Only object-valued entries become PhotoObjects; strings, numbers or arrays
                    // under "photo" are dropped without a log. For example {"a":{...},"b":"x"}
                    // yields a map holding only key a.
                    if ( object instanceof JSONObject) {
                        PhotoObject photoObject = new PhotoObject(
                                jsonObjectPhotoObjectMap.getJSONObject(key),
                                key
                        );
                        mPhotoObjectMap.put(key, photoObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        // Parsed the same way as the photo map: only object values are kept, and each MediaObject
        // is given its key.
        mMediaObjectMap = new HashMap<>();
        JSONObject jsonObjectMediaObjectMap = jsonObject.optJSONObject("media");
        if (jsonObjectMediaObjectMap != null) {
            Iterator<String> iterator = jsonObjectMediaObjectMap.keys();
            while ( iterator.hasNext() )
            {
                try {
                    String key = iterator.next();
                    Object object = jsonObjectMediaObjectMap.get(key);
                    if ( object instanceof JSONObject) {
                        MediaObject mediaObject = new MediaObject(
                                jsonObjectMediaObjectMap.getJSONObject(key),
                                key
                        );
                        mMediaObjectMap.put(key, mediaObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    protected NFTItem(Parcel in) {
        mCategory = in.readString();
        mDescription = in.readString();
        byte tmpMDigital = in.readByte();
        // Decodes the tri-state byte written by writeToParcel: 0 means null, 1 means true and any
        // other value means false. For example, a stored false is written as 2 and read back as 2
        // == 1, which is false.
        mDigital = tmpMDigital == 0 ? null : tmpMDigital == 1;
        mDigitalDeliverable = in.readString();
        mDigitalRegion = in.readString();
        mKind = in.readString();
        mName = in.readString();
        byte tmpMNft = in.readByte();
        mNft = tmpMNft == 0 ? null : tmpMNft == 1;
        // Uses NftMetadata's class loader so the nested Parcelable can be instantiated; a null
        // written by writeParcelable comes back as null.
        mNftMetadata = in.readParcelable(NftMetadata.class.getClassLoader());
        mPlatform = in.readString();
        mShippingPaidBy = in.readString();
        mShippingPredefinedPackage = in.readString();
        mTags = in.createStringArrayList();
        mCover = in.readString();
        mPhotoObjectMap = new HashMap<>();
        // Reads the count written first, then that many key and PhotoObject pairs, matching the
        // loop in writeToParcel.
        int photoObjectMapSize = in.readInt();
        for (int index = 0; index < photoObjectMapSize; index++) {
            String key = in.readString();
            // now read the value object
            PhotoObject photoObject = in.readParcelable(PhotoObject.class.getClassLoader());
            mPhotoObjectMap.put(key, photoObject);
        }
        mMediaObjectMap = new HashMap<>();
        int mediaObjectMapSize = in.readInt();
        for (int index = 0; index < mediaObjectMapSize; index++) {
            String key = in.readString();
            // now read the value object
            MediaObject mediaObject = in.readParcelable(MediaObject.class.getClassLoader());
            mMediaObjectMap.put(key, mediaObject);
        }
    }

    /**
     * Required by the Parcelable contract: the platform calls createFromParcel to rebuild an item
     * and newArray to create typed arrays.
     */
    public static final Creator<NFTItem> CREATOR = new Creator<NFTItem>() {
        @Override
        public NFTItem createFromParcel(Parcel in) {
            return new NFTItem(in);
        }

        @Override
        public NFTItem[] newArray(int size) {
            return new NFTItem[size];
        }
    };

    public String getCategory() {
        return mCategory;
    }

    public void setCategory(String mCategory) {
        this.mCategory = mCategory;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public Boolean getDigital() {
        return mDigital;
    }

    public void setDigital(Boolean mDigital) {
        this.mDigital = mDigital;
    }

    public String getDigitalDeliverable() {
        return mDigitalDeliverable;
    }

    public void setDigitalDeliverable(String mDigitalDeliverable) {
        this.mDigitalDeliverable = mDigitalDeliverable;
    }

    public String getDigitalRegion() {
        return mDigitalRegion;
    }

    public void setDigitalRegion(String mDigitalRegion) {
        this.mDigitalRegion = mDigitalRegion;
    }

    public String getKind() {
        return mKind;
    }

    public void setKind(String mKind) {
        this.mKind = mKind;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public Boolean getNft() {
        return mNft;
    }

    public void setNft(Boolean mNft) {
        this.mNft = mNft;
    }

    /**
     * Returns null when the item was parsed from JSON that lacked an nft_metadata object.
     */
    public NftMetadata getNftProperties() {
        return mNftMetadata;
    }

    public void setNftProperties(NftMetadata mNftMetadata) {
        this.mNftMetadata = mNftMetadata;
    }

    public String getPlatform() {
        return mPlatform;
    }

    public void setPlatform(String mPlatform) {
        this.mPlatform = mPlatform;
    }

    public String getShippingPaidBy() {
        return mShippingPaidBy;
    }

    public void setShippingPaidBy(String mShippingPaidBy) {
        this.mShippingPaidBy = mShippingPaidBy;
    }

    public String getShippingPredefinedPackage() {
        return mShippingPredefinedPackage;
    }

    public void setShippingPredefinedPackage(String mShippingPredefinedPackage) {
        this.mShippingPredefinedPackage = mShippingPredefinedPackage;
    }

    public List<String> getTags() {
        return mTags;
    }

    public void setTags(List<String> mTags) {
        this.mTags = mTags;
    }
    /**
     * Static helper that does not use any instance state. It parses a UTC timestamp through Utils
     * and formats the result with a date-only pattern. When moment is null the result is an empty
     * string, but the parse call still runs first with the null value.
     */
    public static String getDateMomentTime(String moment) {
        Date dateModified = Utils.parseDateTime(moment, "yyyy-MM-dd'T'HH:mm:ss'Z'");
        // "yyyy" in the output pattern is the calendar year, not SimpleDateFormat's week-year.
        // Near New Year the week-year "YYYY" can differ from it.
        String formattedCreated = moment != null ? Utils.formatDateToString(dateModified, "yyyy-MM-dd") : "";
        return formattedCreated;
    }

    public String getCover() {
        return mCover;
    }

    public void setCover(String mCover) {
        this.mCover = mCover;
    }

    public HashMap<String, PhotoObject> getPhotoObjectMap() {
        return mPhotoObjectMap;
    }

    public void setPhotoObjectMap(HashMap<String, PhotoObject> mPhotoObjectMap) {
        this.mPhotoObjectMap = mPhotoObjectMap;
    }

    public HashMap<String, MediaObject> getMediaObjectMap() {
        return mMediaObjectMap;
    }

    public void setMediaObjectMap(HashMap<String, MediaObject> mMediaObjectMap) {
        this.mMediaObjectMap = mMediaObjectMap;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire format. Any change must be mirrored in the Parcel
        // constructor, or every later field will be read out of alignment.
        dest.writeString(mCategory);
        dest.writeString(mDescription);
        // Encodes the Boolean as a byte (null to 0, true to 1, false to 2) so that null stays
        // distinct from false across the Parcel.
        dest.writeByte((byte) (mDigital == null ? 0 : mDigital ? 1 : 2));
        dest.writeString(mDigitalDeliverable);
        dest.writeString(mDigitalRegion);
        dest.writeString(mKind);
        dest.writeString(mName);
        dest.writeByte((byte) (mNft == null ? 0 : mNft ? 1 : 2));
        dest.writeParcelable(mNftMetadata, flags);
        dest.writeString(mPlatform);
        dest.writeString(mShippingPaidBy);
        dest.writeString(mShippingPredefinedPackage);
        dest.writeStringList(mTags);
        dest.writeString(mCover);
        // write the mapsize
        dest.writeInt(mPhotoObjectMap.size());
        // HashMap iteration order is not fixed, but the reader puts each pair back by key, so the
        // order does not matter.
        for (Map.Entry<String, PhotoObject> entry : mPhotoObjectMap.entrySet()) {
            dest.writeString(entry.getKey());
            // now write the value object
            dest.writeParcelable(entry.getValue(), flags);
        }

        // write the mapsize
        dest.writeInt(mMediaObjectMap.size());
        for (Map.Entry<String, MediaObject> entry : mMediaObjectMap.entrySet()) {
            dest.writeString(entry.getKey());
            // now write the value object
            dest.writeParcelable(entry.getValue(), flags);
        }
    }
}
