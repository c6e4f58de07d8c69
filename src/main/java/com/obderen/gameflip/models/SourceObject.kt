/*
 * Holds one saved payment source that is built from a JSON object or restored from a Parcel, and
 * picks a drawable icon from its brand string. The JSON constructor reads each field with
 * optString or optInt, so a missing key becomes an empty string or zero. writeToParcel and CREATOR
 * must handle the fields in the same order, with an int flag of 1 or 0 written before the optional
 * billing address. isExpired compares the expiry month with the current month.
 */
package com.obderen.gameflip.models

import android.os.Parcel
import android.os.Parcelable
import com.obderen.gameflip.R
import java.time.YearMonth
import org.json.JSONObject

data class SourceObject @JvmOverloads constructor(
    @JvmField var id: String = "",
    @JvmField var last4: String = "",
    @JvmField var country: String = "",
    @JvmField var name: String = "",
    @JvmField var brand: String = "",
    @JvmField var funding: String = "",
    @JvmField var label: String = "",
    @JvmField var provider: String = "",
    @JvmField var fingerPrint: String = "",
    @JvmField var key: String = "",
    @JvmField var expYear: Int = 0,
    @JvmField var expMonth: Int = 0,
    @JvmField var cardIcon: Int = 0,
    @JvmField var billingAddress: ShippingAddress? = null
) : Parcelable{
    /**
     * A missing or non-object billing_address leaves billingAddress null; cardIcon starts at 0 and
     * is then set by setCardIcon.
     */
    constructor(json: JSONObject) : this(
        json.optString(ID),
        json.optString(LAST4),
        json.optString(COUNTRY),
        json.optString(NAME),
        json.optString(BRAND),
        json.optString(FUNDING),
        json.optString(LABEL),
        json.optString(PROVIDER),
        json.optString(FINGERPRINT),
        json.optString(KEY),
        json.optInt(EXP_YEAR),
        json.optInt(EXP_MONTH),
        0,
        json.optJSONObject(BILLING_ADDRESS)?.run {
            ShippingAddress.fromJson(this)
        }
    ){
        setCardIcon()
    }

    /**
     * The given id replaces the value read from the JSON id key.
     */
    constructor(id: String, json: JSONObject) : this(json){
        this.id = id
        setCardIcon()
    }

    private fun setCardIcon(){
        // Brand matching is exact and case-sensitive, so any other brand, including an empty one,
        // leaves cardIcon unchanged, which is 0 after JSON parsing.
        when(brand){
            "Paypal" -> cardIcon = R.drawable.icon_credit_card_paypal
            "American Express" -> cardIcon = R.drawable.icon_credit_card_amex
            "Mastercard" -> cardIcon = R.drawable.icon_credit_card_mastercard
            "Visa" -> cardIcon = R.drawable.icon_credit_card_visa
            "Discover" -> cardIcon = R.drawable.icon_credit_card_discover
        }
    }

    /**
     * For example, with expMonth 3 of some year Y, the card counts as expired only from month 4 of
     * Y onward; during month 3 itself it is still valid.
     */
    fun isExpired() : Boolean{
        // Dates outside a plausible range are never treated as expired
        if (expMonth !in 1..12 || expYear !in 2000..3000){
            return false
        }
        // YearMonth.now() reads the system default clock and time zone.
        val currentMonth = YearMonth.now()
        val expMonth = YearMonth.of(expYear, expMonth)
        return expMonth.isBefore(currentMonth)
    }

    /**
     * The order of the writes must match the reads in CREATOR.createFromParcel one for one, or
     * every later field would be misread.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(last4)
        parcel.writeString(country)
        parcel.writeString(name)
        parcel.writeString(brand)
        parcel.writeString(funding)
        parcel.writeString(label)
        parcel.writeString(provider)
        parcel.writeString(fingerPrint)
        parcel.writeString(key)
        parcel.writeInt(expYear)
        parcel.writeInt(expMonth)
        parcel.writeInt(cardIcon)
        // The flag is 1 when an address follows and 0 when none does.
        billingAddress?.run {
            parcel.writeInt(1)
            writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val ID = "id"
        const val LAST4 = "last4"
        const val COUNTRY = "country"
        const val NAME = "name"
        const val BRAND = "brand"
        const val FUNDING = "funding"
        const val LABEL = "label"
        const val PROVIDER = "provider"
        const val FINGERPRINT = "fingerprint"
        const val KEY = "key"
        const val EXP_YEAR = "exp_year"
        const val EXP_MONTH = "exp_month"
        const val BILLING_ADDRESS = "billing_address"
        @JvmField
        val CREATOR = object : Parcelable.Creator<SourceObject> {
            override fun createFromParcel(parcel: Parcel): SourceObject {
                return SourceObject(
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    with(parcel){
                        // This reads the presence flag written by writeToParcel, and 0 yields a
                        // null billingAddress.
                        if (readInt() == 0) null else kotlinx.parcelize.parcelableCreator<ShippingAddress>().createFromParcel(this)
                    }
                )
            }

            override fun newArray(size: Int): Array<SourceObject?> {
                return arrayOfNulls(size)
            }
        }
    }
}
