/*
 * Returns true only for a string of zero length; a string holding just a space gives false.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object IsEmptyStringPredicate : (String) -> Boolean {
    override fun invoke(line: String): Boolean {
       return line.isEmpty()
    }

}
