/*
 * Shows a full-screen dialog that cannot be cancelled with the back key, for drilling down through
 * a tree of FromAddBean categories and reporting the chosen leaf. A horizontal breadcrumb list
 * (mList_hlv) and a vertical list of the current level (mList) are local lists shared by the two
 * adapters and their callbacks. Tapping a breadcrumb cuts the trail after it and shows that
 * entry's children. Tapping a non-leaf row appends it to the trail, and tapping a leaf passes it
 * to the caller's callback and closes the dialog.
 */
package com.synetec.handscannerupdate.basis.oa_examine.mvp;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscannerupdate.basis.oa_examine.adapter.ClassificationAdapter;
import com.synetec.handscannerupdate.basis.oa_examine.adapter.ClassificationHlvAdapter;
import com.synetec.handscannerupdate.basis.oa_examine.bean.FromAddBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ClassificationPresenter {
    /**
     * Overwritten on every call so that the callbacks of the latest dialog can refresh the other
     * list; both fields are null-checked before use.
     */
    ClassificationHlvAdapter classificationHlvAdapter =null;
    ClassificationAdapter classificationAdapter =null;

    /***
     * 内容分类 需传入内容分类源数据
     * @param context
     * @param fromAddBean
     */
    public void showClassificationDialog(Context context, FromAddBean fromAddBean, ExamineCallback.IClassificationCallback iClassificationCallback){
        Dialog dialogHandle = new Dialog(context,R.style.Theme_Transparent);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_classification_select,null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(view);
        // The context is cast to BaseActivity here and in every dismiss check, so callers must
        // pass a BaseActivity or a ClassCastException is thrown.
        if (!dialogHandle.isShowing() && !((BaseActivity)context).isFinishing()) {
            dialogHandle.show();
        }

        // The window attributes are applied after show(). Multiplying by 1.0 keeps the dialog at
        // the full screen width and height.
        Display d = ((BaseActivity)context).getWindowManager().getDefaultDisplay(); //获取屏幕宽、高用
        android.view.WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes();  //获取对话框当前的参数值
        p.height = (int) (d.getHeight() * 1.0);   //高度设置为屏幕的1.0
        p.width = (int) (d.getWidth() * 1.0);    //宽度设置为屏幕的1.0
        dialogHandle.getWindow().setAttributes(p);     //设置生效
        // With cancel disabled, the dialog closes only through btnKeep, imgClose or a leaf pick.
        dialogHandle.setCancelable(false);

        View btnKeep = view.findViewById(R.id.v_keep);
        ImageView imgClose = (ImageView) view.findViewById(R.id.img_x);

        TextView tvTitle = (TextView) view.findViewById(com.mj_library.R.id.tv_title);
        tvTitle.setText(fromAddBean.title);


        RecyclerView rvHlv = (RecyclerView)view.findViewById(R.id.rv_hlv);
        rvHlv.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        List<FromAddBean> mList_hlv =new ArrayList<>();
        List<FromAddBean> mList =new ArrayList<>();
        ///添加默认条目
        {
            // The root breadcrumb carries its own copy of the source's children, so tapping it
            // later restores the top level. Its coding is empty.
            FromAddBean bean = new FromAddBean();
            bean.title = "全部分类";
            bean.coding = "";
            bean.classificationDatas.clear();
            bean.classificationDatas.addAll(fromAddBean.classificationDatas);
            mList_hlv.add(bean);
        }
        // The breadcrumb callback ignores isEnd. Every tap reloads the vertical list from the
        // tapped entry's classificationDatas.
        rvHlv.setAdapter(classificationHlvAdapter = new ClassificationHlvAdapter(context, mList_hlv, new ExamineCallback.IClassificationCallback() {
            @Override
            public void sucess(FromAddBean fromAddBean, boolean isEnd) {
                mList.clear();
                mList.addAll(fromAddBean.classificationDatas);

                ///删除后续
                List result = new ArrayList<FromAddBean>();
                // Entries are matched by reference. Example: for a trail [root, A, B], tapping A
                // gives [root, A]; a bean not found by reference keeps the whole trail.
                for(int i=0;i<mList_hlv.size();i++){
                    result.add(mList_hlv.get(i));
                    if(fromAddBean == mList_hlv.get(i)){
                        break;
                    }
                }
                ///替换分类数据源
                mList_hlv.clear();
                mList_hlv.addAll(result);
                //刷新
                if(classificationHlvAdapter!=null){
                    classificationHlvAdapter.notifyDataSetChanged();
                }
                if(classificationAdapter!=null){
                    classificationAdapter.notifyDataSetChanged();
                }
            }
        }));


        RecyclerView rvList = (RecyclerView)view.findViewById(R.id.rv);
        // The initial rows are the same top-level children that the root breadcrumb holds.
        mList.clear();
        mList.addAll(fromAddBean.classificationDatas);
        rvList.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        rvList.setAdapter(classificationAdapter = new ClassificationAdapter(context, mList, new ExamineCallback.IClassificationCallback() {
            @Override
            public void sucess(FromAddBean fromAddBean, boolean isEnd) {
                // isEnd marks a leaf. The chosen bean is forwarded to the caller with isEnd always
                // false, and the dialog is then dismissed.
                if(isEnd){
                    if(iClassificationCallback!=null){
                        iClassificationCallback.sucess(fromAddBean,false);
                    }
                    if (dialogHandle!=null&&dialogHandle.isShowing() && !((BaseActivity)context).isFinishing()) {
                        dialogHandle.dismiss();
                    }
                }else{
                    ///查询子集分类
                    mList_hlv.add(fromAddBean);
                }

                //刷新
                if(classificationHlvAdapter!=null){
                    classificationHlvAdapter.notifyDataSetChanged();
                }
            }

        }));
        DividerItemDecoration mDivider =new DividerItemDecoration(context,DividerItemDecoration.VERTICAL);
        mDivider.setDrawable(context.getDrawable(R.drawable.rv_list_divider_h1));
        rvList.addItemDecoration(mDivider);



        // btnKeep only closes the dialog and reports nothing to the caller.
        btnKeep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle!=null&&dialogHandle.isShowing() && !((BaseActivity)context).isFinishing()) {
                    dialogHandle.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle!=null&&dialogHandle.isShowing() && !((BaseActivity)context).isFinishing()) {
                    dialogHandle.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
