package com.synetec.handscannerupdate.warehouse;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import com.baidu.mobstat.StatService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.SlideCutListView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscannerupdate.mymodle.RuOrChuGoDownModle;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GodownActivity extends BaseActivity implements View.OnClickListener, SlideCutListView.RemoveListener, View.OnTouchListener, AdapterView.OnItemClickListener {
    SharedPreferencesHelper sp;
    TextView  tv_forbidReturn,tv_return;//特许经营
    /**
     * Holds "in" or "out". The callbacks compare against these exact strings.
     */
    String isChuOrRu = "";//入库in  出库out




    /**
     * Only failure is handled here. It shows the server message, or a generic server error when
     * the body can't be parsed.
     */
    private class NewSaocases extends DefaultHttpCallback {

        @Override
        public void onResponseFailed(String content) {
            ReturnValue person = GsonUtil.getPerson(content, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(person.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            dismissLoadDialog();
        }
    }

    /**
     * Save callback. It owns the dialog passed in and dismisses it on both outcomes.
     */
    private class BaoCun extends DefaultHttpCallback {
        Dialog dialog;

        public BaoCun(Context mContext, Dialog dialog) {
            super(mContext);
            this.dialog = dialog;
        }

        @Override
        public void onResponseSuccess(String content) {
            // Re-armed on both success and failure, so another save or audit can start whatever
            // the outcome.
            isButtonClick = true;
            // Anything other than "in" is counted as an outbound save in both analytics services.
            if (isChuOrRu.equals("in")) {
                MobclickAgent.onEvent(GodownActivity.this, "warehouse_in_save", UmengparameterUtils.setParameter());
                StatService.onEvent(GodownActivity.this, "warehouse_in_save", "warehouse_in_save", 1, UmengparameterUtils.setParameter());
            } else {
                MobclickAgent.onEvent(GodownActivity.this, "warehouse_out_save", UmengparameterUtils.setParameter());
                StatService.onEvent(GodownActivity.this, "warehouse_out_save", "warehouse_out_save", 1, UmengparameterUtils.setParameter());
            }
            ReturnValue person = GsonUtil.getPerson(content, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(person.Message);
            }
            dismissLoadDialog();
            dialog.dismiss();
            // Success passes 2 and failure passes 1, so these two values must stay distinct
            // between the outcomes.
            saveSharedpreferences(2);
            cleanFinishData();
            // The bill detail is reloaded right after local state is cleared, so the screen shows
            // the saved bill.
            getStockInActionSetStockInOrOutDetail();
        }

        @Override
        public void onResponseFailed(String content) {
            isButtonClick = true;
            ReturnValue person = GsonUtil.getPerson(content, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(person.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            dismissLoadDialog();
            dialog.dismiss();
            saveSharedpreferences(1);
        }
    }

    /**
     * Audit callback. It owns the "long wait" dialog passed in and dismisses it on both outcomes.
     */
    private class ChuOrRuOk extends DefaultHttpCallback {
        Dialog dialog;

        public ChuOrRuOk(Context mContext, Dialog dialog) {
            super(mContext);
            this.dialog = dialog;
        }

        @Override
        public void onResponseSuccess(String content) {
            isButtonClick = true;
            if (StringUtil.isSame(isChuOrRu, "in")) {
                MobclickAgent.onEvent(GodownActivity.this, "warehouse_in_audit", UmengparameterUtils.setParameter());
                StatService.onEvent(GodownActivity.this, "warehouse_in_audit", "warehouse_in_audit", 1, UmengparameterUtils.setParameter());
            } else {
                MobclickAgent.onEvent(GodownActivity.this, "warehouse_out_audit", UmengparameterUtils.setParameter());
                StatService.onEvent(GodownActivity.this, "warehouse_out_audit", "warehouse_out_audit", 1, UmengparameterUtils.setParameter());
            }
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(content, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(person.Message);
            }
            dismissLoadDialog();
            // A dialog can only be dismissed while it is showing and the activity is not
            // finishing. Dismissing it after the window is gone can throw.
            if (dialog != null && dialog.isShowing() && !isFinishing()) {//如果弹出的长时间无反应的窗,执行到这里的时候，把对话框消掉。
                dialog.dismiss();
            }
            setResult(RESULT_OK);
            saveSharedpreferences(2);
            cleanFinishData();
            getStockInActionSetStockInOrOutDetail();
            // After an audit of an inbound bill, ids in the stored comma-separated
            // "stkidDetailStr" that match an id in myAllGoDownModles are dropped and the rest are
            // written back. For example, "a,b,c," with a row id "b" becomes "a,c,". String.split
            // ignores the trailing comma, so no empty entry comes from it.
            if (StringUtil.isSame(isChuOrRu, "in")) {
                String temp = sp.getString("stkidDetailStr");
                String[] str = temp.split(",");
                if (!StringUtil.isEmpty(str)) {
                    StringBuffer newStr = new StringBuffer();
                    for (int i = 0; i < str.length; i++) {
                        boolean hasDifferent = true;
                        for (int j = 0; j < myAllGoDownModles.size(); j++) {
                            if (StringUtil.isSame(str[i], myAllGoDownModles.get(j).id)) {//如果在已有的数据里有和要存储的是相同的就说明不用存储了。
                                hasDifferent = false;
                                break;
                            }
                        }
                        if (hasDifferent) {//如果没有相同的，就存下这个信息。
                            newStr.append(str[i]);
                            newStr.append(",");
                        }
                    }
                    sp.putString("stkidDetailStr", newStr.toString());
                }

            }
        }

        @Override
        public void onResponseFailed(String content) {
            isButtonClick = true;
            ReturnValue person = GsonUtil.getPerson(content, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(person.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            dismissLoadDialog();
            if (dialog != null && dialog.isShowing() && !isFinishing()) {//如果弹出的长时间无反应的窗,执行到这里的时候，把对话框消掉。
                dialog.dismiss();
            }
            saveSharedpreferences(1);
        }
    }

    List<RuOrChuGoDownModle> myAllGoDownModles = new ArrayList<RuOrChuGoDownModle>();

    private class GetStockOutActionUpdateIsAllowReturn extends DefaultHttpCallback {
        public GetStockOutActionUpdateIsAllowReturn(Context mContext) {
            super(mContext);
        }

        @Override
        public void onResponseSuccess(String content) {
            setBaiDuInstence();
            dismissLoadDialogNull();
            ReturnValue person = GsonUtil.getPerson(content, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(person.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            // The activity closes only after the return setting was updated. On failure it stays
            // open so the user can retry.
            finish();
        }

        @Override
        public void onResponseFailed(String content) {
            setBaiDuInstence();
            dismissLoadDialogNull();
            ReturnValue person = GsonUtil.getPerson(content, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(person.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
        }
    }

    /**
     * Loads the bill rows into myAllGoDownModles, replacing the previous content even when the new
     * list is empty.
     */
    private class getRuMa extends DefaultHttpCallback {
        String modeAction;

        public getRuMa(Context mContext, String modeAction) {
            super(mContext);
            this.modeAction = modeAction;
        }

        @Override
        public void onResponseSuccess(String content) {
            setBaiDuInstence();
            dismissLoadDialogNull();
            ReturnValue person = GsonUtil.getPerson(content, ReturnValue.class);
            List<RuOrChuGoDownModle> mList = person.getPersons("table", RuOrChuGoDownModle.class);
            myAllGoDownModles.clear();
            if (mList != null && mList.size() != 0) {
                myAllGoDownModles.addAll(mList);
                // Only the first row's isallowreturn decides this, and the two return views are
                // shown only for an outbound bill.
                if (StringUtil.isSame(mList.get(0).isallowreturn, "2")) {//特许经营
                    if (isChuOrRu.equals("out")) {
                        tv_return.setVisibility(View.VISIBLE);
                        tv_forbidReturn.setVisibility(View.VISIBLE);
                    } else {
                        tv_return.setVisibility(View.GONE);
                        tv_forbidReturn.setVisibility(View.GONE);
                    }
                } else {
                    tv_return.setVisibility(View.GONE);
                    tv_forbidReturn.setVisibility(View.GONE);
                }
            } else {
                tv_return.setVisibility(View.GONE);
                tv_forbidReturn.setVisibility(View.GONE);
            }
            setListDatas();
            // The batch-code quantities are requested after the row list is set, so the rows exist
            // before those results arrive.
            getStockOutActionGetStockOutDetailBatchCodeInfoList();//获取出库单对应出库批次号的数量
            String billIsBatchCodeControl;
            if (AppContext.getInstance().get("billIsBatchCodeControl") != null) {
                billIsBatchCodeControl = AppContext.getInstance().get("billIsBatchCodeControl").toString();
            } else {
                billIsBatchCodeControl = "";
            }
            // A missing flag is treated like any value other than "1", so the usable batch list is
            // fetched too.
            if (!StringUtil.isSame(billIsBatchCodeControl, "1")) {
                getStockOutActionGetOutDetailUsableBatchCode();//获取出库单对应出库商品可用批次列表
            }
            tv_return.setVisibility(View.GONE);
            tv_forbidReturn.setVisibility(View.GONE);
        }

        @Override
        public void onResponseFailed(String content) {
            setBaiDuInstence();
            dismissLoadDialogNull();
            ReturnValue person = GsonUtil.getPerson(content, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(person.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            tv_return.setVisibility(View.GONE);
            tv_forbidReturn.setVisibility(View.GONE);
        }
    }

    private class GetProductActionDrawingNumberCode extends DefaultHttpCallback {
        boolean isToast;
        GetProductActionDrawingSucess getProductActionDrawingSucess;

        public GetProductActionDrawingNumberCode(Context mContext, boolean isToast,
                                                 GetProductActionDrawingSucess getProductActionDrawingSucess) {
            super(mContext);
            this.isToast = isToast;
            this.getProductActionDrawingSucess = getProductActionDrawingSucess;
        }

        @Override
        public void onResponseSuccess(String content) {
            ReturnValue person = GsonUtil.getPerson(content, ReturnValue.class);
            // The "prodcode" field is used as a scanned code. Only an unparsable response reaches
            // the failue() callback.
            if (person != null) {
                String  prodcode= person.getDataFieldValue("prodcode");
                setTitleDatas(prodcode,"sao",null,null,"","");
            } else {
                if (getProductActionDrawingSucess != null) {
                    getProductActionDrawingSucess.failue();
                }
            }
            dismissLoadDialog();
        }

        @Override
        public void onResponseFailed(String content) {
            // The toast depends on isToast, but failue() is always called when a listener was
            // given.
            if (isToast) {
                ToastUtil.showToast("厂家码查询失败");
            }
            if (getProductActionDrawingSucess != null) {
                getProductActionDrawingSucess.failue();
            }
            dismissLoadDialog();
        }
    }

    /**
     * Lets a caller learn that the drawing-number lookup failed.
     */
    public interface GetProductActionDrawingSucess {
        public void sucess();
        public void failue();
    }

    private class GetsecurityMethod extends DefaultHttpCallback {
        String securityCode;

        public GetsecurityMethod(Context mContext, String securityCode) {
            super(mContext);
            this.securityCode = securityCode;
        }

        @Override
        public void onResponseSuccess(String content) {
            ReturnValue person = GsonUtil.getPerson(content, ReturnValue.class);
            String stype = person.getReturnItemValue("seriesType") != null ? StringUtil.parseEmpty(person.getReturnItemValue("seriesType").toString()) : "";
            List<Map<String, Object>> list = (List<Map<String, Object>>) person.getDataTableFieldValue("data");
            // A null or empty data table is reported to the user the same way as a failed request.
            if (list == null || list.size() == 0) {
                ToastUtil.showToast("防伪码查询失败");
            } else {
                // When seriesType is "1", every returned row goes to setTitleDatasYuCai. Otherwise
                // only the first row's "sn" is used as the scanned code.
                if (StringUtil.isSame(stype, "1")) {
                    setTitleDatasYuCai(list,securityCode);
                } else {
                    String sn = list.get(0).get("sn").toString();
                    setTitleDatas(sn,"sao", securityCode,null,"","");
                }
            }
            loadDialog.dismiss();
        }

        @Override
        public void onResponseFailed(String content) {
            ToastUtil.showToast("防伪码查询失败");
            loadDialog.dismiss();
        }
    }

    /**
     * Receives a security code together with its setting code.
     */
    interface SecurityMethod {
        void sucess(String securityCode, String settingCode);
    }

    private boolean isButtonClick = true;
}
