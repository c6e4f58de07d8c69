/*
 * Loads the user's FLP deposit address and deposit list in one GET on open and renders both. The
 * address text copies itself to the clipboard on tap. Each deposit becomes a row showing its date,
 * amount and status, and a successful load sets RESULT_OK for the caller.
 */
package com.obderen.gameflip.activity.balance;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.widget.Toast;

import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.databinding.ActivityDepositFlpBinding;
import com.obderen.gameflip.databinding.LinearLayoutTappableRowBinding;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.FlpDeposit;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONObject;

/**
 * How to deposit FLP: the user's own deposit address (tap to copy) and the deposits made to it,
 * credited or pending. The caller refreshes its balance when this screen closes.
 */
public class DepositFlpActivity extends BaseActivity {
    private ActivityDepositFlpBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityDepositFlpBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setTitle(R.string.flp_deposit);
        getDeposits();
    }

    /**
     * Runs once from onCreate; the response object carries "address" and a "deposits" array parsed
     * by FlpDeposit.parseFlpDepositList.
     */
    private void getDeposits() {
        String path = "/account/" + GFGlobal.getInstance(getApplicationContext()).getUser().getUserId() + "/payment/flp_deposit";
        mProgressDialog.show();
        GFApi.getInstance(this).getAsyncRequest(path, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                JSONObject data = response.getDataObject();
                String address = data.optString("address");
                mBinding.flpDepositAddress.setText(address);
                // The listener captures this response's address, so a copy always matches the text
                // shown.
                mBinding.flpDepositAddress.setOnClickListener(v -> {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.flp_deposit), address));
                    Toast.makeText(DepositFlpActivity.this, R.string.flp_address_copied, Toast.LENGTH_SHORT).show();
                });

                // Clears earlier rows so a repeated load replaces the list instead of appending to
                // it.
                mBinding.depositTransactionsList.removeAllViews();
                for (FlpDeposit deposit : FlpDeposit.parseFlpDepositList(data.optJSONArray("deposits"))) {
                    LinearLayoutTappableRowBinding row = LinearLayoutTappableRowBinding.inflate(getLayoutInflater(),
                            mBinding.depositTransactionsList, false);
                    // Amounts come in the token's 18-decimal base units.
                    BigDecimal amount = new BigDecimal(deposit.getAmount()).divide(new BigDecimal("1e18"), 2, RoundingMode.HALF_UP);
                    // The divisor "1e18" is exactly ten to the eighteenth, and the quotient keeps
                    // two places, rounding half up. A raw amount of 1500000000000000000 shows as
                    // "1.50 FLP", and 5000000000000000 (0.005) shows as "0.01 FLP".
                    row.layoutRowTitle.setText(Utils.formatDateToString(deposit.getCreated(), "MM/dd") + " - " + amount + " FLP");
                    // Only STATUS_CREDITED reads as credited; every other status, including an
                    // unknown one, shows as pending.
                    row.layoutRowContent.setText(FlpDeposit.STATUS_CREDITED.equals(deposit.getStatus())
                            ? R.string.flp_deposit_credited : R.string.pending);
                    mBinding.depositTransactionsList.addView(row.getRoot());
                }
                // Credited deposits change the balance the caller shows.
                setResult(RESULT_OK);
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                // On failure the address and list keep what they showed, and no result is set.
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                Toast.makeText(DepositFlpActivity.this, error.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
