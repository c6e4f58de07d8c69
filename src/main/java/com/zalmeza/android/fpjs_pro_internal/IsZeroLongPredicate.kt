/*
 * Tests whether a number equals zero after conversion to long, so 0.7 truncates to 0 and counts as
 * zero; null or non-numbers throw on the cast.
 */
package com.zalmeza.android.fpjs_pro_internal

object IsZeroLongPredicate : (Any?) -> Boolean {
    override fun invoke(value: Any?): Boolean {
        return (value as Number).toLong() == 0L
    }
}
