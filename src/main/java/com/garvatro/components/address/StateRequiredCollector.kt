/*
 * Turns a stream of countries into a stream of booleans saying whether each one needs a state. It
 * forwards them to the downstream collector in the same order and suspends until that collector
 * has taken each value.
 */
package com.garvatro.components.address

import com.garvatro.address.utils.STATE_REQUIRED_COUNTRIES
import com.garvatro.components.interfaces.model.contact.Country
import kotlinx.coroutines.flow.FlowCollector

internal class StateRequiredCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Country> {
    override suspend fun emit(value: Country) {
        // Emits true only for countries in STATE_REQUIRED_COUNTRIES, once for every country
        // received.
        downstream.emit(STATE_REQUIRED_COUNTRIES.contains(value))
    }
}
