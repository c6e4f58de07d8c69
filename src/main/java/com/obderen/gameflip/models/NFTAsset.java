/*
 * Holds one NFT asset: token id, owner, contract, name, description, image and external URLs,
 * background color and a list of attributes. Assets are built from a JSON object, usually one per
 * array element through parseNFTAssetList, or rebuilt from a Parcel via CREATOR. The contract and
 * each attribute are nested objects built by their own JSON constructors and parceled by their own
 * Parcelable code. The Parcel reads mirror writeToParcel field for field, so the two must change
 * together.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NFTAsset implements Parcelable {
    private final static String TAG = "NFTAsset";

    private String tokenId;
    private String owner;
    private TokenContract contract;
    private String name;
    private String description;
    private String imageUrl;
    private String backgroundColor;
    private String externalUrl;
    /**
     * The list starts empty so the JSON constructor can append to it directly. The Parcel
     * constructor replaces it with a new list.
     */
    private ArrayList<Attribute> attributes = new ArrayList<Attribute>();

    protected NFTAsset(Parcel in) {
        tokenId = in.readString();
        owner = in.readString();
        // The contract's class loader is passed so the nested Parcelable can be resolved.
        // writeParcelable also writes null, so a missing contract comes back as null.
        contract = in.readParcelable(TokenContract.class.getClassLoader());
        name = in.readString();
        description = in.readString();
        imageUrl = in.readString();
        backgroundColor = in.readString();
        externalUrl = in.readString();
        // Reads the list written by writeTypedList, using Attribute.CREATOR to build each element.
        attributes = in.createTypedArrayList(Attribute.CREATOR);
    }

    public static final Creator<NFTAsset> CREATOR = new Creator<NFTAsset>() {
        @Override
        public NFTAsset createFromParcel(Parcel in) {
            return new NFTAsset(in);
        }

        @Override
        public NFTAsset[] newArray(int size) {
            return new NFTAsset[size];
        }
    };

    public NFTAsset(JSONObject jsonObject) {
        JSONArray jsonArray = null;
        JSONObject jsonContract = null;
        description = jsonObject.optString("description");
        tokenId = jsonObject.optString("token_id");
        name = jsonObject.optString("name");
        // contract stays null when the key is missing or its value is not a JSON object.
        jsonContract = jsonObject.optJSONObject("contract");
        if (jsonContract != null) {
            contract = new TokenContract(jsonContract);
        }
        imageUrl = jsonObject.optString("image_url");
        backgroundColor = jsonObject.optString("background_color");
        externalUrl = jsonObject.optString("external_url");
        // When "attributes" is absent or is not an array, the list stays empty. Otherwise each
        // element becomes one Attribute, in array order.
        jsonArray = jsonObject.optJSONArray("attributes");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                attributes.add(new Attribute(jsonArray.optJSONObject(i)));
            }
        }
    }

    public static List<NFTAsset> parseNFTAssetList(JSONArray jsonTokenArray) {
        List<NFTAsset> nftAssetList = new ArrayList<>();
        try {
            // A JSONException from an element that is not an object stops parsing and is only
            // logged. The assets parsed before that element are returned.
            int length = jsonTokenArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObjectNFTAsset = jsonTokenArray.getJSONObject(i);
                nftAssetList.add(new NFTAsset(jsonObjectNFTAsset));
            }
        } catch (JSONException e) {
            Log.d(TAG, e.toString(), e);
        }
        return nftAssetList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tokenId);
        dest.writeString(owner);
        dest.writeParcelable(contract, flags);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(imageUrl);
        dest.writeString(backgroundColor);
        dest.writeString(externalUrl);
        dest.writeTypedList(attributes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getOwner() {
        return owner;
    }

    public TokenContract getContract() {
        return contract;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getExternalUrl() {
        return externalUrl;
    }

    public ArrayList<Attribute> getAttributes() {
        return attributes;
    }
}
