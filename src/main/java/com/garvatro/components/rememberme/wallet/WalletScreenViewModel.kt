/*
 * Turns each wallet from walletRepository into a WalletScreenViewState and keeps it in the shared
 * view-state repository, whose flow the screen reads as state. init starts four coroutines: the
 * wallet-to-state mapping, a WalletStateObserver, a collector of decline reasons, and a mirror of
 * cardMetadataById into cardMetadataRepository. Every user action reads state.value, copies it and
 * writes it back, so actions do nothing until a first state exists. The security code field's
 * length and validation live in the cvv delegate. The typed code reaches cvvRepository only
 * through the delegate's callback, and it is cleared whenever the card or the text changes.
 */
package com.garvatro.components.rememberme.wallet

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvatro.components.interfaces.data.PrimitiveSharedFlowRepository
import com.garvatro.components.interfaces.data.PrimitiveStateFlowRepository
import com.garvatro.components.interfaces.data.PrimitiveStateRepository
import com.garvatro.components.interfaces.model.CardMetadata
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.rememberme.BinFilterCollector
import com.garvatro.components.rememberme.CardMetadataCollector
import com.garvatro.components.rememberme.Wallet
import com.garvatro.components.rememberme.WalletErrorCollector
import com.garvatro.components.rememberme.WalletStateCollector
import com.garvatro.components.rememberme.WalletStateObserver
import com.garvatro.components.rememberme.data.PaymentStateRepository
import com.garvatro.components.rememberme.model.RememberMeCallback
import com.garvatro.components.rememberme.model.RememberMeScreen
import com.garvatro.components.rememberme.model.WalletListItem
import com.garvatro.components.rememberme.model.WalletScreenStyle
import com.garvatro.components.rememberme.model.WalletScreenViewState
import com.garvatro.components.rememberme.usecase.LogoutUseCase
import com.garvatro.components.rememberme.utils.Constants
import com.garvatro.components.ui.R
import com.garvatro.components.ui.model.CardScheme
import com.garvatro.components.ui.utils.extensions.toCardScheme
import java.time.YearMonth
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The saved cards: the default (else the first usable) card starts chosen; a chosen saved card
 * asks for its security code, whose length follows the card's scheme. Paying goes through the
 * button delegate once the code is valid. A card the merchant rejects (scheme, type or the BIN
 * callback) can't be chosen and shows why.
 */
@Suppress("LongParameterList", "TooManyFunctions")
internal class WalletScreenViewModel(
    val designTokens: DesignTokens?,
    private val cvvDelegate: WalletCvvDelegate,
    private val resourceProvider: ResourceProvider,
    walletRepository: PrimitiveStateFlowRepository<Wallet?>,
    val walletScreenStyle: WalletScreenStyle,
    val onSendCardMetaDataRequest: suspend (String) -> Result<CardMetadata>,
    paymentStateRepository: PaymentStateRepository,
    private val logoutUseCase: LogoutUseCase,
    private val supportedSchemes: List<CardScheme>,
    private val supportedTypes: List<String>,
    val showPayButton: Boolean,
    walletScreenViewStateRepository: PrimitiveStateFlowRepository<WalletScreenViewState?>,
    private val cardMetadataRepository: PrimitiveStateRepository<Map<String, CardMetadata>>,
    rememberMeCallback: RememberMeCallback?,
    val addCardView: @Composable () -> Unit,
    private val cvvRepository: PrimitiveStateRepository<String?>,
    private val delegate: WalletButtonDelegate,
    private val screenEventNavigationRepository: PrimitiveSharedFlowRepository<RememberMeScreen>,
) : ViewModel() {
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
    /**
     * Seeded from the repository's map at construction; fetchCardMetadata reads it by card id once
     * the metadata collectors have run.
     */
    val cardMetadataById = MutableStateFlow(cardMetadataRepository.state)
    val callback: RememberMeCallback? = rememberMeCallback
    /**
     * stateRepository and state wrap the same repository: actions write through the first and read
     * the second.
     */
    val stateRepository: PrimitiveStateFlowRepository<WalletScreenViewState?> = walletScreenViewStateRepository
    val state: StateFlow<WalletScreenViewState?> = walletScreenViewStateRepository.flow
    val cvvComponent get() = cvvDelegate.cvvComponent

    init {
        viewModelScope.launch {
            // Null wallets are skipped, so clearing the wallet leaves the last view state on
            // screen; each non-null wallet is rebuilt into a full view state and handed to
            // WalletStateCollector.
            walletRepository.flow.filterNotNull().map { toViewState(it) }.collect(WalletStateCollector(this@WalletScreenViewModel))
        }
        viewModelScope.launch { WalletStateObserver(this@WalletScreenViewModel).observe() }
        viewModelScope.launch {
            // Every payment state reaches the collector: a Declined one as its reason, any other
            // as null.
            paymentStateRepository.flow.map { (it as? PaymentState.Declined)?.reason }.collect(WalletErrorCollector(this@WalletScreenViewModel))
        }
        // Copies every value of cardMetadataById into cardMetadataRepository; writes made directly
        // to the repository after construction are not read back into the flow.
        viewModelScope.launch { cardMetadataById.collect { cardMetadataRepository.update(it) } }
    }

    private fun toViewState(wallet: Wallet): WalletScreenViewState {
        // Expiry is compared by month: a card is expired only when its expiry month lies strictly
        // before the current one, so a card that runs out this month is still usable. A card
        // missing either field is never expired. When both fields are set, the month must be 1 to
        // 12, or YearMonth.of throws.
        val now = YearMonth.now()
        val items = wallet.paymentMethods.map { method ->
            val scheme = method.scheme?.toCardScheme() ?: CardScheme.UNKNOWN
            val expired = method.expiryYear != null && method.expiryMonth != null &&
                YearMonth.of(method.expiryYear, method.expiryMonth) < now
            // A card is usable when it is not expired, its scheme is in supportedSchemes and its
            // type passes. An empty supportedTypes allows every type, and a card with no type is
            // always allowed. For example, with supportedTypes [credit] a debit card is disabled,
            // while a card with no type stays enabled.
            WalletListItem(
                id = method.id,
                bin = method.bin,
                last4 = method.last4.orEmpty(),
                scheme = scheme,
                expiryMonth = method.expiryMonth,
                expiryYear = method.expiryYear,
                isDefault = method.isDefault,
                isExpired = expired,
                isEnabled = !expired && scheme in supportedSchemes &&
                    (supportedTypes.isEmpty() || method.cardType == null || method.cardType in supportedTypes),
                cardType = method.cardType,
            )
        }
        val previous = state.value
        // The previous choice survives a wallet refresh if it is the add-card row or a card still
        // present and usable. Otherwise the usable default card is chosen, then the first usable
        // card, then the add-card row. For example, if the chosen card has just expired, the
        // usable default card takes over.
        val selected = previous?.selectedMethodId?.takeIf { id -> id == Constants.ADD_CARD_ITEM_ID || items.any { it.id == id && it.isEnabled } }
            ?: (items.firstOrNull { it.isDefault && it.isEnabled } ?: items.firstOrNull { it.isEnabled })?.id
            ?: Constants.ADD_CARD_ITEM_ID
        // Runs on every wallet emission, even when the choice is unchanged, so a refresh clears
        // any half-typed code; for the add-card row the item is null and only the reset happens.
        selectCvvFor(items.firstOrNull { it.id == selected })
        // activeCardId is null exactly when the add-card row is chosen, which onPayClick relies
        // on; the checkbox and the error message carry over from the previous state.
        return WalletScreenViewState(
            walletListItems = items,
            selectedMethodId = selected,
            activeCardId = selected.takeIf { it != Constants.ADD_CARD_ITEM_ID },
            defaultPaymentChecked = previous?.defaultPaymentChecked ?: false,
            errorMessage = previous?.errorMessage,
        )
    }

    /**
     * Resets the field and withdraws any published code, then sizes the field for the card's
     * scheme; with no card, the previous maximum length stays.
     */
    private fun selectCvvFor(item: WalletListItem?) {
        cvvDelegate.resetInputState()
        cvvRepository.update(null)
        item?.let { cvvDelegate.setMaxCvvLength(cvvDelegate.findMaxCvvLength(it.scheme, it.scheme)) }
    }

    /**
     * Disabled cards are ignored without touching the field. An id not in the list, such as the
     * add-card row's, is accepted with activeCardId cleared. Any accepted choice clears the error
     * message.
     */
    fun onItemSelected(id: String) {
        val current = state.value ?: return
        val item = current.walletListItems.firstOrNull { it.id == id }
        if (item != null && !item.isEnabled) return
        selectCvvFor(item)
        stateRepository.update(current.copy(selectedMethodId = id, activeCardId = item?.id, errorMessage = null))
    }

    fun onDefaultPaymentCheckedChange(checked: Boolean) {
        state.value?.let { stateRepository.update(it.copy(defaultPaymentChecked = checked)) }
    }

    /**
     * Loads the metadata of the chosen card with this BIN; its scheme then sets the security
     * code's length.
     */
    fun fetchCardMetadata(bin: String) {
        // Acts only for a BIN that belongs to the active card; any other BIN, or no active card,
        // does nothing.
        val item = state.value?.walletListItems?.firstOrNull { it.binNumber == bin && it.id == state.value?.activeCardId } ?: return
        viewModelScope.launch {
            // The metadata chain runs to completion before the map is read, and a stored scheme
            // then refines the maximum length; if nothing is stored under the card's id, the
            // length set on selection stays.
            BinFilterCollector(CardMetadataCollector(this@WalletScreenViewModel)).emit(item)
            cardMetadataById.value[item.id]?.scheme?.let { scheme ->
                cvvDelegate.setMaxCvvLength(cvvDelegate.findMaxCvvLength(scheme.toCardScheme(), item.scheme))
            }
        }
    }

    /**
     * Disables the card with this id, moves the selection to the add-card row if that card was
     * chosen, and shows the message. An empty message is replaced by the localised not-supported
     * text, with the scheme in brackets when one is given: scheme "amex" yields that text followed
     * by " (amex)".
     */
    fun handleUnsupportedCard(errorMessage: String, scheme: String?, id: String) {
        val current = state.value ?: return
        val items = current.walletListItems.map { if (it.id == id) it.copy(isEnabled = false) else it }
        stateRepository.update(
            current.copy(
                walletListItems = items,
                selectedMethodId = if (current.selectedMethodId == id) Constants.ADD_CARD_ITEM_ID else current.selectedMethodId,
                activeCardId = current.activeCardId.takeIf { it != id },
                errorMessage = errorMessage.ifEmpty { resourceProvider.getString(R.string.cko_card_number_not_supported) + (scheme?.let { " ($it)" } ?: "") },
            ),
        )
    }

    /**
     * Does nothing before the first state; null clears the message.
     */
    fun updateErrorMessage(message: String?) {
        state.value?.let { stateRepository.update(it.copy(errorMessage = message)) }
    }

    fun onCvvFocusChanged(hasFocus: Boolean) = cvvDelegate.onFocusChanged(hasFocus)

    /**
     * The old code is withdrawn first, so it never stays published while the new text is checked.
     */
    fun onCvvInputTextChanged(text: String) {
        cvvRepository.update(null)
        cvvDelegate.onInputTextChanged(text) { cvvRepository.update(it) }
    }

    /**
     * Pays with the chosen card; a saved card's security code must be valid first.
     */
    fun onPayClick() {
        val current = state.value ?: return
        // The add-card row has no activeCardId, so it pays without a security code; a saved card
        // stops here unless the delegate's validation passes.
        if (current.activeCardId != null && !cvvDelegate.validateCvv()) return
        // Runs in viewModelScope, so an unfinished click is cancelled when the view model is
        // cleared.
        viewModelScope.launch { delegate.onClick() }
    }

    fun isPaymentInProgressOrComplete() = delegate.isPaymentInProgressOrComplete()

    fun logout() = logoutUseCase.execute()
}
