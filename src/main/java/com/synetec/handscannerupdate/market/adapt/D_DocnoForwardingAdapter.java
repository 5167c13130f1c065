/*
 * Lists retail documents with their logistics line so the user can tick them for forwarding.
 * Ticking flips the isCheck flag on the LogisticsD_InfoModle itself, redraws the list and calls
 * the SetDocnoClick callback. Because the checked state lives on the model, getView copies it back
 * into the CheckBox on every bind, and checked rows that have a shipment number are drawn struck
 * through. getDocnoClick must be called before the first checkbox tap, since the tap handler calls
 * the callback unconditionally. The list passed in is kept by reference, so the caller's later
 * changes appear after notifyDataSetChanged.
 */
package com.synetec.handscannerupdate.market.adapt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.market.LogisticsD_InfoModle;
import com.synetec.handscannerupdate.market.MarkProdDocnoInfoActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xujiaji.happybubble.BubbleDialog;

import java.util.List;

/**
 * 跳转 进零单转货运
 */
public class D_DocnoForwardingAdapter extends BaseAdapter {

    Context context;
    /**
     * Holds the caller's list itself. Items are cast to LogisticsD_InfoModle in getView, so any
     * other element type throws ClassCastException.
     */
    List<Object> mList;
    SetDocnoClick setDocnoClick;

    public D_DocnoForwardingAdapter(Context context, List<Object> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_d_docnoforwarding, null);
            holder.ck = (CheckBox) convertView.findViewById(R.id.ck);
            holder.tv_logistics_docno = (TextView) convertView.findViewById(R.id.tv_logistics_docno);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_market_docno = (TextView) convertView.findViewById(R.id.tv_market_docno);
            holder.tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
            holder.tv_logisticsOrtel = (TextView) convertView.findViewById(R.id.tv_logisticsOrtel);
            holder.img_cro = (ImageView) convertView.findViewById(R.id.img_cro);
            holder.tv_refcustomer = (TextView) convertView.findViewById(R.id.tv_refcustomer);
            holder.tv_remark = (TextView) convertView.findViewById(com.mj_library.R.id.tv_remark);
            holder.img_more = (ImageView) convertView.findViewById(com.mj_library.R.id.img_more);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final LogisticsD_InfoModle logisticsD_infoModle = (LogisticsD_InfoModle)mList.get(position);

        holder.tv_logistics_docno.setText(logisticsD_infoModle.docno);
        holder.tv_time.setText(logisticsD_infoModle.datesstring);
        // Shown as <salDetails>项<salqtys>件; for example, 3 and 12 give 3项12件.
        holder.tv_market_docno.setText(logisticsD_infoModle.salDetails+"项"+logisticsD_infoModle.salqtys+"件");

        holder.tv_remark.setText("单据备注："+StringUtil.parseEmpty(logisticsD_infoModle.refremarks));
        // The expand icon appears only when there is a remark to show in the bubble.
        if (!StringUtil.isEmpty(logisticsD_infoModle.refremarks)){
            holder.img_more.setVisibility(View.VISIBLE);
        }else {
            holder.img_more.setVisibility(View.GONE);
        }

        // tv_tag is hidden once is_finish_stkout matches "1" and shown otherwise.
        if (StringUtil.isSame(logisticsD_infoModle.is_finish_stkout, "1")) {
            holder.tv_tag.setVisibility(View.GONE);
        } else {
            holder.tv_tag.setVisibility(View.VISIBLE);
        }

        //物流单号 + 物流名称 + 物流编码，附带代收金额
        holder.tv_logisticsOrtel.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.activity_logis_dmoney),
                (logisticsD_infoModle.tagJ != null ? logisticsD_infoModle.tagJ : "") +
                        logisticsD_infoModle.sddocno + "  " + logisticsD_infoModle.freightcompanyname +
                        "  " + logisticsD_infoModle.freightcode, "  代收:"+logisticsD_infoModle.behalfamt)));

        // Set from the model every time, because a recycled view keeps the previous row's tick.
        if (logisticsD_infoModle.isCheck) {
            holder.ck.setChecked(true);
        } else {
            holder.ck.setChecked(false);
        }

        // Listeners are rebuilt on each bind and capture the final model, so a tap always acts on
        // the row currently shown. The model goes into the intent whole, which putExtra allows
        // only for Serializable or Parcelable types.
        holder.img_cro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MarkProdDocnoInfoActivity.class);
                intent.putExtra("logisticsD_infoModle", logisticsD_infoModle);
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.img_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the bubble from dialog_text and anchors it to the tapped icon, offset by
                // 8 on the Y axis, showing the remark text.
                View bubbleView = LayoutInflater.from(context).inflate(R.layout.dialog_text, null);
                TextView tv_remark = (TextView) bubbleView.findViewById(com.mj_library.R.id.tv_remark);
                tv_remark.setText(StringUtil.parseEmpty(logisticsD_infoModle.refremarks));
                BubbleDialog mBubbleDialog = new BubbleDialog(context)
                        .addContentView(bubbleView)
                        .setClickedView(v)
                        .calBar(true)
                        .setOffsetY(8);
                mBubbleDialog.show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (logisticsD_infoModle.isCheck){
                    logisticsD_infoModle.isCheck = false;
                } else {
                    logisticsD_infoModle.isCheck = true;
                }
                // Redrawing first lets the tick and strike-through reflect the new isCheck before
                // the callback is told the selection changed.
                D_DocnoForwardingAdapter.this.notifyDataSetChanged();
                setDocnoClick.sucessDocnoClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // setFlags replaces the whole flag set. Checked rows with an sddocno get only
        // strike-through, and all others go back to no flags at all.
        if (logisticsD_infoModle.isCheck && !StringUtil.isEmpty(logisticsD_infoModle.sddocno)){
            holder.tv_logisticsOrtel.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        }else {
            holder.tv_logisticsOrtel.getPaint().setFlags(0);
        }

        holder.tv_refcustomer.setText("直发客户："+ StringUtil.parseEmpty(logisticsD_infoModle.refcustomer));
        // The direct-ship customer line is hidden when refcustomer is empty, after its text is
        // set.
        if (StringUtil.isEmpty(logisticsD_infoModle.refcustomer)){
            holder.tv_refcustomer.setVisibility(View.GONE);
        }else {
            holder.tv_refcustomer.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    class ViewHolder {
        CheckBox ck;
        TextView tv_logistics_docno;
        TextView tv_time;
        TextView tv_market_docno;
        TextView tv_tag;
        TextView tv_logisticsOrtel;
        ImageView img_cro;
        TextView tv_refcustomer;
        //单据备注
        TextView tv_remark;
        ImageView img_more;
    }

    public interface SetDocnoClick{
        void sucessDocnoClick();
    }

    /**
     * Registers the callback run after each checkbox tap, overwriting any earlier one.
     */
    public void getDocnoClick(SetDocnoClick setDocnoClick) {
        this.setDocnoClick = setDocnoClick;
    }
}
