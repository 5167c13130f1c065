/*
 * Builds multipart upload requests for the upload URL from Constant, treating each Parametere's
 * Value as a file path.
 */
package com.synetec.handscanner.util;

import android.content.Context;

import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.MultipartFormEntity;
import com.synetec.handscanner.model.Parametere;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadImageUtil {
	private Context ctx;

	public UploadImageUtil(Context ctx) {
		this.ctx = ctx;
	}

	/**
	 * Leaves ctx null, which is then what Constant.getUploadUrl receives.
	 */
	public UploadImageUtil() {
	}

	/*
	 * 单张图片上传
	 */
	public MultipartFormEntity pushImageRequest(Parametere parametere) {
		File file = new File(parametere.Value.toString());
		MultipartFormEntity multipartFormEntity = new MultipartFormEntity(
				Constant.getUploadUrl(ctx));
		multipartFormEntity.setFileField(file);
		// For a single file the form field name is the file's own name.
		multipartFormEntity.setFileFieldName(file.getName());
		return multipartFormEntity;
	}

	/*
	 * 多张图片上传
	 */
	public MultipartFormEntity pushImageRequest(List<Parametere> parametere) {
		List<File> files = new ArrayList<File>();
		for (int i = 0; parametere != null && i < parametere.size(); i++) {
			File file = new File(parametere.get(i).Value.toString());
			files.add(file);
		}
		// A null or empty list yields null instead of a request with no files.
		if (files.size() == 0) {
			return null;
		}

		MultipartFormEntity multipartFormEntity = new MultipartFormEntity(
				Constant.getUploadUrl(ctx));
		multipartFormEntity.setFiles(files);
		// Every file is sent under the first parameter's Key.
		multipartFormEntity.setFileFieldName(parametere.get(0).Key);
		return multipartFormEntity;
	}
}
