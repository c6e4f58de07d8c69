/*
 * Has no members; FileStore implements it to mark itself as storage.
 */
package com.zalmeza.android.fpjs_pro_internal;

public interface StorageMarker {
}
