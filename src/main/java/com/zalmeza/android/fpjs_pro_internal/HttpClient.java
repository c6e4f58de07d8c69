/*
 * Transport type used by FingerprintRequest2, which casts it to HttpClientImpl.
 */
package com.zalmeza.android.fpjs_pro_internal;

public interface HttpClient {
}
