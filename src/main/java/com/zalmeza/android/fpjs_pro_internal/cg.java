/*
 * Holds a single bg instance, stored unchanged in the final field a.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class cg {

    public final bg a;

    public cg(bg entity) {
        this.a = entity;
    }
}
