/*
 * Shows the details of one shipped logistics order, identified by the danId extra. onCreate reads
 * the id, and initView binds the text views and immediately calls getWuLiuInfo. That method shows
 * a loading dialog and posts a SalDeliveryAction.GetSalDelivery request carrying the user's
 * tenant, chain, user id, token and the order id. The GetXiaoBiaoInfo callback closes the dialog
 * and fills the views from the first row of the dtSalDelivery table, or shows an error toast on
 * failure.
 */
package com.synetec.handscannerupdate.market;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.Map;

public class WuLiuDanInfoLookActivity extends BaseActivity{
    RelativeLayout rl_back,rl_search;
    TextView title,tv_danWei,tv_diZhi,tv_phone,tv_danHao,tv_wuLiuDanHao,tv_wuLiuGongSi,tv_wuLiuPhone,tv_wuLiuMoney,
            tv_daiShou,tv_daiYunFei,tv_jianNums, tv_zhongLiang,tv_faHuoYuan,tv_beiZhu;
    /**
     * Order id sent as mid. It is read from the launching intent before the layout is set, so
     * getWuLiuInfo already has it when initView calls it.
     */
    String danId="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        danId=getIntent().getStringExtra("danId");
        setContentView(R.layout.activity_u_wuliudan_info);
        initView();

    }

    //初始化控件及参数
    public void initView() {
        rl_search=(RelativeLayout)findViewById(R.id.rl_search);
        // Search is hidden because this screen only displays one order.
        rl_search.setVisibility(View.GONE);
        title=(TextView)findViewById(R.id.title);
        title.setText("已发运物流单");
        rl_back=(RelativeLayout)findViewById(R.id.rl_back);
        tv_danWei=(TextView)findViewById(R.id.tv_danWei);
        tv_diZhi=(TextView)findViewById(R.id.tv_diZhi);
        tv_phone=(TextView)findViewById(R.id.tv_phone);
        tv_danHao=(TextView)findViewById(R.id.tv_danHao);
        tv_wuLiuDanHao=(TextView)findViewById(R.id.tv_wuLiuDanHao);
        tv_wuLiuGongSi=(TextView)findViewById(R.id.tv_wuLiuGongSi);
        tv_wuLiuPhone=(TextView)findViewById(R.id.tv_wuLiuPhone);
        tv_wuLiuMoney=(TextView)findViewById(R.id.tv_wuLiuMoney);
        tv_daiShou=(TextView)findViewById(R.id.tv_daiShou);
        tv_daiYunFei=(TextView)findViewById(R.id.tv_daiYunFei);
        tv_jianNums=(TextView)findViewById(R.id.tv_jianNums);
        tv_zhongLiang=(TextView)findViewById(R.id.tv_zhongLiang);
        tv_faHuoYuan=(TextView)findViewById(R.id.tv_faHuoYuan);
        tv_beiZhu=(TextView)findViewById(R.id.tv_beiZhu);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // The request starts only after every field view is bound, so the callback never writes to
        // an unbound view.
        getWuLiuInfo();
    }

    /**
     * 获取运单信息
     */
    public void getWuLiuInfo(){
        showLoadDialog();
        // The action name selects the server operation; rentid is given both to the constructor
        // and as a named parameter.
        Paramats paramats=new Paramats("SalDeliveryAction.GetSalDelivery",mUser.rentid);
        paramats.setParameter("rentid",mUser.rentid);
        paramats.setParameter("chainid",mUser.chainid);
        paramats.setParameter("userid",mUser.userid);
        paramats.setParameter("usertoken",mUser.userToken);
        paramats.setParameter("mid",danId);
        // Results arrive in GetXiaoBiaoInfo, whose two paths both close the loading dialog opened
        // above.
        new ApiCaller2(new GetXiaoBiaoInfo(this))
                .entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class GetXiaoBiaoInfo extends DefaultHttpCallback{

        public GetXiaoBiaoInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // The dialog is closed before parsing, so it goes away even when the table turns out
            // to be empty.
            dismissLoadDialog();
            ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            List<Map<String, Object>> data = returnValue.getDataTableFieldValue("dtSalDelivery");

            // Only the first row is used. An empty or missing table leaves every field as the
            // layout defines it.
            if (data != null && !data.isEmpty()){
                // Each value is converted with StringUtil.ifNull, so a missing or null key shows as blank.
                tv_danWei.setText(StringUtil.ifNull(data.get(0).get("customername")));
                tv_diZhi.setText(StringUtil.ifNull(data.get(0).get("address")));
                // Contact name and mobile share one view, joined by two spaces, so a name N and
                // number M show as "N  M".
                tv_phone.setText(StringUtil.ifNull(data.get(0).get("linkname"))+"  "+StringUtil.ifNull(data.get(0).get("telmobile")));
                tv_danHao.setText(StringUtil.ifNull(data.get(0).get("docno")));
                tv_wuLiuDanHao.setText(StringUtil.ifNull(data.get(0).get("freightcode")));
                tv_wuLiuGongSi.setText(StringUtil.ifNull(data.get(0).get("freightcompanyname")));
                tv_wuLiuPhone.setText(StringUtil.ifNull(data.get(0).get("freightcompanphone")));
                tv_wuLiuMoney.setText(StringUtil.ifNull(data.get(0).get("freightmoney")));
                tv_daiShou.setText(StringUtil.ifNull(data.get(0).get("behalfamt")));
                tv_daiYunFei.setText(StringUtil.ifNull(data.get(0).get("productprotectmoney")));
                tv_jianNums.setText(StringUtil.ifNull(data.get(0).get("packages")));
                tv_zhongLiang.setText(StringUtil.ifNull(data.get(0).get("weight")));
                tv_faHuoYuan.setText(StringUtil.ifNull(data.get(0).get("businessmanname")));
                tv_beiZhu.setText(StringUtil.ifNull(data.get(0).get("remark")));
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // The failure body is parsed for a server Message. If parsing yields null, the generic
            // server error text is shown instead.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(WuLiuDanInfoLookActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(WuLiuDanInfoLookActivity.this, getString(R.string.server_error));
            }
            dismissLoadDialog();
        }
    }
}
