/*
 * Holds one product's catalog fields as strings and moves them between two forms. The JSON
 * constructor reads a JSONObject key by key using the public key constants. writeToParcel writes
 * an Android Parcel, and the package-private Parcel constructor reads it back through CREATOR.
 * Every field except updated starts as an empty string. The Parcel constructor must read the
 * fields in exactly the order writeToParcel writes them, because a Parcel carries values by
 * position, not by key.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ProductObjectLegacy implements Parcelable
{
	/**
	 * JSON keys that the JSON constructor looks up, one per field.
	 */
	public static final String UPC = "upc";
	public static final String NAME = "name";
	public static final String CATEGORY = "category";
	public static final String PLATFORM = "platform";
	public static final String GENRE = "genre";
	public static final String DEVELOPER = "developer";
	public static final String PUBLISHER = "publisher";
	public static final String UPDATED = "updated";
	public static final String IMG_SMALL = "img_small_url";
	public static final String IMG_MED = "img_medium_url";
	public static final String IMG_LARGE = "img_large_url";
	public static final String RATING = "rating";
	public static final String SYNOPSIS = "synopsis";
	public static final String EDITION = "edition";

	/**
	 * Android uses this creator to rebuild instances from a Parcel; newArray only allocates an
	 * array of the given size, with every slot null.
	 */
	public static final Parcelable.Creator<ProductObjectLegacy> CREATOR = new Parcelable.Creator<ProductObjectLegacy>()
	{
		@Override
		public ProductObjectLegacy createFromParcel(Parcel parcel)
		{
			return new ProductObjectLegacy(parcel);
		}

		@Override
		public ProductObjectLegacy[] newArray(int size)
		{
			return new ProductObjectLegacy[size];
		}
	};

	private String upc = "";
	private String name = "";
	private String category = "";
	private String platform = "";
	private String genre = "";
	private String developer = "";
	private String publisher = "";
	private String edition = "";
	private String imageURLSmall = "";
	private String imageURLMedium = "";
	private String imageURLLarge = "";
	private String rating = "";
	private String synopsis = "";

	/**
	 * Unlike the other fields, updated has no initial value, so after the empty constructor it
	 * stays null until a setter assigns it.
	 */
	private String updated;

	public ProductObjectLegacy()
	{
		//Empty Constructor
	}

	/**
	 * optString yields an empty string for a missing key, so every field, updated included, ends
	 * non-null. The call order here does not matter, because each setter touches only its own
	 * field.
	 */
	public ProductObjectLegacy(JSONObject json)
	{
		setName(json.optString(NAME));
		setUpc(json.optString(UPC));
		setDeveloper(json.optString(DEVELOPER));
		setPlatform(json.optString(PLATFORM));
		setGenre(json.optString(GENRE));
		setPublisher(json.optString(PUBLISHER));
		setCategory(json.optString(CATEGORY));
		setEdition(json.optString(EDITION));
		setUpdated(json.optString(UPDATED));
		setSynopsis(json.optString(SYNOPSIS));
		setRating(json.optString(RATING));
		setImageURLSmall(json.optString(IMG_SMALL));
		setImageURLMedium(json.optString(IMG_MED));
		setImageURLLarge(json.optString(IMG_LARGE));
	}

	/**
	 * Reads the fourteen strings in the order writeToParcel wrote them: upc first, synopsis last,
	 * and updated between edition and imageURLSmall. A new field must be added at the same
	 * position in both methods.
	 */
	ProductObjectLegacy(Parcel in)
	{
		this.upc = in.readString();
		this.name = in.readString();
		this.category = in.readString();
		this.platform = in.readString();
		this.genre = in.readString();
		this.developer = in.readString();
		this.publisher = in.readString();
		this.edition = in.readString();
		this.updated = in.readString();
		this.imageURLSmall = in.readString();
		this.imageURLMedium = in.readString();
		this.imageURLLarge = in.readString();
		this.rating = in.readString();
		this.synopsis = in.readString();
	}

	public String getUpc() { return upc; }

	public void setUpc(String upc) { this.upc = upc; }

	public String getName() { return name; }

	public void setName(String name) { this.name = name; }

	public String getCategory() { return category; }

	public void setCategory(String category) { this.category = category; }

	public String getPlatform() { return platform; }

	public void setPlatform(String platform) { this.platform = platform; }

	public String getGenre() { return genre; }

	public void setGenre(String genre) { this.genre = genre; }

	public String getDeveloper() { return developer; }

	public void setDeveloper(String developer) { this.developer = developer; }

	public String getPublisher() { return publisher; }

	public void setPublisher(String publisher) { this.publisher = publisher; }

	public String getUpdated() { return updated; }

	public void setUpdated(String updated) { this.updated = updated; }

	public String getImageURLSmall() { return imageURLSmall; }

	public void setImageURLSmall(String imageURLSmall) { this.imageURLSmall = imageURLSmall; }

	public String getRating() { return rating; }

	public void setRating(String rating) { this.rating = rating; }

	public String getImageURLMedium() { return imageURLMedium; }

	public void setImageURLMedium(String imageURLMedium) { this.imageURLMedium = imageURLMedium; }

	public String getImageURLLarge() { return imageURLLarge; }

	public void setImageURLLarge(String imageURLLarge) { this.imageURLLarge = imageURLLarge; }

	public String getSynopsis() { return synopsis; }

	public void setSynopsis(String synopsis) { this.synopsis = synopsis; }

	public String getEdition() { return edition; }

	public void setEdition(String edition) { this.edition = edition; }

	/**
	 * Zero because only strings are written, no file descriptors.
	 */
	@Override
	public int describeContents() { return 0; }

	/**
	 * The int argument is not used. A null field, such as updated after the empty constructor, is
	 * written as a null string and reads back as null.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int i)
	{
		parcel.writeString(this.upc);
		parcel.writeString(this.name);
		parcel.writeString(this.category);
		parcel.writeString(this.platform);
		parcel.writeString(this.genre);
		parcel.writeString(this.developer);
		parcel.writeString(this.publisher);
		parcel.writeString(this.edition);
		parcel.writeString(this.updated);
		parcel.writeString(this.imageURLSmall);
		parcel.writeString(this.imageURLMedium);
		parcel.writeString(this.imageURLLarge);
		parcel.writeString(this.rating);
		parcel.writeString(this.synopsis);
	}
}
