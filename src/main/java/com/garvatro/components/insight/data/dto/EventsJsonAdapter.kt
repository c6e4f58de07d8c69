/*
 * Reads and writes Events as a JSON object whose only field is "data", handing the list to Moshi's
 * List<EventData> adapter. fromJson accepts keys in any order and skips unknown ones; "data" must
 * appear and be non-null.
 */
package com.garvatro.components.insight.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class EventsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Events>() {

    /**
     * selectName returns 0 for "data" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    /**
     * Resolved once per adapter; MutableList maps to java.util.List.
     */
    private val dataAdapter: JsonAdapter<List<EventData>> = moshi.adapter<List<EventData>>(
        Types.newParameterizedType(
            MutableList::class.java,
            EventData::class.java,
        ),
        emptySet(),
        "data",
    )

    override fun toString(): String {
        return buildString(28) {
            append("GeneratedJsonAdapter").append('(').append("Events").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): Events {
        var data: List<EventData>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws at once; a repeated key keeps the last list.
                    data = dataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("data_", "data", reader)
                }
                -1 -> {
                    // Unknown keys and their values are consumed so reading continues.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // An object with no "data" key at all raises a missing-property error.
        return Events(data = data ?: throw Util.missingProperty("data_", "data", reader))
    }

    override fun toJson(writer: JsonWriter, value: Events?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
