/*
 * Supplies the pages of a rolling view pager that mixes the app's own banner images with ads from
 * the ADSuyi SDK. getCount reports the list size, and getView inspects each list element. A
 * GetAppImgInfo becomes a clickable banner. Any other element is cast to NativeAdSampleData and
 * sorted by its ad info into plain data, a self-rendered image or video ad, or a template ad.
 * Banner clicks go to an optional IMyBannerClick listener set through setIMyBannerClick.
 */
package com.synetec.handscanner.ui.admobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.admobiletop.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.admobiletop.adsuyi.ad.data.ADSuyiNativeExpressAdInfo;
import cn.admobiletop.adsuyi.ad.data.ADSuyiNativeFeedAdInfo;
import cn.admobiletop.adsuyi.util.ADSuyiAdUtil;
import cn.admobiletop.adsuyi.util.ADSuyiViewUtil;

import com.bumptech.glide.Glide;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.admobile.entity.NativeAdSampleData;
import com.synetec.handscanner.util.MyUILUtils;
import com.synetec.handscannerupdate.first.model.GetAppImgInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class ImageNetAdapter extends StaticPagerAdapter {
    private Context context;
    /**
     * The list is kept by reference, so later changes to it show up in getCount and getView. Each
     * element must be a GetAppImgInfo or a NativeAdSampleData, because any other type fails the
     * cast in getView with a ClassCastException.
     */
    List<Object> mDatas;
    // 0 普通数据
    private static final  int ITEM_VIEW_TYPE_NORMAL_DATA = 0;
    // 1 原生自渲染: 格式1类型和格式2类型
    private static final  int ITEM_VIEW_TYPE_NATIVE_AD = 1;
    // 2 自渲染(纯视频类型)：视频类型
    private static final  int ITEM_VIEW_TYPE_NATIVE_AD_HAS_MEDIA_VIEW = 2;
    // 3 原生模板：包括格式3类型和信息流视频类型
    private static final  int ITEM_VIEW_TYPE_EXPRESS_AD = 3;

    // 4 原生模板：我的banner
    private static final int MYBANNER_VIEW=4;
    //MyBanner点击事件
    IMyBannerClick iMyBannerClick;
    public ImageNetAdapter(Context context, List<Object> mDatas) {
        this.context = context;
        this.mDatas = mDatas;
    }

    @Override
    public int getCount()
    {
        // Every element becomes one page, so banners and ads share a single index space; a list of
        // 3 banners and 2 ads gives 5 pages.
        return mDatas.size();
    }


    @Override
    public View getView(ViewGroup container, int position) {
        // Starts as null because a switch without a default branch does not count as assigning
        // view before the return, even though every computed itemType matches a case.
        ViewGroup view = null;
        int itemType;
        ADSuyiNativeAdInfo nativeAdInfo = null;
        // Only the banner branch assigns this variable, and it is assigned after declaration, so
        // it is not effectively final; a copy is made before the click listener captures it.
        GetAppImgInfo finalGetAppImgInfo = null;
        if(mDatas.get(position) instanceof  GetAppImgInfo){
            finalGetAppImgInfo = (GetAppImgInfo) mDatas.get(position);
            itemType = MYBANNER_VIEW;
        }else {
            // 根据数据类型，判断属于哪个Item的样式
            nativeAdInfo = ((NativeAdSampleData) mDatas.get(position)).getNativeAdInfo();
            // The checks run in this order so that the cast to ADSuyiNativeFeedAdInfo is reached
            // only for non-null ad info that is not a template ad.
            if (nativeAdInfo == null) {
                itemType = ITEM_VIEW_TYPE_NORMAL_DATA;
            } else if (nativeAdInfo.isNativeExpress()) {
                itemType = ITEM_VIEW_TYPE_EXPRESS_AD;
            } else if (((ADSuyiNativeFeedAdInfo) nativeAdInfo).hasMediaView()) {
                itemType = ITEM_VIEW_TYPE_NATIVE_AD_HAS_MEDIA_VIEW;
            } else {
                itemType = ITEM_VIEW_TYPE_NATIVE_AD;
            }
        }
        // 通过类型展示不同的UI
        switch (itemType) {
            // Each layout is inflated with a null parent, leaving it to the pager to attach the
            // returned view to the container.
            case ITEM_VIEW_TYPE_NORMAL_DATA:
                // 普通数据：点击不做任何处理
                view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_native_ad_normal_data, null);
                ((TextView) view.findViewById(R.id.tvNormalData)).setText(((NativeAdSampleData) mDatas.get(position)).getNormalData());
                break;
            case ITEM_VIEW_TYPE_NATIVE_AD:
                // 格式1类型和格式2类型的自渲染广告
                view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_native_ad_native_ad3, null);
                ImageView ivAdTarget = view.findViewById(R.id.ivAdTarget);
                ImageView ivImage = view.findViewById(R.id.ivImage);
                ImageView ivClose = view.findViewById(R.id.ivClose);
                RelativeLayout rlAdContainer = view.findViewById(R.id.rlAdContainer);
                // The same cast was already done during classification, so this entry is known to
                // be a non-template feed ad without a media view.
                ADSuyiNativeFeedAdInfo adInfo = (ADSuyiNativeFeedAdInfo) nativeAdInfo;
                // 通过Glide框架展示图片
                Glide.with(context).load(adInfo.getImageUrl()).into(ivImage);
                // 展示平台LOGO
                ivAdTarget.setImageResource(adInfo.getPlatformIcon());
                // 注册关闭View
                adInfo.registerCloseView(ivClose);
                // 注册事件资源View，用于SDK注册点击事件
                adInfo.registerViewForInteraction(view,rlAdContainer,ivAdTarget);
                break;
            case ITEM_VIEW_TYPE_NATIVE_AD_HAS_MEDIA_VIEW:
                // 纯视频类型的自渲染广告
                view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_native_ad_native_ad_media3, null);
                // The SDK builds the video view with flMediaContainer as its parent argument, and
                // ADSuyiViewUtil then places that view inside the same container.
                FrameLayout flMediaContainer = view.findViewById(R.id.flMediaContainer);
                ImageView ivAdTarget2 = view.findViewById(R.id.ivAdTarget);
                RelativeLayout rlAdContainer2 = view.findViewById(R.id.rlAdContainer);
                ImageView ivClose2 = view.findViewById(R.id.ivClose);
                ADSuyiNativeFeedAdInfo adInfo1 = (ADSuyiNativeFeedAdInfo) nativeAdInfo;
                // 注册视频View，用于展示视频
                ADSuyiViewUtil.addAdViewToAdContainer(flMediaContainer,adInfo1.getMediaView(flMediaContainer));
                // 展示平台LOGO
                ivAdTarget2.setImageResource(adInfo1.getPlatformIcon());
                // 注册关闭View
                adInfo1.registerCloseView(ivClose2);
                // 注册事件资源View，用于SDK注册点击事件
                adInfo1.registerViewForInteraction(view,rlAdContainer2,ivAdTarget2);
                break;
            case ITEM_VIEW_TYPE_EXPRESS_AD:
                // 原生模板广告
                view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_native_ad_express_ad, null);
                // If the ad info has already been released, nothing is added or rendered, and the
                // page shows the empty template layout.
                ADSuyiNativeExpressAdInfo expressAdInfo = (ADSuyiNativeExpressAdInfo) nativeAdInfo;
                // 判断模板View是否已经释放，已经释放，不刷新
                if (!ADSuyiAdUtil.adInfoIsRelease(expressAdInfo)){
                    // 将广告View添加到广告容器
                    ADSuyiViewUtil.addAdViewToAdContainer(view,expressAdInfo.getNativeExpressAdView(view));
                    // 调用此方法，会自动渲染模板UI
                    expressAdInfo.render(view);
                }
                break;
            case MYBANNER_VIEW:
                // 显示我的布局
                view= (ViewGroup) LayoutInflater.from(context).inflate(R.layout.fragment_banner, null);
                ImageView myBanner = view.findViewById(R.id.img_fragment_banner);
                // The image is loaded from the entry's imageurl through MyUILUtils rather than
                // Glide, which the ad branches use.
                MyUILUtils.displayImage(finalGetAppImgInfo.imageurl, myBanner);
                GetAppImgInfo finalGetAppImgInfo1 = finalGetAppImgInfo;
                myBanner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener field is read when the click happens, so a listener set
                        // after the page was built still receives the click. A null listener means
                        // the click is only tracked.
                        if(iMyBannerClick != null){
                            iMyBannerClick.clickBanner(finalGetAppImgInfo1);
                        }
                        // Analytics tracking runs on every banner click, whether or not a listener
                        // is set.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
        }
        return view;
    }
    //MyBanner点击事件回调接口
    public interface IMyBannerClick{
        /**
         * Receives the same GetAppImgInfo object that sits in the adapter's list for the clicked
         * page.
         */
        void clickBanner(GetAppImgInfo getAppImgInfo);
    }

    //MyBanner点击事件赋值
    public void setIMyBannerClick(IMyBannerClick iMyBannerClick){
        // Replaces any earlier listener; passing null stops click forwarding but keeps the
        // tracking.
        this.iMyBannerClick = iMyBannerClick;
    }
}
