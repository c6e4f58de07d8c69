/*
 * Exposes an error label's display style and state, both mapped once from a single injected label
 * style, and builds that view model through a dependency-injection subcomponent. The nested
 * factory injects itself through the given injector on each create call, then builds a fresh
 * subcomponent and returns the view model it exposes. On construction, the view model launches an
 * init block in its own coroutine scope and passes itself to it.
 */
package com.garvatro.components.card.ui.component.errorlabel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.garvatro.components.card.ErrorLabelInitBlock
import com.garvatro.components.card.di.base.InjectionClient
import com.garvatro.components.card.di.base.Injector
import com.garvatro.components.card.di.component.ErrorLabelViewModelSubComponent
import com.garvatro.components.card.ui.manager.PaymentStateManager
import com.garvatro.components.interfaces.mapper.Mapper
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.rememberme.CheckoutRememberMe
import com.garvatro.components.ui.model.state.TextLabelState
import com.garvatro.components.ui.model.style.base.TextLabelStyle
import com.garvatro.components.ui.model.style.view.TextLabelViewStyle
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider
import kotlinx.coroutines.launch

class ErrorLabelViewModel @Inject constructor(
    @Named("errorLabelStyle") style: TextLabelStyle,
    labelStyleMapper: Mapper<TextLabelStyle, TextLabelViewStyle>,
    labelStateMapper: Mapper<TextLabelStyle, TextLabelState>,
    val paymentStateManager: PaymentStateManager,
    resourceProvider: ResourceProvider,
    val rememberMe: CheckoutRememberMe?
) : ViewModel() {

    /**
     * Mapped once at construction; the getter below returns this same object every time.
     */
    private val labelStyle = labelStyleMapper.map(style)

    private val labelState = labelStateMapper.map(style)

    init {
        // The block runs in viewModelScope, so it is cancelled when this view model is cleared.
        viewModelScope.launch(block = ErrorLabelInitBlock(this))
    }

    fun getLabelState() = labelState

    fun getLabelStyle() = labelStyle

    class ErrorLabelViewModelFactory(
        private val injector: Injector
    ) : ViewModelProvider.Factory, InjectionClient {

        /**
         * Set by injector.inject inside create, so it holds nothing before the first create call.
         */
        @Inject
        lateinit var subComponentProvider: Provider<ErrorLabelViewModelSubComponent.Builder>

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Injection repeats on every create call, not only the first.
            injector.inject(this)

            val errorLabelViewModel = subComponentProvider.get()
                .build().errorLabelViewModel

            // modelClass is not consulted; the subcomponent's error label view model is returned
            // as T.
            return errorLabelViewModel as T
        }
    }
}
