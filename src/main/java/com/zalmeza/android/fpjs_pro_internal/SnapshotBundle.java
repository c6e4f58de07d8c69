/*
 * Pairs a DeviceSnapshot with an ExtrasBundle in two final fields assigned once by the
 * constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class SnapshotBundle {
    public SnapshotBundle(DeviceSnapshot deviceSnapshot, ExtrasBundle extrasBundle) {
        this.deviceSnapshot = deviceSnapshot;
        this.extrasBundle = extrasBundle;
    }

    public final DeviceSnapshot deviceSnapshot;

    public final ExtrasBundle extrasBundle;
}
