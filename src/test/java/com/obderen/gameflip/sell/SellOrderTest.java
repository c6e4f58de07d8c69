/*
 * Robolectric tests drive the seller's order screens against a StandInServer signed in as the
 * seller, then check both what each activity hands back and what the server now holds. Each test
 * opens an activity from an Intent carrying an ExchangeDetailsObject read from the server. The
 * test plays every child screen itself: it takes the intent the parent started, builds or answers
 * it, and returns the result with receiveResult. Clicks that send requests finish in the
 * background, so each test waits with CoreTestSupport.await before it reads the server or the
 * screen.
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
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.obderen.gameflip.CoreTestSupport;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.CameraActivity;
import com.obderen.gameflip.activity.sell.CarrierListActivity;
import com.obderen.gameflip.activity.sell.DeliveryEvidenceActivity;
import com.obderen.gameflip.activity.sell.EnterTrackingActivity;
import com.obderen.gameflip.activity.sell.ShippingFlowActivity;
import com.obderen.gameflip.activity.sell.digital.KeyCodeInputActivity;
import com.obderen.gameflip.libs.LoadingProgressDialog;
import com.obderen.gameflip.models.ExchangeDetailsObject;
import com.obderen.gameflip.models.ShippingAddress;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** The seller's side of a sold order: label, tracking, shipped, the digital code, rating the buyer. */
@RunWith(RobolectricTestRunner.class)
public class SellOrderTest {

    /**
     * Parses the server's JSON for the exchange from its string form, so the model is built from a
     * new JSONObject rather than the object the server holds.
     */
    private static ExchangeDetailsObject order(StandInServer server, String id) throws Exception {
        return new ExchangeDetailsObject(new JSONObject(server.get(API + "/exchange/" + id).toString()));
    }

    @Test
    public void trackingWithAPickedCarrierMarksTheOrderShipped() throws Exception {
        StandInServer server = SellTestSupport.signIn(SellTestSupport.SELLER);
        // The order goes in under the same extra key that orderScreen uses for
        // ShippingFlowActivity.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), EnterTrackingActivity.class)
                .putExtra("exchangeObjectBundle", order(server, "ex-sell-track"));
        EnterTrackingActivity tracking = Robolectric.buildActivity(EnterTrackingActivity.class, intent).setup().get();

        tracking.findViewById(R.id.shipping_carrier_button).performClick();
        Intent carrierIntent = shadowOf(tracking).getNextStartedActivityForResult().intent;
        assertEquals(CarrierListActivity.class.getName(), carrierIntent.getComponent().getClassName());
        CarrierListActivity carriers = Robolectric.buildActivity(CarrierListActivity.class, carrierIntent).setup().get();
        ListView list = carriers.findViewById(R.id.carrier_list);
        // The carrier list shows two entries, and the click on position 1 must give USPS, as the
        // next line checks.
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).performItemClick(1);
        assertEquals("USPS", shadowOf(carriers).getResultIntent().getStringExtra("shippingCarrier"));
        // Robolectric does not route a child's result back to its parent, so the test passes the
        // carrier screen's result intent into the tracking screen by hand.
        shadowOf(tracking).receiveResult(carrierIntent, Activity.RESULT_OK, shadowOf(carriers).getResultIntent());
        assertEquals("USPS", ((TextView) tracking.findViewById(R.id.shipping_carrier)).getText().toString());

        ((EditText) tracking.findViewById(R.id.tracking_code)).setText("9400111");
        tracking.findViewById(R.id.next_button).performClick();
        // The next click sends the tracking data in the background, so the result code and intent
        // can be read only after the screen finishes.
        CoreTestSupport.await(tracking::isFinishing);

        ShadowActivity shadow = shadowOf(tracking);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("9400111", shadow.getResultIntent().getStringExtra(EnterTrackingActivity.TRACKING_CODE_BUNDLE));
        assertEquals("shipped", shadow.getResultIntent().getStringExtra(EnterTrackingActivity.HANDLING_STATUS));
        // The server must hold all three fields, not just the values the activity returned.
        JSONObject held = (JSONObject) server.get(API + "/exchange/ex-sell-track");
        assertEquals("USPS", held.getString("carrier"));
        assertEquals("9400111", held.getString("tracking_code"));
        assertEquals("shipped", held.getString("handling_status"));
    }

    @Test
    public void keyCodeIsRequired() throws Exception {
        SellTestSupport.signIn(SellTestSupport.SELLER);
        // An empty digitalCode leaves the field blank, so the next click must set the
        // required-field error and keep the screen open.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), KeyCodeInputActivity.class)
                .putExtra("listingId", "lst-sell-code").putExtra("digitalCode", "");
        KeyCodeInputActivity keyCode = Robolectric.buildActivity(KeyCodeInputActivity.class, intent).setup().get();
        keyCode.findViewById(R.id.next_button).performClick();
        EditText field = keyCode.findViewById(R.id.key_code);
        assertEquals(keyCode.getString(R.string.error_required_field), field.getError().toString());
        assertFalse(keyCode.isFinishing());
    }

    /** The seller's screen of the order, opened as the seller's listings and alerts open it. */
    private static ShippingFlowActivity orderScreen(StandInServer server, String id) throws Exception {
        // Builds the screen the way the seller's listings and alerts open it, with the order read
        // fresh from the server.
        return Robolectric.buildActivity(ShippingFlowActivity.class, new Intent(ApplicationProvider.getApplicationContext(),
                ShippingFlowActivity.class).putExtra("exchangeObjectBundle", order(server, id))).setup().get();
    }

    /** The order screen shows the item as sent, with no request of its own left running. */
    private static void awaitShipped(ShippingFlowActivity flow) throws Exception {
        TextView title = flow.findViewById(R.id.order_status_header);
        // The header alone is not enough: waiting until no LoadingProgressDialog is showing keeps
        // callers from reading the server while this screen's request is still open.
        CoreTestSupport.await(() -> title.getText().toString().equals(flow.getString(R.string.wait_for_acceptance))
                && ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingProgressDialog && d.isShowing()));
    }

    @Test
    public void soldItemGetsALabelAndIsMarkedShipped() throws Exception {
        StandInServer server = SellTestSupport.signIn(SellTestSupport.SELLER);
        ShippingFlowActivity flow = orderScreen(server, "ex-sell-ship");
        // The ship-to button must start AddressListActivity. The test answers with a
        // ShippingAddress under "newAddressKey", with id addr-1 and a null second street line.
        flow.findViewById(R.id.ship_to_button).performClick();
        Intent addressIntent = shadowOf(flow).getNextStartedActivityForResult().intent;
        assertEquals("com.obderen.gameflip.activity.buy.AddressListActivity", addressIntent.getComponent().getClassName());
        ShippingAddress from = new ShippingAddress("addr-1", "Home", "Sid Seller", "1 Main St", null, "Springfield", "IL", "62701", "US");
        shadowOf(flow).receiveResult(addressIntent, Activity.RESULT_OK, new Intent().putExtra("newAddressKey", from));
        // The first click asks for a label. The test waits until the label exists on the server
        // and the button has new text and the tag 2, so that the second click acts on the updated
        // button.
        flow.findViewById(R.id.next_button).performClick();
        CoreTestSupport.await(() -> server.get(API + "/exchange/ex-sell-ship/label") != null);
        CoreTestSupport.await(() -> ((TextView) flow.findViewById(R.id.next_button_text)).getText().length() > 0
                && Integer.valueOf(2).equals(flow.findViewById(R.id.next_button).getTag()));
        // The label must carry the id of the picked address, addr-1.
        assertEquals("addr-1", ((JSONObject) server.get(API + "/exchange/ex-sell-ship/label")).getString("address_id"));

        // The second click marks the order shipped, which awaitShipped and the server check
        // confirm.
        flow.findViewById(R.id.next_button).performClick();
        awaitShipped(flow);
        assertEquals("shipped", ((JSONObject) server.get(API + "/exchange/ex-sell-ship")).getString("handling_status"));
    }


    @Test
    public void anOrderCancelledWhileProcessingShowsAsCancelled() throws Exception {
        StandInServer server = SellTestSupport.signIn(SellTestSupport.SELLER);
        // Copies the shipped exchange and blanks handling_status, so the screen opens in the
        // processing state checked below.
        JSONObject paid = new JSONObject(server.get(API + "/exchange/ex-sell-ship").toString()).put("handling_status", "");
        ShippingFlowActivity flow = Robolectric.buildActivity(ShippingFlowActivity.class, new Intent(ApplicationProvider.getApplicationContext(),
                ShippingFlowActivity.class).putExtra("exchangeObjectBundle", new ExchangeDetailsObject(paid))).setup().get();
        TextView title = flow.findViewById(R.id.order_status_header);
        assertEquals(flow.getString(R.string.shipping_seller_processing_header), title.getText().toString());
        flow.findViewById(R.id.cancel_order).performClick();
        // The cancel button starts a child screen. The test answers with the same JSON marked
        // rescinded under "exchangeDetailsObject", and the header must switch to the canceller
        // header. paid.put changes paid in place.
        Intent cancelIntent = shadowOf(flow).getNextStartedActivityForResult().intent;
        ExchangeDetailsObject rescinded = new ExchangeDetailsObject(paid.put("status", "rescinded"));
        shadowOf(flow).receiveResult(cancelIntent, Activity.RESULT_OK, new Intent().putExtra("exchangeDetailsObject", rescinded));
        assertEquals(flow.getString(R.string.shipping_seller_canceller_header), title.getText().toString());
    }

    @Test
    public void digitalCodeIsEnteredAndSentToTheBuyer() throws Exception {
        StandInServer server = SellTestSupport.signIn(SellTestSupport.SELLER);
        ShippingFlowActivity flow = orderScreen(server, "ex-sell-code");
        TextView code = flow.findViewById(R.id.digital_key_code);
        assertEquals(View.VISIBLE, code.getVisibility());
        // The cast takes the latest dialog to be the loading dialog. The test waits for it to
        // close before tapping the code view.
        CoreTestSupport.await(() -> !((LoadingProgressDialog) ShadowDialog.getLatestDialog()).isShowing());
        code.performClick();
        Intent keyIntent = shadowOf(flow).getNextStartedActivityForResult().intent;
        // The key-code screen is built from the intent the order screen started, so it gets the
        // listing and code extras that screen supplied.
        KeyCodeInputActivity keyCode = Robolectric.buildActivity(KeyCodeInputActivity.class, keyIntent).setup().get();
        ((EditText) keyCode.findViewById(R.id.key_code)).setText("GIFT-2222-3333");
        keyCode.findViewById(R.id.next_button).performClick();
        CoreTestSupport.await(keyCode::isFinishing);
        // Returns the entered code to the order screen, which must show it in the code view.
        shadowOf(flow).receiveResult(keyIntent, Activity.RESULT_OK, shadowOf(keyCode).getResultIntent());
        assertEquals("GIFT-2222-3333", code.getText().toString());

        flow.findViewById(R.id.next_button).performClick();
        awaitShipped(flow);
        assertEquals("shipped", ((JSONObject) server.get(API + "/exchange/ex-sell-code")).getString("handling_status"));
        assertEquals("GIFT-2222-3333", ((JSONObject) server.get(API + "/listing/lst-sell-code/digital_goods")).getString("code"));
        // The buyer of the order gets that code.
        assertEquals("GIFT-2222-3333", ((JSONObject) server.get("/standin/digital_goods/ex-sell-code")).getString("code"));
    }


    @Test
    public void buyerIsRatedOnceTheOrderIsComplete() throws Exception {
        StandInServer server = SellTestSupport.signIn(SellTestSupport.SELLER);
        ShippingFlowActivity flow = orderScreen(server, "ex-sell-done");
        // The rating group must be visible for a completed order.
        assertEquals(View.VISIBLE, flow.findViewById(R.id.rate_group).getVisibility());
        // Turned, the screen draws the order again.
        ShippingFlowActivity turned = Robolectric.buildActivity(ShippingFlowActivity.class, flow.getIntent()).setup().recreate().get();
        // The rebuilt activity comes from the same intent, and after recreate() the rating group
        // must still show.
        assertEquals(View.VISIBLE, turned.findViewById(R.id.rate_group).getVisibility());
        ((RadioGroup) flow.findViewById(R.id.rate_buyer_group)).check(R.id.rating_neutral);
        // A neutral rating needs a comment of 64 characters.
        EditText comment = flow.findViewById(R.id.rating_comments);
        // "Paid late but fine" has 18 characters, below the 64 needed, so the click must post no
        // rating.
        comment.setText("Paid late but fine");
        flow.findViewById(R.id.next_button).performClick();
        assertTrue(server.children(API + "/account/us-sell-1/rating").isEmpty());
        // This comment has 71 characters, enough for a neutral rating, so the second click posts
        // one.
        comment.setText("Paid two days late, but answered every message and the order went fine.");
        flow.findViewById(R.id.next_button).performClick();
        // Waits for the rating to reach the server and for the loading dialog to close before
        // reading the stored rating.
        CoreTestSupport.await(() -> !server.children(API + "/account/us-sell-1/rating").isEmpty()
                && ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingProgressDialog && d.isShowing()));
        // The rating must name this exchange and carry the neutral choice made above.
        JSONObject rating = (JSONObject) server.children(API + "/account/us-sell-1/rating").get(0);
        assertEquals("ex-sell-done", rating.getString("exchange_id"));
        assertEquals("neutral", rating.getString("rate"));
    }

    @Test
    public void deliveryEvidenceGoesToSupportAsOrderMessagesWithItsPhoto() throws Exception {
        StandInServer server = SellTestSupport.signIn(SellTestSupport.SELLER);
        // Grants the camera permission before the evidence screen opens, so that tapping a photo
        // slot starts CameraActivity.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA);
        ShippingFlowActivity flow = orderScreen(server, "ex-sell-held");
        flow.findViewById(R.id.provide_delivery_information).performClick();
        Intent evidenceIntent = shadowOf(flow).getNextStartedActivityForResult().intent;
        assertEquals(DeliveryEvidenceActivity.class.getName(), evidenceIntent.getComponent().getClassName());
        DeliveryEvidenceActivity evidence = Robolectric.buildActivity(DeliveryEvidenceActivity.class, evidenceIntent).setup().get();

        // The camera, played by the test, hands back the photo it kept.
        ((android.view.ViewGroup) evidence.findViewById(R.id.photo_edit_gallery)).getChildAt(0).performClick();
        Intent cameraIntent = shadowOf(evidence).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), cameraIntent.getComponent().getClassName());
        // Writes the test photo bytes into the evidence screen's cache directory, then returns
        // that path under "imageURLResult", as the camera would.
        java.io.File photo = new java.io.File(evidence.getCacheDir(), "evidence.jpg");
        java.nio.file.Files.write(photo.toPath(), SellListingTest.PHOTO);
        shadowOf(evidence).receiveResult(cameraIntent, Activity.RESULT_OK, new Intent().putExtra("imageURLResult", photo.getPath()));
        // The photo counts as sent only when exactly one media record exists for the exchange and
        // its upload is found under /standin/upload/ with that record's id.
        CoreTestSupport.await(() -> server.children(API + "/exchange/ex-sell-held/media").size() == 1 && server.get("/standin/upload/"
                + ((JSONObject) server.children(API + "/exchange/ex-sell-held/media").get(0)).optString("id")) != null);

        ((EditText) evidence.findViewById(R.id.delivery_additional_details)).setText("Delivered to the front desk, signed by J. Doe.");
        // Sending must finish the screen. The text and the photo each arrive as their own message,
        // two in all, and both are addressed to support.
        evidence.findViewById(R.id.send_response_button).performClick();
        CoreTestSupport.await(evidence::isFinishing);
        List<Object> messages = server.children(API + "/exchange/ex-sell-held/message");
        assertEquals(2, messages.size());
        for (Object message : messages) {
            assertEquals("support", ((JSONObject) message).getString("audience"));
        }
        assertTrue(messages.stream().anyMatch(m -> ((JSONObject) m).optString("message").startsWith("Delivered to the front desk")));
        // One message carries view_url, the photo's message, and the other carries the typed text.
        assertTrue(messages.stream().anyMatch(m -> ((JSONObject) m).has("view_url")));
        // The evidence screen returns OK with the exchange under EXCHANGE_OBJECT_BUNDLE, and its
        // id must match the order.
        assertEquals(Activity.RESULT_OK, shadowOf(evidence).getResultCode());
        assertEquals("ex-sell-held", ((ExchangeDetailsObject) shadowOf(evidence).getResultIntent()
                .getParcelableExtra(DeliveryEvidenceActivity.EXCHANGE_OBJECT_BUNDLE)).getId());
    }
}
