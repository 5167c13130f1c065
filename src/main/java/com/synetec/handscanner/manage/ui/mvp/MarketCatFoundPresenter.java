/*
 * Drives the cart screen's popup dialogs and passes user input to MarketCatFoundModle and
 * DrawMarkModel, whose callbacks then update views or reach the caller's callback. The
 * notification, system-password and gift dialogs are built fresh on each call and keep their state
 * in local variables. The shortage-registration dialog instead keeps its selected customer,
 * supplier, warehouse, reason and department ids in fields, so setCusNameOrId and setSupplierOrId
 * can change them while it is open, and the save handler reads whatever is current. getMarkPrice
 * relies on showQHDialog having bound et_price first, and every dialog method casts the given
 * Context to BaseActivity or Activity, so it must be such an activity.
 */
package com.synetec.handscanner.manage.ui.mvp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.android.common.utils.MyDialogUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.manage.ui.adapter.SendNotifierAdapter;
import com.synetec.handscanner.manage.ui.bean.SendNotifierBean;
import com.synetec.handscanner.mymodel.MarkCatPeisModle;
import com.synetec.handscanner.mymodel.MarkCatTitleModle;
import com.synetec.handscanner.mymodel.ZiYouPeiModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.EditextUtils;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.first.AllSearchHistoryActivity;
import com.synetec.handscannerupdate.interface_modle.IPromptLeftRightMessageCallback;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkModel;
import com.synetec.handscannerupdate.warehouse.model.BtnModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MarketCatFoundPresenter {

    //客户名称
    TextView tv_cusName;
    /**
     * Selected customer id for the shortage dialog. It is seeded from the product model, replaced
     * by the fuzzy picker or setCusNameOrId, and set back to an empty string when the picker
     * reports no value.
     */
    String customerId="";
    String customerName="";

    //供应商
    TextView tv_supplier;
    /**
     * Currently chosen supplier id. The supplier picker's no-value path clears it, and a pick
     * overwrites it.
     */
    String supplierId="";
    /**
     * Starts with the same vendorid as supplierId, but supplier picks never change it, so the save
     * request carries both the chosen supplier and the product's original vendor.
     */
    String defaultvendorid="";
    String supplierName="";

    //采购员
    TextView tv_man;

    //仓库  默认
    String whidId="";
    /**
     * Warehouse label shown in tv_whid. The warehouse picker changes it only when the picked row
     * has a non-empty name.
     */
    String whidName="";

    //缺货处理类型
    String reasonId="";

    //部门
    String depid="";
    
    //价格
    EditText et_price;
 
    /**
     * Sends the sales-order, gift, notifier and shortage requests; each one reports back through a
     * MarketCatFoundCallback interface.
     */
    MarketCatFoundModle marketCatFoundModle=new MarketCatFoundModle();
    /**
     * Loads the cart header and detail lines for getMarkCatProds.
     */
    DrawMarkModel drawMarkModel=new DrawMarkModel();
    SharedPreferencesHelper sp=new SharedPreferencesHelper(AppContext.getInstance());



    //发送通知人员
    public void sendNotifierDialog(final Context context, List<Map<String, Object>> mapLists, final String mid, final MarketCatFoundCallback.ISendMan iSendMan){
        // Shows the notifier candidates from mapLists and, on OK, sends a notice for order mid
        // that reports to iSendMan. The dialog is not cancelable, so only its two buttons close
        // it.
        final Dialog dialogHandle = new Dialog(context, R.style.Theme_Transparent);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_u_sendnotifier, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(view);
        // The isFinishing check avoids showing a window for an activity that is going away; the
        // cast requires context to be a BaseActivity.
        if (!dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
            dialogHandle.show();
        }
        Display d = ((BaseActivity) context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes(); // 获取对话框当前的参数值
        // Width is set after show() from the default display width; for example, a 1080-pixel
        // display gives a 972-pixel dialog, with any fraction truncated by the int cast.
        p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
        dialogHandle.getWindow().setAttributes(p);
        dialogHandle.setCancelable(false);

        final RecyclerView rvNotifiers = view.findViewById(R.id.rv);
        final TextView tvOk = view.findViewById(R.id.tv_ok);
        final TextView tvCancel = view.findViewById(R.id.tv_cancle);


        //初始化数据 + 绑定适配器
        final List<SendNotifierBean> sendNotifierBeanList=new ArrayList<>();

        // Each map becomes one bean. A missing id, username or mobile key becomes an empty string,
        // so the adapter never receives null text.
        for(int i=0;i<mapLists.size();i++){
            SendNotifierBean sendNotifierBean=new SendNotifierBean();
            sendNotifierBean.id=mapLists.get(i).get("id")!=null?mapLists.get(i).get("id").toString():"";
            sendNotifierBean.username=mapLists.get(i).get("username")!=null?mapLists.get(i).get("username").toString():"";
            sendNotifierBean.mobile=mapLists.get(i).get("mobile")!=null?mapLists.get(i).get("mobile").toString():"";
            sendNotifierBeanList.add(sendNotifierBean);
        }

        // The OK handler reads isSelect from sendNotifierBeanList, so the selection made in the
        // list must end up on these beans.
        SendNotifierAdapter sendNotifierAdapter=new SendNotifierAdapter(context,sendNotifierBeanList);
        rvNotifiers.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false));
        rvNotifiers.setAdapter(sendNotifierAdapter);


        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the dialog without sending anything.
                if (dialogHandle != null && dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialogHandle.dismiss();
                }
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Scans for the first selected bean, builds a single "id;username;mobile" entry,
                // sends it with type "SO" and returns, so one tap notifies at most one person. For
                // example, with A unselected and B and C selected, only B is sent.
                for(int i=0;i<sendNotifierBeanList.size();i++) {
                    if (sendNotifierBeanList.get(i).isSelect) {
                        List<String> ids = new ArrayList<>();
                        ids.add(new StringBuffer().append(sendNotifierBeanList.get(i).id).append(";")
                                .append(sendNotifierBeanList.get(i).username).append(";")
                                .append(sendNotifierBeanList.get(i).mobile).toString());
                        //发送通知
                        marketCatFoundModle.sendSalesOrderActionSendNotice(context, "SO", mid, ids, iSendMan);
                        if (dialogHandle != null && dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
                            dialogHandle.dismiss();
                        }
                        return;
                    }
                }

                // Reached only when no bean is selected; the dialog stays open so the user can
                // pick someone.
                ToastUtil.showmToast(context,"还未选择任何的人员！");

            }
        });


    }




    //系统口令
    public void sendSysLimitPWDDialog(final Context context, final String mid, final MarketCatFoundCallback.IisPwd iisPwd, final MarketCatFoundCallback.ISendMan iSendMan){
        // Asks for a system password, or lets the user fetch notifier candidates instead. iisPwd
        // receives the password check, and iSendMan is forwarded to the notifier dialog.
        final Dialog dialogHandle = new Dialog(context, R.style.Theme_Transparent);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_u_syslimitpwd, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(view);
        if (!dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
            dialogHandle.show();
        }
        Display d = ((BaseActivity) context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
        dialogHandle.getWindow().setAttributes(p);
        dialogHandle.setCancelable(false);

        final EditText et_pwd = view.findViewById(R.id.et_pwd);
        final TextView tvSend = view.findViewById(R.id.tv_send);
        final TextView tvOk = view.findViewById(R.id.tv_ok);
        final TextView tvCancel = view.findViewById(R.id.tv_cancle);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A blank password is rejected before any request is made.
                if(StringUtil.isEmpty(et_pwd.getText().toString())){
                    ToastUtil.showmToast(context,"口令不能为空！");
                    return;
                }

                // The dialog closes as soon as the request starts, without waiting for iisPwd, so
                // the caller must react to the result through that callback.
                marketCatFoundModle.getSalesOrderActionSysLimitPWD(context, et_pwd.getText().toString(), iisPwd);
                if (dialogHandle != null && dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialogHandle.dismiss();
                }

            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogHandle != null && dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialogHandle.dismiss();
                }
            }
        });

        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fetches notifier candidates. A null or empty list shows a toast and keeps the
                // password dialog open; otherwise the notifier dialog opens and this one closes.
                marketCatFoundModle.getSalesOrderActionGetSaleNotifier(context, new MarketCatFoundCallback.IGetSaleNotifierMans() {
                    @Override
                    public void sucess(List<Map<String, Object>> mapLists) {
                        if(mapLists==null||mapLists.size()==0){
                            ToastUtil.showmToast(context,"未获取到任何数据！");
                            return;
                        }

                        // iSendMan is passed straight through, so the notice result reaches
                        // whoever called sendSysLimitPWDDialog.
                        sendNotifierDialog(context,mapLists,mid,iSendMan);
                        if (dialogHandle != null && dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
                            dialogHandle.dismiss();
                        }

                    }
                });

            }
        });




    }


    //更改销售单按钮
    public void setBtnListData(List<BtnModel> lsBtnList){
        //默认留下，访问日志  所有订单  转销售单  赠品 新增 打印
        BtnModel btnxinzengBean=null;
        // Keeps six kinds of button and rewrites lsBtnList in place in this fixed order: 访问日志,
        // 转销售单 or 转报价单, 所有订单, 赠品, 新增, 打印. Any other name is dropped, and a kind that is absent
        // just leaves no entry.
        BtnModel btn01Bean=null;
        BtnModel btn02Bean=null;
        BtnModel btn03Bean=null;
        BtnModel btn05Bean=null;
        BtnModel btnDayinBean=null;

        // When a name appears more than once, the later entry wins. 转销售单 and 转报价单 share one slot,
        // so if both are present only the later one survives. A null Name would throw
        // NullPointerException from the string switch.
        for(int i=0;i<lsBtnList.size();i++){
            switch (lsBtnList.get(i).Name) {
                case "新增":
                    btnxinzengBean=lsBtnList.get(i);
                    break;
                case "访问日志":
                    btn01Bean=lsBtnList.get(i);
                    break;
                case "所有订单":
                    btn02Bean=lsBtnList.get(i);
                    break;
                case "转销售单":
                case "转报价单":
                    btn03Bean=lsBtnList.get(i);
                    break;

                case "打印":
                    btnDayinBean=lsBtnList.get(i);
                    break;

                case "赠品":
                    btn05Bean=lsBtnList.get(i);
                    break;

            }
        }

        //开始分配
        lsBtnList.clear();
        // The list was cleared just above, so these adds set the final order. For example, [打印,
        // 新增, 访问日志, X] becomes [访问日志, 新增, 打印], and an empty input stays empty.
        if(btn01Bean!=null){
            lsBtnList.add(btn01Bean);
        }
        if(btn03Bean!=null){
            lsBtnList.add(btn03Bean);
        }
        if(btn02Bean!=null){
            lsBtnList.add(btn02Bean);
        }

        if(btn05Bean!=null){
            lsBtnList.add(btn05Bean);
        }
        if(btnxinzengBean!=null){
            lsBtnList.add(btnxinzengBean);
        }
        if(btnDayinBean!=null){
            lsBtnList.add(btnDayinBean);
        }
    }



    //纯直接查询
    public void getMarkCatProds(Context context, String docnoId, final TextView tvMoney, final TextView tvNums, final DrawMarkCallback.IGetMarkProdCallback iGetMarkProdCallback){


        // Loads the cart order by docnoId. It first hands the raw header and detail lists to the
        // optional caller callback, then fills tvMoney and tvNums only when both views are given.
        // Failures are ignored.
        drawMarkModel.getMarkCatProds(context, docnoId, new DrawMarkCallback.IGetMarkProdCallback() {
            @Override
            public void getProds(List<MarkCatTitleModle> salOrders, List<MarkCatPeisModle> salOrderDetials) {
                if(iGetMarkProdCallback!=null)
                    iGetMarkProdCallback.getProds(salOrders,salOrderDetials);
                //具体数据
                if(tvMoney!=null&&tvNums!=null){
                    // The amount comes from the first header row's autamt; a null or empty header
                    // list passes "" to StringUtil.parseEmptyNumber instead.
                    tvMoney.setText("￥"+ StringUtil.parseEmptyNumber(salOrders==null||salOrders.size()==0?"":salOrders.get(0).getAutamt()));

                    // Both counts start at "0" and stay so when there are no details. Otherwise
                    // itemNum becomes the number of detail lines (three lines give "3"), and
                    // qtyNum folds each line's qty through MyDoubleUtils.add, starting from "0".
                    String itemNum="0";
                    String qtyNum="0";
                    for(int i=0;salOrderDetials!=null&&i<salOrderDetials.size();i++){
                        itemNum=salOrderDetials.size()+"";
                        qtyNum= MyDoubleUtils.add(qtyNum,salOrderDetials.get(i).getQty());
                    }


                    // The five pieces are passed as format arguments to the activity_vinMarkProd
                    // string resource, and the result is rendered through Html.fromHtml.
                    tvNums.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.activity_vinMarkProd),"共 ",itemNum," 项 / ",qtyNum," 件")));
                }

            }

            @Override
            public void failue() {

            }
        });

    }



    //新增赠品
    public void showGiftDialog(final Context context, final String mid, final String prodid,  final String whid, final String outId, final String price, final MarketCatFoundCallback.IGetSaleAddBillGiftCallback iGetSaleAddBillGiftCallback){
        // Adds a gift line to cart mid for prodid from warehouse whid. Quantity starts at "1" and
        // price at the supplied price, and both can be edited before confirming.
        final Dialog dialogHandle = new Dialog(context, R.style.Theme_Transparent);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_u_gift, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(view);
        if (!dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
            dialogHandle.show();
        }

        Display d = ((BaseActivity) context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
        dialogHandle.getWindow().setAttributes(p);
        dialogHandle.setCancelable(false);

        final EditText et_qty = view.findViewById(R.id.et_qty);
        final EditText et_price = view.findViewById(R.id.et_price);
        final TextView tvOk = view.findViewById(R.id.tv_ok);
        final TextView tvCancel = view.findViewById(R.id.tv_cancle);

        et_qty.setText("1");
        // The price is shown exactly as passed in and is sent from this field, so whatever the
        // user leaves here is what the request carries.
        et_price.setText(price);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogHandle != null && dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialogHandle.dismiss();
                }
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty mid means no cart exists yet, so nothing is sent and the dialog stays
                // open.
                if(StringUtil.isEmpty(mid)){
                    ToastUtil.showmToast(context,"手推车还未创建，请先创建手推车！");
                    return;
                }
                // The quantity must parse to more than zero, so "0" is rejected. How non-numeric
                // text is treated depends on MyIntegerUtils.parseDouble.
                if(MyIntegerUtils.parseDouble(et_qty.getText().toString())<=0){
                    ToastUtil.showmToast(context,"数量需大于0！");
                    return;
                }

                // The dialog closes as soon as the request starts; iGetSaleAddBillGiftCallback
                // receives the outcome.
                marketCatFoundModle.getSalesOrderActionSaleAddBillGift(context, mid, prodid, whid, et_qty.getText().toString(), et_price.getText().toString(), outId, iGetSaleAddBillGiftCallback);
                if (dialogHandle != null && dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialogHandle.dismiss();
                }

            }
        });

    }
    
    //更改赠品
    public void showGiftEditDialog(final Context context, final String mid, final String whid,final String qty,final String giftprice, final String detailid, final String stkid, final MarketCatFoundCallback.IEditOrDellGiftCallback iEditOrDellGiftCallback){
        // Edits an existing gift line identified by detailid and stkid, reusing the gift layout.
        final Dialog dialogHandle = new Dialog(context, R.style.Theme_Transparent);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_u_gift, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(view);
        if (!dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
            dialogHandle.show();
        }

        Display d = ((BaseActivity) context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
        dialogHandle.getWindow().setAttributes(p);
        dialogHandle.setCancelable(false);

        final LinearLayout lr_price = view.findViewById(R.id.lr_price);
        final EditText et_qty = view.findViewById(R.id.et_qty);
        final EditText et_price = view.findViewById(R.id.et_price);
        final TextView tvOk = view.findViewById(R.id.tv_ok);
        final TextView tvCancel = view.findViewById(R.id.tv_cancle);

        // The price row is hidden, but et_price is still filled with giftprice and sent, so the
        // stored gift price goes back together with the new quantity.
        lr_price.setVisibility(View.GONE);
        et_qty.setText(qty);
        et_price.setText(giftprice);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogHandle != null && dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialogHandle.dismiss();
                }
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike adding a gift, there is no cart check here; only the quantity is
                // validated.
                if(MyIntegerUtils.parseDouble(et_qty.getText().toString())<=0){
                    ToastUtil.showmToast(context,"数量需大于0！");
                    return;
                }

                marketCatFoundModle.getSalesOrderActionSaleGiftEdit(context, mid, whid, et_qty.getText().toString(), et_price.getText().toString(), detailid, stkid, iEditOrDellGiftCallback);
                if (dialogHandle != null && dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialogHandle.dismiss();
                }

            }
        });

    }












    //缺货登记提交
    public void showQHDialog(final Context context, final ZiYouPeiModle ziYouPeiModle){
        // Builds the shortage-registration dialog for one product and seeds it from ziYouPeiModle.
        // It then starts two lookups that fill the customer, department, reason and buyer values
        // asynchronously.
        final Dialog dialog = new Dialog(context, R.style.myDialog);
        dialog.setContentView(R.layout.dialog_show_qh);

        ImageView img_x=dialog.findViewById(R.id.img_x);

        //查询图标
        ImageView img_cusName=dialog.findViewById(R.id.img_cusName);
        ImageView img_supplier=dialog.findViewById(R.id.img_supplier);

        ImageView img_qh_edit=dialog.findViewById(R.id.img_qh_edit);
        ImageView img_price_edit=dialog.findViewById(R.id.img_price_edit);

        LinearLayout lr_cusName=dialog.findViewById(R.id.lr_cusName);
        LinearLayout lr_type=dialog.findViewById(R.id.lr_type);
        LinearLayout lr_whid=dialog.findViewById(R.id.lr_whid);
        LinearLayout lr_supplier=dialog.findViewById(R.id.lr_supplier);

        final EditText et_qh_num=dialog.findViewById(R.id.et_qh_num);
        // et_price and the customer, supplier and buyer views are stored in fields, not locals,
        // because getMarkPrice, setCusNameOrId and setSupplierOrId write to them from outside this
        // method.
        et_price=dialog.findViewById(R.id.et_price);

        final EditText et_remark=dialog.findViewById(R.id.et_remark);

        final TextView tv_look_regular_booking_num = dialog.findViewById(R.id.tv_look_regular_booking_num);

        tv_cusName=dialog.findViewById(R.id.tv_cusName);
        final TextView tv_type=dialog.findViewById(R.id.tv_type);
        final TextView tv_whid=dialog.findViewById(R.id.tv_whid);
        tv_supplier=dialog.findViewById(R.id.tv_supplier);
        tv_man=dialog.findViewById(R.id.tv_man);

        TextView tv_cancle=dialog.findViewById(R.id.tv_cancle);
        TextView tv_save=dialog.findViewById(R.id.tv_save);

        // Unlike the other dialogs, this one can be dismissed by tapping outside it.
        dialog.setCanceledOnTouchOutside(true);//点击空白区域可以取消
        MyDialogUtils.setDialogSimpleStyle(dialog);
        dialog.show();

        // Ids and names are copied into the fields before the lookups start, so the asynchronous
        // callbacks and later picks overwrite these seeds rather than the other way round.
        customerId=ziYouPeiModle.customerid;
        supplierId=ziYouPeiModle.vendorid;
        defaultvendorid=ziYouPeiModle.vendorid;
        supplierName=ziYouPeiModle.supplyname_;
        whidId=ziYouPeiModle.getWhid();
        whidName=ziYouPeiModle.getStorename();

        tv_supplier.setText(supplierName);
        tv_whid.setText(whidName);


        //价格
        getMarkPrice(ziYouPeiModle);

        // Default info for the customer fills in the name, department and reason. customerId keeps
        // the value from ziYouPeiModle, and the callback's customerid argument is not used.
        marketCatFoundModle.getGetDefInfo(context, ziYouPeiModle.customerid, new MarketCatFoundCallback.IGetDefInfoCallback() {
            @Override
            public void getSupplerPurchaser(String customerid, String customername, String depid, String replenishmentid, String replenishmentname) {
               MarketCatFoundPresenter.this.customerName=customername;
                tv_cusName.setText(customerName);

                MarketCatFoundPresenter.this.depid=depid;


                MarketCatFoundPresenter.this.reasonId=replenishmentid;
                tv_type.setText(replenishmentname);
            }
        });
        // Looks up the buyer for the seeded supplier; the result changes only tv_man.
        marketCatFoundModle.getSupplierToPurmanname(context, supplierName, supplierId, new MarketCatFoundCallback.IGetSupplerPurchaserCallback() {
            @Override
            public void getSupplerPurchaser(String purmanname) {
                tv_man.setText(purmanname);
            }
        });








        tv_look_regular_booking_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The lookup runs only while the label still reads 查看正订数; once the fetched count
                // replaces it, further taps do nothing.
                if(StringUtil.isSame(tv_look_regular_booking_num.getText().toString(),"查看正订数")){
                    //正订数
                    marketCatFoundModle.getSalRequireActionGetProdZDS(context, ziYouPeiModle.getProdid(), new MarketCatFoundCallback.IGetGetProdZDSCallback() {
                        @Override
                        public void sucessGetProdZDS(String zdsNum) {
                            tv_look_regular_booking_num.setText("正订数："+zdsNum);
                        }
                    });
                }

            }
        });

        //取消
        img_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing() && !((Activity) context).isFinishing()) {
                    dialog.dismiss();
                }
            }

        });
        //编辑缺货数量
        img_qh_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Focus and the soft keyboard are forced onto the quantity field, and
                // EditextUtils.setSelection is applied, so the pencil icon acts as a shortcut to
                // edit the number.
                et_qh_num.requestFocus();
                et_qh_num.setFocusable(true);
                et_qh_num.setFocusableInTouchMode(true);
                //显示软键盘
                EditextUtils.showInput(context,et_qh_num);
                //数字才有
                EditextUtils.setSelection(et_qh_num);
            }

        });
        img_price_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_price.requestFocus();
                et_price.setFocusable(true);
                et_price.setFocusableInTouchMode(true);
                //显示软键盘
                EditextUtils.showInput(context,et_price);
                //数字才有
                EditextUtils.setSelection(et_price);
            }

        });



        //下拉客户
        //以下为列表模糊查询
        lr_cusName.setOnClickListener(new View.OnClickListener() {
            // Customer picker backed by BaseActivity's fuzzy search. The no-value path blanks both
            // the customer id and the name.
            @Override
            public void onClick(View view) {
                ((BaseActivity) context).showCustomDialog(
                        0,
                        tv_cusName.getText().toString(),
                        0, new BaseActivity.HandleFullDialogItemClickEvent() {

                            @Override
                            public void noValueListenener() {
                                customerId = "";
                                customerName="";
                                tv_cusName.setText(customerName);
                            }

                            @Override
                            public void itemclick(int posiontion) {
                                // The search dialog is closed first, then customerid and myname
                                // are read from BaseActivity.mListSearch at the tapped position.
                                if (((BaseActivity) context).mfuzzyQueryDialog != null && !((Activity) context).isFinishing()) {
                                    ((BaseActivity) context).mfuzzyQueryDialog.dismiss();
                                }

                                Map<String, Object> map = ((BaseActivity) context).mListSearch.get(posiontion);
                                customerId = StringUtil.getMapValue(map, "customerid");
                                customerName = StringUtil.getMapValue(map, "myname");
                                tv_cusName.setText(customerName);
                            }

                            @Override
                            public void setValue(String carStr) {
                                // setValue only closes the search dialog; the typed text is not
                                // applied to the customer.
                                if (((BaseActivity) context).mfuzzyQueryDialog != null) {
                                    ((BaseActivity) context).mfuzzyQueryDialog.dismiss();
                                }
                            }
                        });
            }
        });

        //下拉客户历史记录
        img_cusName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Customer and supplier history open AllSearchHistoryActivity with request codes
                // 601 and 602. The result goes to the host activity, which can pass it on through
                // setCusNameOrId or setSupplierOrId.
                Intent intent = new Intent(context, AllSearchHistoryActivity.class);
                intent.putExtra("data_source", "customer");
                ((Activity) context).startActivityForResult(intent, 601);
            }
        });
        //下拉供应商历史记录
        img_supplier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AllSearchHistoryActivity.class);
                intent.putExtra("data_source", "supplier");
                ((Activity) context).startActivityForResult(intent, 602);
            }
        });

        //缺货原因
        lr_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reason options are fetched on every tap. listPupop holds the labels and datas
                // the matching rows, so the chosen position indexes both, and the id falls back to
                // "" when it is missing.
                marketCatFoundModle.getReportsActionGetDropdownData(context, new MarketCatFoundCallback.IGetReplenishmentTypeCallback() {
                    @Override
                    public void sucessReplenishmentType(List<Object> listPupop, final List<Map<String, Object>> datas) {

                        final SelectPicPopupWindow04 menuWindow = new SelectPicPopupWindow04(
                                (BaseActivity) context, -1, listPupop, new PopupSelectPositionResult() {
                            @Override
                            public void sucess(int pupPosition) {
                                if(listPupop!=null)
                                    tv_type.setText(listPupop.get(pupPosition).toString());
                                if(datas!=null)
                                    reasonId =datas.get(pupPosition).get("id")!=null?datas.get(pupPosition).get("id").toString():"";
                            }

                            @Override
                            public void failue() {

                            }
                        });

                        menuWindow.showAtLocation(lr_type,
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                });

            }
        });



        //仓库
        lr_whid.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The product id is stored in the application-wide map under qhProdId before the
                // warehouse picker opens, where other code can read it.
                AppContext.getInstance().put("qhProdId",ziYouPeiModle.getProdid());

                ((BaseActivity) context).showPublicDialog(
                        1,
                        6,
                        "1", "",
                        (Activity) context,
                        new BaseActivity.HandleDialogItemClickEvent() {

                            @Override
                            public void itemclick(int posiontion) {
                                if (((BaseActivity) context).mPublicDialog != null && !((Activity) context).isFinishing()) {
                                    ((BaseActivity) context).mPublicDialog.dismiss();
                                }

                                Map<String, Object> stringObjectMap = ((BaseActivity) context).mPublicList.get(posiontion);

                                // A warehouse id goes through a double parse and an int cast, so a
                                // parsed 12.0 becomes "12". An id of 0, or an empty id, leaves
                                // whidId empty, and the label changes only when a name is present.
                                if(!StringUtil.isEmpty(stringObjectMap.get("id"))){
                                    //考虑因为字段为null导致闪退问题
                                    whidId = (int) StringUtil.parseDouble(stringObjectMap.get("id").toString())+"";
                                    if(StringUtil.isSame("0",whidId)){
                                        whidId="";
                                    }
                                }else{
                                    whidId="";
                                }

                                if(!StringUtil.isEmpty(stringObjectMap.get("name"))){
                                    whidName = stringObjectMap.get("name").toString();
                                    tv_whid.setText(whidName);
                                }
                            }
                        });
            }
        });


        // Supplier picker using search type 22. The no-value path clears the supplier id, the name
        // and the buyer label, while a pick reads customerid, myname and purmanname from the
        // selected row.
        lr_supplier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseActivity)context). showCustomDialog(
                        0,
                        tv_supplier.getText().toString(),
                        22,  new BaseActivity.HandleFullDialogItemClickEvent() {

                            @Override
                            public void noValueListenener() {
                                supplierId = "";
                                supplierName="";
                                tv_supplier.setText(supplierName);
                                tv_man.setText("");

                            }

                            @Override
                            public void itemclick(int posiontion) {
                                if (((BaseActivity)context).mfuzzyQueryDialog != null && !((Activity)context).isFinishing()) {
                                    ((BaseActivity)context).mfuzzyQueryDialog.dismiss();
                                }
                                Map<String, Object> map = ((BaseActivity) context).mListSearch.get(posiontion);
                                // The id is parsed the same way as the warehouse id. A
                                // NumberFormatException resets supplierId to "", and a row without
                                // an id leaves the previous supplierId in place.
                                if(!StringUtil.isEmpty(map.get("customerid"))){
                                    //考虑因为字段为null导致闪退问题
                                    try{
                                        supplierId = (int) StringUtil.parseDouble(map.get("customerid").toString())+"";
                                    }catch (NumberFormatException e) {
                                        e.printStackTrace();
                                        supplierId = "";
                                    }

                                }

                                if(!StringUtil.isEmpty(map.get("myname"))){
                                    try{
                                        supplierName = map.get("myname").toString();
                                        tv_supplier.setText(supplierName);
                                    }catch (NumberFormatException e) {
                                        e.printStackTrace();
                                        tv_supplier.setText("");
                                    }

                                }

                                // A row without purmanname clears the buyer label instead of
                                // keeping the previous buyer.
                                if(!StringUtil.isEmpty(map.get("purmanname"))){
                                    try{
                                        String tmpPurman = map.get("purmanname").toString();
                                        tv_man.setText(tmpPurman);
                                    }catch (NumberFormatException e) {
                                        e.printStackTrace();
                                        tv_man.setText("");
                                    }
                                }else{
                                    tv_man.setText("");
                                }
                            }

                            @Override
                            public void setValue(String carStr) {
                                if (((BaseActivity)context).mfuzzyQueryDialog != null) {
                                    ((BaseActivity)context).mfuzzyQueryDialog.dismiss();
                                }
                            }
                        });
            }
        });

        // 取消
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without saving; the fields keep their values until the
                // next showQHDialog call reseeds them.
                if (dialog != null && dialog.isShowing() && !((Activity) context).isFinishing()) {
                    dialog.dismiss();
                }
            }
        });



        // 保存
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation checks the five visible texts; the id fields are sent as they are,
                // including empty strings.
                if(StringUtil.isEmpty(tv_cusName.getText().toString())||StringUtil.isEmpty(et_qh_num.getText().toString())||StringUtil.isEmpty(et_price.getText().toString())||StringUtil.isEmpty(tv_type.getText().toString())||StringUtil.isEmpty(tv_whid.getText().toString())){
                    ToastUtil.showToast(context, "客户、缺货数量、价格、处理类型、仓库均不能为空！");
                    return;
                }
                // The first save passes "0" as the last argument. A returned state of 2 means the
                // part is already registered, so the user is asked whether to add to the existing
                // quantity.
                marketCatFoundModle.getSalRequireActionSaveProdRequire(context, ziYouPeiModle.getProdid(), whidId, customerId, supplierId, defaultvendorid, et_remark.getText().toString(), et_qh_num.getText().toString(), et_price.getText().toString(), depid, reasonId, "0", new MarketCatFoundCallback.ISaveProdRequireCallback() {
                    @Override
                    public void sucessSaveProdRequire(int state) {
                        if(state==2){
                            //累加
                            DialogUtil.promptLeftRightDialog(((Activity) context), "该配件已经登记缺货，是否累加数量", "确认后，将会在该客户的缺\n货登记上累加本次缺货数", "确认", "取消", new IPromptLeftRightMessageCallback() {
                                @Override
                                public void leftClick() {
                                    // Confirming resends the same values with "1", read again from
                                    // the views and fields at confirm time, and closes the dialog
                                    // once that request reports back.
                                    marketCatFoundModle.getSalRequireActionSaveProdRequire(context, ziYouPeiModle.getProdid(), whidId, customerId, supplierId, defaultvendorid, et_remark.getText().toString(), et_qh_num.getText().toString(), et_price.getText().toString(), depid, reasonId, "1", new MarketCatFoundCallback.ISaveProdRequireCallback() {
                                        @Override
                                        public void sucessSaveProdRequire(int state) {
                                            if (dialog != null && dialog.isShowing() && !((Activity) context).isFinishing()) {
                                                dialog.dismiss();
                                            }
                                        }
                                    });

                                }

                                // Declining leaves the shortage dialog open with its inputs
                                // intact.
                                @Override
                                public void rightClick() {

                                }
                            });
                        }else{
                            // Any state other than 2 is treated as done and closes the dialog.
                            if (dialog != null && dialog.isShowing() && !((Activity) context).isFinishing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                });

            }
        });
    }

    //设置价格
    public void getMarkPrice(ZiYouPeiModle ziYouPeiModle){

        // Requires et_price to have been bound by showQHDialog. With a positive cansale (after
        // SubZero), the application's pricelocked flag decides the price: "1" uses saleprice,
        // anything else uses the product's usePrice. A cansale of zero or less uses saleprice.
        if(MyIntegerUtils.parseDouble(MyStringUtil.SubZero(ziYouPeiModle.getCansale()))>0){

            if(AppContext.getInstance().get("pricelocked")!=null&&StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(),"1")){
                //销售下单不用保留价
                et_price.setText(ziYouPeiModle.getSaleprice());
            }else{
                //保留价用新价
                et_price.setText(StringUtil.parseEmpty(ziYouPeiModle.usePrice));
            }
        }else{
            et_price.setText(ziYouPeiModle.getSaleprice());
        }


    }
    /**
     * Applies a customer choice made outside the dialog. The fields always update, and the label
     * updates only if showQHDialog has already bound it.
     */
    public void setCusNameOrId(String customerid,String customername){
        this.customerId=customerid;
        this.customerName=customername;
        if(tv_cusName!=null){
            tv_cusName.setText(customerName);
        }
    }

    /**
     * Applies a supplier and buyer name in the same way. defaultvendorid is left alone, so it
     * still holds the product's original vendor.
     */
    public void setSupplierOrId(String supplierid, String name,String puramnName) {
        this.supplierId=supplierid;
        this.supplierName=name;
        if(tv_supplier!=null){
            tv_supplier.setText(supplierName);
        }
        if(tv_man!=null){
            tv_man.setText(puramnName);
        }

    }
}
