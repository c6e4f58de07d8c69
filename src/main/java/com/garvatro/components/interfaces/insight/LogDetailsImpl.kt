/*
 * Data class implementing LogDetails, so equality, hashCode and copy come from its three
 * properties.
 */
package com.garvatro.components.interfaces.insight

import com.garvatro.components.interfaces.model.ComponentName

internal data class LogDetailsImpl(
    override val mobileSessionId: String,
    override val paymentSessionId: String,
    override val type: ComponentName,
) : LogDetails
