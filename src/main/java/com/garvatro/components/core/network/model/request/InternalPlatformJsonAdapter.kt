/*
 * Reads and writes InternalPlatform as a JSON object with the string fields name and version,
 * using Moshi's streaming reader and writer. fromJson collects each field into a local while
 * walking the object, then builds the instance after endObject, so a missing or null field raises
 * Moshi's JsonDataException. toJson writes name, then version.
 */
package com.garvatro.components.core.network.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class InternalPlatformJsonAdapter(moshi: Moshi) : JsonAdapter<InternalPlatform>() {
    /**
     * The key order here sets selectName's indices: 0 is name and 1 is version.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(NAME, VERSION)

    /**
     * One non-nullable String adapter serves both fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        NAME,
    )

    override fun fromJson(reader: JsonReader): InternalPlatform {
        reader.beginObject()
        var name: String? = null
        var version: String? = null
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options, which falls to the else branch.
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    NAME,
                    NAME,
                    reader,
                )
                // A key seen twice keeps its last value.
                1 -> version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    VERSION,
                    VERSION,
                    reader,
                )
                else -> {
                    // Unknown keys and their values are skipped, so extra fields do not break
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return InternalPlatform(
            name = name ?: throw Util.missingProperty(NAME, NAME, reader),
            version = version ?: throw Util.missingProperty(VERSION, VERSION, reader),
        )
    }

    override fun toString() = "GeneratedJsonAdapter(InternalPlatform)"

    override fun toJson(writer: JsonWriter, value_: InternalPlatform?) {
        // Only non-null values are accepted; callers must wrap the adapter with nullSafe() to
        // write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name(NAME)
        stringAdapter.toJson(writer, value_.name)
        writer.name(VERSION)
        stringAdapter.toJson(writer, value_.version)
        writer.endObject()
    }

    companion object {
        private const val NAME = "name"
        private const val VERSION = "version"
    }
}
