/*
 * Base whose int constructor ignores its argument and delegates to the no-argument one.
 */
package com.zalmeza.android.fpjs_pro_internal;

public abstract class Token {
    public Token() {
    }

    public Token(int i) {
        this();
    }
}
