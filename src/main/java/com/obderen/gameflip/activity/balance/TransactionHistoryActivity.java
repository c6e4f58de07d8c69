/*
 * Shows a wallet's ledger transactions, newest first, with cash and FLP amounts, beginning and
 * ending balances, and held or pending status. The list, a header date and two maps of held and
 * pending entries keyed by transaction id arrive through the launching intent or the saved state,
 * under the same key constants. The inner adapter draws each row through a recycled view holder
 * and uses the two maps to change both the status text and the balance math. While either map has
 * entries, a handler re-posts a runnable every second between onResume and onPause, so the list
 * redraws and hold countdowns stay current. Tapping an exchange row fetches its details and opens
 * the seller or the buyer screen, depending on which side the current user is on.
 */
package com.obderen.gameflip.activity.balance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.color.MaterialColors;
import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFConfig;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.activity.orders.ViewOrderActivity;
import com.obderen.gameflip.activity.sell.ShippingFlowActivity;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.AmountDateObject;
import com.obderen.gameflip.models.BalanceObject;
import com.obderen.gameflip.models.ExchangeDetailsObject;
import com.obderen.gameflip.models.TransactionObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

public class TransactionHistoryActivity extends BaseActivity {

    /**
     * Backing list for the adapter. onCreate sorts it in place, and the same instance is handed to
     * the adapter, so row positions in the click listener index straight into it.
     */
    ArrayList<TransactionObject> mTransactionList;
    ListView mWalletHistoryListView;
    /**
     * Currency formatter built for the configured currency locale. It formats every cent-based
     * amount after BalanceObject.getDollarPrice converts it.
     */
    NumberFormat nf;
    WalletHistoryAdapter mWalletHistoryAdapter;
    /**
     * Text for the month header view. It is carried through the intent or the saved state, never
     * computed here.
     */
    String dateHeaderString;
    /**
     * Held entries keyed by transaction id. A hit makes the row treat the amount as not yet moved
     * and adds a countdown to the status while the hold date is still in the future.
     */
    HashMap<String, AmountDateObject> mHeldTransactions;
    HashMap<String, AmountDateObject> mPendingTransactions;

    boolean mCountersActive;
    /**
     * These keys name both the launching intent's extras and the saved-state entries, so a caller
     * that starts this screen must use the same keys.
     */
    public static final String PENDING_TRANSACTIONS = "pendingTransactions";
    public static final String HELD_TRANSACTIONS = "heldTransactions";
    public static final String WALLET_HISTORY_BUNDLE = "walletHistoryBundle";
    public static final String DATE_STRING = "dateString";

    private static final String TAG = "TransactionHistory";

    Handler mHandler;
    /**
     * Redraw period in milliseconds for the countdown runnable.
     */
    public static final int COUNTER_DELAY = 1000;
    /**
     * Redraws every row and then reschedules itself, so it keeps running once per second until
     * onPause removes it from the handler.
     */
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mWalletHistoryAdapter.notifyDataSetChanged();
            mHandler.postDelayed(this, COUNTER_DELAY);
        }
    };

    @Override
    public void onSaveInstanceState(Bundle bundle) {

        // All four values are saved so a recreated activity can rebuild the same screen from the
        // bundle without reading the intent again.
        bundle.putParcelableArrayList(WALLET_HISTORY_BUNDLE, mTransactionList);
        bundle.putString(DATE_STRING, dateHeaderString);
        bundle.putSerializable(HELD_TRANSACTIONS, mHeldTransactions);
        bundle.putSerializable(PENDING_TRANSACTIONS, mPendingTransactions);

        super.onSaveInstanceState(bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_history);
        setTitle(R.string.title_activity_transaction_history);

        // Starts from an empty list so the sort and the adapter have a list to work with when the
        // intent carries none.
        mTransactionList = new ArrayList<>();
        // A non-null bundle means the activity is being recreated, so the saved values take
        // priority over the intent.
        if (savedInstanceState != null) {
            mTransactionList = savedInstanceState.getParcelableArrayList(WALLET_HISTORY_BUNDLE);
            dateHeaderString = savedInstanceState.getString(DATE_STRING);
            mHeldTransactions = (HashMap<String, AmountDateObject>) savedInstanceState.getSerializable(HELD_TRANSACTIONS);
            mPendingTransactions = (HashMap<String, AmountDateObject>) savedInstanceState.getSerializable(PENDING_TRANSACTIONS);
        } else {
            Intent i = getIntent();
            // The maps and the header date are read only when the intent has a transaction list.
            // Otherwise the list stays empty and both maps start empty below.
            if (i.getParcelableArrayListExtra(WALLET_HISTORY_BUNDLE) != null) {
                mTransactionList = i.getParcelableArrayListExtra(WALLET_HISTORY_BUNDLE);
                dateHeaderString = i.getStringExtra(DATE_STRING);
                mPendingTransactions = (HashMap<String, AmountDateObject>) i.getSerializableExtra(PENDING_TRANSACTIONS);
                mHeldTransactions = (HashMap<String, AmountDateObject>) i.getSerializableExtra(HELD_TRANSACTIONS);
            }
        }
        // Later code calls containsKey and isEmpty on both maps without null checks, so each
        // missing map is replaced by an empty one here.
        if (mHeldTransactions == null)
            mHeldTransactions = new HashMap<>();
        if (mPendingTransactions == null)
            mPendingTransactions = new HashMap<>();

        nf = NumberFormat.getCurrencyInstance(GFGlobal.getInstance(getApplicationContext()).getConfig().getCurrencyLocale());

        // sort newest first
        Collections.sort(mTransactionList, new Comparator<TransactionObject>() {
            @Override
            public int compare(TransactionObject lhs, TransactionObject rhs) {
                return rhs.getDate().compareTo(lhs.getDate());
            }
        });


        mWalletHistoryListView = findViewById(R.id.credit_transaction_list);
        mWalletHistoryAdapter = new WalletHistoryAdapter(this, mTransactionList);
        mWalletHistoryListView.setAdapter(mWalletHistoryAdapter);
        // Only exchange rows react to a tap. Other ledger types fall through with no action.
        mWalletHistoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View v, int position, long id) {
                TransactionObject transaction = mTransactionList.get(position);

                if (transaction.getLedgerType().equals("credit_exchange") || transaction.getLedgerType().equals("debit_exchange")) {
                    getExchangeDetails(transaction.getRefId());
                }
            }
        });

        TextView monthView = findViewById(R.id.transaction_month);
        monthView.setText(dateHeaderString);

        // Created last in onCreate because onResume and onPause use it, and both run after
        // onCreate.
        mHandler = new Handler();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The countdown only matters when some transaction is held or pending. Both maps are
        // non-null here, since onCreate sets any missing map to an empty one.
        if (mHeldTransactions.isEmpty() && mPendingTransactions.isEmpty())
            return;
        else
            mHandler.postDelayed(mRunnable, COUNTER_DELAY);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Stops the self-reposting runnable so no redraws run while the screen is not in the
        // foreground.
        mHandler.removeCallbacks(mRunnable);
    }


    /**
     * Binds one transaction per row and computes the displayed amounts and balances from it on
     * every bind. Nothing is cached apart from the view references in the holder.
     */
    protected class WalletHistoryAdapter extends ArrayAdapter<TransactionObject> {

        /**
         * Values stored in the expand/collapse view's tag to record whether the details section is
         * open.
         */
        private static final String COLLAPSED = "collapsed";
        private static final String EXPANDED = "expanded";

        /**
         * Holds the row's views after the first inflate so that recycled rows skip the
         * findViewById lookups.
         */
        private class ViewHolder {
            TextView dateView;
            TextView statusView;
            TextView amountView;
            TextView flpAmountView;
            TextView flpAmountViewFlp;
            TextView currencyDisplay;
            LinearLayout withdrawalRow;
            LinearLayout additionalDetails;
            TextView expandCollapse;
            TextView paymentCharge;
            TextView walletChange;
            TextView flpWalletChange;
            TextView flpWalletChangeFlp;
            TextView beginningBalance;
            TextView endingBalance;
            TextView beginningFlpBalance;
            TextView beginningFlpBalanceFlp;
            TextView endingFlpBalance;
            TextView endingFlpBalanceFlp;
        }

        private Context context;
        private String currencyDisplay;
        private boolean flpEnabled = false;

        public WalletHistoryAdapter(Context context, List<TransactionObject> objects) {
            super(context, android.R.layout.simple_list_item_1, objects);
            this.context = context;

            // Currency code read once when the adapter is created. It is shown only when the
            // config reports an international setup.
            this.currencyDisplay = GFConfig.getInstance(context).getCurrencyCode();
            this.flpEnabled = Utils.checkFlpAvailable(getApplicationContext());
        }

        /**
         * Each call resets the text and visibility of every amount view, because a recycled row
         * still shows whatever the previous transaction left in it.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final TransactionObject th = getItem(position);

            final LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ViewHolder holder;
            View currentView;

            if (convertView == null) {
                // A new row is inflated only when there is no recycled view to reuse. Its holder
                // is attached as the view's tag below.
                currentView = inflater.inflate(R.layout.withdrawal_row, null);
                holder = new ViewHolder();
                //  Handle Display for Withdrawal Row
                holder.dateView = currentView.findViewById(R.id.withdrawal_date);
                holder.statusView = currentView.findViewById(R.id.withdrawal_status);
                holder.amountView = currentView.findViewById(R.id.withdrawal_amount);
                holder.flpAmountView = currentView.findViewById(R.id.flp_withdrawal_amount);
                holder.flpAmountViewFlp = currentView.findViewById(R.id.flp_withdrawal_amount_flp);
                holder.currencyDisplay = currentView.findViewById(R.id.currency_display);
                holder.withdrawalRow = currentView.findViewById(R.id.withdrawal_row);

                //  Handle Layout for Additional Details Display
                holder.additionalDetails = currentView.findViewById(R.id.additional_details_id);
                holder.expandCollapse = currentView.findViewById(R.id.expand_collapse);
                holder.paymentCharge = currentView.findViewById(R.id.payment_charge_id);
                holder.walletChange = currentView.findViewById(R.id.wallet_change_id);
                holder.flpWalletChange = currentView.findViewById(R.id.flp_wallet_change_amount);
                holder.flpWalletChangeFlp = currentView.findViewById(R.id.flp_wallet_change_amount_flp);
                holder.beginningBalance = currentView.findViewById(R.id.beginning_balance_id);
                holder.endingBalance = currentView.findViewById(R.id.ending_balance_id);
                holder.beginningFlpBalance = currentView.findViewById(R.id.beginning_flp_balance_id);
                holder.beginningFlpBalanceFlp = currentView.findViewById(R.id.beginning_flp_balance_flp);
                holder.endingFlpBalance = currentView.findViewById(R.id.ending_flp_balance_id);
                holder.endingFlpBalanceFlp = currentView.findViewById(R.id.ending_flp_balance_flp);

                currentView.setTag(holder);
            } else {
                // The reused view's tag is the ViewHolder set when that view was first inflated.
                currentView = convertView;
                holder = (ViewHolder) convertView.getTag();
            }

            //  Set Withdrawal Date
            SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy");
            // Dates are formatted in UTC, so a transaction time near midnight UTC shows its UTC
            // calendar day, not the device's local day.
            sdf.setTimeZone(TimeZone.getTimeZone("Zulu"));
            holder.dateView.setText(sdf.format(th.getDate()));

            //  Set description of transaction: ie Withdrawal, Exchange, Reversal, etc.
            holder.statusView.setText(getStatusString(th.getLedgerType(), th.getId()));

            //  If Exchange or GBUX credit background is clickable
            if (th.getLedgerType().equals("credit_exchange") ||
                    th.getLedgerType().equals("debit_exchange") ||
                    th.getLedgerType().equals("credit_gbux")) {
                // The tappable drawable goes on both the header row and the details section, so
                // the whole row looks tappable.
                holder.withdrawalRow.setBackgroundResource(R.drawable.layout_tappable);
                holder.additionalDetails.setBackgroundResource(R.drawable.layout_tappable);
            } else {
                // Uses the theme's colorSurface and falls back to light_gray when the attribute
                // cannot be resolved.
                int color =  MaterialColors.getColor(context, R.attr.colorSurface, getResources().getColor(R.color.light_gray, getTheme()));
                holder.withdrawalRow.setBackgroundColor(color);
                holder.additionalDetails.setBackgroundColor(color);
            }
            //  Handle Held Pending Differences
            final boolean heldOrPending = (getPendingAmount(th.getId()) != null || getHoldAmount(th.getId()) != null);

            //  Set Amounts
            BigDecimal tenToEighteenth = new BigDecimal("1e18");
            // Starts empty because it is set only when transactionCents is positive. The wallet
            // change below reuses it under that same condition.
            String amount = "";
            String flpAmount;
            BigDecimal flpWithdrawal;
            // The wallet moves by cash, gbux and bonus; the charge amount is paid by card, not from
            // the wallet, so it is left out. All amounts are int cents, so one value drives both the
            // row amount and the wallet change. For example, 1000 + 0 + 200 gives 1200, shown as $12.00.
            int transactionCents = th.getCashAmount() + th.getGbuxAmount() + th.getBonusAmount();

            if (transactionCents > 0) {
                amount = nf.format(BalanceObject.getDollarPrice(transactionCents));
                // The sign comes from the fund flow because the amounts themselves are added as
                // positive cents.
                if (th.getFundFlow().equals("debit"))
                    amount = "-" + amount;
                holder.amountView.setText(amount);
                holder.amountView.setVisibility(View.VISIBLE);
            } else {
                holder.amountView.setVisibility(View.GONE);
            }

            // FLP amounts are stored in units of 10^18 and shown to two decimals with half-up
            // rounding. For example, 2345000000000000000 becomes 2.345, then 2.35.
            flpWithdrawal = new BigDecimal(th.getFlpAmount())
                    .divide(tenToEighteenth, 2, RoundingMode.HALF_UP);
            flpAmount = flpWithdrawal.toString();
            if (th.getFundFlow().equals("debit"))
                flpAmount = "-" + flpAmount;

            // Both the FLP value and its label are hidden when the rounded amount is zero. This
            // includes tiny amounts below 0.005 that round down to 0.00.
            if (flpWithdrawal.compareTo(BigDecimal.ZERO) > 0) {
                holder.flpAmountView.setText(flpAmount);
                holder.flpAmountView.setVisibility(View.VISIBLE);
                holder.flpAmountViewFlp.setVisibility(View.VISIBLE);
            } else {
                holder.flpAmountViewFlp.setVisibility(View.GONE);
                holder.flpAmountView.setVisibility(View.GONE);
            }

            // A held or pending transaction has not yet touched the wallet, so the change shows as
            // zero and the FLP change is hidden.
            if (heldOrPending) {
                holder.walletChange.setText(nf.format(0.00));
                holder.flpWalletChange.setVisibility(View.GONE);
                holder.flpWalletChangeFlp.setVisibility(View.GONE);
            } else {

                // Debits are drawn in red and credits in green, with the darker shade for the row
                // amounts and the lighter shade for the wallet change inside the details.
                if (th.getFundFlow().equals("debit")) {
                    holder.amountView.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                    holder.flpAmountView.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                    holder.flpAmountViewFlp.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                    holder.walletChange.setTextColor(getResources().getColor(android.R.color.holo_red_light));
                    holder.flpWalletChange.setTextColor(getResources().getColor(android.R.color.holo_red_light));
                    holder.flpWalletChangeFlp.setTextColor(getResources().getColor(android.R.color.holo_red_light));
                } else {
                    holder.amountView.setTextColor(getResources().getColor(android.R.color.holo_green_dark));
                    holder.flpAmountView.setTextColor(getResources().getColor(android.R.color.holo_green_dark));
                    holder.flpAmountViewFlp.setTextColor(getResources().getColor(android.R.color.holo_green_dark));
                    holder.walletChange.setTextColor(getResources().getColor(android.R.color.holo_green_light));
                    holder.flpWalletChange.setTextColor(getResources().getColor(android.R.color.holo_green_light));
                    holder.flpWalletChangeFlp.setTextColor(getResources().getColor(android.R.color.holo_green_light));
                }

                if (transactionCents > 0) {
                    holder.walletChange.setText(amount);
                    holder.walletChange.setVisibility(View.VISIBLE);
                } else {
                    holder.walletChange.setVisibility(View.GONE);
                }

                if (flpWithdrawal.compareTo(BigDecimal.ZERO) > 0) {
                    holder.flpWalletChange.setText(flpAmount);
                    holder.flpWalletChange.setVisibility(View.VISIBLE);
                    holder.flpWalletChangeFlp.setVisibility(View.VISIBLE);
                } else {
                    holder.flpWalletChange.setVisibility(View.GONE);
                    holder.flpWalletChangeFlp.setVisibility(View.GONE);
                }
            }

            //  Set CashCents Beginning and Ending Balances
            int beginningBalance = th.getCashAvailable() + th.getBonusAvailable() + th.getGbuxAvailable();
            // Beginning balance is the sum of the cash, bonus and gbux available before the
            // transaction. For example, 3000 + 1000 + 1000 = 5000 cents; a 1200-cent debit ends at
            // 3800, shown as $38.00.
            int endingBalance;

            // Held or pending transactions leave the balance unchanged, matching the zero wallet
            // change shown above.
            if (heldOrPending) {
                endingBalance = beginningBalance;
            } else {
                if (th.getFundFlow().equals("debit")) {
                    endingBalance = beginningBalance - transactionCents;
                } else {
                    endingBalance = beginningBalance + transactionCents;
                }
            }

            // The payment charge is commission plus processing fee, in cents. Each balance and
            // charge below is shown only when it is above zero, so a zero or negative value hides
            // its view.
            int paymentCharge = th.getCommission() + th.getProcessingFee();
            //  Display the Beginning Balance
            if (beginningBalance > 0) {
                holder.beginningBalance.setText(nf.format(BalanceObject.getDollarPrice(beginningBalance)));
                holder.beginningBalance.setVisibility(View.VISIBLE);
            } else {
                holder.beginningBalance.setVisibility(View.GONE);
            }

            //  Display the Ending Balance
            if (endingBalance > 0) {
                holder.endingBalance.setText(nf.format(BalanceObject.getDollarPrice(endingBalance)));
                holder.endingBalance.setVisibility(View.VISIBLE);
            } else {
                holder.endingBalance.setVisibility(View.GONE);
            }

            //  Display the Payment Charge
            if (paymentCharge > 0) {
                holder.paymentCharge.setText(nf.format(BalanceObject.getDollarPrice(paymentCharge)));
                holder.paymentCharge.setVisibility(View.VISIBLE);
            } else {
                holder.paymentCharge.setVisibility(View.GONE);
            }

            //  Set FLP Beginning and Ending Balances
            BigDecimal beginningFlpBalance = new BigDecimal(th.getFlpAvailable())
                    .divide(tenToEighteenth, 2, RoundingMode.HALF_UP);
            // The FLP ending balance applies the rounded FLP amount by fund flow, with no held or
            // pending branch. For example, a beginning of 10.00 with a 2.35 debit gives 7.65.
            BigDecimal endingFlpBalance;

            if (th.getFundFlow().equals("debit")) {
                endingFlpBalance = beginningFlpBalance.subtract(flpWithdrawal);
            } else {
                endingFlpBalance = beginningFlpBalance.add(flpWithdrawal);
            }

            //  Display Beginning FLP balance
            if (beginningFlpBalance.compareTo(BigDecimal.ZERO) > 0) {
                // BigDecimal.toString keeps the two-decimal scale from the division, so 7 shows as
                // 7.00.
                holder.beginningFlpBalance.setText(beginningFlpBalance.toString());
                holder.beginningFlpBalance.setVisibility(View.VISIBLE);
                holder.beginningFlpBalanceFlp.setVisibility(View.VISIBLE);
            } else {
                holder.beginningFlpBalance.setVisibility(View.GONE);
                holder.beginningFlpBalanceFlp.setVisibility(View.GONE);
            }

            if (endingFlpBalance.compareTo(BigDecimal.ZERO) > 0) {
                holder.endingFlpBalance.setText(endingFlpBalance.toString());
                holder.endingFlpBalance.setVisibility(View.VISIBLE);
                holder.endingFlpBalanceFlp.setVisibility(View.VISIBLE);
            } else {
                holder.endingFlpBalance.setVisibility(View.GONE);
                holder.endingFlpBalanceFlp.setVisibility(View.GONE);
            }


            //  Hide the currency display when not international
            if (GFConfig.getInstance(context).isInternational()) {
                holder.currencyDisplay.setText(currencyDisplay);
                holder.currencyDisplay.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the view's space in the layout, so the row's alignment is the
                // same whether or not the code is shown.
                holder.currencyDisplay.setVisibility(View.INVISIBLE);
            }


            // Expanded state lives in the tag of the recycled view rather than with the
            // transaction. A click flips the tag and then rebinds every row so the block below
            // applies it.
            holder.expandCollapse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag().equals(EXPANDED)) {
                        v.setTag(COLLAPSED);
                    } else {
                        v.setTag(EXPANDED);
                    }

                    // This triggers getView for the visible rows, and the tag check below shows or
                    // hides the details accordingly.
                    notifyDataSetChanged();
                }
            });

            // A null tag counts as collapsed. The else branch then stores COLLAPSED so the click
            // handler always finds a non-null tag to compare.
            if (holder.expandCollapse.getTag() != null && holder.expandCollapse.getTag().equals(EXPANDED)) {
                holder.expandCollapse.setText(R.string.less_button);
                holder.additionalDetails.setVisibility(View.VISIBLE);
            } else {
                holder.expandCollapse.setTag(COLLAPSED);
                holder.expandCollapse.setText(R.string.more_button);
                holder.additionalDetails.setVisibility(View.GONE);
            }

            return currentView;
        }

        /**
         * Builds the row label from the ledger type, then adds a hold or pending suffix looked up
         * by transaction id. A type not in the switch leaves the base label empty.
         */
        private String getStatusString(String transactionType, String id) {

            String statusString = "";

            switch(transactionType) {
                case "credit_exchange":
                    statusString = getString(R.string.wallet_credit_exchange);
                    break;
                case "debit_withdraw":
                    statusString = getString(R.string.wallet_debit_withdrawal);
                    break;
                case "debit_withdraw_flp":
                    statusString = getString(R.string.withdrawal_flp);
                    break;
                case "credit_gbux":
                    statusString = getString(R.string.wallet_credit_gbux);
                    break;
                case "credit_reversal":
                    statusString = getString(R.string.wallet_credit_reversal);
                    break;
                case "debit_reversal":
                    statusString = getString(R.string.wallet_debit_reversal);
                    break;
                case "debit_exchange":
                    statusString = getString(R.string.wallet_debit_exchange);
                    break;
                case "debit_subscription":
                    statusString = getString(R.string.wallet_debit_subscription);
                    break;
                case "credit_bonus":
                    statusString = getString(R.string.wallet_credit_bonus);
                    break;
                case "credit_flp":
                    statusString = getString(R.string.flp_deposit);
                    break;
            }

            AmountDateObject adObject;

            // A hold takes priority: when an id has a hold entry, the pending map is not
            // consulted, even after the hold date has passed.
            adObject = getHoldAmount(id);

            if (adObject != null) {
                // The countdown suffix appears only while the held-until time is still in the
                // future. Once it passes, the label returns to plain text, and the per-second
                // redraw updates the remaining time meanwhile.
                if (adObject.getHeldUntil().getTime() - System.currentTimeMillis() > 0)
                    statusString += " " + getString(R.string.sale_proceed_pending, Utils.getDateUntilText(adObject.getHeldUntil()));
            } else if (getPendingAmount(id) != null){
                statusString += " " + getString(R.string.pending_paren);
            }

            // For example, a held credit_exchange shows the exchange label followed by the
            // formatted sale-pending text. A pending-only entry gets the pending marker in
            // parentheses instead.
            return statusString;
        }
    }

    /**
     * Returns the held entry for the id, or null when the id is absent. A key mapped to null also
     * yields null.
     */
    private AmountDateObject getHoldAmount(String id) {
        AmountDateObject amountDateObject = null;

        if (mHeldTransactions.containsKey(id)) {
            amountDateObject = mHeldTransactions.get(id);
        }

        return amountDateObject;
    }

    /**
     * Same lookup against the pending map. getView treats any non-null result as meaning the
     * amount has not yet moved.
     */
    private AmountDateObject getPendingAmount(String id) {
        AmountDateObject amountDateObject = null;

        if (mPendingTransactions.containsKey(id)) {
            amountDateObject = mPendingTransactions.get(id);
        }

        return amountDateObject;
    }

    /**
     * Fetches one exchange by its reference id, then opens a screen based on the current user's
     * role in it.
     */
    private void getExchangeDetails(String id) {

        String requestUri = "/exchange/" + id;

        // The request is asynchronous, and the listener's callbacks decide what happens next, so
        // nothing runs after this call in this method.
        GFApi.getInstance(this).getAsyncRequest(requestUri, new GFApi.RequestListener() {

            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                // Any progress dialog is dismissed first, on both success and error, so it does
                // not stay on screen after the reply.
                if (mProgressDialog != null) {
                    if (mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                }
                JSONObject jsonObject = response.getDataObject();
                ExchangeDetailsObject eObject = new ExchangeDetailsObject(jsonObject);

                // The seller check comes first. If the user matches neither seller nor buyer, no
                // screen opens.
                if (eObject.getSeller().equals(GFGlobal.getInstance(getApplicationContext()).getUser().getUserId())) {
                    Intent i = new Intent(TransactionHistoryActivity.this, ShippingFlowActivity.class);
                    // Opens without a transition animation. The exchange goes in under the extra
                    // key that the seller screen reads.
                    i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    i.putExtra("exchangeObjectBundle", eObject);
                    startActivity(i);
                } else if (eObject.getBuyer().equals(GFGlobal.getInstance(getApplicationContext()).getUser().getUserId())) {
                    // The buyer path opens the order view, passing the same exchange object under
                    // a different extra key.
                    Intent i = new Intent(TransactionHistoryActivity.this, ViewOrderActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    i.putExtra("viewOrderBundle", eObject);
                    startActivity(i);
                }
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                // On error only the dialog is dismissed. No message is shown and no screen opens.
                if (mProgressDialog != null) {
                    if (mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                }
            }
        });
    }
}
