/*
 * Stores a user's browse filters: chosen categories keyed by id, a price range, a minimum
 * condition and an availability status. It is built from JSON either by the constructor or by
 * parseBrowsePreference, which give the same result. toJSONObject writes it back to JSON and
 * toString reuses that. The class is passed between components as a Parcelable. Missing JSON keys
 * fall back to the same defaults as the field initializers.
 */
package com.obderen.gameflip.models;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrowsePreference implements Parcelable {

    //-----<Variables>-----
    private HashMap<String,CategoryObject> categories = new HashMap<>();
    private int minPrice = 0;
    /**
     * Integer.MAX_VALUE is the value whenever max_price is absent; it pairs with a minimum of 0.
     */
    private int maxPrice = Integer.MAX_VALUE;
    private String conditionMin = "poor";
    private String availability = "any";

    //-----<Json Variables>-----
    private static final String CATEGORIES = "categories";
    private static final String MIN_PRICE = "min_price";
    private static final String MAX_PRICE = "max_price";
    private static final String CONDITION_MIN = "search_condition_min";
    private static final String AVAILABILITY = "search_status";
    //-----</Json Variables>-----

    //-----</Variables>-----

    //<-Public>-----
    public BrowsePreference(){

    }

    public BrowsePreference(JSONObject jsonObject){
        minPrice = jsonObject.optInt(MIN_PRICE, 0);
        maxPrice = jsonObject.optInt(MAX_PRICE, Integer.MAX_VALUE);
        conditionMin = jsonObject.optString(CONDITION_MIN, "poor");
        availability = jsonObject.optString(AVAILABILITY, "any");
        JSONArray categoriesArray = jsonObject.optJSONArray(CATEGORIES);
        if(categoriesArray != null){
            try {
                // A JSONException from a non-object element ends the loop silently. Categories
                // added before that element are kept, and later ones are dropped.
                for(int i=0; i < categoriesArray.length(); i++){
                    CategoryObject categoryObject = CategoryObject.parseCategoryObject(categoriesArray.getJSONObject(i));
                    categories.put(categoryObject.getId(), categoryObject);
                }
            } catch (JSONException e) {

            }
        }
    }

    public BrowsePreference(Parcel in){
        // The map travels as a Serializable inside a Bundle, so CategoryObject's class loader is
        // passed to read it back. CategoryObject must be serializable for writeToParcel to
        // succeed.
        Bundle bundle = in.readBundle(CategoryObject.class.getClassLoader());
        // The cast relies on writeToParcel having stored a HashMap under this same key.
        categories = (HashMap<String, CategoryObject>) bundle.getSerializable("categories");
        minPrice = in.readInt();
        maxPrice = in.readInt();
        conditionMin = in.readString();
        availability = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("categories", categories);
        parcel.writeBundle(bundle);
        // Written after the bundle and read back in this same order by the Parcel constructor.
        parcel.writeInt(minPrice);
        parcel.writeInt(maxPrice);
        parcel.writeString(conditionMin);
        parcel.writeString(availability);
    }

    public JSONObject toJSONObject(){
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray categoriesArray = new JSONArray();
            // Array order follows HashMap iteration, so categories need not come out in the order
            // they were added.
            for(String key : categories.keySet()){
                categoriesArray.put(categories.get(key).toJSONObject());
            }
            jsonObject.put(CATEGORIES, categoriesArray);
            jsonObject.put(MIN_PRICE, minPrice);
            jsonObject.put(MAX_PRICE, maxPrice);
            jsonObject.put(CONDITION_MIN, conditionMin);
            jsonObject.put(AVAILABILITY, availability);
            return jsonObject;
        } catch (JSONException e) {
            // Returns null rather than a partial object when any put fails.
            return null;
        }
    }

    /**
     * Same parsing as the JSON constructor, but applied through setters and putCategory on a fresh
     * instance.
     */
    public static BrowsePreference parseBrowsePreference(JSONObject jsonObject){
        BrowsePreference browsePreference = new BrowsePreference();
        browsePreference.setAvailability(jsonObject.optString(AVAILABILITY, "any"));
        browsePreference.setConditionMin(jsonObject.optString(CONDITION_MIN, "poor"));
        browsePreference.setMaxPrice(jsonObject.optInt(MAX_PRICE, Integer.MAX_VALUE));
        browsePreference.setMinPrice(jsonObject.optInt(MIN_PRICE, 0));
        JSONArray categoriesArray = jsonObject.optJSONArray(CATEGORIES);
        if(categoriesArray != null){
            try {
                for(int i=0; i < categoriesArray.length(); i++){
                    CategoryObject categoryObject = CategoryObject.parseCategoryObject(categoriesArray.getJSONObject(i));
                    browsePreference.putCategory(categoryObject);
                }
            } catch (JSONException e) {

            }
        }
        return browsePreference;
    }

    public void putCategory(CategoryObject category){
        categories.put(category.getId(), category);
    }

    public CategoryObject getCategory(String id){
        return categories.get(id);
    }

    public int getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getConditionMin() {
        return conditionMin;
    }

    public void setConditionMin(String conditionMin) {
        this.conditionMin = conditionMin;
    }

    public String getAvailability() {
        return availability;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }


    @Override
    public String toString() {
        // Yields the text of toJSONObject, so it carries the same keys that the JSON constructor
        // reads.
        return this.toJSONObject().toString();
    }

    public static final Creator<BrowsePreference> CREATOR = new Creator<BrowsePreference>() {
        @Override
        public BrowsePreference createFromParcel(Parcel in) {
            return new BrowsePreference(in);
        }

        @Override
        public BrowsePreference[] newArray(int size) {
            return new BrowsePreference[size];
        }
    };

    //-----</Public>-----
}
