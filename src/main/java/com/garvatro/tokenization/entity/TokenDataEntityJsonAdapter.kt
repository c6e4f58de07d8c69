/*
 * Converts TokenDataEntity to and from a JSON object whose only read or written property is the
 * string "cvv". fromJson records which properties it saw in a bit mask, then builds the entity
 * directly or through a reflected defaults constructor, which is cached in a field shared across
 * calls.
 */
package com.garvatro.tokenization.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [TokenDataEntity].
 */
internal class TokenDataEntityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TokenDataEntity>() {
  /**
   * selectName returns 0 for "cvv" and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cvv")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
    String::class.java,
    emptySet(), "cvv"
  )

  /**
   * Volatile lets a constructor looked up by one thread be seen by others; concurrent callers may
   * just repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<TokenDataEntity>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("TokenDataEntity").append(')')
  }

  override fun fromJson(reader: JsonReader): TokenDataEntity {
    var cvv: String? = null
    // Bit 0 stays set until cvv is read; -1 means nothing read yet.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          cvv = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cvv", "cvv", reader)
          // Clears bit 0: -1 becomes 0xfffffffe.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equality means cvv was read and non-null, since a JSON null throws above.
    return if (mask0 == 0xfffffffe.toInt()) {
      TokenDataEntity(
        cvv = cvv!!
      )
    } else {
      // Use the synthetic defaults constructor when some fields were absent.
      val localConstructor: Constructor<TokenDataEntity> = this.constructorRef ?:
          TokenDataEntity::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Bit 0 still set tells the defaults constructor to supply cvv's default.
      localConstructor.newInstance(
        cvv,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TokenDataEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("cvv")
    stringAdapter.toJson(writer, value_.cvv)
    writer.endObject()
  }
}
