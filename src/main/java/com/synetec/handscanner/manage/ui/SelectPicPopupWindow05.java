/*
 * Builds a full-screen bottom sheet whose content depends on which constructor is used. Each
 * constructor first calls one initView method, which inflates a layout into mMenuView, looks up
 * its child views and wires their listeners. The constructor then applies the same window setup:
 * content view, match-parent size, focus, slide animation, translucent background, and a touch
 * listener that closes the sheet when a tap is released above the pop_layout panel. Choices and
 * input go back to the caller through the callback interfaces passed to the constructor, usually
 * just before dismiss(). Only initView2 fills the shared fields tv_num and
 * marketCatFoundUpdateAdapter.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.mvp.MarketCatFoundCallback;
import com.synetec.handscanner.manage.ui.mvp.MarketCatFoundModle;
import com.synetec.handscanner.mymodel.MarkCatPeisModle;
import com.synetec.handscanner.util.CashierKeyboardOnlyUtil;
import com.synetec.handscanner.util.CashierKeyboardUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.first.make.bean.MakeDocnoInfoBean;
import com.synetec.handscannerupdate.interface_modle.PopupSelectObjectResult;
import com.synetec.handscannerupdate.market.cashier.mvp.BillingRemindCallback;
import com.synetec.handscannerupdate.market.cashier.mvp.BillingRemindModel;
import com.synetec.handscannerupdate.market.cloudfinance.adapter.ChangeBankAdapter;
import com.synetec.handscannerupdate.market.cloudfinance.adapter.TransactionAdapter;
import com.synetec.handscannerupdate.market.cloudfinance.bean.ChangeBankBean;
import com.synetec.handscannerupdate.market.cloudfinance.bean.RunningAccountListBean;
import com.synetec.handscannerupdate.market.cloudfinance.mvp.ImmediatelyCloudFinanceWithdrawCallback;
import com.synetec.handscannerupdate.market.mark_up.adapter.MarkMoreSearchAdapter;
import com.synetec.handscannerupdate.market.mark_up.adapter.MarketCatFoundUpdateAdapter;
import com.synetec.handscannerupdate.market.mark_up.bean.MarkMoreSearchBean;
import com.synetec.handscannerupdate.market.mark_up.bean.VinAddMarkDocnoBean;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectPicPopupWindow05 extends PopupWindow {

	/**
	 * Root of the inflated layout, assigned by whichever initView method the constructor runs. It
	 * must be non-null before setContentView and the touch listener are set. It is public so
	 * callers can reach child views after construction.
	 */
	public View mMenuView;
	/**
	 * Receives the fixed label chosen in initView, or the bean built in initView1. Every use
	 * checks it for null first, so a popup built without it simply closes on selection.
	 */
	PopupSelectObjectResult popupSelectObjectResult;
	Context mContext;
	/**
	 * Set only by initView2, for the selected-products list. It is public so the owner can refresh
	 * the rows after changing the list it passed in.
	 */
	public MarketCatFoundUpdateAdapter marketCatFoundUpdateAdapter;
	/**
	 * Summary label for item and piece counts, set only by initView2. setMarkShoppingNums skips
	 * the update while this is null, so calling it on any other layout does nothing.
	 */
	TextView tv_num;

	/**
	 * Type-selected variant. Only type 1 has a case, which builds the six-option picker from
	 * initView; no other value assigns mMenuView.
	 */
	public SelectPicPopupWindow05(Context context, int type, PopupSelectObjectResult popupSelectObjectResult) {
		super(context);
		this.mContext = context;
		this.popupSelectObjectResult = popupSelectObjectResult;
		switch (type) {
			case 1:
				initView();
				break;
		}

		// Must come after initView, because the content view is the mMenuView that the init method
		// has just inflated.
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SelectPicPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#50000000"));
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			// Every event that reaches the root view lands here. On release, the finger's y
			// position is compared with the top edge of pop_layout, the visible panel. For
			// example, with the panel top at 600 px, a release at y = 450 dismisses and a release
			// at y = 700 does not. Returning true consumes every touch on the root view. Any
			// layout used by this class therefore needs a view with id pop_layout, or findViewById
			// returns null here.
			public boolean onTouch(View v, MotionEvent event) {

				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

	/**
	 * Builds the multi-criteria search sheet from initView1. The list passed in is shared with the
	 * adapter, and the reset button changes it in place, so the caller's beans carry the selection
	 * state.
	 */
	public SelectPicPopupWindow05(Context context, List<MarkMoreSearchBean> mListSearchBeans, PopupSelectObjectResult popupSelectObjectResult) {
		super(context);
		this.mContext = context;
		this.popupSelectObjectResult = popupSelectObjectResult;
		initView1(mListSearchBeans);

		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SelectPicPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#50000000"));
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			// Same outside-tap rule as above: a release above the pop_layout top closes the search
			// sheet.
			public boolean onTouch(View v, MotionEvent event) {

				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

	/**
	 * Builds the selected-products sheet from initView2. The type argument is not read by this
	 * constructor. The two DrawMark callbacks handle row clicks and the audit, quotation and share
	 * buttons.
	 */
	public SelectPicPopupWindow05(Context context, int type, List<MarkCatPeisModle> mListSalOrderDetials, VinAddMarkDocnoBean vinAddMarkDocnoBean, PopupSelectObjectResult popupSelectObjectResult, DrawMarkCallback.IMarkProdItemClickCallback iMarkProdItemClickCallback, DrawMarkCallback.IMarkProdShoppingCallback iMarkProdShoppingCallback) {
		super(context);
		this.mContext = context;
		this.popupSelectObjectResult = popupSelectObjectResult;
		initView2(mListSalOrderDetials, vinAddMarkDocnoBean, iMarkProdItemClickCallback, iMarkProdShoppingCallback);
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SelectPicPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#50000000"));
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			// Outside-tap dismissal for the products sheet. The audit request that initView2
			// started may still be pending, and its reply updates views of this now-closed sheet.
			public boolean onTouch(View v, MotionEvent event) {

				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

	/**
	 * Share sheet. Type 1 uses initView3, which also looks up the customer's salespeople by
	 * customerid; any other type uses initView4, which hides the salesperson row and the lr_im
	 * option.
	 */
	public SelectPicPopupWindow05(Context context, int type, String customerid, BillingRemindCallback.IShareWXOrImCallback iShareWXOrImCallback) {
		super(context);
		this.mContext = context;
		this.popupSelectObjectResult = popupSelectObjectResult;
		switch (type) {
			case 1:
				initView3(customerid, iShareWXOrImCallback);
				break;
			default:
				initView4(iShareWXOrImCallback);
				break;
		}
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SelectPicPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#50000000"));
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			// Releases above the share panel dismiss without calling the share callback.
			public boolean onTouch(View v, MotionEvent event) {

				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

	/**
	 * Keypad sheet that shows the outstanding amount string passed in; the keyboard callback
	 * receives what is typed.
	 */
	public SelectPicPopupWindow05(Context context, String money, CashierKeyboardUtil.keyboardUtilCallBack keyboardUtilCallBack) {
		super(context);
		this.mContext = context;
		this.popupSelectObjectResult = popupSelectObjectResult;
		initView5(money, keyboardUtilCallBack);
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SelectPicPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#50000000"));
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			// An outside tap closes the keypad without anything being sent to keyboardUtilCallBack
			// beyond what the keyboard helper already reported.
			public boolean onTouch(View v, MotionEvent event) {

				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

	/**
	 * Keypad sheet for an additional quantity on one product line, filled from the
	 * MakeDocnoInfoBean fields in initView9.
	 */
	public SelectPicPopupWindow05(Context context, MakeDocnoInfoBean makeDocnoInfoBean, CashierKeyboardUtil.keyboardUtilCallBack keyboardUtilCallBack) {
		super(context);
		this.mContext = context;
		this.popupSelectObjectResult = popupSelectObjectResult;
		initView9(makeDocnoInfoBean, keyboardUtilCallBack);
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SelectPicPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#50000000"));
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			// Outside-tap dismissal for the quantity keypad, using the same pop_layout comparison.
			public boolean onTouch(View v, MotionEvent event) {

				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

	/**
	 * Bank-card chooser. The bean list is shown by ChangeBankAdapter, and on confirmation the
	 * selected bean is handed to the position callback.
	 */
	public SelectPicPopupWindow05(Context context, List<ChangeBankBean> changeBankBeans, ImmediatelyCloudFinanceWithdrawCallback.IChangeBankPositionCallback iChangeBankPositionCallback) {
		super(context);
		this.mContext = context;
		this.popupSelectObjectResult = popupSelectObjectResult;
		initView6(changeBankBeans, iChangeBankPositionCallback);
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SelectPicPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#50000000"));
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			// Outside-tap dismissal for the bank chooser, which closes it without a selection.
			public boolean onTouch(View v, MotionEvent event) {

				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

	/**
	 * Filter sheet with three mutually highlighted options (all, income, expenditure) built by
	 * initView7.
	 */
	public SelectPicPopupWindow05(Context context, ImmediatelyCloudFinanceWithdrawCallback.IRunningAccountTypeCallback iRunningAccountTypeCallback) {
		super(context);
		this.mContext = context;
		this.popupSelectObjectResult = popupSelectObjectResult;
		initView7(iRunningAccountTypeCallback);
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SelectPicPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#50000000"));
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			// Outside-tap dismissal for the filter sheet.
			public boolean onTouch(View v, MotionEvent event) {

				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

	/**
	 * Transaction list sheet from initView8. Neither type nor istest is read by this constructor.
	 */
	public SelectPicPopupWindow05(Context context, int type, boolean istest) {
		super(context);
		this.mContext = context;
		this.popupSelectObjectResult = popupSelectObjectResult;
		initView8();
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SelectPicPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#50000000"));
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			// Outside-tap dismissal for the transaction list.
			public boolean onTouch(View v, MotionEvent event) {

				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

	/**
	 * Free-text statement sheet from initView10. Saved text goes to the account statement
	 * callback.
	 */
	public SelectPicPopupWindow05(Context context, ImmediatelyCloudFinanceWithdrawCallback.IAccountStatementDialogCallback iAccountStatementDialogCallback) {
		super(context);
		this.mContext = context;
		this.popupSelectObjectResult = popupSelectObjectResult;
		initView10(iAccountStatementDialogCallback);
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SelectPicPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#50000000"));
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			// Outside-tap dismissal for the statement editor. Text that has been typed but not
			// saved is not passed on.
			public boolean onTouch(View v, MotionEvent event) {

				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

	/**
	 * Six rows each report a fixed label string and then close. Callers tell the options apart by
	 * that exact text, so changing a literal changes what they receive.
	 */
	public void initView() {

		mMenuView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
			R.layout.alert_dialog_vin_select, null);
		ImageView imgX = (ImageView) mMenuView.findViewById(R.id.img_x);
		LinearLayout lrHand = (LinearLayout) mMenuView.findViewById(R.id.lr_hand);
		LinearLayout lrPic = (LinearLayout) mMenuView.findViewById(R.id.lr_pic);
		LinearLayout lrPhoto = (LinearLayout) mMenuView.findViewById(R.id.lr_photo);
		LinearLayout lrZCar = (LinearLayout) mMenuView.findViewById(R.id.lr_zCar);
		LinearLayout lrSCar = (LinearLayout) mMenuView.findViewById(R.id.lr_sCar);
		LinearLayout lrPCar = (LinearLayout) mMenuView.findViewById(R.id.lr_pCar);

		// Each handler calls the result callback before dismiss(), so the caller reacts while the
		// sheet is still showing, and then reports the click to the analytics helper.
		lrHand.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupSelectObjectResult != null) {
					// Label for manual entry. The next five handlers send local selection, camera
					// photo, complete vehicle model, private vehicle model and platform vehicle
					// model in the same way.
					popupSelectObjectResult.sucess("手动输入");
				}
				dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		lrPic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupSelectObjectResult != null) {
					popupSelectObjectResult.sucess("本地选择");
				}
				dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		lrPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupSelectObjectResult != null) {
					popupSelectObjectResult.sucess("相机拍照");
				}
				dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		lrZCar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupSelectObjectResult != null) {
					popupSelectObjectResult.sucess("整车型号");
				}
				dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		lrSCar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupSelectObjectResult != null) {
					popupSelectObjectResult.sucess("私有车型");
				}
				dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		lrPCar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupSelectObjectResult != null) {
					popupSelectObjectResult.sucess("平台车型");
				}
				dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// The close icon dismisses without any result, so the caller gets no callback at all.
		imgX.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * Multi-criteria search. The adapter toggles isSelect on nested entries of the shared bean
	 * list. Search collects those flags into one new bean, and reset clears them in place.
	 */
	public void initView1(List<MarkMoreSearchBean> mListSearchBeans) {

		mMenuView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
			R.layout.alert_dialog_more_search_select, null);
		ImageView imgX = (ImageView) mMenuView.findViewById(R.id.img_x);
		RecyclerView rv = (RecyclerView) mMenuView.findViewById(R.id.rv);
		rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
		TextView tv_reset_search = (TextView) mMenuView.findViewById(R.id.tv_reset_search);
		TextView tv_search = (TextView) mMenuView.findViewById(R.id.tv_search);
		// The adapter gets the same list instance that the listeners below read, so selections
		// made in the rows are visible to them.
		MarkMoreSearchAdapter markMoreSearchAdapter = new MarkMoreSearchAdapter(mContext, mListSearchBeans);
		rv.setAdapter(markMoreSearchAdapter);
		imgX.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		tv_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Builds a fresh bean with three strings. Each string holds the selected names of
				// one category, each followed by "+". For example, selected brands A and B give
				// brandname "A+B+". A category with nothing selected gives an empty string.
				MarkMoreSearchBean markMoreSearchBean = new MarkMoreSearchBean();
				StringBuffer stringBuffer1 = new StringBuffer();
				StringBuffer stringBuffer2 = new StringBuffer();
				StringBuffer stringBuffer3 = new StringBuffer();
				for (int i = 0; i < mListSearchBeans.size(); i++) {
					// classifiType 1 reads brands, 2 reads addresses and 3 reads fitted-car names.
					if (mListSearchBeans.get(i).classifiType == 1) {
						for (int j = 0; j < mListSearchBeans.get(i).moreTwoBrandList.size(); j++) {
							if (mListSearchBeans.get(i).moreTwoBrandList.get(j).isSelect) {
								stringBuffer1.append(mListSearchBeans.get(i).moreTwoBrandList.get(j).brandname);
								stringBuffer1.append("+");
							}
						}
					} else if (mListSearchBeans.get(i).classifiType == 2) {
						for (int j = 0; j < mListSearchBeans.get(i).moreTwoAddressList.size(); j++) {
							if (mListSearchBeans.get(i).moreTwoAddressList.get(j).isSelect) {
								stringBuffer2.append(mListSearchBeans.get(i).moreTwoAddressList.get(j).addressname);
								stringBuffer2.append("+");
							}
						}
					} else if (mListSearchBeans.get(i).classifiType == 3) {
						for (int j = 0; j < mListSearchBeans.get(i).moreTwoFitcarnameList.size(); j++) {
							if (mListSearchBeans.get(i).moreTwoFitcarnameList.get(j).isSelect) {
								stringBuffer3.append(mListSearchBeans.get(i).moreTwoFitcarnameList.get(j).fitcarname);
								stringBuffer3.append("+");
							}
						}
					} else {
						for (int j = 0; j < mListSearchBeans.get(i).moreTwoBrandList.size(); j++) {
							if (mListSearchBeans.get(i).moreTwoBrandList.get(j).isSelect) {
								stringBuffer1.append(mListSearchBeans.get(i).moreTwoBrandList.get(j).brandname);
								stringBuffer1.append("+");
							}
						}
					}
				}
				markMoreSearchBean.brandname = stringBuffer1.toString();
				markMoreSearchBean.addressname = stringBuffer2.toString();
				markMoreSearchBean.fitcarname = stringBuffer3.toString();
				if (popupSelectObjectResult != null) {
					popupSelectObjectResult.sucess(markMoreSearchBean);
				}
				dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// Reset only clears the isSelect flags and redraws. It does not dismiss and does not call
		// popupSelectObjectResult, so the caller learns nothing until Search is pressed.
		tv_reset_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (int i = 0; i < mListSearchBeans.size(); i++) {
					for (int j = 0; j < mListSearchBeans.size(); j++) {
						if (mListSearchBeans.get(i).classifiType == 1) {
							for (int k = 0; k < mListSearchBeans.get(i).moreTwoBrandList.size(); k++) {
								mListSearchBeans.get(i).moreTwoBrandList.get(k).isSelect = false;
							}
						} else if (mListSearchBeans.get(i).classifiType == 2) {
							for (int k = 0; k < mListSearchBeans.get(i).moreTwoAddressList.size(); k++) {
								mListSearchBeans.get(i).moreTwoAddressList.get(k).isSelect = false;
							}
						} else if (mListSearchBeans.get(i).classifiType == 3) {
							for (int k = 0; k < mListSearchBeans.get(i).moreTwoFitcarnameList.size(); k++) {
								mListSearchBeans.get(i).moreTwoFitcarnameList.get(k).isSelect = false;
							}
						} else {
							for (int k = 0; k < mListSearchBeans.get(i).moreTwoBrandList.size(); k++) {
								mListSearchBeans.get(i).moreTwoBrandList.get(k).isSelect = false;
							}
						}
					}
				}
				// The flags were changed outside the adapter, so a full refresh is needed for the
				// rows to stop showing their old selection.
				markMoreSearchAdapter.notifyDataSetChanged();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * Selected-products sheet. It lists the order lines, shows their totals, forwards button
	 * presses to iMarkProdShoppingCallback and manages the first-audit toggle. It also starts a
	 * request for the current audit state, whose reply decides which audit buttons are visible.
	 */
	public void initView2(List<MarkCatPeisModle> mListSalOrderDetials, VinAddMarkDocnoBean vinAddMarkDocnoBean, DrawMarkCallback.IMarkProdItemClickCallback iMarkProdItemClickCallback, DrawMarkCallback.IMarkProdShoppingCallback iMarkProdShoppingCallback) {

		mMenuView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
			R.layout.alert_dialog_yet_selectmarkprod, null);
		ImageView imgX = (ImageView) mMenuView.findViewById(R.id.img_x);
		TextView tv_firstAduit = (TextView) mMenuView.findViewById(R.id.tv_firstAduit);
		TextView tv_aduit = (TextView) mMenuView.findViewById(R.id.tv_aduit);
		TextView tvIntoOfferDocno = (TextView) mMenuView.findViewById(R.id.tv_intoOfferDocno);
		TextView tvShare = (TextView) mMenuView.findViewById(R.id.tv_share);
		tv_num = (TextView) mMenuView.findViewById(R.id.tv_num);
		RecyclerView rv = (RecyclerView) mMenuView.findViewById(R.id.rv);
		// The adapter also gets the RecyclerView and the row-click callback. The field keeps it
		// reachable so the owner can refresh the list.
		marketCatFoundUpdateAdapter = new MarketCatFoundUpdateAdapter(mContext, mListSalOrderDetials, rv, iMarkProdItemClickCallback);
		rv.setAdapter(marketCatFoundUpdateAdapter);
		ComMethodHelper.setRvLayoutManager(mContext, rv);
		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
		dividerItemDecoration.setDrawable(mContext.getDrawable(R.drawable.rv_list_divider_f5f6f8_h14));
		rv.addItemDecoration(dividerItemDecoration);
		// Fills tv_num from the initial list. It works only because tv_num was assigned a few
		// lines above.
		setMarkShoppingNums(mListSalOrderDetials);
		imgX.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// Audit, quotation and share only forward to the callback. None of them dismisses, so the
		// owner decides whether the sheet stays open.
		tv_aduit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (iMarkProdShoppingCallback != null) {
					iMarkProdShoppingCallback.auditDocno();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		tvIntoOfferDocno.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (iMarkProdShoppingCallback != null) {
					iMarkProdShoppingCallback.intoOfferDocno();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		tvShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (iMarkProdShoppingCallback != null) {
					iMarkProdShoppingCallback.share();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// The button text decides the action code: the first-audit label sends "2", the reverse
		// label sends "0", and any other text sends an empty code. After a successful submission
		// the state is fetched again so the buttons match the server; a failed submission leaves
		// them as they were.
		tv_firstAduit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String action;// 初审传2，反初审传0
				if (StringUtil.isSame(tv_firstAduit.getText().toString(), "初审")) {
					action = "2";
				} else if (StringUtil.isSame(tv_firstAduit.getText().toString(), "反初审")) {
					action = "0";
				} else {
					action = "";
				}
				MarketCatFoundModle marketCatFoundModle = new MarketCatFoundModle();
				marketCatFoundModle.getSalesOrderActionSaleOrderFirstAudit(mContext, vinAddMarkDocnoBean.docnoId,
					vinAddMarkDocnoBean.docno, action,
					"", new MarketCatFoundCallback.IIsExistPriceCallback() {
						@Override
						public void sucess() {
							MarketCatFoundModle marketCatFoundModle = new MarketCatFoundModle();
							marketCatFoundModle.getSalesOrderActionGetFirstAudit(mContext, vinAddMarkDocnoBean.docnoId,
								new MarketCatFoundCallback.ISalesOrderActionGetFirstAuditCallback() {
									@Override
									public void getFirstAuditData(boolean btnbegaudit, boolean unbegaudit) {
										tv_firstAduit.setVisibility(View.GONE);
										tv_aduit.setVisibility(View.GONE);
										if (btnbegaudit) {
											tv_firstAduit.setText("初审");
											tv_firstAduit.setVisibility(View.VISIBLE);
										} else if (unbegaudit) {
											tv_firstAduit.setText("反初审");
											tv_firstAduit.setVisibility(View.VISIBLE);
											tv_aduit.setVisibility(View.VISIBLE);
										} else {
											tv_aduit.setVisibility(View.VISIBLE);
										}
									}

									@Override
									public void failue() {
										tv_aduit.setVisibility(View.VISIBLE);
									}
								});
						}

						@Override
						public void failue() {

						}
					});

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// Initial state query made while the sheet is being built. Until it answers, both buttons
		// keep their visibility from the layout. It is asynchronous, so its callback may run after
		// the sheet is already shown.
		MarketCatFoundModle marketCatFoundModle = new MarketCatFoundModle();
		marketCatFoundModle.getSalesOrderActionGetFirstAudit(mContext, vinAddMarkDocnoBean.docnoId,
			new MarketCatFoundCallback.ISalesOrderActionGetFirstAuditCallback() {
				@Override
				public void getFirstAuditData(boolean btnbegaudit, boolean unbegaudit) {
					tv_firstAduit.setVisibility(View.GONE);
					tv_aduit.setVisibility(View.GONE);
					if (btnbegaudit) {
						tv_firstAduit.setText("初审");
						tv_firstAduit.setVisibility(View.VISIBLE);
					} else if (unbegaudit) {
						tv_firstAduit.setText("反初审");
						tv_firstAduit.setVisibility(View.VISIBLE);
						tv_aduit.setVisibility(View.VISIBLE);
					} else {
						tv_aduit.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void failue() {
					tv_aduit.setVisibility(View.VISIBLE);
				}
			});
	}

	/**
	 * Counts the lines and sums their quantities for the summary label. The line count is set
	 * inside the loop, so a null or empty list leaves both values at "0". Quantities are added as
	 * strings through MyDoubleUtils.add. For example, two lines with qty 2 and 3 give "2" items
	 * and the sum of 2 and 3 pieces. The label reads as total, item count, items, piece count,
	 * pieces.
	 */
	public void setMarkShoppingNums(List<MarkCatPeisModle> mListSalOrderDetials) {
		String markCatNums = "0";
		String markProdNums = "0";
		for (int i = 0; mListSalOrderDetials != null && i < mListSalOrderDetials.size(); i++) {
			markCatNums = "" + mListSalOrderDetials.size();
			markProdNums = MyDoubleUtils.add(markProdNums, mListSalOrderDetials.get(i).getQty());
		}
		if (tv_num != null) {
			// The string resource is a format with five placeholders, and the result goes through
			// Html.fromHtml, so the resource may carry markup around the numbers.
			tv_num
					.setText(Html.fromHtml(String.format(mContext.getResources().getString(R.string.activity_vinMarkProd),
							"共 ",
							markCatNums, " 项 / ", markProdNums, " 件")));
		}

	}

	/**
	 * Share sheet with a salesperson lookup. The lr_wx and lr_im rows send share types 1 and 2
	 * with empty ids. The share icon sends type 3 with the first salesperson's userid, username
	 * and im_accountid, once the asynchronous lookup below has stored the list.
	 */
	public void initView3(String customerid, BillingRemindCallback.IShareWXOrImCallback iShareWXOrImCallback) {

		mMenuView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
			R.layout.alert_dialog_share_wxor_im, null);
		// A one-element array is used as a mutable holder. The anonymous listeners can only
		// capture effectively final locals, and the list arrives later in the lookup callback.
		List<Map<String, Object>>[] mapLists = new List[]{null};
		LinearLayout lrWx = (LinearLayout) mMenuView.findViewById(R.id.lr_wx);
		LinearLayout lrIm = (LinearLayout) mMenuView.findViewById(R.id.lr_im);
		LinearLayout lr_name = (LinearLayout) mMenuView.findViewById(R.id.lr_name);
		ImageView img_title = (ImageView) mMenuView.findViewById(R.id.img_title);
		TextView tv_name = (TextView) mMenuView.findViewById(R.id.tv_name);
		ImageView img_share = (ImageView) mMenuView.findViewById(R.id.img_share);
		TextView tv_cancle = (TextView) mMenuView.findViewById(R.id.tv_cancle);
		lrWx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (iShareWXOrImCallback != null) {
					iShareWXOrImCallback.shareType(1, "", "", "");
				}
				dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		lrIm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (iShareWXOrImCallback != null) {
					iShareWXOrImCallback.shareType(2, "", "", "");
				}
				dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		img_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends only when the lookup has returned a non-empty list; otherwise the tap just
				// closes the sheet. Any missing key in the first map becomes an empty string
				// rather than "null".
				if (iShareWXOrImCallback != null && mapLists[0] != null && mapLists[0].size() != 0) {
					iShareWXOrImCallback.shareType(3,
							mapLists[0].get(0).get("userid") != null ? mapLists[0].get(0).get("userid").toString() : "",
							mapLists[0].get(0).get("username") != null ? mapLists[0].get(0).get("username").toString() : ""
							,
							mapLists[0].get(0).get("im_accountid") != null ? mapLists[0].get(0).get("im_accountid").toString() : "");
				}
				dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		BillingRemindModel billingRemindModel = new BillingRemindModel();
		// The salesperson row stays in its layout state until this reply arrives. A null or empty
		// result still replaces the holder, but only a non-empty one shows the row with the first
		// entry's avatar and name.
		billingRemindModel.getCustomerActionGetSaleMans(mContext, customerid,
				new BillingRemindCallback.ICustomerActionGetSaleMans() {
					@Override
					public void getCustomerSaleMans(List<Map<String, Object>> mLists) {
						mapLists[0] = mLists;
						if (mLists != null && mLists.size() != 0) {
							lr_name.setVisibility(View.VISIBLE);
							MyUILUtils.displayChatImage(mLists.get(0).get("avatarurl") != null ? mLists.get(0).get("avatarurl").toString() : "", img_title);
							tv_name.setText(mLists.get(0).get("username") != null ? mLists.get(0).get("username").toString() : "");
						}

					}
				});


	}

	/**
	 * Reduced share sheet on the same layout. The salesperson row and the lr_im option are hidden,
	 * and only lr_wx (share type 1) and cancel get listeners, so the share icon does nothing here.
	 */
	public void initView4(BillingRemindCallback.IShareWXOrImCallback iShareWXOrImCallback) {

		mMenuView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
			R.layout.alert_dialog_share_wxor_im, null);
		LinearLayout lrWx = (LinearLayout) mMenuView.findViewById(R.id.lr_wx);
		LinearLayout lrIm = (LinearLayout) mMenuView.findViewById(R.id.lr_im);
		LinearLayout lr_name = (LinearLayout) mMenuView.findViewById(R.id.lr_name);
		ImageView img_title = (ImageView) mMenuView.findViewById(R.id.img_title);
		TextView tv_name = (TextView) mMenuView.findViewById(R.id.tv_name);
		ImageView img_share = (ImageView) mMenuView.findViewById(R.id.img_share);
		TextView tv_cancle = (TextView) mMenuView.findViewById(R.id.tv_cancle);
		lr_name.setVisibility(View.GONE);
		lrIm.setVisibility(View.GONE);
		lrWx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (iShareWXOrImCallback != null) {
					iShareWXOrImCallback.shareType(1, "", "", "");
				}
				dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

	}

	/**
	 * Amount keypad. CashierKeyboardOnlyUtil is bound to tv_money inside mMenuView, and input
	 * reaches the caller through keyboardUtilCallBack rather than through this class.
	 */
	public void initView5(String money, CashierKeyboardUtil.keyboardUtilCallBack keyboardUtilCallBack) {

		mMenuView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
			R.layout.alert_dialog_keyboard, null);
		EditText tv_leftMoney = (EditText) mMenuView.findViewById(R.id.tv_leftMoney);
		EditText tv_money = (EditText) mMenuView.findViewById(R.id.tv_money);
		TextView tv_ok = (TextView) mMenuView.findViewById(R.id.tv_ok);
		RelativeLayout rl_x = (RelativeLayout) mMenuView.findViewById(R.id.rl_x);
		CashierKeyboardOnlyUtil keyboardUtil = new CashierKeyboardOnlyUtil(mContext, mMenuView, tv_money);
		keyboardUtil.setCallBack(keyboardUtilCallBack);
		// Prefixes the given amount with a label meaning outstanding amount and a yuan sign. The
		// string is shown as passed, without any formatting.
		tv_leftMoney.setText("未结金额：￥" + money);

	}

	/**
	 * Quantity keypad with a product header filled from the bean: image, name, spec line, unit and
	 * the quantity fields. The same keyboard helper as initView5 reports the entered quantity, and
	 * the close icon dismisses.
	 */
	public void initView9(MakeDocnoInfoBean makeDocnoInfoBean, CashierKeyboardUtil.keyboardUtilCallBack keyboardUtilCallBack) {

		mMenuView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
			R.layout.alert_dialog_keyboard_prod, null);
		EditText tv_leftMoney = (EditText) mMenuView.findViewById(R.id.tv_leftMoney);
		EditText tv_money = (EditText) mMenuView.findViewById(R.id.tv_money);
		TextView tv_ok = (TextView) mMenuView.findViewById(R.id.tv_ok);
		RelativeLayout rl_x = (RelativeLayout) mMenuView.findViewById(R.id.rl_x);
		ImageView img_x = (ImageView) mMenuView.findViewById(R.id.img_x);
		ImageView img_prod = (ImageView) mMenuView.findViewById(R.id.img_prod);
		TextView tv_supplyNums = (TextView) mMenuView.findViewById(R.id.tv_supplyNums);
		TextView tv_name = (TextView) mMenuView.findViewById(R.id.tv_name);
		TextView tv_dPrint = (TextView) mMenuView.findViewById(R.id.tv_dPrint);
		TextView tv_prodInfo = (TextView) mMenuView.findViewById(R.id.tv_prodInfo);
		TextView tv_unit = (TextView) mMenuView.findViewById(R.id.tv_unit);
		TextView tv_all = (TextView) mMenuView.findViewById(R.id.tv_all);
		TextView tv_d = (TextView) mMenuView.findViewById(R.id.tv_d);
		TextView tv_y = (TextView) mMenuView.findViewById(R.id.tv_y);
		MyUILUtils.displayProdImage(makeDocnoInfoBean.defaultimage, img_prod);
		// The bill count is shown in full-width parentheses and only when it parses to a number
		// above zero. For example, "0" or text that does not parse to a positive number hides it.
		tv_supplyNums.setText("（" + makeDocnoInfoBean.billcounts + "）");
		tv_supplyNums
				.setVisibility(MyIntegerUtils.parseDouble(makeDocnoInfoBean.billcounts) > 0 ? View.VISIBLE : View.GONE);
		tv_name.setText(makeDocnoInfoBean.code + " " + makeDocnoInfoBean.name);
		// The spec line joins five fields with single spaces, so empty fields still leave their
		// separating spaces.
		tv_prodInfo.setText(makeDocnoInfoBean.drawingno + " " +
				makeDocnoInfoBean.fitcar + " " + makeDocnoInfoBean.prodarea + " "
				+ makeDocnoInfoBean.spec + " " + makeDocnoInfoBean.featurecodes);
		tv_unit.setText(makeDocnoInfoBean.unitname);
		tv_dPrint.setText(makeDocnoInfoBean.confirmqty);
		tv_all.setText(makeDocnoInfoBean.qty);
		tv_d.setText(makeDocnoInfoBean.completeqty);
		// tv_y shows confirmqty plus completeqty, added as strings. For example, 3 and 2 give the
		// sum 5.
		tv_y.setText(MyDoubleUtils.add(makeDocnoInfoBean.confirmqty, makeDocnoInfoBean.completeqty));
		CashierKeyboardOnlyUtil keyboardUtil = new CashierKeyboardOnlyUtil(mContext, mMenuView, tv_money);
		keyboardUtil.setCallBack(keyboardUtilCallBack);
		// Replaces the amount label with a prompt asking for the quantity to add.
		tv_leftMoney.setText("请输入追加数量：");
		img_x.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

	}

	/**
	 * Bank-card chooser. The adapter marks rows through the beans' isSelect flag. OK passes the
	 * first selected bean, in list order, to the callback and closes. With nothing selected it
	 * shows a toast and stays open.
	 */
	public void initView6(List<ChangeBankBean> changeBankBeans, ImmediatelyCloudFinanceWithdrawCallback.IChangeBankPositionCallback iChangeBankPositionCallback) {

		mMenuView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
			R.layout.alert_dialog_change_bank, null);
		TextView tv_cancle = (TextView) mMenuView.findViewById(R.id.tv_cancle);
		TextView tv_ok = (TextView) mMenuView.findViewById(R.id.tv_ok);
		RecyclerView rv = (RecyclerView) mMenuView.findViewById(R.id.rv);
		rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
		dividerItemDecoration.setDrawable(mContext.getResources().getDrawable(R.drawable.rv_list_white_h12));
		rv.addItemDecoration(dividerItemDecoration);
		rv.setAdapter(new ChangeBankAdapter(mContext, changeBankBeans));

		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The scan stops at the first selected bean. If several are flagged, only the
				// earliest is reported.
				for (int i = 0; i < changeBankBeans.size(); i++) {
					if (changeBankBeans.get(i).isSelect) {
						if (iChangeBankPositionCallback != null) {
							iChangeBankPositionCallback.getBankSelectPosition(changeBankBeans.get(i));
						}
						dismiss();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
				}
				// Reached only when no bean is selected. The toast says no bank card has been
				// chosen, and the sheet remains open.
				ToastUtil.showmToast(mContext, "还未选择任何银行卡！");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);

			}
		});

	}

	/**
	 * Running-account type filter. Tapping one of the three options gives it the blue text and
	 * outlined background and returns the other two to gray. The choice exists only in these view
	 * styles; no field or variable records it.
	 */
	public void initView7(ImmediatelyCloudFinanceWithdrawCallback.IRunningAccountTypeCallback iRunningAccountTypeCallback) {

		mMenuView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
			R.layout.alert_dialog_runningaccount_type, null);
		TextView tv_all = (TextView) mMenuView.findViewById(R.id.tv_all);
		TextView tv_income = (TextView) mMenuView.findViewById(R.id.tv_income);
		TextView tv_expenditure = (TextView) mMenuView.findViewById(R.id.tv_expenditure);
		TextView tv_cancle = (TextView) mMenuView.findViewById(R.id.tv_cancle);
		TextView tv_ok = (TextView) mMenuView.findViewById(R.id.tv_ok);

		// Each of the three handlers sets all three views, so exactly one option looks selected
		// after any tap, whatever was highlighted before.
		tv_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_all.setTextColor(mContext.getResources().getColor(R.color.blue_0074FD));
				tv_all.setBackgroundResource(R.drawable.shape_stroke_0074fd_bg_e4f0fe_radius_4dp_);
				tv_income.setTextColor(mContext.getResources().getColor(R.color.gray_86888B));
				tv_income.setBackgroundResource(R.drawable.shape_bg_f5f6f8_radius_4dp);
				tv_expenditure.setTextColor(mContext.getResources().getColor(R.color.gray_86888B));
				tv_expenditure.setBackgroundResource(R.drawable.shape_bg_f5f6f8_radius_4dp);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		tv_income.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_all.setTextColor(mContext.getResources().getColor(R.color.gray_86888B));
				tv_all.setBackgroundResource(R.drawable.shape_bg_f5f6f8_radius_4dp);
				tv_income.setTextColor(mContext.getResources().getColor(R.color.blue_0074FD));
				tv_income.setBackgroundResource(R.drawable.shape_stroke_0074fd_bg_e4f0fe_radius_4dp_);
				tv_expenditure.setTextColor(mContext.getResources().getColor(R.color.gray_86888B));
				tv_expenditure.setBackgroundResource(R.drawable.shape_bg_f5f6f8_radius_4dp);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		tv_expenditure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_all.setTextColor(mContext.getResources().getColor(R.color.gray_86888B));
				tv_all.setBackgroundResource(R.drawable.shape_bg_f5f6f8_radius_4dp);
				tv_income.setTextColor(mContext.getResources().getColor(R.color.gray_86888B));
				tv_income.setBackgroundResource(R.drawable.shape_bg_f5f6f8_radius_4dp);
				tv_expenditure.setTextColor(mContext.getResources().getColor(R.color.blue_0074FD));
				tv_expenditure.setBackgroundResource(R.drawable.shape_stroke_0074fd_bg_e4f0fe_radius_4dp_);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

	}

	/**
	 * Transaction list sheet. The adapter is given a new, empty list that nothing else references,
	 * so the rows come from that list alone.
	 */
	public void initView8() {

		mMenuView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
			R.layout.alert_dialog_transaction, null);
		ImageView img_x = (ImageView) mMenuView.findViewById(R.id.img_x);
		RecyclerView rv = (RecyclerView) mMenuView.findViewById(R.id.rv);
		ArrayList<RunningAccountListBean> dataSource = new ArrayList<>();
		rv.setAdapter(new TransactionAdapter(mContext, dataSource));


	}

	/**
	 * Statement editor. Save requires non-empty text and passes it to the callback; the watcher
	 * caps the text at 150 characters and updates the counter.
	 */
	public void initView10(ImmediatelyCloudFinanceWithdrawCallback.IAccountStatementDialogCallback iAccountStatementDialogCallback) {

		mMenuView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
			R.layout.alert_dialog_accountstatement, null);
		TextView tv_cancle = (TextView) mMenuView.findViewById(R.id.tv_cancle);
		TextView tv_save = (TextView) mMenuView.findViewById(R.id.tv_save);
		// A local tv_num that shadows the field, so setMarkShoppingNums never updates this
		// counter.
		TextView tv_num = (TextView) mMenuView.findViewById(R.id.tv_num);
		EditText et_message = (EditText) mMenuView.findViewById(R.id.et_message);
		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		tv_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty input shows a toast saying nothing has been entered and keeps the sheet
				// open without calling the callback.
				if (StringUtil.isEmpty(et_message.getText().toString())) {
					ToastUtil.showToast(mContext, "还未输入任何内容！");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if (iAccountStatementDialogCallback != null) {
					iAccountStatementDialogCallback.getAccountStatementStr(et_message.getText().toString());
				}
				dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		et_message.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {


			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {


			}

			@Override
			public void afterTextChanged(Editable s) {

				// Over 150 characters, the text is cut back to its first 150 and the cursor moves
				// to the end. setText runs this watcher again with exactly 150 characters, and
				// that pass takes the else branch and sets the counter. For example, pasting up to
				// 160 characters shows the toast, leaves 150, and the counter reads "150/150".
				if (s.toString().length() > 150) {
					ToastUtil.showToast(mContext, "常用回复字数不能大于150！");
					et_message.setText(s.subSequence(0, 150));
					et_message.setSelection(150);
				} else {
					tv_num.setText(s.toString().length() + "/150");
				}

			}
		});
	}

}
