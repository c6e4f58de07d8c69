/*
 * Records what kinds of listings a user has looked at, for building suggestions: one category, a
 * map from platform to the Unix time in seconds it was last seen, and a list of genres.
 * ListingItem values feed it through a constructor or through updateSuggestionObject, which
 * refreshes platform times and appends new genres while keeping at most twenty. suggestionJSON and
 * parseSuggestionJSON convert it to and from a JSON object with the keys category, subcategory and
 * subcategory2, so it can be stored and read back.
 */
package com.obderen.gameflip.models;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Object to parse the suggestion JSON
 */

public class SuggestionObject {

    private String mCategory;
    private HashMap<String, Long> mSubCategory;
    private ArrayList<String> mSubCategory2;
    private long updated;

    public static final String CATEGORY = "category";
    public static final String SUBCATEGORY = "subcategory";
    public static final String SUBCATEGORY2 = "subcategory2";


    /**
     * Upper bound on the genre list; updateSuggestionObject trims the oldest entries beyond it.
     */
    private static final int SUBCATEGORY2_MAX = 20;

    public SuggestionObject(String category) {
        mCategory = category;
        mSubCategory = new HashMap<>();
        mSubCategory2 = new ArrayList<>();
        // Times are kept in whole seconds since the epoch, not milliseconds.
        updated = System.currentTimeMillis()/1000;
    }

    public SuggestionObject(ListingItem listingItem) {
        this(listingItem.getCategory());
        mSubCategory.put(listingItem.getPlatform(), System.currentTimeMillis()/1000);
        for(int i =0; i<listingItem.getGenreList().size(); i++) {
            String genre = listingItem.getGenreList().get(i);
            mSubCategory2.add(genre);
        }
    }

    /**
     * The given map and list are stored as passed, so later changes made through either reference
     * show up in this object.
     */
    public SuggestionObject(String category, HashMap<String, Long> subCategory, ArrayList<String> subCategory2) {
        mCategory = category;
        mSubCategory = subCategory;
        mSubCategory2 = subCategory2;
        updated = System.currentTimeMillis()/1000;
    }

    public SuggestionObject(JSONObject jsonObject) {

    }

    /**
     * Updates the subcategories with the given ListingItem
     */
    public void updateSuggestionObject(ListingItem listingItem) {
        long now = System.currentTimeMillis()/1000;
        // An empty platform is skipped, and a platform already present only has its timestamp
        // moved to now.
        if(!listingItem.getPlatform().isEmpty()){
                mSubCategory.put(listingItem.getPlatform(), now);
        }
        // A genre is appended only when it is not already present, so the list keeps first-seen
        // order without duplicates.
        for(int i =0; i<listingItem.getGenreList().size(); i++){
            String genre = listingItem.getGenreList().get(i);
            boolean genreExists = false;
            for(int j=0; j<mSubCategory2.size(); j++){
                if(genre.equals(mSubCategory2.get(j))){
                    genreExists = true;
                    break;
                }
            }
            if(!genreExists) {
                mSubCategory2.add(genre);
            }
        }

        // The oldest genres sit at index 0, so trimming from the front keeps the newest. For
        // example, with 20 stored and 2 new genres added, the list reaches 22 and the first two
        // are removed.
        while(mSubCategory2.size() > SUBCATEGORY2_MAX) {
            mSubCategory2.remove(0);
        }
    }

    public JSONObject suggestionJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put(CATEGORY, mCategory);
            JSONObject subcat = new JSONObject();
            for(Map.Entry<String, Long> entry : mSubCategory.entrySet()) {
                String key = entry.getKey();
                Long value = entry.getValue();
                subcat.put(key, value);
            }
            json.put(SUBCATEGORY, subcat);
            JSONArray subcat2 = new JSONArray();
            for(int i=0; i<mSubCategory2.size(); i++){
                subcat2.put(mSubCategory2.get(i));
            }
            json.put(SUBCATEGORY2, subcat2);
        } catch(JSONException e){
            e.printStackTrace();
        }
        return json;
    }

    public String getCategory() {
        return mCategory;
    }

    /**
     * Returns the live map rather than a copy; callers that change it change this object.
     */
    public HashMap<String, Long> getmSubCategory() {
        return mSubCategory;
    }

    public ArrayList<String> getmSubCategory2() {
        return mSubCategory2;
    }

    public static SuggestionObject parseSuggestionJSON(JSONObject jsonObject) {
        // This object is returned if parsing fails: an empty category with an empty map and list.
        SuggestionObject suggestionObject = new SuggestionObject("");
        try {
            String category = jsonObject.getString(CATEGORY);
            // subcategory is optional and yields an empty map when absent. A missing category or
            // subcategory2, or a non-numeric timestamp, throws instead and leads to the fallback
            // object.
            JSONObject subCategoryJSON = jsonObject.optJSONObject(SUBCATEGORY);
            HashMap<String, Long> subcategory = new HashMap<>();
            if(subCategoryJSON != null) {
                Iterator<?> keys = subCategoryJSON.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    subcategory.put(key, subCategoryJSON.getLong(key));
                }
            }
            JSONArray subCategory2JSON = jsonObject.getJSONArray(SUBCATEGORY2);
            ArrayList<String> subcategory2 = new ArrayList<>();
            for(int i=0; i<subCategory2JSON.length(); i++){
                subcategory2.add(subCategory2JSON.getString(i));
            }
            suggestionObject = new SuggestionObject(category, subcategory, subcategory2);
        } catch(JSONException e){
            e.printStackTrace();
        }
        return suggestionObject;
    }
}
