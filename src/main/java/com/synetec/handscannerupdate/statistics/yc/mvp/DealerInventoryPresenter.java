/*
 * Offers two fixed choice popups that make no server call and pass both the picked label and the
 * code a query expects to the caller. isInventory maps 否 to 0 and 是 to 1. isPut puts 全部 first and
 * maps it to an empty string, then maps 是 to 1 and 否 to 0.
 */
package com.synetec.handscannerupdate.statistics.yc.mvp;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;

import java.util.ArrayList;
import java.util.List;

/**
 * 经销商库存查询
 */


public class DealerInventoryPresenter {
    public void isInventory(Context context, final View vRootView, final DealerInventoryCallback.IDealerInventoryCallback iDealerInventoryCallback) {
        final List listPupop = new ArrayList<>();
        listPupop.add("否");
        listPupop.add("是");
        PopupSelectPositionResult popupSelectPositionResult = new PopupSelectPositionResult() {
            @Override
            public void sucess(int pupPosition) {
                if (iDealerInventoryCallback != null) {
                    // The code is chosen by position, not by label, so reordering listPupop
                    // changes what each label sends; picking 是 at position 1 gives sucess(是, 1).
                    iDealerInventoryCallback.sucess(listPupop.get(pupPosition).toString(), pupPosition == 0 ? "0" : "1");
                }

            }

            // Dismissing without a pick calls nothing back.
            @Override
            public void failue() {
            }
        };
        SelectPicPopupWindow04 mPop = new SelectPicPopupWindow04(context, -1, listPupop, popupSelectPositionResult);
        mPop.showAtLocation(vRootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void isPut(Context context, final View vRootView, final DealerInventoryCallback.IDealerInventoryCallback iDealerInventoryCallback) {
        final List listPupop = new ArrayList<>();
        listPupop.add("全部");
        listPupop.add("是");
        listPupop.add("否");
        PopupSelectPositionResult popupSelectPositionResult = new PopupSelectPositionResult() {
            @Override
            public void sucess(int pupPosition) {
                if (iDealerInventoryCallback != null) {
                    // Position 0, 全部, yields an empty code, 1 yields 1 and 2 yields 0, so 否 still
                    // sends 0 as in isInventory even though its position differs.
                    iDealerInventoryCallback.sucess(listPupop.get(pupPosition).toString(), pupPosition == 0 ? "" : pupPosition == 1 ? "1" : "0");
                }

            }

            @Override
            public void failue() {
            }
        };
        SelectPicPopupWindow04 mPop = new SelectPicPopupWindow04(context, -1, listPupop, popupSelectPositionResult);
        mPop.showAtLocation(vRootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
