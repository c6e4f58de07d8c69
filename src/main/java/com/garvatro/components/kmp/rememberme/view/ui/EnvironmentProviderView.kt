/*
 * Wraps composable content so it sees the locale and layout direction held by the injected state
 * repositories.
 */
package com.garvatro.components.kmp.rememberme.view.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLayoutDirection
import com.garvatro.components.kmp.rememberme.di.DependencyResolver
import com.garvatro.components.kmp.rememberme.utils.LayoutDirectionStateRepository
import com.garvatro.components.kmp.rememberme.utils.LocaleProvider
import com.garvatro.components.kmp.rememberme.utils.LocaleStateRepository

/**
 * Gives content the configured locale and its layout direction.
 */
@Composable
internal fun EnvironmentProviderView(content: @Composable () -> Unit) {
    // remember keeps one resolved repository per composition instead of resolving it again on
    // every recomposition.
    val locale = remember { DependencyResolver.resolve<LocaleStateRepository>() }
    val direction = remember { DependencyResolver.resolve<LayoutDirectionStateRepository>() }
    // Both values are read from the repositories' state each time this provider recomposes.
    CompositionLocalProvider(
        LocaleProvider.provides(locale.state),
        LocalLayoutDirection provides direction.state,
        content = content,
    )
}
