/*
 * Returns its argument unchanged, null included, as a reusable function object.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object IdentityFunction : (Any?) -> Any? {
    override fun invoke(line: Any?): Any? {
        return line
    }

}
