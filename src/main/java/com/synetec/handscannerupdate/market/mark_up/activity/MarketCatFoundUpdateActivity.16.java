package com.synetec.handscannerupdate.market.mark_up.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import com.baidu.mobstat.StatService;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.mvp.MarketCatBean;
import com.synetec.handscanner.mymodel.MarkCatPeisModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.MarketCatActivity;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.view.SuperSwipeRefreshLayout;
import com.synetec.handscannerupdate.market.MarkActivity;
import com.synetec.handscannerupdate.market.mark_up.bean.VinAddMarkDocnoBean;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketCatFoundUpdateActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener,
        View.OnLongClickListener,
        DrawMarkCallback.IMarkProdItemClickCallback, SuperSwipeRefreshLayout.OnPullRefreshListener,
        SuperSwipeRefreshLayout.OnPushLoadMoreListener, DrawMarkCallback.IOnPupDismiss {

    public static MarketCatFoundUpdateActivity activity;
    AlertDialog dialog;
    MarkCatPeisModle markCatPeisNowModle;//确认修改项对应的modle
    VinAddMarkDocnoBean vinAddMarkDocnoBean;
    String isdirectcustomer;

    /**
     * Stays empty until the first added part creates the collection document.
     */
    String danId = "";//集合单编号
    String pw1;
    String pw2;
    String pw3;


    int page = 1;

    /**
     * Set back to true when a quotation request with tag 0 finishes, whether it succeeds or fails.
     */
    private boolean isButtonClick = true;//控制多次点击
    private boolean isShowPrintBtn = true;//控制print显示否

    /**
     * Whether this list is empty decides which reload runs after an edit.
     */
    List<MarketCatBean> listBatch = new ArrayList<>();

    /**
     * 获取添加配件附属集合单
     */
    private class GetTianJiPeis extends DefaultHttpCallback {
        AlertDialog dialog;
        String nums = "";
        String picXiaoShou = "";

        public GetTianJiPeis(Context context, final AlertDialog dialog, String nums, String picXiaoShou) {
            super(context);
            this.dialog = dialog;

            this.nums = nums;
            this.picXiaoShou = picXiaoShou;
        }

        @Override
        public void onResponseSuccess(String result) {
            try {

                // The loading dialog closes before parsing, so it is gone even if the JSON throws.
                // The edit dialog closes only after a successful parse.
                dismissLoadDialog();
                JSONObject jsonResp = new JSONObject(result);
                int result1 = 0;
                result1 = jsonResp.getInt("State");
                // Only State 1 counts as success. Any other state shows the server Message and
                // closes the dialog.
                if (result1 == 1) {
                    ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "添加配件成功");
                    // An empty danId means no collection document exists yet. The first successful
                    // add returns the new id in Items[0].Value. That id is stored here and in
                    // vinAddMarkDocnoBean, audit states are fetched, and then the list is loaded.
                    if ("".equals(danId)) {
                        JSONObject jsonObject1 = (JSONObject) jsonResp.getJSONArray("Items").get(0);
                        danId = jsonObject1.getString("Value");
                        vinAddMarkDocnoBean.docnoId = danId;//给销售订单里面的榜单id赋值
                        // 获取各单据审核状态
                        getSalesOrderActionGetFirstAudit();

                        // The print button is shown once a document id exists.
                        isShowPrintBtn = true;
                        getMarkCatPeis(page, danId);//获取集合单配件数据
                    } else {
                        getMarkCatPeis(page, danId);//获取集合单配件数据
                    }
                    dialog.dismiss();
                } else {

                    ToastUtil.showToast(MarketCatFoundUpdateActivity.this, jsonResp.getString("Message"));

                    dialog.dismiss();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onResponseFailed(String errMsg) {
            // The failure body is parsed as a ReturnValue. If it cannot be parsed, the generic
            // server error text is shown instead.
            ReturnValue person = GsonUtil.getPerson(errMsg, ReturnValue.class);

            if (person != null) {
                ToastUtil.showToast(getApplicationContext(), person.Message);
                dialog.dismiss();
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(),
                        getString(R.string.server_error));
                dialog.dismiss();
                dismissLoadDialog();
            }

        }
    }


    /**
     * 修改配件信息
     */
    class GetXiuJiPeis extends DefaultHttpCallback {
        AlertDialog dialog;

        public GetXiuJiPeis(Context context, final AlertDialog dialog) {
            super(context);
            this.dialog = dialog;
        }

        @Override
        public void onResponseSuccess(String result) {
            ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "修改成功");

            dialog.dismiss();

            dismissLoadDialog();
            // When listBatch is empty, only the current item's order is reloaded, so
            // markCatPeisNowModle must be set. Otherwise the current page of the document is
            // reloaded.
            if (listBatch.size() == 0) {
                getMarkCatPeisOrder(danId, markCatPeisNowModle.getId());//获取集合单配件数据
            } else {
                getMarkCatPeis(page, danId);//获取集合单配件数据
            }

        }

        @Override
        public void onResponseFailed(String errMsg) {
            ReturnValue person = GsonUtil.getPerson(errMsg, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(getApplicationContext(), person.Message);
                dismissLoadDialog();
                dialog.dismiss();
            } else {
                ToastUtil.showToast(getApplicationContext(),
                        getString(R.string.server_error));
                dismissLoadDialog();
                dialog.dismiss();
            }
        }
    }

    /**
     * 修改配件信息
     */
    class GetXiuMengPeis extends DefaultHttpCallback {
        AlertDialog dialog;
        String nums = "";
        String xiaoPic = "";

        public GetXiuMengPeis(Context context, final AlertDialog dialog, String nums, String xiaoPic) {
            super(context);
            this.dialog = dialog;
            this.nums = nums;
            this.xiaoPic = xiaoPic;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "修改成功");

            dialog.dismiss();
            if (listBatch.size() == 0) {
                getMarkCatPeisOrder(danId, markCatPeisNowModle.getId());//获取集合单配件数据
            } else {
                getMarkCatPeis(page, danId);//获取集合单配件数据
            }
        }

        @Override
        public void onResponseFailed(String errMsg) {
            ReturnValue person = GsonUtil.getPerson(errMsg, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(MarketCatFoundUpdateActivity.this, person.Message);
                dialog.dismiss();
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(MarketCatFoundUpdateActivity.this, getString(R.string.server_error));
                dialog.dismiss();
                dismissLoadDialog();
            }
        }
    }
    /**
     * 修改配件信息
     */
    class GetXiuPeis extends DefaultHttpCallback {
        /**
         * Handles an edit that may need passwords or may fail on stock. The tax rate is kept so
         * the password dialog can be reopened.
         */
        AlertDialog dialog;
        String nums;
        String xiaoPic;
        String storetaxrate;//税率
        Dialog dialogPwd;

        public GetXiuPeis(Context context, final AlertDialog dialog, Dialog dialogPwd, String nums, String xiaoPic, String storetaxrate) {
            super(context);
            this.dialog = dialog;
            this.dialogPwd = dialogPwd;
            this.nums = nums;
            this.xiaoPic = xiaoPic;
            this.storetaxrate = storetaxrate;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "修改成功");

            dialog.dismiss();
            // Passwords entered for this edit are cleared once it succeeds.
            pw1 = "";
            pw2 = "";
            pw3 = "";
            // The dialog is dismissed only while it is showing and the activity is not finishing.
            // Dismissing a window of a finishing activity can throw.
            if (null != dialogPwd && dialogPwd.isShowing() && !isFinishing()) {
                dialogPwd.dismiss();
            }
            if (listBatch.size() == 0) {
                getMarkCatPeisOrder(danId, markCatPeisNowModle.getId());//获取集合单配件数据
            } else {
                getMarkCatPeis(page, danId);//获取集合单配件数据
            }

        }

        @Override
        public void onResponseFailed(String errMsg) {
            ReturnValue person = GsonUtil.getPerson(errMsg, ReturnValue.class);
            if (person != null) {
                //密码判断
                if (person.State == -21 || person.State == -22 || person.State == -23) {
                    if (null != dialogPwd && dialogPwd.isShowing() && !isFinishing()) {
                        dialogPwd.dismiss();
                    }
                    setPassWordDialog(person.State, person.Message, 1, storetaxrate);
                } else
                    //库存不足状态
                    if (person.State == 2) {
                        List<Map<String, Object>> ListDtQty = person.getDataTableFieldValue("dtQty");

                        if (StringUtil.isSame(isdirectcustomer, "0")) {
                            showDispatchDialog(2, markCatPeisNowModle.getId().toString(), ListDtQty, nums, xiaoPic);
                        } else {
                            dismissLoadDialog();
                            ToastUtil.showmToast(MarketCatFoundUpdateActivity.this, "库存不足！");
                            // Returning here skips the dismiss calls below, so the loading dialog
                            // is closed just above and the edit dialog stays open.
                            return;//此处加return终止执行
                        }
                    }
                // State 2 gets no toast of the server message. Password states still get one.
                if (person.State != 2) {//不是库存不足才吐司
                    ToastUtil.showToast(getApplicationContext(), person.Message);
                }

                dismissLoadDialog();
                dialog.dismiss();
            } else {
                ToastUtil.showToast(getApplicationContext(),
                        getString(R.string.server_error));
                dismissLoadDialog();
                dialog.dismiss();
            }

        }
    }

    /**
     * Handles quotation generation. The tag says whether the screen should move on afterwards.
     */
    class BaoJiaInfo extends DefaultHttpCallback {
        int tag;

        public BaoJiaInfo(Context context, int tag) {
            super(context);
            this.tag = tag;
        }


        @Override
        public void onResponseSuccess(String result) {
            // The quotation event is sent to both Umeng and Baidu analytics, and only on success.
            MobclickAgent.onEvent(MarketCatFoundUpdateActivity.this, "market_change_quotation", UmengparameterUtils.setParameter());
            StatService.onEvent(MarketCatFoundUpdateActivity.this, "market_change_quotation", "market_change_quotation", 1, UmengparameterUtils.setParameter());

            dismissLoadDialog();
            ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "生成报价单成功！");
            // Only tag 0 re-enables the button, opens MarkActivity and closes both this screen and
            // MarketCatActivity. Other tags only show the toast.
            if (tag == 0) {
                isButtonClick = true;
                // 生成报价单成功后 跳转界面
                Intent intent = new Intent(MarketCatFoundUpdateActivity.this, MarkActivity.class);
                startActivity(intent);
                finish();
                FinishSelectActivity.getInstance().finishActivity(MarketCatActivity.activity);
            }
        }

        @Override
        public void onResponseFailed(String errMsg) {
            ReturnValue person = GsonUtil.getPerson(errMsg, ReturnValue.class);
            if (tag == 0) {
                // Releases the click guard on failure too, so the button works again after an
                // error.
                isButtonClick = true;
            }

            if (person != null) {
                ToastUtil.showToast(getApplicationContext(), person.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(),
                        getString(R.string.server_error));
                dismissLoadDialog();
            }

        }
    }


}
