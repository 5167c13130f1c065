/*
 * Draws pack-list rows and picks which PackListModle fields to show from the row's state string.
 * State "1" shows docno and a remarks line. State "3" hides the number and shows totals of docs,
 * items, quantities and packs. Other states show docnos. The receiver name appears only for state
 * "2" outside My Task. Tapping the remarks or doc-number icon opens a BubbleDialog with the full
 * text, anchored to that icon.
 */
package com.synetec.handscannerupdate.market.pack_update.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.market.pack_update.modle.PackListModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xujiaji.happybubble.BubbleDialog;

import java.util.List;

public class PackListAdapter extends BaseAdapter {

    Context context;
    List<Object> mList;

    public PackListAdapter(Context context, List<Object> mList) {
        this.context = context;
        this.mList = mList;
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

        ViewHolder holder;

        if (convertView == null) {

            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pack_list, null);

            holder.tv_company = ((TextView) convertView.findViewById(R.id.tv_company));
            holder.tv_sendType = ((TextView) convertView.findViewById(R.id.tv_sendType));
            holder.tv_adress = ((TextView) convertView.findViewById(R.id.tv_adress));
            holder.tv_docno = ((TextView) convertView.findViewById(R.id.tv_docno));
            holder.tv_remark = ((TextView) convertView.findViewById(com.mj_library.R.id.tv_remark));
            holder.img_moreDocno = ((ImageView) convertView.findViewById(R.id.img_moreDocno));
            holder.img_more = ((ImageView) convertView.findViewById(com.mj_library.R.id.img_more));
            holder.tv_docnoTag1 = ((TextView) convertView.findViewById(R.id.tv_docnoTag1));
            holder.tv_docnoTag2 = ((TextView) convertView.findViewById(R.id.tv_docnoTag2));
            holder.tv_docnoTag3 = ((TextView) convertView.findViewById(R.id.tv_docnoTag3));
            holder.tv_man = ((TextView) convertView.findViewById(R.id.tv_man));
            holder.tv_time = ((TextView) convertView.findViewById(R.id.tv_time));

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The list is typed as Object, but every element is cast to PackListModle, so any other
        // element type throws here.
        final PackListModle packListModle = (PackListModle) mList.get(position);

        // The company line uses refcustomer when it is non-empty and falls back to customername.
        holder.tv_company.setText(!StringUtil.isEmpty(packListModle.refcustomer) ? packListModle.refcustomer : packListModle.customername);
        // State "3" uses deliver_typename and receivemobile; every other state uses delivername
        // and receiverphone. Each is joined with logisticsname or with the address parts by a
        // full-width comma.
        holder.tv_sendType.setText((StringUtil.isSame(packListModle.state, "3") ? packListModle.deliver_typename : packListModle.delivername) + "，" + packListModle.logisticsname);
        holder.tv_adress.setText(packListModle.customeraddr + "，" + packListModle.receiver + "，" + (StringUtil.isSame(packListModle.state, "3") ? packListModle.receivemobile : packListModle.receiverphone));
        holder.tv_docno.setText(StringUtil.isSame(packListModle.state, "1") ? packListModle.docno : packListModle.docnos);
        holder.tv_remark.setText("备注：" + packListModle.remarks);
        holder.tv_docnoTag1.setText(packListModle.billname);
        holder.tv_docnoTag2.setText(packListModle.deliveryareaname);
        // The summary is built from docs, items, qtys and packs, each passed through
        // parseEmptyNumber. It becomes visible only for state "3", further below.
        holder.tv_docnoTag3.setText(StringUtil.parseEmptyNumber(packListModle.docs) + "单，"
                + StringUtil.parseEmptyNumber(packListModle.items) + "项" + StringUtil.parseEmptyNumber(packListModle.qtys) + "件，"
                + StringUtil.parseEmptyNumber(packListModle.packs) + "箱包");
        holder.tv_time.setText(StringUtil.parseEmpty(packListModle.datesstring));

        // When the receiver is the logged-in user, that user's own name is shown in color_shenRed.
        // Otherwise the row's receive_name is shown in color_danBlack.
        if (StringUtil.isSame(packListModle.receive_id, AppContext.getInstance().getUserBean().userid)) {
            holder.tv_man.setText(AppContext.getInstance().getUserBean().username);
            holder.tv_man.setTextColor(context.getResources().getColor(R.color.color_shenRed));
        } else {
            holder.tv_man.setText(packListModle.receive_name);
            holder.tv_man.setTextColor(context.getResources().getColor(R.color.color_danBlack));
        }

        //我的任务：不显示接单人
        if (!packListModle.isClickMyTask && StringUtil.isSame(packListModle.state, "2")) {
            // The name shows only when both conditions hold; any other state hides it, even
            // outside My Task.
            holder.tv_man.setVisibility(View.VISIBLE);
        } else {
            holder.tv_man.setVisibility(View.GONE);
        }

        //配送区域
        if (!StringUtil.isEmpty(packListModle.deliveryareaname)) {
            // The area tag is hidden when deliveryareaname is empty, so an empty tag is never
            // drawn.
            holder.tv_docnoTag2.setVisibility(View.VISIBLE);
        } else {
            holder.tv_docnoTag2.setVisibility(View.GONE);
        }

        //显示备注栏
        if (StringUtil.isSame(packListModle.state, "1")) {

            // For state "1" the remarks line is always shown, even when empty. The popup icon
            // appears only when there are remarks.
            holder.tv_remark.setVisibility(View.VISIBLE);

            if (!StringUtil.isEmpty(packListModle.remarks)) {
                holder.img_more.setVisibility(View.VISIBLE);
            } else {
                holder.img_more.setVisibility(View.GONE);
            }

        } else {
            holder.tv_remark.setVisibility(View.GONE);
            holder.img_more.setVisibility(View.GONE);
        }

        //状态3：显示单数件数汇总，隐藏单号
        if (StringUtil.isSame(packListModle.state, "3")) {
            // For state "3" the doc-number icon is hidden along with the number, so its popup
            // cannot open.
            holder.tv_docno.setVisibility(View.GONE);
            holder.tv_docnoTag3.setVisibility(View.VISIBLE);
            holder.img_moreDocno.setVisibility(View.GONE);
        } else {
            holder.tv_docno.setVisibility(View.VISIBLE);
            holder.tv_docnoTag3.setVisibility(View.GONE);

            // This uses the same state-dependent field as tv_docno, so the icon appears only when
            // there is text to show in the popup.
            if (!StringUtil.isEmpty(StringUtil.isSame(packListModle.state, "1") ? packListModle.docno : packListModle.docnos)) {
                holder.img_moreDocno.setVisibility(View.VISIBLE);
            } else {
                holder.img_moreDocno.setVisibility(View.GONE);
            }
        }

        // This icon can be tapped only in state "1" with non-empty remarks, because it is hidden
        // in every other case.
        holder.img_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                View view = LayoutInflater.from(context).inflate(R.layout.dialog_text, null);
                TextView tv_remark = (TextView) view.findViewById(com.mj_library.R.id.tv_remark);
                tv_remark.setText(packListModle.remarks);

                // A new dialog is built on each tap, anchored to the tapped icon and shifted 8
                // down the Y axis.
                BubbleDialog pop = new BubbleDialog(context);
                pop.addContentView(view)
                        .setClickedView(v)
                        .calBar(true)
                        .setOffsetY(8)
                        .show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.img_moreDocno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                View view = LayoutInflater.from(context).inflate(R.layout.dialog_text, null);
                TextView tv_remark = (TextView) view.findViewById(com.mj_library.R.id.tv_remark);
                // The popup shows the same field that tv_docno shows, chosen by the same state
                // test.
                tv_remark.setText(StringUtil.isSame(packListModle.state, "1") ? packListModle.docno : packListModle.docnos);

                BubbleDialog pop = new BubbleDialog(context);
                pop.addContentView(view)
                        .setClickedView(v)
                        .calBar(true)
                        .setOffsetY(8)
                        .show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView tv_company;
        TextView tv_sendType;
        TextView tv_adress;
        TextView tv_docno;
        TextView tv_remark;
        TextView tv_docnoTag1;
        TextView tv_docnoTag2;
        TextView tv_docnoTag3;
        TextView tv_man;
        TextView tv_time;
        ImageView img_moreDocno;
        ImageView img_more;
    }

}
