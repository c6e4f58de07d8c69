/*
 * Chains add calls and joins them, so add("a", 1).add("b", true).build() gives "a=1|b=true".
 */
package com.garvatro.components.core

/**
 * Builds "key=value|key=value" diagnostic strings, in the order the pairs were added.
 */
internal class KeyValueBuilder {
    private val pairs = mutableListOf<String>()

    fun add(key: String, value: Any): KeyValueBuilder = apply { pairs.add("$key=$value") }

    fun build(): String = pairs.joinToString("|")
}
