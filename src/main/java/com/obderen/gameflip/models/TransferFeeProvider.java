/*
 * Groups fee tiers under a provider name. parseTransferProviderList turns each key of a response
 * object into a provider and parses that key's array into TransferFee tiers in array order.
 * getTransferFeeProvider finds a provider by name, and the fee and minimum methods read its tiers.
 * Tier selection walks the list from the start and stops at the first breakpoint above the value,
 * so the tier order in the JSON decides the result.
 */
package com.obderen.gameflip.models;

import android.util.Log;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransferFeeProvider {

    private static String TAG = "TransferFeeProvider";

    private List<TransferFee> mTransferFee;
    private String mProvider;

    private TransferFeeProvider() {}

    public TransferFeeProvider(String provider, JSONArray transferFeeJson) {
        mProvider = provider;
        mTransferFee = parseTransferListJSON(transferFeeJson);
    }

    public static List<TransferFeeProvider> parseTransferProviderList(JSONObject response) {
        List<TransferFeeProvider> feeProviderList = new ArrayList<>();
        // Each key is handled on its own: a value that is not an array prints a stack trace and is
        // skipped, and the remaining providers are still parsed. The list order follows the
        // JSONObject key iteration.
        Iterator <?> keys = response.keys();
        while( keys.hasNext() ) {
            String key = (String)keys.next();
            try {
                JSONArray tranferFeeJson = response.getJSONArray(key);
                feeProviderList.add(new TransferFeeProvider(key, tranferFeeJson));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return feeProviderList;
    }

    /**
     * An element that is not an object stops parsing; the tiers read before it are kept.
     */
    private List<TransferFee> parseTransferListJSON(JSONArray json) {
        List<TransferFee> transferFees = new ArrayList<>();
        try {
            for(int i=0; i<json.length(); i++) {
                transferFees.add(new TransferFee(json.getJSONObject(i)));
            }
        } catch (JSONException ex) {
            Log.d(TAG, ex.toString(), ex);
        }
        return transferFees;
    }

    /**
     * Linear scan that returns the first provider whose name equals the argument, or null. The
     * argument must be non-null because equals is called on it.
     */
    public static TransferFeeProvider getTransferFeeProvider(String provider, List<TransferFeeProvider> providers) {
        for(int i=0; i< providers.size(); i++) {
            if(provider.equals(providers.get(i).getProvider()))
                return providers.get(i);
        }
        return null;
    }

    public String getProvider() {
        return mProvider;
    }

    public List<TransferFee> getTransferFeeList() {
        return mTransferFee;
    }

    /**
     * Chooses the last tier whose breakpoint is <= value and stops at the first higher one, so an
     * unsorted list gives the wrong tier. Returns 0 below the first breakpoint or when there are
     * no tiers. Returns that tier's fee.
     */
    public int getFee(int value) {
        TransferFee feeItem = null;
        for(int i=0; i< mTransferFee.size(); i++) {
            if(mTransferFee.get(i).getBreakPoint() <= value)
                feeItem = mTransferFee.get(i);
            else
                break;

        }
        if(feeItem != null) {
            return feeItem.getTransferFee(value);
        }
        return 0;
    }

    /**
     * Reads only the first tier, relying on the same ascending order as getFee. A first breakpoint
     * of 0 or less gives 0. Example: tiers at 500 and 5000 give 500.
     */
    public double getMinimumAmount() {
        double min = 0;
        if(mTransferFee.size() > 0){
            if(mTransferFee.get(0).getBreakPoint() > 0)
                min = mTransferFee.get(0).getBreakPoint();
        }
        return min;
    }

    /**
     * Returns "" when there are no tiers. The first tier's flp breakpoint must be a numeric
     * string, so a list of numeric-only tiers throws NumberFormatException here. Example:
     * "2000000000000000000" gives "2.00".
     */
    public String getMinimumFlpAmount() {
        String min = "";
        BigDecimal power = new BigDecimal("1e18");
        if(mTransferFee.size() > 0){
            BigDecimal breakPoint = new BigDecimal(mTransferFee.get(0).getFlpBreakPoint());
            min = breakPoint.divide(power, 2, BigDecimal.ROUND_HALF_UP).toString();
        }
        return min;
    }

    /**
     * Same tier selection as getFee, using the scaled flp breakpoints. The fee is
     * rounded to 2 places; "0" is returned below the first tier.
     */
    public String getFlpFee(double value) {
        BigDecimal feeValue = BigDecimal.ZERO;
        BigDecimal val = BigDecimal.valueOf(value);
        BigDecimal power = new BigDecimal("1e18");
        TransferFee feeItem = null;
        for(int i=0; i< mTransferFee.size(); i++) {
            BigDecimal bd = new BigDecimal(mTransferFee.get(i).getFlpBreakPoint());
            // Breakpoints are rounded to 2 places before comparing. compareTo ignores scale, so a
            // value of 2.0 meets a breakpoint of 2.00.
            BigDecimal breakPoint = bd.divide(power, 2, BigDecimal.ROUND_HALF_UP);
            if(breakPoint.compareTo(val) <= 0){
                feeItem = mTransferFee.get(i);
            } else {
                break;
            }

        }
        if(feeItem != null) {
            // Example: a fixed part of 0.50 and a percentage part of about 0.1 give 0.60 after
            // this rounding.
            feeValue = feeItem.getFlpTransferFee(value).setScale(2, BigDecimal.ROUND_HALF_UP);
        }
        return feeValue.toString();
    }
}
