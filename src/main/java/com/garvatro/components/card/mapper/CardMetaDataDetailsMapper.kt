/*
 * Copies each field of a card metadata response one to one into CardMetadata: BIN, scheme, local
 * scheme, card type and category, issuer and issuer country. Nothing is converted or defaulted.
 */
package com.garvatro.components.card.mapper

import com.garvatro.components.card.operations.network.model.CardMetaDataResponse
import com.garvatro.components.interfaces.mapper.Mapper
import com.garvatro.components.interfaces.model.CardMetadata

class CardMetaDataDetailsMapper : Mapper<CardMetaDataResponse, CardMetadata> {
    override fun map(from: CardMetaDataResponse): CardMetadata = CardMetadata(
        bin = from.bin,
        scheme = from.scheme,
        schemeLocal = from.schemeLocal,
        cardType = from.cardType,
        cardCategory = from.cardCategory,
        issuer = from.issuer,
        issuerCountry = from.issuerCountry,
    )
}
