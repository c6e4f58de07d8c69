/*
 * Holds a postal address that can be built from a JSON object, passed between Android components
 * as a Parcelable, and turned back into JSON request bodies or a printable label. Every
 * construction path, including fromJson and copy, runs the init block, so the state field is
 * replaced by the StateAbbreviation lookup before any other method reads it. getShippingParams
 * sends the two street lines as separate keys, while getStreetBillingParams joins them into one
 * street value.
 */
package com.obderen.gameflip.models

import android.os.Parcelable
import com.obderen.gameflip.libs.StateAbbreviation
import kotlinx.parcelize.Parcelize
import org.json.JSONException
import org.json.JSONObject

@Parcelize
data class ShippingAddress @JvmOverloads constructor(
        @JvmField var id: String = "",
        @JvmField var label: String? = null,
        @JvmField var name: String? = null,
        @JvmField var streetAddress1: String? = null,
        @JvmField var streetAddress2: String? = null,
        @JvmField var city: String? = null,
        @JvmField var state: String? = null,
        @JvmField var zipCode: String? = null,
        @JvmField var country: String? = "US"
) : Parcelable {

    companion object {
        const val SHIPPING_ID = "id"
        const val SHIPPING_NAME = "name"
        const val SHIPPING_LABEL = "label"
        const val SHIPPING_STREET = "street"
        const val SHIPPING_STREET_1 = "street1"
        const val SHIPPING_STREET_2 = "street2"
        const val SHIPPING_CITY = "city"
        const val SHIPPING_STATE = "state"
        const val SHIPPING_ZIPCODE = "zip"
        const val SHIPPING_COUNTRY = "country"

        /**
         * The id comes from the caller, not from the JSON; every other field is read with
         * optString, so absent keys yield empty strings rather than null.
         */
        @JvmStatic
        @JvmOverloads
        fun fromJson(json: JSONObject, id: String = ""): ShippingAddress = ShippingAddress(
                id = id,
                label = json.optString(SHIPPING_LABEL),
                name = json.optString(SHIPPING_NAME),
                streetAddress1 = json.optString(SHIPPING_STREET_1),
                streetAddress2 = json.optString(SHIPPING_STREET_2),
                city = json.optString(SHIPPING_CITY),
                state = json.optString(SHIPPING_STATE),
                zipCode = json.optString(SHIPPING_ZIPCODE),
                country = json.optString(SHIPPING_COUNTRY)
        )
    }

    init {
        // Runs only for a non-null state and keeps whatever the lookup returns, with country
        // passed alongside the state value.
        state = state?.let {
            StateAbbreviation.getAbbreviationFromName(country, it)
        }
    }

    // With privacy set, the street lines are masked
    @JvmOverloads
    fun getReturnLabel(privacy: Boolean = false): String = when {
        streetAddress1.isNullOrEmpty()
                && city.isNullOrEmpty()
                && state.isNullOrEmpty() -> ""
        else -> StringBuilder()
                .appendLine(name.orEmpty())
                .apply {
                    // For name A, street 1 Main, city X, state CA and zip 9, this yields A, then 1
                    // Main, then X, CA 9, each followed by a newline; with privacy the middle line
                    // becomes ****.
                    if (privacy) {
                        append("****\n")
                    } else {
                        appendLine(streetAddress1.orEmpty())
                        if (!streetAddress2.isNullOrEmpty()) {
                            appendLine(streetAddress2)
                        }
                    }
                }
                .append(city.orEmpty()).append(", ")
                .append(state.orEmpty())
                .append(' ')
                .append(zipCode.orEmpty())
                .appendLine()
                .toString()
    }

    fun isEmpty(): Boolean {
        // return true, if id, name, street address 1, city, state and zip code are all empty
        // return false, if any one of them is filled
        return id.isNullOrEmpty()
                && name.isNullOrEmpty()
                && streetAddress1.isNullOrEmpty()
                && city.isNullOrEmpty()
                && state.isNullOrEmpty()
                && zipCode.isNullOrEmpty()
    }

    /**
     * org.json drops a key whose put value is null, so null fields are left out while empty
     * strings are still sent; name is also skipped when empty.
     */
    fun getShippingParams(): JSONObject = JSONObject().apply {
        try {
            if (!name.isNullOrEmpty()) {
                put(SHIPPING_NAME, name)
            }
            put(SHIPPING_STREET_1, streetAddress1)
            if (!streetAddress2.isNullOrEmpty()) {
                put(SHIPPING_STREET_2, streetAddress2)
            }
            put(SHIPPING_CITY, city)
            put(SHIPPING_STATE, state)
            put(SHIPPING_ZIPCODE, zipCode)
            put(SHIPPING_COUNTRY, country)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun getStreetBillingParams(): JSONObject = JSONObject().apply {
        try {
            // Both street lines are joined with one space, so 1 Main and Apt 2 give 1 Main Apt 2;
            // a missing or empty second line adds nothing.
            put(SHIPPING_STREET, StringBuilder().append(streetAddress1.orEmpty()).apply {
                if(!streetAddress2.isNullOrEmpty()) {
                    append(" ")
                    append(streetAddress2)
                }
            }.toString())
            put(SHIPPING_CITY, city)
            put(SHIPPING_STATE, state)
            put(SHIPPING_COUNTRY, country)
            put(SHIPPING_ZIPCODE, zipCode)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
