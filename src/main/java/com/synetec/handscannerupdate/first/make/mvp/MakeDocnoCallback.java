/*
 * Groups callback interfaces nested in an outer class that has no members of its own. Except for
 * the two item-click listeners, each interface pairs a success method with a failure method. Every
 * failure method takes no arguments except IScanOrEditCallback's, which receives the ReturnValue
 * response. Results come back as the bean types above, as lists of string-keyed maps, as a String
 * total, or as nothing at all.
 */
package com.synetec.handscannerupdate.first.make.mvp;

import android.view.View;

import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscannerupdate.first.make.bean.LookProgressModle;
import com.synetec.handscannerupdate.first.make.bean.MakeDocnoInfoBean;
import com.synetec.handscannerupdate.first.make.bean.MakeDocnoListBean;
import com.synetec.handscannerupdate.first.make.bean.MakeDocnoMissingPartsListBean;
import com.synetec.handscannerupdate.first.make.bean.MakeDocnoMissingPartsListLookPlanBean;

import java.util.List;
import java.util.Map;

public class MakeDocnoCallback {

    public interface IGetPurchaseListCallback {
        void getList(List<MakeDocnoListBean> beans);

        void failue();
    }

    public interface MakeDocnoItemClickCallback {
        void onItemClick(View view, MakeDocnoInfoBean bean);
    }

    public interface IScanOrEditCallback {
        void scanSucess(List<MakeDocnoInfoBean> infoBeans);

        void failue(ReturnValue response);
    }

    public interface IOnItemClickCallback {
        void onItemClick(LookProgressModle modle);

        /**
         * A second method on the same listener, so one implementer handles both a plain click and
         * a finish action for a LookProgressModle row.
         */
        void onFinishSucess(LookProgressModle modle);
    }

    public interface IPrintCallback {
        /**
         * The data arrives as untyped maps, so callers must know the keys and cast each Object
         * value themselves.
         */
        void printSucess(List<Map<String, Object>> data);

        void failue();
    }

    public interface IGetUnfinishedTallyingGoodsDetailByCompanyCallback {
        /**
         * All four results arrive in a single call: the total as text, plus three separate lists
         * that the implementer receives together.
         */
        void getByCompanys(String totalCount, List<MakeDocnoInfoBean> listAll, List<MakeDocnoInfoBean>
                unfinishListAll, List<MakeDocnoInfoBean> shortageListAll);

        void faiule();
    }

    public interface ICreateTallyingTaskByRefBillsCallback {
        /**
         * The total comes back as a String, so callers parse it before any numeric use.
         */
        void askByRefBillssucess(String total);

        void failue();
    }

    public interface ISplitPartTallyingGoodsToTaskByRefBillCallback {
        /**
         * Carries no payload; the call alone signals success.
         */
        void sucessTaskByRefBill();

        void failue();
    }

    public interface IGetTallyingGoodsCompletionCallback {
        void sucess(List<LookProgressModle> modles);

        void failue();
    }

    public interface IGetHandleWayCallback {
        void getHandleWaySucess(List<Map<String, Object>> handleList);

        void getHandleWayFaiule();
    }

    public interface IBeforeCompletionValidateCallback {
        /**
         * Carries no payload; the call alone means validation passed.
         */
        void sucess();

        void failue();
    }

    public interface IGetRequireViewPlanCallback {
        void getGetRequireViewPlanSucess(List<MakeDocnoMissingPartsListLookPlanBean> beans);

        void getGetRequireViewPlanFaiule();
    }

    public interface IGetGetRequireInfoListCallback {
        void getRequireInfoListSucess(List<MakeDocnoMissingPartsListBean> beans);

        void getRequireInfoListFaiule();
    }
}
