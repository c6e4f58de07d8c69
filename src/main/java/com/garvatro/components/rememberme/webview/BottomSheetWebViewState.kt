/*
 * Holds three Compose state values whose setters are private, so only the three methods change
 * them, and composables reading them recompose on each change. url stays null until loadWebView is
 * first called.
 */
package com.garvatro.components.rememberme.webview

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * The page a bottom sheet shows and how far the sheet is open.
 */
class BottomSheetWebViewState {
    var url: String? by mutableStateOf(null)
        private set
    var isSheetOpened: Boolean by mutableStateOf(false)
        private set
    var isExpanded: Boolean by mutableStateOf(false)
        private set

    fun loadWebView(url: String) {
        this.url = url
    }

    fun updateIsSheetOpened(isSheetOpened: Boolean) {
        this.isSheetOpened = isSheetOpened
    }

    fun updateExpansionState(expanded: Boolean) {
        isExpanded = expanded
    }
}
