/*
 * Renders rows of one PackListInfoModle list in one of two shapes chosen by tag. With tag 1 each
 * row is a product with an image, descriptive text, and ordered, checked and returned counts. With
 * any other tag each row is a packed box with its position, code, creator and totals, plus a
 * shipping line for tags 2 to 6. getTopParamt and getIsEdit only store flags, so the caller sets
 * them before the list is drawn or calls notifyDataSetChanged after. Row taps go out through
 * PackListOnClick, and the adapter never changes a model or refreshes itself.
 */
package com.synetec.handscannerupdate.market.pack_update.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.market.pack_update.modle.PackListInfoModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class PackListInfoAdapter extends BaseAdapter {

    Context context;
    List<PackListInfoModle> mList;
    /**
     * Selects the row shape; it stays 0 until getTopParamt is called, which sends rows to the
     * packed-box branch with no shipping case matched.
     */
    int tag;
    /**
     * Shows the more button and checkbox area; read only when tag is 1.
     */
    boolean isEdit;

    public PackListInfoAdapter(Context context, List<PackListInfoModle> mList) {
        this.context = context;
        this.mList = mList;
    }

    public void getTopParamt(int tag) {
        this.tag = tag;
    }

    public void getIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pack_listinfo, null);
            viewHolder.lr_null = (LinearLayout) convertView.findViewById(R.id.lr_null);
            viewHolder.rl_ck = (RelativeLayout) convertView.findViewById(R.id.rl_ck);
            viewHolder.ck = (CheckBox) convertView.findViewById(R.id.ck);
            viewHolder.img_title = (ImageView) convertView.findViewById(com.mj_library.R.id.img_title);
            viewHolder.tv_code = (TextView) convertView.findViewById(R.id.tv_code);
            viewHolder.tv_prodInfo = (TextView) convertView.findViewById(R.id.tv_prodInfo);
            viewHolder.tv_allNums = (TextView) convertView.findViewById(R.id.tv_allNums);
            viewHolder.lr_returnQty = (LinearLayout) convertView.findViewById(R.id.lr_returnQty);
            viewHolder.tv_returnQty = (TextView) convertView.findViewById(R.id.tv_returnQty);
            viewHolder.tv_yQty = (TextView) convertView.findViewById(R.id.tv_yQty);
            viewHolder.img_more = (ImageView) convertView.findViewById(com.mj_library.R.id.img_more);
            viewHolder.lr_yet = (LinearLayout) convertView.findViewById(R.id.lr_yet);
            viewHolder.tv_nums = (TextView) convertView.findViewById(R.id.tv_nums);
            viewHolder.tv_packNums = (TextView) convertView.findViewById(R.id.tv_packNums);
            viewHolder.tv_man = (TextView) convertView.findViewById(R.id.tv_man);
            viewHolder.tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);
            viewHolder.tv_send = (TextView) convertView.findViewById(R.id.tv_send);
            viewHolder.lr_returnDispose = (LinearLayout) convertView.findViewById(R.id.lr_returnDispose);
            convertView.setTag(viewHolder);
        } else viewHolder = (ViewHolder) convertView.getTag();
        final PackListInfoModle packListInfoModle = mList.get(position);
        // Every row holds both layouts and hides the unused one, so changing tag on a live list
        // needs only a refresh.
        if (tag == 1) {
            viewHolder.lr_null.setVisibility(View.VISIBLE);
            viewHolder.lr_yet.setVisibility(View.GONE);
            MyUILUtils.displayProdImage(packListInfoModle.defaultimage, viewHolder.img_title);
            viewHolder.tv_code.setText(packListInfoModle.prodcode
                    + " " + packListInfoModle.prodname);
            viewHolder.tv_prodInfo.setText(packListInfoModle.drowingno
                    + " " + packListInfoModle.spec
                    + " " + packListInfoModle.featurecodes
                    + " " + packListInfoModle.prodarea
                    + " " + packListInfoModle.fitcar);
            viewHolder.tv_allNums.setText(StringUtil.parseEmptyNumber(packListInfoModle.qtys));
            viewHolder.tv_yQty.setText(StringUtil.parseEmptyNumber(packListInfoModle.yetQty));
            viewHolder.tv_returnQty.setText(StringUtil.parseEmptyNumber(packListInfoModle.returnQty));

            // When returnQty is zero or less, the returned-count row becomes INVISIBLE rather than
            // GONE, so it still takes its space in the layout.
            if (MyIntegerUtils.parseDouble(packListInfoModle.returnQty) > 0) {
                viewHolder.lr_returnQty.setVisibility(View.VISIBLE);
            } else viewHolder.lr_returnQty.setVisibility(View.INVISIBLE);
            if (isEdit) {
                viewHolder.img_more.setVisibility(View.VISIBLE);
                viewHolder.rl_ck.setVisibility(View.VISIBLE);
            } else {
                viewHolder.img_more.setVisibility(View.GONE);
                viewHolder.rl_ck.setVisibility(View.GONE);
            }
            // A product counts as fully checked when the checked quantity reaches ordered plus
            // returned: with qtys 10 and returnQty 2, a yetQty of 12 or more gives the outlined
            // background, while 11 keeps the plain white one.
            if (MyIntegerUtils.parseDouble(packListInfoModle.yetQty) >=
                    MyIntegerUtils.parseDouble(MyDoubleUtils.add(packListInfoModle.qtys, packListInfoModle.returnQty))) {
                viewHolder.lr_null.setBackgroundResource(R.drawable.textround_linelv_f0_bgbai);
            } else viewHolder.lr_null.setBackgroundResource(R.drawable.textround_white);
        } else {
            viewHolder.lr_null.setVisibility(View.GONE);
            viewHolder.lr_yet.setVisibility(View.VISIBLE);
            viewHolder.tv_nums.setText(packListInfoModle.position);
            viewHolder.tv_packNums.setText(packListInfoModle.packagecode);
            viewHolder.tv_man.setText(packListInfoModle.creatername + "," + packListInfoModle.nailtime);
            viewHolder.tv_detail.setText("共" + StringUtil.parseEmptyNumber(packListInfoModle.prod_details)
                    + "项" + StringUtil.parseEmptyNumber(packListInfoModle.qty) + "件");
            //判断能否退货处理
            if (StringUtil.isSame(packListInfoModle.sdstate, "0")
                    && StringUtil.isSame(AppContext.getInstance().getUserBean().userid, packListInfoModle.creater)
                    && MyIntegerUtils.parseDouble(packListInfoModle.backqtys) > 0) {
                // Return handling appears only when all three conditions hold: sdstate is "0", the
                // logged-in user's id matches the pack's creater, and backqtys is above 0. A pack
                // created by another user never shows it.
                viewHolder.lr_returnDispose.setVisibility(View.VISIBLE);
            } else viewHolder.lr_returnDispose.setVisibility(View.GONE);
            //判断物流信息
            switch (tag) {
                // Tags 2 and 5 remove the shipping line, tag 3 hides it but keeps its space, and
                // tags 4 and 6 show it; any other tag leaves the visibility and text that the
                // recycled view had.
                case 2:         //无发货信息
                    viewHolder.tv_send.setVisibility(View.GONE);
                    break;
                case 3:         //不显示发货信息
                    viewHolder.tv_send.setVisibility(View.INVISIBLE);
                    break;
                case 4:
                    viewHolder.tv_send.setVisibility(View.VISIBLE);
                    // A shipped pack (sdstate "1") fills the activity_pack_send string resource,
                    // read as HTML, with a "shipped" prefix plus sender, carrier and freight code
                    // joined by full-width commas. Other packs show only carrier and code.
                    if (StringUtil.isSame(packListInfoModle.sdstate, "1")) { //是否发货
                        viewHolder.tv_send.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.activity_pack_send), "已发货，", StringUtil.parseEmpty(packListInfoModle.sendusername) + "，" + StringUtil.parseEmpty(packListInfoModle.freightcompanyname)
                                + "，" + StringUtil.parseEmpty(packListInfoModle.freightcode))));
                    } else {
                        viewHolder.tv_send.setText(StringUtil.parseEmpty(packListInfoModle.freightcompanyname) + "，" + StringUtil.parseEmpty(packListInfoModle.freightcode));
                    }
                    break;
                case 5:
                    viewHolder.tv_send.setVisibility(View.GONE);
                    break;
                case 6:
                    viewHolder.tv_send.setVisibility(View.VISIBLE);
                    // Tag 6 shows sender, carrier and code as plain text whatever sdstate is.
                    viewHolder.tv_send.setText(StringUtil.parseEmpty(packListInfoModle.sendusername) + "，" + StringUtil.parseEmpty(packListInfoModle.freightcompanyname)
                            + "，" + StringUtil.parseEmpty(packListInfoModle.freightcode));
            }
        }
        // Checkbox state is restored from isSelect for every row, since a recycled view may still
        // carry another row's checked state.
        if (packListInfoModle.isSelect) viewHolder.ck.setChecked(true);
        else viewHolder.ck.setChecked(false);

        // All four listeners are reattached on each bind so they capture this position's model;
        // with no callback registered, taps are only tracked.
        viewHolder.img_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (packListOnClick != null) packListOnClick.editNums(packListInfoModle);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // isSelect is not changed here; the checkbox follows that flag on the next bind, so
        // selectProd has to update it and refresh the list.
        viewHolder.rl_ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (packListOnClick != null) packListOnClick.selectProd(packListInfoModle);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        viewHolder.lr_returnDispose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {               //退货处理
                if (packListOnClick != null) packListOnClick.returnDispose(packListInfoModle);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        viewHolder.lr_yet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (packListOnClick != null) packListOnClick.lookPackInfo(packListInfoModle);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    /**
     * Holds the views of both row shapes; fields for the shape not in use are still bound, only
     * hidden.
     */
    class ViewHolder {
        LinearLayout lr_null, lr_returnQty;    //lr_returnQty(已验数下面布局 显示退货数) //未验
        RelativeLayout rl_ck;       //多选按钮
        CheckBox ck;
        ImageView img_title, img_more;
        TextView tv_code, tv_prodInfo, tv_allNums, tv_returnQty, tv_yQty;

        LinearLayout lr_yet, lr_returnDispose;      //已验  退货处理
        TextView tv_nums, tv_packNums, tv_man, tv_detail, tv_send;
    }

    PackListOnClick packListOnClick;

    public void setPackListOnClick(PackListOnClick packListOnClick) {
        this.packListOnClick = packListOnClick;
    }

    /**
     * Each callback receives the row's model object itself, so any change made to it shows in the
     * caller's list after a refresh.
     */
    public interface PackListOnClick {
        void editNums(PackListInfoModle packListInfoModle);             //修改验货数

        void lookPackInfo(PackListInfoModle packListInfoModle);         //查看清单明细

        void selectProd(PackListInfoModle packListInfoModle);             //选中商品

        void returnDispose(PackListInfoModle packListInfoModle);             //退换货处理
    }
}
