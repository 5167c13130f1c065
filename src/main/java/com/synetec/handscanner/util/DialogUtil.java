/*
 * Builds and shows the app's dialogs, popup menus and loading spinners from layout resources, and
 * reports user choices back through listeners the caller supplies. Most methods build a fresh
 * Dialog or PopupWindow on each call and let the click lambdas capture it, so each button can
 * close its own window. The exceptions are the two spinner dialogs, the spinner's message view and
 * the personal-centre dialog, which live in static fields. For those, a new show replaces the
 * previous one, and the matching cancel or update method acts on whatever was built last. Popup
 * menus share initPopupWindow, which makes the window transparent, focusable and closable by an
 * outside tap, and setSelectedItem, which closes the window before calling back. Two helpers reach
 * into DrawerLayout through reflection to widen its panel and its edge drag zone.
 */
package com.synetec.handscanner.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.customview.widget.ViewDragHelper;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.listener.OnDialogResultListener;
import com.synetec.android.common.listener.OnDialogViewListener;
import com.synetec.android.common.listener.OnMoreMenuDialogCallBackListener;
import com.synetec.android.common.listener.OnMoreMenuDialogResultListener;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyDialogUtils;
import com.synetec.android.common.utils.MyStringUtils;
import com.synetec.android.common.utils.common.MyScreenUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyToastUtils;
import com.synetec.android.common.utils.image.ImageUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.android.common.widget.MyRoundedImageView;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.card.ContactListAdapter;
import com.synetec.handscanner.adapt.card.CustomerListAdapter;
import com.synetec.handscanner.adapt.card.UserListAdapter;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.helper.listener.OnDialogSelectUserListener;
import com.synetec.handscanner.hjui.produce.HjWeiShopActivity;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.ToggleLinkUpdateActivity;
import com.synetec.handscanner.model.ChainList;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.model.bean.EnterpriseContactInfoBean;
import com.synetec.handscanner.model.bean.im.ImGetQaSourceContentBean;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.adapter.KnowledgeInfoListAdapter;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscanner.util.dialog.MenuBean;
import com.synetec.handscanner.util.dialog.MenuListAdapter;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.basis.adapt.MyShopListAdapter;
import com.synetec.handscannerupdate.basis.model.bean.CustomerInfoBean;
import com.synetec.handscannerupdate.basis.mycenter.BasicSettingsActivity;
import com.synetec.handscannerupdate.basis.mycenter.PersonalInfoActivity;
import com.synetec.handscannerupdate.first.WebViewActivity;
import com.synetec.handscannerupdate.first.bean.IMQpyWorkOrderInfoBean;
import com.synetec.handscannerupdate.first.bean.QpyUserInfoBean;
import com.synetec.handscannerupdate.first.homepage.HomepageHelper;
import com.synetec.handscannerupdate.interface_modle.DialogUtilsClickInterface;
import com.synetec.handscannerupdate.interface_modle.IPromptLeftRightMessageCallback;
import com.synetec.handscannerupdate.warehouse.adapt.DialogCommonAdapt;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuikit.tuichat.util.OnWorkOrderEvent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DialogUtil {
	/**
	 * Fractions of screen width for sizing windows. For example, 0.75 of a 1080-pixel-wide screen
	 * is 810 pixels. The two public fractions can be read by other classes.
	 */
	private static double SCREEN_WIDTH_PER_75 = 0.75;
	public static double SCREEN_WIDTH_PER_80 = 0.8f;
	public static double SCREEN_WIDTH_PER_90 = 0.9f;
	/**
	 * Message view of the most recently built old-style spinner. createLoadingDialog overwrites it
	 * on every call and setLoadingMsg writes through it, so a message change always targets the
	 * last dialog built, whether or not that dialog is showing.
	 */
	private static TextView tv_loading_msg;
	/**
	 * Old-style spinner made by createLoadingDialog. Each showLoadDialog call replaces it.
	 * dismissLoadDialog hides it but leaves the reference set, and the next show dismisses it
	 * again before replacing it.
	 */
	private static Dialog loadDialog;
	/**
	 * The single personal-centre dialog shared by showMyPersonalCenterDialog,
	 * cancleMyPersonalCenterDialog and updateUIForMyPersonalCenter. Each new show dismisses the
	 * instance held here before building another.
	 */
	private static Dialog myPersonalCenterDialog;

	/**
	 *
	 * <p>Title: setDrawerLayoutWidth</p>
	 * <p>Description: 通过滑动菜单的宽度设置侧边栏的宽度、值为百分比的(比如55%)即传入0.55</p>
	 */
	public static void setDrawerLayoutWidth(Activity mActivity, LinearLayout ll_drawerLayout, double percentageValue) {
		// The panel width becomes screen width times the fraction, truncated to whole pixels: 1080
		// × 0.55 gives 594. The same params object is set back on the view so its parent lays the
		// panel out again at the new width.
		ViewGroup.LayoutParams params = ll_drawerLayout.getLayoutParams();
		params.width = (int) (MyScreenUtils.getScreenWidth(mActivity) * percentageValue);
		ll_drawerLayout.setLayoutParams(params);
	}

	/**
	 *
	 * <p>Title: setDrawerLeftEdgeSize</p>
	 * <p>Description:设置DrawerLayout在左侧滑动边缘触发特定区域的大小、显示区域占据设备总显示宽度的百分比(55%)、则传入的参数为0.55 </p>
	 */
	public static void setDrawerLeftEdgeSize(Activity activity, DrawerLayout drawerLayout, float displayWidthPercentage) {
		// Without both the activity and the drawer there is nothing to measure or reach through
		// reflection, so the call returns without changing anything.
		if (activity == null || drawerLayout == null) {
			return;
		}
		try {
			// find ViewDragHelper and set it accessible
			Field leftDraggerField = drawerLayout.getClass().getDeclaredField("mLeftDragger");
			leftDraggerField.setAccessible(true);
			ViewDragHelper leftDragger = (ViewDragHelper) leftDraggerField.get(drawerLayout);
			// find edgesize and set is accessible
			if (leftDragger != null) {
				Field edgeSizeField = leftDragger.getClass().getDeclaredField("mEdgeSize");
				edgeSizeField.setAccessible(true);
				// The helper's current edge size in pixels, kept as the lower bound for the new
				// value.
				int edgeSize = edgeSizeField.getInt(leftDragger);
				// set new edgesize
				Point displaySize = new Point();
				activity.getWindowManager().getDefaultDisplay().getSize(displaySize);
				// The edge zone becomes the larger of the old size and the display-width fraction.
				// On a 1080-pixel display with 0.55 that is max(old, 594), so a fraction smaller
				// than the default never narrows the zone.
				edgeSizeField.setInt(leftDragger, Math.max(edgeSize, (int) (displaySize.x * displayWidthPercentage)));
			}
			// replace the peek runnable of the left callback with a no-op
			Field leftCallbackField = drawerLayout.getClass().getDeclaredField("mLeftCallback");
			leftCallbackField.setAccessible(true);
			ViewDragHelper.Callback leftCallback = (ViewDragHelper.Callback) leftCallbackField.get(drawerLayout);
			if (leftCallback != null) {
				// The callback posts this runnable when a touch lands on the edge. An empty lambda
				// in its place means a touch resting in the widened zone does nothing until the
				// user actually drags.
				Field peekRunnableField = leftCallback.getClass().getDeclaredField("mPeekRunnable");
				peekRunnableField.setAccessible(true);
				peekRunnableField.set(leftCallback, (Runnable) () -> {
				});
			}
		} catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
			// A missing field or access failure is printed and logged, and the method returns.
			// Steps that already ran before the failing one, such as a new edge size, stay
			// applied.
			e.printStackTrace();
			MyLogUtils.e(e.toString());
		}
	}


	/**
	 * Full-screen spinner shared by both showLoadingDialog overloads and cancleLoadingDialog. At
	 * most one is held at a time.
	 */
	private static Dialog mLoadingDialog;

	// 默认的加载弹窗-风火轮
	public static void showLoadingDialog(Context ctx, boolean isShowLoadDialog) {
		// A false flag lets callers pass their own show-spinner setting straight through. The
		// spinner is then skipped without any branching at the call site.
		if (ctx == null || !isShowLoadDialog) {
			return;
		}
		// A spinner still on screen is closed before its replacement is built, so repeated calls
		// never stack spinners on top of each other.
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
		mLoadingDialog = new Dialog(ctx, R.style.myLoadingDialog);
		mLoadingDialog.setContentView(R.layout.layout_dialog_loading_fullscreen);
		FrameLayout flDialogLoading = mLoadingDialog.findViewById(R.id.flDialogLoading);
		// Alpha runs from 0 to 255, so 120 leaves the backdrop about 47% opaque and the page
		// behind stays partly visible.
		flDialogLoading.getBackground().setAlpha(120);
		// The back key may close the spinner, but taps outside it may not.
		mLoadingDialog.setCancelable(true);
		mLoadingDialog.setCanceledOnTouchOutside(false);
		mLoadingDialog.show();
	}

	// 自定义消息的加载弹窗-风火轮
	public static void showLoadingDialog(Context ctx, boolean isShowLoadDialog, String personMsg) {
		if (ctx == null || !isShowLoadDialog) {
			return;
		}
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
		mLoadingDialog = new Dialog(ctx, R.style.myLoadingDialog);
		mLoadingDialog.setContentView(R.layout.layout_dialog_loading_fullscreen);
		FrameLayout flDialogLoading = mLoadingDialog.findViewById(R.id.flDialogLoading);
		flDialogLoading.getBackground().setAlpha(120);
		TextView tvTips = mLoadingDialog.findViewById(R.id.tvTips);
		if (!TextUtils.isEmpty(personMsg)) {
			MyTextUtils.setText(tvTips, personMsg);
		}
		mLoadingDialog.setCancelable(true);
		mLoadingDialog.setCanceledOnTouchOutside(false);
		mLoadingDialog.show();
	}

	// 取消屏幕中心的风火轮
	public static void cancleLoadingDialog() {
		// Only a spinner that is showing gets dismissed and released. One that was built but is
		// hidden keeps its reference until the next show replaces it.
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
			mLoadingDialog = null;
		}
	}

	// 加载旧风火轮
	public static void showLoadDialog(final Activity activity) {
		// The previous spinner is closed before the activity check. A call with a null or
		// finishing activity therefore still clears an old spinner, even though it shows no new
		// one.
		if (loadDialog != null && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}

		// A finishing activity can no longer host a new window, so no dialog is built for it.
		if (activity == null || activity.isFinishing())
			return;
		else {
			// The default message is the wait string resource, read through the application
			// context instead of the activity.
			loadDialog = createLoadingDialog(activity, AppContext.getInstance().getApplicationContext().getString(R.string.wait));
			// createLoadingDialog returns null when any building step throws, so the show is
			// skipped and the field stays null.
			if (loadDialog != null) {
				loadDialog.show();
			}
		}
	}

	// 显示某文字的旧风火轮
	public static void showLoadDialog(final Activity activity, String smg) {
		if (loadDialog != null && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
		if (activity == null || activity.isFinishing())
			return;
		else {
			loadDialog = createLoadingDialog(activity, smg);
			if (loadDialog != null) {
				loadDialog.show();
			}
		}
	}

	// 取消旧风火轮
	public static void dismissLoadDialog() {
		// Hides the old-style spinner but keeps the static reference, which a later showLoadDialog
		// dismisses again and then replaces.
		if (loadDialog != null && loadDialog.isShowing())
			loadDialog.dismiss();
	}


	// 定制风火轮
	public static Dialog createLoadingDialog(Context context, String msg) {
		// Every step runs inside one try block. Any exception from inflating, finding views or
		// loading the rotation animation is printed, and the caller gets null; showLoadDialog
		// checks for that null.
		try {
			// 首先得到整个View
			View view = LayoutInflater.from(context).inflate(R.layout.dialog, null);
			// 获取整个布局
			LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog_view);
			// 页面中显示转换的图片
			ImageView load = (ImageView) view.findViewById(R.id.load);
			// 得到加载的动画图
			Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_rotate);
			// 使用ImageView显示动画
			load.startAnimation(animation);
			// 页面中显示文本
			tv_loading_msg = (TextView) view.findViewById(R.id.tv_request);
			// The message view is stored statically before its text is set, so setLoadingMsg can
			// change this text later while the dialog is on screen.
			tv_loading_msg.setText(msg);
			// 创建自定义样式的Dialog
			Dialog dialog = new Dialog(context, R.style.myLoadingDialog);
			// The inner LinearLayout, not the inflated root, becomes the dialog content. It is
			// stretched to fill the window in both directions.
			dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);

			return dialog;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}



	// 底部弹窗
	public static void initDialog(final Context context, final List<?> list, int pag, final BaseActivity.BaseResult baseResult) {
		// Bottom sheet listing the given items. Tapping row n closes the sheet and hands
		// list.get(n) to baseResult.sucess. Tapping relative01 only closes the sheet, with no
		// callback. pag is forwarded to DialogCommonAdapt unchanged.
		final Dialog commonDialog = new Dialog(context, R.style.alertView);
		View inflate = LayoutInflater.from(context).inflate(R.layout.alert_dialog02, null);
		ListView listView = (ListView) inflate.findViewById(R.id.listView);
		// The wildcard list is cast to List<Object> for the adapter. The cast is unchecked, and
		// the list is only read.
		listView.setAdapter(new DialogCommonAdapt(context, (List<Object>) list, pag));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (commonDialog != null)
					commonDialog.dismiss();
				// The item is taken from the caller's list at the clicked position, so that list
				// must keep its order and size while the sheet is open.
				baseResult.sucess(list.get(position));

				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
		RelativeLayout relative01 = (RelativeLayout) inflate.findViewById(R.id.relative01);
		Window window = commonDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.mystyle);
		// The window is shown before its content is set, and it is sized after that: full screen
		// width from CommonUtil, wrapped height, anchored to the bottom edge.
		commonDialog.show();
		commonDialog.setContentView(inflate);
		window.setLayout(CommonUtil.getScreenWidth(context), RelativeLayout.LayoutParams.WRAP_CONTENT);
		relative01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (commonDialog != null)
					commonDialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	// 中间弹窗-是否同意退款
	public static void tishiDialog(Activity activity, String message, final BaseActivity.BaseResult baseResult) {
		// Centred yes/no prompt. Cancel dismisses and then calls failue. OK dismisses and then calls
		// sucess with an empty string, which carries no data.
		final Dialog agreeRefundDialog = new Dialog(activity, R.style.alertView2);
		View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_agree_refund, null);

		TextView tv_cancle = (TextView) inflate.findViewById(R.id.tv_cancle);
		TextView tv_ok = (TextView) inflate.findViewById(R.id.tv_ok);
		TextView tv_message = (TextView) inflate.findViewById(R.id.tv_message);
		// The two button captions are fixed words for cancel and OK; only the message text comes
		// from the caller.
		tv_message.setText(message);
		tv_cancle.setText("取消");
		tv_ok.setText("确定");
		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				agreeRefundDialog.dismiss();
				baseResult.failue();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				agreeRefundDialog.dismiss();
				baseResult.sucess("");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		Window window = agreeRefundDialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.mystyle);

		agreeRefundDialog.show();
		agreeRefundDialog.setContentView(inflate);

		// Taps outside the prompt close it without calling either callback, so baseResult may hear
		// nothing back.
		agreeRefundDialog.setCanceledOnTouchOutside(true);
		agreeRefundDialog.show();
	}


	/**
	 * 自定义提示框
	 */
	public static Dialog getConfirmDialog(Context context, String content, View.OnClickListener confirmClickListener, boolean isOutsideFinish) {
		// 自定义Dialog
		final Dialog dialogHandle = new Dialog(context, R.style.confirm_dialog);
		// 自定义Dialog的layout
		LayoutInflater inflater = LayoutInflater.from(context);
		// The confirm view runs the caller's listener alone and does not dismiss, so the caller
		// closes the dialog through the returned instance. The cancel view only dismisses.
		final View Viewlayout = inflater.inflate(R.layout.dialog_confirm, null);
		//根据id在布局中找到对应控件
		TextView tv_content = (TextView) Viewlayout.findViewById(R.id.tv_content);
		tv_content.setText(content);
		//设置按钮的点击事件
		Viewlayout.findViewById(R.id.tv_confirm).setOnClickListener(confirmClickListener);
		Viewlayout.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogHandle.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		//设置View给这个窗体
		dialogHandle.setContentView(Viewlayout);
		dialogHandle.show();
		// This is set after show. When false, neither the back key nor an outside tap closes the
		// dialog, which leaves the two buttons as the only way out.
		dialogHandle.setCancelable(isOutsideFinish);
		return dialogHandle;
	}

	//Notes:文本信息的提示对话框
	public static void promptLeftRightDialog(Activity activity, String title, String message, String left_btn_message, String right_btn_message, final IPromptLeftRightMessageCallback promptLeftRightMessageCallback) {
		// A new dialog on each call. Both click handlers below capture it, along with the
		// activity.
		Dialog dialogSelectMore = new Dialog(activity, R.style.myDialog);
		dialogSelectMore.setContentView(R.layout.dialog_prompt_left_right);
		TextView tv_cancle = (TextView) dialogSelectMore.findViewById(R.id.tv_cancle);
		TextView tv_ok = (TextView) dialogSelectMore.findViewById(R.id.tv_ok);
		TextView tv_title = (TextView) dialogSelectMore.findViewById(R.id.tv_title);
		TextView tv_message = (TextView) dialogSelectMore.findViewById(R.id.tv_message);
		tv_title.setText(title);
		tv_message.setText(message);
		tv_cancle.setText(left_btn_message);
		tv_ok.setText(right_btn_message);
		tv_cancle.setOnClickListener(new View.OnClickListener() {// 左边
			@Override
			public void onClick(View v) {
				// Dismiss is skipped when the dialog is already gone or its activity is finishing,
				// but the callback still runs in every case. A null callback means a click only
				// closes the dialog.
				if (dialogSelectMore != null && dialogSelectMore.isShowing() && !activity.isFinishing()) {
					dialogSelectMore.dismiss();
				}
				if (promptLeftRightMessageCallback != null) {
					promptLeftRightMessageCallback.leftClick();
				}

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		tv_ok.setOnClickListener(new View.OnClickListener() {// 右边
			@Override
			public void onClick(View v) {
				if (dialogSelectMore != null && dialogSelectMore.isShowing() && !activity.isFinishing()) {
					dialogSelectMore.dismiss();
				}
				if (promptLeftRightMessageCallback != null) {
					promptLeftRightMessageCallback.rightClick();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		dialogSelectMore.setCanceledOnTouchOutside(true);
		MyDialogUtils.setDialogSimpleStyle(dialogSelectMore);
		dialogSelectMore.show();
	}

	/**
	 * 设置加载框提示消息
	 */
	public static void setLoadingMsg(String message) {
		// Has an effect only after createLoadingDialog has run at least once. Before that, the
		// call is ignored.
		if (null != tv_loading_msg)
			tv_loading_msg.setText(message);
	}

	/**
	 * 自定义提示框 - 点击取消关闭弹窗
	 */
	public static Dialog getPromptDialog(Context context, String content, String btnNameStr, View.OnClickListener confirmClickListener, boolean isOutsideFinish) {
		// 自定义Dialog
		final Dialog dialogHandle = new Dialog(context, R.style.confirm_dialog);
		// 自定义Dialog的layout
		LayoutInflater inflater = LayoutInflater.from(context);
		// Same flow as getConfirmDialog, with the dialog_prompt layout and a caller-chosen caption
		// on the confirm view. Confirm still leaves dismissal to the caller's listener.
		final View Viewlayout = inflater.inflate(R.layout.dialog_prompt, null);
		//根据id在布局中找到对应控件
		TextView tv_content = (TextView) Viewlayout.findViewById(R.id.tv_content);
		tv_content.setText(content);
		TextView tv_confirm = (TextView) Viewlayout.findViewById(R.id.tv_confirm);
		tv_confirm.setText(btnNameStr);
		//设置按钮的点击事件
		tv_confirm.setOnClickListener(confirmClickListener);
		Viewlayout.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogHandle.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		//设置View给这个窗体
		dialogHandle.setContentView(Viewlayout);
		dialogHandle.show();
		dialogHandle.setCancelable(isOutsideFinish);
		return dialogHandle;
	}


	/**
	 * 确定取消弹窗，回调取消
	 */
	public static Dialog getConfirmDialogCancleOnClick(Context context, String content, final DialogUtilsClickInterface dialogUtilsClickInterface, boolean isOutsideFinish) {
		// 自定义Dialog
		final Dialog dialogHandle = new Dialog(context, R.style.confirm_dialog);
		// 自定义Dialog的layout
		LayoutInflater inflater = LayoutInflater.from(context);
		final View Viewlayout = inflater.inflate(R.layout.dialog_confirm, null);
		//根据id在布局中找到对应控件
		TextView tv_content = (TextView) Viewlayout.findViewById(R.id.tv_content);
		tv_content.setText(content);

		// Padding values are raw pixels: 16 on the left and right, none on the top and bottom.
		tv_content.setPadding(16, 0, 16, 0);
		//设置按钮的点击事件
		Viewlayout.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirm reports sucess without closing the dialog, so the caller decides whether
				// to dismiss the returned instance. Cancel, by contrast, closes first.
				dialogUtilsClickInterface.sucess();

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		Viewlayout.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before cancle runs, so the callback sees it already
				// closed.
				dialogHandle.dismiss();
				dialogUtilsClickInterface.cancle();

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		//设置View给这个窗体
		dialogHandle.setContentView(Viewlayout);
		dialogHandle.show();
		dialogHandle.setCancelable(isOutsideFinish);
		return dialogHandle;
	}

	/**
	 * 确定取消弹窗，回调取消 ,头部特殊
	 * headMessage 头部提示
	 * content 弹窗提示
	 */
	public static Dialog getConfirmDialogCancleOnClick(Context context, String headMessage, String content, String cancleMessage, String okMessage,
													   final DialogUtilsClickInterface dialogUtilsClickInterface, boolean isOutsideFinish) {
		// 自定义Dialog
		final Dialog dialogHandle = new Dialog(context, R.style.confirm_dialog);
		// 自定义Dialog的layout
		LayoutInflater inflater = LayoutInflater.from(context);
		// Variant on the dialog_confirm_head layout that adds a title row and caller-chosen
		// captions. It keeps the same callback rules as the two-button form above.
		final View Viewlayout = inflater.inflate(R.layout.dialog_confirm_head, null);
		//根据id在布局中找到对应控件
		TextView tv_content = (TextView) Viewlayout.findViewById(R.id.tv_content);
		tv_content.setText(content);

		tv_content.setPadding(16, 0, 16, 0);

		TextView tv_confirm = (TextView) Viewlayout.findViewById(R.id.tv_confirm);
		// cancleMessage labels tv_confirm, which reports sucess without dismissing. okMessage
		// labels tv_cancel, which dismisses and then reports cancle. Callers should choose
		// captions to match those actions, not the parameter names.
		tv_confirm.setText(cancleMessage);
		TextView tv_cancel = (TextView) Viewlayout.findViewById(R.id.tv_cancel);
		tv_cancel.setText(okMessage);
		TextView tv_title = (TextView) Viewlayout.findViewById(R.id.tv_title);
		tv_title.setText(headMessage);
		//设置按钮的点击事件
		Viewlayout.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogUtilsClickInterface.sucess();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		Viewlayout.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogHandle.dismiss();
				dialogUtilsClickInterface.cancle();

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		//设置View给这个窗体
		dialogHandle.setContentView(Viewlayout);
		dialogHandle.show();
		dialogHandle.setCancelable(isOutsideFinish);
		return dialogHandle;
	}


	/**
	 * 确定取消弹窗，回调取消 ，更多自定义
	 */
	public static Dialog getConfirmDialogCancleOnClick(Context context, String content, String leftMessage, String rightMessage,
													   final DialogUtilsClickInterface dialogUtilsClickInterface, boolean isOutsideFinish) {
		// 自定义Dialog
		final Dialog dialogHandle = new Dialog(context, R.style.confirm_dialog);
		// 自定义Dialog的layout
		LayoutInflater inflater = LayoutInflater.from(context);
		final View Viewlayout = inflater.inflate(R.layout.dialog_confirm, null);
		//根据id在布局中找到对应控件
		TextView tv_content = (TextView) Viewlayout.findViewById(R.id.tv_content);
		tv_content.setText(content);

		tv_content.setPadding(16, 0, 16, 0);

		TextView tv_confirm = (TextView) Viewlayout.findViewById(R.id.tv_confirm);
		// leftMessage labels the confirm view (sucess, no dismiss), and rightMessage labels the
		// cancel view (dismiss, then cancle).
		tv_confirm.setText(leftMessage);
		TextView tv_cancel = (TextView) Viewlayout.findViewById(R.id.tv_cancel);
		tv_cancel.setText(rightMessage);
		//设置按钮的点击事件
		Viewlayout.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogUtilsClickInterface.sucess();

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		Viewlayout.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogHandle.dismiss();
				dialogUtilsClickInterface.cancle();

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		//设置View给这个窗体
		dialogHandle.setContentView(Viewlayout);
		dialogHandle.show();
		dialogHandle.setCancelable(isOutsideFinish);
		return dialogHandle;
	}

	/**
	 * 自定义提示框
	 */
	public static Dialog getConfirmDialogOnlyOk(Context context, String content, boolean isOutsideFinish) {
		// 自定义Dialog
		final Dialog dialogHandle = new Dialog(context, R.style.confirm_dialog);
		// 自定义Dialog的layout
		LayoutInflater inflater = LayoutInflater.from(context);
		// One-button notice whose only button dismisses it. The caller is given no callback, only
		// the returned dialog.
		final View Viewlayout = inflater.inflate(R.layout.dialog_confirm_ok, null);
		//根据id在布局中找到对应控件
		TextView tv_content = (TextView) Viewlayout.findViewById(R.id.tv_content);
		tv_content.setText(content);
		//设置按钮的点击事件
		Viewlayout.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogHandle.dismiss();

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// 单个按钮不显示另一个按钮及中间横线
		Viewlayout.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
		Viewlayout.findViewById(R.id.v_line).setVisibility(View.GONE);

		//设置View给这个窗体
		dialogHandle.setContentView(Viewlayout);
		dialogHandle.show();
		dialogHandle.setCancelable(isOutsideFinish);
		return dialogHandle;
	}


	/**
	 * 确定的弹窗，带信息的弹窗
	 */
	public static Dialog getConfirmDialogOnlyOk(Context context, String content, String message, boolean isOutsideFinish) {
		// 自定义Dialog
		final Dialog dialogHandle = new Dialog(context, R.style.confirm_dialog);
		// 自定义Dialog的layout
		LayoutInflater inflater = LayoutInflater.from(context);
		// Variant that also fills tv_messaage and makes it visible together with its divider line.
		final View Viewlayout = inflater.inflate(R.layout.dialog_confirm_ok, null);
		//根据id在布局中找到对应控件
		TextView tv_content = (TextView) Viewlayout.findViewById(R.id.tv_content);
		tv_content.setText(content);
		TextView tv_messaage = (TextView) Viewlayout.findViewById(R.id.tv_messaage);
		tv_messaage.setText(message);
		//设置按钮的点击事件
		Viewlayout.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogHandle.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// 显示信息及其横线，单个按钮不显示另一个按钮及中间横线
		Viewlayout.findViewById(R.id.tv_messaage).setVisibility(View.VISIBLE);
		Viewlayout.findViewById(R.id.v_lineMessage).setVisibility(View.VISIBLE);
		Viewlayout.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
		Viewlayout.findViewById(R.id.v_line).setVisibility(View.GONE);

		//设置View给这个窗体
		dialogHandle.setContentView(Viewlayout);
		dialogHandle.show();
		dialogHandle.setCancelable(isOutsideFinish);
		return dialogHandle;
	}

	/**
	 * 个人中心 - 弹窗Dialog
	 *
	 * @param mActivity 当前页面
	 * @param mUser     当前用户信息
	 */
	public static void showMyPersonalCenterDialog(Activity mActivity, User mUser) {
		try {
			// A dialog from an earlier call is dismissed before the field is overwritten, so only
			// one personal centre is held at a time.
			if (myPersonalCenterDialog != null) {
				myPersonalCenterDialog.dismiss();
			}
			// A new dialog is built on every call instead of reusing the old one. This way the
			// views and click handlers below always capture the current activity and user.
			myPersonalCenterDialog = new Dialog(mActivity, R.style.dialogLeftSlideInStyle);
			myPersonalCenterDialog.setContentView(R.layout.dialog_my_personal_center);
			//Notes:初始化控件
			ImageView iv_dialog_avatar = myPersonalCenterDialog.findViewById(R.id.iv_avatar);
			ImageView iv_dialog_sex = myPersonalCenterDialog.findViewById(R.id.iv_gender);
			TextView tv_dialog_name = myPersonalCenterDialog.findViewById(R.id.tv_nickname);
			TextView tv_dialog_rentname = myPersonalCenterDialog.findViewById(R.id.tv_position);
			RecyclerView rv_dialog_shop_list = myPersonalCenterDialog.findViewById(R.id.rv_my_shop);

			// Notes:设置信息
			//加载头像
			String mUserAvatar = MySPUtils.getUserAvatar();
			// A blank avatar path leaves the layout's default image in place.
			if (StringUtils.isNotBlank(mUserAvatar)) {
				MyGlideUtils.getInstance().showImage(mActivity, iv_dialog_avatar, mUserAvatar);
			}
			//设置用户性别
			if (MyIntegerUtils.parseDouble(MySPUtils.getUserSex()) == 0) {
				iv_dialog_sex.setImageResource(R.drawable.ic_gender_women);
			} else {
				iv_dialog_sex.setImageResource(R.drawable.ic_gender_man);
			}
			//设置昵称
			MyTextUtils.setText(tv_dialog_name, mUser.username);
			MyTextUtils.setText(tv_dialog_rentname, mUser.position);

			// Notes:初始化连锁店铺
			GetUserChains(mActivity, rv_dialog_shop_list);

			//  Notes:个人资料条目点击事件
			myPersonalCenterDialog.findViewById(R.id.ll_user_info).setOnClickListener(v -> {
				// 进入个人中心页面
				PersonalInfoActivity.openActivity(mActivity, 0);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			});
			//  Notes:在线学堂条目点击事件
			myPersonalCenterDialog.findViewById(R.id.ll_online_school).setOnClickListener(v -> {
				// 我的在线学堂 H5地址
				HjWeiShopActivity.openActivity(mActivity, "https://online-school.example/",
						AppContext.getInstance().getApplicationContext().getString(R.string.my_online_school),
						AppContext.getInstance().getApplicationContext().getString(R.string.my_online_school_desc));
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			});
			//  Notes:基础设置条目点击事件
			myPersonalCenterDialog.findViewById(R.id.tv_setting_btn).setOnClickListener(v -> {
				MyAppUtils.startActivity(mActivity, BasicSettingsActivity.class);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			});
			//  Notes:切换公司条目点击事件
			myPersonalCenterDialog.findViewById(R.id.tv_switch_company_btn).setOnClickListener(v -> {
				Intent intent = new Intent(mActivity, ToggleLinkUpdateActivity.class);
				intent.putExtra("tag", 2);
				mActivity.startActivity(intent);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			});
			//  Notes:退出应用条目点击事件
			myPersonalCenterDialog.findViewById(R.id.tv_exit_app_btn).setOnClickListener(v -> {
				// 设置弹窗
				new AlertDialog.Builder(mActivity)
						.setTitle(AppContext.getInstance().getApplicationContext().getString(R.string.dialog_exit_app_tips))
						.setPositiveButton(AppContext.getInstance().getApplicationContext().getString(R.string.sure), (dialog, which) -> {
							// 确定注销账号
							ComMethodHelper.userActionLogOff(mActivity, mUser);
							// After log-off is called, the dismissal is posted 200 ms later on the
							// avatar view's queue. It therefore runs after this click handler
							// returns and the confirm dialog has closed.
							iv_dialog_avatar.postDelayed(() -> {
								myPersonalCenterDialog.dismiss(); // 关闭当前弹窗
							}, 200);
							SensorsDataAutoTrackHelper.trackDialog(dialog, which);
						}).setNegativeButton(AppContext.getInstance().getApplicationContext().getString(R.string.cancel), (dialog, which) -> {
							// 取消
							dialog.dismiss();
							SensorsDataAutoTrackHelper.trackDialog(dialog, which);
						}).show();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			});

			//Notes:允许点击外部关闭对话框
			myPersonalCenterDialog.setCanceledOnTouchOutside(true);
			MyDialogUtils.setDialogLeftStyle(myPersonalCenterDialog);//  Notes:设置宽高
			myPersonalCenterDialog.show();
		} catch (Exception e) {
			// A failure while building is printed and logged, and nothing new is shown. The static
			// field keeps whatever dialog was assigned before the failure.
			e.printStackTrace();
			MyLogUtils.e(e.toString());
		}
	}

	/**
	 * 取消个人中心弹窗
	 */
	public static void cancleMyPersonalCenterDialog() {
		// Only hides the dialog. The object stays in the field, so updateUIForMyPersonalCenter can
		// still refresh it and the next show dismisses it.
		if (myPersonalCenterDialog != null && myPersonalCenterDialog.isShowing()) {
			myPersonalCenterDialog.dismiss();
		}
	}

	/**
	 * 更新个人中心弹窗
	 */
	public static void updateUIForMyPersonalCenter(Activity mActivity) {
		// Refreshes the header views of the last personal centre built, using values stored in
		// preferences. Nothing happens if none was ever built, and it also runs while the dialog
		// is hidden.
		if (myPersonalCenterDialog != null) {
			ImageView iv_dialog_avatar = myPersonalCenterDialog.findViewById(R.id.iv_avatar);
			ImageView iv_dialog_sex = myPersonalCenterDialog.findViewById(R.id.iv_gender);
			TextView tv_dialog_name = myPersonalCenterDialog.findViewById(R.id.tv_nickname);
			TextView tv_dialog_rentname = myPersonalCenterDialog.findViewById(R.id.tv_position);
			// Notes:设置信息
			//加载头像
			String mUserAvatar = MySPUtils.getUserAvatar();
			if (StringUtils.isNotBlank(mUserAvatar)) {
				MyGlideUtils.getInstance().showImage(mActivity, iv_dialog_avatar, mUserAvatar);
			}
			//设置用户性别
			if (MyIntegerUtils.parseDouble(MySPUtils.getUserSex()) == 0) {
				iv_dialog_sex.setImageResource(R.drawable.ic_gender_women);
			} else {
				iv_dialog_sex.setImageResource(R.drawable.ic_gender_man);
			}
			//设置昵称
			MyTextUtils.setText(tv_dialog_name, MySPUtils.getUserName());
			MyTextUtils.setText(tv_dialog_rentname, MySPUtils.getUserPosition());
		}
	}

	/**
	 * 用户的连锁店铺信息
	 *
	 * @param mActivity    当前页面
	 * @param rv_shop_list 接收店铺列表的RecyclerView
	 */
	public static void GetUserChains(Activity mActivity, RecyclerView rv_shop_list) {
		// With no logged-in user, a toast explains why and the RecyclerView keeps its current
		// adapter.
		User user = DataUtil.findCurrentUser(mActivity);   // 判空
		if (user == null) {
			ToastUtil.showToast(mActivity, mActivity.getString(R.string.no_login));
			return;
		}
		// Notes:后台判断用户是否开通ERP
		if (!HomepageHelper.isOpenErp(user.isERP)) {
			MyLogUtils.e("未开通ERP，无法请求接口 [ChainAction.GetUserChains] 获取连锁店数据！");
			ArrayList<ChainList> myShopLists = new ArrayList<>();
			rv_shop_list.setAdapter(new MyShopListAdapter(myShopLists));
			return;
		}

		// Rows for the adapter. Both the success and the failure handler clear the list first.
		List<ChainList> list = new ArrayList<>();
		// 请求数据
		Paramats paramats = new Paramats("ChainAction.GetUserChains", user.rentid);
		ApiCaller2 apicaller2 = new ApiCaller2(new OnHttpListener() {
			@Override
			public void onResponseSuccess(String json) {//Notes:访问接口成功
				// If the response does not parse into a ReturnValue, or has no "table" rows as
				// ChainList, the adapter already on screen stays as it is.
				ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
				list.clear();
				if (returnValue != null) {
					List<ChainList> traslist = returnValue.getPersons("table", ChainList.class);
					if (traslist != null) {
						//Notes:将连锁店数据存到本地
						MySPUtils.saveChainListData(com.synetec.android.common.utils.MyGsonUtils.objectToJson(traslist));
						list.addAll(traslist);

						// A fresh adapter is attached on each successful response. Tapping a row
						// switches to that chain and logs in again with the captured user.
						MyShopListAdapter adapter = new MyShopListAdapter(list);
						rv_shop_list.setAdapter(adapter);
						adapter.setOnItemClickListener((adapter1, view, position) -> {
							// The row is read from the adapter's data at tap time, so it matches
							// what is on screen.
							ChainList chainList = adapter.getData().get(position);
							ComMethodHelper.switchChainAndlogin(mActivity, user, chainList);
						});
					}
				}
			}

			@Override
			public void onRequestPrepared() {
			}

			@Override
			public void onResponseFailed(String json) {
				// On failure, only the local list is cleared. Any adapter already attached keeps
				// its rows.
				list.clear();
			}
		});
		// The request goes to the ERP endpoint resolved for this activity. paramats names the
		// chain action and carries the user's rentid.
		apicaller2.entrace(Constant.getErpUrl(mActivity), paramats, mActivity, false);
	}

	/**
	 * 更多菜单
	 */
	public static void switchMoreMenuDialog(Activity activity, OnDialogViewListener listener) {
		// Two-choice sheet. The first button reports 0 and the second reports 1 to
		// listener.onSelectedItem before the dialog closes. Cancel or an outside tap closes it
		// with no callback.
		Dialog mSelectDialog = new Dialog(activity, R.style.myDialog);
		mSelectDialog.setContentView(R.layout.layout_dialog_select_more);
		Button btnSelectAlbum = mSelectDialog.findViewById(R.id.btnSelectAlbum);
		Button btnSaveAvatar = mSelectDialog.findViewById(R.id.btnSaveAvatar);
		mSelectDialog.findViewById(R.id.btnCancle).setOnClickListener(v -> {
			mSelectDialog.dismiss();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		btnSelectAlbum.setOnClickListener(v -> {
			listener.onSelectedItem(0);
			mSelectDialog.dismiss();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		btnSaveAvatar.setOnClickListener(v -> {
			listener.onSelectedItem(1);
			mSelectDialog.dismiss();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		mSelectDialog.setCanceledOnTouchOutside(true);
		MyDialogUtils.setDialogSimpleStyle(mSelectDialog);
		mSelectDialog.show();
	}


	/**
	 * 选择添加图片方式（拍照/相册）
	 */
	public static void switchAddPicDialog(Activity mActivity, OnDialogViewListener listener) {
		// Same pattern as switchMoreMenuDialog: camera reports 0, album reports 1, and cancel
		// reports nothing.
		Dialog mSelectDialog = new Dialog(mActivity, R.style.myDialog);
		mSelectDialog.setContentView(R.layout.layout_dialog_select_add_pic);
		Button btnSelectCamera = (Button) mSelectDialog.findViewById(R.id.btnSelectCamera);
		Button btnSelectAlbum = (Button) mSelectDialog.findViewById(R.id.btnSelectAlbum);
		mSelectDialog.findViewById(R.id.btnCancle).setOnClickListener(v -> {
			mSelectDialog.dismiss();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		btnSelectCamera.setOnClickListener(v -> {
			listener.onSelectedItem(0);
			mSelectDialog.dismiss();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		btnSelectAlbum.setOnClickListener(v -> {
			listener.onSelectedItem(1);
			mSelectDialog.dismiss();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		mSelectDialog.setCanceledOnTouchOutside(true);
		MyDialogUtils.setDialogSimpleStyle(mSelectDialog);
		mSelectDialog.show();
	}


	/**
	 * 初始化PopupWindow，使用默认动画
	 */
	public static void initPopupWindow(PopupWindow popupW) {
		if (popupW != null) {
			// A fully transparent drawable gives the popup a background. Older platform versions
			// route outside taps to dismissal only when a background is present.
			ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
			popupW.setBackgroundDrawable(dw);
			popupW.setAnimationStyle(R.style.mypopwindow_anim_style);
			// The popup can take keyboard focus when needed. Being focusable and outside-touchable
			// lets a tap elsewhere close it and keeps key events from reaching the page behind.
			popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			popupW.setTouchable(true);
			popupW.setFocusable(true);
			popupW.setOutsideTouchable(true);
			// update pushes these settings to a window that is already showing. For a window that
			// is not yet shown, it returns without effect.
			popupW.update();
		}
	}

	/**
	 * 设置自定义动画
	 *
	 * @param anim 动画样式，-1 时不设置
	 */
	public static void initPopupWindow(PopupWindow popupW, int anim) {
		if (popupW != null) {
			ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
			popupW.setBackgroundDrawable(dw);
			// Passing -1 keeps the platform's default animation instead of a custom style.
			if (anim != -1) {
				popupW.setAnimationStyle(anim);
			}

			popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			popupW.setTouchable(true);
			popupW.setFocusable(true);
			popupW.setOutsideTouchable(true);
			popupW.update();
		}
	}

	/**
	 * Shows a list of MenuBean rows in a popup beside the anchor. A tap closes the popup and
	 * reports the row's name and code. If callback is null, setSelectedItem does nothing and the
	 * popup stays open.
	 */
	public static void showMoreMenuPopupw(Context ctx, View dianView, List<MenuBean> listMenu, OnMoreMenuDialogResultListener callback) {
		View popupMenuEdit = View.inflate(ctx, R.layout.popupwindow_menu_to_down, null);
		PopupWindow mWindow = new PopupWindow(popupMenuEdit, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		RecyclerView rvMenuButtonList = popupMenuEdit.findViewById(R.id.rvMenuButtonList);
		//设置RecycleView的布局方式为线性布局并设置其分割线
		ComMethodHelper.setRvLayoutManager(ctx, rvMenuButtonList);
		MenuListAdapter menuListAdapter = new MenuListAdapter(listMenu);
		rvMenuButtonList.setAdapter(menuListAdapter);
		menuListAdapter.setOnItemClickListener((adapter, view, position) -> {
			// A position past the end of the data, or a null entry, is ignored without closing the
			// popup.
			if (adapter.getData().size() > position) {
				MenuBean selectItem = (MenuBean) adapter.getData().get(position);
				if (selectItem == null) {
					return;
				}
				setSelectedItem(mWindow, callback, selectItem.getName(), selectItem.getCode());
			}
		});
		// Measuring with spec 0 (unspecified) gives the content its natural size before the window
		// is shown.
		popupMenuEdit.measure(0, 0);
		initPopupWindow(mWindow, -1);
		int[] arr = new int[2];
		// arr receives the anchor's top-left corner in screen pixels. The popup's x is that left
		// edge minus (anchor width + 10), and its y is the top plus half the height. An anchor at
		// (900, 300) sized 48 by 48 puts the popup corner at (842, 324).
		dianView.getLocationOnScreen(arr);
		//垂直方向上的位移:view.getHeight() 显示在view的下方
		mWindow.showAtLocation(dianView, Gravity.NO_GRAVITY, arr[0] - (dianView.getWidth() + 10), arr[1] + dianView.getHeight() / 2);
	}

	/**
	 * Upward-opening variant of showMoreMenuPopupw, with the same tap handling and default
	 * animation.
	 */
	public static void showMoreMenuPopupwAboveView(Context ctx, View dianView, List<MenuBean> listMenu, OnMoreMenuDialogResultListener callback) {
		View popupMenuEdit = View.inflate(ctx, R.layout.popupwindow_menu_to_up, null);
		PopupWindow mWindow = new PopupWindow(popupMenuEdit, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		RecyclerView rvMenuButtonList = popupMenuEdit.findViewById(R.id.rvMenuButtonList);
		//设置RecycleView的布局方式为线性布局并设置其分割线
		ComMethodHelper.setRvLayoutManager(ctx, rvMenuButtonList);
		MenuListAdapter menuListAdapter = new MenuListAdapter(listMenu);
		rvMenuButtonList.setAdapter(menuListAdapter);
		menuListAdapter.setOnItemClickListener((adapter, view, position) -> {
			if (adapter.getData().size() > position) {
				MenuBean selectItem = (MenuBean) adapter.getData().get(position);
				if (selectItem == null) {
					return;
				}
				setSelectedItem(mWindow, callback, selectItem.getName(), selectItem.getCode());
			}
		});
		popupMenuEdit.measure(0, 0);
		initPopupWindow(mWindow, -1);
		int[] arr = new int[2];
		dianView.getLocationOnScreen(arr);
		//垂直方向上的位移:显示在view的上方
		int dianViewHeight = dianView.getHeight();
		// x moves left by half the anchor height, and y moves up by one and a half heights. With a
		// height of 40 at (500, 800), the corner lands at (480, 740).
		mWindow.showAtLocation(dianView, Gravity.NO_GRAVITY, arr[0] - dianViewHeight / 2, arr[1] - (dianViewHeight + dianViewHeight / 2));
	}


	/**
	 * 沟通界面的添加按钮显示
	 */
	public static void showMoreMenuPopupw1(Context ctx, View dianView, OnMoreMenuDialogCallBackListener callback) {
		// Single-item popup: tvItem1 closes the window and then calls the callback directly with
		// 0, without going through setSelectedItem.
		View popupW = View.inflate(ctx, R.layout.popupwindow_menu_1, null);
		PopupWindow mWindow = new PopupWindow(popupW, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		popupW.findViewById(R.id.tvItem1).setOnClickListener(v -> {
			mWindow.dismiss();
			callback.onSelectedItem(0);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		popupW.measure(0, 0);
		// The one-argument initPopupWindow applies the shared popup animation style.
		initPopupWindow(mWindow);
		int[] arr = new int[2];
		// The popup corner sits at the anchor's left edge, halfway down it. An anchor at (40, 200)
		// with height 60 gives (40, 230).
		dianView.getLocationOnScreen(arr);
		//垂直方向上的位移:view.getHeight() 显示在view的下方
		mWindow.showAtLocation(dianView, Gravity.NO_GRAVITY, arr[0], arr[1] + dianView.getHeight() / 2);
	}

	/**
	 * 沟通界面的添加按钮显示
	 */
	public static void showMoreMenuPopupw2(Context ctx, View dianView, OnMoreMenuDialogCallBackListener callback) {
		// Two-item version of showMoreMenuPopupw1: the items report 0 and 1 directly to the
		// callback after closing the window.
		View popupW = View.inflate(ctx, R.layout.popupwindow_menu_2, null);
		PopupWindow mWindow = new PopupWindow(popupW, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		popupW.findViewById(R.id.tvItem1).setOnClickListener(v -> {
			mWindow.dismiss();
			callback.onSelectedItem(0);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		popupW.findViewById(R.id.tvItem2).setOnClickListener(v -> {
			mWindow.dismiss();
			callback.onSelectedItem(1);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		popupW.measure(0, 0);
		initPopupWindow(mWindow);
		int[] arr = new int[2];
		dianView.getLocationOnScreen(arr);
		//垂直方向上的位移:view.getHeight() 显示在view的下方
		mWindow.showAtLocation(dianView, Gravity.NO_GRAVITY, arr[0], arr[1] + dianView.getHeight() / 2);
	}

	/**
	 * 通用：底部菜单弹窗
	 *
	 * @param anchor    锚点
	 * @param titleList 标题
	 * @param listener  选中回调
	 */
	public static void showMoreMenuPopupw3(Context ctx, View anchor, List<String> titleList, OnMoreMenuDialogCallBackListener listener) {
		View popupW = View.inflate(ctx, R.layout.popupwindow_menu_3, null);
		PopupWindow mWindow = new PopupWindow(popupW, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		TextView tvItem1 = popupW.findViewById(R.id.tvItem1);
		TextView tvItem2 = popupW.findViewById(R.id.tvItem2);
		TextView tvItem3 = popupW.findViewById(R.id.tvItem3);
		// Titles are applied only when at least three are given, and only the first three are
		// used. A null or shorter list leaves the layout's own texts.
		if (titleList != null && titleList.size() > 2) {
			MyTextUtils.setText(tvItem1, titleList.get(0));
			MyTextUtils.setText(tvItem2, titleList.get(1));
			MyTextUtils.setText(tvItem3, titleList.get(2));
		}
		// Each item passes its zero-based index through setSelectedItem, which closes the popup
		// before calling back, and does nothing if listener is null.
		tvItem1.setOnClickListener(v -> {
			setSelectedItem(mWindow, listener, 0);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		tvItem2.setOnClickListener(v -> {
			setSelectedItem(mWindow, listener, 1);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		tvItem3.setOnClickListener(v -> {
			setSelectedItem(mWindow, listener, 2);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		popupW.measure(0, 0);
		initPopupWindow(mWindow);
		int[] locations = new int[2];
		anchor.getLocationOnScreen(locations);
		//垂直方向上的位移:view.getHeight() 显示在view的下方
		mWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, locations[0], locations[1] + anchor.getHeight() / 2);
	}

	/**
	 * 通用：底部菜单弹窗【管理视图】
	 *
	 * @param anchor    锚点
	 * @param listener  选中回调
	 */
	public static void showMoreMenuPopupw5(Context ctx, View anchor, OnMoreMenuDialogCallBackListener listener) {
		// Five fixed items, reporting indexes 0 to 4 through setSelectedItem.
		View popupW = View.inflate(ctx, R.layout.popupwindow_menu_5, null);
		PopupWindow mWindow = new PopupWindow(popupW, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		popupW.findViewById(R.id.tvItem1).setOnClickListener(v -> {
			setSelectedItem(mWindow, listener, 0);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		popupW.findViewById(R.id.tvItem2).setOnClickListener(v -> {
			setSelectedItem(mWindow, listener, 1);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		popupW.findViewById(R.id.tvItem3).setOnClickListener(v -> {
			setSelectedItem(mWindow, listener, 2);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		popupW.findViewById(R.id.tvItem4).setOnClickListener(v -> {
			setSelectedItem(mWindow, listener, 3);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		popupW.findViewById(R.id.tvItem5).setOnClickListener(v -> {
			setSelectedItem(mWindow, listener, 4);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		popupW.measure(0, 0);
		initPopupWindow(mWindow);
		int[] arr = new int[2];
		// Anchors 200 pixels wide or wider shift the popup 60 pixels left of the anchor; narrower
		// ones shift it 80. For example, a 150-pixel anchor at x 500 puts the popup at x 420.
		// Vertically the popup starts halfway down the anchor.
		anchor.getLocationOnScreen(arr);
		//垂直方向上的位移:view.getHeight() 显示在view的下方
		if (anchor.getWidth() >= 200) {
			mWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, arr[0] - 60, arr[1] + anchor.getHeight() / 2);
		} else {
			mWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, arr[0] - 80, arr[1] + anchor.getHeight() / 2);
		}
	}

	/**
	 * 通用：底部菜单弹窗
	 *
	 * @param anchor    锚点
	 * @param listener  选中回调
	 */
	public static void showMoreMenuPopupw7(Context ctx, View anchor, OnMoreMenuDialogCallBackListener listener) {
		// Seven fixed items reporting 0 to 6, placed with the same 200-pixel width rule as
		// showMoreMenuPopupw5.
		View popupW = View.inflate(ctx, R.layout.popupwindow_menu_7, null);
		PopupWindow mWindow = new PopupWindow(popupW, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		popupW.findViewById(R.id.tvItem1).setOnClickListener(v -> {
			setSelectedItem(mWindow, listener, 0);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		popupW.findViewById(R.id.tvItem2).setOnClickListener(v -> {
			setSelectedItem(mWindow, listener, 1);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		popupW.findViewById(R.id.tvItem3).setOnClickListener(v -> {
			setSelectedItem(mWindow, listener, 2);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		popupW.findViewById(R.id.tvItem4).setOnClickListener(v -> {
			setSelectedItem(mWindow, listener, 3);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		popupW.findViewById(R.id.tvItem5).setOnClickListener(v -> {
			setSelectedItem(mWindow, listener, 4);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		popupW.findViewById(R.id.tvItem6).setOnClickListener(v -> {
			setSelectedItem(mWindow, listener, 5);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		popupW.findViewById(R.id.tvItem7).setOnClickListener(v -> {
			setSelectedItem(mWindow, listener, 6);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		popupW.measure(0, 0);
		initPopupWindow(mWindow);
		int[] arr = new int[2];
		anchor.getLocationOnScreen(arr);
		//垂直方向上的位移:view.getHeight() 显示在view的下方
		if (anchor.getWidth() >= 200) {
			mWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, arr[0] - 60, arr[1] + anchor.getHeight() / 2);
		} else {
			mWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, arr[0] - 80, arr[1] + anchor.getHeight() / 2);
		}
	}

	/**
	 * 通用：底部菜单弹窗
	 *
	 * @param anchor    锚点
	 * @param listener  选中回调
	 */
	public static void showMoreMenuPopupw12(Context ctx, View anchor, OnMoreMenuDialogCallBackListener listener) {
		// Thirteen fixed items, tvItem1 to tvItem13, reporting indexes 0 to 12.
		View popupW = View.inflate(ctx, R.layout.popupwindow_menu_12, null);
		PopupWindow mWindow = new PopupWindow(popupW, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		popupW.findViewById(R.id.tvItem1).setOnClickListener(v -> {
			setSelectedItem(mWindow, listener, 0);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		popupW.findViewById(R.id.tvItem2).setOnClickListener(v -> {
			setSelectedItem(mWindow, listener, 1);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		popupW.findViewById(R.id.tvItem3).setOnClickListener(v -> {
			setSelectedItem(mWindow, listener, 2);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		popupW.findViewById(R.id.tvItem4).setOnClickListener(v -> {
			setSelectedItem(mWindow, listener, 3);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		popupW.findViewById(R.id.tvItem5).setOnClickListener(v -> {
			setSelectedItem(mWindow, listener, 4);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		popupW.findViewById(R.id.tvItem6).setOnClickListener(v -> {
			setSelectedItem(mWindow, listener, 5);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		popupW.findViewById(R.id.tvItem7).setOnClickListener(v -> {
			setSelectedItem(mWindow, listener, 6);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		popupW.findViewById(R.id.tvItem8).setOnClickListener(v -> {
			setSelectedItem(mWindow, listener, 7);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		popupW.findViewById(R.id.tvItem9).setOnClickListener(v -> {
			setSelectedItem(mWindow, listener, 8);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		popupW.findViewById(R.id.tvItem10).setOnClickListener(v -> {
			setSelectedItem(mWindow, listener, 9);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		popupW.findViewById(R.id.tvItem11).setOnClickListener(v -> {
			setSelectedItem(mWindow, listener, 10);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		popupW.findViewById(R.id.tvItem12).setOnClickListener(v -> {
			setSelectedItem(mWindow, listener, 11);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		popupW.findViewById(R.id.tvItem13).setOnClickListener(v -> {
			setSelectedItem(mWindow, listener, 12);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		popupW.measure(0, 0);
		initPopupWindow(mWindow);
		int[] arr = new int[2];
		// Anchors at least 220 pixels wide shift the popup 160 pixels left; narrower ones shift it
		// 210. A 200-pixel anchor at x 600 gives x 390.
		anchor.getLocationOnScreen(arr);
		//垂直方向上的位移:anchor.getHeight() 显示在anchor的下方
		if (anchor.getWidth() >= 220) {
			mWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, arr[0] - 160, arr[1] + anchor.getHeight() / 2);
		} else {
			mWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, arr[0] - 210, arr[1] + anchor.getHeight() / 2);
		}
	}

	/**
	 * 按钮上方菜单弹窗
	 *
	 * @param ctx              上下文
	 * @param anchor           锚点
	 * @param isShowPrintBtn   是否显示打印按钮
	 * @param menuCallBackListener 回调点击
	 */
	public static void showMoreMenuPopupwAboveButton(Context ctx, View anchor, boolean isShowPrintBtn, OnMoreMenuDialogCallBackListener menuCallBackListener) {
		// Two-item menu placed above the anchor. Item 0 always shows; item 1 shows only when
		// isShowPrintBtn is true, so index 1 can only be reported when that flag was set.
		View popupW = View.inflate(ctx, R.layout.popupwindow_menu_2_above_btn, null);
		PopupWindow mPopupWindow = new PopupWindow(popupW, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView btn1 = popupW.findViewById(R.id.tvItem1);
		TextView btn2 = popupW.findViewById(R.id.tvItem2);
		btn2.setVisibility(isShowPrintBtn ? View.VISIBLE : View.GONE);
		btn1.setOnClickListener(v -> {
			// 得到点击的信息
			setSelectedItem(mPopupWindow, menuCallBackListener, 0);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		btn2.setOnClickListener(v -> {
			setSelectedItem(mPopupWindow, menuCallBackListener, 1);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		// The measured size is read just below to place the popup, so this measuring must come
		// first.
		popupW.measure(0, 0);
		initPopupWindow(mPopupWindow);
		int[] arr = new int[2];
		anchor.getLocationOnScreen(arr);
		//垂直方向上的位移:显示在anchor的上方
		int menuW = popupW.getMeasuredWidth();
		mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, arr[0], arr[1] - menuW);
	}

	/**
	 * Shared by the index-based menus. When both a popup and a callback are present, it closes the
	 * popup first and then reports the index. If either is null, nothing happens, not even a
	 * dismiss.
	 */
	private static void setSelectedItem(PopupWindow popupWindow, OnMoreMenuDialogCallBackListener callback, int position) {
		if (popupWindow != null && callback != null) {
			popupWindow.dismiss();
			callback.onSelectedItem(position);
		}
	}

	/**
	 * Same rule for the MenuBean menus, reporting the selected row's name and code.
	 */
	private static void setSelectedItem(PopupWindow popupWindow, OnMoreMenuDialogResultListener callback, String name, String code) {
		if (popupWindow != null && callback != null) {
			popupWindow.dismiss();
			callback.onSelectedResult(name, code);
		}
	}

	/**
	 * 弹窗 - 选择商城联系电话
	 *
	 * @param selectList 选项
	 */
	public static void switchCompanyPhoneNumDialog(Activity activity, List<EnterpriseContactInfoBean> selectList) {
		// Lists contact numbers. Tapping a row's llContactItem hands that row's telephone to
		// ComMethodHelper.callPhoneNumber and closes the dialog. An out-of-range position skips
		// the call but still closes.
		Dialog mSelectDialog = new Dialog(activity, R.style.myDialog);
		mSelectDialog.setContentView(R.layout.layout_dialog_select_text_list);
		LinearLayout llContactList = mSelectDialog.findViewById(R.id.llContactList);
		RecyclerView rvContactList = mSelectDialog.findViewById(R.id.rvContactList);
		ComMethodHelper.setRvLayoutManager(activity, rvContactList);

		ContactListAdapter listAdapter = new ContactListAdapter(selectList);
		rvContactList.setAdapter(listAdapter);
		// Only taps on the llContactItem child are reported. Registering that id is what lets the
		// child click listener below receive them.
		listAdapter.addChildClickViewIds(R.id.llContactItem);
		listAdapter.setOnItemChildClickListener((adapter, view, position) -> {
			if (selectList.size() > 0 && position < selectList.size()) {
				EnterpriseContactInfoBean selectItem = selectList.get(position);
				String telPhone = selectItem.getTelephone();
				ComMethodHelper.callPhoneNumber(activity, telPhone);
			}
			mSelectDialog.dismiss();
		});

		//  Notes:设置选项多于8条控制高度
		if (selectList.size() > 8) {
			// Nine or more entries make MyDialogUtils set the container height with the ratio 0.6.
			// Eight or fewer keep the layout's own height.
			MyDialogUtils.setLinearLayoutHeight(activity, llContactList, 0.6);
		}

		mSelectDialog.findViewById(R.id.btnCancle).setOnClickListener(v -> {
			mSelectDialog.dismiss();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		mSelectDialog.setCanceledOnTouchOutside(true);
		MyDialogUtils.setDialogSimpleStyle(mSelectDialog);
		mSelectDialog.show();
	}

	/**
	 * 弹窗 - 选择客户
	 *
	 * @param selectList 选项
	 */
	public static void switchCustomerDialog(Activity activity, List<CustomerInfoBean> selectList) {
		// Customer picker. Tapping a name opens that customer's detail screen, passing 2, and
		// closes the dialog. An out-of-range tap does nothing, and the close icon or an outside
		// tap closes the picker without opening anything.
		Dialog mSelectDialog = new Dialog(activity, R.style.myDialog);
		mSelectDialog.setContentView(R.layout.layout_dialog_select_customer_list);
		LinearLayout llContactList = mSelectDialog.findViewById(R.id.llContainer);
		RecyclerView rvContactList = mSelectDialog.findViewById(R.id.rvCustomerList);
		ComMethodHelper.setRvLayoutManager(activity, rvContactList);

		CustomerListAdapter listAdapter = new CustomerListAdapter(selectList);
		rvContactList.setAdapter(listAdapter);
		listAdapter.addChildClickViewIds(R.id.tvCustomerName);
		listAdapter.setOnItemChildClickListener((adapter, view, position) -> {
			if (selectList.size() > 0 && position < selectList.size()) {
				CustomerInfoBean selectItem = selectList.get(position);
				ComMethodHelper.openCustomerDetailActivity(activity, 2, selectItem);
				mSelectDialog.dismiss();
			}
		});

		//  Notes:设置选项多于8条控制高度
		if (selectList.size() > 8) {
			MyDialogUtils.setLinearLayoutHeight(activity, llContactList, 0.6);
		}

		mSelectDialog.findViewById(R.id.ivDialogCloseBtn).setOnClickListener(v -> {
			mSelectDialog.dismiss();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		mSelectDialog.setCanceledOnTouchOutside(true);
		MyDialogUtils.setDialogSimpleStyle(mSelectDialog);
		mSelectDialog.show();
	}

	/**
	 * 弹窗 - 选择用户，关闭时回调null
	 *
	 * @param selectList 选项
	 */
	public static void switchUserDialog(Activity activity, List<QpyUserInfoBean> selectList, OnDialogSelectUserListener selectUserListener) {
		// User picker. The listener gets the chosen QpyUserInfoBean, or null when the close icon
		// is used. An outside tap closes the picker with no callback at all, so callers are not
		// guaranteed to hear back.
		Dialog mSelectDialog = new Dialog(activity, R.style.myDialog);
		mSelectDialog.setContentView(R.layout.layout_dialog_select_user_list);
		LinearLayout llContactList = mSelectDialog.findViewById(R.id.llContainer);
		RecyclerView rvContactList = mSelectDialog.findViewById(R.id.rvUserList);
		ComMethodHelper.setRvLayoutManager(activity, rvContactList);

		UserListAdapter listAdapter = new UserListAdapter(selectList);
		rvContactList.setAdapter(listAdapter);
		listAdapter.addChildClickViewIds(R.id.tvUserName);
		listAdapter.setOnItemChildClickListener((adapter, view, position) -> {
			if (selectList.size() > 0 && position < selectList.size()) {
				QpyUserInfoBean selectItem = selectList.get(position);
				if (selectUserListener != null) {
					selectUserListener.onResult(selectItem);
				}
				mSelectDialog.dismiss();
			}
		});

		//  Notes:设置选项多于8条控制高度
		if (selectList.size() > 8) {
			MyDialogUtils.setLinearLayoutHeight(activity, llContactList, 0.6);
		}

		mSelectDialog.findViewById(R.id.ivDialogCloseBtn).setOnClickListener(v -> {
			if (selectUserListener != null) {
				selectUserListener.onResult(null);
			}
			mSelectDialog.dismiss();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		mSelectDialog.setCanceledOnTouchOutside(true);
		MyDialogUtils.setDialogSimpleStyle(mSelectDialog);
		mSelectDialog.show();
	}

	/**
	 * 弹窗 - 自定义工单进度
	 */
	public static void showQpyWorkOrderProgressDialog(Activity activity, IMQpyWorkOrderInfoBean msgBeanTemp) {
		// Fills four progress columns. Each pairs a count shown as text with a bar whose layout
		// weight is the matching percent field. The bars share leftover space in proportion to
		// their weights: percents 10, 20, 30 and 40 give the last bar four times the extra space
		// of the first.
		Dialog mQpyWorkOrderProgressDialog = new Dialog(activity, R.style.myDialog);
		mQpyWorkOrderProgressDialog.setContentView(R.layout.layout_dialog_show_qpy_work_order_progress);

		TextView tvDaichuliWeightNum = mQpyWorkOrderProgressDialog.findViewById(R.id.tv_daichuli_weight_num);
		TextView tvPaiqizhongWeightNum = mQpyWorkOrderProgressDialog.findViewById(R.id.tv_paiqizhong_weight_num);
		TextView tvZaikaifaWeightNum = mQpyWorkOrderProgressDialog.findViewById(R.id.tv_zaikaifa_weight_num);
		TextView tvYishangxianWeightNum = mQpyWorkOrderProgressDialog.findViewById(R.id.tv_yishangxian_weight_num);
		TextView tvDaichuli = mQpyWorkOrderProgressDialog.findViewById(R.id.tv_daichuli);
		TextView tvPaiqizhong = mQpyWorkOrderProgressDialog.findViewById(R.id.tv_paiqizhong);
		TextView tvZaikaifa = mQpyWorkOrderProgressDialog.findViewById(R.id.tv_zaikaifa);
		TextView tvYishangxian = mQpyWorkOrderProgressDialog.findViewById(R.id.tv_yishangxian);

		MyTextUtils.setText(tvDaichuli, String.valueOf(msgBeanTemp.pending));
		tvDaichuliWeightNum.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, msgBeanTemp.pendingPercent));

		MyTextUtils.setText(tvPaiqizhong, String.valueOf(msgBeanTemp.scheduling));
		tvPaiqizhongWeightNum.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, msgBeanTemp.schedulingPercent));

		MyTextUtils.setText(tvZaikaifa, String.valueOf(msgBeanTemp.deving));
		tvZaikaifaWeightNum.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, msgBeanTemp.devingPercent));

		MyTextUtils.setText(tvYishangxian, String.valueOf(msgBeanTemp.resolved));
		tvYishangxianWeightNum.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, msgBeanTemp.resolvedPercent));

		mQpyWorkOrderProgressDialog.findViewById(R.id.ivDialogCloseBtn).setOnClickListener(v -> {
			mQpyWorkOrderProgressDialog.dismiss();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		mQpyWorkOrderProgressDialog.setCanceledOnTouchOutside(true);
		MyDialogUtils.setDialogSimpleStyle(mQpyWorkOrderProgressDialog);
		mQpyWorkOrderProgressDialog.show();
	}

	/**
	 * 弹窗 - 积分规则
	 */
	public static void showPointRulesDialog(Activity activity, String ruleDesc) {
		Dialog mShowPointRulesDialog = new Dialog(activity, R.style.myDialog);
		mShowPointRulesDialog.setContentView(R.layout.layout_dialog_show_point_rules);

		LinearLayout llLocalLayout = mShowPointRulesDialog.findViewById(R.id.llLocalLayout);
		TextView tvRuleDesc = mShowPointRulesDialog.findViewById(R.id.tvRuleDesc);
		// Null or empty rules show the layout's built-in rules block. Otherwise the given text
		// replaces that block.
		if (TextUtils.isEmpty(ruleDesc)) {
			MyViewHelper.visible(llLocalLayout);
			MyViewHelper.gone(tvRuleDesc);
		} else {
			MyViewHelper.gone(llLocalLayout);
			MyViewHelper.visible(tvRuleDesc);
			// Literal backslash-n pairs in the text become real line breaks, so "a\nb" typed as
			// four characters shows as two lines.
			MyTextUtils.setText(tvRuleDesc, ruleDesc.contains("\\n") ? ruleDesc.replace("\\n", "\n") : ruleDesc);
		}

		mShowPointRulesDialog.findViewById(R.id.ivDialogCloseBtn).setOnClickListener(v -> {
			mShowPointRulesDialog.dismiss();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		mShowPointRulesDialog.setCanceledOnTouchOutside(true);
		MyDialogUtils.setDialogSimpleStyle(mShowPointRulesDialog);
		mShowPointRulesDialog.show();
	}

	/**
	 * 弹窗 - 申请体验成功
	 */
	public static Dialog showExperienceApplySuccessDialog(Activity activity, String nickname, String companyName, String telephone, String headImage, String qrcode) {
		// Returns the shown dialog so the caller can close it. Outside taps do not close it; only
		// the close icon does.
		Dialog mShowDialog = new Dialog(activity, R.style.myDialog);
		mShowDialog.setContentView(R.layout.layout_dialog_show_exper_apply_succ);

		TextView tvNickname = mShowDialog.findViewById(R.id.tvNickname);
		TextView tvNicknameTag = mShowDialog.findViewById(R.id.tvNicknameTag);
		TextView tvPhoneNum = mShowDialog.findViewById(R.id.tvPhoneNum);
		MyRoundedImageView ivAvatar = mShowDialog.findViewById(R.id.ivAvatar);
		MyRoundedImageView ivErCode = mShowDialog.findViewById(R.id.ivErCode);

		MyTextUtils.setText(tvNickname, nickname);
		if (!TextUtils.isEmpty(companyName)) {
			// The company name appears after two spaces and an @, next to the nickname. An empty
			// name leaves the tag view as laid out.
			MyTextUtils.setText(tvNicknameTag, "  @" + companyName);
		}
		// The phone number is shown after passing through MyStringUtils.hidePhoneNum, not as
		// given.
		MyTextUtils.setText(tvPhoneNum, MyStringUtils.hidePhoneNum(telephone));
		MyGlideUtils.getInstance().showImage(activity, ivAvatar, headImage);

		// The QR image is generated from the qrcode string. A null bitmap leaves the layout's
		// image in place.
		Bitmap createQrCode = ComMethodHelper.createQRCode(qrcode);
		if (createQrCode != null) {
			ivErCode.setImageBitmap(createQrCode);
		}

		mShowDialog.findViewById(R.id.ivDialogCloseBtn).setOnClickListener(v -> {
			mShowDialog.dismiss();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		mShowDialog.setCanceledOnTouchOutside(false);
		MyDialogUtils.setDialogSimpleStyle(mShowDialog);
		mShowDialog.show();

		return mShowDialog;
	}

	/**
	 * 弹窗 - 授权登录提示
	 */
	public static void showLoginAuthorizationDialog(Activity activity, OnWorkOrderEvent msgBeanTemp, OnDialogResultListener listener) {
		// Shows who is asking for login authorisation and on which terminal. Confirm closes the
		// dialog and reports onResult(0, ""), while the close icon only closes. Outside taps are
		// ignored.
		Dialog mShowDialog = new Dialog(activity, R.style.myDialog);
		mShowDialog.setContentView(R.layout.layout_dialog_show_login_author);

		// 申请授权人刚加入沟通界面，原来没有信息
		LinearLayout llNewuserLayout = mShowDialog.findViewById(R.id.ll_new_user_info_layout);
		TextView tvNewUserPhoneNum = mShowDialog.findViewById(R.id.tv_new_user_phone_num);

		// 申请授权人原来已有信息
		LinearLayout llUserLayout = mShowDialog.findViewById(R.id.ll_user_info_layout);
		TextView tvNickname = mShowDialog.findViewById(R.id.tvNickname);
		TextView tvPhoneNum = mShowDialog.findViewById(R.id.tvPhoneNum);
		MyRoundedImageView ivAvatar = mShowDialog.findViewById(R.id.ivAvatar);
		TextView tvUserAuthorizedTermName = mShowDialog.findViewById(R.id.tv_user_authorized_term_name);

		// Event type 0 fills only the new-user block with the masked mobile number. Any other type
		// fills the known-user block with the nickname, the avatar (ic_avatar_def_man passed as
		// fallback) and the masked mobile.
		if (msgBeanTemp.getAuthEventType() == 0) {
			MyViewHelper.visible(llNewuserLayout);
			MyViewHelper.gone(llUserLayout);
			MyTextUtils.setText(tvNewUserPhoneNum, MyStringUtils.hidePhoneNum(msgBeanTemp.getMobile()));
		} else {
			MyViewHelper.gone(llNewuserLayout);
			MyViewHelper.visible(llUserLayout);
			MyTextUtils.setText(tvNickname, msgBeanTemp.getApplicantusername());
			MyGlideUtils.getInstance().showAllImage(activity, ivAvatar, msgBeanTemp.getApplicantavatarurl(), R.drawable.ic_avatar_def_man);
			MyTextUtils.setText(tvPhoneNum, MyStringUtils.hidePhoneNum(msgBeanTemp.getMobile()));
		}

		MyTextUtils.setText(tvUserAuthorizedTermName, msgBeanTemp.getTerminalName());

		mShowDialog.findViewById(R.id.tv_confirm_btn).setOnClickListener(v -> {
			mShowDialog.dismiss();
			// A null listener means confirm only closes the dialog.
			if (listener != null) {
				listener.onResult(0, "");
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		mShowDialog.findViewById(R.id.ivDialogCloseBtn).setOnClickListener(v -> {
			mShowDialog.dismiss();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		mShowDialog.setCanceledOnTouchOutside(false);
		MyDialogUtils.setDialogSimpleStyle(mShowDialog);
		mShowDialog.show();
	}

	/**
	 * 弹窗 - 优惠券海报 展示二维码，可保存到相册
	 *
	 * @param link_img   二维码图片地址
	 * @param chain_img  连锁店名称
	 * @param couponInfo 优惠券金额
	 */
	public static void showCouponPostersDialog(Activity activity, String link_img, String chain_img, String couponInfo) {
		// Poster showing the chain name, the amount and a QR image loaded from link_img. The save
		// button turns ll_content_view into a bitmap and writes it to the gallery through
		// FileHelper.
		Dialog mDialog = new Dialog(activity, R.style.myDialog);
		mDialog.setContentView(R.layout.layout_dialog_show_coupon_posters);
		LinearLayout llContentView = mDialog.findViewById(R.id.ll_content_view);
		TextView tvChainName = mDialog.findViewById(R.id.tv_chain_name);
		TextView tvAmount = mDialog.findViewById(R.id.tv_amount);
		MyRoundedImageView ivQrCode = mDialog.findViewById(R.id.iv_qr_code);
		TextView saveBtn = mDialog.findViewById(R.id.tv_save_btn);

		MyTextUtils.setText(tvChainName, chain_img);
		MyTextUtils.setText(tvAmount, couponInfo);
		MyGlideUtils.getInstance().showImage(activity, ivQrCode, link_img);
		saveBtn.setOnClickListener(v -> {
			Bitmap bitmapSave = ImageUtils.convertViewToBitmap(llContentView);
			// Saving runs inside the click handler before the delayed step, and its boolean result
			// decides whether the toast appears.
			boolean resultSave = FileHelper.saveImageToGallery(activity, bitmapSave);

			// 根据保存结果提示，然后关闭弹窗
			saveBtn.postDelayed(() -> {
				// After 200 ms, the success toast appears only if saving succeeded. The dialog
				// closes in both cases, so a failed save closes without a message.
				if (resultSave) {
					MyToastUtils.toastCenter(AppContext.getContext(), "保存成功");
				}
				mDialog.dismiss();
			}, 200);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});

		mDialog.setCancelable(true);
		MyDialogUtils.setDialogStyle(mDialog, Gravity.CENTER, 0.92, false, -1);
		mDialog.show();
	}

	/**
	 * 弹窗 - 知识库文件详细信息
	 */
	public static void showKnowledgeInfoDialog(Activity activity, int type, List<ImGetQaSourceContentBean.QaSourceContentBean> dataList) {
		// Lists the content entries of one knowledge file. The first entry supplies both the title
		// and the preview link, and type is forwarded to KnowledgeInfoListAdapter.
		Dialog mDialog = new Dialog(activity, R.style.myDialog);
		mDialog.setContentView(R.layout.layout_dialog_show_knowledge_info);
		LinearLayout llContainer = mDialog.findViewById(R.id.llContainer);
		TextView tvTitle = mDialog.findViewById(R.id.tvDialogTitle);
		RecyclerView rvKnowledgeDetail = mDialog.findViewById(R.id.rvKnowledgeDetail);
		// A null or empty list leaves the title and list as laid out, and the dialog still opens.
		if (dataList != null && dataList.size() > 0) {
			MyTextUtils.setText(tvTitle, dataList.get(0).fileName);

			ComMethodHelper.setRvLayoutManager(activity, rvKnowledgeDetail);

			KnowledgeInfoListAdapter listAdapter = new KnowledgeInfoListAdapter(dataList, type);
			rvKnowledgeDetail.setAdapter(listAdapter);
		}

		tvTitle.setOnClickListener(v -> {
			if (dataList != null && dataList.size() > 0) {
				Intent intent = new Intent(activity, WebViewActivity.class);
				// The preview opens in WebViewActivity with the first entry's url appended to a
				// document-viewer address, under the title 预览. With no entries, a toast reports a
				// file address error instead.
				intent.putExtra("http", "http://view.xdocin.com/xdoc?_xdoc=" + dataList.get(0).url);
				intent.putExtra("title", "预览");
				activity.startActivity(intent);
			} else {
				MyToastUtils.toastBottomView(AppContext.getContext(), "文件地址异常，请稍后重试");
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		mDialog.findViewById(R.id.ivDialogCloseBtn).setOnClickListener(v -> {
			mDialog.dismiss();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		// The container height is set with the ratio 0.8 on every call, whatever the entry count.
		// The pickers, by contrast, do this only above eight rows.
		MyDialogUtils.setLinearLayoutHeight(activity, llContainer, 0.8);
		mDialog.setCanceledOnTouchOutside(true);
		MyDialogUtils.setDialogSimpleStyle(mDialog);
		mDialog.show();
	}


}
