/*
 * Shows one phone-call record, which arrives as the Serializable extra "telephoneRecords". A
 * detail request fills the caller labels and the favorite state, and the record's voice URL is set
 * up for playback in a VideoView. The record's byetype decides whether the recording controls or a
 * red remark are shown. The favorite button, the save-to-contacts action and the download action
 * all rely on fields that the detail reply fills in. isFavorite is shared between that reply and
 * the favorite toggle.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.GetTelephoneRecordInfo;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.TelephoneRecords;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.MyMediaController;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.view.VideoView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class ContactRecordDetail extends BaseActivity implements View.OnClickListener {

	/**
	 * Read from the intent in initData; initView dereferences it directly, so the activity needs
	 * this extra.
	 */
	TelephoneRecords telephoneRecords;
	VideoView mVideoView;
	LinearLayout lyPlay, lyRemark;
	TextView tvName, tvCallFrom, tvLength, tvTime, tvCallTo, tvColoectOrCancle;
	GetTelephoneRecordInfo getTelephoneRecordInfo;
	String urlPath;
	/**
	 * 0 means not favorited; it starts at 0, is set from IsFavorite in the detail reply, and flips
	 * after each successful toggle.
	 */
	int isFavorite;// 是否收藏
	
	/**
	 * Passed to CommonUtil.downLoadFile; what -1 shows msg.obj as toast text, what 1 shows the
	 * saved confirmation, and any other code is ignored.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case -1:// 下载失败
					ToastUtil.showToast(getApplicationContext(), msg.obj + "");
					break;
				case 1:// 下载成功
					ToastUtil.showToast(getApplicationContext(), "保存成功");
					break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppContext.getInstance().addActivity2(this);
		setContentView(R.layout.activity_contact_record_detail);

		// initData must run first because initView reads telephoneRecords.
		initData();
		initView();
	}
	
	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			telephoneRecords = (TelephoneRecords) intent.getSerializableExtra("telephoneRecords");
		}
	}
	
	private void initView() {
		// 录音上半部
		RelativeLayout lyTop = (RelativeLayout) findViewById(R.id.rl_voice);
		TextView tvDownload = (TextView) findViewById(R.id.tv_voice_download);
		tvDownload.setOnClickListener(this);
		// 录音下半部分
		lyRemark = (LinearLayout) findViewById(R.id.ly_remark);
		TextView tvRemark = (TextView) findViewById(R.id.tv_remark);
		tvColoectOrCancle = (TextView) findViewById(R.id.tv_coloect_or_cancle);
		tvColoectOrCancle.setOnClickListener(this);
		
		// For any byetype except 3 and 4, the red remark is shown and the voice header, download
		// and favorite controls are hidden; only types 3 and 4 keep the recording UI.
		if (telephoneRecords.byetype != 3 && telephoneRecords.byetype != 4) {
			lyRemark.setVisibility(View.VISIBLE);
			tvRemark.setTextColor(getResources().getColor(R.color.red_color));
			tvRemark.setText(telephoneRecords.byeremark);
			
			lyTop.setVisibility(View.GONE);
			tvDownload.setVisibility(View.GONE);
			tvColoectOrCancle.setVisibility(View.GONE);
			
		} else {
			lyRemark.setVisibility(View.GONE);
		}
		
		findViewById(R.id.tv_save_tel).setOnClickListener(this);
		mVideoView = (VideoView) findViewById(R.id.view_video);
		findViewById(R.id.rl_back).setOnClickListener(this);
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("往来记录-语音");
		
		lyPlay = (LinearLayout) findViewById(R.id.ly_play);
		lyPlay.setOnClickListener(this);
		
		tvName = (TextView) findViewById(R.id.tv_name);
		tvCallFrom = (TextView) findViewById(R.id.tv_call_from);
		tvLength = (TextView) findViewById(R.id.tv_length);
		tvTime = (TextView) findViewById(R.id.tv_time);
		tvCallTo = (TextView) findViewById(R.id.tv_call_to);
		// The detail request goes out before the video is set up; the labels are filled when its
		// reply arrives.
		getTelephoneRecordInfo();
		
		urlPath = telephoneRecords.voicedownurl;
		
		// With an empty URL, no path or controller is attached to the VideoView.
		if (!StringUtil.isEmpty(urlPath)) {
			// 设置播放地址
			mVideoView.setVideoPath(urlPath);
			// 设置拖拽
			MyMediaController mediaController = new MyMediaController(this);
			mVideoView.setMediaController(mediaController);
			// 获取焦点
			mVideoView.requestFocus();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Playback is paused and the reference dropped, so nothing touches the view after destroy.
		if (mVideoView != null) {// 释放资源
			mVideoView.pause();
			mVideoView = null;
		}
	}
	
	private void getTelephoneRecordInfo() {
		Paramats p = new Paramats("TelephoneAction.GetTelephoneRecordInfo", mUser.rentid);
		p.setParameter("rentid", mUser.rentid);
		p.setParameter("chainid", mUser.chainid);
		p.setParameter("userid", mUser.userid);
		p.setParameter("usertoken", mUser.userToken);
		p.setParameter("id", telephoneRecords.id);
		new ApiCaller2(new GetTelephoneRecordInfoListener(this)).entrace("https://app.example/appservice.asmx/", p, this, false);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_back:
				finish();
				break;
			case R.id.ly_play:
				// Playback starts, then the media controls are shown; nothing in this class shows
				// the play overlay again.
				mVideoView.start();
				mVideoView.toggleMediaControlsVisiblity();
				// 点击的时候隐藏播放按钮
				lyPlay.setVisibility(View.GONE);
				break;
			case R.id.tv_coloect_or_cancle:
				// AddOrCancleListener dismisses this dialog on both success and failure.
				loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
				if (loadDialog != null && !isFinishing()) {
					loadDialog.show();
				}
				addOrCancle();
				break;
			case R.id.tv_save_tel:
				// Does nothing until the detail reply has set getTelephoneRecordInfo.
				if (getTelephoneRecordInfo != null) {
					if (CommonUtil.contactNameByNumber(this, getTelephoneRecordInfo.callfrom)) {
						ToastUtil.showToast(getApplicationContext(), "用户已在通讯录中了");
					} else {
						if (getTelephoneRecordInfo != null) {
							CommonUtil.addContact(this, getTelephoneRecordInfo.fromcompanyname, getTelephoneRecordInfo.callfrom, "");
							ToastUtil.showToast(getApplicationContext(), "用户已添加到通讯录中");
						}
					}
				}
				break;
			case R.id.tv_voice_download:
				if (StringUtil.isEmpty(urlPath)) {
					break;
				}
				String filePathName = "";
				// The name keeps the leading slash, so ".../rec/a.wav" becomes "/a.wav"; a URL
				// without any slash gets the current millis plus ".wav".
				if (urlPath.contains("/")) {
					filePathName = urlPath.substring(urlPath.lastIndexOf("/"));
				} else {
					filePathName = System.currentTimeMillis() + ".wav";
				}
				CommonUtil.downLoadFile(urlPath, mHandler, filePathName);
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	private void addOrCancle() {
		Paramats p;
		// The current isFavorite value decides whether this call adds or removes the favorite.
		if (isFavorite == 0) {
			p = new Paramats("TelephoneAction.AddFavoriteTelephoneRecord", mUser.rentid);
		} else {
			p = new Paramats("TelephoneAction.RemoveFavoriteTelephoneRecord", mUser.rentid);
		}
		p.setParameter("rentid", mUser.rentid);
		p.setParameter("chainid", mUser.chainid);
		p.setParameter("userid", mUser.userid);
		p.setParameter("usertoken", mUser.userToken);
		p.setParameter("telephoneRecordId", StringUtil.subZeroAndDot(telephoneRecords.id));
		new ApiCaller2(new AddOrCancleListener(this)).entrace("https://app.example/appservice.asmx/", p, this, false);
	}
	
	private class AddOrCancleListener extends DefaultHttpCallback {
		
		public AddOrCancleListener(Context context) {
			super(context);
		}
		
		@Override
		public void onResponseSuccess(String result) {
			LogFactory.createLog().i(result);
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			// RESULT_OK is set on every successful toggle, so the caller sees OK even after two
			// toggles that cancel out.
			setResult(RESULT_OK);
			// The state flips locally without asking the server again.
			if (isFavorite == 0) {
				isFavorite = 1;
				tvColoectOrCancle.setText("取消收藏");
			} else {
				isFavorite = 0;
				tvColoectOrCancle.setText("收藏语音");
			}
			
		}
		
		@Override
		public void onResponseFailed(String result) {
			// On failure, isFavorite and the label stay unchanged and no tip is shown.
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			
		}
	}
	
	private class GetTelephoneRecordInfoListener extends DefaultHttpCallback {
		
		public GetTelephoneRecordInfoListener(Context context) {
			super(context);
		}
		
		@Override
		public void onResponseSuccess(String result) {
			LogFactory.createLog().i(result);
			ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
			
			List<GetTelephoneRecordInfo> list = r.getPersons("table", GetTelephoneRecordInfo.class);
			// The value is parsed as a double and truncated, so "1" or "1.0" both give 1.
			isFavorite = (int) StringUtil.parseDouble(r.getDataFieldValue("IsFavorite"));
			
			if (isFavorite == 0) {
				tvColoectOrCancle.setText("收藏语音");
			} else {
				tvColoectOrCancle.setText("取消收藏");
			}
			
			if (list != null) {
				// Only the first row of the table is used.
				getTelephoneRecordInfo = list.get(0);
				
				tvName.setText(getTelephoneRecordInfo.fromcompanyname);
				tvCallFrom.setText("(" + getTelephoneRecordInfo.callfrom + ")");
				// callTime in seconds is rounded up to whole minutes: 0 gives 0, 30 gives 1, 61
				// gives 2, and 120 gives 2.
				if (telephoneRecords.callTime == 0) {
					tvLength.setText("0分钟");
				} else if (telephoneRecords.callTime >= 60 && telephoneRecords.callTime % 60 == 0) {
					tvLength.setText((telephoneRecords.callTime / 60) + "分钟");
				} else {
					tvLength.setText(((telephoneRecords.callTime / 60) + 1) + "分钟");
				}
				
				if (!StringUtil.isEmpty(getTelephoneRecordInfo.callstarttime)) {
					// When callstarttime is empty, tvTime keeps the text from the layout.
					tvTime.setText(StringUtil.format(StringUtil.parseDate2(getTelephoneRecordInfo.callstarttime)));
				}
				
				tvCallTo.setText(getTelephoneRecordInfo.callto);
			}
			
		}
		
		@Override
		public void onResponseFailed(String result) {
			
		}
	}
}
