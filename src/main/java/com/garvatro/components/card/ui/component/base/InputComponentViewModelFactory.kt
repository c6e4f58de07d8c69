/*
 * Supplies the four card field view models to ViewModelProvider. Each create call injects this
 * factory, builds a new InputComponentViewModelSubComponent from the injected builder and returns
 * the view model it exposes for the requested class.
 */
package com.garvatro.components.card.ui.component.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garvatro.components.card.di.base.InjectionClient
import com.garvatro.components.card.di.base.Injector
import com.garvatro.components.card.di.component.InputComponentViewModelSubComponent
import com.garvatro.components.card.ui.component.cardholdername.CardHolderNameViewModel
import com.garvatro.components.card.ui.component.cardnumber.CardNumberViewModel
import com.garvatro.components.card.ui.component.cvv.CVVViewModel
import com.garvatro.components.card.ui.component.expirydate.ExpiryDateViewModel
import javax.inject.Inject
import javax.inject.Provider

/**
 * Creates the card field view models from a fresh input sub-component of the card graph.
 */
internal class InputComponentViewModelFactory(
    private val injector: Injector,
) : ViewModelProvider.Factory, InjectionClient {

    @Inject
    lateinit var subComponentProvider: Provider<InputComponentViewModelSubComponent.Builder>

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Injection runs on every call, before subComponentProvider is read; reading the lateinit
        // field without it would throw.
        injector.inject(this)
        val subComponent = subComponentProvider.get().build()
        val viewModel: ViewModel = when (modelClass) {
            CardNumberViewModel::class.java -> subComponent.cardNumberViewModel
            ExpiryDateViewModel::class.java -> subComponent.expiryDateViewModel
            CVVViewModel::class.java -> subComponent.cvvViewModel
            CardHolderNameViewModel::class.java -> subComponent.cardHolderNameViewModel
            else -> throw IllegalArgumentException("No card field view model $modelClass")
        }
        // The cast is unchecked, but only an exact class match reaches it, so each branch returns
        // the class it matched. A subclass of one of them falls through to the exception.
        return viewModel as T
    }
}
