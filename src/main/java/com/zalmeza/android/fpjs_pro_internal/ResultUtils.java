package com.zalmeza.android.fpjs_pro_internal;

import kotlin.NoWhenBranchMatchedException;

public abstract class ResultUtils {
    /**
     * Если ошибка является InterruptedException — пробрасываем наружу как InterruptedException.
     * Иначе возвращаем Result как есть.
     */
    public static AbstractSource throwIfInterrupted(AbstractSource outcome) {
        // Only a FailureResult carries an error. Any other AbstractSource subtype fails fast
        // rather than passing through unchecked.
        Throwable error;
        if (outcome instanceof FailureResult) {
            error = (Throwable) ((FailureResult) outcome).error;
        } else if (outcome instanceof SuccessResult) {
            error = null;
        } else {
            throw new NoWhenBranchMatchedException();
        }
        // An interrupt is rethrown so the caller's thread sees it. Every other failure is returned
        // unchanged for the caller to handle.
        if (error != null && error instanceof InterruptedException) {
            throw sneakyThrow(error);
        }
        return outcome;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
