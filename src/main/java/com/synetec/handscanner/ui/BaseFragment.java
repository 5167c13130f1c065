package com.synetec.handscanner.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.synetec.android.common.utils.common.MyToastUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.ui.user.QPYLoginActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.ToastUtil;

/**
 * Fragment基类：当前用户、加载框
 */
public class BaseFragment extends Fragment {
	public User mUser;
	protected Activity mactivity;
	protected LocalBroadcastManager lbm;
	private Dialog loadDialog;

	@Override
	public void onAttach(Context context) {
		mactivity = (Activity) context;
		mUser = DataUtil.findCurrentUser(context);
		lbm = LocalBroadcastManager.getInstance(context);
		super.onAttach(context);
	}

	public void showLoadDialog() {
		showLoadDialog(AppContext.getInstance().getApplicationContext().getString(R.string.wait));
	}

	public void showLoadDialog(String text) {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		if (loadDialog == null) {
			loadDialog = DialogUtil.createLoadingDialog(getActivity(), text);
		}
		DialogUtil.setLoadingMsg(text);
		if (loadDialog != null && !loadDialog.isShowing()) {
			loadDialog.show();
		}
	}

	public void dismissLoadDialog() {
		if (loadDialog != null && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
	}

	/** 清除当前用户并回到登录界面 */
	public void exitCurrentUser() {
		DataUtil.clearCurrentUser(mactivity);
		startActivity(new Intent(mactivity, QPYLoginActivity.class));
		mactivity.finish();
	}

	/** 获取专属店铺二级域名，存入AppContext的sldStr */
	public void getSld() {
		Common.getInstance(mactivity).getSld(mUser, null);
	}

	public void showToast(String msg) {
		ToastUtil.showToast(mactivity, msg);
	}

	public void showToastBottom(String msg) {
		ToastUtil.showToastBottom(mactivity, msg, 0);
	}

	public void toastBottomView(String msg) {
		MyToastUtils.toastBottomView(mactivity, msg);
	}

	public void toastCenter(String msg) {
		MyToastUtils.toastCenter(mactivity, msg);
	}
}
