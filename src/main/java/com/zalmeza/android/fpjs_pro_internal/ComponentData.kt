/*
 * Holds one component's identity, state and timing figures, with each field volatile so writes
 * made on one thread are seen by others.
 */
package com.zalmeza.android.fpjs_pro_internal

internal data class ComponentData(
    @Volatile var name: String? = null,
    @Volatile var version: String? = null,
    @Volatile var code: Int? = null,
    @Volatile var state: Int = 0,
    @Volatile var totalMs: Long? = null,
    @Volatile var usedMs: Long? = null,
    @Volatile var minMs: Long? = null,
    @Volatile var maxMs: Long? = null,
    @Volatile var avgMs: Long? = null,
    @Volatile var lastMs: Long? = null
) {
    /**
     * Always returns an empty string instead of listing the fields.
     */
    override fun toString(): String = ""
}
