/*
 * Builds three drop-down PopupWindows anchored under a given view for filtering to-do items. The
 * first is a two-pane type picker filled from ExamineModle queries. The second is a fixed
 * three-entry status picker, and the third is a fixed two-entry creation-time sort picker. Each
 * method shows its window at once, returns it and hands the chosen TemplateTypeBean to the
 * ITemplateTypeOkCallback. In the type picker, the left and right lists are local lists shared by
 * both adapters and the asynchronous query callbacks. Loading the types selects the first left
 * entry and queries its groups, and each left click repeats that group query for the clicked
 * entry. Selection lives in each bean's isSelect flag, and beans are compared by reference.
 */
package com.synetec.handscannerupdate.basis.oa_examine.mvp;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.oa_examine.bean.TemplateTypeBean;
import com.synetec.handscannerupdate.first.adapt.CommissionStateAdapter;
import com.synetec.handscannerupdate.first.adapt.CommissionTypeLeftAdapter;
import com.synetec.handscannerupdate.first.adapt.CommissionTypeRightAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class CommissionPresenter {
    //model
    ExamineModle myExamineModle = new ExamineModle();

    //工作类型
    public PopupWindow showCommissionTypeDialog(Context context, View vTop, ExamineCallback.ITemplateTypeOkCallback iTemplateTypeOkCallback){
        View view = LayoutInflater.from(context).inflate(R.layout.ppw_commissiontype,null);
        // The true passed here makes the window focusable, but this is overridden by the
        // setFocusable(false) call just below.
        PopupWindow popupWindowType = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindowType.setTouchable(true);
        // A background drawable is needed for outside touches to dismiss the window.
        popupWindowType.setBackgroundDrawable(new BitmapDrawable());
        popupWindowType.setOutsideTouchable(true);
        ///这个是为了点击"Back"键或者PopupWindow范围以外的地方使其 dismiss 掉，但是这个位false的时候将不能执行点击"Back"键事件
        popupWindowType.setFocusable(false);
        // The window is shown before any data arrives, so both lists start empty and fill in when
        // the type and group replies come back.
        if (!popupWindowType.isShowing() && !((Activity)context).isFinishing()) {
            popupWindowType.showAsDropDown(vTop);
        }
        ListView lvLeft = (ListView)view.findViewById(R.id.lv_left);
        ListView lvRight = (ListView)view.findViewById(R.id.lv_right);
        View vBottom = view.findViewById(R.id.v_bottom);
        TextView tvCancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);
        TextView tvOk = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);

        // These two lists are shared by the adapters, the click callbacks and the model callbacks,
        // so they are only ever cleared and refilled in place.
        List<TemplateTypeBean> listLefts = new ArrayList<TemplateTypeBean>();
        List<TemplateTypeBean> listRights = new ArrayList<TemplateTypeBean>();



        CommissionTypeLeftAdapter commissionTypeLeftAdapter = new CommissionTypeLeftAdapter(context,listLefts);
        CommissionTypeRightAdapter commissionTypeRightAdapter = new CommissionTypeRightAdapter(context,listRights);

        commissionTypeLeftAdapter.setExamineCallback(new ExamineCallback.ITemplateTypeCallback(){
            @Override
            public void clickSucess(TemplateTypeBean templateTypeBean) {
                //先设置选中状态
                for(int i=0;i<listLefts.size();i++){
                    // Single selection: only the clicked bean, found by reference, ends up with
                    // isSelect true.
                    if(templateTypeBean == listLefts.get(i)){
                        listLefts.get(i).isSelect = true;
                    }else{
                        listLefts.get(i).isSelect = false;
                    }
                }
                //再查询右侧分类
                for(int i=0;i<listLefts.size();i++){
                    // After the loop above, at most one entry is selected, so each click makes at
                    // most one group query. If the clicked bean is not in listLefts, nothing is
                    // queried and the right list stays as it was.
                    if(listLefts.get(i).isSelect==true){
                        // The index is copied into an effectively final local so the anonymous
                        // callback can use it. listLefts is read at that index only when the reply
                        // arrives.
                        int finalI = i;
                        myExamineModle.getOATaskActionGetTypeGroups(context, listLefts.get(i).typeid, new ExamineCallback.ICommCommissionGroupsTypeFind() {
                            @Override
                            public void sucess(List<TemplateTypeBean> gList) {
                                // The right list is cleared before the null check, so a null reply
                                // leaves it empty, while failue() leaves a single "全部" entry.
                                listRights.clear();

                                if(gList!=null){
                                    //添加一个全部的
                                    TemplateTypeBean bean = new TemplateTypeBean();
                                    bean.name = "全部";
                                    bean.typeid = listLefts.get(finalI).typeid;
                                    bean.id = "";
                                    bean.isSelect = true;
                                    // The "全部" entry is inserted into the returned list itself. It
                                    // has an empty id, the parent's typeid and is preselected.
                                    // Example: groups [g1, g2] become [全部, g1, g2].
                                    gList.add(0,bean);

                                    listRights.addAll(gList);
                                }
                                // The left adapter is refreshed too, so the new left selection
                                // shows together with the new right entries.
                                commissionTypeLeftAdapter.notifyDataSetChanged();
                                commissionTypeRightAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void failue() {
                                // On failure the right pane still offers the parent-wide "全部"
                                // entry, so OK can still return a choice.
                                listRights.clear();

                                //添加一个全部的
                                TemplateTypeBean bean = new TemplateTypeBean();
                                bean.name = "全部";
                                bean.typeid = listLefts.get(finalI).typeid;
                                bean.id = "";
                                bean.isSelect = true;
                                listRights.add(bean);

                                commissionTypeLeftAdapter.notifyDataSetChanged();
                                commissionTypeRightAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }
        });
        lvLeft.setAdapter(commissionTypeLeftAdapter);

        // Single selection in the right pane, by reference; no query is made.
        commissionTypeRightAdapter.setExamineCallback(new ExamineCallback.ITemplateTypeCallback(){
            @Override
            public void clickSucess(TemplateTypeBean templateTypeBean) {
                //先设置选中状态
                for(int i=0;i<listRights.size();i++){
                    if(templateTypeBean == listRights.get(i)){
                        listRights.get(i).isSelect = true;
                    }else{
                        listRights.get(i).isSelect = false;
                    }
                }
                commissionTypeRightAdapter.notifyDataSetChanged();
            }
        });
        lvRight.setAdapter(commissionTypeRightAdapter);
        // vBottom closes the window without calling back.
        vBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindowType != null && popupWindowType.isShowing() && !((BaseActivity)context).isFinishing()) {
                    popupWindowType.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        //查询类型
        myExamineModle.getOATaskActionGetTypes(context, new ExamineCallback.ICommCommissionTypeFind() {
            // The left list is rebuilt from scratch. A "全部待办" entry with an empty typeid comes
            // first, followed by the fetched types, if any.
            @Override
            public void sucess(List<TemplateTypeBean> tList) {
                listLefts.clear();

                //添加一个全部的
                TemplateTypeBean bean = new TemplateTypeBean();
                // This entry sets typename, while the right-hand "全部" entries set name.
                bean.typename = "全部待办";
                bean.typeid = "";
                listLefts.add(bean);

                if(tList!=null){
                    listLefts.addAll(tList);
                }

                for(int i=0;i<listLefts.size();i++){
                    // Only index 0 is selected. The following loop therefore queries groups for
                    // the "全部待办" entry's empty typeid. Example: types [t1, t2] give [全部待办, t1, t2]
                    // with index 0 selected.
                    if(i==0){
                        listLefts.get(i).isSelect = true;
                    }else{
                        listLefts.get(i).isSelect = false;
                    }
                }
                for(int i=0;i<listLefts.size();i++){
                    if(listLefts.get(i).isSelect==true){
                        int finalI = i;
                        myExamineModle.getOATaskActionGetTypeGroups(context, listLefts.get(i).typeid, new ExamineCallback.ICommCommissionGroupsTypeFind() {
                            @Override
                            public void sucess(List<TemplateTypeBean> gList) {
                                listRights.clear();

                                if(gList!=null){
                                    //添加一个全部的
                                    TemplateTypeBean bean = new TemplateTypeBean();
                                    bean.name = "全部";
                                    bean.typeid = listLefts.get(finalI).typeid;
                                    bean.id = "";
                                    bean.isSelect = true;
                                    gList.add(0,bean);

                                    listRights.addAll(gList);
                                }
                                commissionTypeLeftAdapter.notifyDataSetChanged();
                                commissionTypeRightAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void failue() {
                                listRights.clear();

                                //添加一个全部的
                                TemplateTypeBean bean = new TemplateTypeBean();
                                bean.name = "全部";
                                bean.typeid = listLefts.get(finalI).typeid;
                                bean.id = "";
                                bean.isSelect = true;
                                listRights.add(bean);

                                commissionTypeLeftAdapter.notifyDataSetChanged();
                                commissionTypeRightAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }

            }

            @Override
            public void failue() {
                // On failure the left pane is emptied and no group query is made, so the right
                // pane stays as it was.
                listLefts.clear();
                commissionTypeLeftAdapter.notifyDataSetChanged();
            }
        });

        //确认
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first selected right entry is sent to the caller and the window is closed.
                // If none is selected, for example because the group reply has not arrived yet, a
                // toast is shown and the window stays open.
                for(int i=0;i<listRights.size();i++){
                    if(listRights.get(i).isSelect==true){
                        if(iTemplateTypeOkCallback!=null){
                            iTemplateTypeOkCallback.okSucess(listRights.get(i));
                        }
                        if (popupWindowType != null && popupWindowType.isShowing() && !((BaseActivity)context).isFinishing()) {
                            popupWindowType.dismiss();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                ToastUtil.showmToast(context,"还未选择任何的模板类型哦！");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindowType != null && popupWindowType.isShowing() && !((BaseActivity)context).isFinishing()) {
                    popupWindowType.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return popupWindowType;
    }

    //状态类型
    public PopupWindow showCommissionStateDialog(Context context, View vTop, ExamineCallback.ITemplateTypeOkCallback iTemplateTypeOkCallback){
        // The window is set up the same way as the type picker.
        View view = LayoutInflater.from(context).inflate(R.layout.ppw_commission_state,null);
        PopupWindow popupWindowState = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindowState.setTouchable(true);
        popupWindowState.setBackgroundDrawable(new BitmapDrawable());
        popupWindowState.setOutsideTouchable(true);
        ///这个是为了点击"Back"键或者PopupWindow范围以外的地方使其 dismiss 掉，但是这个位false的时候将不能执行点击"Back"键事件
        popupWindowState.setFocusable(false);
        if (!popupWindowState.isShowing() && !((Activity)context).isFinishing()) {
            popupWindowState.showAsDropDown(vTop);
        }
        ListView lvState = (ListView) view.findViewById(com.mj_library.R.id.lv);
        View vBottom = view.findViewById(R.id.v_bottom);


        // Three fixed entries: all states with an empty id, in progress with "0" and finished with
        // "1". The id is what the caller receives.
        final List<TemplateTypeBean> list = new ArrayList<TemplateTypeBean>();
        {
            for (int i = 0; i < 3; i++) {
                TemplateTypeBean bean = new TemplateTypeBean();
                switch (i) {
                    case 0:
                        bean.name = "全部状态";
                        bean.id = "";
                        break;
                    case 1:
                        bean.name = "进行中的";
                        bean.id = "0";
                        break;
                    case 2:
                        bean.name = "已完成的";
                        bean.id = "1";
                        break;

                }
                list.add(bean);
            }
        }
        CommissionStateAdapter commissionStateAdapter = new CommissionStateAdapter(context,list);
        commissionStateAdapter.setExamineCallback(new ExamineCallback.ITemplateTypeCallback() {
            @Override
            public void clickSucess(TemplateTypeBean templateTypeBean) {
                // The callback fires for the entry matching the clicked bean by reference. The
                // dismiss check runs on each pass, but once the window is closed isShowing() is
                // false, so it closes only once.
                for(int i=0;i<list.size();i++){
                    if(templateTypeBean == list.get(i)){
                        if(iTemplateTypeOkCallback!=null){
                            iTemplateTypeOkCallback.okSucess(templateTypeBean);
                        }
                    }
                    if (popupWindowState != null && popupWindowState.isShowing() && !((BaseActivity)context).isFinishing()) {
                        popupWindowState.dismiss();
                    }
                }
                // The list is refreshed after the window has already been dismissed.
                commissionStateAdapter.notifyDataSetChanged();

            }
        });
        lvState.setAdapter(commissionStateAdapter);
        vBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindowState != null && popupWindowState.isShowing() && !((BaseActivity)context).isFinishing()) {
                    popupWindowState.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return popupWindowState;
    }


    //时间类型
    public PopupWindow showCommissionTimeDialog(Context context, View vTop, ExamineCallback.ITemplateTypeOkCallback iTemplateTypeOkCallback){
        // This reuses the status layout and CommissionStateAdapter; only the entries differ.
        View view = LayoutInflater.from(context).inflate(R.layout.ppw_commission_state,null);
        PopupWindow popupWindowState = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindowState.setTouchable(true);
        popupWindowState.setBackgroundDrawable(new BitmapDrawable());
        popupWindowState.setOutsideTouchable(true);
        ///这个是为了点击"Back"键或者PopupWindow范围以外的地方使其 dismiss 掉，但是这个位false的时候将不能执行点击"Back"键事件
        popupWindowState.setFocusable(false);
        if (!popupWindowState.isShowing() && !((Activity)context).isFinishing()) {
            popupWindowState.showAsDropDown(vTop);
        }
        ListView lvTime = (ListView) view.findViewById(com.mj_library.R.id.lv);
        View vBottom = view.findViewById(R.id.v_bottom);


        // Two fixed sort options. Each id holds the ordering text, "createdate desc" for newest
        // first and "createdate" for oldest first, which is passed unchanged to the callback.
        final List<TemplateTypeBean> list = new ArrayList<TemplateTypeBean>();
        {
            for (int i = 0; i < 2; i++) {
                TemplateTypeBean bean = new TemplateTypeBean();
                switch (i) {
                    case 0:
                        bean.name = "创建时间近到远";
                        bean.id = "createdate desc";
                        break;
                    case 1:
                        bean.name = "创建时间远到近";
                        bean.id = "createdate";
                        break;

                }
                list.add(bean);
            }
        }
        CommissionStateAdapter commissionStateAdapter = new CommissionStateAdapter(context,list);
        commissionStateAdapter.setExamineCallback(new ExamineCallback.ITemplateTypeCallback() {
            @Override
            public void clickSucess(TemplateTypeBean templateTypeBean) {
                // The matching entry, found by reference, is reported; no isSelect flag is changed
                // here.
                for(int i=0;i<list.size();i++){
                    if(templateTypeBean == list.get(i)){
                        if(iTemplateTypeOkCallback!=null){
                            iTemplateTypeOkCallback.okSucess(templateTypeBean);
                        }
                    }
                }
                commissionStateAdapter.notifyDataSetChanged();
                // The window is dismissed once, after the loop, on any click.
                if (popupWindowState != null && popupWindowState.isShowing() && !((BaseActivity)context).isFinishing()) {
                    popupWindowState.dismiss();
                }

            }
        });
        lvTime.setAdapter(commissionStateAdapter);
        // Tapping vBottom closes the window without choosing a sort order.
        vBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindowState != null && popupWindowState.isShowing() && !((BaseActivity)context).isFinishing()) {
                    popupWindowState.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return popupWindowState;
    }
}
