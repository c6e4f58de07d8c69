/*
 * Holds the value types that the host and the one-time-code views share: locales, clickable
 * targets, code channels and the config handed to the module at creation.
 */
package com.garvatro.components.kmp.rememberme.shared.model

import android.content.Context
import com.garvatro.components.kmp.rememberme.shared.model.customization.DesignTokens

/**
 * Locales of the one-time-code views; Ar is the right-to-left one.
 */
sealed class CheckoutLocale(val language: String, val country: String? = null) {
    data object En : CheckoutLocale("en", "GB")
    data object Ar : CheckoutLocale("ar")
    /**
     * Other is a plain class, so two Others with the same language and country are not equal,
     * unlike the data objects.
     */
    class Other(language: String, country: String?) : CheckoutLocale(language, country)

    companion object {
        /**
         * Splits on '-' or '_' and lowercases the language. For example, "ar-EG" gives Ar with the
         * country dropped; "en", "en-" and "en_gb" give En; "en-US" gives Other("en", "US"); and
         * "fr-FR" gives Other("fr", "FR"), with the country keeping its case.
         */
        fun from(tag: String): CheckoutLocale {
            val parts = tag.split('-', '_')
            return when (parts.first().lowercase()) {
                "ar" -> Ar
                "en" -> if (parts.getOrNull(1).isNullOrEmpty() || parts[1].equals("GB", true)) En else Other("en", parts[1])
                else -> Other(parts.first().lowercase(), parts.getOrNull(1))
            }
        }
    }
}

/**
 * Controls of the container whose clicks the host handles.
 */
enum class ClickTarget { X_BUTTON, INFO_TEXT }

/**
 * A channel the shopper can receive a code on; value is the masked phone or email shown.
 */
data class Hint(val id: String, val type: HintType, val value: String)

enum class HintType(val value: String) {
    EMAIL("email"),
    PHONE("sms"),
    WHATSAPP("whatsapp");

    companion object {
        /**
         * Matches the wire value exactly, so "sms" gives PHONE, while "SMS" or an unknown channel
         * gives null.
         */
        fun from(value: String): HintType? = entries.firstOrNull { it.value == value }
    }
}

/**
 * What the host hands the one-time-code module: where the consumer service is (baseUrl, ending in
 * a slash) and with which key, the look and texts, the host's click handler and where the
 * consumer token goes once a code is verified.
 */
data class RememberMeConfig(
    val context: Context?,
    val baseUrl: String,
    val publicKey: String,
    val isSandbox: Boolean,
    val locale: CheckoutLocale = CheckoutLocale.En,
    val designTokens: DesignTokens = DesignTokens(),
    val translations: Map<String, String> = emptyMap(),
    val onClickTarget: (ClickTarget) -> Unit = {},
    val onTokenReceived: (String) -> Unit = {},
)
