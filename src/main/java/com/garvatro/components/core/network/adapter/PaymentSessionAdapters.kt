/*
 * Teaches Moshi the two sealed payment-session types. The request adapter only writes, delegating
 * to the adapter of the value's runtime class. The response adapter finds the status in a peeked
 * copy of the stream, then gives the untouched reader to the matching variant's adapter. The
 * factory is added before the Kotlin reflection factory, so the sealed parents reach it first.
 */
package com.garvatro.components.core.network.adapter

import com.garvatro.components.core.network.model.request.PayPaymentSessionRequest
import com.garvatro.components.core.network.model.response.PayPaymentSessionResponse
import com.garvatro.components.core.network.model.response.PaymentStatus
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.Type

/**
 * The sealed request is written as its concrete variant; the sealed response is read as the
 * variant its status names.
 */
internal object PaymentSessionAdapterFactory : JsonAdapter.Factory {
    /**
     * Matches the raw class exactly, so only the sealed parents are handled. Their subclasses get
     * null and fall through to later factories, which lets the delegates below obtain a plain
     * adapter instead of recursing here.
     */
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? =
        when (Types.getRawType(type)) {
            PayPaymentSessionRequest::class.java -> RequestAdapter(moshi)
            PayPaymentSessionResponse::class.java -> ResponseAdapter(moshi)
            else -> null
        }

    private class RequestAdapter(private val moshi: Moshi) : JsonAdapter<PayPaymentSessionRequest>() {
        override fun fromJson(reader: JsonReader): PayPaymentSessionRequest =
            throw UnsupportedOperationException("payment requests are only written")

        override fun toJson(writer: JsonWriter, value: PayPaymentSessionRequest?) {
            // Asking for the runtime class (Card, RememberMe or GooglePay) rather than the sealed
            // parent avoids coming back to this factory. Each variant's type field is written like
            // any other property.
            @Suppress("UNCHECKED_CAST")
            (moshi.adapter(value!!.javaClass) as JsonAdapter<PayPaymentSessionRequest>).toJson(writer, value)
        }
    }

    private class ResponseAdapter(private val moshi: Moshi) : JsonAdapter<PayPaymentSessionResponse>() {
        override fun fromJson(reader: JsonReader): PayPaymentSessionResponse {
            // peekJson scans a copy, so reading through the whole object leaves reader at its
            // start for the variant adapter. A missing status leaves found null.
            val status = reader.peekJson().use { peek ->
                var found: String? = null
                peek.beginObject()
                while (peek.hasNext()) {
                    if (peek.nextName() == "status") found = peek.nextString() else peek.skipValue()
                }
                found
            }
            // The status is compared exactly as sent, without the mapper's normalizing, so
            // "Approved" or a missing status takes the null branch and throws.
            val variant = when (PaymentStatus.entries.firstOrNull { it.value == status }) {
                PaymentStatus.APPROVED -> PayPaymentSessionResponse.Approved::class.java
                PaymentStatus.DECLINED -> PayPaymentSessionResponse.Declined::class.java
                PaymentStatus.ACTION_REQUIRED -> PayPaymentSessionResponse.ActionRequired::class.java
                null -> throw JsonDataException("Unknown payment status $status at ${reader.path}")
            }
            return moshi.adapter(variant).fromJson(reader)!!
        }

        override fun toJson(writer: JsonWriter, value: PayPaymentSessionResponse?) {
            @Suppress("UNCHECKED_CAST")
            (moshi.adapter(value!!.javaClass) as JsonAdapter<PayPaymentSessionResponse>).toJson(writer, value)
        }
    }
}

/**
 * The Moshi of the payment-session calls: the enum and error adapters, the sealed types, and
 * reflection for the classes without a generated adapter.
 */
internal fun paymentSessionMoshi(): Moshi = Moshi.Builder()
    .add(PaymentMethodNameAdapter())
    .add(PaymentStatusAdapter())
    .add(DeclineReasonAdapter())
    .add(ErrorResponseAdapter())
    .add(PaymentSessionAdapterFactory)
    .add(KotlinJsonAdapterFactory())
    .build()
