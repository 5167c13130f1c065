/*
 * Binds a list of inventory query rows to swipeable list items. Each row shows a product's image,
 * name and code, descriptive fields, unit, stock and sellable quantities, warehouse and shelf,
 * plus either a plain quantity block or a nested list of batch rows. Each row carries action views
 * (move, print, photo, shelf update, one-key check, sales and purchase history, product info).
 * Most of them first call BaseActivity.checkUpdataMobileRight and act only in its sucess callback,
 * toasting a parsed server message or a generic error in failure. The adapter keeps the open row's
 * index in currentOpen, which swipe callbacks write and the row-body touch listener reads; batch
 * rows go through the inner MyAdapter, capped at three until the parent bean's isMoreBatch is set.
 */
package com.synetec.handscannerupdate.warehouse.adapt;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.android.common.widget.MyRoundedImageView;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.ImageDisposeActivity;
import com.synetec.handscanner.manage.ui.MarketCatCaiSearchActivity;
import com.synetec.handscanner.manage.ui.MarketCatLieBiaoSearchActivity;
import com.synetec.handscanner.manage.ui.PhotographActivity;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.ListView4ScrollView;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwipeLayout;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.PartsDetailsActivity;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.synetec.handscannerupdate.mymodle.InventoryQueryTempModle;
import com.synetec.handscannerupdate.warehouse.InventoryQueryListActivity;
import com.synetec.handscannerupdate.warehouse.bean.InventoryQueryListBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class InventoryQueryListAdapt extends BaseAdapter {
	/**
	 * Position of the row whose swipe layout is open, or -1 when none. onOpen sets it and onClose
	 * clears it; the row-body touch listener reads it to choose between redrawing the whole list
	 * and closing only the touched row.
	 */
	public int currentOpen = -1;
	/**
	 * Set from outside the adapter; while it is true, every row bound by getView has swiping
	 * turned off.
	 */
	public boolean isCloseSwipeLayout = false;
	Context context;
	List<InventoryQueryListBean> mList;
	List<InventoryQueryTempModle> mListTemp;
	InventoryQueryTempModle inventoryQueryTempModle;
    /**
     * Non-null only when the constructor's context is an InventoryQueryListActivity. The photo,
     * image, shelf-update, one-key, history and product-info handlers and the touch listener call
     * into it for mUser, dialogs and starting activities.
     */
    InventoryQueryListActivity mInventoryQueryListActivity;

	public InventoryQueryListAdapt(Context context,
			List<InventoryQueryListBean> list) {
		super();
		this.context = context;
		this.mList = list;
		// The instanceof check keeps the cast from throwing for other contexts; in that case the
		// field simply stays null.
		if (context instanceof InventoryQueryListActivity) {
		    mInventoryQueryListActivity = (InventoryQueryListActivity)context;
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
		// Ids are plain positions, so they do not stay tied to a bean when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View converView, ViewGroup arg2) {
		Viewholder viewholder;
		View v = converView;
		// Child views are looked up only for a freshly inflated row. Recycled rows reuse the
		// holder stored in the view's tag, so every value set below must be set again on both
		// paths.
		if (v == null) {
			viewholder = new Viewholder();
			v = LayoutInflater.from(context).inflate(
					R.layout.view_u_inventory_query_list_item_up, null);

			viewholder.img_prod = (MyRoundedImageView) v
					.findViewById(R.id.img_prod);
			viewholder.tv_name = (TextView) v.findViewById(com.mj_library.R.id.tv_name);
			viewholder.tv_detail = (TextView) v.findViewById(R.id.tv_detail);
			viewholder.tv_kucun_num = (TextView) v
					.findViewById(R.id.tv_kucun_num);
			viewholder.tv_ke_chu_ku_shu = (TextView) v
					.findViewById(R.id.tv_ke_chu_ku_shu);
			viewholder.tv_warehouse = (TextView) v
					.findViewById(R.id.tv_warehouse);
			viewholder.tv_shelf = (TextView) v.findViewById(R.id.tv_shelf);
			viewholder.tv_photo = (TextView) v.findViewById(R.id.tv_photo);
			viewholder.tv_moveWhid = (TextView) v
					.findViewById(R.id.tv_moveWhid);
			viewholder.tv_print = (TextView) v
					.findViewById(R.id.tv_print);
			viewholder.tv_markHis = (TextView) v
					.findViewById(R.id.tv_markHis);
			viewholder.tv_purchaseHis = (TextView) v
					.findViewById(R.id.tv_purchaseHis);
			viewholder.tv_prodInfo = (TextView) v
					.findViewById(R.id.tv_prodInfo);
			viewholder.tv_unit =  (TextView) v
					.findViewById(R.id.tv_unit);
			viewholder.tv_one_key =  (TextView) v
					.findViewById(R.id.tv_one_key);
			viewholder.tv_update_shelf =  (TextView) v
					.findViewById(R.id.tv_update_shelf);

			viewholder.ly_click = (LinearLayout) v.findViewById(R.id.ly_click);
			viewholder.swipeLayout = (SwipeLayout) v.findViewById(R.id.swipe_refresh_layout);

			viewholder.lr_numInfo =  (LinearLayout) v.findViewById(R.id.lr_numInfo);
			viewholder.lr_batchNumInfo =  (LinearLayout) v.findViewById(R.id.lr_batchNumInfo);

			viewholder.tv_moreBatch =  (TextView) v.findViewById(R.id.tv_moreBatch);
			viewholder.lv_batch =  (ListView4ScrollView) v.findViewById(R.id.lv_batch);



			v.setTag(viewholder);
		}else{
			viewholder = (Viewholder) v.getTag();
		}

		// A recycled view may still be open from the row it showed before, so it is closed before
		// the new position is bound.
		viewholder.swipeLayout.close();
		if(isCloseSwipeLayout){
			viewholder.swipeLayout.setSwipeEnabled(false);
		}

		final TextView tv_photo = viewholder.tv_photo;
		final SwipeLayout swipeLayout = viewholder.swipeLayout;
		// the position tag tells recycled rows apart in the swipe callbacks
		tv_photo.setTag(position);

		// The listener captures this bind's position and compares it with tv_photo's current tag.
		// If the view has since been rebound, the callback leaves currentOpen alone. Example: a
		// view bound to 2 and then rebound to 7 still carries the first listener, which sees tag 7
		// != 2 and does nothing.
		swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
			@Override
			public void onStartOpen(SwipeLayout swipeLayout) {

			}

			@Override
			public void onOpen(SwipeLayout swipeLayout) {
				// The open row is recorded only while the layout is actually shown on screen.
				if(swipeLayout.isShown()){
					if((int)tv_photo.getTag()==position){
						currentOpen=position;
					}
				}

			}

			@Override
			public void onStartClose(SwipeLayout swipeLayout) {

			}

			@Override
			public void onClose(SwipeLayout swipeLayout) {
				// currentOpen is reset only if this view still shows the position that captured
				// the listener. Otherwise a listener from an older bind could erase the record of
				// a different open row.
				if((int)tv_photo.getTag()==position){
					currentOpen=-1;
				}
			}

			@Override
			public void onUpdate(SwipeLayout swipeLayout, int leftOffset, int topOffset) {

			}

			@Override
			public void onHandRelease(SwipeLayout swipeLayout, float xvel, float yvel) {

			}
		});

		viewholder.tv_moveWhid.setVisibility(View.VISIBLE);
        viewholder.tv_moveWhid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check uses the quick-move module code with the add right code. On success
                // the position goes to the OnClickMove listener, and nothing happens if no
                // listener was set. The context is cast to BaseActivity here, so this handler
                // needs an activity context.
                BaseActivity.checkUpdataMobileRight(context,((BaseActivity)context).mUser,((BaseActivity)context).getResources().getString(R.string.ware_quickMoveStore_module_code),((BaseActivity)context).getResources().getString(R.string.popedom_code_xinzeng), new BaseActivity.CheckTight() {
					@Override
					public void sucess(String str) {
						if(onClickMove!=null){
							onClickMove.moveWhid(position);
						}
					}

					@Override
					public void failure(String reuslt) {
						// The failure text is parsed with GsonUtil into ReturnValue. If parsing
						// yields an object, its Message is shown; otherwise the generic
						// server_error string is shown.
						ReturnValue person = GsonUtil.getPerson(reuslt, ReturnValue.class);
						if (person != null) {
							ToastUtil.showToast(context, person.Message);
						} else {
							ToastUtil.showToast(context, ((BaseActivity)context).getString(R.string.server_error));
						}
					}
				});
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        viewholder.tv_print.setVisibility(View.VISIBLE);
        viewholder.tv_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The bean is looked up at click time, so the ids passed are those of whatever sits
              // at this position when the view is tapped.
              setMapToList(mList.get(position));
              SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
		viewholder.tv_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An array cell is used because a local captured by the anonymous listener must be
				// effectively final. A new counter is made on each click, so the first callback of
				// every click can start PhotographActivity.
				final int []sucessT ={0};
				PermissionManger.checkPermission(mInventoryQueryListActivity,"",new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE},new PermissionManger.HasPermissionListener() {
					@Override
					public void onHasPermission(String name) {
						// only open the camera once, on the first granted permission
						sucessT[0]++;
						if(sucessT[0]==1){
							Intent intent;
								intent = new Intent(mInventoryQueryListActivity, PhotographActivity.class);
								// prodid and name are passed as peiId and biaoTi. Both are
								// dereferenced with toString, so the bean must have them non-null.
								intent.putExtra("peiId", mList.get(position).prodid.toString());
								intent.putExtra("biaoTi", mList.get(position).name.toString());
							mInventoryQueryListActivity.startActivity(intent);
							swipeLayout.close();
						}
					}
				});
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		viewholder.img_prod.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent;
				// An empty defaultimage means there is nothing to open, so a toast is shown
				// instead. Otherwise ImageDisposeActivity gets selectPosition "0", the product id
				// and pagXianShi "1".
				if("".equals(mList.get(position).defaultimage.toString())){
					ToastUtil.showToast(context,"暂无图片");
				}else{
					intent = new Intent(mInventoryQueryListActivity, ImageDisposeActivity.class);
					intent.putExtra("selectPosition", "0");
					intent.putExtra("peiId", mList.get(position)
							.prodid.toString());
					intent.putExtra("pagXianShi", "1");
					mInventoryQueryListActivity.startActivity(intent);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		viewholder.tv_update_shelf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The two boolean arguments to initDialog record which check passed. If the first
				// right is granted they are true, true. If only getProductsActionGetUserRights
				// succeeds they are false, true, and if both fail they are false, false. The
				// dialog opens in every case; only the first path trims vendorid with
				// subZeroAndDot.
				BaseActivity.checkUpdataMobileRight(context, mInventoryQueryListActivity.mUser, context.getResources().
						getString(R.string.basis_panOrHuo_module_code), context.getResources().getString(R.string.popedom_code_huo), new BaseActivity.CheckTight() {
					@Override
					public void sucess(String str) {
						// The size check keeps a list that shrank before the callback ran from
						// causing an out-of-range get.
						if(mInventoryQueryListActivity!=null&&position<mList.size()){
							mInventoryQueryListActivity.initDialog(mList.get(position).whid.toString(),mList.get(position).prodid,
									mList.get(position).code,StringUtil.subZeroAndDot(mList.get(position).vendorid),mList.get(position).whname,
									mList.get(position).stkid,true,true,mList.get(position).isbatchcontrol);
						}
					}

					@Override
					public void failure(String reuslt) {
						BaseActivity.getProductsActionGetUserRights(context, mInventoryQueryListActivity.mUser, new BaseActivity.CheckTight() {
							@Override
							public void sucess(String str) {
								if(mInventoryQueryListActivity!=null&&position<mList.size()){
									mInventoryQueryListActivity.initDialog(mList.get(position).whid.toString(),mList.get(position).prodid,
											mList.get(position).code,mList.get(position).vendorid,mList.get(position).whname,
											mList.get(position).stkid,false,true,mList.get(position).isbatchcontrol);
								}
							}

							@Override
							public void failure(String reuslt) {
								if(mInventoryQueryListActivity!=null&&position<mList.size()){
									mInventoryQueryListActivity.initDialog(mList.get(position).whid.toString(),mList.get(position).prodid,
											mList.get(position).code,mList.get(position).vendorid,mList.get(position).whname,
											mList.get(position).stkid,false,false,mList.get(position).isbatchcontrol);
								}
							}
						});
					}
				});
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		//一键合并快速盘点
		viewholder.tv_one_key.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A missing isstop becomes an empty string, which is not "0". A product with no
				// stop flag is therefore refused just like a stopped one, and only "0" lets the
				// one-key check continue.
				String isstop = mList.get(position).isstop!=null?mList.get(position).isstop.toString():"";
				if(!StringUtil.isSame(isstop,"0")){
					ToastUtil.showmToast(context, "无法盘点已停用配件，不允许盘点");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				BaseActivity.checkUpdataMobileRight(context, mInventoryQueryListActivity.mUser, context.getResources().
						getString(R.string.basis_panOrHuo_module_code), context.getResources().getString(R.string.popedom_btnAkeyToConsolidation), new BaseActivity.CheckTight() {
					@Override
					public void sucess(String str) {
						if(mInventoryQueryListActivity!=null&&position<mList.size()){
							InventoryQueryListBean queryListBean = mList.get(position);
							// All arguments come from the bean unconverted, unlike the
							// shelf-update path, which stringifies whid and trims vendorid on its
							// first branch.
							mInventoryQueryListActivity.initPriceDialog(queryListBean.whid,queryListBean.prodid,
									queryListBean.code,queryListBean.stkid,queryListBean.vendorid,queryListBean.whname,queryListBean.enablesell
									,queryListBean.fqty,queryListBean.fprice,queryListBean.dis_fprice,queryListBean.consultprice,queryListBean.isbatchcontrol,queryListBean.usedforsell);
						}
					}

					@Override
					public void failure(String reuslt) {
						ReturnValue person = GsonUtil.getPerson(reuslt, ReturnValue.class);
						if (person != null) {
							ToastUtil.showToast(context, person.Message);
						} else {
							ToastUtil.showToast(context, context.getString(R.string.server_error));
						}
					}
				});
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		viewholder.tv_markHis.setVisibility(View.VISIBLE);
		viewholder.tv_markHis.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sales history and purchase history check the same ware_cha module code with
				// different right codes. This one opens MarketCatLieBiaoSearchActivity with keId
				// and keName empty and only peiId set.
				BaseActivity.checkUpdataMobileRight(context, mInventoryQueryListActivity.mUser,context.getString(R.string.ware_cha_module_code), context.getString(R.string.popedom_mark), new BaseActivity.CheckTight() {
					@Override
					public void sucess(String str) {
						Intent intent = new Intent(context, MarketCatLieBiaoSearchActivity.class);
						intent.putExtra("keId", "");
						intent.putExtra("peiId", mList.get(position).prodid.toString());
						intent.putExtra("keName", "");
						context.startActivity(intent);
					}

					@Override
					public void failure(String reuslt) {
						ReturnValue person = GsonUtil.getPerson(reuslt, ReturnValue.class);
						if (person != null) {
							ToastUtil.showToast(context, person.Message);
						} else {
							ToastUtil.showToast(context, context.getString(R.string.server_error));
						}
					}
				});
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		viewholder.tv_purchaseHis.setVisibility(View.VISIBLE);
		viewholder.tv_purchaseHis.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				BaseActivity.checkUpdataMobileRight(context, mInventoryQueryListActivity.mUser,context.getString(R.string.ware_cha_module_code), context.getString(R.string.popedom_purchase), new BaseActivity.CheckTight() {
					@Override
					public void sucess(String str) {
						Intent intent = new Intent(context, MarketCatCaiSearchActivity.class);
						intent.putExtra("peiId", mList.get(position).prodid.toString());
						context.startActivity(intent);
					}

					@Override
					public void failure(String reuslt) {
						ReturnValue person = GsonUtil.getPerson(reuslt, ReturnValue.class);
						if (person != null) {
							ToastUtil.showToast(context, person.Message);
						} else {
							ToastUtil.showToast(context, context.getString(R.string.server_error));
						}
					}
				});
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		viewholder.tv_prodInfo.setVisibility(View.VISIBLE);
		viewholder.tv_prodInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This handler passes mInventoryQueryListActivity rather than context for the
				// check and the toasts. The two refer to the same object whenever the field is
				// set.
				BaseActivity.checkUpdataMobileRight(mInventoryQueryListActivity, mInventoryQueryListActivity.mUser, mInventoryQueryListActivity.getResources().
								getString(R.string.basis_pei_module_code),
						mInventoryQueryListActivity.getResources().
								getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
							@Override
							public void sucess(String str) {
								Intent intent = new Intent(context, PartsDetailsActivity.class);
								intent.putExtra("id",mList.get(position).prodid.toString());
								intent.putExtra("code",mList.get(position).code.toString());
								context.startActivity(intent);
							}

							@Override
							public void failure(String reuslt) {
								ReturnValue person = GsonUtil.getPerson(reuslt, ReturnValue.class);
								if (person != null) {
									ToastUtil.showToast(mInventoryQueryListActivity, person.Message);
								} else {
									ToastUtil.showToast(mInventoryQueryListActivity, mInventoryQueryListActivity.getString(R.string.server_error));
								}
							}
						});
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// Runs for every touch on the row body and returns false, so clicks and scrolling still
		// reach other handlers. If some row is recorded open, the activity is told through
		// setIsScollview and the whole list is redrawn, which closes that row because getView
		// closes each swipe layout it binds. Otherwise only this row's layout is closed, and only
		// if it is shown.
		viewholder.ly_click.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(currentOpen!=-1){
					if(mInventoryQueryListActivity!=null){
						mInventoryQueryListActivity.setIsScollview();
					}
					notifyDataSetChanged();
				}else{
					if(swipeLayout.isShown()){
						if(mInventoryQueryListActivity!=null){
							mInventoryQueryListActivity.setIsScollview();
						}
						swipeLayout.close();
					}

				}
				return false;
			}
		});
		// The loader is called even with an empty URL. An empty defaultimage additionally sets the
		// a11111111 mipmap as the image view's background.
		MyUILUtils.displayImage(mList.get(position).defaultimage.toString(), viewholder.img_prod);
		if ("".equals(mList.get(position).defaultimage.toString())) {
			viewholder.img_prod.setBackgroundResource(R.mipmap.a11111111);
		}
		//配件名称
		viewholder.tv_name.setText(mList.get(position).name + "  "
				+ mList.get(position).code);
		// An isreadystop of "1" paints the name in color_shenRed. Any other value, null included,
		// resets it to black, which recycled rows rely on.
		String isreadystop = mList.get(position).isreadystop!=null?mList.get(position).isreadystop.toString():"";
		if(StringUtil.isSame(isreadystop,"1")){
			viewholder.tv_name.setTextColor(context.getResources().getColor(R.color.color_shenRed));
		}else {
			viewholder.tv_name.setTextColor(context.getResources().getColor(com.mj_library.R.color.black));
		}
        // Rows whose isstop is anything but "0", null included, get the textround_linered_bgwhite
        // background. Resource 0 removes the background for the others.
        String isstop = mList.get(position).isstop!=null?mList.get(position).isstop.toString():"";
		if(StringUtil.isSame(isstop,"0")){
			viewholder.ly_click.setBackgroundResource(0);
		}else {
			viewholder.ly_click.setBackgroundResource(R.drawable.textround_linered_bgwhite);
		}
		// Fields are joined with two spaces. The separator after drawingno is dropped only when
		// drawingno is empty, so the text does not start with a gap.
		viewholder.tv_detail.setText(
				  mList.get(position).drawingno
				+ (StringUtil.isEmpty(mList.get(position).drawingno)?"":"  ") + mList.get(position).spec
				+ "  " + mList.get(position).featurecodes
				+ "  " + mList.get(position).addressname
				+ "  " + mList.get(position).fitcarname
				+ "  " + mList.get(position).whname
				+ "  " + mList.get(position).brandname
				);
		// The unit is shown in parentheses and hidden when it is null or empty, so an empty "()"
		// is never visible.
		viewholder.tv_unit.setText("("+(mList.get(position).unitname!=null?mList.get(position).unitname.toString():"")+")");
		if(!StringUtil.isEmpty(mList.get(position).unitname!=null?mList.get(position).unitname.toString():"")){
			viewholder.tv_unit.setVisibility(View.VISIBLE);
		}else {
			viewholder.tv_unit.setVisibility(View.GONE);
		}
		//配件总库存数量
		viewholder.tv_kucun_num.setText(StringUtil.subZeroAndDot(mList
				.get(position).fqty.toString()));

		viewholder.tv_ke_chu_ku_shu.setText(StringUtil.subZeroAndDot(mList
				.get(position).enablesell.toString()));

		// 仓库
		viewholder.tv_warehouse.setText(mList.get(position).whname
				.toString());

		// 货架
		viewholder.tv_shelf.setText(mList.get(position).stkid.toString());


		//批号监控
		if(
				StringUtil.isSame(AppContext.getInstance().get("isBatchCodeControl") !=null?AppContext.getInstance().get("isBatchCodeControl").toString():"","1")&&

						StringUtil.isSame(AppContext.getInstance().get("billIsBatchCodeControl") !=null?AppContext.getInstance().get("billIsBatchCodeControl").toString():"","1")&&

						StringUtil.isSame(mList.get(position).isbatchcontrol.toString(),"1")){

			// The batch block replaces the plain quantity block only when three values all equal
			// "1": the isBatchCodeControl and billIsBatchCodeControl entries in AppContext and the
			// row's isbatchcontrol. A missing AppContext entry counts as not "1".
			viewholder.lr_batchNumInfo.setVisibility(View.VISIBLE);
			viewholder.lr_numInfo.setVisibility(View.GONE);
		}else{

			viewholder.lr_batchNumInfo.setVisibility(View.GONE);
			viewholder.lr_numInfo.setVisibility(View.VISIBLE);
		}

		// The label follows the bean's isMoreBatch rather than the view, so a recycled row shows
		// the right label for its new position.
		if(mList.get(position).isMoreBatch){
			viewholder.tv_moreBatch.setText("收起");
		}else{
			viewholder.tv_moreBatch.setText("查看更多");

		}
		// The toggle appears only with more than three batches, matching MyAdapter's cap. With
		// exactly three, all of them already show. batchList must be non-null at this point.
		if(mList.get(position).batchList.size()>3){
			viewholder.tv_moreBatch.setVisibility(View.VISIBLE);
		}else{
			viewholder.tv_moreBatch.setVisibility(View.GONE);
		}
		final Viewholder finalViewholder = viewholder;
		viewholder.tv_moreBatch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The current label decides the direction of the toggle. The new state is written
				// to the bean, because MyAdapter.getCount reads isMoreBatch from that same bean.
				// Example: with 5 batches, the list shows 3 collapsed and 5 after expanding.
				if(StringUtil.isSame(finalViewholder.tv_moreBatch.getText().toString(),"收起")){
					finalViewholder.tv_moreBatch.setText("查看更多");
					mList.get(position).isMoreBatch = false;
				}else{
					finalViewholder.tv_moreBatch.setText("收起");

					mList.get(position).isMoreBatch = true;
				}
				// mAdapter is read at click time, so it is the inner adapter created further down
				// in the latest bind of this view.
				finalViewholder.mAdapter.notifyDataSetChanged();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// A new inner adapter is built on every bind. It receives the row's batch list and the row
		// bean itself, which it keeps as the parent whose isMoreBatch it reads.
		viewholder.mAdapter = new MyAdapter();
		viewholder.lv_batch.setAdapter(viewholder.mAdapter);
		viewholder.mAdapter.setData(mList.get(position).batchList,mList.get(position));


	return v;
	}






    /**
     * Passes the product and warehouse ids, with null turned into empty strings, to
     * setAllModleToProdModel. The other arguments are the list activity, a null, the number 5 and
     * an empty string.
     */
    public void setMapToList(InventoryQueryListBean inventoryQueryListBean){

        BillsAndWifiPrintConnUpdateUtils.getInstence().setAllModleToProdModel(mInventoryQueryListActivity,null,5,inventoryQueryListBean.prodid!=null?inventoryQueryListBean.prodid.toString():"",
                "",inventoryQueryListBean.whid!=null?inventoryQueryListBean.whid.toString():"");
    }

    /**
     * Cache of one row's child views, stored as the row view's tag. Its mAdapter is replaced on
     * each bind.
     */
    class Viewholder {
		MyRoundedImageView img_prod;
		TextView tv_name, tv_detail, tv_kucun_num, tv_ke_chu_ku_shu,
				tv_warehouse, tv_photo, tv_moveWhid, tv_shelf,tv_markHis,tv_purchaseHis,tv_prodInfo,tv_unit,tv_one_key,tv_update_shelf;
		LinearLayout ly_click;
		SwipeLayout swipeLayout;
		LinearLayout lr_numInfo;
		LinearLayout lr_batchNumInfo;
		TextView tv_moreBatch;

		ListView4ScrollView lv_batch;
		MyAdapter mAdapter;
        TextView tv_print;
	}
	/**
	 * Adapter for the batch rows nested under one inventory row. It shows its own copy of the
	 * batch list and takes the expansion state from the parent bean.
	 */
	class MyAdapter extends BaseAdapter {

		ArrayList<InventoryQueryListBean> data = new ArrayList<>();
		InventoryQueryListBean inventoryQueryListBeanParent;
		/**
		 * Clears and refills its own list, so items added to or removed from the bean's batchList
		 * later only show after setData runs again. A null list leaves it empty.
		 */
		void setData(List<InventoryQueryListBean> data,InventoryQueryListBean inventoryQueryListBeanParent){
			this.data.clear();
			if(data!=null){
				this.data.addAll(data);
			}

			this.inventoryQueryListBeanParent = inventoryQueryListBeanParent;
		}

		// shows at most 3 batches unless the parent row is expanded
		@Override
		public int getCount() {
			// Example: 5 batches give 3 rows when collapsed and 5 when expanded, while 2 batches
			// give 2 either way. A null parent counts as collapsed.
			int size;
			if(data==null){
				size=0;
			}else{
				if(inventoryQueryListBeanParent!=null&&inventoryQueryListBeanParent.isMoreBatch){
					size = data.size();
				}else{
					if(data.size()<3){
						size = data.size();
					}else{
						size = 3;
					}
				}

			}
			return size;
		}

		/**
		 * getItem and getItemId return fixed values; getView reads data directly instead of going
		 * through them.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolderMy holder;
			// Same holder pattern as the outer adapter, using the bottom-row layout.
			if (convertView == null) {
				holder = new ViewHolderMy();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.view_u_inventory_query_list_item_up_bottom, null);
				holder.tv_tv_kucun_num_bottom = (TextView) convertView.findViewById(R.id.tv_tv_kucun_num_bottom);
				holder.tv_ke_chu_ku_shu_bottom = (TextView) convertView.findViewById(R.id.tv_ke_chu_ku_shu_bottom);
				holder.tv_warehouse_bottom = (TextView) convertView.findViewById(R.id.tv_warehouse_bottom);
				holder.tv_batch_bottom = (TextView) convertView.findViewById(R.id.tv_batch_bottom);
				holder.tv_shelf_bottom = (TextView) convertView.findViewById(R.id.tv_shelf_bottom);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolderMy) convertView.getTag();
			}
			// Batch entries reuse InventoryQueryListBean but display the batch fields
			// (batchcodenum, actualbatchcodenum, storename, batch) along with stkid.
			InventoryQueryListBean inventoryQueryTempModle = data.get(position);
			holder.tv_tv_kucun_num_bottom.setText(inventoryQueryTempModle.batchcodenum);
			holder.tv_ke_chu_ku_shu_bottom.setText(inventoryQueryTempModle.actualbatchcodenum);
			holder.tv_warehouse_bottom.setText(inventoryQueryTempModle.storename);
			holder.tv_batch_bottom.setText(inventoryQueryTempModle.batch);
			holder.tv_shelf_bottom.setText(inventoryQueryTempModle.stkid);
			return convertView;
		}
	}
	class ViewHolderMy{
		TextView   tv_tv_kucun_num_bottom;
		TextView   tv_ke_chu_ku_shu_bottom;
		TextView   tv_warehouse_bottom;
		TextView   tv_batch_bottom;
		TextView   tv_shelf_bottom;

	}
	/**
	 * Called by the move handler with the row position after the move right is granted.
	 */
	public interface OnClickMove{
		void moveWhid(int position);
	}
	/**
	 * Null until setOnClickMove is called; the move handler checks it before use.
	 */
	OnClickMove onClickMove;

	public void setOnClickMove(OnClickMove onClickMove) {
		this.onClickMove = onClickMove;
	}
}
