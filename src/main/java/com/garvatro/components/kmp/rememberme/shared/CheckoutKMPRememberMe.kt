/*
 * Serves as the entry point the host holds. Constructing it builds the dependency context from the
 * config. After that, the account lookup and every composable get their collaborators from that
 * context through DependencyResolver. The composables only fetch tokens, texts and the host's
 * click handler and pass them on to the internal views. An instance must therefore exist before
 * any of them composes.
 */
package com.garvatro.components.kmp.rememberme.shared

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.garvatro.components.kmp.rememberme.data.repositories.AuthInfoRepository
import com.garvatro.components.kmp.rememberme.data.repositories.ChallengeRepository
import com.garvatro.components.kmp.rememberme.di.DependencyResolver
import com.garvatro.components.kmp.rememberme.di.KoinInitializer
import com.garvatro.components.kmp.rememberme.shared.model.ClickTarget
import com.garvatro.components.kmp.rememberme.shared.model.RememberMeConfig
import com.garvatro.components.kmp.rememberme.shared.model.customization.DesignTokens
import com.garvatro.components.kmp.rememberme.utils.ResourceProvider
import com.garvatro.components.kmp.rememberme.utils.TestTags
import com.garvatro.components.kmp.rememberme.view.authentication.AuthenticationView as AuthenticationContent
import com.garvatro.components.kmp.rememberme.view.dialog.InfoDialogView as InfoDialogContent
import com.garvatro.components.kmp.rememberme.view.ui.InfoTextView as InfoTextContent
import com.garvatro.components.kmp.rememberme.view.ui.SecuredTextView as SecuredTextContent

/**
 * The one-time-code sign-in of remember-me, as the host uses it: creating it sets up the module's
 * own Koin context with config (replacing any earlier one).
 */
class CheckoutKMPRememberMe(config: RememberMeConfig) {

    /**
     * Runs before any member can be used, so every resolve call below sees this config's bindings.
     */
    init {
        KoinInitializer.initialize(config)
    }

    /**
     * Looks the consumer up by email: true when it has an account, whose channels the
     * authentication view then offers.
     */
    suspend fun isAccountAvailable(email: String): Boolean {
        // The challenge repository is given null before the lookup, and this happens on every
        // call, whatever the lookup then returns or throws.
        DependencyResolver.resolve<ChallengeRepository>().updateChallenge(null)
        return DependencyResolver.resolve<AuthInfoRepository>().lookup(email)
    }

    @Composable
    fun AuthenticationView() = AuthenticationContent()

    @Composable
    fun SecuredTextView() = SecuredTextContent(remember { DependencyResolver.resolve<DesignTokens>() })

    @Composable
    fun InfoTextView() {
        // Resolved once per composition through remember, like the tokens and texts below. A tap
        // on the text reports ClickTarget.INFO_TEXT to this handler.
        val onClickTarget = remember { DependencyResolver.resolve<(ClickTarget) -> Unit>() }
        InfoTextContent(
            resourceProvider = remember { DependencyResolver.resolve<ResourceProvider>() },
            designTokens = remember { DependencyResolver.resolve<DesignTokens>() },
            modifier = Modifier.testTag(TestTags.GET_TO_KNOW_US_SHEET),
            onClick = { onClickTarget(ClickTarget.INFO_TEXT) },
        )
    }

    /**
     * The dialog closes only through the host's onClose, since the view holds no open or closed
     * state of its own.
     */
    @Composable
    fun InfoDialogView(onClose: () -> Unit) = InfoDialogContent(
        designTokens = remember { DependencyResolver.resolve<DesignTokens>() },
        resourceProvider = remember { DependencyResolver.resolve<ResourceProvider>() },
        onButtonClick = onClose,
    )
}
