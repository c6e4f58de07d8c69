/*
 * Converts Processing to and from a JSON object with a single preferred_scheme string. Both
 * directions pass the value through a String adapter obtained from the given Moshi instance.
 */
package com.garvatro.components.core.network.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProcessingJsonAdapter(moshi: Moshi) : JsonAdapter<Processing>() {
    /**
     * selectName returns 0 for preferred_scheme and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("preferred_scheme")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "preferredScheme")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("Processing").append(')')
    }

    override fun fromJson(reader: JsonReader): Processing {
        var preferredScheme: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected here instead of being treated as absent.
                0 -> preferredScheme = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("preferredScheme", "preferred_scheme", reader)
                -1 -> {
                    // Unknown keys are dropped together with their values, so extra fields are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key never appeared, a missing-property error is thrown; a repeated key keeps its
        // last value.
        return Processing(
            preferredScheme = preferredScheme
                ?: throw Util.missingProperty("preferredScheme", "preferred_scheme", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Processing?) {
        // Null is refused here; nullSafe() is needed to write it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("preferred_scheme")
        stringAdapter.toJson(writer, value.preferredScheme)
        writer.endObject()
    }
}
