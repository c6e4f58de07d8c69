/*
 * Declares the Retrofit endpoint that trades a saved card's security code for a token.
 */
package com.garvatro.components.rememberme.data

import com.garvatro.components.rememberme.model.CvvTokenRequest
import com.garvatro.components.rememberme.model.CvvTokenResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Tokenises the security code of a saved card, authorised with the merchant's public key.
 */
internal interface TokeniseApi {
    /**
     * The caller passes the whole Authorization value. The service headers default to fixed
     * values, and the raw Response lets callers check the status and the error body.
     */
    @POST("/tokens/cvv")
    suspend fun createCvvToken(
        @Body body: CvvTokenRequest,
        @Header("Authorization") authorization: String,
        @Header("Cko-Service-Name") ckoServiceName: String = "CheckoutAndroidComponents",
        @Header("Cko-Service-Version") ckoServiceVersion: String = "1.8.0",
    ): Response<CvvTokenResponse>
}
