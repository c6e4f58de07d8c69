/*
 * Fixed data for the wallet previews, shared so every preview shows the same shopper and cards.
 */
package com.garvatro.components.rememberme.utils

import com.garvatro.components.kmp.rememberme.shared.CheckoutKMPRememberMe
import com.garvatro.components.kmp.rememberme.shared.model.RememberMeConfig
import com.garvatro.components.rememberme.model.WalletListItem
import com.garvatro.components.ui.R
import com.garvatro.components.ui.model.CardScheme
import com.garvatro.components.ui.model.TextLabelViewItem
import com.garvatro.components.ui.model.state.TextLabelState
import com.garvatro.components.ui.model.style.base.ImageStyle
import com.garvatro.components.ui.model.style.view.TextLabelViewStyle
import androidx.compose.runtime.mutableStateOf

/**
 * Data of the wallet previews.
 */
internal object PreviewFixtures {
    /**
     * Lazy, so the KMP object is built only when a preview first reads it, and is then reused.
     */
    val previewKmpRememberMe by lazy {
        CheckoutKMPRememberMe(RememberMeConfig(context = null, baseUrl = "http://localhost/", publicKey = "", isSandbox = true))
    }
    val emailItem = TextLabelViewItem(TextLabelViewStyle(), TextLabelState(mutableStateOf("shopper@example.com")))
    val overflowImageStyle = ImageStyle(image = R.drawable.cko_ic_overflow, height = 24, width = 24)
    /**
     * One usable default card and one with an expiry in the past, so both row looks appear;
     * isExpired is set directly here, not derived from the expiry.
     */
    val walletListItems = listOf(
        WalletListItem("pm_1", "424242", "4242", CardScheme.VISA, 12, 2030, isDefault = true),
        WalletListItem("pm_2", "555555", "4444", CardScheme.MASTERCARD, 1, 2020, isExpired = true),
    )
}
