/*
 * Shows logistics records as one header row followed by selectable order rows. Two view types are
 * used so that ListView recycles each layout only for rows of its own kind. Position 0 is always
 * the header, built from the first list element with freight company, tracking code and address.
 * Every later position is an order row with its index, document number, collection tag, address
 * and remark. Both row kinds can pop up the tracking code in a bubble next to the more icon.
 * Ticking an order row's check box makes it the only selected element and then calls the SetClick
 * callback registered through getClick.
 */
package com.synetec.handscannerupdate.market.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.mymodle.YetLogisticsDocnosMolde;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xujiaji.happybubble.BubbleDialog;

import java.util.List;

public class Yet_logisticsDocnoAdapter extends BaseAdapter {

    Context context;
    List<YetLogisticsDocnosMolde> mList;

    public Yet_logisticsDocnoAdapter(Context context, List<YetLogisticsDocnosMolde> mList) {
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


    /**
     * View type of the header row at position 0; TYPE_2 covers every later position.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values getItemViewType returns, or ListView could pass
        // a recycled view of the other layout into getView.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_1;
        } else {
            return TYPE_2;
        }
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The type decides both which layout is inflated and which holder fields are filled;
        // header holders leave ck_bottom, tv_tag, tv_docno and tv_dTag null.
        int type = getItemViewType(position);

        ViewHolder holder = null;
        if (convertView == null) {
            switch (type) {
                case TYPE_1:
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_yet_logisticsdocno_head, null);
                    holder.tv_logisName = (TextView) convertView.findViewById(R.id.tv_logisName);
                    holder.tv_freightcode = (TextView) convertView.findViewById(R.id.tv_freightcode);
                    holder.img_more = (ImageView) convertView.findViewById(com.mj_library.R.id.img_more);
                    holder.tv_adress = (TextView) convertView.findViewById(R.id.tv_adress);
                    holder.tv_remark = (TextView) convertView.findViewById(com.mj_library.R.id.tv_remark);
                    convertView.setTag(holder);
                    break;
                case TYPE_2:
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_yet_logisticsdocno_bottom, null);
                    holder.ck_bottom = (CheckBox) convertView.findViewById(R.id.ck_bottom);
                    holder.tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
                    holder.tv_docno = (TextView) convertView.findViewById(R.id.tv_docno);
                    holder.tv_dTag = (TextView) convertView.findViewById(R.id.tv_dTag);
                    holder.tv_logisName = (TextView) convertView.findViewById(R.id.tv_logisName);
                    holder.tv_freightcode = (TextView) convertView.findViewById(R.id.tv_freightcode);
                    holder.img_more = (ImageView) convertView.findViewById(com.mj_library.R.id.img_more);
                    holder.tv_adress = (TextView) convertView.findViewById(R.id.tv_adress);
                    holder.tv_remark = (TextView) convertView.findViewById(com.mj_library.R.id.tv_remark);
                    convertView.setTag(holder);
                    break;
            }
        } else {
            // Both cases read the same tag; because each type recycles separately, the recycled
            // view already has this type's layout.
            switch (type) {
                case TYPE_1:
                    holder = (ViewHolder) convertView.getTag();
                    break;
                case TYPE_2:
                    holder = (ViewHolder) convertView.getTag();
                    break;
            }

        }


        final YetLogisticsDocnosMolde yetLogisticsDocnosMolde = mList.get(position);

        switch (type) {
            case TYPE_1:
                holder.tv_logisName.setText(yetLogisticsDocnosMolde.freightcompanyname);
                holder.tv_freightcode.setText("单号:" + yetLogisticsDocnosMolde.freightcode);
                holder.tv_adress.setText("收货地址:" + yetLogisticsDocnosMolde.address);
                // The header's remark line carries only its label, with no value from the model.
                holder.tv_remark.setText("说明:");
                // The more icon appears only when there is a tracking code to show; otherwise it
                // is made invisible, keeping its space in the layout.
                if (!StringUtil.isEmpty(yetLogisticsDocnosMolde.freightcode)) {
                    holder.img_more.setVisibility(View.VISIBLE);
                    // Attached again on each bind so the popup shows the code of the element bound
                    // now, not of one the recycled view held earlier.
                    holder.img_more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            View view2 = LayoutInflater.from(context).inflate(R.layout.dialog_text, null);
                            TextView tv = (TextView) view2.findViewById(R.id.tv_freightcode);
                            tv.setText(yetLogisticsDocnosMolde.freightcode);

                            // The bubble is anchored to the tapped icon, so it appears beside the
                            // row that was tapped.
                            new BubbleDialog(context)
                                    .addContentView(view2)
                                    .setClickedView(view)
                                    .calBar(true)
                                    .setOffsetY(8)
                                    .show();

                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });

                } else {
                    holder.img_more.setVisibility(View.INVISIBLE);
                }

                break;
            case TYPE_2:
                // Positions count from the header, so order rows are numbered from 1; for example,
                // the third list element shows "#2".
                holder.tv_tag.setText("#" + position);
                holder.tv_docno.setText(yetLogisticsDocnosMolde.docno);
                holder.tv_dTag.setText("代收");
                holder.tv_logisName.setText(yetLogisticsDocnosMolde.freightcompanyname);
                holder.tv_freightcode.setText("单号:" + yetLogisticsDocnosMolde.freightcode);
                // Order rows read deliveryaddr, while the header reads address.
                holder.tv_adress.setText("收货地址:" + yetLogisticsDocnosMolde.deliveryaddr);
                holder.tv_remark.setText("说明:" + yetLogisticsDocnosMolde.remark);

                if (!StringUtil.isEmpty(yetLogisticsDocnosMolde.freightcode)) {
                    holder.img_more.setVisibility(View.VISIBLE);
                    holder.img_more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            View view2 = LayoutInflater.from(context).inflate(R.layout.dialog_text, null);
                            TextView tv = (TextView) view2.findViewById(com.mj_library.R.id.tv_remark);
                            tv.setText(yetLogisticsDocnosMolde.freightcode);

                            new BubbleDialog(context)
                                    .addContentView(view2)
                                    .setClickedView(view)
                                    .calBar(true)
                                    .setOffsetY(8)
                                    .show();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });

                } else {
                    holder.img_more.setVisibility(View.INVISIBLE);
                }
                // The collection tag shows only when the parsed behalfamt is above zero.
                if (MyIntegerUtils.parseDouble(yetLogisticsDocnosMolde.behalfamt) > 0) {
                    holder.tv_dTag.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_dTag.setVisibility(View.GONE);
                }

                // Set from the model on every bind, because a recycled check box keeps the state
                // of the row it showed before.
                if (yetLogisticsDocnosMolde.isSecelt) {
                    holder.ck_bottom.setChecked(true);
                } else {
                    holder.ck_bottom.setChecked(false);
                }

                holder.ck_bottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Single selection: every element, including the header's, is cleared
                        // except the tapped position.
                        for (int i = 0; i < mList.size(); i++) {


                            YetLogisticsDocnosMolde docnosMolde = mList.get(i);
                            if (i == position) {
                                docnosMolde.isSecelt = true;
                            } else {
                                docnosMolde.isSecelt = false;
                            }
                        }
                        notifyDataSetChanged();
                        // getClick must register a callback before any order row is tapped, since
                        // it is called on every tap.
                        setClick.sucess();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                break;

        }


        return convertView;
    }

    class ViewHolder {
        CheckBox ck_bottom;
        TextView tv_tag, tv_docno, tv_dTag, tv_logisName, tv_freightcode, tv_adress, tv_remark;
        ImageView img_more;
    }

    /**
     * Fired after the selection has moved to a tapped order row; it receives no position, so the
     * receiver reads isSecelt from the list.
     */
    public interface SetClick {
        public void sucess();
    }

    SetClick setClick;

    /**
     * Stores the SetClick callback used after each check-box tap.
     */
    public void getClick(SetClick setClick) {
        this.setClick = setClick;
    }
}
