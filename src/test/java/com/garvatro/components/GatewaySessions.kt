/*
 * Test helper that starts PaymentSessionGatewayStandIn and asks it over HTTP for a payment
 * session, returning the session's id and secret for tests to use.
 */
package com.garvatro.components

import com.garvatro.components.interfaces.model.PaymentSessionResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import paymentsessions.PaymentSessionGatewayStandIn

/** A session of the gateway stand-in, created as the merchant's backend creates it (with its secret key). */
fun createGatewaySession(body: JSONObject = JSONObject().put("amount", 1299).put("currency", "USD")): PaymentSessionResponse {
    // The path is appended straight to the URL start() returns, and the request authenticates with
    // the bearer secret key; the default body asks for amount 1299 in USD.
    val request = Request.Builder().url(PaymentSessionGatewayStandIn.start() + "payment-sessions")
        .header("Authorization", "Bearer ${PaymentSessionGatewayStandIn.SECRET_KEY}")
        .post(body.toString().toRequestBody("application/json".toMediaType()))
        .build()
    // execute blocks until the reply arrives and use closes the response; a missing body or a
    // missing "id" or "payment_session_secret" key throws, failing the test.
    val json = OkHttpClient().newCall(request).execute().use { JSONObject(it.body!!.string()) }
    return PaymentSessionResponse(json.getString("id"), json.getString("payment_session_secret"))
}
