/*
 * Moshi adapter that turns Risk into and out of a JSON object with a single device_session_id
 * string field. Reading matches each key against a prebuilt options table and hands the value to a
 * String adapter taken from the shared Moshi instance. It throws if that value is JSON null or the
 * key never appears. Writing emits only that one field.
 */
package com.garvatro.components.core.network.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class RiskJsonAdapter(moshi: Moshi) : JsonAdapter<Risk>() {
    /**
     * selectName returns 0 for device_session_id and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("device_session_id")

    private val deviceSessionIdAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "deviceSessionId")

    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Risk").append(')')
    }

    override fun fromJson(reader: JsonReader): Risk {
        var deviceSessionId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    deviceSessionId =
                        deviceSessionIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "deviceSessionId", "device_session_id", reader
                        )
                }

                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields in the
                    // payload do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key appears more than once, the last value read wins, because each match
        // overwrites the local.
        return Risk(
            deviceSessionId = deviceSessionId
                ?: throw Util.missingProperty("deviceSessionId", "device_session_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Risk?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("device_session_id")
        deviceSessionIdAdapter.toJson(writer, value_.deviceSessionId)
        writer.endObject()
    }
}
