/*
 * Holds one payout recipient, such as a bank account, with its provider, display fields and
 * verification flag. parseRecipientList reads a JSON object whose keys are recipient ids and whose
 * values are recipient objects. It keeps an entry only when its provider is one of four fixed
 * provider values and, if the caller passed one, appears in the caller's provider list. Instances
 * also travel through Parcel, with reads matching the write order.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecipientObject implements Parcelable {

    private String id;
    private String last4;
    private String bankName;
    private String fingerprint;
    private String type;
    private String routingNumber;
    private String provider;
    private String name;
    private String label;
    private String currency;
    /**
     * Integer flag read with optInt; it is 0 when the key is missing.
     */
    private int verified;

    public static final String ID = "id";
    public static final String LAST_DIGITS = "last4";
    public static final String BANK_NAME = "bank_name";
    public static final String FINGERPRINT = "fingerprint";
    public static final String TYPE = "type";
    public static final String ROUTING_NUMBER = "routing_number";
    public static final String PROVIDER = "provider";
    public static final String NAME = "name";
    public static final String LABEL = "label";
    public static final String VERIFIED = "verified";
    public static final String CURRENCY = "currency";

    /**
     * The only provider values that parseRecipientList keeps; recipients with any other provider
     * are dropped.
     */
    private static final String BANK_ACCOUNT = "bank_account";
    private static final String PAYONEER = "payoneer";
    private static final String TRANSFER_WISE = "transfer_wise";
    private static final String ROUTABLE = "routable";

    public RecipientObject() {
    }

    /**
     * Does not set id, since the id comes from the enclosing JSON key. Missing string keys become
     * "", so provider is never null after this constructor.
     */
    public RecipientObject(JSONObject item) {
        setLast4(item.optString(LAST_DIGITS));
        setBankName(item.optString(BANK_NAME));
        setFingerprint(item.optString(FINGERPRINT));
        setType(item.optString(TYPE));
        setRoutingNumber(item.optString(ROUTING_NUMBER));
        setProvider(item.optString(PROVIDER));
        setName(item.optString(NAME));
        setLabel(item.optString(LABEL));
        setCurrency(item.optString(CURRENCY));
        setVerified(item.optInt(VERIFIED, 0));
    }

    /**
     * Used by parseRecipientList, passing the map key under which the recipient appeared as its
     * id.
     */
    public RecipientObject(JSONObject item, String id) {
        this(item);
        setId(id);
    }

    /**
     * Reads the values in the same sequence writeToParcel wrote them, ending with the verified
     * int.
     */
    RecipientObject(Parcel in) {
        id = in.readString();
        last4 = in.readString();
        bankName = in.readString();
        fingerprint = in.readString();
        type = in.readString();
        routingNumber = in.readString();
        provider = in.readString();
        name = in.readString();
        label = in.readString();
        currency = in.readString();
        verified = in.readInt();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(last4);
        dest.writeString(bankName);
        dest.writeString(fingerprint);
        dest.writeString(type);
        dest.writeString(routingNumber);
        dest.writeString(provider);
        dest.writeString(name);
        dest.writeString(label);
        dest.writeString(currency);
        dest.writeInt(verified);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RecipientObject> CREATOR = new Creator<RecipientObject>() {
        @Override
        public RecipientObject createFromParcel(Parcel in) {
            return new RecipientObject(in);
        }

        @Override
        public RecipientObject[] newArray(int size) {
            return new RecipientObject[size];
        }
    };

    /**
     * Passing no provider list leaves only the fixed four-provider check.
     */
    public static List<RecipientObject> parseRecipientList(JSONObject responseObject) {
        return parseRecipientList(responseObject, null);
    }

    /**
     * An empty or null responseObject gives an empty list. If a value is not a JSON object,
     * getJSONObject throws, the loop stops, and the recipients gathered so far are returned. For
     * example, with providerProps ["payoneer"], a payoneer entry is kept, a bank_account entry is
     * dropped by the caller's list, and an entry with any other provider is dropped by the fixed
     * check.
     */
    public static List<RecipientObject> parseRecipientList(JSONObject responseObject, List<String> providerProps) {
        List<RecipientObject> recipientObjectList = new ArrayList<>();
        if (responseObject != null) {
            Iterator<String> iterator = responseObject.keys();
            try {
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    RecipientObject recipientObject = new RecipientObject(responseObject.getJSONObject(key), key);
                    // a null provider list means no provider filter
                    if ((providerProps == null || providerProps.contains(recipientObject.provider))
                            && (recipientObject.provider.equals(BANK_ACCOUNT)
                            || recipientObject.provider.equals(PAYONEER)
                            || recipientObject.provider.equals(TRANSFER_WISE)
                            || recipientObject.provider.equals(ROUTABLE))) {
                        recipientObjectList.add(recipientObject);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return recipientObjectList;
    }

    public String getId() {
        return id;
    }

    public String getLast4() {
        return last4;
    }

    public String getBankName() {
        return bankName;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public String getType() {
        return type;
    }

    public String getRoutingNumber() {
        return routingNumber;
    }

    public String getProvider() {
        return provider;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public String getCurrency() {
        return currency;
    }

    public int getVerified() {
        return verified;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLast4(String last4) {
        this.last4 = last4;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRoutingNumber(String routingNumber) {
        this.routingNumber = routingNumber;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setVerified(int verified) {
        this.verified = verified;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
