/*
 * Parses one home screen section from JSON: its label, view style, image ratio, HomeItem list, an
 * optional action and two platform flags taken from the "hide" and "block" arrays. The action
 * holds a text, a url, a search object and a list of screen items. isValidSection combines the two
 * flags with the current user's profile to decide whether the section is shown. The section is
 * Parcelable, but only part of its state goes through the Parcel.
 */
package com.obderen.gameflip.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.obderen.gameflip.GFGlobal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeSection implements Parcelable {

  public static final String VIEW = "view";
  public static final String LABEL = "label";
  public static final String IMAGE_RATIO = "image_ratio";
  public static final String TEXT = "text";
  public static final String SEARCH = "search";
  public static final String ITEMS = "items";
  public static final String ACTION = "action";
  public static final String DESCRIPTION = "description";
  public static final String URL = "url";
  public static final String SCREEN = "screen";
  public static final String HIDE = "hide";
  public static final String BLOCK = "block";

	/**
	 * These are values the "view" key may be compared against; the constructor stores the raw
	 * string without checking it.
	 */
	public static final String VIEW_ONE_N = "one-n";
	public static final String VIEW_SIDESCROLL = "side-scroll";
	public static final String VIEW_VIDEO = "video";
	public static final String VIEW_GRID = "grid";
	public static final String VIEW_LIST = "list";
	public static final String VIEW_BANNER = "banner";
	protected static final String TAG = "HomeSection";

	protected String label = "";
  protected String view = "";
	protected List<HomeItem> items;
	private String actionText;
	private String actionUrl;
	private SearchFeaturedObject actionSearch;
	private List<HomeScreenItem> actionScreen;
private	String	description;
	private double imageRatio;
	private boolean hide = false;
	private boolean block = false;

	public static final Parcelable.Creator<HomeSection> CREATOR = new Parcelable.Creator<HomeSection>() {
		public HomeSection createFromParcel(Parcel source) {
			return new HomeSection(source);
		}

		public HomeSection[] newArray(int size) {
			return new HomeSection[size];
		}
	};

	/**
	 * Mirrors the order of writeToParcel. actionScreen, hide and block are not part of the parcel,
	 * so a section rebuilt here has actionScreen null and both flags false.
	 */
	HomeSection(Parcel in) {
		label = in.readString();
    view = in.readString();
		imageRatio = in.readDouble();
		// createTypedArray returns an array. Wrapping Arrays.asList in a new ArrayList gives a
		// resizable list, like the one the JSON constructor builds.
		items = new ArrayList<>( Arrays.asList(in.createTypedArray(HomeItem.CREATOR) ));
		description = in.readString();
		actionText = in.readString();
		actionUrl = in.readString();
		actionSearch = in.readParcelable(SearchFeaturedObject.class.getClassLoader());
	}

  public HomeSection(JSONObject jsonObject) {
    label = jsonObject.optString(LABEL);
    view = jsonObject.optString(VIEW);
		// A missing "image_ratio" gives NaN, not 0.
		imageRatio = jsonObject.optDouble(IMAGE_RATIO);
		// A missing or non-array "items" falls back to an empty list, so items is non-null after
		// JSON parsing.
		try {
			items = HomeItem.parseHomeItemList(jsonObject.getJSONArray(ITEMS));
		} catch (JSONException e) {
			items = new ArrayList<>();
		}
		description = jsonObject.optString(DESCRIPTION);

		JSONObject action = jsonObject.optJSONObject(ACTION);
		// actionScreen is always a list after JSON parsing. Without an action, actionText is ""
		// while actionUrl and actionSearch stay null.
		actionScreen = new ArrayList<>();
		if (action != null) {
			actionText = action.optString(TEXT);
			try {
				actionUrl = action.getString(URL);
			} catch (JSONException e) {
				Log.d(TAG, "No search url");
			}
			try {
				actionSearch = new SearchFeaturedObject(action.getJSONObject(SEARCH));
			} catch (JSONException e) {
				Log.d(TAG, "No search object");
			}
			// One try wraps the whole loop, so the first entry lacking "text" or "screen" ends it.
			// Entries before it are kept and later ones are dropped.
			try {
				JSONArray actionItems = action.getJSONArray(ITEMS);
				for (int i = 0; i < actionItems.length(); i++){
					JSONObject item = actionItems.getJSONObject(i);
					String text = item.getString("text");
					JSONObject screen = item.getJSONObject("screen");
					actionScreen.add(new HomeScreenItem(text, screen));
				}
			} catch (JSONException e) {
				Log.d(TAG, "No screen object");
			}
		} else {
			actionText = "";
		}

		JSONArray hideArray = jsonObject.optJSONArray(HIDE);
		JSONArray blockArray = jsonObject.optJSONArray(BLOCK);

		// A flag is set when any entry equals "android" exactly: "hide": ["ios", "android"] sets
		// hide, while "Android" would not.
		if (hideArray != null) {
			for (int i = 0; i < hideArray.length(); i ++) {
				if (hideArray.optString(i).equals("android")) {
					hide = true;
					break;
				}
			}
		}

		if (blockArray != null) {
			for (int i = 0; i < blockArray.length(); i ++) {
				if (blockArray.optString(i).equals("android")) {
					block = true;
					break;
				}
			}
		}
  }

	/**
	 * Blocked sections are never valid, and hidden ones are valid only when the user profile
	 * reports isCustomer. With hide=true and block=false, this returns true for a customer and
	 * false otherwise.
	 */
	public boolean isValidSection(Context context) {
		boolean premiumFeatures =
				GFGlobal.getInstance(context.getApplicationContext()).getUser().getUserProfile().isCustomer();

		return !isBlocked() && (!isHidden() || premiumFeatures);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(label);
		dest.writeString(view);
		dest.writeDouble(imageRatio);
		// items must be non-null here, and this typed array is what the Parcel constructor reads
		// back with HomeItem.CREATOR.
		dest.writeTypedArray(items.toArray(new HomeItem[0]), flags);
		dest.writeString(description);
		dest.writeString(actionText);
		dest.writeString(actionUrl);
		dest.writeParcelable(actionSearch, flags);
	}

  public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public String getView() {
    return view;
  }

  public void setView(String view) {
    this.view = view;
  }

	public List<HomeItem> getItems() {
		return items;
	}

	public void setItems(List<HomeItem> items) {
		this.items = items;
	}

	public String getActionText() {
		return actionText;
	}

	public void setActionText(String actionText) {
		this.actionText = actionText;
	}

	public String getActionUrl() {
		return actionUrl;
	}

	public void setActionUrl(String actionUrl) {
		this.actionUrl = actionUrl;
	}

	public SearchFeaturedObject getActionSearch() {
		return actionSearch;
	}

	public void setActionSearch(SearchFeaturedObject actionSearch) {
		this.actionSearch = actionSearch;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public List<HomeScreenItem> getActionScreen() {
		return actionScreen;
	}

	public void setActionScreen(List<HomeScreenItem> actionScreen) {
		this.actionScreen = actionScreen;
	}

	public boolean isHidden() {
		return hide;
	}

	public void setHidden(boolean hide) {
		this.hide = hide;
	}

	public boolean isBlocked() {
		return block;
	}

	public void setBlocked(boolean  block) {
		this.block = block;
	}

}
