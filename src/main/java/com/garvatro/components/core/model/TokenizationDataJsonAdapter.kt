/*
 * Converts TokenizationData to and from a JSON object whose only recognised key is token. It uses
 * Moshi's String adapter for the value and skips every other key while reading.
 */
package com.garvatro.components.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class TokenizationDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TokenizationData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("token")

  private val tokenAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "token")

  /**
   * The capacity of 38 is the 21-character prefix, plus the 16-character type name, plus the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(").append("TokenizationData").append(')') }

  override fun fromJson(reader: JsonReader): TokenizationData {
    var token0: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A null token fails at once. A duplicate token key overwrites the earlier value.
          token0 = tokenAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent token is detected only here, after endObject, so the unknown keys before it have
    // already been skipped.
    return TokenizationData(
      token = token0 ?: throw Util.missingProperty("token", "token", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: TokenizationData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    tokenAdapter.toJson(writer, value_.token)
    writer.endObject()
  }
}
