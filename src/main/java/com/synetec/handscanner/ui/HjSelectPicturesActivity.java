/*
 * Shows the pictures of one product in a list. onCreate reads the product id from the intent,
 * builds an empty list handed to HjSelectPicturesAdapt, then requests the product images. The
 * callback appends the parsed entries to that list and notifies the adapter. The no-picture text
 * is hidden once at least one image arrives and is shown when the request fails.
 */
package com.synetec.handscanner.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.HjSelectPicturesAdapt;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.RequestEntity;
import com.synetec.handscanner.model.GetProductImages;
import com.synetec.handscanner.util.JsonUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HjSelectPicturesActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Product id from the "prodId" extra; it is 0 when the extra or the intent is absent.
     */
    int mProdid;
    TextView mTvNoPicture;

    List<GetProductImages> mImages;
    HjSelectPicturesAdapt mHjSelectPicturesAdapt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pictues);
        // Order matters: initView must create mImages and the adapter before getImages, because
        // the response callback appends to mImages and refreshes the adapter.
        initData();
        initView();
        getImages();
    }

    //初始化数据
    private void initData() {
        Intent intent = getIntent();
        if(intent!=null){
            mProdid = intent.getIntExtra("prodId",0);

        }
    }

    private void initView() {
        TextView textView = (TextView) findViewById(R.id.tv_title);
        textView.setText("查看图片");
        mTvNoPicture = (TextView) findViewById(R.id.tv_no_picture);
        RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);
        ListView lvShow = (ListView) findViewById(R.id.lv_select_pictures);
        mImages = new ArrayList<>();
        // The adapter is given mImages; the callback adds to mImages and then calls
        // notifyDataSetChanged to refresh the list.
        mHjSelectPicturesAdapt = new HjSelectPicturesAdapt(this, mImages);
        lvShow.setAdapter(mHjSelectPicturesAdapt);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.rl_back:
                finish();
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // 获取商品图片接口
    private void getImages() {
        // Without a logged-in user no request is sent, and the no-picture text keeps its layout
        // visibility.
        if (mUser == null) return;
        ApiCaller apiCaller = new ApiCaller(new GetProductImagescallback(this));
        Map<String, Object> param = new HashMap<>();
        param.put("userId", mUser.userid);
        param.put("userToken", userToken);
        param.put("prodId", mProdid);
        param.put("rentId", mUser.rentid);
        param.put("chainId", mUser.chainid);
        // The full URL is the ERP base URL with "GetProductImages" appended; the parameters carry
        // the user, token, product, rent and chain values.
        apiCaller.call(new RequestEntity(Constant.getErpUrl(this) + "GetProductImages", 1, param), this);

    }

    class GetProductImagescallback extends DefaultHttpCallback {

        public GetProductImagescallback(Context context) {
            super(context);
        }

        @Override
        public void onRequestPrepared() {
            super.onRequestPrepared();
        }

        @Override
        public void onResponseSuccess(String result) {
            // The response body is parsed directly as a JSON array of GetProductImages; a null or
            // empty result leaves the list and the no-picture text untouched.
            List<GetProductImages> list = JsonUtil.toObjectList(result, GetProductImages.class);
            if (list != null && list.size() > 0) {
                mTvNoPicture.setVisibility(View.GONE);
                // Appends rather than replaces, so each successful response adds its entries after
                // any already shown.
                mImages.addAll(list);
                mHjSelectPicturesAdapt.notifyDataSetChanged();

            }

        }

        @Override
        public void onResponseFailed(String result) {

            // On failure the no-picture text is shown; images already loaded stay in the list.
            mTvNoPicture.setVisibility(View.VISIBLE);
        }
    }

}
