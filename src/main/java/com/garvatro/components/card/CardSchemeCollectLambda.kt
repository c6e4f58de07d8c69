/*
 * Passes each card scheme emitted by the CVV view model's state manager to a CvvLengthCollector,
 * suspending the caller while the flow is collected.
 */
package com.garvatro.components.card

import com.garvatro.components.card.ui.component.cvv.CVVViewModel
import kotlinx.coroutines.CoroutineScope

internal class CardSchemeCollectLambda(
private val viewModel: CVVViewModel
) : suspend (CoroutineScope) -> Unit {
override suspend fun invoke(scope: CoroutineScope) {
    viewModel.stateManager.cardScheme.collect(CvvLengthCollector(viewModel))
}
}
