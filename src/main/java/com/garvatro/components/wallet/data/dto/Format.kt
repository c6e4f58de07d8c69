/*
 * Billing address detail levels; Moshi writes each constant by its name.
 */
package com.garvatro.components.wallet.data.dto

internal enum class Format {
    MIN, FULL
}
