/*
 * The billing address and phone in their JSON form. Moshi maps each field to the snake_case name
 * in its @Json annotation, and every field may be null.
 */
package com.garvatro.components.interfaces.model

import com.squareup.moshi.Json

data class BillingAddressNetworkEntity(
    @Json(name = "address_line1") val addressLine1: String? = null,
    @Json(name = "address_line2") val addressLine2: String? = null,
    @Json(name = "city") val city: String? = null,
    @Json(name = "state") val state: String? = null,
    @Json(name = "zip") val zip: String? = null,
    @Json(name = "country") val country: String? = null,
)

data class PhoneNetworkEntity(
    @Json(name = "country_code") val countryCode: String? = null,
    @Json(name = "number") val number: String? = null,
)
