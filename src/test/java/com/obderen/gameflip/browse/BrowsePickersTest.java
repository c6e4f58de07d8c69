/*
 * Drives the browse and search screens through Robolectric against a local HTTP server that
 * CoreTestSupport.start brings up before each test, and checks what each picker shows and hands
 * back. Each test builds an activity from an intent with extras, clicks rows or buttons as a user
 * would, then reads the result code and extras through the shadow activity. Saving, deleting and
 * searching finish off the calling thread, so those tests poll with await until the activity
 * finishes or a listener has collected a page. One test rewrites and deletes the saved search at
 * SAVED, then puts a copy back in a finally block so the other tests see the same server data.
 */
package com.obderen.gameflip.browse;

import static com.obderen.gameflip.CoreTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.obderen.gameflip.CoreTestSupport;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.MainActivity;
import com.obderen.gameflip.activity.VimeoWebVideoActivity;
import com.obderen.gameflip.activity.gamehub.GameHubVideoActivity;
import com.obderen.gameflip.activity.gamehub.GameHubVideoListActivity;
import com.obderen.gameflip.activity.pref.BrowsePreferenceActivity;
import com.obderen.gameflip.activity.search.SearchActivity;
import com.obderen.gameflip.activity.search.SearchCategoryActivity;
import com.obderen.gameflip.activity.search.SearchFilterActivity;
import com.obderen.gameflip.activity.search.SearchSortByActivity;
import com.obderen.gameflip.activity.search.SelectorListActivity;
import com.obderen.gameflip.libs.ListingSearch;
import com.obderen.gameflip.libs.RangeSeekBar;
import com.obderen.gameflip.libs.SelectorListItem;
import com.obderen.gameflip.models.CategoryObject;
import com.obderen.gameflip.models.ListingItem;
import com.obderen.gameflip.models.SearchFilterObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The search pickers, the filter screen and saved searches, browse preferences, game hub videos and the listing search. */
@RunWith(RobolectricTestRunner.class)
public class BrowsePickersTest {
    /**
     * Server path of a saved search that exists when a test starts;
     * savedSearchIsEditedOnTheServerAndDeleted edits and deletes it, then restores it.
     */
    private static final String SAVED = "/api/v1/account/us-1/listing_search/2024-06-01T00:00:00.000Z";
    /**
     * Tests read and write the JSON it serves by path with server.get and server.put.
     */
    private StandInServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Started again before every test, so each test gets its own server to read from and write
        // to.
        server = CoreTestSupport.start(true);
        context = ApplicationProvider.getApplicationContext();
    }

    /**
     * Casts to TextView, so it also reads EditText fields, which are TextViews; any other view
     * type throws ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks a row of a list as a user does, with the row's own view. */
    private static void clickRow(AbsListView list, int position) {
        // A null convertView makes the adapter build a fresh row. The position is passed as both
        // position and id, and performItemClick runs the list's OnItemClickListener just as a tap
        // would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void sortPickerMarksTheCurrentSortAndReturnsTheChosenOne() {
        Intent intent = new Intent(context, SearchSortByActivity.class).putExtra(SearchSortByActivity.SEARCH_SORT_BY_PARAM, "price:asc");
        SearchSortByActivity picker = Robolectric.buildActivity(SearchSortByActivity.class, intent).setup().get();
        ListView list = picker.findViewById(R.id.sort_by_list);
        // With "price:asc" as the current sort, row 2 shows the check mark and row 3, which the
        // click below picks and which returns "price:desc", does not.
        assertEquals(View.VISIBLE, list.getAdapter().getView(2, null, list).findViewById(R.id.checked_item_icon).getVisibility());
        assertEquals(View.INVISIBLE, list.getAdapter().getView(3, null, list).findViewById(R.id.checked_item_icon).getVisibility());
        clickRow(list, 3);
        // The click sets the result at once, so no await is needed here.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("price:desc", shadowOf(picker).getResultIntent().getStringExtra(SearchSortByActivity.SEARCH_SORT_BY_PARAM));
    }

    @Test
    public void selectorListFiltersLongListsAndReturnsTheChosenKey() {
        ArrayList<SelectorListItem> items = new ArrayList<>();
        // Ten entries are enough for the picker to show its search field, which the next assertion
        // checks.
        for (int i = 0; i < 10; i++) {
            items.add(new SelectorListItem("Region " + i, "region-" + i, i, 0));
        }
        Intent intent = new Intent(context, SelectorListActivity.class).putExtra(SelectorListActivity.TITLE, "Regions")
                .putParcelableArrayListExtra(SelectorListActivity.SELECTOR_LIST_PARAM, items);
        SelectorListActivity picker = Robolectric.buildActivity(SelectorListActivity.class, intent).setup().get();
        SearchView search = picker.findViewById(R.id.selector_list_search_view);
        assertEquals(View.VISIBLE, search.getVisibility());
        // The lowercase query still matches "Region 7", leaving exactly one row. With submit false
        // the list filters on the typed text alone.
        search.setQuery("region 7", false);
        // The selector list uses the same view id as the sort list.
        ListView list = picker.findViewById(R.id.sort_by_list);
        assertEquals(1, list.getAdapter().getCount());
        clickRow(list, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result carries the item's key (the second constructor argument), not its label.
        assertEquals("region-7", shadowOf(picker).getResultIntent().getStringExtra(SelectorListActivity.SELECTED_KEY));

        // a list without the selector list finishes at once
        assertTrue(Robolectric.buildActivity(SelectorListActivity.class, new Intent(context, SelectorListActivity.class)
                .putExtra(SelectorListActivity.TITLE, "x")).setup().get().isFinishing());
    }

    @Test
    public void categoryPickerReturnsTheCategoryThenItsPlatform() {
        SearchFilterObject filter = new SearchFilterObject();
        Intent intent = new Intent(context, SearchCategoryActivity.class).putExtra(SearchCategoryActivity.SELL_CATEGORY, filter)
                .putExtra(SearchCategoryActivity.MIN_STEP, SearchCategoryActivity.STEP_CATEGORY)
                .putExtra(SearchCategoryActivity.MAX_STEP, SearchCategoryActivity.STEP_PLATFORM);
        // MIN_STEP and MAX_STEP bound the steps, so choosing a platform in step1 ends the picker.
        SearchCategoryActivity picker = Robolectric.buildActivity(SearchCategoryActivity.class, intent).setup().get();
        // Video games go on to their genres; backing out of them leaves the next category its own steps.
        pick(picker, "step0", "CONSOLE_VIDEO_GAMES");
        // Backing out of the genre step returns to step0. The gift card pick after it must then go
        // to its platform step, not to the genres left behind.
        picker.onBackPressed();
        pick(picker, "step0", "GIFTCARD");
        // Platform rows are matched by name, so "giftcard" is a platform name here, not a category
        // id.
        pick(picker, "step1", "giftcard");
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        SearchFilterObject chosen = shadowOf(picker).getResultIntent().getParcelableExtra(SearchCategoryActivity.SELL_CATEGORY);
        assertEquals("GIFTCARD", chosen.getCategoryList().get(0));
        assertEquals("giftcard", chosen.getPlatformList().get(0));
    }

    /** Picks the row whose category or platform has the id in the step's fragment. */
    private static void pick(SearchCategoryActivity picker, String step, String id) {
        // Fragment transactions are posted to the main looper; idling runs them first so
        // findFragmentByTag sees the newest step.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment fragment = picker.getSupportFragmentManager().findFragmentByTag(step);
        AbsListView list = fragment.getView().findViewById(R.id.select_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Category rows hold CategoryObject, compared by id; platform rows hold ItemDetails,
            // compared by name.
            String itemId = item instanceof CategoryObject ? ((CategoryObject) item).getId()
                    : ((com.obderen.gameflip.models.ItemDetails) item).getName();
            if (itemId.equals(id)) {
                clickRow(list, i);
                return;
            }
        }
        // Failing here names the missing row instead of letting the test go on without a click.
        throw new AssertionError("no row " + id + " in " + step);
    }

    @Test
    public void filterScreenHandsBackKeywordsSortAndPriceRange() {
        SearchFilterObject current = new SearchFilterObject();
        current.setKeywords("racer");
        Intent intent = new Intent(context, SearchFilterActivity.class).putExtra(SearchFilterActivity.SEARCH_FILTER_OBJECT, current);
        SearchFilterActivity screen = Robolectric.buildActivity(SearchFilterActivity.class, intent).setup().get();
        // The keywords of the passed filter fill the field when the screen opens.
        assertEquals("racer", text(screen, R.id.search_keywords));
        ((EditText) screen.findViewById(R.id.search_keywords)).setText("space racer");

        screen.findViewById(R.id.sort_by_button).performClick();
        // Takes the sort picker's intent off the started queue. receiveResult then hands the
        // screen a result as if that picker had finished.
        ShadowActivity.IntentForResult sort = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(SearchSortByActivity.class.getName(), sort.intent.getComponent().getClassName());
        shadowOf(screen).receiveResult(sort.intent, Activity.RESULT_OK,
                new Intent().putExtra(SearchSortByActivity.SEARCH_SORT_BY_PARAM, SearchFilterObject.SORT_BY_LOWEST_PRICE));
        // endsWith because the label carries more text before the sort's name.
        assertTrue(text(screen, R.id.sort_by).endsWith(context.getString(R.string.lowest_price)));

        screen.findViewById(R.id.category_button).performClick();
        ShadowActivity.IntentForResult category = shadowOf(screen).getNextStartedActivityForResult();
        SearchFilterObject chosen = new SearchFilterObject();
        chosen.setCategoryList("CONSOLE_VIDEO_GAMES");
        chosen.setPlatformList("playstation_5");
        shadowOf(screen).receiveResult(category.intent, Activity.RESULT_OK, new Intent().putExtra(SearchCategoryActivity.SELL_CATEGORY, chosen));
        // The platform button shows only once the category result has set a category.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.platform_button).getVisibility());

        @SuppressWarnings("unchecked")
        RangeSeekBar<Integer> price = screen.findViewById(R.id.price_range_slider);
        // The slider starts at its top of 500 while the max label stays empty.
        assertEquals(500, (int) price.getSelectedMaxValue());
        assertEquals("", text(screen, R.id.price_max_label));
        ((EditText) screen.findViewById(R.id.price_min_label)).setText("10");
        ((EditText) screen.findViewById(R.id.price_max_label)).setText("25.50");
        screen.findViewById(R.id.apply_filter_button).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        SearchFilterObject filter = result.getParcelableExtra(SearchFilterActivity.SEARCH_FILTER);
        // A filter that was never saved has no previous search id to send back.
        assertFalse(result.hasExtra(SearchFilterActivity.PREVIOUS_SEARCH_ID));
        assertEquals("space racer", filter.getKeywords());
        assertEquals(SearchFilterObject.SORT_BY_LOWEST_PRICE, filter.getSortBy().get(0));
        assertEquals("CONSOLE_VIDEO_GAMES", filter.getCategoryList().get(0));
        assertEquals("playstation_5", filter.getPlatformList().get(0));
        // The price labels are read as dollars and stored as cents: "10" becomes 1000 and "25.50"
        // becomes 2550.
        assertEquals(1000, filter.getPriceRange()[0]);
        assertEquals(2550, filter.getPriceRange()[1]);
    }

    @Test
    public void notifyMeFollowsTheNewSearch() throws Exception {
        SearchFilterActivity screen = Robolectric.buildActivity(SearchFilterActivity.class,
                new Intent(context, SearchFilterActivity.class)).setup().get();
        ((EditText) screen.findViewById(R.id.search_keywords)).setText("gift card");
        ((EditText) screen.findViewById(R.id.search_label)).setText("Cards");
        ((android.widget.Switch) screen.findViewById(R.id.notify_me_switch)).setChecked(true);
        screen.findViewById(R.id.apply_filter_button).performClick();
        // Saving the new followed search goes to the server off the main thread. Finishing marks
        // that the save is done and the result is set.
        await(screen::isFinishing);
        SearchFilterObject followed = shadowOf(screen).getResultIntent().getParcelableExtra(SearchFilterActivity.SEARCH_FILTER);
        // The search id in the result names where the server stored the new search.
        String path = "/api/v1/account/us-1/listing_search/" + followed.getSearchId();
        JSONObject stored = (JSONObject) server.get(path);
        // The stored JSON was read first, so deleting now still leaves the asserts below something
        // to check. Deleting before them also keeps a failed assert from leaving the search on the
        // server.
        java.net.HttpURLConnection delete = (java.net.HttpURLConnection) new java.net.URL(server.getBaseUrl() + path).openConnection();
        delete.setRequestMethod("DELETE");
        assertEquals(200, delete.getResponseCode());
        assertEquals("gift card", stored.getString(SearchFilterObject.KEYWORDS));
        assertEquals("Cards", stored.getString(SearchFilterObject.LABEL));
        assertTrue(stored.getBoolean(SearchFilterObject.NOTIFY_ME));
    }

    @Test
    public void savedSearchIsEditedOnTheServerAndDeleted() throws Exception {
        // A deep copy made by a round trip through text, since the server may change or drop the
        // stored object. The finally block puts it back.
        JSONObject seed = new JSONObject(server.get(SAVED).toString());
        try {
            // Built from the stored JSON, so it carries a search id and the screen edits that
            // search instead of creating a new one.
            SearchFilterObject saved = new SearchFilterObject((JSONObject) server.get(SAVED));
            Intent intent = new Intent(context, SearchFilterActivity.class).putExtra(SearchFilterActivity.SEARCH_FILTER_OBJECT, saved);
            SearchFilterActivity screen = Robolectric.buildActivity(SearchFilterActivity.class, intent).setup().get();
            assertEquals("Racing games", text(screen, R.id.search_label));
            ((EditText) screen.findViewById(R.id.search_keywords)).setText("kart");
            ((android.widget.Switch) screen.findViewById(R.id.notify_me_switch)).setChecked(false);
            screen.findViewById(R.id.apply_filter_button).performClick();
            await(screen::isFinishing);
            JSONObject stored = (JSONObject) server.get(SAVED);
            assertEquals("kart", stored.getString(SearchFilterObject.KEYWORDS));
            assertFalse(stored.getBoolean(SearchFilterObject.NOTIFY_ME));
            Intent result = shadowOf(screen).getResultIntent();
            // PREVIOUS_SEARCH_ID names the edited search so the caller can replace its entry with
            // the new filter.
            assertEquals("2024-06-01T00:00:00.000Z", result.getStringExtra(SearchFilterActivity.PREVIOUS_SEARCH_ID));
            assertEquals("kart", ((SearchFilterObject) result.getParcelableExtra(SearchFilterActivity.SEARCH_FILTER)).getKeywords());

            // Reopened with the same intent, so the delete menu item acts on SAVED.
            SearchFilterActivity again = Robolectric.buildActivity(SearchFilterActivity.class, intent).setup().get();
            shadowOf(again).clickMenuItem(R.id.action_delete);
            await(again::isFinishing);
            assertNull(server.get(SAVED));
            // After a delete the result holds only the previous id, with no filter.
            assertFalse(shadowOf(again).getResultIntent().hasExtra(SearchFilterActivity.SEARCH_FILTER));
            assertEquals("2024-06-01T00:00:00.000Z", shadowOf(again).getResultIntent().getStringExtra(SearchFilterActivity.PREVIOUS_SEARCH_ID));

            // a saved search the server no longer has: the error is shown and the screen stays
            SearchFilterActivity gone = Robolectric.buildActivity(SearchFilterActivity.class, intent).setup().get();
            // SAVED is gone now, so applying fails on the server. The screen shows a toast and
            // does not finish.
            gone.findViewById(R.id.apply_filter_button).performClick();
            await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertFalse(gone.isFinishing());
        } finally {
            // Restores the seed, which also undoes the delete above.
            server.put(SAVED, seed);
        }
    }

    @Test
    public void browsePreferencesFromTheSettingsAreSavedShownAgainAndNarrowTheHomeSearch() throws Exception {
        com.obderen.gameflip.activity.SettingsActivity settings =
                Robolectric.buildActivity(com.obderen.gameflip.activity.SettingsActivity.class).setup().get();
        // The browse row in the settings starts the preference screen; the next assertion checks
        // which activity was started.
        settings.findViewById(R.id.setting_browse).performClick();
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(BrowsePreferenceActivity.class.getName(), opened.getComponent().getClassName());
        BrowsePreferenceActivity prefs = Robolectric.buildActivity(BrowsePreferenceActivity.class, opened).setup().get();
        LinearLayout categories = prefs.findViewById(R.id.category_list);
        // Category rows are tagged with their category id. Their platform label reads "All" while
        // no platform is chosen.
        View games = categories.findViewWithTag("CONSOLE_VIDEO_GAMES");
        assertEquals("All", ((TextView) games.findViewById(R.id.categoryPlatforms)).getText().toString());
        games.performClick();
        // Runs the posted transaction that shows the platform picker fragment and hides main_pref.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, prefs.findViewById(R.id.main_pref).getVisibility());
        com.obderen.gameflip.fragment.PlatformSelectFragment platforms = (com.obderen.gameflip.fragment.PlatformSelectFragment)
                prefs.getSupportFragmentManager().findFragmentByTag("CONSOLE_VIDEO_GAMES");
        // Platform views in the picker are tagged with their platform id.
        platforms.getView().findViewWithTag("nintendo_switch").performClick();
        // Next closes the picker, shows main_pref again and writes the chosen platform's name into
        // the category row.
        platforms.getView().findViewById(R.id.next_button).performClick();
        assertEquals(View.VISIBLE, prefs.findViewById(R.id.main_pref).getVisibility());
        assertEquals("Nintendo Switch", ((TextView) games.findViewById(R.id.categoryPlatforms)).getText().toString());
        @SuppressWarnings("unchecked")
        RangeSeekBar<Integer> price = prefs.findViewById(R.id.price_range_slider);
        price.setSelectedMinValue(15);
        price.setSelectedMaxValue(120);
        // Going back stores the choices. The second screen is built without an intent, so it can
        // only show them by reading them back.
        prefs.onBackPressed();

        BrowsePreferenceActivity reopened = Robolectric.buildActivity(BrowsePreferenceActivity.class).setup().get();
        View gamesAgain = ((LinearLayout) reopened.findViewById(R.id.category_list)).findViewWithTag("CONSOLE_VIDEO_GAMES");
        assertEquals("Nintendo Switch", ((TextView) gamesAgain.findViewById(R.id.categoryPlatforms)).getText().toString());
        @SuppressWarnings("unchecked")
        RangeSeekBar<Integer> priceAgain = reopened.findViewById(R.id.price_range_slider);
        assertEquals(15, (int) priceAgain.getSelectedMinValue());
        assertEquals(120, (int) priceAgain.getSelectedMaxValue());
        // The max label shows whole dollars with a dollar sign.
        assertEquals("$120", text(reopened, R.id.price_max_label));

        // A search from the home's bar keeps to them: of the two sealed games, the Switch one from $15 to $120.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The search bar lives in the action bar's custom view, and tapping it starts
        // SearchActivity.
        home.getSupportActionBar().getCustomView().findViewById(R.id.home_search_bar).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((androidx.appcompat.widget.SearchView) ((androidx.appcompat.widget.Toolbar) search.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView()).setQuery("sealed", true);
        ListView results = search.findViewById(R.id.listingListView);
        // Results arrive off the main thread. The count of one shows the stored platform and price
        // range narrowed the search.
        await(() -> results.getAdapter().getCount() == 1);
        assertEquals("lst-buy-2", ((ListingItem) results.getAdapter().getItem(0)).getId());
    }

    @Test
    public void gameHubVideosOpenTheirPlayerPage() {
        Intent intent = new Intent(context, GameHubVideoActivity.class).putExtra(GameHubVideoActivity.GAME_ID, "csgo");
        GameHubVideoActivity videos = Robolectric.buildActivity(GameHubVideoActivity.class, intent).setup().get();
        // The title comes from the game's data on the server, not from the intent.
        assertEquals("Counter-Strike", videos.getTitle().toString());
        ListView sections = videos.findViewById(R.id.game_hub_video_list_container);
        View section = sections.getAdapter().getView(0, null, sections);
        assertEquals("Guides", ((TextView) section.findViewById(R.id.list_home_section_header)).getText().toString());
        // Tapping a video's image starts the player with the video's title and URL as extras.
        section.findViewById(R.id.video_full_image).performClick();
        Intent player = shadowOf(videos).getNextStartedActivity();
        assertEquals(VimeoWebVideoActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("Trading basics", player.getStringExtra("title"));
        assertEquals("https://player.example/embed/1", player.getStringExtra("url"));
        VimeoWebVideoActivity page = Robolectric.buildActivity(VimeoWebVideoActivity.class, player).setup().get();
        assertEquals("Trading basics", page.getTitle().toString());
        // The player page's WebView is the first child of activity_content; its shadow records the
        // last URL it loaded.
        assertEquals("https://player.example/embed/1", shadowOf(((android.webkit.WebView) ((android.view.ViewGroup) page
                .findViewById(R.id.activity_content)).getChildAt(0))).getLastLoadedUrl());

        // The floating button opens the list of this game's videos.
        videos.findViewById(R.id.video_list_fab).performClick();
        Intent list = shadowOf(videos).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<GameHubVideoListActivity> titleList =
                Robolectric.buildActivity(GameHubVideoListActivity.class, list).setup();
        ListView titleSections = titleList.get().findViewById(R.id.video_list_view);
        assertEquals(1, titleSections.getAdapter().getCount());
        // turned, the list stays on its game
        GameHubVideoListActivity turned = titleList.recreate().get();
        assertFalse(turned.isFinishing());
        assertEquals(1, ((ListView) turned.findViewById(R.id.video_list_view)).getAdapter().getCount());

        // a game without videos closes its video page
        assertTrue(Robolectric.buildActivity(GameHubVideoActivity.class, new Intent(context, GameHubVideoActivity.class)
                .putExtra(GameHubVideoActivity.GAME_ID, "tf2")).setup().get().isFinishing());
    }

    /** One search page as ListingSearch hands it on. */
    private static final class Pages implements ListingSearch.ResultListener {
        /**
         * One entry per callback, in arrival order. An error adds null, so the size counts both
         * outcomes and an await on it waits for either.
         */
        final List<List<ListingItem>> pages = new ArrayList<>();

        @Override
        public void onResults(List<ListingItem> listings) {
            pages.add(listings);
        }

        @Override
        public void onError(Exception exp) {
            pages.add(null);
        }
    }

    private static List<Integer> prices(List<ListingItem> listings) {
        List<Integer> prices = new ArrayList<>();
        for (ListingItem item : listings) {
            prices.add(item.getPrice());
        }
        return prices;
    }

    private static List<String> names(List<ListingItem> listings) {
        List<String> names = new ArrayList<>();
        for (ListingItem item : listings) {
            names.add(item.getName());
        }
        return names;
    }

    @Test
    public void searchMatchesWordsPriceAndFieldsSortsAndPages() throws Exception {
        SearchFilterObject filter = new SearchFilterObject();
        filter.setKeywords("RACER");
        Pages results = new Pages();
        // The last argument acts as the page size. With 1, the two matching listings arrive one
        // per page; with 40 they come in one page below.
        ListingSearch search = new ListingSearch(results, context, filter, 1);
        search.nextRequest();
        // The request is marked pending before nextRequest returns and cleared once the page is
        // delivered.
        assertTrue(search.isRequestPending());
        await(() -> results.pages.size() == 1);
        assertFalse(search.isRequestPending());
        search.nextRequest();
        await(() -> results.pages.size() == 2);
        search.nextRequest();
        // After the last page, nextRequest starts no further request.
        assertFalse("no third page", search.isRequestPending());
        assertEquals(List.of("Space Racer"), names(results.pages.get(0)));
        // The uppercase keyword matches case-insensitively, and both pages hold a listing named
        // "Space Racer".
        assertEquals(List.of("Space Racer"), names(results.pages.get(1)));

        // sorted by price; a price range in cents; a field that a listing lacks matches none
        filter = new SearchFilterObject();
        filter.setKeywords("racer");
        filter.setSortBy(SearchFilterObject.SORT_BY_LOWEST_PRICE);
        Pages sorted = new Pages();
        new ListingSearch(sorted, context, filter, 40).nextRequest();
        await(() -> sorted.pages.size() == 1);
        // Sorting by lowest price returns the prices in cents, ascending: 1799 then 1999.
        assertEquals(List.of(1799, 1999), prices(sorted.pages.get(0)));
        // The range is in cents and 1799 lies below 1800, so only the 1999 listing is left.
        filter.setPriceRange(new int[]{1800, 2000});
        Pages priced = new Pages();
        new ListingSearch(priced, context, filter, 40).nextRequest();
        await(() -> priced.pages.size() == 1);
        assertEquals(List.of(1999), prices(priced.pages.get(0)));

        filter = new SearchFilterObject();
        // Filtering by SKU alone matches exactly one listing, lst-b1.
        filter.setSku("prd-1");
        Pages bySku = new Pages();
        new ListingSearch(bySku, context, filter, 40).nextRequest();
        await(() -> bySku.pages.size() == 1);
        assertEquals(1, bySku.pages.get(0).size());
        assertEquals("lst-b1", bySku.pages.get(0).get(0).getId());

        // Keywords are added to the SKU filter. Nothing matches, and that comes back as an empty
        // page, not as the null an error would add.
        filter.setKeywords("nothing like this");
        Pages none = new Pages();
        new ListingSearch(none, context, filter, 40).nextRequest();
        await(() -> none.pages.size() == 1);
        assertTrue(none.pages.get(0).isEmpty());
    }
}
