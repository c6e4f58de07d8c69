package com.garvatro.frames.screen.paymentform.model

import android.content.Context
import com.garvatro.base.model.CardScheme
import com.garvatro.base.model.Environment
import com.garvatro.frames.api.PaymentFlowHandler
import com.garvatro.frames.style.theme.paymentform.PaymentFormStyle

/** What the card form needs: the public key and its environment, the style, the handler, and the accepted schemes (empty: all). */
data class PaymentFormConfig(
    val publicKey: String,
    val context: Context,
    val environment: Environment,
    val style: PaymentFormStyle,
    val paymentFlowHandler: PaymentFlowHandler,
    val supportedCardSchemeList: List<CardScheme> = emptyList(),
)
