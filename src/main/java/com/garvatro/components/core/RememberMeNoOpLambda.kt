/*
 * Accepts a remember-me payload and does nothing with it.
 */
package com.garvatro.components.core

import com.garvatro.components.interfaces.model.PayRequestPayload

class RememberMeNoOpLambda {
    suspend operator fun invoke(rememberMe: PayRequestPayload.RememberMe) { /* no-op */ }
}
