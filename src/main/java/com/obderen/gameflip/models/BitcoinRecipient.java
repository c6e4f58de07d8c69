/*
 * Models a saved payout recipient and turns a JSON map of recipients, keyed by id, into a list
 * holding only the entries whose provider is "bitcoin". Each entry's key becomes recipientId, and
 * its fields are copied with optString. Its "created" timestamp is parsed with a UTC pattern that
 * has milliseconds. writeToParcel writes the date with the same pattern and parseDateTime reads it
 * back, so a missing date travels as an empty string and comes back null.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class BitcoinRecipient implements Parcelable {

    //-----<Constatns>-----
    private static final String CREATED = "created";
    private static final String BITCOIN_ADDRESS = "bitcoin_address";
    private static final String LABEL = "label";
    private static final String PROVIDER = "provider";
    public static final String BITCOIN_PROVIDER = "bitcoin";
    //-----</Constatns>-----

    //-----<Variables>-----
    private String recipientId;
    private String bitcoinAddress;
    private Date created;
    private String label;
    private String provider;
    //-----</Variables>-----

    //-----<Public>-----
    public BitcoinRecipient(){

    }

    /**
     * recipientId is supplied by the caller because it is the key of the enclosing JSON map, not a
     * field of the entry itself.
     */
    public BitcoinRecipient(JSONObject jsonObject, String recipientId)
    {
        this.recipientId = recipientId;
        bitcoinAddress = jsonObject.optString(BITCOIN_ADDRESS);
        label = jsonObject.optString(LABEL);
        provider = jsonObject.optString(PROVIDER);
        created = parseDateTime(jsonObject.optString(CREATED));
    }

    private BitcoinRecipient(Parcel in) {
        recipientId = in.readString();
        bitcoinAddress = in.readString();
        label = in.readString();
        provider = in.readString();
        // When the date was null, writeToParcel wrote an empty string, and parseDateTime turns
        // that back into null here.
        created = parseDateTime(in.readString());
    }

    public static final Creator<BitcoinRecipient> CREATOR = new Creator<BitcoinRecipient>() {
        @Override
        public BitcoinRecipient createFromParcel(Parcel in) {
            return new BitcoinRecipient(in);
        }

        @Override
        public BitcoinRecipient[] newArray(int size) {
            return new BitcoinRecipient[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(recipientId);
        dest.writeString(bitcoinAddress);
        dest.writeString(label);
        dest.writeString(provider);
        // Must match the pattern and zone in parseDateTime; otherwise the string written here
        // would fail to parse on the way back and created would become null.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        dateFormat.setTimeZone(TimeZone.getTimeZone("Zulu"));
        if(created != null)
            dest.writeString(dateFormat.format(created));
        else
            dest.writeString("");
    }
    //-----</Public>-----

    //-----Statics>-----
    public static List<BitcoinRecipient> parseBitcoinRecipient(JSONObject jsonObject){
        List<BitcoinRecipient> tempBitcoinRecipientList = new ArrayList<>();
        // A null map gives an empty list, never null.
        if(jsonObject != null)
        {
            Iterator<String> keys = jsonObject.keys();
            try
            {
                // getString throws when an entry has no provider, and getJSONObject throws when a
                // value is not an object. Either exception ends the loop, so later entries are
                // left out while those already added are still returned.
                while ( keys.hasNext() )
                {
                    String key = keys.next();
                    JSONObject object = jsonObject.getJSONObject(key);
                    if(object.getString(PROVIDER).equals(BITCOIN_PROVIDER))
                        tempBitcoinRecipientList.add(new BitcoinRecipient(jsonObject.getJSONObject(key), key));
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return tempBitcoinRecipientList;
    }
    //-----</Statics>-----

    //-----<Logic>-----
    public Date parseDateTime(String dateTime){
        // Null or empty input returns null without parsing; text that does not match the pattern
        // is logged and also yields null.
        if(dateTime == null || dateTime.isEmpty())
            return null;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        // The 'Z' in the pattern is a literal, so the zone must be set explicitly for the text to
        // be read as UTC.
        dateFormat.setTimeZone(TimeZone.getTimeZone("Zulu"));
        try {
            return dateFormat.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
    //-----</Logic>-----

    //-----<Getters/Setter>-----
    public String getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public String getBitcoinAddress() {
        return bitcoinAddress;
    }

    public void setBitcoinAddress(String bitcoinAddress) {
        this.bitcoinAddress = bitcoinAddress;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }
    //-----</Getters/Setter>-----
}
