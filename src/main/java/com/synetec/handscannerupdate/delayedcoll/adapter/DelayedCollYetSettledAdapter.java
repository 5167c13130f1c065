/*
 * Binds each DelayedCollYetSettledModle in a shared list to a recycled row view, and picks which
 * action buttons appear and what they say from the item's isdelete and isupper fields. getView
 * inflates a row once, caches its child views in a ViewHolder stored as the view's tag, then
 * refreshes the checkbox, buttons, text and image for the current position. Each click on a row
 * control goes to the one DelayedCollYetSettledCLick listener registered through
 * setDelayedCollYetSettledCLick, together with the bound item. The edit and send buttons choose
 * their callback from the label written during binding, so binding and click handling must use the
 * same strings.
 */
package com.synetec.handscannerupdate.delayedcoll.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.BaseListAdapter;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwipeLayout;
import com.synetec.handscannerupdate.delayedcoll.modle.DelayedCollYetSettledModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class DelayedCollYetSettledAdapter  extends BaseListAdapter {
    Context context;
    /**
     * Same list reference handed to the base class; getCount and getView read it directly, and
     * every element must be a DelayedCollYetSettledModle or the cast in getView throws
     * ClassCastException.
     */
    List<Object> mList;
    int tag;
    /**
     * Receives every row action; it stays null until setDelayedCollYetSettledCLick is called, and
     * while it is null the click handlers only record tracking.
     */
    DelayedCollYetSettledCLick delayedCollYetSettledCLick;
    public DelayedCollYetSettledAdapter(Context context, List<Object> list) {
        super(context, list);
        this.context = context;
        this.mList = list;
    }

    public void getTag(int tag){

        this.tag=tag;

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
    public int getCount() {
        // Row count comes straight from the list size; an empty list yields no rows, so getView is
        // never asked for a position.
        return mList.size();
    }

    /**
     * Holds the row's child views so findViewById runs only when a row is first inflated; a
     * recycled row reuses the holder stored in its tag.
     */
    class ViewHolder {
        LinearLayout lr_ck;
        CheckBox ck;
        ImageView img_title;
        TextView tv_prodName, tv_money, tv_prodInfo, tv_inventory, tv_edit, tv_send;

        TextView tv_del
                ,
                tv_phone, tv_remark;//tv_phone电  tv_remark备注

        ImageView img_more;
        SwipeLayout sl;
        LinearLayout ll;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        //缓存复用
        final ViewHolder viewHolder;

        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_delayedcoll_yet, null);
            viewHolder.lr_ck = view.findViewById(R.id.lr_ck);
            viewHolder.ck = view.findViewById(R.id.ck);
            viewHolder.img_title = view.findViewById(com.mj_library.R.id.img_title);
            viewHolder.tv_prodName = view.findViewById(R.id.tv_prodName);
            viewHolder.tv_money = view.findViewById(R.id.tv_money);
            viewHolder.tv_prodInfo = view.findViewById(R.id.tv_prodInfo);
            viewHolder.tv_inventory = view.findViewById(R.id.tv_inventory);
            viewHolder.tv_edit = view.findViewById(R.id.tv_edit);
            viewHolder.tv_send = view.findViewById(R.id.tv_send);
            viewHolder.tv_phone = view.findViewById(R.id.tv_phone);
            viewHolder.tv_remark = view.findViewById(com.mj_library.R.id.tv_remark);
            viewHolder.img_more = view.findViewById(com.mj_library.R.id.img_more);
            viewHolder.sl = view.findViewById(R.id.sl);
            viewHolder.ll = view.findViewById(R.id.ll);
            viewHolder.tv_del = view.findViewById(R.id.tv_del);
            // Storing the holder as the tag is what lets the else branch below recover it from a
            // recycled view.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The position indexes the same list getCount measures; a non-model element here throws
        // ClassCastException.
        final DelayedCollYetSettledModle delayedCollYetSettledModle = (DelayedCollYetSettledModle) mList.get(i);
        // Set in both branches because a recycled row still carries the checked state of whichever
        // item it showed before.
        if (delayedCollYetSettledModle.isSelect) {

            viewHolder.ck.setChecked(true);

        } else {
            viewHolder.ck.setChecked(false);
        }
        // A deleted item (isdelete equal to "1") is checked first and overrides isupper: the row
        // offers edit and restore (恢复) and hides the phone, reason and more controls.
        if (StringUtil.isSame(delayedCollYetSettledModle.isdelete, "1")) {
            setSwipeLayoutOntouch(viewHolder.sl,viewHolder.ll);
            viewHolder.tv_edit.setVisibility(View.VISIBLE);
            viewHolder.tv_send.setVisibility(View.VISIBLE);
            viewHolder.tv_phone.setVisibility(View.GONE);
            viewHolder.tv_remark.setVisibility(View.GONE);
            viewHolder.img_more.setVisibility(View.GONE);
            viewHolder.tv_edit.setText("编辑");
            viewHolder.tv_send.setText("恢复");
            viewHolder.tv_edit.setBackgroundResource(R.drawable.textround_line_e8_bg_white_r50);
            viewHolder.tv_send.setBackgroundResource(R.drawable.textround_qianred_r50);
            viewHolder.tv_edit.setTextColor(context.getResources().getColor(R.color.color_black));
            viewHolder.tv_send.setTextColor(context.getResources().getColor(com.mj_library.R.color.white));
        } else {
            // Switching on a String throws NullPointerException when isupper is null, so
            // non-deleted items need a status; a value other than "0" to "4" matches no case and
            // leaves the visibility, labels and colours the recycled row had for its previous
            // item.
            switch (delayedCollYetSettledModle.isupper) {
                case "0":

//                    0"未发布", tv_send显示发布|编辑
//                    1"上架", tv_send显示下架|编辑
//                    2"审核中", 只显示编辑，编辑的词条设置为取消，背景 白色
//                    3"未通过",显示tv_send显示发布|编辑tv_phone,tv_remark， 原因为空时 显示"暂无"
//                    4"已下架"这四个状态 显示的按钮文字

                    setSwipeLayoutOntouch(viewHolder.sl,viewHolder.ll);
                    viewHolder.tv_edit.setVisibility(View.VISIBLE);
                    viewHolder.tv_send.setVisibility(View.VISIBLE);
                    // Unpublished items keep the phone control visible, unlike status 1, which
                    // hides it.
                    viewHolder.tv_phone.setVisibility(View.VISIBLE);
                    viewHolder.tv_remark.setVisibility(View.GONE);
                    viewHolder.img_more.setVisibility(View.GONE);
                    viewHolder.tv_edit.setText("编辑");
                    viewHolder.tv_send.setText("发布");
                    viewHolder.tv_edit.setBackgroundResource(R.drawable.textround_line_e8_bg_white_r50);
                    viewHolder.tv_send.setBackgroundResource(R.drawable.textround_qianred_r50);
                    viewHolder.tv_edit.setTextColor(context.getResources().getColor(R.color.color_black));
                    viewHolder.tv_send.setTextColor(context.getResources().getColor(com.mj_library.R.color.white));
                    break;
                case "1":
                    setSwipeLayoutOntouch(viewHolder.sl,viewHolder.ll);
                    viewHolder.tv_edit.setVisibility(View.VISIBLE);
                    viewHolder.tv_send.setVisibility(View.VISIBLE);
                    viewHolder.tv_phone.setVisibility(View.GONE);
                    viewHolder.tv_remark.setVisibility(View.GONE);
                    viewHolder.img_more.setVisibility(View.GONE);
                    viewHolder.tv_edit.setText("编辑");
                    viewHolder.tv_send.setText("下架");
                    viewHolder.tv_edit.setBackgroundResource(R.drawable.textround_line_e8_bg_white_r50);
                    viewHolder.tv_send.setBackgroundResource(R.drawable.textround_qianred_r50);
                    viewHolder.tv_edit.setTextColor(context.getResources().getColor(R.color.color_black));
                    viewHolder.tv_send.setTextColor(context.getResources().getColor(com.mj_library.R.color.white));
                    break;
                case "2":
                    // Status 2 is the only status that uses setForbidSwipeOntouch instead of
                    // setSwipeLayoutOntouch; it hides tv_send, leaving a single button labelled 取消
                    // whose click routes to cancle.
                    setForbidSwipeOntouch(viewHolder.sl);
                    viewHolder.tv_edit.setVisibility(View.VISIBLE);
                    viewHolder.tv_send.setVisibility(View.GONE);
                    viewHolder.tv_phone.setVisibility(View.GONE);
                    viewHolder.tv_remark.setVisibility(View.GONE);
                    viewHolder.img_more.setVisibility(View.GONE);
                    viewHolder.tv_edit.setText("取消");
                    viewHolder.tv_edit.setBackgroundResource(R.drawable.textround_line_e8_bg_white_r50);
                    viewHolder.tv_edit.setTextColor(context.getResources().getColor(R.color.color_black));
                    break;
                case "3":
                    setSwipeLayoutOntouch(viewHolder.sl,viewHolder.ll);
                    viewHolder.tv_edit.setVisibility(View.VISIBLE);
                    viewHolder.tv_send.setVisibility(View.VISIBLE);
                    viewHolder.tv_phone.setVisibility(View.VISIBLE);
                    // Both branches show the reason line and the more icon; an empty reason is
                    // replaced by 暂无 in the model itself, so the 原因： line below and the item
                    // passed to failreason carry that text, and a later rebind sees a non-empty
                    // value.
                    if (!StringUtil.isEmpty(delayedCollYetSettledModle.failreason)) {
                        viewHolder.tv_remark.setVisibility(View.VISIBLE);
                        viewHolder.img_more.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.tv_remark.setVisibility(View.VISIBLE);
                        viewHolder.img_more.setVisibility(View.VISIBLE);
                        delayedCollYetSettledModle.failreason="暂无";
                    }
                    viewHolder.tv_edit.setText("编辑");
                    viewHolder.tv_send.setText("发布");
                    viewHolder.tv_edit.setBackgroundResource(R.drawable.textround_line_e8_bg_white_r50);
                    viewHolder.tv_send.setBackgroundResource(R.drawable.textround_qianred_r50);
                    viewHolder.tv_edit.setTextColor(context.getResources().getColor(R.color.color_black));
                    viewHolder.tv_send.setTextColor(context.getResources().getColor(com.mj_library.R.color.white));
                    break;
                case "4":
                    // Status 4 is bound exactly like status 3, including 发布 as the send label and
                    // the 暂无 fallback for an empty reason.
                    setSwipeLayoutOntouch(viewHolder.sl,viewHolder.ll);
                    viewHolder.tv_edit.setVisibility(View.VISIBLE);
                    viewHolder.tv_send.setVisibility(View.VISIBLE);
                    viewHolder.tv_phone.setVisibility(View.VISIBLE);
                    if (!StringUtil.isEmpty(delayedCollYetSettledModle.failreason)) {
                        viewHolder.tv_remark.setVisibility(View.VISIBLE);
                        viewHolder.img_more.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.tv_remark.setVisibility(View.VISIBLE);
                        viewHolder.img_more.setVisibility(View.VISIBLE);
                        delayedCollYetSettledModle.failreason="暂无";
                    }

                    viewHolder.tv_edit.setText("编辑");
                    viewHolder.tv_send.setText("发布");
                    viewHolder.tv_edit.setBackgroundResource(R.drawable.textround_line_e8_bg_white_r50);
                    viewHolder.tv_send.setBackgroundResource(R.drawable.textround_qianred_r50);
                    viewHolder.tv_edit.setTextColor(context.getResources().getColor(R.color.color_black));
                    viewHolder.tv_send.setTextColor(context.getResources().getColor(com.mj_library.R.color.white));
                    break;


            }

        }


        MyUILUtils.displayProdImageZPH(delayedCollYetSettledModle.defaultimage, viewHolder.img_title);
        // String concatenation turns a null code or name into the text null; for example code A1
        // and name Pump give "A1 Pump".
        viewHolder.tv_prodName.setText(delayedCollYetSettledModle.code + " " + delayedCollYetSettledModle.name);
        viewHolder.tv_money.setText("¥ " + StringUtil.subZeroAndDot(delayedCollYetSettledModle.nowprice));
        // Five fields joined by single spaces; a null field appears as null instead of being
        // skipped, so spacing stays fixed.
        viewHolder.tv_prodInfo.setText(delayedCollYetSettledModle.oe + " "
                + delayedCollYetSettledModle.spec + " "
                + delayedCollYetSettledModle.featurecode + " "
                + delayedCollYetSettledModle.addressname + " "
                + delayedCollYetSettledModle.fitcarname);


        viewHolder.tv_inventory.setText("库存：" + StringUtil.subZeroAndDot(delayedCollYetSettledModle.fqty));
        // Set for every status although the line is only visible for statuses 3 and 4; it reads
        // failreason after the 暂无 substitution above.
        viewHolder.tv_remark.setText("原因："+delayedCollYetSettledModle.failreason);
        // Listeners are replaced on every bind so they capture this position's model; an old
        // listener left on a recycled view would act on the item the row showed before.
        viewHolder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is chosen from the label set during binding: 编辑 goes to edit and 取消
                // (status 2) goes to cancle; any other label fires nothing but is still tracked.
                switch (viewHolder.tv_edit.getText().toString()) {
                    case "编辑":
                        if (delayedCollYetSettledCLick!=null){
                            delayedCollYetSettledCLick.edit(delayedCollYetSettledModle);
                        }
                        break;
                    case "取消":
                        if (delayedCollYetSettledCLick!=null){
                            delayedCollYetSettledCLick.cancle(delayedCollYetSettledModle);
                        }
                        break;
                }
                // Tracking runs after the callback, whether or not a listener is registered.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        viewHolder.tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 发布 (statuses 0, 3 and 4) goes to send, 恢复 (deleted items) to recover and 下架
                // (status 1) to soldOut, so renaming a label here means renaming it in the binding
                // switch too.
                switch (viewHolder.tv_send.getText().toString()) {
                    case "发布":
                        if (delayedCollYetSettledCLick!=null){
                            delayedCollYetSettledCLick.send(delayedCollYetSettledModle);
                        }
                        break;
                    case "恢复":
                        if (delayedCollYetSettledCLick!=null){
                            delayedCollYetSettledCLick.recover(delayedCollYetSettledModle);
                        }
                        break;
                    case "下架":
                        if (delayedCollYetSettledCLick!=null){
                            delayedCollYetSettledCLick.soldOut(delayedCollYetSettledModle);
                        }
                        break;

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });



         // This handler does not change isSelect itself; the checkbox only reflects a new
         // selection once the listener updates isSelect and the row is bound again.
         viewHolder.lr_ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delayedCollYetSettledCLick!=null){
                    delayedCollYetSettledCLick.selectProd(delayedCollYetSettledModle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Delete is wired for every status; this adapter never changes tv_del's visibility, so
        // whether it can be reached depends on the layout and swipe handling.
        viewHolder.tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delayedCollYetSettledCLick!=null){
                    delayedCollYetSettledCLick.del(delayedCollYetSettledModle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        viewHolder.img_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delayedCollYetSettledCLick!=null){
                    // Unlike most callbacks, this one and phone also receive the clicked view
                    // alongside the item.
                    delayedCollYetSettledCLick.failreason(v,delayedCollYetSettledModle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        viewHolder.tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delayedCollYetSettledCLick!=null){
                    delayedCollYetSettledCLick.phone(v,delayedCollYetSettledModle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });




        return view;
    }

    /***
     * 编辑，确认发布等事件
     */
    public interface  DelayedCollYetSettledCLick{
        /**
         * One method per row control; a click calls at most one of them, always with the model
         * bound to that row at the time of binding.
         */
        void edit(   DelayedCollYetSettledModle delayedCollYetSettledModle);
        void cancle(   DelayedCollYetSettledModle delayedCollYetSettledModle);
        void del(   DelayedCollYetSettledModle delayedCollYetSettledModle);//删除
        void send(   DelayedCollYetSettledModle delayedCollYetSettledModle);
        void recover(   DelayedCollYetSettledModle delayedCollYetSettledModle);
        void soldOut(   DelayedCollYetSettledModle delayedCollYetSettledModle);//下架
        void phone(View v,   DelayedCollYetSettledModle delayedCollYetSettledModle);//电话
        void failreason(View v,   DelayedCollYetSettledModle delayedCollYetSettledModle);//未通过原因查看
        void selectProd(DelayedCollYetSettledModle delayedCollYetSettledModle);//选择
    }

    /**
     * The field is read at click time, so the listener can be set after rows are bound; setting
     * null makes every control a no-op apart from tracking.
     */
    public void setDelayedCollYetSettledCLick(DelayedCollYetSettledCLick delayedCollYetSettledCLick) {
        this.delayedCollYetSettledCLick = delayedCollYetSettledCLick;
    }
}
