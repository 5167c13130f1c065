/*
 * Binds a RecyclerView of batch rows, each with an editable new stkid, to a list of
 * InventoryQueryListBatchCodeBean, and lets the user fill that field by camera scan or handheld
 * scanner. Once camera permission is granted, tapping the camera icon flags only that row's bean
 * with isScanStkid and starts MipcaActivityCapture for a result from the hosting Activity. Tapping
 * the PDA button flags only that row with isScanStkidPDA and redraws every row so the flagged one
 * is highlighted. Typing writes straight into the bound bean's batchnewstkid. The context must be
 * an Activity for both casts to succeed.
 */
package com.synetec.handscannerupdate.warehouse.adapt;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.warehouse.mvp.InventoryQueryListBatchCodeBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class InventoryStkidBatchCodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<InventoryQueryListBatchCodeBean> mList;

    public InventoryStkidBatchCodeAdapter(Context context, List<InventoryQueryListBatchCodeBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_batchsearch_stkid, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final InventoryQueryListBatchCodeBean inventoryQueryListBatchCodeBean = mList.get(position);
        ViewHolder tempHolder = (ViewHolder) holder;


        //移除之前绑定的文本监听
        if (tempHolder.et_print_number.getTag() != null && tempHolder.et_print_number.getTag() instanceof TextWatcher) {
            // Removing the previous watcher before setText keeps the bean bound earlier to this
            // recycled row from receiving this row's stkid.
            tempHolder.et_print_number.removeTextChangedListener((TextWatcher) tempHolder.et_print_number.getTag());
        }

        // 设置属性
        tempHolder.tv_batch.setText(inventoryQueryListBatchCodeBean.batch);
        // Set while no watcher is attached, so binding does not write back into the bean.
        tempHolder.et_print_number.setText(inventoryQueryListBatchCodeBean.batchnewstkid);
        tempHolder.myTextWatcherNum = new MyTextWatcherNum(inventoryQueryListBatchCodeBean);
        tempHolder.et_print_number.addTextChangedListener(tempHolder.myTextWatcherNum);
        tempHolder.et_print_number.setTag(tempHolder.myTextWatcherNum);


        // The highlighted border goes only to the row flagged for PDA scanning; the other border
        // is set explicitly so recycled rows lose an old highlight.
        if (inventoryQueryListBatchCodeBean.isScanStkidPDA) {
            tempHolder.et_print_number.setBackgroundResource(R.drawable.textround_juse_r8_bg_white);
        } else {
            tempHolder.et_print_number.setBackgroundResource(R.drawable.textround_linegray_bcwhite);
        }

        String phoneModel = Build.MODEL;
        // The PDA button shows only when the device model contains one of the listed substrings or
        // starts with "i6". The length check stops substring from throwing on a one-character
        // model name; a model such as "i6ABC" matches on its prefix.
        if (StringUtil.isContain(phoneModel, "MT") || StringUtil.isContain(phoneModel, "NFT") || StringUtil.isContain(phoneModel, "HT380") ||
                StringUtil.isContain(phoneModel, "EDA50") || StringUtil.isContain(phoneModel, "ZKC") || (phoneModel.length() >= 2 && "i6".equals(phoneModel.substring(0, 2)))) {
            tempHolder.tv_pda.setVisibility(View.VISIBLE);
        } else {
            tempHolder.tv_pda.setVisibility(View.GONE);
        }


        tempHolder.img_stkid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A one-element array lets the callback count its calls, since a captured local
                // cannot be reassigned. Only the first grant goes on, so a repeated
                // onHasPermission call cannot start the scanner twice.
                int[] sucessTP = {0};
                PermissionManger.checkPermission((Activity) context,
                        "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                            @Override
                            public void onHasPermission(String permissionType) {
                                sucessTP[0]++;
                                if (sucessTP[0] == 1) {
                                    // Leaves the tapped row's bean as the only one with
                                    // isScanStkid set.
                                    for (int i = 0; i < mList.size(); i++) {
                                        if (i == position) {
                                            mList.get(i).isScanStkid = true;
                                        } else {
                                            mList.get(i).isScanStkid = false;
                                        }
                                    }

                                    // The scan result comes back to the hosting Activity's
                                    // onActivityResult under request code 399.
                                    Intent openCameraIntent = new Intent(context, MipcaActivityCapture.class);
                                    openCameraIntent.putExtra("morevalue", 1);
                                    ((Activity) context).startActivityForResult(openCameraIntent, 399);

                                }
                            }

                        });

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tempHolder.tv_pda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same one-row flag as the camera path, but for isScanStkidPDA; position is
                // the one captured at bind time.
                for (int i = 0; i < mList.size(); i++) {
                    if (i == position) {
                        mList.get(i).isScanStkidPDA = true;
                    } else {
                        mList.get(i).isScanStkidPDA = false;
                    }
                }

                // A full redraw is needed because the previously flagged row must also change its
                // background.
                notifyDataSetChanged();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_batch, tv_pda;
        EditText et_print_number;
        ImageView img_stkid;
        MyTextWatcherNum myTextWatcherNum;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_batch = (TextView) itemView.findViewById(R.id.tv_batch);
            et_print_number = (EditText) itemView.findViewById(R.id.et_print_number);
            img_stkid = (ImageView) itemView.findViewById(R.id.img_stkid);
            tv_pda = (TextView) itemView.findViewById(R.id.tv_pda);
        }
    }

    class MyTextWatcherNum implements TextWatcher {

        InventoryQueryListBatchCodeBean inventoryQueryListBatchCodeBean;

        public MyTextWatcherNum(InventoryQueryListBatchCodeBean inventoryQueryListBatchCodeBean) {
            this.inventoryQueryListBatchCodeBean = inventoryQueryListBatchCodeBean;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only stores the text; unlike the count adapter, no listener is told of the change.
            inventoryQueryListBatchCodeBean.batchnewstkid = s.toString();
        }
    }


}
