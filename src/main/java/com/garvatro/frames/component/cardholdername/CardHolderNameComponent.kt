/*
 * Shows one cardholder name input. It reads the field's style and stops there if that style hides
 * the field. Otherwise it binds the input to a view model that the injector builds for this field,
 * and passes the field's edits and focus loss to that view model.
 */
package com.garvatro.frames.component.cardholdername

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.garvatro.frames.component.base.InputComponent
import com.garvatro.frames.di.injector.PaymentFormInjector
import com.garvatro.frames.style.component.CardHolderNameComponentStyle
import com.garvatro.frames.style.theme.PaymentFormComponentField

/** The cardholder name field as [field] (the card form's or the billing form's) styles it. */
@Composable
fun CardHolderNameComponent(injector: PaymentFormInjector, field: PaymentFormComponentField) {
    val style = CardHolderNameComponentStyle(injector.style.component(field))
    // A hidden field returns before any view model is asked for, so no state is created for it.
    if (style.inputStyle.isFieldHidden) return
    // The key is the field name, so the card form's and the billing form's name fields each get
    // their own view model in the same store instead of sharing one.
    val viewModel: CardHolderNameViewModel = viewModel(key = field.name, factory = CardHolderNameViewModel.Factory(injector, style))
    InputComponent(
        style = viewModel.componentStyle,
        state = viewModel.componentState,
        testTag = field.name,
        onValueChange = viewModel::onValueChange,
        onFocusLost = viewModel::onFocusLost,
    )
}
