/*
 * Shows a product detail screen: a title bar, a ViewPager image carousel with dot indicators, and
 * a scroll view of product fields, all covered by a first-load overlay until data arrives.
 * onCreate wires the views in init, builds the carousel with empty image lists in initViewPager,
 * then calls getProductInfo, which posts ProductsAction.GetProductInfo to Constant.getErpUrl.
 * GetProductInfoListener hides the overlay on success and shows a toast on failure. When the
 * device is offline, the overlay switches to its retry view, and tapping it reruns the request.
 * Page changes recolor the dots held in tips.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.ImagePageAdapt;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 营销中心-商品详情
 */


public class MarketCenterShopActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * The dots line up by index with the carousel pages, and setImageBackground is the only code
     * that recolors them.
     */
    private List<ImageView> tips = new ArrayList<>();//小圆点
    private List<ImageView> mImageViews;//ImageView的集合
    /**
     * This list is handed to ImagePageAdapt together with mImageViews.
     */
    private List<String> murls = new ArrayList<>();
    LinearLayout group;
    private ViewPager viewPager;
    ImagePageAdapt imagePageAdapt;
    TextView tv_title;//标题
    RelativeLayout rl_back;//返回
    RelativeLayout rl_upload;
    /**
     * rlFirstLoad holds two states: rlLoad shows loading and rlClick shows retry. getProductInfo
     * and onClick toggle them so that only one is visible at a time.
     */
    RelativeLayout rlFirstLoad, rlLoad, rlClick;
    ImageView  ivNoPicture;
    ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_center_shop_details);
        // init must run before getProductInfo, because the offline branch toggles rlLoad and
        // rlClick, which init looks up.
        init();
        initViewPager();
        getProductInfo();
    }

    /**
     * 初始化控件
     */
    private void init() {
        TextView tvNumber = (TextView) findViewById(R.id.tv_number);
        TextView tvModels = (TextView) findViewById(R.id.tv_models);
        TextView tvCompany = (TextView) findViewById(R.id.tv_company);
        TextView tvOrigin = (TextView) findViewById(R.id.tv_origin);
        TextView warehouse = (TextView) findViewById(R.id.warehouse);
        TextView tvName = (TextView) findViewById(R.id.tv_name);
        TextView tvSpecifications = (TextView) findViewById(R.id.tv_specifications);
        TextView tvDraw = (TextView) findViewById(R.id.tv_draw);
        TextView tvSupplier = (TextView) findViewById(R.id.tv_supplier);
        TextView tvInventory = (TextView) findViewById(R.id.tv_inventory);
        ivNoPicture = (ImageView) findViewById(R.id.iv_no_picture);
        scrollView = (ScrollView) findViewById(R.id.sc);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touch events are passed to mDetector. When it returns true the event counts as
                // consumed, and the ScrollView's own touch handling is skipped.
                return mDetector.onTouchEvent(event);
            }
        });
        tv_title= (TextView) findViewById(R.id.tv_title);
        tv_title.setText("\u5546\u54c1\u8be6\u60c5");
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);//返回
        rl_back.setOnClickListener(this);
        rl_upload = (RelativeLayout) findViewById(R.id.rl_upload);
        rl_upload.setVisibility(View.VISIBLE);
        rl_upload.setOnClickListener(this);

        rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);
    }

    private void initViewPager() {
        group = (LinearLayout) findViewById(R.id.viewGroup);
        viewPager = (ViewPager) findViewById(R.id.viewPage);

        //要显示图片的imageView的集合
        mImageViews = new ArrayList<>();



        //创建适配器
        imagePageAdapt = new ImagePageAdapt(this, (ArrayList<ImageView>) mImageViews,murls);
        viewPager.setAdapter(imagePageAdapt);
        viewPager.setOnGenericMotionListener(new View.OnGenericMotionListener() {
            @Override
            public boolean onGenericMotion(View v, MotionEvent event) {

                // Returning false leaves generic motion events unconsumed, so the ViewPager still
                // handles them itself.
                return false;
            }
        });


        // Page selections arrive in onPageSelected, which recolors the dots.
        viewPager.setOnPageChangeListener(this);
        //设置viewPager的初始位置
        viewPager.setCurrentItem(0);
    }

    /**
     * 请求网络商品信息
     */
    private void getProductInfo() {

        // 判断网络状态
        if (!ConnectivityUtil.isOnline(this)) {
            // When offline, the spinner is hidden and the retry view shown, and the method returns
            // without sending a request.
            rlLoad.setVisibility(View.GONE);
            rlClick.setVisibility(View.VISIBLE);
            return;
        }
        // The request carries the tenant, chain and user id from mUser plus the userToken field,
        // and is posted to the ERP address for this context.
        Paramats paramats = new Paramats("ProductsAction.GetProductInfo", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);// 租户标识
        paramats.setParameter("chainid", mUser.chainid);// 品牌链
        paramats.setParameter("userid", mUser.userid);// 用户标识
        paramats.setParameter("usertoken", userToken);// 用户登录标识
        paramats.setParameter("pid", "");
        new ApiCaller2(new GetProductInfoListener(this)).entrace(Constant.getErpUrl(this), paramats, this, false);


    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.rl_click) {
            // The retry view swaps back to the spinner before requesting, so the two states never
            // show together.
            rlClick.setVisibility(View.GONE);
            rlLoad.setVisibility(View.VISIBLE);
            getProductInfo();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 动态为下面的tips赋值
     */
    private ImageView dynamyCreateTipImage() {
        ImageView iv = new ImageView(this);
        // LayoutParams sizes are in pixels, so the dot is 10 by 10 px with 4 px on each side, and
        // it looks smaller on denser screens.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(10, 10);
        lp.leftMargin = 4;
        lp.rightMargin = 4;


        iv.setLayoutParams(lp);

        // New dots start with the unselected drawable; setImageBackground switches the current one
        // to pont_03.
        iv.setBackgroundResource(R.mipmap.pont_05);

        return iv;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setImageBackground(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 设置图片背景
     */
    private void setImageBackground(int selectItems) {
        // For example, with three dots and selectItems 1, dot 1 gets pont_03 and dots 0 and 2 get
        // pont_05. With no dots in tips, the loop does nothing.
        for (int i = 0; i < tips.size(); i++) {
            if (i == selectItems) {
                tips.get(i).setBackgroundResource(R.mipmap.pont_03);
            } else {
                tips.get(i).setBackgroundResource(R.mipmap.pont_05);
            }
        }
    }


    /**
     * 商品信息请求回调
     */
    class GetProductInfoListener extends DefaultHttpCallback {
        public GetProductInfoListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // The overlay is hidden and the scroll view shown before the reply is parsed, so the
            // details screen appears even if parsing fails.
            rlFirstLoad.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);

            ReturnValue bean = GsonUtil.getPerson(result, ReturnValue.class);


        }

        @Override
        public void onResponseFailed(String result) {
            // The server Message is shown when the reply parses, otherwise the server_error
            // string. The overlay is left unchanged.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }


}
