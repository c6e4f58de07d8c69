/*
 * Severity levels, each paired with a lowercase string in value.
 */
package com.garvatro.components.interfaces.insight

internal enum class LogLevel(val value: String) {
    INFO("info"),
    ERROR("error"),
    WARN("warn")
}
