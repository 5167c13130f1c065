/*
 * Shows YcServiceModle items in two row kinds chosen by messageTag: 0 gives a left layout holding
 * a nested list of listLiftMessages, any other value a right layout with the single message.
 * getItemViewType and getViewTypeCount let the ListView recycle each kind only into rows of that
 * kind, which getView relies on when it reads a recycled holder. The nested MyAdapter shows each
 * inner message with its link, and a link tap passes that inner model to the optional
 * IYcServiceClick and the analytics helper.
 */
package com.synetec.handscannerupdate.first.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.ListView4ScrollView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.first.model.YcServiceModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class YcServiceAdapter extends BaseAdapter {

    Context context;
    List<YcServiceModle> mList;
    IYcServiceClick iYcServiceClick;

    public YcServiceAdapter(Context context, List<YcServiceModle> list) {
        super();
        this.context = context;
        this.mList = list;

    }

    /**
     * ListView requires view types from 0 to getViewTypeCount() - 1, so these stay 0 and 1.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;

    @Override
    public int getItemViewType(int position) {
        // Example: messageTag 0 gives TYPE_1; 1, 5 or -1 give TYPE_2.
        int messageTag = mList.get(position).messageTag;
        if (messageTag == 0) {
            return TYPE_1;
        } else {
            return TYPE_2;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values getItemViewType returns.
        return 2;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The type is worked out once and drives both inflation and binding, so both switches see
        // the same kind.
        int type = getItemViewType(position);

        VidewHolder holder;

        if (convertView == null) {
            // Each case assigns the holder; the null start satisfies Java's definite-assignment
            // rule.
            holder = null;
            switch (type) {
                case TYPE_1:
                    holder = new VidewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_ycservice_txt_left, null);
                    holder.lv = (ListView4ScrollView) convertView.findViewById(com.mj_library.R.id.lv);
                    holder.mAdapter = new MyAdapter();
                    holder.lv.setAdapter(holder.mAdapter);
                    convertView.setTag(holder);
                    break;

                case TYPE_2:
                    holder = new VidewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_ycservice_txt_right, null);
                    holder.tv_right_txt = (TextView) convertView.findViewById(R.id.tv_right_txt);
                    convertView.setTag(holder);
                    break;
            }
        } else {
            // A recycled view has the same type as this position, so its holder has lv and
            // mAdapter for TYPE_1 or tv_right_txt for TYPE_2; the other fields are null.
            holder = (VidewHolder) convertView.getTag();
        }
        final YcServiceModle modle = mList.get(position);
        switch (type) {
            case TYPE_1:
                // Copies this model's listLiftMessages into the row's nested adapter, replacing
                // what a recycled row showed.
                holder.mAdapter.setData(modle.listLiftMessages, position);
                // A row that was scrolled away is detached and its list no longer hears the
                // adapter, so the list is laid out again for the new messages.
                holder.lv.requestLayout();
                break;
            case TYPE_2:
                holder.tv_right_txt.setText(modle.message);
                break;
        }
        return convertView;
    }

    /**
     * Taps read this field when they happen, so it can be set after rows are drawn.
     */
    public void setIYcServiceClick(IYcServiceClick iYcServiceClick) {
        this.iYcServiceClick = iYcServiceClick;
    }

    /**
     * One holder class serves both kinds; only the fields of the row's kind are filled.
     */
    class VidewHolder {
        ListView4ScrollView lv;
        MyAdapter mAdapter;
        TextView tv_right_txt;
    }

    public interface IYcServiceClick {
        void clickLINK(YcServiceModle modle);
    }

    /**
     * Inner class, so it reads context and iYcServiceClick from the enclosing adapter; each left
     * row has its own instance.
     */
    class MyAdapter extends BaseAdapter {
        ArrayList<YcServiceModle> data = new ArrayList<>();
        int positionParent;

        /**
         * Clears and refills its own list; a null list leaves it empty before the redraw is
         * requested.
         */
        void setData(List<YcServiceModle> list, int position) {
            data.clear();
            if (list != null) {
                data.addAll(list);
            }
            positionParent = position;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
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
            final ViewHolderMy holder;
            if (convertView == null) {
                holder = new ViewHolderMy();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_ycservice_txt_left_bottom, null);
                holder.tv_left_txt = (TextView) convertView.findViewById(R.id.tv_left_txt);
                holder.tv_link = (TextView) convertView.findViewById(R.id.tv_link);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderMy) convertView.getTag();
            }
            final YcServiceModle ycServiceModle = data.get(position);
            holder.tv_left_txt.setText(ycServiceModle.message);
            holder.tv_link.setText(ycServiceModle.link);
            // The link text is set first and then shown only when StringUtil.isEmpty returns
            // false, so a recycled row hides a link from its previous message.
            if (!StringUtil.isEmpty(ycServiceModle.link)) {
                holder.tv_link.setVisibility(View.VISIBLE);
            } else {
                holder.tv_link.setVisibility(View.GONE);
            }
            // The listener is set even when the link is hidden; a GONE view receives no taps.
            holder.tv_link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iYcServiceClick != null) {
                        // Passes the inner message model, not the outer row's model.
                        iYcServiceClick.clickLINK(ycServiceModle);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return convertView;
        }

        class ViewHolderMy {
            TextView tv_left_txt, tv_link;
        }
    }
}
