/*
 * Uploads recordings and attachment lists to the server and reports the outcome through the
 * UploadResult callback. pushAudio sends every recording in one request. pushMoreType uploads
 * attachments one at a time, with the pagPic field as the shared cursor. Each finished item stores
 * its server address in urlHttp, advances pagPic and calls pushMoreType again with -1. At the end
 * of the list pagPic returns to 0 and success is reported with an empty string. Since pagPic lives
 * on the instance, one instance should drive only one upload chain at a time.
 */
package com.synetec.handscanner.util;

import android.content.Context;

import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.MultipartFormEntity;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.OkHttpManage;
import com.synetec.handscanner.http.okhttp.RequestManage;
import com.synetec.handscanner.http.okhttp.ResponseCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.mymodel.AttachmentUrlHttpOrFileModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscannerupdate.interface_modle.ImageselectorUtilsSucess;
import com.synetec.handscannerupdate.mymodle.RecorderModle;
import com.synetec.handscannerupdate.utils.ImageselectorUtils;

import java.io.File;
import java.util.List;

import okhttp3.Call;

public class AudioPushUtil {

	/**
	 * Index of the attachment being uploaded, kept across the recursive calls and reset to 0 once
	 * the last item is done.
	 */
	int pagPic;

	/**
	 * Any error or failure reports an empty message; success passes on the "table" value parsed
	 * from returnValue.Message.
	 */
	public static void pushAudio(final Context context, List<RecorderModle> listPath, final UploadResult uploadResult) {
		OkHttpManage.getInstance().execLoginRequest(context, RequestManage.getInstance().pushAudioRequest(context, listPath), new ResponseCallback() {

			@Override
			public void onError(Call call, ReturnValue returnValue) {
				uploadResult.uploadResultFail("");
			}

			@Override
			public void onSuccess(ReturnValue returnValue) {
				uploadResult.uploadResultSuccess(JsonUtil.getJsonValueByKey(returnValue.Message, "table"));
			}

			@Override
			public void onFailure(ReturnValue returnValue) {
				uploadResult.uploadResultFail("");
			}

		});
	}

	public void pushMoreType(final Context context, final List<AttachmentUrlHttpOrFileModle> listPath, int pag, final UploadResult uploadResult) {

		// pag 不为 -1 时从该位置开始上传，-1 表示递归继续上传下一个
		if (pag != -1) {
			pagPic = pag;
		}

		// Only the starting call shows the dialog, because continuation calls pass -1, which never
		// equals a valid index.
		if (pagPic == pag) {
			((BaseActivity) context).showLoadDialog("正在玩命上传附件，请稍后...");
		}

		// 如果不是图片，就正常上传
		if (!listPath.get(pagPic).urlFile.endsWith("jpg") && !listPath.get(pagPic).urlFile.endsWith("png") && !listPath.get(pagPic).urlFile.endsWith("jpeg") && !listPath.get(pagPic).urlFile.endsWith("gif") && !listPath.get(pagPic).urlFile.endsWith("bmp") && !listPath.get(pagPic).urlFile.endsWith("JPG")) {
			// The extension test is case-sensitive except for "JPG", so a name such as "a.PNG"
			// takes this non-image path.
			if (!StringUtil.isEmpty(listPath.get(pagPic).urlFile)) {
				File e = new File(listPath.get(pagPic).urlFile);
				long length = e.length();
				// Whole megabytes come from two integer divisions: 5,767,168 bytes / 1024 = 5632,
				// and 5632 / 1024 = 5, which is not above 5, so files just under 6 MB still
				// upload.
				int fileSize = Integer.parseInt(String.valueOf(length / 1024)) / 1024;
				if (fileSize > 5) {
					((BaseActivity) context).dismissLoadDialog();
					ToastUtil.showToast(context, listPath.get(pagPic).name + "文件大于5M，请删除或者重新上传，已先跳过其上传！");
					try {
						// Clearing urlHttp marks the oversized item as skipped before the chain
						// moves to the next index or finishes.
						listPath.get(pagPic).urlHttp = "";
						++pagPic;
						if (pagPic == listPath.size()) {
							pagPic = 0;
							((BaseActivity) context).dismissLoadDialog();
							uploadResult.uploadResultSuccess("");
							((BaseActivity) context).dismissLoadDialog();
							return;
						}
						pushMoreType(context, listPath, -1, uploadResult);
					} catch (Exception e1) {
						uploadResult.uploadResultFail("");
						ToastUtil.showmToast(context, e1.toString());
						((BaseActivity) context).dismissLoadDialog();
					}
					return;
				}
			}
			// The request is built from the current index and item, and the callback either
			// continues the chain or ends it.
			OkHttpManage.getInstance().execLoginRequest(context, RequestManage.getInstance().pushMoreType(context, pagPic, listPath.get(pagPic)), new ResponseCallback() {

				@Override
				public void onError(Call call, ReturnValue returnValue) {
					uploadResult.uploadResultFail("");
					ToastUtil.showmToast(context, returnValue.Message);
					((BaseActivity) context).dismissLoadDialog();
				}

				@Override
				public void onSuccess(ReturnValue returnValue) {
					try {
						// The "table" value from the response message becomes this item's server
						// address.
						String urlKey = JsonUtil.getJsonValueByKey(returnValue.Message, "table");
						listPath.get(pagPic).urlHttp = urlKey;
						++pagPic;
						if (pagPic == listPath.size()) {
							pagPic = 0;
							((BaseActivity) context).dismissLoadDialog();
							uploadResult.uploadResultSuccess("");
							((BaseActivity) context).dismissLoadDialog();
						} else {
							// Passing -1 keeps pagPic, which was just advanced, so the next item
							// is taken.
							pushMoreType(context, listPath, -1, uploadResult);
						}
					} catch (Exception e) {
						uploadResult.uploadResultFail("");
						ToastUtil.showmToast(context, e.toString());
						((BaseActivity) context).dismissLoadDialog();
					}
				}

				@Override
				public void onFailure(ReturnValue returnValue) {
					uploadResult.uploadResultFail("");
					ToastUtil.showmToast(context, returnValue.Message);
					((BaseActivity) context).dismissLoadDialog();
				}

			});
			return;
		}else{
			// Images are compressed first, and only the compressed file is uploaded.
			ImageselectorUtils.getInstence().lunBanPressTo(context, listPath.get(pagPic).urlFile, new ImageselectorUtilsSucess() {
			@Override
			public void sucess(File file) {
				// A missing compressed file stops the whole chain with a failure, so later items
				// are not attempted.
				if (file == null) {
					((BaseActivity) context).dismissLoadDialog();
					ToastUtil.showToast(context, "压缩文件不存在!");
					uploadResult.uploadResultFail("");
					return;
				}

				ApiCaller caller = new ApiCaller(new OnHttpListener() {
					@Override
					public void onRequestPrepared() {
						uploadResult.uploadResultFail("");
						ToastUtil.showmToast(context, "上传出错！");
						((BaseActivity) context).dismissLoadDialog();
					}

					@Override
					public void onResponseSuccess(String json) {
						try {
							// Here the raw response string itself is stored as the address, unlike
							// the "table" extraction used for other files.
							listPath.get(pagPic).urlHttp = json;
							++pagPic;
							if (pagPic == listPath.size()) {
								pagPic = 0;
								((BaseActivity)context).dismissLoadDialog();
								uploadResult.uploadResultSuccess("");
								((BaseActivity) context).dismissLoadDialog();
								return;
							}
							pushMoreType(context, listPath, -1, uploadResult);
						} catch (Exception e) {
							uploadResult.uploadResultFail("");
							ToastUtil.showmToast(context, e.toString());
							((BaseActivity) context).dismissLoadDialog();
						}
					}

					@Override
					public void onResponseFailed(String json) {
						uploadResult.uploadResultFail("");
						ToastUtil.showmToast(context, json);
						((BaseActivity) context).dismissLoadDialog();
					}
				});

				// The compressed file is posted to the upload URL as multipart form data, with its
				// own file name as the field name.
				MultipartFormEntity entity = new MultipartFormEntity(Constant.getUploadUrl(context));
				entity.setFileField(file);
				entity.setFileFieldName(file.getName());

				caller.call(entity, context);
				}
			});
		}

	}

	/**
	 * Callback for both upload methods; pushMoreType reports success only after the last item and
	 * reports failure at the first item that fails.
	 */
	public interface UploadResult {

		public void uploadResultSuccess(String httpUrl);

		public void uploadResultFail(String msg);

	}

}
