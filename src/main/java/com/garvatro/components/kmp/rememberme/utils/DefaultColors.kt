/*
 * Stock palette kept as Long constants, since const val accepts only primitive types and String.
 */
package com.garvatro.components.kmp.rememberme.utils

public object DefaultColors {
    public const val SUCCESS: Long = 0xFF00856A
    public const val ACTION: Long = 0xFF186AFF
    public const val PRIMARY: Long = 0xFF000000
    public const val SECONDARY: Long = 0xFF727272
    public const val INVERSE: Long = 0xFFFFFFFF
    public const val ERROR: Long = 0xFFAD283E
    public const val DISABLED: Long = 0xFFB0B0B0
    public const val BORDER: Long = 0xFFDDDDDD
    public const val SCROLLED_CONTAINER: Long = 0xFFE8E6E6
    public const val OUTLINE: Long = 0xFF91B2EE
    public const val BACKGROUND: Long = 0xFFFFFFFF

    /**
     * FORM_BACKGROUND holds the same value as BACKGROUND but is a separate constant, so form
     * surfaces can change without touching other backgrounds.
     */
    public const val FORM_BACKGROUND: Long = 0xFFFFFFFF
    public const val FORM_BORDER: Long = 0xFF949494
}
