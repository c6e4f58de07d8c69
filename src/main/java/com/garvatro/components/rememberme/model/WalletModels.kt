/*
 * UI models for the wallet screen, the merchant's hooks and the save-card prefill. WalletListItem
 * is the display form of a saved card. WalletScreenViewState is the screen's changing state, and
 * SubmitSavedCardUseCase reads it at pay time: selectedMethodId picks the card and
 * defaultPaymentChecked becomes storeForFutureUse. Its default selectedMethodId of "" matches no
 * card, so paying before a choice is made only runs onFailure. WalletScreenStyle holds fixed
 * styling, and WalletCvvViewState ties the security-code input to its callbacks.
 */
package com.garvatro.components.rememberme.model

import com.garvatro.components.interfaces.model.CallbackResult
import com.garvatro.components.interfaces.model.CardMetadata
import com.garvatro.components.interfaces.model.contact.Country
import com.garvatro.components.ui.model.ButtonItem
import com.garvatro.components.ui.model.CardScheme
import com.garvatro.components.ui.model.TextLabelViewItem
import com.garvatro.components.ui.model.state.InputComponentState
import com.garvatro.components.ui.model.style.base.ImageStyle
import com.garvatro.components.ui.model.style.view.InputComponentViewStyle

/**
 * A saved card as the wallet lists it. isEnabled is false for a card the merchant does not take.
 */
data class WalletListItem(
    val id: String,
    val bin: String?,
    val last4: String,
    val scheme: CardScheme,
    val expiryMonth: Int?,
    val expiryYear: Int?,
    val isDefault: Boolean = false,
    val isExpired: Boolean = false,
    val isEnabled: Boolean = true,
    val cardType: String? = null,
) {
    /**
     * Gives "" when bin is null, so callers that need a String never handle null. An item without
     * a BIN yields an empty binNumber.
     */
    val binNumber: String get() = bin.orEmpty()
}

/**
 * What the wallet shows: its cards, the one chosen (selectedMethodId, or ADD_CARD_ITEM_ID for a
 * new card), the saved card whose CVV is asked (activeCardId), the set-as-default box and an error.
 */
data class WalletScreenViewState(
    val walletListItems: List<WalletListItem> = emptyList(),
    val selectedMethodId: String = "",
    val activeCardId: String? = null,
    val defaultPaymentChecked: Boolean = false,
    val errorMessage: String? = null,
)

/**
 * Holds one style item per visual part of the wallet screen. None has a default, so every part
 * must be styled when the screen is built.
 */
data class WalletScreenStyle(
    val headerLabelViewItem: TextLabelViewItem,
    val primaryButtonViewItem: ButtonItem,
    val primaryCenterLabelViewItem: TextLabelViewItem,
    val setDefaultPaymentViewItem: TextLabelViewItem,
    val overFlowImageStyle: ImageStyle,
    val expiredLabelViewStyle: TextLabelViewItem,
    val defaultLabelViewStyle: TextLabelViewItem,
    val cvvActionHeadingViewItem: TextLabelViewItem,
    val addNewCardViewItem: TextLabelViewItem,
    val navigationIconsBsImageStyle: ImageStyle,
    val errorViewItem: TextLabelViewItem,
)

/**
 * Bundles the CVV field's style and state with its callbacks. onValueChanged receives the typed
 * text, and onValidationStateChange receives whether it is currently valid.
 */
data class WalletCvvViewState(
    val viewStyle: InputComponentViewStyle,
    val inputComponentState: InputComponentState,
    val onValueChanged: (String) -> Unit,
    val onValidationStateChange: (Boolean) -> Unit,
)

/**
 * The merchant's hooks on the remember-me pay button and saved cards.
 */
data class RememberMeCallback(
    val handlePayButtonTap: (suspend () -> Boolean)? = null,
    val onSubmit: (() -> Unit)? = null,
    val onCardBinChanged: ((CardMetadata) -> CallbackResult)? = null,
)

/**
 * Contact details the merchant already has, to prefill the save-card form.
 */
data class CustomerInfo(
    val email: String?,
    val phoneNumber: String?,
    val phoneCountry: Country?,
)
