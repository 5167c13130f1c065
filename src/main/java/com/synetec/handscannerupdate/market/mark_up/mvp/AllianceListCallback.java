/*
 * Groups the three callback interfaces AllianceListModel uses to return results: a supplier list,
 * one company's field map, and the outcome of an application.
 */
package com.synetec.handscannerupdate.market.mark_up.mvp;

import com.synetec.handscannerupdate.market.mark_up.bean.AddAllianceListBean;

import java.util.List;
import java.util.Map;

public class AllianceListCallback {

    public interface IGetAllianceListCallback {
        void sucess(List<AddAllianceListBean> addAllianceListBeans);
        void failue();
    }
    public interface IGetCompanyByCallback {
        void sucess(Map<String, Object> s);

    }
    public interface IApplyForSupplierCallback {
        void sucess();
        void failue();
    }

}
