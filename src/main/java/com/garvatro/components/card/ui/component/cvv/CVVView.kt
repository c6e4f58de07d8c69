/*
 * Hosts the CVV input: CVVComponent gets a view model keyed by the caller and built through the
 * injector's factory, picks a test tag from its runtime type, and passes style, state and the view
 * model's text and focus callbacks to the shared container view. A preview draws the same
 * container with a fixed style and an empty field.
 */
package com.garvatro.components.card.ui.component.cvv

import android.text.SpannableString
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.garvatro.components.card.di.base.Injector
import com.garvatro.components.card.ui.component.base.InputComponentViewModel
import com.garvatro.components.card.ui.component.base.InputComponentViewModelFactory
import com.garvatro.components.card.ui.component.base.RenderCardNumberInput
import com.garvatro.components.card.ui.component.cardholdername.CardHolderNameViewModel
import com.garvatro.components.card.ui.component.cardnumber.CardNumberViewModel
import com.garvatro.components.card.ui.component.expirydate.ExpiryDateViewModel
import com.garvatro.components.card.utils.constants.TestTags
import com.garvatro.components.ui.model.state.InputComponentState
import com.garvatro.components.ui.model.state.InputFieldState
import com.garvatro.components.ui.view.InputComponentContainerView

@Composable
fun CVVComponent(injector: Injector, key: String) {
    // The caller's key is part of the view model key, so two CVV components with different keys
    // get separate view models, while recompositions with the same key reuse the stored one.
    val componentViewModel: InputComponentViewModel =
        viewModel<CVVViewModel>(
            key = "CVVViewModel-$key",
            factory = InputComponentViewModelFactory(injector)
        )

    // The tag follows the view model's runtime type; a type outside the four listed gets a null
    // tag.
    val inputTag = when (componentViewModel) {
        is CardNumberViewModel -> TestTags.CARD_NUMBER_INPUT
        is CardHolderNameViewModel -> TestTags.CARD_HOLDER_NAME_INPUT
        is ExpiryDateViewModel -> TestTags.EXPIRY_DATE_INPUT
        is CVVViewModel -> TestTags.CVV_INPUT
        else -> null
    }

    // Card number view models render through their own input, and any other kind uses the generic
    // container.
    if (componentViewModel is CardNumberViewModel) {
        RenderCardNumberInput(componentViewModel)
    } else {
        InputComponentContainerView(
            style = componentViewModel.style,
            state = componentViewModel.state,
            componentViewModel::onInputTextChanged,
            componentViewModel::onFocusChanged,
            inputTag
        )
    }
}

@Composable
fun InputComponentPreview() {
    Surface(
        Modifier
            .padding(20.dp)
            .fillMaxWidth(),
        color = MaterialTheme.colorScheme.background
    ) {
        // Draws only in preview or inspection tools, so the surface stays empty at runtime; the
        // long label shows how wrapping looks.
        if (LocalInspectionMode.current) {
            InputComponentContainerView(
                provideCvvViewInputViewStyle(),
                InputComponentState(
                    InputFieldState(mutableStateOf("")),
                    SpannableString("If the label is too long it should be wrapped good")
                ),
                {},
                {},
                null
            )
        }
    }
}
