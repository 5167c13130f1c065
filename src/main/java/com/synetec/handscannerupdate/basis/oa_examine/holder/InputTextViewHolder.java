/*
 * Binds one single-line text field of the form list to a FromAddBean and keeps the bean's
 * defaultValue in step with what the user types. onBindViewHolder loads the bean into the views
 * and swaps in a fresh MyTextWatcherMessage tied to that bean. It also sets the required mark, the
 * scan icon and the enabled state from the bean's string flags. Tapping the scan icon marks the
 * bean (and its table parent, if given) as selected, asks for the camera permission and opens
 * MipcaActivityCapture for a result with request code 99. The context passed to the constructor
 * must be a BaseActivity, because the click handler casts it.
 */
package com.synetec.handscannerupdate.basis.oa_examine.holder;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mj_library.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.oa_examine.bean.FromAddBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 普通输入的holder
 */
public class InputTextViewHolder extends RecyclerView.ViewHolder {

    TextView tv_title;
    EditText et_mesage;
    /**
     * Watcher for the bean bound most recently; it is also stored in et_mesage's tag so the next
     * bind can find and remove it.
     */
    MyTextWatcherMessage myTextWatcherMoney;
    ImageView img_type;
    ImageView img_mi;
    Context context;
    View itemView;
    List<FromAddBean> mList;

    public InputTextViewHolder(Context context1, View itemView1) {
        super(itemView1);
        context = context1;
        itemView = itemView1;
        tv_title = itemView.findViewById(R.id.tv_title);
        et_mesage = itemView.findViewById(com.synetec.handscanner.R.id.et_mesage);
        img_type = itemView.findViewById(com.synetec.handscanner.R.id.img_type);
        img_mi = itemView.findViewById(com.synetec.handscanner.R.id.img_mi);
    }

    public void onBindViewHolder(final FromAddBean fromAddBean, int position,
                                 final List<FromAddBean> mList,
                                 final List<FromAddBean> mTableParentList,
                                 final FromAddBean fromAddTableParentBean
    ) {
        this.mList = mList;
        // The old watcher must come off before setText below. Otherwise a reused holder would copy
        // the new row's value into the previous row's bean, and watchers would pile up on the same
        // field.
        if (et_mesage.getTag() != null && et_mesage.getTag() instanceof TextWatcher) {
            et_mesage.removeTextChangedListener((TextWatcher) et_mesage.getTag());
        }
        // No watcher is attached at this point, so loading the stored value does not write back
        // into any bean.
        et_mesage.setText(fromAddBean.defaultValue);
        myTextWatcherMoney = new MyTextWatcherMessage(fromAddBean);
        et_mesage.addTextChangedListener(myTextWatcherMoney);
        et_mesage.setTag(myTextWatcherMoney);
        tv_title.setText(fromAddBean.title);
        et_mesage.setHint(fromAddBean.placeholder);
        // When the field is optional, img_mi is made INVISIBLE rather than GONE, so it keeps its
        // space in the layout.
        if (StringUtil.isSame(fromAddBean.required, "true")) {
            img_mi.setVisibility(View.VISIBLE);
        } else {
            img_mi.setVisibility(View.INVISIBLE);
        }
        // This is a first scan-icon state; the readOnly and editable checks below may change it
        // again.
        if (StringUtil.isSame(fromAddBean.scanCode, "true")) {
            img_type.setVisibility(View.VISIBLE);
        } else {
            img_type.setVisibility(View.GONE);
        }
        // readOnly wins over scanCode and editable, and hides the scan icon. If neither flag is
        // "true", the field is enabled.
        if (StringUtil.isSame(fromAddBean.readOnly, "true")) {
            et_mesage.setEnabled(false);
            img_type.setVisibility(View.GONE);
        } else if (StringUtil.isSame(fromAddBean.editable, "true")) {
            et_mesage.setEnabled(true);
            if (StringUtil.isSame(fromAddBean.scanCode, "true")) {
                img_type.setVisibility(View.VISIBLE);
            } else {
                img_type.setVisibility(View.GONE);
            }
        } else {
            // When neither flag is "true", the scan icon keeps the visibility chosen from scanCode
            // above.
            et_mesage.setEnabled(true);
        }
        img_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Beans are matched by reference. The tapped bean gets isSelect true and every
                // other entry in mList is cleared, so only one entry in the list stays flagged.
                for (int i = 0; i < mList.size(); i++) {
                    if (fromAddBean == mList.get(i)) {
                        mList.get(i).isSelect = true;
                    } else {
                        mList.get(i).isSelect = false;
                    }
                }
                // Applies the same single-selection rule to the table parent's list; when that
                // list is null, this step is skipped.
                if (mTableParentList != null) {
                    for (int i = 0; i < mTableParentList.size(); i++) {
                        if (fromAddTableParentBean == mTableParentList.get(i)) {
                            mTableParentList.get(i).isSelect = true;
                        } else {
                            mTableParentList.get(i).isSelect = false;
                        }
                    }
                }

                // A one-element array lets the anonymous listener change the count. Only the first
                // onHasPermission call for this tap starts the scanner, even if the listener is
                // called again.
                final int sucessTP[] = {0};
                PermissionManger.checkPermission(((Activity) context), "",
                        new String[]{Manifest.permission.CAMERA},
                        new PermissionManger.HasPermissionListener() {
                            @Override
                            public void onHasPermission(String permissionType) {
                                sucessTP[0]++;
                                if (sucessTP[0] == 1) {
                                    Intent intent = new Intent(context, MipcaActivityCapture.class);
                                    // The scan screen gets "morevalue" 1 and request code 99. Its
                                    // result goes to the hosting BaseActivity's onActivityResult,
                                    // not to this holder.
                                    intent.putExtra("morevalue", 1);
                                    ((BaseActivity) context).startActivityForResult(intent, 99);
                                }
                            }
                        });
                // Reports the click to the Sensors Data analytics SDK.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Each bind creates a new instance for the current bean; only afterTextChanged does any work.
     */
    public class MyTextWatcherMessage implements TextWatcher {
        FromAddBean fromAddBean;

        public MyTextWatcherMessage(FromAddBean fromAddBean) {
            this.fromAddBean = fromAddBean;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            // 编辑框内容改变之前执行

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // 编辑框内容改变的时候会执行该方法
        }

        @Override
        public void afterTextChanged(Editable s) {
            // 编辑框内容改变以后执行
            fromAddBean.defaultValue = s.toString();
        }
    }
}
