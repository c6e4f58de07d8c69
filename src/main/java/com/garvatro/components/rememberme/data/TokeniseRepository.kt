/*
 * Exchanges a card CVV for a token through TokeniseApi and returns the response headers and body
 * together inside a Result.
 */
package com.garvatro.components.rememberme.data

import com.garvatro.components.rememberme.model.CvvTokenRequest
import com.garvatro.components.rememberme.model.CvvTokenResponse
import com.garvatro.components.rememberme.suspendRunCatching
import okhttp3.Headers
import javax.inject.Inject
import kotlin.Pair
import kotlin.Result

internal class TokeniseRepository @Inject constructor(private val api: TokeniseApi) {

    suspend fun createCvvToken(
        cvv: String,
        publicKey: String
    ): Result<Pair<Headers, CvvTokenResponse>> {

        return suspendRunCatching {
            // Unlike the consumer calls, the public key itself is the authorization value here,
            // and only the CVV goes in the body.
            api.createCvvToken(
                body = CvvTokenRequest(
                    cvv = cvv
                ),
                authorization = publicKey,
            )
        }
    }
}
