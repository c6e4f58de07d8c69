/*
 * Wraps ConsumerApi calls so that each returns a Kotlin Result. getWallet narrows the
 * header-and-body pair down to the wallet body, while createMerchantToken keeps the headers
 * alongside the token details.
 */
package com.garvatro.components.rememberme.data

import com.garvatro.components.interfaces.model.TokenDetailsResponse
import com.garvatro.components.rememberme.model.CreateMerchantTokenRequest
import com.garvatro.components.rememberme.model.GetWalletResponse
import com.garvatro.components.rememberme.suspendRunCatching
import okhttp3.Headers
import javax.inject.Inject
import kotlin.Pair
import kotlin.Result

internal class ConsumerRepository @Inject constructor(private val api: ConsumerApi) {

    suspend fun getWallet(
        jwtToken: String,
        consumerId: String
    ): Result<GetWalletResponse> = suspendRunCatching {
        api.getWallet(
            jwtToken = jwtToken,
            consumerId = consumerId,
        )
    }.mapCatching { it.second } // keep only the response body, the headers are not needed

    /**
     * The public key is sent as the key field of the request body, not as a header. The jwtToken
     * goes into the Authorization header.
     */
    suspend fun createMerchantToken(
        jwtToken: String,
        publicKey: String,
        consumerId: String,
        paymentMethodId: String
    ): Result<Pair<Headers, TokenDetailsResponse>> = suspendRunCatching {
        api.createMerchantToken(
            jwtToken = jwtToken,
            body = CreateMerchantTokenRequest(
                key = publicKey
            ),
            consumerId = consumerId,
            paymentMethodId = paymentMethodId,
        )
    }
}
