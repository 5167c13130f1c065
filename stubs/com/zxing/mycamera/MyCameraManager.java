// Stand-in for com.zxing.mycamera.MyCameraManager: holds the one camera of the scan screens, opening it when first asked.
package com.zxing.mycamera;

import android.hardware.Camera;

public class MyCameraManager {
    private static Camera camera;

    /** The held camera, or null when none can be opened. */
    public static synchronized Camera getCamera() {
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                camera = null;
            }
        }
        return camera;
    }
}
