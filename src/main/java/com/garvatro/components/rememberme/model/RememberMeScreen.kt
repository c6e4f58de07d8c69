/*
 * Typed destinations for the two hosts. @Serializable lets each destination be encoded, and
 * WebViewDialog's url is encoded with it. The objects carry no arguments.
 */
package com.garvatro.components.rememberme.model

import kotlinx.serialization.Serializable

/**
 * Destinations of the remember-me host: sign-in, the shopper's other methods, the saved cards and
 * their dialogs.
 */
@Serializable
sealed class RememberMeScreen {
    @Serializable
    data object Authentication : RememberMeScreen()

    /**
     * Emitted when the wallet fails to load and on logout.
     */
    @Serializable
    data object Alternative : RememberMeScreen()

    /**
     * Emitted only after the loaded wallet has been stored.
     */
    @Serializable
    data object Wallet : RememberMeScreen()

    @Serializable
    data object GetToKnowUsDialog : RememberMeScreen()

    @Serializable
    data class WebViewDialog(val url: String) : RememberMeScreen()
}

/**
 * Destinations of the save-card form and its dialogs.
 */
@Serializable
sealed class SaveCardScreen {
    @Serializable
    data object SaveCard : SaveCardScreen()

    @Serializable
    data object CountryPicker : SaveCardScreen()

    @Serializable
    data object GetToKnowUsDialog : SaveCardScreen()

    @Serializable
    data class WebViewDialog(val url: String) : SaveCardScreen()
}
