/*
 * Manages one android.hardware.Camera for a scanner screen as a process-wide singleton. init must
 * run before get returns anything but null. openDriver opens the camera and attaches the preview
 * surface, and startPreview and stopPreview toggle the previewing flag. Frame and focus requests
 * are issued only while that flag is set, and their results come back asynchronously as Handler
 * messages under the caller's message code. closeDriver releases the camera and clears the flag,
 * so a later openDriver starts fresh; the framing rect is computed once from the display size and
 * then cached.
 */
package com.com.qpy.handscanner.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 扫码相机管理：打开/关闭相机、预览、取帧、自动对焦、闪光灯及扫描框位置
 */
public final class CameraManager {
    /**
     * Stays null until init is first called, and get returns it as is.
     */
    private static CameraManager cameraManager;
    private final Context context;
    private Camera camera;
    private Rect framingRect;
    private boolean previewing;

    private CameraManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            // Keeps the application context rather than the caller's; any later init call is
            // ignored, even with a different context.
            cameraManager = new CameraManager(context.getApplicationContext());
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            // Camera.open returns null when the device has no back-facing camera, and that case is
            // turned into an IOException here.
            if (camera == null) throw new IOException("no camera");
            camera.setPreviewDisplay(holder);
        }
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            // Releasing also ends the preview, so the flag is reset to let startPreview run again
            // after the camera is reopened.
            previewing = false;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // Clears any pending one-shot frame callback before the preview stops.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * 取下一帧预览数据，以 message 号 what 发给 handler（obj 为数据，arg1/arg2 为宽高）
     */
    public void requestPreviewFrame(Handler handler, int what) {
        if (camera != null && previewing) {
            // A one-shot callback fires for a single frame, so the caller must request again for
            // each frame it wants decoded.
            camera.setOneShotPreviewCallback((data, cam) -> {
                Camera.Size size = cam.getParameters().getPreviewSize();
                // Width and height go in arg1 and arg2 and the raw preview bytes in obj; a
                // 1280x720 preview gives arg1 1280 and arg2 720.
                handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
            });
        }
    }

    /**
     * 自动对焦，完成后以 message 号 what 通知 handler（obj 为是否成功）
     */
    public void requestAutoFocus(Handler handler, int what) {
        if (camera != null && previewing) {
            // The focus result is boxed into obj as a Boolean.
            camera.autoFocus((success, cam) -> handler.obtainMessage(what, success).sendToTarget());
        }
    }

    /**
     * 屏幕中间的正方形扫描框，边长为屏幕较短边的 3/5
     */
    public Rect getFramingRect() {
        // Computed once, so a later change in display size is not picked up.
        if (framingRect == null) {
            Point screen = new Point(context.getResources().getDisplayMetrics().widthPixels,
                    context.getResources().getDisplayMetrics().heightPixels);
            // For a 1080x1920 display: side = 1080*3/5 = 648, left = (1080-648)/2 = 216, top =
            // (1920-648)/2 = 636, which gives the rect (216, 636, 864, 1284).
            int side = Math.min(screen.x, screen.y) * 3 / 5;
            int left = (screen.x - side) / 2;
            int top = (screen.y - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    public void setFlashLight(boolean open) {
        if (camera == null) return;
        Camera.Parameters parameters = camera.getParameters();
        // Torch mode keeps the flash lit continuously rather than firing it once.
        parameters.setFlashMode(open ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }
}
