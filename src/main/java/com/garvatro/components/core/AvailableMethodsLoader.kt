package com.garvatro.components.core

import androidx.compose.runtime.snapshots.SnapshotStateList

import com.garvatro.components.core.ui.FlowComponent
import com.garvatro.components.core.ui.FlowComponentViewRenderer
import com.garvatro.components.interfaces.api.PaymentMethodComponent
import com.garvatro.components.interfaces.model.PaymentMethodName

class AvailableMethodsLoader(
    private val rendererRef: FlowComponentViewRenderer,
    private val availableMethodsRef: SnapshotStateList<Pair<PaymentMethodName, PaymentMethodComponent>>
) {
    suspend operator fun invoke() {

        // Order of the list follows the components map's iteration order, filtered by each
        // isAvailable check.
        rendererRef.checkoutComponents.components.values
            .forEach {
                // Each component is added as soon as its availability check passes
                if (it.isAvailable()) {
                    availableMethodsRef.add(it.name to it)
                }
            }

        // Until the shopper taps a row, the Flow's method is the first one listed, which the
        // renderer shows as chosen.
        (rendererRef.flowComponent as FlowComponent).run { selected = selected ?: availableMethodsRef.firstOrNull()?.first }

        // onReady fires only after every availability check has finished, even if none passed and
        // the list is empty.
        rendererRef.checkoutComponents.componentCallback.onReady?.invoke(rendererRef.flowComponent)
    }
}
