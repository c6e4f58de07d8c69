/*
 * The handler is itself the click callback (a function of ClickTarget), so it can be handed over
 * as is. The info-text action is set later by whichever screen is on show.
 */
package com.garvatro.components.rememberme.utils

import com.garvatro.components.interfaces.data.PrimitiveSharedFlowRepository
import com.garvatro.components.interfaces.data.PrimitiveStateFlowRepository
import com.garvatro.components.kmp.rememberme.shared.model.ClickTarget
import com.garvatro.components.rememberme.model.RememberMeScreen

/**
 * Handles the clicks the sign-in container reports: its close button leaves the sign-in for the
 * shopper's other methods (the account is no longer offered); its info text opens the dialog the
 * screen on show has set.
 */
class KMPRememberMeClickHandler(
    private val accountAvailableRepository: PrimitiveStateFlowRepository<Boolean>,
    private val screenEventRepository: PrimitiveSharedFlowRepository<RememberMeScreen>,
) : (ClickTarget) -> Unit {

    /**
     * Starts as a no-op, so an info-text click before any screen has set a navigator does nothing;
     * each call to setInfoTextNavigator replaces the previous action.
     */
    private var infoTextNavigator: () -> Unit = {}

    fun setInfoTextNavigator(navigateTo: () -> Unit) {
        infoTextNavigator = navigateTo
    }

    override fun invoke(target: ClickTarget) {
        when (target) {
            ClickTarget.X_BUTTON -> {
                // The account flag is cleared before the Alternative event is emitted, so anything
                // reacting to the event already reads the account as unavailable.
                accountAvailableRepository.update(false)
                screenEventRepository.tryEmit(RememberMeScreen.Alternative)
            }
            ClickTarget.INFO_TEXT -> infoTextNavigator()
        }
    }
}
