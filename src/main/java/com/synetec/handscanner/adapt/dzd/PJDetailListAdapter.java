/*
 * Lists attachments by binding each DZDPJDetailBean's name into tvFileName of
 * item_file_pj_detail_list; BaseQuickAdapter calls convert for every row it binds.
 */
package com.synetec.handscanner.adapt.dzd;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.statistics.modle.bean.DZDPJDetailBean;

import java.util.List;

//附件列表
public class PJDetailListAdapter extends BaseQuickAdapter<DZDPJDetailBean, BaseViewHolder> {
    /**
     * The constructor fixes the row layout for every item, and the list passed in becomes the
     * adapter's items.
     */
    public PJDetailListAdapter(List<DZDPJDetailBean> data) {
        super(R.layout.item_file_pj_detail_list, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, final DZDPJDetailBean data) {
        TextView tvFileName = helper.getView(R.id.tvFileName);
        TextView tvPreviewBtn = helper.getView(R.id.tvPreviewBtn);
        TextView tvDownloadBtn = helper.getView(R.id.tvDownloadBtn);


        MyTextUtils.setText(tvFileName,data.getName());
    }
}
