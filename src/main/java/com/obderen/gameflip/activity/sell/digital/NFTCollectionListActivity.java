/*
 * Lists NFT collections in a two-column grid on a drawer screen and opens NFTCollectionActivity
 * with the tapped collection passed as a parcelable, so that screen need not fetch it.
 * getCollection loads the first 36 collections, optionally filtered by a search term, replaces the
 * list and toggles an empty-state view. Scrolling to the last cell loads the page at nextUrl and
 * appends it. The search menu reloads with the submitted term, and reloads the unfiltered list
 * when the search view detaches.
 */
package com.obderen.gameflip.activity.sell.digital;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.DrawerActivity;
import com.obderen.gameflip.adapter.NFTCollectionListAdapter;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.NFTCollection;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NFTCollectionListActivity extends DrawerActivity {
    private static final String TAG = "NFTCollectionListActivity";
    private static final String VISIBILITY_FLAG = "public";
    private RecyclerView recyclerView;
    private TextView nftCollectionListEmpty;
    private NFTCollectionListAdapter adapter;
    /**
     * Handed to the adapter constructor and changed only in place, never reassigned.
     */
    private List<NFTCollection> nftCollectionList = new ArrayList<>();
    private GridLayoutManager gridLayoutManager;
    /**
     * Next-page URL from the latest response; an empty value stops the scroll trigger.
     */
    private String nextUrl = "";
    /**
     * Guards against overlapping page loads: set in onScrolled, cleared when the request ends
     * either way.
     */
    private boolean nextUrlIsLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nftcollection_list);
        super.onCreateDrawer(savedInstanceState);
        recyclerView = findViewById(R.id.nft_collection_list_recycler_view);
        nftCollectionListEmpty = findViewById(R.id.nft_collection_list_empty);

        // Two cells per row.
        gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new NFTCollectionListAdapter(this, nftCollectionList, (nftCollection) -> {
            Intent intent = new Intent(NFTCollectionListActivity.this, NFTCollectionActivity.class);
            Bundle bundle = new Bundle();
            // Passes the whole collection under COLLECTION, which NFTCollectionActivity takes over
            // an id and so uses without another request.
            bundle.putParcelable(NFTCollectionActivity.COLLECTION, nftCollection);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        recyclerView.setAdapter(adapter);
        initScrollListener();
        getCollection();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_nft_search, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Replaces the grid with the filtered first page; returning false leaves the
                // default submit handling to the SearchView.
                getCollection(s);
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
                // Search closed: reload the unfiltered collections
                getCollection();
            }
        });

        searchView.setIconifiedByDefault(true);

        return super.onCreateOptionsMenu(menu);
    }

    private void getCollection() {
        getCollection("");
    }

    private void getCollection(String term) {
        // The first page is capped at 36 collections; further pages come through nextUrl.
        String endpoint = "/collectible/collection?limit=36";
        if (Utils.notEmpty(term)) {
            try {
                // If encoding throws, the term is left out and the unfiltered list is loaded.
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
                    JSONArray collectionsArray = jsonObject.getJSONArray("collections");
                    // Only the first page sets the empty state: an empty result hides the grid and
                    // shows the empty text, and later pages never change it.
                    if (collectionsArray.length() > 0) {
                        nftCollectionListEmpty.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        nftCollectionListEmpty.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    nextUrl = response.getNextURL();
                    // Cleared only after the array was read, so a response without collections
                    // leaves the current list in place.
                    nftCollectionList.clear();
                    nftCollectionList.addAll(NFTCollection.parseNFTCollectionJSON(collectionsArray, VISIBILITY_FLAG));
                    adapter.notifyDataSetChanged();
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
                    // Triggers when the last cell is fully visible; with 36 collections that is
                    // position 35.
                    if (gridLayoutManager != null && gridLayoutManager.findLastCompletelyVisibleItemPosition() == nftCollectionList.size() - 1) {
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
                        JSONArray collectionsArray = jsonObject.getJSONArray("collections");
                        nextUrl = response.getNextURL();
                        // The range starts at the old size with no offset, and its count is the
                        // growth; going from 36 to 72 collections notifies 36 items starting at
                        // 36.
                        int currentPosition = nftCollectionList.size();
                        nftCollectionList.addAll(NFTCollection.parseNFTCollectionJSON(collectionsArray, VISIBILITY_FLAG));
                        adapter.notifyItemRangeInserted(currentPosition, nftCollectionList.size() - currentPosition);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Cleared after the try block, so a parse error doesn't block further paging.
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
