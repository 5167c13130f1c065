/*
 * Stateless helpers for the truck packing screens. They extract a package code from scanned text,
 * show a two-choice dialog, find the selected new package, and build PrintInfoModle lists that
 * launch DaBaoPrintActivity. The dialog and print methods cast context to BaseActivity to read its
 * window manager, finishing state and mUser.chainname, so they need an activity of that type.
 * Failures are reported to the user by toast, and there is no return code, except
 * isScanResetPacka, which returns an empty id.
 */
package com.synetec.handscannerupdate.warehouse.truck.mvp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.market.DaBaoPrintActivity;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;
import com.synetec.handscannerupdate.warehouse.truck.bean.TruckBulkBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class TruckListPresenter {


    public TruckListPresenter() {
    }

    //处理箱包条码
    public String getPackCode(String url){
        // Input that StringUtil treats as empty becomes "", so the result is "".
        url=StringUtil.isEmpty(url)?"":url;
        String realPackCode=url;
        // Only text containing "a=xb" in any letter case is parsed, and anything else is returned
        // unchanged. Dashes are removed from the whole string first. Example: "…?a=xb&c=AB-12&d=1"
        // becomes "…c=AB12&d=1", then "AB12&d=1", then "AB12". If "c=" is absent, indexOf gives
        // -1, so the substring starts at index 1.
        if (url.toLowerCase().contains("a=xb")) {
            url=url.replace("-","");
            realPackCode=url.substring(url.indexOf("c=")+2);
            // The check is > 0, so a value that begins with "&" is left uncut.
            if ((realPackCode.indexOf("&")>0)) {
                //a=xb 后面有多的对象参数
                realPackCode=realPackCode .substring(0,realPackCode .indexOf("&"));
            }
        }
        return realPackCode;
    }

    public void showPackToDoDialog(final Context context,final TruckListCallback.IPackToDoCallback iPackToDoCallback){
        final Dialog dialogHandle = new Dialog(context, R.style.Theme_Transparent);
        LayoutInflater li = LayoutInflater.from(context);
        //这里使用自定义的视图文件
        View cus_view = li.inflate(R.layout.dialog_u_pack_todo, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(cus_view);
        // The dialog is shown only while the activity is not finishing, which avoids showing a
        // window for a closing activity.
        if (!dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {


            dialogHandle.show();
        }

        WindowManager wim = ((BaseActivity) context).getWindowManager();
        Display dis = wim.getDefaultDisplay();
        WindowManager.LayoutParams layParams = dialogHandle.getWindow()
                .getAttributes();
        // The dialog is 90% of the display width, for example 720 px gives 648. It is applied
        // after show, so the window already exists.
        layParams.width = (int) (dis.getWidth() * 0.9);
        dialogHandle.getWindow().setAttributes(layParams);

        TextView tv_title=cus_view.findViewById(com.mj_library.R.id.tv_title);
        TextView tv_ok=cus_view.findViewById(com.mj_library.R.id.tv_ok);
        // The dialog layout names this view tv_cancle.
        TextView tv_cancel=cus_view.findViewById(com.mj_library.R.id.tv_cancle);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iPackToDoCallback!=null){
                    // The choice is reported before the dismiss, so the receiver runs while the
                    // dialog is still up.
                    iPackToDoCallback.getPackToDoSucess(0);
                }
                if (dialogHandle != null && dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialogHandle.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(iPackToDoCallback!=null){
                    iPackToDoCallback.getPackToDoSucess(1);
                }
                if (dialogHandle != null && dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialogHandle.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
    }

    //当前是否有新建的箱包，没有不能扫码,有就返回箱包id
    public String isScanResetPacka(Context context, List<TruckBulkBean> mListPackNews){
        // Both failure paths show a toast and return "", so callers detect "no package" by an
        // empty string.
        String packaid="";
        if (mListPackNews.size() == 0) {
            ToastUtil.showmToast(context,"还未创建新的箱包！");
            return packaid;
        }

        // The first selected package wins, and any later selected ones are ignored.
        for (int i = 0; i < mListPackNews.size(); i++) {
            if (mListPackNews.get(i).isSelect) {
                return mListPackNews.get(i).packageid;
            }
        }

        ToastUtil.showmToast(context,"请选择需要装入的箱包！");

        return packaid;
    }

    //判断新建箱包打印是否 选择了要打印的箱包
    public void printPack(final Context context, List<TruckBulkBean> mListPackNews, String customerName, String customerId){
        final ArrayList<PrintInfoModle> printInfoModles = new ArrayList<PrintInfoModle>();
        if (mListPackNews.size() == 0) {
            ToastUtil.showmToast(context,"还未创建新的箱包！");
            return;
        }
        // The loop launches printing for the first selected package and returns, so
        // printInfoModles holds exactly one entry.
        for (int i = 0; i < mListPackNews.size(); i++) {
            if (mListPackNews.get(i).isSelect) {
                PrintInfoModle printInfoModle = new PrintInfoModle();
                printInfoModle.docno=mListPackNews.get(i).packagecode;
                printInfoModle.packageid=mListPackNews.get(i).packageid;
                printInfoModle.keName=customerName;
                // qty goes through MyIntegerUtils.parseInt and back to text before it is printed.
                printInfoModle.qty=""+ MyIntegerUtils.parseInt(mListPackNews.get(i).qty);
                // Box numbers count down from the list size. With 3 packages, index 0 gets "3" and
                // index 2 gets "1".
                printInfoModle.xiangHao=""+(mListPackNews.size() - i);
                printInfoModle.chainname=((BaseActivity)context).mUser.chainname;
                printInfoModle.customername=customerName;
                printInfoModles.add(printInfoModle);

                // Uses the same extras as printYetPack, with tag 2 and tagDSOrDocno 0.
                Intent intent = new Intent(context, DaBaoPrintActivity.class);
                intent.putExtra("printInfoModles",printInfoModles);
                intent.putExtra("customerId", customerId);
                intent.putExtra("customerName", customerName);
                intent.putExtra("tag", 2);
                intent.putExtra("tagDSOrDocno", 0);
                context.startActivity(intent);
                return;
            }
        }
        ToastUtil.showmToast(context,"请选择需要打印的箱包！");
    }

    //打印已创建的箱包
    public void printYetPack(Context context, List<TruckBulkBean> mListYetPacks,String customerName,String customerId){
        final ArrayList<PrintInfoModle> printInfoModles = new ArrayList<PrintInfoModle>();
        if (mListYetPacks.size() == 0) {
            ToastUtil.showmToast(context,"未找到可打印的箱包！");
            return;
        }
        for (int i = 0; i < mListYetPacks.size(); i++) {
            PrintInfoModle printInfoModle = new PrintInfoModle();
            printInfoModle.docno=mListYetPacks.get(i).packagecode;
            printInfoModle.packageid=mListYetPacks.get(i).packageid;
            printInfoModle.keName=customerName;
            printInfoModle.qty=""+ MyIntegerUtils.parseInt(mListYetPacks.get(i).qty);
            // Uses the same countdown numbering as printPack, so a package keeps the same box
            // number in both paths.
            printInfoModle.xiangHao=""+(mListYetPacks.size() - i);
            printInfoModle.chainname=((BaseActivity)context).mUser.chainname;
            printInfoModle.customername=customerName;
            printInfoModles.add(printInfoModle);
        }
        Intent intent = new Intent(context, DaBaoPrintActivity.class);
        intent.putExtra("printInfoModles",printInfoModles);
        intent.putExtra("customerId", customerId);
        intent.putExtra("customerName", customerName);
        intent.putExtra("tag", 2);
        intent.putExtra("tagDSOrDocno", 0);
        context.startActivity(intent);
    }

}
