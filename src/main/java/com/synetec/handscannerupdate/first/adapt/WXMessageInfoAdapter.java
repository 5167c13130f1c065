/*
 * Shows groups of WXMessageInfoModle, one row per group with a name, a bracketed count pair and a
 * nested list of the group's contacts that is visible only when isMore is true. Each outer row
 * keeps its own MyAdapter in its ViewHolder, and every bind copies the group's wxMessageInfoModles
 * into it and lays the nested list out again. Name and count taps call inviterClick, the group tag
 * calls invite; inside the nested list a contact whose is_followwx is "1" gets a grey label
 * without a listener, any other a blue label that calls invite with that contact.
 */
package com.synetec.handscannerupdate.first.adapt;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.ListView4ScrollView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.first.model.WXMessageInfoModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class WXMessageInfoAdapter extends BaseAdapter {

    Context context;
    List<WXMessageInfoModle> mList;
    /**
     * Null until getTopParamt is called; outer rows and every nested list read it at tap time,
     * since MyAdapter is an inner class of this adapter.
     */
    IWXMessageInfoClick iwxMessageInfoClick;

    public WXMessageInfoAdapter(Context context, List<WXMessageInfoModle> list) {
        super();
        this.context = context;
        this.mList = list;
    }

    public void getTopParamt(IWXMessageInfoClick iwxMessageInfoClick) {
        this.iwxMessageInfoClick = iwxMessageInfoClick;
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

        final ViewHolder holder;

        // A new row also gets its own nested adapter, created once and reused for as long as the
        // row is recycled.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wxmessage_info, null);
            holder.tv_name = (TextView) convertView.findViewById(com.mj_library.R.id.tv_name);
            holder.lr_name = (LinearLayout) convertView.findViewById(R.id.lr_name);
            holder.tv_inviter = (TextView) convertView.findViewById(R.id.tv_inviter);
            holder.tv_inviterTag = (TextView) convertView.findViewById(R.id.tv_inviterTag);
            holder.lv = (ListView4ScrollView) convertView.findViewById(com.mj_library.R.id.lv);
            holder.mAdapter = new WXMessageInfoAdapter.MyAdapter();
            holder.lv.setAdapter(holder.mAdapter);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final WXMessageInfoModle wxMessageInfoModle = mList.get(position);
        // setData copies this group's contacts into the nested adapter, so a recycled row drops
        // the previous group's contacts.
        holder.mAdapter.setData(wxMessageInfoModle.wxMessageInfoModles, position);
        // A row that was scrolled away is detached and its list no longer hears the adapter, so
        // the list is laid out again for the new contacts.
        holder.lv.requestLayout();
        holder.tv_name.setText(wxMessageInfoModle.name);
        // The text is a full-width opening bracket, wx_linkcount, a slash, linkcount and a
        // full-width closing bracket, each count passed through parseEmptyNumber.
        holder.tv_inviter.setText("（" + StringUtil.parseEmptyNumber(wxMessageInfoModle.wx_linkcount) + "/" + StringUtil.parseEmptyNumber(wxMessageInfoModle.linkcount) + "）");
        // Visibility is set in both branches because a recycled row keeps whatever the previous
        // group left.
        if (wxMessageInfoModle.isMore) {
            holder.lv.setVisibility(View.VISIBLE);
        } else {
            holder.lv.setVisibility(View.GONE);
        }
        holder.tv_inviterTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //邀请
                if (iwxMessageInfoClick != null) {
                    iwxMessageInfoClick.invite(wxMessageInfoModle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The count text and the name panel below both report the group through inviterClick.
        holder.tv_inviter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //联系人
                if (iwxMessageInfoClick != null) {
                    iwxMessageInfoClick.inviterClick(wxMessageInfoModle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.lr_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //联系人
                if (iwxMessageInfoClick != null) {
                    iwxMessageInfoClick.inviterClick(wxMessageInfoModle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_name, tv_inviter, tv_inviterTag;
        ListView4ScrollView lv;
        MyAdapter mAdapter;
        LinearLayout lr_name;
    }

    /**
     * 顶部参数回调
     */
    public interface IWXMessageInfoClick {
        void inviterClick(WXMessageInfoModle wxMessageInfoModle);

        /**
         * Called with the group model from the row's tag, or with a single contact model from the
         * nested list.
         */
        void invite(WXMessageInfoModle wxMessageInfoModle);
    }

    /**
     * Non-static inner class, so it reads context and iwxMessageInfoClick from the enclosing
     * adapter.
     */
    public class MyAdapter extends BaseAdapter {

        /**
         * Its own list, refilled by setData, so later changes to the model's list do not show
         * until the next bind.
         */
        ArrayList<WXMessageInfoModle> data = new ArrayList<>();
        int positionParent;

        MyAdapter() {
        }

        /**
         * A null list leaves the nested list empty; notifyDataSetChanged then has it redrawn.
         */
        void setData(List<WXMessageInfoModle> list, int position) {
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolderMy holder;
            if (convertView == null) {
                holder = new ViewHolderMy();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_wxmessage_info_1, null);
                holder.tv_name = (TextView) convertView.findViewById(com.mj_library.R.id.tv_name);
                holder.tv_tel = (TextView) convertView.findViewById(R.id.tv_tel);
                holder.tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderMy) convertView.getTag();
            }
            // Each contact is a WXMessageInfoModle as well, read here for linkname, mobile and
            // is_followwx.
            final WXMessageInfoModle wxMessageInfoModle = data.get(position);
            holder.tv_name.setText(wxMessageInfoModle.linkname);
            holder.tv_tel.setText(wxMessageInfoModle.mobile);

            // Text, colour and listener are all set in both branches because a recycled label may
            // come from a contact in the other state.
            if (StringUtil.isSame(wxMessageInfoModle.is_followwx, "1")) {
                holder.tv_tag.setText("已开通");
                holder.tv_tag.setTextColor(context.getResources().getColor(R.color.color_huise));// huise
                // Clearing the listener keeps a recycled label from still calling invite for a
                // contact whose is_followwx is "1".
                holder.tv_tag.setOnClickListener(null);
            } else {
                holder.tv_tag.setText("邀请");
                holder.tv_tag.setTextColor(Color.parseColor("#0F8BFF"));// 邀请
                holder.tv_tag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //邀请
                        if (iwxMessageInfoClick != null) {
                            // Passes the contact, not the group, to the same callback the group
                            // tag uses.
                            iwxMessageInfoClick.invite(wxMessageInfoModle);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            return convertView;
        }

        class ViewHolderMy {
            TextView tv_name, tv_tel, tv_tag;
        }
    }


}
