/*
 * Robolectric tests drive the balance screens: FLP balance, deposit, withdrawal and its history,
 * ad rewards and subscription plans. They run against the server from BalanceTestSupport.start and
 * check both what the screens show and how the server's wallet changes. setUp starts the server
 * and clears recorded dialogs before each test, so dialog() and clickDialog act only on dialogs
 * that test opens. The wallet is the shared state: flows read it through wallet(server), some
 * tests edit it before opening a screen, and debits are checked there after a confirmed action.
 * Screens load through the app's request queue, so every first read of a screen is awaited.
 */
package com.obderen.gameflip.balance;

import static com.obderen.gameflip.CoreTestSupport.await;
import static com.obderen.gameflip.balance.BalanceTestSupport.API;
import static com.obderen.gameflip.balance.BalanceTestSupport.clickDialog;
import static com.obderen.gameflip.balance.BalanceTestSupport.dialog;
import static com.obderen.gameflip.balance.BalanceTestSupport.text;
import static com.obderen.gameflip.balance.BalanceTestSupport.wallet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.balance.AcceptCurrencyBalanceActivity;
import com.obderen.gameflip.activity.balance.DepositFlpActivity;
import com.obderen.gameflip.activity.balance.FlpWithdrawalHistoryActivity;
import com.obderen.gameflip.activity.balance.WithdrawFlpActivity;
import com.obderen.gameflip.activity.balance.SubscriptionActivity;
import com.obderen.gameflip.activity.rewards.AdRewardActivity;
import com.obderen.gameflip.models.BalanceObject;
import com.obderen.gameflip.models.CurrencyInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import adnetwork.RewardedVideoAds;
import standin.StandInServer;

/** FLP deposits and withdrawals, ad rewards and subscriptions, through their screens. */
@RunWith(RobolectricTestRunner.class)
public class BalanceTest {
    /**
     * A destination address that the withdrawal screen accepts; the history row is expected to
     * show it back.
     */
    private static final String ADDRESS = "0x52908400098527886E0F7030069857D2E4169EE7";

    private StandInServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Started before every test; the assertions below rely on its starting wallet of 25 FLP
        // and a cash balance of 12000.
        server = BalanceTestSupport.start();
        context = ApplicationProvider.getApplicationContext();
        // Clears dialogs recorded earlier so dialog() and clickDialog see only this test's
        // dialogs.
        ShadowDialog.reset();
    }

    private CurrencyInfo flp() {
        // The FLP entry among the accepted currencies of the loaded config, which the balance
        // screen takes as its currency.
        return GFGlobal.getInstance(context).getConfig().getAcceptCurrency().getCurrencyInfoById("FLP");
    }

    private WithdrawFlpActivity withdrawScreen() throws Exception {
        // The screen receives the wallet as a BalanceObject extra but still loads fees and limits;
        // it is ready once the minimum reads 10.00.
        Intent intent = new Intent(context, WithdrawFlpActivity.class)
                .putExtra(WithdrawFlpActivity.BALANCE, new BalanceObject(wallet(server)));
        WithdrawFlpActivity screen = Robolectric.buildActivity(WithdrawFlpActivity.class, intent).setup().get();
        await(() -> text(screen, R.id.minimum_amount).equals("10.00"));
        return screen;
    }

    @Test
    public void flpBalanceDepositAddressAndWithdrawalToAnAddress() throws Exception {
        Intent intent = new Intent(context, AcceptCurrencyBalanceActivity.class)
                .putExtra(AcceptCurrencyBalanceActivity.CURRENCY_INFO, flp());
        AcceptCurrencyBalanceActivity balance = Robolectric.buildActivity(AcceptCurrencyBalanceActivity.class, intent).setup().get();
        // 25.00 available and 1.00 credits come from the wallet the server starts with.
        await(() -> text(balance, R.id.available_currency_payout).equals("25.00"));
        assertEquals("1.00", text(balance, R.id.accept_currency_credits));

        // The deposit screen is opened for a result; its intent is replayed into a built
        // DepositFlpActivity to run it.
        balance.findViewById(R.id.deposit_currency_button).performClick();
        ShadowActivity.IntentForResult deposit = shadowOf(balance).getNextStartedActivityForResult();
        assertEquals(DepositFlpActivity.class.getName(), deposit.intent.getComponent().getClassName());
        DepositFlpActivity depositScreen = Robolectric.buildActivity(DepositFlpActivity.class, deposit.intent).setup().get();
        await(() -> text(depositScreen, R.id.flp_deposit_address).startsWith("0x"));
        LinearLayout deposits = depositScreen.findViewById(R.id.deposit_transactions_list);
        // Two deposit rows, the first a pending transfer of 5.00 FLP.
        assertEquals(2, deposits.getChildCount());
        assertTrue(((TextView) deposits.getChildAt(0).findViewById(R.id.layout_row_title)).getText().toString().endsWith("5.00 FLP"));
        assertEquals(context.getString(R.string.pending), ((TextView) deposits.getChildAt(0).findViewById(R.id.layout_row_content)).getText().toString());
        // Tapping the address copies it to the clipboard; the screen's result is RESULT_OK.
        depositScreen.findViewById(R.id.flp_deposit_address).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text(depositScreen, R.id.flp_deposit_address), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(Activity.RESULT_OK, shadowOf(depositScreen).getResultCode());

        WithdrawFlpActivity withdraw = withdrawScreen();
        assertEquals("25.00", text(withdraw, R.id.withdrawal_amount));
        ((EditText) withdraw.findViewById(R.id.request_amount)).setText("1500");
        ((EditText) withdraw.findViewById(R.id.destination_address)).setText(ADDRESS);
        // The amount field works in cents, so typing 1500 is shown as 15.00; the fee on 15.00 is
        // 0.65, so 15.00 − 0.65 = 14.35 is received and 25.00 − 15.00 = 10.00 remains.
        assertEquals("15.00", text(withdraw, R.id.request_amount));
        assertEquals("0.65", text(withdraw, R.id.withdrawal_fee));
        assertEquals("14.35", text(withdraw, R.id.receive_flp_amount));
        assertEquals("10.00", text(withdraw, R.id.remaining_balance));
        // Next opens a confirmation dialog, and its positive button submits the withdrawal, after
        // which the screen finishes with RESULT_OK.
        withdraw.findViewById(R.id.next_button).performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        await(withdraw::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(withdraw).getResultCode());
        // The server keeps FLP in units of 10^18 per FLP: 25 less the 15 withdrawn leaves 10
        // followed by eighteen zeros.
        assertEquals("10000000000000000000", wallet(server).getString("flp_balance"));

        FlpWithdrawalHistoryActivity history = Robolectric.buildActivity(FlpWithdrawalHistoryActivity.class).setup().get();
        ListView list = history.findViewById(R.id.flp_withdrawal_list_view);
        // The newest withdrawal is row 0, which shows the amount and the destination.
        await(() -> list.getAdapter().getCount() >= 1);
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(((TextView) row.findViewById(R.id.layout_row_title)).getText().toString().endsWith("15.00 FLP"));
        assertEquals(ADDRESS, ((TextView) row.findViewById(R.id.layout_row_subtitle)).getText().toString());
    }

    @Test
    public void flpWithdrawalNeedsTheMinimumTheBalanceAndAValidAddress() throws Exception {
        // An amount typed while the fees are on their way is priced once they arrive.
        GFGlobal.getInstance(context).getRequestQueue().stop();
        // With the request queue stopped, no fee can arrive, so 15.00 is typed before any fee is
        // known; once the queue restarts, the fee arrives and the pending amount is priced at
        // 0.65.
        WithdrawFlpActivity early = Robolectric.buildActivity(WithdrawFlpActivity.class, new Intent(context, WithdrawFlpActivity.class)
                .putExtra(WithdrawFlpActivity.BALANCE, new BalanceObject(wallet(server)))).setup().get();
        ((EditText) early.findViewById(R.id.request_amount)).setText("1500");
        GFGlobal.getInstance(context).getRequestQueue().start();
        await(() -> text(early, R.id.withdrawal_fee).equals("0.65"));

        WithdrawFlpActivity withdraw = withdrawScreen();
        EditText amount = withdraw.findViewById(R.id.request_amount);
        EditText address = withdraw.findViewById(R.id.destination_address);
        View next = withdraw.findViewById(R.id.next_button);
        address.setText(ADDRESS);
        amount.setText("500");
        // Next gets a click listener only when an address is entered and the amount lies between
        // the 10.00 minimum and the 25.00 balance: 500 is 5.00, 3000 is 30.00 and 2000 is 20.00.
        assertFalse("below the minimum", next.hasOnClickListeners());
        amount.setText("3000");
        assertFalse("above the balance", next.hasOnClickListeners());
        amount.setText("2000");
        assertTrue(next.hasOnClickListeners());
        address.setText("");
        assertFalse("no address", next.hasOnClickListeners());

        // A short address still enables next, but submitting it yields a not-a-valid-address
        // toast; the screen stays open and the balance is unchanged.
        address.setText("0x1234");
        next.performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("not a valid address"));
        assertFalse(withdraw.isFinishing());
        assertEquals("25000000000000000000", wallet(server).getString("flp_balance"));

        // The whole balance, to the cent, can be withdrawn, and exactly that is debited.
        wallet(server).put("flp_balance", "10300000000000000000");
        // With the balance set to 10.30 FLP (10.3 × 10^18 units), typing 1030 asks for exactly
        // 10.30 and leaves 0.00; next stays enabled, and the whole balance is debited to 0.
        WithdrawFlpActivity whole = withdrawScreen();
        ((EditText) whole.findViewById(R.id.destination_address)).setText(ADDRESS);
        ((EditText) whole.findViewById(R.id.request_amount)).setText("1030");
        assertEquals("0.00", text(whole, R.id.remaining_balance));
        assertTrue(whole.findViewById(R.id.next_button).hasOnClickListeners());
        whole.findViewById(R.id.next_button).performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        await(whole::isFinishing);
        assertEquals("0", wallet(server).getString("flp_balance"));
    }

    @Test
    public void rewardHistoryAndCoupons() throws Exception {
        AdRewardActivity rewards = Robolectric.buildActivity(AdRewardActivity.class).setup().get();
        LinearLayout list = rewards.findViewById(R.id.previous_rewards_list);
        // Four earlier rewards: row 0 a cash reward shown with a dollar sign, row 1 an FLP reward
        // of 2.50, and rows 2 and 3 coupons.
        await(() -> list.getChildCount() == 4);
        assertEquals("$0.50", ((TextView) list.getChildAt(0).findViewById(R.id.reward_value)).getText().toString());
        assertEquals("2.50", ((TextView) list.getChildAt(1).findViewById(R.id.reward_value)).getText().toString());
        assertEquals("FLP", ((TextView) list.getChildAt(1).findViewById(R.id.reward_denom)).getText().toString());
        // No ad network has an ad to show here.
        await(() -> text(rewards, R.id.rewards_button).equals(context.getString(R.string.not_available)));
        assertEquals(View.VISIBLE, rewards.findViewById(R.id.rewards_warning).getVisibility());

        // The first tap on a coupon row expands its detail and a second tap copies the WATCH10
        // code with a toast; the expired coupon expands to the expired message.
        list.getChildAt(2).performClick();
        TextView coupon = list.getChildAt(2).findViewById(R.id.coupon_detail);
        await(() -> coupon.getVisibility() == View.VISIBLE);
        assertTrue(coupon.getText().toString().startsWith("10% off your next game - "));
        list.getChildAt(2).performClick();
        assertEquals(context.getString(R.string.coupon_copied, "WATCH10"), ShadowToast.getTextOfLatestToast());
        list.getChildAt(3).performClick();
        TextView expired = list.getChildAt(3).findViewById(R.id.coupon_detail);
        await(() -> expired.getVisibility() == View.VISIBLE);
        assertEquals(context.getString(R.string.coupon_expired), expired.getText().toString());

        // An answer that lists no networks offers no ad.
        String available = API + "/reward_video_watch/us-1/available";
        // The original availability answer is saved and put back in finally, even if an assertion
        // fails.
        Object seed = server.get(available);
        // An answer of available true with no network list, which the screen treats as no ad.
        server.put(available, new JSONObject().put("available", true));
        try {
            AdRewardActivity none = Robolectric.buildActivity(AdRewardActivity.class).setup().get();
            await(() -> none.findViewById(R.id.rewards_warning).getVisibility() == View.VISIBLE);
            assertEquals(context.getString(R.string.not_available), text(none, R.id.rewards_button));
        } finally {
            server.put(available, seed);
        }
    }

    @Test
    public void anAvailableAdIsShownAndTheCreditedRewardListed() throws Exception {
        // Only the named network reports an ad; the screen tries the networks in order and loads
        // the first that has one.
        RewardedVideoAds.setAvailable("adcolony", true);
        AdRewardActivity rewards = Robolectric.buildActivity(AdRewardActivity.class).setup().get();
        TextView button = rewards.findViewById(R.id.rewards_button);
        // The first network (unity) has no ad; the next one is loaded.
        await(() -> button.hasOnClickListeners() && button.getText().toString().equals(context.getString(R.string.watch_for_rewards)));
        LinearLayout list = rewards.findViewById(R.id.previous_rewards_list);
        await(() -> list.getChildCount() == 4);

        // The ad network tells the server of the watched ad, which credits it.
        JSONArray history = (JSONArray) server.get(API + "/reward_video_watch/us-1/history");
        // A credit is added to the server's reward history before the tap, so the refresh after
        // the watched ad lists five rows instead of four.
        history.put(new JSONObject().put("created", "2024-06-13T12:00:00.000Z")
                .put("award", new JSONObject().put("category", "currency").put("ledger_type", "credit_bonus").put("amount", "25")));
        button.performClick();
        await(() -> list.getChildCount() == 5);
    }

    private View planRow(ListView list, int position) {
        // Each call builds a fresh row view from the adapter, so reads after a change see the
        // current data.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void subscribeThenCancelAndRenewAPlan() throws Exception {
        SubscriptionActivity screen = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.subscription_plan_list);
        // The retired plan is listed only to its holders.
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals("Pro Seller", ((TextView) planRow(list, 0).findViewById(R.id.subscription_title)).getText().toString());

        // Buying the first plan, once confirmed, debits its 999 price from the 12000 cash balance
        // and turns its button into the auto-renew toggle.
        planRow(list, 0).findViewById(R.id.buy_button).performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        await(() -> ((TextView) planRow(list, 0).findViewById(R.id.buy_button)).getText().toString()
                .equals(context.getString(R.string.disable_auto_renew)));
        assertEquals(context.getString(R.string.enabled), ((TextView) planRow(list, 0).findViewById(R.id.auto_renew_status)).getText().toString());
        assertEquals(12000 - 999, wallet(server).getInt("cash_balance"));

        // The same button, each time after a confirmation, turns auto-renew off and then on again.
        planRow(list, 0).findViewById(R.id.buy_button).performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        await(() -> ((TextView) planRow(list, 0).findViewById(R.id.buy_button)).getText().toString()
                .equals(context.getString(R.string.enable_auto_renew)));
        assertEquals(context.getString(R.string.disabled), ((TextView) planRow(list, 0).findViewById(R.id.auto_renew_status)).getText().toString());

        planRow(list, 0).findViewById(R.id.buy_button).performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        await(() -> ((TextView) planRow(list, 0).findViewById(R.id.buy_button)).getText().toString()
                .equals(context.getString(R.string.disable_auto_renew)));
    }

    @Test
    public void aPlanCostingMoreThanTheBalanceNeedsFundsUnlessItHasATrial() throws Exception {
        // A cash balance of 100 is below the first plan's 999, so buying it shows the
        // insufficient-funds dialog instead of subscribing.
        wallet(server).put("cash_balance", 100);
        SubscriptionActivity screen = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.subscription_plan_list);
        await(() -> list.getAdapter().getCount() == 2);
        planRow(list, 0).findViewById(R.id.buy_button).performClick();
        assertEquals(context.getString(R.string.insufficient_funds), ((TextView) dialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        clickDialog(DialogInterface.BUTTON_POSITIVE);

        // The second plan has a trial, so subscribing to it leaves the balance at 100.
        planRow(list, 1).findViewById(R.id.buy_button).performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        await(() -> ((TextView) planRow(list, 1).findViewById(R.id.buy_button)).getText().toString()
                .equals(context.getString(R.string.disable_auto_renew)));
        assertEquals(100, wallet(server).getInt("cash_balance"));
    }
}
