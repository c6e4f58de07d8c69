/*
 * Keeps the ContentResolver it is given in one final field.
 */
package com.zalmeza.android.fpjs_pro_internal;

import android.content.ContentResolver;

public final class ResolverCollector {

    public final ContentResolver resolver;

    public ResolverCollector(ContentResolver resolver) {
        this.resolver = resolver;
    }
}
