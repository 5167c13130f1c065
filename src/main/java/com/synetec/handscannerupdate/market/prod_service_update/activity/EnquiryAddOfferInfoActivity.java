/*
 * Shows a quote's product lines, parsed from the JSON in the "listJsonProds" intent extra, and
 * lets the user edit each line's quantity and amount in a dialog while keeping a running total.
 * onCreate fills mList first, then initView binds it to the adapter and computes the first total.
 * The adapter's editProd callback opens the edit dialog. Confirming the dialog writes the values
 * into that same model object, refreshes the adapter and recomputes the total.
 */
package com.synetec.handscannerupdate.market.prod_service_update.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.market.prod_service_update.adapter.EnquiryAddOfferAdapter;
import com.synetec.handscannerupdate.market.prod_service_update.modle.EnquiryAddOfferModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class EnquiryAddOfferInfoActivity extends BaseActivity implements View.OnClickListener, EnquiryAddOfferAdapter.IEnquiryAddOfferClick{

    TextView tv_name,tv_time,tv_offerProdMoney;

    /**
     * Filled once in onCreate and handed to the adapter. Edits change its elements in place rather
     * than replacing them.
     */
    List<EnquiryAddOfferModle> mList = new ArrayList<>();
    EnquiryAddOfferAdapter enquiryAddOfferAdapter;
    ListView lv;

    String listJsonProds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry_add_offer_info);

        listJsonProds = getIntent().getStringExtra("listJsonProds");
        // Gson returns null when the extra is missing, so the null check below covers a missing
        // extra as well as an empty JSON array.
        List<EnquiryAddOfferModle> listTemp = new Gson().fromJson(listJsonProds,new TypeToken<List<EnquiryAddOfferModle>>(){}.getType());
        if(listTemp!=null&&listTemp.size()!=0){
            mList.addAll(listTemp);
        }


        initView();
    }

    /**
     * Must run after mList is filled so the adapter and the first total see the parsed items.
     * tv_offerProdMoney has to be found before setBottomData runs at the end.
     */
    public void initView(){
        TextView tvTitle = findViewById(com.mj_library.R.id.tv_title);
        tvTitle.setText("报价单详情");
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_sendOffer).setOnClickListener(this);
        tv_name = findViewById(com.mj_library.R.id.tv_name);
        tv_time = findViewById(R.id.tv_time);
        tv_offerProdMoney = findViewById(R.id.tv_offerProdMoney);
        lv = findViewById(com.mj_library.R.id.lv);
        enquiryAddOfferAdapter = new EnquiryAddOfferAdapter(this,mList );

        enquiryAddOfferAdapter.setIEnquiryAddOfferClick(this);
        enquiryAddOfferAdapter.getTopParamt(2);
        lv.setAdapter(enquiryAddOfferAdapter);

        setBottomData();
    }

    @Override
    public void onClick(View v) {

        // Only the back view is handled here. The tracking call still runs for every click.
        if (v.getId() == com.mj_library.R.id.rl_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Builds a fresh dialog on each call, pre-filled from the given model. Confirming writes back
     * into that model; cancelling leaves it untouched.
     */
    public void showEditProdDialog(EnquiryAddOfferModle enquiryAddOfferModle){


        final Dialog dialogHandle = new Dialog(EnquiryAddOfferInfoActivity.this,R.style.Theme_Transparent);
        View view = LayoutInflater.from(EnquiryAddOfferInfoActivity.this).inflate(R.layout.dialog_u_edit_offer_prod, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(view);
        // Showing a dialog on an activity that is finishing can throw a window token error, so the
        // show is skipped then.
        if(!dialogHandle.isShowing()&&!EnquiryAddOfferInfoActivity.this.isFinishing()){
            dialogHandle.show();
        }
        Display d = EnquiryAddOfferInfoActivity.this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes();
        // The width is set after show, to 80% of the display width. For example, a 1080 px wide
        // display gives 864 px.
        p.width = (int) (d.getWidth() * 0.8);
        dialogHandle.getWindow().setAttributes(p);
        // With cancelable off, the back key does not close the dialog; only OK or Cancel do.
        dialogHandle.setCancelable(false);

        EditText et_nums = view.findViewById(R.id.et_nums);
        EditText et_money = view.findViewById(R.id.et_money);
        TextView tvOk = view.findViewById(com.mj_library.R.id.tv_ok);
        TextView tvCancel = view.findViewById(com.mj_library.R.id.tv_cancle);

        et_nums.setText(enquiryAddOfferModle.num);
        et_money.setText(enquiryAddOfferModle.money);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty quantity or amount shows a toast and returns with the dialog still open
                // and the model unchanged. Each early return still records the click for tracking.
                if(StringUtil.isEmpty(et_nums.getText().toString())){
                    ToastUtil.showmToast(EnquiryAddOfferInfoActivity.this,"数量不能为空！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if(StringUtil.isEmpty(et_money.getText().toString())){
                    ToastUtil.showmToast(EnquiryAddOfferInfoActivity.this,"金额不能为空！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (null != dialogHandle && dialogHandle.isShowing() && !EnquiryAddOfferInfoActivity.this.isFinishing()) {
                    dialogHandle.dismiss();
                }

                // Only emptiness is checked, so the text is stored as typed. Notifying the adapter
                // redraws the edited row, and setBottomData recomputes the total from the updated
                // fields.
                enquiryAddOfferModle.num = et_nums.getText().toString();
                enquiryAddOfferModle.money = et_money.getText().toString();
                enquiryAddOfferAdapter.notifyDataSetChanged();
                setBottomData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != dialogHandle && dialogHandle.isShowing() && !EnquiryAddOfferInfoActivity.this.isFinishing()) {
                    dialogHandle.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Adds num × money over the items whose num parses above zero. For example, items (2, 10.5)
     * and (0, 99) contribute only 2 × 10.5 = 21, because the second is skipped. The arithmetic
     * works on strings through the util helpers, and the result is shown after a currency sign.
     */
    public void setBottomData(){
        String allMoney = "";
        for (int i = 0; i < mList.size(); i++) {
            if(MyIntegerUtils.parseDouble(mList.get(i).num)>0){
                allMoney = MyDoubleUtils.add(allMoney, MyDoubleUtils.multiplyDouble(mList.get(i).num,mList.get(i).money));
            }
        }
        tv_offerProdMoney.setText("￥"+allMoney);
    }


    @Override
    public void editProd(EnquiryAddOfferModle enquiryAddOfferModle) {
        showEditProdDialog(enquiryAddOfferModle);
    }

    @Override
    public void addOfferProd(EnquiryAddOfferModle enquiryAddOfferModle) {

    }

    @Override
    public void reduceOfferProd(EnquiryAddOfferModle enquiryAddOfferModle) {

    }
}
