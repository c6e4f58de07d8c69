/*
 * Builds a RequestTask that pairs a Map value and its callback with the key from MapTypeKey.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.util.Map;

public final class MapRequest extends RequestTask {
    public MapRequest(Map map, AttributeCallback attributeCallback) {
        super(MapTypeKey.INSTANCE.getKey(), map, attributeCallback);
    }
}
