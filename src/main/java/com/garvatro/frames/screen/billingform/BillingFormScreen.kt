/*
 * Edits the billing address. It seeds two address line states and the country from any saved
 * address, and swaps the whole screen for the country picker while a country is being chosen. The
 * save button is enabled only when every shown, required part has a value. Nothing reaches the
 * shared state until save, which writes a trimmed BillingAddress and closes the form. The
 * cardholder name field works differently: it writes through its own view model on every edit, and
 * it does not gate the save button.
 */
package com.garvatro.frames.screen.billingform

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garvatro.frames.R
import com.garvatro.frames.component.base.FormButton
import com.garvatro.frames.component.base.InputComponent
import com.garvatro.frames.component.base.InputComponentState
import com.garvatro.frames.component.base.InputComponentTitle
import com.garvatro.frames.component.base.ScreenHeader
import com.garvatro.frames.component.cardholdername.CardHolderNameComponent
import com.garvatro.frames.di.injector.PaymentFormInjector
import com.garvatro.frames.mapper.toComposeShape
import com.garvatro.frames.screen.countrypicker.CountryPickerScreen
import com.garvatro.frames.screen.paymentdetails.countryName
import com.garvatro.frames.style.component.base.InputComponentStyle
import com.garvatro.frames.style.theme.PaymentFormComponentField
import com.garvatro.tokenization.model.BillingAddress

/** The billing address form; its save button keeps the address in the form's state and closes it. */
@Composable
fun BillingFormScreen(injector: PaymentFormInjector, onClose: () -> Unit) {
    val stateManager = injector.paymentStateManager
    val style = injector.style
    // With no saved address, the starting values come from a default BillingAddress.
    val saved = stateManager.billingAddress ?: BillingAddress()
    val lineOneStyle = style.component(PaymentFormComponentField.AddressLineOne)
    val lineTwoStyle = style.component(PaymentFormComponentField.AddressLineTwo)
    val countryStyle = style.component(PaymentFormComponentField.Country)
    // Remembered, so typed text survives recomposition and the saved address seeds these states
    // only on first composition.
    val lineOne = remember { injector.inputComponentStateMapper.map(lineOneStyle).apply { inputFieldValue = saved.addressLineOne } }
    val lineTwo = remember { injector.inputComponentStateMapper.map(lineTwoStyle).apply { inputFieldValue = saved.addressLineTwo } }
    // Holds the chosen ISO code. Only the picker or the saved address ever sets it.
    var country by remember { mutableStateOf(saved.country) }
    var pickingCountry by remember { mutableStateOf(false) }

    // Enabled only while picking, so back then returns to the form. At other times this handler
    // stays out of the way and the outer handler gets back.
    BackHandler(enabled = pickingCountry) { pickingCountry = false }
    // Returning early keeps the form from composing under the picker. The states remembered above
    // were composed before the return, so they keep their values.
    if (pickingCountry) {
        CountryPickerScreen(style.colors, onBack = { pickingCountry = false }) {
            country = it
            pickingCountry = false
        }
        return
    }
    Column(Modifier.padding(horizontal = 16.dp)) {
        ScreenHeader(R.string.cko_billing_address, Color(style.colors.textColor), onClose)
        Column(Modifier.verticalScroll(rememberScrollState())) {
            CardHolderNameComponent(injector, PaymentFormComponentField.BillingFormCardHolderName)
            AddressLine(injector, lineOneStyle, lineOne, PaymentFormComponentField.AddressLineOne, R.string.cko_billing_form_input_field_address_line_one_error)
            AddressLine(injector, lineTwoStyle, lineTwo, PaymentFormComponentField.AddressLineTwo, R.string.cko_billing_form_input_field_address_line_two_error)
            // A hidden country row cannot block save, because isFilled passes hidden fields.
            if (!countryStyle.isFieldHidden) {
                // The row is a tappable box rather than a text input, so the country can only
                // change through the picker.
                val viewStyle = remember { injector.inputComponentStyleMapper.map(countryStyle) }
                Column(
                    Modifier.fillMaxWidth().padding(vertical = 8.dp)
                        .border(1.dp, viewStyle.borderColor, countryStyle.shape.toComposeShape(countryStyle.cornerRadius))
                        .clickable { pickingCountry = true }.padding(12.dp).testTag(PaymentFormComponentField.Country.name),
                ) {
                    InputComponentTitle(viewStyle)
                    Text(countryName(country), color = viewStyle.textColor, fontSize = 16.sp)
                }
            }
            // Recomputed on each recomposition from the Compose state it reads, so typing enables
            // or disables save at once. For example: line one filled, line two optional and empty,
            // and a country chosen gives true. Clearing line one while it is required gives false.
            val complete = isFilled(lineOneStyle, lineOne.inputFieldValue) && isFilled(lineTwoStyle, lineTwo.inputFieldValue) &&
                isFilled(countryStyle, country)
            FormButton(style.component(PaymentFormComponentField.BillingFormButton), complete, PaymentFormComponentField.BillingFormButton.name) {
                // Trims both lines but not the country, which is always a picked or saved code.
                stateManager.billingAddress = BillingAddress(lineOne.inputFieldValue.trim(), lineTwo.inputFieldValue.trim(), country)
                onClose()
            }
        }
    }
}

/**
 * One address line input. Its error appears on focus loss and clears as soon as the text passes
 * isFilled, the same pattern the cardholder name field follows.
 */
@Composable
private fun AddressLine(
    injector: PaymentFormInjector,
    style: InputComponentStyle,
    state: InputComponentState,
    field: PaymentFormComponentField,
    errorTextId: Int,
) {
    // Remembered once per call site, so the colors are built from the style only on first
    // composition.
    val viewStyle = remember { injector.inputComponentStyleMapper.map(style) }
    InputComponent(
        style = viewStyle,
        state = state,
        testTag = field.name,
        onValueChange = {
            state.inputFieldValue = it
            if (isFilled(style, it)) state.errorTextId = null
        },
        onFocusLost = { state.errorTextId = if (isFilled(style, state.inputFieldValue)) null else errorTextId },
    )
}

/** A hidden or optional element may stay empty; any other needs a value. */
private fun isFilled(style: InputComponentStyle, value: String) = style.isFieldHidden || style.isFieldOptional || value.isNotBlank()
