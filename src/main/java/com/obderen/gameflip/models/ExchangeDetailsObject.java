/*
 * Holds the detail fields of an exchange on top of ExchangeObject: shipping label and tracking
 * data, deadlines, dispute and buy-verification holds, the destination address, a string map of
 * steam properties and package data. An instance is built either from a JSONObject, where missing
 * keys fall back to empty strings, false, zero or empty collections, or from a Parcel written by
 * writeToParcel. The parcel path relies on a fixed layout. The superclass fields are written and
 * read first, then this class's fields in one order that the Parcel constructor must mirror
 * exactly, with each date carried as a formatted string.
 */
package com.obderen.gameflip.models;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeDetailsObject extends ExchangeObject {
    public static final String LOG_TAG = "exchangeDetailsObject";
    /**
     * JSON keys read by the JSON constructor; the parcel format is positional and does not use
     * them.
     */
    public static final String TRACKING_CODE = "tracking_code";
    public static final String CARRIER = "carrier";
    public static final String LABEL_URL = "label_url";
    public static final String LABEL_PDF_URL = "label_pdf_url";
    public static final String CAN_RESCIND = "can_rescind";
    public static final String RATE_BY = "rate_by";
    public static final String AUTO_RATE_AFTER = "auto_rate_after";
    public static final String SHIPPING_BEFORE = "shipping_before";
    public static final String HOLD_DISPUTE_REASON_CODE = "hold_dispute_reason_code";
    public static final String HOLD_DISPUTE_TICKET_ID = "hold_dispute_ticket_id";
    public static final String HOLD_DISPUTE_AUTO_RESCIND_AFTER = "hold_dispute_auto_rescind_after";
    public static final String HOLD_DISPUTE_AUTO_ACCEPT_AFTER = "hold_dispute_auto_accept_after";
    public static final String HOLD_BUY_VERIFY_TICKET_ID = "hold_buy_verify_ticket_id";
    public static final String HOLD_BUY_VERIFY_DOC = "hold_buy_verify_doc";
    public static final String TO_ADDRESS = "to_address";
    public static final String STEAM_PROPERTIES = "steam_properties";
    public static final String BUYER_URL = "buyer_trade_url";
    public static final String PKG_DELIVER_WITHIN_DAYS = "pkg_deliver_within_days";
    public static final String PKG_DESCRIPTION = "pkg_description";
    public static final String PKG_NAME = "pkg_name";
    public static final String PKG_PRICE = "pkg_price";
    public static final String CHARGE_REDIRECT_URL = "charge_redirect_url";

    protected String trackingCode;
    protected String carrier;
    protected String labelUrl;
    protected String labelPdfUrl;
    protected boolean canRescind;
    protected Date rateBy;
    protected Date autoRateAfter;
    /**
     * In JSON these two come from the hold_dispute_auto_rescind_after and
     * hold_dispute_auto_accept_after keys rather than keys of their own.
     */
    protected Date autoRescindAfter;
    protected Date autoAcceptAfter;
    protected Date shippingBefore;
    protected String holdDisputeReasonCode;
    protected String holdDisputeTicketId;
    protected String holdBuyVerifyTicketId;
    /**
     * Starts non-null so the JSON constructor can add to it directly; the Parcel constructor
     * replaces it with the list it reads.
     */
    protected ArrayList<String> holdBuyVerifyDocs = new ArrayList<>();
    protected ShippingAddress toAddress;
    /**
     * Starts empty so both constructors can put entries into it without a null check.
     */
    protected HashMap<String, String> steamProperties = new HashMap<String, String>();

    protected int package_deliver_within_days;
    protected String package_description;
    protected String package_name;
    protected int package_price;

    /**
     * Lets Android rebuild an instance from a parcel by calling the Parcel constructor.
     */
    public static final Creator<ExchangeDetailsObject> CREATOR = new Creator<ExchangeDetailsObject>() {
        public ExchangeDetailsObject createFromParcel(Parcel in) {
            return new ExchangeDetailsObject(in);
        }

        public ExchangeDetailsObject[] newArray(int size) {
            return new ExchangeDetailsObject[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them, after the superclass has
     * consumed its own part, so any field added to one side must be added at the same position on
     * the other.
     */
    public ExchangeDetailsObject(Parcel in) {
        super(in);
        trackingCode = in.readString();
        carrier = in.readString();
        labelUrl = in.readString();
        labelPdfUrl = in.readString();
        // Mirrors the 1 or 0 byte written for canRescind; any nonzero byte reads as true.
        canRescind = in.readByte() != 0;
        // Each date slot holds one string, the formatted date or an empty string when the date was
        // null at write time, and it is turned back into a Date here.
        rateBy = parseDateTime(in.readString());
        autoRateAfter = parseDateTime(in.readString());
        autoRescindAfter = parseDateTime(in.readString());
        autoAcceptAfter = parseDateTime(in.readString());
        shippingBefore = parseDateTime(in.readString());
        holdDisputeReasonCode = in.readString();
        holdDisputeTicketId = in.readString();
        holdBuyVerifyTicketId = in.readString();
        // Replaces the initialized list with a new list built from the parcel.
        holdBuyVerifyDocs = in.createStringArrayList();
        // The ShippingAddress class loader is passed so the parcelable's class can be found and
        // instantiated.
        toAddress = (ShippingAddress)in.readParcelable(ShippingAddress.class.getClassLoader());
        // writeToParcel always writes a bundle, even an empty one, so this read keeps the
        // following int and string reads aligned. Every entry is copied back
        // into steamProperties.
        Bundle steamBundle = in.readBundle();
        if (!steamBundle.isEmpty()) {
            for (String key : steamBundle.keySet()) {
                steamProperties.put(key, steamBundle.getString(key));
            }
        }
        // Package fields come last in the layout, after the steam bundle.
        package_deliver_within_days = in.readInt();
        package_description = in.readString();
        package_name = in.readString();
        package_price = in.readInt();
    }

    /**
     * Reads every field with lenient lookups so a sparse response still yields a usable object.
     */
    public ExchangeDetailsObject(JSONObject object) {
        super(object);
        // isNull is true both for a missing key and for a JSON null, so either case gives an empty
        // tracking code.
        trackingCode = object.isNull(TRACKING_CODE) ? "" : object.optString(TRACKING_CODE);
        // optString returns an empty string when the key is missing.
        carrier = object.optString(CARRIER);
        labelUrl = object.optString(LABEL_URL);
        labelPdfUrl = object.optString(LABEL_PDF_URL);
        // optBoolean returns false when the key is missing.
        canRescind = object.optBoolean(CAN_RESCIND);
        rateBy = parseDateTime(object.optString(RATE_BY));
        autoRateAfter = parseDateTime(object.optString(AUTO_RATE_AFTER));
        autoAcceptAfter = parseDateTime(object.optString(HOLD_DISPUTE_AUTO_ACCEPT_AFTER));
        autoRescindAfter = parseDateTime(object.optString(HOLD_DISPUTE_AUTO_RESCIND_AFTER));
        shippingBefore = parseDateTime(object.optString(SHIPPING_BEFORE));
        holdDisputeReasonCode = object.optString(HOLD_DISPUTE_REASON_CODE);
        holdDisputeTicketId = object.optString(HOLD_DISPUTE_TICKET_ID);
        holdBuyVerifyTicketId = object.optString(HOLD_BUY_VERIFY_TICKET_ID);
        // optJSONArray returns null when the key is absent or does not hold an array, leaving the
        // list empty.
        JSONArray verifyDocs = object.optJSONArray(HOLD_BUY_VERIFY_DOC);
        if (verifyDocs != null) {
            // If getString throws partway, the loop stops and the documents added so far are kept.
            try {
                for (int i = 0; i < verifyDocs.length(); i++) {
                    holdBuyVerifyDocs.add(verifyDocs.getString(i));
                }
            } catch (JSONException je) {
                je.printStackTrace();
            }
        }

        // getJSONObject throws when the key is missing or not an object, in which case an empty
        // ShippingAddress is used instead.
        try {
            toAddress = ShippingAddress.fromJson(object.getJSONObject(TO_ADDRESS));
        } catch (JSONException e) {
            Log.d(LOG_TAG, "No address provided");
            toAddress = new ShippingAddress();
        }

        // If any step throws, including partway through the keys, the map is replaced by an empty
        // one, so partially read properties are discarded.
        try {
            final JSONObject jsonProperties = object.getJSONObject(STEAM_PROPERTIES);
            final Iterator<String> keys = jsonProperties.keys();
            while (keys.hasNext()) {
                final String key = keys.next();
                steamProperties.put(key, jsonProperties.getString(key));
            }
        } catch (JSONException e) {
            Log.d(LOG_TAG, "No steam info");
            steamProperties = new HashMap<>();
        }
        // optInt yields 0 for a missing key, so absent package data reads as zero days and zero
        // price.
        package_deliver_within_days = object.optInt(PKG_DELIVER_WITHIN_DAYS);
        package_description = object.optString(PKG_DESCRIPTION);
        package_name = object.optString(PKG_NAME);
        package_price = object.optInt(PKG_PRICE);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The superclass must write first because the Parcel constructor calls super(in) before
        // reading these fields.
        super.writeToParcel(out, flags);
        out.writeString(trackingCode);
        out.writeString(carrier);
        out.writeString(labelUrl);
        out.writeString(labelPdfUrl);
        out.writeByte((byte)(canRescind ? 1 : 0));

        // One formatter serves all five dates: UTC time with milliseconds and a literal Z suffix.
        final SimpleDateFormat iso8601 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        iso8601.setTimeZone(TimeZone.getTimeZone("Zulu"));

        // A null date is written as an empty string so that every date still takes exactly one
        // string slot and later reads stay aligned.
        if (rateBy != null) {
            out.writeString(iso8601.format(rateBy));
        }
        else {
            out.writeString("");
        }

        if (autoRateAfter != null) {
            out.writeString(iso8601.format(autoRateAfter));
        }
        else {
            out.writeString("");
        }

        if (autoRescindAfter != null) {
            out.writeString(iso8601.format(autoRescindAfter));
        }
        else {
            out.writeString("");
        }

        if (autoAcceptAfter != null) {
            out.writeString(iso8601.format(autoAcceptAfter));
        }
        else {
            out.writeString("");
        }

        if (shippingBefore != null) {
            out.writeString(iso8601.format(shippingBefore));
        }
        else {
            out.writeString("");
        }
        out.writeString(holdDisputeReasonCode);
        out.writeString(holdDisputeTicketId);
        out.writeString(holdBuyVerifyTicketId);
        // Read back by createStringArrayList in the Parcel constructor.
        out.writeStringList(holdBuyVerifyDocs);
        // writeParcelable also writes the class name, which readParcelable uses together with the
        // supplied class loader.
        out.writeParcelable(toAddress, flags);

        if (!steamProperties.isEmpty()) {
            // The reader expects exactly one bundle, so all properties go into it
            Bundle steamBundle = new Bundle();
            for(Map.Entry<String,String> entry : steamProperties.entrySet()) {
                final String key = entry.getKey();
                final String value = entry.getValue();
                steamBundle.putString(key, value);
            }
            out.writeBundle(steamBundle);
        }
        else {
            Bundle steamBundle = new Bundle();
            out.writeBundle(steamBundle);
        }

        // Package fields close the layout in the same int, string, string, int order the
        // constructor reads.
        out.writeInt(package_deliver_within_days);
        out.writeString(package_description);
        out.writeString(package_name);
        out.writeInt(package_price);
    }

    /**
     * True when the inherited status is either "rescinded" or "pending_rescinding".
     */
    public boolean isRescinded() {
        return status.equals("rescinded") || status.equals("pending_rescinding");
    }

    public String getTrackingCode() {
        return trackingCode;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getLabelUrl() {
        return labelUrl;
    }

    public String getLabelPdfUrl() {
        return labelPdfUrl;
    }

    public boolean canRescind() {
        return canRescind;
    }

    public ShippingAddress getToAddress() {
        return toAddress;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setTrackingCode(String trackingCode) {
        this.trackingCode = trackingCode;
    }

    public Date getRateBy() {
        return rateBy;
    }

    public void setRateBy(Date rateBy) {
        this.rateBy = rateBy;
    }

    public Date getAutoRateAfter() {
        return autoRateAfter;
    }

    public void setAutoRateAfter(Date autoRateAfter) {
        this.autoRateAfter = autoRateAfter;
    }

    public Date getAutoRescindAfter() {
        return autoRescindAfter;
    }

    public void setAutoRescindAfter(Date autoRescindAfter) {
        this.autoRescindAfter = autoRescindAfter;
    }

    public Date getAutoAcceptAfter() {
        return autoAcceptAfter;
    }

    public void setAutoAcceptAfter(Date autoAcceptAfter) {
        this.autoAcceptAfter = autoAcceptAfter;
    }

    public Date getShippingBefore() {
        return shippingBefore;
    }

    public void setShippingBefore(Date shippingBefore) {
        this.shippingBefore = shippingBefore;
    }

    public String getHoldDisputeReasonCode() {
        return holdDisputeReasonCode;
    }

    public void setHoldDisputeReasonCode(String holdDisputeReasonCode) {
        this.holdDisputeReasonCode = holdDisputeReasonCode;
    }

    public String getHoldDisputeTicketId() {
        return holdDisputeTicketId;
    }

    public String getHoldBuyVerifyTicketId() {
        return holdBuyVerifyTicketId;
    }

    /**
     * Returns the live list, so changes made by callers show in this object and in what
     * writeToParcel writes.
     */
    public ArrayList<String> getHoldBuyVerifyDocs() {
        return holdBuyVerifyDocs;
    }

    /**
     * Returns the live map rather than a copy.
     */
    public HashMap<String, String> getSteamProperties() {
        return steamProperties;
    }

    /**
     * Replaces the map reference; writeToParcel later writes whatever map was passed here.
     */
    public void setSteamProperties(HashMap<String, String> steamProperties) {
        this.steamProperties = steamProperties;
    }

    public int getPackageDeliverWithinDays() {
        return package_deliver_within_days;
    }

    public String getPackageDescription() {
        return package_description;
    }

    public String getPackageName() {
        return package_name;
    }

    public int getPackagePrice() {
        return package_price;
    }
}
