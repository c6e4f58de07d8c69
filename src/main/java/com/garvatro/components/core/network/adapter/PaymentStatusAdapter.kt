/*
 * Maps PaymentStatus entries to and from their string value for Moshi JSON.
 */
package com.garvatro.components.core.network.adapter

import com.garvatro.components.core.network.model.response.PaymentStatus
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

internal class PaymentStatusAdapter {
    /**
     * A string that matches no entry's value throws NoSuchElementException.
     */
    @FromJson
    fun fromJson(value: String): PaymentStatus = PaymentStatus.entries.first { it.value == value }

    @ToJson
    fun toJson(status: PaymentStatus): String = status.value
}
