/*
 * Binds a list of GetFirstRegisterDetail records to adapter rows, one per record in list order,
 * each showing a type heading, brand logo and name, a begin-to-end date range and an optional
 * delete control. The list is held by reference, so the owner's changes appear once the adapter is
 * rebound. A flag set through setIsDelete decides whether every row shows its delete control.
 * Tapping that control hands the row position back to the hosting CloudPurchaseSupplierActivity. A
 * heading is shown only where a record's type name differs from the one before it, so records must
 * be ordered with equal type names adjacent for each type to get exactly one heading.
 */
package com.synetec.handscanner.manage.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.image.ImageLoader;
import com.synetec.handscanner.manage.ui.CloudPurchaseSupplierActivity;
import com.synetec.handscanner.model.GetFirstRegisterDetail;
import com.synetec.handscanner.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class CloudPurchaseSupplierAdapt extends BaseAdapter {
    Context mContext;
    List<GetFirstRegisterDetail> mList;
    CloudPurchaseSupplierActivity mCloudPurchaseSupplierActivity;
    ImageLoader mImageLoader;
    /**
     * Only the value 1 shows the delete control; the default 0 and any other value hide it.
     */
    int isdelete;

    public CloudPurchaseSupplierAdapt(Context context, List<GetFirstRegisterDetail> mList) {
        this.mContext = context;
        this.mList = mList;

        mImageLoader = new ImageLoader(context);
        // The activity reference is kept only when the context is that activity; the delete click
        // calls through it.
        if (context instanceof CloudPurchaseSupplierActivity) {
            mCloudPurchaseSupplierActivity = (CloudPurchaseSupplierActivity) context;
        }
    }

    /**
     * Read each time getView runs, so rows already on screen change only once they are rebound.
     */
    public void setIsDelete(int delete) {
        isdelete = delete;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates and caches the child views once per new row; later calls reuse the holder
        // stored in the view's tag.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_cloud_purchase_item, null);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvBrand = (TextView) convertView.findViewById(R.id.tv_brand);
            holder.ivBrand = (ImageView) convertView.findViewById(R.id.iv_brand);
            holder.tvAudioTime = (TextView) convertView.findViewById(R.id.tv_audio_time);
            holder.rlDelete = (RelativeLayout) convertView.findViewById(R.id.rl_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GetFirstRegisterDetail getFirstRegisterDetail = mList.get(position);

        // The group title is shown only on the first item of each type
        if (position == 0) {
            holder.tvTitle.setVisibility(View.VISIBLE);
        } else {
            // Example: type names A, A, B give visible, gone, visible headings at positions 0, 1,
            // 2.
            if (StringUtil.isSame(
                    getFirstRegisterDetail.typename, mList.get(position - 1).typename)) {
                holder.tvTitle.setVisibility(View.GONE);
            } else {
                holder.tvTitle.setVisibility(View.VISIBLE);
            }
        }


        // The text is set even when the heading is hidden, so a recycled view never keeps a stale
        // title.
        holder.tvTitle.setText(getFirstRegisterDetail.typename);
        if (!StringUtil.isEmpty(getFirstRegisterDetail.logourl)) {
            MyUILUtils.displayImage(getFirstRegisterDetail.logourl, holder.ivBrand);
        } else {
            // With no logo URL, a bundled placeholder drawable is loaded as a resource URI through
            // the same call, which also replaces any image left by a recycled row.
            MyUILUtils.displayImage("drawable://" + R.drawable.preview_dmy_img,holder.ivBrand);
        }
        holder.tvBrand.setText(getFirstRegisterDetail.epcbrandname);
        if (isdelete == 1) {
            holder.rlDelete.setVisibility(View.VISIBLE);
        } else {
            holder.rlDelete.setVisibility(View.GONE);
        }
        // A new listener is attached on every bind so it carries this row's position rather than
        // the one the recycled view was first built for.
        holder.rlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCloudPurchaseSupplierActivity.deleteRegisteInfo(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Both dates are parsed with parseDate2 and reformatted with formatDate, then joined with
        // a fixed separator string into one range.
        holder.tvAudioTime.setText(StringUtil.formatDate(StringUtil.parseDate2(getFirstRegisterDetail.begindate))+
                "至"+StringUtil.formatDate(StringUtil.parseDate2(getFirstRegisterDetail.enddate)));
        return convertView;
    }

    class ViewHolder {
        TextView tvTitle;
        TextView tvBrand;
        ImageView ivBrand;
        TextView tvAudioTime;
        RelativeLayout rlDelete;
    }
}
