/*
 * Shows one stock item from the intent as a detail popup, then loads that product's images from
 * the server and cycles them in a pager. onCreate reads the item and calls initView, which fills
 * the text fields through setData and starts the request in getProdInfo. GetProdInfo rebuilds list
 * and mBanners from the response and posts to handler, which installs BannerAdapter; BannerAdapter
 * and BannerListener both read mBanners. A Timer started in onResume posts to timeHandler every
 * three seconds to move to the next page, and onPause cancels the timer.
 */
package com.synetec.handscannerupdate.alliance_repertory;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.PagerIndicator;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.first.BannerFragment;
import com.synetec.handscannerupdate.first.model.GetAppImgInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class AllianceRepertoryInfoDialogActivity extends BaseActivity implements View.OnClickListener {

    AllianceRepertoryModle allianceRepertoryModle;
    TextView tv_nullProdPic,tv_name_more;
    FrameLayout fl_yetProdPic;
    TextView tv_prodName, tv_money, tv_tag, tv_company, tv_code, tv_OE, tv_spec, tv_featcode, tv_brand, tv_adress, tv_fit_carname, tv_price, tv_other_price, tv_num;
    ViewPager pager;
    PagerIndicator pagerIndicator;
    /**
     * Page count the adapter reports, 100000, so forward paging runs far past the real image
     * count; each position maps back to an image by modulo.
     */
    final int MAX_COUNT = 10000 * 10;
    /**
     * Images the pager shows, refilled on each successful response; BannerAdapter picks pages from
     * it and BannerListener passes its size to the indicator.
     */
    ArrayList<GetAppImgInfo> mBanners = new ArrayList<>();
    /**
     * Null means no auto-scroll is running; autoScroll creates it on demand and onPause cancels it
     * and sets it back to null.
     */
    Timer mTimer;
    TimerTask mTimeTask;
    /**
     * Built from the response first and then copied into mBanners.
     */
    List<GetAppImgInfo> list=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before initView, because setData and getProdInfo dereference it without a
        // null check.
        allianceRepertoryModle = (AllianceRepertoryModle) getIntent().getSerializableExtra("allianceRepertoryModle");
        setContentView(R.layout.activity_alliance_repertory_info_dialog);
        // The layout has to be set before initView looks up its views.
        initView();
    }

    public void initView() {
        tv_nullProdPic = (TextView) findViewById(R.id.tv_nullProdPic);
        fl_yetProdPic = (FrameLayout) findViewById(R.id.fl_yetProdPic);
        pager = (ViewPager) findViewById(R.id.pager);
        pagerIndicator = (PagerIndicator) findViewById(R.id.pagerIndicator);

        tv_prodName = (TextView) findViewById(R.id.tv_prodName);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_tag = (TextView) findViewById(R.id.tv_tag);
        tv_company = (TextView) findViewById(R.id.tv_company);
        tv_code = (TextView) findViewById(R.id.tv_code);
        tv_OE = (TextView) findViewById(R.id.tv_OE);
        tv_name_more = (TextView) findViewById(R.id.tv_name_more);
        tv_spec = (TextView) findViewById(R.id.tv_spec);
        tv_featcode = (TextView) findViewById(R.id.tv_featcode);
        tv_brand = (TextView) findViewById(R.id.tv_brand);
        tv_adress = (TextView) findViewById(R.id.tv_adress);
        tv_fit_carname = (TextView) findViewById(R.id.tv_fit_carname);
        tv_price = (TextView) findViewById(com.mj_library.R.id.tv_price);
        tv_other_price = (TextView) findViewById(R.id.tv_other_price);
        tv_num = (TextView) findViewById(R.id.tv_num);
        findViewById(R.id.img_x).setOnClickListener(this);
        // setData fills the fields at once from the intent data, while getProdInfo shows a loading
        // dialog and fetches images asynchronously.
        setData();
        getProdInfo();
    }

    public void setData() {
        // Title joins name and code with a space, so name "Filter" and code "A1" give "Filter A1".
        tv_prodName.setText(allianceRepertoryModle.name+" "+allianceRepertoryModle.code);

        tv_money.setText("¥" + allianceRepertoryModle.finalprice);
        tv_company.setText(allianceRepertoryModle.chainname);
        tv_code.setText(allianceRepertoryModle.code);
        tv_OE.setText(allianceRepertoryModle.drawingno);
        tv_name_more.setText(allianceRepertoryModle.name);
        tv_spec.setText(allianceRepertoryModle.spec);
        tv_featcode.setText(allianceRepertoryModle.featurecodes);
        tv_brand.setText(allianceRepertoryModle.brandname);
        tv_adress.setText(allianceRepertoryModle.addressname);
        tv_fit_carname.setText(allianceRepertoryModle.fitcarname);
        // App-wide flag; when it is absent it counts as "0", which masks the price.
        String saleViewFprice = AppContext.getInstance().get("saleViewFprice") != null ? AppContext.getInstance().get("saleViewFprice").toString() : "0";
        // "0" shows "***" in tv_price; any other value shows finalprice.
        if (StringUtil.isSame(saleViewFprice, "0")) {
            tv_price.setText("***");
        } else {
            tv_price.setText(allianceRepertoryModle.finalprice);
        }
        tv_other_price.setText("零售价："+allianceRepertoryModle.retailprice);
        tv_num.setText(allianceRepertoryModle.cansellqty);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts scrolling each time the screen comes back, since onPause dropped the previous
        // timer.
        autoScroll();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // A cancelled Timer or TimerTask cannot be scheduled again, so both are set to null here
        // and autoScroll builds new ones on the next resume.
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
        if (null != mTimeTask) {
            mTimeTask.cancel();
            mTimeTask = null;
        }
    }
    private void autoScroll() {
        // Only creates objects that are missing, so a running timer is reused rather than
        // duplicated.
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimeTask == null) {
            mTimeTask = new TimerTask() {
                @Override
                public void run() {
                    // run executes on the Timer's background thread, so it only posts message 1
                    // and the page change happens in timeHandler.
                    Message msg = new Message();
                    msg.what = 1;
                    timeHandler.sendMessage(msg);
                }
            };
        }

        // First tick after 3 seconds, then one every 3 seconds.
        if (mTimer != null && mTimeTask != null)
            mTimer.schedule(mTimeTask, 3000, 3000);
    }

    Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Moves one page forward; because pages repeat by modulo, with 3 images page 3
                    // shows image 0 again.
                    int currentPage = pager.getCurrentItem() + 1;
                    pager.setCurrentItem(currentPage);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onClick(View v) {
        // Only the close button is handled; any other view falls through to the tracking call.
        switch (v.getId()) {
            case R.id.img_x:
                finish();
                break;
        }
        // Reports the click to the Sensors Data analytics SDK after it has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 根据产品id查询产品图片
     */
    public void getProdInfo() {
        showLoadDialog();
        // Request names the server action and carries the current user's rentid.
        Paramats paramats = new Paramats("ProductAction.GetProductImagesByProdKey", mUser.rentid);
        // Sends the encrypt16 form of the id when it is non-empty, otherwise the raw id.
        if (!StringUtil.isEmpty(StringUtil.encrypt16(allianceRepertoryModle.id))) {
            paramats.setParameter("productId", StringUtil.encrypt16(allianceRepertoryModle.id));//产品ID
        } else {
            paramats.setParameter("productId", allianceRepertoryModle.id);
        }
        paramats.setParameter("IfErp", mUser.isERP);
        paramats.setParameter("rentId", allianceRepertoryModle.rentid);
        paramats.setParameter("chainId", allianceRepertoryModle.chainid);
        paramats.setParameter("userId", mUser.userid);//人员ID
        paramats.setParameter("user_name", mUser.username);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("xpartsid", allianceRepertoryModle.xpartscompanyid);
        ApiCaller2 request = new ApiCaller2(new GetProdInfo(this));
        // The four false flags are passed straight to ApiCaller2, and the reply arrives in
        // GetProdInfo.
        request.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false, false, false, false);
    }

    class GetProdInfo extends DefaultHttpCallback {

        public GetProdInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // Closes the dialog before parsing so it goes away even when no images come back.
            dismissLoadDialog();
            ReturnValue Data = GsonUtil.getPerson(result, ReturnValue.class);
            // Both lists are cleared first so a repeated response replaces the images instead of
            // appending to them.
            list.clear();
            mBanners.clear();
            if (Data != null) {
                List<Map<String, Object>> prodImg = Data.getDataTableFieldValue("productImgs");

                if (prodImg != null) {
                    for (int i = 0; i < prodImg.size(); i++) {//产品图片
                        GetAppImgInfo one = new GetAppImgInfo();
                        // Every image gets pag 1, and a missing imgurl becomes an empty string.
                        one.pag = 1;
                        one.imageurl = prodImg.get(i).get("imgurl") != null ? prodImg.get(i).get("imgurl").toString() : "";
                        list.add(one);
                    }
                }
                mBanners.addAll(list);

                // The adapter is installed only when at least one image exists; an empty result
                // leaves the pager as it is and shows the no-image text.
                if (mBanners != null && mBanners.size() > 0) {
                    handler.sendEmptyMessage(0);
                }
                // Shows the image frame when images arrived and the no-image text otherwise; a
                // null parse result changes neither view.
                if (list.size()!=0){
                    fl_yetProdPic.setVisibility(View.VISIBLE);
                    tv_nullProdPic.setVisibility(View.GONE);

                }else {
                    fl_yetProdPic.setVisibility(View.GONE);
                    tv_nullProdPic.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            super.onResponseFailed(result);
            // On failure only the no-image text is shown.
            dismissLoadDialog();
            fl_yetProdPic.setVisibility(View.GONE);
            tv_nullProdPic.setVisibility(View.VISIBLE);
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // Message 0 comes from GetProdInfo once mBanners has content.
            if (msg.what == 0) {
                FragmentManager manager = getSupportFragmentManager();
                pager.setAdapter(new BannerAdapter(manager));
                // Starts on page 0 without animation.
                pager.setCurrentItem(0, false);
                pager.setOnPageChangeListener(new BannerListener());
            }

        }
    };

    private class BannerAdapter extends FragmentPagerAdapter {
        public BannerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // position % size picks the image and its index; with 3 images position 4 gives image
            // 1, and an empty list returns null.
            return mBanners != null && mBanners.size() > 0 ? new BannerFragment(AllianceRepertoryInfoDialogActivity.this, mBanners.get(position % mBanners.size()), position % mBanners.size(), 0)
                    : null;
        }

        @Override
        public int getCount() {
            // Fixed count, independent of how many images exist.
            return MAX_COUNT;
        }
    }

    class BannerListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int position, float percent, int arg2) {
            // Gives the indicator the raw pager position, the scroll fraction and the image count
            // so it can place the dot.
            pagerIndicator.move(position, percent, mBanners.size());
        }

        @Override
        public void onPageSelected(int arg0) {
        }
    }

}
