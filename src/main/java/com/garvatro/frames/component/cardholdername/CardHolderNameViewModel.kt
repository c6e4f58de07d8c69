/*
 * Keeps the cardholder name input and the shared payment state in step. Each edit writes both, and
 * validation decides when the field's error is cleared or set. The Factory is injected as it is
 * constructed. It then asks a fresh subcomponent, given this field's style, for each view model it
 * creates.
 */
package com.garvatro.frames.component.cardholdername

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garvatro.base.mapper.Mapper
import com.garvatro.frames.R
import com.garvatro.frames.component.base.InputComponentState
import com.garvatro.frames.di.component.CardHolderNameViewModelSubComponent
import com.garvatro.frames.di.injector.PaymentFormInjector
import com.garvatro.frames.screen.manager.PaymentStateManager
import com.garvatro.frames.style.component.CardHolderNameComponentStyle
import com.garvatro.frames.style.component.base.InputComponentStyle
import com.garvatro.frames.style.view.InputComponentViewStyle
import javax.inject.Inject
import javax.inject.Provider

/** The cardholder name field: keeps the name in the form's state and shows an error when a required name is left empty. */
class CardHolderNameViewModel @Inject constructor(
    private val paymentStateManager: PaymentStateManager,
    inputComponentStyleMapper: Mapper<InputComponentStyle, InputComponentViewStyle>,
    inputComponentStateMapper: Mapper<InputComponentStyle, InputComponentState>,
    style: CardHolderNameComponentStyle,
) : ViewModel() {
    val componentStyle = inputComponentStyleMapper.map(style.inputStyle)

    /**
     * Starts from the name already in the shared state, so a second name field, or a rebuilt one,
     * shows what was typed before.
     */
    val componentState = inputComponentStateMapper.map(style.inputStyle).apply {
        inputFieldValue = paymentStateManager.cardHolderName
    }

    fun onValueChange(name: String) {
        componentState.inputFieldValue = name
        paymentStateManager.cardHolderName = name
        // Typing can only clear the error. A new error appears only on focus loss, so the shopper
        // is not warned while still typing.
        if (isValid(name)) componentState.errorTextId = null
    }

    fun onFocusLost() {
        componentState.errorTextId = if (isValid(componentState.inputFieldValue)) null else R.string.cko_cardholder_name_error
    }

    /**
     * Optional fields always pass. A required one fails on empty or whitespace-only text, for
     * example "  ".
     */
    private fun isValid(name: String) = componentState.isOptional || name.isNotBlank()

    class Factory(injector: PaymentFormInjector, private val style: CardHolderNameComponentStyle) :
        ViewModelProvider.Factory {
        @Inject
        lateinit var subComponentProvider: Provider<CardHolderNameViewModelSubComponent.Builder>

        init {
            // Injection runs during construction, so subComponentProvider is set before create can
            // read it.
            injector.inject(this)
        }

        // Ignores modelClass and always builds a CardHolderNameViewModel, so the cast holds only
        // when that class is requested.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            subComponentProvider.get().style(style).build().cardHolderNameViewModel as T
    }
}
