/*
 * Reports whether a string value is empty; null or a non-string throws on the cast.
 */
package com.zalmeza.android.fpjs_pro_internal

object StringIsEmpty : (Any?) -> Boolean {
    override fun invoke(value: Any?): Boolean {
        return (value as String).isEmpty()
    }
}
