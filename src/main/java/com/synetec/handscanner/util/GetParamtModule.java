package com.synetec.handscanner.util;

import android.content.Context;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;

/**
 * 功能描述：获取首页参数
 */

public class GetParamtModule {
    /**
     * 获取参数
     */
    public void getCommonActionGetHomePageParameter(Context context, IGetCommonActionGetHomePageParameter iGetCommonActionGetHomePageParameter) {
        // context must be a BaseActivity, because it is cast here and in the callback for the
        // loading dialog and the user's rentid.
        BaseActivity baseActivity = (BaseActivity) context;
        baseActivity.showLoadDialog();
        Paramats paramats = new Paramats("CommonAction.GetHomePageParameter", baseActivity.mUser.rentid);
        new ApiCaller2(new GetCommonActionGetHomePageParameter(context, iGetCommonActionGetHomePageParameter)).entrace(Constant.getErpUrl(context), paramats, context, false);
    }


    public interface IGetCommonActionGetHomePageParameter {
        void getommonActionGetHomePageParameter(String isSearchImage);
    }


    private class GetCommonActionGetHomePageParameter extends DefaultHttpCallback {
        Context context;
        IGetCommonActionGetHomePageParameter iGetCommonActionGetHomePageParameter;

        public GetCommonActionGetHomePageParameter(Context context, IGetCommonActionGetHomePageParameter iGetCommonActionGetHomePageParameter) {
            super(context);
            this.context = context;
            this.iGetCommonActionGetHomePageParameter = iGetCommonActionGetHomePageParameter;
        }

        @Override
        public void onResponseSuccess(String result) {
            ((BaseActivity) context).dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // The empty default lets the callback still run when the body cannot be parsed.
            String isSearchImage = "";
            if (returnValue != null) {
                isSearchImage = returnValue.getDataFieldValue("IsSearchImage");
            }
            if (iGetCommonActionGetHomePageParameter != null) {
                iGetCommonActionGetHomePageParameter.getommonActionGetHomePageParameter(isSearchImage);
            }
        }

        /**
         * On failure the callback is not called. The user sees the server's Message, or the
         * generic server_error text when the body cannot be parsed.
         */
        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(context, returnValue.Message);
            } else {

                ToastUtil.showToast(context, (((BaseActivity) context).getString(R.string.server_error)));
            }
        }
    }
}
