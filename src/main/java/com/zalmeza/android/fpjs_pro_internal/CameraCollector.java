/*
 * Lists every camera that the android.hardware.Camera API reports, in index order. Each camera
 * becomes a CameraDescriptor that holds its index, its facing direction and its orientation, all
 * three as strings.
 */
package com.zalmeza.android.fpjs_pro_internal;

import android.hardware.Camera;

import java.util.LinkedList;

public final class CameraCollector implements DeviceSource {

	public static final LinkedList listCameras(final CameraCollector thisObj) {
		final int cameraCount = Camera.getNumberOfCameras();
		final LinkedList<CameraDescriptor> ld = new LinkedList<CameraDescriptor>();
		for (int id = 0; id < cameraCount; id++) {
			Camera.CameraInfo caminfo = new Camera.CameraInfo();
			Camera.getCameraInfo(id, caminfo);
			String facingStr;
			// A facing value that is neither back nor front maps to an empty string rather than
			// failing.
			switch (caminfo.facing) {
				case Camera.CameraInfo.CAMERA_FACING_BACK:
					facingStr = "back";
					break;
				case Camera.CameraInfo.CAMERA_FACING_FRONT:
					facingStr = "front";
					break;
				default:
					facingStr = "";
			}
			// The orientation is the CameraInfo value in degrees, turned into text; for example,
			// 90 becomes "90".
			CameraDescriptor cm = new CameraDescriptor(
					String.valueOf(id),
					facingStr,
					String.valueOf(caminfo.orientation)
			);
			ld.add(cm);
		}
		return ld;
	}
}
