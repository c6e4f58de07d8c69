/*
 * Represents one entry on the home screen, parsed from a JSON object and passed between Android
 * components as a Parcelable. The JSON constructor fills the string fields, an optional search
 * object, an optional screen object, a badge text and a creation date. parseHomeItemList applies
 * that constructor to every object in an array. writeToParcel and the Parcel constructor move the
 * same eleven strings and two nested Parcelables in one shared order, with the date carried as a
 * string through Utils.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.obderen.gameflip.libs.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeItem implements Parcelable {
	public static final String	TAG	=	"HomeItem";

	/**
	 * These defaults matter only where a constructor leaves the field alone, as the JSON
	 * constructor does for badge when there is no badge object.
	 */
	private String text = "";
	private String image = "";
	private String badge = "";
	private String url = "";
	private String caption = "";
	private String id = "";
	private String video = "";
	private String embed = "";
	private String description = "";
	private String section = "";
	private Date	created;

  /**
   * Null when the JSON has no usable "screen" object.
   */
  private HomeScreenItem screenItem;

	/**
	 * Null when the JSON has no "search" object.
	 */
	private SearchFeaturedObject searchFeaturedObject;

	public static final String TEXT = "text";
	public static final String IMAGE = "image";
	public static final String BADGE = "badge";
	public static final String SEARCH = "search";
	public static final String URL = "url";
	public static final String CAPTION = "caption";
	public static final String ID = "id";
	public static final String VIDEO = "video";
	public static final String EMBED = "embed";
	public static final String DESCRIPTION = "description";
	public static final String SECTION = "section";
	public static final String CREATED = "created";
	public static final String SCREEN = "screen";

	public static final Parcelable.Creator<HomeItem> CREATOR = new Parcelable.Creator<HomeItem>() {
		public HomeItem createFromParcel(Parcel source) {
			return new HomeItem(source);
		}

		public HomeItem[] newArray(int size) {
			return new HomeItem[size];
		}
	};

	/**
	 * Must read in the same order writeToParcel writes: ten strings, then the date string, then
	 * the screen item and the search object, each loaded with its own class loader.
	 */
	protected HomeItem(Parcel in) {
		text = in.readString();
		image = in.readString();
		badge = in.readString();
		url = in.readString();
		caption = in.readString();
		id = in.readString();
		video = in.readString();
		embed = in.readString();
		description = in.readString();
		section = in.readString();
		// The date goes through formatDateToString on write and parseDateTime on read, so the two
		// must agree on format for the value to survive the round trip.
		created = Utils.parseDateTime(in.readString());
    screenItem = in.readParcelable(HomeScreenItem.class.getClassLoader());
		searchFeaturedObject = in.readParcelable(SearchFeaturedObject.class.getClassLoader());
	}

	public HomeItem(JSONObject jsonObject) {
		text = jsonObject.optString(TEXT);
		image = jsonObject.optString(IMAGE);

		// The search object is built only when "search" holds a JSON object; otherwise
		// searchFeaturedObject stays null.
		JSONObject jsonSearch = jsonObject.optJSONObject(SEARCH);

		if (jsonSearch != null) {
			searchFeaturedObject = new SearchFeaturedObject(jsonSearch);
		}

		url = jsonObject.optString(URL, "");
		caption = jsonObject.optString(CAPTION);
		id = jsonObject.optString(ID);
		section = jsonObject.optString(SECTION);
		description = jsonObject.optString(DESCRIPTION);
		video = jsonObject.optString(VIDEO);
		embed = jsonObject.optString(EMBED);

		// getJSONObject throws when "screen" is missing or is not an object. That case sets
		// screenItem to null instead of failing the whole item.
		try {
			screenItem = new HomeScreenItem(jsonObject.getJSONObject(SCREEN));
		} catch (JSONException e) {
			screenItem = null;
		}

		// The badge text is nested, so {"badge": {"text": "New"}} gives badge "New", while a
		// missing badge object keeps the default "".
		JSONObject badgeObject = jsonObject.optJSONObject(BADGE);
		if (badgeObject != null) {
			badge = badgeObject.optString(TEXT);
		}
		
		created = Utils.parseDateTime(jsonObject.optString(CREATED));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(text);
		dest.writeString(image);
		dest.writeString(badge);
		dest.writeString(url);
		dest.writeString(caption);
		dest.writeString(id);
		dest.writeString(video);
		dest.writeString(embed);
		dest.writeString(description);
		dest.writeString(section);
		dest.writeString(Utils.formatDateToString(created));
    dest.writeParcelable(screenItem, flags);
		dest.writeParcelable(searchFeaturedObject, flags);
	}

	public static List<HomeItem> parseHomeItemList(JSONArray jsonArray) {
		List<HomeItem> returnList = new ArrayList<>();

		// Each element is parsed on its own, and a non-object element is logged and skipped. For
		// example, [{...}, 3, {...}] gives a list of two items.
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				returnList.add(new HomeItem(jsonArray.getJSONObject(i)));
			} catch (JSONException e) {
				Log.e(TAG, "Not a valid json object");
			}
		}

		return returnList;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getBadge() {
		return badge;
	}

	public void setBadge(String badge) {
		this.badge = badge;
	}

	public SearchFeaturedObject getSearchFeaturedObject() {
		return searchFeaturedObject;
	}

	public void setSearchFeaturedObject(SearchFeaturedObject searchFeaturedObject) {
		this.searchFeaturedObject = searchFeaturedObject;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSection() {
		return section;
	}

	public void setSection(String section) {
		this.section = section;
	}

	public Date getCreated() {
		return created;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

  public HomeScreenItem getScreenItem() {
    return screenItem;
  }

  public void setScreenItem(HomeScreenItem screenItem) {
    this.screenItem = screenItem;
  }

	public String getEmbed() {
		return embed;
	}

	public void setEmbed(String embed) {
		this.embed = embed;
	}
}
