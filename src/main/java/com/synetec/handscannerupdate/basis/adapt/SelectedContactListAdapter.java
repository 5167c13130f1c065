/*
 * Shows chosen staff entries (YuangongGuanliModel) as rows with a name and avatar. Tapping an
 * entry's remove button hands that entry to the IContactsClick listener. The adapter keeps the
 * caller's list itself, so taking the entry out and refreshing the view are left to the listener
 * and its owner.
 */
package com.synetec.handscannerupdate.basis.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.basis.model.YuangongGuanliModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class SelectedContactListAdapter extends BaseAdapter {
    private Context mContext;
    List<YuangongGuanliModel> listPupop;

    public SelectedContactListAdapter(Context context, List<YuangongGuanliModel> dataList) {
        this.mContext = context;
        // This is the caller's own list object. Its size drives getCount, so the adapter must be
        // notified after the list changes.
        listPupop = dataList;
    }

    @Override
    public int getCount() {
        return listPupop.size();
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
        // Child views are looked up only for a newly inflated row, then reused from the tag when
        // the row is recycled.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_selected_contacts, null);
            holder.tv_name = convertView.findViewById(com.mj_library.R.id.tv_name);
            holder.iv_avatar = convertView.findViewById(R.id.iv_avatar);
            holder.v_line = convertView.findViewById(com.mj_library.R.id.v_line);
            holder.tv_remove = convertView.findViewById(R.id.tv_remove);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final YuangongGuanliModel modle = listPupop.get(position);
        MyTextUtils.setText(holder.tv_name, modle.username);
        MyGlideUtils.getInstance().showImage(mContext, holder.iv_avatar, modle.facadeUrl);

        // The listener is bound again on each call, so a recycled row reports the entry it now
        // shows. With no listener set, the tap is only tracked.
        holder.tv_remove.setOnClickListener(v -> {
            if (iContactsClick != null) {
                iContactsClick.remove(modle);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });


        return convertView;
    }

    static class ViewHolder {
        ImageView iv_avatar;
        TextView tv_name;
        TextView tv_remove;
        View v_line;
    }

    /**
     * Optional receiver of remove taps; while it is null, removals are ignored.
     */
    IContactsClick iContactsClick;

    public void setIContactsClick(IContactsClick iContactsClick) {
        this.iContactsClick = iContactsClick;
    }

    /**
     * Receives the model itself rather than its position, which lets the owner find the entry in
     * its own list.
     */
    public interface IContactsClick {
        void remove(YuangongGuanliModel modle);

    }

}
