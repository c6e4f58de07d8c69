/*
 * Address data shared by the form: which countries need a state, the state lists the picker
 * offers, and a one-line summary of a contact. The validator reads STATE_REQUIRED_COUNTRIES, the
 * state picker reads STATES, and both are keyed by Country.
 */
package com.garvatro.address.utils

import com.garvatro.address.model.State
import com.garvatro.components.interfaces.model.contact.ContactData
import com.garvatro.components.interfaces.model.contact.Country

/**
 * Countries whose addresses must name a state: card payouts to them are refused without one.
 * Elsewhere the state may be left blank.
 */
val STATE_REQUIRED_COUNTRIES: Set<Country> = setOf(Country.UNITED_STATES_OF_AMERICA, Country.CANADA)

/**
 * The contact on one line, as the address button shows it: name, street, city, state and zip,
 * country, phone and email, each part only when it is set.
 */
fun ContactData.summary(): String = listOf(
    listOfNotNull(firstName, lastName).filter { it.isNotBlank() }.joinToString(" "),
    address?.addressLine1,
    address?.addressLine2,
    address?.city,
    listOfNotNull(address?.state, address?.zip).filter { it.isNotBlank() }.joinToString(" "),
    address?.country?.displayName(),
    phone?.let { "${it.countryCode} ${it.number}" },
    email,
).filterNot { it.isNullOrBlank() }.joinToString(", ")

/**
 * The states the state picker offers, by country. Countries not listed take the state as free
 * text.
 */
internal val STATES: Map<Country, List<State>> = mapOf(
    Country.UNITED_STATES_OF_AMERICA to states(
        "AL" to "Alabama", "AK" to "Alaska", "AZ" to "Arizona", "AR" to "Arkansas", "CA" to "California",
        "CO" to "Colorado", "CT" to "Connecticut", "DE" to "Delaware", "DC" to "District of Columbia",
        "FL" to "Florida", "GA" to "Georgia", "HI" to "Hawaii", "ID" to "Idaho", "IL" to "Illinois",
        "IN" to "Indiana", "IA" to "Iowa", "KS" to "Kansas", "KY" to "Kentucky", "LA" to "Louisiana",
        "ME" to "Maine", "MD" to "Maryland", "MA" to "Massachusetts", "MI" to "Michigan", "MN" to "Minnesota",
        "MS" to "Mississippi", "MO" to "Missouri", "MT" to "Montana", "NE" to "Nebraska", "NV" to "Nevada",
        "NH" to "New Hampshire", "NJ" to "New Jersey", "NM" to "New Mexico", "NY" to "New York",
        "NC" to "North Carolina", "ND" to "North Dakota", "OH" to "Ohio", "OK" to "Oklahoma", "OR" to "Oregon",
        "PA" to "Pennsylvania", "RI" to "Rhode Island", "SC" to "South Carolina", "SD" to "South Dakota",
        "TN" to "Tennessee", "TX" to "Texas", "UT" to "Utah", "VT" to "Vermont", "VA" to "Virginia",
        "WA" to "Washington", "WV" to "West Virginia", "WI" to "Wisconsin", "WY" to "Wyoming",
    ),
    Country.CANADA to states(
        "AB" to "Alberta", "BC" to "British Columbia", "MB" to "Manitoba", "NB" to "New Brunswick",
        "NL" to "Newfoundland and Labrador", "NS" to "Nova Scotia", "NT" to "Northwest Territories",
        "NU" to "Nunavut", "ON" to "Ontario", "PE" to "Prince Edward Island", "QC" to "Quebec",
        "SK" to "Saskatchewan", "YT" to "Yukon",
    ),
    Country.AUSTRALIA to states(
        "ACT" to "Australian Capital Territory", "NSW" to "New South Wales", "NT" to "Northern Territory",
        "QLD" to "Queensland", "SA" to "South Australia", "TAS" to "Tasmania", "VIC" to "Victoria",
        "WA" to "Western Australia",
    ),
)

/**
 * Keeps the order of the pairs; the first value becomes the code, the second the display name.
 */
private fun states(vararg entries: Pair<String, String>): List<State> = entries.map { State(it.first, it.second) }
