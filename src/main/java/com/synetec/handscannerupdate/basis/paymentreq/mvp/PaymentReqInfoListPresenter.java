/*
 * Fills a caller-owned list with the sixteen header rows of a payment request's detail screen, in
 * a fixed order from document number to remarks. Each row is a new PaymentReqInfoBean with only
 * its title set. Rows are appended to whatever the list already holds and nothing is cleared, so
 * calling twice on the same list gives thirty-two rows.
 */
package com.synetec.handscannerupdate.basis.paymentreq.mvp;

import com.synetec.handscannerupdate.basis.paymentreq.bean.PaymentReqInfoBean;

import java.util.List;

public class PaymentReqInfoListPresenter {

    PaymentReqInfoListModel paymentReqInfoListModel = new PaymentReqInfoListModel();

    //头部单据数据
    public void setHeadDocnoData(List<PaymentReqInfoBean> mListDocno){
        // Starts null so the check after the switch skips adding when no case ran; since i runs 0
        // to 15 and each value has a case, every pass creates and adds a fresh bean.
        PaymentReqInfoBean paymentReqInfoBean = null;
        // The bound must match the cases: with 17 and no case 16, the variable would still hold
        // the case-15 bean, so the same object would be added twice.
        for (int i=0;i<16;i++){
            switch (i){
                case 0://单号
                    paymentReqInfoBean = new PaymentReqInfoBean();
                    paymentReqInfoBean.title = "单号";
                    break;
                case 1://供应商
                    paymentReqInfoBean = new PaymentReqInfoBean();
                    paymentReqInfoBean.title = "供应商";
                    break;
                case 2://结算方式
                    paymentReqInfoBean = new PaymentReqInfoBean();
                    paymentReqInfoBean.title = "结算方式";
                    break;
                case 3://结算账户
                    paymentReqInfoBean = new PaymentReqInfoBean();
                    paymentReqInfoBean.title = "结算账户";
                    break;
                case 4://结算总金额
                    paymentReqInfoBean = new PaymentReqInfoBean();
                    paymentReqInfoBean.title = "结算总金额";
                    break;
                case 5://折让总金额
                    paymentReqInfoBean = new PaymentReqInfoBean();
                    paymentReqInfoBean.title = "折让总金额";
                    break;
                case 6://实付总金额
                    paymentReqInfoBean = new PaymentReqInfoBean();
                    paymentReqInfoBean.title = "实付总金额";
                    break;
                case 7://供应商账户
                    paymentReqInfoBean = new PaymentReqInfoBean();
                    paymentReqInfoBean.title = "供应商账户";
                    break;
                case 8://凭证号
                    paymentReqInfoBean = new PaymentReqInfoBean();
                    paymentReqInfoBean.title = "凭证号";
                    break;
                case 9://经手人
                    paymentReqInfoBean = new PaymentReqInfoBean();
                    paymentReqInfoBean.title = "经手人";
                    break;
                case 10://供应商类型
                    paymentReqInfoBean = new PaymentReqInfoBean();
                    paymentReqInfoBean.title = "供应商类型";
                    break;
                case 11://付款标识
                    paymentReqInfoBean = new PaymentReqInfoBean();
                    paymentReqInfoBean.title = "付款标识";
                    break;
                case 12://开户名称
                    paymentReqInfoBean = new PaymentReqInfoBean();
                    paymentReqInfoBean.title = "开户名称";
                    break;
                case 13://开户银行
                    paymentReqInfoBean = new PaymentReqInfoBean();
                    paymentReqInfoBean.title = "开户银行";
                    break;
                case 14://开户卡号
                    paymentReqInfoBean = new PaymentReqInfoBean();
                    paymentReqInfoBean.title = "开户卡号";
                    break;
                case 15://备注
                    paymentReqInfoBean = new PaymentReqInfoBean();
                    paymentReqInfoBean.title = "备注";
                    break;
            }
            // Each added bean has only title set; message and the four approver fields remain
            // null.
            if (paymentReqInfoBean != null){
                mListDocno.add(paymentReqInfoBean);
            }
        }
    }
}
