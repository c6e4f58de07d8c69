/*
 * Lays out one CardComponent as a single full-width column. Each field's view model is kept in the
 * screen's view-model store under a key ending in the component's random key, so recompositions
 * find the same view models and a second card component finds its own. The component's graph is
 * the Injector that fills every view-model factory, which ties the fields, error label and pay
 * button to one payment state. Optional rows are decided on each composition.
 */
package com.garvatro.components.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.garvatro.components.card.di.base.Injector
import com.garvatro.components.card.ui.component.address.AddressViewModel
import com.garvatro.components.card.ui.component.base.InputComponent
import com.garvatro.components.card.ui.component.cardholdername.CardHolderNameViewModel
import com.garvatro.components.card.ui.component.cardnumber.CardNumberComponent
import com.garvatro.components.card.ui.component.cvv.CVVComponent
import com.garvatro.components.card.ui.component.errorlabel.ErrorLabelViewModel
import com.garvatro.components.card.ui.component.expirydate.ExpiryDateComponent
import com.garvatro.components.card.ui.component.paybutton.PayButtonViewModel
import com.garvatro.components.card.ui.component.savecard.SaveCardContainerViewModel
import com.garvatro.components.card.ui.component.savecard.SaveCardContainerViewModelFactory
import com.garvatro.components.card.utils.constants.TestTags
import com.garvatro.components.interfaces.model.DisplayCvvConfiguration
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.rememberme.CheckoutRememberMe
import com.garvatro.components.ui.view.TextLabelView

/**
 * Draws a card component: number, expiry date beside the security code (unless the merchant hides
 * it), card holder name, the billing address where the configuration asks for it, the error of the
 * last attempt and the pay button.
 */
class CardComponentViewRenderer internal constructor(val cardComponent: CardComponent) {

    @Composable
    fun Render() {
        val injector = cardComponent.diComponent
        val key = cardComponent.key
        // Every row is spaced FIELD_GAP (8) dp apart, and the same gap separates the expiry date
        // from the security code.
        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(FIELD_GAP.dp)) {
            CardNumberComponent(injector, key)
            Row(horizontalArrangement = Arrangement.spacedBy(FIELD_GAP.dp)) {
                // Both boxes take weight 1f, so the expiry date and security code split the row
                // evenly; with the code hidden, the expiry box is the row's only weighted child.
                Box(Modifier.weight(1f)) { ExpiryDateComponent(injector, key) }
                // Only HIDE removes the field; every other display setting shows the security
                // code.
                if (injector.paymentStateManager().displayCvvConfiguration != DisplayCvvConfiguration.HIDE) {
                    Box(Modifier.weight(1f)) { CVVComponent(injector, key) }
                }
            }
            InputComponent<CardHolderNameViewModel>(injector, key)
            if (cardComponent.showsBillingAddress) BillingAddress(key)
            // Drawn only when the component was given a remember-me instance; null skips the
            // section.
            cardComponent.rememberMe?.let { SaveCard(injector, key, it) }
            ErrorLabel(injector, key)
            // When showPayButton is false no button is drawn, and the error label is the last row.
            if (cardComponent.showPayButton) PayButton(injector, key)
        }
    }

    /**
     * The box that uses the shipping address as billing address, and the address form while it is
     * unchecked.
     */
    @Composable
    private fun BillingAddress(key: String) {
        // The key includes the component's key, so each card component has its own address view
        // model. The initializer runs only when the store has no model under that key, and it then
        // builds a fresh sub-component.
        val model: AddressViewModel = viewModel(key = "AddressViewModel-$key") {
            cardComponent.diComponent.addressViewModelSubComponentBuilder().build().addressViewModel
        }
        val checked by model.isCheckBoxChecked.collectAsState()
        Column {
            // The shipping-address box appears only when the address configuration holds data;
            // otherwise only the form can show, governed by checked.
            if (model.addressConfiguration?.data != null) {
                Row(
                    modifier = Modifier.fillMaxWidth()
                        .toggleable(value = checked, role = Role.Checkbox, onValueChange = model::onCheckBoxChanged)
                        .testTag(TestTags.ADDRESS_CHECKBOX),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // onCheckedChange is null, so the checkbox takes no clicks itself; the row's
                    // toggleable handles them, and a tap anywhere on the row flips the value.
                    Checkbox(checked = checked, onCheckedChange = null)
                    TextLabelView(model.checkBoxLabelStyle, model.checkBoxLabelState)
                }
            }
            // Checking the box hides the form; a null addressComponent leaves nothing to draw.
            if (!checked) model.addressComponent?.Render()
        }
    }

    /**
     * The remember-me box that saves the card for next time; its view model puts the shopper's
     * token (or that the box is unchecked) into the payment state when the card is submitted.
     */
    @Composable
    private fun SaveCard(injector: Injector, key: String, rememberMe: CheckoutRememberMe) {
        // Creates the save-card view model, or fetches the one already stored under this key, so
        // it is in the store while the remember-me view shows.
        viewModel<SaveCardContainerViewModel>(key = "SaveCardContainerViewModel-$key", factory = SaveCardContainerViewModelFactory(injector))
        rememberMe.SaveCardView()
    }

    @Composable
    private fun ErrorLabel(injector: Injector, key: String) {
        val model: ErrorLabelViewModel = viewModel(key = "ErrorLabelViewModel-$key", factory = ErrorLabelViewModel.ErrorLabelViewModelFactory(injector))
        val style = model.getLabelStyle()
        // The error tag is appended to the style's own modifier rather than replacing it.
        TextLabelView(style.copy(modifier = style.modifier.testTag(ERROR_LABEL_TAG)), model.getLabelState())
    }

    /**
     * Enabled while every field is valid and no payment runs; it shows progress while the card is
     * tokenised and paid, and the outcome after.
     */
    @Composable
    private fun PayButton(injector: Injector, key: String) {
        val model: PayButtonViewModel = viewModel(key = "PayButtonViewModel-$key", factory = PayButtonViewModel.PayButtonFactory(injector))
        val ready by model.isReadyForTokenization.collectAsState()
        val paymentState by model.paymentState.collectAsState()
        val style = model.buttonStyle
        val completed = paymentState == PaymentState.Completed
        // Worked cases: InProgress shows the spinner, Completed never does, and any other state
        // shows it while isButtonReady is false.
        val inProgress = paymentState == PaymentState.InProgress || (!model.isButtonReady.value && !completed)
        // remember keyed on the model gives the Button the same click handler across
        // recompositions.
        val onClick = remember(model) { PayClickHandler(model) }
        // Enabled needs both the button's own readiness and readiness for tokenization. While
        // disabled, a completed payment paints the container with the success color instead of the
        // disabled one. The content keeps its normal color in both cases.
        Button(
            onClick = onClick,
            enabled = model.isButtonReady.value && ready,
            modifier = style.modifier.fillMaxWidth().testTag(TestTags.PAY_BUTTON),
            shape = style.shape,
            colors = ButtonColors(
                containerColor = style.containerColor,
                contentColor = style.contentColor,
                disabledContainerColor = if (completed) style.successContainerColor else style.disabledContainerColor,
                disabledContentColor = style.contentColor,
            ),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (inProgress) {
                    CircularProgressIndicator(
                        modifier = Modifier.padding(end = FIELD_GAP.dp).size(PROGRESS_SIZE.dp).testTag(PROGRESS_TAG),
                        color = style.contentColor,
                        strokeWidth = 2.dp,
                    )
                }
                TextLabelView(style.textStyle, model.buttonState.textState)
            }
        }
    }

    private companion object {
        /**
         * Gap in dp between rows, between expiry date and security code, and after the spinner.
         */
        const val FIELD_GAP = 8
        const val PROGRESS_SIZE = 16
        const val ERROR_LABEL_TAG = "card_error_label"
        const val PROGRESS_TAG = "pay_button_progress"
    }
}
