/*
 * Records the listings a user views and the keywords they search for, and turns these into
 * randomized search filters. saveListingSearch updates per-category records, keeps bounded lists
 * of UPCs and name terms, and counts listings. saveRecentSearch keeps a bounded keyword list.
 * getSuggestion and getSimilar build filters from this data and return null until enough listings
 * have been counted. Everything except the viewed-listings list is saved as one JSON object in an
 * internal file. That file is loaded once when the singleton is built and rewritten after each
 * update.
 */
package com.obderen.gameflip;

import android.content.Context;
import android.util.Log;

import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.ListingItem;
import com.obderen.gameflip.models.SearchFilterObject;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GFSuggestions {
	private static final String SUGGESTION_FILE = "gf_suggestions.json";
	
	private static Context mContext;
	
	public static final String TAG = "GFSuggestions";
	
	private static final int UPC_LIST_MAX_SIZE = 20;
	/**
	 * Also caps searchList in saveRecentSearch.
	 */
	private static final int TERM_LIST_MAX_SIZE = 20;
	
	private static GFSuggestions mInstance;
	private HashMap<String, SuggestionObject> mSuggestions;
	
	private List<String> upcList;
	private List<String> termsList;
	private List<String> searchList;
	/**
	 * Incremented once per saveListingSearch call and persisted; getSuggestion and getSimilar
	 * check it before building anything.
	 */
	private int mListingCount;
	
	private static final int VIEWED_LISTINGS_MAX_SIZE = 10;
	/**
	 * Kept only in memory; serializeToJSON does not write it, so it is empty after a restart.
	 */
	private ArrayList<ListingItem> mListingItems = new ArrayList<ListingItem>();
	
	/**
	 * Per-category record. It maps platform names to the Unix second they were last seen, and
	 * holds a genre list capped at SUBCATEGORY2_MAX in which the earliest-added genres are dropped
	 * first.
	 */
	private class SuggestionObject {
		public static final String CATEGORY = "category";
		public static final String SUBCATEGORY = "subcategory";
		public static final String SUBCATEGORY2 = "subcategory2";
		
		private String mCategory;
		private HashMap<String, Long> mSubCategory;
		private ArrayList<String> mSubCategory2;
		private static final int SUBCATEGORY2_MAX = 20;
		
		public SuggestionObject(String category) {
			mCategory = category;
			mSubCategory = new HashMap<String, Long>();
			mSubCategory2 = new ArrayList<String>();
		}
		
		public SuggestionObject(ListingItem listingItem) {
			this(listingItem.getCategory());
			// Time is kept in seconds, the unit olderThanOneWeek compares against.
			mSubCategory.put(listingItem.getPlatform(), System.currentTimeMillis() / 1000);
			mSubCategory2.addAll(listingItem.getGenreList());
		}
		
		public SuggestionObject(String category, HashMap<String, Long> subCategory, ArrayList<String> subCategoryList2) {
			mCategory = category;
			mSubCategory = subCategory;
			mSubCategory2 = subCategoryList2;
		}
		
		/**
		 * Refreshes the platform timestamp when the platform is non-empty and appends only unseen
		 * genres. It then removes from index 0 until at most 20 remain. Example: 19 genres plus 3
		 * new ones gives 22, so the two oldest are removed.
		 */
		public void updateSuggestionObject(ListingItem listingItem) {
			long currentTime = System.currentTimeMillis() / 1000;
			
			if (!listingItem.getPlatform().isEmpty()) {
				mSubCategory.put(listingItem.getPlatform(), currentTime);
			}
			
			List<String> genreList = listingItem.getGenreList();
			for (int i = 0; i < genreList.size(); i++) {
				String item = genreList.get(i);
				
				boolean matchFound = false;
				for (int j = 0; j < mSubCategory2.size(); j++) {
					if (item.equals(mSubCategory2.get(j))) {
						matchFound = true;
						break;
					}
				}
				
				if (!matchFound) {
					mSubCategory2.add(item);
				}
			}
			
			while (mSubCategory2.size() > SUBCATEGORY2_MAX) {
				mSubCategory2.remove(0);
			}
		}
		
		/**
		 * Produces {"category":..., "subcategory":{platform: seconds}, "subcategory2":[genres]},
		 * which is the shape parseSuggestionJSON reads back.
		 */
		public JSONObject suggestionJSON() {
			JSONObject json = new JSONObject();
			
			try {
				// category
				json.put(CATEGORY, mCategory);
				
				// subcategory
				JSONObject subCat = new JSONObject();
				Iterator<Entry<String, Long>> it = mSubCategory.entrySet().iterator();
				while (it.hasNext()) {
					Entry<String, Long> entry = it.next();
					subCat.put(entry.getKey(), entry.getValue());
				}
				json.put(SUBCATEGORY, subCat);
				
				// subcategory2
				JSONArray arr = new JSONArray();
				for (int i = 0; i < mSubCategory2.size(); i++) {
					arr.put(mSubCategory2.get(i));
				}
				json.put(SUBCATEGORY2, arr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			return json;
		}
		
		public String getCategory() {
			return mCategory;
		}
		
		public HashMap<String, Long> getSubCategory() {
			return mSubCategory;
		}
		
		public ArrayList<String> getSubCategory2() {
			return mSubCategory2;
		}
	}
	
	private GFSuggestions(Context context) {
		mContext = context.getApplicationContext();
		initialize();
	}

	/**
	 * Synchronized lazy creation; contexts passed after the first call are ignored.
	 */
	public static synchronized GFSuggestions getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new GFSuggestions(context);
		}

		return mInstance;
	}

	private void initialize() {
		upcList = new ArrayList<String>();
		termsList = new ArrayList<String>();
		searchList = new ArrayList<String>();
		
		mSuggestions = new HashMap<String, SuggestionObject>();
		loadSuggestion();
	}
	
	/**
	 * Needs more than three counted listings and at least one category. It picks a category at
	 * random and returns a filter with that category, its platforms seen within the last week, all
	 * its stored genres, on-sale availability, and the digital flag when the config is
	 * international.
	 */
	public SearchFilterObject getSuggestion() {
		SearchFilterObject filter = null;
		
		if (mListingCount > 3 && mSuggestions.size() > 0) {
			Random rand = new Random();
			filter = new SearchFilterObject();
			
			// rnd lies in [0, size) and the walk visits every entry, so the loop always reaches
			// the rnd-th entry and selectedObj ends up non-null.
			int rnd = rand.nextInt(mSuggestions.size());
			SuggestionObject selectedObj = null;
			int i = 0;
			Iterator<Entry<String, SuggestionObject>> it = mSuggestions.entrySet().iterator();
			while (it.hasNext()) {
				Entry<String, SuggestionObject> entry = it.next();
				if (i == rnd) {
					selectedObj = entry.getValue();
					break;
				}
				
				i++;
			}
			
			if (selectedObj != null) {
				filter.addCategoryList(selectedObj.getCategory());
				HashMap<String, Long> subcat = selectedObj.getSubCategory();
				if (subcat.size() > 0) {
					Iterator<Entry<String, Long>> it2 = subcat.entrySet().iterator();
					while (it2.hasNext()) {
						Entry<String, Long> entry = it2.next();
						String key = entry.getKey();
						Long value = entry.getValue();
						
						// Platforms whose last-seen second is more than a week old are left out of
						// the filter.
						if (!olderThanOneWeek(value)) {
							filter.addPlatformList(key);
						}
					}
				}
				
				ArrayList<String> subcat2 = selectedObj.getSubCategory2();
				if (subcat2.size() > 0) {
					for (int j = 0; j < subcat2.size(); j++) {
						filter.addGenre(subcat2.get(j));
					}
				}
				
				filter.setAvailability("onsale");
				
				if (GFConfig.getInstance(mContext).isInternational())
					filter.setDigital(1);
			}
		}
		
		if (filter == null)
			Log.d(TAG, "No suggestion available");
		
		return filter;
	}
	
	/**
	 * Needs at least three counted listings, one fewer than getSuggestion requires. A roll from 0
	 * to 99 picks the source. Below 30 uses the UPC list. Below 80 uses a random saved search, but
	 * only if searchList is non-empty. Anything else uses a random term. Example: a roll of 45
	 * with an empty searchList falls through to the term branch. If the chosen list is empty, the
	 * filter carries only availability and the digital flag.
	 */
	public SearchFilterObject getSimilar() {
		SearchFilterObject filter = null;
		
		if (mListingCount >= 3) {
			filter = new SearchFilterObject();
			Random rand = new Random();
			
			int sel = rand.nextInt(100);
			if (sel < 30) { // UPC
				Log.d(TAG, "Similar Listings: Stored UPCs");
				if (upcList.size() > 0) {
					filter.setUpcList(upcList);
				}
			} else if (sel < 80 && searchList.size() > 0) { // search
				Log.d(TAG, "Similar Listings: Recent or Saved Search");
				int nIndex = rand.nextInt(searchList.size());
				filter.setKeywords(searchList.get(nIndex));
			} else { // keywords
				Log.d(TAG, "Similar Listings: Random Term");
				if (termsList.size() > 0) {
					int nIndex = rand.nextInt(termsList.size());
					filter.setKeywords(termsList.get(nIndex));
				}
			}
			
			filter.setAvailability("onsale");
			
			if (GFConfig.getInstance(mContext).isInternational())
				filter.setDigital(1);
		}
		
		if (filter == null)
			Log.d(TAG, "No suggestion available");
		
		return filter;
	}
	
	/**
	 * Keeps up to VIEWED_LISTINGS_MAX_SIZE viewed listings, newest first. When the list is full it
	 * drops the last entry, then removes an earlier entry with the same id, then inserts the new
	 * one at the front.
	 */
	public void saveViewedListing(ListingItem listingItem) {
		if (mListingItems.size() >= VIEWED_LISTINGS_MAX_SIZE)
			mListingItems.remove(mListingItems.size() - 1);

		for (int i = 0; i < mListingItems.size(); i++) {
			if (Utils.equals(mListingItems.get(i).getId(), listingItem.getId())) {
				mListingItems.remove(i);
				break;
			}
		}
		
		// add listingItem at the top
		mListingItems.add(0, listingItem);
	}

	public ArrayList<ListingItem> getViewedListings() {
		return mListingItems;
	}
	
	/**
	 * When the category is already known, its record is updated even if the category is empty. A
	 * new record is created only for a non-empty category. After that the UPC and term lists are
	 * updated, the count is bumped and the file is rewritten.
	 */
	public void saveListingSearch(ListingItem listingItem) {
		String category = listingItem.getCategory();
		
		// add/increase suggestion object
		if (mSuggestions.get(category) != null) {
			mSuggestions.get(category).updateSuggestionObject(listingItem);
		} else {
			if (!listingItem.getCategory().isEmpty()) {
				mSuggestions.put(category, new SuggestionObject(listingItem));
			}
		}
		
		// add UPC
		if (!listingItem.getUpc().isEmpty()) {
			boolean foundMatch = false;
			for (int i = 0; i < upcList.size(); i++) {
				if (listingItem.getUpc().equals(upcList.get(i))) {
					foundMatch = true;
					break;
				}
			}
			
			if (!foundMatch)
				upcList.add(listingItem.getUpc());
			
			// Removing index 0 drops the oldest UPC. Example: 20 stored UPCs plus a new one gives
			// 21, so the first one is removed.
			while (upcList.size() > UPC_LIST_MAX_SIZE) {
				upcList.remove(0);
			}
		}
		
		// add term
		String term = listingItem.getName();
		// Lowercased and trimmed, so "Halo " and "halo" count as the same term.
		term = term.toLowerCase().trim();
		
		boolean foundTerm = false;
		for (int i = 0; i < termsList.size(); i++) {
			if (term.equals(termsList.get(i))) {
				foundTerm = true;
				break;
			}
		}
		
		if (!foundTerm) {
			termsList.add(term);
		}
		
		while (termsList.size() > TERM_LIST_MAX_SIZE) {
			termsList.remove(0);
		}
		
		// Counted on every call, even when nothing new was added to any list.
		mListingCount++;
		saveSuggestion();
	}
	
	public void saveRecentSearch(SearchFilterObject filter) {
		String keywords = filter.getKeywords();
		saveRecentSearch(keywords);
	}
	
	/**
	 * Keywords are lowercased and trimmed before the duplicate check. New ones are appended and
	 * the list is trimmed from the front to TERM_LIST_MAX_SIZE before saving.
	 */
	public void saveRecentSearch(String keywords) {
		if (keywords.isEmpty())
			return;
		
		String term = keywords.toLowerCase().trim();
		
		boolean foundTerm = false;
		for (int i = 0; i < searchList.size(); i++) {
			if (term.equals(searchList.get(i))) {
				foundTerm = true;
			}
		}
		
		if (!foundTerm)
			searchList.add(term);
		
		while (searchList.size() > TERM_LIST_MAX_SIZE) {
			searchList.remove(0);
		}
		
		saveSuggestion();
	}
	
	/**
	 * Compares Unix seconds against now minus 604800. Example: if now is 1,000,000, any time below
	 * 395,200 counts as older.
	 */
	private boolean olderThanOneWeek(long time) {
		boolean older = false;
		
		long timeWeek = 7 * 24 * 60 * 60; // seconds
		long current = System.currentTimeMillis() / 1000; // seconds
		
		if (time < current - timeWeek)
			older = true;
		
		return older;
	}
	
	private static final String LISTING_COUNT = "listing_count";
	private static final String SUGGESTION_CATEGORIES = "suggestion_categories";
	private static final String UPC_LIST = "upc_list";
	private static final String TERMS_LIST = "terms_list";
	private static final String SEARCH_LIST = "search_list";
	
	/**
	 * If the file cannot be opened or is not a JSON object, the state stays as initialize left it.
	 */
	private void loadSuggestion() {
		Log.d(TAG, "Read saved config file " + SUGGESTION_FILE);
		
		try {
			FileInputStream fis = mContext.openFileInput(SUGGESTION_FILE);
			int size = fis.available();
			byte[] buffer = new byte[size];
			fis.read(buffer);
			fis.close();
			
			String json = new String(buffer, "UTF-8");
			
			Log.d(TAG, "Parse suggestion json");
			Log.d(TAG, json);
			
			JSONObject jsonObj = new JSONObject(json);
			deserializeFromJson(jsonObj);
		} catch (IOException e) {
			Log.e(TAG, "Cannot read suggestion file", e);
		} catch (JSONException e) {
			Log.e(TAG, "Cannot read suggestion file", e);
		}
	}
	
	/**
	 * Rewrites the whole file from serializeToJSON on every call, replacing the previous contents.
	 */
	private void saveSuggestion() {
		JSONObject json = serializeToJSON();
		
		try {
			Log.d(TAG, "Save suggestion file " + SUGGESTION_FILE);
			
			FileOutputStream fos = mContext.openFileOutput(SUGGESTION_FILE, Context.MODE_PRIVATE);
			fos.write(json.toString().getBytes());
			fos.close();
		} catch (IOException e) {
			Log.e(TAG, "Cannot save suggestion to file: " + e.getMessage(), e);
		}
	}
	
	
	private JSONObject serializeToJSON() {
		JSONObject json = new JSONObject();
		
		try {
			json.put(LISTING_COUNT, mListingCount);
			
			JSONObject suggestions = new JSONObject();
			Iterator<Entry<String, SuggestionObject>> it = mSuggestions.entrySet().iterator();
			while (it.hasNext()) {
				Entry<String, SuggestionObject> entry = it.next();
				SuggestionObject obj = entry.getValue();
				
				if (obj != null) {
					JSONObject objJson = obj.suggestionJSON();
					suggestions.put(obj.getCategory(), objJson);
				}
			}
			
			json.put(SUGGESTION_CATEGORIES, suggestions);
			
			// UPC List
			JSONArray arrUPC = new JSONArray();
			for (int i = 0; i < upcList.size(); i++) {
				arrUPC.put(upcList.get(i));
			}
			json.put(UPC_LIST, arrUPC);
			
			// Terms List
			JSONArray arrTerms = new JSONArray();
			for (int i = 0; i < termsList.size(); i++) {
				arrTerms.put(termsList.get(i));
			}
			json.put(TERMS_LIST, arrTerms);

			// Search List
			JSONArray arrSearch = new JSONArray();
			for (int i = 0; i < searchList.size(); i++) {
				arrSearch.put(searchList.get(i));
			}
			json.put(SEARCH_LIST, arrSearch);
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage(), e);
		}
		
		return json;
	}
	
	/**
	 * Resets all state before filling it. suggestion_categories and upc_list are required, so if
	 * either is missing the method throws, and the fields after that point stay empty. The listing
	 * count is read last, so any earlier failure leaves it at 0, and both getSuggestion and
	 * getSimilar then return null.
	 */
	private void deserializeFromJson(JSONObject json) {
		// clear local data
		mSuggestions = new HashMap<String, SuggestionObject>();
		upcList = new ArrayList<String>();
		termsList = new ArrayList<String>();
		searchList = new ArrayList<String>();
		mListingCount = 0;
		
		if (json == null)
			return;
		
		try {
			JSONObject suggestions = json.getJSONObject(SUGGESTION_CATEGORIES);
			Iterator<String> it = suggestions.keys();
			while (it.hasNext()) {
				String key = it.next();
				JSONObject objJson = suggestions.getJSONObject(key);
				SuggestionObject obj = parseSuggestionJSON(objJson);
				mSuggestions.put(key, obj);
			}
			
			// UPC List
			JSONArray arrUPC = json.getJSONArray(UPC_LIST);
			if (arrUPC != null) {
				for (int i = 0; i < arrUPC.length(); i++) {
					upcList.add(arrUPC.getString(i));
				}
			}
			
			// Terms List
			JSONArray arrTerms = json.optJSONArray(TERMS_LIST);
			if (arrTerms != null) {
				for (int i = 0; i < arrTerms.length(); i++) {
					termsList.add(arrTerms.getString(i));
				}
			}
			
			// Search List
			JSONArray arrSearch = json.optJSONArray(SEARCH_LIST);
			if (arrSearch != null) {
				for (int i = 0; i < arrSearch.length(); i++) {
					searchList.add(arrSearch.getString(i));
				}
			}
			
			// optInt gives 0 when the key is missing.
			mListingCount = json.optInt(LISTING_COUNT);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * category and subcategory2 are required and subcategory is optional. If parsing fails, the
	 * result is a record with an empty category and empty collections.
	 */
	private SuggestionObject parseSuggestionJSON(JSONObject json) {
		SuggestionObject obj = new SuggestionObject("");
		
		try {
			String category = json.getString(SuggestionObject.CATEGORY);
			
			JSONObject subCat = json.optJSONObject(SuggestionObject.SUBCATEGORY);
			HashMap<String, Long> subCatMap = new HashMap<String, Long>();
			if (subCat != null) {
				Iterator<String> it = subCat.keys();
				while (it.hasNext()) {
					String key = it.next();
					Long value = subCat.getLong(key);
					subCatMap.put(key, value);
				}
			}
			
			JSONArray subCat2 = json.getJSONArray(SuggestionObject.SUBCATEGORY2);
			ArrayList<String> subCat2Map = new ArrayList<String>();
			for (int i = 0; i < subCat2.length(); i++) {
				subCat2Map.add(subCat2.getString(i));
			}
			
			obj = new SuggestionObject(category, subCatMap, subCat2Map);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return obj;
	}
}
