/*
 * Maps DeclineReason entries to and from their string value for Moshi JSON.
 */
package com.garvatro.components.core.network.adapter

import com.garvatro.components.core.network.model.response.DeclineReason
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

internal class DeclineReasonAdapter {
    /**
     * A string that matches no entry's value throws NoSuchElementException.
     */
    @FromJson
    fun fromJson(value: String): DeclineReason = DeclineReason.entries.first { it.value == value }

    @ToJson
    fun toJson(reason: DeclineReason): String = reason.value
}
