/*
 * Groups the callback interfaces through which the digital-employee code reports results back to
 * its callers; the outer class holds no state or logic of its own. Most of them pair a success
 * method, which may carry the loaded data, with a failure method that carries none. Three
 * interfaces have only a single method.
 */
package com.synetec.handscannerupdate.digitalemployees.mvp;

import com.synetec.handscannerupdate.digitalemployees.bean.DigitalEmployees30DaysReplyBean;
import com.synetec.handscannerupdate.digitalemployees.bean.DigitalEmployeesInfoBeaan;
import com.synetec.handscannerupdate.digitalemployees.bean.DigitalEmployeesListBeaan;
import com.synetec.handscannerupdate.digitalemployees.bean.DigitalEmployeesReplyInfoBean;

import java.util.List;

public class DigitalEmployeesCallback {
    public interface IUpdateDigitUserInfoCallback {
        void updateDigitUserInfoSucess();
        void updateDigitUserInfoFailue();
    }

    public interface IGetDigitUserInfoByIdCallback {
        void getGetDigitUserInfoByIdSucess(DigitalEmployeesInfoBeaan listBeaan);
        void getGetDigitUserInfoByIdFailue();
    }

    public interface IGetDigitUserBuyRecordInfoCallback {
        void getGetDigitUserBuyRecordInfoSucess(String record);
        void getGetDigitUserBuyRecordInfoFailue();
    }

    public interface IGetLastDigitUserUnPayBuyRecordCallback {
        void getLastDigitUserUnPayBuyRecordSucess(String record);
        void getLastDigitUserUnPayBuyRecordFailue();
    }

    public interface ICloudPurchaseDigituserfeeCallback {
        void getCloudPurchaseDigituserfeeSucess(String record);
        void getCloudPurchaseDigituserfeeFailue();
    }

    /**
     * Offers only a success method, so there is no callback through which a failure could be
     * reported.
     */
    public interface ICreateDigitUserJumpPayUrlCallback {
        void CreateDigitUserJumpPayUrlSucess(String payUrl);
    }

    public interface IDigitalEmployeesGetDigitUsersCallback {
        void getDigitUsersSucess(List<DigitalEmployeesListBeaan> digitalEmployeesListBeaans);
        void getDigitUsersFailue();
    }

    public interface IGetDigitalTechnicianMessageCallback {
        void getDigitalTechnicianMessageSucess(String msg,String channel_id);
        void getDigitalTechnicianMessageFailue();
    }


    public interface IDigitalEmployees30DaysReplyCallback {
        void getDigitalEmployees30DaysReplySuccess(List<DigitalEmployees30DaysReplyBean.DataBean.Digital30DaysDetailBean> digital30DaysDetailBeans, String msg);
        void getDigitalEmployees30DaysReplyFailue();
    }

    public interface IDigitalEmployeesReplyInfoCallback {
        void getDigitalEmployeesReplyInfoSuccess(List<DigitalEmployeesReplyInfoBean.DigitalDetailInfoBean> digitalDetailInfoBeans);

        void getDigitalEmployeesReplyInfoFailue();
    }

    /**
     * In DigitalEmployeesPresenter's list dialog, this receives the adapter position of the tapped
     * row, and the presenter uses it to toggle that item's isSelect.
     */
    public interface IOnItemClick{
        void iOnItemClick(int position);
    }

    /**
     * DigitalEmployeesPresenter calls this on confirm with the selected im_id values joined with
     * ",". It is called even when no entry is selected.
     */
    public interface ICusInfoDigitalEmployeesListCallback{
        void getCusInfoDigitalEmployeesListSucess(String data);
    }
}
