/*
 * Builds a search filter from a featured-search query JSON, filling list and scalar fields held by
 * SearchFilterObject. Several keys accept either a JSON array or a single string, and each form is
 * folded into the same list. After parsing, gift card and console game searches with no region get
 * a default region list. Parceling is left entirely to the superclass, so this class adds no
 * parcelled state of its own.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.obderen.gameflip.libs.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchFeaturedObject extends SearchFilterObject {
    private static final String TAG = "SearchFeaturedObject";

    public static final String KEYWORDS = "term";
    public static final String OWNER_ID = "owner";
    public static final String CATEGORY = "category";
    public static final String PLATFORM = "platform";
    public static final String GENRE = "genre";
    public static final String REGION = "region";
    public static final String PRICE_RANGE = "price";
    public static final String SORT_BY = "sort";
    public static final String TAGS = "tags";
    public static final String AVAILABILITY = "status";
    public static final String SHIPPING_PAID_BY = "shipping_paid_by";
    public static final String CONDITION_MIN = "condition_min";
    public static final String UPC = "upc";
    public static final String KIND = "kind";
    public static final String DIGITAL = "digital";

    public SearchFeaturedObject() {
        //Empty Constructor
    }

    /**
     * The superclass constructor runs first on the same query, and the steps below then add to its
     * lists and set its fields.
     */
    public SearchFeaturedObject(JSONObject query) {
        super(query);

        setKeywords(query.optString(KEYWORDS));

        // Category may be an array of names or one string; any other type leaves categoryList
        // unchanged.
        if (query.opt(CATEGORY) instanceof JSONArray) {
            JSONArray jsonArray = query.optJSONArray(CATEGORY);
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    categoryList.add(jsonArray.optString(i));
                }
            }
        } else if (query.opt(CATEGORY) instanceof String) {
            String categoryString = query.optString(CATEGORY);
            categoryList.add(categoryString);
        }

        JSONArray jsonArray = query.optJSONArray(PLATFORM);
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                platformList.add(jsonArray.optString(i));
            }
        }

        jsonArray = query.optJSONArray(GENRE);
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                genre.add(jsonArray.optString(i));
            }
        }

        jsonArray = query.optJSONArray(REGION);
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                regionList.add(jsonArray.optString(i));
            }
        }

        // Fills priceRange by position, so the JSON array must not have more entries than
        // priceRange holds. An element that is not a number becomes Integer.MAX_VALUE.
        jsonArray = query.optJSONArray(PRICE_RANGE);
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                priceRange[i] = jsonArray.optInt(i, Integer.MAX_VALUE);
            }
        }

        // Every entry of an array form is added, empty strings included, while a single string is
        // added only if Utils.notEmpty accepts it.
        if (query.opt(SORT_BY) instanceof JSONArray) {
            jsonArray = query.optJSONArray(SORT_BY);
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    sortBy.add(jsonArray.optString(i));
                }
            }
        } else if (query.opt(SORT_BY) instanceof String) {

            String sortValueString = query.optString(SORT_BY);
            if (Utils.notEmpty(sortValueString)) {
                sortBy.add(sortValueString);
            }
        }

        // Anything other than an array is read as a string and added only when Utils.notEmpty
        // accepts it.
        jsonArray = query.optJSONArray(OWNER_ID);
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                ownerIdList.add(jsonArray.optString(i));
            }
        } else {
            String ownerIdString = query.optString(OWNER_ID);
            if (Utils.notEmpty(ownerIdString)) {
                ownerIdList.add(ownerIdString);
            }
        }

        // Missing keys set these fields to "" through optString.
        setConditionMin(query.optString(CONDITION_MIN));
        setShippingPaidBy(query.optString(SHIPPING_PAID_BY));
        setAvailability(query.optString(AVAILABILITY));
        setUpc(query.optString(UPC));
        setKind(query.optString(KIND));
        setTags(query.optString(TAGS));

        jsonArray = query.optJSONArray(UPC);
        // A single UPC string is added even when it is empty.
        if (query.opt(UPC) instanceof JSONArray) {
            jsonArray = query.optJSONArray(UPC);
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    upcList.add(jsonArray.optString(i));
                }
            }
        } else if (query.opt(UPC) instanceof String) {
            String upcValueString = query.optString(UPC);
            upcList.add(upcValueString);
        }

        // Tri-state value: 1 for true, 0 for false, and -1 when the key is absent or getBoolean
        // cannot read it as a boolean.
        try {
            digital = query.getBoolean(DIGITAL) ? 1 : 0;
        } catch (JSONException e) {
            digital = -1;
        }

        // Gift card and console game searches with no explicit region default to the device
        // country plus "none", in a list that can still be changed.
        if (!categoryList.isEmpty() && regionList.isEmpty()
                && (categoryList.contains("GIFTCARD") || categoryList.contains("CONSOLE_VIDEO_GAMES"))) {
            // The default locale's country code, which can be an empty string when the locale has
            // no country.
            String country = Locale.getDefault().getCountry();
            setRegionList(new ArrayList<>(List.of(country, "none")));
        }
    }

    /**
     * Restores only the state written by the superclass.
     */
    SearchFeaturedObject(Parcel in) {
        super(in);
    }

    public static final Creator<SearchFeaturedObject> CREATOR = new Creator<SearchFeaturedObject>() {
        @Override
        public SearchFeaturedObject createFromParcel(Parcel in) {
            return new SearchFeaturedObject(in);
        }

        @Override
        public SearchFeaturedObject[] newArray(int size) {
            return new SearchFeaturedObject[size];
        }
    };

    /**
     * Writes nothing beyond the superclass, matching the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
