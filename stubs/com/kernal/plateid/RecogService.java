// Stand-in for the OCR SDK's RecogService (com.kernal.plateid): the plate-recognition service's settings.
package com.kernal.plateid;

public class RecogService {
	/** True: recognise from the camera preview. */
	public static boolean recogModel;
}
