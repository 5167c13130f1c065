/*
 * Shows a QR code for the user's chain shop and lets the user save it as an image file. On
 * creation it sets the title, wires the back and save buttons, shows the chain name, then asks
 * Common for the tenant's second-level domain. The callback builds a shop address from that domain
 * and renders it as a QR bitmap into the image view. The bitmap stays in QrCodeBitmap so that the
 * save button can write it to a file later.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.BitmapUtil;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.FileHelper;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;

public class ChainShopQrcodeActivity extends BaseActivity implements View.OnClickListener {
    TextView mTvTitle;
    ImageView mIvQrcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chain_shop_qrcode);

        initView();
    }

    private void initView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("连锁门店二维码");

        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.bn_save_qrcode).setOnClickListener(this);

        mIvQrcode = (ImageView) findViewById(R.id.iv_qrcode);

        TextView tv_chain_name = (TextView) findViewById(R.id.tv_chain_name);
        // mUser comes from BaseActivity; when it is null the chain name label keeps its layout
        // text.
        if(mUser != null){
            tv_chain_name.setText(mUser.chainname);
        }

        getSld();
    }
    /**
     * 获取当前租户二级域名并生成微店二维码
     */
    protected void getSld(){
        Common.getInstance(this).getSld(mUser,new ResultCallback2() {
            @Override
            public void sucess(String sld, String sytemType, String systemID, String M_ID, String baseUrl) {
                // Only the sld argument is used to build the address; the other values passed to
                // the callback are ignored.
                String stURL="http://" + sld +".shop-cloud.example/weidian";
                Create2QR(stURL.toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.rl_zhangdan_list) {
            startActivity(new Intent(ChainShopQrcodeActivity.this, BillOrdersListActivity.class));
        } else if (id == R.id.bn_save_qrcode) {
            // QrCodeBitmap is null until the sld callback has produced a bitmap, so a tap before
            // then saves nothing and shows no message.
            if(QrCodeBitmap != null){
                File file = FileHelper.saveMyBitmap(QrCodeBitmap,"qpy");
                // A null file from saveMyBitmap means the save failed, and no toast is shown in
                // that case.
                if(file != null){
                    ToastUtil.showToast(getApplicationContext(),"二维码已成功保存到"+file.getAbsolutePath());
                }
            }
        }
        // Every click is reported for tracking after it has been handled, the back button
        // included.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    Bitmap QrCodeBitmap;
    public void Create2QR(String qrcodeData){
        // The requested side length is 180 dp converted to pixels by dip2px. If createQRCode
        // returns null, the field stays null and the image view keeps whatever it showed before.
        QrCodeBitmap = BitmapUtil.createQRCode(qrcodeData, CommonUtil.dip2px(getApplicationContext(),180));
        if(QrCodeBitmap != null)
            mIvQrcode.setImageBitmap(QrCodeBitmap);
    }
}
