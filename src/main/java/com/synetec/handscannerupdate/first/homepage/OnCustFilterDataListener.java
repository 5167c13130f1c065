/*
 * Callback that receives one customer or supplier filter info bean through onResult.
 */
package com.synetec.handscannerupdate.first.homepage;

import com.synetec.handscannerupdate.first.book.bean.QpyMyCustOrSuppFilterInfoBean;

/**
 * @Descripttion: 客户筛选数据监听
 */
public interface OnCustFilterDataListener {
    public void onResult(QpyMyCustOrSuppFilterInfoBean iFilterInfoBean);
}
