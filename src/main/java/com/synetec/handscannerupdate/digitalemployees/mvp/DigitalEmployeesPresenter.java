/*
 * Shows a dialog in which the user picks digital employees from a list and hands the chosen IM ids
 * back through ICusInfoDigitalEmployeesListCallback. The list opens with its first entry
 * preselected, and each row tap toggles that entry's isSelect through the adapter's IOnItemClick.
 * The confirm button gathers the selected im_id values in list order, dismisses the dialog and
 * calls back, while the close button dismisses without calling back.
 */
package com.synetec.handscannerupdate.digitalemployees.mvp;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mj_library.R;
import com.synetec.android.common.utils.MyDialogUtils;
import com.synetec.android.common.utils.MyStringUtils;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.digitalemployees.adapter.DigitalEmployeesGroupAddAdapter;
import com.synetec.handscannerupdate.digitalemployees.bean.DigitalEmployeesListBeaan;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class DigitalEmployeesPresenter {
    DigitalEmployeesModel digitalEmployeesModel;
    /**
     * Holds the adapter of the latest dialog so that the item-click callback can refresh it; each
     * call to showDigitalEmployeesListDialog replaces it.
     */
    DigitalEmployeesGroupAddAdapter digitalEmployeesGroupAddAdapter;

    public DigitalEmployeesPresenter(Context context) {
        digitalEmployeesModel = new DigitalEmployeesModel(context);
    }


    public void showDigitalEmployeesListDialog(final Context context, final List<DigitalEmployeesListBeaan>  mListItems, final DigitalEmployeesCallback.ICusInfoDigitalEmployeesListCallback iCusInfoDigitalEmployeesListCallback) {
        final Dialog dialog = new Dialog(context, R.style.myDialog);
        dialog.setContentView(com.synetec.handscanner.R.layout.ppw_show_digital_employees_list);
        dialog.setCanceledOnTouchOutside(true);
        MyDialogUtils.setDialogSimpleStyle(dialog);
        // The dialog is shown before its views are bound, and only while the host activity is not
        // finishing. The context must be a BaseActivity for this cast and the later ones.
        if (!dialog.isShowing() && !((BaseActivity) context).isFinishing()) {
            dialog.show();
        }
        RecyclerView rv = dialog.findViewById(com.synetec.handscanner.R.id.rv);
        TextView tvClose = dialog.findViewById(com.synetec.handscanner.R.id.tv_close);
        TextView tvOk = dialog.findViewById(R.id.tv_ok);
        final List<DigitalEmployeesListBeaan> mList = new ArrayList<>();


        // mList takes the same bean references, so marking the first item selected also changes
        // the caller's bean. Other items keep whatever isSelect they already carry, and a null or
        // empty input gives an empty list.
        if (mListItems != null) {
            if (mListItems.size() != 0) {
                mListItems.get(0).isSelect = true;
            }
            mList.addAll(mListItems);
        }

        digitalEmployeesGroupAddAdapter = new DigitalEmployeesGroupAddAdapter(context, 2, mList, new DigitalEmployeesCallback.IOnItemClick() {
            @Override
            public void iOnItemClick(int position) {
                // Toggles the tapped entry and redraws the whole list, so several entries can be
                // selected at once.
                mList.get(position).isSelect = !mList.get(position).isSelect;
                digitalEmployeesGroupAddAdapter.notifyDataSetChanged();
            }
        });
        rv.setAdapter(digitalEmployeesGroupAddAdapter);
        rv.setNestedScrollingEnabled(false);
        ComMethodHelper.setRvLayoutManager(context, rv);
        ComMethodHelper.setRvAddItemDecoration(context, rv, 1, context.getResources().getDrawable(R.drawable.rv_list_divider_f5f6f8_h1));

        // Close only dismisses; no result is delivered to the callback.
        tvClose.setOnClickListener(v -> {
            if (dialog != null && dialog.isShowing()) {
                if (!((BaseActivity) context).isFinishing()) {
                    dialog.dismiss();
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        tvOk.setOnClickListener(v -> {
            List<String> stringList = new ArrayList<>();
            // Collects the im_id of each selected entry in list order. For example, with entries
            // a, b, c where a and c are selected, stringList is [a, c] before being joined with
            // ",".
            for (int i=0;i<mList.size();i++) {
                if (mList.get(i).isSelect) {
                    stringList.add(mList.get(i).im_id);
                }
            }
            String userIds = MyStringUtils.getArrayToString(stringList,",");
            // Dismisses first, then calls back. The callback runs even when the dialog is already
            // gone or the activity is finishing, and even when no entry is selected.
            if (dialog != null && dialog.isShowing()) {
                if (!((BaseActivity) context).isFinishing()) {
                    dialog.dismiss();
                }
            }
            if(iCusInfoDigitalEmployeesListCallback != null){
                iCusInfoDigitalEmployeesListCallback.getCusInfoDigitalEmployeesListSucess(userIds);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

}
