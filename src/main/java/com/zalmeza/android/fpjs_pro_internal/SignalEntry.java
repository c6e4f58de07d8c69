/*
 * An attribute named by AccessibilityCollector.INSTANCE.create() whose value is the provider's
 * context, passed through the parent's JSON wrapping.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class SignalEntry extends FingerprintAttribute {
    public SignalEntry(
            ContextProvider contextProvider,
            AttributeCallback state
    ) {
        super(
                AccessibilityCollector.INSTANCE.create(),
                contextProvider.getContext(),
                state
        );
    }
}
