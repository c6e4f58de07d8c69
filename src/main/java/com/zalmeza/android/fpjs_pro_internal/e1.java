/*
 * Implements ue with fixed answers: d() returns the string read once from the f1's a() at
 * construction, c() returns ve.a, and both map getters return empty maps.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class e1 implements ue {

    public final String a;

    public final ve b;

    public final Map c;

    public e1(f1 requestInfo) {
        this.a = requestInfo.a();
        this.b = ve.a;
        this.c = MapsKt.emptyMap();
    }

    @Override
    public final Map a() {
        return MapsKt.emptyMap();
    }

    @Override
    public final Map b() {
        return this.c;
    }

    @Override
    public final xe c() {
        return this.b;
    }

    @Override
    public final String d() {
        return this.a;
    }
}
