/*
 * An open wrapper over Context.getString, so a subclass can override how strings are looked up.
 */
package com.garvatro.components.interfaces.ui

import android.content.Context
import androidx.annotation.StringRes

/**
 * Reads the SDK's strings from the host's resources.
 */
open class ResourceProvider(private val context: Context) {
    open fun getString(@StringRes id: Int): String = context.getString(id)
}
