/*
 * Holds the result of a PayPal checkout as a Parcelable value that can be passed between Android
 * components. createInstance copies the nonce, payer details and both addresses out of a Braintree
 * PayPalAccountNonce, converting each PostalAddress into the app's ShippingAddress. After that the
 * object is only read through its getters. writeToParcel and the Parcel constructor move the same
 * eight fields and must keep the same order; a mismatch would read every later field into the
 * wrong slot.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.braintreepayments.api.models.PayPalAccountNonce;
import com.braintreepayments.api.models.PostalAddress;

public class PayPalAccount implements Parcelable {

    /**
     * Required by the Parcelable contract; Android uses it to rebuild instances through the
     * private Parcel constructor.
     */
    public static final Parcelable.Creator<PayPalAccount> CREATOR
            = new Parcelable.Creator<PayPalAccount>() {
        public PayPalAccount createFromParcel(Parcel in) {
            return new PayPalAccount(in);
        }

        public PayPalAccount[] newArray(int size) {
            return new PayPalAccount[size];
        }
    };

    private String mNonce;
    private ShippingAddress mBillingAddress;
    private ShippingAddress mShippingAddress;
    private String mFirstName;
    private String mLastName;
    private String mEmail;
    private String mPhone;
    private String mPayerId;

    public String getNonce() {
        return mNonce;
    }

    public String getEmail() {
        return mEmail;
    }

    public ShippingAddress getBillingAddress() {
        return mBillingAddress;
    }

    public ShippingAddress getShippingAddress() {
        return mShippingAddress;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public String getPhone() {
        return mPhone;
    }

    public String getPayerId() {
        return mPayerId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mNonce);
        dest.writeParcelable(mBillingAddress, flags);
        dest.writeParcelable(mShippingAddress, flags);
        dest.writeString(mFirstName);
        dest.writeString(mLastName);
        dest.writeString(mEmail);
        dest.writeString(mPhone);
        dest.writeString(mPayerId);
    }

    /**
     * Private, so instances come only from createInstance or from a parcel.
     */
    private PayPalAccount() {

    }

    private PayPalAccount(Parcel in) {
        mNonce = in.readString();
        // ShippingAddress's class loader is passed so readParcelable can resolve that class; a
        // null written for a missing address reads back as null.
        mBillingAddress = in.readParcelable(ShippingAddress.class.getClassLoader());
        mShippingAddress = in.readParcelable(ShippingAddress.class.getClassLoader());
        mFirstName = in.readString();
        mLastName = in.readString();
        mEmail = in.readString();
        mPhone = in.readString();
        mPayerId = in.readString();
    }

    public static PayPalAccount createInstance(PayPalAccountNonce payPalAccountNonce) {
        PayPalAccount payPalAccount = new PayPalAccount();
        payPalAccount.mFirstName = payPalAccountNonce.getFirstName();
        payPalAccount.mLastName = payPalAccountNonce.getLastName();
        payPalAccount.mEmail = payPalAccountNonce.getEmail();
        payPalAccount.mNonce = payPalAccountNonce.getNonce();
        payPalAccount.mPhone = payPalAccountNonce.getPhone();
        payPalAccount.mPayerId = payPalAccountNonce.getPayerId();
        // Both addresses go through the same converter, so the billing address is also stored as a
        // ShippingAddress; either one is null when the nonce carries no address.
        payPalAccount.mShippingAddress = convertPaypalShippingAddress(payPalAccountNonce.getShippingAddress());
        payPalAccount.mBillingAddress = convertPaypalShippingAddress(payPalAccountNonce.getBillingAddress());
        return payPalAccount;
    }

    /**
     * Maps PayPal's field names onto ShippingAddress: recipient name becomes name, extended
     * address the second street line, locality the city, region the state, and the two-letter
     * country code the country. Null input returns null rather than an empty address.
     */
    private static ShippingAddress convertPaypalShippingAddress(PostalAddress paypalAddress) {
        ShippingAddress address = null;
        if(paypalAddress != null) {
            address = new ShippingAddress();
            address.name = paypalAddress.getRecipientName();
            address.streetAddress1 = paypalAddress.getStreetAddress();
            address.streetAddress2 = paypalAddress.getExtendedAddress();
            address.city = paypalAddress.getLocality();
            address.state = paypalAddress.getRegion();
            address.zipCode = paypalAddress.getPostalCode();
            address.country = paypalAddress.getCountryCodeAlpha2();
        }
        return address;
    }
}
