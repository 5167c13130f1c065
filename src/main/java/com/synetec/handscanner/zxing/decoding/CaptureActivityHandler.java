/*
 * Runs the barcode scanning loop for a capture screen. The constructor configures a
 * MultiFormatReader with optional formats and charset, starts a background "decode" thread, starts
 * the camera preview and requests the first frame. Frames reach the background handler as DECODE
 * messages and are decoded there. Results return to this main-thread handler, which requests
 * another frame on failure and, on success, calls the screen's handleDecode(Result, Bitmap) by
 * reflection. quitSynchronously stops the preview and the thread and drops pending messages.
 */
package com.synetec.handscanner.zxing.decoding;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.com.qpy.handscanner.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.synetec.handscanner.R;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * 扫码界面的消息处理：取预览帧在后台解码，成功时调用界面的handleDecode(Result, Bitmap)，
 * 失败时继续取下一帧；收到R.id.restart_preview时重新开始
 */
public final class CaptureActivityHandler extends Handler {
    /**
     * Local message codes; a restart uses the resource id R.id.restart_preview instead.
     */
    private static final int DECODE = 1, DECODE_SUCCEEDED = 2, DECODE_FAILED = 3, AUTO_FOCUS = 4;
    private final Activity activity;
    private final HandlerThread decodeThread = new HandlerThread("decode");
    private final Handler decodeHandler;
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean running = true;

    public CaptureActivityHandler(Activity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        // Bound to the main looper so decode results and reflected calls reach the screen on the
        // UI thread.
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            // Without formats, the reader tries its default set of formats.
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == DECODE) {
                    // The frame bytes are expected in obj, with the width and height in arg1 and
                    // arg2.
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    private void decode(byte[] data, int width, int height) {
        try {
            // The whole frame is the scan area, with no crop and no mirroring.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            int[] pixels = source.renderThumbnail();
            Bitmap bitmap = Bitmap.createBitmap(pixels, source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
            obtainMessage(DECODE_SUCCEEDED, new Object[]{result, bitmap}).sendToTarget();
        } catch (Exception e) {
            // Any exception counts as a failure; the main handler then requests the next frame, so
            // scanning continues until a code is read.
            sendEmptyMessage(DECODE_FAILED);
        } finally {
            // Clears the reader's state after every frame, whether decoding succeeded or failed.
            reader.reset();
        }
    }

    @Override
    public void handleMessage(Message message) {
        // After quitSynchronously, late messages, including results already on their way, are
        // ignored.
        if (!running) {
            return;
        }
        if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == AUTO_FOCUS) {
            // Each AUTO_FOCUS message schedules the next focus request 1.5 seconds later, so
            // focusing repeats while running.
            postDelayed(() -> CameraManager.get().requestAutoFocus(this, AUTO_FOCUS), 1500);
        } else if (message.what == DECODE_FAILED) {
            CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
        } else if (message.what == DECODE_SUCCEEDED) {
            Object[] decoded = (Object[]) message.obj;
            invoke("handleDecode", new Class[]{Result.class, Bitmap.class}, decoded);
        }
    }

    private void restartPreviewAndDecode() {
        CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
        CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
        // The screen class must have a public drawViewfinder() and a public handleDecode(Result,
        // Bitmap); if either is missing, an IllegalStateException is thrown on the main thread.
        invoke("drawViewfinder", new Class[0]);
    }

    /** 调用扫码界面的方法 */
    private void invoke(String name, Class<?>[] types, Object... args) {
        try {
            // getMethod finds public methods only, including inherited ones.
            activity.getClass().getMethod(name, types).invoke(activity, args);
        } catch (Exception e) {
            throw new IllegalStateException(name, e);
        }
    }

    public void quitSynchronously() {
        // Cleared first so messages that arrive during shutdown are dropped.
        running = false;
        CameraManager.get().stopPreview();
        decodeThread.quit();
        try {
            // Waits at most 500 ms for the decode thread to finish its current frame.
            decodeThread.join(500);
        } catch (InterruptedException ignored) {
        }
        // Removes pending autofocus posts and any queued results.
        removeCallbacksAndMessages(null);
    }
}
