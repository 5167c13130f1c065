/*
 * Shows the detail page of one part, identified by the "oeId" intent extra. onCreate inflates and
 * binds the layout, reads oeId, then initView sets up two lists and calls senceDetail. senceDetail
 * asks VINRecognitionModel for the part's labelled entries, and the success callback sorts them
 * three ways. The entry labelled "轮播图" is split into picture URLs for rvImgInfo. The entry
 * labelled "主图" becomes the main image. Every other entry with a value becomes an info row in
 * rvProdInfo. The adapters are built around mListProdInfos and mListPics themselves, so results
 * are written into those same lists in place and followed by notifyDataSetChanged.
 */
package com.synetec.handscannerupdate.vin_recognition.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscanner.util.image.ImageUploadHelper;
import com.synetec.handscanner.view.StickyScrollView;
import com.synetec.handscannerupdate.vin_recognition.adapter.ConserveInformationProdInfoAdapter;
import com.synetec.handscannerupdate.vin_recognition.adapter.ConserveInformationProdPicAdapter;
import com.synetec.handscannerupdate.vin_recognition.bean.ConserveInformationProdInfoBean;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionCallback;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ConserveInformationProdInfoActivity extends BaseActivity {
    @BindView(com.mj_library.R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(com.mj_library.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_mainImage)
    ImageView imgMainImage;
    @BindView(R.id.rv_prodInfo)
    RecyclerView rvProdInfo;
    @BindView(R.id.rv_imgInfo)
    RecyclerView rvImgInfo;
    @BindView(R.id.myScrollView)
    StickyScrollView myScrollView;

    VINRecognitionModel vinRecognitionModel;

    /**
     * These list instances are handed to the adapters in initView. Replacing them instead of
     * clearing and refilling would leave the adapters showing stale data.
     */
    List<ConserveInformationProdInfoBean.ProdListInfoBean> mListProdInfos = new ArrayList<>();
    List<String> mListPics = new ArrayList<>();

    ConserveInformationProdInfoAdapter conserveInformationProdInfoAdapter;
    ConserveInformationProdPicAdapter conserveInformationProdPicAdapter;

    public String oeId;
    /**
     * Set only by a successful senceDetail response. It stays null until then, and the main image
     * click ignores it while it is empty.
     */
    public String mainDrawingUrl;//主图

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conserve_information_prod_info);
        ButterKnife.bind(this);
        // getStringExtra returns null when the extra is absent, and that null is passed on
        // unchanged to the model request.
        oeId = getIntent().getStringExtra("oeId");
        initView();
    }

    @Override
    protected void isImmersionBarEnabled(boolean isBarEnabled, boolean isDarkFont, View statusBarColor) {
        // Ignores the arguments it receives and always forwards true, true and null to the base
        // implementation.
        super.isImmersionBarEnabled(true, true, null);
    }

    public void initView() {
        tvTitle.setText("配件详情");
        vinRecognitionModel = new VINRecognitionModel(this);

        // Width and height both come from the same window-width call, so the main image area is a
        // square as wide as the window.
        imgMainImage.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParamentUtils.getWindowParamentWidth(this), LayoutParamentUtils.getWindowParamentWidth(this)));


        conserveInformationProdInfoAdapter = new ConserveInformationProdInfoAdapter(this, mListProdInfos);
        // Nested scrolling is turned off so this list does not scroll on its own inside the outer
        // StickyScrollView.
        rvProdInfo.setNestedScrollingEnabled(false);
        rvProdInfo.setAdapter(conserveInformationProdInfoAdapter);
        ComMethodHelper.setRvLayoutManager(this, rvProdInfo);

        conserveInformationProdPicAdapter = new ConserveInformationProdPicAdapter(this, mListPics);
        rvImgInfo.setNestedScrollingEnabled(false);
        rvImgInfo.setAdapter(conserveInformationProdPicAdapter);
        ComMethodHelper.setRvLayoutManager(this, rvImgInfo);
        ComMethodHelper.setRvAddItemDecoration(this, rvImgInfo, 1, getResources().getDrawable(R.drawable.rv_list_white_h12));
        // The request is issued last because its callbacks notify both adapters, which must
        // already exist.
        senceDetail();
    }

    @OnClick({com.mj_library.R.id.rl_back, R.id.img_mainImage})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.img_mainImage:
                // Opens the full-size viewer only when a main image URL has arrived. Otherwise a
                // tap on the placeholder does nothing.
                if (!StringUtil.isEmpty(mainDrawingUrl))
                    ImageUploadHelper.seeBigImage(this, mainDrawingUrl);

                break;
        }
        // Runs after the switch, so the analytics click event is reported for the back row and the
        // image alike.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //配件详情接口
    public void senceDetail() {
        vinRecognitionModel.senceDetail(oeId, new VINRecognitionCallback.ISenceDetailProdInfoCallback() {
            @Override
            public void getSenceDetailProdInfoSucess(List<ConserveInformationProdInfoBean.ProdListInfoBean> mListProdInfo) {

                // Both lists are emptied before refilling, so calling senceDetail again does not
                // duplicate rows or pictures.
                mListProdInfos.clear();
                mListPics.clear();

                if(mListProdInfo != null){
                    for(int i=0;i<mListProdInfo.size();i++){


                        // Picture entries are kept out of the info list. For example,
                        // {"轮播图","a.jpg,,b.jpg"}, {"主图","m.jpg"}, {"weight",""} and {"oe","123"}
                        // yield pictures [a.jpg, b.jpg], a main image of m.jpg, and info rows
                        // holding only the "oe" entry.
                        if(StringUtil.isSame(mListProdInfo.get(i).text,"轮播图") || StringUtil.isSame(mListProdInfo.get(i).text,"主图")){

                            //主图单独处理
                            if(StringUtil.isSame(mListProdInfo.get(i).text,"轮播图")){
                                //轮播图
                                if(!StringUtil.isEmpty(mListProdInfo.get(i).value)){
                                    // Empty pieces between consecutive commas survive the split
                                    // and are dropped by the check below.
                                    String[] ss = mListProdInfo.get(i).value.split(",");
                                    if(ss != null){
                                        for(int k=0;k<ss.length;k++){
                                            if(!StringUtil.isEmpty(ss[k])){
                                                mListPics.add(ss[k]);
                                            }
                                        }
                                    }
                                }

                            }
                            else if(StringUtil.isSame(mListProdInfo.get(i).text,"主图")){
                                //主图
                                mainDrawingUrl = mListProdInfo.get(i).value;
                            }

                        }
                        else{
                            //配件信息
                            if(!StringUtil.isEmpty(mListProdInfo.get(i).value)){
                                // Info entries with an empty value are skipped, so they get no
                                // row.
                                mListProdInfos.add(mListProdInfo.get(i));
                            }
                        }
                    }
                }

                if(!StringUtil.isEmpty(mainDrawingUrl)){
                    MyUILUtils.displayProdImage(mainDrawingUrl, imgMainImage);
                }
                else {
                    // Placeholder used when the response has no main image, or only an empty one.
                    imgMainImage.setImageResource(R.mipmap.peijian_wutu);
                }

                conserveInformationProdPicAdapter.notifyDataSetChanged();
                conserveInformationProdInfoAdapter.notifyDataSetChanged();
            }

            @Override
            public void getSenceDetailProdInfoFailue() {
                // On failure both lists are emptied, while the main image view and mainDrawingUrl
                // keep whatever they already held.
                mListProdInfos.clear();
                conserveInformationProdInfoAdapter.notifyDataSetChanged();
                mListPics.clear();
                conserveInformationProdPicAdapter.notifyDataSetChanged();
            }
        });
    }
}
