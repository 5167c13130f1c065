/*
 * Binds a list of urgent-order line items to list rows, inflating each row once and caching its
 * child views in a holder. Each bind picks one of three layouts for the item. A row with no
 * positive ss_id is treated as unassigned, a row with state "1" as finished, and any other row as
 * active, with edit icons, checkboxes and pickup/receipt buttons. Rows are grouped under a
 * delivery-area header by comparing each item only with the item before it, so equal areas must
 * sit next to each other in the list. Clicks are not handled here: each one is passed, with the
 * row's model, to the listener given to setUrgentDisposeInfoClick, and is also reported to the
 * Sensors Data tracking helper.
 */
package com.synetec.handscannerupdate.urgent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.BaseListAdapter;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.urgent.modle.UrgentDisposeInfoModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * Extends BaseListAdapter but keeps its own references to the context and the list, and every
 * overridden method here uses those fields.
 */
public class UrgentDisposeInfoAdapter extends BaseListAdapter{

    Context context;
    /**
     * Holds the same list reference the constructor received. Every element must be an
     * UrgentDisposeInfoModle, or the casts in getView throw ClassCastException.
     */
    List<Object> mList;

    /**
     * Hands both arguments to BaseListAdapter and also stores them in this class's own fields.
     */
    public UrgentDisposeInfoAdapter(Context context, List<Object> mList) {
        super(context, mList);
        this.context=context;
        this.mList= mList;
    }

    @Override
    public int getCount() {
        // The row count comes straight from the list, so an empty list gives no rows to bind.
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, so code that needs a row's model has to read it from
        // mList by position, as getView does.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so the ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view;
        // A new row is inflated without a parent, and its child views are looked up once and
        // stored in the holder.
        if(convertView==null) {
            holder=new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_urgentdispose_info, null);
            holder.lr_all = view.findViewById(R.id.lr_all);
            holder.rl_ck = view.findViewById(R.id.rl_ck);
            holder.ck = view.findViewById(R.id.ck);
            holder.tv_sendShipping = view.findViewById(R.id.tv_sendShipping);//地区
            holder.lr_sendShipping = view.findViewById(R.id.lr_sendShipping);
            holder.tv_docno = view.findViewById(R.id.tv_docno);//编号及标记
            holder.tv_deliveryTime = view.findViewById(R.id.tv_deliveryTime);//要求送达
            holder.img_deliveryTime = view.findViewById(R.id.img_deliveryTime);
            holder.tv_cusName = view.findViewById(R.id.tv_cusName);//客户名称
            holder.tv_docnoMan = view.findViewById(R.id.tv_docnoMan);//开单员
            holder.lr_straight = view.findViewById(R.id.lr_straight);
            holder.tv_straight_adress = view.findViewById(R.id.tv_straight_adress);//直发地址
            holder.tv_man = view.findViewById(R.id.tv_man);
            holder.img_tel = view.findViewById(R.id.img_tel);
            holder.tv_man = view.findViewById(R.id.tv_man);
            holder.img_prod = view.findViewById(R.id.img_prod);
            holder.img_prodTitle = view.findViewById(R.id.img_prodTitle);
            holder.tv_prodName = view.findViewById(R.id.tv_prodName);//商品名称
            holder.tv_stockout = view.findViewById(R.id.tv_stockout);// 是否缺货
            holder.tv_money = view.findViewById(R.id.tv_money);// currency
            holder.tv_prodInfo = view.findViewById(R.id.tv_prodInfo);
            holder.rl_ck_prod = view.findViewById(R.id.rl_ck_prod);
            holder.ck_prod = view.findViewById(R.id.ck_prod);
            holder.lr_prodInfo = view.findViewById(R.id.lr_prodInfo);// 商品信息
            holder.tv_num = view.findViewById(R.id.tv_num);// 数量
            holder.tv_demandNums = view.findViewById(R.id.tv_demandNums);// nums
            holder.tv_demandMoney = view.findViewById(R.id.tv_demandMoney);// 原价格
            holder.tv_allMoney = view.findViewById(R.id.tv_allMoney);// total
            holder.tv_remark = view.findViewById(com.mj_library.R.id.tv_remark);// remark

            holder.v_line1 = view.findViewById(R.id.v_line1);// 上面线
            holder.v_line2 = view.findViewById(R.id.v_line2);// 下器线
            holder.tv_pick = view.findViewById(R.id.tv_pick);// 提货
            holder.tv_goods = view.findViewById(R.id.tv_goods);// 到货
            holder.rl_ck_zw = view.findViewById(R.id.rl_ck_zw);
            holder.rl_ck_prod_zw = view.findViewById(R.id.rl_ck_prod_zw);

            holder.v_lineCusG = view.findViewById(R.id.v_lineCusG);// 长线
            holder.v_lineProdG = view.findViewById(R.id.v_lineProdG);// 长线
            holder.v_lineCusV = view.findViewById(R.id.v_lineCusV);// 短线
            holder.v_lineProdV = view.findViewById(R.id.v_lineProdV);// 短线

            // The tag is how the else branch recovers the holder. Without it a recycled row would
            // yield null, and the first setText below would throw.
            view.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
            view=convertView;
        }
        // The model is final so that each click listener below keeps this row's item, not whatever
        // the recycled view shows next.
        final UrgentDisposeInfoModle urgentDisposeInfoModle= (UrgentDisposeInfoModle) mList.get(position);
        // An empty area shows a placeholder label. The order number prefers ss_code and falls back
        // to so_code when ss_code is empty.
        holder.tv_sendShipping.setText(StringUtil.isEmpty(urgentDisposeInfoModle.deliveryarea)?"暂无发货区":urgentDisposeInfoModle.deliveryarea);
        holder.tv_docno.setText(StringUtil.isEmpty(urgentDisposeInfoModle.ss_code)? urgentDisposeInfoModle.so_code:urgentDisposeInfoModle.ss_code);
        holder.tv_cusName.setText(urgentDisposeInfoModle.custname);
        // The creator label is always written, even for an empty name; the visibility check below
        // then hides it.
        holder.tv_docnoMan.setText("开单员："+urgentDisposeInfoModle.creatername);
        //客户名称
        if(!StringUtil.isEmpty(urgentDisposeInfoModle.custname)){
            holder.tv_cusName.setVisibility(View.VISIBLE);
        }else{
            holder.tv_cusName.setVisibility(View.INVISIBLE);
        }
        //开单员
        if(!StringUtil.isEmpty(urgentDisposeInfoModle.creatername)){
            holder.tv_docnoMan.setVisibility(View.VISIBLE);
        }else{
            holder.tv_docnoMan.setVisibility(View.GONE);
        }

        //直发才显示
        if((StringUtil.isSame(urgentDisposeInfoModle.is_dir,"1"))||(StringUtil.isSame(urgentDisposeInfoModle.is_dir,"2"))){
            holder.lr_straight.setVisibility(View.VISIBLE);
        }else{
            holder.lr_straight.setVisibility(View.GONE);
        }

        //存在没分配的商品数量<0,因为没有ssid
        if((MyIntegerUtils.parseDouble(urgentDisposeInfoModle.ss_id)<=0)) {
            holder.img_prod.setVisibility(View.INVISIBLE);//编辑图标
            holder.img_deliveryTime.setVisibility(View.INVISIBLE);
            holder.rl_ck.setVisibility(View.GONE);
            holder.rl_ck_prod.setVisibility(View.GONE);
            holder.rl_ck_zw.setVisibility(View.VISIBLE);//复选框占位视图
            holder.rl_ck_prod_zw.setVisibility(View.VISIBLE);//复选框占位视图
            holder.v_lineCusV.setVisibility(View.VISIBLE);//短线
            holder.v_lineProdV.setVisibility(View.VISIBLE);//短线
            holder.v_lineCusG.setVisibility(View.GONE);//长线
            holder.v_lineProdG.setVisibility(View.GONE);//长线
            // The delivery window reads as none only when both ends are empty. If just one end is
            // empty, the text still joins both ends around the hyphen.
            if(StringUtil.isEmpty(urgentDisposeInfoModle.finishstart_visible)
                    && StringUtil.isEmpty(urgentDisposeInfoModle.finishend_visible)){
                holder.tv_deliveryTime.setText("要求送达：暂无");
            }else{
                holder.tv_deliveryTime.setText("要求送达："+urgentDisposeInfoModle.finishstart_visible+"-"+urgentDisposeInfoModle.finishend_visible);
            }
            // The first row always shows its area header, and later rows show it only when their
            // area differs from the previous item's. For areas A, A, B the header appears at
            // positions 0 and 2, and position 2 also gets the top line as a group divider.
            // TextUtils.equals treats two nulls as equal, so consecutive items without an area
            // share one header.
            if (position == 0) {
                holder.v_line1.setVisibility(View.GONE);
                // Only the first row gets the drawable background; the other rows use plain white.
                holder.lr_all.setBackgroundResource(R.drawable.textround_white_bottom_r0);
                holder.lr_sendShipping.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(((UrgentDisposeInfoModle) mList.get(position)).deliveryarea,
                    ((UrgentDisposeInfoModle) mList.get(position - 1)).deliveryarea)) {
                holder.v_line1.setVisibility(View.GONE);
                holder.lr_all.setBackgroundResource(com.mj_library.R.color.white);
                holder.lr_sendShipping.setVisibility(View.GONE);
            } else {
                holder.v_line1.setVisibility(View.VISIBLE);
                holder.lr_all.setBackgroundResource(com.mj_library.R.color.white);
                holder.lr_sendShipping.setVisibility(View.VISIBLE);
            }

            // Neither the pickup button nor the receipt button appears on an unassigned row.
            holder.tv_goods.setVisibility(View.GONE);
            holder.tv_pick.setVisibility(View.GONE);

        }else{
            //配货完毕
            if(StringUtil.isSame(urgentDisposeInfoModle.state,"1")){
                holder.img_prod.setVisibility(View.INVISIBLE);//编辑图标
                holder.img_deliveryTime.setVisibility(View.INVISIBLE);
                holder.rl_ck.setVisibility(View.GONE);
                holder.rl_ck_prod.setVisibility(View.GONE);
                holder.rl_ck_zw.setVisibility(View.VISIBLE);//复选框占位视图
                holder.rl_ck_prod_zw.setVisibility(View.VISIBLE);//复选框占位视图
                holder.v_lineCusV.setVisibility(View.VISIBLE);//短线
                holder.v_lineProdV.setVisibility(View.VISIBLE);//短线
                holder.v_lineCusG.setVisibility(View.GONE);//长线
                holder.v_lineProdG.setVisibility(View.GONE);//长线
                holder.lr_all.setBackgroundResource(R.drawable.textround_white);
                if(!StringUtil.isEmpty(urgentDisposeInfoModle.auditdate)){
                    holder.tv_deliveryTime.setText("签收时间："+urgentDisposeInfoModle.auditdate);
                }else{
                    holder.tv_deliveryTime.setText("签收时间：暂无");
                }
                // This branch shows the area header by the same grouping rule as the other
                // branches and keeps its own top line.
                if (position == 0) {
                    holder.v_line1.setVisibility(View.GONE);
                    holder.lr_sendShipping.setVisibility(View.VISIBLE);
                } else {
                    holder.v_line1.setVisibility(View.VISIBLE);
                    holder.lr_sendShipping.setVisibility(TextUtils.equals(urgentDisposeInfoModle.deliveryarea,
                            ((UrgentDisposeInfoModle) mList.get(position - 1)).deliveryarea) ? View.GONE : View.VISIBLE);
                }

                holder.tv_goods.setVisibility(View.GONE);
                holder.tv_pick.setVisibility(View.GONE);
            }else{
            // Active rows always show both edit icons; the rest of the layout depends on
            // isshortage and is_send.
            holder.img_prod.setVisibility(View.VISIBLE);
            holder.img_deliveryTime.setVisibility(View.VISIBLE);
            //显示图标
            if((StringUtil.isSame(urgentDisposeInfoModle.isshortage,"1"))){
                holder.rl_ck.setVisibility(View.VISIBLE);
                holder.rl_ck_prod.setVisibility(View.GONE);
                holder.rl_ck_zw.setVisibility(View.GONE);//复选框占位视图
                holder.rl_ck_prod_zw.setVisibility(View.VISIBLE);//复选框占位视图
                holder.v_lineCusV.setVisibility(View.VISIBLE);//短线
                holder.v_lineProdV.setVisibility(View.VISIBLE);//短线
                holder.v_lineCusG.setVisibility(View.GONE);//长线
                holder.v_lineProdG.setVisibility(View.GONE);//长线
            }else{
                holder.rl_ck.setVisibility(View.VISIBLE);
                holder.rl_ck_prod.setVisibility(View.VISIBLE);
                holder.rl_ck_zw.setVisibility(View.GONE);//复选框占位视图
                holder.rl_ck_prod_zw.setVisibility(View.GONE);//复选框占位视图
                holder.v_lineCusV.setVisibility(View.GONE);//短线
                holder.v_lineProdV.setVisibility(View.GONE);//短线
                holder.v_lineCusG.setVisibility(View.VISIBLE);//长线
                holder.v_lineProdG.setVisibility(View.VISIBLE);//长线
            }
            if(StringUtil.isEmpty(urgentDisposeInfoModle.finishstart_visible)
                    && StringUtil.isEmpty(urgentDisposeInfoModle.finishend_visible)){
                holder.tv_deliveryTime.setText("要求送达：暂无");
            }else{
                holder.tv_deliveryTime.setText("要求送达："+urgentDisposeInfoModle.finishstart_visible+"-"+urgentDisposeInfoModle.finishend_visible);
            }

            // position==0 是第一条
            if (position == 0) {
                holder.v_line1.setVisibility(View.GONE);
                holder.lr_all.setBackgroundResource(R.drawable.textround_white_bottom_r0);
                holder.lr_sendShipping.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(((UrgentDisposeInfoModle) mList.get(position)).deliveryarea,
                    ((UrgentDisposeInfoModle) mList.get(position - 1)).deliveryarea)) {
                holder.v_line1.setVisibility(View.GONE);
                holder.lr_all.setBackgroundResource(com.mj_library.R.color.white);
                holder.lr_sendShipping.setVisibility(View.GONE);
            } else {
                holder.v_line1.setVisibility(View.VISIBLE);
                holder.lr_all.setBackgroundResource(com.mj_library.R.color.white);
                holder.lr_sendShipping.setVisibility(View.VISIBLE);
            }

            // The click handler for tv_goods applies this same is_send test, so the label and the
            // action it triggers stay in step.
            if (MyIntegerUtils.parseDouble(urgentDisposeInfoModle.is_send)==0){
                holder.tv_goods.setText("提前收货");
            }else if(StringUtil.isSame(urgentDisposeInfoModle.is_send,"1")){
                holder.tv_goods.setText("确认收货");
            }
            //存在缺货
            if (StringUtil.isSame(urgentDisposeInfoModle.isshortage,"1")){
                holder.tv_goods.setVisibility(View.GONE);
                holder.tv_pick.setVisibility(View.GONE);
            }else{
                holder.tv_goods.setVisibility(View.VISIBLE);
                holder.tv_pick.setVisibility(View.VISIBLE);
                // Once an item is picked up, its pickup button loses its background, is disabled
                // so it no longer takes clicks, and turns grey. The else branch restores all four
                // properties, because the view may be recycled from a picked-up row.
                if (StringUtil.isSame(urgentDisposeInfoModle.is_pickup,"1")){
                    holder.tv_pick.setBackground(null);
                    holder.tv_pick.setEnabled(false);
                    holder.tv_pick.setText("已提货");
                    holder.tv_pick.setTextColor(context.getResources().getColor(R.color.color_huise));
                }else{
                    holder.tv_pick.setBackgroundResource(R.drawable.textround_juse_r8);
                    holder.tv_pick.setEnabled(true);
                    holder.tv_pick.setText("提货");
                    holder.tv_pick.setTextColor(context.getResources().getColor(com.mj_library.R.color.white));
                }
            }}
        }

        // The phone icon shows only when a direct-delivery mobile number exists.
        if(!StringUtil.isEmpty(urgentDisposeInfoModle.dir_mobile)){
            holder.img_tel.setVisibility(View.VISIBLE);
        }else{
            holder.img_tel.setVisibility(View.GONE);
        }
        //是否缺货
        if((StringUtil.isSame(urgentDisposeInfoModle.isshortage,"1"))){
            holder.tv_stockout.setVisibility(View.VISIBLE);//缺货
        }else{
            holder.tv_stockout.setVisibility(View.GONE);
        }
        //直发
        holder.tv_straight_adress.setText(urgentDisposeInfoModle.dir_address);
        // The contact name and number are joined with a space, whatever their values.
        holder.tv_man.setText(urgentDisposeInfoModle.dir_linkman+" "+urgentDisposeInfoModle.dir_mobile);

        // Loads the product picture at imgurl into the title image through the shared image
        // helper.
        MyUILUtils.displayProdImageUrgentDispose(urgentDisposeInfoModle.imgurl,holder.img_prodTitle);
        //商品信息
        holder.tv_prodName.setText(urgentDisposeInfoModle.prodcode+" "+urgentDisposeInfoModle.prodname);
        // The five product detail fields are joined with single spaces, with no check for empty
        // ones.
        holder.tv_prodInfo.setText(urgentDisposeInfoModle.drowingno+" "
                +urgentDisposeInfoModle.spec+" "
                +urgentDisposeInfoModle.featurecodes+" "
                +urgentDisposeInfoModle.prodarea+" "
                +urgentDisposeInfoModle.fitcar);
        // Price and quantity pass through parseEmptyNumber before display, as does every number in
        // the totals line below.
        holder.tv_money.setText("¥ "+StringUtil.parseEmptyNumber(urgentDisposeInfoModle.price));
        holder.tv_num.setText("× "+StringUtil.parseEmptyNumber(urgentDisposeInfoModle.qty));
        //原需求量和现在一样，隐藏。如果没有ssid也隐藏
        if(MyIntegerUtils.parseDouble(urgentDisposeInfoModle.origion_qty)==MyIntegerUtils.parseDouble(urgentDisposeInfoModle.qty)){
            holder.tv_demandNums.setVisibility(View.GONE);
        }else if((MyIntegerUtils.parseDouble(urgentDisposeInfoModle.ss_id)<=0)){
            holder.tv_demandNums.setVisibility(View.GONE);
        }else{
            holder.tv_demandNums.setVisibility(View.VISIBLE);
        }
        //原需求价格
        if(MyIntegerUtils.parseDouble(urgentDisposeInfoModle.origion_price)==MyIntegerUtils.parseDouble(urgentDisposeInfoModle.price)){
            holder.tv_demandMoney.setVisibility(View.GONE);
        }else if((MyIntegerUtils.parseDouble(urgentDisposeInfoModle.ss_id)<=0)){
            holder.tv_demandMoney.setVisibility(View.GONE);
        }else{
            holder.tv_demandMoney.setVisibility(View.VISIBLE);
        }

        // These texts are written whatever visibility was chosen above.
        holder.tv_demandMoney.setText("原价格：¥"+StringUtil.parseEmptyNumber(urgentDisposeInfoModle.origion_price));
        holder.tv_demandNums.setText("原需求："+StringUtil.parseEmptyNumber(urgentDisposeInfoModle.origion_qty));
        // An empty unitname falls back to "个" in the totals line.
        holder.tv_allMoney.setText("合计："
                +"共"+ StringUtil.parseEmptyNumber(urgentDisposeInfoModle.qty)+(StringUtil.isEmpty(urgentDisposeInfoModle.unitname)? "个":urgentDisposeInfoModle.unitname)
                +"   单价："+StringUtil.parseEmptyNumber(urgentDisposeInfoModle.price)
                +"   售价："+StringUtil.parseEmptyNumber(urgentDisposeInfoModle.salprice)
                +"   总和："+StringUtil.parseEmptyNumber(urgentDisposeInfoModle.amt));
        holder.tv_remark.setText("备注："+(!StringUtil.isEmpty(urgentDisposeInfoModle.remarks)?urgentDisposeInfoModle.remarks:"暂无"));

        // Check marks come only from the model's isCheck and isCheckProd flags. The adapter never
        // changes these flags, so what the next bind shows depends on how the listener handles
        // checkClick and checkClickProd.
        if (urgentDisposeInfoModle.isCheck) {
            holder.ck.setChecked(true);
        } else {
            holder.ck.setChecked(false);
        }
        if (urgentDisposeInfoModle.isCheckProd) {
            holder.ck_prod.setChecked(true);
        } else {
            holder.ck_prod.setChecked(false);
        }
        // Only the last row shows the bottom line, which closes the list.
        if (position == mList.size() - 1) {//最后一个显示长线
            holder.v_line2.setVisibility(View.VISIBLE);
        } else {
            holder.v_line2.setVisibility(View.GONE);
        }

        // A new listener is set on each bind, replacing the one the previous item left on a
        // recycled row. Each handler checks that a listener exists, passes this row's model, and
        // reports the click to the tracking helper even when no listener is set.
        holder.img_deliveryTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (urgentDisposeInfoClick != null) {
                    urgentDisposeInfoClick.editSendTime(urgentDisposeInfoModle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        holder.img_prod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (urgentDisposeInfoClick != null) {
                    urgentDisposeInfoClick.editProd(urgentDisposeInfoModle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        holder.rl_ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (urgentDisposeInfoClick != null) {
                    urgentDisposeInfoClick.checkClick(urgentDisposeInfoModle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        holder.rl_ck_prod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (urgentDisposeInfoClick != null) {
                    urgentDisposeInfoClick.checkClickProd(urgentDisposeInfoModle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        holder.img_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (urgentDisposeInfoClick != null) {
                    urgentDisposeInfoClick.tel(urgentDisposeInfoModle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        holder.tv_docno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (urgentDisposeInfoClick != null) {
                    urgentDisposeInfoClick.intoDocnoMark(urgentDisposeInfoModle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        holder.lr_prodInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (urgentDisposeInfoClick != null) {
                    urgentDisposeInfoClick.lookProdInfo(urgentDisposeInfoModle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // The test runs at click time and matches the label logic: an is_send that parses to 0
        // calls aheadGoods, exactly "1" calls affirmGoods, and any other value only records the
        // click.
        holder.tv_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyIntegerUtils.parseDouble(urgentDisposeInfoModle.is_send)==0){
                    // 提前收货
                    if (urgentDisposeInfoClick != null) {
                        urgentDisposeInfoClick.aheadGoods(urgentDisposeInfoModle);
                    }
                }else if(StringUtil.isSame(urgentDisposeInfoModle.is_send,"1")){
                    if (urgentDisposeInfoClick != null) {
                        urgentDisposeInfoClick.affirmGoods(urgentDisposeInfoModle);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // This listener is attached even when the button is disabled or hidden; a disabled view
        // does not deliver clicks.
        holder.tv_pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (urgentDisposeInfoClick != null) {
                    urgentDisposeInfoClick.pickGoods(urgentDisposeInfoModle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        return view;
    }


    /**
     * Holds the row's child views so that findViewById runs only when a row is inflated, not on
     * every bind.
     */
    class ViewHolder {
        LinearLayout lr_all;
        RelativeLayout rl_ck;// 多选按钮
        CheckBox ck;// 多选按钮
        RelativeLayout rl_ck_zw;// 多选按钮占位
        TextView tv_sendShipping;// 发货地区
        View v_line1;// 虚线
        View v_line2;// 虚线
        TextView tv_pick;// 提货
        TextView tv_goods;// 到货
        LinearLayout lr_sendShipping;// 发货地区-可隐藏
        TextView tv_docno;// 编号及标记
        TextView tv_deliveryTime;// 要求送达
        ImageView img_deliveryTime;// 编辑时间
        TextView tv_cusName; // 客户
        TextView tv_docnoMan;// 开单员

        LinearLayout lr_straight;// 直发整体
        TextView tv_straight_adress;// 直发地址
        TextView tv_man;// 负责人
        ImageView img_tel;// 电话

        ImageView img_prod;// 编辑图标
        ImageView img_prodTitle;// 标题图片
        TextView tv_prodName;// 商品名称
        TextView tv_stockout;// 是否缺货
        TextView tv_money;// 价格
        TextView tv_prodInfo;// 商品详情

        RelativeLayout rl_ck_prod;// 商品多选按钮
        CheckBox ck_prod;// 商品多选按钮
        RelativeLayout rl_ck_prod_zw;// 占多选模块

        LinearLayout lr_prodInfo;// 商品信息
        TextView tv_num;// 数量
        TextView tv_demandNums;// 原需求数量
        TextView tv_demandMoney;// 原需求价格
        TextView tv_allMoney;// 总价
        TextView tv_remark;// 备注

        View v_lineCusG;// 客户分隔长线
        View v_lineProdG;// 商品分隔长线
        View v_lineCusV;// 客户分隔短线
        View v_lineProdV;// 商品分隔短线
    }
    /**
     * Read inside each click handler at the moment of the click, so setting or replacing it also
     * affects rows already on screen. While it is null, clicks are only recorded by the tracking
     * helper.
     */
    UrgentDisposeInfoClick urgentDisposeInfoClick;

    /**
     * Replaces any earlier listener; passing null stops clicks from being forwarded.
     */
    public void setUrgentDisposeInfoClick(UrgentDisposeInfoClick urgentDisposeInfoClick) {
        this.urgentDisposeInfoClick = urgentDisposeInfoClick;
    }
    /**
     * Callbacks for row actions. Each one receives the model bound to the clicked row, and the
     * adapter changes no model state in response.
     */
    public interface UrgentDisposeInfoClick {

        /**
         * Comes from the delivery-time edit icon, which is visible only on active rows.
         */
        void editSendTime(UrgentDisposeInfoModle urgentDisposeInfoModle);

        /**
         * Comes from the customer checkbox area, which is visible only on active rows.
         */
        void checkClick(UrgentDisposeInfoModle urgentDisposeInfoModle);

        /**
         * Comes from the product checkbox area, shown only on active rows without a shortage.
         */
        void checkClickProd(UrgentDisposeInfoModle urgentDisposeInfoModle);

        void tel(UrgentDisposeInfoModle urgentDisposeInfoModle);

        /**
         * Comes from the order number text, which takes clicks on every row.
         */
        void intoDocnoMark(UrgentDisposeInfoModle urgentDisposeInfoModle);

        /**
         * Comes from the product information block on every row.
         */
        void lookProdInfo(UrgentDisposeInfoModle urgentDisposeInfoModle);

        /**
         * Comes from the product edit icon, which is visible only on active rows.
         */
        void editProd(UrgentDisposeInfoModle urgentDisposeInfoModle);

        /**
         * Comes from the pickup button, shown only on active rows without a shortage.
         */
        void pickGoods(UrgentDisposeInfoModle urgentDisposeInfoModle);

        /**
         * Called by the receipt button when is_send is exactly "1".
         */
        void affirmGoods(UrgentDisposeInfoModle urgentDisposeInfoModle);

        /**
         * Called by the receipt button when is_send parses to 0.
         */
        void aheadGoods(UrgentDisposeInfoModle urgentDisposeInfoModle);
    }
}
