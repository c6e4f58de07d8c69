/*
 * Keeps a newest-first history of up to five search filters, stored as a JSON array in a private
 * internal file. One instance is created through getInstance and loads the file once when it is
 * built. addToSearchList and clearSearchList change the in-memory list and then rewrite the whole
 * file. If the file is missing or cannot be parsed, the history starts empty and the error is only
 * logged. getSearchList hands out the live list, so a caller's edits reach the file only on the
 * next save.
 */
package com.obderen.gameflip;

import android.content.Context;
import android.util.Log;

import com.obderen.gameflip.models.SearchFilterObject;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GFSearch {
	private static final String SEARCH_FILE = "gf_search.json";
	private static final String TAG = "GFSearch";
	
	/**
	 * Upper bound on the history; addToSearchList drops entries from the tail until the size is at
	 * most this.
	 */
	private static final int SAVED_SEARCH_SIZE = 5;
	
	private static GFSearch mInstance;
	/**
	 * Set to the application context, which outlives any single activity, and used only for
	 * internal file access.
	 */
	private static Context mContext;
	
	private List<SearchFilterObject> mSearchFilterList;
	
	private GFSearch(Context context) {
		mContext = context.getApplicationContext();
		initialize();
	}
	
	/**
	 * Synchronized so that concurrent first calls build only one instance; the context passed on
	 * later calls is ignored.
	 */
	public static synchronized GFSearch getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new GFSearch(context);
		}
		
		return mInstance;
	}
	
	public List<SearchFilterObject> getSearchList() {
		return mSearchFilterList;
	}
	
	/**
	 * Moves a matching stored filter to the front instead of duplicating it, then trims and saves.
	 * Example: [A,B,C,D,E] plus a new F gives [F,A,B,C,D,E], and E is dropped; adding C2 that
	 * isSame with C gives [C2,A,B,D,E].
	 */
	public void addToSearchList(SearchFilterObject filter) {
		for (int i = 0; i < mSearchFilterList.size(); i++) {
			SearchFilterObject search = mSearchFilterList.get(i);
			
			if (isSame(search, filter)) {
				// same item, remove old one
				mSearchFilterList.remove(i);
				// Only the first match is removed.
				break;
			}
		}
		
		mSearchFilterList.add(0, filter);
		
		// check size
		while (mSearchFilterList.size() > SAVED_SEARCH_SIZE) {
			mSearchFilterList.remove(mSearchFilterList.size() - 1);
		}
		
		saveToFile();
	}
	
	public void clearSearchList() {
		mSearchFilterList.clear();
		
		saveToFile();
	}
	
	private void initialize() {
		mSearchFilterList = new ArrayList<SearchFilterObject>();
		
		loadFromFile();
	}
	
	/**
	 * Reads the whole file into a buffer sized by available(). It returns true only when both the
	 * read and the top-level array parse succeed.
	 */
	private boolean loadFromFile() {
		boolean result = false;
		
		Log.d(TAG, "Read saved config file " + SEARCH_FILE);
		
		try {
			FileInputStream fis = mContext.openFileInput(SEARCH_FILE);
			int size = fis.available();
			byte[] buffer = new byte[size];
			fis.read(buffer);
			fis.close();
			
			String json = new String(buffer, "UTF-8");
			
			Log.d(TAG, "Parse search json");
			Log.d(TAG, json);
			
			JSONArray searchList = new JSONArray(json);
			parseSearch(searchList);
			result = true;
		} catch (IOException e) {
			Log.e(TAG, "Cannot read search file", e);
		} catch (JSONException e) {
			Log.e(TAG, "Cannot read search file", e);
		}
		
		return result;
	}
	
	private boolean saveToFile() {
		JSONArray json = convertToJSON();
		
		try {
			Log.d(TAG, "Save search file " + SEARCH_FILE);
			
			FileOutputStream fos = mContext.openFileOutput(SEARCH_FILE, Context.MODE_PRIVATE);
			fos.write(json.toString().getBytes());
			fos.close();
		} catch (IOException e) {
			Log.e(TAG, "Cannot save search to file: " + e.getMessage(), e);
		}
		
		return false;
	}
	
	/**
	 * Keywords and owner ids must be equal, but categories are checked one way only: each category
	 * of filter1 must appear in filter2. Example: [a] against [a,b] matches, while [a,b] against
	 * [a] does not. addToSearchList passes the stored filter as filter1.
	 */
	private boolean isSame(SearchFilterObject filter1, SearchFilterObject filter2) {
		if (!filter1.getKeywords().equals(filter2.getKeywords()))
			return false;
		
		if (!filter1.getOwnerIdList().equals(filter2.getOwnerIdList()))
			return false;
		
		List<String> category1 = filter1.getCategoryList();
		List<String> category2 = filter2.getCategoryList();
		for (String s : category1) {
			if (!category2.contains(s)) {
				return false;
			}
		}
		
		return true;
	}
	
	private JSONArray convertToJSON() {
		JSONArray searchList = new JSONArray();
		
		for (int i = 0; i < mSearchFilterList.size(); i++) {
			searchList.put(mSearchFilterList.get(i).searchFilterJSON());
		}
		
		return searchList;
	}
	
	/**
	 * Builds a fresh list and then replaces the field. A malformed entry ends the loop, so the
	 * entries parsed before it are kept.
	 */
	private void parseSearch(JSONArray jsonSearchArray) {
		List<SearchFilterObject> searchList = new ArrayList<SearchFilterObject>();
		
		try {
			for (int i = 0; i < jsonSearchArray.length(); i++) {
				JSONObject obj = jsonSearchArray.getJSONObject(i);
				
				SearchFilterObject filter = new SearchFilterObject(obj);
				searchList.add(filter);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		mSearchFilterList = searchList;
	}
}
