/*
 * Parses a payment configuration from JSON: the currencies on offer and the payment methods, and
 * carries it between Android components as a Parcelable. Each method is stored twice, in an
 * ordered list and in a map keyed by its "id", and both are filled from the same JSON array.
 * writeToParcel emits the currencies, then the list, then the map packed into a Bundle, and the
 * parcel constructor must read them back in exactly that order.
 * getPaymentMethodArrayListByCurrency filters the list by currency.
 */
package com.obderen.gameflip.models;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Payment implements Parcelable {

    private static final String TAG = "Payment";

    private ArrayList<String> mCurrencies;
    private ArrayList<PaymentMethod> mPaymentMethodArrayList = new ArrayList<>();
    /**
     * Keyed by method id. The JSON constructor builds its values as separate PaymentMethod objects
     * from those in the list, so changing one does not change the other.
     */
    private HashMap<String, PaymentMethod> mPaymentMethodHashMap = new HashMap<>();

    //######    Constructors   ######
    protected Payment(Parcel in) {
        mCurrencies = in.createStringArrayList();
        mPaymentMethodArrayList = in.createTypedArrayList(PaymentMethod.CREATOR);

        // The class loader is passed so the Bundle can rebuild PaymentMethod values when
        // getParcelable reads them.
        Bundle bundle = in.readBundle(PaymentMethod.class.getClassLoader());
        for (String s : bundle.keySet()){
            PaymentMethod paymentMethod = bundle.getParcelable(s);
            mPaymentMethodHashMap.put(s, paymentMethod);
        }
    }

    public Payment(JSONObject json) {
        // Created before parsing, so the list is empty rather than null when "currencies" is
        // missing or is not an array.
        mCurrencies = new ArrayList<String>();
        try {
            //  Parse currencies
            JSONArray arrayOfCurrencies = json.getJSONArray("currencies");
            for (int idx = 0; idx < arrayOfCurrencies.length(); idx++){
                String item = arrayOfCurrencies.optString(idx);
                mCurrencies.add(item);
            }
        } catch (JSONException e){
            e.printStackTrace();
        }

        // This is a separate try block, so a failure while parsing currencies does not stop the
        // methods from being parsed.
        try {
            //  Parse methods
            JSONArray arrayOfMethods = json.getJSONArray("methods");
            // If an element is not an object or has no "id", the loop throws and ends there;
            // entries added before that stay in place.
            for (int idx = 0; idx < arrayOfMethods.length(); idx++){
                JSONObject jsonObject = arrayOfMethods.getJSONObject(idx);
                mPaymentMethodArrayList.add(new PaymentMethod(jsonObject));
                mPaymentMethodHashMap.put(jsonObject.getString("id"), new PaymentMethod(jsonObject));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static final Creator<Payment> CREATOR = new Creator<Payment>() {
        @Override
        public Payment createFromParcel(Parcel in) {
            return new Payment(in);
        }

        @Override
        public Payment[] newArray(int size) {
            return new Payment[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(mCurrencies);
        dest.writeTypedList(mPaymentMethodArrayList);
        // The map is flattened into a Bundle of id-to-method pairs, because the parcel constructor
        // rebuilds the HashMap from a Bundle.
        Bundle bundle = new Bundle();
        for (String string : mPaymentMethodHashMap.keySet()){
            PaymentMethod paymentMethod = mPaymentMethodHashMap.get(string);
            bundle.putParcelable(string, paymentMethod);
        }
        dest.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    //########    Util    ########
    public ArrayList<PaymentMethod> getPaymentMethodArrayListByCurrency(String currency) {
        // Always returns a new list, which stays empty unless the top-level currencies contain the
        // argument. Example: top-level ["USD"], method A ["USD","EUR"], method B ["EUR"]. "USD"
        // yields [A]. "EUR" yields [] even though both methods list it.
        ArrayList<PaymentMethod> paymentMethodArrayList = new ArrayList<>();
        if (mCurrencies.contains(currency)) {
            for (PaymentMethod paymentMethod : mPaymentMethodArrayList) {
                if (paymentMethod.getCurrencies().contains(currency)) {
                    paymentMethodArrayList.add(paymentMethod);
                }
            }
        }
        return paymentMethodArrayList;
    }

    //  Getters & Setters
    public ArrayList<String> getCurrencies() {
        return mCurrencies;
    }

    public void setCurrencies(ArrayList<String> mCurrencies) {
        this.mCurrencies = mCurrencies;
    }

    public ArrayList<PaymentMethod> getPaymentMethodArrayList() {
        return mPaymentMethodArrayList;
    }

    public void setPaymentMethodArrayList(ArrayList<PaymentMethod> arrayList) {
        this.mPaymentMethodArrayList = arrayList;
    }

    public HashMap<String, PaymentMethod> getPaymentMethodHashMap() {
        return mPaymentMethodHashMap;
    }

    public void setPaymentMethodHashMap(HashMap<String, PaymentMethod> paymentMethodHashMap) {
        this.mPaymentMethodHashMap = paymentMethodHashMap;
    }
}
