/*
 * Lists products for a promotion screen whose behaviour is chosen by an integer "type" extra.
 * initData reads the extra before initView, which sets the title, fills the list with four
 * placeholder rows and at once requests page pageIndex (size 10) of activity products from the ERP
 * URL. Tapping a row when type is 2 or 3 opens a confirm dialog. The dialog's OK button calls
 * addProduce, which for type 2 posts an add request and toasts the server's message. The top-right
 * "高级搜索" button opens a search popup anchored under it.
 */
package com.synetec.handscanner.manage.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.AddFullReduceShopAdapt;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddFullReduceShopActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Selects the mode. 0 gives the "选择打折商品" title and flag 2; 1 gives "选择团购商品" and flag 1; 2 and
     * 3 give "添加商品" and enable the row dialog. Only 2 sends an add request.
     */
    int type = 0;
    /**
     * Page number placed in the Pager by getActivityProducts; it starts at 1 and nothing shown
     * changes it.
     */
    int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run before initView, because initView reads type for the title and
        // getActivityProducts reads it for the flag; reversed, both would see the default 0.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_full_reduce_shop);
        initData();    // 初始化数据
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 0 (discount mode) when the extra is absent; a null intent also leaves
            // type at 0.
            type = intent.getIntExtra("type", 0);
        }
    }

    private void initView() {
        RelativeLayout rlChange = (RelativeLayout) findViewById(R.id.rl_change_content);
        rlChange.setVisibility(View.VISIBLE);
        rlChange.setOnClickListener(this);

        TextView tvChange = (TextView) findViewById(R.id.tv_change_content);
        tvChange.setText("高级搜索");

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        // A type outside 0–3 matches no branch and keeps whatever title the layout holds.
        if (type == 2 || type == 3) {
            tvTitle.setText("添加商品");
        } else if (type == 1) {
            tvTitle.setText("选择团购商品");
        } else if (type == 0) {
            tvTitle.setText("选择打折商品");
        }
        findViewById(R.id.rl_back).setOnClickListener(this);

        ListView lvShop = (ListView) findViewById(R.id.lv_shop);

        // Raw list of four empty maps given to the adapter, so the list shows exactly four rows
        // regardless of the product request.
        List list = new ArrayList<>();
        list.add(new HashMap());
        list.add(new HashMap());
        list.add(new HashMap());
        list.add(new HashMap());

        AddFullReduceShopAdapt adapt = new AddFullReduceShopAdapt(this, list);
        lvShop.setAdapter(adapt);
        lvShop.setOnItemClickListener(this);

        // Called last, after the adapter and item listener are attached; its reply only closes the
        // loading dialog and is parsed.
        getActivityProducts();
    }

    @Override
    public void onClick(View v) {

        // Ids other than back and the top-right button do nothing here but are still tracked
        // below.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_change_content:
                showPopuWindow(v);
                break;
        }

        // Runs for every click, including the back button after finish() has been called.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showPopuWindow(View view) {
        // A new popup view is inflated on each tap, so field contents do not carry over between
        // openings.
        View popView = getLayoutInflater().inflate(R.layout.ppw_add_full_reduce_shop, null);
        // 第一个是灰色区域
        View viewHuise = popView.findViewById(R.id.view_huise);
        // 第二个是编码搜索的内容
        EditText etCode = (EditText) popView.findViewById(R.id.et_code);
        EditText etDrawNo = (EditText) popView.findViewById(R.id.et_draw_no);
        TextView tvName = (TextView) popView.findViewById(R.id.tv_name);
        TextView tvCarFit = (TextView) popView.findViewById(R.id.tv_car_fit);
        TextView tvCategory = (TextView) popView.findViewById(R.id.tv_category);
        TextView tvClassfic = (TextView) popView.findViewById(R.id.tv_classfic);
        EditText etBrand = (EditText) popView.findViewById(R.id.et_brand);
        EditText etSpec = (EditText) popView.findViewById(R.id.et_spec);
        CheckBox cbCheck = (CheckBox) popView.findViewById(R.id.cb_check);

        int width = CommonUtil.getScreenWidth(this);
        // Full screen width and MATCH_PARENT height, so the grey area fills the space below the
        // search fields.
        final PopupWindow mPw = new PopupWindow(popView, width, ViewGroup.LayoutParams.MATCH_PARENT);
        // Outside-touchable and focusable, with the transparent background set below, let outside
        // touches and the back key dismiss the popup.
        mPw.setOutsideTouchable(true);
        mPw.setFocusable(true);
        mPw.setAnimationStyle(R.style.popwin_anim_style);
        mPw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Anchored directly under the tapped top-right view with zero offset.
        mPw.showAsDropDown(view, 0, 0);

        // Tapping the grey area is the explicit way to close the popup.
        viewHuise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPw.dismiss();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mPw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // For types 0 and 1 a row tap is only tracked; no dialog opens.
        if (type == 2 || type == 3) {
            initDialog();
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    private void initDialog() {
        final Dialog dialog = new Dialog(this, R.style.alertView);
        View dlgView = null;
        // initDialog is only reached for type 2 or 3, so one of these branches always runs and
        // dlgView is non-null when used below.
        if (type == 2) {
            dlgView = LayoutInflater.from(this).inflate(R.layout.dlg_full_reduce_top, null);
        } else if (type == 3) {
            dlgView = LayoutInflater.from(this).inflate(R.layout.dlg_sale_top, null);
            EditText etDealPrice = (EditText) findViewById(R.id.et_deal_price);
        }

        CheckBox cbCheck = (CheckBox) dlgView.findViewById(R.id.cb);

        // 确定
        dlgView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The add request is started before the dialog is dismissed; the result arrives
                // later as a toast via ActivityCutProductAddListener.
                addProduce();
                dialog.dismiss();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 取消
        dlgView.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        Window dlgWindow = dialog.getWindow();
        dlgWindow.setGravity(Gravity.CENTER);
        dlgWindow.setWindowAnimations(R.style.mystyle);  //添加动画

        // Content and size are set after show(). The width is the screen width minus
        // CommonUtil.dip2px(context, 16), and the height wraps the content.
        dialog.show();
        dialog.setContentView(dlgView);
        dlgWindow.setLayout(CommonUtil.getScreenWidth(getApplicationContext()) -
                CommonUtil.dip2px(getApplicationContext(), 16), ViewGroup.LayoutParams.WRAP_CONTENT);
        // A tap outside the dialog cancels it the same way the cancel button does.
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * 新增商品
     */
    protected void addProduce() {
        // Only case 2 is handled, so confirming the dialog in type 3 sends nothing.
        switch (type) {
            case 2: // 满减

                // Without a logged-in user, any loading dialog is closed and a not-logged-in toast
                // is shown before returning.
                if (mUser == null) {
                    if (loadDialog != null && !isFinishing()) {
                        loadDialog.dismiss();
                    }
                    ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
                    return;
                }
                Paramats paramApi = new Paramats("ActivityAction.ActivityCutProductAdd", mUser.rentid);
                // base params
                paramApi.setParameter("rentid", mUser.rentid);
                paramApi.setParameter("chainid", mUser.chainid);
                paramApi.setParameter("userid", mUser.userid);
                paramApi.setParameter("usertoken", userToken);
                // mid is sent as the number 0 here, while the product query sends an empty string.
                paramApi.setParameter("mid", 0);

                ApiCaller2 mCaller = new ApiCaller2(new ActivityCutProductAddListener(this));
                mCaller.entrace(Constant.getErpUrl(this), paramApi, this, false);

                break;
        } // end switch


    }

    /**
     * Handles the add-product reply. Both outcomes close the loading dialog when the activity is
     * still alive; the success path shows the server's Message.
     */
    class ActivityCutProductAddListener extends DefaultHttpCallback {

        public ActivityCutProductAddListener(Context mContext) {
            super(mContext);
        }

        @Override
        public void onResponseSuccess(String result) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue retVal = GsonUtil.getPerson(result, ReturnValue.class);
            ToastUtil.showToast(getApplicationContext(), retVal.Message);

        }

        @Override
        public void onResponseFailed(String errorMsg) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }

            // The error text is parsed as a ReturnValue. When parsing yields null, the generic
            // server_error string is shown instead.
            ReturnValue retVal = GsonUtil.getPerson(errorMsg, ReturnValue.class);
            if (retVal != null) {
                ToastUtil.showToast(getApplicationContext(), retVal.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    /**
     * Handles the product query reply. Success only closes the dialog and parses the result;
     * failure toasts like the add listener.
     */
    class ActivityProductsListener extends DefaultHttpCallback {

        public ActivityProductsListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }

            ReturnValue retVal = GsonUtil.getPerson(result, ReturnValue.class);
        }

        @Override
        public void onResponseFailed(String errorMsg) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }

            ReturnValue retVal = GsonUtil.getPerson(errorMsg, ReturnValue.class);
            if (retVal != null) {
                ToastUtil.showToast(getApplicationContext(), retVal.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    /**
     * 当前页面，所有商品查询
     */
    private void getActivityProducts() {

        if (mUser == null) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }
        Paramats paramApi = new Paramats("ActivityAction.ActivityProducts", mUser.rentid);
        // Type 0 sends flag 2 and type 1 sends flag 1; types 2 and 3 send no flag at all.
        if (type == 0) {
            // 打折
            paramApi.setParameter("flag", 2);
        } else if (type == 1) {
            paramApi.setParameter("flag", 1);
        }

        // base params
        paramApi.setParameter("rentid", mUser.rentid);
        paramApi.setParameter("chainid", mUser.chainid);
        paramApi.setParameter("userid", mUser.userid);
        paramApi.setParameter("usertoken", userToken);
        paramApi.setParameter("mid", "");
        paramApi.setParameter("orderby", "");
        // Requests one page of 10 products; with pageIndex 1 that is the first 10.
        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        pager.PageSize = 10;
        paramApi.Pager = pager;

        ApiCaller2 mCaller = new ApiCaller2(new ActivityProductsListener(this));
        mCaller.entrace(Constant.getErpUrl(this), paramApi, this, false);

    }
}
