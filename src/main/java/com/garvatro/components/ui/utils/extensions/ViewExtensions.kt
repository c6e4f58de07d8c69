/*
 * Reports whether the soft keyboard shows; gives false when the view has no root insets yet, for
 * example before it is attached.
 */
package com.garvatro.components.ui.utils.extensions

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

internal fun isKeyboardOpen(view: View): Boolean =
    ViewCompat.getRootWindowInsets(view)?.isVisible(WindowInsetsCompat.Type.ime()) == true
