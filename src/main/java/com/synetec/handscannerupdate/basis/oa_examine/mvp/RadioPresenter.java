/*
 * Shows a full-screen picker for one form field's options, and decides which form fields are
 * visible from the links declared on radio and checkbox options. getRadioUUID reads each option's
 * correlation JSON into UUIDBean entries, flagging those that come from a selected option.
 * setRadioUUIDVisible uses that list to rebuild the displayed list from the full list, and then
 * filters the sub-fields of table fields. getSelectMessage turns a field's selected options into
 * one comma-joined display string. No instance state is kept, so the methods depend only on their
 * arguments and on the beans they change.
 */
package com.synetec.handscannerupdate.basis.oa_examine.mvp;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.oa_examine.adapter.RadioSelectAdapter;
import com.synetec.handscannerupdate.basis.oa_examine.bean.FromAddBean;
import com.synetec.handscannerupdate.basis.oa_examine.bean.UUIDBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class RadioPresenter {

    /**
     * The context must be a BaseActivity, because it is cast for isFinishing and for the window
     * manager. A radio field closes and reports its result when an option is tapped. For any other
     * type, only tv_ok reports, passing the same fromAddBean with the isSelect flags its
     * radioValues hold at that point.
     */
    public void showRadioSelectDialog(Context context, FromAddBean fromAddBean, ExamineCallback.IRadioSucess iRadioSucess) {
        final Dialog dialogHandle = new Dialog(context, R.style.Theme_Transparent);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_radio_select, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(view);
        // The dialog is shown only while the activity is not finishing, so a window is never
        // attached to an activity that is being torn down.
        if (!dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
            dialogHandle.show();
        }
        Display display = ((BaseActivity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes();
        // Both sides come from the default display times 1.0, so the dialog covers the whole
        // screen.
        p.height = (int) (display.getHeight() * 1.0);
        p.width = (int) (display.getWidth() * 1.0);
        dialogHandle.getWindow().setAttributes(p);
        // Once the dialog is non-cancelable, neither Back nor an outside tap closes it. Only
        // v_keep, img_x, tv_ok or a radio tap dismiss it.
        dialogHandle.setCancelable(false);

        View viewKeep = view.findViewById(R.id.v_keep);

        ImageView imgClose = view.findViewById(R.id.img_x);

        TextView tv_title = view.findViewById(com.mj_library.R.id.tv_title);

        TextView tv_ok = view.findViewById(com.mj_library.R.id.tv_ok);
        tv_title.setText(fromAddBean.title);
        // Single choice closes on item tap, so the confirm button is only needed for multiple choice
        if (StringUtil.isSame(fromAddBean.type, "radio")) {
            tv_ok.setVisibility(View.GONE);
        } else {
            tv_ok.setVisibility(View.VISIBLE);
        }
        RecyclerView rv = view.findViewById(R.id.rv);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(manager);
        // The adapter passes the bean of the tapped item, and its type decides whether this
        // callback closes and reports. For other types the callback does nothing, so the dialog
        // stays open until tv_ok or a close control is used.
        RadioSelectAdapter radioSelectAdapter = new RadioSelectAdapter(context, fromAddBean.radioValues, new ExamineCallback.IRadioSucess() {
            @Override
            public void onClick(FromAddBean fromAddBean) {
                if (StringUtil.isSame(fromAddBean.type, "radio")) {
                    if (dialogHandle != null && dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
                        dialogHandle.dismiss();
                    }
                    if (iRadioSucess != null) {
                        iRadioSucess.onClick(fromAddBean);
                    }
                }
            }
        });
        rv.setAdapter(radioSelectAdapter);
        // v_keep and img_x both close without calling iRadioSucess, so the caller gets no result
        // from them.
        viewKeep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogHandle != null && dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialogHandle.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogHandle != null && dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialogHandle.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogHandle != null && dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialogHandle.dismiss();
                }
                if (iRadioSucess != null) {
                    iRadioSucess.onClick(fromAddBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Each radio or checkbox option with a correlation array adds one UUIDBean per non-null
     * element. For example, a selected option with correlation ["a","b"] yields a(true) and
     * b(true), while an unselected option yields a(false). Fields of other types are skipped. A
     * uuid linked from several options appears once per option.
     */
    public List<UUIDBean> getRadioUUID(List<FromAddBean> mList) {
        List<UUIDBean> mListUUID = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (StringUtil.isSame(mList.get(i).type, "radio") || StringUtil.isSame(mList.get(i).type, "checkbox")) {
                for (int j = 0; j < mList.get(i).radioValues.size(); j++) {
                    // An option with an empty correlation links no fields.
                    if (StringUtil.isEmpty(mList.get(i).radioValues.get(j).correlation)) {
                        continue;
                    }
                    // correlation holds a JSON array of the uuids of the linked fields
                    JSONArray array = JSON.parseArray(mList.get(i).radioValues.get(j).correlation);
                    if (array == null) {
                        continue;
                    }
                    for (int k = 0; k < array.size(); k++) {
                        if (array.get(k) == null) {
                            continue;
                        }
                        UUIDBean uuidBean = new UUIDBean();
                        uuidBean.uuid = array.get(k).toString();
                        // isRelevance stays false for an unselected option, and
                        // setRadioUUIDVisible hides any field matched by such an entry.
                        if (mList.get(i).radioValues.get(j).isSelect) {
                            uuidBean.isRelevance = true;
                        }
                        mListUUID.add(uuidBean);
                    }
                }
            }
        }
        return mListUUID;
    }

    /**
     * 选择管理单选按钮和多选按钮的显示隐藏
     *
     * @param mListTemp 全部字段
     * @param mList     显示的字段
     */
    public void setRadioUUIDVisible(List<FromAddBean> mListTemp, List<FromAddBean> mList, boolean isChangeTable) {
        // mList is cleared and refilled from mListTemp in order, so anything that holds mList sees
        // the new contents in place. A field is left out if it is concealed, or if its uuid
        // matches any entry whose isRelevance is false.
        List<UUIDBean> mListUUID = getRadioUUID(mListTemp);
        mList.clear();
        // With no links at all, only concealed fields are dropped.
        if (mListUUID == null || mListUUID.size() == 0) {
            for (int i = 0; i < mListTemp.size(); i++) {
                if (!StringUtil.isSame(mListTemp.get(i).conceal, "true")) {
                    mList.add(mListTemp.get(i));
                }
            }
        } else {
            for (int i = 0; i < mListTemp.size(); i++) {
                boolean isFind = false;
                for (int j = 0; j < mListUUID.size(); j++) {
                    // A single unselected match is enough to hide a field. For example, a field
                    // linked from both a selected and an unselected option has entries {uuid,true}
                    // and {uuid,false}, and the second one sets isFind.
                    if (StringUtil.isSame(mListTemp.get(i).conceal, "true") || (StringUtil.isSame(mListTemp.get(i).uuid, mListUUID.get(j).uuid) && !mListUUID.get(j).isRelevance)) {
                        isFind = true;
                        break;
                    }
                }
                if (!isFind) {
                    mList.add(mListTemp.get(i));
                }
            }
        }
        // This pass runs for every table field that survived the first pass. It replaces the
        // field's tables with its non-concealed sub-fields.
        for (int i = 0; i < mListTemp.size(); i++) {
            for (int j = 0; j < mList.size(); j++) {
                if (StringUtil.isSame(mListTemp.get(i).uuid, mList.get(j).uuid) && StringUtil.isSame(mListTemp.get(i).type, "table") && StringUtil.isSame(mList.get(j).type, "table")) {
                    // mList holds the same bean objects as mListTemp, so both sides share one
                    // tables list. The filtered copy is therefore built before the clear, because
                    // clearing first would empty the source. As a result, concealed sub-fields are
                    // also removed from the bean held by mListTemp.
                    List<FromAddBean> mListTemp2 = new ArrayList<>();
                    for (int h = 0; h < mListTemp.get(i).tables.size(); h++) {
                        if (!StringUtil.isSame(mListTemp.get(i).tables.get(h).conceal, "true")) {
                            mListTemp2.add(mListTemp.get(i).tables.get(h));
                        }
                    }
                    mList.get(j).tables.clear();
                    mList.get(j).tables.addAll(mListTemp2);
                }
            }
        }
    }

    /**
     * Joins the text of each selected option with commas and trims the trailing comma. For
     * example, A selected, B not and C selected gives "A,C," and then "A,C". If nothing is
     * selected, defaultValue is returned as is.
     */
    public String getSelectMessage(FromAddBean addBean) {
        StringBuffer sb = new StringBuffer();
        if (addBean != null) {
            for (int i = 0; i < addBean.radioValues.size(); i++) {
                if (addBean.radioValues.get(i).isSelect) {
                    sb.append(addBean.radioValues.get(i).text);
                    sb.append(",");
                }
            }
        }
        if (StringUtil.isEmpty(sb.toString())) {
            return addBean.defaultValue;
        } else {
            return sb.toString().substring(0, sb.toString().length() - 1);
        }
    }

}
