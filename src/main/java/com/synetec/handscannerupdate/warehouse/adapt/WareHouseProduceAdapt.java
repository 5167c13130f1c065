/*
 * Shows purchase documents as list rows, each with a swipe layout that reveals action buttons. A
 * button is shown only when the row's btnname string contains that action's key. Clicking a button
 * passes the row position and the key to the hosting WareHouseProduceActivity, then closes the
 * swipe. The price-audit action first opens a full-screen dialog where the freight type and amount
 * are edited, and forwards them only when OK is pressed. The currentOpen field records which row
 * is swiped open, and a touch on any row uses it to close open rows.
 */
package com.synetec.handscannerupdate.warehouse.adapt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwipeLayout;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.warehouse.CommonWarehouse;
import com.synetec.handscannerupdate.warehouse.WareHouseProduceActivity;
import com.synetec.handscannerupdate.warehouse.model.GetFreightTypes;
import com.synetec.handscannerupdate.warehouse.model.GetPurPurchases;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class WareHouseProduceAdapt extends BaseAdapter {
	Context context;
	/**
	 * getView casts every element to GetPurPurchases, so the list may hold only that type; any
	 * other element throws ClassCastException when its row is drawn.
	 */
	List<Object> mList;
    /**
     * Position of the row whose swipe layout is currently open, or -1 when none is. The swipe
     * listeners set and clear it, and the row touch listener reads it.
     */
    public int currentOpen = -1;
	/**
	 * Stays null when the adapter is built with another context; the action buttons then only
	 * close the swipe and forward nothing.
	 */
	WareHouseProduceActivity wareHouseProduceActivity;

	public WareHouseProduceAdapt(Context context, List<Object> mList) {
		super();
		this.context = context;
		this.mList = mList;
		if (context instanceof WareHouseProduceActivity)
		{
			wareHouseProduceActivity = (WareHouseProduceActivity) context;
		}

	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids change whenever the list is reordered or an item is
		// removed.
		return position;
	}

	@Override
	public View getView(final int position, View converView, ViewGroup parent) {
		View view;
		Viewholder holder;
		// Inflates and looks up child views only for a new row; recycled rows reuse the holder
		// stored in the view's tag.
		if (converView == null) {
			holder = new Viewholder();
			view = LayoutInflater.from(context).inflate(R.layout.view_u_warehouse_produce_item, null);
			holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
			holder.tv_company_name = (TextView) view.findViewById(R.id.tv_company_name);
			holder.tv_money = (TextView) view.findViewById(R.id.tv_money);
			holder.tv_detail = (TextView) view.findViewById(R.id.tv_detail);
			holder.tv_name = (TextView) view.findViewById(com.mj_library.R.id.tv_name);
			holder.iv_isfinish = (ImageView) view.findViewById(R.id.iv_isfinish);
			holder.tvDelete=(TextView) view.findViewById(R.id.tv_delete);
			holder.ly_click=(LinearLayout) view.findViewById(R.id.ly_click);
			holder.tv_status=(TextView) view.findViewById(R.id.tv_status);
			holder.swipeLayout=(SwipeLayout) view.findViewById(R.id.swipe_refresh_layout);
			holder.tv_pay_type=(TextView) view.findViewById(R.id.tv_pay_type);
			holder.tv_dayin=(TextView) view.findViewById(R.id.tv_dayin);
			holder.tv_shushen=(TextView) view.findViewById(R.id.tv_shushen);
			holder.tv_tucang_notice=(TextView) view.findViewById(R.id.tv_tucang_notice);
			holder.tv_shenhe=(TextView) view.findViewById(R.id.tv_shenhe);
			holder.tv_tuihuo=(TextView) view.findViewById(R.id.tv_tuihuo);
			holder.tv_jiashen=(TextView) view.findViewById(R.id.tv_jiashen);
			holder.tv_doc=(TextView) view.findViewById(R.id.tv_doc);
            //分享
			holder.tvShareBtn =  view.findViewById(R.id.tvShareBtn);
			view.setTag(holder);
		} else {
			view = converView;
			holder = (Viewholder) converView.getTag();
		}

		// A recycled view may still be swiped open from the row it showed before, so it is closed
		// before being rebound.
		holder.swipeLayout.close();

		final GetPurPurchases getPurPurchases=(GetPurPurchases) mList.get(position);
		// Swiping starts disabled and is turned on only when btnname is non-empty. Rows without
		// actions therefore cannot reveal the buttons, whose visibility is left as the recycled
		// view had it.
		holder.swipeLayout.setSwipeEnabled(false);
		final SwipeLayout swipeLayout =holder.swipeLayout;
		// The print button is shown for every row that has any action key. Each later key check
		// both shows its button and rebinds its listener to this row's position.
		if(!StringUtil.isEmpty(getPurPurchases.btnname))
		{
			holder.swipeLayout.setSwipeEnabled(true);
			holder.tv_dayin.setVisibility(View.VISIBLE);
			holder.tv_dayin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//打印单据
					if (wareHouseProduceActivity != null) {
						wareHouseProduceActivity.operationDocnoPrint(position);
					}
					swipeLayout.close();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
            //分享
			holder.tvShareBtn.setOnClickListener(v -> {
                ComMethodHelper.getShareInfoAndShareFriend(wareHouseProduceActivity,wareHouseProduceActivity.mUser,getPurPurchases.id,getPurPurchases.docno);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

			// Keys are matched with contains on the whole string. For a value such as
			// "btnQtyAudit,btnDelete", the quantity-audit and delete buttons are shown, and the
			// price-audit, audit, return and sync buttons are hidden.
			if(getPurPurchases.btnname.contains("btnQtyAudit"))
			{
				holder.swipeLayout.setSwipeEnabled(true);
				holder.tv_shushen.setVisibility(View.VISIBLE);
				holder.tv_shushen.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (wareHouseProduceActivity != null) {
							// Only price audit carries freight values, so the other actions pass
							// empty strings for those two arguments.
							wareHouseProduceActivity.operationDocno(position, "btnQtyAudit","","");
						}
						swipeLayout.close();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			}else
			{
				holder.tv_shushen.setVisibility(View.GONE);
			}

			if(getPurPurchases.btnname.contains("btnPriceAudit"))
			{
				holder.swipeLayout.setSwipeEnabled(true);
				holder.tv_jiashen.setVisibility(View.VISIBLE);
				holder.tv_jiashen.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Nothing is forwarded yet. The dialog starts from the document's current
						// freight type name, id and total amount. The activity is called, and the
						// swipe closed, only when OK is pressed; cancelling leaves the row swiped
						// open.
						setJiaDialog(getPurPurchases.freighttypename,getPurPurchases.freighttype,getPurPurchases.totalfreightamt, new YetJiaSucess() {

                            @Override
                            public void sucess(String freight_moneyId,String allFreight_money) {
								if (wareHouseProduceActivity != null) {

									wareHouseProduceActivity.operationDocno(position, "btnPriceAudit",freight_moneyId,allFreight_money);

								}
                                swipeLayout.close();
                            }

                            @Override
                            public void failue() {

                            }
                        });
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			}else
			{
				holder.tv_jiashen.setVisibility(View.GONE);
			}

			if(getPurPurchases.btnname.contains("btnAudit"))
			{
				holder.swipeLayout.setSwipeEnabled(true);
				holder.tv_shenhe.setVisibility(View.VISIBLE);

				holder.tv_shenhe.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {


						if (wareHouseProduceActivity != null) {

							wareHouseProduceActivity.operationDocno(position, "btnAudit","","");
						}
						swipeLayout.close();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});

			}else
			{
				holder.tv_shenhe.setVisibility(View.GONE);
			}

			if(getPurPurchases.btnname.contains("btnPurReturn"))
			{
				holder.swipeLayout.setSwipeEnabled(true);
				holder.tv_tuihuo.setVisibility(View.VISIBLE);
				holder.tv_tuihuo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (wareHouseProduceActivity != null) {
							wareHouseProduceActivity.operationDocno(position, "btnPurReturn","","");
						}
						swipeLayout.close();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			}else
			{
				holder.tv_tuihuo.setVisibility(View.GONE);
			}

			if(getPurPurchases.btnname.contains("btnDelete"))
			{
				holder.swipeLayout.setSwipeEnabled(true);
				holder.tvDelete.setVisibility(View.VISIBLE);
				holder.tvDelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (wareHouseProduceActivity != null) {
							wareHouseProduceActivity.operationDocno(position, "btnDelete","","");
						}
						swipeLayout.close();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			}else
			{
				holder.tvDelete.setVisibility(View.GONE);
			}

			if(getPurPurchases.btnname.contains("btnSyncToIn"))
			{
				holder.swipeLayout.setSwipeEnabled(true);
				holder.tv_tucang_notice.setVisibility(View.VISIBLE);
				holder.tv_tucang_notice.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (wareHouseProduceActivity != null) {
							wareHouseProduceActivity.operationDocno(position, "btnSyncToIn","","");
						}
						swipeLayout.close();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			}else
			{
				holder.tv_tucang_notice.setVisibility(View.GONE);
			}

		}



		// State 0 shows the new-document icon, state 1 the finished icon, and any other value
		// hides the icon.
		if(getPurPurchases.state==0)
		{
			holder.iv_isfinish.setVisibility(View.VISIBLE);
			holder.iv_isfinish.setImageResource(R.mipmap.iv_u_new_add_status);
		}else if(getPurPurchases.state==1)
		{
			holder.iv_isfinish.setVisibility(View.VISIBLE);
			holder.iv_isfinish.setImageResource(R.mipmap.iv_u_already_finish);
		}else
		{
			holder.iv_isfinish.setVisibility(View.GONE);
		}

		if (getPurPurchases != null) {
			holder.tv_doc.setText(getPurPurchases.docno);
			holder.tv_company_name.setText(getPurPurchases.vendorname);
			// The amount is formatted by StringUtil.exactValue, but it is replaced below when the
			// price-visibility flag forbids showing it.
			holder.tv_money.setText(StringUtil.exactValue(getPurPurchases.tlamt));
			holder.tv_status.setText(getPurPurchases.statename);
			holder.tv_detail.setText(getPurPurchases.detailname);
			holder.tv_name.setText(getPurPurchases.empname);
			holder.tv_pay_type.setText(getPurPurchases.paymentname + "," + getPurPurchases.delivername);
			holder.tv_time.setText(getPurPurchases.datesstring);
			// When the app-wide isSelectPurPrice value is the string "0", the amount is masked as
			// "***"; when it is absent, the formatted amount stays.
			if (AppContext.getInstance().get("isSelectPurPrice") != null)
			{
				String isSelectHintMoney = AppContext.getInstance().get("isSelectPurPrice").toString();
				if (StringUtil.isSame(isSelectHintMoney,"0"))
				{
					holder.tv_money.setText("***");
				}
			}
		}
		
		final TextView tvDelete = holder.tvDelete;
		// A new listener is added to the swipe layout on every bind, so a recycled layout keeps
		// listeners that hold older positions. Tagging the delete view with the current position
		// lets each listener check that the tag still matches its own position before it touches
		// currentOpen.
		tvDelete.setTag(position);
		
		swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
			@Override
			public void onStartOpen(SwipeLayout layout) {

			}

			@Override
			public void onStartClose(SwipeLayout layout) {

			}

			@Override
			public void onOpen(SwipeLayout layout) {
				// An open event counts only while the layout is on screen and still bound to this
				// position.
				if (layout.isShown()) {
					if ((Integer) tvDelete.getTag() == position) {
						currentOpen = position;
					}
				}
			}

			@Override
			public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

			}

			@Override
			public void onClose(SwipeLayout layout) {
				// Clears currentOpen only when this listener's position is the one the view still
				// shows, so a stale listener cannot reset another row's state.
				if ((Integer)tvDelete.getTag()==position)
				{
					currentOpen=-1;
				}
			}

			@Override
			public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

			}
		});
		
		
		// A touch on the row body closes open swipes. If any row is recorded as open, every row is
		// rebound, and rebinding closes each swipe at the top of getView; otherwise only this
		// row's layout is closed. Returning false leaves the touch unconsumed, so clicks and
		// scrolling still go through.
		holder.ly_click.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(currentOpen!=-1)
                {
                    if (wareHouseProduceActivity!=null) {
                        wareHouseProduceActivity.setIsScollview();
                    }

                    notifyDataSetChanged();
                }else if (swipeLayout.isShown())
                {
                    if (wareHouseProduceActivity!=null) {
                        wareHouseProduceActivity.setIsScollview();
                    }
                    swipeLayout.close();
                }

                return false;
            }
        });


		
		return view;

	}


	/**
	 * Caches the row's child views so recycled rows skip findViewById.
	 */
	class Viewholder {
		TextView tv_time;
		TextView tv_company_name;
		TextView tv_money;
		TextView tv_detail;
		TextView tv_dayin;
		TextView tv_shushen;
		TextView tv_tucang_notice;
		TextView tv_shenhe;
		TextView tv_tuihuo;
		TextView tv_jiashen;
		TextView tv_name;
		TextView tv_pay_type;
		ImageView iv_isfinish;
		TextView tvDelete;
		LinearLayout ly_click;
		TextView tv_status;
		SwipeLayout swipeLayout;
		TextView tv_doc;
        TextView tvShareBtn;
	}
	
	/**
	 * The context must be an Activity, because it is cast to one to check isFinishing and to read
	 * the display size; otherwise a ClassCastException is thrown.
	 */
	public void setJiaDialog(final String freighttypename , final String freighttype  , final String totalfreightamt ,  final YetJiaSucess yetjiaSucess) {
		final Dialog dlg = new Dialog(context, R.style.Theme_Transparent);
		View lay = LayoutInflater.from(context).inflate(R.layout.dialog_u_jia, null);
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dlg.setContentView(lay);
		// Showing is skipped while the activity is finishing, to avoid showing a window for an
		// activity that is going away.
		if (!dlg.isShowing() && !(((Activity) context).isFinishing())) {
			dlg.show();
		}
		
		lisnerItem(lay, dlg , freighttypename, freighttype  ,totalfreightamt, yetjiaSucess );
		// The dialog window is sized to the full display width and height, since both are
		// multiplied by 1.0.
		Display display = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		WindowManager.LayoutParams p = dlg.getWindow().getAttributes(); // 获取对话框当前的参数值
		p.height = (int) (display.getHeight() * 1.0); // 高度设置为屏幕的1.0
		p.width = (int) (display.getWidth() * 1.0); // 宽度设置为屏幕的1.0
		dlg.getWindow().setAttributes(p); // 设置生效
	}

	/**
	 * Fills the dialog fields from the given values and wires its buttons. freight_moneyId is a
	 * one-element array so the anonymous listeners can replace the selected freight type id; it
	 * starts as the id passed in.
	 */
	public void lisnerItem(View lay, final Dialog dlg , String freighttypename , final String totalfreightType ,  String totalfreightamt, final YetJiaSucess yetjiaSucess) {
		final String[] freight_moneyId = {""};
		final EditText et_freightType = (EditText) lay.findViewById(R.id.et_freightType);
		final EditText et_freightMoney = (EditText) lay.findViewById(R.id.et_freightMoney);
		final ImageView img_freightType = (ImageView) lay.findViewById(R.id.img_freightType);
		TextView tvOk = (TextView) lay.findViewById(com.mj_library.R.id.tv_ok);
		TextView tvCancle = (TextView) lay.findViewById(com.mj_library.R.id.tv_cancle);
		et_freightType.setText(freighttypename);
		freight_moneyId[0] = totalfreightType;
		et_freightMoney.setText(totalfreightamt);

		img_freightType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Freight types are requested through CommonWarehouse with the user from the
				// BaseActivity-cast context. A null result is ignored, and a failure does nothing,
				// so the field keeps its value.
				CommonWarehouse.getFreightTypes(1,context, ((BaseActivity)context).mUser, new BaseActivity.BaseResult() {
					@Override
					public void sucess(Object object) {
						if (object == null) {
							return;
						}
						List getFreightTypeses = (List) object;
						if (getFreightTypeses != null) {
							SelectPicPopupWindow03 freightTypeWindow = new SelectPicPopupWindow03(((BaseActivity)context), 13, getFreightTypeses, new SelectPicPopupWindow03.ClickInemListener() {
								@Override
								public void result(Object gcg) {
									GetFreightTypes getFreightTypes = (GetFreightTypes) gcg;
									// Choosing a type replaces both the stored id and the shown
									// name; the amount field is left as it is.
									freight_moneyId[0] = getFreightTypes.id;
									et_freightType.setText(getFreightTypes.name);
								}
							});
							freightTypeWindow.showAtLocation(img_freightType, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
						}
					}

					@Override
					public void failue() {

					}
				});
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});


		tvOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed first. Then the current id and the amount text, exactly
				// as typed and possibly empty, are passed to the callback without validation.
				dlg.dismiss();
				yetjiaSucess.sucess(freight_moneyId[0],et_freightMoney.getText().toString());
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		tvCancle.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) {
				// Cancel only dismisses the dialog; the callback is never called, so the caller
				// gets no notice.
				dlg.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
			}
		});
	}

	/**
	 * Receives the price-audit dialog result. The code in this adapter calls only sucess, never
	 * failue.
	 */
	public interface YetJiaSucess
	{
		void sucess(String freight_moneyId,String allFreight_money);
		void failue();
	}

	
}
