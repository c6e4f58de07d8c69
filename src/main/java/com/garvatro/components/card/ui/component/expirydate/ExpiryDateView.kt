/*
 * Shows the expiry-date input by fetching a keyed view model from the current ViewModelStoreOwner
 * and passing its style, state and callbacks to a shared input container. The result is typed as
 * the common input base, so the test tag and the rendering path are picked at runtime from its
 * concrete type. Card-number models go to their own renderer and all others go to
 * InputComponentContainerView. A preview composable draws an empty padded surface.
 */
package com.garvatro.components.card.ui.component.expirydate

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.garvatro.components.card.di.base.Injector
import com.garvatro.components.card.ui.component.base.InputComponentViewModel
import com.garvatro.components.card.ui.component.base.InputComponentViewModelFactory
import com.garvatro.components.card.ui.component.base.RenderCardNumberInput
import com.garvatro.components.card.ui.component.cardholdername.CardHolderNameViewModel
import com.garvatro.components.card.ui.component.cardnumber.CardNumberViewModel
import com.garvatro.components.card.ui.component.cvv.CVVViewModel
import com.garvatro.components.card.utils.constants.TestTags
import com.garvatro.components.ui.view.InputComponentContainerView

@Composable
fun ExpiryDateComponent(
    injector: Injector,
    key: String
) {
    // A new factory is built on each composition, but viewModel() uses it only when the store
    // holds no instance for the key yet.
    val inputComponentViewModelFactory = InputComponentViewModelFactory(injector)
    val viewModel = kotlin.run<InputComponentViewModel> {
        /**
         * Generate a unique key to keep the lifecycle of the ViewModel,
         * based on the [key] and [ExpiryDateViewModel] class name.
         */
        val expiryDateKey = "ExpiryDateViewModel-$key"

        val current = LocalViewModelStoreOwner.current

        // Composition stops with an error when no owner is provided, so the view model is never
        // created outside a store.
        val viewModelStoreOwner = current ?: error(
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        )

        // Owners that have a default factory hand their default creation extras to the factory;
        // any other owner gets empty extras.
        val extras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
            viewModelStoreOwner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }

        // With key "abc", the store key is "ExpiryDateViewModel-abc". Recompositions with the same
        // key get the same instance back, while another key gets its own instance.
        return@run viewModel(
            modelClass = ExpiryDateViewModel::class,
            viewModelStoreOwner = viewModelStoreOwner,
            key = expiryDateKey,
            factory = inputComponentViewModelFactory,
            extras = extras
        )
    }

    /**
     * Tag passed to the [InputComponentContainerView], chosen by the view model type.
     */
    val tag: String? = when (viewModel) {
        is CardNumberViewModel -> TestTags.CARD_NUMBER_INPUT
        is CardHolderNameViewModel -> TestTags.CARD_HOLDER_NAME_INPUT
        is ExpiryDateViewModel -> TestTags.EXPIRY_DATE_INPUT
        is CVVViewModel -> TestTags.CVV_INPUT
        else -> null
    }

    // Card-number models skip the generic container and use their dedicated renderer.
    if (viewModel is CardNumberViewModel) {
        RenderCardNumberInput(viewModel)
    } else {
        // Style and state are read from the view model on each composition of this branch.
        val style = viewModel.style

        val inputState = viewModel.state

        // Keyed on the view model, so the same bound reference survives recomposition and is
        // replaced only when the instance changes.
        val onValueChange = remember(viewModel) {
            viewModel::onValueChange
        }

        val onTransformationApplied = remember(viewModel) {
            viewModel::onTransformationApplied
        }

        InputComponentContainerView(
            style = style,
            state = inputState,
            onTransformationApplied = onTransformationApplied,
            onValueChange = onValueChange,
            tag = tag
        )
    }
}


/**
 * Draws only a padded, full-width surface in the theme background colour, with no input inside it.
 */
@Preview(showBackground = true)
@Composable
internal fun InputComponentPreview() {
    Surface(
        modifier = Modifier
            .padding(20.dp)
            .fillMaxWidth(),
        color = MaterialTheme.colorScheme.background
    ) {
    }
}
