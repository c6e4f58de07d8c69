/*
 * Two-outcome result of a 3DS challenge, where each object's toString returns its own name.
 */
package com.garvatro.components.core.threedsecure.model

internal sealed class ThreeDSResult {

    data object Success : ThreeDSResult() {
        override fun toString(): String = "Success"
    }

    data object Failure : ThreeDSResult() {
        override fun toString(): String = "Failure"
    }

}
