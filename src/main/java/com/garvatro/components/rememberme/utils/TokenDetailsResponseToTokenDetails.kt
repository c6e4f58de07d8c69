package com.garvatro.components.rememberme.utils

import com.garvatro.components.interfaces.mapper.Mapper
import com.garvatro.components.interfaces.model.TokenDetails
import com.garvatro.components.interfaces.model.TokenDetailsResponse

class TokenDetailsResponseToTokenDetails : Mapper<TokenDetailsResponse, TokenDetails> {
    override fun map(from: TokenDetailsResponse): TokenDetails = TokenDetails(
        type = from.type,
        token = from.token,
        expiresOn = from.expiresOn,
        expiryMonth = from.expiryMonth,
        expiryYear = from.expiryYear,
        scheme = from.scheme,
        last4 = from.last4,
        bin = from.bin,
        cardType = from.cardType,
        issuer = from.issuer,
        issuerCountry = from.issuerCountry,
        billingAddress = from.billingAddress,
        phone = from.phone,
    )
}
