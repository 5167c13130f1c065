package com.synetec.handscanner.util;

import android.content.Context;

import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.User;
import com.synetec.handscannerupdate.interface_modle.AatheringActionSucess;
import com.synetec.handscannerupdate.mymodle.LogsticPSInfoCusDetailGatheringFinishModle;

import java.util.List;

/*
	支付调用接口·GatheringAction.GetGatheringInfo
 */
public class GatheringGetGatheringUitls {
    public static GatheringGetGatheringUitls gatheringGetGatheringUitls;

    /**
     * Created on first call and reused after that. The null check is not synchronized.
     */
    public static GatheringGetGatheringUitls getInstence() {
        if (gatheringGetGatheringUitls == null) {
            gatheringGetGatheringUitls = new GatheringGetGatheringUitls();
        }
        return gatheringGetGatheringUitls;

    }

    /**
     * Asks for the payment state of one bill. docnoType is sent as bill_type and docno as
     * bill_docno. mUser must be non-null because its rentid is read, and the result goes to
     * aatheringActionSucess, which may be null.
     */
    public void gatheringAction_GetGatheringInfo(Context context, User mUser, String docno, String docnoType, AatheringActionSucess aatheringActionSucess) {
        Paramats paramat = new Paramats("GatheringAction.GetGatheringInfo",mUser.rentid);
        paramat.setParameter("bill_type", docnoType);
        paramat.setParameter("bill_docno", docno);
        ApiCaller2 task = new ApiCaller2(new GatheringAction_GetGatheringInfo(context,aatheringActionSucess));
        task.entrace("https://dc.vendor-cloud.example/appservice.asmx/", paramat, context,false);
    }

    private class GatheringAction_GetGatheringInfo extends DefaultHttpCallback {
        AatheringActionSucess aatheringActionSucess;

        public GatheringAction_GetGatheringInfo(Context context,AatheringActionSucess aatheringActionSucess) {
            super(context);
            this.aatheringActionSucess = aatheringActionSucess;
        }

        @Override
        public void onResponseSuccess(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<LogsticPSInfoCusDetailGatheringFinishModle> logsticPSInfoCusDetailGatheringFinishModleList = returnValue.getPersons("data", LogsticPSInfoCusDetailGatheringFinishModle.class);
            // A missing or empty data list is reported through failue(), the same as an unpaid bill.
            if (logsticPSInfoCusDetailGatheringFinishModleList == null || logsticPSInfoCusDetailGatheringFinishModleList.size() == 0) {
                if (aatheringActionSucess!=null) {
                    aatheringActionSucess.failue();
                }
                return;
            }
            // Only the first row is checked. A pay_state above zero counts as paid, so "1" gives
            // sucess() and "0" gives failue().
            if (MyIntegerUtils.parseDouble(logsticPSInfoCusDetailGatheringFinishModleList.get(0).pay_state) > 0) {
                if (aatheringActionSucess!=null) {
                    aatheringActionSucess.sucess();
                }

            } else {
                if (aatheringActionSucess!=null) {
                    aatheringActionSucess.failue();
                }

            }

        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // A failed request is reported the same way as an unpaid bill.
            if (aatheringActionSucess!=null) {
                aatheringActionSucess.failue();
            }

        }
    }
}
