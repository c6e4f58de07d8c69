/*
 * Modifier helpers: one adds a test tag only when one is given, the other clears focus when the
 * keyboard closes. Focus events set state that decides whether a global layout listener on the
 * host view is composed, and that listener republishes keyboard visibility as Compose state.
 */
package com.garvatro.components.ui.utils.extensions

import android.view.ViewTreeObserver
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag

/**
 * A null tag returns the receiver unchanged, so callers can chain this without checking the tag
 * first.
 */
internal fun Modifier.optionalTestTag(testTag: String?): Modifier = testTag?.let {
    this.testTag(it)
} ?: this

// Clears focus when the keyboard is closed after having been shown while this element was focused.
internal fun Modifier.clearFocusOnKeyboardDismiss(): Modifier = composed {
    var isFocused by remember { mutableStateOf(false) }
    // Without this flag, gaining focus while the keyboard is closed would clear focus at once,
    // since the effect first runs with a false value.
    var keyboardAppearedSinceLastFocused by remember { mutableStateOf(false) }

    if (isFocused) {
        val keyboardOpenState = rememberKeyboardOpenState()
        val focusManager = LocalFocusManager.current
        LaunchedEffect(keyboardOpenState.value) {
            if (keyboardOpenState.value) {
                keyboardAppearedSinceLastFocused = true
            } else if (keyboardAppearedSinceLastFocused) {
                focusManager.clearFocus()
            }
        }
    }
    onFocusEvent { focusState ->
        if (isFocused != focusState.isFocused) {
            isFocused = focusState.isFocused
            if (isFocused) {
                // Each new focus starts over, so a keyboard closing during an earlier focus does
                // not count.
                keyboardAppearedSinceLastFocused = false
            }
        }
    }
}

@Composable
private fun rememberKeyboardOpenState(): State<Boolean> {
    val view = LocalView.current
    return produceState(initialValue = isKeyboardOpen(view)) {
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            value = isKeyboardOpen(view)
        }

        view.viewTreeObserver.addOnGlobalLayoutListener(listener)

        // Runs when the producer leaves composition, which happens whenever focus is lost, so no
        // listener outlives the focus.
        awaitDispose { view.viewTreeObserver.removeOnGlobalLayoutListener(listener) }
    }
}
