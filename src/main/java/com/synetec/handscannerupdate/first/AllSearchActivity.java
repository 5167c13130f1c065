/*
 * Shows a search-filter form whose title and visible rows depend on the "pag" string extra.
 * initView binds every row container and label, wires the cancel button, then calls initDatas,
 * which sets the title and hides or shows rows for the given page type. Rows a branch does not
 * touch keep the visibility set in the layout. Cancel finishes the activity.
 */
package com.synetec.handscannerupdate.first;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class AllSearchActivity extends BaseActivity implements View.OnClickListener{
    /**
     * The lr_ fields are the row containers whose visibility changes per page; the tv_ fields are
     * their labels, of which only tv_keHu and tv_chuangJianTime get new text.
     */
    TextView tv_cancle, tv_title_name;
    LinearLayout lr_xianJin, lr_keHu, lr_xiaoShouYuan, lr_lianXiPhone, lr_jieState, lr_songState, lr_peisong,lr_buMen,
            lr_wuLiuDan, lr_wuLiuName, lr_shouHuoName, lr_chuangJianTime, lr_changeTime, lr_danState, lr_shouYingState, lr_shenHe;
    TextView tv_xianJin, tv_keHu, tv_xiaoShouYuan, tv_lianXiPhone, tv_jieState, tv_songState, tv_peisong,tv_buMen,
            tv_wuLiuDan, tv_wuLiuName, tv_shouHuoName, tv_chuangJianTime, tv_changeTime, tv_danState, tv_shouYingState, tv_shenHe;
    String pag = "";//页面类型，决定标题和显示的搜索项
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_allsearch);
        // getStringExtra returns null when the extra is missing; "1".equals(null) and the other
        // checks are then false, so no branch runs and the layout's title and rows stay as they
        // are.
        pag=getIntent().getStringExtra("pag");
        initView();
    }

    /**
     * Every view must be bound before initDatas runs, because each branch dereferences these
     * fields.
     */
    public void initView(){
        tv_title_name = (TextView) findViewById(R.id.title_name);
        tv_cancle = (TextView) findViewById(R.id.cancle);
        lr_xianJin = (LinearLayout) findViewById(R.id.lr_xianJin);
        lr_keHu = (LinearLayout) findViewById(R.id.lr_keHu);
        lr_xiaoShouYuan = (LinearLayout) findViewById(R.id.lr_xiaoShouYuan);
        lr_lianXiPhone = (LinearLayout) findViewById(R.id.lr_lianXiPhone);
        lr_jieState = (LinearLayout) findViewById(R.id.lr_jieState);
        lr_songState = (LinearLayout) findViewById(R.id.lr_songState);
        lr_peisong = (LinearLayout) findViewById(R.id.lr_peisong);
        lr_wuLiuDan = (LinearLayout) findViewById(R.id.lr_wuLiuDan);
        lr_wuLiuName = (LinearLayout) findViewById(R.id.lr_wuLiuName);
        lr_shouHuoName = (LinearLayout) findViewById(R.id.lr_shouHuoName);
        lr_chuangJianTime = (LinearLayout) findViewById(R.id.lr_chuangJianTime);
        lr_changeTime = (LinearLayout) findViewById(R.id.lr_changeTime);
        lr_danState = (LinearLayout) findViewById(R.id.lr_danState);
        lr_shouYingState = (LinearLayout) findViewById(R.id.lr_shouYingState);
        lr_shenHe = (LinearLayout) findViewById(R.id.lr_shenHe);
        lr_buMen = (LinearLayout) findViewById(R.id.lr_buMen);
        tv_xianJin = (TextView) findViewById(R.id.tv_xianJin);
        tv_keHu = (TextView) findViewById(R.id.tv_keHu);
        tv_xiaoShouYuan = (TextView) findViewById(R.id.tv_xiaoShouYuan);
        tv_lianXiPhone = (TextView) findViewById(R.id.tv_lianXiPhone);
        tv_jieState = (TextView) findViewById(R.id.tv_jieState);
        tv_songState = (TextView) findViewById(R.id.tv_songState);
        tv_peisong = (TextView) findViewById(R.id.tv_peisong);
        tv_wuLiuDan = (TextView) findViewById(R.id.tv_wuLiuDan);
        tv_wuLiuName = (TextView) findViewById(R.id.tv_wuLiuName);
        tv_shouHuoName = (TextView) findViewById(R.id.tv_shouHuoName);
        tv_chuangJianTime = (TextView) findViewById(R.id.tv_chuangJianTime);
        tv_changeTime = (TextView) findViewById(R.id.tv_changeTime);
        tv_danState = (TextView) findViewById(R.id.tv_danState);
        tv_shouYingState = (TextView) findViewById(R.id.tv_shouYingState);
        tv_shenHe = (TextView) findViewById(R.id.tv_shenHe);
        tv_buMen = (TextView) findViewById(R.id.tv_buMen);
        tv_cancle.setOnClickListener(this);
        // Called last so that all fields above are already assigned.
        initDatas();
    }
    //视图内容
    public void  initDatas() {
        // Branches only hide or show rows and never restore them, so calling initDatas again with
        // another pag would keep rows hidden by the first call.
        if("1".equals(pag)){
            //销售单搜索
            tv_title_name.setText("销售单查询");
            lr_lianXiPhone.setVisibility(View.GONE);
            lr_shouYingState.setVisibility(View.GONE);
            lr_shouHuoName.setVisibility(View.GONE);
        }else if("2".equals(pag)){
            //销售单退货搜索
            tv_title_name.setText("销售退货查询");
            lr_lianXiPhone.setVisibility(View.GONE);
            lr_peisong.setVisibility(View.GONE);
            lr_wuLiuDan.setVisibility(View.GONE);
            lr_wuLiuName.setVisibility(View.GONE);
            lr_shouHuoName.setVisibility(View.GONE);
            lr_danState.setVisibility(View.GONE);
            lr_shouYingState.setVisibility(View.GONE);
        }else if("3".equals(pag)){
            // Same title as pages "1" and "4", but this page hides the delivery, logistics and
            // shipping-state rows and keeps the receipt-state row.
            tv_title_name.setText("销售单查询");
            lr_lianXiPhone.setVisibility(View.GONE);
            lr_songState.setVisibility(View.GONE);
            lr_peisong.setVisibility(View.GONE);
            lr_wuLiuDan.setVisibility(View.GONE);
            lr_wuLiuName.setVisibility(View.GONE);
            lr_shouHuoName.setVisibility(View.GONE);
        }else if("4".equals(pag)){
            // Identical to page "1": same title and the same three rows hidden.
            tv_title_name.setText("销售单查询");
            lr_lianXiPhone.setVisibility(View.GONE);
            lr_shouYingState.setVisibility(View.GONE);
            lr_shouHuoName.setVisibility(View.GONE);
        }else if("5".equals(pag)){
            //客户
            tv_title_name.setText("客户");
            lr_xianJin.setVisibility(View.GONE);
            lr_peisong.setVisibility(View.GONE);
            lr_wuLiuDan.setVisibility(View.GONE);
            lr_wuLiuName.setVisibility(View.GONE);
            lr_shouHuoName.setVisibility(View.GONE);
            lr_chuangJianTime.setVisibility(View.GONE);
            lr_danState.setVisibility(View.GONE);
        }else if("6".equals(pag)){
            //打包列表
            tv_title_name.setText("打包查询");
            lr_lianXiPhone.setVisibility(View.GONE);
            lr_peisong.setVisibility(View.GONE);
            lr_wuLiuDan.setVisibility(View.GONE);
            lr_wuLiuName.setVisibility(View.GONE);
            lr_shouHuoName.setVisibility(View.GONE);
            lr_shouYingState.setVisibility(View.GONE);
        }else if("7".equals(pag)){
            //物流发运单
            tv_title_name.setText("物流发运单查询");
            lr_lianXiPhone.setVisibility(View.GONE);
            lr_jieState.setVisibility(View.GONE);
            lr_songState.setVisibility(View.GONE);
            lr_peisong.setVisibility(View.GONE);
            lr_chuangJianTime.setVisibility(View.GONE);
            lr_danState.setVisibility(View.GONE);
            lr_shouYingState.setVisibility(View.GONE);
        }else if("8".equals(pag)){//采购入库
            tv_title_name.setText("采购入库搜索");
            lr_xiaoShouYuan.setVisibility(View.GONE);
            lr_lianXiPhone.setVisibility(View.GONE);
            lr_jieState.setVisibility(View.GONE);
            lr_songState.setVisibility(View.GONE);
            lr_peisong.setVisibility(View.GONE);
            lr_wuLiuDan.setVisibility(View.GONE);
            lr_wuLiuName.setVisibility(View.GONE);
            lr_shouHuoName.setVisibility(View.GONE);
            // Pages "8" and "9" are the only ones that set the audit, department and modified-time
            // rows visible; they differ only in title.
            lr_shenHe.setVisibility(View.VISIBLE);
            lr_buMen.setVisibility(View.VISIBLE);
            lr_changeTime.setVisibility(View.VISIBLE);
            // Relabels the customer row to supplier and the creation-time row to billing date for
            // purchase pages.
            tv_keHu.setText("供应商");
            tv_chuangJianTime.setText("开单日期");
        }else if("9".equals(pag)){
            //采购退货
            tv_title_name.setText("采购退货搜索");
            lr_xiaoShouYuan.setVisibility(View.GONE);
            lr_lianXiPhone.setVisibility(View.GONE);
            lr_jieState.setVisibility(View.GONE);
            lr_songState.setVisibility(View.GONE);
            lr_peisong.setVisibility(View.GONE);
            lr_wuLiuDan.setVisibility(View.GONE);
            lr_wuLiuName.setVisibility(View.GONE);
            lr_shouHuoName.setVisibility(View.GONE);
            lr_shenHe.setVisibility(View.VISIBLE);
            lr_buMen.setVisibility(View.VISIBLE);
            lr_changeTime.setVisibility(View.VISIBLE);
            tv_keHu.setText("供应商");
            tv_chuangJianTime.setText("开单日期");
        }

    }
    @Override
    public void onClick(View v) {
        // Only the cancel view finishes the activity; every click is still passed to the tracking
        // helper.
        if (v.getId() == R.id.cancle) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    }
