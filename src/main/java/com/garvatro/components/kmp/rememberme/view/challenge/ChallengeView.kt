/*
 * Shows the code channels of the account and starts a challenge on the one chosen. Hints come from
 * the AuthInfoRepository flow, and a button press hands the chosen hint to
 * ChallengeRepository.createChallenge in a coroutine.
 */
package com.garvatro.components.kmp.rememberme.view.challenge

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import com.garvatro.components.kmp.rememberme.data.repositories.AuthInfoRepository
import com.garvatro.components.kmp.rememberme.data.repositories.ChallengeRepository
import com.garvatro.components.kmp.rememberme.di.DependencyResolver
import com.garvatro.components.kmp.rememberme.shared.model.HintType
import com.garvatro.components.kmp.rememberme.shared.model.customization.DesignTokens
import com.garvatro.components.kmp.rememberme.utils.ResourceProvider
import kotlinx.coroutines.launch

/**
 * The channels the consumer can get a code on; choosing one sends the code, and the
 * authentication view then moves on to the code entry.
 */
@Composable
internal fun ChallengeView() {
    // Resolved inside remember so that recompositions reuse the same instances instead of
    // resolving again.
    val resourceProvider = remember { DependencyResolver.resolve<ResourceProvider>() }
    val designTokens = remember { DependencyResolver.resolve<DesignTokens>() }
    val authInfoRepository = remember { DependencyResolver.resolve<AuthInfoRepository>() }
    val challengeRepository = remember { DependencyResolver.resolve<ChallengeRepository>() }
    // Collected as Compose state, so the buttons redraw whenever the repository publishes new
    // hints.
    val hints by authInfoRepository.hints.collectAsState()
    // Tied to this composition, so a createChallenge still running when the view leaves is
    // cancelled.
    val scope = rememberCoroutineScope()
    Column(verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // Only the first hint of each type is offered, and a type with no hint is passed as null.
        // For example, an account with only an email hint gets null for both whatsapp and sms.
        ChallengeButtonsView(
            resourceProvider = resourceProvider,
            designTokens = designTokens,
            whatsapp = hints.firstOrNull { it.type == HintType.WHATSAPP },
            email = hints.firstOrNull { it.type == HintType.EMAIL },
            sms = hints.firstOrNull { it.type == HintType.PHONE },
            createChallenge = { hint -> scope.launch { challengeRepository.createChallenge(hint) } },
        )
    }
}
