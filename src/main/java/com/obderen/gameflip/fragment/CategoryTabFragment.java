/*
 * Shows one category's listings as a grid or a list and loads them page by page through a
 * ListingSearch, whose ResultListener feeds each page back into mCurrentListings and the adapter.
 * onCreate builds the search from the current filter and asks for the first page, and onCreateView
 * calls setupLayout, which picks the visible view from mLayoutType and builds an adapter from the
 * items loaded so far. For each in-game digital item in a page, a separate price request computes
 * a percent-off against a market price and updates the item at its position in mCurrentListings.
 * Pull-to-refresh and doNewSearch reset the search before requesting again.
 */
package com.obderen.gameflip.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.activity.sell.ListingActivity;
import com.obderen.gameflip.adapter.ListingAdapter;
import com.obderen.gameflip.libs.ListingSearch;
import com.obderen.gameflip.libs.LoadingProgressDialog;
import com.obderen.gameflip.models.CategoryObject;
import com.obderen.gameflip.models.ListingItem;
import com.obderen.gameflip.models.SearchFilterObject;
import com.shamanland.fab.ShowHideOnScroll;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * newInstance sets the category and layout type on fields, not in the arguments bundle, so a
 * fragment recreated by the system starts with a null category and the grid layout until
 * onCreateView restores the saved layout type.
 */
public class CategoryTabFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "CategoryTabFragment";
    private static final int LOAD_THRESHOLD = 5;

    private static final String LAYOUT = "layout";
    /**
     * A value of 1 selects the list view with list rows, and any other value selects the grid; the
     * value is saved under LAYOUT and restored in onCreateView.
     */
    private int mLayoutType = 0;

    private LoadingProgressDialog mProgressDialog;
    private CategoryObject mCategory = null;
    private ListingSearch mListingSearch = null;
    private ListingAdapter mListingAdapter = null;
    private ActionBar mActionBar;
    private SwipeRefreshLayout mSwipeRefreshLayout = null;
    /**
     * Holds every item loaded for the current search, in load order, so its indices are the
     * positions handed to getSteamPrice; the first page after a reset replaces the list object
     * itself rather than copying into it.
     */
    private List<ListingItem> mCurrentListings = new ArrayList<>();
    private SearchFilterObject mSearchFilter = null;
    /**
     * A currency format for the configured currency locale, used to parse the price strings in
     * price responses.
     */
    private NumberFormat nf;


    public CategoryTabFragment() {

    }

    /**
     * The category's id is logged here, so the category must not be null.
     */
    public static CategoryTabFragment newInstance(CategoryObject category, int layoutType) {
        CategoryTabFragment fragment = new CategoryTabFragment();

        Log.d(TAG, "Create a new tab for category " + category.getId());

        fragment.mLayoutType = layoutType;
        fragment.mCategory = category;

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mProgressDialog = new LoadingProgressDialog(getActivity());

        ResultListener listener = new ResultListener();

        // mSearchFilter is already set here when setSearchFilter ran before onCreate; with no
        // activity at that time it only stored the filter, so the search is built from that filter
        // now.
        if (mSearchFilter != null) {
            mListingSearch = new ListingSearch(listener, getActivity(), mSearchFilter, ListingSearch.DEFAULT_LIMIT);
            mListingSearch.resetSearch();
            mListingSearch.nextRequest();
        } else {
            mSearchFilter = new SearchFilterObject();
            mListingSearch = new ListingSearch(listener, getActivity(), mSearchFilter, ListingSearch.DEFAULT_LIMIT);
            mListingSearch.resetSearch();
            mListingSearch.nextRequest();
        }

        // nf is built after the first request is queued and is used only when a price response for
        // a loaded item arrives.
        nf = NumberFormat.getCurrencyInstance(GFGlobal.getInstance(getContext()).getConfig().getCurrencyLocale());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the layout type survives recreation; the category, filter and loaded listings are
        // not saved.
        outState.putInt(LAYOUT, mLayoutType);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses the loading dialog if it is open, so no dialog stays on screen while the
        // fragment is paused.
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_category_tab, container, false);

        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        // grab the menu to change visibility when scrolling
        mActionBar = ((BaseActivity) getActivity()).getSupportActionBar();

        // A saved layout type overrides the one from newInstance before the layout is built.
        if (savedInstanceState != null) {
            mLayoutType = savedInstanceState.getInt(LAYOUT);
        }

        // Builds the adapter from mCurrentListings, so items loaded before the view existed appear
        // at once.
        setupLayout(rootView);

        return rootView;
    }

    @Override
    public void onRefresh() {
        Log.d(TAG, "on refresh");
        // Restarts the search from the first page; when the first page arrives, onResults clears
        // the adapter again and replaces mCurrentListings.
        if (mListingSearch != null) {
            mListingSearch.resetSearch();
            mListingSearch.nextRequest();
        }

        // clear adapter
        if (mListingAdapter != null) {
            mListingAdapter.clear();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public int getLayoutType() {
        return mLayoutType;
    }

    public void setLayoutType(int type) {
        // A call with the current type does nothing, so the adapter and listeners are rebuilt only
        // on a real change.
        if (type != mLayoutType) {
            mLayoutType = type;

            // Without a view, onCreateView will build the layout from the new type later.
            if (getView() != null) {
                setupLayout(getView());
            }
        }
    }

    private void setupSearchFilter(SearchFilterObject filter) {

    }

    /**
     * A null filter resets to an empty filter without category rules; otherwise the given filter
     * is copied and the category's id, kind and digital flag are forced onto it, with digital-only
     * applied last, so a category that is both not digital-enabled and digital-only ends with
     * digital set to 1.
     */
    public void setSearchFilter(SearchFilterObject filter) {
        if (filter == null) {
            mSearchFilter = new SearchFilterObject();
        } else {
            SearchFilterObject newFilter = new SearchFilterObject(filter);

            if (mCategory != null) {
                newFilter.setCategoryList(mCategory.getId());

                // fix digital flag if digital is not enabled
                if (!mCategory.isDigitalEnabled()) {
                    newFilter.setDigital(0);
                }

                // fix digital flag if category is digital only
                if (mCategory.isDigitalOnly()) {
                    newFilter.setDigital(1);
                }

                newFilter.setKind(mCategory.getKind());
            }

            // fix platform to current platforms
            if (mSearchFilter != null) {
                // Once a filter exists, its platform list replaces the one in the given filter.
                newFilter.setPlatformList(mSearchFilter.getPlatformList());
            }

            mSearchFilter = newFilter;
        }

        // Only passes the filter to the search; a new request starts when doNewSearch is called.
        if (getActivity() != null) {
            mListingSearch.setSearchFilter(mSearchFilter);
        }
    }

    /**
     * Needs both onCreate and setupLayout to have run, since it uses the search and the adapter;
     * mCurrentListings is left as is until the next first page replaces it.
     */
    public void clearSearch() {
        mListingAdapter.clear();
        mListingAdapter.notifyDataSetChanged();
        mListingSearch.resetSearch();
    }

    /**
     * Does nothing while the fragment has no activity.
     */
    public void doNewSearch() {
        if (getActivity() != null) {
            clearSearch();
            mListingSearch.nextRequest();
        }
    }

    /**
     * Both views are hidden, and the inactive one loses its adapter and listeners, so it no longer
     * opens listings or loads more pages if it had been active before.
     */
    private void setupLayout(View rootView) {
        AbsListView gridView = (AbsListView) rootView.findViewById(R.id.listingGridView);
        gridView.setVisibility(View.GONE);
        AbsListView listView = (AbsListView) rootView.findViewById(R.id.listingListView);
        listView.setVisibility(View.GONE);

        // For example, mLayoutType 1 shows the list view with listing_list_item rows, and 0 or any
        // other value shows the grid with listing_grid_item cells.
        AbsListView currentView = mLayoutType == 1 ? listView : gridView;

        AbsListView inactiveView = currentView == gridView ? listView : gridView;

        inactiveView.setAdapter(null);
        inactiveView.setOnItemClickListener(null);
        inactiveView.setOnScrollListener(null);

        int layoutId = mLayoutType == 1 ? R.layout.listing_list_item : R.layout.listing_grid_item;

        // The adapter wraps a copy of mCurrentListings, so a layout switch shows the items
        // already loaded without a new request.
        mListingAdapter = new ListingAdapter(getActivity(), new ArrayList<>(mCurrentListings), layoutId);

        currentView.setAdapter(mListingAdapter);
        currentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ListingActivity.class);
                // The listing is taken from the adapter at the clicked position and passed to
                // ListingActivity under "listingItem".
                intent.putExtra("listingItem", (ListingItem)mListingAdapter.getItem(position));
                startActivity(intent);
            }
        });
        currentView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Log.d(TAG, "onscrollchanged");
                if (scrollState == SCROLL_STATE_IDLE) {
                    // check when we are close enough to load more list items
                    if (view.getLastVisiblePosition() >= (view.getCount() - 6)) {
                        Log.d(TAG, "threshold");
                        if (!mListingSearch.isRequestPending()) {
                            Log.d(TAG, "more listings");
                            mListingSearch.nextRequest();
                        }
                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is enabled only when the first item is at the top and the action
                // bar is showing, so a downward drag elsewhere scrolls the list instead of
                // refreshing.
                if((firstVisibleItem == 0) && mActionBar.isShowing()) {
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    mSwipeRefreshLayout.setEnabled(false);
                }
            }
        });

        // The add button is found in the activity's layout, not in this fragment's view, and the
        // touch listener below shows or hides it as the user scrolls.
        final ImageButton button = (ImageButton)getActivity().findViewById(R.id.add_button);

        currentView.setOnTouchListener(new ShowHideViewOnScroll(button));

        currentView.setVisibility(View.VISIBLE);
    }

    /**
     * items is the page just loaded and offset is where that page starts in mCurrentListings, so
     * offset + i is the item's absolute position; only unsold in-game digital items whose
     * percent-off is still 0 get a price request.
     */
    private void addSteamPrice(List<ListingItem> items, int offset) {
        // check for steam items
        for (int i=0; i < items.size(); i++) {
            ListingItem item = items.get(i);

            if (item.getCategory().equals("DIGITAL_INGAME") && !item.getStatus().equals("sold") && (item.getPercentOff() == 0)) {
                getSteamPrice(item, offset + i);
            }
        }
    }


    private void getSteamPrice(ListingItem item, final int position) {
        String baseUrl = GFGlobal.getInstance(getContext()).getConfig().getGFAppUrl() + "/api/steam/price/";

        // Items without Steam properties get no price request.
        if (item.getSteamProperties() == null) {
            return;
        }

        // The URL ends with the app id and the URL-encoded price-check name.
        String url = baseUrl + item.getSteamProperties().getAppId() + "/" + Uri.encode(item.getSteamProperties().getPriceCheckName());

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String status = response.getString("status");

                            if (status.equals("SUCCESS")) {
                                JSONObject data = response.getJSONObject("data");

                                // A missing price field defaults to "$0", which parses to 0; a
                                // string that nf cannot parse throws ParseException, which is
                                // caught below and leaves the item unchanged.
                                String lowestPriceString = data.optString("lowest_price", "$0");
                                String medianPriceString = data.optString("median_price", "$0");

                                double lowestPrice = nf.parse(lowestPriceString).doubleValue();
                                double medianPrice = nf.parse(medianPriceString).doubleValue();

                                // steam price in cents
                                double steamPrice = 0;

                                // Uses the lowest price when it is positive and below the median,
                                // else the median when positive, else 0; the chosen price is
                                // turned into whole cents by truncation, e.g. lowest 1.50 and
                                // median 2.00 give 150.
                                if ((lowestPrice > 0) && (lowestPrice < medianPrice)) {
                                    steamPrice = (int) (lowestPrice * 100);
                                } else if ((medianPrice > 0)) {
                                    steamPrice = (int) (medianPrice * 100);
                                }

                                // Positions beyond the current list size are skipped, since a
                                // refresh can replace mCurrentListings with a shorter first page
                                // before the response arrives.
                                if (mCurrentListings.size() > position) {
                                    ListingItem item = mCurrentListings.get(position);
                                    double price = item.getPrice();

                                    if (price < steamPrice) {
                                        // For example, a price of 75 against a market price of 100
                                        // gives (1 - 0.75) * 100 = 25 percent off; a market price
                                        // of 0 or one at or below the item price gives 0.
                                        item.setPercentOff((int) ((1 - (price / steamPrice)) * 100));
                                    } else {
                                        item.setPercentOff(0);
                                    }

                                    mCurrentListings.set(position, item);
                                    mListingAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {
                            Log.i(TAG, "Failed to get Steam price", e);
                        } catch (ParseException e) {

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Cannot get Steam Price", error);
            }
        });

        Log.d(TAG, "Adding request to queue: " + "GET" + " " + url);

        // The request goes on the app-wide request queue, and its response comes back through the
        // listeners above.
        GFGlobal.getInstance(getContext()).getRequestQueue().add(request);
    }

    /**
     * Showing and hiding the button are left to ShowHideOnScroll, since both overrides only call
     * the parent.
     */
    private class ShowHideViewOnScroll extends ShowHideOnScroll {
        private ActionBar mActionBar;

        public ShowHideViewOnScroll(View button) {
            super(button);
            mActionBar = ((BaseActivity) getActivity()).getSupportActionBar();
        }

        @Override
        public void onScrollDown() {
            super.onScrollDown();
        }

        @Override
        public void onScrollUp() {
            super.onScrollUp();
        }
    }

    private class ResultListener implements ListingSearch.ResultListener {

        public ResultListener() {

        }

        @Override
        public void onResults(List<ListingItem> items) {
            // add results to adapter
            if (mListingSearch != null) {
                int offset = 0;

                // The first page after a reset clears the adapter and becomes mCurrentListings;
                // later pages are appended, and offset records where each one starts, e.g. 20
                // loaded items plus a page of 20 gives offset 20 and positions 20 to 39.
                if (mListingSearch.isInitialRequest()) {
                    Log.d(TAG, "cleared Listing Adapter");
                    mListingAdapter.clear();
                    mCurrentListings = items;
                    // Clearing the flag makes every following page take the append branch until
                    // the next resetSearch.
                    mListingSearch.setInitialRequest(false);
                } else {
                    offset = mCurrentListings.size();
                    Log.d(TAG, "added to Listing Adapter");
                    mCurrentListings.addAll(items);
                }

                // The adapter receives the page in both branches, so it holds the same items in
                // the same order as mCurrentListings.
                mListingAdapter.addAll(items);
                addSteamPrice(items, offset);

                mListingAdapter.notifyDataSetChanged();
            }

            // The refresh indicator and loading dialog are stopped on both success and error.
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }

            if (mProgressDialog != null) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        }

        /**
         * Only logs and stops the indicators; listings already loaded stay on screen.
         */
        @Override
        public void onError(Exception e) {
            Log.e(TAG, e.getMessage(), e);

            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }

            if (mProgressDialog != null) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        }
    }

}
