/*
 * Declares the wallet object graph; DefaultWalletComponentFactory builds it and calls inject, so
 * the mediator's repository and mapper are set before use.
 */
package com.garvatro.components.wallet.di

import com.garvatro.components.wallet.GooglePayMediator
import com.garvatro.components.wallet.common.GooglePayMapper
import com.garvatro.components.wallet.data.repository.GooglePayRepositoryImpl

/**
 * The wallet graph: one mapper and one repository per component, injected into the mediator.
 */
interface GooglePayComponent {
    fun getGooglePayMapper(): GooglePayMapper

    fun getGooglePayRepositoryImpl(): GooglePayRepositoryImpl

    fun inject(googlePayMediator: GooglePayMediator)
}
