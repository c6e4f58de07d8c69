/*
 * Shows the signed-in account's saved searches, each as a row with up to five matching listings.
 * getFollowsList loads the searches, resets the adapter's per-row result cache and refills the
 * adapter. A pull-to-refresh reruns it. Each row fetches its listings lazily when first drawn and
 * caches them by position. Edits and deletions made in SearchFilterActivity come back through
 * onActivityResult, which reorders the searches and the cache together so cached listings stay
 * with their search.
 */
package com.obderen.gameflip.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.toolbox.NetworkImageView;
import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.search.SearchActivity;
import com.obderen.gameflip.activity.search.SearchFilterActivity;
import com.obderen.gameflip.activity.sell.ListingActivity;
import com.obderen.gameflip.activity.sell.SellItemConditionActivity;
import com.obderen.gameflip.models.CategoryObject;
import com.obderen.gameflip.models.ListingItem;
import com.obderen.gameflip.models.MediaObject;
import com.obderen.gameflip.models.PhotoObject;
import com.obderen.gameflip.models.PlatformObject;
import com.obderen.gameflip.models.SearchFilterObject;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

public class FollowsActivity extends DrawerActivity implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "FollowsActivity";
    /**
     * Marks results from the edit screen so onActivityResult handles only those.
     */
    private static final int SEARCH_FILTER_REQUEST_CODE = 96;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Holds the current saved searches. It starts as the adapter's backing list. After each load
     * it is replaced by a newly parsed list that is copied into the adapter.
     */
    private List<SearchFilterObject> mSearchFollows;
    private FollowsAdapter mFollowsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follows);
        setTitle(R.string.favorites);
        super.onCreateDrawer(savedInstanceState);
        ListView followsList = findViewById(R.id.follows_list);
        mSearchFollows = new ArrayList<>();
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_container);
        followsList.setEmptyView(findViewById(android.R.id.empty));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mFollowsAdapter = new FollowsAdapter(FollowsActivity.this, mSearchFollows);
        followsList.setAdapter(mFollowsAdapter);
        sendScreenEvent("Follows");
        // The first load runs here. Pulling down the list repeats it through onRefresh.
        getFollowsList();
    }

    /**
     * Requests /account/{userId}/listing_search. Both outcomes stop the refresh spinner and
     * dismiss the progress dialog if it is showing.
     */
    private void getFollowsList(){
        String accountId = GFGlobal.getInstance(getApplicationContext()).getUser().getUserId();
        String queryString = "/account/" + accountId + "/listing_search";
        GFApi.getInstance(this).getAsyncRequest(queryString, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {

                if(mProgressDialog != null && mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                mSwipeRefreshLayout.setRefreshing(false);

                JSONArray searchArray = response.getDataArray();
                // setSearchResults resets the cache to one null per new search before addAll. Rows
                // drawn after the refill therefore fetch fresh listings instead of showing results
                // cached for the old positions.
                mFollowsAdapter.clear();

                mSearchFollows = SearchFilterObject.parseSearchObject(searchArray);

                mFollowsAdapter.setSearchResults(mSearchFollows);
                mFollowsAdapter.addAll(mSearchFollows);
            }

            @Override
            public void onError(GFApi.ApiResponseError response) {
                if(mProgressDialog != null && mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                mSwipeRefreshLayout.setRefreshing(false);
                String errorMessage = response.getErrorMessage();
                // On failure the rows already shown stay as they were, and only the error message
                // is displayed.
                Toast.makeText(FollowsActivity.this, errorMessage, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onRefresh() {
        getFollowsList();
    }

    /**
     * Finds the search whose id equals previousSearchID. If SEARCH_FILTER is present, the edited
     * filter is placed at the front of the list. Otherwise the search is dropped as deleted.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SEARCH_FILTER_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            if (data.hasExtra("previousSearchID")) {
                for (int i = 0; i < mSearchFollows.size(); i++) {
                    if (mSearchFollows.get(i).getSearchId().equals(data.getStringExtra("previousSearchID"))) {
                        mSearchFollows.remove(i);
                        if (data.hasExtra("SEARCH_FILTER")) {
                            mSearchFollows.add(0, (SearchFilterObject) data.getParcelableExtra("SEARCH_FILTER"));
                            // Keeps the cache aligned with the moved search. Example: with
                            // searches [A,B,C] and B edited to B2, the list becomes [B2,A,C] and
                            // the cache becomes [null, cacheA, cacheC], so only B2 fetches again.
                            mFollowsAdapter.replaceEntry(i);
                        }
                        else {
                            mFollowsAdapter.removeEntry(i);
                        }
                        // After a load the adapter holds its own list, so it is emptied and
                        // refilled from the updated mSearchFollows.
                        mFollowsAdapter.clear();
                        mFollowsAdapter.addAll(mSearchFollows);
                        mFollowsAdapter.notifyDataSetChanged();
                        // Only the first search with a matching id is handled.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Draws one row per saved search: a header, an optional subheader and a block of listings.
     * searchResults runs parallel to the adapter's items by position. A null entry means no fetch
     * has succeeded yet, and a list holds the cached results for that row.
     */
    private class FollowsAdapter extends ArrayAdapter {
        private Context context;
        private List<List<ListingItem>> searchResults;
        /**
         * Caps both the number of listings requested per search and the number considered when a
         * row is drawn.
         */
        private static final int DISPLAY_SIZE = 5;
        /**
         * Formats prices as currency in the locale taken from the config.
         */
        private NumberFormat nf;

        public FollowsAdapter(Context context, List<SearchFilterObject> searchFilterObjectList) {
            super(context, android.R.layout.simple_list_item_1, searchFilterObjectList);
            this.context = context;
            searchResults = new ArrayList<>();
            for (int i = 0; i < searchFilterObjectList.size(); i++) {
                searchResults.add(null);
            }
            nf = NumberFormat.getCurrencyInstance(GFGlobal.getInstance(getApplicationContext()).getConfig().getCurrencyLocale());
        }

        /**
         * Rebuilds the cache with one null per search so its size matches the items. It must run
         * whenever the item list is replaced. Any position past the cache's end shows no listings.
         */
        public void setSearchResults(List<SearchFilterObject> searchFilterObjectList) {
            searchResults = new ArrayList<>();
            for (int i = 0; i < searchFilterObjectList.size(); i++) {
                searchResults.add(null);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: only a new row is inflated, and its subviews are then kept in the
            // ViewHolder stored as its tag.
            final SearchFilterObject item = (SearchFilterObject) getItem(position);
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.follow_section, null);
                viewHolder = new ViewHolder();
                viewHolder.followHeader = convertView.findViewById(R.id.follow_header);
                viewHolder.followSubheader = convertView.findViewById(R.id.follow_subheader);
                viewHolder.followListings = convertView.findViewById(R.id.follow_listings);
                viewHolder.followViewMore = convertView.findViewById(R.id.follow_view_more);
                viewHolder.followEdit = convertView.findViewById(R.id.follow_edit);
                viewHolder.followEmptyListing = convertView.findViewById(R.id.empty_listing);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // A nonempty label wins over the keywords. Empty keywords fall back to the recent
            // searches string.
            String headerText = item.getKeywords();
            if (headerText.isEmpty())
                headerText = getString(R.string.recent_searches);
            if (!item.getLabel().isEmpty())
                viewHolder.followHeader.setText(item.getLabel());
            else
                viewHolder.followHeader.setText(headerText);

            String subheaderText = "";
            // Example: categories ["x","y"] where the config does not know "x". "x" is skipped and
            // "y" gives its label L. With platform list ["p"] matched among y's platforms to label
            // P, the text becomes "L - P", shown through R.string.in_string. An empty list or a
            // first entry of "any" hides the subheader.
            if (!item.getCategoryList().isEmpty() && !item.getCategoryList().get(0).equals("any")) {
                // Only the first known category is shown
                for (int i = 0; i < item.getCategoryList().size(); i++) {
                    CategoryObject category = GFGlobal.getInstance(getApplicationContext()).getConfig().getCategory(item.getCategoryList().get(i));
                    if (category == null)
                        continue;
                    else
                        subheaderText = category.getLabel();

                    List<PlatformObject> platformObjectList = category.getPlatformList();
                    String platformText = "";
                    if (!item.getPlatformList().isEmpty() && !item.getPlatformList().get(0).equals("any")) {
                        // Only the first platform is shown
                        for (PlatformObject platform : category.getPlatformList()) {
                            if (platform.getId().equals(item.getPlatformList().get(0))) {
                                platformText = platform.getLabel();
                                break;
                            }
                        }
                        subheaderText = subheaderText + " - " + platformText;
                    }
                    // Stops after the first category the config knows.
                    break;
                }
                if (!subheaderText.isEmpty()) {
                    viewHolder.followSubheader.setText(getString(R.string.in_string, subheaderText));
                    viewHolder.followSubheader.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.followSubheader.setText("");
                viewHolder.followSubheader.setVisibility(View.GONE);
            }

            // Cached results are drawn directly. A null entry starts a fetch, and a position past
            // the end of the cache draws nothing for that row. The tag tells a fetch answered
            // later whether this view still shows its search.
            viewHolder.followListings.setTag(item);
            if (searchResults.size() > position && searchResults.get(position) != null)
                populateFollowList(searchResults.get(position), viewHolder.followListings, viewHolder.followViewMore,
                        viewHolder.followEmptyListing, DISPLAY_SIZE);
            else if (searchResults.size() > position)
                getFollowsListing(item, viewHolder.followListings, viewHolder.followViewMore,
                        viewHolder.followEmptyListing);

            // Listeners are rebound on every call, so a recycled row acts on the search it
            // currently shows.
            viewHolder.followViewMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(FollowsActivity.this, SearchActivity.class);
                    intent.putExtra("SEARCH_FILTER", item);
                    startActivity(intent);
                }
            });

            viewHolder.followEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(FollowsActivity.this, SearchFilterActivity.class);
                    intent.putExtra("searchFilterObject", item);
                    // The edited or deleted search comes back through onActivityResult.
                    startActivityForResult(intent, SEARCH_FILTER_REQUEST_CODE);
                }
            });

            return convertView;
        }

        /**
         * Mirrors onActivityResult moving the edited search to the front. It drops the cached
         * results at the old position and inserts null at 0, so the edited search is fetched anew.
         */
        public void replaceEntry(int position) {
            searchResults.remove(position);
            searchResults.add(0, null);
        }

        /**
         * Drops the cache slot of a deleted search, so later slots shift down along with the list.
         */
        public void removeEntry(int position) {
            searchResults.remove(position);
        }

        private class ViewHolder {
            TextView followHeader, followSubheader, followViewMore, followEdit, followEmptyListing;
            LinearLayout followListings;
        }

        /**
         * Builds the query from the filter, limited to DISPLAY_SIZE, and prefixes it with the
         * listing path and its fixed parameters.
         */
        private void getFollowsListing(final SearchFilterObject searchFilterObject, final LinearLayout followList, final TextView viewMore, final TextView emptyListing) {
            String queryString = searchFilterObject.constructSearchQuery(DISPLAY_SIZE);
            queryString = "/listing?v2&cognitoidp_client=marketplace&" + queryString;
            GFApi.getInstance(FollowsActivity.this).getAsyncRequest(queryString, new GFApi.RequestListener() {
                @Override
                public void onSuccess(GFApi.ApiResponseSuccess response) {
                    JSONArray listingsArray = response.getListingsArray();
                    List<ListingItem> results = ListingItem.parseDisplayListings(listingsArray);
                    // Caches the results at the search's current position, which a refresh or a
                    // deletion may have moved or removed, so recycled views don't fetch again. The
                    // views passed in are filled only if they still show this search.
                    int position = getPosition(searchFilterObject);
                    if (position >= 0)
                        searchResults.set(position, results);
                    if (followList.getTag() == searchFilterObject)
                        populateFollowList(results, followList, viewMore, emptyListing, DISPLAY_SIZE);
                }

                @Override
                public void onError(GFApi.ApiResponseError response) {
                }
            });
        }

        /**
         * Rebuilds the listing rows for one search from scratch, then switches between the
         * listings and the empty message.
         */
        private void populateFollowList(List<ListingItem> listings, LinearLayout followList, TextView viewMore, TextView emptyListing, int displaySize) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            followList.removeAllViews();
            // The user's own listings are skipped, so fewer rows than results can appear. Example:
            // five results with two owned by the user give three rows. For guests the owner
            // comparison is never evaluated.
            for (int i = 0; i < listings.size() && i < displaySize; i++) {
                final ListingItem item = listings.get(i);
                // The user's own listings are skipped
                if (GFGlobal.getInstance(getApplicationContext()).getUser().isGuest() ||
                        !item.getOwner().equals(GFGlobal.getInstance(getApplicationContext()).getUser().getUserId())) {
                    View view = layoutInflater.inflate(R.layout.listing_list_item, followList, false);

                    TextView title = view.findViewById(R.id.listing_title);
                    TextView listingPrice = view.findViewById(R.id.listing_price);
                    TextView listingPlatform = view.findViewById(R.id.platform_condition);
                    TextView listingComments = view.findViewById(R.id.listing_comments);
                    TextView listingShipping = view.findViewById(R.id.listing_shipping);
                    ImageView listingRibbon = view.findViewById(R.id.listing_ribbon);
                    NetworkImageView image = view.findViewById(R.id.listing_image);
                    ImageView globe_icon = view.findViewById(R.id.globe_icon);
                    ImageView delivery_icon = view.findViewById(R.id.delivery_icon);

                    String platformText = "";
                    // The platform label is looked up in the listing's category. An unknown
                    // category or platform leaves it empty.
                    CategoryObject category = GFGlobal.getInstance(getApplicationContext()).getConfig().getCategory(item.getCategory());
                    if (category != null) {
                        for (PlatformObject platform : category.getPlatformList()) {
                            if (item.getPlatform().equals(platform.getId())) {
                                platformText = platform.getLabel();
                                break;
                            }
                        }
                    }

                    title.setText(item.getName());
                    listingPrice.setText(nf.format(ListingItem.getDollarPrice(item.getPrice())));
                    // The condition suffix is added only when getCondResourceId returns a positive
                    // resource id.
                    listingPlatform.setText(platformText + (SellItemConditionActivity.getCondResourceId(item.getCondition()) > 0 ? " - " + getString(SellItemConditionActivity.getCondResourceId(item.getCondition())) : ""));
                    listingComments.setText(String.valueOf(item.getComment()));
                    item.applyDeliveryImage(delivery_icon);
                    item.applyRegionImage(globe_icon);
                    listingShipping.setText("(" + item.getDeliveryString(getContext()) + ")");

                    PhotoObject photo = item.getCoverPhoto();
                    MediaObject media = item.getCoverMedia();

                    // Cover media is preferred, then the cover photo fetched with 320 as its size
                    // argument. Otherwise the listing's cover_photo path under the config base URL
                    // is used.
                    String imageURL = "";
                    if (media != null)
                        imageURL = media.getViewUrl();
                    else if (photo != null)
                        imageURL = photo.getViewURL(context, 320);
                    else
                        imageURL = GFGlobal.getInstance(getApplicationContext()).getConfig().getBaseUrl()
                            + "/listing/" + item.getId() + "/photo/cover_photo";

                    image.setImageUrl(imageURL, GFGlobal.getInstance(getApplicationContext()).getImageLoader());

                    if (item.getStatus().equals("sold"))
                        listingRibbon.setVisibility(View.VISIBLE);
                    else
                        listingRibbon.setVisibility(View.GONE);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(FollowsActivity.this, ListingActivity.class);
                            intent.putExtra("listingItem", item);
                            startActivity(intent);
                        }
                    });

                    Date sellerOnlineUntil = item.getSellerOnlineUntil();
                    // The indicator is shown only while the seller's online-until time lies in the
                    // future. Because the view was just inflated, it otherwise keeps its layout
                    // default.
                    if (sellerOnlineUntil  != null && sellerOnlineUntil.after(new Date()))
                        ((TextView)view.findViewById(R.id.online_indicator)).setVisibility(View.VISIBLE);

                    followList.addView(view);
                }
            }

            // No child rows, whether from no results or because every result was skipped, swaps in
            // the empty message and hides the view-more link.
            if (followList.getChildCount() == 0) {
                viewMore.setVisibility(View.GONE);
                followList.setVisibility(View.GONE);
                emptyListing.setVisibility(View.VISIBLE);
            } else {
                viewMore.setVisibility(View.VISIBLE);
                followList.setVisibility(View.VISIBLE);
                emptyListing.setVisibility(View.GONE);
            }
        }
    }
}
