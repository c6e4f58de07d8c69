/*
 * Three CVV modes, ordered from required to absent.
 */
package com.garvatro.components.interfaces.model

/**
 * SHOW asks for the CVV, OPTIONAL shows it but accepts it empty, HIDE leaves it out.
 */
enum class DisplayCvvConfiguration {
    SHOW,
    OPTIONAL,
    HIDE
}
