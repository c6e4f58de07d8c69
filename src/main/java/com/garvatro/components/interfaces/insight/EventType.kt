/*
 * Event categories, each carrying a lowercase string in its value.
 */
package com.garvatro.components.interfaces.insight

internal enum class EventType(val value: String) {
    PRODUCT_EVENT("product_event"),
    LOG("log"),
    METRIC("metric")
}
