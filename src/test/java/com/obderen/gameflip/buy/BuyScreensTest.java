/*
 * Drives the payment-related screens under Robolectric against servers started by BuyTestSupport:
 * shipping addresses, saved cards, PayPal, bitcoin, Google Pay, Braintree, the 3-D Secure web page
 * and the FAQ list. Each test launches a screen with the extras a caller would pass, acts on its
 * views or its WebViewClient, and checks both the activity result and the records on the server.
 * Flows that span screens are chained by taking the next intent started for a result, launching
 * that screen, and handing its result back with returnResult, innermost first. Asynchronous loads
 * and requests are waited for with await.
 */
package com.obderen.gameflip.buy;

import static com.obderen.gameflip.CoreTestSupport.await;
import static com.obderen.gameflip.buy.BuyTestSupport.PAYMENT;
import static com.obderen.gameflip.buy.BuyTestSupport.PROFILE;
import static com.obderen.gameflip.buy.BuyTestSupport.find;
import static com.obderen.gameflip.buy.BuyTestSupport.launch;
import static com.obderen.gameflip.buy.BuyTestSupport.nextForResult;
import static com.obderen.gameflip.buy.BuyTestSupport.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.wallet.PaymentSheetActivity;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.PaypalLoginActivity;
import com.obderen.gameflip.activity.balance.WebPaymentActivity;
import com.obderen.gameflip.activity.buy.AddBitcoinActivity;
import com.obderen.gameflip.activity.buy.AddCreditCardActivity;
import com.obderen.gameflip.activity.buy.AddressListActivity;
import com.obderen.gameflip.activity.buy.BitcoinProcessingActivity;
import com.obderen.gameflip.activity.buy.BrainTreeActivity;
import com.obderen.gameflip.activity.buy.CreditCardListActivity;
import com.obderen.gameflip.activity.buy.FaqListActivity;
import com.obderen.gameflip.activity.buy.GooglePayActivity;
import com.obderen.gameflip.activity.buy.PaymentActivity;
import com.obderen.gameflip.activity.buy.SaveAddressActivity;
import com.obderen.gameflip.models.FaqObject;
import com.obderen.gameflip.models.ShippingAddress;
import com.obderen.gameflip.models.SourceObject;

import java.time.Duration;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import braintree.BraintreeStandIn;
import standin.StandInServer;
import stripe.StripeStandIn;

/** Addresses, the payment-method list (cards, PayPal, bitcoin), Google Pay, web payment and the FAQ. */
@RunWith(RobolectricTestRunner.class)
public class BuyScreensTest {
    /**
     * Server from BuyTestSupport.start, holding the profile and payment account records.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Starts the servers again before every test.
        server = BuyTestSupport.start();
    }

    /**
     * The profile record as the server now holds it; the tests read it after each save.
     */
    private JSONObject profile() {
        return (JSONObject) server.get(PROFILE);
    }

    /**
     * Sets an EditText's text, which fails with ClassCastException if the id names another kind of
     * view.
     */
    private static void fill(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void addressesAreListedChosenAddedAndEdited() throws Exception {
        // An empty intent opens the list as a plain chooser.
        AddressListActivity list = launch(AddressListActivity.class, new Intent());
        LinearLayout rows = list.findViewById(R.id.address_list);
        // Two addresses are loaded from the profile; the second is the work address.
        await(() -> rows.getChildCount() == 2);
        View work = rows.getChildAt(1);
        assertTrue(((TextView) work.findViewById(R.id.checked_text_item)).getText().toString().contains("500 Market St"));
        // The profile's default address is checked in the list.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.checked_item_icon).getVisibility());

        // add: the new address is saved to the profile as its default and comes back to the list
        list.findViewById(R.id.add_new_address).performClick();
        // "Add" opens the save screen for a result.
        ShadowActivity.IntentForResult add = nextForResult(list);
        SaveAddressActivity save = launch(SaveAddressActivity.class, add.intent);
        fill(save, R.id.shipping_name, "Dana Buyer");
        fill(save, R.id.shipping_street_1, "9 Elm Rd");
        fill(save, R.id.shipping_city, "Portland");
        fill(save, R.id.shipping_state, "OR");
        fill(save, R.id.shipping_zip_code, "97201");
        // Saving writes the address to the profile, makes it the default and finishes with it in
        // the result.
        save.findViewById(R.id.save_button).performClick();
        await(save::isFinishing);
        ShippingAddress added = shadowOf(save).getResultIntent().getParcelableExtra("newAddressKey");
        assertEquals(profile().getString("default_address"), added.id);
        assertEquals("Portland", profile().getJSONObject("address").getJSONObject(added.id).getString("city"));
        // Passes the save screen's result back to the list, which adds the new address and checks
        // it.
        returnResult(list, add, save);
        assertEquals(3, rows.getChildCount());
        assertEquals(View.VISIBLE, rows.getChildAt(2).findViewById(R.id.checked_item_icon).getVisibility());

        // edit: the row's address opens filled in, and the change is saved under its id
        work.findViewById(R.id.icon_action).performClick();
        SaveAddressActivity edit = launch(SaveAddressActivity.class, nextForResult(list).intent);
        // The saved second street line proves the form opened filled from the row.
        assertEquals("Floor 3", ((EditText) edit.findViewById(R.id.shipping_street_2)).getText().toString());
        fill(edit, R.id.shipping_street_1, "501 Market St");
        edit.findViewById(R.id.save_button).performClick();
        await(edit::isFinishing);
        // The change is saved under the existing id, not as a new address.
        assertEquals("501 Market St", profile().getJSONObject("address").getJSONObject("addr-work").getString("street1"));

        // choose: a tapped row goes back to the caller
        work.performClick();
        assertTrue(list.isFinishing());
        ShippingAddress chosen = shadowOf(list).getResultIntent().getParcelableExtra("newAddressKey");
        assertEquals("addr-work", chosen.id);
    }

    @Test
    public void savingAnAddressWithAMissingFieldShowsTheError() throws Exception {
        // The profile is compared as text after the attempt to prove nothing was written.
        String before = profile().toString();
        SaveAddressActivity save = launch(SaveAddressActivity.class, new Intent());
        fill(save, R.id.shipping_name, "Dana Buyer");
        fill(save, R.id.shipping_street_1, "9 Elm Rd");
        fill(save, R.id.shipping_state, "OR");
        // The city field is left empty.
        fill(save, R.id.shipping_zip_code, "97201");
        save.findViewById(R.id.save_button).performClick();
        // Runs the work posted by the click before the errors are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the empty field gets the required-field error; filled ones have none.
        assertEquals(save.getString(R.string.error_required_field), ((EditText) save.findViewById(R.id.shipping_city)).getError());
        assertNull(((EditText) save.findViewById(R.id.shipping_name)).getError());
        assertFalse(save.isFinishing());
        assertEquals(before, profile().toString());
    }

    @Test
    public void faqListShowsTheEntriesPassedIn() throws Exception {
        ArrayList<FaqObject> faqs = new ArrayList<>();
        faqs.add(new FaqObject(new JSONObject().put("order", 1).put("question", "When is it shipped?").put("answer", "Within two days.")));
        faqs.add(new FaqObject(new JSONObject().put("order", 2).put("question", "Can I return it?").put("answer", "Within a week.")));
        // The entries come in the intent, not from the server.
        FaqListActivity faq = launch(FaqListActivity.class, new Intent().putParcelableArrayListExtra(FaqListActivity.LIST_DATA, faqs));
        ListView listView = faq.findViewById(R.id.single_list);
        assertEquals(2, listView.getAdapter().getCount());
        View row = listView.getAdapter().getView(1, null, listView);
        assertEquals("2.Can I return it?", ((TextView) row.findViewById(R.id.faq_question)).getText().toString());
        assertEquals("Within a week.", ((TextView) row.findViewById(R.id.faq_answer)).getText().toString());
    }

    /** The payment page as CheckoutActivity opens it for a 3-D Secure check. */
    private static WebPaymentActivity webPayment() {
        // The page URL to load, plus the success and failure URLs whose prefixes end the page.
        Bundle extras = new Bundle();
        extras.putString("url", "https://bank.example/3ds/ex-1");
        extras.putString("SUCCESS_URL", "https://shop.example/3ds_success");
        extras.putString("FAILURE_URL", "https://shop.example/3ds_failure");
        return launch(WebPaymentActivity.class, new Intent().putExtras(extras));
    }

    @Test
    public void webPaymentFinishesBySuccessOrFailureUrl() {
        WebPaymentActivity page = webPayment();
        // The WebView is found by type in the view tree rather than by id.
        WebView web = find(page.getWindow().getDecorView(), WebView.class);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Opening the page shows the 3-D Secure hint as a toast and loads the given URL.
        assertEquals(page.getString(R.string.threed_secure_hint), ShadowToast.getTextOfLatestToast());
        assertEquals("https://bank.example/3ds/ex-1", shadowOf(web).getLastLoadedUrl());

        // Any other URL is loaded by the page itself, which keeps the screen open.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://bank.example/3ds/ex-1/step2"));
        assertEquals("https://bank.example/3ds/ex-1/step2", shadowOf(web).getLastLoadedUrl());
        assertFalse(page.isFinishing());
        // A URL starting with the success URL, even with a query string, finishes with RESULT_OK.
        client.shouldOverrideUrlLoading(web, "https://shop.example/3ds_success?cko-session-id=sid_1");
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        WebPaymentActivity failed = webPayment();
        WebView failedWeb = find(failed.getWindow().getDecorView(), WebView.class);
        // A URL starting with the failure URL finishes with RESULT_CANCELED.
        shadowOf(failedWeb).getWebViewClient().shouldOverrideUrlLoading(failedWeb, "https://shop.example/3ds_failure?cko-session-id=sid_2");
        assertTrue(failed.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(failed).getResultCode());
    }

    /**
     * Opens the card list with the given extras; an empty bundle opens it outside a purchase.
     */
    private static CreditCardListActivity cardList(Bundle extras) {
        return launch(CreditCardListActivity.class, new Intent().putExtras(extras));
    }

    /** What a purchase hands the list: the saved cards, the default one, the amount and the listing. */
    private Bundle purchase() throws Exception {
        // The saved cards come from the payment account's "source" map, keyed by source id.
        JSONObject payment = (JSONObject) server.get(PAYMENT);
        ArrayList<SourceObject> saved = new ArrayList<>();
        for (String id : new String[]{"src_visa", "src_mc"}) {
            saved.add(new SourceObject(id, payment.getJSONObject("source").getJSONObject(id)));
        }
        Bundle extras = new Bundle();
        extras.putParcelableArrayList("creditCardKey", saved);
        extras.putString("defaultCreditKey", payment.getString("default_source"));
        // Amount in cents: 3000 is shown as $30.00.
        extras.putDouble("paymentAmount", 3000);
        extras.putString("listingId", "lst-buy-1");
        return extras;
    }

    @Test
    public void savedCardsAreListedRemovedAndChosen() throws Exception {
        // Without purchase extras the cards are loaded from the server and the PayPal button stays
        // hidden.
        CreditCardListActivity cards = cardList(new Bundle());
        LinearLayout rows = cards.findViewById(R.id.credit_card_list);
        await(() -> rows.getChildCount() == 2);
        assertEquals("Dana Buyer", ((TextView) rows.getChildAt(0).findViewById(R.id.checked_text_item)).getText().toString());
        assertEquals("Work card", ((TextView) rows.getChildAt(1).findViewById(R.id.checked_text_item)).getText().toString());
        // The payment account's default card is checked.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.checked_item_icon).getVisibility());
        assertEquals(View.GONE, cards.findViewById(R.id.paypal_button).getVisibility());

        // Removing asks for confirmation; the positive button deletes the card on the server and
        // drops its row.
        rows.getChildAt(0).findViewById(R.id.icon_action).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> rows.getChildCount() == 1);
        assertFalse(((JSONObject) server.get(PAYMENT)).getJSONObject("source").has("src_visa"));

        // Tapping the remaining card finishes the list with it as the chosen credit card.
        rows.getChildAt(0).performClick();
        assertTrue(cards.isFinishing());
        Intent result = shadowOf(cards).getResultIntent();
        assertEquals("credit_card", result.getStringExtra("paymentMethod"));
        assertEquals("4444", ((SourceObject) result.getParcelableExtra("defaultCreditKey")).last4);
    }

    @Test
    public void theCardFormsHolderNameIsChangedOnTheProfileAndThePaymentAccount() throws Exception {
        // As the payment methods screen opens the form for a provider other than the card-entry SDK's.
        AddCreditCardActivity form = launch(AddCreditCardActivity.class, new Intent(androidx.test.core.app.ApplicationProvider
                .getApplicationContext(), AddCreditCardActivity.class).putExtra(PaymentActivity.PROVIDER, "stripe"));
        // The holder name is filled from the profile when the form opens.
        assertEquals("Dana Buyer", ((TextView) form.findViewById(R.id.card_holder_name)).getText().toString());
        form.findViewById(R.id.change_name_button).performClick();
        fill(form, R.id.first_name, "Danielle");
        fill(form, R.id.last_name, "Byer");
        form.findViewById(R.id.change_name_done).performClick();
        // The payment account is the last record to change, so waiting for it covers both saves.
        await(() -> "Byer".equals(((JSONObject) server.get(PAYMENT)).optString("last_name")));
        assertEquals("Danielle", profile().getString("first_name"));
        assertEquals("Byer", profile().getString("last_name"));
        assertEquals("Danielle", ((JSONObject) server.get(PAYMENT)).getString("first_name"));
        assertEquals("Danielle Byer", ((TextView) form.findViewById(R.id.card_holder_name)).getText().toString());
    }

    @Test
    public void paypalIsConnectedThroughItsPageAndChosen() throws Exception {
        // Opened as part of a purchase, so PayPal and bitcoin are offered.
        CreditCardListActivity cards = cardList(purchase());
        cards.findViewById(R.id.paypal_button).performClick();
        // Confirming the dialog starts the PayPal login page for a result.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = nextForResult(cards);
        PaypalLoginActivity login = launch(PaypalLoginActivity.class, started.intent);
        WebView web = find(login.getWindow().getDecorView(), WebView.class);
        // The login page loads the server's account connect URL for PayPal with a return address.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.getBaseUrl() + "/api/v1/account/me/connect?provider=paypal&return_to="));

        // the PayPal page: the account is connected on the server, then it returns to the callback
        profile().put("paypal_email", "dana@paypal.example");
        // Starting to load the callback URL is what makes the login page refresh the profile and
        // finish.
        shadowOf(web).getWebViewClient().onPageStarted(web, server.getBaseUrl() + "/api/paypal/connect/callback?uid=PP-123", null);
        await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The refreshed profile in GFGlobal carries the connected PayPal email.
        assertEquals("dana@paypal.example", GFGlobal.getInstance(login).getUser().getUserProfile().getPaypalEmail());

        // With PayPal connected, the list finishes at once with PayPal chosen.
        returnResult(cards, started, login);
        assertTrue(cards.isFinishing());
        assertEquals("paypal", shadowOf(cards).getResultIntent().getStringExtra("paymentMethod"));
    }

    @Test
    public void bitcoinPaymentReturnsItsSourceOncePaid() throws Exception {
        CreditCardListActivity cards = cardList(purchase());
        cards.findViewById(R.id.bitcoin_button).performClick();
        ShadowActivity.IntentForResult toBitcoin = nextForResult(cards);
        AddBitcoinActivity bitcoin = launch(AddBitcoinActivity.class, toBitcoin.intent);
        TextView total = bitcoin.findViewById(R.id.total_charges_value);
        // The total shows the purchase amount: 3000 cents is $30.00.
        await(() -> total.getText().toString().equals("$30.00"));
        // The email is filled in from the profile.
        assertEquals("dana@example.com", ((EditText) bitcoin.findViewById(R.id.bitcoin_email)).getText().toString());
        fill(bitcoin, R.id.bitcoin_refund_address, "1RefundAddr");
        bitcoin.findViewById(R.id.processing_button).performClick();
        // Creating the bitcoin source is asynchronous, so the test waits for the processing screen
        // to start.
        await(() -> shadowOf(bitcoin).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult toProcessing = nextForResult(bitcoin);
        String sourceId = toProcessing.intent.getStringExtra("mSourceId");
        // The source was made for the purchase amount and tagged with the listing id.
        JSONObject source = StripeStandIn.shared().sources.get(sourceId);
        assertEquals(3000, source.getInt("amount"));
        assertEquals("lst-buy-1", source.getJSONObject("metadata").getString("listing_id"));

        // The processing screen shows what to send and the total for the source it was given.
        BitcoinProcessingActivity processing = launch(BitcoinProcessingActivity.class, toProcessing.intent);
        assertEquals("0.06 BTC", ((TextView) processing.findViewById(R.id.send_value)).getText().toString());
        assertEquals("$30.00", ((TextView) processing.findViewById(R.id.total_charges_value)).getText().toString());
        // a poll before the coins arrive keeps waiting
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        TextView status = processing.findViewById(R.id.status_value);
        // The status leaves the refreshing text once the poll returns, and the screen stays open.
        await(() -> !status.getText().toString().equals(processing.getString(R.string.refreshing)));
        assertFalse(processing.isFinishing());

        // Pays the amount the source asks for, so the next poll sees it paid.
        StripeStandIn.shared().pay(sourceId, source.getJSONObject("bitcoin").getLong("amount"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        await(processing::isFinishing);
        assertEquals(sourceId, shadowOf(processing).getResultIntent().getStringExtra("bitcoinSourceId"));

        // Results are handed back innermost first: processing to the bitcoin screen, then bitcoin
        // to the card list.
        returnResult(bitcoin, toProcessing, processing);
        returnResult(cards, toBitcoin, bitcoin);
        Intent result = shadowOf(cards).getResultIntent();
        assertEquals("bitcoin", result.getStringExtra("paymentMethod"));
        // The card list returns bitcoin as the method together with the paid source's id.
        assertEquals(sourceId, result.getStringExtra("paymentSourceId"));
    }

    @Test
    public void googlePayReturnsTheTokenAndBillingAddress() throws Exception {
        Bundle extras = new Bundle();
        extras.putDouble("paymentAmount", 3000);
        // The provider decides which gateway the Google Pay token is requested for.
        extras.putString(GooglePayActivity.PROVIDER, "checkout");
        GooglePayActivity pay = launch(GooglePayActivity.class, new Intent().putExtras(extras));
        // The sheet is requested asynchronously after the screen opens.
        await(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult toSheet = nextForResult(pay);

        // the shopper pays in the Google Pay sheet
        PaymentSheetActivity sheet = launch(PaymentSheetActivity.class, toSheet.intent);
        // The pay button is found by its tag, not by an id.
        sheet.getWindow().getDecorView().findViewWithTag(PaymentSheetActivity.PAY).performClick();
        returnResult(pay, toSheet, sheet);

        // The sheet's result makes the Google Pay screen finish with the token and billing
        // address.
        assertTrue(pay.isFinishing());
        Intent result = shadowOf(pay).getResultIntent();
        assertEquals("googlepay", result.getStringExtra("paymentMethod"));
        JSONObject token = new JSONObject(result.getStringExtra("googlePayToken"));
        // The token's signed message names the gateway the checkout provider asked for.
        assertEquals("checkoutltd", new JSONObject(token.getString("signedMessage")).getString("gateway"));
        ShippingAddress address = result.getParcelableExtra("addressKey");
        assertEquals("1 Wallet Way", address.streetAddress1);
        assertEquals("94043", address.zipCode);
    }

    @Test
    public void braintreeReadsTheMerchantsConfigurationAndEndsWhenPayPalIsOff() throws Exception {
        BraintreeStandIn braintree = BraintreeStandIn.shared();
        // Counts configuration fetches made before this test, so exactly one more can be checked.
        int asked = braintree.configurationRequests.get();
        Intent intent = new Intent().putExtra(BrainTreeActivity.CLIENT_TOKEN, braintree.clientToken()).putExtra("paymentAmount", 3000.0);
        BrainTreeActivity paypal = launch(BrainTreeActivity.class, intent);
        // Reading the configuration with PayPal off ends the screen on its own.
        await(paypal::isFinishing);
        assertEquals(asked + 1, braintree.configurationRequests.get());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(paypal).getResultCode());
        // The cancel message names PayPal as the reason.
        assertTrue(shadowOf(paypal).getResultIntent().getStringExtra(BrainTreeActivity.CANCEL_MESSAGE).contains("PayPal"));
    }
}
