/*
 * Runs a full-screen dialog that binds a sales document, identified by mid and a customer id, to a
 * delivery note, optionally creating that note from a chosen route first. A caller gets the shared
 * instance from getInstence and calls showDistributionDialog, which stores the context, ids and
 * callback in fields and then wires the dialog's views. Each tap starts an ERP request through
 * ApiCaller2, and its DefaultHttpCallback subclass writes the chosen ids (planId, circuitId,
 * priorityId) back into the shared fields and the matching TextViews. Confirming sends those
 * fields in one bind request; on success the DistSucess callback runs and the dialog closes.
 */
package com.synetec.handscanner.manage.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Every request method and callback casts the stored context to BaseActivity for the loading
 * dialog, the user's rentid and isFinishing, so the context given to showDistributionDialog must
 * be a BaseActivity.
 */
public class DistributionDialogUtils {
    /**
     * Lazily created single instance, so all dialogs share the fields below, and each
     * showDistributionDialog call overwrites them.
     */
    public static DistributionDialogUtils distributionDialogUtils;
    TextView tv_displacement;
    TextView tv_add;
    LinearLayout lr_circuit;
    TextView tv_circuit;
    TextView tv_priority;
    EditText et_remark;
    Context context;
    /**
     * Listener told after a successful bind, before the dialog is dismissed; it may be null, and
     * the success path checks for that.
     */
    DistSucess distSucess;
    /**
     * midDis and cusIDDis come from the caller. planId, circuitId and priorityId are filled from
     * popup selections or server replies, and the bind request reads planId and priorityId.
     */
    String midDis, cusIDDis, circuitId, planId, priorityId;
    /**
     * Rows from the last delivery note lookup. The popup's selection callback indexes into this
     * field when the user picks, not into a copy, so a later lookup replaces the rows it reads.
     */
    List<Map<String, Object>> dts;

    /**
     * Callback run once the delivery note is bound to the sales document.
     */
    public interface DistSucess {
        public void sucess();
    }


    /**
     * Not synchronized; it relies on being called from the UI thread, where a single instance is
     * made on first use.
     */
    public static DistributionDialogUtils getInstence() {

        if (distributionDialogUtils == null) {
            distributionDialogUtils = new DistributionDialogUtils();
        }
        return distributionDialogUtils;
    }

    /**
     * Entry point. Fields are set before the views are wired, because lisnerItemDistribution and
     * the request it starts read context, midDis and cusIDDis.
     */
    public void showDistributionDialog(final Context context, String mid, String cusID, DistSucess distSucess) {
        this.context = context;
        this.midDis = mid;
        this.cusIDDis = cusID;
        this.distSucess = distSucess;
        // Only priorityId is reset here; planId and circuitId keep whatever an earlier call on
        // this shared instance left in them.
        this.priorityId = null;
        Dialog dialogHandle = new Dialog(context, R.style.Theme_Transparent);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_u_distribution, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(inflate);
        // Shows the dialog only while the hosting activity is alive, since showing a window for a
        // finishing activity is not allowed by Android.
        if (!dialogHandle.isShowing() && !((Activity) context).isFinishing()) {
            dialogHandle.show();
        }
        // Must run before any request callback, because the callbacks write into tv_displacement,
        // tv_add, tv_circuit, tv_priority and lr_circuit, which are assigned here.
        lisnerItemDistribution(inflate, dialogHandle);

        Display display = ((Activity) context).getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes();  //获取对话框当前的参数值
        // A factor of 1.0 keeps the full size, for example a 1920-pixel-tall display gives a
        // 1920-pixel-tall window.
        p.height = (int) (display.getHeight() * 1.0); //高度设置为屏幕的高度
        p.width = (int) (display.getWidth() * 1.0); //宽度设置为屏幕的宽度
        dialogHandle.getWindow().setAttributes(p);     //设置生效

    }

    /**
     * Looks up the dialog's views, stores those the callbacks later update in fields, and attaches
     * one click listener per action. It ends by asking the server whether creating a new delivery
     * note is allowed.
     */
    public void lisnerItemDistribution(View inflate, final Dialog dialogHandle) {
        RelativeLayout rl_displacement = (RelativeLayout) inflate.findViewById(R.id.rl_displacement);
        tv_displacement = (TextView) inflate.findViewById(R.id.tv_displacement);
        tv_add = (TextView) inflate.findViewById(R.id.tv_add);
        lr_circuit = (LinearLayout) inflate.findViewById(R.id.lr_circuit);
        RelativeLayout rl_circuit = (RelativeLayout) inflate.findViewById(R.id.rl_circuit);
        tv_circuit = (TextView) inflate.findViewById(R.id.tv_circuit);
        TextView tv_save = (TextView) inflate.findViewById(R.id.tv_save);

        RelativeLayout rl_priority = (RelativeLayout) inflate.findViewById(R.id.rl_priority);
        tv_priority = (TextView) inflate.findViewById(R.id.tv_priority);
        et_remark = (EditText) inflate.findViewById(R.id.et_remark);
        TextView tv_ok = (TextView) inflate.findViewById(R.id.tv_ok);
        TextView tv_cancle = (TextView) inflate.findViewById(R.id.tv_cancle);

        // Tapping the delivery note row fetches the notes for this document and customer, then
        // shows them in a popup.
        rl_displacement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSalSaleActionGetPlansForSalOrder();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Passing an empty id with isSave false makes the shared lookup method request routes and
        // show them for picking.
        rl_circuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSalSaleActionGetRoutesForSalOrder("", false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rl_priority.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getStockInActionGetPriorityLevel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Reveals the route section, where a route can be chosen and a new delivery note saved
        // from it.
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lr_circuit.setVisibility(View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // The check reads the displayed route name rather than circuitId, so the save request
        // sends whatever circuitId the last route pick stored.
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a route, the toast is shown and the request is skipped; the analytics
                // call runs on both branches.
                if (StringUtil.isEmpty(tv_circuit.getText().toString())) {
                    ToastUtil.showToast("还未选择任何的线路");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                } else {
                    getSalSaleActionSaveNewPlanByRoute();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Cancel only dismisses the dialog. The ids already stored in the shared fields stay as
        // they are.
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle != null) {
                    if (dialogHandle != null && dialogHandle.isShowing()) {
                        // Dismissing a dialog whose activity is finishing can fail, so the dismiss
                        // is skipped in that case.
                        if (!((BaseActivity) context).isFinishing()) {
                            dialogHandle.dismiss();
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Binding needs a chosen delivery note. Priority and remark are not required, so
                // priorityId is sent only when one was chosen in this dialog.
                if (StringUtil.isEmpty(tv_displacement.getText().toString())) {
                    ToastUtil.showToast(context, "请先选择配送单");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                getSalSaleActionSavePlanForSalOrder(dialogHandle);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Sent as soon as the views are wired, so the add-route button appears only once the
        // server's reply allows it.
        getSalSaleActionGetModuleParameter();
    }

    /**
     * 销售模块：选择配送单列表
     */
    public void getSalSaleActionGetPlansForSalOrder() {
        ((BaseActivity) context).showLoadDialog();
        // Every request is built from an action name and the logged-in user's rentid, and then
        // gets named parameters.
        Paramats p = new Paramats("SalSaleAction.GetPlansForSalOrder", ((BaseActivity) context).mUser.rentid);
        p.setParameter("mid", midDis);
        p.setParameter("customerId", cusIDDis);

        // The response goes to the inner callback, which runs on the same shared instance and
        // updates its fields.
        ApiCaller2 caller = new ApiCaller2(new GetSalSaleActionGetPlansForSalOrder(context));
        caller.entrace(Constant.getErpUrl(context), p, context, false);
    }

    /**
     * Turns the delivery note rows into a docno list for a popup; picking one stores its id in
     * planId and shows its docno.
     */
    private class GetSalSaleActionGetPlansForSalOrder extends DefaultHttpCallback {
        public GetSalSaleActionGetPlansForSalOrder(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String responseMsg) {
            ((BaseActivity) context).dismissLoadDialog();
            // If the reply can't be parsed into a ReturnValue, nothing happens besides closing the
            // loading dialog.
            ReturnValue person = GsonUtil.getPerson(responseMsg, ReturnValue.class);
            if (person != null) {
                // Stored in the field, not a local, because the popup's selection callback reads
                // it later.
                dts = person.getDataTableFieldValue("dt");
                if (dts == null || dts.size() == 0) {
                    ToastUtil.showToast(context, "没有可选择的配送单");
                    return;
                }
                List<Object> list = new ArrayList<>();
                list.clear();
                for (int i = 0; dts != null && i < dts.size(); i++) {
                    // A missing docno becomes an empty string, so list positions stay aligned with
                    // dts rows; popup position 2 maps to dts row 2.
                    list.add(dts.get(i).get("docno") != null ? dts.get(i).get("docno").toString() : "");
                }
                SelectPicPopupWindow04 wd = new SelectPicPopupWindow04(context, -1, list, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int pupPosition) {
                        // A row with no id leaves planId as an empty string, not null, so the bind
                        // request still sends the parameter.
                        planId = dts.get(pupPosition).get("id") != null ? dts.get(pupPosition).get("id").toString() : "";
                        tv_displacement.setText(dts.get(pupPosition).get("docno") != null ? dts.get(pupPosition).get("docno").toString() : "");
                    }

                    @Override
                    public void failue() {
                    }
                });
                // The popup is anchored to the delivery note text and shown at the bottom centre
                // of the screen.
                wd.showAtLocation(tv_displacement, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }

        /**
         * Shows the server's Message when the failure body parses, otherwise the generic server
         * error string.
         */
        @Override
        public void onResponseFailed(String responseMsg) {
            ((BaseActivity) context).dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(responseMsg, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(context, returnValue.Message);
            } else {
                ToastUtil.showToast(context, context.getString(R.string.server_error));
            }
        }
    }


    /**
     * 销售模块：选择线路列表
     */
    public void getSalSaleActionGetRoutesForSalOrder(String planCircuitId, boolean isSave) {
        ((BaseActivity) context).showLoadDialog();
        // The lookup after creating a delivery note asks for the delivery notes, since only their
        // rows carry the new plan's id and docno.
        Paramats p = new Paramats(isSave ? "SalSaleAction.GetPlansForSalOrder" : "SalSaleAction.GetRoutesForSalOrder", ((BaseActivity) context).mUser.rentid);
        // Both the route list and the post-save delivery note lookup are filtered by the same
        // document and customer ids.
        p.setParameter("mid", midDis);
        p.setParameter("customerId", cusIDDis);
        ApiCaller2 caller = new ApiCaller2(new GetSalSaleActionGetRoutesForSalOrder(context, planCircuitId, isSave));
        caller.entrace(Constant.getErpUrl(context), p, context, false);
    }

    /**
     * Handles two replies, chosen by isSave: false shows a route picker, and true matches the
     * newly created note's id among the returned rows.
     */
    private class GetSalSaleActionGetRoutesForSalOrder extends DefaultHttpCallback {
        String planCircuitId;
        boolean isSave;

        public GetSalSaleActionGetRoutesForSalOrder(Context context, String planCircuitId, boolean isSave) {
            super(context);
            this.planCircuitId = planCircuitId;
            this.isSave = isSave;
        }

        @Override
        public void onResponseSuccess(String responseMsg) {
            ((BaseActivity) context).dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(responseMsg, ReturnValue.class);
            if (person != null) {
                // A local captured by the popup callback below, so a later lookup doesn't change
                // what this popup's selection reads.
                List dt = person.getDataTableFieldValue("dt");
                if (dt == null || dt.size() == 0) {
                    ToastUtil.showToast(context, "没有可选择的线路");
                    return;
                }
                // The id is matched by string: a new note with id 57 only matches a row whose id
                // reads "57". If no row matches, planId and tv_displacement keep their earlier
                // values; if several match, the last one wins.
                if (isSave) {
                    for (int i = 0; i < dt.size(); i++) {
                        if (StringUtil.isSame(planCircuitId, ((Map<String, Object>) dt.get(i)).get("id") != null ? ((Map<String, Object>) dt.get(i)).get("id").toString() : "")) {
                            planId = ((Map<String, Object>) dt.get(i)).get("id") != null ? ((Map<String, Object>) dt.get(i)).get("id").toString() : "";
                            tv_displacement.setText(((Map<String, Object>) dt.get(i)).get("docno") != null ? ((Map<String, Object>) dt.get(i)).get("docno").toString() : "");
                        }
                    }

                } else {
                    // Route picker path: names go into the popup in row order, and a missing name
                    // becomes an empty string.
                    List<Object> list = new ArrayList<>();
                    list.clear();
                    for (int i = 0; dt != null && i < dt.size(); i++) {
                        list.add(((Map<String, Object>) dt.get(i)).get("name") != null ? ((Map<String, Object>) dt.get(i)).get("name").toString() : "");
                    }
                    SelectPicPopupWindow04 wd = new SelectPicPopupWindow04(context, -1, list, new PopupSelectPositionResult() {
                        @Override
                        public void sucess(int pupPosition) {
                            // Stores the chosen route's id for the later save request, with an
                            // empty string when the row has none.
                            circuitId = ((Map<String, Object>) dt.get(pupPosition)).get("id") != null ? ((Map<String, Object>) dt.get(pupPosition)).get("id").toString() : "";
                            tv_circuit.setText(((Map<String, Object>) dt.get(pupPosition)).get("name") != null ? ((Map<String, Object>) dt.get(pupPosition)).get("name").toString() : "");

                        }

                        @Override
                        public void failue() {
                        }
                    });
                    wd.showAtLocation(tv_displacement, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }

            }
        }

        @Override
        public void onResponseFailed(String responseMsg) {
            ((BaseActivity) context).dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(responseMsg, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(context, returnValue.Message);
            } else {
                ToastUtil.showToast(context, context.getString(R.string.server_error));
            }
        }
    }


    /**
     * 获取优先级
     */
    public void getStockInActionGetPriorityLevel() {
        ((BaseActivity) context).showLoadDialog();
        // No parameters beyond the action and rentid; the priority levels don't depend on the
        // document.
        Paramats p = new Paramats("StockInAction.GetPriorityLevel", ((BaseActivity) context).mUser.rentid);
        ApiCaller2 caller = new ApiCaller2(new GetStockInActionGetPriorityLevel(context));
        caller.entrace(Constant.getErpUrl(context), p, context, false);
    }

    /**
     * Reads rows from the "table" data table, not "dt", shows their names, and stores the chosen
     * id in priorityId.
     */
    private class GetStockInActionGetPriorityLevel extends DefaultHttpCallback {
        public GetStockInActionGetPriorityLevel(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String responseMsg) {
            ((BaseActivity) context).dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(responseMsg, ReturnValue.class);
            if (person != null) {
                // An empty or missing table shows a toast and leaves priorityId unchanged.
                List dt = person.getDataTableFieldValue("table");
                if (dt == null || dt.size() == 0) {
                    ToastUtil.showToast(context, "没有可选择的线路");
                    return;
                }
                List<Object> list = new ArrayList<>();
                list.clear();
                for (int i = 0; dt != null && i < dt.size(); i++) {
                    list.add(((Map<String, Object>) dt.get(i)).get("name") != null ? ((Map<String, Object>) dt.get(i)).get("name").toString() : "");
                }
                SelectPicPopupWindow04 wd = new SelectPicPopupWindow04(context, -1, list, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int pupPosition) {
                        // The only place priorityId is set after the reset in
                        // showDistributionDialog.
                        priorityId = ((Map<String, Object>) dt.get(pupPosition)).get("id") != null ? ((Map<String, Object>) dt.get(pupPosition)).get("id").toString() : "";
                        tv_priority.setText(((Map<String, Object>) dt.get(pupPosition)).get("name") != null ? ((Map<String, Object>) dt.get(pupPosition)).get("name").toString() : "");
                    }

                    @Override
                    public void failue() {
                    }
                });
                wd.showAtLocation(tv_displacement, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }

        @Override
        public void onResponseFailed(String responseMsg) {
            ((BaseActivity) context).dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(responseMsg, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(context, returnValue.Message);
            } else {
                ToastUtil.showToast(context, context.getString(R.string.server_error));
            }
        }
    }

    /**
     * 销售模块：获取模块参数配置值
     */
    public void getSalSaleActionGetModuleParameter() {
        ((BaseActivity) context).showLoadDialog();
        // Reads a module setting that decides whether new delivery notes may be created from a
        // route.
        Paramats p = new Paramats("SalSaleAction.GetModuleParameter", ((BaseActivity) context).mUser.rentid);
        ApiCaller2 caller = new ApiCaller2(new GetSalSaleActionGetModuleParameter(context));
        caller.entrace(Constant.getErpUrl(context), p, context, false);
    }

    private class GetSalSaleActionGetModuleParameter extends DefaultHttpCallback {
        public GetSalSaleActionGetModuleParameter(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String responseMsg) {
            ((BaseActivity) context).dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(responseMsg, ReturnValue.class);
            if (person != null) {
                // Read as a single data field, not a table. Only the exact value "1" shows the add
                // button; anything else, or no value, leaves its visibility as the layout set it.
                if (StringUtil.isSame(person.getDataFieldValue("canNewPlanBillRight"), "1")) {
                    tv_add.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onResponseFailed(String responseMsg) {
            ((BaseActivity) context).dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(responseMsg, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(context, returnValue.Message);
            } else {
                ToastUtil.showToast(context, context.getString(R.string.server_error));
            }
        }
    }

    /**
     * 销售模块：添加新配送单
     */
    public void getSalSaleActionSaveNewPlanByRoute() {
        ((BaseActivity) context).showLoadDialog();
        // Sends only the chosen route's id; the sales document ids are not part of this request.
        Paramats p = new Paramats("SalSaleAction.SaveNewPlanByRoute", ((BaseActivity) context).mUser.rentid);
        p.setParameter("routeId", circuitId);
        ApiCaller2 caller = new ApiCaller2(new GetSalSaleActionSaveNewPlanByRoute(context));
        caller.entrace(Constant.getErpUrl(context), p, context, false);
    }

    private class GetSalSaleActionSaveNewPlanByRoute extends DefaultHttpCallback {
        public GetSalSaleActionSaveNewPlanByRoute(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String responseMsg) {
            ((BaseActivity) context).dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(responseMsg, ReturnValue.class);
            if (person != null) {
                // This local planId shadows the field of the same name. The field is set only by
                // the delivery note lookup started on the next lines, which matches the new id
                // against the returned rows.
                String planId = person.getDataFieldValue("planId");
                // On a returned id, the follow-up lookup fills in the delivery note, and the route
                // section is hidden again.
                if (!StringUtil.isEmpty(planId)) {
                    getSalSaleActionGetRoutesForSalOrder(planId, true);
                    lr_circuit.setVisibility(View.GONE);
                } else {
                    ToastUtil.showToast(context, "根据线路获取配送单id有误!");
                    // The route section stays visible so another route can be picked and saved.
                    lr_circuit.setVisibility(View.VISIBLE);
                }

            }
        }

        @Override
        public void onResponseFailed(String responseMsg) {
            ((BaseActivity) context).dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(responseMsg, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(context, returnValue.Message);
            } else {
                ToastUtil.showToast(context, context.getString(R.string.server_error));
            }
        }
    }

    /**
     * 销售模块：配送单绑定
     */
    public void getSalSaleActionSavePlanForSalOrder(Dialog dialogHandle) {
        ((BaseActivity) context).showLoadDialog();
        // The bind request. It sends planId and priorityId as they are, so a null priorityId, when
        // no priority was picked, goes to Paramats as null.
        Paramats p = new Paramats("SalSaleAction.SavePlanForSalOrder", ((BaseActivity) context).mUser.rentid);
        p.setParameter("mid", midDis);
        p.setParameter("planId", planId);
        p.setParameter("priorityId", priorityId);
        // Remark text is sent as typed, an empty string when the field is blank.
        p.setParameter("remarks", et_remark.getText().toString());
        // Fixed bill type sent with every bind from this dialog.
        p.setParameter("billType", "SS");
        ApiCaller2 caller = new ApiCaller2(new GetSalSaleActionSavePlanForSalOrder(context, dialogHandle));
        caller.entrace(Constant.getErpUrl(context), p, context, false);
    }

    private class GetSalSaleActionSavePlanForSalOrder extends DefaultHttpCallback {
        /**
         * Holds the dialog so it can be closed once the bind succeeds.
         */
        Dialog dialogHandle;

        public GetSalSaleActionSavePlanForSalOrder(Context context, Dialog dialogHandle) {
            super(context);
            this.dialogHandle = dialogHandle;
        }

        @Override
        public void onResponseSuccess(String responseMsg) {
            ((BaseActivity) context).dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(responseMsg, ReturnValue.class);
            if (person != null) {
                // Shows the server's own message on success, then notifies the caller before
                // closing the dialog.
                ToastUtil.showToast(context, person.Message);
                if (distSucess != null) {
                    distSucess.sucess();
                }
                if (dialogHandle != null && dialogHandle.isShowing()) {
                    if (!((BaseActivity) context).isFinishing()) {
                        dialogHandle.dismiss();
                    }
                }
            } else {
                // An unparseable success body shows the generic error, doesn't notify the caller,
                // and leaves the dialog open.
                ToastUtil.showToast(context, context.getString(R.string.server_error));
            }
        }

        @Override
        public void onResponseFailed(String responseMsg) {
            ((BaseActivity) context).dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(responseMsg, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(context, returnValue.Message);
            } else {
                ToastUtil.showToast(context, context.getString(R.string.server_error));
            }
        }
    }

}
