/*
 * Builds the server requests for adding or editing an expense record from a screen's form state,
 * and shows that screen's confirm dialog. addExpenseAction joins the uploaded picture URLs into
 * one comma string and turns each detail row into a JSON array of string maps. Then, depending on
 * pag, it hands both to the add or the edit call. Those two calls, and the call that deletes a
 * detail row, pass their arguments unchanged to one shared ExpenseListInfoModel along with the
 * caller's callback. getAllMoney sums the row amounts as strings. showIsCleanMessageDialog reuses
 * the same callback type, mapping the confirm button to sucess and the cancel button to failue.
 */
package com.synetec.handscannerupdate.basis.expense.mvp;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synetec.handscanner.R;
import com.synetec.handscanner.mymodel.PicUrlHttpOrFileModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.expense.bean.ExpenseListAddBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpenseListAddPresenter {

    /**
     * The single model behind all three request methods; the presenter keeps no other state.
     */
    ExpenseListInfoModel expenseListInfoModel=new ExpenseListInfoModel();
    /**
     * pag 1 creates a new record and ignores mid, while pag 2 edits the record identified by mid.
     * Any other pag value builds the image string and sends nothing.
     */
    public void addExpenseAction(Context context, int pag, String mid, String chainid, String xpartsid, String typeid, String deptid, String deptname, String empid, String empname, String remark, List<ExpenseListAddBean> mListDetail, List<PicUrlHttpOrFileModle> mListHlv, IExpenseListInfoAllCallback.IExpenseListAddSucess iExpenseListAddSucess){
        StringBuffer imgs = new StringBuffer();
        for (int i = 0; i < mListHlv.size(); i++) {
            // Entries with an empty picUrlHttp are skipped. Every kept URL is followed by a comma,
            // so URLs a, empty, b give "a,b,", and an empty or all-empty list gives "".
            if (!StringUtil.isEmpty(mListHlv.get(i).picUrlHttp)) {
                imgs.append(mListHlv.get(i).picUrlHttp);
                imgs.append(",");
            }
        }
        if (pag == 1) {
            List<Map<String, String>> list = new ArrayList<>();

            for (int i = 0; i < mListDetail.size(); i++) {
                Map<String, String> map = new HashMap<>();
                // Each field passes through parseEmpty before it is put, and every value stays a
                // String, so amounts and quantities go out as text. Some keys differ from the bean
                // fields: deparmentid becomes deptid, objects becomes objname and objectsid
                // becomes objid.
                map.put("odate", StringUtil.parseEmpty(mListDetail.get(i).occurrencedate));
                map.put("eid", StringUtil.parseEmpty(mListDetail.get(i).expensesid));
                map.put("ename", StringUtil.parseEmpty(mListDetail.get(i).expensesname));
                map.put("amt", StringUtil.parseEmpty(mListDetail.get(i).amt));
                map.put("remarks", StringUtil.parseEmpty(mListDetail.get(i).remark));

                map.put("djqty", StringUtil.parseEmpty(mListDetail.get(i).djqty));
                map.put("deptid", StringUtil.parseEmpty(mListDetail.get(i).deparmentid));
                map.put("deptname", StringUtil.parseEmpty(mListDetail.get(i).deparmentname));
                map.put("objname", StringUtil.parseEmpty(mListDetail.get(i).objects));
                map.put("objid", StringUtil.parseEmpty(mListDetail.get(i).objectsid));
                list.add(map);
            }
            // toJSONString produces a JSON array with one object per detail row, kept in list
            // order.
            getAccExpenseActionAddAccExpense(context, chainid, xpartsid, typeid, deptid, deptname, empid, empname, remark, imgs.toString(), JSON.toJSONString(list), iExpenseListAddSucess);
        } else if (pag == 2) {
            List<Map<String, String>> list = new ArrayList<>();

            for (int i = 0; i < mListDetail.size(); i++) {
                Map<String, String> map = new HashMap<>();
                // Uses the same keys as the add branch plus the row's own id, which only this
                // branch sends.
                map.put("id", StringUtil.parseEmpty(mListDetail.get(i).id));
                map.put("odate", StringUtil.parseEmpty(mListDetail.get(i).occurrencedate));
                map.put("eid", StringUtil.parseEmpty(mListDetail.get(i).expensesid));
                map.put("ename", StringUtil.parseEmpty(mListDetail.get(i).expensesname));
                map.put("amt", StringUtil.parseEmpty(mListDetail.get(i).amt));
                map.put("remarks", StringUtil.parseEmpty(mListDetail.get(i).remark));

                map.put("djqty", StringUtil.parseEmpty(mListDetail.get(i).djqty));
                map.put("deptid", StringUtil.parseEmpty(mListDetail.get(i).deparmentid));
                map.put("deptname", StringUtil.parseEmpty(mListDetail.get(i).deparmentname));
                map.put("objname", StringUtil.parseEmpty(mListDetail.get(i).objects));
                map.put("objid", StringUtil.parseEmpty(mListDetail.get(i).objectsid));
                list.add(map);
            }
            // mid is passed as hidAid, the record being edited.
            getAccExpenseActionEiditAccExpense(context, mid, chainid, xpartsid, typeid, deptid, deptname, empid, empname, remark, imgs.toString(), JSON.toJSONString(list), iExpenseListAddSucess);
        }
    }

    //添加记账单
    public void getAccExpenseActionAddAccExpense( Context mContext,String chainid,String xpartsid,String typeid,String deptid,String deptname,String hidEmpId,String hidEmpName,String remark,String imgs,String mapDtls, IExpenseListInfoAllCallback.IExpenseListAddSucess iExpenseListAddSucess) {
        // Passes everything straight to the model; the result arrives only through
        // iExpenseListAddSucess.
        expenseListInfoModel.getAccExpenseActionAddAccExpense(mContext,chainid,xpartsid,typeid,deptid,deptname,hidEmpId,hidEmpName,remark,imgs,mapDtls,iExpenseListAddSucess);
    }

    //修改记账单
    public void getAccExpenseActionEiditAccExpense( Context mContext,String hidAid,String chainid,String xpartsid,String typeid,String deptid,String deptname,String hidEmpId,String hidEmpName,String remark,String imgs,String mapDtls, IExpenseListInfoAllCallback.IExpenseListAddSucess iExpenseListAddSucess) {
        expenseListInfoModel.getAccExpenseActionEiditAccExpense(mContext,hidAid,chainid,xpartsid,typeid,deptid,deptname,hidEmpId,hidEmpName,remark,imgs,mapDtls,iExpenseListAddSucess);
    }

    //修改记账单 里边删除某一条
    public void getAccExpenseActionDeleteExpenseDtl( Context mContext,String id,String chainid,String hxPartid, IExpenseListInfoAllCallback.IExpenseListAddSucess iExpenseListAddSucess) {
        // Removes a single detail row by its id; unlike add and edit, it builds no detail JSON.
        expenseListInfoModel.getAccExpenseActionDeleteExpenseDtl(mContext,id,chainid,hxPartid,iExpenseListAddSucess);
    }



    /**
     * Starts from "0" and folds in each row through MyDoubleUtils.add as strings. Each amt is
     * first parsed by MyIntegerUtils.parseDouble and turned back into text, so amts "12.5" and "3"
     * are passed to add as "12.5" and "3.0". An empty list returns "0".
     */
    public String getAllMoney(List<ExpenseListAddBean> mListDetail){
        String amt="0";
        for (int i = 0; i < mListDetail.size(); i++) {
            amt = MyDoubleUtils.add(amt, MyIntegerUtils.parseDouble(mListDetail.get(i).amt) + "");
        }
        return amt;
    }


    //处理对话款
    public void showIsCleanMessageDialog(Context context, int tag, IExpenseListInfoAllCallback.IExpenseListAddSucess iExpenseListAddSucess) {
        // The dialog is local to this call; the listeners below capture it to dismiss it.
        final Dialog dialogHandle = new Dialog(context, R.style.Theme_Transparent);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_u_add_change, null);

        // 去掉dialog默认的头部
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(view);

        // context must be a BaseActivity, since it is cast here and in every listener. The dialog
        // is not shown while that activity is finishing.
        if (!dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
            dialogHandle.show();
        }
        Display defaultDisplay = ((BaseActivity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = dialogHandle.getWindow().getAttributes();
        // The width is 90% of the display width, for example 1080 pixels gives 972.
        attributes.width = (int) (defaultDisplay.getWidth() * 0.9);
        dialogHandle.getWindow().setAttributes(attributes);

        dialogHandle.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first back press closes the dialog and consumes the key; repeat events
                // return false. This path calls neither callback.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    if (dialogHandle != null && dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
                        dialogHandle.dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
        // With cancelable turned off, the key listener above is the only way the back key closes
        // the dialog.
        dialogHandle.setCancelable(false);


        TextView tv_title = (TextView) view.findViewById(com.mj_library.R.id.tv_title);
        TextView tv_message = (TextView) view.findViewById(com.mj_library.R.id.tv_message);
        TextView tv_cancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);
        TextView tv_ok = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);

        // tag only chooses the texts: 1 asks whether to save the current details, 2 warns that
        // going back drops the edits, and 3 asks whether to go to the owning store to handle the
        // approval. Any other tag leaves the layout's own texts.
        switch (tag) {
            case 1:
                tv_cancle.setText("取消");
                tv_ok.setText("确定");
                tv_title.setText("提示");
                tv_message.setText("是否保存当前单据明细？");
                break;
            case 2:
                tv_cancle.setText("取消");
                tv_ok.setText("确定");
                tv_title.setText("提示");
                tv_message.setText("返回后修改的信息会不保存，是否继续返回？");
                break;
            case 3:
                tv_cancle.setText("取消");
                tv_ok.setText("确定");
                tv_title.setText("提示");
                tv_message.setText("是否确定前往所属门店处理审批单？");
                break;
        }

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialogHandle.dismiss();
                }
                if (iExpenseListAddSucess != null) {
                    // Cancel reports failue, so the caller treats dismissing by button as a
                    // refusal.
                    iExpenseListAddSucess.failue();
                }
                // Records the click with the Sensors analytics helper after the dialog and
                // callback have been handled.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialogHandle.dismiss();
                }
                if (iExpenseListAddSucess != null) {
                    // Confirm reports sucess, and only after the dialog has been dismissed.
                    iExpenseListAddSucess.sucess();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
