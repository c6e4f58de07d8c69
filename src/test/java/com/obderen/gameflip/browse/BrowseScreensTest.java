/*
 * Robolectric tests drive the app's browsing and selling screens against a local HTTP server that
 * CoreTestSupport.start brings up before each test, reading and changing its JSON records through
 * server.get, server.put, server.route and HTTP DELETE. Each test builds an activity, clicks its
 * views, takes the next Intent the shadow activity recorded, and often builds the target activity
 * from that Intent to follow the flow one screen further. Network results arrive asynchronously,
 * so assertions on them wait in await until a polled condition holds. Records can outlive a test,
 * so tests that add or alter server data undo it in finally blocks.
 */
package com.obderen.gameflip.browse;

import static com.obderen.gameflip.CoreTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.obderen.gameflip.CoreTestSupport;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.CommentActivity;
import com.obderen.gameflip.activity.FollowsActivity;
import com.obderen.gameflip.activity.MainActivity;
import com.obderen.gameflip.activity.MoreCommentsActivity;
import com.obderen.gameflip.activity.PromotionActivity;
import com.obderen.gameflip.activity.UserSignInActivity;
import com.obderen.gameflip.activity.VimeoWebVideoActivity;
import com.obderen.gameflip.activity.buy.CheckoutActivity;
import com.obderen.gameflip.activity.buy.ProductActivity;
import com.obderen.gameflip.activity.gamehub.GameHubActivity;
import com.obderen.gameflip.activity.gamehub.GameHubVideoActivity;
import com.obderen.gameflip.activity.search.SearchActivity;
import com.obderen.gameflip.activity.search.SearchFilterActivity;
import com.obderen.gameflip.activity.sell.ListingActivity;
import com.obderen.gameflip.models.CommentObject;
import com.obderen.gameflip.models.HubSection;
import com.obderen.gameflip.models.ListingItem;
import com.obderen.gameflip.models.ProductObject;
import com.obderen.gameflip.models.Profile;
import com.obderen.gameflip.models.PromotionObject;
import com.obderen.gameflip.models.SearchFilterObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;

/** Search, a listing's page with its comments, a product's page, favorites, a promotion and a game hub. */
@RunWith(RobolectricTestRunner.class)
public class BrowseScreensTest {
    /**
     * Prefix shared by the server's record keys and the request URLs, so a record read with
     * server.get is the same one the app fetches over HTTP.
     */
    private static final String API = "/api/v1";
    private StandInServer server;
    private Context context;

    /**
     * Runs before every test: the server starts with true (the guest test restarts it with false),
     * and the profile preferences are written first so that screens reading them show "Sam Seller"
     * as the current user's name.
     */
    @Before
    public void setUp() throws Exception {
        server = CoreTestSupport.start(true);
        context = ApplicationProvider.getApplicationContext();
        context.getSharedPreferences("com.obderen.gameflip.profile", Context.MODE_PRIVATE).edit()
                .putBoolean("verified", true).putString("display_name", "Sam Seller").commit();
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView, and
     * NullPointerException if the id is absent under root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Built from the server's current record, so it carries any change an earlier step or test
     * left on that listing.
     */
    private ListingItem listing(String id) {
        return new ListingItem((JSONObject) server.get(API + "/listing/" + id));
    }

    /**
     * The search widget lives as the action view of the toolbar's search menu item, so the menu
     * must already be inflated, which setup() brings about.
     */
    private static SearchView searchView(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        return (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
    }

    @Test
    public void homeSearchBarOpensSearchWhoseQueryAndFiltersListMatchingListings() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.getSupportActionBar().getCustomView().findViewById(R.id.home_search_bar).performClick();
        // getNextStartedActivity removes the Intent it returns, so each later call sees only
        // activities started after this point.
        Intent opened = shadowOf(home).getNextStartedActivity();
        // Resolving through the package manager makes the check hold whether or not the Intent
        // names its target class directly.
        assertEquals(SearchActivity.class.getName(),
                context.getPackageManager().resolveActivity(opened, 0).activityInfo.name);

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, opened).setup().get();
        // Idling the main looper runs work the activity posted during setup, so the empty count
        // below is checked after that work and not before it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView results = search.findViewById(R.id.listingListView);
        assertEquals(0, results.getAdapter().getCount());
        // Submitting with true starts the search; two listings match "space racer".
        searchView(search).setQuery("space racer", true);
        await(() -> results.getAdapter().getCount() == 2);
        assertEquals(View.GONE, search.findViewById(R.id.search_empty).getVisibility());

        // The filter screen gets the current filter, with the submitted keywords, and the test
        // plays that screen by editing the filter and handing it back.
        shadowOf(search).clickMenuItem(R.id.action_filter);
        ShadowActivity.IntentForResult filterScreen = shadowOf(search).getNextStartedActivityForResult();
        SearchFilterObject sent = filterScreen.intent.getParcelableExtra(SearchFilterActivity.SEARCH_FILTER_OBJECT);
        assertEquals("space racer", sent.getKeywords());
        // Prices are in cents: lst-b1 at $17.99 is 1799, within 0..1800, so it stays, and the
        // other "space racer" match is dropped, taking the count from 2 to 1.
        sent.setPriceRange(new int[]{0, 1800});
        shadowOf(search).receiveResult(filterScreen.intent, Activity.RESULT_OK, new Intent().putExtra(SearchFilterActivity.SEARCH_FILTER, sent));
        await(() -> results.getAdapter().getCount() == 1);
        assertEquals("lst-b1", ((ListingItem) results.getAdapter().getItem(0)).getId());
        // Tapping a row opens the listing page with that row's ListingItem under the "listingItem"
        // extra.
        shadowOf(results).performItemClick(0);
        Intent listingPage = shadowOf(search).getNextStartedActivity();
        assertEquals(ListingActivity.class.getName(), listingPage.getComponent().getClassName());
        assertEquals("lst-b1", ((ListingItem) listingPage.getParcelableExtra("listingItem")).getId());

        // A query with no matches must empty the list and show the empty-state view.
        searchView(search).setQuery("no such thing anywhere", true);
        await(() -> search.findViewById(R.id.search_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, results.getAdapter().getCount());
    }

    @Test
    public void theHomesNewListingsAndACategoryTileListOnlyListingsOnSaleThoseWithNoRegionAmongThem() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("New listings", text(home.findViewById(android.R.id.content), R.id.list_home_section_header));
        LinearLayout newListings = home.findViewById(R.id.list_home_section);
        await(() -> newListings.getChildCount() > 0);
        // The assertion message is the title, so a failure names the listing that should not be
        // among the new listings.
        for (int i = 0; i < newListings.getChildCount(); i++) {
            String name = text(newListings.getChildAt(i), R.id.listing_title);
            assertFalse(name, name.equals("Retro Console") || name.equals("Dungeon Tales") || name.equals("Store Gift Card $50"));
        }

        ((LinearLayout) home.findViewById(R.id.category_list)).getChildAt(0).performClick();
        // The first category tile starts a search whose screen title comes from the category.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("Video Games", search.getTitle().toString());
        ListView results = search.findViewById(R.id.listingListView);
        await(() -> results.getAdapter().getCount() > 0);
        // lst-b1 has no region; lst-1, as another test may have left it, need not be on sale
        boolean regionless = false;
        for (int i = 0; i < results.getAdapter().getCount(); i++) {
            ListingItem listing = (ListingItem) results.getAdapter().getItem(i);
            assertEquals(listing.getName(), ListingItem.STATUS_ON_SALE, listing.getStatus());
            // Accumulates with OR so the flag turns true if lst-b1 appears at any position among
            // the results.
            regionless |= listing.getId().equals("lst-b1");
        }
        assertTrue(regionless);
    }

    @Test
    public void searchResultsComePageByPageAsTheListNearsItsEnd() throws Exception {
        // Adds 45 on-sale records whose names all contain "pager", enough to fill one full page
        // and start a second.
        for (int i = 0; i < 45; i++) {
            server.put(API + "/listing/page-" + i, new JSONObject().put("id", "page-" + i).put("kind", "item")
                    .put("name", "Pager item " + i).put("price", 100 + i).put("category", "GIFTCARD").put("platform", "giftcard")
                    .put("owner", "us-2").put("status", "onsale").put("digital", true));
        }
        try {
            SearchFilterObject filter = new SearchFilterObject();
            filter.setKeywords("pager");
            Intent intent = new Intent(context, SearchActivity.class).putExtra(SearchActivity.SEARCH_FILTER, filter)
                    .putExtra(SearchActivity.SCREEN_TITLE, "Pagers");
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
            assertEquals("Pagers", search.getTitle().toString());
            ListView results = search.findViewById(R.id.listingListView);
            // The first page holds 40 of the 45 matches.
            await(() -> results.getAdapter().getCount() == 40);
            // A listing without a description keeps its title.
            assertEquals(View.VISIBLE, results.getAdapter().getView(0, null, results).findViewById(R.id.listing_title).getVisibility());
            // Selecting the last loaded row, index 39, brings the list to its end and triggers the
            // next page, which adds the remaining 5 for 45 in all.
            results.setSelection(39);
            await(() -> results.getAdapter().getCount() == 45);
        } finally {
            // Deletes every added record over HTTP even after a failed assertion, so other tests'
            // searches do not find them.
            for (int i = 0; i < 45; i++) {
                HttpURLConnection delete = (HttpURLConnection) new URL(server.getBaseUrl() + API + "/listing/page-" + i).openConnection();
                delete.setRequestMethod("DELETE");
                // Reading the response code sends the DELETE and waits for the server's answer.
                delete.getResponseCode();
                delete.disconnect();
            }
        }
    }

    @Test
    public void listingPageShowsPhotosPriceSellerAndDetailsAndBuyOpensCheckout() throws Exception {
        // lst-b1 is owned by us-2, not the signed-in user set up in setUp, so its page offers a
        // buy bar.
        Intent intent = new Intent(context, ListingActivity.class).putExtra("listingItem", listing("lst-b1"));
        ListingActivity page = Robolectric.buildActivity(ListingActivity.class, intent).setup().get();
        View root = page.findViewById(android.R.id.content);
        assertEquals("Space Racer", text(root, R.id.listing_product_name));
        assertEquals("Sealed copy", text(root, R.id.listing_product_description));
        assertEquals("$17.99", text(root, R.id.listing_price));
        assertEquals(2, ((ViewPager) page.findViewById(R.id.image_gallery_view)).getAdapter().getCount());
        assertEquals(context.getString(R.string.item_condition_new), text(root, R.id.listing_condition));
        // The seller's name arrives with a separate profile fetch, hence the wait while the
        // listing's own fields are already shown.
        await(() -> text(root, R.id.listing_user_name).equals("Bea Buyer"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.buy_bottom_bar).getVisibility());

        page.findViewById(R.id.buy_button).performClick();
        // Checkout receives both the listing and the seller's profile, here us-2.
        Intent checkout = shadowOf(page).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("lst-b1", ((ListingItem) checkout.getParcelableExtra("listingItem")).getId());
        assertEquals("us-2", ((Profile) checkout.getParcelableExtra("profileInfo")).getId());

        // Tapping the seller block opens the profile screen with a Profile nested inside a bundle
        // extra named "profile".
        page.findViewById(R.id.listing_profile).performClick();
        Intent profile = shadowOf(page).getNextStartedActivity();
        assertEquals("us-2", ((Profile) profile.getBundleExtra("profile").getParcelable("profile")).getId());

        // the seller's own listing and a sold one have no buy bar
        ListingActivity own = Robolectric.buildActivity(ListingActivity.class,
                new Intent(context, ListingActivity.class).putExtra("listingItem", listing("lst-1"))).setup().get();
        // lst-1 is the signed-in user's own listing, so no buy bar appears.
        assertEquals(View.GONE, own.findViewById(R.id.buy_bottom_bar).getVisibility());
        // The sold status is set only on this local copy; the server's lst-b1 record stays on
        // sale.
        ListingItem sold = listing("lst-b1");
        sold.setStatus(ListingItem.STATUS_SOLD);
        ListingActivity soldPage = Robolectric.buildActivity(ListingActivity.class,
                new Intent(context, ListingActivity.class).putExtra("listingItem", sold)).setup().get();
        assertEquals(View.GONE, soldPage.findViewById(R.id.buy_bottom_bar).getVisibility());
        assertEquals(View.VISIBLE, soldPage.findViewById(R.id.sold_text).getVisibility());
    }

    @Test
    public void aGuestSeesTheDollarPriceOfAListingThatAlsoTakesFlpAndSignsInToBuy() throws Exception {
        // Restarting with false leaves no signed-in user, so the buy button sends the guest to
        // sign in instead of checkout.
        CoreTestSupport.start(false);
        Intent intent = new Intent(context, ListingActivity.class).putExtra("listingItem", listing("lst-3"));
        ListingActivity page = Robolectric.buildActivity(ListingActivity.class, intent).setup().get();
        // Although the listing also accepts FLP, the guest sees the price in dollars.
        assertEquals("$5.50", text(page.findViewById(android.R.id.content), R.id.listing_price));
        page.findViewById(R.id.buy_button).performClick();
        // Sign-in is started for a result, so the page can go on once sign-in returns.
        assertEquals(UserSignInActivity.class.getName(),
                shadowOf(page).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void commentsAreListedAndAPostedCommentShowsFirst() throws Exception {
        Intent intent = new Intent(context, ListingActivity.class).putExtra("listingItem", listing("lst-1"));
        ListingActivity page = Robolectric.buildActivity(ListingActivity.class, intent).setup().get();
        LinearLayout comments = page.findViewById(R.id.comment_section);
        // The load-more control appears only after the comment fetch returns, so waiting on it
        // also waits for the comments.
        await(() -> page.findViewById(R.id.load_more_comments).getVisibility() == View.VISIBLE);
        // the warning container, three comments, then "load more"
        assertEquals(5, comments.getChildCount());
        // Child 0 is the warning container, so child 1 holds the first comment.
        assertEquals("None at all.", text(comments.getChildAt(1), R.id.rated_by_comment));
        // lst-1 belongs to the signed-in user, so the seller name comes from the profile set up in
        // setUp.
        await(() -> text(page.findViewById(android.R.id.content), R.id.listing_user_name).equals("Sam Seller"));

        page.findViewById(R.id.load_more_comments).performClick();
        Intent more = shadowOf(page).getNextStartedActivity();
        assertEquals(MoreCommentsActivity.class.getName(), more.getComponent().getClassName());
        MoreCommentsActivity all = Robolectric.buildActivity(MoreCommentsActivity.class, more).setup().get();
        ListView allList = all.findViewById(R.id.more_comments_list);
        // The full list shows four comments, one more than the three previewed on the listing
        // page.
        await(() -> allList.getAdapter().getCount() == 4);

        page.findViewById(R.id.comment_button).performClick();
        // The page starts the comment screen for a result, which is how the new comment is handed
        // back later.
        ShadowActivity.IntentForResult write = shadowOf(page).getNextStartedActivityForResult();
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, write.intent).setup().get();
        ((EditText) comment.findViewById(R.id.comment_text)).setText("Still available?");
        comment.findViewById(R.id.comment_button).performClick();
        // The comment screen finishes itself only after the server accepts the post, so the wait
        // also waits for the POST.
        await(comment::isFinishing);
        // The result Intent carries the posted CommentObject, read before the next screen is
        // built.
        Intent posted = shadowOf(comment).getResultIntent();
        // a comment the server refuses (the listing is gone) keeps the screen open with its error
        ListingItem gone = listing("lst-1");
        // A listing id with no record on the server makes the comment POST fail.
        gone.setId("lst-gone");
        CommentActivity refused = Robolectric.buildActivity(CommentActivity.class,
                new Intent(context, CommentActivity.class).putExtra("listingItem", gone)).setup().get();
        ((EditText) refused.findViewById(R.id.comment_text)).setText("Hello?");
        refused.findViewById(R.id.comment_button).performClick();
        // Waiting for a toast marks the failed answer having been handled, after which the screen
        // must still be open.
        await(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        assertFalse(refused.isFinishing());
        // The posted comment is stamped with the display name from the profile preferences.
        assertEquals("Sam Seller", ((CommentObject) posted.getParcelableExtra(CommentActivity.COMMENT_BUNDLE)).getDisplayName());
        try {
            // Handing the result back puts the new comment at child 1, ahead of the older ones.
            shadowOf(page).receiveResult(write.intent, Activity.RESULT_OK, posted);
            await(() -> text(comments.getChildAt(1), R.id.rated_by_comment).equals("Still available?"));
            // The server's count on lst-1 rises to 5: the four comments listed before plus this
            // one.
            assertEquals(5, ((JSONObject) server.get(API + "/listing/lst-1")).getInt("comment"));
        } finally {
            ((JSONObject) server.get(API + "/listing/lst-1")).remove("comment");
            // Only comments whose text matches the posted one are deleted, leaving the record's
            // other comments in place.
            for (Object c : server.children(API + "/listing/lst-1/comment")) {
                if (((JSONObject) c).getString("comment").equals("Still available?")) {
                    HttpURLConnection delete = (HttpURLConnection) new URL(server.getBaseUrl() + API + "/listing/lst-1/comment/"
                            + ((JSONObject) c).getString("id")).openConnection();
                    delete.setRequestMethod("DELETE");
                    delete.getResponseCode();
                }
            }
        }
    }

    @Test
    public void productPageListsItsListingsAndBuyOpensTheCheapest() throws Exception {
        Intent intent = new Intent(context, ProductActivity.class).putExtra(ProductActivity.PRODUCT_ITEM,
                new ProductObject((JSONObject) server.get(API + "/product/prd-1")));
        ProductActivity page = Robolectric.buildActivity(ProductActivity.class, intent).setup().get();
        assertEquals("Space Racer", text(page.findViewById(android.R.id.content), R.id.listing_product_name));
        LinearLayout offers = page.findViewById(R.id.offers_list);
        // prd-1 has one offer, lst-b1, shown at $17.99.
        await(() -> offers.getChildCount() == 1);
        assertEquals("$17.99", text(offers.getChildAt(0), R.id.listing_price));
        // Buy on the product page opens the listing page of the cheapest offer.
        page.findViewById(R.id.buy_button).performClick();
        Intent listingPage = shadowOf(page).getNextStartedActivity();
        assertEquals(ListingActivity.class.getName(), listingPage.getComponent().getClassName());
        assertEquals("lst-b1", ((ListingItem) listingPage.getParcelableExtra("listingItem")).getId());

        // a product nobody sells: buy searches for it instead
        ProductActivity unsold = Robolectric.buildActivity(ProductActivity.class, new Intent(context, ProductActivity.class)
                .putExtra(ProductActivity.PRODUCT_ITEM, new ProductObject((JSONObject) server.get(API + "/product/prd-2")))).setup().get();
        // The click is repeated inside the polling condition because what buy opens depends on the
        // offers fetch having finished; once prd-2 turns out to have no offers, buy opens a search
        // for the product's name.
        await(() -> {
            unsold.findViewById(R.id.buy_button).performClick();
            Intent next = shadowOf(unsold).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(SearchActivity.class.getName())
                    && ((SearchFilterObject) next.getParcelableExtra("SEARCH_FILTER")).getKeywords().equals("Dungeon Tales");
        });
    }

    @Test
    public void favoritesListSavedSearchesWithTheirListingsAndFollowEdits() throws Exception {
        FollowsActivity follows = Robolectric.buildActivity(FollowsActivity.class).setup().get();
        ListView list = follows.findViewById(R.id.follows_list);
        // The user has two saved searches, each shown as a row.
        await(() -> list.getAdapter().getCount() == 2);
        View racing = list.getAdapter().getView(0, null, list);
        assertEquals("Racing games", text(racing, R.id.follow_header));
        // the user's own listing is left out of the row
        await(() -> ((LinearLayout) racing.findViewById(R.id.follow_listings)).getChildCount() == 1);
        assertEquals("Space Racer", text(((LinearLayout) racing.findViewById(R.id.follow_listings)).getChildAt(0), R.id.listing_title));
        View tales = list.getAdapter().getView(1, null, list);
        // The zeppelin search finds nothing, so its row shows the empty state once its fetch
        // returns.
        await(() -> tales.findViewById(R.id.empty_listing).getVisibility() == View.VISIBLE);

        // "View more" opens a full search with the saved search's filter.
        racing.findViewById(R.id.follow_view_more).performClick();
        Intent search = shadowOf(follows).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("racer", ((SearchFilterObject) search.getParcelableExtra("SEARCH_FILTER")).getKeywords());

        tales.findViewById(R.id.follow_edit).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(follows).getNextStartedActivityForResult();
        SearchFilterObject edited = edit.intent.getParcelableExtra(SearchFilterActivity.SEARCH_FILTER_OBJECT);
        assertEquals("zeppelin", edited.getKeywords());
        // The filter screen is played by relabelling the search and returning it with the id of
        // the search it replaces.
        edited.setLabel("Adventures");
        shadowOf(follows).receiveResult(edit.intent, Activity.RESULT_OK, new Intent().putExtra(SearchFilterActivity.SEARCH_FILTER, edited)
                .putExtra(SearchFilterActivity.PREVIOUS_SEARCH_ID, edited.getSearchId()));
        // The edited search replaces its old entry and is shown at the top, at position 0.
        assertEquals("Adventures", text(list.getAdapter().getView(0, null, list), R.id.follow_header));
        // A result with a previous id but no filter deletes that search, leaving one row.
        shadowOf(follows).receiveResult(edit.intent, Activity.RESULT_OK, new Intent()
                .putExtra(SearchFilterActivity.PREVIOUS_SEARCH_ID, edited.getSearchId()));
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void aRowFetchAnsweredAfterItsViewShowsAnotherSearchOrTheListShrankKeepsToItsOwnSearch() throws Exception {
        // the rows' listing searches wait at the server until let through, one by one
        StandInServer.Route search = server.route("GET", API + "/listing");
        Semaphore answers = new Semaphore(0);
        // Each listing search blocks on a server thread until the test releases a permit, so the
        // test decides when each row's answer arrives.
        server.route("GET", API + "/listing", (s, request) -> {
            answers.acquire();
            return search.handle(s, request);
        });
        AtomicInteger fetching = new AtomicInteger();
        // Counts listing searches in flight in the app's request queue: +1 when queued, -1 when
        // finished, 0 for any other event; zero means none queued or running.
        GFGlobal.getInstance(context).getRequestQueue().addRequestEventListener((request, event) -> {
            if (request.getUrl().contains("/listing?"))
                fetching.addAndGet(event == RequestQueue.RequestEvent.REQUEST_QUEUED ? 1 : event == RequestQueue.RequestEvent.REQUEST_FINISHED ? -1 : 0);
        });
        try {
            FollowsActivity follows = Robolectric.buildActivity(FollowsActivity.class).setup().get();
            ListView list = follows.findViewById(R.id.follows_list);
            // Two laid-out rows means both rows have started their fetches, which are now blocked
            // at the server.
            await(() -> list.getChildCount() == 2);
            View racingRow = list.getChildAt(0), talesRow = list.getChildAt(1);
            // a view bound to the zeppelin row (its fetch waits behind the first) is reused for the racing row
            View reused = list.getAdapter().getView(1, null, list);
            // Two permits answer the fetches of the two laid-out rows, which the wait below
            // confirms.
            answers.release(2);
            await(() -> talesRow.findViewById(R.id.empty_listing).getVisibility() == View.VISIBLE
                    && ((LinearLayout) racingRow.findViewById(R.id.follow_listings)).getChildCount() == 1);
            // Rebinding the view that was made for the zeppelin row to the racing row, while its
            // zeppelin fetch is still unanswered.
            list.getAdapter().getView(0, reused, list);
            // The released answer comes back after the view shows the racing search, so it must
            // not be applied to that view.
            answers.release();
            await(() -> fetching.get() == 0);
            LinearLayout reusedListings = reused.findViewById(R.id.follow_listings);
            // The reused view shows only the racing search's single listing, not the zeppelin
            // empty state.
            assertEquals(1, reusedListings.getChildCount());
            assertEquals("Space Racer", text(reusedListings.getChildAt(0), R.id.listing_title));

            // after a refresh, the racing search is deleted while the zeppelin row still fetches
            Object before = list.getAdapter().getItem(0);
            // A refresh reloads the saved searches; a new item object at position 0 shows the
            // reload has landed.
            follows.onRefresh();
            await(() -> list.getAdapter().getCount() == 2 && list.getAdapter().getItem(0) != before);
            // Binding position 1 starts the zeppelin row's fetch, which stays blocked.
            list.getAdapter().getView(1, null, list);
            list.getAdapter().getView(0, null, list).findViewById(R.id.follow_edit).performClick();
            ShadowActivity.IntentForResult edit = shadowOf(follows).getNextStartedActivityForResult();
            SearchFilterObject racing = edit.intent.getParcelableExtra(SearchFilterActivity.SEARCH_FILTER_OBJECT);
            // Returning only the previous id deletes the racing search, so zeppelin moves to
            // position 0 while its fetch is still open.
            shadowOf(follows).receiveResult(edit.intent, Activity.RESULT_OK,
                    new Intent().putExtra(SearchFilterActivity.PREVIOUS_SEARCH_ID, racing.getSearchId()));
            // Ten permits are more than enough to answer every fetch still waiting.
            answers.release(10);
            await(() -> fetching.get() == 0);
            // Both the laid-out row and a fresh view at position 0 must show zeppelin and its
            // empty state, so a late answer from before the deletion leaves position 0 with its
            // own search.
            for (View row : new View[]{list.getChildAt(0), list.getAdapter().getView(0, null, list)}) {
                assertEquals("zeppelin", text(row, R.id.follow_header));
                assertEquals(View.VISIBLE, row.findViewById(R.id.empty_listing).getVisibility());
            }
        } finally {
            // Extra permits let any server thread still blocked on acquire return before the
            // original route is restored.
            answers.release(10);
            server.route("GET", API + "/listing", search);
        }
    }

    @Test
    public void promotionShowsItsTermsAndAnEligibleItemOpensItsSearch() throws Exception {
        // The promotion is built from local JSON, not fetched: 10 allowed uses minus 4 used leaves
        // the 6 shown as remaining.
        PromotionObject promotion = new PromotionObject(new JSONObject().put("id", "promo-1").put("name", "Spring credits")
                .put("description", "Buy a racing game, get credits").put("promotion_subject", "buyer").put("reward_amount", 500)
                .put("price_min", 1000).put("promotion_max_usage", 10).put("usage_count", 4).put("eligibility_count", 1)
                .put("end_datetime", "2099-01-01T00:00:00.000Z").put("upcs", new JSONArray().put("0000000000017")));
        Intent intent = new Intent(context, PromotionActivity.class).putExtra(PromotionActivity.PROMOTION_BUNDLE, promotion);
        PromotionActivity page = Robolectric.buildActivity(PromotionActivity.class, intent).setup().get();
        View root = page.findViewById(android.R.id.content);
        assertEquals("Buy a racing game, get credits", text(root, R.id.promo_description));
        assertEquals("6", text(root, R.id.remaining_quantity_number));
        // Clicks the view with id 0, which opens a search whose filter holds the promotion's UPC
        // list.
        page.findViewById(0).performClick();
        Intent search = shadowOf(page).getNextStartedActivity();
        SearchFilterObject filter = search.getParcelableExtra("SEARCH_FILTER");
        assertEquals("0000000000017", filter.getUpcList().get(0));
        SearchActivity results = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        ListView list = results.findViewById(R.id.listingListView);
        // The search narrowed to that UPC finds exactly one listing, lst-1.
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals("lst-1", ((ListingItem) list.getAdapter().getItem(0)).getId());
    }

    @Test
    public void gameHubShowsItsSectionsListingsAndVideos() throws Exception {
        Intent intent = new Intent(context, GameHubActivity.class).putExtra(GameHubActivity.GAME_ID, "csgo");
        GameHubActivity hub = Robolectric.buildActivity(GameHubActivity.class, intent).setup().get();
        assertEquals("Counter-Strike", hub.getTitle().toString());
        LinearLayout sections = hub.findViewById(R.id.game_hub_container);
        // The csgo hub has three sections: a tile, an on-sale list and videos.
        assertEquals(3, sections.getChildCount());

        // The section image starts a search titled by the section, with the hub's id as its UPC
        // filter.
        sections.getChildAt(0).findViewById(R.id.list_section_image).performClick();
        Intent skins = shadowOf(hub).getNextStartedActivity();
        assertEquals("All skins", skins.getStringExtra("SCREEN_TITLE"));
        assertEquals("csgo", ((SearchFilterObject) skins.getParcelableExtra("SEARCH_FILTER")).getUpcList().get(0));

        LinearLayout onSale = sections.getChildAt(1).findViewById(R.id.list_home_section);
        // The on-sale list fills after its fetch and holds one listing, lst-3.
        await(() -> onSale.getChildCount() == 1);
        onSale.getChildAt(0).performClick();
        Intent listingPage = shadowOf(hub).getNextStartedActivity();
        assertEquals("lst-3", ((ListingItem) listingPage.getParcelableExtra("listingItem")).getId());

        View videos = sections.getChildAt(2);
        // The video thumbnail opens a web player with the video's embed url.
        videos.findViewById(R.id.video_full_image).performClick();
        Intent player = shadowOf(hub).getNextStartedActivity();
        assertEquals(VimeoWebVideoActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("https://player.example/embed/1", player.getStringExtra("url"));
        // The section's action opens the video list for the same hub id.
        videos.findViewById(R.id.list_home_action).performClick();
        Intent more = shadowOf(hub).getNextStartedActivity();
        assertEquals(GameHubVideoActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("csgo", more.getStringExtra(GameHubVideoActivity.GAME_ID));

        // a grid of three: the third sits alone on the last row
        GFGlobal.getInstance(context).getGameHub().getGameHubsMap().put("grid-hub", new HubSection(new JSONObject(
                "{\"id\": \"grid-hub\", \"label\": \"Grid\", \"sections\": [{\"view\": \"grid\", \"label\": \"Modes\", \"items\": ["
                        + "{\"text\": \"Skins\", \"search\": {\"upc\": \"csgo\"}}, {\"text\": \"Cases\", \"search\": {\"upc\": \"csgo\"}},"
                        + " {\"text\": \"Stickers\", \"search\": {\"upc\": \"csgo\"}}]}]}")));
        GameHubActivity grid = Robolectric.buildActivity(GameHubActivity.class, new Intent(context, GameHubActivity.class)
                .putExtra(GameHubActivity.GAME_ID, "grid-hub")).setup().get();
        LinearLayout rows = grid.findViewById(R.id.grid_section_view);
        // Three grid items laid out two to a row give two rows, the second holding only
        // "Stickers".
        assertEquals(2, rows.getChildCount());
        assertEquals("Stickers", text(rows.getChildAt(1), R.id.grid_section_text));
    }

    /** A draft made as the sell flow makes it: POST /listing as the signed-in seller. */
    private ListingItem draft() throws Exception {
        // Creates the listing over HTTP rather than through server.put, so the server assigns its
        // id and status like it does for the app.
        HttpURLConnection post = (HttpURLConnection) new URL(server.getBaseUrl() + API + "/listing").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        // Authorizes as the signed-in seller with the test token.
        post.setRequestProperty("Authorization", "Gameflip " + CoreTestSupport.TOKEN);
        post.getOutputStream().write(new JSONObject().put("kind", "item").put("name", "Kart Racer").put("description", "Boxed")
                .put("category", "CONSOLE_VIDEO_GAMES").put("platform", "nintendo_switch").put("digital", false)
                .toString().getBytes("UTF-8"));
        // The created record sits under the response's "data" key; its status is draft, as the
        // test below asserts.
        JSONObject created = new JSONObject(new String(post.getInputStream().readAllBytes(), "UTF-8")).getJSONObject("data");
        return new ListingItem(created);
    }

    @Test
    public void listingDetailsPutTheDraftOnSaleWithItsChoicesAndCoverPhoto() throws Exception {
        ListingItem draft = draft();
        // A real 4×4 JPEG on disk serves as the cover photo the details screen is given by path.
        java.io.File cover = java.io.File.createTempFile("cover", ".jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(cover)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(context, com.obderen.gameflip.activity.sell.ListingDetailsActivity.class)
                .putExtra("mListingItem", draft).putExtra("coverImageURL", cover.getPath());
        com.obderen.gameflip.activity.sell.ListingDetailsActivity details =
                Robolectric.buildActivity(com.obderen.gameflip.activity.sell.ListingDetailsActivity.class, intent).setup().get();
        assertEquals("Kart Racer", text(details.findViewById(android.R.id.content), R.id.item_listing_name));
        // The gallery shows one photo, the cover passed in.
        assertEquals(1, ((LinearLayout) details.findViewById(R.id.photo_edit_gallery)).getChildCount());

        // not complete yet: nothing is sent
        details.findViewById(R.id.next_button).performClick();
        assertFalse(details.isFinishing());
        assertEquals("draft", ((JSONObject) server.get(API + "/listing/" + draft.getId())).getString("status"));

        // Each pair holds a row's view id name and the simple class name of the picker screen that
        // row opens.
        String[][] rows = {{"details_list_price", "SellPriceActivity"}, {"details_list_condition", "SellItemConditionActivity"},
                {"details_list_expires", "SellExpiresActivity"}, {"details_list_shipping", "ShippingFeeActivity"}};
        // Results the pickers send back, in the same order as the rows; the shipping entry is null
        // because its result must be built from the listing that picker receives.
        Intent[] results = {new Intent().putExtra("sellPriceInt", 2500), new Intent().putExtra("itemCondition", "good"),
                new Intent().putExtra("expiresDay", 14), null};
        for (int i = 0; i < rows.length; i++) {
            // The row id is found by name, since the names are kept as strings in the table above.
            details.findViewById(context.getResources().getIdentifier(rows[i][0], "id", context.getPackageName())).performClick();
            ShadowActivity.IntentForResult picker = shadowOf(details).getNextStartedActivityForResult();
            assertTrue(picker.intent.getComponent().getClassName().endsWith("." + rows[i][1]));
            Intent result = results[i];
            if (result == null) {
                // The shipping picker works on the listing itself and returns it changed: a
                // 399-cent fee, paid by the buyer, shipped within two days.
                ListingItem shipped = picker.intent.getParcelableExtra("mListingItem");
                shipped.setShippingFee(399);
                shipped.setShippingPaidBy("buyer");
                shipped.setShippingWithinDays(2);
                result = new Intent().putExtra("mListingItem", shipped);
            }
            shadowOf(details).receiveResult(picker.intent, Activity.RESULT_OK, result);
        }
        // A price of 2500 cents is shown as "$25.00".
        assertEquals("$25.00", text(details.findViewById(android.R.id.content), R.id.details_list_price_content));
        ((EditText) details.findViewById(R.id.item_listing_description)).setText("Boxed, like new");
        details.findViewById(R.id.next_button).performClick();
        // Once all fields are set, "next" sends the listing and the screen finishes after the
        // server answers.
        await(details::isFinishing);
        JSONObject onSale = (JSONObject) server.get(API + "/listing/" + draft.getId());
        // The server record holds every choice made on the screen, and status has moved from draft
        // to onsale.
        assertEquals("onsale", onSale.getString("status"));
        assertEquals(2500, onSale.getInt("price"));
        assertEquals("good", onSale.getString("condition"));
        assertEquals("Boxed, like new", onSale.getString("description"));
        assertEquals(14, onSale.getInt("expire_in_days"));
        // cover_photo names a key in the record's photo map, and that entry must be active.
        assertEquals("active", onSale.getJSONObject("photo").getJSONObject(onSale.getString("cover_photo")).getString("status"));
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
    }
}
