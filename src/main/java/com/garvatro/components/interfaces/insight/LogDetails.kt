/*
 * Read-only contract for two session identifiers and a ComponentName type.
 */
package com.garvatro.components.interfaces.insight

import com.garvatro.components.interfaces.model.ComponentName

interface LogDetails {
    val mobileSessionId: String
    val paymentSessionId: String
    val type: ComponentName
}
