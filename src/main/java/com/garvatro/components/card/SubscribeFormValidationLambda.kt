/*
 * Adapts the address view model's subscribeFormValidation to the suspend (CoroutineScope) -> Unit
 * shape, suspending for as long as that call does.
 */
package com.garvatro.components.card

import com.garvatro.components.card.ui.component.address.AddressViewModel
import kotlinx.coroutines.CoroutineScope

internal class SubscribeFormValidationLambda(
private val viewModel: AddressViewModel
) : suspend (CoroutineScope) -> Unit {
override suspend fun invoke(scope: CoroutineScope) {
    viewModel.subscribeFormValidation()
}
}
