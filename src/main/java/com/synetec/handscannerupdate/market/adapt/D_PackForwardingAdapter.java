/*
 * Lists shipping packages for forwarding. Each row shows the package code, its logistics line and
 * item counts, and the checkbox flips isCheck on the PackForwardingModle, redraws the list and
 * calls the SetPackClick callback. The checked state lives on the model and is copied into the
 * CheckBox on each bind, and checked rows with a shipment number are struck through. The callback,
 * set through getPackClick or the public field, must be in place before the first tap.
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
import com.synetec.handscannerupdate.market.PackInfoActivity;
import com.synetec.handscannerupdate.mymodle.PackForwardingModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 跳转 单号转货运
 */
public class D_PackForwardingAdapter extends BaseAdapter {

    Context context;
    List<Object> mList;
    /**
     * Public, so callers may assign it directly as well as through getPackClick. The tap handler
     * calls it unconditionally.
     */
    public SetPackClick setPackClick;

    public D_PackForwardingAdapter(Context context, List<Object> mList) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_d_packforwarding, null);
            holder.ck = (CheckBox) convertView.findViewById(R.id.ck);
            holder.tv_packName = (TextView) convertView.findViewById(R.id.tv_packName);
            holder.tv_logisticsInfo = (TextView) convertView.findViewById(R.id.tv_logisticsInfo);
            holder.tv_nums = (TextView) convertView.findViewById(R.id.tv_nums);
            holder.img_cro = (ImageView) convertView.findViewById(R.id.img_cro);
            holder.tv_refcustomer = (TextView) convertView.findViewById(R.id.tv_refcustomer);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PackForwardingModle packForwardingModle = (PackForwardingModle)mList.get(position);

        // Example: packagecode A01 displays as 箱包[A01].
        holder.tv_packName.setText("箱包["+ packForwardingModle.packagecode +"]");
        //物流单号 + 物流名称 + 物流编码，附带代收金额
        holder.tv_logisticsInfo.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.activity_logis_dmoney),
                (packForwardingModle.tagJ != null ? packForwardingModle.tagJ : "") +
                        packForwardingModle.sddocno + "  " + packForwardingModle.freightcompanyname +
                        "  " + packForwardingModle.freightcode, "  代收:"+packForwardingModle.behalfamt)));

        // details and qtys are joined as <details>项<qtys>件; for example, 2 and 5 give 2项5件. The
        // tick is then copied from the model, because the row view may be recycled.
        holder.tv_nums.setText(packForwardingModle.details + "项" + packForwardingModle.qtys + "件");
        if (packForwardingModle.isCheck) {
            holder.ck.setChecked(true);
        } else {
            holder.ck.setChecked(false);
        }

        // The listener is rebuilt per bind around the final model, so PackInfoActivity receives
        // this row's package. Passing it whole requires a Serializable or Parcelable model.
        holder.img_cro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PackInfoActivity.class);
                intent.putExtra("packForwardingModle", packForwardingModle);
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (packForwardingModle.isCheck){
                    packForwardingModle.isCheck = false;
                } else {
                    packForwardingModle.isCheck = true;
                }
                // The list is redrawn before the callback, so the tick and strike-through already
                // match the new state.
                D_PackForwardingAdapter.this.notifyDataSetChanged();
                setPackClick.sucessPackClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // setFlags replaces every paint flag, so unchecked rows, and checked rows without an
        // sddocno, are reset to no flags.
        if (packForwardingModle.isCheck && !StringUtil.isEmpty(packForwardingModle.sddocno)){
            holder.tv_logisticsInfo.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        }else {
            holder.tv_logisticsInfo.getPaint().setFlags(0);
        }

        holder.tv_refcustomer.setText("直发客户："+ StringUtil.parseEmpty(packForwardingModle.refcustomer));
        // Hidden when there is no direct-ship customer. It is set on every bind so a recycled row
        // does not keep another row's visibility.
        if (StringUtil.isEmpty(packForwardingModle.refcustomer)){
            holder.tv_refcustomer.setVisibility(View.GONE);
        }else {
            holder.tv_refcustomer.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        CheckBox ck;
        TextView tv_packName;
        TextView tv_logisticsInfo;
        TextView tv_nums;
        ImageView img_cro;
        TextView tv_refcustomer;
    }

    public interface SetPackClick{
        void sucessPackClick();
    }

    public void getPackClick(SetPackClick setPackClick) {
        this.setPackClick = setPackClick;
    }
}
