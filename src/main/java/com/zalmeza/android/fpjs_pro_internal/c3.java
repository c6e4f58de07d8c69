/*
 * Unwraps a ye: a dc gives its stored value, an a1 gives null or the supplied fallback, and any
 * other subtype throws NoWhenBranchMatchedException.
 */
package com.zalmeza.android.fpjs_pro_internal;

import kotlin.NoWhenBranchMatchedException;

public abstract class c3 {
	public static final Object a(ye result) {
		if (result instanceof dc) {
			return ((dc) result).a;
		} else if (result instanceof a1) {
			return null;
		}
		throw new NoWhenBranchMatchedException();
	}

	public static final Object a(ye result, Object fallback) {
		if (result instanceof dc) {
			return ((dc) result).a;
		} else if (result instanceof a1) {
			return fallback;
		}
		throw new NoWhenBranchMatchedException();
	}
}
