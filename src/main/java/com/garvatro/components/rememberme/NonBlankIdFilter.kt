package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.utils.Constants
import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector that passes on only non-empty card IDs other than the add-card item.
 */
internal class NonBlankIdFilter(
    private val downstream: FlowCollector<String>
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // Drops null, empty and the add-card sentinel. A blank string made of spaces still passes.
        if (value != Constants.ADD_CARD_ITEM_ID && !value.isNullOrEmpty()) {
            downstream.emit(value)
        }
    }
}
