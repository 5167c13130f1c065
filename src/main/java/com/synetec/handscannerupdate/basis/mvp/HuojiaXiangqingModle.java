/*
 * Finds the stock id of a named warehouse for a product. getDefaultStkid shows a loading dialog
 * and requests the product's store and stock id list. The listener scans the returned table for
 * entries whose name matches whName and passes each one's stkid to IGetDefaultStkid. The context
 * must be a BaseActivity; it supplies the dialog, which both listener paths dismiss.
 */
package com.synetec.handscannerupdate.basis.mvp;

import android.content.Context;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.mymodel.CangModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.PartsDetailsActivity;

import java.util.List;

public class HuojiaXiangqingModle {
    public void getDefaultStkid(User user, Context context, String whName, String prodid, PartsDetailsActivity.IGetDefaultStkid iGetDefaultStkid) {
        ((BaseActivity) context).showLoadDialog();
        Paramats params = new Paramats("CommonAction.GetStoreAndStkIdList", user.rentid);
        params.setParameter("prodId", prodid);
        // A new listener is built per call, so the callback and target name travel with that
        // request rather than being shared.
        new ApiCaller2(new ActivityCutMainAddListener(context, iGetDefaultStkid, whName)).entrace(Constant.getErpUrl(context), params, context, false);
    }

    /**
     * An inner (non-static) class holding the context, callback and warehouse name for one
     * request.
     */
    class ActivityCutMainAddListener extends DefaultHttpCallback {
        Context context;
        PartsDetailsActivity.IGetDefaultStkid iGetDefaultStkid;
        String whName;

        public ActivityCutMainAddListener(Context context, PartsDetailsActivity.IGetDefaultStkid iGetDefaultStkid, String whName) {
            super(context);
            this.iGetDefaultStkid = iGetDefaultStkid;
            this.whName = whName;
            this.context = context;
        }

        @Override
        public void onResponseSuccess(String json) {
            ((BaseActivity) context).dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            if (returnValue != null) {
                // The rows come from the "table" entry of the reply.
                List<CangModle> cangModleList = returnValue.getPersons("table", CangModle.class);
                // An empty or missing table, or no matching name, means getStkid is never called.
                // The caller gets no signal in that case.
                if (cangModleList != null && cangModleList.size() != 0) {
                    // The loop does not stop at the first match. If two entries both equal whName,
                    // getStkid is called twice and the last call carries the second entry's stkid.
                    for (int i = 0; i < cangModleList.size(); i++) {
                        if (StringUtil.isSame(cangModleList.get(i).getName(), whName)) {
                            if (iGetDefaultStkid != null) {
                                iGetDefaultStkid.getStkid(cangModleList.get(i).stkid);
                            }
                        }
                    }
                }
            }
        }

        /**
         * A failure only shows the server message or the generic server_error text; the callback
         * is not told.
         */
        @Override
        public void onResponseFailed(String json) {
            ((BaseActivity) context).dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(context, returnValue.Message);
            } else {
                ToastUtil.showToast(context, context.getString(R.string.server_error));
            }
        }
    }
}
