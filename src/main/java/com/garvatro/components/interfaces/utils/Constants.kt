/*
 * Holds shared default values; DEFAULT_LOCALE is initialised once to Locale.En.
 */
package com.garvatro.components.interfaces.utils

import com.garvatro.components.interfaces.localisation.Locale

object Constants {
    val DEFAULT_LOCALE: Locale = Locale.En
}
