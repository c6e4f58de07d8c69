/*
 * Writes and reads named files under a directory built from the base path plus a fixed suffix, and
 * runs each operation through TimedCall. Both methods are synchronized on the instance, so calls
 * on one store never overlap. readFile turns a FileNotFoundException into FileNotFoundError and
 * any other failure into GenericFileError.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.io.FileNotFoundException;

import kotlin.NoWhenBranchMatchedException;

public final class FileStore implements StorageMarker {
    public static final String cacheSuffix = CacheSuffixHolder.INSTANCE.key();
    public final String directory;

    public FileStore(String baseDir) {
        // A null base path leaves the directory null instead of producing a path that starts with
        // "null/".
        this.directory = baseDir != null ? baseDir + "/" + cacheSuffix : null;
    }

    public final synchronized AbstractSource writeFile(byte[] data, String fileName) {
        return TimedCall.run(new WriteFileTask(this, fileName, data));
    }

    public final synchronized AbstractSource readFile(String fileName) {
        AbstractSource abstractSourceUnwrap = ResultUtils2.unwrap(TimedCall.run(new ReadFileTask(this, fileName)));
        if (abstractSourceUnwrap instanceof SuccessResult) {
            return abstractSourceUnwrap;
        }
        if (abstractSourceUnwrap instanceof FailureResult) {
            Object error = ((FailureResult) abstractSourceUnwrap).error;
            return new FailureResult(error instanceof FileNotFoundException ? FileNotFoundError.instance : GenericFileError.instance);
        }
        throw new NoWhenBranchMatchedException();
    }
}
