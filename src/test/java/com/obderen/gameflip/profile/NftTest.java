package com.obderen.gameflip.profile;

import static com.obderen.gameflip.profile.ProfileTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.buy.NFTAssetActivity;
import com.obderen.gameflip.activity.buy.NFTAssetsGalleryActivity;
import com.obderen.gameflip.activity.buy.NFTTokenActivity;
import com.obderen.gameflip.activity.sell.digital.NFTLookupActivity;
import com.obderen.gameflip.models.BlockchainInfo;
import com.obderen.gameflip.models.ListingItem;
import com.obderen.gameflip.models.NFTCollectionToken;
import com.obderen.gameflip.models.PlatformObject;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The NFT screens: a wallet's assets by chain, an asset's and a token's page, a token looked up to list it. */
@RunWith(RobolectricTestRunner.class)
public class NftTest {
    private StandInServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = ProfileTestSupport.start();
        context = ApplicationProvider.getApplicationContext();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aWalletsAssetsOnAChainOpenTheAssetPage() throws Exception {
        Intent intent = new Intent(context, NFTAssetsGalleryActivity.class)
                .putExtra("walletAddress", "0xwallet1")
                .putExtra("blockChainInfo", new BlockchainInfo("Ethereum", "ethereum", "eth", "mainnet", 1));
        NFTAssetsGalleryActivity gallery = Robolectric.buildActivity(NFTAssetsGalleryActivity.class, intent).setup().get();
        RecyclerView list = gallery.findViewById(R.id.nft_assets_recycler_view);
        await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View card = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Pixel Cat", ((TextView) card.findViewById(R.id.nft_gallery_title)).getText().toString());
        card.performClick();

        Intent assetIntent = shadowOf(gallery).getNextStartedActivity();
        NFTAssetActivity asset = Robolectric.buildActivity(NFTAssetActivity.class, assetIntent).setup().get();
        assertEquals("Pixel Cat", text(asset, R.id.nft_asset_name));
        assertEquals(2 + 1, ((ConstraintLayout) asset.findViewById(R.id.nft_asset_attributes_container)).getChildCount());

    }

    @Test
    public void aTokenShowsItsDetails() throws Exception {
        JSONObject json = ((JSONArray) server.get("/api/v1/collectible/token")).getJSONObject(0);
        Intent intent = new Intent(context, NFTTokenActivity.class).putExtra("nft_token_item", new NFTCollectionToken(json));
        NFTTokenActivity token = Robolectric.buildActivity(NFTTokenActivity.class, intent).setup().get();
        assertEquals("Golden Dragon", text(token, R.id.nft_token_name));
        assertEquals("A dragon of the first series", text(token, R.id.nft_token_description));
        ConstraintLayout details = token.findViewById(R.id.nft_token_attributes_container);
        assertEquals(2 + 1, details.getChildCount());
        boolean powers = false;
        for (int i = 0; i < details.getChildCount(); i++) {
            TextView content = details.getChildAt(i).findViewById(R.id.tag_box_content);
            powers |= content != null && content.getText().toString().equals("Fire, Flight");
        }
        assertTrue(powers);
        assertEquals(View.GONE, token.findViewById(R.id.nft_token_video).getVisibility());
    }

    @Test
    public void aLookedUpTokenIsHandedBackAsAListingAndAnUnknownOneIsNot() throws Exception {
        PlatformObject axie = PlatformObject.parsePlatformObject(new JSONObject().put("id", "axie").put("label", "Axie"));
        Intent intent = new Intent(context, NFTLookupActivity.class).putExtra(NFTLookupActivity.NFT_PLATFORM, axie);
        NFTLookupActivity lookup = Robolectric.buildActivity(NFTLookupActivity.class, intent).setup().get();
        TextView input = lookup.findViewById(R.id.nft_lookup_input);

        input.setText("1");
        lookup.findViewById(R.id.nft_lookup_search_button).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(lookup.findViewById(R.id.nft_lookup_next_button).isEnabled());

        input.setText("92226");
        lookup.findViewById(R.id.nft_lookup_search_button).performClick();
        await(() -> lookup.findViewById(R.id.nft_lookup_next_button).isEnabled());
        assertEquals("Axie", text(lookup, R.id.nft_lookup_name));
        lookup.findViewById(R.id.nft_lookup_next_button).performClick();
        assertTrue(lookup.isFinishing());
        ListingItem listing = shadowOf(lookup).getResultIntent().getParcelableExtra("mListingItem");
        assertEquals("Axie #92226 Axie", listing.getName());
        assertEquals("us-1", listing.getOwner());
    }
}
