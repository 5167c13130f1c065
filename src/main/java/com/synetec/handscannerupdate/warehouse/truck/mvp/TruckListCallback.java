/*
 * Groups the callback interfaces used by the truck screens. Most pair a success method, carrying
 * parsed lists, ids or messages, with a failure method, and a few failure methods carry a message.
 * IPackageCalibrationCallback is passed by TruckVerificationAdapter to TruckListModule when a
 * pending package is tapped. IPackToDoCallback receives the choice from
 * TruckListPresenter.showPackToDoDialog. IGetAllReturnValueCallback, IPackToDoCallback and
 * ITruckBulkPackNewSelectCallback have only a success-side method.
 */
package com.synetec.handscannerupdate.warehouse.truck.mvp;

import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscannerupdate.warehouse.truck.bean.TruckBulkBean;
import com.synetec.handscannerupdate.warehouse.truck.bean.TruckListInfoBean;
import com.synetec.handscannerupdate.warehouse.truck.bean.TruckVerificationBean;

import java.util.List;

public class TruckListCallback {

    //获取车次编码
    public interface IGetPackCodeCallback{
        void getPackCodeSucess(String carId,String carNo,String docno,String logId,String logName,String driver);
        void faiule();
    }

    //获取司机配货
    public interface IGetSenderPlanBillsCallback{
        void getSenderPlanBills(List<TruckListInfoBean> list,List<TruckListInfoBean> listPack);
        void failue();
    }

    //箱核验
    public interface IGetSenderCustomerPackageCallback{
        void getSenderCustomerPackage(List<TruckVerificationBean> list,List<TruckVerificationBean> listPack2);
        void failue();
    }

    //打印箱包（已完成）
    public interface IGetCompletedPackageBySenderPlanCallback{
        void completedPackageBySenderPlanSucess(List<TruckBulkBean> listPack3);
        void failue();
    }

    //散件装箱、新建箱包
    public interface IGetPartsPackageBySenderPlanCallback{
        void partsPackageBySenderPlanSucess(List<TruckBulkBean> listPack4, List<TruckBulkBean> listPack5);
        void failue(String msg);
    }

    //核验箱包
    public interface IPackageCalibrationCallback{
        /**
         * msg is whatever text TruckListModule passes back.
         */
        void packageCalibrationSucess(String msg);
        void packageCalibrationFailue(String msg);
    }

    //获取所有箱包回调
    public interface IGetAllReturnValueCallback{
        void getAllReturnValueSucess(ReturnValue re);
    }

    //散件装箱新建箱包二选一
    public interface IPackToDoCallback{
        /**
         * showPackToDoDialog passes 0 when tv_ok is tapped and 1 for tv_cancle. It calls this
         * before dismissing the dialog.
         */
        void getPackToDoSucess(int positon);
    }

    //散件装箱-扫码装箱
    public interface ITruckBulkScanPackCallback{
        void getTruckBulkScanPackSucess(String packId);
        void getTruckBulkScanPackFailue(String msg);

    }

    //新建箱包-选择箱包
    public interface ITruckBulkPackNewSelectCallback{
        void getSelectPackId(String packId);
    }

}
