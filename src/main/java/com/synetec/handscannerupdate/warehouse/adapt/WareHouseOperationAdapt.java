/*
 * Binds warehouse documents (GetStockOutAndInList) to list rows and reuses each row through a
 * Viewholder stored in the view's tag. getView first chooses the outbound or inbound styling from
 * reftype. It then fills the fields both kinds share: number, counts, source bill, remarks,
 * timeout, state and area. Every badge and button visibility is set again on each bind, so a
 * reused row keeps nothing from the item it showed before. Print, order and turn taps pass the
 * row's item to an optional WareHouseOperationOnClick listener, which is read at click time.
 */
package com.synetec.handscannerupdate.warehouse.adapt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.BaseListAdapter;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwipeLayout;
import com.synetec.handscannerupdate.warehouse.GetStockOutAndInList;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xujiaji.happybubble.BubbleDialog;

import java.util.List;

/**
 * List adapter for the warehouse operation screen; every element of the list it is given must be a
 * GetStockOutAndInList, because getView casts each item without checking.
 */
public class WareHouseOperationAdapt extends BaseListAdapter {
    Context context;
    /**
     * The same list reference passed to the superclass; getCount, getItem and getView all read
     * this field.
     */
    List<Object> mList;
    /**
     * Optional tap listener; it stays null until setWareHouseOperationOnClick is called, and every
     * click handler checks for null first.
     */
    WareHouseOperationOnClick wareHouseOperationOnClick;

    public WareHouseOperationAdapt(Context context, List<Object> mList) {
        super(context, mList);
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // Fails with a NullPointerException if the adapter was built with a null list.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so an id names a slot and not a document; ids shift
        // whenever the list is reordered or changed.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        Viewholder viewholder;
        // A null converView means there is no recycled row, so the layout is inflated and each
        // child is looked up once and cached in a new holder.
        if (converView == null) {
            viewholder = new Viewholder();
            converView = LayoutInflater.from(context).inflate(R.layout.view_warehouse_operation_item, null);
            viewholder.tv_time = (TextView) converView.findViewById(R.id.tv_time);
            viewholder.tv_is_rucang = (TextView) converView.findViewById(R.id.tv_is_rucang);
            viewholder.tv_no = (TextView) converView.findViewById(R.id.tv_no);
            viewholder.tv_no_qty = (TextView) converView.findViewById(R.id.tv_no_qty);
            viewholder.tv_lian = (TextView) converView.findViewById(R.id.tv_lian);
            viewholder.tv_different = (TextView) converView.findViewById(R.id.tv_different);
            viewholder.tv_jijian = (TextView) converView.findViewById(R.id.tv_jijian);
            viewholder.tv_no_tihuo = (TextView) converView.findViewById(R.id.tv_no_tihuo);
            viewholder.tv_jianhuozhong = (TextView) converView.findViewById(R.id.tv_jianhuozhong);
            viewholder.tv_time = (TextView) converView.findViewById(R.id.tv_time);
            viewholder.tv_employ = (TextView) converView.findViewById(R.id.tv_employ);
            viewholder.tv_chaoshi = (TextView) converView.findViewById(R.id.tv_chaoshi);
            viewholder.tv_detail = (TextView) converView.findViewById(R.id.tv_detail);
            viewholder.tv_warehouse = (TextView) converView.findViewById(R.id.tv_warehouse);
            // This lookup replaces the earlier tv_detail binding, so the item and quantity text
            // ends up in the view with id tv_details.
            viewholder.tv_detail = (TextView) converView.findViewById(R.id.tv_details);
            // The name, more icon and divider ids come from the mj_library module's R class rather
            // than this app's.
            viewholder.tv_name = (TextView) converView.findViewById(com.mj_library.R.id.tv_name);
            viewholder.tv_delivername = (TextView) converView.findViewById(R.id.tv_delivername);
            viewholder.tv_refbillcode = (TextView) converView.findViewById(R.id.tv_refbillcode);
            viewholder.tv_refbillcodeRemark = (TextView) converView.findViewById(R.id.tv_refbillcodeRemark);
            viewholder.tv_creatername = (TextView) converView.findViewById(R.id.tv_creatername);
            viewholder.tv_operationMan = (TextView) converView.findViewById(R.id.tv_operationMan);
            viewholder.tv_shipping = (TextView) converView.findViewById(R.id.tv_shipping);
            viewholder.tv_docnoRemark = converView.findViewById(R.id.tv_docnoRemark);
            viewholder.tv_internal_desc = converView.findViewById(R.id.tv_internal_desc);
            viewholder.img_more = (ImageView) converView.findViewById(com.mj_library.R.id.img_more);
            viewholder.sl = (SwipeLayout) converView.findViewById(R.id.sl);
            viewholder.ll = (LinearLayout) converView.findViewById(R.id.ll);
            viewholder.tv_print = converView.findViewById(R.id.tv_print);
            viewholder.tv_order = converView.findViewById(R.id.tv_order);
            viewholder.v_turn = converView.findViewById(R.id.v_turn);
            viewholder.tv_turn = converView.findViewById(R.id.tv_turn);
            viewholder.v_line = converView.findViewById(com.mj_library.R.id.v_line);
            // Storing the holder in the tag lets the else branch skip the findViewById calls when
            // a row is recycled.
            converView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) converView.getTag();
        }
        // The item is captured as final so that the click listeners created below act on this
        // row's document.
        final GetStockOutAndInList getStockOutAndInList = (GetStockOutAndInList) mList.get(position);
        // A reftype of 0 selects the outbound styling; any other value falls into the inbound
        // branch.
        if (getStockOutAndInList.reftype == 0) {//出仓单
            // Both branches make this same call with the holder's swipe layout and its inner
            // layout, on every bind.
            setSwipeLayoutOntouch(viewholder.sl, viewholder.ll);
            // The app-wide isOutPick flag is read on each bind, and a missing value is turned into
            // an empty string before StringUtil.isSame compares it with "1"; a match hides the
            // order button and its divider.
            if (StringUtil.isSame(AppContext.getInstance().get("isOutPick") != null
                    ? AppContext.getInstance().get("isOutPick").toString() : "", "1")) {
                viewholder.tv_order.setVisibility(View.GONE);
                viewholder.v_line.setVisibility(View.GONE);
            } else {
                // Without the flag, state 1 hides the order button. Any other state casts context
                // to BaseActivity to read the user's series_type, so the adapter must then run
                // inside a BaseActivity or the cast throws.
                if (getStockOutAndInList.state == 1) {
                    viewholder.tv_order.setVisibility(View.GONE);
                    viewholder.v_line.setVisibility(View.GONE);
                } else {
                    //系列区分
                    if ("1".equals(((BaseActivity) context).mUser.series_type)) {
                        viewholder.tv_order.setVisibility(View.GONE);
                        viewholder.v_line.setVisibility(View.GONE);
                    } else {
                        viewholder.tv_order.setVisibility(View.VISIBLE);
                        viewholder.v_line.setVisibility(View.VISIBLE);
                    }
                }
            }
            // The source fields are made visible here, but the refbillcode block further down
            // hides them again when the item has no refbillcode.
            viewholder.tv_refbillcode.setVisibility(View.VISIBLE);
            viewholder.tv_refbillcodeRemark.setVisibility(View.VISIBLE);

            if (!StringUtil.isEmpty(getStockOutAndInList.use_usernames)) {
                viewholder.tv_operationMan.setVisibility(View.VISIBLE);
                // Example: "Li,Wang,Zhao" splits into 3 names and shows "Li等3人正在操作". A non-empty
                // string always yields at least one element, so the length check always passes.
                String name[] = getStockOutAndInList.use_usernames.split(",");
                if (name.length >= 1) {
                    viewholder.tv_operationMan.setText(name[0] + "等" + name.length + "人正在操作");
                }
            } else {
                viewholder.tv_operationMan.setVisibility(View.GONE);
            }

            // The print button is shown only for outbound rows; the inbound branch hides it.
            viewholder.tv_print.setVisibility(View.VISIBLE);
            viewholder.tv_is_rucang.setText("出仓");
            viewholder.tv_is_rucang.setBackgroundResource(R.drawable.green_corners_boder);
            viewholder.tv_is_rucang.setTextColor(context.getResources().getColor(R.color.green_color));
            // Any nonzero parsed value shows the badge, negative ones too because of Math.abs.
            // INVISIBLE keeps the badge's space in the layout, so the other badges do not move.
            if (Math.abs(MyIntegerUtils.parseDouble(getStockOutAndInList.returnqty)) > 0) {
                viewholder.tv_no_qty.setVisibility(View.VISIBLE);
            } else {
                viewholder.tv_no_qty.setVisibility(View.INVISIBLE);
            }
            // The same rule as returnqty: a nonzero parsed refchainid shows the tv_lian badge.
            if (Math.abs(MyIntegerUtils.parseDouble(getStockOutAndInList.refchainid)) > 0) {
                viewholder.tv_lian.setVisibility(View.VISIBLE);
            } else {
                viewholder.tv_lian.setVisibility(View.INVISIBLE);
            }
            // tv_different appears only when is_detailchanged matches "1".
            if (StringUtil.isSame(getStockOutAndInList.is_detailchanged, "1")) {
                viewholder.tv_different.setVisibility(View.VISIBLE);
            } else {
                viewholder.tv_different.setVisibility(View.INVISIBLE);
            }
            // The turn button exists only for inbound rows, so it is hidden here in case this row
            // was last used for an inbound item.
            viewholder.v_turn.setVisibility(View.GONE);
            viewholder.tv_turn.setVisibility(View.GONE);
        } else {
            setSwipeLayoutOntouch(viewholder.sl, viewholder.ll);
            // Mirrors the outbound rule above, but reads the isInPick flag instead of isOutPick.
            if (StringUtil.isSame(AppContext.getInstance().get("isInPick") != null
                    ? AppContext.getInstance().get("isInPick").toString() : "", "1")) {
                viewholder.tv_order.setVisibility(View.GONE);
                viewholder.v_line.setVisibility(View.GONE);
            } else {
                if (getStockOutAndInList.state == 1) {
                    viewholder.tv_order.setVisibility(View.GONE);
                    viewholder.v_line.setVisibility(View.GONE);
                } else {
                    //系列区分
                    if ("1".equals(((BaseActivity) context).mUser.series_type)) {
                        viewholder.tv_order.setVisibility(View.GONE);
                        viewholder.v_line.setVisibility(View.GONE);
                    } else {
                        viewholder.tv_order.setVisibility(View.VISIBLE);
                        viewholder.v_line.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Inbound rows never print, so the print button is hidden to clear any state left from
            // an outbound item.
            viewholder.tv_print.setVisibility(View.GONE);
            viewholder.tv_refbillcode.setVisibility(View.VISIBLE);
            viewholder.tv_refbillcodeRemark.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(getStockOutAndInList.use_usernames)) {
                viewholder.tv_operationMan.setVisibility(View.VISIBLE);
                String name[] = getStockOutAndInList.use_usernames.split(",");
                if (name.length >= 1) {
                    viewholder.tv_operationMan.setText(name[0] + "等" + name.length + "人正在操作");
                }
            } else {
                viewholder.tv_operationMan.setVisibility(View.GONE);
            }
            viewholder.tv_is_rucang.setText("入仓");
            // These three badges apply only to outbound documents; each is reset to INVISIBLE so a
            // recycled row does not show them.
            viewholder.tv_no_qty.setVisibility(View.INVISIBLE);
            viewholder.tv_lian.setVisibility(View.INVISIBLE);
            viewholder.tv_different.setVisibility(View.INVISIBLE);

            // An urgent inbound order gets a filled badge with white text; otherwise the badge is
            // outlined in red with red text.
            if (StringUtil.isSame(getStockOutAndInList.orderPriority, "1")) {//1为紧急状态
                viewholder.tv_is_rucang.setBackgroundResource(R.drawable.textround_danhong);
                viewholder.tv_is_rucang.setTextColor(context.getResources().getColor(com.mj_library.R.color.white));
            } else {
                viewholder.tv_is_rucang.setBackgroundResource(R.drawable.red_corners_boder);
                viewholder.tv_is_rucang.setTextColor(context.getResources().getColor(R.color.red_color));
            }

            // A rejectedstate of "1" shows the turn button and its divider; for any other value
            // both are hidden.
            if (StringUtil.isSame(getStockOutAndInList.rejectedstate, "1")) {
                viewholder.v_turn.setVisibility(View.VISIBLE);
                viewholder.tv_turn.setVisibility(View.VISIBLE);
            } else {
                viewholder.v_turn.setVisibility(View.GONE);
                viewholder.tv_turn.setVisibility(View.GONE);
            }
        }

        // The remark line and its more icon appear together, and a new click listener is set so
        // that the popup shows this item's remark.
        if (!StringUtil.isEmpty(getStockOutAndInList.docremarks)) {
            viewholder.tv_docnoRemark.setVisibility(View.VISIBLE);
            viewholder.img_more.setVisibility(View.VISIBLE);
            viewholder.tv_docnoRemark.setText("备注：" + getStockOutAndInList.docremarks);
            viewholder.img_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap inflates a fresh dialog_text view, so no content is shared between
                    // popups.
                    View view = LayoutInflater.from(context).inflate(R.layout.dialog_text, null);
                    TextView tv_remark = view.findViewById(com.mj_library.R.id.tv_remark);
                    tv_remark.setText(getStockOutAndInList.docremarks);
                    // The bubble popup is anchored to the tapped icon and offset 8 down from it.
                    new BubbleDialog(context)
                            .addContentView(view)
                            .setClickedView(v)
                            .calBar(true)
                            .setOffsetY(8)
                            .show();
                    // Every click handler in this adapter reports the tap to the Sensors Data
                    // tracker after doing its own work.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // Both views are hidden when there is no remark, but any listener set during an
            // earlier bind stays attached to img_more.
            viewholder.tv_docnoRemark.setVisibility(View.GONE);
            viewholder.img_more.setVisibility(View.GONE);
        }

        // The internal description uses the helper classes for visibility and text; it is hidden
        // when empty.
        if (!StringUtil.isEmpty(getStockOutAndInList.internaldescription)) {
            MyViewHelper.visible(viewholder.tv_internal_desc);
            MyTextUtils.setText(viewholder.tv_internal_desc, "内部说明：" + getStockOutAndInList.internaldescription);
        } else {
            MyViewHelper.gone(viewholder.tv_internal_desc);
        }

        viewholder.tv_no.setText(getStockOutAndInList.docno);
        viewholder.tv_time.setText(getStockOutAndInList.dts);
        // Builds "<details>项<qty>件", with both numbers first passed through
        // StringUtil.subZeroAndDot.
        viewholder.tv_detail.setText(StringUtil.subZeroAndDot(getStockOutAndInList.details) + "项" + StringUtil.subZeroAndDot(getStockOutAndInList.qty) + "件");
        viewholder.tv_employ.setText(getStockOutAndInList.empname);
        viewholder.tv_warehouse.setText(getStockOutAndInList.whname);
        // A non-empty refbillcode is always shown with the "来源：" prefix; its first two letters
        // choose the label shown beside it.
        if (!StringUtil.isEmpty(getStockOutAndInList.refbillcode)) {
            viewholder.tv_refbillcode.setVisibility(View.VISIBLE);
            // Every branch checks that the length is at least 2 before taking substring(0, 2), so
            // a one-character code cannot throw and instead falls through to the final else.
            if (getStockOutAndInList.refbillcode.length() >= 2 && StringUtil.isSame(getStockOutAndInList.refbillcode.substring(0, 2), "SL")) {
                viewholder.tv_refbillcode.setText("来源：" + getStockOutAndInList.refbillcode);
                viewholder.tv_refbillcodeRemark.setText("（调拨单）");
                viewholder.tv_refbillcodeRemark.setVisibility(View.VISIBLE);
            } else if (getStockOutAndInList.refbillcode.length() >= 2 && StringUtil.isSame(getStockOutAndInList.refbillcode.substring(0, 2), "SS")) {
                viewholder.tv_refbillcode.setText("来源：" + getStockOutAndInList.refbillcode);
                viewholder.tv_refbillcodeRemark.setText("（销售单）");
                viewholder.tv_refbillcodeRemark.setVisibility(View.VISIBLE);
            } else if (getStockOutAndInList.refbillcode.length() >= 2 && StringUtil.isSame(getStockOutAndInList.refbillcode.substring(0, 2), "SM")) {
                viewholder.tv_refbillcode.setText("来源：" + getStockOutAndInList.refbillcode);
                viewholder.tv_refbillcodeRemark.setText("（移仓单）");
                viewholder.tv_refbillcodeRemark.setVisibility(View.VISIBLE);
            } else if (getStockOutAndInList.refbillcode.length() >= 2 && StringUtil.isSame(getStockOutAndInList.refbillcode.substring(0, 2), "PP")) {
                viewholder.tv_refbillcode.setText("来源：" + getStockOutAndInList.refbillcode);
                viewholder.tv_refbillcodeRemark.setText("（入库单）");
                viewholder.tv_refbillcodeRemark.setVisibility(View.VISIBLE);
            } else if (getStockOutAndInList.refbillcode.length() >= 2 && StringUtil.isSame(getStockOutAndInList.refbillcode.substring(0, 2), "PT")) {
                viewholder.tv_refbillcode.setText("来源：" + getStockOutAndInList.refbillcode);
                viewholder.tv_refbillcodeRemark.setText("（采退单）");
                viewholder.tv_refbillcodeRemark.setVisibility(View.VISIBLE);
            } else if (getStockOutAndInList.refbillcode.length() >= 2 && StringUtil.isSame(getStockOutAndInList.refbillcode.substring(0, 2), "ST")) {
                viewholder.tv_refbillcode.setText("来源：" + getStockOutAndInList.refbillcode);
                viewholder.tv_refbillcodeRemark.setText("（销退单）");
                viewholder.tv_refbillcodeRemark.setVisibility(View.VISIBLE);
            } else if (getStockOutAndInList.refbillcode.length() >= 2 && StringUtil.isSame(getStockOutAndInList.refbillcode.substring(0, 2), "OO")) {
                viewholder.tv_refbillcode.setText("来源：" + getStockOutAndInList.refbillcode);
                viewholder.tv_refbillcodeRemark.setText("（其他出库单）");
                viewholder.tv_refbillcodeRemark.setVisibility(View.VISIBLE);
            } else if (getStockOutAndInList.refbillcode.length() >= 2 && StringUtil.isSame(getStockOutAndInList.refbillcode.substring(0, 2), "OI")) {
                viewholder.tv_refbillcode.setText("来源：" + getStockOutAndInList.refbillcode);
                viewholder.tv_refbillcodeRemark.setText("（其他入库单）");
                viewholder.tv_refbillcodeRemark.setVisibility(View.VISIBLE);
            } else if (getStockOutAndInList.refbillcode.length() >= 2 && StringUtil.isSame(getStockOutAndInList.refbillcode.substring(0, 2), "PD")) {
                viewholder.tv_refbillcode.setText("来源：" + getStockOutAndInList.refbillcode);
                viewholder.tv_refbillcodeRemark.setText("（套件拆解）");
                viewholder.tv_refbillcodeRemark.setVisibility(View.VISIBLE);
            } else if (getStockOutAndInList.refbillcode.length() >= 2 && StringUtil.isSame(getStockOutAndInList.refbillcode.substring(0, 2), "PK")) {
                viewholder.tv_refbillcode.setText("来源：" + getStockOutAndInList.refbillcode);
                viewholder.tv_refbillcodeRemark.setText("（套件组装）");
                viewholder.tv_refbillcodeRemark.setVisibility(View.VISIBLE);
            } else {
                // A code with an unknown prefix, or one shorter than two characters, still shows
                // its source text, but the label view is hidden.
                viewholder.tv_refbillcode.setText("来源：" + getStockOutAndInList.refbillcode);
                viewholder.tv_refbillcodeRemark.setVisibility(View.GONE);
            }
        } else {
            // With no refbillcode both source views are hidden, which undoes the VISIBLE calls
            // made in the branches above.
            viewholder.tv_refbillcode.setVisibility(View.GONE);
            viewholder.tv_refbillcodeRemark.setVisibility(View.GONE);
        }
        // The text is set even when creatername is empty; the visibility check that follows hides
        // it in that case.
        viewholder.tv_creatername.setText("制单人：" + getStockOutAndInList.creatername);
        if (!StringUtil.isEmpty(getStockOutAndInList.creatername)) {
            viewholder.tv_creatername.setVisibility(View.VISIBLE);
        } else {
            viewholder.tv_creatername.setVisibility(View.GONE);
        }
        // The timeout badge shows only when the parsed minute count is above zero and the state is
        // not 1. Its text is set either way, so a hidden badge still holds the current value.
        if (MyIntegerUtils.parseDouble(StringUtil.subZeroAndDot(getStockOutAndInList.timeoutnums)) <= 0) {
            viewholder.tv_chaoshi.setVisibility(View.GONE);
        } else {
            if (getStockOutAndInList.state == 1) {
                viewholder.tv_chaoshi.setVisibility(View.GONE);
            } else {
                viewholder.tv_chaoshi.setVisibility(View.VISIBLE);
            }
        }
        viewholder.tv_chaoshi.setText("(超时" + StringUtil.subZeroAndDot(getStockOutAndInList.timeoutnums) + "分钟)");
        if (StringUtil.isEmpty(getStockOutAndInList.priorityname)) {
            viewholder.tv_jijian.setVisibility(View.GONE);
        } else {
            viewholder.tv_jijian.setVisibility(View.VISIBLE);
            viewholder.tv_jijian.setText(getStockOutAndInList.priorityname);
        }

        // Both state badges are hidden first, so a state other than 0, 1 or 2 leaves both hidden,
        // and neither keeps a value from the row's previous item.
        viewholder.tv_no_tihuo.setVisibility(View.GONE);
        viewholder.tv_jianhuozhong.setVisibility(View.GONE);
        viewholder.tv_no_tihuo.setText(getStockOutAndInList.statename);
        viewholder.tv_jianhuozhong.setText(getStockOutAndInList.statename);
        // States 0 and 1 show tv_no_tihuo and state 2 shows tv_jianhuozhong; both badges carry the
        // same statename text.
        if (getStockOutAndInList.state == 0) {
            viewholder.tv_no_tihuo.setVisibility(View.VISIBLE);
        } else if (getStockOutAndInList.state == 2) {
            viewholder.tv_jianhuozhong.setVisibility(View.VISIBLE);
        } else if (getStockOutAndInList.state == 1) {
            viewholder.tv_no_tihuo.setVisibility(View.VISIBLE);
        }

        viewholder.tv_name.setText(getStockOutAndInList.companyname);
        viewholder.tv_delivername.setText(getStockOutAndInList.delivername);
        // Outbound rows show the delivery area with "发货区:" and inbound rows show sendname with
        // "提货区:"; the text is written even when the view is hidden.
        if (getStockOutAndInList.reftype == 0) {//判断是出仓单还是入仓单
            if (StringUtil.isEmpty(getStockOutAndInList.deliveryareaname)) {
                viewholder.tv_shipping.setVisibility(View.GONE);
            } else {
                viewholder.tv_shipping.setVisibility(View.VISIBLE);
            }
            viewholder.tv_shipping.setText("发货区:" + getStockOutAndInList.deliveryareaname);
        } else {
            if (StringUtil.isEmpty(getStockOutAndInList.sendname)) {
                viewholder.tv_shipping.setVisibility(View.GONE);
            } else {
                viewholder.tv_shipping.setVisibility(View.VISIBLE);
            }
            viewholder.tv_shipping.setText("提货区:" + getStockOutAndInList.sendname);
        }

        // New listeners are attached on every bind so that a recycled view acts on its current
        // item, not the one it showed before.
        viewholder.tv_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//打印
                if (wareHouseOperationOnClick != null) {
                    wareHouseOperationOnClick.print(getStockOutAndInList);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Forwards the tap to order(); the button is shown only under the visibility rules near
        // the top of getView.
        viewholder.tv_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//拆单
                if (wareHouseOperationOnClick != null) {
                    wareHouseOperationOnClick.order(getStockOutAndInList);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Forwards the tap to turnClick(); the button is visible only for inbound rows whose
        // rejectedstate matches "1".
        viewholder.tv_turn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//转抢优
                if (wareHouseOperationOnClick != null) {
                    wareHouseOperationOnClick.turnClick(getStockOutAndInList);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return converView;
    }

    /**
     * Callbacks for the row buttons; each one receives the GetStockOutAndInList bound to the row
     * that was tapped.
     */
    public interface WareHouseOperationOnClick {
        void print(GetStockOutAndInList mStockOutAndInList);

        void order(GetStockOutAndInList mStockOutAndInList);

        void turnClick(GetStockOutAndInList mStockOutAndInList);
    }

    /**
     * Holds the row's child views so that a recycled row skips the findViewById calls; one holder
     * is created per inflated view and kept in its tag.
     */
    class Viewholder {
        TextView tv_time, tv_no, tv_no_qty, tv_detail, tv_lian, tv_is_rucang, tv_different, tv_jijian, tv_no_tihuo; //单号信息
        View v_turn;//单号信息
        TextView tv_jianhuozhong;
        TextView tv_print, tv_order, tv_turn;//打印&拆单&转抢优
        TextView tv_employ, tv_chaoshi, tv_warehouse;

        TextView tv_name, tv_delivername, tv_refbillcode, tv_refbillcodeRemark, tv_creatername, tv_operationMan, tv_shipping;//单据来源信息
        TextView tv_docnoRemark;//备注
        TextView tv_internal_desc;//内部说明
        ImageView img_more;//更多
        SwipeLayout sl;
        LinearLayout ll;
        View v_line;
    }

    /**
     * Can be called before or after rows are bound, since each click handler reads this field when
     * it runs.
     */
    public void setWareHouseOperationOnClick(WareHouseOperationOnClick wareHouseOperationOnClick) {
        this.wareHouseOperationOnClick = wareHouseOperationOnClick;
    }
}
