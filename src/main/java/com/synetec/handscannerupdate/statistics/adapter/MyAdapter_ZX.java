/*
 * Binds a list of XiaoShouBiaoModle rows into one of four row styles chosen by the string tag.
 * "1_1" and "1_2" share one layout but show different fields. "2_1" adds a checkable row with an
 * upload action, and "2_2" adds a swipe layout, product image, photo, detail and dull actions. The
 * caller must set the tag with getTag before rows are built, and for "2_2" must also pass the list
 * with getTopParamt, because touch handling replaces that list's touch listener. Row actions go to
 * the ZXUpdateProd set through setZXUpdateProd, while the selection state lives in each model's
 * isSelect field, so it survives view recycling.
 */
package com.synetec.handscannerupdate.statistics.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.ImageDisposeActivity;
import com.synetec.handscanner.manage.ui.PhotographActivity;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwipeLayout;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.basis.PartsDetailsActivity;
import com.synetec.handscannerupdate.mymodle.XiaoShouBiaoModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * Keeps a reference to the caller's list rather than a copy, so changes the caller makes to it
 * appear after notifyDataSetChanged.
 */
public class MyAdapter_ZX extends BaseAdapter {

	Context context;
	/**
	 * getView casts every element to XiaoShouBiaoModle, so the list may hold only that type.
	 */
	List<Object> mList;
	/**
	 * Read on every getView call to choose both the layout and the binding; it must be one of
	 * "1_1", "1_2", "2_1" or "2_2" before the first row is built.
	 */
	public String tag;
	/**
	 * Position of the open swipe row in "2_2", or -1 when none is open; -1 is the sentinel because
	 * 0 is a real position.
	 */
	int currentOpen = -1;// 不能为0
	/**
	 * Used only by the "2_2" touch handler, which installs listeners on it, so getTopParamt must
	 * be called before such rows are touched.
	 */
	XListView xlistView;
	/**
	 * Receives row actions; each click handler checks it for null, so with no listener set the
	 * clicks only change the row itself.
	 */
	ZXUpdateProd zxUpdateProd;

	public MyAdapter_ZX(Context context, List<Object> mList) {
		this.context = context;
		this.mList = mList;
	}

	/**
	 * Setter for tag despite its name; nothing is returned.
	 */
	public void getTag(String Tag) {
		this.tag = Tag;
	}

	public void getTopParamt(XListView xlistView) {
		this.xlistView = xlistView;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	/**
	 * Returns null for every position, so callers must read items from the list they passed in.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	/**
	 * Returns 0 for every position, so ids cannot tell rows apart.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	boolean isZPHTag;

	public void getIsZPHTag(boolean isZPHTag) {
		this.isZPHTag = isZPHTag;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder h;
		// A new row inflates the layout for the current tag and caches its views in a ViewHolder
		// stored on the view; a recycled row reuses that holder, and fields not looked up for its
		// layout stay null.
		if (convertView == null) {
			h = new ViewHolder();
			switch (tag) {
				case "1_1":
					convertView = LayoutInflater.from(context).inflate(R.layout.item_u_xiaoshou, null);
					h.keName = convertView.findViewById(R.id.keName);// 名字
					h.xiaoShouErDu = convertView.findViewById(R.id.xiaoShouErDu);// 销售额度
					h.tv_creatername = convertView.findViewById(R.id.tv_creatername);// 创建人名字
					h.dingDan = convertView.findViewById(R.id.dingDan);
					h.pinZhong = convertView.findViewById(R.id.pinZhong);
					h.shuLiang = convertView.findViewById(R.id.shuLiang);
					h.maoLv = convertView.findViewById(R.id.maoLv);
					h.lr_tanChuCeng = convertView.findViewById(R.id.lr_tanChuCeng);
					h.lr_tanChu = convertView.findViewById(R.id.lr_tanChu);
					h.caiGouChengBen = convertView.findViewById(R.id.caiGouChengBen);
					h.maoLv1 = convertView.findViewById(R.id.maoLv1);
					h.maoLiLv = convertView.findViewById(R.id.maoLiLv);
					h.lr_mingXi = convertView.findViewById(R.id.lr_mingXi);
					h.mingXi_danType = convertView.findViewById(R.id.mingXi_danType);
					h.mingXi_danHao = convertView.findViewById(R.id.mingXi_danHao);
					h.mingXi_keName = convertView.findViewById(R.id.mingXi_keName);
					h.danJu_danType = convertView.findViewById(R.id.danJu_danType);
					h.mingXi_xiaoShouEr = convertView.findViewById(R.id.mingXi_xiaoShouEr);
					break;
				case "1_2":
					convertView = LayoutInflater.from(context).inflate(R.layout.item_u_xiaoshou, null);
					h.keName = convertView.findViewById(R.id.keName);// 名字
					h.xiaoShouErDu = convertView.findViewById(R.id.xiaoShouErDu);// 销售额度
					h.tv_creatername = convertView.findViewById(R.id.tv_creatername);// 创建人名字
					h.dingDan = convertView.findViewById(R.id.dingDan);
					h.pinZhong = convertView.findViewById(R.id.pinZhong);
					h.shuLiang = convertView.findViewById(R.id.shuLiang);
					h.maoLv = convertView.findViewById(R.id.maoLv);
					h.lr_tanChuCeng = convertView.findViewById(R.id.lr_tanChuCeng);
					h.lr_tanChu = convertView.findViewById(R.id.lr_tanChu);
					h.caiGouChengBen = convertView.findViewById(R.id.caiGouChengBen);
					h.maoLv1 = convertView.findViewById(R.id.maoLv1);
					h.maoLiLv = convertView.findViewById(R.id.maoLiLv);
					h.lr_mingXi = convertView.findViewById(R.id.lr_mingXi);
					h.mingXi_danType = convertView.findViewById(R.id.mingXi_danType);
					h.mingXi_danHao = convertView.findViewById(R.id.mingXi_danHao);
					h.mingXi_keName = convertView.findViewById(R.id.mingXi_keName);
					h.danJu_danType = convertView.findViewById(R.id.danJu_danType);
					h.mingXi_xiaoShouEr = convertView.findViewById(R.id.mingXi_xiaoShouEr);
					break;
				case "2_1":
					convertView = LayoutInflater.from(context).inflate(R.layout.item_zx, null);
					h.dianName = convertView.findViewById(R.id.dianName);
					h.dingDanNums = convertView.findViewById(R.id.dingDanNums);
					h.shuLiang = convertView.findViewById(R.id.shuLiang);
					h.jinEr = convertView.findViewById(R.id.jinEr);
					h.miaoShu = convertView.findViewById(R.id.miaoShu);
					h.tv_uploadingProd = convertView.findViewById(R.id.tv_uploadingProd);
					h.rl_ck = convertView.findViewById(R.id.rl_ck);
					h.ck = convertView.findViewById(R.id.ck);
					break;
				case "2_2":
					convertView = LayoutInflater.from(context).inflate(R.layout.item_smart, null);
					h.sl = convertView.findViewById(R.id.sl);
					h.ll_view = convertView.findViewById(R.id.ll_view);
					h.tv_whid = convertView.findViewById(R.id.tv_whid);
					// This id comes from the library's R class, not the app's.
					h.img_title = convertView.findViewById(com.mj_library.R.id.img_title);
					h.tv_photo = convertView.findViewById(R.id.tv_photo);
					h.tv_dull = convertView.findViewById(R.id.tv_dull);
					h.tv_prodInfo = convertView.findViewById(R.id.tv_prodInfo);
					h.dianName = convertView.findViewById(R.id.dianName);
					h.dingDanNums = convertView.findViewById(R.id.dingDanNums);
					h.shuLiang = convertView.findViewById(R.id.shuLiang);
					h.jinEr = convertView.findViewById(R.id.jinEr);
					h.miaoShu = convertView.findViewById(R.id.miaoShu);
					h.tv_uploadingProd = convertView.findViewById(R.id.tv_uploadingProd);
					h.rl_ck = convertView.findViewById(R.id.rl_ck);
					h.ck = convertView.findViewById(R.id.ck);
					break;

			}
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}
		// Fetched from mList directly because getItem returns null.
		final XiaoShouBiaoModle xiaoShouBiaoModle = (XiaoShouBiaoModle) mList.get(position);
		switch (tag) {
			case "1_1":
				// In "1_1" the heading shows product code and name, and the detail line shows
				// document type, number and customer. Every visibility is set again on each bind
				// because a recycled holder may still carry settings from a previous row.
				h.danJu_danType.setVisibility(View.GONE);
				h.keName.setVisibility(View.VISIBLE);
				h.xiaoShouErDu.setVisibility(View.VISIBLE);
				h.tv_creatername.setVisibility(View.GONE);
				h.lr_mingXi.setVisibility(View.VISIBLE);// 头部的线
				h.mingXi_danType.setVisibility(View.VISIBLE);
				h.mingXi_danHao.setVisibility(View.VISIBLE);
				h.mingXi_keName.setVisibility(View.VISIBLE);
				h.mingXi_xiaoShouEr.setVisibility(View.GONE);// 右侧的名字（销售客服在产品列表中是不显示的）
				h.dingDan.setVisibility(View.VISIBLE);
				h.pinZhong.setVisibility(View.VISIBLE);
				h.shuLiang.setVisibility(View.VISIBLE);
				h.maoLv.setVisibility(View.GONE);

				h.keName.setText(xiaoShouBiaoModle.getProdcode() + "  " + xiaoShouBiaoModle.getProdname());
				h.xiaoShouErDu.setText(StringUtil.ifNull(xiaoShouBiaoModle.getCdates()));// 日期

				h.mingXi_danType.setText(xiaoShouBiaoModle.getBillname()); // 单据类型
				h.mingXi_danHao.setText(xiaoShouBiaoModle.getDocno()); // 单据编号
				h.mingXi_keName.setText(xiaoShouBiaoModle.getCustomername()); // 往来单位名字

				// The string resource is filled with "qty*orprice", so a quantity of 2 and a price
				// of 15 give "2*15"; Html.fromHtml renders any markup the resource contains.
				h.dingDan.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.fragment_sale_volume_and_price), xiaoShouBiaoModle.getQty() + "*" + xiaoShouBiaoModle.getOrprice())));
				h.pinZhong.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.fragement_sale_gross_profit), xiaoShouBiaoModle.getMlamt())));
				h.shuLiang.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.fragement_sale_volume), xiaoShouBiaoModle.getTloamt())));

				// 弹出层
				h.caiGouChengBen.setText(xiaoShouBiaoModle.getTlfamt());// 额
				h.maoLv1.setText(xiaoShouBiaoModle.getMlamt());// 毛
				String mlamtper1 = xiaoShouBiaoModle.mlamtper;
				// A rate containing "*" is shown as a bare "*". Any other rate is multiplied by
				// 100 with "%" added, so 0.25 is shown as a percentage of 25.
				if (StringUtil.isContain(mlamtper1, "*")) {
					h.maoLiLv.setText("*");// 毛利率
				} else {
					h.maoLiLv.setText(MyDoubleUtils.multiplyDouble(mlamtper1, "100") + "%");// 毛利率
				}
				break;
			case "1_2":
				// "1_2" uses the document number as heading, with type and creator beside it and
				// customer and amount in the detail line. pinZhong and shuLiang become INVISIBLE
				// rather than GONE, so they keep their space in the layout.
				h.danJu_danType.setVisibility(View.VISIBLE);
				h.keName.setVisibility(View.VISIBLE);
				h.xiaoShouErDu.setVisibility(View.VISIBLE);
				h.tv_creatername.setVisibility(View.VISIBLE);
				h.lr_mingXi.setVisibility(View.VISIBLE);// 头部的线
				h.mingXi_danType.setVisibility(View.GONE);
				h.mingXi_danHao.setVisibility(View.VISIBLE);
				h.mingXi_keName.setVisibility(View.GONE);
				h.mingXi_xiaoShouEr.setVisibility(View.VISIBLE);// 右侧的名字（销售客服在产品列表中是不显示的）
				h.dingDan.setVisibility(View.VISIBLE);
				h.pinZhong.setVisibility(View.INVISIBLE);
				h.shuLiang.setVisibility(View.INVISIBLE);
				h.maoLv.setVisibility(View.VISIBLE);

				h.danJu_danType.setText(xiaoShouBiaoModle.getBtname());
				h.keName.setText(xiaoShouBiaoModle.getDocno()); // 单据编号
				h.xiaoShouErDu.setText(StringUtil.ifNull(xiaoShouBiaoModle.getCdates()));// 日期
				// The creator is wrapped in full-width brackets; otherwise the text is cleared, so
				// a recycled row does not show an earlier row's name.
				if (!StringUtil.isEmpty(xiaoShouBiaoModle.creatername)) {
					h.tv_creatername.setText("（" + xiaoShouBiaoModle.creatername + "）");
				} else {
					h.tv_creatername.setText("");
				}

				h.mingXi_danHao.setText(xiaoShouBiaoModle.getCustomername()); // 往来单位名字
				h.mingXi_xiaoShouEr.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.fragement_sale_volume), StringUtil.ifNull(xiaoShouBiaoModle.getTlamt()))));// 金额

				// The details value passes through subZeroAndDot, then ifNull, before it fills the
				// varieties format string.
				h.dingDan.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.fragement_sale_varieties), StringUtil.ifNull(StringUtil.subZeroAndDot(xiaoShouBiaoModle.getDetails())))));
				h.maoLv.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.fragement_sale_gross_profit), xiaoShouBiaoModle.getMlamt())));

				// 弹出层
				h.caiGouChengBen.setText(xiaoShouBiaoModle.getTlfamt());// 额
				h.maoLv1.setText(xiaoShouBiaoModle.getMlamt());// 毛
				String mlamtper2 = xiaoShouBiaoModle.mlamtper;
				if (StringUtil.isContain(mlamtper2, "*")) {
					h.maoLiLv.setText("*");// 毛利率
				} else {
					h.maoLiLv.setText(MyDoubleUtils.multiplyDouble(mlamtper2, "100") + "%");// 毛利率
				}
				break;
			case "2_1":
				h.dianName.setText(xiaoShouBiaoModle.getProdcode() + "  " + xiaoShouBiaoModle.getProdname());
				// Drawing number, spec, feature codes, address and fitting car are joined with
				// double spaces, and each is printed as returned, including null.
				h.miaoShu.setText(xiaoShouBiaoModle.getDrawingno() + "  " + xiaoShouBiaoModle.getSpec() + "  " + xiaoShouBiaoModle.getFeaturecodes() + "  " + xiaoShouBiaoModle.getAddressname() + "  " + xiaoShouBiaoModle.getFitcarname());
				// 订单数
				h.dingDanNums.setVisibility(View.GONE);
				// subZeroAndDot is applied to the quantity, but the amount on the next line is
				// printed as returned.
				h.shuLiang.setText("数量：" + StringUtil.subZeroAndDot(xiaoShouBiaoModle.getFqty()));// 购进数量
				h.jinEr.setText("金额：" + xiaoShouBiaoModle.getFamt()); // 购进金额

				// The checkbox is reset from the model on each bind, so a recycled row never shows
				// another item's state.
				if (xiaoShouBiaoModle.isSelect) {
					h.ck.setChecked(true);
				} else {
					h.ck.setChecked(false);
				}

				// The listener is created again on each bind, so it holds this position's model.
				// It flips isSelect and the checkbox together, then calls checkChange so the
				// caller can react to the new selection.
				h.rl_ck.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (xiaoShouBiaoModle.isSelect) {
							xiaoShouBiaoModle.isSelect = false;
							h.ck.setChecked(false);
						} else {
							xiaoShouBiaoModle.isSelect = true;
							h.ck.setChecked(true);
						}
						if (zxUpdateProd != null) {
							zxUpdateProd.checkChange();
						}
						SensorsDataAutoTrackHelper.trackViewOnClick(view);
					}
				});

				h.tv_uploadingProd.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (zxUpdateProd != null) {
							// Sends the product id and the fqty string of the bound row.
							zxUpdateProd.updateProd(xiaoShouBiaoModle.prodid, xiaoShouBiaoModle.getFqty());
						}
						SensorsDataAutoTrackHelper.trackViewOnClick(view);
					}
				});
				break;
			case "2_2":
				// Closing on bind keeps a recycled row from appearing swiped open for a different
				// item.
				h.sl.close();
				h.sl.addSwipeListener(new SwipeLayout.SwipeListener() {
					@Override
					public void onClose(SwipeLayout view) {
						// tv_dull's tag holds the position this row was last bound to; comparing
						// it with the captured position ignores callbacks from listeners added
						// when the row showed other positions.
						if ((Integer) h.tv_dull.getTag() == position) {
							currentOpen = -1;
						}
					}

					@Override
					public void onOpen(SwipeLayout view) {
						// An open is recorded only while the layout is on screen and still bound
						// to this position.
						if (view.isShown() && (int) h.tv_dull.getTag() == position) {
							currentOpen = position;
						}
					}

					@Override
					public void onStartOpen(SwipeLayout layout) {
					}

					@Override
					public void onStartClose(SwipeLayout layout) {
					}

					@Override
					public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
					}

					@Override
					public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
					}
				});
				h.ll_view.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View arg0, MotionEvent arg1) {
						// When any row is open, the list gets a listener that swallows touches
						// while currentOpen is not -1. notifyDataSetChanged then rebinds the rows,
						// and each bind closes its swipe layout, which fires onClose and resets
						// currentOpen to -1.
						if (currentOpen != -1) {
							xlistView.setOnTouchListener(new View.OnTouchListener() {
								@Override
								public boolean onTouch(View arg0, MotionEvent arg1) {
									if (currentOpen != -1) {
										return true;
									}
									return false;
								}
							});
							notifyDataSetChanged();
						} else if (h.sl.isShown()) {
							xlistView.setOnTouchListener(new View.OnTouchListener() {
								@Override
								public boolean onTouch(View arg0, MotionEvent arg1) {
									if (currentOpen != -1) {
										return true;
									}
									return false;
								}
							});
							h.sl.close();
						}
						// Returns false so the row's own touch and click handling still run.
						return false;
					}
				});

				MyUILUtils.displayProdImage(xiaoShouBiaoModle.defaultimage, h.img_title);
				h.dianName.setText(xiaoShouBiaoModle.getProdcode() + "  " + xiaoShouBiaoModle.getProdname());
				h.miaoShu.setText(xiaoShouBiaoModle.getDrawingno() + "  " + xiaoShouBiaoModle.getSpec() + "  " + xiaoShouBiaoModle.getFeaturecodes() + "  " + xiaoShouBiaoModle.getAddressname() + "  " + xiaoShouBiaoModle.getFitcarname());
				// Shows the warehouse id and shelf id of the model.
				h.tv_whid.setText("仓库：" + xiaoShouBiaoModle.whid + " 货架:" + xiaoShouBiaoModle.stkid);// 查看仓库，货架
				// 订单数
				h.dingDanNums.setVisibility(View.GONE);
				h.shuLiang.setText("数量：" + StringUtil.subZeroAndDot(xiaoShouBiaoModle.getFqty()));// 购进数量
				h.jinEr.setText("金额：" + xiaoShouBiaoModle.getFamt()); // 购进金额

				if (xiaoShouBiaoModle.isSelect) {
					h.ck.setChecked(true);
				} else {
					h.ck.setChecked(false);
				}

				h.rl_ck.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (xiaoShouBiaoModle.isSelect) {
							xiaoShouBiaoModle.isSelect = false;
							h.ck.setChecked(false);
						} else {
							xiaoShouBiaoModle.isSelect = true;
							h.ck.setChecked(true);
						}
						if (zxUpdateProd != null) {
							zxUpdateProd.checkChange();
						}
						SensorsDataAutoTrackHelper.trackViewOnClick(view);
					}
				});

				h.tv_uploadingProd.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (zxUpdateProd != null) {
							zxUpdateProd.updateProd(xiaoShouBiaoModle.prodid, xiaoShouBiaoModle.getFqty());
						}
						SensorsDataAutoTrackHelper.trackViewOnClick(view);
					}
				});

				// Opens the product detail screen with the product id as "id" and the product code
				// as "code".
				h.tv_prodInfo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context, PartsDetailsActivity.class);
						intent.putExtra("id", xiaoShouBiaoModle.prodid);
						intent.putExtra("code", xiaoShouBiaoModle.getProdcode());
						context.startActivity(intent);
						SensorsDataAutoTrackHelper.trackViewOnClick(view);
					}
				});

				// Stores the bound position for the swipe callbacks above to compare against.
				h.tv_dull.setTag(position);
				h.tv_dull.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (zxUpdateProd != null) {
							// Passes the whole model, not just its id, to the listener.
							zxUpdateProd.dull(xiaoShouBiaoModle);
						}
						SensorsDataAutoTrackHelper.trackViewOnClick(view);
					}
				});

				h.img_title.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Without a default image, a tap asks for camera and storage permission
						// and then opens the camera screen. With an image, it opens
						// ImageDisposeActivity with the product id, the position as a string and
						// the display mode "2".
						if(StringUtil.isEmpty(xiaoShouBiaoModle.defaultimage)){
							// A one-element array is used because the anonymous listener can only
							// capture effectively final locals. Only the first onHasPermission
							// call starts the camera screen, even if the callback fires again.
							final int[] sucessT = {0};
							// context must be an Activity for this cast. The camera screen is
							// started with request code 11, so its result goes to the hosting
							// Activity.
							PermissionManger.checkPermission((Activity) context, "", new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
								@Override
								public void onHasPermission(String permissionType) {
									sucessT[0]++;
									if (sucessT[0] == 1) {
										//调起摄像头
										Intent intent = new Intent(context, PhotographActivity.class);
										intent.putExtra("peiId", xiaoShouBiaoModle.prodid);
										intent.putExtra("biaoTi", "拍照");
										((Activity) context).startActivityForResult(intent, 11);
									}
								}
							});
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
							return;
						}
						Intent intent=new Intent(context, ImageDisposeActivity.class);
						intent.putExtra("peiId",xiaoShouBiaoModle.prodid);
						intent.putExtra("selectPosition",""+position);
						intent.putExtra("pagXianShi","2");
						context.startActivity(intent);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});

				// Unlike the image tap, this always goes to the camera screen, whether or not the
				// product already has an image.
				h.tv_photo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						final int[] sucessT = {0};
						PermissionManger.checkPermission((Activity) context, "", new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
							@Override
							public void onHasPermission(String permissionType) {
								sucessT[0]++;
								if (sucessT[0] == 1) {
									//调起摄像头
									Intent intent = new Intent(context, PhotographActivity.class);
									intent.putExtra("peiId", xiaoShouBiaoModle.prodid);
									intent.putExtra("biaoTi", "拍照");
									((Activity) context).startActivityForResult(intent, 11);
								}
							}
						});
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
				break;
		}

		return convertView;
	}

	/**
	 * One holder type serves all four layouts; for a given row only the fields its layout looked
	 * up are non-null.
	 */
	class ViewHolder {
		//往来单位相关
		TextView keName;//名字
		TextView xiaoShouErDu;//销售额度
		TextView tv_creatername;//单据创建人
		TextView dingDan;
		TextView pinZhong;
		TextView shuLiang;
		TextView maoLv;
		LinearLayout lr_tanChuCeng;
		LinearLayout lr_tanChu;
		TextView caiGouChengBen;
		TextView maoLv1;
		TextView maoLiLv;
		//弹出层中的明细
		LinearLayout lr_mingXi;
		TextView mingXi_danType;//明细--单据类型
		TextView mingXi_danHao;//明细--单据号(采购或销售的公司名字)
		TextView mingXi_keName;//明细---客商名字
		TextView danJu_danType;//单据类型
		TextView mingXi_xiaoShouEr;//客户名字，----库存列表中是没有。

		//采购，库存，退货相关
		SwipeLayout sl;//滑动删除
		LinearLayout ll_view;//滑动删除
		TextView tv_whid;// 仓库货架
		ImageView img_title; //配件图片
		TextView tv_photo; // 拍照
		TextView tv_dull;
		TextView tv_prodInfo;//配件信息
		TextView dianName;
		TextView dingDanNums;
		TextView jinEr;
		TextView miaoShu;
		TextView tv_uploadingProd;//上传配件
		RelativeLayout rl_ck;
		CheckBox ck;
	}

	/**
	 * Can be set or replaced at any time, because click handlers read the field when they run, not
	 * when the row is bound.
	 */
	public void setZXUpdateProd(ZXUpdateProd zxUpdateProd) {
		this.zxUpdateProd = zxUpdateProd;
	}

	/**
	 * Callbacks for row actions; each is called from a click handler on the view's thread.
	 */
	public interface ZXUpdateProd {
		/**
		 * qty is the row's fqty string exactly as the model returns it.
		 */
		void updateProd(String prodid, String qty);

		void checkChange();

		void dull(XiaoShouBiaoModle x);//配件淘汰
	}
}
