package com.zalmeza.android.fpjs_pro_internal;

/**
 * Singleton error returned when the underlying read threw FileNotFoundException.
 */
public final class FileNotFoundError extends FileError {
    public static final FileNotFoundError instance = new FileNotFoundError();

    public FileNotFoundError() {
        super(0);
    }
}
