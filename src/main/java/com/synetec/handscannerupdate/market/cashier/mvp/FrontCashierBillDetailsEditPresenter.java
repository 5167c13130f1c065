/*
 * Helper logic for the screen that picks unpaid documents for a front-cashier bill, working on two
 * lists matched by document number (docno). setCheckSelect copies the current picks into the
 * display rows, and setListDocnoTemps writes the edited rows back into the pick list. The other
 * helpers total unpaid amounts as decimal strings or toggle and test the select flags.
 */
package com.synetec.handscannerupdate.market.cashier.mvp;

import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.market.cashier.bean.FrontCashierBillDetailsEditBean;
import com.synetec.handscannerupdate.market.cashier.bean.FrontCashierBillParamtBean;

import java.util.List;

public class FrontCashierBillDetailsEditPresenter  {

    /**
     * 获取选择金额
     *
     * @param data
     * @return
     */
    public String getAllMoney(List<FrontCashierBillParamtBean> data) {
        // Starts from "0" and adds each unpaid amount as a string through MyDoubleUtils; a null or
        // empty list yields "0".
        String s = "0";
        for (int i = 0; data != null && i < data.size(); i++) {
            s = MyDoubleUtils.add(s, data.get(i).unpaidamt);
        }
        return s;
    }

    /**
     * 设置选中的数据
     *
     * @param listTempDocnos
     * @param data
     */
    public void setCheckSelect(List<FrontCashierBillParamtBean> listTempDocnos, List<FrontCashierBillDetailsEditBean> data) {
        for (int i = 0; data != null && i < data.size(); i++) {
            // Every row first resets its editable amount to its own unpaid amount; a match in the
            // pick list then selects the row and takes the picked amount. If several picks share a
            // docno, the last one wins. Rows without a match keep their current select flag.
            data.get(i).unpaidamtTemp = data.get(i).unpaidamt;
            // The pick list must be non-null whenever data has rows.
            for (int j = 0; j < listTempDocnos.size(); j++) {
                if (StringUtil.isSame(data.get(i).docno, listTempDocnos.get(j).docno)) {
                    data.get(i).isSelect = true;
                    data.get(i).unpaidamtTemp = listTempDocnos.get(j).unpaidamt;
                }
            }
        }
    }

    /***
     * 判断是否全选了
     * @param data
     * @return
     */
    public boolean isSelectAl(List<FrontCashierBillDetailsEditBean> data){
        // A null or empty list counts as fully selected.
        for (int i = 0; data != null && i < data.size(); i++) {
            if (!data.get(i).isSelect) {
                return false;
            }
        }
        return true;
    }

    /***
     * 全选或全不选
     * @param isAll
     */
    public void setListDataSelect(boolean isAll,List<FrontCashierBillDetailsEditBean> data){
        for (int i = 0; data != null && i < data.size(); i++) {
            data.get(i).isSelect=isAll;
        }
    }
    /***
     * 获取单个订单金额
     * @param paramBean
     * @return
     */
    public String getSSMoney(FrontCashierBillParamtBean paramBean) {
        String t = "0";
        // paramBean and its listDocnos must be non-null; for amounts "10" and "5.5" the result is
        // the sum returned by MyDoubleUtils.add("10", "5.5").
        for (int k = 0; k < paramBean.listDocnos.size(); k++) {
            t = MyDoubleUtils.add(t, paramBean.listDocnos.get(k).unpaidamt);
        }
        return t;
    }

    /***
     * 设置数据
     * @param mList
     * @param listTempDocnos
     */
    public void setListDocnoTemps(List<FrontCashierBillDetailsEditBean> mList,List<FrontCashierBillParamtBean> listTempDocnos) {
        for (int i = 0; i < mList.size(); i++) {
            // For a selected row, an existing pick with the same docno gets the edited amount.
            // Otherwise a new pick is appended that carries the row's ids, bill type, reference
            // fields and an empty remark.
            if (mList.get(i).isSelect) {
                boolean isTemp = true;
                for (int j = 0; j < listTempDocnos.size(); j++) {
                    if (StringUtil.isSame(mList.get(i).docno, listTempDocnos.get(j).docno)) {
                        listTempDocnos.get(j).unpaidamt = mList.get(i).unpaidamtTemp;
                        isTemp = false;
                        break;
                    }
                }
                //说明是有新增的
                if (isTemp) {
                    FrontCashierBillParamtBean bean = new FrontCashierBillParamtBean();
                    bean.unpaidamt = mList.get(i).unpaidamtTemp;
                    bean.docno = mList.get(i).docno;
                    bean.docnoId = mList.get(i).id;
                    bean.docnoType = mList.get(i).billtypeid;
                    bean.refbillcode = mList.get(i).refbillcode;
                    bean.orderrefbillid = mList.get(i).refbillid;
                    bean.remarks="";
                    listTempDocnos.add(bean);
                }
            }else {
                // For an unselected row, only the first pick with the same docno is removed. For
                // example, picks [A, B] with rows A selected and B unselected leave [A] with A's
                // edited amount.
                for (int j = 0; j < listTempDocnos.size(); j++) {
                    if (StringUtil.isSame(mList.get(i).docno, listTempDocnos.get(j).docno)) {
                        listTempDocnos.remove(j);
                        break;
                    }
                }
            }
        }

    }

}
