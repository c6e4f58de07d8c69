/*
 * An immutable named attribute paired with an AttributeCallback state, with its value converted to
 * a JSON-ready form during construction.
 */
package com.zalmeza.android.fpjs_pro_internal;

import org.json.JSONObject;

public class FingerprintAttribute {

    public final String name;

    public final AttributeCallback state;

    public final Object value;

    /**
     * After construction, value is never Java null, so JSON writers can put it straight into a
     * JSONObject.
     */
    public FingerprintAttribute(
            String name,
            Object value,
            AttributeCallback state
    ) {
        this.name = name;
        this.state = state;
        // Values that cannot be wrapped are stored as JSON null.
        Object wrapped = JSONObject.wrap(value);
        this.value = wrapped == null ? JSONObject.NULL : wrapped;
    }
}
