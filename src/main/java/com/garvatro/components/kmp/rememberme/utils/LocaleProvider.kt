/*
 * Applies a CheckoutLocale to Compose: provides builds a Locale from the language and optional
 * country, writes it into the current Configuration and the JVM default, and returns a
 * ProvidedValue; current reads that default back as a string.
 */
package com.garvatro.components.kmp.rememberme.utils

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidedValue
import androidx.compose.ui.platform.LocalConfiguration
import com.garvatro.components.kmp.rememberme.shared.model.CheckoutLocale
import java.util.Locale

internal object LocaleProvider {
    val current: String
        @Composable
        get() {
            return Locale.getDefault().toString()
        }

    @Composable
    fun provides(locale: CheckoutLocale): ProvidedValue<Configuration> {
        val configuration = LocalConfiguration.current
        // A null country gives a language-only locale, e.g. "en" rather than "en_US".
        val localeList = locale.country?.let { country ->
            Locale(locale.language, country)
        } ?: Locale(locale.language)

        configuration.setLocale(localeList)
        Locale.setDefault(localeList)

        return LocalConfiguration.provides(configuration)
    }
}
