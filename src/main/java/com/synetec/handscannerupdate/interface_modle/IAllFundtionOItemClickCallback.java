/*
 * Callback that reports which item position was clicked in the all-features configuration list.
 */
package com.synetec.handscannerupdate.interface_modle;

/**
 * 全部功能配置Item点击事件
 * */
public interface IAllFundtionOItemClickCallback {
    void onItemClick(int position);
}
