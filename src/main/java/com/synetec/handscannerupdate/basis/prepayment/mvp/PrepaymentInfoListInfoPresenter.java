/*
 * Fills the header part of a prepayment detail list with fixed field labels. setHeadDocnoData
 * appends sixteen PrepaymentInfoBean rows to the caller's list, each holding only a title, in a
 * fixed order from the prepayment number down to remarks. The message of each row is left null for
 * the caller to fill by position. Each presenter creates its own PrepaymentInfoListModel when it
 * is constructed.
 */
package com.synetec.handscannerupdate.basis.prepayment.mvp;

import com.synetec.handscannerupdate.basis.prepayment.bean.PrepaymentInfoBean;

import java.util.List;

public class PrepaymentInfoListInfoPresenter {
    PrepaymentInfoListModel prepaymentInfoListModel = new PrepaymentInfoListModel();

    /**
     * Appends to mListDocno instead of replacing it, so calling this twice on the same list gives
     * 32 rows. The list must be non-null and accept add.
     */
    public void setHeadDocnoData(List<PrepaymentInfoBean> mListDocno) {
        PrepaymentInfoBean model = null;
        // Must match the number of cases below. Every index from 0 to 15 builds a new bean, so
        // each pass adds exactly one row.
        int maxSize = 16;
        for (int i = 0; i < maxSize; i++) {
            switch (i) {
                // The index fixes the row's position, so code that sets messages by position must
                // follow this order.
                case 0:
                    model = new PrepaymentInfoBean();
                    model.title = "预付单号";
                    break;
                case 1:
                    model = new PrepaymentInfoBean();
                    model.title = "单据类型";
                    break;
                case 2:
                    model = new PrepaymentInfoBean();
                    model.title = "经手人";
                    break;
                case 3:
                    model = new PrepaymentInfoBean();
                    model.title = "供应商名称";
                    break;
                case 4:
                    model = new PrepaymentInfoBean();
                    model.title = "凭证号";
                    break;
                case 5:
                    model = new PrepaymentInfoBean();
                    model.title = "部门";
                    break;
                case 6:
                    model = new PrepaymentInfoBean();
                    model.title = "预付金额";
                    break;
                case 7:
                    model = new PrepaymentInfoBean();
                    model.title = "已结金额";
                    break;
                case 8:
                    model = new PrepaymentInfoBean();
                    model.title = "未核销预付款金额";
                    break;
                case 9:
                    model = new PrepaymentInfoBean();
                    model.title = "结算方式";
                    break;
                case 10:
                    model = new PrepaymentInfoBean();
                    model.title = "账户";
                    break;
                case 11:
                    model = new PrepaymentInfoBean();
                    model.title = "采购订单";
                    break;
                case 12:
                    model = new PrepaymentInfoBean();
                    model.title = "供应商账户";
                    break;
                case 13:
                    model = new PrepaymentInfoBean();
                    model.title = "开户银行";
                    break;
                case 14:
                    model = new PrepaymentInfoBean();
                    model.title = "开户卡号";
                    break;
                case 15:
                    model = new PrepaymentInfoBean();
                    model.title = "备注";
                    break;
                default:
                    break;
            }
            if (model != null)
                mListDocno.add(model);
        }
    }

}
