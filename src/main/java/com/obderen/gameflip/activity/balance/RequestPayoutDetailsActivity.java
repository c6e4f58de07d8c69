/*
 * Drives the payout-amount step for a cash-balance withdrawal to a bank recipient, a Bitcoin
 * recipient or an email-based provider such as PayPal. onCreate restores the balance, recipient
 * and provider from the saved state or the launching intent, then fetches the transfer-fee tiers;
 * only after they arrive are the totals, the fee table and the amount listener set up. Each edit
 * to the amount recomputes fee, received amount and remaining balance in integer cents and turns
 * the Next button on or off. Confirming posts a transfer, then confirms it with a PUT, and returns
 * the reduced balance to the caller.
 */
package com.obderen.gameflip.activity.balance;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.libs.Constants;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.BalanceObject;
import com.obderen.gameflip.models.BitcoinRecipient;
import com.obderen.gameflip.models.RecipientObject;
import com.obderen.gameflip.models.TransferFee;
import com.obderen.gameflip.models.TransferFeeProvider;
import com.obderen.gameflip.models.WiringFee;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the chosen recipient in one of three forms: mRecipient, mBitcoinRecipient, or mPayoutEmail
 * with mProvider. The click handler and postTransaction test them in that order, so a bank
 * recipient wins when more than one is set.
 */
public class RequestPayoutDetailsActivity extends BaseActivity {

    private final static String TAG = "RequestPayoutDetails";

    public static final String BALANCE_BUNDLE = "balanceBundle";
    public static final String RECIPIENT_BUNDLE = "recipientBundle";
    public static final String PROVIDER_TYPE = "providerType";
    public static final String PAYOUT_EMAIL = "payoutEmail";
    public static final String EXCHANGE_RATE = "exchangeRate";
    /**
     * Breakpoint of the third tier in the hard-coded Bitcoin fee list built by
     * setBitcoinWiringFee.
     */
    public static final int BITCOIN_PERCENT_BREAKPOINT = 1000;

    TextView currencyBankWarning;
    LinearLayout currencyBankWarningContainer;
    /**
     * Tracks whether the Next button currently has a click listener, so that enableNextButton
     * installs one only on a false-to-true change.
     */
    boolean nextButtonEnabled;
    /**
     * Currency formatter for the configured locale, capped at two decimals; formatting and parsing
     * of the amount field both go through it.
     */
    NumberFormat nf;

    String mPayoutEmail;
    BalanceObject mBalance;
    RecipientObject mRecipient;
    BitcoinRecipient mBitcoinRecipient;
    TransferFeeProvider mTransferFeeProvider;
    List<TransferFeeProvider> mTransferFeeProviderList;
    private int amountMinimum;
    private String mProvider;
    /**
     * Sent as the transfer currency for transfer_wise payouts and shown in the fee table when the
     * config is international; within this class it is only set here.
     */
    private String mCurrencySelected = "USD";

    TextInputEditText requestAmountView;
    TextInputLayout requestAmountLayout;
    TextView availablePayoutView;
    TextView bankWiringFeeView;
    TextView remainingBalanceView;
    TextView receiveAmountView;
    TextView nextButtonView;
    LinearLayout wiringFeeTableView;

    /**
     * Stores whichever recipient object is non-null under one key, so that onCreate can tell them
     * apart again with instanceof.
     */
    @Override
    public void onSaveInstanceState(Bundle outState){
        outState.putParcelable(BALANCE_BUNDLE, mBalance);
        outState.putParcelable(RECIPIENT_BUNDLE, mRecipient != null ? (Parcelable) mRecipient : mBitcoinRecipient);
        outState.putString(PROVIDER_TYPE, mProvider);
        outState.putString(PAYOUT_EMAIL, mPayoutEmail);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_payout_details_activity);

        setTitle(R.string.title_activity_request_payout_details_activity);

        Parcelable extra = null;
        // Saved state takes priority over the intent extras, so a recreated activity keeps its
        // balance, recipient and provider.
        if (savedInstanceState != null){
            mBalance = savedInstanceState.getParcelable(BALANCE_BUNDLE);
            extra = savedInstanceState.getParcelable(RECIPIENT_BUNDLE);
            mProvider = savedInstanceState.getString(PROVIDER_TYPE);
            mPayoutEmail = savedInstanceState.getString(PAYOUT_EMAIL);
        } else {
            Bundle bun = getIntent().getExtras();
            extra = bun.getParcelable(RECIPIENT_BUNDLE);
            mBalance = bun.getParcelable(BALANCE_BUNDLE);
            mProvider = bun.getString(PROVIDER_TYPE);
            mPayoutEmail = bun.getString(PAYOUT_EMAIL);
        }
        // With no recipient object, the provider decides the payout target; for "paypal" the email
        // comes from the signed-in user's profile and replaces any email passed in.
        if (extra == null){
            if (mProvider.equals("paypal")){
                mPayoutEmail = GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile().getPaypalEmail();
            }
        } else if (extra instanceof RecipientObject){
            mRecipient = (RecipientObject)extra;
        } else if (extra instanceof BitcoinRecipient){
            mBitcoinRecipient = (BitcoinRecipient)extra;
        }

        requestAmountView = (TextInputEditText) findViewById(R.id.request_amount);
        requestAmountLayout = (TextInputLayout) findViewById(R.id.request_amount_container);
        availablePayoutView = (TextView) findViewById(R.id.payout_amount);
        bankWiringFeeView = (TextView) findViewById(R.id.bank_wiring_fee);
        remainingBalanceView = (TextView) findViewById(R.id.remaining_balance);
        receiveAmountView = (TextView) findViewById(R.id.receive_amount);
        nextButtonView = (TextView) findViewById(R.id.next_button);
        wiringFeeTableView = (LinearLayout) findViewById(R.id.wiring_fee_table);
        currencyBankWarning = (TextView) findViewById(R.id.currency_bank_warning);
        currencyBankWarningContainer = (LinearLayout) findViewById(R.id.currency_bank_warning_container);

        // The formatter must exist before getTransferFee, because its callback formats all
        // displayed amounts with nf.
        nf = NumberFormat.getCurrencyInstance(GFGlobal.getInstance(getApplicationContext()).getConfig().getCurrencyLocale());
        nf.setMaximumFractionDigits(2);
        // setup currency symbols with USD
        setCurrencySymbols();

        // The button starts disabled and stays so until populatePayouts finds a valid amount.
        disableNextButton();

        // Fee data is loaded asynchronously; populatePayouts and the amount listener depend on
        // mTransferFeeProvider, so both are started from this request's success callback.
        getTransferFee();
    }


    /**
     * Labels every amount with the fixed code "USD", whatever currency is selected.
     */
    private void setCurrencySymbols(){
        String currency = "USD";

        setCurrencySymbols(currency);
    }


    /**
     * Sets the code as the suffix of the amount field and on each of the four amount labels,
     * making those labels visible.
     */
    private void setCurrencySymbols(String currency){
        TextInputLayout amountLayout = (TextInputLayout) findViewById(R.id.request_amount_container);
        amountLayout.setSuffixText(currency);

        TextView availableCurrencySymbol = (TextView) findViewById(R.id.available_currency_display);
        availableCurrencySymbol.setVisibility(View.VISIBLE);
        availableCurrencySymbol.setText(currency);
        TextView wiringCurrencySymbol = (TextView) findViewById(R.id.bank_wiring_currency_display);
        wiringCurrencySymbol.setVisibility(View.VISIBLE);
        wiringCurrencySymbol.setText(currency);

        TextView remainingCurrencySymbol = (TextView) findViewById(R.id.remaining_currency_display);
        remainingCurrencySymbol.setVisibility(View.VISIBLE);
        remainingCurrencySymbol.setText(currency);
        TextView receiveCurrencySymbol = (TextView) findViewById(R.id.receive_currency_display);
        receiveCurrencySymbol.setVisibility(View.VISIBLE);
        receiveCurrencySymbol.setText(currency);

    }


    /**
     * Clears the listener as well as greying the button, so taps do nothing while the amount is
     * invalid.
     */
    public void disableNextButton(){
        nextButtonEnabled = false;
        nextButtonView.setBackgroundColor(getResources().getColor(R.color.lighter_gray));
        nextButtonView.setOnClickListener(null);
    }


    /**
     * The flag check keeps repeated calls from populatePayouts, which runs on every edit, from
     * replacing the listener and background each time.
     */
    public void enableNextButton(){
        if (!nextButtonEnabled) {
            nextButtonEnabled = true;
            nextButtonView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.primary_secondary_gradient, getTheme()));
            nextButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A bank recipient gets a generic bank-details confirmation, and only the
                    // positive button starts the transfer.
                    if (mRecipient != null) {
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(RequestPayoutDetailsActivity.this, R.style.MyAlertDialogTheme);
                        builder.setTitle(R.string.confirm_bank_info);
                        builder.setMessage(R.string.confirm_bank_info_description);
                        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                postTransaction();
                            }
                        });

                        builder.setNegativeButton(R.string.go_back, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

                        AlertDialog dialog = builder.create();
                        dialog.show();
                    } else if (Utils.notEmpty(mPayoutEmail)){
                        String paymentLabel = "";
                        if (Constants.PAYMENT_LABELS.get(mProvider) != null){
                            paymentLabel = Constants.PAYMENT_LABELS.get(mProvider);
                        }
                        String amount = requestAmountView.getText().toString();
                        if (amount.isEmpty()) {
                            amount = "0";
                        } else {
                            // The field holds nf-formatted text; any occurrence of the configured
                            // currency code is removed before it goes into the message.
                            amount = amount.replace(GFGlobal.getInstance(getApplicationContext()).getConfig().getCurrencyCode(), "");
                        }
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(RequestPayoutDetailsActivity.this, R.style.MyAlertDialogTheme);
                        builder.setTitle(R.string.confirm_payout);
                        builder.setMessage(getString(R.string.confirm_payout_desc, amount, paymentLabel, mPayoutEmail));
                        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                postTransaction();
                            }
                        });

                        builder.setNegativeButton(R.string.go_back, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

                        AlertDialog dialog = builder.create();
                        dialog.show();
                    } else if (mBitcoinRecipient != null){
                        postTransaction();
                    }
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }

    /**
     * Builds a fixed three-entry fee list with the last entry at BITCOIN_PERCENT_BREAKPOINT, and
     * relabels the fee heading with the Bitcoin fee string.
     */
    private List<WiringFee> setBitcoinWiringFee(){
        List<WiringFee> fees = new ArrayList<>();
        fees.add(new WiringFee(0, -1));
        fees.add(new WiringFee(200, 100));
        fees.add(new WiringFee(BITCOIN_PERCENT_BREAKPOINT, 1));

        TextView wiringFeeLabel = (TextView) findViewById(R.id.wiring_fee_label);
        wiringFeeLabel.setText(R.string.bitcoin_fee);
        return fees;
    }


    private void setRequestAmountListener(){
        // With no recipient of any kind, no listener is attached, so the totals keep the values
        // from the first populatePayouts call.
        if (mRecipient == null && !Utils.notEmpty(mPayoutEmail) && mBitcoinRecipient == null){
            return;
        }
        // Treats every digit typed as cents and rewrites the field as formatted currency. For
        // example, typing 1, 2, 3, 4 gives the digits "1234", parsed as 1234 and shown as 12.34 in
        // the locale's format.
        requestAmountView.addTextChangedListener(new TextWatcher() {
            // The last text this watcher wrote, so the change caused by its own setText is not
            // processed again.
            private String current;

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!s.toString().equals(current)) {
                    // The watcher removes itself before setText and re-adds itself afterwards;
                    // otherwise its own rewrite would call onTextChanged again.
                    requestAmountView.removeTextChangedListener(this);

                    NumberFormat nfs = NumberFormat.getCurrencyInstance(GFGlobal.getInstance(getApplicationContext()).getConfig().getCurrencyLocale());
                    String symbol = nfs.getCurrency().getSymbol();
                    // Removes the currency symbol, commas and dots so that only the digit run
                    // remains. Input that still fails to parse is logged and treated as 0.
                    String cleanString = s.toString().replaceAll(String.format("[%s,.]", symbol), "");

                    double parsed = 0;
                    if (!cleanString.isEmpty()) {
                        try {
                            parsed = Double.parseDouble(cleanString);
                        } catch (NumberFormatException e) {
                            Log.e(TAG, e.getLocalizedMessage());
                        }
                    }
                    // The minimum is compared in cents and displayed divided by 100.0. For
                    // example, a minimum of 500 is shown as 5.00 in the locale's format.
                    if (parsed < mTransferFeeProvider.getMinimumAmount()){
                        Object objs[] = new Object[1];
                        objs[0] = nf.format(mTransferFeeProvider.getMinimumAmount() / 100.0);
                        requestAmountLayout.setError(getString(R.string.minimum_value,objs));
                    } else {
                        requestAmountLayout.setError(null);
                    }
                    // Divides the cents by 100 to get the displayed major-unit value, so digits
                    // shift in from the right as they are typed.
                    String formatted = nf.format((parsed / 100));

                    current = formatted;
                    requestAmountView.setText(formatted);
                    // Keeps the cursor at the end so the next digit is appended.
                    requestAmountView.setSelection(formatted.length());

                    requestAmountView.addTextChangedListener(this);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, including the watcher's own rewrite, so the totals and
                // button state always follow the current text.
                populatePayouts();
            }

            @Override
            public void beforeTextChanged(CharSequence pCharSequence, int pI, int pI2, int pI3) {

            }
        });
    }

    /**
     * Reverses the display format: parses the field with nf, multiplies by 100 and rounds to
     * cents. For example, "12.34" in the locale's currency format gives 1234. An empty field is
     * parsed as a formatted 0, and a parse failure returns 0.
     */
    public int getRequestAmount(){
            double dReqAmount = 0;
            try{
                String numString = requestAmountView.getText().toString();
                if (numString.isEmpty()){
                    numString = nf.format(0);
                }
                dReqAmount = (100 * nf.parse(numString).doubleValue());
            }catch (ParseException e){
                e.printStackTrace();
            }
        return (int)Math.round(dReqAmount);
    }

    /**
     * All values here are integer cents. payoutFee is the provider's fee, so receiveAmount, the
     * request minus it, is the amount received.
     */
    public void populatePayouts(){
        // Worked example: request 5000, balance 8000, fee 150 gives receive 4850 and remaining
        // 3000, so the button is enabled. A request of 9000 gives remaining -1000, so the button
        // stays disabled.
        int requestAmount = getRequestAmount();
        int available = mBalance.getCashBalance();
        int payoutFee = mTransferFeeProvider.getFee(requestAmount);

        int receiveAmount = requestAmount - payoutFee;

        int remainingBalance = available - requestAmount;
        // Clamps the remaining balance to 0 for display only; the unclamped value still drives the
        // checks below.
        int displayRemainingBalance = remainingBalance < 0 ? 0 : remainingBalance;
        // payoutFee of zero or less covers amounts below the minimum or fees larger than the
        // request. Asking for more than the balance also keeps the button disabled.
        if (payoutFee <= 0){
            payoutFee = 0;
            disableNextButton();
        } else if (remainingBalance < 0){
            disableNextButton();
        } else if (mProvider.equals("transfer_wise") && Utils.isEmpty(mCurrencySelected)){
            disableNextButton();
        } else {
            enableNextButton();
        }
        // Each cent value goes through BalanceObject.getDollarPrice before nf formats it.
        availablePayoutView.setText(nf.format(BalanceObject.getDollarPrice(available)));
        bankWiringFeeView.setText(nf.format(BalanceObject.getDollarPrice(payoutFee)));
        // When the request is invalid, the remaining line shows the full balance and the receive
        // line shows "-", instead of a negative or misleading figure.
        if (remainingBalance >= 0 && payoutFee > 0) {
            remainingBalanceView.setText(nf.format(BalanceObject.getDollarPrice(displayRemainingBalance)));
            receiveAmountView.setText(nf.format(BalanceObject.getDollarPrice(receiveAmount)));
        } else {
            remainingBalanceView.setText(nf.format(BalanceObject.getDollarPrice(available)));
            receiveAmountView.setText("-");
        }
    }


    /**
     * Appends one row per fee tier of the selected provider to the table without clearing it
     * first. It is called only from the fee request's success callback.
     */
    private void populateWiringFees(){

        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        boolean international = GFGlobal.getInstance(getApplicationContext()).getConfig().isInternational();
        String currency = mCurrencySelected;

        for (int i = 0; i < mTransferFeeProvider.getTransferFeeList().size(); i++){

            View view = inflater.inflate(R.layout.linear_layout_row, wiringFeeTableView, false);
            TextView titleView = (TextView)view.findViewById(R.id.layout_row_title);
            TextView contentView = (TextView)view.findViewById(R.id.layout_row_content);
            TextView currencyView = (TextView)view.findViewById(R.id.layout_row_currency);
            TransferFee tf = mTransferFeeProvider.getTransferFeeList().get(i);
            // create string for title and amount

            String title;
            // The last tier has no upper bound and reads "above" its breakpoint. Every other tier
            // reads "between" its own breakpoint and the next tier's.
            if (i+1 >= mTransferFeeProvider.getTransferFeeList().size()){
                title = getString(R.string.above_amount, nf.format(BalanceObject.getDollarPrice(tf.getBreakPoint())));
            } else {
                title = getString(R.string.between_amount,
                        nf.format(BalanceObject.getDollarPrice(tf.getBreakPoint())),
                        nf.format(BalanceObject.getDollarPrice(mTransferFeeProvider.getTransferFeeList().get(i+1).getBreakPoint())));
            }
            titleView.setText(title);
            String feeText = "";
            // Builds the fee text from a percentage, a fixed amount, or both joined by " + ". For
            // example, a pct of 0.02 with an amt of 100 gives "2.0% + " followed by the formatted
            // 1.00. Parts that are zero are left out.
            if (mTransferFeeProvider.getTransferFeeList().get(i).getFee().getPct() > 0) {
                feeText = ((double) mTransferFeeProvider.getTransferFeeList().get(i).getFee().getPct() * 100) + "%";
                if (mTransferFeeProvider.getTransferFeeList().get(i).getFee().getAmt() > 0){
                    feeText += " + ";
                }
            }
            if (mTransferFeeProvider.getTransferFeeList().get(i).getFee().getAmt() > 0){
                feeText += nf.format(BalanceObject.getDollarPrice(mTransferFeeProvider.getTransferFeeList().get(i).getFee().getAmt()));
            }
            contentView.setText(feeText);
            // The currency column appears only for international configs and shows
            // mCurrencySelected.
            if (international){
                currencyView.setText(currency);
                currencyView.setVisibility(View.VISIBLE);
            }
            wiringFeeTableView.addView(view);
        }

    }


    /**
     * First half of a two-step payout: this POST creates the transfer with a debit amount in
     * cents, and putTransfer then confirms it by its transfer id.
     */
    private void postTransaction(){
        // /account/{user_id}/payment/transfer
        String endpoint = "/account/" + GFGlobal.getInstance(getApplicationContext()).getUser().getUserId() + "/payment/transfer";
        int requestAmount = getRequestAmount();
        JSONObject object = new JSONObject();
        try {
            object.put("debit_amount", requestAmount);
            // Recipient fields follow the same priority as the click handler. A bank or Bitcoin
            // recipient is sent by id; an email payout sends the provider name and the email as
            // "recipient".
            if (mRecipient!=null) {
                object.put("recipient_id", mRecipient.getId());
            } else if (Utils.notEmpty(mPayoutEmail)){
                object.put("provider", mProvider);
                object.put("recipient", mPayoutEmail);
                if (mProvider.equals("transfer_wise") && Utils.notEmpty(mCurrencySelected)){
                    object.put("currency", mCurrencySelected);
                }
            } else if (mBitcoinRecipient != null){
                object.put("recipient_id", mBitcoinRecipient.getRecipientId());
            }
        } catch (JSONException e){
            e.printStackTrace();
        }
        // No request is made when the payload ends up empty.
        if (object.length() <= 0){
            return;
        }

        mProgressDialog.show();

        GFApi.getInstance(this).postAsyncRequest(endpoint, object, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                if (mProgressDialog != null && mProgressDialog.isShowing()){
                    mProgressDialog.dismiss();
                }
                JSONObject obj = response.getDataObject();
                // optString yields an empty string if the response has no transfer_id, and the
                // confirm URL is built from that value.
                putTransfer(obj.optString("transfer_id"));
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                if (mProgressDialog != null && mProgressDialog.isShowing()){
                    mProgressDialog.dismiss();
                }
                Toast.makeText(RequestPayoutDetailsActivity.this, error.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Second step: a PUT on the created transfer. On success the local balance is reduced, then
     * the confirmation dialog for the recipient type is shown.
     */
    private void putTransfer(String transferId){

        //PUT /account/{user_id}/payment/transfer/{transfer_id}
        String endpoint = "/account/" + GFGlobal.getInstance(getApplicationContext()).getUser().getUserId() + "/payment/transfer/" + transferId;
        // The progress dialog is shown again here because postTransaction's success callback has
        // already dismissed it.
        mProgressDialog.show();
        GFApi.getInstance(this).putAsyncRequest(endpoint, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                JSONObject obj = response.getDataObject();
                // The local balance is reduced by the amount the server reports as debited, or by
                // 0 if that field is absent. The payout screen reloads the balance from the server
                // once finishTransaction returns.
                mBalance.setUSDAccountBalance(mBalance.getUSDAccountBalance() - obj.optInt("debit_amount", 0));
                // Bitcoin payouts always show their own processing notice; other payouts go
                // through the per-provider choice in showPayoutConfirmDialog.
                if (mBitcoinRecipient != null) {
                    showBitcoinConfirmDialog();
                } else {
                    showPayoutConfirmDialog();
                }
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                if (mProgressDialog != null && mProgressDialog.isShowing()){
                    mProgressDialog.dismiss();
                }
                Toast.makeText(RequestPayoutDetailsActivity.this, error.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Loads all providers' fee tiers and picks the one matching mProvider. That provider object
     * feeds populatePayouts, populateWiringFees and the amount watcher.
     */
    private void getTransferFee(){
        // /payment/transfer_fees
        mProgressDialog.show();
        GFApi.getInstance(this).getAsyncRequest("/payment/transfer_fees", new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                if (mProgressDialog != null && mProgressDialog.isShowing()){
                    mProgressDialog.dismiss();
                }
                JSONObject object = response.getDataObject();
                mTransferFeeProviderList = TransferFeeProvider.parseTransferProviderList(object);
                mTransferFeeProvider = TransferFeeProvider.getTransferFeeProvider(mProvider, mTransferFeeProviderList);
                // Order matters: the first populatePayouts fills in the balance with an empty
                // amount, the fee table follows, and only then can edits reach the watcher.
                populatePayouts();
                populateWiringFees();
                setRequestAmountListener();
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                if (mProgressDialog != null && mProgressDialog.isShowing()){
                    mProgressDialog.dismiss();
                }
                Toast.makeText(RequestPayoutDetailsActivity.this, error.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * The result is returned only when the user taps OK, so the activity stays open while the
     * processing notice is visible.
     */
    private void showBitcoinConfirmDialog(){
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.MyAlertDialogTheme);
        builder.setTitle(R.string.payout_processing);
        builder.setMessage(R.string.payout_bitcoin_processing);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finishTransaction();
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Only transfer_wise and skrill show a processing notice before finishing. An empty provider
     * or any other provider, such as paypal or a bank recipient with no provider, finishes at
     * once.
     */
    private void showPayoutConfirmDialog(){


        String message = "";
        if (!Utils.notEmpty(mProvider)){
            finishTransaction();
        } else {
            switch (mProvider){
                case "transfer_wise":
                    message = getString(R.string.payout_transfer_wise_processing);
                    break;
                case "skrill":
                    message = getString(R.string.payout_skrill_processing);
                    break;
                default:
                    break;
            }
            if (Utils.notEmpty(message)) {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.MyAlertDialogTheme);
                builder.setTitle(R.string.payout_processing);
                builder.setMessage(message);
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishTransaction();
                        dialog.dismiss();
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                finishTransaction();
            }
        }
    }

    /**
     * Hands the locally reduced balance back to the caller under BALANCE_BUNDLE with RESULT_OK,
     * then closes the screen.
     */
    private void finishTransaction(){
        Intent data = new Intent();
        data.putExtra(BALANCE_BUNDLE, mBalance);
        setResult(RESULT_OK, data);
        finish();
    }

}
