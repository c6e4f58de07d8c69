/*
 * Walks the NFT screens against the server that ProfileTestSupport.start launches, asserting on
 * views, started intents, toasts and records stored on the server. Lists are filled
 * asynchronously, so each test waits for an adapter count and then forces a layout before touching
 * rows. laidOut performs that measure-and-layout step, and sectionTitled finds a gallery-list
 * section by its visible title. Screens are chained by building each next activity from the intent
 * the previous one started. Tests that create listings on the server delete them through GFApi and
 * wait until the server no longer holds them.
 */
package com.obderen.gameflip.profile;

import static com.obderen.gameflip.CoreTestSupport.await;
import static com.obderen.gameflip.profile.ProfileTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.activity.CustomTabsActivity;
import com.obderen.gameflip.activity.MainActivity;
import com.obderen.gameflip.activity.SettingsActivity;
import com.obderen.gameflip.activity.buy.NFTGalleryActivity;
import com.obderen.gameflip.activity.buy.NFTGalleryListActivity;
import com.obderen.gameflip.activity.sell.ListingActivity;
import com.obderen.gameflip.activity.sell.ListingDetailsActivity;
import com.obderen.gameflip.activity.sell.digital.NFTCollectionActivity;
import com.obderen.gameflip.activity.sell.digital.NFTCollectionListActivity;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.HomeScreenItem;
import com.obderen.gameflip.models.NFTCollection;
import org.robolectric.shadows.ShadowPopupMenu;
import static com.obderen.gameflip.profile.ProfileTestSupport.API;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The NFT screens: the gallery list from the drawer, a wallet's assets by chain, an asset's and a token's page, a gallery token listed for sale, collections matched to their listings, a token looked up to list it. */
@RunWith(RobolectricTestRunner.class)
public class NftTest {
    /**
     * Reassigned in setUp for every test. Some tests seed or remove records on it directly with
     * put and get.
     */
    private StandInServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = ProfileTestSupport.start();
        context = ApplicationProvider.getApplicationContext();
    }

    @Test
    public void aWalletsAssetsOnAChainOpenTheAssetPage() throws Exception {
        // The screen gets the wallet and chain it shows only from these two extras.
        Intent intent = new Intent(context, NFTAssetsGalleryActivity.class)
                .putExtra("walletAddress", "0xwallet1")
                .putExtra("blockChainInfo", new BlockchainInfo("Ethereum", "ethereum", "eth", "mainnet", 1));
        NFTAssetsGalleryActivity gallery = Robolectric.buildActivity(NFTAssetsGalleryActivity.class, intent).setup().get();
        RecyclerView list = gallery.findViewById(R.id.nft_assets_recycler_view);
        // Assets arrive after a request, so the adapter is empty when setup returns and the test
        // waits for the single asset.
        await(() -> list.getAdapter().getItemCount() == 1);
        // A RecyclerView creates no child views until it is measured and laid out, so without
        // these two calls findViewByPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View card = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Pixel Cat", ((TextView) card.findViewById(R.id.nft_gallery_title)).getText().toString());
        card.performClick();

        // Tapping the card starts the asset page, and that started intent is what builds
        // NFTAssetActivity next.
        Intent assetIntent = shadowOf(gallery).getNextStartedActivity();
        NFTAssetActivity asset = Robolectric.buildActivity(NFTAssetActivity.class, assetIntent).setup().get();
        assertEquals("Pixel Cat", text(asset, R.id.nft_asset_name));
        assertEquals(2 + 1, ((ConstraintLayout) asset.findViewById(R.id.nft_asset_attributes_container)).getChildCount());

    }

    @Test
    public void aTokenShowsItsDetails() throws Exception {
        // Builds the token model straight from the first entry of the server's token response, so
        // the token page is tested without going through a gallery.
        JSONObject json = ((JSONArray) server.get("/api/v1/collectible/token")).getJSONObject(0);
        Intent intent = new Intent(context, NFTTokenActivity.class).putExtra("nft_token_item", new NFTCollectionToken(json));
        NFTTokenActivity token = Robolectric.buildActivity(NFTTokenActivity.class, intent).setup().get();
        assertEquals("Golden Dragon", text(token, R.id.nft_token_name));
        assertEquals("A dragon of the first series", text(token, R.id.nft_token_description));
        ConstraintLayout details = token.findViewById(R.id.nft_token_attributes_container);
        assertEquals(2 + 1, details.getChildCount());
        boolean powers = false;
        // Scans every attribute child for the combined value. Children that lack tag_box_content
        // return null and are skipped, and powers stays true once any child matches.
        for (int i = 0; i < details.getChildCount(); i++) {
            TextView content = details.getChildAt(i).findViewById(R.id.tag_box_content);
            powers |= content != null && content.getText().toString().equals("Fire, Flight");
        }
        assertTrue(powers);
        assertEquals(View.GONE, token.findViewById(R.id.nft_token_video).getVisibility());
    }

    @Test
    public void aLookedUpTokenIsHandedBackAsAListingAndAnUnknownOneIsNot() throws Exception {
        // A minimal platform with only an id and a label is enough for the lookup screen's extra.
        PlatformObject axie = PlatformObject.parsePlatformObject(new JSONObject().put("id", "axie").put("label", "Axie"));
        Intent intent = new Intent(context, NFTLookupActivity.class).putExtra(NFTLookupActivity.NFT_PLATFORM, axie);
        NFTLookupActivity lookup = Robolectric.buildActivity(NFTLookupActivity.class, intent).setup().get();
        TextView input = lookup.findViewById(R.id.nft_lookup_input);

        // An id of 1 is expected to fail. The test waits for any toast and then checks that Next
        // stays disabled.
        input.setText("1");
        lookup.findViewById(R.id.nft_lookup_search_button).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(lookup.findViewById(R.id.nft_lookup_next_button).isEnabled());

        // This id succeeds, and the screen enables Next only once the result has been shown.
        input.setText("92226");
        lookup.findViewById(R.id.nft_lookup_search_button).performClick();
        await(() -> lookup.findViewById(R.id.nft_lookup_next_button).isEnabled());
        assertEquals("Axie", text(lookup, R.id.nft_lookup_name));
        // Looked up again, the token's attributes replace the ones shown.
        ViewGroup attributes = lookup.findViewById(R.id.nft_lookup_attributes_container);
        // Records the attribute count after the first successful lookup, to compare against after
        // the repeat lookup.
        int shown = attributes.getChildCount();
        ((TextView) lookup.findViewById(R.id.nft_lookup_name)).setText("");
        lookup.findViewById(R.id.nft_lookup_search_button).performClick();
        await(() -> text(lookup, R.id.nft_lookup_name).equals("Axie"));
        // An unchanged count shows that the second lookup replaced the attribute views instead of
        // appending to them.
        assertEquals(shown, attributes.getChildCount());
        lookup.findViewById(R.id.nft_lookup_next_button).performClick();
        // Next finishes the screen and returns the listing in the result intent under
        // "mListingItem".
        assertTrue(lookup.isFinishing());
        ListingItem listing = shadowOf(lookup).getResultIntent().getParcelableExtra("mListingItem");
        // The expected name holds the looked-up id between the platform labels. The owner is us-1,
        // the account whose profile path the other tests read.
        assertEquals("Axie #92226 Axie", listing.getName());
        assertEquals("us-1", listing.getOwner());
    }

    /**
     * Measures and lays the list out at 1000 by 4000, tall enough for row 2 of the collection
     * grid. It then returns the view at that position, or null if that row was not laid out.
     * Calling it again re-runs the layout, so later calls see rows that have rebound.
     */
    private static View laidOut(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Sections are either gallery rows with nft_gallery_item_title or link rows with
     * tappable_link_row_title. A child matches if either view's text equals the title. The first
     * match wins, and null means no section has that title yet, which the awaits rely on.
     */
    private static View sectionTitled(ViewGroup container, String title) {
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView titleView = container.getChildAt(i).findViewById(R.id.nft_gallery_item_title);
            TextView linkView = container.getChildAt(i).findViewById(R.id.tappable_link_row_title);
            if ((titleView != null && title.equals(titleView.getText().toString()))
                    || (linkView != null && title.equals(linkView.getText().toString()))) {
                return container.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theGalleryListShowsInAppTokensAndEachChainsWallet() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The drawer's gallery entry yields the intent that starts the gallery list.
        Intent galleryIntent = SettingsTest.openFromDrawer(settings, context.getString(R.string.gallery));
        NFTGalleryListActivity gallery = Robolectric.buildActivity(NFTGalleryListActivity.class, galleryIntent).setup().get();
        LinearLayout sections = gallery.findViewById(R.id.gallery_list_activity_container);
        // The Ethereum section is titled by the on_label format string.
        String onEthereum = context.getString(R.string.on_label, "Ethereum");
        // Chain sections appear as wallet data loads. The test waits until the Ethereum section
        // exists and is visible, and until Polygon shows a connect row instead.
        await(() -> sectionTitled(sections, onEthereum) != null
                && sectionTitled(sections, onEthereum).getVisibility() == View.VISIBLE
                && sectionTitled(sections, context.getString(R.string.connect_with_label, "Polygon")) != null);

        await(() -> sectionTitled(sections, context.getString(R.string.on_gameflip)) != null);
        View inApp = sectionTitled(sections, context.getString(R.string.on_gameflip));
        // In-app tokens load separately from the section itself, so the test waits for exactly one
        // item in the section's container.
        await(() -> ((ViewGroup) inApp.findViewById(R.id.nft_gallery_item_container)).getChildCount() == 1);
        ((ViewGroup) inApp.findViewById(R.id.nft_gallery_item_container)).getChildAt(0).performClick();
        Intent token = shadowOf(gallery).getNextStartedActivity();
        assertEquals(NFTTokenActivity.class.getName(), token.getComponent().getClassName());
        // The section's own action opens the full in-app gallery rather than a single token.
        inApp.findViewById(R.id.nft_gallery_item_action).performClick();
        assertEquals(NFTGalleryActivity.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());

        View ethereum = sectionTitled(sections, onEthereum);
        // The Ethereum section's action opens that chain's assets, passing the wallet address and
        // the chain info taken from the section.
        ethereum.findViewById(R.id.nft_gallery_item_action).performClick();
        Intent assets = shadowOf(gallery).getNextStartedActivity();
        assertEquals(NFTAssetsGalleryActivity.class.getName(), assets.getComponent().getClassName());
        assertEquals("0xwallet1", assets.getStringExtra("walletAddress"));
        BlockchainInfo chain = assets.getParcelableExtra("blockChainInfo");
        assertEquals("eth", chain.getChain());
        assertEquals("mainnet", chain.getNetwork());
    }

    @Test
    public void aGalleryTokenIsListedForSaleUnlessItIsListedAlready() throws Exception {
        NFTGalleryActivity gallery = Robolectric.buildActivity(NFTGalleryActivity.class).setup().get();
        RecyclerView list = gallery.findViewById(R.id.nft_gallery_recycler_view);
        await(() -> list.getAdapter().getItemCount() == 1);
        View card = laidOut(list, 0);
        assertEquals("Golden Dragon", ((TextView) card.findViewById(R.id.nft_gallery_title)).getText().toString());

        // Seeds an on-sale listing that carries the same token id. This makes the first sell
        // attempt find the token already listed.
        server.put(API + "/listing/lst-tok-1", new JSONObject().put("id", "lst-tok-1").put("owner", "us-1").put("kind", "item")
                .put("status", "onsale").put("collectible_item_id", "item-1").put("nft_metadata", new JSONObject().put("token_id", "tok-1")));
        card.findViewById(R.id.nft_gallery_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's click listener is called directly with the sell item, which stands in for
        // the user choosing it.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_gallery_sell));
        await(() -> context.getString(R.string.nft_token_already_listed).equals(ShadowToast.getTextOfLatestToast()));
        // Removing the seeded listing through the app's own API clears the way for the second
        // attempt. The wait confirms the server no longer holds it.
        GFApi.getInstance(context).deleteAsyncRequest("/listing/lst-tok-1", null);
        await(() -> server.get(API + "/listing/lst-tok-1") == null);

        // The same popup and menu are reused for the second sell attempt.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_gallery_sell));
        // Sell first posts a draft to the server and only then starts the details screen, so the
        // test waits for the started activity.
        await(() -> shadowOf(gallery).peekNextStartedActivity() != null);
        Intent details = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ListingDetailsActivity.class.getName(), details.getComponent().getClassName());
        ListingItem draft = details.getParcelableExtra("mListingItem");
        // The draft's id from the intent extra finds the record the app posted. Its status and
        // token id show what the sell action sent.
        JSONObject posted = (JSONObject) server.get(API + "/listing/" + draft.getId());
        assertEquals("draft", posted.getString("status"));
        assertEquals("tok-1", posted.getJSONObject("nft_metadata").getString("token_id"));
        // Deletes the draft so it does not stay on the server after the test.
        GFApi.getInstance(context).deleteAsyncRequest("/listing/" + draft.getId(), null);
        await(() -> server.get(API + "/listing/" + draft.getId()) == null);
    }

    @Test
    public void aCollectionsItemsAreMatchedToTheirListings() throws Exception {
        // The home's NFT collections item opens the collections.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ArrayList<View> found = new ArrayList<>();
        // Finds the home item by its visible text. The clickable row is assumed to sit two parents
        // above the matched text view.
        home.getWindow().getDecorView().findViewsWithText(found, "NFT collections", View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent().getParent()).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(NFTCollectionListActivity.class.getName(), opened.getComponent().getClassName());
        NFTCollectionListActivity collections = Robolectric.buildActivity(NFTCollectionListActivity.class, opened).setup().get();
        RecyclerView grid = collections.findViewById(R.id.nft_collection_list_recycler_view);
        // One collection is expected in the grid. Tapping it passes the collection as a parcelable
        // under NFTCollectionActivity.COLLECTION.
        await(() -> grid.getAdapter().getItemCount() == 1);
        laidOut(grid, 0).performClick();
        Intent collectionIntent = shadowOf(collections).getNextStartedActivity();
        assertEquals("col-1", ((NFTCollection) collectionIntent.getParcelableExtra(NFTCollectionActivity.COLLECTION)).getId());

        NFTCollectionActivity collection = Robolectric.buildActivity(NFTCollectionActivity.class, collectionIntent).setup().get();
        RecyclerView items = collection.findViewById(R.id.nft_collection_recycler_view);
        // Three rows are expected; the row at position 1 is the token checked below and position 2
        // is the sold-out one.
        await(() -> items.getAdapter().getItemCount() == 3);
        // Prices appear only after the items are matched to their listings, so the test waits
        // until row 1's price contains 15, laying the list out again on each check.
        await(() -> ((TextView) laidOut(items, 1).findViewById(R.id.nft_market_list_price)).getText().toString().contains("15"));
        View golden = laidOut(items, 1);
        assertEquals("Golden Dragon", ((TextView) golden.findViewById(R.id.nft_market_list_title)).getText().toString());
        golden.performClick();
        Intent listing = shadowOf(collection).getNextStartedActivity();
        assertEquals(ListingActivity.class.getName(), listing.getComponent().getClassName());
        // The matched listing travels as "listingItem" and the collection travels with it.
        assertEquals("lst-drop-1", ((ListingItem) listing.getParcelableExtra("listingItem")).getId());
        assertNotNull(listing.getParcelableExtra("nft_collection"));

        // Tapping the sold-out row starts nothing, so getNextStartedActivity returns null.
        laidOut(items, 2).performClick();
        assertNull(shadowOf(collection).getNextStartedActivity());
        assertEquals("Silver Dragon", ((TextView) laidOut(items, 2).findViewById(R.id.nft_market_list_title)).getText().toString());
        assertTrue(((TextView) laidOut(items, 2).findViewById(R.id.nft_supply_info)).getText().toString()
                .equalsIgnoreCase(context.getString(R.string.sold_out)));
    }

    @Test
    public void aCollectionsWebsiteLinkOpensOutsideTheApp() throws Exception {
        // A home item naming the collection opens it, as the home screen does.
        HomeScreenItem home = new HomeScreenItem(new JSONObject().put("name", "collection").put("collection_id", "col-1"));
        // Utils.screenToActivity picks the activity class for the home item, and the item's params
        // become the intent extras, as the home screen does it.
        Intent intent = new Intent(context, Utils.screenToActivity(home)).putExtras(home.getParams());
        NFTCollectionActivity collection = Robolectric.buildActivity(NFTCollectionActivity.class, intent).setup().get();
        RecyclerView items = collection.findViewById(R.id.nft_collection_recycler_view);
        // The links row fills in after the collection loads, so the test waits until the first
        // row's link container holds exactly one link.
        await(() -> items.getAdapter().getItemCount() > 0 && ((ViewGroup) laidOut(items, 0).findViewById(R.id.nft_collection_links)).getChildCount() == 1);
        ViewGroup links = laidOut(items, 0).findViewById(R.id.nft_collection_links);
        assertEquals("dragons.example", ((TextView) links.getChildAt(0).findViewById(R.id.icon_text)).getText().toString());
        links.getChildAt(0).performClick();

        // The link opens CustomTabsActivity. Once built, that activity starts an ACTION_VIEW
        // intent for the collection's site and finishes itself.
        Intent tabIntent = shadowOf(collection).getNextStartedActivity();
        assertEquals(CustomTabsActivity.class.getName(), tabIntent.getComponent().getClassName());
        CustomTabsActivity tab = Robolectric.buildActivity(CustomTabsActivity.class, tabIntent).setup().get();
        Intent opened = shadowOf(tab).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://dragons.example", opened.getDataString());
        assertTrue(tab.isFinishing());
    }
}
