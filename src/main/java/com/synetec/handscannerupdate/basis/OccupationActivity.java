/*
 * Shows one product's details at the top and, below them, the stock occupation rows for that
 * product in one warehouse, read from the server. The product is the first element of the
 * serializable "produce" list extra, and the warehouse comes from the "whid" extra. initView
 * builds the RecyclerView over mList and starts the request before fillData draws the header. The
 * request callbacks refill mList and notify the adapter, and they dismiss the loading dialog on
 * both success and failure.
 */
package com.synetec.handscannerupdate.basis;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.Produce;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.adapt.OccupationAdapter;
import com.synetec.handscannerupdate.basis.model.OccupationBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class OccupationActivity extends BaseActivity implements View.OnClickListener {

    LinearLayout lr_all;

    RecyclerView rv;
    String whid;
    OccupationAdapter occupationAdapter;
    /**
     * Backing list handed to occupationAdapter; the callbacks clear and refill this same instance,
     * so it must not be reassigned.
     */
    List<OccupationBean> mList = new ArrayList<>();
    List<Produce> produce;
    private ImageView ivProduce;
    private TextView tvProduceNo;
    private TextView tvProduceName;
    private TextView tv_unit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_occupation);
        // Unchecked cast; the extra must hold a list whose first item is the product to show.
        produce = (List<Produce>) getIntent().getSerializableExtra("produce");
        whid = getIntent().getStringExtra("whid");
        initView();
        fillData();
    }

    public void initView() {
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        ((TextView) findViewById(butterknife.R.id.title)).setText("查看占用");

        lr_all = (LinearLayout) findViewById(R.id.lr_all);
        ivProduce = (ImageView) findViewById(R.id.iv_produce);
        tvProduceNo = (TextView) findViewById(R.id.tv_produce_no);
        tvProduceName = (TextView) findViewById(R.id.tv_produce_name);
        tv_unit = (TextView) findViewById(R.id.tv_unit);

        rv = (RecyclerView) findViewById(R.id.rv);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable =getDrawable(R.drawable.rv_list_divider_h1);
        itemDecoration.setDrawable(drawable);
        rv.addItemDecoration(itemDecoration);

        occupationAdapter = new OccupationAdapter(this, mList);

        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(occupationAdapter);

        // Called before fillData and reads produce.get(0) without a check, so produce must be
        // non-null and non-empty when the screen opens.
        getStkBalanceActionGetStkUseQtyDetail();
    }

    private void fillData() {

        // Only the first product is shown; a missing or empty list leaves the layout's defaults.
        if (produce != null && produce.size() > 0) {
            // An isreadystop value of "1" colours the code text red; any other value keeps it
            // black.
            if (produce != null && produce.size() != 0 && StringUtil.isSame(produce.get(0).isreadystop, "1")) {
                tvProduceNo.setTextColor(getResources().getColor(R.color.color_shenRed));
            } else {
                tvProduceNo.setTextColor(getResources().getColor(R.color.color_black));

            }

            // Only an isstop value of "0" clears the background; any other value gives the
            // textround_linered_bgwhite frame.
            if (produce != null && produce.size() != 0 && StringUtil.isSame(produce.get(0).isstop, "0")) {
                lr_all.setBackgroundResource(0);
            } else {
                lr_all.setBackgroundResource(R.drawable.textround_linered_bgwhite);
            }
            // Fields are joined by four spaces, so code A1 and name Bolt show as "A1    Bolt".
            tvProduceNo.setText(StringUtil.ifNull(produce.get(0).code + "    " + produce.get(0).name));
            tvProduceName.setText(StringUtil.ifNull(produce.get(0).drawingno + "    " + produce.get(0).spec + "    " + produce.get(0).featurecodes
                    + "    " + produce.get(0).addressname + "    " + produce.get(0).fitcarname));
            // The unit sits in full-width brackets and is hidden when unitname is empty.
            tv_unit.setText("（" + StringUtil.ifNull(produce.get(0).unitname + "）"));// 单位
            if (StringUtil.isEmpty(produce.get(0).unitname)) {
                tv_unit.setVisibility(View.GONE);
            } else {
                tv_unit.setVisibility(View.VISIBLE);
            }
            // With no defaultimage, the iv_shop_no placeholder is shown instead.
            if (!StringUtil.isEmpty(produce.get(0).defaultimage)) {
                MyUILUtils.displayImage(produce.get(0).defaultimage, ivProduce);// 商品图片
            } else {
                ivProduce.setImageResource(R.mipmap.iv_shop_no);// 暂无图片
            }

        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.mj_library.R.id.rl_back) {
            finish();

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void getStkBalanceActionGetStkUseQtyDetail() {
        showLoadDialog();
        Paramats paramats = new Paramats("StkBalanceAction.GetStkUseQtyDetail", mUser.rentid);
        // The server takes prodId and whId, here the first product's id and the whid extra.
        paramats.setParameter("prodId", produce.get(0).id);
        paramats.setParameter("whId", whid);
        new ApiCaller2(new GetStkBalanceActionGetStkUseQtyDetail(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class GetStkBalanceActionGetStkUseQtyDetail extends DefaultHttpCallback {
        public GetStkBalanceActionGetStkUseQtyDetail(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String jsonObject) {
            dismissLoadDialog();
            LogFactory.createLog().i(jsonObject);
            ReturnValue rv = GsonUtil.getPerson(jsonObject, ReturnValue.class);
            // Cleared before the null checks, so a body that cannot be parsed, or one without "dt"
            // rows, shows an empty list.
            mList.clear();
            if (rv != null) {
                List<OccupationBean> employeebeans = rv.getPersons("dt", OccupationBean.class);
                if (employeebeans != null)
                    mList.addAll(employeebeans);
            }
            occupationAdapter.notifyDataSetChanged();

        }

        @Override
        public void onResponseFailed(String jsonObject) {
            dismissLoadDialog();
            // Old rows are dropped before the toast, which shows the server Message, or the
            // generic server_error text when the body cannot be parsed.
            mList.clear();
            occupationAdapter.notifyDataSetChanged();
            ReturnValue rv = GsonUtil.getPerson(jsonObject, ReturnValue.class);
            if (rv != null) {
                ToastUtil.showToast(OccupationActivity.this, rv.Message);
            } else {
                ToastUtil.showToast(OccupationActivity.this, getString(R.string.server_error));
            }
        }

    }
}
