/*
 * Holds the cost and payment breakdown of one item read from JSON and passes it between Android
 * components as a Parcel. The JSON constructor reads a nested cost object, a nested pay object and
 * a few top-level keys. The tier constructor first picks one tier object and then delegates to it.
 * Most amounts are doubles, while the others stay decimal strings that attoFlpToFlp and
 * getCurrencyConversion turn into numbers with BigDecimal at two decimal places.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONException;
import org.json.JSONObject;

public class Prices implements Parcelable {

    /**
     * Filled by the JSON constructor; any field it does not reach keeps the Java default of 0 or
     * null.
     */
    private double price;
    private double discount;
    private double shippingFee;
    private double processingFee;
    private double forexFee;
    private double totalCost;
    private double cashAmount;
    private double gbuxAmount;
    private double bonusAmount;
    private double chargeAmount;

    // Need to be Strings because these could be very large numbers
    private String flpAmount;
    private String gflpAmount;
    private String bonusFlpAmount;

    private String bnTotalCost;
    private String bnPrice;
    private String bnDiscount;
    private String bnShippingFee;
    private String bnProcessingFee;
    private String bnForexFee;

    private String usdcAmount;
    private String usdtAmount;

    /**
     * Starts as an empty string rather than null, so getCurrencyConversion returns -1 instead of
     * failing when the JSON constructor never reaches flp_rate.
     */
    private String flpConversionRate = "";

    private String currency;

    public Prices() {

    }

    /**
     * Reads ten doubles and then thirteen strings in exactly the order writeToParcel writes them.
     * flpConversionRate sits between bonusFlpAmount and bnTotalCost in both methods, so any change
     * must be made in both.
     */
    protected Prices(Parcel in) {
        price = in.readDouble();
        discount = in.readDouble();
        shippingFee = in.readDouble();
        processingFee = in.readDouble();
        forexFee = in.readDouble();
        totalCost = in.readDouble();
        cashAmount = in.readDouble();
        gbuxAmount = in.readDouble();
        bonusAmount = in.readDouble();
        chargeAmount = in.readDouble();
        flpAmount = in.readString();
        gflpAmount = in.readString();
        bonusFlpAmount = in.readString();
        flpConversionRate = in.readString();
        bnTotalCost = in.readString();
        bnPrice = in.readString();
        bnDiscount = in.readString();
        bnShippingFee = in.readString();
        bnProcessingFee = in.readString();
        bnForexFee = in.readString();
        usdcAmount = in.readString();
        usdtAmount = in.readString();
        currency = in.readString();
    }

    /**
     * Cost fields come from the "cost" object, pay fields from the "pay" object, and total_cost,
     * bn_total_cost and flp_rate from itemJson itself. Keys read with get are required: if one is
     * missing, the JSONException is caught and printed and every field after it keeps its default,
     * so a half-filled object comes back instead of an error. currency is not set here.
     */
    public Prices(JSONObject itemJson) {
        // Read the cost and pay objects
        try {
            JSONObject costJson = itemJson.getJSONObject("cost");

            price = costJson.getDouble("price");
            // Optional fees use sentinels: an absent discount reads as 0, while an absent
            // processing or forex fee reads as -1, which stays distinguishable from a real zero
            // fee.
            discount = costJson.optDouble("discount", 0);
            shippingFee = costJson.getDouble("shipping_fee");
            processingFee = costJson.optDouble("processing_fee", -1);
            forexFee = costJson.optDouble("forex_fee", -1);
            // The bn strings, like the optional pay amounts below, default to an empty string when
            // absent.
            bnPrice = costJson.optString("bn_price", "");
            bnDiscount = costJson.optString("bn_discount", "");
            bnShippingFee = costJson.optString("bn_shipping_fee", "");
            bnProcessingFee = costJson.optString("bn_processing_fee", "");
            bnForexFee = costJson.optString("bn_forex_fee", "");


            totalCost = itemJson.getDouble("total_cost");

            JSONObject payJson = itemJson.getJSONObject("pay");

            cashAmount = payJson.getDouble("cash_amount");
            gbuxAmount = payJson.getDouble("gbux_amount");
            bonusAmount = payJson.getDouble("bonus_amount");
            chargeAmount = payJson.getDouble("charge_amount");
            flpAmount = payJson.optString("flp_amount", "");
            gflpAmount = payJson.optString("gflp_amount", "");
            bonusFlpAmount = payJson.optString("bonus_flp_amount", "");
            usdcAmount = payJson.optString("usdc_amount", "");
            usdtAmount = payJson.optString("usdt_amount", "");
            bnTotalCost = itemJson.optString("bn_total_cost", "");
            flpConversionRate = itemJson.optString("flp_rate", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Selects the object named "tier" plus priceTier, so priceTier "2" reads itemJson's tier2, and
     * parses it as the other constructor does. Unlike that constructor, a missing tier object
     * throws JSONException to the caller.
     */
    public Prices(JSONObject itemJson, String priceTier) throws JSONException {
        this(itemJson.getJSONObject("tier" + priceTier));
    }

    /**
     * Use this for comparing FLP with USD amounts, using the FLP rate
     * read from the price data.
     * @param amountOfFlp Amount in wei
     * @return -1 if no conversion rate is set, otherwise the equivalent amount in USD
     * @throws ArithmeticException when the conversion rate is zero
     */
    public double getCurrencyConversion(double amountOfFlp) throws ArithmeticException{

        // Multiplies the rate by 10^18, then divides amountOfFlp by that product, rounding half-up
        // to two decimals; for example rate "0.5" and amountOfFlp 2e18 give 2e18 / 5e17 = 4.00.
        // new BigDecimal(double) keeps the exact binary value of amountOfFlp, and a rate that is
        // not a decimal number throws NumberFormatException.
        if (!flpConversionRate.isEmpty()) {
            BigDecimal flpRate = new BigDecimal(flpConversionRate);
            BigDecimal weiRate = flpRate.multiply(new BigDecimal("1e18"));
            BigDecimal amount = new BigDecimal(amountOfFlp);
            BigDecimal rate = amount.divide(weiRate, 2, RoundingMode.HALF_UP);
            Log.d("Prices", "Currency conversion FLP -> USD: " + Double.toString(amountOfFlp) + " -> " + Double.toString(rate.doubleValue()));
            return rate.doubleValue();
        }
        else {
            return -1;
        }
    }

    /**
     * Divides by 10^18 and rounds half-up to two decimals, returning BigDecimal's string form. For
     * example "1500000000000000000" gives "1.50", and "2500000000000000" rounds 0.0025 to "0.00".
     * An empty input is treated as "0" and gives "0.00".
     */
    public String attoFlpToFlp(String attoFlp) {
        BigDecimal amount = new BigDecimal("1e18");
        if(attoFlp.isEmpty()){
            attoFlp = "0";
        }
        BigDecimal cost = new BigDecimal(attoFlp).
                divide(amount, 2, RoundingMode.HALF_UP);
        return cost.toString();
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getShippingFee() {
        return shippingFee;
    }

    public void setShippingFee(double shippingFee) {
        this.shippingFee = shippingFee;
    }

    public double getProcessingFee() {
        return processingFee;
    }

    public double getForexFee() {
        return forexFee;
    }
    public void setForexFee(double forexFee) { this.forexFee = forexFee; }

    public void setProcessingFee(double processingFee) {
        this.processingFee = processingFee;
    }

    public double getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(double totalCost) {
        this.totalCost = totalCost;
    }

    public double getCashAmount() {
        return cashAmount;
    }

    public void setCashAmount(double cashAmount) {
        this.cashAmount = cashAmount;
    }

    /**
     * Sums the cash and gbux pay amounts; the bonus and charge amounts are not included.
     */
    public double getTotalCashAmount() { return cashAmount + gbuxAmount; }

    public double getGbuxAmount() {
        return gbuxAmount;
    }

    public void setGbuxAmount(double gbuxAmount) {
        this.gbuxAmount = gbuxAmount;
    }

    public double getBonusAmount() {
        return bonusAmount;
    }

    public void setBonusAmount(double bonusAmount) {
        this.bonusAmount = bonusAmount;
    }

    public double getChargeAmount() {
        return chargeAmount;
    }

    public void setChargeAmount(double chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public String getFlpAmount() {
        return flpAmount;
    }

    public void setFlpAmount(String flp) {
        this.flpAmount = flp;
    }

    public String getGflpAmount() {
        return gflpAmount;
    }

    public void setGflpAmount(String gflp) {
        this.gflpAmount = gflp;
    }

    public String getBonusFlpAmount() { return bonusFlpAmount; }

    public void setBonusFlpAmount(String bonusflp) {bonusFlpAmount = bonusflp;}

    /**
     * Returns the raw flp_rate string, which is empty when none was read.
     */
    public String getFlpConversion() {return flpConversionRate; }

    public void setFlpConversionRate(String flpConversionRate) {
        this.flpConversionRate = flpConversionRate;
    }

    public String getBnTotalCost() {
        return bnTotalCost;
    }

    public void setBnTotalCost(String bn) {
        this.bnTotalCost = bn;
    }

    public String getBnPrice() {
        return bnPrice;
    }

    public void setBnPrice(String bn) {
        this.bnPrice = bn;
    }

    public String getBnDiscount() {
        return bnDiscount;
    }

    public void setBnDiscount(String bn) {
        this.bnDiscount = bn;
    }

    public String getBnShippingFee() {
        return bnShippingFee;
    }

    public void setBnShippingFee(String bn) {
        this.bnShippingFee = bn;
    }

    public String getBnProcessingFee() {
        return bnProcessingFee;
    }

    public void setBnProcessingFee(String bn) {
        this.bnProcessingFee = bn;
    }

    public String getBnForexFee() {
        return bnForexFee;
    }

    public void setBnForexFee(String bn) {
        this.bnForexFee = bn;
    }

    public String getUsdcAmount() {
        return usdcAmount;
    }

    public void setUsdcAmount(String usdcAmount) { this.usdcAmount = usdcAmount; }

    public String getCurrency() { return currency; }

    public void setCurrency(String currency) { this.currency = currency; }

    public String getUsdtAmount() { return usdtAmount; }

    public void setUsdtAmount(String usdtAmount) {
        this.usdtAmount = usdtAmount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Divides by 100 without rounding, so 1999 gives 19.99 within double precision; it reads no
     * field of this object.
     */
    public double getDollarPrice(double cents) { return cents / 100d; }

    /**
     * The field order here defines the Parcel layout that the protected constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(price);
        dest.writeDouble(discount);
        dest.writeDouble(shippingFee);
        dest.writeDouble(processingFee);
        dest.writeDouble(forexFee);
        dest.writeDouble(totalCost);
        dest.writeDouble(cashAmount);
        dest.writeDouble(gbuxAmount);
        dest.writeDouble(bonusAmount);
        dest.writeDouble(chargeAmount);
        dest.writeString(flpAmount);
        dest.writeString(gflpAmount);
        dest.writeString(bonusFlpAmount);
        dest.writeString(flpConversionRate);
        dest.writeString(bnTotalCost);
        dest.writeString(bnPrice);
        dest.writeString(bnDiscount);
        dest.writeString(bnShippingFee);
        dest.writeString(bnProcessingFee);
        dest.writeString(bnForexFee);
        dest.writeString(usdcAmount);
        dest.writeString(usdtAmount);
        dest.writeString(currency);
    }

    /**
     * Lets the Android framework rebuild Prices from a Parcel and create typed arrays of them.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Prices> CREATOR = new Parcelable.Creator<Prices>() {
        @Override
        public Prices createFromParcel(Parcel in) {
            return new Prices(in);
        }

        @Override
        public Prices[] newArray(int size) {
            return new Prices[size];
        }
    };

}
