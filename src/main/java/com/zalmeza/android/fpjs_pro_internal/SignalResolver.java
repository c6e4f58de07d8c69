/*
 * Builds one FingerprintAttribute from a source: when the predicate says the value should be
 * skipped, the attribute has a null value and EmptyStatus; otherwise the extracted value with
 * SuccessStatus.
 */
package com.zalmeza.android.fpjs_pro_internal;

import kotlin.jvm.functions.Function1;

public abstract class SignalResolver {
    public static final FingerprintAttribute resolveSignal(SourceInput source, String key, Function1 predicate, Function1 valueExtractor) {
        // getValue is read again for the extractor, so a source whose value changes between reads
        // can disagree with the predicate.
        if (((Boolean) predicate.invoke(source.getValue())).booleanValue()) {
            return new FingerprintAttribute(key, null, EmptyStatus.INSTANCE);
        }
        return new FingerprintAttribute(key, valueExtractor.invoke(source.getValue()), SuccessStatus.INSTANCE);
    }
}
