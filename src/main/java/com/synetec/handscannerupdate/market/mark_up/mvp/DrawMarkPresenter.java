/*
 * Drives a vehicle parts lookup screen that combines a drawing view from the mj SDK with two paged
 * lists: EPC catalogue parts and the shop's own stock. initRV wires the lists and their refresh
 * and load-more, initDraw registers onDrawQueryListener with DrawManager for the static
 * MJSDKPresenter.carInfo, and initEditText sends typed keywords through DrawMarkModel. Results
 * come back through DrawMarkCallback interfaces. The public fields intoType, epcOrMyShopTag,
 * epcProdVisible and isBottom carry screen state between the tab, layout and channel toggles. For
 * stock, EPC parts are sent as a JSON batch, matchingQtys copies the returned stock fields into
 * each PartBean, the setYetAdd methods flag parts already in the order, and the add methods hand a
 * part to the docno presenters.
 */
package com.synetec.handscannerupdate.market.mark_up.mvp;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.mj.sdk.bean.QueryPartsByKeyRequesParams;
import com.mj.sdk.view.DrawManager;
import com.mj.sdk.view.DrawPartView;
import com.mj.sdk.view.OnDrawQueryListener;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.model.CarModel;
import com.synetec.handscanner.mymodel.MarkCatPeisModle;
import com.synetec.handscanner.mymodel.ZiYouPeiModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.dataenlighten.aimjsdk.adapter.CThinkAdapter;
import com.synetec.handscannerupdate.dataenlighten.aimjsdk.bean.PartBean;
import com.synetec.handscannerupdate.market.ErrorUserActivity;
import com.synetec.handscannerupdate.market.mark_up.adapter.DrawMarkEPCAdapter;
import com.synetec.handscannerupdate.market.mark_up.adapter.DrawMarkMyShopAdapter;
import com.synetec.handscannerupdate.market.mark_up.bean.VinAddMarkDocnoBean;
import com.synetec.handscannerupdate.mymodle.ProdServiceMoreModle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Not thread-confined by itself: every field is plain and mutable, and the SDK listener writes
 * intoType, so callers should touch it from the activity that owns the views.
 */
public class DrawMarkPresenter {
    public static final String TAG = "MJSDKDemo";
    /**
     * Overwritten by initRV, initDraw, initEditText and smartError. The tab, channel, copy and
     * listener code read it, so one of those must run first. The listener casts it to
     * BaseActivity, so it has to be an activity.
     */
    Context context;
    /**
     * Created once in the constructor; every keyword query and correction request in this class
     * goes through this single model instance.
     */
    DrawMarkModel drawMarkModel;

    public DrawMarkPresenter() {
        this.drawMarkModel = new DrawMarkModel();
    }

    /**
     * Set only by initDraw. onDrawQuerySuccess checks it for null, so draw results are dropped
     * silently until initDraw has run.
     */
    DrawMarkCallback.IGetDrawDatasCallback iGetDrawDatasCallback;

    /**
     * The same onLoadMoreListener is attached to both the EPC and My Shop adapters, so that
     * listener has to tell the two lists apart itself. Both lists also share the one
     * swipeRefreshLayout.
     */
    public void initRV(Context context, SwipeRefreshLayout swipeRefreshLayout, RecyclerView rvEPC
            , RecyclerView rvMyShop, RecyclerView rvCthink, DrawMarkEPCAdapter drawMarkEPCAdapter
            , DrawMarkMyShopAdapter drawMarkMyShopAdapter, CThinkAdapter mCThinkAdapter
            , SwipeRefreshLayout.OnRefreshListener onRefreshListener
            , OnLoadMoreListener onLoadMoreListener) {
        this.context = context;
        ComMethodHelper.setColorSchemeColors(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        ComMethodHelper.setRvLayoutManager(context, rvEPC);
        // Applied to each list that sits inside the refresh layout. rvCthink is not one of them,
        // so it gets nested scrolling switched off instead.
        ComMethodHelper.swpOrrvSlideConflict(rvEPC, swipeRefreshLayout);

        ComMethodHelper.setRvLayoutManager(context, rvMyShop);
        ComMethodHelper.swpOrrvSlideConflict(rvMyShop, swipeRefreshLayout);

        rvEPC.setAdapter(drawMarkEPCAdapter);

        ComMethodHelper.setRvLayoutManager(context, rvCthink);
        rvCthink.setAdapter(mCThinkAdapter);
        rvCthink.setHasFixedSize(true);
        rvCthink.setNestedScrollingEnabled(false);

        drawMarkEPCAdapter.getLoadMoreModule().setOnLoadMoreListener(onLoadMoreListener);
        rvMyShop.setAdapter(drawMarkMyShopAdapter);
        drawMarkMyShopAdapter.getLoadMoreModule().setOnLoadMoreListener(onLoadMoreListener);

        // One decoration instance with one drawable is added to both lists, so both get identical
        // vertical dividers.
        DividerItemDecoration dividerItem = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        dividerItem.setDrawable(context.getDrawable(R.drawable.rv_list_divider_f5f6f8_h14));
        rvEPC.addItemDecoration(dividerItem);
        rvMyShop.addItemDecoration(dividerItem);
    }

    /**
     * Initialises the SDK for the currently bound car and registers this presenter's listener. If
     * init throws, setOnDrawQueryListener is skipped and the only sign is a toast of e.toString(),
     * so draw results will not reach iGetDrawDatasCallback.
     */
    public void initDraw(Context context, DrawMarkCallback.IGetDrawDatasCallback iGetDrawDatasCallback) {
        this.context = context;
        this.iGetDrawDatasCallback = iGetDrawDatasCallback;
        try {
            DrawManager.getInstance().init(MJSDKPresenter.carInfo);
            DrawManager.getInstance().setOnDrawQueryListener(onDrawQueryListener);
        } catch (Exception e) {
            ToastUtil.showToast(e.toString());
        }
    }

    /**
     * 2 is written by onDrawQuerySuccess and 1 by any non-empty edit in afterTextChanged; 3 is
     * only compared against here, never assigned.
     */
    public int intoType;

    public void initEditText(Context context, EditText mEditText, String[] standardNames
            , DrawMarkCallback.IGetDrawDatasCallback iGetDrawDatasCallback
            , DrawMarkCallback.IGetTestThinkedKeyCallback iGetTestThinkedKeyCallback) {
        this.context = context;
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Keyword queries run only when a car is bound (carInfo non-null). Otherwise a
                // hardware Enter just reports an empty result.
                if (MJSDKPresenter.carInfo != null) {//已绑定
                    String s = mEditText.getText().toString().trim();
                    // A hardware Enter is checked before actionId and queries even when s is
                    // empty. For example, an empty field plus Enter sends "" to queryPartsByKey.
                    if (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                        drawMarkModel.queryPartsByKey(context, s, true
                                , QueryPartsByKeyRequesParams.QueryMode.Manual_Input, iGetDrawDatasCallback);
                        return true;
                    }

                    // Search or Done from the soft keyboard queries only when the trimmed text is
                    // non-empty. For empty text the method returns false, so the event is not
                    // consumed and the IME's default handling runs.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                        if (s.length() > 0) {
                            drawMarkModel.queryPartsByKey(context, s, true
                                    , QueryPartsByKeyRequesParams.QueryMode.Manual_Input, iGetDrawDatasCallback);
                            return true;
                        }
                    }
                } else {//未绑定
                    // Returns false after the callback, so the Enter event still propagates. The
                    // empty string matches what clearing the field sends.
                    if (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                        iGetDrawDatasCallback.getDrawDatas("");
                    }
                }
                return false;
            }
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field reports "" through the iGetDrawDatasCallback passed to this
                // method, not the field set by initDraw, so the two may be different objects.
                if (s.length() == 0) {
                    if (iGetDrawDatasCallback != null) {
                        iGetDrawDatasCallback.getDrawDatas("");
                    }
                } else {
                    if (intoType != 2 && intoType != 3) {
                        if (!TextUtils.isEmpty(s.toString())) {
                        }
                    }
                    // Any non-empty edit sets intoType back to 1. A value of 2 set by a draw query
                    // therefore lasts only until the next keystroke.
                    intoType = 1;
                }
            }
        });
    }

    /**
     * tag must be a View visibility constant such as View.VISIBLE or View.GONE; it is passed
     * straight through.
     */
    public void setRvCthinkVisible(int tag, RecyclerView rvCthink) {
        rvCthink.setVisibility(tag);
    }

    /**
     * EPC/我的商品的types标志位
     */
    public int epcOrMyShopTag = 1;//默认启动机显示EPC
    /**
     * 记录点击EPC/我的商品时、EPC/配件列表是否可见
     */
    public int epcProdVisible;

    /**
     * Resets both tab titles to grey, then highlights the tapped one. type 1 is EPC and 2 is My
     * Shop; any other value leaves both grey and only stores the tag. Tapping EPC while already on
     * EPC toggles between drawing (1) and part list (2). Coming from My Shop restores
     * epcProdVisible instead. For example, from the EPC list (epcProdVisible 2), tap My Shop to
     * show layout 3, then tap EPC: the tag is 2, so layout 2 returns.
     */
    public void setEPCTitleOrMyShopTitle(int type, RelativeLayout rlDrawview, SwipeRefreshLayout swipeRefreshLayout
            , RecyclerView rvEPC, RecyclerView rvMyShop, TextView tvEpc, TextView tvMyShop
            , LinearLayout lrSreenAll) {
        tvEpc.setTextColor(context.getResources().getColor(com.mj_library.R.color.gray_86888B));
        tvMyShop.setTextColor(context.getResources().getColor(com.mj_library.R.color.gray_86888B));
        tvEpc.setBackground(null);
        tvMyShop.setBackground(null);
        switch (type) {
            case 1:
                tvEpc.setTextColor(context.getResources().getColor(com.mj_library.R.color.blue_0074FD));
                tvEpc.setBackground(context.getDrawable(R.drawable.line_bg_0074fd));
                // epcOrMyShopTag still holds the previous tab here because it is only updated
                // after the switch.
                if (type == epcOrMyShopTag) {
                    if (rlDrawview.getVisibility() == View.VISIBLE) {
                        setLayoutVisible(2, rlDrawview, swipeRefreshLayout
                                , rvEPC, rvMyShop, lrSreenAll);
                    } else {
                        setLayoutVisible(1, rlDrawview, swipeRefreshLayout
                                , rvEPC, rvMyShop, lrSreenAll);
                    }
                } else {
                    setLayoutVisible(epcProdVisible, rlDrawview, swipeRefreshLayout
                            , rvEPC, rvMyShop, lrSreenAll);
                }
                break;
            case 2:
                tvMyShop.setTextColor(context.getResources().getColor(com.mj_library.R.color.blue_0074FD));
                tvMyShop.setBackground(context.getDrawable(R.drawable.line_bg_0074fd));
                setLayoutVisible(3, rlDrawview, swipeRefreshLayout
                        , rvEPC, rvMyShop, lrSreenAll);
                break;
        }
        // Written last so the next call can compare the new tap against this one.
        epcOrMyShopTag = type;
    }

    /**
     * Hides all five views first, so exactly one layout shows afterwards. A type outside 1 to 3
     * leaves everything hidden.
     */
    public void setLayoutVisible(int type, RelativeLayout rlDrawview, SwipeRefreshLayout swipeRefreshLayout
            , RecyclerView rvEPC, RecyclerView rvMyShop, LinearLayout lrSreenAll) {
        rlDrawview.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.GONE);
        rvEPC.setVisibility(View.GONE);
        rvMyShop.setVisibility(View.GONE);
        lrSreenAll.setVisibility(View.GONE);
        switch (type) {
            case 1://展示EPC第一层
                rlDrawview.setVisibility(View.VISIBLE);
                // Only layouts 1 and 2 record epcProdVisible. Showing My Shop (3) leaves the
                // remembered EPC layout intact for setEPCTitleOrMyShopTitle to restore.
                epcProdVisible = type;
                break;
            case 2://EPC配件列表
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                rvEPC.setVisibility(View.VISIBLE);
                epcProdVisible = type;
                break;
            case 3://我的商品
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                rvMyShop.setVisibility(View.VISIBLE);
                lrSreenAll.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Highlights the tapped channel button, then flips the drawing only when the tap changes side.
     * Channel 1 pairs with isBottom false and channel 2 with isBottom true. Trace: with isBottom
     * false, type 1 returns early with no flip. Type 2 sets isBottom to true and calls
     * turnSurfaceChassis(false). A later type 1 sets isBottom to false and calls
     * turnSurfaceChassis(true). Any other type resets both buttons and flips regardless.
     */
    public void setChannelBackground(int type, TextView tvChannel1, TextView tvChannel2, DrawPartView drawPartView) {
        tvChannel1.setBackgroundResource(R.drawable.textround_white_r2);
        tvChannel2.setBackgroundResource(R.drawable.textround_white_r2);
        tvChannel1.setTextColor(context.getResources().getColor(com.mj_library.R.color.gray_86888B));
        tvChannel2.setTextColor(context.getResources().getColor(com.mj_library.R.color.gray_86888B));
        switch (type) {
            case 1:
                tvChannel1.setBackgroundResource(R.drawable.shape_bg_0074fd_radius_2dp);
                tvChannel1.setTextColor(context.getResources().getColor(com.mj_library.R.color.white));
                // The early return comes after the highlight, so re-tapping the current channel
                // still repaints it but does not turn the drawing.
                if (!isBottom) {
                    return;
                }
                break;
            case 2:
                tvChannel2.setBackgroundResource(R.drawable.shape_bg_0074fd_radius_2dp);
                tvChannel2.setTextColor(context.getResources().getColor(com.mj_library.R.color.white));
                if (isBottom) {
                    return;
                }
                break;
        }
        // The argument passed to turnSurfaceChassis is the negation of the new isBottom value.
        isBottom = !isBottom;
        drawPartView.turnSurfaceChassis(!isBottom);
    }

    /**
     * 底部
     */
    public boolean isBottom = false;

    /**
     * Copies the bound car's VIN when carInfo is set, otherwise the bean's mkkey. The bean is only
     * read in that case, so it may be null while a car is bound.
     */
    public void copy(VinAddMarkDocnoBean vinAddMarkDocnoBean) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", MJSDKPresenter.carInfo != null
                ? MJSDKPresenter.carInfo.getVinCode() : vinAddMarkDocnoBean.mkkey);
        cm.setPrimaryClip(mClipData);
        ToastUtil.showToast("复制成功！");
    }

    /**
     * Chooses the action by the button's current text: "智能纠错" asks the model for correction data,
     * "人工纠错" opens ErrorUserActivity. Any other text does nothing. The second path reads
     * carModleMJ and carInfo and casts context to BaseActivity, so it needs a bound car and an
     * activity context.
     */
    public void smartError(Context context, TextView tvError, DrawMarkCallback.ISmartErrorCallback iSmartErrorCallback) {
        this.context = context;
        if (StringUtil.isSame(tvError.getText().toString(), "智能纠错")) {
            drawMarkModel.getEPCSearchActionCorrectThirdCarData(context, iSmartErrorCallback);
        } else if (StringUtil.isSame(tvError.getText().toString(), "人工纠错")) {
            CarModel carModel = new CarModel(MJSDKPresenter.carModleMJ.getVehicleuuid()
                    , MJSDKPresenter.carModleMJ.getQpyName(), "", "", ""
                    , "", MJSDKPresenter.carInfo.getVinCode(), ""
                    , "", StringUtil.parseEmpty(MJSDKPresenter.carModleMJ.getBrandname())
                    , StringUtil.parseEmpty(MJSDKPresenter.carModleMJ.getBrandid())
                    , StringUtil.parseEmpty(MJSDKPresenter.carModleMJ.getBranduuid())
                    , StringUtil.parseEmpty(MJSDKPresenter.carModleMJ.getQpyUrl()));
            // The car type identity fields are filled from carModleMJ separately, after the
            // constructor.
            carModel.carTypeUUID = MJSDKPresenter.carModleMJ.getVehicleuuid();
            carModel.carTypeID = MJSDKPresenter.carModleMJ.getCarId();
            carModel.carTypeName = MJSDKPresenter.carModleMJ.getSericesname();
            Intent intent = new Intent();
            intent.putExtra("carModel", carModel);
            // The CarModel goes to ErrorUserActivity under the extra key "carModel".
            MyAppUtils.startActivityDataWithIntent((BaseActivity) context, ErrorUserActivity.class, intent);
        }

    }

    /**
     * For each stock item, scans every order line. An item is flagged selected when a line has the
     * same prodid and either that line's store is 急件仓 or both store names are equal. It only ever
     * sets isSelect to true, so flags from earlier calls stay. Either list being null makes this a
     * no-op. Cost grows with the product of both sizes.
     */
    public void setYetAddProdVisible(List<MarkCatPeisModle> mListSalOrderDetials
            , List<ZiYouPeiModle> partList) {
        for (int i = 0; partList != null && i < partList.size(); i++) {
            for (int j = 0; mListSalOrderDetials != null && j < mListSalOrderDetials.size(); j++) {
                if (StringUtil.isSame(partList.get(i).getProdid(), mListSalOrderDetials.get(j).getProdid())) {
                    {
                        if (StringUtil.isSame(mListSalOrderDetials.get(j).getStorename(), "急件仓")) {
                            partList.get(i).isSelect = true;
                        } else {
                            if (StringUtil.isSame(partList.get(i).getStorename(), mListSalOrderDetials.get(j).getStorename())) {
                                partList.get(i).isSelect = true;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same rule as setYetAddProdVisible for EPC parts, except the non-急件仓 case compares warehouse
     * ids (whid) instead of store names.
     */
    public void setYetAddEPCProdVisible(List<MarkCatPeisModle> mListSalOrderDetials, List<PartBean> mListEPC) {
        for (int i = 0; mListEPC != null && i < mListEPC.size(); i++) {
            for (int j = 0; mListSalOrderDetials != null && j < mListSalOrderDetials.size(); j++) {
                if (StringUtil.isSame(mListEPC.get(i).prodid, mListSalOrderDetials.get(j).getProdid())) {
                    {
                        if (StringUtil.isSame(mListSalOrderDetials.get(j).getStorename(), "急件仓")) {
                            mListEPC.get(i).isSelect = true;
                        } else {
                            if (StringUtil.isSame(mListEPC.get(i).whid, mListSalOrderDetials.get(j).getWhid())) {
                                mListEPC.get(i).isSelect = true;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds one map per part with drawingNo, prodName and the current car's fitCarName, then
     * serialises the list with fastjson. For example, two parts give a two-element JSON array
     * string, and an empty list gives "[]". partList must be non-null, and carModleMJ must be set
     * because every entry reads it.
     */
    public void getMarkSerRepairBatchGetProductsByEPC(Context context, List<PartBean> partList
            , VinAddMarkDocnoBean vinAddMarkDocnoBean, DrawMarkCallback.IGetEPCInventoryCallback iGetEPCInventoryCallback) {
        List<Map<String, Object>> map = new ArrayList<>();
        for (int i = 0; i < partList.size(); i++) {
            Map<String, Object> map1 = new ArrayMap<>();
            map1.put("drawingNo", partList.get(i).getPartNumber());
            map1.put("prodName", partList.get(i).getStandardPartName());
            map1.put("fitCarName", MJSDKPresenter.carModleMJ.getQpyName());
            map.add(map1);
        }
        drawMarkModel.getMarkSerRepairBatchGetProductsByEPC(context, JSON.toJSONString(map)
                , vinAddMarkDocnoBean.customerId, iGetEPCInventoryCallback);
    }

    /**
     * For each EPC part, scans stock for items with the same standard part name. A candidate
     * matches if its fitcarname equals the current car name or its drawingno equals the part
     * number. Failing both, it matches when the car name appears in the comma-separated
     * defaultcarname and the part number appears in drawingnumbers. The first match copies its 22
     * stock fields into the part and stops the scan. A null stockList changes nothing.
     */
    public void matchingQtys(List<ProdServiceMoreModle> stockList, List<PartBean> mListEPC) {
        try {
            if (stockList != null) {
                int i, k, m;
                int i2;
                for (i = 0; i < mListEPC.size(); i++) {
                    // This label lets the deeply nested fallback match leave the whole stock scan
                    // at once, giving the same result as the plain break in the direct-match
                    // branch.
                    stockLoop:
                    for (i2 = 0; i2 < stockList.size(); i2++) {
                        if (StringUtil.isSame(stockList.get(i2).name, mListEPC.get(i).getStandardPartName())) {
                            if (StringUtil.isSame(stockList.get(i2).fitcarname, MJSDKPresenter.carModleMJ.getQpyName())
                                    || StringUtil.isSame(stockList.get(i2).drawingno
                                    , mListEPC.get(i).getPartNumber())) {
                                mListEPC.get(i).prodid = stockList.get(i2).prodid;
                                mListEPC.get(i).onlineqty = stockList.get(i2).onlineqty;
                                mListEPC.get(i).purnotdepot = stockList.get(i2).purnotdepot;
                                mListEPC.get(i).usedforsell = stockList.get(i2).usedforsell;
                                mListEPC.get(i).fqty = stockList.get(i2).fqty;
                                mListEPC.get(i).usableqty = stockList.get(i2).usableqty;
                                mListEPC.get(i).whid = stockList.get(i2).whid;
                                mListEPC.get(i).drawingno = stockList.get(i2).drawingno;
                                mListEPC.get(i).code = stockList.get(i2).code;
                                mListEPC.get(i).fprice = stockList.get(i2).fprice;
                                mListEPC.get(i).isbatchcontrol = stockList.get(i2).isbatchcontrol;
                                mListEPC.get(i).storetaxrate = stockList.get(i2).storetaxrate;
                                mListEPC.get(i).usePrice = stockList.get(i2).usePrice;
                                mListEPC.get(i).saleprice = stockList.get(i2).saleprice;
                                mListEPC.get(i).storename = stockList.get(i2).storename;
                                mListEPC.get(i).chainid = stockList.get(i2).chainid;
                                mListEPC.get(i).brandname = stockList.get(i2).brandname;
                                mListEPC.get(i).remark = stockList.get(i2).remark;
                                mListEPC.get(i).vendorid = stockList.get(i2).vendorid;
                                mListEPC.get(i).addressname = stockList.get(i2).addressname;
                                mListEPC.get(i).lastsaleprice = stockList.get(i2).lastsaleprice;
                                mListEPC.get(i).ismany = stockList.get(i2).ismany;
                                break;
                            } else {
                                // The fallback is reached only when the names already agree.
                                // Example: current car "CarC", part number "A1", stock item with
                                // defaultcarname "CarB,CarC" and drawingnumbers "A0,A1" matches
                                // here.
                                String defaultcarname = stockList.get(i2).defaultcarname;
                                if (!StringUtil.isEmpty(defaultcarname)) {
                                    String[] split = defaultcarname.split(",");
                                    if (split != null) {
                                        for (k = 0; k < split.length; k++) {
                                            if (StringUtil.isSame(split[k], MJSDKPresenter.carModleMJ.getQpyName())) {
                                                String drawingnumbers = stockList.get(i2).drawingnumbers;
                                                if (!StringUtil.isEmpty(drawingnumbers)) {
                                                    String[] split1 = drawingnumbers.split(",");
                                                    if (split1 != null) {
                                                        for (m = 0; m < split1.length; m++) {
                                                            // Split entries are compared as-is without trimming,
                                                            // so "A0, A1" would not match "A1" because of the
                                                            // leading space.
                                                            if (StringUtil.isSame(split1[m], mListEPC.get(i).getPartNumber())) {
                                                                mListEPC.get(i).prodid = stockList.get(i2).prodid;
                                                                mListEPC.get(i).onlineqty = stockList.get(i2).onlineqty;
                                                                mListEPC.get(i).purnotdepot = stockList.get(i2).purnotdepot;
                                                                mListEPC.get(i).usedforsell = stockList.get(i2).usedforsell;
                                                                mListEPC.get(i).fqty = stockList.get(i2).fqty;
                                                                mListEPC.get(i).usableqty = stockList.get(i2).usableqty;
                                                                mListEPC.get(i).whid = stockList.get(i2).whid;
                                                                mListEPC.get(i).drawingno = stockList.get(i2).drawingno;
                                                                mListEPC.get(i).code = stockList.get(i2).code;
                                                                mListEPC.get(i).fprice = stockList.get(i2).fprice;
                                                                mListEPC.get(i).isbatchcontrol = stockList.get(i2).isbatchcontrol;
                                                                mListEPC.get(i).storetaxrate = stockList.get(i2).storetaxrate;
                                                                mListEPC.get(i).usePrice = stockList.get(i2).usePrice;
                                                                mListEPC.get(i).saleprice = stockList.get(i2).saleprice;
                                                                mListEPC.get(i).storename = stockList.get(i2).storename;
                                                                mListEPC.get(i).chainid = stockList.get(i2).chainid;
                                                                mListEPC.get(i).brandname = stockList.get(i2).brandname;
                                                                mListEPC.get(i).remark = stockList.get(i2).remark;
                                                                mListEPC.get(i).vendorid = stockList.get(i2).vendorid;
                                                                mListEPC.get(i).addressname = stockList.get(i2).addressname;
                                                                mListEPC.get(i).lastsaleprice = stockList.get(i2).lastsaleprice;
                                                                mListEPC.get(i).ismany = stockList.get(i2).ismany;
                                                                break stockLoop;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Copies the stock fields that matchingQtys filled into a new ZiYouPeiModle, so partBean
     * should already be matched. Otherwise prodid, whid and prices are whatever the part held.
     * fitcarname comes from the current car, and cansale is taken from usableqty. A new
     * MarkHandAddDocnoPresenter is created for each call to do the add.
     */
    public void addHandDocno(Context context, PartBean partBean, VinAddMarkDocnoBean vinAddMarkDocnoBean
            , DrawMarkCallback.IAddOrEditCallback iAddOrEditCallback) {
        ZiYouPeiModle ziYouPeiModle = new ZiYouPeiModle();
        ziYouPeiModle.chainid = partBean.chainid;
        ziYouPeiModle.setProdid(partBean.prodid);
        ziYouPeiModle.setWhid(partBean.whid);
        ziYouPeiModle.setAddressname(partBean.addressname);
        ziYouPeiModle.setFitcarname(MJSDKPresenter.carModleMJ.getQpyName());
        ziYouPeiModle.setDrawingno(partBean.drawingno);

        ziYouPeiModle.brandname = partBean.brandname;
        ziYouPeiModle.remark = partBean.remark;
        ziYouPeiModle.vendorid = partBean.vendorid;

        ziYouPeiModle.setCode(partBean.code);
        ziYouPeiModle.setFprice(partBean.fprice);
        ziYouPeiModle.isbatchcontrol = partBean.isbatchcontrol;
        ziYouPeiModle.storetaxrate = partBean.storetaxrate;
        ziYouPeiModle.usePrice = partBean.usePrice;
        ziYouPeiModle.setSaleprice(partBean.saleprice);
        ziYouPeiModle.setStorename(partBean.storename);
        ziYouPeiModle.setCansale(partBean.usableqty);
        ziYouPeiModle.setFqty(partBean.fqty);

        MarkHandAddDocnoPresenter markHandAddDocnoPresenter = new MarkHandAddDocnoPresenter();
        markHandAddDocnoPresenter.addHandDocno(context, ziYouPeiModle, vinAddMarkDocnoBean
                , iAddOrEditCallback);
    }

    /**
     * Passes the order line unchanged to a new MarkFoundAddDocnoPresenter for each call. The
     * result arrives through iAddOrEditCallback.
     */
    public void addMarkDocno(Context context, MarkCatPeisModle markCatPeisModle
            , VinAddMarkDocnoBean vinAddMarkDocnoBean, DrawMarkCallback.IAddOrEditCallback iAddOrEditCallback) {
        MarkFoundAddDocnoPresenter markHandAddDocnoPresenter = new MarkFoundAddDocnoPresenter();
        markHandAddDocnoPresenter.addFoundDocno(context, markCatPeisModle, vinAddMarkDocnoBean
                , iAddOrEditCallback);
    }

    /**
     * Receives DrawManager query events and relays them to the activity in context: a loading
     * dialog around the query, the result to iGetDrawDatasCallback on the UI thread, and a toast
     * on failure.
     */
    private OnDrawQueryListener onDrawQueryListener = new OnDrawQueryListener() {
        @Override
        public void beforeQueryDraw() {
            ((BaseActivity) context).showLoadDialog();
            Log.d(TAG, "beforeQueryDraw: ");
        }

        @Override
        public void onDrawQuerySuccess(final String result) {
            // Set before the UI post, so intoType is 2 by the time getDrawDatas runs. It stays 2
            // until afterTextChanged sees a non-empty edit.
            intoType = 2;
            ((BaseActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (iGetDrawDatasCallback != null) {
                        iGetDrawDatasCallback.getDrawDatas(result);
                    }
                }
            });
            Log.d(TAG, "onDrawQuerySuccess: " + result);
            ((BaseActivity) context).dismissLoadDialog();
        }

        @Override
        public void onDrawQueryFailure(Exception e) {
            //when query draw has exception,this method will be called
            e.printStackTrace();

            // Copied into a final local for the Runnable. If the exception has no message, string
            // concatenation shows it as "null" in the toast.
            final String msg = e.getMessage();
            ((BaseActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((BaseActivity) context).dismissLoadDialog();
                    Toast.makeText(context, "onDrawQueryFailure failed ! msg:" + msg,
                            Toast.LENGTH_LONG).show();
                }
            });
        }
    };
}
