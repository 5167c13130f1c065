package com.synetec.handscannerupdate.basis;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import com.baidu.mobstat.StatService;
import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.AddShopProduceActivity;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.model.Produce;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscannerupdate.warehouse.InventoryQueryListActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part detail page. A non-empty idStr means the part is loaded by id; otherwise it is looked up by
 * code. list holds the loaded part, and only its first entry is used.
 */
public class PartsDetailsActivity extends BaseActivity implements View.OnClickListener {
    String code;
    Dialog dialogHandle;
    String stocknumStr;
    int type = 0;
    String idStr = "";
    TextView tv_reason;
    String reasonId;

    public List<Produce> list = new ArrayList<>();

    /**
     * Handles the in/out quantity lookup for one product and passes both counts to the given
     * IGetProdMoreData. A null listener means the result is dropped.
     */
    private class GetReportsActionGetInOutQtyByProd extends DefaultHttpCallback {
        InventoryQueryListActivity.IGetProdMoreData iGetProdMoreData;

        public GetReportsActionGetInOutQtyByProd(Context context, InventoryQueryListActivity.IGetProdMoreData iGetProdMoreData) {
            super(context);
            this.iGetProdMoreData = iGetProdMoreData;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            String countIn = "";
            String countOut = "";
            // If the body can't be parsed, both counts stay empty strings and are still passed on,
            // so the caller always gets a callback.
            if (value != null) {
                countIn = value.getDataFieldValue("unshelvesqty");
                countOut = value.getDataFieldValue("unpickqty");
            }
            if (iGetProdMoreData != null) {
                // The callback takes the out-count first and the in-count second, so unpickqty
                // goes before unshelvesqty. Swapping these arguments swaps the two figures on
                // screen.
                iGetProdMoreData.getMoreData(countOut, countIn);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(getApplicationContext(), value.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
            dismissLoadDialog();
        }
    }

    /**
     * Callback for the one-tap inventory action. On success it logs analytics, shows the result
     * and refreshes the page.
     */
    private class GetPanDian extends DefaultHttpCallback {
        public GetPanDian(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // The same "repertory_dull" event is reported to both Umeng and Baidu analytics, and
            // only on success.
            MobclickAgent.onEvent(PartsDetailsActivity.this, "repertory_dull", UmengparameterUtils.setParameter());
            StatService.onEvent(PartsDetailsActivity.this, "repertory_dull", "repertory_dull", 1, UmengparameterUtils.setParameter());
            dismissLoadDialog();
            ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
            // The fixed success text is used only when the response can't be parsed.
            ToastUtil.showToast(value != null ? value.Message : "一键盘整成功");

            // A non-empty idStr means the page was opened for a known part, so its detail and
            // stock info are reloaded by id. Otherwise the part is searched again by code.
            if (!StringUtil.isEmpty(idStr)) {
                getProductsActionGetProdDetailInfo();
                getProductsActionGetProductStockDetailInfo();
            } else {
                getProducts();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(getApplicationContext(), value.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    /**
     * Callback for adding and auditing a stock-check list. Its failure path shows the server
     * message without refreshing.
     */
    private class GetStockCheckActionAddChecklistAndAudit extends DefaultHttpCallback {
        public GetStockCheckActionAddChecklistAndAudit(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(getApplicationContext(), value.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
            // The server message is shown even on success. After that, the page refreshes the same
            // way as after the one-tap action: by id when idStr is set, otherwise by code.
            if (!StringUtil.isEmpty(idStr)) {
                getProductsActionGetProdDetailInfo();
                getProductsActionGetProductStockDetailInfo();
            } else {
                getProducts();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(getApplicationContext(), value.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    /**
     * Callback for auditing a stock move. The fixed success toast is shown no matter what the body
     * says.
     */
    private class GetStkMoveActionAuditStkMoveDoc extends DefaultHttpCallback {
        public GetStkMoveActionAuditStkMoveDoc(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            ToastUtil.showToast(PartsDetailsActivity.this, "审核成功！");

            // Only types 1 and 2 reload the part after an audit. For any other type, the success
            // toast is the only visible result.
            if (type == 1 || type == 2) {
                if (!StringUtil.isEmpty(idStr)) {
                    getProductsActionGetProdDetailInfo();
                    getProductsActionGetProductStockDetailInfo();
                } else {
                    getProducts();
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(PartsDetailsActivity.this, value.Message);
            } else {
                ToastUtil.showToast(PartsDetailsActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * Checks the module's edit right before opening the part editor.
     */
    private class GetProductActionGetModuleParameter extends DefaultHttpCallback {
        int tag;
        public GetProductActionGetModuleParameter(Context context, int tag) {
            super(context);
            this.tag = tag;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null) {
                // Only tag 2 leads to the editor. Any other tag just closes the loading dialog.
                if (tag == 2) {
                    // Both branches open the same editor for the first listed part. Without
                    // btnEditRight equal to "1", it opens with isEdit false. The result returns
                    // under request code 88.
                    if (StringUtil.isSame(value.getDataFieldValue("btnEditRight"), "1")) {
                        // An empty list opens nothing, and no message is shown.
                        if (list != null && list.size() > 0) {
                            Intent intent = new Intent(PartsDetailsActivity.this, AddShopProduceActivity.class);
                            intent.putExtra("id", list.get(0).id);
                            intent.putExtra("name", list.get(0).name);
                            intent.putExtra("stocknum", stocknumStr);
                            startActivityForResult(intent, 88);
                        }
                    } else {
                        if (list != null && list.size() > 0) {
                            Intent intent = new Intent(PartsDetailsActivity.this, AddShopProduceActivity.class);
                            intent.putExtra("id", list.get(0).id);
                            intent.putExtra("name", list.get(0).name);
                            intent.putExtra("stocknum", stocknumStr);
                            intent.putExtra("isEdit", false);
                            startActivityForResult(intent, 88);
                        }
                    }
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null && !StringUtil.isEmpty(value.Message)) {
                ToastUtil.showToast(PartsDetailsActivity.this, value.Message);
            } else {
                ToastUtil.showToast(PartsDetailsActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * Handles a search by code. No match offers to add the code as a part, and a match reopens
     * this page for the found part.
     */
    private class GetProductsListenerTemp extends DefaultHttpCallback {
        /**
         * This field shadows the activity's code. The prompt and both intents use the code given
         * to this callback.
         */
        String code = "";

        public GetProductsListenerTemp(Context context, String code) {
            super(context);
            this.code = code;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            final List<Produce> persons = value.getPersons("table", Produce.class);
            if (persons == null || persons.size() == 0) {
                ToastUtil.showToast(PartsDetailsActivity.this, "没有搜索到任何的配件信息哦!");
                // Offer to add the unrecognised code as a new part
                final Dialog dialogHandle = new Dialog(PartsDetailsActivity.this, R.style.Theme_Transparent);
                // This local dialog shadows the dialogHandle field, which stays unset. It is final
                // so the two button listeners can dismiss it.
                View view = LayoutInflater.from(PartsDetailsActivity.this).inflate(R.layout.dialog_u_first, null);
                dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogHandle.setContentView(view);
                dialogHandle.show();
                Display dis = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams lp = dialogHandle.getWindow().getAttributes();
                // The dialog is 90% of the display width, truncated to an int. For example, 1080
                // px gives 972 px.
                lp.width = (int) (dis.getWidth() * 0.9);
                dialogHandle.getWindow().setAttributes(lp);
                TextView tv_name = view.findViewById(com.mj_library.R.id.tv_name);
                TextView tv_add = view.findViewById(R.id.tv_add);
                TextView tv_cancle = view.findViewById(com.mj_library.R.id.tv_cancle);
                // The scanned code is shown in the prompt so the user can confirm what would be
                // added.
                tv_name.setText("内容"+""+code+""+"未能有效识别,您是否要将此信息添加为配件?");
                tv_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(PartsDetailsActivity.this, AddShopProduceActivity.class);
                        // The unrecognised code is passed as "tuHao" so the add-part screen can
                        // start with it filled in. This page stays open.
                        intent.putExtra("tuHao", code);
                        startActivity(intent);
                        dialogHandle.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                tv_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogHandle.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            } else {
                // The part page opens only after the browse-right check passes. With several
                // matches, only the first row's id is used. The current page finishes, so no stale
                // detail page is left behind the new one.
                checkUpdataMobileRight(PartsDetailsActivity.this, mUser, getResources().getString(R.string.basis_pei_module_code), getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
                    @Override
                    public void sucess(String result) {
                        Intent intent = new Intent(PartsDetailsActivity.this, PartsDetailsActivity.class);
                        intent.putExtra("code", code);
                        intent.putExtra("id", StringUtil.parseEmpty(persons.get(0).id));
                        // isFirstIn tells the new page it was reached from a code search.
                        intent.putExtra("isFirstIn", true);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void failure(String reuslt) {
                        ReturnValue value = GsonUtil.getPerson(reuslt, ReturnValue.class);
                        if (value != null) {
                            ToastUtil.showToast(PartsDetailsActivity.this, value.Message);
                        } else {
                            ToastUtil.showToast(PartsDetailsActivity.this, getString(R.string.server_error));
                        }
                    }
                });
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            // A failure with a readable body is treated as "not found". The server message is
            // shown, then the same add-as-part prompt as an empty result. Only an unparseable body
            // shows the generic server error.
            if (value != null) {
                ToastUtil.showToast(PartsDetailsActivity.this, value.Message);
                ToastUtil.showToast(PartsDetailsActivity.this, "没有搜索到任何的配件信息哦!");
                final Dialog dialogHandle = new Dialog(PartsDetailsActivity.this, R.style.Theme_Transparent);
                View view = LayoutInflater.from(PartsDetailsActivity.this).inflate(R.layout.dialog_u_first, null);
                dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogHandle.setContentView(view);
                dialogHandle.show();
                Display dis = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams lp = dialogHandle.getWindow().getAttributes();
                lp.width = (int) (dis.getWidth() * 0.9);
                dialogHandle.getWindow().setAttributes(lp);
                TextView tv_name = view.findViewById(com.mj_library.R.id.tv_name);
                TextView tv_add = view.findViewById(R.id.tv_add);
                TextView tv_cancle = view.findViewById(com.mj_library.R.id.tv_cancle);
                tv_name.setText("内容"+""+code+""+"未能有效识别,您是否要将此信息添加为配件?");
                tv_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(PartsDetailsActivity.this, AddShopProduceActivity.class);
                        intent.putExtra("tuHao", code);
                        startActivity(intent);
                        dialogHandle.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                tv_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogHandle.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            } else {
                ToastUtil.showToast(PartsDetailsActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * Loads the reason options into a bottom popup. Picking one sets tv_reason's text and
     * reasonId.
     */
    private class GetReportsActionGetDropdownData extends DefaultHttpCallback {

        public GetReportsActionGetDropdownData(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null) {

                final List datas = value.getDataTableFieldValue("data");
                List listPupop = new ArrayList();
                listPupop.clear();
                for (int i = 0; i < datas.size(); i++) {
                    // A missing name becomes "" rather than being skipped. This keeps each popup
                    // position equal to its row index in datas, which is how the id is looked up
                    // on selection.
                    listPupop.add(((Map) datas.get(i)).get("name") != null ? ((Map) datas.get(i)).get("name").toString() : "");
                }

                new SelectPicPopupWindow04(PartsDetailsActivity.this, -1, listPupop, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int position) {
                        tv_reason.setText(listPupop.get(position).toString());
                        // A missing id leaves reasonId as "". This does not keep the previously
                        // chosen id.
                        reasonId = ((Map) datas.get(position)).get("id") != null ? ((Map) datas.get(position)).get("id").toString() : "";

                    }

                    @Override
                    public void failue() {

                    }
                }).showAtLocation(tv_reason, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(PartsDetailsActivity.this, value.Message);
            } else {
                ToastUtil.showToast(PartsDetailsActivity.this, getString(R.string.server_error));
            }
        }
    }
}
