/*
 * Robolectric tests for the wallet screens, run against a StandInServer that
 * BalanceTestSupport.start brings up before every test. Screens are built one at a time with
 * Robolectric.buildActivity. started takes the next intent a screen launched, and the test builds
 * the target screen from that intent itself, so the chain of screens is followed by hand. Results
 * travel back the same way: the test feeds a finished screen's result into its caller with
 * receiveResult. Tests also change the server's JSON before opening screens and read it back
 * afterwards to check what the app wrote.
 */
package com.obderen.gameflip.balance;

import static com.obderen.gameflip.CoreTestSupport.await;
import static com.obderen.gameflip.balance.BalanceTestSupport.API;
import static com.obderen.gameflip.balance.BalanceTestSupport.call;
import static com.obderen.gameflip.balance.BalanceTestSupport.text;
import static com.obderen.gameflip.balance.BalanceTestSupport.wallet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.CallbackActivity;
import com.obderen.gameflip.activity.WebRedirectActivity;
import com.obderen.gameflip.activity.balance.AcceptCurrencyBalanceActivity;
import com.obderen.gameflip.activity.balance.AddFundsActivity;
import com.obderen.gameflip.activity.balance.AddFundsHistoryActivity;
import com.obderen.gameflip.activity.balance.AddFundsOrderActivity;
import com.obderen.gameflip.activity.balance.MyBalanceActivity;
import com.obderen.gameflip.activity.balance.RequestPayoutActivity;
import com.obderen.gameflip.activity.balance.RequestPayoutDetailsActivity;
import com.obderen.gameflip.activity.balance.SubscriptionActivity;
import com.obderen.gameflip.activity.balance.TransactionHistoryActivity;
import com.obderen.gameflip.activity.balance.WithdrawFlpActivity;
import com.obderen.gameflip.activity.buy.PaymentActivity;
import com.obderen.gameflip.activity.identification.DocumentIDListActivity;
import com.obderen.gameflip.activity.identification.UploadDocumentIDActivity;
import com.obderen.gameflip.activity.orders.ViewOrderActivity;
import com.obderen.gameflip.activity.rewards.AdRewardActivity;
import com.obderen.gameflip.models.ExchangeDetailsObject;
import com.obderen.gameflip.models.Profile;
import com.obderen.gameflip.models.VerifyApplication;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The wallet from the drawer: balances and monthly history, adding funds, payouts and their providers, verification. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Reassigned in setUp before each test; tests read and write its JSON by path, for example the
     * wallet through wallet(server).
     */
    private StandInServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = BalanceTestSupport.start();
        context = ApplicationProvider.getApplicationContext();
    }

    /**
     * Reads the title TextView of a list row; the month, funds-history and verification lists all
     * use it.
     */
    private static String rowTitle(View row) {
        return ((TextView) row.findViewById(R.id.layout_row_title)).getText().toString();
    }

    /**
     * The next screen the activity starts of this class (a browser's for null), once it has; what it started
     * before that is passed over.
     */
    private static ShadowActivity.IntentForResult started(Activity from, Class<?> screen) throws InterruptedException {
        // An intent without a component, such as an ACTION_VIEW for a browser, counts as the empty
        // name, so a null screen matches only such intents.
        String name = screen == null ? "" : screen.getName();
        await(() -> {
            ShadowActivity.IntentForResult next;
            // Intents for other classes at the head of the queue are consumed and dropped until
            // the wanted one comes next. For example, if the wallet started an earlier screen and
            // then TransactionHistoryActivity, asking for the latter throws the earlier intent
            // away.
            while ((next = shadowOf(from).peekNextStartedActivityForResult()) != null
                    && !name.equals(next.intent.getComponent() == null ? "" : next.intent.getComponent().getClassName())) {
                shadowOf(from).getNextStartedActivityForResult();
            }
            // await repeats the drain until a matching intent is at the head; that intent is then
            // taken off the queue and returned, so each call consumes it.
            return next != null;
        });
        return shadowOf(from).getNextStartedActivityForResult();
    }

    @Test
    public void theWalletShowsBalancesAndTheMonthsHistoryWhichOpensOrders() throws Exception {
        MyBalanceActivity walletScreen = Robolectric.buildActivity(MyBalanceActivity.class).setup().get();
        // Balances load asynchronously, so the test waits for the cash total before checking the
        // rest.
        await(() -> text(walletScreen, R.id.cash_balance).equals("$145.00"));
        assertTrue(((BottomNavigationView) walletScreen.findViewById(R.id.bottom_navigation)).getMenu().findItem(R.id.wallet).isChecked());
        LinearLayout currencies = walletScreen.findViewById(R.id.accept_currency_balance_container);
        // There is one accepted-currency row, and its balance is shown with four decimals.
        assertEquals(1, currencies.getChildCount());
        assertEquals("25.0000", ((TextView) currencies.getChildAt(0).findViewById(R.id.currency_row_balance)).getText().toString());
        currencies.getChildAt(0).performClick();
        // Tapping the row opens the currency screen with that balance as a parcelable extra.
        Intent flp = started(walletScreen, AcceptCurrencyBalanceActivity.class).intent;
        assertNotNull(flp.getParcelableExtra(AcceptCurrencyBalanceActivity.BALANCE_OBJECT));

        walletScreen.findViewById(R.id.withdraw_flp_row).performClick();
        assertNotNull(started(walletScreen, WithdrawFlpActivity.class).intent.getParcelableExtra(WithdrawFlpActivity.BALANCE));
        walletScreen.findViewById(R.id.ad_rewards).performClick();
        started(walletScreen, AdRewardActivity.class);
        walletScreen.findViewById(R.id.subscription).performClick();
        started(walletScreen, SubscriptionActivity.class);

        LinearLayout months = walletScreen.findViewById(R.id.month_list);
        // History months are listed newest first, June before May.
        assertEquals(2, months.getChildCount());
        assertEquals("June 2024", rowTitle(months.getChildAt(0)));
        assertEquals("May 2024", rowTitle(months.getChildAt(1)));
        months.getChildAt(0).performClick();
        Intent june = started(walletScreen, TransactionHistoryActivity.class).intent;
        // The history screen is built from the month's intent, because started only hands the
        // intent back.
        TransactionHistoryActivity history = Robolectric.buildActivity(TransactionHistoryActivity.class, june).setup().get();
        assertEquals("June 2024", text(history, R.id.transaction_month));
        ListView list = history.findViewById(R.id.credit_transaction_list);
        assertEquals(2, list.getAdapter().getCount());
        // getView is called straight on the adapter with no recycled view, which gives row 0 as
        // the list would draw it; its status begins with the exchange-credit string and a space.
        View sale = list.getAdapter().getView(0, null, list);
        // The sale's proceeds are held: they don't move the wallet yet.
        assertTrue(((TextView) sale.findViewById(R.id.withdrawal_status)).getText().toString()
                .startsWith(context.getString(R.string.wallet_credit_exchange) + " "));
        assertEquals("$0.00", ((TextView) sale.findViewById(R.id.wallet_change_id)).getText().toString());

        // The purchase opens its order.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // The order screen receives the exchange as an ExchangeDetailsObject under
        // viewOrderBundle; its title includes the item name only after the exchange loads, hence
        // the wait.
        Intent order = started(history, ViewOrderActivity.class).intent;
        assertEquals("exch-bal-1", ((ExchangeDetailsObject) order.getParcelableExtra("viewOrderBundle")).getId());
        ViewOrderActivity page = Robolectric.buildActivity(ViewOrderActivity.class, order).setup().get();
        await(() -> page.getTitle().toString().contains("Retro Console"));
    }

    @Test
    public void aPurchasePaidPartlyByCardShowsOnlyTheWalletsPartInTheHistory() throws Exception {
        // $10.00 from the cash balance, $15.00 charged to a card.
        wallet(server).getJSONArray("history").put(new JSONObject().put("id", "wh-card").put("ledger_type", "debit_exchange")
                .put("ref_id", "exch-card").put("ref_type", "exchange").put("fund_flow", "debit").put("cash_amount", 1000)
                .put("charge_amount", 1500).put("cash_available", 14500).put("flp_amount", "0")
                .put("flp_available", "25000000000000000000").put("created", "2024-07-01T12:00:00.000Z"));
        // The appended entry takes 1000 cents from the cash balance and charges 1500 to a card. It
        // is dated July, so a third month appears at the top of the list.
        MyBalanceActivity walletScreen = Robolectric.buildActivity(MyBalanceActivity.class).setup().get();
        LinearLayout months = walletScreen.findViewById(R.id.month_list);
        // Waits until the July month has joined the list.
        await(() -> months.getChildCount() == 3);
        months.getChildAt(0).performClick();
        Intent july = started(walletScreen, TransactionHistoryActivity.class).intent;
        TransactionHistoryActivity history = Robolectric.buildActivity(TransactionHistoryActivity.class, july).setup().get();
        ListView list = history.findViewById(R.id.credit_transaction_list);
        View purchase = list.getAdapter().getView(0, null, list);
        // Both amount columns show only the wallet's -$10.00, not the $25.00 total; the ending
        // balance is $135.00, ten dollars below the 14500 cents of cash_available the entry
        // carries.
        assertEquals("-$10.00", ((TextView) purchase.findViewById(R.id.withdrawal_amount)).getText().toString());
        assertEquals("-$10.00", ((TextView) purchase.findViewById(R.id.wallet_change_id)).getText().toString());
        assertEquals("$135.00", ((TextView) purchase.findViewById(R.id.ending_balance_id)).getText().toString());
    }

    /** The user's phone is verified, as adding funds needs. */
    private void phoneVerified() throws Exception {
        JSONObject profile = (JSONObject) server.get(API + "/account/us-1/profile");
        // The profile is parsed again from its text, so adding the phone changes a copy and not
        // the object the server keeps; the global user then takes the verified profile.
        Profile verified = new Profile(new JSONObject(profile.toString()).put("phone", "15550100"));
        GFGlobal.getInstance(context).getUser().updateProfile(verified);
    }

    private AddFundsActivity addFundsScreen(Intent intent) throws Exception {
        AddFundsActivity addFunds = Robolectric.buildActivity(AddFundsActivity.class, intent).setup().get();
        // Waits until the amount grid holds seven children, so its content is built before the
        // test taps or types.
        await(() -> ((GridLayout) addFunds.findViewById(R.id.added_funds_grid_view)).getChildCount() == 7);
        return addFunds;
    }

    @Test
    public void fundsAreAddedInTheChosenCurrencyAndListedInTheHistory() throws Exception {
        phoneVerified();
        MyBalanceActivity walletScreen = Robolectric.buildActivity(MyBalanceActivity.class).setup().get();
        await(() -> text(walletScreen, R.id.cash_balance).equals("$145.00"));
        walletScreen.findViewById(R.id.add_funds_row).performClick();
        ShadowActivity.IntentForResult start = started(walletScreen, AddFundsActivity.class);
        AddFundsActivity addFunds = addFundsScreen(start.intent);
        ((GridLayout) addFunds.findViewById(R.id.added_funds_grid_view)).getChildAt(2).performClick();
        // The third grid child selects $25.
        assertEquals("$25", text(addFunds, R.id.funding_amount));
        addFunds.findViewById(R.id.funding_agreement).performClick();
        addFunds.findViewById(R.id.next_button).performClick();
        ShadowActivity.IntentForResult orderStart = started(addFunds, AddFundsOrderActivity.class);
        // The amount reaches the order screen in cents, 2500, together with the currency code.
        assertEquals(2500, orderStart.intent.getIntExtra(AddFundsActivity.PAYMENT_CHARGE_AMOUNT_KEY, 0));
        assertEquals("USD", orderStart.intent.getStringExtra(AddFundsActivity.CURRENCY));

        AddFundsOrderActivity order = Robolectric.buildActivity(AddFundsOrderActivity.class, orderStart.intent).setup().get();
        assertEquals("$25.00", text(order, R.id.total_cost));
        // next_button gets a click listener only once it is usable; until a payment method is
        // chosen it has none.
        assertFalse("no payment method yet", order.findViewById(R.id.next_button).hasOnClickListeners());
        order.findViewById(R.id.charge_card_button).performClick();
        ShadowActivity.IntentForResult pay = started(order, PaymentActivity.class);
        ActivityController<PaymentActivity> paymentController = Robolectric.buildActivity(PaymentActivity.class, pay.intent);
        // The calling activity is set on the activity before setup runs its lifecycle.
        shadowOf(paymentController.get()).setCallingActivity(order.getComponentName());
        PaymentActivity payment = paymentController.setup().get();
        LinearLayout cards = payment.findViewById(R.id.credit_card_list);
        await(() -> cards.getChildCount() == 1);
        cards.getChildAt(0).performClick();
        // Picking the saved card finishes the payment screen. Its result intent is then handed to
        // the order screen by hand with receiveResult.
        assertTrue(payment.isFinishing());
        shadowOf(order).receiveResult(pay.intent, Activity.RESULT_OK, shadowOf(payment).getResultIntent());
        assertEquals("Visa 4242", text(order, R.id.credit_card_number));
        order.findViewById(R.id.next_button).performClick();
        // Confirming the order finishes it with RESULT_OK once the server call returns; the
        // server's gbux_balance then reads 5000.
        await(order::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(order).getResultCode());
        assertEquals(5000, wallet(server).getInt("gbux_balance"));

        // The OK results are passed back up the chain: the funds screen finishes, and the wallet
        // reloads to $170.00, which is the $145.00 from before plus the $25.00 just added.
        shadowOf(addFunds).receiveResult(orderStart.intent, Activity.RESULT_OK, null);
        assertTrue(addFunds.isFinishing());
        shadowOf(walletScreen).receiveResult(start.intent, Activity.RESULT_OK, null);
        await(() -> text(walletScreen, R.id.cash_balance).equals("$170.00"));

        AddFundsHistoryActivity funds = Robolectric.buildActivity(AddFundsHistoryActivity.class).setup().get();
        LinearLayout rows = funds.findViewById(R.id.add_funds_history);
        // At least two rows are expected; the newest comes first and its title ends in $25.00.
        await(() -> rows.getChildCount() >= 2);
        assertTrue(rowTitle(rows.getChildAt(0)).endsWith("$25.00"));
        rows.getChildAt(0).performClick();
        // Tapping a funds row opens its order.
        started(funds, ViewOrderActivity.class);
    }

    @Test
    public void fundsNeedAnAmountInRangeTheAgreementAndNoOrderOnHold() throws Exception {
        phoneVerified();
        AddFundsActivity addFunds = addFundsScreen(new Intent(context, AddFundsActivity.class));
        View next = addFunds.findViewById(R.id.next_button);
        ((TextView) addFunds.findViewById(R.id.funding_amount)).setText("4");
        // The agreement works as a toggle: this tap checks it, and the tap further down unchecks
        // it.
        addFunds.findViewById(R.id.funding_agreement).performClick();
        // The button's state is judged by its click listener: there is none for 4 or 301, and
        // there is one for 300 with the agreement checked.
        assertFalse("below 5", next.hasOnClickListeners());
        ((TextView) addFunds.findViewById(R.id.funding_amount)).setText("301");
        assertFalse("above 300", next.hasOnClickListeners());
        ((TextView) addFunds.findViewById(R.id.funding_amount)).setText("300");
        assertTrue(next.hasOnClickListeners());
        addFunds.findViewById(R.id.funding_agreement).performClick();
        assertFalse("agreement unchecked", next.hasOnClickListeners());

        // A funds order under review blocks new ones.
        server.put(API + "/exchange/exch-gbux-held", new JSONObject().put("id", "exch-gbux-held").put("kind", "gbux")
                .put("buyer", "us-1").put("status", "pending").put("hold_status", "hold_buy").put("price", 1000)
                .put("created", "2030-01-01T00:00:00.000Z"));
        try {
            // A pending gbux exchange for this buyer with hold_status hold_buy makes the screen
            // show the hold notice and hide the agreement. next_button then stays without a
            // listener, even for a valid amount.
            AddFundsActivity held = addFundsScreen(new Intent(context, AddFundsActivity.class));
            await(() -> held.findViewById(R.id.funding_hold).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, held.findViewById(R.id.funding_agreement).getVisibility());
            ((TextView) held.findViewById(R.id.funding_amount)).setText("50");
            assertFalse(held.findViewById(R.id.next_button).hasOnClickListeners());
        } finally {
            // Runs even when an assertion fails; it rewrites the entry as complete with an empty
            // buyer, so the entry no longer holds the user's orders.
            server.put(API + "/exchange/exch-gbux-held", new JSONObject().put("id", "exch-gbux-held").put("buyer", "").put("kind", "gbux").put("status", "complete"));
        }
    }

    /**
     * Opens the payout screen from the wallet and returns its controller rather than the activity,
     * so a test can deliver a later intent to the same instance.
     */
    private ActivityController<RequestPayoutActivity> payoutScreen() throws Exception {
        MyBalanceActivity walletScreen = Robolectric.buildActivity(MyBalanceActivity.class).setup().get();
        await(() -> text(walletScreen, R.id.cash_balance).equals("$145.00"));
        walletScreen.findViewById(R.id.request_payout_row).performClick();
        Intent intent = started(walletScreen, RequestPayoutActivity.class).intent;
        ActivityController<RequestPayoutActivity> controller = Robolectric.buildActivity(RequestPayoutActivity.class, intent).setup();
        // The first provider's button becomes visible only after the providers have loaded.
        await(() -> controller.get().findViewById(R.id.payoneer_button).getVisibility() == View.VISIBLE);
        return controller;
    }

    @Test
    public void payoutProvidersSavedAccountsAndLinkingPaypalThroughItsPage() throws Exception {
        RequestPayoutActivity payout = payoutScreen().get();
        // generic_payout_title is the title a linked provider gets; the last payout test shows an
        // account switching to it from generic_apply_new_payout.
        assertEquals(context.getString(R.string.generic_payout_title, "Payoneer"), text(payout, R.id.payoneer_title));
        payout.findViewById(R.id.payoneer_button).performClick();
        Intent details = started(payout, RequestPayoutDetailsActivity.class).intent;
        // The details screen learns the provider from the providerType extra.
        assertEquals("payoneer", details.getStringExtra("providerType"));

        // PayPal isn't linked yet: its page is opened to link it.
        assertEquals(View.VISIBLE, payout.findViewById(R.id.paypal_button).getVisibility());
        payout.findViewById(R.id.paypal_button).performClick();
        ShadowActivity.IntentForResult web = started(payout, WebRedirectActivity.class);
        // The link page and the app's redirect arrive as the url and redirectUri extras, and the
        // code the server issued is read from the link's query.
        String link = web.intent.getStringExtra("url");
        String code = Uri.parse(link).getQueryParameter("code");
        // The user signs in on PayPal's page, which redirects back with the code.
        call(server, "GET", link, null);
        // The redirect is rebuilt as redirectUri plus "?code=" and the issued code, then returned
        // as the web screen's OK result.
        String redirect = web.intent.getStringExtra("redirectUri") + "?code=" + code;
        shadowOf(payout).receiveResult(web.intent, Activity.RESULT_OK, new Intent().putExtra("redirectUri", redirect));
        // Once the code is accepted, the button title changes to ready_for_payout and the user's
        // profile holds the linked account id.
        await(() -> text(payout, R.id.paypal_button_title).equals(context.getString(R.string.ready_for_payout)));
        assertEquals("PP-us-1", GFGlobal.getInstance(context).getUser().getUserProfile().getPaypalId());

        // A code PayPal never issued links nothing.
        shadowOf(payout).receiveResult(web.intent, Activity.RESULT_OK,
                new Intent().putExtra("redirectUri", web.intent.getStringExtra("redirectUri") + "?code=forged"));
        // An unrecognised code is answered with this toast.
        await(() -> "PayPal did not confirm this account".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRoutableAccountLinkedOnItsPageReturnsThroughTheCallbackLink() throws Exception {
        ActivityController<RequestPayoutActivity> controller = payoutScreen();
        RequestPayoutActivity payout = controller.get();
        // This provider's button is awaited on its own, because payoutScreen waits only for the
        // first one.
        await(() -> payout.findViewById(R.id.routable_button).getVisibility() == View.VISIBLE);
        assertEquals(context.getString(R.string.generic_apply_new_payout, "Routable"), text(payout, R.id.routable_title));
        payout.findViewById(R.id.routable_button).performClick();
        // This provider opens an implicit intent, so started is asked for a screen with no
        // component, and the link is taken from the intent's data.
        Intent browser = started(payout, null).intent;
        String link = String.valueOf(browser.getData());
        assertTrue(link, link.contains("/standin/link/routable"));

        // The user links the account on Routable's page, which then opens the app's callback link.
        call(server, "GET", link, null);
        // The provider's return arrives as an ACTION_VIEW link to CallbackActivity, which must
        // start the payout screen and finish.
        Intent callbackLink = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/api/callback/routable/connect"));
        CallbackActivity callback = Robolectric.buildActivity(CallbackActivity.class, callbackLink).setup().get();
        Intent back = started(callback, RequestPayoutActivity.class).intent;
        assertTrue(callback.isFinishing());
        // newIntent hands that intent to the payout screen that is already open, rather than
        // building a second one.
        controller.newIntent(back);
        // Running the main looper for two seconds lets delayed posted work run before the title is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The title changes from generic_apply_new_payout to generic_payout_title once the account
        // is linked.
        await(() -> text(payout, R.id.routable_title).equals(context.getString(R.string.generic_payout_title, "Routable")));
    }

    @Test
    public void anIdentityApplicationIsCreatedFromTheVerificationList() throws Exception {
        MyBalanceActivity walletScreen = Robolectric.buildActivity(MyBalanceActivity.class).setup().get();
        walletScreen.findViewById(R.id.setting_document_identification).performClick();
        Intent listIntent = started(walletScreen, DocumentIDListActivity.class).intent;
        DocumentIDListActivity list = Robolectric.buildActivity(DocumentIDListActivity.class, listIntent).setup().get();
        LinearLayout rows = list.findViewById(R.id.verify_application_list);
        // The identity row and one a saved card.
        await(() -> rows.getChildCount() == 2);
        // The second row belongs to a saved card; the identity row comes first.
        assertEquals("Visa 4242", rowTitle(rows.getChildAt(1)));
        rows.getChildAt(0).performClick();
        Intent upload = started(list, UploadDocumentIDActivity.class).intent;
        // The upload screen opens for identity with a VerifyApplication. The server already holds
        // that application under its app id as a draft, so tapping the row created it.
        assertEquals("identity", upload.getStringExtra("type"));
        VerifyApplication application = upload.getParcelableExtra("verifyApplication");
        assertEquals("draft", ((JSONObject) server.get(API + "/account/us-1/payment/verify_application/" + application.getAppId())).getString("status"));
    }
}
