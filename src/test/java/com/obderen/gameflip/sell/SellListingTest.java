/*
 * Robolectric tests that walk a seller through the screens of the listing flow. Each test signs in
 * through SellTestSupport, builds an activity from an Intent, clicks its views and reads back the
 * result Intent. Where a screen works in the background, the test polls with
 * CoreTestSupport.await. Where a screen talks to the server, the test checks the JSON objects that
 * the server returned by signIn holds. Results between activities are not delivered automatically,
 * so the tests pass them on by hand with receiveResult, and rotation is played by recreating the
 * controller.
 */
package com.obderen.gameflip.sell;

import static com.obderen.gameflip.sell.SellTestSupport.API;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import com.obderen.gameflip.CoreTestSupport;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.CameraActivity;
import com.obderen.gameflip.activity.PreviewActivity;
import com.obderen.gameflip.activity.SteamSignInActivity;
import com.obderen.gameflip.activity.search.SelectorListActivity;
import com.obderen.gameflip.activity.sell.CreateListingActivity;
import com.obderen.gameflip.activity.sell.GiftCardActivity;
import com.obderen.gameflip.activity.sell.MediaDatabaseActivity;
import com.obderen.gameflip.activity.sell.ProductInfoActivity;
import com.obderen.gameflip.activity.sell.SellCategoryActivity;
import com.obderen.gameflip.activity.sell.SellItemConditionActivity;
import com.obderen.gameflip.activity.sell.SellQuantityActivity;
import com.obderen.gameflip.activity.sell.digital.BotTradeActivity;
import com.obderen.gameflip.activity.sell.digital.RegionServerActivity;
import com.obderen.gameflip.activity.sell.digital.TagsDetailsActivity;
import com.obderen.gameflip.models.ListingItem;
import com.obderen.gameflip.models.PlatformObject;
import com.obderen.gameflip.models.Tag;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** Listing an item: its photo, the choices of the listing flow and what the server then holds. */
@RunWith(RobolectricTestRunner.class)
public class SellListingTest {
    /** A 40 x 30 JPEG photo. */
    static final byte[] PHOTO = jpeg(40, 30);

    /**
     * Encodes an image of the given size, with every pixel left at its default value, as JPEG
     * bytes in memory, so jpeg(40, 30) gives a 40 by 30 picture.
     */
    static byte[] jpeg(int width, int height) {
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            // Rethrown unchecked so the static PHOTO initializer can call this without a throws
            // clause, which means a failed encode stops the class from loading.
            throw new IllegalStateException(e);
        }
    }

    /** The device camera, played by the test: the picture it takes is PHOTO. */
    @Implements(Camera.class)
    public static class PlayedCamera extends ShadowCamera {
        /**
         * Ignores the shutter and raw callbacks and hands PHOTO to the jpeg callback at once on
         * the calling thread, with a null Camera argument, so a capture click has produced its
         * photo by the time performClick returns.
         */
        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            jpeg.onPictureTaken(PHOTO, null);
        }
    }

    /**
     * Runs the whole capture path: the camera saves the photo to a file, the preview confirms it,
     * and the camera returns the same file path to its own caller.
     */
    @Test
    @Config(shadows = PlayedCamera.class)
    public void cameraTakesAPhotoThatThePreviewKeepsForTheCaller() throws Exception {
        SellTestSupport.signIn(SellTestSupport.SELLER);
        // With is_square set, the photo is cropped to its shorter side, so the 40 by 30 PHOTO is
        // expected back as 30 by 30.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CameraActivity.class).putExtra("is_square", true);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.view_area).getVisibility());

        camera.findViewById(R.id.button_capture).performClick();
        // The capture does not finish the camera; it starts PreviewActivity for a result and
        // passes the saved file's path in imageURLResult.
        Intent previewIntent = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(PreviewActivity.class.getName(), previewIntent.getComponent().getClassName());
        String path = previewIntent.getStringExtra("imageURLResult");
        // The photo is kept cropped to the square of the view finder.
        android.graphics.Bitmap kept = android.graphics.BitmapFactory.decodeFile(path);
        assertEquals(30, kept.getWidth());
        assertEquals(30, kept.getHeight());

        // The preview is built from the very Intent the camera started, so it opens the same saved
        // file.
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, previewIntent).setup().get();
        preview.findViewById(R.id.keep_image).performClick();
        assertTrue(preview.isFinishing());
        // Hands the preview's result to the camera by hand; only after this does the camera finish
        // and pass the path on unchanged.
        shadowOf(camera).receiveResult(previewIntent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());

        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertEquals(path, shadowOf(camera).getResultIntent().getStringExtra("imageURLResult"));
    }

    /**
     * Looks up a category by name in the config held by the GFGlobal instance, then looks up a
     * platform by id within that category.
     */
    private static PlatformObject platform(String category, String id) {
        return GFGlobal.getInstance(ApplicationProvider.getApplicationContext()).getConfig().getCategory(category).getPlatformById(id);
    }

    /**
     * A membership platform hides the amount input and returns a ListingItem named after the card,
     * with a single tag in the same "name: value" form that other tags use.
     */
    @Test
    public void membershipCardIsListedByItsNameWithoutABalance() throws Exception {
        SellTestSupport.signIn(SellTestSupport.SELLER);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), GiftCardActivity.class)
                .putExtra("giftcardPlatform", platform("GIFTCARD", "membership"));
        GiftCardActivity membership = Robolectric.buildActivity(GiftCardActivity.class, intent).setup().get();
        assertEquals(View.GONE, membership.findViewById(R.id.giftcard_input_container).getVisibility());
        membership.findViewById(R.id.select_button).performClick();
        ListingItem card = shadowOf(membership).getResultIntent().getParcelableExtra("mListingItem");
        assertEquals("Store Membership", card.getName());
        assertEquals(Collections.singletonList("type: membership"), card.getTags());
    }

    /**
     * Child 1 of the choices list is the digital option and child 0 the physical one, going by the
     * mediaType each one returns.
     */
    @Test
    public void physicalOrDigitalIsChosenAndDigitalNeedsTheDisclaimer() throws Exception {
        SellTestSupport.signIn(SellTestSupport.SELLER);
        CreateListingActivity choice = Robolectric.buildActivity(CreateListingActivity.class).setup().get();
        LinearLayout choices = choice.findViewById(R.id.listing_choices_list);
        choices.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, choice.findViewById(R.id.digital_disclaimer_view).getVisibility());
        // The disclaimer is not checked yet, so Next leaves the screen open.
        choice.findViewById(R.id.next_button).performClick();
        assertFalse(choice.isFinishing());
        ((CheckBox) choice.findViewById(R.id.digital_disclaimer_check)).setChecked(true);
        choice.findViewById(R.id.next_button).performClick();
        assertTrue(choice.isFinishing());
        assertEquals("digital", shadowOf(choice).getResultIntent().getStringExtra("mediaType"));

        // A fresh activity is built so the digital choice made above cannot carry over into the
        // physical case.
        choice = Robolectric.buildActivity(CreateListingActivity.class).setup().get();
        ((LinearLayout) choice.findViewById(R.id.listing_choices_list)).getChildAt(0).performClick();
        assertEquals(View.GONE, choice.findViewById(R.id.digital_disclaimer_view).getVisibility());
        choice.findViewById(R.id.next_button).performClick();
        assertEquals("physical", shadowOf(choice).getResultIntent().getStringExtra("mediaType"));
    }

    /**
     * The catalog search runs in the background and shows its titles in an AlertDialog, so the
     * test waits until that dialog is showing before reading its list.
     */
    @Test
    public void catalogTitlePrefillsTheListingAndAnEmptyCatalogSkips() throws Exception {
        SellTestSupport.signIn(SellTestSupport.SELLER);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MediaDatabaseActivity.class)
                .putExtra("inventoryType", "game").putExtra("inventoryCategory", "CONSOLE_VIDEO_GAMES")
                .putExtra("inventoryPlatform", "xbox_series_x");
        MediaDatabaseActivity media = Robolectric.buildActivity(MediaDatabaseActivity.class, intent).setup().get();
        CoreTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ListView titles = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(1, titles.getAdapter().getCount());
        // Picking the only title fills the name on screen. Select then returns the title's name,
        // description and sku together with the image address to download.
        shadowOf(titles).performItemClick(0);
        assertEquals("Space Racer Turbo", ((TextView) media.findViewById(R.id.movie_item_name)).getText().toString());
        media.findViewById(R.id.select_button).performClick();

        Intent result = shadowOf(media).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(media).getResultCode());
        ListingItem listing = result.getParcelableExtra("mListingItem");
        assertEquals("Space Racer Turbo", listing.getName());
        assertEquals("The sequel to Space Racer.", listing.getDescription());
        assertEquals("prd-sell-1", listing.getSku());
        assertEquals("https://images.example/space-racer-turbo.png", result.getStringExtra("downloadImageUrl"));

        // The same Intent is reused with only the platform changed. With no titles found, the
        // screen finishes on its own with RESULT_SKIPPED.
        intent.putExtra("inventoryPlatform", "steam");
        MediaDatabaseActivity none = Robolectric.buildActivity(MediaDatabaseActivity.class, intent).setup().get();
        CoreTestSupport.await(none::isFinishing);
        assertEquals(SellCategoryActivity.RESULT_SKIPPED, shadowOf(none).getResultCode());
    }

    /**
     * The product code is looked up in the background and fills the title when the answer arrives;
     * an unknown code fills it with the not_available text instead.
     */
    @Test
    public void productCodeShowsTheCatalogEntry() throws Exception {
        SellTestSupport.signIn(SellTestSupport.SELLER);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ProductInfoActivity.class)
                .putExtra(ProductInfoActivity.PRODUCT_INFO_BUNDLE, "0000000000031");
        ProductInfoActivity info = Robolectric.buildActivity(ProductInfoActivity.class, intent).setup().get();
        TextView title = info.findViewById(R.id.product_title);
        // The test waits for a non-empty title because the view starts empty until the lookup
        // answers.
        CoreTestSupport.await(() -> title.getText().length() > 0);
        assertEquals("Space Racer Turbo", title.getText().toString());
        assertEquals("PlayStation 5", ((TextView) info.findViewById(R.id.product_platform_top)).getText().toString());
        assertEquals("action, sports", ((TextView) info.findViewById(R.id.product_genre)).getText().toString());
        assertEquals(View.VISIBLE, info.findViewById(R.id.product_row_developer).getVisibility());

        intent.putExtra(ProductInfoActivity.PRODUCT_INFO_BUNDLE, "0000000000099");
        ProductInfoActivity unknown = Robolectric.buildActivity(ProductInfoActivity.class, intent).setup().get();
        TextView unknownTitle = unknown.findViewById(R.id.product_title);
        CoreTestSupport.await(() -> unknownTitle.getText().length() > 0);
        assertEquals(unknown.getString(R.string.not_available), unknownTitle.getText().toString());
    }

    /**
     * Finds the WebView as the first child of the content root's first child, checks that it has
     * loaded Steam's OpenID login page, then plays the browser being redirected to url by calling
     * the screen's own WebViewClient. The boolean that the client returns is not used.
     */
    private static void answerAtReturnUrl(SteamSignInActivity signIn, String url) {
        ViewGroup root = (ViewGroup) ((ViewGroup) signIn.findViewById(R.id.activity_content)).getChildAt(0);
        WebView web = (WebView) root.getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://steamcommunity.com/openid/login?"));
        Uri uri = Uri.parse(url);
        // The request is described as a main-frame GET redirect with no user gesture and no
        // headers.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, new WebResourceRequest() {
            public Uri getUrl() { return uri; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return true; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
    }

    @Test
    public void steamSignInLinksTheClaimedSteamIdOrReportsTheServersCode() throws Exception {
        StandInServer server = SellTestSupport.signIn(SellTestSupport.NEW_SELLER);
        // The claimed id is built from Steam's id prefix with the digits appended after encoding,
        // so each call below passes a different claimed id on the same return address.
        String returnUrl = server.getBaseUrl() + "/steam/openid?openid.mode=id_res&openid.claimed_id="
                + Uri.encode("https://steamcommunity.com/openid/id/");
        SteamSignInActivity failed = Robolectric.buildActivity(SteamSignInActivity.class).setup().get();
        // The server rejects this claimed id, so the screen finishes with status FAILURE and
        // passes on the server's code.
        answerAtReturnUrl(failed, returnUrl + "123");
        CoreTestSupport.await(failed::isFinishing);
        assertEquals("FAILURE", shadowOf(failed).getResultIntent().getStringExtra("status"));
        assertEquals("invalid_openid", shadowOf(failed).getResultIntent().getStringExtra("code"));

        SteamSignInActivity signIn = Robolectric.buildActivity(SteamSignInActivity.class).setup().get();
        // This claimed id is accepted: the id is stored both on the signed-in user's profile in
        // GFGlobal and on the server's profile object.
        answerAtReturnUrl(signIn, returnUrl + "76561198000000002");
        CoreTestSupport.await(signIn::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
        assertEquals("SUCCESS", shadowOf(signIn).getResultIntent().getStringExtra("status"));
        assertEquals("76561198000000002", GFGlobal.getInstance(signIn).getUser().getUserProfile().getSteamId());
        // The next line removes steam_id from that server profile object again, so the profile no
        // longer carries a linked id after the test.
        assertEquals("76561198000000002", ((JSONObject) server.get(API + "/account/us-sell-2/profile")).getString("steam_id"));
        ((JSONObject) server.get(API + "/account/us-sell-2/profile")).remove("steam_id");
    }

    /**
     * The condition grid starts on the condition passed in, and "good" sits at position 2. The
     * quantity screen keeps entries within 1 to 20: 21 is refused, 20 is kept, and 0 comes back as
     * 1.
     */
    @Test
    public void conditionStartsAtTheListingsAndQuantityHasACeiling() throws Exception {
        SellTestSupport.signIn(SellTestSupport.SELLER);
        Context context = ApplicationProvider.getApplicationContext();
        SellItemConditionActivity condition = Robolectric.buildActivity(SellItemConditionActivity.class,
                new Intent(context, SellItemConditionActivity.class).putExtra("itemCondition", "good")).setup().get();
        assertEquals(2, ((GridView) condition.findViewById(R.id.item_condition_grid)).getCheckedItemPosition());
        condition.findViewById(R.id.next_button).performClick();
        assertEquals("good", shadowOf(condition).getResultIntent().getStringExtra("itemCondition"));

        // Over the most a listing may offer, Next does nothing.
        SellQuantityActivity quantity = Robolectric.buildActivity(SellQuantityActivity.class,
                new Intent(context, SellQuantityActivity.class).putExtra("sellQuantity", 1)).setup().get();
        EditText amount = quantity.findViewById(R.id.name_value);
        amount.setText("21");
        quantity.findViewById(R.id.next_button).performClick();
        assertFalse(quantity.isFinishing());
        amount.setText("20");
        quantity.findViewById(R.id.next_button).performClick();
        assertEquals(20, shadowOf(quantity).getResultIntent().getIntExtra("sellQuantity", 0));
        // None at all offers the least a listing may: one.
        SellQuantityActivity none = Robolectric.buildActivity(SellQuantityActivity.class,
                new Intent(context, SellQuantityActivity.class).putExtra("sellQuantity", 1)).setup().get();
        ((EditText) none.findViewById(R.id.name_value)).setText("0");
        none.findViewById(R.id.next_button).performClick();
        assertEquals(1, shadowOf(none).getResultIntent().getIntExtra("sellQuantity", 0));
    }

    @Test
    public void botTradeDepositsTheItemOnceTheSellerAcceptsTheOffer() throws Exception {
        StandInServer server = SellTestSupport.signIn(SellTestSupport.SELLER);
        // The server's listing is parsed from its string form, so the ListingItem works on its own
        // JSONObject and not on the object the server holds.
        ListingItem listing = new ListingItem(new JSONObject(server.get(API + "/listing/lst-sell-steam").toString()));
        BotTradeActivity trade = Robolectric.buildActivity(BotTradeActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), BotTradeActivity.class).putExtra("mListingItem", listing)).setup().get();
        // The first Next asks for the bot trade. When the button's text turns to
        // completed_bot_trade, the server's listing shows a pending receipt, a code deliverable
        // and a 365-day expiry.
        trade.findViewById(R.id.next_button).performClick();
        TextView next = trade.findViewById(R.id.next_button);
        CoreTestSupport.await(() -> next.getText().toString().equals(trade.getString(R.string.completed_bot_trade)));
        JSONObject held = (JSONObject) server.get(API + "/listing/lst-sell-steam");
        assertEquals("receive_pending", held.getString("escrow_status"));
        assertEquals("code", held.getString("digital_deliverable"));
        assertEquals(365, held.getInt("expire_in_days"));

        // Not accepted on Steam yet: the screen asks to confirm the trade there.
        next.performClick();
        // Pressing again before the offer is accepted shows a dialog and keeps the screen open.
        // The dialog is dismissed so it is no longer showing when the later steps run.
        CoreTestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(trade.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();

        // Steam, played by the test: the seller accepts the bot's offer.
        ((JSONObject) server.get("/standin/steam/offer/" + held.getString("escrow_offer_id"))).put("state", "accepted");
        // Once the server's offer object is marked accepted, Next finishes the screen and returns
        // the listing with escrow status received.
        next.performClick();
        CoreTestSupport.await(trade::isFinishing);
        ListingItem received = shadowOf(trade).getResultIntent().getParcelableExtra("mListingItem");
        assertEquals("received", received.getEscrowStatus());
    }

    @Test
    public void digitalListingIsLimitedToRegionsAndGetsItsTags() throws Exception {
        StandInServer server = SellTestSupport.signIn(SellTestSupport.SELLER);
        // The listing's region is set to "none" before it is handed to the region screen.
        ListingItem card = new ListingItem(new JSONObject(server.get(API + "/listing/lst-sell-code").toString()));
        card.setDigitalRegion("none");
        ActivityController<RegionServerActivity> regionController = Robolectric.buildActivity(RegionServerActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), RegionServerActivity.class).putExtra("mListingItem", card)).setup();
        RegionServerActivity region = regionController.get();
        // Choosing the restriction option without a region picked leaves Next with nothing to
        // return.
        region.findViewById(R.id.region_restriction_radio).performClick();
        // Restricted to no region yet: Next does nothing.
        region.findViewById(R.id.next_button).performClick();
        assertFalse(region.isFinishing());
        ViewGroup chips = region.findViewById(R.id.region_chip_container);
        // The first chip opens SelectorListActivity for a result. Its result code and Intent are
        // passed back to the region screen by hand.
        chips.getChildAt(0).performClick();
        Intent pickIntent = shadowOf(region).getNextStartedActivityForResult().intent;
        SelectorListActivity pick = Robolectric.buildActivity(SelectorListActivity.class, pickIntent).setup().get();
        SellTestSupport.tap(pick.findViewById(R.id.sort_by_list), 1); // Europe
        shadowOf(region).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // A rotation keeps the chosen region.
        region = regionController.recreate().get();
        // After the recreate, Next still returns EU, so the picked region survived the rotation.
        region.findViewById(R.id.next_button).performClick();
        assertEquals("EU", shadowOf(region).getResultIntent().getStringExtra("region"));

        ArrayList<Tag> tags = new ArrayList<>(Collections.singletonList(new Tag(new JSONObject(
                "{\"name\":\"edition\",\"label\":\"Edition\",\"input\":\"select\",\"required\":true,\"values\":[\"Standard\",\"Deluxe\"]}"))));
        // One required select tag is passed with two values. The listing goes in under
        // "listingItem", while the result comes back under "mListingItem".
        ActivityController<TagsDetailsActivity> detailsController = Robolectric.buildActivity(TagsDetailsActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), TagsDetailsActivity.class)
                        .putExtra("listingItem", card).putParcelableArrayListExtra("tags", tags)).setup();
        TagsDetailsActivity details = detailsController.get();
        // The edition is required: Done does nothing until it is chosen.
        details.findViewById(R.id.tags_complete_button).performClick();
        assertFalse(details.isFinishing());
        ((ViewGroup) details.findViewById(R.id.tag_details_container)).getChildAt(0).performClick();
        // Running the main looper's queued work lets the choices dialog fragment be added before
        // the activity is recreated.
        shadowOf(Looper.getMainLooper()).idle();
        // The screen is rotated while the choices are open.
        details = detailsController.recreate().get();
        // The looper is run again so the dialog fragment restored under "tag_fragment" is attached
        // and has its view before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment selection = (DialogFragment) details.getSupportFragmentManager().findFragmentByTag("tag_fragment");
        SellTestSupport.tap(selection.getView().findViewById(R.id.sort_by_list), 1); // Deluxe
        // The pick reaches the restored activity's row only after the queued work runs, and the
        // row then shows Deluxe.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Deluxe", ((TextView) ((ViewGroup) details.findViewById(R.id.tag_details_container)).getChildAt(0)
                .findViewById(R.id.details_item_content)).getText().toString());
        details.findViewById(R.id.tags_complete_button).performClick();
        assertTrue(details.isFinishing());
        ListingItem tagged = shadowOf(details).getResultIntent().getParcelableExtra("mListingItem");
        // The chosen value is stored on the listing as "edition: Deluxe", the same "name: value"
        // form seen for the membership tag.
        assertTrue(tagged.getTags().contains("edition: Deluxe"));
    }
}
