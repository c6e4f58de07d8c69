/*
 * Reads and writes PaymentDataJson as a JSON object with the single key paymentMethodData. The
 * nested value is handed to an adapter obtained from the Moshi instance, and any other keys are
 * skipped when reading.
 */
package com.garvatro.components.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PaymentDataJsonJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PaymentDataJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("paymentMethodData")

  private val paymentMethodDataAdapter: JsonAdapter<PaymentMethodData> = moshi.adapter<PaymentMethodData>(PaymentMethodData::class.java, emptySet(), "paymentMethodData")

  /**
   * The capacity of 37 is the 21-character prefix, plus the 15-character type name, plus the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(").append("PaymentDataJson").append(')') }

  override fun fromJson(reader: JsonReader): PaymentDataJson {
    // This stays null until the key is seen, so a missing key is reported only after the whole
    // object has been consumed.
    var paymentMethodData0: PaymentMethodData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected here, which is separate from the key being absent.
          // If the key repeats, the last value read wins.
          paymentMethodData0 = paymentMethodDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentMethodData", "paymentMethodData", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PaymentDataJson(
      paymentMethodData = paymentMethodData0 ?: throw Util.missingProperty("paymentMethodData", "paymentMethodData", reader),
    )
  }

  /**
   * Writing always emits the key, because the field cannot be null once a value exists.
   */
  override fun toJson(writer: JsonWriter, value_: PaymentDataJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("paymentMethodData")
    paymentMethodDataAdapter.toJson(writer, value_.paymentMethodData)
    writer.endObject()
  }
}
