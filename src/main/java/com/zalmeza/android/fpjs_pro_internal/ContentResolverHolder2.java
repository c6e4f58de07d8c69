/*
 * Holds one ContentResolver reference in a final field, assigned once by the constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

import android.content.ContentResolver;

public final class ContentResolverHolder2 {

    public ContentResolverHolder2(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }

    public final ContentResolver contentResolver;
}
