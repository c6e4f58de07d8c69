/*
 * Shows the items of one NFT collection in a vertical list, each carrying a price and start and
 * end times taken from a matching drop listing. onCreate gets the collection from saved state or
 * the launch extras, or gets only its id, in which case getCollection fetches the collection
 * first. Either way getCollectionItems loads the first page, and getListings then fetches listings
 * for those item ids, copies their data onto the items and records them in listingItemsMap for
 * taps. Scrolling to the last item appends the page at nextUrl, and a submitted search replaces
 * the list with items matching the term.
 */
package com.obderen.gameflip.activity.sell.digital;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.activity.CustomTabsActivity;
import com.obderen.gameflip.activity.sell.ListingActivity;
import com.obderen.gameflip.adapter.NFTCollectionAdapter;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.ListingItem;
import com.obderen.gameflip.models.NFTCollection;
import com.obderen.gameflip.models.NFTCollectionListingItem;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NFTCollectionActivity extends BaseActivity {
    /**
     * Extras and saved-state keys; onCreate checks for a COLLECTION extra before COLLECTION_ID, so
     * a supplied collection wins over a bare id.
     */
    public static final String COLLECTION_ID = "collection_id";
    public static final String COLLECTION = "collection";
    /**
     * Passed as the second argument to every parseNFTCollectionListingItemList call here.
     */
    public static final String VISIBILITY_FLAG = "public";
    private static final String TAG = "NFTCollectionActivity";
    private RecyclerView recyclerView;
    /**
     * Handed to the adapter constructor and changed only in place with clear and addAll, never
     * reassigned.
     */
    private List<NFTCollectionListingItem> nftCollectionItems = new ArrayList<>();
    private NFTCollectionAdapter nftCollectionAdapter;
    /**
     * Maps a collectible item id to its listing; getListings and checkListingItemList fill it and
     * item taps read it. Entries are only added or overwritten, never removed.
     */
    private HashMap<String, ListingItem> listingItemsMap = new HashMap<>();
    /**
     * Listings from the most recent getListings response; later pages are matched only against
     * this list, with no new listing request.
     */
    private List<ListingItem> listingItemList = new ArrayList<>();
    private String collectionId = "";
    private LinearLayoutManager linearLayoutManager;
    /**
     * Next-page URL from the latest response; an empty value stops the scroll trigger from loading
     * more.
     */
    private String nextUrl = "";
    /**
     * Set before a page request and cleared when it succeeds or fails, so scroll events during a
     * request in flight don't start another.
     */
    private boolean nextUrlIsLoading = false;
    private NFTCollection nftCollection;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(COLLECTION_ID, collectionId);
        outState.putParcelable(COLLECTION, nftCollection);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nftcollection);
        recyclerView = findViewById(R.id.nft_collection_recycler_view);

        // Saved state takes precedence over the launch intent, so a restore never reads the
        // extras.
        if (savedInstanceState != null) {
            collectionId = savedInstanceState.getString(COLLECTION_ID);
            nftCollection = savedInstanceState.getParcelable(COLLECTION);
        } else {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // A collection extra supplies its own id; with only COLLECTION_ID the collection
                // itself must be fetched below.
                if (extras.containsKey(COLLECTION)) {
                    this.nftCollection = extras.getParcelable(COLLECTION);
                    this.collectionId = nftCollection.getId();
                } else if (extras.containsKey(COLLECTION_ID)) {
                    collectionId = extras.getString(COLLECTION_ID);
                } else {
                    Log.d(TAG, "No collection or id supplied");
                    Toast.makeText(this, "No collection supplied", Toast.LENGTH_SHORT).show();
                    // The return stops onCreate before the adapter is built and any request is
                    // sent for an activity that is finishing.
                    finish();
                    return;
                }
            }
        }

        // Without a collection, setting the title and loading the items wait for getCollection,
        // which does both once the collection arrives.
        if (nftCollection == null) {
            getCollection(collectionId);
        } else {
            setTitle(nftCollection.getName());
            getCollectionItems(collectionId);
        }

        // nftCollection can still be null here; getCollection later hands the fetched one to the
        // adapter through setNftInfoHeader.
        nftCollectionAdapter = new NFTCollectionAdapter(this, nftCollectionItems, nftCollection, new NFTCollectionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(NFTCollectionListingItem nftCollectionListingItem) {
                // Items with no entry in listingItemsMap can't be opened; the tap is only logged.
                ListingItem listingItem = listingItemsMap.get(nftCollectionListingItem.getId());
                if (listingItem != null) {
                    Intent intent = new Intent(NFTCollectionActivity.this, ListingActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("listingItem", listingItem);
                    bundle.putParcelable("nft_collection", nftCollection);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Log.e(TAG, "No listing");
                }
            }

            @Override
            public void onLinkClick(String url) {
                Intent intent = new Intent(NFTCollectionActivity.this, CustomTabsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("URL", url);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(nftCollectionAdapter);
        initScrollListener();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_nft_search, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Reloads from the first page filtered by the term, and nextUrl is reset from that
                // response. Returning false leaves the SearchView to run its default submit
                // handling.
                getCollectionItems(collectionId, s, "");
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });
        searchView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Search closed: reload the unfiltered items
                getCollectionItems(collectionId);
            }
        });

        // The search field starts collapsed to its icon until tapped.
        searchView.setIconifiedByDefault(true);

        return super.onCreateOptionsMenu(menu);
    }

    private void getCollection(String id) {
        String endpoint = "/collectible/collection/" + id + "?sort=end_date:desc";
        GFApi.getInstance(this).getAsyncRequest(endpoint, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                JSONObject jsonObject = response.getDataObject();
                // Items are requested only after the collection is parsed, so the title and
                // adapter header are set before the item request is even sent.
                nftCollection = new NFTCollection(jsonObject);
                setTitle(nftCollection.getName());
                nftCollectionAdapter.setNftInfoHeader(nftCollection);
                getCollectionItems(id);
            }

            @Override
            public void onError(GFApi.ApiResponseError err) {

            }
        });
    }

    private void getListings() {
        List<String> ids = new ArrayList<>();
        // Gathers the ids of every item currently loaded, the first page or search result.
        for (NFTCollectionListingItem listingItem : nftCollectionItems) {
            ids.add(listingItem.getId());
        }
        // With no items, no request is sent and the adapter is simply refreshed to show the empty
        // list.
        if (ids.size() > 0) {
            // Ids are comma-joined into one query, so items a and b give collectible_item_id=a,b;
            // the request asks for at most 50 listings.
            String endpoint = "/listing?v2&cognitoidp_client=marketplace&limit=50&kind=drop&sort=end_date:desc&collectible_item_id=" + StringUtils.join(ids, ",");
            GFApi.getInstance(this).getAsyncRequest(endpoint, new GFApi.RequestListener() {
                @Override
                public void onSuccess(GFApi.ApiResponseSuccess response) {

                    // Replaces the previous listings; checkListingItemList later matches new pages
                    // against this list.
                    listingItemList = ListingItem.parseMyListings(response.getListingsArray());

                    for (NFTCollectionListingItem itemInList : nftCollectionItems) {
                        for (ListingItem listingItem : listingItemList) {
                            // The first listing whose collectible item id equals the item id is
                            // copied onto the item, and break skips any further matches.
                            if (itemInList.getId().equals(listingItem.getCollectibleItemId())) {
                                itemInList.setPrice(listingItem.getPrice());
                                itemInList.setStartTime(listingItem.getStartDate());
                                itemInList.setEndTime(listingItem.getEndDate());
                                listingItemsMap.put(itemInList.getId(), listingItem);
                                break;
                            }
                        }
                    }

                    // Each outcome ends with one adapter call: reorderCollectionItems on success,
                    // notifyDataSetChanged on error or when there are no ids.
                    nftCollectionAdapter.reorderCollectionItems();
                }

                @Override
                public void onError(GFApi.ApiResponseError err) {
                    Log.e(TAG, "Error getting Listing");
                    nftCollectionAdapter.notifyDataSetChanged();
                }
            });
        } else {
            nftCollectionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same matching as getListings, but against the already fetched listingItemList and without
     * touching the adapter; used on a later page's items before they are appended.
     */
    private void checkListingItemList(List<NFTCollectionListingItem> list) {
        for (NFTCollectionListingItem itemInList : list) {
            for (ListingItem listingItem : listingItemList) {
                if (itemInList.getId().equals(listingItem.getCollectibleItemId())) {
                    itemInList.setPrice(listingItem.getPrice());
                    itemInList.setStartTime(listingItem.getStartDate());
                    itemInList.setEndTime(listingItem.getEndDate());
                    listingItemsMap.put(itemInList.getId(), listingItem);
                    break;
                }
            }
        }
    }

    private void getCollectionItems(String id) {
        getCollectionItems(id, "", "");
    }

    /**
     * Builds the first-page request for the collection, adds the term only when it is non-empty,
     * and on success replaces the list and chains into getListings, which updates the adapter.
     */
    private void getCollectionItems(String id, String term, String onSale) {
        String endpoint = "/collectible/item?collection_id=" + id;
        if (Utils.notEmpty(term)) {
            try {
                // If UTF-8 encoding throws, the term is dropped and the request goes out
                // unfiltered.
                endpoint += "&term=" + URLEncoder.encode(term, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        GFApi.getInstance(this).getAsyncRequest(endpoint, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                JSONObject jsonObject = response.getDataObject();
                try {
                    JSONArray itemsArray = jsonObject.getJSONArray("items");
                    // Clearing comes after getJSONArray, so a response without an items array
                    // throws first and leaves the old list intact.
                    nftCollectionItems.clear();
                    nftCollectionItems.addAll(NFTCollectionListingItem.parseNFTCollectionListingItemList(itemsArray, VISIBILITY_FLAG));
                    // A new first page restarts paging from this response's next URL.
                    nextUrl = response.getNextURL();
                    getListings();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(GFApi.ApiResponseError err) {

            }
        });
    }

    private void initScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (!nextUrlIsLoading && Utils.notEmpty(nextUrl)) {
                    // Fires when the last list entry becomes fully visible; with 20 items that is
                    // position 19.
                    if (linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == nftCollectionItems.size() - 1) {
                        // The flag is set before the request so that repeated onScrolled calls
                        // can't issue duplicate page loads.
                        nextUrlIsLoading = true;
                        loadNextUrl();
                    }
                }
            }
        });
    }

    private void loadNextUrl() {
        if (Utils.notEmpty(nextUrl)) {
            GFApi.getInstance(this).getAsyncRequest(nextUrl, new GFApi.RequestListener() {
                @Override
                public void onSuccess(GFApi.ApiResponseSuccess response) {
                    JSONObject jsonObject = response.getDataObject();
                    try {
                        JSONArray itemsArray = jsonObject.getJSONArray("items");
                        nextUrl = response.getNextURL();
                        // The size is read before adding so the notified range begins at the first
                        // new item; with 20 items and 10 new ones it starts at 21, after the header.
                        int currentPosition = nftCollectionItems.size() + 1;
                        List<NFTCollectionListingItem> items = NFTCollectionListingItem.parseNFTCollectionListingItemList(itemsArray, VISIBILITY_FLAG);
                        // Listing data is copied onto the new items before they are added and
                        // announced to the adapter.
                        checkListingItemList(items);
                        nftCollectionItems.addAll(items);
                        nftCollectionAdapter.notifyItemRangeInserted(currentPosition, items.size());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Reset after the try block, so a JSON error still re-enables paging.
                    nextUrlIsLoading = false;
                }

                @Override
                public void onError(GFApi.ApiResponseError err) {
                    nextUrlIsLoading = false;
                }
            });
        }
    }
}
