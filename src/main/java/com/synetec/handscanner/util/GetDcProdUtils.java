package com.synetec.handscanner.util;

import android.content.Context;

import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;

/**
 * erp产品id转化成dc产品id
 */
public class GetDcProdUtils {

    public interface IGetDcProdId {
        void getProdId(String string);

        void failue();
    }

    /**
     * 商品转换dc产品id
     */
    public void getProductActiongetDcproductId(Context context, String dcproductId, IGetDcProdId idGetDcProdId) {
        // context must be a BaseActivity. It is cast here and again in the callback to show and
        // dismiss the loading dialog.
        BaseActivity baseActivity = (BaseActivity) context;
        baseActivity.showLoadDialog();
        Paramats paramats = new Paramats("ProductAction.getDcproductId", baseActivity.mUser.rentid);
        paramats.setParameter("prodId", dcproductId);
        ApiCaller2 apiCaller2 = new ApiCaller2(new GetProductActiongetDcproductId(context, idGetDcProdId));
        apiCaller2.entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    /**
     * Both response paths dismiss the dialog first, so it closes whatever the outcome.
     */
    class GetProductActiongetDcproductId extends DefaultHttpCallback {
        Context context;
        IGetDcProdId iGetDcProdId;

        public GetProductActiongetDcproductId(Context context, IGetDcProdId iGetDcProdId) {
            super(context);
            this.context = context;
            this.iGetDcProdId = iGetDcProdId;
        }

        @Override
        public void onResponseSuccess(String result) {
            ((BaseActivity) context).dismissLoadDialog();
            ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            // A null here means the body could not be parsed, and it is reported as a failure.
            if (returnValue == null) {
                if (iGetDcProdId != null) {
                    iGetDcProdId.failue();
                }
                return;
            }
            String prodid = returnValue.getDataFieldValue("dcprodid");
            // dcprodid is accepted only if it parses to a positive number. For example, "0" or an
            // empty value goes to failue().
            if (MyIntegerUtils.parseDouble(prodid) > 0) {
                if (iGetDcProdId != null) {
                    iGetDcProdId.getProdId(prodid);
                }
            } else {
                if (iGetDcProdId != null) {
                    iGetDcProdId.failue();
                }

            }
        }

        @Override
        public void onResponseFailed(String result) {
            ((BaseActivity) context).dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (iGetDcProdId != null) {
                iGetDcProdId.failue();
            }
        }
    }
}
