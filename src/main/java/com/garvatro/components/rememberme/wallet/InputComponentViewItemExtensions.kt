/*
 * Each getter reads through the view item's current state on every access and holds nothing of its
 * own.
 */
package com.garvatro.components.rememberme.wallet

import com.garvatro.components.ui.model.InputComponentViewItem

// The CVV field's parts, read straight off its view item.
internal val InputComponentViewItem.inputFieldState get() = state.inputFieldState
internal val InputComponentViewItem.errorState get() = state.errorState
