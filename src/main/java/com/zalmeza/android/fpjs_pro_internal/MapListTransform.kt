package com.zalmeza.android.fpjs_pro_internal

internal class MapListTransform(
    private val transform: (Any?) -> Any
) : (List<Any>) -> List<Any> {
    /**
     * Applies transform to each element in order; the output keeps the input's size.
     */
    override fun invoke(list: List<Any>): List<Any> = list.map { transform.invoke(it) }
}
