/*
 * Holds one ledger entry of an account's history. It is built from a JSON object and passed
 * between Android components as a Parcelable. The JSON constructor and the Parcel constructor fill
 * the same fields. writeToParcel writes those fields in exactly the order the Parcel constructor
 * reads them, so the two lists must change together. The creation time travels as a UTC timestamp
 * string in both forms and becomes a Date through parseDateTime. Static helpers unpack a response
 * into a list of entries from its history array and into maps keyed by JSON name for its pending
 * and held sections.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionObject implements Parcelable {

    /**
     * Log tag used when the static helpers fail to parse a response.
     */
    private static final String TAG = "TransactionObject";

    /**
     * JSON key names read by the JSON constructor. DATE is read from the "created" key, not from a
     * key named date.
     */
    public static final String ID = "id";
    public static final String LEDGER_TYPE = "ledger_type";
    public static final String REF_ID = "ref_id";
    public static final String REF_TYPE = "ref_type";
    public static final String CAL_DATE = "cal_date";
    public static final String DATE = "created";
    public static final String FUND_FLOW = "fund_flow";
    public static final String CASH_AMOUNT = "cash_amount";
    public static final String GBUX_AMOUNT = "gbux_amount";
    public static final String FLP_AMOUNT = "flp_amount";
    public static final String BONUS_FLP_AMOUNT = "bonus_flp_amount";
    public static final String CHARGE_AMOUNT = "charge_amount";
    public static final String BONUS_FLP_AVAILABLE = "bonus_flp_available";
    public static final String FLP_AVAILABLE = "flp_available";
    public static final String CASH_AVAILABLE = "cash_available";
    public static final String BONUS_AMOUNT = "bonus_amount";
    public static final String BONUS_AVAILABLE = "bonus_available";
    public static final String GBUX_AVAILABLE = "gbux_available";
    public static final String PARTNER_FEE = "partner_fee";
    public static final String PROCESSING_FEE = "processing_fee";
    public static final String DIGITAL_FEE = "digital_fee";
    public static final String COMMISSION = "commission";

    /**
     * Literal ledger codes; this class stores ledger_type exactly as read and never compares it
     * with any of these constants.
     */
    public static final String DEBIT_SUBSCRIPTION = "debit_subscription";
    public static final String DEBIT_WITHDRAWAL = "debit_withdraw";
    public static final String DEBIT_REVERSAL = "debit_reversal";
    public static final String CREDIT_EXCHANGE = "credit_exchange";
    public static final String DEBIT_EXCHANGE = "debit_exchange";
    public static final String CREDIT_BONUS = "credit_bonus";
    public static final String CREDIT_REVERSAL = "credit_reversal";
    public static final String CREDIT_FLP = "credit_flp";
    public static final String CREDIT_GBUX = "credit_gbux";
    public static final String DEBIT_WITHDRAWAL_FLP = "debit_withdraw_flp";


    /**
     * String fields start as "" so an object made with the empty constructor returns "" rather
     * than null from its getters. The JSON constructor replaces them with optString results, which
     * are also "" for missing keys.
     */
    private String id = "";
    private String ledgerType = "";
    private String refId = "";
    private String refType = "";
    private String fundFlow = "";
    /**
     * Amounts and balances are whole ints. optInt gives 0 when a key is missing or not numeric, so
     * a real 0 cannot be told apart from an absent value.
     */
    private int cashAmount;
    private int gbuxAmount;
    private int bonusAmount;
    private int chargeAmount;
    private int cashAvailable;
    private int bonusAvailable;
    private int gbuxAvailable;
    private int processingFee;
    private int digitalFee;
    private int partnerFee;
    /**
     * Null when the JSON had no created value or the value failed to parse.
     */
    private Date date;
    /**
     * The flp values stay as the strings read from JSON and are never parsed to numbers here,
     * unlike the int amounts above.
     */
    private String flpAvailable = "";
    private String bonusFlpAvailable = "";
    private String flpAmount = "";
    private String bonusFlpAmount = "";
    private int commission;

    /**
     * Leaves every amount at 0, every string at "" and date null; callers fill fields through the
     * setters.
     */
    public TransactionObject() {

    }

    /**
     * Reads every key with the opt methods, so a missing key never throws. A created value in any
     * other format leaves date null after parseDateTime prints a stack trace.
     */
    public TransactionObject(JSONObject jsonObject) {
        id = jsonObject.optString(ID);
        ledgerType = jsonObject.optString(LEDGER_TYPE);
        refId = jsonObject.optString(REF_ID);
        refType = jsonObject.optString(REF_TYPE);
        fundFlow = jsonObject.optString(FUND_FLOW);
        cashAmount = jsonObject.optInt(CASH_AMOUNT);
        gbuxAmount = jsonObject.optInt(GBUX_AMOUNT);
        bonusAmount = jsonObject.optInt(BONUS_AMOUNT);
        chargeAmount = jsonObject.optInt(CHARGE_AMOUNT);
        cashAvailable = jsonObject.optInt(CASH_AVAILABLE);
        bonusAvailable = jsonObject.optInt(BONUS_AVAILABLE);
        gbuxAvailable = jsonObject.optInt(GBUX_AVAILABLE);
        flpAvailable = jsonObject.optString(FLP_AVAILABLE);
        bonusFlpAvailable = jsonObject.optString(BONUS_FLP_AVAILABLE);
        flpAmount = jsonObject.optString(FLP_AMOUNT);
        bonusFlpAmount = jsonObject.optString(BONUS_FLP_AMOUNT);
        processingFee = jsonObject.optInt(PROCESSING_FEE);
        digitalFee = jsonObject.optInt(DIGITAL_FEE);
        partnerFee = jsonObject.optInt(PARTNER_FEE);
        commission = jsonObject.optInt(COMMISSION);
        date = parseDateTime(jsonObject.optString(DATE));

    }

    /**
     * Reads fields in the same sequence writeToParcel writes them; reading one out of step shifts
     * every later value. this() runs the empty constructor, which sets nothing beyond the field
     * initializers.
     */
    TransactionObject(Parcel in) {
        this();
        id = in.readString();
        ledgerType = in.readString();
        refId = in.readString();
        refType = in.readString();
        fundFlow = in.readString();
        cashAmount = in.readInt();
        gbuxAmount = in.readInt();
        bonusAmount = in.readInt();
        chargeAmount = in.readInt();
        cashAvailable = in.readInt();
        bonusAvailable = in.readInt();
        gbuxAvailable = in.readInt();
        flpAvailable = in.readString();
        bonusFlpAvailable = in.readString();
        flpAmount = in.readString();
        bonusFlpAmount = in.readString();
        processingFee = in.readInt();
        digitalFee = in.readInt();
        partnerFee = in.readInt();
        commission = in.readInt();
        // The date comes back through the same pattern it was written with, so milliseconds
        // survive the round trip, and the empty string written for a null date restores null.
        date = parseDateTime(in.readString());

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(ledgerType);
        dest.writeString(refId);
        dest.writeString(refType);
        dest.writeString(fundFlow);
        dest.writeInt(cashAmount);
        dest.writeInt(gbuxAmount);
        dest.writeInt(bonusAmount);
        dest.writeInt(chargeAmount);
        dest.writeInt(cashAvailable);
        dest.writeInt(bonusAvailable);
        dest.writeInt(gbuxAvailable);
        dest.writeString(flpAvailable);
        dest.writeString(bonusFlpAvailable);
        dest.writeString(flpAmount);
        dest.writeString(bonusFlpAmount);
        dest.writeInt(processingFee);
        dest.writeInt(digitalFee);
        dest.writeInt(partnerFee);
        dest.writeInt(commission);
        // Uses the same pattern and UTC zone as parseDateTime, so a written date parses back to
        // the same instant. A new formatter is built on each call because SimpleDateFormat keeps
        // mutable state.
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        utcFormat.setTimeZone(TimeZone.getTimeZone("Zulu"));
        // A null date is written as an empty string rather than skipped, keeping the number of
        // values in the parcel fixed for the reader.
        if(date != null) {
            dest.writeString(utcFormat.format(date));
        } else {
            dest.writeString("");
        }

    }

    /**
     * Required by Parcelable; Android calls createFromParcel to rebuild an entry from what
     * writeToParcel produced.
     */
    public static final Creator<TransactionObject> CREATOR = new Creator<TransactionObject>() {
        @Override
        public TransactionObject createFromParcel(Parcel in) {
            return new TransactionObject(in);
        }

        @Override
        public TransactionObject[] newArray(int size) {
            return new TransactionObject[size];
        }
    };

    @Override
    public int describeContents() {
        // No field is a file descriptor, so there are no content flags to report.
        return 0;
    }

    /**
     * Expects an array under "history". A missing or non-array key logs and returns an empty list.
     * An element that is not an object stops the loop, and the entries parsed before it are still
     * returned.
     */
    public static List<TransactionObject> parseTransactions(JSONObject json) {
        List<TransactionObject> transactionObjects = new ArrayList<>();
        try {
            JSONArray jsonArray = json.getJSONArray("history");
            for(int i=0; i<jsonArray.length(); i++) {
                transactionObjects.add(new TransactionObject(jsonArray.getJSONObject(i)));
            }
        } catch (JSONException ex) {
            Log.d(TAG, ex.toString(), ex);
        }
        return transactionObjects;
    }

    /**
     * Maps each key of the "pending" object to an AmountDateObject built from that key's nested
     * object. A missing section gives an empty map. A value that is not an object ends the loop
     * but keeps the entries already added. HashMap iteration order does not follow the JSON order.
     */
    public static HashMap<String, AmountDateObject> parsePendingTransactions(JSONObject json) {
        HashMap<String, AmountDateObject> pendingRewards = new HashMap<>();
        try {
            JSONObject jsonPending = json.getJSONObject("pending");
            Iterator<String> keys = jsonPending.keys();
            while(keys.hasNext()) {
                String key = keys.next();
                pendingRewards.put(key, new AmountDateObject(jsonPending.getJSONObject(key)));
            }
        } catch (JSONException ex) {
            Log.e(TAG, "No JSON object");
        }
        return pendingRewards;
    }

    /**
     * Works like parsePendingTransactions but reads the "held" object.
     */
    public static HashMap<String, AmountDateObject> parseHeldTransactions(JSONObject json) {
        HashMap<String, AmountDateObject> heldRewards = new HashMap<>();
        try {
            JSONObject jsonHeld = json.getJSONObject("held");
            Iterator<String> keys = jsonHeld.keys();
            while(keys.hasNext()) {
                String key = keys.next();
                heldRewards.put(key, new AmountDateObject(jsonHeld.getJSONObject(key)));
            }
        } catch (JSONException ex) {
            Log.e(TAG, "No JSON object");
        }
        return heldRewards;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRefType() {
        return refType;
    }

    public String getLedgerType() {
        return ledgerType;
    }

    public void setLedgerType(String ledgerType) {
        this.ledgerType = ledgerType;
    }

    public void setRefType(String refType) {
        this.refType = refType;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getFundFlow() {
        return fundFlow;
    }

    public void setFundFlow(String fundFlow) {
        this.fundFlow = fundFlow;
    }

    public int getCashAmount() {
        return cashAmount;
    }

    public void setCashAmount(int cashAmount) {
        this.cashAmount = cashAmount;
    }

    public int getGbuxAmount() {
        return gbuxAmount;
    }

    public void setGbuxAmount(int gbuxAmount) {
        this.gbuxAmount = gbuxAmount;
    }

    public int getBonusAmount() {
        return bonusAmount;
    }

    public void setBonusAmount(int bonusAmount) {
        this.bonusAmount = bonusAmount;
    }

    public int getChargeAmount() {
        return chargeAmount;
    }

    public void setChargeAmount(int chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public int getCashAvailable() {
        return cashAvailable;
    }

    public void setCashAvailable(int cashAvailable) {
        this.cashAvailable = cashAvailable;
    }

    public int getBonusAvailable() {
        return bonusAvailable;
    }

    public void setBonusAvailable(int bonusAvailable) {
        this.bonusAvailable = bonusAvailable;
    }

    public int getGbuxAvailable() {
        return gbuxAvailable;
    }

    public void setGbuxAvailable(int gbuxAvailable) {
        this.gbuxAvailable = gbuxAvailable;
    }

    public int getProcessingFee() {
        return processingFee;
    }

    public void setProcessingFee(int processingFee) {
        this.processingFee = processingFee;
    }

    public int getDigitalFee() {
        return digitalFee;
    }

    public void setDigitalFee(int digitalFee) {
        this.digitalFee = digitalFee;
    }

    public int getPartnerFee() {
        return partnerFee;
    }

    public void setPartnerFee(int partnerFee) {
        this.partnerFee = partnerFee;
    }

    public String getFlpAvailable() {
        return flpAvailable;
    }

    public void setFlpAvailable(String flpAvailable) {
        this.flpAvailable = flpAvailable;
    }

    public String getBonusFlpAvailable() {
        return bonusFlpAvailable;
    }

    public void setBonusFlpAvailable(String bonusFlpAvailable) {
        this.bonusFlpAvailable = bonusFlpAvailable;
    }

    public String getFlpAmount() {
        return flpAmount;
    }

    public void setFlpAmount(String flpAmount) {
        this.flpAmount = flpAmount;
    }

    public String getBonusFlpAmount() {
        return bonusFlpAmount;
    }

    public void setBonusFlpAmount(String bonusFlpAmount) {
        this.bonusFlpAmount = bonusFlpAmount;
    }

    public int getCommission() {
        return commission;
    }

    public void setCommission(int commission) {
        this.commission = commission;
    }

    /**
     * Returns the stored Date object itself, so a caller that mutates it changes this entry.
     */
    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * Returns null for null or empty input, and for text that does not match the pattern, printing
     * the stack trace in that case. The trailing Z is matched as a literal letter, not as an
     * offset. The formatter's zone is set to UTC, so the digits are read as UTC time.
     */
    private Date parseDateTime(String strDate) {
        if (strDate == null || strDate.isEmpty())
            return null;


        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        utcFormat.setTimeZone(TimeZone.getTimeZone("Zulu"));
        Date date = null;
        try {
            date = utcFormat.parse(strDate);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return date;
    }
}
