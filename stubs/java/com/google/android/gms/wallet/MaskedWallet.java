// Stand-in for com.google.android.gms:play-services-wallet (not served by the registry): the
// masked wallet of the retired full-wallet API, which only names its Google transaction.
package com.google.android.gms.wallet;

import android.os.Parcel;
import android.os.Parcelable;

public final class MaskedWallet implements Parcelable {
    private final String googleTransactionId;

    public MaskedWallet(String googleTransactionId) {
        this.googleTransactionId = googleTransactionId;
    }

    public String getGoogleTransactionId() {
        return googleTransactionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(googleTransactionId);
    }

    public static final Creator<MaskedWallet> CREATOR = new Creator<MaskedWallet>() {
        public MaskedWallet createFromParcel(Parcel in) { return new MaskedWallet(in.readString()); }
        public MaskedWallet[] newArray(int size) { return new MaskedWallet[size]; }
    };
}
