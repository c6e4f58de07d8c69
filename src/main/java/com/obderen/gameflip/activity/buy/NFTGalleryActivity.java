/*
 * Shows the collectible tokens of one owner in a scrolling list and lets the user list a token for
 * sale, connect a wallet or export a token. The owner comes from saved state, from an intent
 * extra, or else is the signed-in user. The first page is fetched in onCreate, and a search submit
 * fetches a filtered first page. Scrolling to the end fetches further pages through the
 * server-supplied next URL. A Sell tap first checks the token's trade hold, then checks for an
 * existing on-sale listing, and only then posts a draft listing and opens its details screen.
 */
package com.obderen.gameflip.activity.buy;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.CustomTabActivity;
import com.obderen.gameflip.activity.sell.ListingDetailsActivity;
import com.obderen.gameflip.adapter.NFTGalleryAdapter;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.CollectibleExport;
import com.obderen.gameflip.models.Connect;
import com.obderen.gameflip.models.ListingItem;
import com.obderen.gameflip.models.NFTCollectionToken;
import com.obderen.gameflip.models.ProviderProperties;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The list, the next-page URL with its loading flag, and the countdown timer are fields touched
 * from request callbacks and click handlers alike, so each of those paths must keep them
 * consistent.
 */
public class NFTGalleryActivity extends CustomTabActivity {

    private static final String TAG = "NFTGalleryActivity";
    /**
     * The key for both the launching intent extra and the saved instance state, so an owner passed
     * in survives re-creation.
     */
    public static final String OWNER_ID = "owner_id";

    //Views
    private RecyclerView recyclerView;
    private TextView nftGalleryEmpty;

    // Adapter
    private NFTGalleryAdapter nftGalleryAdapter;
    /**
     * This same list instance is handed to the adapter, so the code changes it in place and then
     * notifies the adapter rather than replacing it.
     */
    private List<NFTCollectionToken> nftCollectionTokenList = new ArrayList<>();

    // Next Url
    private String nextUrl = "";
    /**
     * An empty nextUrl means there are no more pages. The flag is set before a page request starts
     * and cleared in both callbacks of loadNextUrl, so repeated scroll events start only one
     * request at a time.
     */
    private boolean nextUrlIsLoading = false;

    // Data
    String ownerId = "";
    /**
     * Set to the provider properties of the first verified connection found by getConnect.
     */
    ProviderProperties toAddress;
    String provider ="";
    /**
     * Becomes true once getConnect sees a verified connection, and is passed to the adapter as the
     * wallet-linked state.
     */
    boolean connected = false;
    private LinearLayoutManager linearLayoutManager;

    // Trade hold timer
    private CountDownTimer mCountdownTimer;
    /**
     * The trade-hold popup whose message the running countdown rewrites on every tick.
     */
    private AlertDialog alertDialog;

    /**
     * Saves under the same literal as OWNER_ID, which onCreate reads back, so a rotated or
     * restored screen keeps showing the same owner's gallery.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("owner_id", ownerId);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d(TAG, "On New Intent");
        super.onNewIntent(intent);
        parseIntent(intent);
    }

    /**
     * Only logs the data URI the activity was reopened with; the gallery is not reloaded on a new
     * intent.
     */
    private void parseIntent(Intent intent) {
        if (intent == null) return;

        Log.d(TAG, "Redirected response: " + intent.getData());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the countdown so no tick or finish callback touches the popup after the activity
        // is gone.
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
            mCountdownTimer = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nftgallery);

        // Recyclerview
        recyclerView = findViewById(R.id.nft_gallery_recycler_view);
        nftGalleryEmpty = findViewById(R.id.nft_gallery_empty);

        // Saved state takes priority over the intent, so a re-created activity ignores the extras
        // it was first launched with.
        if (savedInstanceState != null) {
            // Restore value
            ownerId = savedInstanceState.getString(OWNER_ID);
        } else {
            // Owner from the intent extras, otherwise the current user
            Bundle extras = getIntent().getExtras();
            if (extras != null && extras.containsKey(OWNER_ID)) {
                ownerId = extras.getString(OWNER_ID);
            } else {
                // With no owner extra, the gallery falls back to the signed-in user's own tokens.
                ownerId = GFGlobal.getInstance(getApplicationContext()).getUser().getUserId();
            }
        }

        // Adapter
        nftGalleryAdapter = new NFTGalleryAdapter(this, nftCollectionTokenList, new NFTGalleryAdapter.OnItemClickListener() {
            // Tapping a row opens the token's detail screen, passing the whole token as a
            // parcelable.
            @Override
            public void onItemClick(NFTCollectionToken nftCollectionToken) {
                goToNFTTokenActivity(nftCollectionToken);
            }

            @Override
            public void onSellClick(NFTCollectionToken nftCollectionToken) {
                Date d = new Date();
                // The sale is blocked only while the hold date lies in the future. A null hold
                // date, or one already passed, goes straight to the listing check.
                if (nftCollectionToken.getTradeHoldUntil() != null && nftCollectionToken.getTradeHoldUntil().compareTo(d) > 0) {
                    displayTradeHoldPopup(nftCollectionToken);
                    return;
                }
                getListing(nftCollectionToken);
            }

            // Connect, Export and Retry each confirm with a dialog and then open the same gallery
            // path under the configured app URL in a custom tab.
            @Override
            public void onConnectClick(NFTCollectionToken nftCollectionToken) {
                // Launch browser to connect
                new MaterialAlertDialogBuilder(NFTGalleryActivity.this)
                        .setTitle(R.string.connect)
                        .setMessage(getString(R.string.connect_to_wallet_dialog_desc, "Ethereum"))
                        .setPositiveButton(R.string.open, (dialog, which) -> {

                            // Launch custom tabs
                            String configGFAppUrl = GFGlobal.getInstance(getApplicationContext()).getConfig().getGFAppUrl();
                            // The path is appended directly to the configured base URL, so that
                            // URL is expected to have no trailing slash.
                            launchUri( configGFAppUrl + "/gallery");
                            dialog.dismiss();
                        })
                        .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                        .create()
                        .show();
            }

            @Override
            public void onTransferClick(NFTCollectionToken nftCollectionToken) {
                // Launch browser to export item
                new MaterialAlertDialogBuilder(NFTGalleryActivity.this)
                        .setTitle(R.string.export)
                        .setMessage(R.string.export_to_wallet_dialog_desc)
                        .setPositiveButton(R.string.open, (dialog, which) -> {
                            // Launch custom tabs
                            String configGFAppUrl = GFGlobal.getInstance(getApplicationContext()).getConfig().getGFAppUrl();
                            launchUri( configGFAppUrl + "/gallery");
                            dialog.dismiss();
                        })
                        .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                        .create()
                        .show();
            }

            @Override
            public void onRetryClick(CollectibleExport collectibleExport) {
                // Launch browser to retry a transfer
                new MaterialAlertDialogBuilder(NFTGalleryActivity.this)
                        .setTitle(R.string.export)
                        .setMessage(R.string.export_to_wallet_dialog_desc)
                        .setPositiveButton(R.string.open, (dialog, which) -> {
                            // Launch custom tabs
                            String configGFAppUrl = GFGlobal.getInstance(getApplicationContext()).getConfig().getGFAppUrl();
                            launchUri( configGFAppUrl + "/gallery");
                            dialog.dismiss();
                        })
                        .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                        .create()
                        .show();
            }
        });

        // The layout manager is kept in a field because the scroll listener asks it for the last
        // fully visible row.
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(nftGalleryAdapter);

        // Three requests start here at once. Connect and export status arrive separately and are
        // pushed into the adapter, while the token list is filled by getCollectionItems.
        getCollectionItems(ownerId);
        getConnect(false);
        getCollectibleExport();
        initScrollListener();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_nft_search, menu);

        MenuItem searchViewItem = menu.findItem(R.id.action_search);
        final SearchView searchViewAndroidActionBar = (SearchView) searchViewItem.getActionView();

        searchViewAndroidActionBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            // A submitted query replaces the list with the first page of filtered results. The
            // term is not stored, so later pages rely only on the next URL the server returns.
            @Override
            public boolean onQueryTextSubmit(String query) {
                getCollectionItems(ownerId, query);
                // Returning false leaves the query unhandled, so the SearchView still runs its
                // default submit action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }

        });
        searchViewAndroidActionBar.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            // When the search view leaves the window, for example when it collapses, the
            // unfiltered first page is fetched again, dropping any search results.
            @Override
            public void onViewDetachedFromWindow(View v) {
                getCollectionItems(ownerId);
            }
        });
        searchViewAndroidActionBar.setIconifiedByDefault(true);

        return super.onCreateOptionsMenu(menu);
    }

    private void displayTradeHoldPopup(NFTCollectionToken nftCollectionToken) {
        // The dialog is built with an empty time slot in its message, and the countdown fills that
        // slot in on each tick.
        alertDialog = new MaterialAlertDialogBuilder(NFTGalleryActivity.this, R.style.MyAlertDialogTheme)
                .setTitle(R.string.not_listable)
                .setMessage(getString(R.string.transferable_or_tradeable_within, ""))
                .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.cancel();

                        mCountdownTimer.cancel();
                        mCountdownTimer = null;
                    }
                })
                .setOnCancelListener(dialog -> {
                    // Back or an outside tap also clears the timer so a later Sell tap can open the popup.
                    if (mCountdownTimer != null) {
                        mCountdownTimer.cancel();
                        mCountdownTimer = null;
                    }
                })
                .create();

        // tradeHold
        Date date = nftCollectionToken.getTradeHoldUntil();
        // This is the time left on the hold in milliseconds. It can reach zero or below if the
        // hold ended after the Sell tap checked it, and then no popup opens.
        long tradeHold = date.getTime() - System.currentTimeMillis();

        // A timer that is still running blocks a second popup. The field goes back to null when
        // the timer finishes, when the popup is closed or cancelled, or in onDestroy.
        if (mCountdownTimer == null && tradeHold > 0) {
            // The timer counts down the whole remaining hold with a one-second tick and is started
            // as it is created.
            mCountdownTimer = new CountDownTimer(tradeHold, 1000) {
                StringBuilder time = new StringBuilder();
                @Override
                public void onTick(long millisUntilFinished) {
                    time.setLength(0);
                    // Only strictly more than a day shows a day count. For example, 90,061,000 ms
                    // gives days = 1 and the singular day string, then the remainder of 3,661,000
                    // ms prints as 1:01:01. Exactly 86,400,000 ms skips this branch and prints as
                    // 24:00:00.
                    if (millisUntilFinished > DateUtils.DAY_IN_MILLIS) {
                        long days = millisUntilFinished / DateUtils.DAY_IN_MILLIS;
                        if (days > 1) {
                            time.append(getString(R.string.days_time, days)).append(" ");
                        } else {
                            time.append(getString(R.string.day_time, days)).append(" ");
                        }
                        // Taking the remainder leaves only the part below one day for the hours,
                        // minutes and seconds text.
                        millisUntilFinished %= DateUtils.DAY_IN_MILLIS;
                    }
                    // Seconds are rounded rather than truncated, so 3,660,600 ms shows as 1:01:01
                    // and not 1:01:00.
                    time.append(DateUtils.formatElapsedTime(Math.round(millisUntilFinished / 1000.0)));
                    alertDialog.setMessage(getString(R.string.transferable_or_tradeable_within, time.toString()));
                }

                @Override
                public void onFinish() {
                    // When the hold runs out, the timer field is cleared and the popup is
                    // dismissed, so the next Sell tap goes straight to the listing check.
                    mCountdownTimer.cancel();
                    mCountdownTimer = null;
                    alertDialog.dismiss();
                }
            }.start();
            alertDialog.show();
        } else {
            return;
        }
    }

    private void getCollectionItems(final String ownerId) {
        // An empty search term means no term parameter is added, giving the owner's full first
        // page.
        getCollectionItems(ownerId, "");
    }

    private void getCollectionItems(final String ownerId, final String searchTerm) {
        // Make API Call to get collectionTokens for this user
        String getNFTGalleryUrl = "/collectible/token?owner=" + ownerId;
        // The term is URL-encoded so spaces and symbols survive in the query string. If encoding
        // throws, the term is dropped and the request runs unfiltered.
        if (Utils.notEmpty(searchTerm)) {
            try {
                getNFTGalleryUrl += "&term=" + URLEncoder.encode(searchTerm, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
        GFApi.getInstance(NFTGalleryActivity.this).getAsyncRequest(getNFTGalleryUrl, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                JSONObject responseJson = response.getDataObject();
                try {
                    JSONArray tokenList = responseJson.getJSONArray("tokens");
                    // An empty token array swaps the list for the empty-state view, and a
                    // non-empty array swaps it back.
                    if (tokenList.length() > 0) {
                        nftGalleryEmpty.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        nftGalleryEmpty.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    // The stored next-page URL is reset on every first-page load, so paging always
                    // follows the latest search or reload.
                    if (Utils.notEmpty(response.getNextURL())) {
                        nextUrl = response.getNextURL();
                    } else {
                        nextUrl = "";
                    }
                    // The first page replaces the whole list, unlike loadNextUrl, which appends. A
                    // JSON error leaves both the old list and the new nextUrl in place.
                    nftCollectionTokenList.clear();
                    nftCollectionTokenList.addAll(NFTCollectionToken.parseNFTCollectionTokenList(tokenList));
                    nftGalleryAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                Log.e(TAG, "Could not get NFT Gallery for user");
            }
        });
    }

    private void goToNFTTokenActivity(NFTCollectionToken nftCollectionToken) {
        Intent intent = new Intent(NFTGalleryActivity.this, NFTTokenActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("nft_token_item", nftCollectionToken);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Queries the signed-in user's on-sale listings that hold this collectible item, then compares
     * the token id in each listing's metadata with the tapped token. A match stops the sale with a
     * toast, and no match leads to postListing. Only the first 36 results are returned by the
     * request, so only those are compared.
     */
    private void getListing(NFTCollectionToken nftCollectionToken) {
        // Make Listing Call to see if this token has been listed first
        String listingUrl = "/listing?v2&cognitoidp_client=marketplace&limit=36&kind=item,gig&status=onsale&owner="
                + GFGlobal.getInstance(getApplicationContext()).getUser().getUserId() +
                "&collectible_item_id=" + nftCollectionToken.getItemId();
        // Both callbacks dismiss the progress dialog before doing anything else, so it never stays
        // up after the response.
        mProgressDialog.show();
        GFApi.getInstance(NFTGalleryActivity.this).getAsyncRequest(listingUrl, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // Process result to see if token matches
                List<ListingItem> listingItems = ListingItem.parseDisplayListings(response.getListingsArray());
                for (int i=0; i<listingItems.size(); i++) {
                    JSONObject nftMetaData = listingItems.get(i).getNftMetadata().getFullNftJSON();
                    // optString returns an empty string when token_id is absent, so listings
                    // without that key never count as a match.
                    if (nftMetaData != null && nftMetaData.optString("token_id").equals(nftCollectionToken.getId())) {
                        Toast.makeText(NFTGalleryActivity.this, R.string.nft_token_already_listed, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // If Passed, allow user to Sell
                postListing(nftCollectionToken);
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                Toast.makeText(NFTGalleryActivity.this, error.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Builds a draft listing for the token with fixed category, delivery and platform values,
     * posts it, and opens the listing details screen for the returned listing. A JSON error while
     * building the body means nothing is sent and no progress dialog is shown.
     */
    private void postListing(NFTCollectionToken nftCollectionToken) {
        JSONObject postListingJson = new JSONObject();
        try {
            postListingJson.put("name", nftCollectionToken.getName());
            postListingJson.put("description", nftCollectionToken.getDescription());
            postListingJson.put("category", "BLOCKCHAIN_NFT");
            // The draft is set to expire after 30 days, with zero shipping days because the item
            // is delivered digitally.
            postListingJson.put("expire_in_days", 30);
            postListingJson.put("digital_deliverable", "contract");
            postListingJson.put("platform", "gameflip");
            postListingJson.put("shipping_within_days", 0);
            postListingJson.put("status", "draft");

            JSONObject nftMetadataJson = new JSONObject();
            // Only the token id is sent in the metadata. It is the same key that getListing reads
            // back to spot tokens that are already listed.
            nftMetadataJson.put("token_id", nftCollectionToken.getId());

            postListingJson.put("nft_metadata", nftMetadataJson);

            mProgressDialog.show();
            String gfUrl = GFGlobal.getInstance(getApplicationContext()).getConfig().getBaseUrl();
            // Unlike the GET calls in this class, which use relative paths, this POST is given the
            // full base URL.
            GFApi.getInstance(NFTGalleryActivity.this).postAsyncRequest(gfUrl + "/listing", postListingJson, new GFApi.RequestListener() {
                @Override
                public void onSuccess(GFApi.ApiResponseSuccess response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }

                    JSONObject jsonObject = response.getDataObject();
                    // Response contains OBJ id
                    String objId = jsonObject.optString("id");

                    Log.d(TAG, "Listing id: " + objId);

                    ListingItem listingItem = new ListingItem(jsonObject);

                    // Event tracking
                    HashMap<String, Object> eventMap = new HashMap<>();
                    eventMap.put("category", listingItem.getCategory());
                    // The tracked id is the listing's UPC when it has one, and otherwise the new
                    // listing id from the response.
                    eventMap.put("id", !listingItem.getUpc().isEmpty() ? listingItem.getUpc() : objId);
                    eventManager.sendEvent("CreateListing", eventMap);

                    // Go to Listing Details page in Draft state
                    Intent intent = new Intent(NFTGalleryActivity.this, ListingDetailsActivity.class);
                    // The parsed response is passed on as the listing item, so the details screen
                    // opens on the draft just created.
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("mListingItem", listingItem);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                @Override
                public void onError(GFApi.ApiResponseError error) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    Toast.makeText(NFTGalleryActivity.this, error.getErrorMessage(), Toast.LENGTH_LONG).show();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the user's export records and hands them to the adapter, which uses them for export
     * rows and the Retry action. A JSON error leaves the adapter without an export list.
     */
    private void getCollectibleExport() {
        mProgressDialog.show();
        // /collectible/export to get the list of collectible exports for this user
        GFApi.getInstance(NFTGalleryActivity.this).getAsyncRequest("/collectible/export", new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                JSONObject dataObject = response.getDataObject();
                try {
                    JSONArray exportsJsonArray = dataObject.getJSONArray("exports");
                    ArrayList<CollectibleExport> collectibleExports = CollectibleExport.parseCollectibleExportList(exportsJsonArray);
                    nftGalleryAdapter.setCollectibleExportList(collectibleExports);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                Toast.makeText(NFTGalleryActivity.this, error.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Looks up the wallet connections for one provider, marks the gallery connected if any is
     * verified, and refreshes the adapter. The flag argument only decides whether a success toast
     * is shown.
     */
    private void getConnect(boolean fromConnectButtonTap) {
        String providerParam = "";
        SharedPreferences sharedPrefs = getSharedPreferences("com.obderen.gameflip.preferences", Context.MODE_PRIVATE);
        // The stored ENV_LIVE preference, defaulting to true, picks between the live provider name
        // and a test network variant.
        boolean ENV_LIVE = sharedPrefs.getBoolean("ENV_LIVE", true);
        if (ENV_LIVE) {
            providerParam = "ethereum";
        } else {
            providerParam = "ethereum.goerli";
        }
        String connectUrl = "/connect?provider=" + providerParam;
        mProgressDialog.show();
        GFApi.getInstance(NFTGalleryActivity.this).getAsyncRequest(connectUrl, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                JSONObject dataObject = response.getDataObject();
                List<Connect> connects = Connect.parseConnectList(dataObject);

                // check if any of the connects are verified
                for (Connect c : connects) {
                    ProviderProperties p = c.getProviderProperties();
                    // The loop stops at the first verified connection, so with several verified
                    // entries only the first one's properties are kept.
                    if (p != null && p.isVerified()) {
                        connected = true;
                        toAddress = p;
                        break;
                    }

                }

                // A full data-set refresh follows because the wallet state can change how every
                // row is drawn.
                nftGalleryAdapter.setWalletLinked(connected);
                if (fromConnectButtonTap) {
                    if (connected) {
                        Toast.makeText(NFTGalleryActivity.this, R.string.wallet_successfully_connected, Toast.LENGTH_SHORT).show();
                    }
                }
                nftGalleryAdapter.notifyDataSetChanged(); // Tells RecyclerView / Adapter that the data has just changed
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                Toast.makeText(NFTGalleryActivity.this, error.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void initScrollListener() {
        // Paging is triggered by scroll position rather than by a load-more button.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // onScrolled fires many times during a fling. The loading flag and the empty-URL
                // check stop duplicate or pointless page requests.
                if (!nextUrlIsLoading && Utils.notEmpty(nextUrl)) {

                    // The next page loads only when the final item is fully visible. For example,
                    // with 20 items the trigger is last completely visible position 19.
                    if (linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == nftCollectionTokenList.size() - 1) {
                        nextUrlIsLoading = true;
                        loadNextUrl();
                    }
                }
            }
        });
    }

    /**
     * Appends the next page to the current list without clearing it, and stores the next URL the
     * server returns for the page after that.
     */
    private void loadNextUrl() {
        if (Utils.notEmpty(nextUrl)) {
            GFApi.getInstance(NFTGalleryActivity.this).getAsyncRequest(nextUrl, new GFApi.RequestListener() {
                @Override
                public void onSuccess(GFApi.ApiResponseSuccess response) {
                    JSONObject responseJson = response.getDataObject();
                    try {
                        JSONArray tokenList = responseJson.getJSONArray("tokens");
                        // The next URL is replaced with whatever the response gives. When the
                        // server returns none, the scroll listener's check stops further paging.
                        nextUrl = response.getNextURL();
                        int initialSize = nftCollectionTokenList.size();
                        nftCollectionTokenList.addAll(NFTCollectionToken.parseNFTCollectionTokenList(tokenList));
                        // Only the new rows are announced. With 20 items and 10 more parsed, the
                        // insert starts at index 20 with a count of 10, which keeps the scroll
                        // position steady.
                        nftGalleryAdapter.notifyItemRangeInserted(initialSize, nftCollectionTokenList.size() - initialSize);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The flag is cleared even after a JSON error, so a later scroll can try the
                    // same next URL again.
                    nextUrlIsLoading = false;
                }

                @Override
                public void onError(GFApi.ApiResponseError error) {
                    nextUrlIsLoading = false;
                }
            });

        }
    }
}
