/*
 * Exposes a request id, two maps and a tags inventory, all through getters.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.util.Map;

public interface FingerprintSnapshot {
    Map getMetadata();

    Map getNumericAttributes();

    String getRequestId();

    AbstractCollector getTagsInventory();
}
