// Stand-in for the OCR SDK's OnGetOcrResultListener (com.kernal.passport.sdk.utils): receiver of a recognised vehicle licence.
package com.kernal.passport.sdk.utils;

public interface OnGetOcrResultListener {
	void onResult(String carNumber, String engineNumber, String vinCode, String carPerson, String carModel);
}
