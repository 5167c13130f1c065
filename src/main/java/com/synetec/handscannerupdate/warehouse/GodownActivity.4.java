package com.synetec.handscannerupdate.warehouse;

import android.view.View;
import android.widget.AdapterView;

import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.SlideCutListView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.mymodle.MyGoDownModle;
import com.synetec.handscannerupdate.mymodle.RuOrChuGoDownModle;
import com.synetec.handscannerupdate.warehouse.model.BatchSearchModle;

import java.util.ArrayList;
import java.util.List;

public class GodownActivity extends BaseActivity implements View.OnClickListener,SlideCutListView.RemoveListener, View.OnTouchListener, AdapterView.OnItemClickListener {
    List<RuOrChuGoDownModle> ruOrChuModles = new ArrayList<>();
    List<MyGoDownModle> myGoDownModles = new ArrayList<>();
    //所有的数据
    List<RuOrChuGoDownModle> myAllGoDownModles = new ArrayList<RuOrChuGoDownModle>();


    /**
     * 已检数量已满则清零，否则设为全部已检
     */
    public void getAllDatas(int position ){
        // Toggles the row: if the picked count already reaches qty it is reset to zero, otherwise
        // it is set to the full qty. Both sides are compared as numbers, so "5" and "5.0" count as
        // equal.
        if(MyIntegerUtils.parseDouble(myAllGoDownModles.get(position).pickqtytemp)>=MyIntegerUtils.parseDouble(myAllGoDownModles.get(position).qty)){
            myAllGoDownModles.get(position).daiJianQty= myAllGoDownModles.get(position).qty;
            myAllGoDownModles.get(position).pickqtytemp="0";
            myAllGoDownModles.get(position).codeInfos.clear();
            List<BatchSearchModle> list=new ArrayList<>();
            for(int i=0;i<myAllGoDownModles.get(position).batchCodeOnlys.size();i++){
                for(int j=0;j<myAllGoDownModles.get(position).batchCodeOnlys.size();j++){
                    //已经已检清0；
                    myAllGoDownModles.get(position).batchCodeOnlys.get(j).scanQty="0";
                    // Only batches flagged isForms are removed. Other batches stay, with scanQty
                    // set to "0".
                    if(myAllGoDownModles.get(position).batchCodeOnlys.get(j).isForms){
                        // The batches are collected first and removed afterwards, so
                        // batchCodeOnlys is not shrunk while its indexes are being walked.
                        list.add((BatchSearchModle) myAllGoDownModles.get(position).batchCodeOnlys.get(j));
                    }
                }
                //清楚批次
                myAllGoDownModles.get(position).batchCodeOnlys.removeAll(list);
            }
            //为0，已检为0；
            getStockInActionConfirmSingleStockIn(myAllGoDownModles.get(position).id,"0");
            //添加完成成刷
            getFirstDatas();
        }else{
            myAllGoDownModles.get(position).daiJianQty="0";
            // Marks the row as fully picked. For example, qty "8" gives pickqtytemp "8" and
            // daiJianQty "0".
            myAllGoDownModles.get(position).pickqtytemp=myAllGoDownModles.get(position).qty;
            getStockInActionConfirmSingleStockIn(myAllGoDownModles.get(position).id,myAllGoDownModles.get(position).qty);
            //添加完成成刷
            getFirstDatas();
        }
    }
    /**
     * 直接设置已检数量
     */

    public void getAllDatas(int position,String num){
        //1.已检数量减少，清空对应的全部批次数量扫码次数
        if(MyIntegerUtils.parseDouble(num)<MyIntegerUtils.parseDouble(myAllGoDownModles.get(position).pickqtytemp)){
            //清空所有的,数据库的扫描记录
            myAllGoDownModles.get(position).codeInfos.clear();
            //已经已检清0；
            for(int i=0;i<myAllGoDownModles.get(position).batchCodeOnlys.size();i++){
                for(int j=0;j<myAllGoDownModles.get(position).batchCodeOnlys.size();j++){
                    myAllGoDownModles.get(position).batchCodeOnlys.get(j).scanQty="0";
                }
            }
        }
        //待检
        myAllGoDownModles.get(position).daiJianQty=MyDoubleUtils.sub(myAllGoDownModles.get(position).qty,num);
        //已检
        myAllGoDownModles.get(position).pickqtytemp=num;
        //提交已检数量
        getStockInActionConfirmSingleStockIn(myAllGoDownModles.get(position).id,num);
        //添加完成成刷
        getFirstDatas();
        //开始 扫码同步 待检 已检的数量
        for(int i=0;i<ruOrChuModles.size();i++){
            // By now pickqtytemp equals num. For example, qty "10" and num "4" leave daiJianQty
            // "6". Only the first entry matching both prodid and whid is synced.
            if(StringUtil.isSame(ruOrChuModles.get(i).prodid,myAllGoDownModles.get(position).prodid)&& StringUtil.isSame(ruOrChuModles.get(i).whid,myAllGoDownModles.get(position).whid)){
                //已检数量相等
                ruOrChuModles.get(i).pickqtytemp=myAllGoDownModles.get(position).pickqtytemp;
                setScanNums(ruOrChuModles.get(i),null,false);
                return;
            }
        }

        // Reached only when no ruOrChuModles entry matched. Here peiId is matched against prodid
        // and cangName against whid.
        for(int i = 0; i< myGoDownModles.size(); i++){
            if(StringUtil.isSame(myGoDownModles.get(i).peiId, myAllGoDownModles.get(position).prodid)&& StringUtil.isSame(myGoDownModles.get(i).cangName, myAllGoDownModles.get(position).whid)){
                //已检数量相等
                myGoDownModles.get(i).YiJianNums=myAllGoDownModles.get(position).pickqtytemp;
                setScanNums(null,myGoDownModles.get(i),false);
                return;
            }
        }
    }

}
