/*
 * Hands a kg block to tf.a.submit and returns at once: Unit if submitting worked, or a Kotlin
 * failure wrapping the thrown error if it did not.
 */
package com.zalmeza.android.fpjs_pro_internal;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class d {
	public static final Object a(kg unitBlockWrapper) {
		final Function0 function0 = unitBlockWrapper;
		try {
			tf.a.submit(new Runnable() {
				@Override
				public final void run() {
					a(function0);
				}
			});
			// kotlin.Result keeps its success value unboxed
			return Unit.INSTANCE;
		} catch (Throwable th) {
			// Only errors from submit itself land here; the block runs later, so its outcome never
			// reaches this return.
			return ResultKt.createFailure(th);
		}
	}

	public static final void a(Function0 function0) {
		function0.invoke();
	}
}
