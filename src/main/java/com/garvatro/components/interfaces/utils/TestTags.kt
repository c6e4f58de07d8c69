/*
 * Groups the string tags UI tests use to locate address, contact and personal-detail fields; const
 * vals are inlined at compile time.
 */
package com.garvatro.components.interfaces.utils

object TestTags {
    // Billing Address Tags
    const val COUNTRY = "country_selector"
    const val ADDRESS_CITY = "city_input"
    const val COUNTY_PROVINCE = "county_province_input"
    const val ADDRESS_LINE_1 = "address_line_1_input"
    const val ADDRESS_LINE_2 = "address_line_2_input"
    const val ZIP_CODE = "zip_code_input"

    // Contact Address Tags
    const val ADDRESS_EMAIL = "email_input"
    /**
     * Tag values differ from constant names: PHONE_NUMBER is phone_input, ADDRESS_EMAIL is
     * email_input.
     */
    const val PHONE_NUMBER = "phone_input"

    // Personal Details Tags
    const val FIRST_NAME = "first_name_input"
    const val LAST_NAME = "last_name_input"
}
