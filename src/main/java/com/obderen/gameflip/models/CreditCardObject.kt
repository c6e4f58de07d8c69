/*
 * Holds a payment card's details as an Android Parcelable and rewrites its "MM/YY" expiry into
 * other layouts. writeToParcel writes the nine strings in constructor order, and
 * Creator.createFromParcel reads them back positionally in that same order, so the two must change
 * together.
 */
package com.obderen.gameflip.models

import android.os.Parcel
import android.os.Parcelable

data class CreditCardObject(
    var cardholderName: String,
    var firstName: String,
    var lastName: String,
    var zipCode: String,
    var countryCode: String,
    var number: String,
    var expiry: String,
    var securityCode: String,
    var description: String
) : Parcelable {
    class Creator : Parcelable.Creator<CreditCardObject> {
        override fun createFromParcel(parcel: Parcel): CreditCardObject {
            // Reads are positional, so reordering either side silently swaps fields.
            return CreditCardObject(
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CreditCardObject?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Prefixed to the two-digit year, so "27" becomes "2027".
         */
        const val CENTURY = "20"

        @JvmField
        val CREATOR: Parcelable.Creator<CreditCardObject> = Creator()
    }

    /**
     * Formats the card expiry date ("MM/YY") in the given format.
     */
    fun getExpiryDate(format: String): String {
        // Splits at the first slash only, so "04/27" gives ["04", "27"]; expiry must contain a
        // slash or parts[1] throws.
        val parts = expiry.split("/".toRegex(), 2).toTypedArray()
        val month = parts[0]
        val year = parts[1]

        // With "04/27", "MM/YYYY" yields "04/2027", and any unlisted format returns "04/27".
        return when (format) {
            "MMYY" -> "$month$year"
            "MM/YYYY" -> "$month/${CENTURY}$year"
            "MMYYYY" -> "$month${CENTURY}$year"
            else -> "$month/$year"
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cardholderName)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(zipCode)
        parcel.writeString(countryCode)
        parcel.writeString(number)
        parcel.writeString(expiry)
        parcel.writeString(securityCode)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }
}
