/*
 * Guards a ResultStore with this object's lock, so clear and getResult never overlap on the same
 * holder.
 */
package com.zalmeza.android.fpjs_pro_internal;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

public final class ResultHolder {

    public final ResultStore source;

    public ResultHolder(ResultStore source) {
        this.source = source;
    }

    public synchronized void clear() {
        // Resets the store with an empty list while holding the lock.
        source.reset(CollectionsKt.emptyList());
    }

    public synchronized Outcome getResult() {
        // A SuccessResult from the store is returned as the same object.
        Outcome unwrapCandidate = source.fetchOutcome();
        if (unwrapCandidate instanceof SuccessResult) {
            return (Outcome) unwrapCandidate;
        }

        if (unwrapCandidate instanceof FailureResult) {
            // Any stored failure is reported as unavailable.
            StoreError ignore = (StoreError) ((FailureResult) unwrapCandidate).failure;
            // The cast above throws ClassCastException unless the stored failure is a StoreError,
            // so the store must report only StoreError failures.
            return new FailureResult(StoreUnavailable.INSTANCE);
        }

        throw new NoWhenBranchMatchedException();
    }
}
