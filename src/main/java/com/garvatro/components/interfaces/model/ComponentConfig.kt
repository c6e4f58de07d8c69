/*
 * A marker for component settings. Because it is sealed, its implementations must sit in this
 * module and package.
 */
package com.garvatro.components.interfaces.model

sealed interface ComponentConfig
