/*
 * Fetches the whole wallet history once and spreads it over four fields: the balance, the
 * transaction list, and the pending and held maps. populateBalance renders the cash and
 * per-currency balances from mBalance and the config. populateMonths groups the transactions into
 * month rows that open TransactionHistoryActivity with the pending and held maps attached. Child
 * screens report back through onActivityResult. The payout screen returns a balance to show
 * directly, while the add-funds and FLP-withdrawal screens trigger a fresh fetch when they return
 * RESULT_OK.
 */
package com.obderen.gameflip.activity.balance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFConfig;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.DrawerActivity;
import com.obderen.gameflip.activity.identification.DocumentIDListActivity;
import com.obderen.gameflip.activity.rewards.AdRewardActivity;
import com.obderen.gameflip.databinding.ActivityMyBalanceBinding;
import com.obderen.gameflip.databinding.LinearLayoutTappableRowBinding;
import com.obderen.gameflip.databinding.TappableRowCurrencyBinding;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.AcceptCurrency;
import com.obderen.gameflip.models.AmountDateObject;
import com.obderen.gameflip.models.BalanceObject;
import com.obderen.gameflip.models.CurrencyInfo;
import com.obderen.gameflip.models.TransactionObject;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * The wallet, from the drawer and the bottom bar: the cash balance (add funds, request a payout),
 * the balance of each accepted currency (FLP withdrawal), rewards, subscriptions, document
 * verification, and the wallet history by month, which opens the month's transactions with their
 * pending and held amounts.
 */
public class MyBalanceActivity extends DrawerActivity {
    /**
     * Results under this code are handled by the returned balance extra, not by the result code.
     */
    private static final int PAYOUT_REQUEST_CODE = 120;
    /**
     * Shared by add funds and FLP withdrawal; a RESULT_OK from either one reloads the wallet.
     */
    private static final int REFRESH_CODE = 121;

    private ActivityMyBalanceBinding mBinding;
    /**
     * Null until the first getWallet success; populateBalance reads it without a check, so that
     * method runs only after a balance is set.
     */
    private BalanceObject mBalance;
    private List<TransactionObject> mTransactions = new ArrayList<>();
    /**
     * Both maps are replaced wholesale by each load and handed unchanged to every month's history
     * screen.
     */
    private HashMap<String, AmountDateObject> mPending = new HashMap<>();
    private HashMap<String, AmountDateObject> mHeld = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityMyBalanceBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setTitle(R.string.drawer_menu_wallet);
        super.onCreateDrawer(savedInstanceState);
        ((BottomNavigationView) findViewById(R.id.bottom_navigation)).getMenu().findItem(R.id.wallet).setChecked(true);

        findViewById(R.id.add_funds_row).setOnClickListener(v ->
                startActivityForResult(new Intent(this, AddFundsActivity.class), REFRESH_CODE));
        // The balance extra is added only once a balance has loaded; before that, the payout
        // screen starts without it.
        findViewById(R.id.request_payout_row).setOnClickListener(v -> {
            Intent intent = new Intent(this, RequestPayoutActivity.class);
            if (mBalance != null) {
                intent.putExtra(RequestPayoutActivity.BALANCE_BUNDLE, mBalance);
            }
            startActivityForResult(intent, PAYOUT_REQUEST_CODE);
        });
        findViewById(R.id.withdraw_flp_row).setOnClickListener(v -> {
            Intent intent = new Intent(this, WithdrawFlpActivity.class);
            intent.putExtra(WithdrawFlpActivity.BALANCE, mBalance);
            startActivityForResult(intent, REFRESH_CODE);
        });
        mBinding.adRewards.setOnClickListener(v -> startActivity(new Intent(this, AdRewardActivity.class)));
        mBinding.subscription.setOnClickListener(v -> startActivity(new Intent(this, SubscriptionActivity.class)));
        mBinding.settingDocumentIdentification.setOnClickListener(v ->
                startActivity(new Intent(this, DocumentIDListActivity.class)));

        getWallet();
        sendScreenEvent("Wallet");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return carrying the balance extra, whatever its result code, updates the shown
        // balance without a network call; a return without it changes nothing.
        if (requestCode == PAYOUT_REQUEST_CODE && data != null && data.hasExtra(RequestPayoutActivity.BALANCE_BUNDLE)) {
            // The payout screen hands back the balance it last had.
            BalanceObject balance = data.getParcelableExtra(RequestPayoutActivity.BALANCE_BUNDLE);
            if (balance != null) {
                mBalance = balance;
                populateBalance();
            }
        } else if (requestCode == REFRESH_CODE && resultCode == RESULT_OK) {
            getWallet();
        }
    }

    /** The balances and the whole history with its pending and held entries. */
    private void getWallet() {
        // One GET to "/account/{user id}/wallet_history" supplies the balances and the history
        // together.
        String path = "/account/" + GFGlobal.getInstance(getApplicationContext()).getUser().getUserId() + "/wallet_history";
        mProgressDialog.show();
        GFApi.getInstance(this).getAsyncRequest(path, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                JSONObject wallet = response.getDataObject();
                // All four fields are reassigned before either populate call, so the balance rows
                // and the month rows always come from the same response.
                mBalance = new BalanceObject(wallet);
                mTransactions = TransactionObject.parseTransactions(wallet);
                mPending = TransactionObject.parsePendingTransactions(wallet);
                mHeld = TransactionObject.parseHeldTransactions(wallet);
                populateBalance();
                populateMonths();
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                Toast.makeText(MyBalanceActivity.this, error.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void populateBalance() {
        GFConfig config = GFGlobal.getInstance(getApplicationContext()).getConfig();
        // The formatter follows the configured currency locale; international configs also show
        // the currency code beside the amount.
        NumberFormat nf = NumberFormat.getCurrencyInstance(config.getCurrencyLocale());
        mBinding.cashBalance.setText(nf.format(BalanceObject.getDollarPrice(mBalance.getTotalCashBalance())));
        if (config.isInternational()) {
            mBinding.cashBalanceCurrencyDisplay.setText(config.getCurrencyCode());
            mBinding.cashBalanceCurrencyDisplay.setVisibility(View.VISIBLE);
        } else {
            mBinding.cashBalanceCurrencyDisplay.setVisibility(View.GONE);
        }

        AcceptCurrency acceptCurrency = config.getAcceptCurrency();
        // Rows are cleared first, so a reload or a returned balance redraws them instead of adding
        // a second set.
        mBinding.acceptCurrencyBalanceContainer.removeAllViews();
        // With no accepted currency, or one that is not visible, the section is hidden. The method
        // then returns before reaching the FLP row below, which keeps whatever visibility it had.
        if (acceptCurrency == null || !acceptCurrency.isVisible()) {
            mBinding.acceptCurrencyContainer.setVisibility(View.GONE);
            return;
        }
        mBinding.acceptCurrencyContainer.setVisibility(View.VISIBLE);
        // Only crypto-type currencies get a row, in the iteration order of the returned map.
        Map<String, CurrencyInfo> currencies = acceptCurrency.getCurrencyInfoByType(CurrencyInfo.CURRENCY_INFO_TYPE_CRYPTO);
        for (CurrencyInfo currencyInfo : currencies.values()) {
            TappableRowCurrencyBinding row = TappableRowCurrencyBinding.inflate(getLayoutInflater(),
                    mBinding.acceptCurrencyBalanceContainer, false);
            row.currencyRowSymbol.setText(currencyInfo.getSymbol());
            row.currencyRowName.setText(getString(R.string.currency_balance, currencyInfo.getName()));
            row.currencyRowBalance.setText(currencyInfo.getDisplayValue(mBalance.getBalance(currencyInfo.getIsoCode())));
            // mBalance is read when the row is tapped, so the detail screen receives the balance
            // from the latest reload.
            row.getRoot().setOnClickListener(v -> {
                Intent intent = new Intent(this, AcceptCurrencyBalanceActivity.class);
                intent.putExtra(AcceptCurrencyBalanceActivity.CURRENCY_INFO, currencyInfo);
                intent.putExtra(AcceptCurrencyBalanceActivity.BALANCE_OBJECT, mBalance);
                startActivity(intent);
            });
            mBinding.acceptCurrencyBalanceContainer.addView(row.getRoot());
        }
        // FLP goes out of the wallet to an address of the user's (verified users only).
        CurrencyInfo flp = currencies.get("FLP");
        // All three conditions must hold: FLP is among the crypto currencies, its withdraw flag is
        // set, and Utils.checkFlpAvailable returns true.
        boolean canWithdrawFlp = flp != null && flp.isWithdraw() && Utils.checkFlpAvailable(getApplicationContext());
        findViewById(R.id.withdraw_flp_row).setVisibility(canWithdrawFlp ? View.VISIBLE : View.GONE);
    }

    /** One row a month, newest first; a row opens that month's transactions. */
    private void populateMonths() {
        // Month names follow the default locale while the zone is UTC. A transaction made late on
        // a month's last day, in a zone behind UTC, therefore lands in the next month's row.
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM yyyy");
        monthFormat.setTimeZone(TimeZone.getTimeZone("Zulu"));
        LinkedHashMap<String, ArrayList<TransactionObject>> months = new LinkedHashMap<>();
        // A copy is filtered and sorted, so mTransactions keeps its parsed order; undated
        // transactions are dropped rather than grouped.
        List<TransactionObject> sorted = new ArrayList<>(mTransactions);
        sorted.removeIf(transaction -> transaction.getDate() == null);
        // Sorting newest first, with the LinkedHashMap keeping insertion order, puts months newest
        // first and makes each month's list newest first too. For three transactions, two in one
        // month and one in the month before, the later month's row comes first with a count of 2,
        // then the earlier month's row with 1.
        sorted.sort((lhs, rhs) -> rhs.getDate().compareTo(lhs.getDate()));
        for (TransactionObject transaction : sorted) {
            String month = monthFormat.format(transaction.getDate());
            if (!months.containsKey(month)) {
                months.put(month, new ArrayList<>());
            }
            months.get(month).add(transaction);
        }

        mBinding.monthList.removeAllViews();
        for (Map.Entry<String, ArrayList<TransactionObject>> month : months.entrySet()) {
            LinearLayoutTappableRowBinding row = LinearLayoutTappableRowBinding.inflate(getLayoutInflater(),
                    mBinding.monthList, false);
            row.layoutRowTitle.setText(month.getKey());
            // The row content is the number of transactions in that month.
            row.layoutRowContent.setText(String.valueOf(month.getValue().size()));
            row.getRoot().setOnClickListener(v -> {
                Intent intent = new Intent(this, TransactionHistoryActivity.class);
                // Each month's screen gets only that month's transactions but the full pending and
                // held maps.
                intent.putParcelableArrayListExtra(TransactionHistoryActivity.WALLET_HISTORY_BUNDLE, month.getValue());
                intent.putExtra(TransactionHistoryActivity.DATE_STRING, month.getKey());
                intent.putExtra(TransactionHistoryActivity.PENDING_TRANSACTIONS, mPending);
                intent.putExtra(TransactionHistoryActivity.HELD_TRANSACTIONS, mHeld);
                startActivity(intent);
            });
            mBinding.monthList.addView(row.getRoot());
        }
    }
}
