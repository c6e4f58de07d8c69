/*
 * Passes one ContentResolver along as a single final field that is fixed when the holder is built.
 */
package com.zalmeza.android.fpjs_pro_internal;

import android.content.ContentResolver;

/**
 * Holder for a ContentResolver.
 */
public final class ContentResolverHolder {

    public final ContentResolver contentResolver;

    public ContentResolverHolder(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }
}
