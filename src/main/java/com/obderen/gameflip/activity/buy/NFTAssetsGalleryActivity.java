/*
 * Lists the NFT assets owned by a wallet on a given blockchain and loads further pages as the user
 * scrolls. onCreate reads the wallet address and BlockchainInfo, wires the adapter to
 * nftAssetList, and starts a two-step fetch. getCollectibleContract loads the contract list, and
 * its success callback calls getNFTAssets, which filters those contracts into the token query and
 * replaces the first page. The scroll listener and loadNextUrl then append later pages, sharing
 * nextUrl and the nextUrlIsLoading flag. Tapping an item opens NFTAssetActivity, and the import
 * action offers to open the web gallery for the chain's provider.
 */
package com.obderen.gameflip.activity.buy;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.CustomTabActivity;
import com.obderen.gameflip.adapter.NFTAssetsGalleryAdapter;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.BlockchainInfo;
import com.obderen.gameflip.models.CollectibleContract;
import com.obderen.gameflip.models.NFTAsset;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NFTAssetsGalleryActivity extends CustomTabActivity {
    private static final String TAG = "NFTAssetGalleryActivity";

    /**
     * Stays empty when neither saved state nor the intent supplies an address, giving an empty
     * owner parameter in the token query.
     */
    private String walletAddress = "";

    public static final String WALLET_ADDRESS = "walletAddress";
    public static final String BLOCKCHAIN_INFO = "blockChainInfo";

    private BlockchainInfo blockchainInfo;

    private LinearLayoutManager linearLayoutManager;
    private RecyclerView recyclerView;
    private NFTAssetsGalleryAdapter nftGalleryAssetsAdapter;
    private List<NFTAsset> nftAssetList;
    /**
     * Replaced whole when a contracts response carries an array; otherwise it keeps its previous
     * contents, which start empty.
     */
    private ArrayList<CollectibleContract> collectibleContracts = new ArrayList<>();

    /**
     * Holds the next page URL from the last response; empty means no further page is requested.
     */
    private String nextUrl = "";

    /**
     * Set by the scroll listener before calling loadNextUrl and cleared in both of its callbacks,
     * so only one page request runs at a time.
     */
    private boolean nextUrlIsLoading = false;

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(WALLET_ADDRESS, walletAddress);
        outState.putParcelable(BLOCKCHAIN_INFO, blockchainInfo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nftassets_gallery);

        recyclerView = (RecyclerView) findViewById(R.id.nft_assets_recycler_view);

        // Saved state wins over the intent, matching what onSaveInstanceState stores.
        if (savedInstanceState != null) {
            walletAddress = savedInstanceState.getString(WALLET_ADDRESS);
            blockchainInfo = savedInstanceState.getParcelable(BLOCKCHAIN_INFO);
        }
        else {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                if (bundle.containsKey(WALLET_ADDRESS)) {
                    walletAddress = bundle.getString(WALLET_ADDRESS);
                }
                if (bundle.containsKey(BLOCKCHAIN_INFO)) {
                    blockchainInfo = bundle.getParcelable(BLOCKCHAIN_INFO);
                }
            }
        }

        nftAssetList = new ArrayList<>();
        // nftAssetList is only cleared and appended to, never reassigned, and each change is
        // followed by an adapter notify call.
        nftGalleryAssetsAdapter = new NFTAssetsGalleryAdapter(this, nftAssetList, new NFTAssetsGalleryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(NFTAsset nftAsset) {
                Intent i = new Intent(NFTAssetsGalleryActivity.this, NFTAssetActivity.class);
                Bundle bundle = new Bundle();
                // The asset travels as a parcelable under NFTAssetActivity's own key, which that
                // activity reads in onCreate.
                bundle.putParcelable(NFTAssetActivity.NFT_ASSET, nftAsset);
                i.putExtras(bundle);
                startActivity(i);
            }

            @Override
            public void onImportClick(NFTAsset nftAsset) {
                MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(NFTAssetsGalleryActivity.this)
                        .setTitle(R.string.import_string)
                        .setMessage(R.string.import_to_gameflip_dialog_desc)
                        .setPositiveButton(R.string.open, (dialogInterface, i) -> {
                            String domainName = GFGlobal.getInstance(getApplicationContext()).getConfig().getGFAppUrl();
                            // With configured app URL U and provider P, this opens U/gallery/P
                            // through launchUri.
                            launchUri(domainName + "/gallery/" + blockchainInfo.getProvider());
                            dialogInterface.dismiss();
                        })
                        .setNegativeButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss());
                dialog.create().show();
            }
        });

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(nftGalleryAssetsAdapter);

        // Contracts must load first because getNFTAssets filters on them; getNFTAssets runs only
        // from this request's success callback.
        getCollectibleContract();

        initScrollListener();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d(TAG, "On New Intent");
        super.onNewIntent(intent);
        // Reruns the whole contract-then-assets fetch using the wallet and chain values already
        // held.
        getCollectibleContract();
    }

    private void getNFTAssets() {
        // For wallet W, chain C, network N and matching contracts A and B, the route becomes
        // /nft_assets/tokens?owner=W&chain=C&network=N&contracts=A,B, with the values appended
        // without URL encoding.
        String route = "/nft_assets/tokens?owner=" + walletAddress;
        ArrayList<String> collectibleContractArray = new ArrayList<>();
        for (CollectibleContract contract : collectibleContracts) {
            // Keeps only contracts on the same blockchain as the provider whose impl is not
            // TokenBridge.
            if (contract.getBlockchain().equals(blockchainInfo.getProvider()) && !contract.getImpl().equals("TokenBridge")) {
                collectibleContractArray.add(contract.getAddress());
            }
        }
        route += "&chain=" + blockchainInfo.getChain();
        route += "&network=" + blockchainInfo.getNetwork();


        // When no contract matches, the contracts parameter is left out of the query entirely.
        if (!collectibleContractArray.isEmpty()) {
            String collectibleContractList = StringUtils.join(collectibleContractArray, ",");
            route += "&contracts=" + collectibleContractList;
        }

        GFApi.getInstance(this).getAsyncRequest(route, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess apiResponseSuccess) {
                JSONObject object = apiResponseSuccess.getDataObject();

                try {
                    JSONArray arr = object.getJSONArray("tokens");
                    // The first page replaces the list, so notifyDataSetChanged is used because
                    // every row may differ. A missing tokens array throws before clear, which
                    // leaves the list and nextUrl unchanged.
                    nftAssetList.clear();
                    nftAssetList.addAll(NFTAsset.parseNFTAssetList(arr));

                    nextUrl = apiResponseSuccess.getNextURL();

                    nftGalleryAssetsAdapter.notifyDataSetChanged();
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onError(GFApi.ApiResponseError apiResponseError) {
                // Errors are only logged; the list keeps whatever it held and nothing is retried.
                Log.e(TAG, "Could not get NFT Gallery for user");
            }
        });
    }

    private void getCollectibleContract() {
        GFApi.getInstance(this).getAsyncRequest("/collectible/contract", new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess apiResponseSuccess) {
                JSONObject o = apiResponseSuccess.getDataObject();
                JSONArray arr = o.optJSONArray("contracts");
                // optJSONArray returns null for a missing key, in which case the previous
                // contracts are kept and the asset query still runs.
                if (arr != null) {
                    collectibleContracts = CollectibleContract.parseCollectibleContractJSON(arr);
                }
                getNFTAssets();
            }

            @Override
            public void onError(GFApi.ApiResponseError apiResponseError) {
                // On failure getNFTAssets is never called, so a first load leaves the gallery
                // empty.
                Log.e(TAG, apiResponseError.getErrorMessage());
            }
        });
    }

    private void loadNextUrl() {
        if (Utils.notEmpty(nextUrl)) {
            GFApi.getInstance(this).getAsyncRequest(nextUrl, new GFApi.RequestListener() {
                @Override
                public void onSuccess(GFApi.ApiResponseSuccess apiResponseSuccess) {
                    JSONObject o = apiResponseSuccess.getDataObject();
                    try {
                        JSONArray arr = o.getJSONArray("tokens");
                        nextUrl = apiResponseSuccess.getNextURL();
                        // Rows are inserted starting at the old size; for example, 20 existing
                        // assets plus a page of 10 notifies insertion at 20 with a count of 10.
                        int start = nftAssetList.size();
                        nftAssetList.addAll(NFTAsset.parseNFTAssetList(arr));
                        nftGalleryAssetsAdapter.notifyItemRangeInserted(start, nftAssetList.size() - start);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }

                    // Clearing the flag after success or a parse failure lets the next scroll to
                    // the bottom request the following page.
                    nextUrlIsLoading = false;
                }

                @Override
                public void onError(GFApi.ApiResponseError apiResponseError) {
                    nextUrlIsLoading = false;
                }
            });
        }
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

                // Load the next page once the last item is fully visible
                if (!nextUrlIsLoading) {
                    if (Utils.notEmpty(nextUrl)) {
                        // Triggers when the last fully visible position is the final row. For an
                        // empty list both sides are -1 (NO_POSITION), so a pending nextUrl would
                        // still be loaded.
                        if (linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == nftAssetList.size() - 1) {
                            nextUrlIsLoading = true;
                            loadNextUrl();

                        }
                    }
                }
            }
        });
    }
}
