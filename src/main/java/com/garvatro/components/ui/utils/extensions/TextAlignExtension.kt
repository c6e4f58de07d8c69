/*
 * Converts the library's text alignment to Compose's one to one, and the when lists every case, so
 * it needs no default branch.
 */
package com.garvatro.components.ui.utils.extensions

import com.garvatro.components.ui.model.TextAlign
import androidx.compose.ui.text.style.TextAlign as ComposeTextAlign

internal fun TextAlign.toComposeTextAlign(): ComposeTextAlign {
    return when (this) {
        TextAlign.Start -> ComposeTextAlign.Start
        TextAlign.Center -> ComposeTextAlign.Center
        TextAlign.End -> ComposeTextAlign.End
    }
}
