/*
 * Holds the NFT metadata block of an item. It keeps the raw JSON object whole, alongside
 * separately extracted fields such as name, image and a list of Attribute objects. The JSON
 * constructor fills both from the same object. The Parcel pair carries the raw object as JSON text
 * followed by the extracted fields, in a fixed order that both sides must share. The string
 * constants are the JSON keys used for extraction.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model class NFT item properties
 */

public class NftMetadata implements Parcelable {


    /**
     * The entire source object, returned by getFullNftJSON so callers can read keys that have no
     * dedicated field.
     */
    private JSONObject nftJSONProperties;
    
    
	public static final String ID = "id";
	public static final String NAME = "name";
	public static final String DESCRIPTION = "description";
	public static final String EXTERNAL_URL = "external_url";
	public static final String IMAGE = "image";
	public static final String BACKGROUND_COLOR = "background_color";
	public static final String ATTRIBUTES = "attributes";

	/**
	 * Initialised at declaration because the Parcel constructor appends into it with readList,
	 * which needs an existing list.
	 */
	@SerializedName("attributes")
	private List<Attribute> mAttributes = new ArrayList<>();
	@SerializedName("background_color")
	private String mBackgroundColor;
	@SerializedName("description")
	private String mDescription;
	@SerializedName("external_url")
	private String mExternalUrl;
	@SerializedName("id")
	private String mId;
	@SerializedName("image")
	private String mImage;
	@SerializedName("name")
	private String mName;

	protected NftMetadata(Parcel in) {
		try {
			// If the stored text does not parse, an empty object takes its place, so
			// getFullNftJSON is never null after unparcelling.
			nftJSONProperties = new JSONObject(in.readString());
		} catch (JSONException e) {
			nftJSONProperties = new JSONObject();
		}

		// Fills the list created at its declaration, in the order writeList stored it.
		in.readList(mAttributes, Attribute.class.getClassLoader());
		mBackgroundColor = in.readString();
		mDescription = in.readString();
		mExternalUrl = in.readString();
		mId = in.readString();
		mImage = in.readString();
		mName = in.readString();
	}

	public static final Creator<NftMetadata> CREATOR = new Creator<NftMetadata>() {
		@Override
		public NftMetadata createFromParcel(Parcel in) {
			return new NftMetadata(in);
		}

		@Override
		public NftMetadata[] newArray(int size) {
			return new NftMetadata[size];
		}
	};

	public NftMetadata(JSONObject jsonObject) {

		// Stored by reference, not copied, so later changes to the caller's JSONObject show up
		// through getFullNftJSON.
		this.nftJSONProperties = jsonObject;
		
		JSONArray attributes = jsonObject.optJSONArray(ATTRIBUTES);
        mAttributes = new ArrayList<>();
        if (attributes != null) {
	        for (int index = 0; index < attributes.length(); index ++) {
	        	try {
					// getJSONObject throws for an entry that is not an object; that entry is
					// logged and skipped, and later entries are still read.
					mAttributes.add(new Attribute(attributes.getJSONObject(index)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
	        }
        }

		mBackgroundColor = jsonObject.optString(BACKGROUND_COLOR);

		mDescription = jsonObject.optString(DESCRIPTION);

		mExternalUrl = jsonObject.optString(EXTERNAL_URL);

		mId = jsonObject.optString(ID);

		mImage = jsonObject.optString(IMAGE);

		mName = jsonObject.optString(NAME);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null raw object is written as an empty string so the reader always finds a string slot
		// to consume.
		if (nftJSONProperties != null) {
			dest.writeString(nftJSONProperties.toString());
		} else {
			dest.writeString("");
		}
		dest.writeList(mAttributes);
		dest.writeString(mBackgroundColor);
		dest.writeString(mDescription);
		dest.writeString(mExternalUrl);
		dest.writeString(mId);
		dest.writeString(mImage);
		dest.writeString(mName);
	}

	public JSONObject getFullNftJSON() {
		return nftJSONProperties;
	}
	
	public List<Attribute> getAttributes() {
		return mAttributes;
	}

	public void setAttributes(List<Attribute> mAttributes) {
		this.mAttributes = mAttributes;
	}

	public String getBackgroundColor() {
		return mBackgroundColor;
	}

	public void setBackgroundColor(String mBackgroundColor) {
		this.mBackgroundColor = mBackgroundColor;
	}

	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String mDescription) {
		this.mDescription = mDescription;
	}

	public String getExternalUrl() {
		return mExternalUrl;
	}

	public void setExternalUrl(String mExternalUrl) {
		this.mExternalUrl = mExternalUrl;
	}

	public String getId() {
		return mId;
	}

	public void setId(String mId) {
		this.mId = mId;
	}

	public String getImage() {
		return mImage;
	}

	public void setImage(String mImage) {
		this.mImage = mImage;
	}

	public String getName() {
		return mName;
	}

	public void setName(String mName) {
		this.mName = mName;
	}
}
