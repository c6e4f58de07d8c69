/*
 * Subclasses supply and write the mutable flow, and views collect the read-only state it backs.
 */
package com.garvatro.components.kmp.rememberme.interfaces

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Base of the one-time-code view models: subclasses write _state, views read state.
 */
abstract class RememberMeViewModel<S> : ViewModel() {
    @Suppress("PropertyName")
    protected abstract val _state: MutableStateFlow<S>

    /**
     * This is lazy because _state is set in the subclass, which happens after this base
     * constructor runs.
     */
    val state: StateFlow<S> by lazy { _state.asStateFlow() }
}
