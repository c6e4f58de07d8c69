/*
 * Draws the wallet screen from the view model's state, two repository flows and the style
 * provider's view items. walletDestinationContent gets or creates the WalletScreenViewModel for
 * this DiComponent and collects its state along with the wallet and payment-state flows. It hands
 * the cards to WalletListContent, which draws one WalletListItemRow per card and then an add-card
 * row. Taps go back to the view model through onItemSelected, onPayClick,
 * onDefaultPaymentCheckedChange and logout. The view model's selectedMethodId decides which row is
 * highlighted and whether the security-code field or the add-card view opens under it.
 */
package com.garvatro.components.rememberme

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.garvatro.components.interfaces.model.CardMetadata
import com.garvatro.components.kmp.rememberme.shared.CheckoutKMPRememberMe
import com.garvatro.components.rememberme.di.DiComponent
import com.garvatro.components.rememberme.model.RememberMeScreen
import com.garvatro.components.rememberme.model.WalletCvvViewState
import com.garvatro.components.rememberme.model.WalletListItem
import com.garvatro.components.rememberme.utils.Constants
import com.garvatro.components.rememberme.utils.NavControllerWrapper
import com.garvatro.components.rememberme.wallet.WalletScreenViewModel
import com.garvatro.components.rememberme.wallet.WalletScreenViewModelFactory
import com.garvatro.components.ui.model.CardScheme
import com.garvatro.components.ui.model.TextLabelViewItem
import com.garvatro.components.ui.model.style.base.ImageStyle
import com.garvatro.components.ui.view.InputComponentContainerView
import com.garvatro.components.ui.view.StyledImageView
import com.garvatro.components.ui.view.TextLabelView

/**
 * The wallet screen: the consumer's saved cards (the chosen one asking for its security code) or
 * a new card, set-as-default, the error, the pay button and the secured footer.
 */
@Composable
internal fun walletDestinationContent(
    di: DiComponent,
    navControllerWrapper: NavControllerWrapper<RememberMeScreen>,
    addCardView: @Composable () -> Unit,
    onSubmitNewCard: suspend (String, Boolean, () -> Unit) -> Unit,
    onSendCardMetaDataRequest: suspend (String) -> Result<CardMetadata>,
    isTokenizationInProgress: () -> Boolean,
) {
    // The key includes the DiComponent's hash code, so a new graph gets its own view model rather
    // than the one already stored under the same owner. The factory runs only when no view model
    // exists under that key, so lambdas passed on later recompositions never reach an existing
    // view model.
    val viewModel: WalletScreenViewModel = viewModel(
        key = "wallet_" + di.hashCode(),
        factory = WalletScreenViewModelFactory(di, addCardView, onSubmitNewCard, onSendCardMetaDataRequest, isTokenizationInProgress),
    )
    // Collecting these three flows as Compose state makes the screen recompose whenever the view
    // state, the stored wallet or the payment state changes.
    val state by viewModel.state.collectAsState()
    val wallet by di.walletRepository().flow.collectAsState()
    val paymentState by di.paymentStateRepository().flow.collectAsState()
    // While the view model's state is still null, the function returns here, so nothing is drawn,
    // not even the checkbox, pay button or footer.
    val current = state ?: return
    val style = viewModel.walletScreenStyle
    // The shopper line falls back to an empty string until the wallet is loaded. The add-card
    // callback selects the add-card pseudo item, and that selection is what makes
    // WalletListContent show the add-card view.
    WalletListContent(
        viewModel,
        kmpRememberMe = di.kmpRememberMe(),
        shopperEmail = wallet?.email.orEmpty(),
        headerLabel = style.headerLabelViewItem,
        addCardItemTitle = style.addNewCardViewItem,
        overflowIcon = style.overFlowImageStyle,
        walletListItems = current.walletListItems,
        addCardCallback = { viewModel.onItemSelected(Constants.ADD_CARD_ITEM_ID) },
        addCardButtonTitle = style.addNewCardViewItem,
        isTokenizationInProgress = viewModel.isPaymentInProgressOrComplete(),
        onClosePaymentScreen = viewModel::logout,
        walletCvvViewState = WalletCvvViewState(
            viewStyle = viewModel.cvvComponent.state.viewStyle,
            inputComponentState = viewModel.cvvComponent.state.state,
            onValueChanged = CvvInputTextChangedFunction(viewModel),
            onValidationStateChange = CvvFocusChangedFunction(viewModel),
        ),
    )
    // The checkbox shows defaultPaymentChecked from the view state, and a tap passes the new value
    // to onDefaultPaymentCheckedChange. The box changes only when the view model publishes a new
    // state.
    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
        Checkbox(
            checked = current.defaultPaymentChecked,
            onCheckedChange = viewModel::onDefaultPaymentCheckedChange,
            modifier = Modifier.testTag("rm_wallet_set_default"),
        )
        TextLabelView(style.setDefaultPaymentViewItem.style, style.setDefaultPaymentViewItem.state)
    }
    // The error line appears only while the view state carries a non-null errorMessage.
    current.errorMessage?.let {
        Text(it, style = style.errorViewItem.style.textStyle, modifier = Modifier.testTag("rm_wallet_error"))
    }
    // The pay button is drawn only when the view model says so.
    if (viewModel.showPayButton) {
        val button = style.primaryButtonViewItem
        // The button is disabled only while the shared payment state is InProgress, so a second
        // tap cannot start another payment during one that is running. Every other payment state
        // leaves it enabled.
        Button(
            onClick = viewModel::onPayClick,
            enabled = paymentState !is com.garvatro.components.interfaces.model.PaymentState.InProgress,
            modifier = button.buttonStyle.modifier.fillMaxWidth().testTag("rm_wallet_pay_button"),
            shape = button.buttonStyle.shape,
            colors = ButtonDefaults.buttonColors(
                containerColor = button.buttonStyle.containerColor,
                contentColor = button.buttonStyle.contentColor,
                disabledContainerColor = button.buttonStyle.disabledContainerColor,
            ),
        ) {
            TextLabelView(button.buttonStyle.textStyle, button.buttonState.textState)
        }
    }
    // The footer is always drawn last, once the view state exists.
    SecuredByCheckoutFooterContainer(di.kmpRememberMe(), Modifier.padding(top = 8.dp))
}

/**
 * The list of saved cards with an add-card row; without a view model (previews) nothing reacts.
 */
@Composable
internal fun WalletListContent(
    viewModel: WalletScreenViewModel?,
    kmpRememberMe: CheckoutKMPRememberMe,
    shopperEmail: String,
    headerLabel: TextLabelViewItem,
    addCardItemTitle: TextLabelViewItem,
    overflowIcon: ImageStyle,
    walletListItems: List<WalletListItem>,
    addCardCallback: () -> Unit,
    addCardButtonTitle: TextLabelViewItem,
    isTokenizationInProgress: Boolean,
    onClosePaymentScreen: () -> Unit,
    walletCvvViewState: WalletCvvViewState,
) {
    // With a null view model, as in previews, state stays null. No row then counts as selected, no
    // security-code field or add-card view opens, and row taps do nothing.
    val state = viewModel?.state?.collectAsState()?.value
    // The menu's open flag lives only in this composition; remember keeps it across
    // recompositions.
    var menuOpen by remember { mutableStateOf(false) }
    Column(modifier = Modifier.fillMaxWidth().testTag("rm_wallet"), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                TextLabelView(headerLabel.style, headerLabel.state)
                Text(shopperEmail, modifier = Modifier.testTag("rm_wallet_shopper"))
            }
            Box {
                // The caller passes isPaymentInProgressOrComplete here, so the menu cannot be
                // opened, and logout cannot be reached, once a payment has started.
                Box(Modifier.clickable(enabled = !isTokenizationInProgress) { menuOpen = true }.testTag("rm_wallet_menu")) {
                    StyledImageView(overflowIcon)
                }
                DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
                    DropdownMenuItem(
                        text = { Text(stringResource(R.string.cko_remember_me_logout)) },
                        onClick = { menuOpen = false; onClosePaymentScreen() },
                        modifier = Modifier.testTag("rm_wallet_logout"),
                    )
                }
            }
        }
        // A row is selected when its id equals the view state's selectedMethodId. The label is the
        // card's last digits after four dots; for example, last4 "4242" gives "•••• 4242".
        walletListItems.forEach { item ->
            val selected = state?.selectedMethodId == item.id
            WalletListItemRow(
                schemeType = item.scheme,
                isSelected = selected,
                isDefault = item.isDefault,
                isEnabled = item.isEnabled,
                isExpired = item.isExpired,
                label = "•••• ${item.last4}",
                onClick = { viewModel?.onItemSelected(item.id) },
                testTag = "rm_wallet_item_${item.id}",
            )
            // The security-code field opens only under the selected row, and only when that card
            // is enabled.
            if (selected && item.isEnabled) {
                InputComponentContainerView(
                    style = walletCvvViewState.viewStyle,
                    state = walletCvvViewState.inputComponentState,
                    onChange = walletCvvViewState.onValueChanged,
                    onFocusChanged = walletCvvViewState.onValidationStateChange,
                    uiTestTag = "rm_wallet_cvv",
                )
            }
        }
        // The add-card label uses the string resource when the item has a text id. Otherwise it
        // uses the item's literal text value.
        WalletListItemRow(
            isSelected = state?.selectedMethodId == Constants.ADD_CARD_ITEM_ID,
            isAddCardItem = true,
            label = addCardItemTitle.state.textId?.let { stringResource(it) } ?: addCardButtonTitle.state.text.value,
            onClick = addCardCallback,
            testTag = "rm_wallet_add_card",
        )
        // The add-card view is composed only while the add-card pseudo item is selected. Selecting
        // a saved card removes it again.
        if (state?.selectedMethodId == Constants.ADD_CARD_ITEM_ID) viewModel?.addCardView?.invoke()
    }
}

/**
 * One row of the wallet: the scheme icon, the card's last digits and its tags.
 */
@Composable
internal fun WalletListItemRow(
    schemeType: CardScheme = CardScheme.UNKNOWN,
    isSelected: Boolean = false,
    isDefault: Boolean = false,
    isEnabled: Boolean = true,
    isExpired: Boolean = false,
    isAddCardItem: Boolean = false,
    label: String = "",
    onClick: () -> Unit = {},
    testTag: String = "",
) {
    // The border colour marks selection. Because padding comes after clickable, the whole bordered
    // area, padding included, takes the tap. A disabled row ignores taps.
    Row(
        modifier = Modifier.fillMaxWidth()
            .border(1.dp, if (isSelected) Color(0xFF186AFF) else Color(0xFFDDDDDD), RoundedCornerShape(8.dp))
            .clickable(enabled = isEnabled, onClick = onClick)
            .padding(8.dp)
            .testTag(testTag),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The radio button shares the row's callback and enabled flag, so tapping either one acts
        // the same way.
        RadioButton(selected = isSelected, onClick = onClick, enabled = isEnabled)
        // The add-card row always shows the generic card icon and ignores schemeType. Disabled
        // cards are drawn at 40% opacity.
        Image(
            painter = painterResource(if (isAddCardItem) com.garvatro.components.ui.R.drawable.cko_ic_card else schemeType.imageId),
            contentDescription = null,
            modifier = Modifier.size(32.dp, 24.dp),
            alpha = if (isEnabled) 1f else 0.4f,
        )
        // The label takes all the remaining width, which pushes the tags to the end of the row.
        // Disabled cards get grey text.
        Text(label, modifier = Modifier.weight(1f), color = if (isEnabled) Color.Unspecified else Color.Gray)
        // The default and expired tags are independent, so an expired default card shows both.
        if (isDefault) Text(stringResource(R.string.cko_tag_default), color = Color(0xFF00856A))
        if (isExpired) Text(stringResource(R.string.cko_tag_expired), color = Color(0xFFAD283E))
    }
}
