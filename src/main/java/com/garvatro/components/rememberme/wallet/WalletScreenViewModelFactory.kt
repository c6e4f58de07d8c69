/*
 * Builds the wallet screen's view model for the Android `ViewModelProvider` machinery. `create`
 * accepts only a class that `WalletScreenViewModel` can be assigned to, and throws for any other.
 * For a match, it pulls the style provider, config and repositories from `DiComponent`. It maps
 * the pay button and CVV field styles into view items and wraps the CVV item in a
 * `WalletCvvDelegate`. It then builds a `WalletScreenStyle` from the label styles and passes the
 * constructor callbacks on to the view model and its `WalletButtonDelegate`.
 */
package com.garvatro.components.rememberme.wallet

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garvatro.components.interfaces.model.CardMetadata
import com.garvatro.components.rememberme.TextLabelItemFactory
import com.garvatro.components.rememberme.di.DefaultStyleProvider
import com.garvatro.components.rememberme.di.DiComponent
import com.garvatro.components.rememberme.model.WalletScreenStyle
import com.garvatro.components.ui.model.ButtonItem
import com.garvatro.components.ui.model.InputComponentViewItem

internal class WalletScreenViewModelFactory(
    private val di: DiComponent,
    private val addCardView: @Composable () -> Unit,
    private val onSubmitNewCard: suspend (String, Boolean, onFailure: () -> Unit) -> Unit,
    private val onSendCardMetaDataRequest: suspend (bin: String) -> Result<CardMetadata>,
    private val isTokenizationInProgress:() -> Boolean
) : ViewModelProvider.Factory {

    /**
     * The suppression covers the final `as T`. The `isAssignableFrom` check below is what keeps
     * that cast from failing.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // This holds when `modelClass` is `WalletScreenViewModel` itself or one of its
            // supertypes. For example, a request for `ViewModel::class.java` also takes this
            // branch and gets a wallet view model.
            modelClass.isAssignableFrom(WalletScreenViewModel::class.java) -> {
                val styleProvider: DefaultStyleProvider = di.styleProvider()
                val config = di.config()
                // When `config` is null, the elvis operator falls back to `true`, so the pay
                // button is shown by default.
                val showPayButton = config?.showPayButton ?: true
                val designTokens = di.designTokens()
                val resourceProvider = di.resourceProvider()
                val walletRepository = di.walletRepository()
                val paymentStateRepository = di.paymentStateRepository()
                // The enabled flag is set after mapping, so the button always starts enabled
                // whatever the mapped state held.
                val buttonState = di.buttonStyleToInternalStateMapper()
                    .map(styleProvider.payButtonItem).apply {
                        isEnabled.value = true
                    }
                val buttonViewItem = ButtonItem(
                    buttonStyle = di.buttonStyleToInternalStyleMapper()
                        .map(styleProvider.payButtonItem),
                    buttonState = buttonState
                )
                // Style and state are mapped from the same `cvvInputFieldComponent` source, so the
                // field's look and its initial values stay in step.
                val cvvComponentStyle = styleProvider.inputComponentViewStyleMapper
                    .map(styleProvider.cvvInputFieldComponent)
                // This state carries the text, error and `maxLength` fields that
                // `WalletCvvDelegate` reads and writes during validation. Its `maxLength` must be
                // set before any CVV can pass, because the delegate fails validation whenever
                // `maxLength` is null.
                val cvvComponentState = styleProvider.inputComponentStateMapper
                    .map(styleProvider.cvvInputFieldComponent)
                val inputComponentViewItem = InputComponentViewItem(
                    viewStyle = cvvComponentStyle,
                    state = cvvComponentState
                )

                // Each label item is built by `TextLabelItemFactory` from one provider style plus
                // `di`. The overflow and navigation image styles are passed through unmapped.
                val walletScreenStyle = WalletScreenStyle(
                    headerLabelViewItem = TextLabelItemFactory.createTextLabelViewItem(
                        styleProvider.secondaryLabel, di
                    ),
                    primaryButtonViewItem = buttonViewItem,
                    primaryCenterLabelViewItem = TextLabelItemFactory.createTextLabelViewItem(
                        styleProvider.primaryCenterLabel, di
                    ),
                    setDefaultPaymentViewItem = TextLabelItemFactory.createTextLabelViewItem(
                        styleProvider.setDefaultPaymentStyle, di
                    ),
                    overFlowImageStyle = styleProvider.overflowImageStyle,
                    expiredLabelViewStyle = TextLabelItemFactory.createTextLabelViewItem(
                        styleProvider.walletItemExpiredLabelStyle, di
                    ),
                    defaultLabelViewStyle = TextLabelItemFactory.createTextLabelViewItem(
                        styleProvider.walletItemDefaultLabelStyle, di
                    ),
                    cvvActionHeadingViewItem = TextLabelItemFactory.createTextLabelViewItem(
                        styleProvider.actionHeading, di
                    ),
                    addNewCardViewItem = TextLabelItemFactory.createTextLabelViewItem(
                        styleProvider.secondaryFootnote, di
                    ),
                    navigationIconsBsImageStyle = styleProvider.walletItemInfoImageStyle,
                    errorViewItem = TextLabelItemFactory.createTextLabelViewItem(
                        styleProvider.errorLabel, di
                    )
                )
                // The factory's callbacks are split between two receivers.
                // `onSendCardMetaDataRequest` and `addCardView` go to the view model.
                // `onSubmitNewCard` and `isTokenizationInProgress` go to `WalletButtonDelegate`,
                // which also gets its own calls for the view state repository, payment state
                // repository and remember-me callback.
                WalletScreenViewModel(
                    designTokens,
                    WalletCvvDelegate(inputComponentViewItem, di.resourceProvider()),
                    resourceProvider,
                    walletRepository,
                    walletScreenStyle,
                    onSendCardMetaDataRequest,
                    paymentStateRepository,
                    di.logoutUseCase(),
                    supportedSchemes = di.supportedSchemes(),
                    supportedTypes = di.supportedTypes(),
                    showPayButton = showPayButton,
                    walletScreenViewStateRepository = di.walletScreenViewStateRepository(),
                    cardMetadataRepository = di.cardMetadataRepository(),
                    rememberMeCallback = di.rememberMeCallback(),
                    addCardView = addCardView,
                    cvvRepository = di.cvvRepository(),
                    delegate = WalletButtonDelegate(
                        di.jwtTokenRepository(),
                        onSubmitNewCard,
                        isTokenizationInProgress,
                        di.submitSavedCardUseCase(),
                        di.walletScreenViewStateRepository(),
                        di.paymentStateRepository(),
                        di.rememberMeCallback()
                    ),
                    screenEventNavigationRepository = di.screenEventNavigationRepository()
                ) as T
            }

            else -> throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
