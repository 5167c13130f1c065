/*
 * Shows a list of ZiYouPeiModle parts as swipeable rows, with stock, price and image, and sends
 * each row action to another screen, a presenter dialog or the DrawMarkCallback supplied by the
 * host. onBindViewHolder fills one row and attaches a fresh set of click listeners for it. The
 * inherited item manager keeps track of which rows are swiped open, so rows can be closed before a
 * tap is handled. The ziYouPeiSAG query and the vinAddMarkDocnoBean document are shared by all
 * rows, and the gift dialog writes the returned sales order id back into that bean. The host
 * context must be a BaseActivity, because the click handlers cast it to one.
 */
package com.synetec.handscannerupdate.market.mark_up.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.ImageDisposeActivity;
import com.synetec.handscanner.manage.ui.MarketCatLieBiaoSearchActivity;
import com.synetec.handscanner.manage.ui.MarketCatMengLieBiaoActivity;
import com.synetec.handscanner.manage.ui.PhotographActivity;
import com.synetec.handscanner.manage.ui.mvp.MarketCatFoundCallback;
import com.synetec.handscanner.manage.ui.mvp.MarketCatFoundPresenter;
import com.synetec.handscanner.mymodel.ZiYouPeiModle;
import com.synetec.handscanner.mymodel.ZiYouPeiSAG;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.TextViewUtils;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.PartsDetailsActivity;
import com.synetec.handscannerupdate.market.mark_up.activity.AddAllianceListActivity;
import com.synetec.handscannerupdate.market.mark_up.activity.MarketCatHandProdActivity;
import com.synetec.handscannerupdate.market.mark_up.bean.VinAddMarkDocnoBean;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * Uses the swipe library's RecyclerView adapter, so each row has a SwipeLayout with a pull-out
 * action panel, and open and closed state is tracked per position.
 */
public class MarketCatHandProdAdapter extends RecyclerSwipeAdapter<RecyclerView
        .ViewHolder> {
    Context context;
    List<ZiYouPeiModle> mList;
    String customerId;
    String customerName;
    /**
     * Receives stock-out registration requests and taps on a row body. A null value turns both
     * actions off without an error.
     */
    DrawMarkCallback.IMarkProdStockoutRegisterCallback iMarkProdStockoutRegisterCallback;
    ZiYouPeiSAG ziYouPeiSAG;
    /**
     * Holds the document whose docnoId and outId are given to the gift dialog. Its outId is
     * replaced when a gift is saved, so every row uses the newest sales order id.
     */
    VinAddMarkDocnoBean vinAddMarkDocnoBean;
    MarketCatFoundPresenter marketCatFoundPresenter;
    /**
     * Non-null only when the adapter was built with a MarketCatHandProdActivity as its context.
     * Otherwise the image handlers skip setting isVINPic.
     */
    MarketCatHandProdActivity marketCatHandProdActivity;

    public MarketCatHandProdAdapter(Context context, final List<ZiYouPeiModle> list, ZiYouPeiSAG ziYouPeiSAG, final VinAddMarkDocnoBean vinAddMarkDocnoBean, String customerId, String customerName, DrawMarkCallback.IMarkProdStockoutRegisterCallback iMarkProdStockoutRegisterCallback) {
        this.context = context;
        this.customerId = customerId;
        this.customerName = customerName;
        this.mList = list;
        this.ziYouPeiSAG = ziYouPeiSAG;
        this.vinAddMarkDocnoBean = vinAddMarkDocnoBean;
        this.iMarkProdStockoutRegisterCallback = iMarkProdStockoutRegisterCallback;
        if (context instanceof MarketCatHandProdActivity) {
            marketCatHandProdActivity = (MarketCatHandProdActivity) context;
        }
        // One presenter instance per adapter serves the gift dialog for every row.
        marketCatFoundPresenter = new MarketCatFoundPresenter();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false, because the RecyclerView attaches the view
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_draw_mark_my_shop, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is always valid, because onCreateViewHolder only creates this adapter's
        // ViewHolder.
        final ViewHolder viewHolder = (ViewHolder) holder;
        final ZiYouPeiModle ziYouPeiModle = mList.get(position);

        TextViewUtils.setBoldParamt(viewHolder.tv_name, 0.3f);
        TextViewUtils.setBoldParamt(viewHolder.tv_sPrice, 0.3f);
        TextViewUtils.setBoldParamt(viewHolder.tv_price, 0.3f);
        MyUILUtils.displayProdImage(ziYouPeiModle.getDefaultimage(), viewHolder.img_prod);
        viewHolder.tv_name.setText(ziYouPeiModle.getName() + " " + ziYouPeiModle.getCode());
        viewHolder.tv_prodInfo.setText(ziYouPeiModle.getDrawingno() + "  " + ziYouPeiModle.getSpec() + "  " + ziYouPeiModle.featurecodes + "  " + ziYouPeiModle.getAddressname() + "  " + ziYouPeiModle.getFitcarname() + "  " + ziYouPeiModle.brandname);
        viewHolder.tv_whid.setText(ziYouPeiModle.getStorename());
        viewHolder.tv_stkid.setText(ziYouPeiModle.getStkid());
        viewHolder.tv_zt.setText(ziYouPeiModle.getOnlineqty());
        viewHolder.tv_wr.setText(ziYouPeiModle.getPurnotdepot());
        viewHolder.tv_zy.setText(ziYouPeiModle.getUsedforsell());
        viewHolder.tv_kc.setText(ziYouPeiModle.getFqty());
        viewHolder.tv_ky.setText(ziYouPeiModle.getCansale());
        viewHolder.tv_sPrice.setText("￥" + ziYouPeiModle.getLastsaleprice());
        viewHolder.tv_price.setText("￥" + ziYouPeiModle.getSaleprice());
        // isSelect controls only the dot marker. The flag is read here and is never changed by
        // this adapter.
        if (ziYouPeiModle.isSelect) {
            viewHolder.v_dot.setVisibility(View.VISIBLE);
        } else {
            viewHolder.v_dot.setVisibility(View.GONE);
        }
        // The storage location text is hidden when the stock id is empty, so an empty label takes
        // up no space.
        if (!StringUtil.isEmpty(ziYouPeiModle.getStkid())) {
            viewHolder.tv_stkid.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_stkid.setVisibility(View.GONE);
        }
        //联盟商配件列表
        viewHolder.lr_alliance_prod.setVisibility(View.GONE);
        // Both alliance panels are hidden and lr_swipe gets margin-free params on every bind. A
        // recycled holder may still carry the last-row layout from an earlier position.
        viewHolder.lr_alliance_add.setVisibility(View.GONE);
        LinearLayout.LayoutParams systemLayorParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        viewHolder.lr_swipe.setLayoutParams(systemLayorParams);
        // Only the final row of the last page gets an alliance panel. For example, with 10 items,
        // position 9, isLastPage true and lmTotal "3", parseDouble gives 3, which is more than 0,
        // so the matching-parts panel is shown. With lmTotal "0", the add-alliance panel is shown
        // instead. In both cases lr_swipe gets a 95dp bottom margin to leave room for the panel.
        if (ziYouPeiModle.isLastPage && position == mList.size() - 1 && MyIntegerUtils.parseDouble(ziYouPeiModle.lmTotal) > 0) {
            viewHolder.lr_alliance_prod.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams systemLayorParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            systemLayorParams1.setMargins(0, 0, 0, LayoutParamentUtils.dip2px(context, 95));
            viewHolder.lr_swipe.setLayoutParams(systemLayorParams1);
        } else if (ziYouPeiModle.isLastPage && position == mList.size() - 1 && MyIntegerUtils.parseDouble(ziYouPeiModle.lmTotal) <= 0) {
            viewHolder.lr_alliance_add.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams systemLayorParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            systemLayorParams1.setMargins(0, 0, 0, LayoutParamentUtils.dip2px(context, 95));
            viewHolder.lr_swipe.setLayoutParams(systemLayorParams1);
        }

        viewHolder.tv_alliance_prod_num.setText(StringUtil.parseEmptyNumber(ziYouPeiModle.lmTotal));
        // Fills the three placeholders of the mark_alliance_prod string resource with the text
        // before the count, the count and the text after it. The result is rendered as HTML, so
        // the markup inside the resource takes effect.
        viewHolder.tv_alliance_prod_num.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.mark_alliance_prod), "联盟商有", StringUtil.parseEmptyNumber(ziYouPeiModle.lmTotal), "个配件符合要求")));
        //是否可以登记可用缺货
        viewHolder.tv_stockout_register.setVisibility(View.VISIBLE);
        //是否展示赠品
        viewHolder.tv_gift.setVisibility(View.VISIBLE);
        //做映射
        viewHolder.tv_Mark.setVisibility(View.GONE);
        //采购
        viewHolder.tv_purchase.setVisibility(View.GONE);
        //查看详情
        viewHolder.tv_prodDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parts whose chainid differs from the logged-in user's chain can't be opened. The
                // handler shows a toast, records the click for analytics and returns before any
                // permission check.
                if (!StringUtil.isSame(AppContext.getInstance().getUserBean().chainid, ziYouPeiModle.chainid)) {
                    ToastUtil.showmToast(context, "非本店配件不允许查看！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Asks BaseActivity whether the user has browse rights on the parts module. On
                // success it opens the part details screen with the part's id and code. On failure
                // it shows the Message from the server's ReturnValue JSON, or a generic server
                // error when that JSON can't be parsed.
                BaseActivity.checkUpdataMobileRight(context, ((BaseActivity) context).mUser,
                        context.getResources().getString(R.string.basis_pei_module_code),
                        context.getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {

                            @Override
                            public void sucess(String result) {
                                Intent cintent = new Intent();
                                cintent.putExtra("id", ziYouPeiModle.getProdid());
                                cintent.putExtra("code", ziYouPeiModle.getCode());
                                MyAppUtils.startActivityDataWithIntent((BaseActivity) context, PartsDetailsActivity.class, cintent);
                            }

                            @Override
                            public void failure(String reuslt) {

                                ReturnValue values = GsonUtil.getPerson(reuslt, ReturnValue.class);
                                if (values != null) {
                                    ToastUtil.showToast(context, values.Message);
                                } else {
                                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                                }
                            }

                        });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //缺货登记
        viewHolder.tv_stockout_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iMarkProdStockoutRegisterCallback != null) {
                    iMarkProdStockoutRegisterCallback.stockoutRegister(ziYouPeiModle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //查看历史价
        viewHolder.lr_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the price history search for this part and this adapter's customer,
                // passing the ids and the customer name.
                Intent intent = new Intent(context, MarketCatLieBiaoSearchActivity.class);
                intent.putExtra("keId", customerId);
                intent.putExtra("peiId", ziYouPeiModle.getProdid());
                intent.putExtra("keName", customerName);
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //添加图片
        viewHolder.img_prod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A part whose default image is exactly the empty string goes to the camera flow.
                // Any other value, null included, opens the image viewer instead.
                if ("".equals(ziYouPeiModle.getDefaultimage())) {
                    // A one-element array gives the anonymous listener a counter it can change.
                    // Only the first onHasPermission call starts the photo screen. Any later call
                    // only increases the counter.
                    final int[] sucessT = {0};
                    PermissionManger.checkPermission((BaseActivity) context, "", new
                            String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
                        @Override
                        public void onHasPermission(String permissionType) {
                            sucessT[0] = sucessT[0] + 1;
                            if (sucessT[0] == 1) {
                                Intent intent = new Intent();
                                intent.putExtra("peiId", ziYouPeiModle.getProdid().toString());
                                intent.putExtra("biaoTi", ziYouPeiModle.getName());
                                // Starts the photo screen for a result with request code 99, which
                                // the host activity's result handling receives.
                                MyAppUtils.startActivityIntentWithDataForResult((BaseActivity) context, PhotographActivity.class, intent, 99);
                                if (marketCatHandProdActivity != null) {
                                    marketCatHandProdActivity.isVINPic = true;
                                }
                            }
                        }
                    });

                } else {
                    Intent intent = new Intent();
                    intent.putExtra("peiId", ziYouPeiModle.getProdid().toString());
                    intent.putExtra("selectPosition", "0");
                    intent.putExtra("pagXianShi", "2");
                    // Opens the image viewer at the first image, with pagXianShi set to "2".
                    MyAppUtils.startActivityDataWithIntent((BaseActivity) context, ImageDisposeActivity.class, intent);
                    if (marketCatHandProdActivity != null) {
                        marketCatHandProdActivity.isVINPic = true;
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //联盟商配件
        viewHolder.tv_alliance_prod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Passes the shared ziYouPeiSAG query with isAllianceProd set to true, so the list
                // screen searches alliance parts for the same criteria.
                intent.putExtra("ziYouPeiSAG", ziYouPeiSAG);
                intent.putExtra("isAllianceProd", true);
                MyAppUtils.startActivityDataWithIntent((BaseActivity) context, MarketCatMengLieBiaoActivity.class, intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //联盟商添加配件
        viewHolder.tv_alliance_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyAppUtils.startActivity((BaseActivity) context, AddAllianceListActivity.class);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // PullOut slides the action panel in beside the surface view instead of showing it from
        // under the surface.
        viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        viewHolder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                // Each time a row finishes opening, a 500 ms Tada animation runs on lr_swipe after
                // a 100 ms delay.
                YoYo.with(Techniques.Tada).duration(500).delay(100).playOn(layout.findViewById(R.id.lr_swipe));
            }
        });
        //点击条目：先收起已展开的条目
        viewHolder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every swiped-open row is closed first, so a tap on any row body also dismisses
                // open action panels before the item click reaches the callback.
                List<Integer> list = getOpenItems();
                for (int i = 0; i < list.size(); i++) {
                    closeItem(list.get(i).intValue());
                }
                viewHolder.getLayoutPosition();
                if (iMarkProdStockoutRegisterCallback != null) {
                    iMarkProdStockoutRegisterCallback.onItemClick(ziYouPeiModle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        //赠品
        viewHolder.tv_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the gift dialog for this part's product, warehouse and quote price within
                // the current document. The success callback stores the returned sales order id in
                // the shared bean, so later gift dialogs on any row pass that id.
                marketCatFoundPresenter.showGiftDialog(context, vinAddMarkDocnoBean.docnoId, ziYouPeiModle.getProdid(), ziYouPeiModle.getWhid(), vinAddMarkDocnoBean.outId, ziYouPeiModle.getSaleprice(), new MarketCatFoundCallback.IGetSaleAddBillGiftCallback() {
                    @Override
                    public void getSaleGuftSucess(String outId) {
                        //获取到的销售单id
                        vinAddMarkDocnoBean.outId = outId;
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // Registers this row with the inherited item manager. getOpenItems and closeItem depend on
        // it, and without it a recycled view could keep another position's open state.
        mItemManger.bindView(viewHolder.itemView, position);
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Tells the item manager which view inside each row is the SwipeLayout. It must match the
        // id that ViewHolder looks up.
        return R.id.swipe_refresh_layout;
    }

    /**
     * Looks up every row view once, when the holder is created. tv_name and tv_price are found
     * through the mj_library resource ids, and the other views through the app's own ids.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        View v_dot;
        SwipeLayout swipeLayout;
        LinearLayout lr_swipe;
        TextView tv_prodDetail, tv_stockout_register, tv_gift, tv_Mark, tv_purchase;
        LinearLayout lr_all;
        ImageView img_prod;//配件图片
        TextView tv_name;//配件名称
        TextView tv_prodInfo;//配件信息
        TextView tv_whid;//仓库
        TextView tv_stkid;//货位
        TextView tv_zt;//在途
        TextView tv_wr;//未入
        TextView tv_zy;//在用
        TextView tv_kc;//库存
        TextView tv_ky;//可用
        TextView tv_sPrice;//上次销售价
        TextView tv_price;//报价
        LinearLayout lr_price;
        //联盟商配件列表 start
        LinearLayout lr_alliance_prod;
        TextView tv_alliance_prod_num;//符合要求的配件个数文本
        TextView tv_alliance_prod;//按钮
        //联盟商配件列表 end
        //联盟商配件添加 start
        LinearLayout lr_alliance_add;
        TextView tv_alliance_add;//按钮
        //联盟商配件添加 end

        public ViewHolder(View itemView) {
            super(itemView);
            v_dot = itemView.findViewById(R.id.v_dot);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe_refresh_layout);
            lr_swipe = (LinearLayout) itemView.findViewById(R.id.lr_swipe);
            tv_prodDetail = (TextView) itemView.findViewById(R.id.tv_prodDetail);
            tv_stockout_register = (TextView) itemView.findViewById(R.id.tv_stockout_register);
            tv_gift = (TextView) itemView.findViewById(R.id.tv_gift);
            tv_Mark = (TextView) itemView.findViewById(R.id.tv_Mark);
            tv_purchase = (TextView) itemView.findViewById(R.id.tv_purchase);
            lr_all = (LinearLayout) itemView.findViewById(R.id.lr_all);
            img_prod = (ImageView) itemView.findViewById(R.id.img_prod);
            tv_name = (TextView) itemView.findViewById(com.mj_library.R.id.tv_name);
            tv_prodInfo = (TextView) itemView.findViewById(R.id.tv_prodInfo);
            tv_whid = (TextView) itemView.findViewById(R.id.tv_whid);
            tv_stkid = (TextView) itemView.findViewById(R.id.tv_stkid);
            tv_zt = (TextView) itemView.findViewById(R.id.tv_zt);
            tv_wr = (TextView) itemView.findViewById(R.id.tv_wr);
            tv_zy = (TextView) itemView.findViewById(R.id.tv_zy);
            tv_kc = (TextView) itemView.findViewById(R.id.tv_kc);
            tv_ky = (TextView) itemView.findViewById(R.id.tv_ky);
            tv_sPrice = (TextView) itemView.findViewById(R.id.tv_sPrice);
            tv_price = (TextView) itemView.findViewById(com.mj_library.R.id.tv_price);
            lr_price = (LinearLayout) itemView.findViewById(R.id.lr_price);
            //联盟商配件列表 start
            lr_alliance_prod = itemView.findViewById(R.id.lr_alliance_prod);
            tv_alliance_prod_num = itemView.findViewById(R.id.tv_alliance_prod_num);
            tv_alliance_prod = itemView.findViewById(R.id.tv_alliance_prod);
            //联盟商配件列表 end
            //联盟商配件添加 start
            lr_alliance_add = itemView.findViewById(R.id.lr_alliance_add);
            tv_alliance_add = itemView.findViewById(R.id.tv_alliance_add);
            //联盟商配件添加 end

        }
    }
}
