/*
 * Builds a SaveCardContainerViewModel through a subcomponent once the injector has filled
 * subComponentProvider. create ignores modelClass, so the cast is valid only when that class is
 * the one requested.
 */
package com.garvatro.components.card.ui.component.savecard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garvatro.components.card.di.base.InjectionClient
import com.garvatro.components.card.di.base.Injector
import com.garvatro.components.card.di.component.SaveCardContainerViewModelSubComponent
import javax.inject.Inject
import javax.inject.Provider

class SaveCardContainerViewModelFactory(
    private val injector: Injector
) : ViewModelProvider.Factory, InjectionClient {

    @Inject
    lateinit var subComponentProvider: Provider<SaveCardContainerViewModelSubComponent.Builder>

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Must come before the provider is read below, or the lateinit field throws.
        injector.inject(this)

        val viewModel = subComponentProvider.get().build().saveCardContainerViewModel

        @Suppress("UNCHECKED_CAST")
        return viewModel as T
    }
}
