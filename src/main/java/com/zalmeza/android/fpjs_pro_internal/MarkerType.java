/*
 * Declares no members, so implementing it only tags a type.
 */
package com.zalmeza.android.fpjs_pro_internal;

public interface MarkerType {
}
