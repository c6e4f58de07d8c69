/*
 * Shows the card number input: the composable fetches a CardNumberViewModel built by a factory
 * from the given injector and hands it to the shared input renderer. The preview draws only an
 * empty, padded surface.
 */
package com.garvatro.components.card.ui.component.cardnumber

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.garvatro.components.card.di.base.Injector
import com.garvatro.components.card.ui.component.base.RenderCardNumberInput
import com.garvatro.components.card.ui.component.base.InputComponentViewModelFactory

@Composable
fun CardNumberComponent(injector: Injector, key: String) {
    // The key is prefixed and passed to viewModel, so each distinct key gets its own view model
    // instance, while repeated calls with the same key reuse one instance.
    val viewModel = viewModel<CardNumberViewModel>(
        key = "CardNumberViewModel-$key",
        factory = InputComponentViewModelFactory(injector),
    )

    RenderCardNumberInput(viewModel)
}

@Preview(showBackground = true)
@Composable
fun InputComponentPreview() {
    Surface(
        modifier = Modifier
            .padding(20.dp)
            .fillMaxWidth(),
        color = MaterialTheme.colorScheme.background,
    ) {
    }
}
