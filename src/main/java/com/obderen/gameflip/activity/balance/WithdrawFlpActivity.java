/*
 * Lets the user withdraw FLP from their balance to an address. It fetches transfer fees and keeps
 * the amount field as a two-decimal value. It shows the fee, the remaining balance and the amount
 * received, and submits the withdrawal in two requests. The balance comes from saved state or the
 * intent extra and is held in base units of 1e18 per displayed FLP, so each display and check
 * divides by 1e18 to two places. Nothing is computed or enabled until getTransferFee stores the
 * flp fee provider; after that, amount changes rerun both validateNextButton and populateFields,
 * and address changes rerun validateNextButton. Confirming posts the transfer, then sends a PUT to
 * the returned id, lowers the balance and finishes with RESULT_OK.
 */
package com.obderen.gameflip.activity.balance;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.models.BalanceObject;
import com.obderen.gameflip.models.TransferFeeProvider;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawFlpActivity extends BaseActivity {
    private static final String TAG = "WithdrawFLPActivity";
    /**
     * Key for the BalanceObject both in the starting intent's extras and in saved instance state.
     */
    public static final String BALANCE = "balance";

    private TextView withdrawalHistoryView;
    private EditText requestAmountEditView;
    private EditText destinationAddressEditView;
    private TextView availableWithdrawalView;
    private TextView minimumAmountView;
    private TextView withdrawalFeeView;
    private TextView remainingBalanceView;
    private TextView receiveFLPView;
    private TextView nextButton;
    /**
     * Records the state the next button was last put in, so enable and disable only rebind the
     * click listener and background when that state flips.
     */
    private boolean nextButtonEnabled = true;

    private BalanceObject mBalance;
    /**
     * Fee providers parsed from the fees response; the one matching FLP_ID is kept in
     * mTransferFeeProvider, which is null until the fetch succeeds.
     */
    private List<TransferFeeProvider> mTransferFeeProviderList;
    private TransferFeeProvider mTransferFeeProvider;
    private static final String FLP_ID = "flp";

    /**
     * Default-locale number format used to read the amount field back into a number in
     * validateNextButton, populateFields and getRequestAmount.
     */
    private NumberFormat nf;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saving the balance lets onCreate restore it after recreation instead of reading the
        // intent again.
        outState.putParcelable(BALANCE, mBalance);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_withdraw_flp);
        // Saved state takes priority over the intent extra; if neither holds a balance, mBalance
        // stays null.
        if (savedInstanceState != null) {
            mBalance = savedInstanceState.getParcelable(BALANCE);
        }
        else {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null && bundle.containsKey(BALANCE)) {
                mBalance = bundle.getParcelable(BALANCE);
            }
        }

        nf = NumberFormat.getNumberInstance(Locale.getDefault());
        withdrawalHistoryView = findViewById(R.id.withdrawal_history);
        requestAmountEditView = findViewById(R.id.request_amount);
        destinationAddressEditView = findViewById(R.id.destination_address);
        availableWithdrawalView = findViewById(R.id.withdrawal_amount);
        minimumAmountView = findViewById(R.id.minimum_amount);
        withdrawalFeeView = findViewById(R.id.withdrawal_fee);
        remainingBalanceView = findViewById(R.id.remaining_balance);
        receiveFLPView = findViewById(R.id.receive_flp_amount);
        nextButton = findViewById(R.id.next_button);

        withdrawalHistoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WithdrawFlpActivity.this, FlpWithdrawalHistoryActivity.class);
                startActivity(intent);
            }
        });

        requestAmountEditView.addTextChangedListener(new TextWatcher() {
            // The last text this watcher wrote; when the new text equals it, the change came from
            // the setText below and is not reformatted again.
            private String current;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!s.toString().equals(current)){
                    // The watcher is detached while it rewrites the field so setText does not call
                    // it back recursively, then it is reattached.
                    requestAmountEditView.removeTextChangedListener(this);

                    // Separators are stripped and the digits read as cents: typing 5 into 0.00
                    // gives 0.005, then 0005, then 5, and 5/100 formats as 0.05; an emptied field
                    // becomes 0.00.
                    String cleanString = s.toString().replaceAll("[,.]", "");

                    double parsed;
                    if (!cleanString.isEmpty()) {
                        parsed = Double.parseDouble(cleanString);
                    }
                    else {
                        parsed = 0.00;
                    }

                    String formatted = new DecimalFormat("#0.00").format((parsed / 100));

                    current = formatted;
                    requestAmountEditView.setText(formatted);
                    // The caret is kept at the end so the next typed digit is appended, which this
                    // cents shifting relies on.
                    requestAmountEditView.setSelection(formatted.length());

                    requestAmountEditView.addTextChangedListener(this);

                    validateNextButton();
                    populateFields();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        destinationAddressEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the button state depends on the address, so the fee fields are not
                // recomputed here.
                validateNextButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        requestAmountEditView.requestFocus();

        // The fee fetch is what sets the fee provider. Until it succeeds, the next-button check
        // and populateFields have no provider to use and return without doing anything.
        getTransferFee();
    }

    private void validateNextButton() {
        if (mTransferFeeProvider == null) {
            return;
        }
        String amount = requestAmountEditView.getText().toString();

        BigDecimal divisor = new BigDecimal("1e18");
        Double validatedValue = 0.0;
        try {
            if (!amount.isEmpty()) {
                // On a parse failure the value stays 0.0, which fails any positive minimum below.
                validatedValue = nf.parse(amount).doubleValue();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The balance is divided from base units to two places with HALF_UP, e.g.
        // 12345000000000000000 becomes 12.35.
        BigDecimal flpBalance = (new BigDecimal(mBalance.getFlpBalance())).divide(divisor, 2, BigDecimal.ROUND_HALF_UP);
        // The amount is built from the double's decimal string, so the balance comparison is on
        // exact cents.
        BigDecimal validatedAmount = BigDecimal.valueOf(validatedValue);
        // Enabling needs all four: a non-empty amount, a non-empty address, an amount at least the
        // provider minimum, and an amount no greater than the rounded balance; with balance 12.35
        // and minimum 1, 12.35 passes and 12.36 fails.
        if (!amount.isEmpty() && !destinationAddressEditView.getText().toString().isEmpty() &&
                validatedValue >= Double.parseDouble(mTransferFeeProvider.getMinimumFlpAmount()) && validatedAmount.compareTo(flpBalance) <= 0) {
            enableNextButton();
        } else {
            disableNextButton();
        }
    }

    private void enableNextButton() {
        if (!nextButtonEnabled) {
            // The confirm dialog is the only path to postTransaction; Go back just closes it.
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MaterialAlertDialogBuilder alertBuilder = new MaterialAlertDialogBuilder(WithdrawFlpActivity.this,
                            R.style.MyAlertDialogTheme);
                    alertBuilder.setTitle(R.string.confirm_flp_amount);
                    alertBuilder.setMessage(R.string.confirm_flp_amount_desc);
                    alertBuilder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            postTransaction();
                        }
                    });
                    alertBuilder.setNegativeButton(R.string.go_back, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alertDialog = alertBuilder.create();
                    alertDialog.show();
                }
            });
            nextButton.setBackground(ResourcesCompat.getDrawable(
                    getResources(), R.drawable.primary_secondary_gradient, getTheme()));
            nextButtonEnabled = true;
        }
    }

    private void disableNextButton() {
        if (nextButtonEnabled) {
            // Clearing the listener is what blocks taps; the gray background only shows the state.
            nextButton.setOnClickListener(null);
            nextButton.setBackgroundColor(getResources().getColor(R.color.lighter_gray));
            nextButtonEnabled = false;
        }
    }

    /**
     * This method converts the displayed amount back to base units. For example, 12.34 becomes
     * 12340000000000000000, taken from the double's decimal string.
     * If parsing fails, it returns an empty string.
     */
    private String getRequestAmount() {
        String requestAmount = requestAmountEditView.getText().toString();
        try {
            Double value = nf.parse(requestAmount).doubleValue();
            BigDecimal debitAmount = BigDecimal.valueOf(value);
            BigDecimal divisor = new BigDecimal("1e18");
            debitAmount = debitAmount.multiply(divisor);
            return debitAmount.toPlainString();
        }
        catch (ParseException pe) {
            Log.e(TAG, "Invalid value");
            return "";
        }
    }

    private void postTransaction() {
        // The transfer is created under the signed-in user's account, and the id in the response
        // is what putTransfer needs.
        String path = "/account/" + GFGlobal.getInstance(getApplicationContext()).getUser().getUserId() + "/payment/transfer";
        String requestAmount = getRequestAmount();

        JSONObject json = new JSONObject();
        try {
            // debit_amount is sent as a base-unit string, and it is empty if the field could not
            // be parsed.
            json.put("debit_amount", requestAmount);
            json.put("flp_address", destinationAddressEditView.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mProgressDialog.show();
        GFApi.getInstance(WithdrawFlpActivity.this).postAsyncRequest(path, json, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                JSONObject dataObject = response.getDataObject();
                String transferId = dataObject.optString("transfer_id");
                // Success here only creates the transfer; putTransfer is the second step and shows
                // the progress dialog again.
                putTransfer(transferId);
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                Toast.makeText(WithdrawFlpActivity.this, error.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void putTransfer(String transferId) {
        String path = "/account/" + GFGlobal.getInstance(getApplicationContext()).getUser().getUserId()
                                                    + "/payment/transfer/" + transferId;
        mProgressDialog.show();
        GFApi.getInstance(WithdrawFlpActivity.this).putAsyncRequest(path, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                JSONObject dataObject = response.getDataObject();
                // The local balance is lowered by the debit_amount in the response, with both
                // values in base units, e.g. 20e18 minus 5e18 leaves 15e18; a missing field
                // subtracts 0.
                BigDecimal balance = new BigDecimal(mBalance.getFlpBalance());
                BigDecimal debitAmount = new BigDecimal(dataObject.optString("debit_amount", "0"));
                BigDecimal remainingFlpBalance = balance.subtract(debitAmount);
                mBalance.setFlpBalance(remainingFlpBalance.toString());

                Toast.makeText(WithdrawFlpActivity.this, R.string.flp_request_received, Toast.LENGTH_SHORT).show();

                finishTransaction();
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                Toast.makeText(WithdrawFlpActivity.this, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getTransferFee() {
        mProgressDialog.show();
        // The fees are fetched once per onCreate; on error no provider is set, so the button and
        // the fee fields stay as they were.
        GFApi.getInstance(WithdrawFlpActivity.this).getAsyncRequest("/payment/transfer_fees", new GFApi.RequestListener() {

            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                JSONObject data = response.getDataObject();
                mTransferFeeProviderList = TransferFeeProvider.parseTransferProviderList(data);
                // Both methods run here because any amount typed before the fees arrived was
                // skipped by their null checks.
                mTransferFeeProvider = TransferFeeProvider.getTransferFeeProvider(FLP_ID, mTransferFeeProviderList);
                populateFields();
                validateNextButton();
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                Toast.makeText(WithdrawFlpActivity.this, error.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void finishTransaction() {
        // The result intent carries no extras, so the caller gets only RESULT_OK, not the updated
        // balance.
        Intent data = new Intent();
        setResult(RESULT_OK, data);
        finish();
    }

    private void populateFields() {
        if (mTransferFeeProvider == null) {
            return;
        }
        BigDecimal divisor = new BigDecimal("1e18");
        Double requestedAmount = 0.00;
        try {
            // Like validateNextButton, this uses the locale-aware parse.
            // If it fails, the amount stays 0 and the zero-value branch is used.
            requestedAmount = nf.parse(requestAmountEditView.getText().toString()).doubleValue();
        }
        catch (ParseException pe) {
            // ignore
        }
        // The available amount is refreshed on every call, even when the requested amount is out
        // of range.
        BigDecimal flpBalance = (new BigDecimal(mBalance.getFlpBalance())).divide(divisor, 2, BigDecimal.ROUND_HALF_UP);
        availableWithdrawalView.setText(flpBalance.toString());
        minimumAmountView.setText(mTransferFeeProvider.getMinimumFlpAmount());

        BigDecimal validatedAmount = BigDecimal.valueOf(requestedAmount);
        // This is the same range rule as validateNextButton without the address check, so the fee
        // breakdown shows as soon as the amount fits.
        if (requestedAmount >= Double.parseDouble(mTransferFeeProvider.getMinimumFlpAmount())
            && validatedAmount.compareTo(flpBalance) <= 0) {
            // Fee
            withdrawalFeeView.setText(mTransferFeeProvider.getFlpFee(requestedAmount));
            // Remaining Balance
            BigDecimal remainingBalance = flpBalance.subtract(validatedAmount).setScale(2, BigDecimal.ROUND_HALF_UP);
            // The remaining balance is the rounded balance minus the request, e.g. 12.35 minus
            // 5.00 shows 7.35.
            remainingBalanceView.setText(remainingBalance.toString());
            // Receive FLP Balance
            BigDecimal receiveFLP = new BigDecimal(requestedAmount - Double.parseDouble((mTransferFeeProvider.getFlpFee(requestedAmount)))).setScale(2,
                    RoundingMode.HALF_UP);
            // The received amount is the request minus the fee string parsed as a double, built
            // with new BigDecimal(double) and rounded HALF_UP to two places, e.g. 5.00 with a 0.10
            // fee shows 4.90.
            receiveFLPView.setText(receiveFLP.toString());
        }
        else {
            // When the amount is out of range or unparsed, the fee and received fields show 0.0
            // from Double.toString, and the remaining field shows the full balance.
            withdrawalFeeView.setText(Double.toString(0.00));
            remainingBalanceView.setText(flpBalance.toString());
            receiveFLPView.setText(Double.toString(0.00));
        }
    }
}
