/*
 * Drives the inspection screen through a camera scan. It builds a bill with one unpicked part and
 * opens the screen with both as extras. It then switches to scan mode and fires the preview
 * surface's callbacks so the camera opens. Finally it feeds one made-up preview frame that holds
 * the part's barcode and waits until the screen shows the part's product code. The phone is set to
 * silent before the screen opens, and the camera is read through reflection so the frame matches
 * its preview size.
 */
package com.synetec.handscanner.hjui.stock;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.com.qpy.handscanner.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;
import com.synetec.handscanner.model.OutJianMaList;
import com.synetec.handscanner.model.StockOutDetailInfoList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WarehousInspectionYardsActivity2Test {
	@Rule
	public final LoggedIn job = new LoggedIn("empty.json");

	@Test
	public void theCameraFindsTheScannedPart() throws Exception {
		OutJianMaList bill = new OutJianMaList();
		bill.docno = "CK0001";
		bill.details = "1";
		bill.totalqty = "2";
		StockOutDetailInfoList part = new StockOutDetailInfoList();
		part.prodcode = "P-0001";
		part.barcode = "6901234567892";
		part.qty = "2";
		part.pickqtytemp = "0";
		ArrayList<StockOutDetailInfoList> parts = new ArrayList<>();
		parts.add(part);
		// a phone on silent, so the screen plays no beep
		((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
		WarehousInspectionYardsActivity2 screen = job.open(WarehousInspectionYardsActivity2.class,
				new Intent().putExtra("outjianmaList", bill).putExtra("allproduce", parts));
		screen.findViewById(R.id.rl_switch_scan_mode).performClick();
		SurfaceView preview = screen.findViewById(R.id.preview_view);
		// The loop walks a copy of the callback list, since a callback may add or remove callbacks
		// on the same holder while the loop runs.
		for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(preview).getFakeSurfaceHolder().getCallbacks()))
			callback.surfaceCreated(preview.getHolder());

		// the camera shows a frame holding the part's barcode
		Field opened = CameraManager.class.getDeclaredField("camera");
		// setAccessible lets the test read the field whatever its access, so it gets the camera
		// the screen opened.
		opened.setAccessible(true);
		Camera camera = (Camera) opened.get(CameraManager.get());
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The barcode is drawn as CODE_128 at the full preview size, so each matrix cell lines up
		// with one frame pixel.
		BitMatrix code = new MultiFormatWriter().encode(part.barcode, BarcodeFormat.CODE_128, size.width, size.height);
		// An NV21 preview frame is width*height luma bytes followed by half as many chroma bytes.
		// For 640x480 that is 307200 + 153600 = 460800 bytes. Only the luma plane is filled; the
		// chroma bytes stay zero.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		for (int y = 0; y < size.height; y++)
			for (int x = 0; x < size.width; x++) frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
		// Hands the frame to the preview callback the screen registered, as if the camera had just
		// captured it.
		shadowOf(camera).invokePreviewCallback(frame);
		TextView prodcode = screen.findViewById(R.id.jianma_tv_code);
		// Decoding and matching finish after the callback returns, so the test waits for the code
		// to appear.
		assertTrue(job.settle(() -> "P-0001".equals(prodcode.getText().toString())));
	}
}
