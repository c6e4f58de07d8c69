/*
 * Lays out the card form's main screen over the shared PaymentStateManager. Each card field reads
 * its value from the manager and writes digits back through a store lambda, and its error comes
 * from a CardValidator call on the stored value. The card scheme derived from the number drives
 * both the trailing logo and the security code's length limit. The pay button takes its enabled
 * state and action from a PaymentDetailsViewModel held in the screen's view-model store. The
 * billing summary switches from adding to editing once an address is saved.
 */
package com.garvatro.frames.screen.paymentdetails

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.garvatro.frames.R
import com.garvatro.frames.component.base.FormButton
import com.garvatro.frames.component.base.InputComponent
import com.garvatro.frames.component.base.InputComponentTitle
import com.garvatro.frames.component.base.ScreenHeader
import com.garvatro.frames.component.cardholdername.CardHolderNameComponent
import com.garvatro.frames.di.injector.PaymentFormInjector
import com.garvatro.frames.mapper.toComposeShape
import com.garvatro.frames.style.theme.PaymentFormComponentField
import com.garvatro.frames.validator.CardValidator
import java.util.Locale

/** The payment details: card number, expiry date, security code, cardholder name, the billing address summary and the pay button. */
@Composable
fun PaymentDetailsScreen(injector: PaymentFormInjector, onBack: () -> Unit, onBillingAddress: () -> Unit) {
    val stateManager = injector.paymentStateManager
    val style = injector.style
    // The initializer runs only when the store has no such view model yet, so the tokenising flag
    // survives recomposition.
    val viewModel: PaymentDetailsViewModel = viewModel(factory = viewModelFactory {
        initializer { injector.paymentDetailsViewModel() }
    })
    Column(Modifier.padding(horizontal = 16.dp)) {
        ScreenHeader(R.string.cko_payment_details_title, Color(style.colors.textColor), onBack)
        Column(Modifier.verticalScroll(rememberScrollState())) {
            // The field keeps at most 19 digits; longer pasted text is cut to that length.
            CardInput(
                injector, PaymentFormComponentField.CardNumber, stateManager.cardNumber, maxLength = 19,
                store = { stateManager.cardNumber = it },
                error = { CardValidator.cardNumberError(stateManager.cardNumber, stateManager.supportedCardSchemes) },
            ) {
                Image(
                    painterResource(stateManager.cardScheme.iconRes),
                    stringResource(R.string.cko_content_description_dynamic_image),
                    Modifier.size(36.dp, 24.dp).clip(style.logoShape.toComposeShape()),
                )
            }
            CardInput(
                injector, PaymentFormComponentField.ExpiryDate, stateManager.expiryDate, maxLength = 4,
                store = { stateManager.expiryDate = it },
                error = { CardValidator.expiryDateError(stateManager.expiryDate) },
                visualTransformation = ExpiryDateVisualTransformation,
                placeholderTextId = R.string.cko_expiry_date_component_placeholder,
            )
            CardInput(
                injector, PaymentFormComponentField.CVV, stateManager.cvv, maxLength = stateManager.cardScheme.cvvLengths.last,
                store = { stateManager.cvv = it },
                error = { CardValidator.cvvError(stateManager.cvv, stateManager.cardScheme) },
            )
            // Reads and writes the same cardHolderName in the manager as the billing form's name
            // field.
            CardHolderNameComponent(injector, PaymentFormComponentField.CardHolderName)
            BillingAddressSummary(injector, onBillingAddress)
            // Reading isPayEnabled here makes the button follow both the manager's state and the
            // tokenising flag.
            FormButton(
                style.component(PaymentFormComponentField.PaymentDetailsButton), viewModel.isPayEnabled,
                PaymentFormComponentField.PaymentDetailsButton.name, viewModel::pay,
            )
        }
    }
}

/** A digits-only card field; its error shows when the shopper leaves it and goes once the value is valid. */
@Composable
private fun CardInput(
    injector: PaymentFormInjector,
    field: PaymentFormComponentField,
    value: String,
    maxLength: Int,
    store: (String) -> Unit,
    error: () -> Int?,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    placeholderTextId: Int? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
) {
    val style = injector.style.component(field)
    // Both values are remembered once per call site. The incoming value only seeds the state, and
    // from then on the state follows the shopper's edits.
    val viewStyle = remember { injector.inputComponentStyleMapper.map(style) }
    val state = remember { injector.inputComponentStateMapper.map(style).apply { inputFieldValue = value } }
    InputComponent(
        style = viewStyle,
        state = state,
        testTag = field.name,
        onValueChange = { text ->
            val digits = text.filter(Char::isDigit).take(maxLength)
            state.inputFieldValue = digits
            store(digits)
            if (error() == null) state.errorTextId = null
        },
        onFocusLost = { state.errorTextId = error() },
        keyboardType = KeyboardType.Number,
        visualTransformation = visualTransformation,
        placeholderTextId = placeholderTextId,
        trailingIcon = trailingIcon,
    )
}

/** Shows the digits MMYY as MM/YY. */
private object ExpiryDateVisualTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val digits = text.text
        // Zero to two digits show unchanged, so the slash appears only once the year starts.
        if (digits.length <= 2) return TransformedText(text, OffsetMapping.Identity)
        val mapping = object : OffsetMapping {
            // Offsets after the month shift by one to make room for the slash. For example, "1234"
            // shows as "12/34": original offset 3 maps to 4, transformed offset 2 stays 2, and
            // transformed offset 5 maps back to 4.
            override fun originalToTransformed(offset: Int) = if (offset <= 2) offset else offset + 1
            override fun transformedToOriginal(offset: Int) = if (offset <= 2) offset else offset - 1
        }
        return TransformedText(AnnotatedString(digits.take(2) + "/" + digits.drop(2)), mapping)
    }
}

/** The add-billing-address button, or, once an address is saved, the edit button with the address. */
@Composable
private fun BillingAddressSummary(injector: PaymentFormInjector, onClick: () -> Unit) {
    val address = injector.paymentStateManager.billingAddress
    // billingAddress is Compose state, so this recomposes and switches buttons once the billing
    // form saves.
    val field = if (address == null) {
        PaymentFormComponentField.AddBillingSummaryButton
    } else {
        PaymentFormComponentField.EditBillingSummaryButton
    }
    val style = injector.style.component(field)
    // Each button has its own style, so one can be hidden while the other shows.
    if (style.isFieldHidden) return
    // Keyed by field, so the colors are rebuilt when the add button switches to the edit button.
    val viewStyle = remember(field) { injector.inputComponentStyleMapper.map(style) }
    val shape = style.shape.toComposeShape(style.cornerRadius)
    Column(
        Modifier.fillMaxWidth().padding(vertical = 8.dp).clip(shape).border(1.dp, viewStyle.borderColor, shape)
            .clickable(onClick = onClick).padding(12.dp).testTag(field.name),
    ) {
        InputComponentTitle(viewStyle)
        address?.let {
            // Blank parts are skipped. A blank country code becomes "" through countryName, so it
            // is skipped too.
            val lines = listOf(it.addressLineOne, it.addressLineTwo, countryName(it.country)).filter(String::isNotBlank)
            Text(lines.joinToString("\n"), color = viewStyle.textColor, fontSize = 14.sp)
        }
    }
}

/**
 * Turns an ISO code into its name in the default locale. A blank code returns an empty string
 * without building a Locale.
 */
fun countryName(countryCode: String): String =
    if (countryCode.isBlank()) "" else Locale("", countryCode).displayCountry
