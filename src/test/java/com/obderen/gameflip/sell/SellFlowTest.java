/*
 * Drives the app's sell screens under Robolectric and checks what each screen hands to the next,
 * along with what the server returned by SellTestSupport.signIn holds afterwards. Each test builds
 * an activity from an intent and acts on its views. It then reads the intent that activity started
 * from its shadow, and either builds the next screen from that intent or plays its result back
 * with receiveResult, so control passes from screen to screen as it does in the app. Asynchronous
 * work is waited out with CoreTestSupport.await or by idling the main looper. The helpers grid,
 * choose and pick wrap steps several tests repeat: finding a category step's grid, running a
 * picker opened from the details screen, and tapping through category and platform.
 */
package com.obderen.gameflip.sell;

import static com.obderen.gameflip.sell.SellTestSupport.API;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.obderen.gameflip.CoreTestSupport;
import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.CameraActivity;
import com.obderen.gameflip.activity.MainActivity;
import com.obderen.gameflip.activity.PreviewActivity;
import com.obderen.gameflip.activity.SteamSignInActivity;
import com.obderen.gameflip.activity.orders.MyListingsActivity;
import com.obderen.gameflip.activity.sell.CreateListingActivity;
import com.obderen.gameflip.activity.sell.GiftCardActivity;
import com.obderen.gameflip.activity.sell.ListingActivity;
import com.obderen.gameflip.activity.sell.ListingDetailsActivity;
import com.obderen.gameflip.activity.sell.PriceCompareActivity;
import com.obderen.gameflip.activity.sell.SellCategoryActivity;
import com.obderen.gameflip.activity.sell.SellExpiresActivity;
import com.obderen.gameflip.activity.sell.SellItemConditionActivity;
import com.obderen.gameflip.activity.sell.SellPriceActivity;
import com.obderen.gameflip.activity.sell.SellProductActivity;
import com.obderen.gameflip.activity.sell.SellQuantityActivity;
import com.obderen.gameflip.activity.sell.SellVisibilityActivity;
import com.obderen.gameflip.activity.sell.SellerVerifyActivity;
import com.obderen.gameflip.activity.sell.ShippingDurationActivity;
import com.obderen.gameflip.activity.sell.ShippingFeeActivity;
import com.obderen.gameflip.activity.sell.ShippingPaidActivity;
import com.obderen.gameflip.activity.sell.StartSellingActivity;
import com.obderen.gameflip.activity.sell.digital.DeliveryMethodActivity;
import com.obderen.gameflip.activity.sell.digital.DigitalTutorialActivity;
import com.obderen.gameflip.activity.sell.digital.InGameInventoryActivity;
import com.obderen.gameflip.activity.sell.digital.InGameItemActivity;
import com.obderen.gameflip.activity.sell.digital.KeyCodeInputActivity;
import com.obderen.gameflip.activity.sell.digital.SteamItemActivity;
import com.obderen.gameflip.activity.sell.digital.SteamSellConnectActivity;
import com.obderen.gameflip.libs.ItemTags;
import com.obderen.gameflip.models.InGameItem;
import com.obderen.gameflip.models.ItemDetails;
import com.obderen.gameflip.models.ListingItem;
import com.obderen.gameflip.profile.SettingsTest;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The sell jobs through the screens as the program joins them, and what the server then holds. */
@RunWith(RobolectricTestRunner.class)
public class SellFlowTest {

    /**
     * Returns the select_list grid of the category screen's fragment tagged "step" plus the step
     * number, so step 0 is the category grid and step 1 the platform grid. It assumes the fragment
     * exists and has a view. Before step 1 is added, findFragmentByTag returns null and the call
     * throws, which is why callers check the fragment for null before asking for its grid.
     */
    private static GridView grid(SellCategoryActivity activity, int step) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("step" + step);
        return fragment.getView().findViewById(R.id.select_list);
    }

    /** Opens the picker a details row starts, lets the test act in it, and hands its result back. */
    private static <T extends Activity> void choose(ListingDetailsActivity details, int row, Class<T> picker,
                                                    java.util.function.Consumer<T> act) {
        // The row is expected to start its picker for a result. The started intent is read from
        // the details shadow and its class is compared with the one given, so a row wired to
        // another screen fails here.
        details.findViewById(row).performClick();
        Intent intent = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(picker.getName(), intent.getComponent().getClassName());
        // The picker is built from the very intent the details screen sent, so it starts with
        // whatever extras that screen put in.
        T screen = Robolectric.buildActivity(picker, intent).setup().get();
        act.accept(screen);
        // The picker's result code and data go back to the details screen as its activity result.
        // The act lambda must therefore complete the choice itself; if it set no result, the code
        // delivered is Activity's default cancel.
        shadowOf(details).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /**
     * Follows a physical game from the home screen's drawer to a listing on sale, then back to My
     * listings. The Config shadow replaces the device camera so the capture step yields a photo.
     */
    @Test
    @Config(shadows = SellListingTest.PlayedCamera.class)
    public void physicalGameIsListedFromMyListingsSellButtonToTheSellersListings() throws Exception {
        // Signs the seller in and keeps the server so the listing it stores can be read back.
        StandInServer server = SellTestSupport.signIn(SellTestSupport.SELLER);
        // Granted before any screen is built, because the flow reaches the camera screen later on.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA);
        // From the program's start: the home screen's drawer opens My listings, whose sell button starts a listing.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, CoreTestSupport.startSplash(new Intent(Intent.ACTION_MAIN))).setup().get();
        // The drawer entry is found by its label text and returns the intent it started; the test
        // builds that screen itself.
        Intent listingsIntent = SettingsTest.openFromDrawer(home, home.getString(R.string.drawer_menu_listings));
        assertEquals(MyListingsActivity.class.getName(), listingsIntent.getComponent().getClassName());
        MyListingsActivity listings = Robolectric.buildActivity(MyListingsActivity.class, listingsIntent).setup().get();
        listings.findViewById(R.id.add_button).performClick();
        Intent startIntent = shadowOf(listings).getNextStartedActivity();
        assertEquals(StartSellingActivity.class.getName(), startIntent.getComponent().getClassName());
        // Waits until the FLP rate is stored in the CURRENCY_RATE preferences, so the
        // start-selling screen is built only after that asynchronous fetch has landed.
        CoreTestSupport.await(() -> ApplicationProvider.getApplicationContext()
                .getSharedPreferences("CURRENCY_RATE", android.content.Context.MODE_PRIVATE).contains("FLP"));
        StartSellingActivity start = Robolectric.buildActivity(StartSellingActivity.class, startIntent).setup().get();
        ((LinearLayout) start.findViewById(R.id.sell_choice_list)).getChildAt(0).performClick();
        // The first choice row must be selected before Next; the intent it starts carries sellType
        // "item", which the category screen reads.
        start.findViewById(R.id.next_button).performClick();
        Intent categoryIntent = shadowOf(start).getNextStartedActivity();
        assertEquals("item", categoryIntent.getStringExtra("sellType"));

        SellCategoryActivity sell = Robolectric.buildActivity(SellCategoryActivity.class, categoryIntent).setup().get();
        SellTestSupport.tap(grid(sell, 0), 0); // Video Games
        // The platform step is a fragment added after the category tap. Checking the fragment
        // first keeps grid from being asked for a view that does not exist yet.
        CoreTestSupport.await(() -> sell.getSupportFragmentManager().findFragmentByTag("step1") != null && grid(sell, 1) != null);
        SellTestSupport.tap(grid(sell, 1), 0); // PlayStation 5

        // Picking a platform opens CreateListingActivity for a result. The test answers in its
        // place with mediaType "physical" instead of building that screen, and this answer sends
        // the flow on to the camera.
        Intent choiceIntent = shadowOf(sell).getNextStartedActivityForResult().intent;
        assertEquals(CreateListingActivity.class.getName(), choiceIntent.getComponent().getClassName());
        shadowOf(sell).receiveResult(choiceIntent, Activity.RESULT_OK, new Intent().putExtra("mediaType", "physical"));

        // The camera screen takes the photo (the device camera played as in the camera's own test) and its preview keeps it.
        Intent cameraIntent = shadowOf(sell).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), cameraIntent.getComponent().getClassName());
        // The camera is asked for a square photo.
        assertTrue(cameraIntent.getBooleanExtra("is_square", false));
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, cameraIntent).setup().get();
        camera.findViewById(R.id.button_capture).performClick();
        Intent previewIntent = shadowOf(camera).getNextStartedActivityForResult().intent;
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, previewIntent).setup().get();
        preview.findViewById(R.id.keep_image).performClick();
        // Results unwind in stack order: the preview's result goes to the camera first, then the
        // camera's own result goes to the category screen.
        shadowOf(camera).receiveResult(previewIntent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        shadowOf(sell).receiveResult(cameraIntent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());

        // The category screen finishes once it has created the draft on the server. That work is
        // asynchronous, hence the wait.
        CoreTestSupport.await(sell::isFinishing);
        Intent detailsIntent = shadowOf(sell).getNextStartedActivity();
        assertEquals(ListingDetailsActivity.class.getName(), detailsIntent.getComponent().getClassName());
        ListingItem draft = detailsIntent.getParcelableExtra("mListingItem");
        // The draft already exists on the server with status draft and the chosen platform before
        // any details are filled in.
        JSONObject held = (JSONObject) server.get(API + "/listing/" + draft.getId());
        assertEquals("draft", held.getString("status"));
        assertEquals("playstation_5", held.getString("platform"));

        ListingDetailsActivity details = Robolectric.buildActivity(ListingDetailsActivity.class, detailsIntent).setup().get();
        ((EditText) details.findViewById(R.id.item_listing_name)).setText("Space Racer");
        ((EditText) details.findViewById(R.id.item_listing_description)).setText("Disc and case, played once");
        // Condition position 1 is stored as "like new", as the server check below confirms.
        choose(details, R.id.details_list_condition, SellItemConditionActivity.class, condition -> {
            SellTestSupport.tap(condition.findViewById(R.id.item_condition_grid), 1);
            condition.findViewById(R.id.next_button).performClick();
        });
        // Quantity is typed into a text field rather than picked from a list.
        choose(details, R.id.details_list_quantity, SellQuantityActivity.class, quantity -> {
            ((EditText) quantity.findViewById(R.id.name_value)).setText("2");
            quantity.findViewById(R.id.next_button).performClick();
        });
        choose(details, R.id.details_list_expires, SellExpiresActivity.class,
                expires -> SellTestSupport.tap(expires.findViewById(R.id.sell_expires_list), 1)); // 7 days
        choose(details, R.id.details_list_visibility, SellVisibilityActivity.class,
                visibility -> SellTestSupport.tap(visibility.findViewById(R.id.sell_visibility_list), 1)); // unlisted
        // Shipping is a chain of three pickers: fee, then who pays, then how many days. Each
        // nested result is handed back innermost first, so the fee screen returns all three
        // choices to the details screen at once.
        choose(details, R.id.details_list_shipping, ShippingFeeActivity.class, fee -> {
            ((LinearLayout) fee.findViewById(R.id.shipping_fee_list)).getChildAt(0).performClick(); // $3 parcel
            fee.findViewById(R.id.next_button).performClick();
            Intent paidIntent = shadowOf(fee).getNextStartedActivityForResult().intent;
            ShippingPaidActivity paid = Robolectric.buildActivity(ShippingPaidActivity.class, paidIntent).setup().get();
            // Position 1 of the paid-by list is stored as shipping_paid_by "buyer".
            SellTestSupport.tap(paid.findViewById(R.id.shipping_paid_list), 1); // the buyer pays
            Intent durationIntent = shadowOf(paid).getNextStartedActivityForResult().intent;
            ShippingDurationActivity duration = Robolectric.buildActivity(ShippingDurationActivity.class, durationIntent).setup().get();
            SellTestSupport.tap(duration.findViewById(R.id.shipping_duration_list), 1); // 2 days
            // The duration screen's result is delivered to the paid screen, and the paid screen's
            // result then goes to the fee screen, in that order.
            shadowOf(paid).receiveResult(durationIntent, Activity.RESULT_OK, shadowOf(duration).getResultIntent());
            shadowOf(fee).receiveResult(paidIntent, Activity.RESULT_OK, shadowOf(paid).getResultIntent());
        });
        // With the price left empty the listing is incomplete: the screen says so and stays.
        details.findViewById(R.id.next_button).performClick();
        // The toast text is compared with the string resource, so it is checked in whatever
        // language the resources resolve to.
        assertEquals(details.getString(R.string.listing_details_incomplete), ShadowToast.getTextOfLatestToast());
        assertFalse(details.isFinishing());
        // The typed digits are read as cents: "2499" is $24.99 and is stored as the integer 2499,
        // as asserted below.
        choose(details, R.id.details_list_price, SellPriceActivity.class, price -> {
            ((EditText) price.findViewById(R.id.item_price)).setText("2499");
            price.findViewById(R.id.next_button).performClick();
        });
        details.findViewById(R.id.next_button).performClick();
        // Submitting saves the listing asynchronously, and the screen finishes only when that save
        // returns.
        CoreTestSupport.await(details::isFinishing);

        // Re-read after submit: the same draft id now holds every choice made above.
        held = (JSONObject) server.get(API + "/listing/" + draft.getId());
        assertEquals("onsale", held.getString("status"));
        assertEquals("Space Racer", held.getString("name"));
        assertEquals("like new", held.getString("condition"));
        assertEquals(2499, held.getInt("price"));
        // USD is stored even though no currency was picked, so it is the price screen's default.
        assertEquals("USD", held.getString("accept_currency"));
        assertEquals(7, held.getInt("expire_in_days"));
        assertEquals("unlisted", held.getString("visibility"));
        // The "$3 parcel" row is stored as 300, so the fee is kept in cents, like the price.
        assertEquals(300, held.getInt("shipping_fee"));
        assertEquals("buyer", held.getString("shipping_paid_by"));
        assertEquals(2, held.getInt("shipping_within_days"));
        // cover_photo names one of the keys of the photo object, so the captured photo is the
        // cover.
        assertTrue(held.getJSONObject("photo").has(held.getString("cover_photo")));
        assertEquals(SellTestSupport.SELLER, held.getString("owner"));

        // The seller's listings, opened again, show it under all of them.
        MyListingsActivity reopened = Robolectric.buildActivity(MyListingsActivity.class, listingsIntent).setup().get();
        // My listings builds its tabs as fragments. The loop looks at the tab whose listingCat
        // argument is "all" and searches its list for a row with the draft's id. It returns false
        // until the adapter has loaded that row, so await keeps polling.
        CoreTestSupport.await(() -> {
            for (Fragment tab : reopened.getSupportFragmentManager().getFragments()) {
                if ("all".equals(tab.requireArguments().getString("listingCat")) && tab.getView() != null) {
                    ListView list = tab.getView().findViewById(R.id.listings_list);
                    for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                        // Rows that are not ListingItem objects are skipped before their id is
                        // compared.
                        if (list.getAdapter().getItem(i) instanceof ListingItem
                                && draft.getId().equals(((ListingItem) list.getAdapter().getItem(i)).getId())) {
                            return true;
                        }
                    }
                }
            }
            return false;
        });
    }

    /**
     * A photo, then a scanned barcode, make a draft whose name, code and platforms come from the
     * catalog entry matching the scanned code.
     */
    @Test
    public void scannedBarcodePrefillsTheDraftFromTheCatalog() throws Exception {
        StandInServer server = SellTestSupport.signIn(SellTestSupport.SELLER);
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA);
        // Building the product screen starts the camera straight away, with no tap, so the camera
        // intent is read right after setup.
        SellProductActivity product = Robolectric.buildActivity(SellProductActivity.class).setup().get();
        Intent cameraIntent = shadowOf(product).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), cameraIntent.getComponent().getClassName());
        // The camera's answer carries only an image path, and that path is later passed on to the
        // details screen unchanged.
        shadowOf(product).receiveResult(cameraIntent, Activity.RESULT_OK, new Intent().putExtra("imageURLResult", "/data/cover.jpg"));

        product.findViewById(R.id.scan_button).performClick();
        Intent scanIntent = shadowOf(product).getNextStartedActivityForResult().intent;
        // The scanner is played by the test: it reads the code on the box.
        shadowOf(product).receiveResult(scanIntent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "0000000000031").putExtra("SCAN_RESULT_FORMAT", "EAN_13"));
        // The code lookup and the draft creation are asynchronous, so the test waits until the
        // screen finishes.
        CoreTestSupport.await(product::isFinishing);

        Intent details = shadowOf(product).getNextStartedActivity();
        // The class is checked by its name string rather than by the class object.
        assertEquals("com.obderen.gameflip.activity.sell.ListingDetailsActivity", details.getComponent().getClassName());
        assertEquals("/data/cover.jpg", details.getStringExtra("coverImageURL"));
        ListingItem draft = details.getParcelableExtra("mListingItem");
        JSONObject held = (JSONObject) server.get(API + "/listing/" + draft.getId());
        assertEquals("Space Racer Turbo", held.getString("name"));
        assertEquals("0000000000031", held.getString("upc"));
        // A catalog entry with two platforms is stored as one string, joined with a comma and a
        // space.
        assertEquals("playstation_5, xbox_series_x", held.getString("platform"));
    }

    /** Category, then platform, as a user taps them; the platform step is typed into when it has a search field. */
    private static SellCategoryActivity pick(int category, String typed, int platform) throws Exception {
        // Builds the category screen with sellType "item", the same extra the start-selling screen
        // sends.
        SellCategoryActivity sell = Robolectric.buildActivity(SellCategoryActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), SellCategoryActivity.class).putExtra("sellType", "item")).setup().get();
        SellTestSupport.tap(grid(sell, 0), category);
        CoreTestSupport.await(() -> sell.getSupportFragmentManager().findFragmentByTag("step1") != null && grid(sell, 1) != null);
        // When typed is null, the platform grid is tapped as first shown, with no search.
        if (typed != null) {
            GridView platforms = grid(sell, 1);
            // Counts the platform rows before typing, or zero when no adapter is set yet. The wait
            // below then treats a larger count as the sign that results for the typed text have
            // arrived. A search that adds no rows would keep that wait from ever succeeding.
            int before = platforms.getAdapter() == null ? 0 : platforms.getAdapter().getCount();
            ((EditText) sell.getSupportFragmentManager().findFragmentByTag("step1").getView().findViewById(R.id.culling_input)).setText(typed);
            // Moves the main looper's clock on by 600 ms so that work the text change posted with
            // a delay gets to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            CoreTestSupport.await(() -> grid(sell, 1).getAdapter() != null && grid(sell, 1).getAdapter().getCount() > before);
        }
        // The platform index counts positions in the grid as it stands now, so after typing it can
        // pick among the search results.
        SellTestSupport.tap(grid(sell, 1), platform);
        return sell;
    }

    /**
     * A gift card picked from category 2 becomes a digital draft whose name, category and tags
     * come from the chosen currency and balance.
     */
    @Test
    public void giftCardIsListedWithItsBalanceAndCurrency() throws Exception {
        StandInServer server = SellTestSupport.signIn(SellTestSupport.SELLER);
        SellCategoryActivity sell = pick(2, null, 0); // Gift Cards, Store Gift Card
        // The gift card category opens GiftCardActivity for a result instead of the
        // platform-specific screens.
        Intent cardIntent = shadowOf(sell).getNextStartedActivityForResult().intent;
        assertEquals(GiftCardActivity.class.getName(), cardIntent.getComponent().getClassName());
        GiftCardActivity card = Robolectric.buildActivity(GiftCardActivity.class, cardIntent).setup().get();
        ((Spinner) card.findViewById(R.id.giftcard_currency)).setSelection(1); // EUR
        // Spinner selection callbacks are posted to the main looper, so it is idled to apply EUR
        // before the balance is entered.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) card.findViewById(R.id.giftcard_balance)).setText("2500");
        card.findViewById(R.id.select_button).performClick();
        // Whatever the card screen set is delivered to the category screen, which then creates the
        // draft.
        shadowOf(sell).receiveResult(cardIntent, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
        CoreTestSupport.await(sell::isFinishing);

        Intent details = shadowOf(sell).getNextStartedActivity();
        ListingItem draft = details.getParcelableExtra("mListingItem");
        JSONObject held = (JSONObject) server.get(API + "/listing/" + draft.getId());
        assertEquals("€25.00 Store Gift Card", held.getString("name"));
        assertEquals("GIFTCARD", held.getString("category"));
        assertEquals("giftcard", held.getString("platform"));
        assertTrue(held.getBoolean("digital"));
        // The server holds tags as a JSON array of strings. They are copied into a List because
        // ItemTags is built from one and looks tags up by key.
        java.util.List<String> heldTags = new java.util.ArrayList<>();
        for (int i = 0; i < held.getJSONArray("tags").length(); i++) {
            heldTags.add(held.getJSONArray("tags").getString(i));
        }
        ItemTags tags = new ItemTags(heldTags);
        assertEquals("giftcard", tags.getTag("type"));
        assertEquals("25.00", tags.getTag("balance"));
        assertEquals("EUR", tags.getTag("currency"));
    }

    /**
     * Finds a game by typing part of its name, picks an item from its inventory, and checks that
     * the name edited by the seller is the one listed.
     */
    @Test
    public void inGameItemOfAGameFoundByNameIsListed() throws Exception {
        StandInServer server = SellTestSupport.signIn(SellTestSupport.SELLER);
        SellCategoryActivity sell = pick(1, "block", 0); // In-game Items, Block World
        Intent inventoryIntent = shadowOf(sell).getNextStartedActivityForResult().intent;
        assertEquals(InGameInventoryActivity.class.getName(), inventoryIntent.getComponent().getClassName());
        // The gameId passed to the inventory is the game's own id, which is also stored as the
        // listing's upc below.
        assertEquals("blockworld", inventoryIntent.getStringExtra("gameId"));

        InGameInventoryActivity inventory = Robolectric.buildActivity(InGameInventoryActivity.class, inventoryIntent).setup().get();
        GridView items = inventory.findViewById(R.id.ingame_grid);
        // The inventory loads asynchronously; for this game it has exactly two items.
        CoreTestSupport.await(() -> items.getAdapter().getCount() == 2);
        SellTestSupport.tap(items, 1); // Crystal Sword
        Intent itemIntent = shadowOf(inventory).getNextStartedActivityForResult().intent;
        InGameItemActivity item = Robolectric.buildActivity(InGameItemActivity.class, itemIntent).setup().get();
        // The item screen starts with the item's name filled in.
        EditText name = item.findViewById(R.id.name_value);
        assertEquals("Crystal Sword", name.getText().toString());
        // The listing needs a name.
        name.setText("");
        item.findViewById(R.id.select_button).performClick();
        // An empty name sets an error on the field, and the screen does not finish.
        assertEquals(item.getString(R.string.error_required_field), name.getError().toString());
        name.setText("Crystal Sword +5");
        item.findViewById(R.id.select_button).performClick();
        CoreTestSupport.await(item::isFinishing);
        shadowOf(inventory).receiveResult(itemIntent, shadowOf(item).getResultCode(), shadowOf(item).getResultIntent());
        // The inventory finishes on its own once it receives the item's result, passing the choice
        // up to the category screen.
        assertTrue(inventory.isFinishing());
        shadowOf(sell).receiveResult(inventoryIntent, shadowOf(inventory).getResultCode(), shadowOf(inventory).getResultIntent());

        Intent details = shadowOf(sell).getNextStartedActivity();
        ListingItem listed = details.getParcelableExtra("mListingItem");
        JSONObject held = (JSONObject) server.get(API + "/listing/" + listed.getId());
        assertEquals(SellTestSupport.SELLER, held.getString("owner"));
        assertEquals("Crystal Sword +5", held.getString("name"));
        assertEquals("DIGITAL_INGAME", held.getString("category"));
        assertEquals("blockworld", held.getString("platform"));
        assertEquals("blockworld", held.getString("upc"));
        // Compared as exact JSON text, so both the order of the tags and their "key: value" form
        // matter.
        assertEquals("[\"id: bw-sword\",\"type: sword\"]", held.getJSONArray("tags").toString());

        // The hat's colors open a level deeper, named after the hat however often it is picked.
        InGameInventoryActivity hats = Robolectric.buildActivity(InGameInventoryActivity.class, inventoryIntent).setup().get();
        GridView hatItems = hats.findViewById(R.id.ingame_grid);
        CoreTestSupport.await(() -> hatItems.getAdapter().getCount() == 2);
        // The hat is tapped twice. Both times, the second entry of the list handed to the next
        // screen must read "Top Hat | Red", so picking again leaves the names passed down
        // unchanged.
        for (int visit = 0; visit < 2; visit++) {
            SellTestSupport.tap(hatItems, 0); // Top Hat
            // The colors are read from the started intent's INVENTORY_ITEMS extra without building
            // that screen, so nothing is returned to the inventory between the two visits.
            java.util.ArrayList<InGameItem> colors = shadowOf(hats).getNextStartedActivityForResult().intent
                    .getParcelableArrayListExtra(InGameInventoryActivity.INVENTORY_ITEMS);
            assertEquals("Top Hat | Red", colors.get(1).getName());
        }
    }

    /**
     * Typing "space" in the in-game items category suggests two catalog products by name; tapping
     * the second leads to its inventory.
     */
    @Test
    public void typedNameSuggestsCatalogProducts() throws Exception {
        SellTestSupport.signIn(SellTestSupport.SELLER);
        SellCategoryActivity sell = pick(1, "space", 1); // In-game Items, then the second suggestion
        GridView platforms = grid(sell, 1);
        // Exactly two rows remain after the search, in the order shown, and they are catalog
        // entries (ItemDetails) rather than platforms.
        assertEquals(2, platforms.getAdapter().getCount());
        assertEquals("Space Racer", ((ItemDetails) platforms.getAdapter().getItem(0)).getName());
        assertEquals("Space Racer Turbo", ((ItemDetails) platforms.getAdapter().getItem(1)).getName());
        // The product tapped is looked up by its name and its items are asked for.
        CoreTestSupport.await(() -> shadowOf(sell).peekNextStartedActivityForResult() != null);
        Intent next = shadowOf(sell).getNextStartedActivityForResult().intent;
        assertEquals(InGameInventoryActivity.class.getName(), next.getComponent().getClassName());
        // The inventory receives the product's id, not its name, as gameId.
        assertEquals("prd-sell-1", next.getStringExtra("gameId"));
    }

    /**
     * A new seller links a Steam account, gives a trade URL and confirms Steam Guard; the screen
     * then finishes with success and the server keeps the URL.
     */
    @Test
    public void steamConnectLinksTheAccountAndSavesTheTradeUrl() throws Exception {
        StandInServer server = SellTestSupport.signIn(SellTestSupport.NEW_SELLER);
        SteamSellConnectActivity connect = Robolectric.buildActivity(SteamSellConnectActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), SteamSellConnectActivity.class).putExtra("appId", "730")).setup().get();
        // Opening the screen shows a dialog right away, and its positive button leads to the Steam
        // sign-in screen.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent signInIntent = shadowOf(connect).getNextStartedActivityForResult().intent;
        assertEquals(SteamSignInActivity.class.getName(), signInIntent.getComponent().getClassName());
        // Steam's sign-in page, played by the test, has linked the account.
        ((JSONObject) server.get(API + "/account/us-sell-2/profile")).put("steam_id", "76561198000000003");
        // Both copies are set: the profile the server holds and the one GFGlobal keeps in memory
        // for the signed-in user.
        GFGlobal.getInstance(connect).getUser().getUserProfile().setSteamId("76561198000000003");
        shadowOf(connect).receiveResult(signInIntent, Activity.RESULT_OK, new Intent().putExtra("status", "SUCCESS"));
        // After a SUCCESS result the screen shows the linked Steam id.
        assertEquals("76561198000000003", ((TextView) connect.findViewById(R.id.steam_id)).getText().toString());

        EditText tradeUrl = connect.findViewById(R.id.steam_trade_url);
        tradeUrl.setText("https://steamcommunity.com/tradeoffer/new/?partner=3&token=nia");
        // The editor's done action is sent as if the keyboard's Done key were pressed.
        tradeUrl.onEditorAction(EditorInfo.IME_ACTION_DONE);
        connect.findViewById(R.id.next_button).performClick();
        // A trade URL alone is not enough: Next leaves the screen open until the Steam Guard row
        // is tapped.
        assertFalse(connect.isFinishing());
        connect.findViewById(R.id.steam_guard_enabled_container).performClick();
        connect.findViewById(R.id.next_button).performClick();
        CoreTestSupport.await(connect::isFinishing);
        // The screen reports RESULT_OK to whatever started it.
        assertEquals(Activity.RESULT_OK, shadowOf(connect).getResultCode());
        JSONObject profile = (JSONObject) server.get(API + "/account/us-sell-2/profile");
        assertEquals("https://steamcommunity.com/tradeoffer/new/?partner=3&token=nia", profile.getString("steam_trade_url"));
        // Both fields are removed from the object the server holds, undoing the link so this
        // profile is left without them.
        profile.remove("steam_id");
        profile.remove("steam_trade_url");
    }

    /**
     * A Steam item is priced against its market price, deposited with the bot, and listed once the
     * offer is accepted.
     */
    @Test
    public void steamItemIsPriceCheckedAndDepositedWithTheBot() throws Exception {
        StandInServer server = SellTestSupport.signIn(SellTestSupport.SELLER);
        // Builds the inventory intent by hand with the steam provider, app id 730 and both
        // delivery methods, escrow and transfer.
        Intent inventoryIntent = new Intent(ApplicationProvider.getApplicationContext(), InGameInventoryActivity.class)
                .putExtra("gameId", "csgo").putExtra("inventorySteamAppId", "730").putExtra("inventoryProvider", "steam")
                .putStringArrayListExtra("inventoryDelivery", new java.util.ArrayList<>(java.util.Arrays.asList("escrow", "transfer")));
        InGameInventoryActivity inventory = Robolectric.buildActivity(InGameInventoryActivity.class, inventoryIntent).setup().get();
        GridView items = inventory.findViewById(R.id.ingame_grid);
        CoreTestSupport.await(() -> items.getAdapter().getCount() == 2);
        // the server's no-sale list arrives on its own request: the key's row turns grey
        int grey = inventory.getResources().getColor(R.color.lighter_gray);
        // Each poll rebuilds row 1 through getView, so its image background reflects the latest
        // adapter state. The wait succeeds once that background is a ColorDrawable of
        // lighter_gray.
        CoreTestSupport.await(() -> ((android.graphics.drawable.ColorDrawable) items.getAdapter().getView(1, null, items)
                .findViewById(R.id.steam_item_image).getBackground()).getColor() == grey);
        SellTestSupport.tap(items, 1); // the key may not be sold
        // Tapping the greyed row starts nothing.
        assertEquals(null, shadowOf(inventory).getNextStartedActivityForResult());
        SellTestSupport.tap(items, 0);
        Intent itemIntent = shadowOf(inventory).getNextStartedActivityForResult().intent;
        SteamItemActivity item = Robolectric.buildActivity(SteamItemActivity.class, itemIntent).setup().get();
        TextView market = item.findViewById(R.id.steam_market_price);
        // The market price is fetched asynchronously and shown as text once it arrives.
        CoreTestSupport.await(() -> market.getText().length() > 0);
        assertEquals("$13.10", market.getText().toString());
        ((EditText) item.findViewById(R.id.steam_seller_price)).setText("1250");
        item.findViewById(R.id.select_button).performClick();
        AlertDialog methods = (AlertDialog) ShadowDialog.getLatestDialog();
        methods.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // bot trade
        // Idled so the work posted by the dialog's button runs before the wait.
        shadowOf(Looper.getMainLooper()).idle();
        // The bot has sent its offer once the waiting dialog says so.
        CoreTestSupport.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.steam_bot_text) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.steam_bot_text)).getText().toString()
                .equals(item.getString(R.string.offer_initiated_complete_steam)));
        // Finds the bulk deposit this trade created among the children of /steam/bulk by its
        // receive_pending status. If there is none, get() throws and the test fails.
        JSONObject bulk = (JSONObject) server.children(API + "/steam/bulk").stream()
                .filter(b -> ((JSONObject) b).optString("status").equals("receive_pending")).findFirst().get();
        assertEquals(1250, bulk.getJSONArray("items").getJSONObject(0).getInt("price"));

        // Steam, played by the test: the seller accepts the bot's offer, and the next check finds it.
        ((JSONObject) server.get("/standin/steam/offer/" + bulk.getString("offer_id"))).put("state", "accepted");
        // Moves the main looper's clock on 8 seconds so the item screen's next scheduled look at
        // the offer can run and find it accepted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        CoreTestSupport.await(item::isFinishing);
        Intent details = shadowOf(item).getNextStartedActivity();
        ListingItem listed = details.getParcelableExtra("mListingItem");
        JSONObject held = (JSONObject) server.get(API + "/listing/" + listed.getId());
        assertEquals(SellTestSupport.SELLER, held.getString("owner"));
        assertEquals(1250, held.getInt("price"));
        // The listing is created with escrow_status "received" once the item has reached the bot.
        assertEquals("received", held.getString("escrow_status"));
    }

    /**
     * A seller who is not yet qualified first confirms their email, then chooses between an ID
     * document and a credit card to verify.
     */
    @Test
    public void sellerVerificationOffersItsTwoRoutes() throws Exception {
        SellTestSupport.signIn(SellTestSupport.NEW_SELLER);
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA);
        SellCategoryActivity sell = pick(0, null, 0); // Video Games, PlayStation 5
        Intent choiceIntent = shadowOf(sell).getNextStartedActivityForResult().intent;
        // The mediaType answer plays the listing-choice screen, as in the first test.
        shadowOf(sell).receiveResult(choiceIntent, Activity.RESULT_OK, new Intent().putExtra("mediaType", "physical"));
        // Not a qualified seller yet: the email is confirmed on the profile first.
        Intent profileIntent = shadowOf(sell).getNextStartedActivityForResult().intent;
        assertEquals("com.obderen.gameflip.activity.profile.UserProfileEditActivity", profileIntent.getComponent().getClassName());
        // The accountCheck extra tells the profile screen it was opened to confirm the account.
        assertTrue(profileIntent.getBooleanExtra("accountCheck", false));
        // An OK result with no data is enough for the flow to go on to seller verification.
        shadowOf(sell).receiveResult(profileIntent, Activity.RESULT_OK, new Intent());
        Intent verifyIntent = shadowOf(sell).getNextStartedActivityForResult().intent;
        assertEquals(SellerVerifyActivity.class.getName(), verifyIntent.getComponent().getClassName());

        SellerVerifyActivity verify = Robolectric.buildActivity(SellerVerifyActivity.class, verifyIntent).setup().get();
        LinearLayout routes = verify.findViewById(R.id.verify_list);
        // Next with no route chosen starts nothing.
        verify.findViewById(R.id.next_button).performClick();
        assertEquals(null, shadowOf(verify).getNextStartedActivityForResult());
        routes.getChildAt(0).performClick();
        verify.findViewById(R.id.next_button).performClick();
        // Route 0 opens the ID document list.
        assertEquals("com.obderen.gameflip.activity.identification.DocumentIDListActivity",
                shadowOf(verify).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // The document intent was already taken above, so the next started intent read here is the
        // card screen's.
        routes.getChildAt(1).performClick();
        verify.findViewById(R.id.next_button).performClick();
        Intent cardIntent = shadowOf(verify).getNextStartedActivityForResult().intent;
        assertEquals("com.obderen.gameflip.activity.buy.AddCreditCardActivity", cardIntent.getComponent().getClassName());
        // The screen waits for the card: once one is added, the flag is stored and success goes back to the sell flow.
        assertFalse(verify.isFinishing());
        // An empty OK result from the card screen counts as a card added.
        shadowOf(verify).receiveResult(cardIntent, Activity.RESULT_OK, new Intent());
        assertTrue(verify.getSharedPreferences("com.obderen.gameflip.profile", android.content.Context.MODE_PRIVATE)
                .getBoolean("PROFILE_CREDIT_CARD_VERIFIED", false));
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        assertTrue(verify.isFinishing());
    }

    /**
     * Pages through the digital tutorial, then chooses code delivery, automatic timing and a key
     * code, and checks both the returned listing and the code the server stores.
     */
    @Test
    public void digitalItemGetsItsDeliveryAndKeyCode() throws Exception {
        StandInServer server = SellTestSupport.signIn(SellTestSupport.SELLER);
        // The controller is kept so the activity can be recreated partway through.
        ActivityController<DigitalTutorialActivity> tutorialController = Robolectric.buildActivity(DigitalTutorialActivity.class).setup();
        DigitalTutorialActivity tutorial = tutorialController.get();
        // Each of the six pages is identified by its step label and then advanced. After page 6,
        // Next opens the category screen.
        for (int page = 1; page <= 6; page++) {
            if (page == 3) {
                // A rotation keeps the page shown.
                tutorial = tutorialController.recreate().get();
            }
            assertEquals(String.valueOf(page), ((TextView) tutorial.findViewById(R.id.tutorial_step)).getText().toString());
            tutorial.findViewById(R.id.tutorial_next_button).performClick();
        }
        assertEquals(SellCategoryActivity.class.getName(), shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());

        // Copying the server's JSON through its text gives the ListingItem a separate object, so
        // the changes made next do not touch what the server holds.
        ListingItem game = new ListingItem(new JSONObject(server.get(API + "/listing/lst-sell-code").toString()));
        // Clears the delivery method so it is chosen afresh on the screen.
        game.setDigitalDeliverable("");
        DeliveryMethodActivity delivery = Robolectric.buildActivity(DeliveryMethodActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), DeliveryMethodActivity.class).putExtra("mListingItem", game)).setup().get();
        ((LinearLayout) delivery.findViewById(R.id.delivery_method_list)).getChildAt(0).performClick(); // code
        delivery.findViewById(R.id.next_button).performClick();
        Intent durationIntent = shadowOf(delivery).getNextStartedActivityForResult().intent;
        ShippingDurationActivity duration = Robolectric.buildActivity(ShippingDurationActivity.class, durationIntent).setup().get();
        ListView days = duration.findViewById(R.id.shipping_duration_list);
        // Four duration rows are offered for code delivery.
        assertEquals(4, days.getAdapter().getCount());
        SellTestSupport.tap(days, 0); // automatic delivery needs the code
        Intent keyIntent = shadowOf(duration).getNextStartedActivityForResult().intent;
        KeyCodeInputActivity keyCode = Robolectric.buildActivity(KeyCodeInputActivity.class, keyIntent).setup().get();
        ((EditText) keyCode.findViewById(R.id.key_code)).setText("GIFT-4444-5555");
        keyCode.findViewById(R.id.next_button).performClick();
        CoreTestSupport.await(keyCode::isFinishing);
        // The key code's result goes to the duration screen first, then the duration's result goes
        // to the delivery screen.
        shadowOf(duration).receiveResult(keyIntent, Activity.RESULT_OK, shadowOf(keyCode).getResultIntent());
        shadowOf(delivery).receiveResult(durationIntent, Activity.RESULT_OK, shadowOf(duration).getResultIntent());

        ListingItem result = shadowOf(delivery).getResultIntent().getParcelableExtra("mListingItem");
        assertEquals("code", result.getDigitalDeliverable());
        // Automatic delivery is stored as 0 days to ship.
        assertEquals(0, result.getShippingWithinDays());
        assertEquals("GIFT-4444-5555", result.getDigitalCode());
        // The code is also saved on the server, under the listing's digital_goods.
        assertEquals("GIFT-4444-5555", ((JSONObject) server.get(API + "/listing/lst-sell-code/digital_goods")).getString("code"));
    }

    /**
     * The price screen rejects an empty or too-small price, keeps dollars as the asking unit when
     * FLP is chosen, and blocks a Steam item priced too far over its market price.
     */
    @Test
    public void priceIsCheckedAndReturnedWithItsCurrency() throws Exception {
        StandInServer server = SellTestSupport.signIn(SellTestSupport.SELLER);
        // The FLP rate, as the program's start fetches it.
        GFGlobal.getInstance(ApplicationProvider.getApplicationContext()).getConfig().getFlpRate();
        // The FLP rate must be stored before the price screen is built, because the test switches
        // to that currency.
        CoreTestSupport.await(() -> ApplicationProvider.getApplicationContext()
                .getSharedPreferences("CURRENCY_RATE", android.content.Context.MODE_PRIVATE).contains("FLP"));
        ListingItem game = new ListingItem(new JSONObject(server.get(API + "/listing/lst-sell-ship").toString()));
        // Starts from a price of 0 so the field begins empty.
        game.setPrice(0);
        SellPriceActivity price = Robolectric.buildActivity(SellPriceActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), SellPriceActivity.class).putExtra("mListingItem", game)).setup().get();
        // No price, or under the least a listing may ask: Next does nothing.
        price.findViewById(R.id.next_button).performClick();
        assertFalse(price.isFinishing());
        EditText amount = price.findViewById(R.id.item_price);
        // "50" is $0.50, below the minimum, since Next still leaves the screen open.
        amount.setText("50");
        price.findViewById(R.id.next_button).performClick();
        assertFalse(price.isFinishing());
        // Paid in FLP: the price is still asked in dollars.
        ((Spinner) price.findViewById(R.id.accept_currency_spinner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        amount.setText("2500");
        // The field formats its digits as cents: "2500" shows as "25.00".
        assertEquals("25.00", amount.getText().toString());
        price.findViewById(R.id.next_button).performClick();
        assertTrue(price.isFinishing());
        assertEquals("FLP", shadowOf(price).getResultIntent().getStringExtra("acceptCurrency"));
        // The result carries the accepted currency and the price as an integer number of cents;
        // 2500 here, with FLP as the currency.
        assertEquals(2500, shadowOf(price).getResultIntent().getIntExtra("sellPriceInt", 0));

        // A Steam item already priced over half again its market price: the market price shows and Next does nothing.
        ListingItem skin = new ListingItem(new JSONObject(server.get(API + "/listing/lst-sell-steam").toString()));
        // Set to 2500 cents, which is $25.00, twice the $12.50 market price asserted below.
        skin.setPrice(2500);
        SellPriceActivity steam = Robolectric.buildActivity(SellPriceActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), SellPriceActivity.class).putExtra("mListingItem", skin)).setup().get();
        // The Steam info block appears only after the market price has loaded.
        CoreTestSupport.await(() -> steam.findViewById(R.id.steam_info_container).getVisibility() == android.view.View.VISIBLE);
        assertEquals("$12.50", ((TextView) steam.findViewById(R.id.steam_market_price)).getText().toString());
        steam.findViewById(R.id.next_button).performClick();
        assertFalse(steam.isFinishing());
    }

    /**
     * Price compare lists other listings of the same game with their prices, and tapping one opens
     * it.
     */
    @Test
    public void priceCompareShowsTheSameGamesListingsWithTheirPricesAndOpensOne() throws Exception {
        StandInServer server = SellTestSupport.signIn(SellTestSupport.SELLER);
        // A copy of lst-1 posing as the seller's draft under a new id, so the listing itself is
        // not among those compared.
        ListingItem draft = new ListingItem(new JSONObject(server.get(API + "/listing/lst-1").toString())
                .put("id", "lst-compare").put("owner", SellTestSupport.SELLER).put("status", "draft"));
        SellPriceActivity price = Robolectric.buildActivity(SellPriceActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), SellPriceActivity.class).putExtra("mListingItem", draft)).setup().get();
        price.findViewById(R.id.price_compare_button).performClick();
        Intent compareIntent = shadowOf(price).getNextStartedActivity();
        assertEquals(PriceCompareActivity.class.getName(), compareIntent.getComponent().getClassName());
        PriceCompareActivity compare = Robolectric.buildActivity(PriceCompareActivity.class, compareIntent).setup().get();

        ListView list = compare.findViewById(R.id.price_compare_list);
        // Waits for at least two rows; the loop then expects every row to carry the same game
        // title.
        CoreTestSupport.await(() -> list.getAdapter().getCount() >= 2);
        // Stays -1 if lst-b1 is not among the rows, and the tap below would then fail.
        int other = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built through getView so its title and price text can be read.
            android.view.View row = list.getAdapter().getView(i, null, list);
            assertEquals("Space Racer", ((TextView) row.findViewById(R.id.listing_title)).getText().toString());
            if (((ListingItem) list.getAdapter().getItem(i)).getId().equals("lst-b1")) {
                other = i;
                // Whole dollars are shown without cents, as "$18".
                assertEquals("$18", ((TextView) row.findViewById(R.id.listing_price)).getText().toString());
            }
        }
        SellTestSupport.tap(list, other);
        Intent listing = shadowOf(compare).getNextStartedActivity();
        assertEquals(ListingActivity.class.getName(), listing.getComponent().getClassName());
        // This screen passes the listing under "listingItem", not "mListingItem".
        assertEquals("lst-b1", ((ListingItem) listing.getParcelableExtra("listingItem")).getId());
    }

    /**
     * Next on the category screen does nothing without a choice, and a listing created with no
     * photo stays a draft when submitted.
     */
    @Test
    public void listingWithoutACategoryOrAPhotoDoesNotGoOnSale() throws Exception {
        StandInServer server = SellTestSupport.signIn(SellTestSupport.SELLER);
        SellCategoryActivity sell = Robolectric.buildActivity(SellCategoryActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), SellCategoryActivity.class).putExtra("sellType", "item")).setup().get();
        sell.findViewById(R.id.next_button).performClick();
        // Nothing is started and the screen stays open.
        assertEquals(null, shadowOf(sell).getNextStartedActivityForResult());
        assertFalse(sell.isFinishing());

        JSONObject body = new JSONObject().put("category", "CONSOLE_VIDEO_GAMES").put("platform", "playstation_5")
                .put("name", "Dungeon Tales").put("description", "Cartridge only").put("price", 1500).put("condition", "good")
                .put("shipping_paid_by", "seller").put("shipping_within_days", 2).put("expire_in_days", 30).put("digital", false);
        // The synchronous request is run through CoreTestSupport.inBackground rather than on the
        // test's own thread.
        GFApi.ApiResponse created = CoreTestSupport.inBackground(() ->
                GFApi.getInstance(ApplicationProvider.getApplicationContext()).postSyncRequest("/listing", body));
        // The cast assumes the request succeeded; any other response type throws here.
        ListingItem draft = new ListingItem(((GFApi.ApiResponseSuccess) created).getDataObject());
        ListingDetailsActivity details = Robolectric.buildActivity(ListingDetailsActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), ListingDetailsActivity.class).putExtra("mListingItem", draft)).setup().get();
        details.findViewById(R.id.next_button).performClick();
        // The toast is awaited because the check that produces it runs asynchronously.
        CoreTestSupport.await(() -> "A photo is required".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(details.isFinishing());
        // The server still holds the listing as a draft after the failed submit.
        assertEquals("draft", ((JSONObject) server.get(API + "/listing/" + draft.getId())).getString("status"));
    }
}
