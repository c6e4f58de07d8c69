/*
 * Returns true only for the integer 0; every other value, negative or positive, gives false.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object IsZeroPredicate : (Int) -> Boolean {
    override fun invoke(line: Int): Boolean {
        return line == 0
    }

}
