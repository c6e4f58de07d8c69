/*
 * Immutable pair of lists for whole-CPU and per-core entries, with one shared empty instance and a
 * factory that Java code can call.
 */
package com.zalmeza.android.fpjs_pro_internal

/**
 * Provides CPU information.
 *
 * [CpuInfo.EMPTY] acts as a Null Object.
 */
internal data class CpuInfo(
    val commonInfo: List<Any>,
    val perProcessorInfo: List<Any>
) {
    companion object {
        /**
         * Exposed to Java as a plain static field rather than through a getter.
         */
        @JvmField
        val EMPTY = CpuInfo(emptyList(), emptyList())

        /**
         * Creates an instance of [CpuInfo] from the given lists.
         */
        @JvmStatic
        fun create(commonInfo: ArrayList<Any>, perProcessorInfo: ArrayList<Any>) =
            CpuInfo(commonInfo, perProcessorInfo)
    }
}
