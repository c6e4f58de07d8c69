/*
 * Reads three long values for one record through a TimestampParser and returns them as a
 * LongTriple inside a SuccessResult. First, ListOutcome.combine joins the SensorKeyPrefix key with
 * the given string. The combined string is then read three times, with the ProcessInfoSupplier,
 * EndTimeKey and DurationKey keys, in that order. The first step that fails ends the chain, and
 * its FailureResult is returned unchanged.
 */
package com.zalmeza.android.fpjs_pro_internal;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

public final class TimingReader {
    public final TimestampParser source;

    public TimingReader(TimestampParser timestampParser) {
        this.source = timestampParser;
    }

    public final AbstractSource readRecord(String str) {
        AbstractSource listOutcome = ListOutcome.combine(CollectionsKt.listOf(SensorKeyPrefix.INSTANCE.getKey(), str));
        if (listOutcome instanceof SuccessResult) {
            String str2 = (String) ((SuccessResult) listOutcome).value;
            TimestampParser timestampParser = this.source;
            FailureResult failureResult = null;
            try {
            	// Each read starts only after the previous one has succeeded. A failure is stored
            	// in failureResult, and the ShortCircuit throw jumps to the catch, which skips any
            	// later reads.
            	AbstractSource listOutcome2 = TimestampParser.readValue(timestampParser, str2, ProcessInfoSupplier.INSTANCE.getKey());
            	if (listOutcome2 instanceof SuccessResult) {
            		// The value is taken as a Number and narrowed with longValue, so a fractional
            		// value such as 2.9 becomes 2.
            		Number value = (Number)((SuccessResult)listOutcome2).value;
            		long a = value.longValue();
            		AbstractSource listOutcome3 = TimestampParser.readValue(timestampParser, str2, EndTimeKey.INSTANCE.getKey());
            		if (listOutcome3 instanceof SuccessResult) {
            			Number value2 = (Number)((SuccessResult)listOutcome3).value;
            			long a2 = value2.longValue();
            			AbstractSource listOutcome4 = TimestampParser.readValue(timestampParser, str2, DurationKey.INSTANCE.getKey());
            			if ((listOutcome4 instanceof SuccessResult)) {
            				Number value3 = (Number)((SuccessResult)listOutcome4).value;
            				// In the triple, first holds the ProcessInfoSupplier read, second the
            				// EndTimeKey read and third the DurationKey read.
            				return new SuccessResult(new LongTriple(a, a2, value3.longValue()));
            			} else if (listOutcome4 instanceof FailureResult) {
            				failureResult = (FailureResult) listOutcome4;
            				throw ShortCircuit.instance;
            			} else {
            				throw new NoWhenBranchMatchedException();
            			}
            		} else if ((listOutcome3 instanceof FailureResult)) {
            			failureResult = (FailureResult) listOutcome3;
            			throw ShortCircuit.instance;
            		} else {
            			throw new NoWhenBranchMatchedException();
            		}
            	} else if (listOutcome2 instanceof FailureResult) {
            		failureResult = (FailureResult) listOutcome2;
            		throw ShortCircuit.instance;
            	} else {
            		// Results must be either SuccessResult or FailureResult. Anything else throws
            		// NoWhenBranchMatchedException, which the ShortCircuit catch does not handle.
            		throw new NoWhenBranchMatchedException();
            	}
            } catch (ShortCircuit unused) {
            	// the first failed read is returned as the result
            	return failureResult != null ? failureResult : null;
            }
        } else if (listOutcome instanceof FailureResult) {
            // A failed combine is passed straight through, and the parser is never called.
            return listOutcome;
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }
}
