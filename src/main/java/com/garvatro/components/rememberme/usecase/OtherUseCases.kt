/*
 * Two use cases that act only through shared repositories. The availability check stores its
 * answer as well as returning it. Logout resets every wallet repository and then navigates away.
 * Its SuspendUseCase<String, Boolean> shape fits SaveCardViewModel's accountAvailableUseCase.
 */
package com.garvatro.components.rememberme.usecase

import com.garvatro.components.interfaces.data.PrimitiveSharedFlowRepository
import com.garvatro.components.interfaces.data.PrimitiveStateFlowRepository
import com.garvatro.components.interfaces.usecase.SuspendUseCase
import com.garvatro.components.kmp.rememberme.shared.CheckoutKMPRememberMe
import com.garvatro.components.rememberme.Wallet
import com.garvatro.components.rememberme.model.RememberMeScreen
import com.garvatro.components.rememberme.model.WalletScreenViewState

/**
 * Whether the shopper with this email has a remember-me account; the answer is kept in
 * accountAvailableRepository.
 */
internal class CheckIsAccountAvailableUseCase(
    private val kmpRememberMe: CheckoutKMPRememberMe,
    private val accountAvailableRepository: PrimitiveStateFlowRepository<Boolean>,
) : SuspendUseCase<String, Boolean> {
    /**
     * A blank input short-circuits the &&, so no remote call is made and false is stored. Storing
     * every answer means a stale true is overwritten. If isAccountAvailable throws, nothing is
     * stored.
     */
    override suspend fun execute(data: String): Boolean =
        (data.isNotBlank() && kmpRememberMe.isAccountAvailable(data)).also { accountAvailableRepository.update(it) }
}

/**
 * Signs the shopper out of the wallet: the token and the wallet are dropped and the shopper's
 * other methods shown.
 */
internal class LogoutUseCase(
    private val jwtTokenRepository: PrimitiveStateFlowRepository<String?>,
    private val walletRepository: PrimitiveStateFlowRepository<Wallet?>,
    private val walletScreenViewStateRepository: PrimitiveStateFlowRepository<WalletScreenViewState?>,
    private val accountAvailableRepository: PrimitiveStateFlowRepository<Boolean>,
    private val screenEventNavigationRepository: PrimitiveSharedFlowRepository<RememberMeScreen>,
) {
    fun execute() {
        // A null token is dropped by filterNotNull in MapJWTTokenToWalletUseCase, so clearing it
        // starts no wallet load.
        jwtTokenRepository.update(null)
        walletRepository.update(null)
        walletScreenViewStateRepository.update(null)
        // false makes any later remember-me offer wait for a fresh lookup.
        accountAvailableRepository.update(false)
        // tryEmit does not suspend, which lets execute stay a plain function callable outside a
        // coroutine.
        screenEventNavigationRepository.tryEmit(RememberMeScreen.Alternative)
    }
}
