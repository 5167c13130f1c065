/*
 * Shows a full-screen, two-pane dialog for choosing an OA form template type and returns the
 * choice through ITemplateTypeOkCallback. The left pane lists one entry per template group, headed
 * by a synthetic "全部" (All) entry, and the right pane lists the templates of the selected group.
 * Lists, adapters and listeners are wired before ExamineModle is asked for the templates, so the
 * success callback only has to refill the two lists and notify the adapters. The full template
 * list is kept in templatesTemp so that later left-pane clicks can refilter the right pane from
 * it.
 */
package com.synetec.handscannerupdate.basis.oa_examine.mvp;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.oa_examine.adapter.TemplateTypeLeftAdapter;
import com.synetec.handscannerupdate.basis.oa_examine.adapter.TemplateTypeRightAdapter;
import com.synetec.handscannerupdate.basis.oa_examine.bean.TemplateTypeBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class MyExaminePresenter {
    ExamineModle myExamineModle = new ExamineModle();
    /**
     * Replaced by each successful load, including the inserted All entry, and read by left-pane
     * clicks. It stays null until a load succeeds, which leaves the right pane empty on a left
     * click.
     */
    List<TemplateTypeBean> templatesTemp;
    /**
     * 模板类型选择
     *
     * @param iTemplateTypeOkCallback 确定时回调右侧选中的模板类型
     */
    public void showTemplateTypeDialog(final Context context, final ExamineCallback.ITemplateTypeOkCallback iTemplateTypeOkCallback) {
        final Dialog dialogHandle;
        dialogHandle = new Dialog(context, R.style.Theme_Transparent);
        LayoutInflater inflater = LayoutInflater.from(context);
        View feedback_view = inflater.inflate(R.layout.dialog_u_template_type, null);

        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(feedback_view);
        // The dialog was just created, so the check mainly keeps it from being shown on an
        // activity that is already finishing; the cast requires context to be a BaseActivity.
        if (!dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
            dialogHandle.show();
        }

        //设置弹框高度
        Display display = ((BaseActivity) context).getWindowManager().getDefaultDisplay();
        // Size is set after show(). The factor 1.0 makes the dialog as large as the display, so a
        // 1080 by 1920 display gives a 1080 by 1920 dialog.
        WindowManager.LayoutParams lp = dialogHandle.getWindow().getAttributes();
        lp.height = (int) (display.getHeight() * 1.0);
        lp.width = (int) (display.getWidth() * 1.0);
        dialogHandle.getWindow().setAttributes(lp);
        // With cancelling off, the back key does not close it; only the cancel text, a tap on
        // lr_top or a successful confirm dismiss it.
        dialogHandle.setCancelable(false);

        final List<TemplateTypeBean> listLefts = new ArrayList<TemplateTypeBean>();
        final List<TemplateTypeBean> listRights = new ArrayList<TemplateTypeBean>();
        final LinearLayout lr_top = (LinearLayout) feedback_view.findViewById(R.id.lr_top);
        final TextView tv_cancle = (TextView) feedback_view.findViewById(com.mj_library.R.id.tv_cancle);
        final TextView tv_ok = (TextView) feedback_view.findViewById(com.mj_library.R.id.tv_ok);
        final ListView lv_left = (ListView) feedback_view.findViewById(R.id.lv_left);
        final ListView lv_right = (ListView) feedback_view.findViewById(R.id.lv_right);
        final TemplateTypeLeftAdapter leftAdapter = new TemplateTypeLeftAdapter(context, listLefts);
        final TemplateTypeRightAdapter rightAdapter = new TemplateTypeRightAdapter(context, listRights);
        leftAdapter.setExamineCallback(new ExamineCallback.ITemplateTypeCallback() {
            @Override
            public void clickSucess(TemplateTypeBean templateTypeBean) {

                // Marks only the clicked left bean, compared by reference, and clears the flag on
                // every other left entry.
                for (int i = 0; i < listLefts.size(); i++) {
                    if (templateTypeBean == listLefts.get(i)) {
                        listLefts.get(i).isSelect = true;
                    } else {
                        listLefts.get(i).isSelect = false;
                    }
                }
                // The right pane is rebuilt from templatesTemp. An entry with an empty groupid,
                // such as the All entry, shows every template; otherwise only templates whose
                // groupid StringUtil.isSame reports as matching are shown.
                listRights.clear();
                for (int i = 0; i < listLefts.size(); i++) {
                    if (listLefts.get(i).isSelect) {
                        //右侧
                        if (StringUtil.isEmpty(listLefts.get(i).groupid)) {
                            if (templatesTemp != null) {
                                listRights.addAll(templatesTemp);
                            }
                        } else {
                            for (int j = 0; templatesTemp != null && j < templatesTemp.size(); j++) {
                                if (StringUtil.isSame(listLefts.get(i).groupid, templatesTemp.get(j).groupid)) {
                                    listRights.add(templatesTemp.get(j));
                                }
                            }
                        }
                    }
                }
                // The first right item becomes the default choice; if the group has no templates
                // nothing is selected and confirming shows a toast.
                for (int i = 0; i < listRights.size(); i++) {
                    if (i == 0) {
                        listRights.get(i).isSelect = true;
                    } else {
                        listRights.get(i).isSelect = false;
                    }
                }
                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();

            }

        });
        lv_left.setAdapter(leftAdapter);
        rightAdapter.setExamineCallback(new ExamineCallback.ITemplateTypeCallback() {
            @Override
            public void clickSucess(TemplateTypeBean templateTypeBean) {
                for (int i = 0; i < listRights.size(); i++) {
                    if (templateTypeBean == listRights.get(i)) {
                        listRights.get(i).isSelect = true;
                    } else {
                        listRights.get(i).isSelect = false;
                    }
                }
                rightAdapter.notifyDataSetChanged();

            }

        });
        lv_right.setAdapter(rightAdapter);
        tv_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                TemplateTypeBean resultType;
                // Confirm takes the first flagged right item, calls back before dismissing and
                // returns, so at most one template is reported per tap. With none flagged, a toast
                // says no template type is chosen and the dialog stays open.
                for (int i = 0; i < listRights.size(); i++) {
                    if (listRights.get(i).isSelect) {
                        resultType = listRights.get(i);
                        iTemplateTypeOkCallback.okSucess(resultType);
                        if (dialogHandle != null && dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
                            dialogHandle.dismiss();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                        return;
                    }
                }
                ToastUtil.showmToast(context, "还未选择任何的模板类型哦！");
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }


        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (dialogHandle != null && dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialogHandle.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });
        // Tapping lr_top closes the dialog the same way as cancel, without calling the callback.
        lr_top.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (dialogHandle != null && dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialogHandle.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });
        // On failure nothing happens, so the dialog stays open with both panes empty.
        myExamineModle.getOAFormTemplateActionFind(context, new ExamineCallback.IOAFormTemplateActionFind() {
            @Override
            public void failue() {
            }

            @Override
            public void sucess(List<TemplateTypeBean> templates, TemplateTypeBean templateTemp) {
                //左侧
                if (templates != null) {
                    // The synthetic All entry has an empty groupid and id. Inserted at index 0, it
                    // becomes the first left entry and therefore the default selection.
                    TemplateTypeBean typeBean = new TemplateTypeBean();
                    typeBean.groupname = "全部";
                    typeBean.groupid = "";
                    typeBean.name = "全部";
                    typeBean.id = "";
                    templates.add(0, typeBean);
                }
                templatesTemp = templates;
                listLefts.clear();
                listRights.clear();
                // Builds the left pane from the first template of each distinct groupid, as judged
                // by StringUtil.isSame. Index 0, the All entry, is added first, and the inner
                // check then finds it and skips adding it again. For example, [All, A in g1, B in
                // g1, C in g2] yields [All, A, C].
                for (int i = 0; templates != null && i < templates.size(); i++) {
                    if (i == 0) {
                        listLefts.add(templates.get(0));
                    }
                    boolean isHad = false;
                    for (int j = 0; j < listLefts.size(); j++) {
                        if (StringUtil.isSame(templates.get(i).groupid, listLefts.get(j).groupid)) {
                            isHad = true;
                            break;
                        }
                    }
                    if (!isHad) {
                        //不同的就去添加
                        listLefts.add(templates.get(i));
                    }

                }

                // Preselects the first left entry and fills the right pane by the same group rule
                // as a left click; an empty or null template list leaves both panes empty.
                if (listLefts.size() != 0) {
                    listLefts.get(0).isSelect = true;
                    //右侧
                    if (StringUtil.isEmpty(listLefts.get(0).groupid)) {
                        if (templates != null) {
                            listRights.addAll(templates);
                        }
                    } else {
                        for (int j = 0; templates != null && j < templates.size(); j++) {
                            if (StringUtil.isSame(listLefts.get(0).groupid, templates.get(j).groupid)) {
                                listRights.add(templates.get(j));
                            }
                        }
                    }
                }
                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();
            }
        });
    }
}
