/*
 * Groups the callback interfaces used for address work: loading one address, loading the list with
 * success or failure, reporting a deletion by list position, and a success-or-failure result for
 * operations such as setting the default.
 */
package com.synetec.handscannerupdate.vin_recognition.my_adress.mvp;

import com.synetec.handscannerupdate.vin_recognition.my_adress.bean.InquiryMyAdressListBean;

import java.util.List;

public class InquiryMyAdressCallback {
    public interface IGetMyAdressInfoCallback{
        void getMyAdressInfoSucess(InquiryMyAdressListBean bean);
    }

    public interface IGetUserAddressListCallback{
        void getUserAddressListSucess(List<InquiryMyAdressListBean> mList);
        void getUserAddressListFailue();
    }

    public interface IMyAdressDelCallback{
        /**
         * The position is the adapter index that was passed to showDelMyAdressDialog.
         */
        void delSucess(int position);
    }

    public interface ISetUserOperateCallback{
        void setUserOperateSucess();
        void setUserOperateFailue();
    }
}
