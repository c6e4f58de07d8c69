/*
 * Lists the user's FLP transfers from a single GET of at most 30 entries, held as raw JSON
 * objects. mWithdrawals is both the adapter's backing list and the target of each load, so a load
 * clears it, refills it and notifies the adapter. Pull-to-refresh reruns the same load.
 */
package com.obderen.gameflip.activity.balance;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.databinding.ActivityFlpWithdrawalHistoryBinding;
import com.obderen.gameflip.databinding.NameValueTappableRowBinding;
import com.obderen.gameflip.libs.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's FLP withdrawals (transfers to an outside address): date, amount, address and status;
 * pull down to reload.
 */
public class FlpWithdrawalHistoryActivity extends BaseActivity {
    private ActivityFlpWithdrawalHistoryBinding mBinding;
    /**
     * Handed to the ArrayAdapter as its data, so changes here reach the list only after
     * notifyDataSetChanged.
     */
    private final List<JSONObject> mWithdrawals = new ArrayList<>();
    private ArrayAdapter<JSONObject> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityFlpWithdrawalHistoryBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setTitle(R.string.withdrawal_history_header);

        // Resource id 0 is never inflated because getView is overridden; a recycled row is rebound
        // with bind instead of being inflated again.
        mAdapter = new ArrayAdapter<JSONObject>(this, 0, mWithdrawals) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                NameValueTappableRowBinding row = convertView == null
                        ? NameValueTappableRowBinding.inflate(getLayoutInflater(), parent, false)
                        : NameValueTappableRowBinding.bind(convertView);
                JSONObject withdrawal = getItem(position);
                // Amounts are in the token's 18-decimal base units.
                BigDecimal amount = new BigDecimal(withdrawal.optString("debit_amount", "0"))
                        .divide(new BigDecimal("1e18"), 2, RoundingMode.HALF_UP);
                // "debit_amount" defaults to "0", which shows as "0.00 FLP"; a raw
                // 2500000000000000000 shows as "2.50 FLP" after the two-place half-up division.
                row.layoutRowTitle.setText(Utils.formatDateToString(Utils.parseDateTime(withdrawal.optString("created")), "MM/dd")
                        + " - " + amount + " FLP");
                row.layoutRowSubtitle.setText(withdrawal.optString("flp_address"));
                row.layoutRowSubtitle.setVisibility(View.VISIBLE);
                // The status is shown as the server's raw string.
                row.layoutRowContent.setText(withdrawal.optString("status"));
                return row.getRoot();
            }
        };
        mBinding.flpWithdrawalListView.setAdapter(mAdapter);
        mBinding.swipeRefreshContainer.setOnRefreshListener(this::getWithdrawals);
        getWithdrawals();
    }

    private void getWithdrawals() {
        // "currency=FLP" narrows the transfers to FLP and "limit=30" caps the page, so withdrawals
        // beyond the thirty returned are not listed.
        String path = "/account/" + GFGlobal.getInstance(getApplicationContext()).getUser().getUserId()
                + "/payment/transfer?limit=30&currency=FLP";
        // The first load shows no spinner; only a pull shows one, and both outcomes below stop it.
        GFApi.getInstance(this).getAsyncRequest(path, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                mBinding.swipeRefreshContainer.setRefreshing(false);
                mWithdrawals.clear();
                JSONArray data = response.getDataArray();
                // A missing data array leaves the list empty, which reveals the empty-history view
                // below.
                for (int i = 0; data != null && i < data.length(); i++) {
                    mWithdrawals.add(data.optJSONObject(i));
                }
                mAdapter.notifyDataSetChanged();
                mBinding.emptyFlpHistory.setVisibility(mWithdrawals.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                // On failure the previous rows stay in place.
                mBinding.swipeRefreshContainer.setRefreshing(false);
                Toast.makeText(FlpWithdrawalHistoryActivity.this, error.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
