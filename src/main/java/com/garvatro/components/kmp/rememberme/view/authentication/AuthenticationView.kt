/*
 * Builds the saved-details authentication screen. The public composable resolves its dependencies
 * through DependencyResolver and collects repository and view-model flows as state. It passes the
 * plain values to a private overload that lays out a heading, an optional hint description, and
 * either challenge or OTP content. Because the view model is re-resolved when the collected email
 * or hint id changes, the displayed state and back action always come from the latest instance.
 * The preview renders the public entry point inside MaterialTheme.
 */
package com.garvatro.components.kmp.rememberme.view.authentication

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.garvatro.components.kmp.rememberme.data.repositories.AuthInfoRepository
import com.garvatro.components.kmp.rememberme.data.repositories.ChallengeRepository
import com.garvatro.components.kmp.rememberme.di.DependencyResolver
import com.garvatro.components.kmp.rememberme.generated.resources.Res
import com.garvatro.components.kmp.rememberme.generated.resources.cko_otp_code_description_email
import com.garvatro.components.kmp.rememberme.generated.resources.cko_otp_code_description_phone
import com.garvatro.components.kmp.rememberme.generated.resources.cko_otp_code_description_whatsapp
import com.garvatro.components.kmp.rememberme.generated.resources.cko_remember_me_use_saved_details
import com.garvatro.components.kmp.rememberme.model.AuthenticationViewType
import com.garvatro.components.kmp.rememberme.shared.model.HintType
import com.garvatro.components.kmp.rememberme.shared.model.customization.DesignTokens
import com.garvatro.components.kmp.rememberme.utils.primaryColor
import com.garvatro.components.kmp.rememberme.utils.ResourceProvider
import com.garvatro.components.kmp.rememberme.utils.secondaryColor
import com.garvatro.components.kmp.rememberme.view.challenge.ChallengeView
import com.garvatro.components.kmp.rememberme.view.common.ContainerView
import com.garvatro.components.kmp.rememberme.view.otp.OTPView
import com.garvatro.components.kmp.rememberme.view.ui.EnvironmentProviderView
import com.garvatro.components.kmp.rememberme.view.ui.TextView

import androidx.compose.ui.tooling.preview.Preview

@Composable
fun AuthenticationView() {
    // Unkeyed remember resolves each dependency once for this call site, so recompositions reuse
    // the same instances instead of asking the resolver again.
    val provider = remember { DependencyResolver.resolve<ResourceProvider>() }
    val tokens = remember { DependencyResolver.resolve<DesignTokens>() }
    val authInfoRepository = remember { DependencyResolver.resolve<AuthInfoRepository>() }
    val email = authInfoRepository.email.collectAsState()
    val hintId = authInfoRepository.hintId.collectAsState()
    // A new view model is resolved whenever the e-mail or hint id changes
    val viewModel = remember(email.value, hintId.value) { DependencyResolver.resolve<AuthenticationViewModel>() }
    val challengeRepository = remember { DependencyResolver.resolve<ChallengeRepository>() }
    // State is collected from whichever view model the keyed remember above last returned, and its
    // viewType picks the content branch below.
    val viewState = viewModel.state.collectAsState()
    // A null hint type is passed through unchanged, and in that case no description line is drawn.
    val hintType = challengeRepository.hintType.collectAsState()
    EnvironmentProviderView {
        // The bound reference to goToChallengeView becomes the OTP view's back action, so pressing
        // back asks the current view model to switch state.
        AuthenticationView(
            provider,
            tokens,
            email.value,
            viewState.value.viewType,
            hintType.value,
            viewModel::goToChallengeView
        )
    }
}

@Composable
private fun AuthenticationView(
    provider: ResourceProvider,
    tokens: DesignTokens,
    email: String,
    viewType: AuthenticationViewType,
    hintType: HintType?,
    onBackPressed: () -> Unit
) {
    ContainerView(email) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TextView(
                text = provider.getString(Res.string.cko_remember_me_use_saved_details),
                font = tokens.fonts.heading,
                color = primaryColor(tokens)
            )
            // For example, PHONE selects the phone description string and WHATSAPP the WhatsApp
            // one, while null skips this TextView entirely.
            hintType?.let {
                TextView(
                    text = when (it) {
                        HintType.EMAIL -> provider.getString(Res.string.cko_otp_code_description_email)
                        HintType.PHONE -> provider.getString(Res.string.cko_otp_code_description_phone)
                        HintType.WHATSAPP -> provider.getString(Res.string.cko_otp_code_description_whatsapp)
                    },
                    font = tokens.fonts.subheading,
                    color = secondaryColor(tokens)
                )
            }
            when (viewType) {
                AuthenticationViewType.CHALLENGE -> {
                    ChallengeView()
                }

                AuthenticationViewType.OTP -> {
                    // Bound callable references with the same receiver and function compare equal,
                    // so this lambda is kept across recompositions and rebuilt only when a new
                    // view model supplies a different reference.
                    OTPView(onBackPressed = remember(onBackPressed) { { onBackPressed() } })
                }
            }
        }
    }
}

@Preview
@Composable
private fun AuthenticationViewPreview() {
    MaterialTheme {
        // This preview calls the public overload, so rendering it resolves real dependencies
        // through DependencyResolver, and they must be registered for it to run.
        AuthenticationView()
    }
}
