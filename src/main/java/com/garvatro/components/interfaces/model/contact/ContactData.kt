/*
 * Contact details in which every field is optional. Phone is the exception: once present, it
 * requires both a country code and a number.
 */
package com.garvatro.components.interfaces.model.contact

/**
 * Contact and billing details the address form edits.
 */
data class ContactData(
    val address: Address? = null,
    val phone: Phone? = null,
    val email: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
)

/**
 * country is the Country enum, not a raw code string.
 */
data class Address(
    val country: Country? = null,
    val addressLine1: String? = null,
    val addressLine2: String? = null,
    val city: String? = null,
    val state: String? = null,
    val zip: String? = null,
)

data class Phone(val countryCode: String, val number: String)
