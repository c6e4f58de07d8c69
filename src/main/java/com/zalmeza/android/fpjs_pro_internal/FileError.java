package com.zalmeza.android.fpjs_pro_internal;

public abstract class FileError {
    /**
     * The int argument is ignored.
     */
    public FileError(int i) {
        this();
    }

    public FileError() {
    }
}
