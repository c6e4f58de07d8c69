/*
 * Builds a screen of NFT previews inside the drawer layout, filled by a chain of asynchronous API
 * calls. onCreate calls getCollectibleContract, whose success stores the contract list and calls
 * populateContents; that method adds the platform's own token section (filled by
 * getCollectionItems) and calls getConnect, whose success stores the connected accounts and calls
 * populateNFTAssets. populateNFTAssets adds one section per blockchain, either filled by
 * getNFTAssets for a verified wallet or replaced by a row that offers to connect one. Each
 * callback starts the next step, so collectibleContracts and connectArrayList are already set when
 * later steps read them.
 */
package com.obderen.gameflip.activity.buy;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.DrawerActivity;
import com.obderen.gameflip.libs.BitmapNetworkImageView;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.BlockchainInfo;
import com.obderen.gameflip.models.CollectibleContract;
import com.obderen.gameflip.models.Connect;
import com.obderen.gameflip.models.MediaObject;
import com.obderen.gameflip.models.NFTAsset;
import com.obderen.gameflip.models.NFTCollectionToken;
import com.obderen.gameflip.models.ProviderProperties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NFTGalleryListActivity extends DrawerActivity {
    private static final String TAG = "NFTGalleryListActivity";

    /**
     * Vertical parent that receives every section and link row; sections appear in the order they
     * are added, not the order responses arrive.
     */
    private LinearLayout galleryListActivityContainer;

    /**
     * Starts empty and is replaced only when the contract response holds a "contracts" array;
     * getNFTAssets reads it to pick contract addresses per chain, so it must be loaded before any
     * asset request is built.
     */
    private ArrayList<CollectibleContract> collectibleContracts = new ArrayList<>();

    /**
     * Connected accounts from the /connect response; populateNFTAssets scans it twice per
     * blockchain, once to decide and once to pick the wallet address.
     */
    private List<Connect> connectArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nftgallery_list);
        // The content view must be set before the drawer is set up and before the container lookup
        // below, or findViewById would search an empty window.
        super.onCreateDrawer(savedInstanceState);

        galleryListActivityContainer = findViewById(R.id.gallery_list_activity_container);

        // Starts the call chain; the drawer shows at once and the sections are added later by
        // callbacks.
        getCollectibleContract();
    }

    /**
     * Runs only after the contract request succeeds.
     */
    private void populateContents() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated against the parent with attachToRoot false so it gets the parent's layout
        // params, then added by hand; it is added before getConnect starts, so it always sits
        // above the blockchain sections.
        View gameFlipContainer = inflater.inflate(R.layout.nft_gallery_item_container, galleryListActivityContainer, false);
        galleryListActivityContainer.addView(gameFlipContainer);

        // Queries by the signed-in user's id.
        getCollectionItems(GFGlobal.getInstance(getApplicationContext()).getUser().getUserId(), gameFlipContainer);

        // Starts the connected-account request without waiting for the token request, so the two
        // responses may arrive in either order.
        getConnect();
    }

    /**
     * Fills the given section with the user's tokens held on the platform itself; with no tokens
     * it shows the empty message and hides the action button and item row.
     */
    private void getCollectionItems(String ownerId, View listContainer) {
        // The limit=5 query parameter caps this preview request; the view-more button opens
        // NFTGalleryActivity for the full list.
        String request = "/collectible/token?owner=" + ownerId + "&limit=5";
        GFApi.getInstance(this).getAsyncRequest(request, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                JSONObject result = response.getDataObject();
                List<NFTCollectionToken> collectionTokenList;

                try {
                    collectionTokenList = NFTCollectionToken.parseNFTCollectionTokenList(result.getJSONArray("tokens"));
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    LinearLayout itemContainer = listContainer.findViewById(R.id.nft_gallery_item_container);

                    TextView textView = listContainer.findViewById(R.id.nft_gallery_item_title);
                    TextView emptyTextView = listContainer.findViewById(R.id.nft_gallery_item_empty);
                    textView.setText(R.string.on_gameflip);

                    TextView viewButton = listContainer.findViewById(R.id.nft_gallery_item_action);
                    if (collectionTokenList.isEmpty()) {
                        emptyTextView.setVisibility(View.VISIBLE);
                        viewButton.setVisibility(View.GONE);
                        itemContainer.setVisibility(View.GONE);
                    } else {
                        viewButton.setText(R.string.view_more);
                        for (NFTCollectionToken collectionToken : collectionTokenList) {
                            // Inflated with no parent, so its own root params are ignored; the
                            // card's params are set by hand right after.
                            View collectionTokenView = inflater.inflate(R.layout.nft_gallery_list_item, null);
                            BitmapNetworkImageView img = collectionTokenView.findViewById(R.id.nft_gallery_list_image);
                            TextView textViewTitle = collectionTokenView.findViewById(R.id.nft_gallery_list_title);
                            List<MediaObject> sortedMediaObjList = new ArrayList<>();

                            CardView cardView = collectionTokenView.findViewById(R.id.nft_gallery_list_item);
                            FrameLayout.LayoutParams cardViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                            // setMargins takes pixels, so this gap is 5 px on each side at any
                            // screen density.
                            cardViewLayoutParams.setMargins(5, 5, 5, 5);
                            cardView.setLayoutParams(cardViewLayoutParams);

                            // Only tokens with at least one media entry get an image and a click
                            // listener; a token with an empty map shows just its name and ignores
                            // taps.
                            if (collectionToken.getMediaMap().size() > 0) {
                                for (String key : collectionToken.getMediaMap().keySet()) {
                                    MediaObject mediaObject = collectionToken.getMediaMap().get(key);
                                    sortedMediaObjList.add(mediaObject);
                                }

                                // Ascending by display order. Example: entries with orders 2
                                // (image), 0 (video), 1 (image) sort to 0, 1, 2, and the loop
                                // below picks the order-1 image.
                                Collections.sort(sortedMediaObjList, new Comparator<MediaObject>() {

                                    @Override
                                    public int compare(MediaObject obj1, MediaObject obj2) {
                                        return obj1.getDisplayOrder() - obj2.getDisplayOrder();
                                    }
                                });

                                // The first image in display order wins; non-image media are
                                // skipped, and if none is an image the image view keeps its layout
                                // default.
                                for (MediaObject mediaObject : sortedMediaObjList) {
                                    if (mediaObject.isImage()) {
                                        img.setImageUrl(Utils.configImageUrlPath(mediaObject.getViewUrl(), NFTGalleryListActivity.this),
                                                GFGlobal.getInstance(getApplicationContext()).getImageLoader());
                                        break;
                                    }
                                }

                                collectionTokenView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent nftAssetIntent = new Intent(NFTGalleryListActivity.this, NFTTokenActivity.class);
                                        Bundle b = new Bundle();
                                        // NFTTokenActivity reads the token from the extras under
                                        // the key "nft_token_item".
                                        b.putParcelable("nft_token_item", collectionToken);
                                        nftAssetIntent.putExtras(b);
                                        startActivity(nftAssetIntent);
                                    }
                                });

                            }

                            textViewTitle.setText(collectionToken.getName());
                            // Each pass sets an equivalent listener, so the button opens
                            // NFTGalleryActivity whatever the token count.
                            viewButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(NFTGalleryListActivity.this, NFTGalleryActivity.class);
                                    startActivity(intent);
                                }
                            });

                            itemContainer.addView(collectionTokenView);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(GFApi.ApiResponseError response) {
                // Only logs, so the section added in populateContents stays visible with its
                // inflated defaults.
                Log.e(TAG, "Could not get NFT Gallery for user");
            }
        });
    }


    private void getCollectibleContract() {
        // Shown before the request and dismissed in both callbacks, so the dialog does not stay up
        // whichever way the call ends.
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }

        GFApi.getInstance(this).getAsyncRequest("/collectible/contract", new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                JSONObject result = response.getDataObject();
                // optJSONArray gives null when the key is missing or not an array, in which case
                // the earlier, empty list is kept.
                JSONArray contractArray = result.optJSONArray("contracts");
                if (contractArray != null) {
                    collectibleContracts = CollectibleContract.parseCollectibleContractJSON(contractArray);
                }
                // Only the success path goes on to build sections; on error the screen keeps only
                // the drawer.
                populateContents();
            }

            @Override
            public void onError(GFApi.ApiResponseError response) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                Log.e(TAG, response.getErrorMessage());
            }
        });
    }

    /**
     * Fills one blockchain section, which populateNFTAssets added hidden, with the wallet's tokens
     * limited to the platform's contracts on that chain; the section is shown only when the
     * response has at least one token.
     */
    private void getNFTAssets(String wallet, BlockchainInfo blockchainInfo, View listContainer) {
        GFApi gfApi = GFApi.getInstance(this);

        String requestStr = "/nft_assets/tokens?owner=" + wallet;
        List<String> contractAddresses = new ArrayList<>();
        for (CollectibleContract contract : collectibleContracts) {
            // Keeps contracts whose blockchain matches the section's provider and whose impl is
            // not "TokenBridge". Example: for provider P with contracts (P, ERC721, A), (P,
            // TokenBridge, B) and (Q, ERC721, C), only A is kept.
            if (contract.getBlockchain().equals(blockchainInfo.getProvider()) && !contract.getImpl().equals("TokenBridge")) {
                contractAddresses.add(contract.getAddress());
            }
        }

        requestStr += "&chain=" + blockchainInfo.getChain();
        requestStr += "&network=" + blockchainInfo.getNetwork();
        // Joins the kept addresses with commas; continuing the example, the request becomes
        // "/nft_assets/tokens?owner=W&chain=…&network=…&contracts=A&limit=5". With no matches the
        // contracts value is empty.
        requestStr += "&contracts=" + StringUtils.join(contractAddresses, ",");

        requestStr += "&limit=5";
        gfApi.getAsyncRequest(requestStr, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                JSONObject result = response.getDataObject();
                List<NFTAsset> assetTokenList;
                try {
                    assetTokenList = NFTAsset.parseNFTAssetList(result.getJSONArray("tokens"));
                    if (!assetTokenList.isEmpty()) {
                        // Reverses the GONE set when the section was inflated.
                        listContainer.setVisibility(View.VISIBLE);
                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        LinearLayout itemContainer = listContainer.findViewById(R.id.nft_gallery_item_container);
                        TextView viewButton = listContainer.findViewById(R.id.nft_gallery_item_action);
                        viewButton.setText(R.string.view_more);
                        viewButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent gallery = new Intent(NFTGalleryListActivity.this, NFTAssetsGalleryActivity.class);
                                Bundle b = new Bundle();
                                // NFTAssetsGalleryActivity gets the wallet and chain under these
                                // two keys, so it can run its own query for the full list.
                                b.putString("walletAddress", wallet);
                                b.putParcelable("blockChainInfo", blockchainInfo);

                                gallery.putExtras(b);
                                startActivity(gallery);
                            }
                        });

                        for (NFTAsset assetToken : assetTokenList) {
                            View collectionTokenView = inflater.inflate(R.layout.nft_gallery_list_item, null);
                            BitmapNetworkImageView img = collectionTokenView.findViewById(R.id.nft_gallery_list_image);
                            TextView textViewTitle = collectionTokenView.findViewById(R.id.nft_gallery_list_title);

                            CardView cardView = collectionTokenView.findViewById(R.id.nft_gallery_list_item);
                            FrameLayout.LayoutParams cardViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                            cardViewLayoutParams.setMargins(5, 5, 5, 5);
                            cardView.setLayoutParams(cardViewLayoutParams);

                            // Each asset carries a single image URL, unlike platform tokens, which
                            // are picked from a sorted media map.
                            img.setImageUrl(Utils.configImageUrlPath(assetToken.getImageUrl(), NFTGalleryListActivity.this),
                                    GFGlobal.getInstance(getApplicationContext()).getImageLoader());

                            textViewTitle.setText(assetToken.getName());
                            collectionTokenView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent assetIntent = new Intent(NFTGalleryListActivity.this, NFTAssetActivity.class);
                                    Bundle b = new Bundle();
                                    // NFTAssetActivity reads the asset under the key "nftAsset".
                                    b.putParcelable("nftAsset", assetToken);
                                    assetIntent.putExtras(b);
                                    startActivity(assetIntent);
                                }
                            });
                            itemContainer.addView(collectionTokenView);
                        }
                    } else {
                        // An empty result hides the section, as does an error; a JSONException
                        // leaves it hidden because it was never made visible.
                        listContainer.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(GFApi.ApiResponseError response) {
                Log.e(TAG, "Could not get NFT Gallery for user");
                listContainer.setVisibility(View.GONE);
            }
        });
    }

    private void getConnect() {
        GFApi gfApi = GFApi.getInstance(this);
        gfApi.getAsyncRequest("/connect", new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                JSONObject result = response.getDataObject();
                // Replaces the list before populateNFTAssets reads it, so the sections reflect
                // this response.
                connectArrayList = Connect.parseConnectList(result);
                populateNFTAssets();
            }

            @Override
            public void onError(GFApi.ApiResponseError response) {
                // On failure no blockchain sections or connect rows are added.
                Toast.makeText(NFTGalleryListActivity.this, response.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Adds one entry per blockchain, either an asset section or a connect row, in the fixed order
     * of the list below.
     */
    private void populateNFTAssets() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        List<BlockchainInfo> blockchains = new ArrayList<>();
        // Utils.isLive picks the chain set: two chains when live, three (adding BSC) otherwise,
        // each with its own network name and id.
        if (Utils.isLive(this)) {
            blockchains.add(new BlockchainInfo("Ethereum", "ethereum", "eth", "mainnet", 1));
            blockchains.add(new BlockchainInfo("Polygon", "polygon", "polygon", "mainnet", 137));
        } else {
            blockchains.add(new BlockchainInfo("Ethereum", "ethereum", "eth", "goerli", 5));
            blockchains.add(new BlockchainInfo("Polygon", "polygon", "polygon", "mumbai", 80001));
            blockchains.add(new BlockchainInfo("BSC", "bsc", "bsc", "testnet", 97));
        }

        for (BlockchainInfo blockchainInfo : blockchains) {
            View containerView = inflater.inflate(R.layout.nft_gallery_item_container, galleryListActivityContainer, false);
            // Hidden until getNFTAssets receives at least one token for it.
            containerView.setVisibility(View.GONE);
            TextView textView = containerView.findViewById(R.id.nft_gallery_item_title);
            // The title is filled from the on_label format with the chain's display name.
            textView.setText(getString(R.string.on_label, blockchainInfo.getName()));
            // A chain counts as connected when any account has non-null provider properties that
            // are verified and whose provider equals the chain's provider; unverified accounts
            // lead to the connect row instead.
            boolean found = false;
            for (Connect connect : connectArrayList) {
                ProviderProperties providerProperties = connect.getProviderProperties();
                if (providerProperties != null) {
                    if (providerProperties.isVerified() && providerProperties.getProvider().equals(blockchainInfo.getProvider())) {
                        found = true;
                        break;
                    }
                }
            }
            if (found) {
                // Added before the asset request, so sections keep the blockchain list order
                // however the responses arrive.
                galleryListActivityContainer.addView(containerView);
                // Only the first verified wallet for this provider is shown
                for (Connect connect : connectArrayList) {
                    ProviderProperties providerProperties = connect.getProviderProperties();
                    if (providerProperties != null) {
                        if (providerProperties.isVerified() && providerProperties.getProvider().equals(blockchainInfo.getProvider())) {
                            getNFTAssets(providerProperties.getAddress(), blockchainInfo, containerView);
                            break;
                        }
                    }
                }
            } else {
                // With no verified account for this chain, a tappable row is added instead of a
                // section.
                View itemView = inflater.inflate(R.layout.tappable_link_row, galleryListActivityContainer, false);
                TextView mLinkText = itemView.findViewById(R.id.tappable_link_row_title);
                mLinkText.setText(getString(R.string.connect_with_label, blockchainInfo.getName()));
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens a confirmation dialog; only OK leaves the app, and Cancel just
                        // closes the dialog.
                        new MaterialAlertDialogBuilder(NFTGalleryListActivity.this)
                                .setMessage(getString(R.string.connect_to_wallet_dialog_desc, blockchainInfo.getName()))
                                .setTitle(getString(R.string.connect_with_label, blockchainInfo.getName()))
                                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        String gfAppUrl = GFGlobal.getInstance(getApplicationContext()).getConfig().getGFAppUrl();
                                        // Builds the target as the configured app URL plus
                                        // "/gallery/" plus the provider, e.g. provider P gives
                                        // "<appUrl>/gallery/P", and passes it to launchUri.
                                        launchUri(gfAppUrl + "/gallery/" + blockchainInfo.getProvider());
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create()
                                .show();
                    }
                });
                galleryListActivityContainer.addView(itemView);
            }
        }
    }
}
