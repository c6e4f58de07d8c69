/*
 * Pages through listing results from the backend's /listing endpoint. mNextUrl holds the URL of
 * the next page. resetSearch builds the first URL from the filter and limit, and each successful
 * response replaces it with the server's next URL. nextRequest fetches whatever mNextUrl holds and
 * passes the parsed listings or the error to the ResultListener. mRequestPending is true while a
 * request is in flight and callers can read it, but nextRequest does not check it itself.
 */
package com.obderen.gameflip.libs;

import android.content.Context;
import android.util.Log;

import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.models.ListingItem;
import com.obderen.gameflip.models.SearchFilterObject;

import java.util.List;

public class ListingSearch {

    private static final String TAG = "ListingSearch";

    /**
     * Page size used unless the four-argument constructor supplies a different one.
     */
    public static final int DEFAULT_LIMIT = 40;

    private SearchFilterObject mSearchFilterObject;

    private String mNextUrl = null;
    private boolean mRequestPending = false;
    private ResultListener mListener;
    private Context mContext;

    private int mLimit = DEFAULT_LIMIT;
    /**
     * resetSearch sets this to true; within this class only setInitialRequest changes it back.
     */
    private boolean initialRequest = true;

    private String baseUrl;

    public interface ResultListener {
        void onResults(List<ListingItem> listings);
        void onError(Exception exp);
    }

    /**
     * The default filter accepts any price from 0 upward, condition "poor" and better, on-sale
     * items only, and kinds "item,gig". resetSearch runs last because constructUrl reads this
     * filter.
     */
    public ListingSearch(ResultListener listener, Context context) {
        mListener = listener;
        mContext = context;
        GFGlobal global = GFGlobal.getInstance(context);
        baseUrl = global.getConfig().getBaseUrl();

        mSearchFilterObject = new SearchFilterObject();
        mSearchFilterObject.setPriceRange(new int[]{0, Integer.MAX_VALUE});
        mSearchFilterObject.setConditionMin("poor");
        mSearchFilterObject.setAvailability("onsale");
        mSearchFilterObject.setKind("item,gig");
        resetSearch();
    }

    public ListingSearch(ResultListener listener, Context context, SearchFilterObject searchFilter, int limit) {
        mListener = listener;
        mContext = context;
        GFGlobal global = GFGlobal.getInstance(context);
        baseUrl = global.getConfig().getBaseUrl();

        // mLimit is assigned before resetSearch so that the first page URL uses the caller's
        // limit.
        mLimit = limit;

        setSearchFilter(searchFilter);
        resetSearch();
    }

    /**
     * Replacing the filter does not change mNextUrl; call resetSearch to rebuild the URL from the
     * new filter.
     */
    public void setSearchFilter(SearchFilterObject filter) {
        mSearchFilterObject = filter;
    }

    public boolean isRequestPending() {
        return mRequestPending;
    }

    public void resetSearch() {
        mNextUrl = constructUrl();
        initialRequest = true;
    }

    public boolean isInitialRequest() {
        return initialRequest;
    }

    public void setInitialRequest(boolean initialRequest) {
        this.initialRequest = initialRequest;
    }

    /**
     * Bypasses the filter: the raw query is appended to the listing URL and fetched at once. Later
     * pages then continue from each response's next URL.
     */
    public void searchQueryString(String query) {
        mNextUrl = baseUrl + "/listing?v2&cognitoidp_client=marketplace&" + query;
        nextRequest();
    }

    public void nextRequest() {

        // If mNextUrl is null or empty, for example after a response whose next URL was null,
        // nothing is sent and the listener is not called.
        if(mNextUrl != null && !mNextUrl.isEmpty()) {

            mRequestPending = true;
            GFApi gfApi = GFApi.getInstance(mContext);
            gfApi.getAsyncRequest(mNextUrl, new GFApi.RequestListener() {
                @Override
                public void onSuccess(GFApi.ApiResponseSuccess response) {
                    List<ListingItem> listings = ListingItem.parseDisplayListings(response.getListingsArray());
                    // The next URL is stored before the flag is cleared and the listener runs, so
                    // a listener that calls nextRequest from onResults fetches the following page.
                    mNextUrl = response.getNextURL();
                    mRequestPending = false;
                    if(mListener != null)
                        mListener.onResults(listings);
                }

                @Override
                public void onError(GFApi.ApiResponseError error) {
                    Log.e(TAG, "Listing search error: " + error.getErrorMessage());
                    // mNextUrl is left unchanged on error, so calling nextRequest again requests
                    // the same page.
                    mRequestPending = false;
                    if(mListener != null)
                        mListener.onError(error.getException());
                }
            });
        }

    }

    /**
     * With a filter, the filter builds the query for mLimit. Without one, the result is the base
     * URL ending in "&", and only this path logs the URL.
     */
    private String constructUrl() {
        String url = baseUrl + "/listing?v2&cognitoidp_client=marketplace&";
        String limit = String.valueOf(mLimit);
        if(mSearchFilterObject != null) {
            return url + mSearchFilterObject.constructSearchQuery(mLimit);
        }
        Log.d(TAG, "Search url: " + url);
        return url;
    }

    private String explodeList(List<String> list) {
        return explodeList(list, ",");
    }
    /**
     * Puts glue between items, so ["a","b"] gives "a,b" and an empty list gives "".
     */
    private String explodeList(List<String> list, String glue) {
        boolean first = true;
        String resultString = "";
        for(String s : list) {
            if(!first) {
                resultString += glue;
            }
            resultString += s;
            first = false;
        }
        return resultString;
    }
}
