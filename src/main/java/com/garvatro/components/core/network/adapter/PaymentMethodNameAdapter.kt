/*
 * Maps PaymentMethodName entries to and from their string value for Moshi JSON.
 */
package com.garvatro.components.core.network.adapter

import com.garvatro.components.interfaces.model.PaymentMethodName
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

internal class PaymentMethodNameAdapter {
    /**
     * A string that matches no entry's value throws NoSuchElementException.
     */
    @FromJson
    fun fromJson(value: String): PaymentMethodName = PaymentMethodName.entries.first { it.value == value }

    @ToJson
    fun toJson(name: PaymentMethodName): String = name.value
}
