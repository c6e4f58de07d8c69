/*
 * Single shared instance that readFile returns for any failure other than a FileNotFoundException.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class GenericFileError extends FileError {
    public static final GenericFileError instance = new GenericFileError();

    public GenericFileError() {
        super(0);
    }
}
