/*
 * Converts between JSON objects and PayPaymentSessionResponse.ActionRequired for Moshi. Adapters
 * for the id, type, action and status fields are looked up once at construction and shared by
 * fromJson and toJson. Reading matches keys against a fixed option list, skips unknown keys and
 * requires every field to be present and non-null. Writing emits all four fields in a fixed order.
 */
package com.garvatro.components.core.network.model.response

import com.garvatro.components.interfaces.model.PaymentMethodName
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PayPaymentSessionResponse_ActionRequiredJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PayPaymentSessionResponse.ActionRequired>() {
    /**
     * Order matters: selectName returns the position of the matched key, and the when in fromJson
     * relies on it, with id at 0 and status at 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "type",
        "action",
        "status",
    )

    /**
     * Looked up with no qualifier annotations; the name only labels errors, and construction fails
     * if Moshi cannot supply an adapter for the type.
     */
    private val idAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id",
    )

    private val typeAdapter: JsonAdapter<PaymentMethodName> = moshi.adapter(
        PaymentMethodName::class.java,
        emptySet(),
        "type",
    )

    private val actionAdapter: JsonAdapter<PaymentAction> = moshi.adapter(
        PaymentAction::class.java,
        emptySet(),
        "action",
    )

    private val statusAdapter: JsonAdapter<PaymentStatus> = moshi.adapter(
        PaymentStatus::class.java,
        emptySet(),
        "status",
    )

    override fun toString(): String = buildString(62) {
        append("GeneratedJsonAdapter(").append("PayPaymentSessionResponse.ActionRequired")
        append(')')
    }

    override fun fromJson(reader: JsonReader): PayPaymentSessionResponse.ActionRequired {
        var id: String? = null
        var type: PaymentMethodName? = null
        var action: PaymentAction? = null
        var status: PaymentStatus? = null
        reader.beginObject()
        // If a key repeats, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected at once rather than treated as an absent key.
                0 -> id = idAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> type = typeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                2 -> action = actionAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("action", "action", reader)
                3 -> status = statusAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "status", reader)
                -1 -> {
                    // Unknown keys are consumed so the reader stays positioned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys never seen leave their local at null, which throws missingProperty naming that
        // field; for example, a payload with only id and type fails on action.
        return PayPaymentSessionResponse.ActionRequired(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            action = action ?: throw Util.missingProperty("action", "action", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: PayPaymentSessionResponse.ActionRequired?) {
        // Null input is refused, so callers that need null output must wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("action")
        actionAdapter.toJson(writer, value_.action)
        writer.name("status")
        statusAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
