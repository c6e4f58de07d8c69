/*
 * Two flags: whether a retry happened, and whether a second retry is allowed.
 */
package com.garvatro.components.card.model

data class RetryCardMataDataApiContext(
    val wasRetried: Boolean,
    val secondTimeRetryable: Boolean
)
