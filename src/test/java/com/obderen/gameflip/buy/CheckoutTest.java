/*
 * Drives buying a listing end to end under Robolectric against the StandInServer. Each test starts
 * from BuyTestSupport.start, opens the listing screen, taps Buy and launches the CheckoutActivity
 * it started. Sub-screens (address list, payment methods, bank check page, Google Pay) are then
 * walked by launching their intents and handing their results back. Assertions cover both the
 * screen text and the server store afterwards: the order under exchange, the listing's status and
 * the saved payment sources. The gateway URL is set in a system property before each test and
 * cleared after it.
 */
package com.obderen.gameflip.buy;

import static com.obderen.gameflip.CoreTestSupport.await;
import static com.obderen.gameflip.buy.BuyTestSupport.API;
import static com.obderen.gameflip.buy.BuyTestSupport.PAYMENT;
import static com.obderen.gameflip.buy.BuyTestSupport.find;
import static com.obderen.gameflip.buy.BuyTestSupport.launch;
import static com.obderen.gameflip.buy.BuyTestSupport.nextForResult;
import static com.obderen.gameflip.buy.BuyTestSupport.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.wallet.PaymentSheetActivity;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.balance.WebPaymentActivity;
import com.obderen.gameflip.activity.buy.AddCheckoutComCreditCardActivity;
import com.obderen.gameflip.activity.buy.AddressListActivity;
import com.obderen.gameflip.activity.buy.CheckoutActivity;
import com.obderen.gameflip.activity.buy.GooglePayActivity;
import com.obderen.gameflip.activity.buy.PaymentActivity;
import com.obderen.gameflip.activity.sell.ListingActivity;
import com.obderen.gameflip.models.ExchangeDetailsObject;
import com.obderen.gameflip.models.ListingItem;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cardform.GatewayStandIn;
import standin.StandInServer;

/** Checkout of a listing, and the payment methods it picks from (PaymentActivity). */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = BuyTestSupport.start();
        // Set before any activity launches, and cleared in tearDown so the property does not carry
        // over into other test classes.
        System.setProperty(GatewayStandIn.PROPERTY, GatewayStandIn.INSTANCE.getUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty(GatewayStandIn.PROPERTY);
    }

    /** Checkout opened with Buy on the listing's page, once the quote, cards and address are in. */
    private CheckoutActivity checkout(String listingId) throws Exception {
        ListingItem item = new ListingItem((JSONObject) server.get(API + "/listing/" + listingId));
        ListingActivity listing = launch(ListingActivity.class, new Intent().putExtra(ListingActivity.LISTING_ITEM, item));
        // The click is repeated on every poll until some activity has been started, so an early
        // click that starts nothing is tried again.
        await(() -> {
            listing.findViewById(R.id.buy_button).performClick();
            return shadowOf(listing).peekNextStartedActivity() != null;
        });
        // Buy's start is logged in both of the listing shadow's queues. This drains the for-result
        // entry, and the next line launches the same intent from the plain queue.
        shadowOf(listing).getNextStartedActivityForResult();
        CheckoutActivity checkout = launch(CheckoutActivity.class, shadowOf(listing).getNextStartedActivity());
        TextView total = checkout.findViewById(R.id.checkout_total_price);
        TextView address = checkout.findViewById(R.id.shipping_address);
        // Checkout fills in the quote, address and saved card after it launches. The helper
        // returns only once all three show text.
        await(() -> !total.getText().toString().isEmpty() && !address.getText().toString().isEmpty()
                && ((TextView) checkout.findViewById(R.id.credit_card_number)).getText().length() > 0);
        return checkout;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Place order, then confirm it in the dialog. */
    private static void placeOrder(CheckoutActivity checkout) {
        // The confirmation dialog must be the latest dialog when the positive button is looked up.
        checkout.findViewById(R.id.place_order_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work that the confirm click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void checkoutQuotesChoosesAddressAndCardAppliesCouponAndOpensTheOrder() throws Exception {
        CheckoutActivity checkout = checkout("lst-buy-1");
        // With the seed for lst-buy-1, the quote is a $25.00 price plus $5.00 shipping, $30.00 in
        // all, paid by the default card ending 4242.
        assertEquals("$25.00", text(checkout, R.id.checkout_price));
        assertEquals("$5.00", text(checkout, R.id.checkout_shipping_price));
        assertEquals("$30.00", text(checkout, R.id.checkout_total_price));
        assertTrue(text(checkout, R.id.shipping_address).contains("1 Main St"));
        assertEquals("****4242", text(checkout, R.id.credit_card_number));
        // The seller's name fills in apart from the quote, so it is awaited while the other fields
        // are asserted at once.
        await(() -> text(checkout, R.id.product_seller).trim().equals("Sam Seller"));

        // the shipping address: another one from the buyer's list
        checkout.findViewById(R.id.shipping_address_button).performClick();
        ShadowActivity.IntentForResult toAddresses = nextForResult(checkout);
        AddressListActivity addresses = launch(AddressListActivity.class, toAddresses.intent);
        LinearLayout rows = addresses.findViewById(R.id.address_list);
        // The list loads the buyer's two saved addresses. The second row is the 500 Market St one,
        // whose San Francisco city is checked on the order.
        await(() -> rows.getChildCount() == 2);
        rows.getChildAt(1).performClick();
        returnResult(checkout, toAddresses, addresses);
        assertTrue(text(checkout, R.id.shipping_address).contains("500 Market St"));

        // the payment method: the other saved card
        checkout.findViewById(R.id.charge_card_button).performClick();
        ShadowActivity.IntentForResult toPayment = nextForResult(checkout);
        PaymentActivity payment = launch(PaymentActivity.class, toPayment.intent);
        LinearLayout cards = payment.findViewById(R.id.credit_card_list);
        // Asserted without waiting, unlike paymentMethods below, so here the two cards are already
        // in place when the screen is set up.
        assertEquals(2, cards.getChildCount());
        cards.getChildAt(1).performClick();
        returnResult(checkout, toPayment, payment);
        // The card number changes only after checkout handles the result, so it is awaited.
        await(() -> text(checkout, R.id.credit_card_number).equals("****4444"));

        // the coupon
        checkout.findViewById(R.id.have_discount_code).performClick();
        ((EditText) checkout.findViewById(R.id.discount_code)).setText("SAVE5");
        checkout.findViewById(R.id.discount_code_apply).performClick();
        // SAVE5 takes $5 off, so $30.00 becomes $25.00, with -$5.00 shown as the discount.
        await(() -> text(checkout, R.id.checkout_total_price).equals("$25.00"));
        assertEquals("-$5.00", text(checkout, R.id.discount_price));

        placeOrder(checkout);
        // The confirm dialog is also an AlertDialog, so the view_order text on its positive button
        // is what marks the order as placed.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).getText()
                        .toString().equals(checkout.getString(R.string.view_order)));
        JSONObject order = lastOrder();
        // The order went through the card chosen above, src_mc, and charged 2500, the $25.00 after
        // the coupon in cents.
        assertEquals("src_mc", order.getString("source_id"));
        assertEquals(2500, order.getInt("charge_amount"));
        assertEquals("San Francisco", order.getJSONObject("to_address").getString("city"));
        // Placing the order marks the listing sold in the store, which is why lst-buy-1 is in the
        // paths BuyTestSupport restores.
        assertEquals("sold", ((JSONObject) server.get(API + "/listing/lst-buy-1")).getString("status"));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // View order starts the order screen with the new order's id as a parcelable extra and
        // finishes the checkout.
        Intent view = shadowOf(checkout).getNextStartedActivity();
        assertEquals("com.obderen.gameflip.activity.orders.ViewOrderActivity", view.getComponent().getClassName());
        assertEquals(order.getString("id"), ((ExchangeDetailsObject) view.getParcelableExtra("viewOrderBundle")).getId());
        assertTrue(checkout.isFinishing());
    }

    @Test
    public void invalidCouponAndDeclinedCardShowTheServersErrors() throws Exception {
        CheckoutActivity checkout = checkout("lst-buy-1");
        checkout.findViewById(R.id.have_discount_code).performClick();
        ((EditText) checkout.findViewById(R.id.discount_code)).setText("OLD5");
        checkout.findViewById(R.id.discount_code_apply).performClick();
        // The server's rejection text is shown in a toast, and the total stays at $30.00 with no
        // discount taken.
        await(() -> "The coupon OLD5 is not valid".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("$30.00", text(checkout, R.id.checkout_total_price));

        // The saved card is changed in place in the store after checkout has loaded. With this
        // bin, the test expects the server to decline the order.
        JSONObject visa = ((JSONObject) server.get(PAYMENT)).getJSONObject("source").getJSONObject("src_visa");
        visa.put("bin", "400005");
        placeOrder(checkout);
        // A failed order shows a dialog whose negative button reads ok, which tells it apart from
        // the view_order dialog shown on success.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).getText()
                        .toString().equals(checkout.getString(R.string.ok)));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("The card was declined: not enough funds", message.getText().toString());
        // After the decline the listing is still onsale and checkout has not finished.
        assertEquals("onsale", ((JSONObject) server.get(API + "/listing/lst-buy-1")).getString("status"));
        assertFalse(checkout.isFinishing());
    }

    @Test
    public void aCardThatNeedsTheBanksCheckIsPaidAfterIt() throws Exception {
        // The bin is changed before checkout opens. With it, placing the order leads to a bank
        // check page instead of completing at once.
        JSONObject visa = ((JSONObject) server.get(PAYMENT)).getJSONObject("source").getJSONObject("src_visa");
        visa.put("bin", "400020");
        CheckoutActivity checkout = checkout("lst-buy-1");
        placeOrder(checkout);
        await(() -> shadowOf(checkout).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult toBank = nextForResult(checkout);
        // The check page is passed as the url extra and sits under the StandInServer's 3ds path.
        String page = toBank.intent.getStringExtra("url");
        assertTrue(page, page.startsWith(server.getBaseUrl() + "/standin/3ds/"));
        WebPaymentActivity bank = launch(WebPaymentActivity.class, toBank.intent);

        // the bank's page: the buyer passes the check, and the page goes on to the success URL
        JSONObject passed = post(page, new JSONObject().put("result", "success"));
        WebView web = find(bank.getWindow().getDecorView(), WebView.class);
        // Feeding that URL to the WebView's client makes WebPaymentActivity handle it as if the
        // page had loaded it. The result handed back next comes from that handling.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, passed.getJSONObject("data").getString("redirect"));
        returnResult(checkout, toBank, bank);
        // The listing turns sold only after checkout gets the bank result and completes the
        // payment, so the store is polled.
        await(() -> "sold".equals(((JSONObject) server.get(API + "/listing/lst-buy-1")).optString("status")));
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).getText()
                        .toString().equals(checkout.getString(R.string.view_order)));
    }

    @Test
    public void googlePayOfferedByTheConfigPaysTheOrder() throws Exception {
        CheckoutActivity checkout = checkout("lst-buy-1");
        // The coupon is applied before Google Pay is chosen, so the $25.00 total can be checked
        // again after the method changes.
        checkout.findViewById(R.id.have_discount_code).performClick();
        ((EditText) checkout.findViewById(R.id.discount_code)).setText("SAVE5");
        checkout.findViewById(R.id.discount_code_apply).performClick();
        await(() -> text(checkout, R.id.checkout_total_price).equals("$25.00"));
        checkout.findViewById(R.id.charge_card_button).performClick();
        ShadowActivity.IntentForResult toPayment = nextForResult(checkout);
        PaymentActivity payment = launch(PaymentActivity.class, toPayment.intent);
        LinearLayout wallets = payment.findViewById(R.id.online_wallet_list);
        // The wallet row is built from the served config, so it is awaited. Exactly one row is
        // expected.
        await(() -> wallets.getChildCount() == 1);
        wallets.getChildAt(0).performClick();
        ShadowActivity.IntentForResult toGooglePay = nextForResult(payment);
        GooglePayActivity googlePay = launch(GooglePayActivity.class, toGooglePay.intent);
        // GooglePayActivity starts the payment sheet by itself after launch, so the test waits for
        // that start.
        await(() -> shadowOf(googlePay).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult toSheet = nextForResult(googlePay);

        // the shopper pays in the Google Pay sheet
        PaymentSheetActivity sheet = launch(PaymentSheetActivity.class, toSheet.intent);
        // Clicking the view tagged PAY is the shopper paying in the sheet.
        sheet.getWindow().getDecorView().findViewWithTag(PaymentSheetActivity.PAY).performClick();
        // Results go back from the innermost screen outward: sheet to Google Pay screen, Google
        // Pay screen to payment list, payment list to checkout, each matched by its own start
        // record.
        returnResult(googlePay, toSheet, sheet);
        returnResult(payment, toGooglePay, googlePay);
        returnResult(checkout, toPayment, payment);
        // Checkout now shows google_pay as the method and the address that came with the wallet,
        // not a saved one.
        await(() -> text(checkout, R.id.credit_card_number).equals(checkout.getString(R.string.google_pay)));
        assertTrue(text(checkout, R.id.shipping_address).contains("1 Wallet Way"));
        // the quote asked again for Google Pay keeps the coupon
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("$25.00", text(checkout, R.id.checkout_total_price));

        placeOrder(checkout);
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).getText()
                        .toString().equals(checkout.getString(R.string.view_order)));
        JSONObject order = lastOrder();
        // The order's source_id is a gateway token. The gateway's record for it shows that it was
        // made from Google Pay, not from a saved card.
        assertEquals("googlepay", GatewayStandIn.INSTANCE.getTokens().getTokens().get(order.getString("source_id")).getString("type"));
        assertEquals("1 Wallet Way", order.getJSONObject("to_address").getString("street1"));
        assertEquals(2500, order.getInt("charge_amount"));
    }

    /** The newest order the stand-in took. */
    private JSONObject lastOrder() {
        // Only orders with ids starting ex-buy- count. substring(7) drops that seven-character
        // prefix and the highest number wins, so ex-buy-12 beats ex-buy-9, which a string compare
        // would get wrong. get() throws if there is no such order.
        return (JSONObject) server.children(API + "/exchange").stream()
                .filter(o -> ((JSONObject) o).optString("id").startsWith("ex-buy-"))
                .max(java.util.Comparator.comparingInt(o -> Integer.parseInt(((JSONObject) o).optString("id").substring(7)))).get();
    }

    private static JSONObject post(String url, JSONObject body) throws Exception {
        // A reply with an error status makes getInputStream throw, which fails the calling test.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Authorization", "Bearer pk_sbox_standin");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Payment methods as the identity screen opens them: no list passed, nothing to charge. */
    private static PaymentActivity paymentMethods() {
        // No card list is passed, so the rows load after launch and callers must await them.
        return launch(PaymentActivity.class, new Intent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Test
    public void paymentMethodsAreListedMadeDefaultRemovedAndAdded() throws Exception {
        PaymentActivity payment = paymentMethods();
        LinearLayout cards = payment.findViewById(R.id.credit_card_list);
        await(() -> cards.getChildCount() == 2);
        // The first card is the default, marked by its visible check icon. The second row's text
        // starts with the card's label, last four digits and expiry.
        assertEquals(View.VISIBLE, cards.getChildAt(0).findViewById(R.id.checked_item_icon).getVisibility());
        assertTrue(((TextView) cards.getChildAt(1).findViewById(R.id.checked_text_item)).getText().toString()
                .startsWith("Work card\n****4444 06/30"));

        // remove the work card
        cards.getChildAt(1).findViewById(R.id.icon_action).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> cards.getChildCount() == 1);
        assertFalse(((JSONObject) server.get(PAYMENT)).getJSONObject("source").has("src_mc"));

        // add a card: the card-entry form returns the gateway's token for it, and the card goes to the
        // server with the device's risk data, as the card method asks
        StandInServer.Route addSource = server.route("POST", API + "/account/*/payment/source");
        // A one-element array lets the lambda store the body, since a local variable captured by a
        // lambda must be effectively final.
        JSONObject[] sent = new JSONObject[1];
        server.route("POST", API + "/account/*/payment/source", (s, request) -> {
            sent[0] = (JSONObject) request.body;
            return addSource.handle(s, request);
        });
        payment.findViewById(R.id.add_new_card).performClick();
        ShadowActivity.IntentForResult toForm = nextForResult(payment);
        assertEquals(AddCheckoutComCreditCardActivity.class.getName(), toForm.intent.getComponent().getClassName());
        // The test gets the token by posting card details to the gateway's tokens endpoint, in
        // place of the form screen. It then returns that token as the form's result.
        JSONObject token = post(GatewayStandIn.INSTANCE.getUrl() + "tokens", new JSONObject().put("type", "card")
                .put("number", "5555555555554444").put("expiry_month", 3).put("expiry_year", 2033).put("cvv", "123")
                .put("name", "Dana Buyer"));
        shadowOf(payment).receiveResult(toForm.intent, Activity.RESULT_OK,
                new Intent().putExtra(PaymentActivity.TOKEN_RESULT, token.getString("token")));
        // The new card appears after the app sends the token and the list reloads.
        await(() -> cards.getChildCount() == 2);
        assertTrue(((TextView) cards.getChildAt(1).findViewById(R.id.checked_text_item)).getText().toString().contains("****4444 03/33"));
        server.route("POST", API + "/account/*/payment/source", addSource);
        // The device_data sent with the card must be a session the gateway recorded, which shows
        // the app gathered risk data before posting.
        assertTrue(GatewayStandIn.INSTANCE.getDeviceSessions().getSessions().containsKey(sent[0].getString("device_data")));

        // make it the default
        cards.getChildAt(1).performClick();
        // The tag on the row's action icon is the card's source id, which the store's
        // default_source must become.
        String added = (String) cards.getChildAt(1).findViewById(R.id.icon_action).getTag();
        await(() -> added.equals(((JSONObject) server.get(PAYMENT)).optString("default_source")));
        // Choosing a default finishes the screen, with SHOULD_REFRESH_SOURCE_LIST set to true in
        // its result.
        assertTrue(payment.isFinishing());
        assertTrue(shadowOf(payment).getResultIntent().getBooleanExtra(CheckoutActivity.SHOULD_REFRESH_SOURCE_LIST, false));
    }
}
