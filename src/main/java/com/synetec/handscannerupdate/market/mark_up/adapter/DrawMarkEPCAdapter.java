/*
 * Renders each PartBean as a swipeable list row and sends taps on it to add-to-document,
 * product-creation, product-linking or inventory screens, depending on the part's state. convert
 * fills the views and then branches on two fields. A non-empty prodid marks a part already tied to
 * a product, which shows the stock and price rows and turns swipe on. An ismany of "1" routes row
 * taps to the inventory list. Link and create taps record the bean and the action in public fields
 * that outlive the launched screen, while currentObject and handler track which row is swiped open
 * and close it on the next tap.
 */
package com.synetec.handscannerupdate.market.mark_up.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.AddShopProduceActivity;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwipeLayout;
import com.synetec.handscannerupdate.dataenlighten.aimjsdk.RelatedPartActivity;
import com.synetec.handscannerupdate.dataenlighten.aimjsdk.bean.PartBean;
import com.synetec.handscannerupdate.first.AllStatisticsSearchActivity;
import com.synetec.handscannerupdate.market.mark_up.activity.MarkLookInventoryActivity;
import com.synetec.handscannerupdate.market.mark_up.bean.VinAddMarkDocnoBean;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkModel;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkPresenter;
import com.synetec.handscannerupdate.market.mark_up.mvp.MJSDKPresenter;
import com.synetec.handscannerupdate.market.mark_up.mvp.MarkHandAddDocnoPresenter;
import com.synetec.handscannerupdate.mymodle.ProdMoreParmtModel;
import com.synetec.handscannerupdate.mymodle.QpyProdBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xujiaji.happybubble.BubbleDialog;

import java.util.List;

public class DrawMarkEPCAdapter extends BaseQuickAdapter<PartBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Cast to BaseActivity in every click handler, so a Context that is not a BaseActivity makes
     * those taps throw ClassCastException.
     */
    Context context;

    /**
     * List view whose touch listener is replaced when a row is touched, so it swallows touches
     * while any row is swiped open.
     */
    RecyclerView rv;
    /**
     * Passed unchanged to both add paths (addHandDocno and productLeagueProductAdd) as the target
     * of the added line.
     */
    VinAddMarkDocnoBean vinAddMarkDocnoBean;
    DrawMarkCallback.IAddOrEditCallback iAddOrEditCallback;

    /**
     * Bean of the most recent create or link tap; each such tap overwrites it, and it stays null
     * until the first one.
     */
    public PartBean partsExtractOrRelevanceTempBean = null;
    DrawMarkModel drawMarkModel;
    DrawMarkPresenter drawMarkPresenter;
    DrawMarkCallback.IRelevanceProdCallback iRelevanceProdCallback;

    /**
     * Starts at 0. The row-tap creation path sets it to 1, and both link buttons (tv_relevance and
     * tv_s_relevance) set it to 2.
     */
    public int extractOrRelevance;//，1:提取，2：关联

    /**
     * Stores the collaborators used by the click handlers; every view id looked up in convert must
     * exist in item_draw_mark_epc.
     */
    public DrawMarkEPCAdapter(Context context, List<PartBean> data, RecyclerView rv, VinAddMarkDocnoBean vinAddMarkDocnoBean, DrawMarkModel drawMarkModel, DrawMarkPresenter drawMarkPresenter, DrawMarkCallback.IAddOrEditCallback iAddOrEditCallback
            , DrawMarkCallback.IRelevanceProdCallback iRelevanceProdCallback
    ) {
        super(R.layout.item_draw_mark_epc, data);

        this.context = context;
        this.rv = rv;
        this.vinAddMarkDocnoBean = vinAddMarkDocnoBean;
        this.drawMarkModel = drawMarkModel;
        this.drawMarkPresenter = drawMarkPresenter;
        this.iAddOrEditCallback = iAddOrEditCallback;
        this.iRelevanceProdCallback = iRelevanceProdCallback;

        // Used here only to show the price and quantity dialog for parts that have no product yet.
        this.markHandAddDocnoPresenter = new MarkHandAddDocnoPresenter();
    }

    MarkHandAddDocnoPresenter markHandAddDocnoPresenter;

    /**
     * Copied from the bean by the link buttons so the OE number and standard name of the part
     * being linked stay available after the search screen opens.
     */
    public String epc_standardPartName;
    public String epc_oe;

    @Override
    protected void convert(final BaseViewHolder helper, final PartBean bean) {

        SwipeLayout swipe_layout = helper.getView(R.id.swipe_refresh_layout);
        TextView tv_s_relevance = helper.findView(R.id.tv_s_relevance);

        LinearLayout lr_all = helper.findView(R.id.lr_all);
        View v_dot = helper.findView(R.id.v_dot);

        ImageView img_prod = helper.getView(R.id.img_prod);

        TextView tv_name = helper.getView(com.mj_library.R.id.tv_name);
        TextView tv_chainName = helper.getView(R.id.tv_chainName);
        TextView tv_adress = helper.getView(R.id.tv_adress);
        TextView tv_code = helper.getView(R.id.tv_code);
        TextView tv_brand = helper.getView(R.id.tv_brand);
        TextView tv_4SPrice = helper.getView(R.id.tv_4SPrice);//4S价

        LinearLayout lr_qty = helper.getView(R.id.lr_qty);
        LinearLayout lr_moreKC = helper.getView(R.id.lr_moreKC);
        TextView tv_zt = helper.getView(R.id.tv_zt);
        TextView tv_wr = helper.getView(R.id.tv_wr);
        TextView tv_zy = helper.getView(R.id.tv_zy);
        TextView tv_kc = helper.getView(R.id.tv_kc);
        TextView tv_ky = helper.getView(R.id.tv_ky);

        LinearLayout lr_sPrice = helper.findView(R.id.lr_sPrice);
        TextView tv_sPrice = helper.getView(R.id.tv_sPrice);
        TextView tv_price = helper.getView(com.mj_library.R.id.tv_price);
        TextView tv_extract = helper.getView(R.id.tv_extract);
        TextView tv_relevance = helper.getView(R.id.tv_relevance);
        ImageView img_more = helper.getView(com.mj_library.R.id.img_more);

        if (bean.getThumbnailImage() != null) {
            if (bean.getThumbnailImage().startsWith("http://")) {
                bean.setThumbnailImage(bean.getThumbnailImage().replace("http://", "https://"));
            }
            if (StringUtil.isContain(bean.getThumbnailImage(), "http")) {
                MyUILUtils.displayProdImage(bean.getThumbnailImage(), img_prod);
            } else {
                MyUILUtils.displayProdImage("file://" + bean.getThumbnailImage(), img_prod);
            }
        }

        tv_name.setText(bean.getStandardPartName());//标准件名称
        tv_chainName.setText("OE：" + bean.getPartNumber());//OE码
        // parseEmpty is applied before concatenation so the remark line is built from the parsed
        // comment rather than the raw value.
        tv_adress.setText("备注：" + StringUtil.parseEmpty(bean.getComment()));//备注
        tv_code.setVisibility(View.GONE);
        tv_brand.setVisibility(View.GONE);
        tv_4SPrice.setText("4S价：" + bean.getPartPrice());//4S价

        tv_zt.setText(bean.onlineqty);//在途数
        tv_wr.setText(bean.purnotdepot);//未入数
        tv_zy.setText(bean.usedforsell);//占用数
        tv_kc.setText(bean.fqty);//库存数
        tv_ky.setText(bean.usableqty);//可用数

        tv_sPrice.setText(bean.lastsaleprice);//最近销售价
        tv_price.setText(bean.saleprice);

        // INVISIBLE rather than GONE keeps the icon's space, so rows with and without a remark
        // line up the same.
        if (StringUtil.isEmpty(StringUtil.parseEmpty(bean.getComment()))) {
            img_more.setVisibility(View.INVISIBLE);
        } else {
            img_more.setVisibility(View.VISIBLE);
        }

        // Several stock entries ("1") reveal the more-inventory link; any other value, null
        // included, hides it.
        if (StringUtil.isSame(bean.ismany, "1")) {
            lr_moreKC.setVisibility(View.VISIBLE);
        } else {
            lr_moreKC.setVisibility(View.GONE);
        }

        // Linked parts (non-empty prodid) show stock counts and the last sale price, hide the
        // create and link buttons and allow swiping. Unlinked parts do the reverse, with swipe
        // disabled so the swipe actions cannot be revealed.
        if (!StringUtil.isEmpty(bean.prodid)) {
            lr_qty.setVisibility(View.VISIBLE);
            lr_sPrice.setVisibility(View.VISIBLE);
            tv_extract.setVisibility(View.GONE);
            tv_relevance.setVisibility(View.GONE);
            swipe_layout.setSwipeEnabled(true);
        } else {
            lr_qty.setVisibility(View.GONE);
            lr_sPrice.setVisibility(View.GONE);
            tv_extract.setVisibility(View.VISIBLE);
            tv_relevance.setVisibility(View.VISIBLE);
            swipe_layout.setSwipeEnabled(false);
        }

        // The dot is shown only for beans flagged isSelect.
        if (bean.isSelect) {
            v_dot.setVisibility(View.VISIBLE);
        } else {
            v_dot.setVisibility(View.GONE);
        }

        // Hands the whole bean to RelatedPartActivity as the Parcelable extra "partBean".
        img_prod.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("partBean", bean);
                intent.putExtras(bundle);
                MyAppUtils.startActivityDataWithIntent((BaseActivity) context, RelatedPartActivity.class, intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Shows the remark in a bubble anchored to the tapped icon, 8 pixels below it.
        img_more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                View bubbleView = LayoutInflater.from(context).inflate(R.layout.dialog_text, null);
                TextView tv_remark = bubbleView.findViewById(com.mj_library.R.id.tv_remark);
                tv_remark.setText(StringUtil.parseEmpty(bean.getComment()));

                BubbleDialog mBubbleDialog = new BubbleDialog(context);
                mBubbleDialog.addContentView(bubbleView)
                        .setClickedView(v)
                        .calBar(true)
                        .setOffsetY(8)
                        .show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Acts only while the part has no prodid. It sends AddShopProduceActivity a QpyProdBean
        // built from the part: OE as drawing number, the 4S price as retail price, and the car
        // name from the static MJSDKPresenter.carModleMJ, which must be non-null here. Fields the
        // part cannot supply are set to empty strings.
        tv_extract.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (StringUtil.isEmpty(bean.prodid)) {
                    partsExtractOrRelevanceTempBean = bean;

                    Intent intent = new Intent();
                    QpyProdBean qpyProdBean = new QpyProdBean();

                    qpyProdBean.drawingno = bean.getPartNumber();//OE码
                    qpyProdBean.code = "";//货号
                    qpyProdBean.name = bean.getStandardPartName();//	产品名称
                    qpyProdBean.spec = "";//	产品规格
                    qpyProdBean.brandname = "";//品牌名称
                    qpyProdBean.addressname = "";//产地名称
                    qpyProdBean.defaultimage = bean.getThumbnailImage();//默认图片
                    qpyProdBean.price = bean.getPartPrice();//	零售价=4S价
                    qpyProdBean.fitcarname = MJSDKPresenter.carModleMJ.getQpyName();//	适配车型
                    qpyProdBean.fitcarnameId = "";//	适配车型id

                    intent.putExtra("Qpy_Prod", qpyProdBean);
                    MyAppUtils.startActivityDataWithIntent((BaseActivity) context, AddShopProduceActivity.class, intent);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Opens AllStatisticsSearchActivity for request code 501 with page key "14_1" and a
        // ProdMoreParmtModel carrying the part's OE, name, image, car name and 4S price.
        tv_relevance.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {// EPC关联货号

                partsExtractOrRelevanceTempBean = bean;
                extractOrRelevance = 2;

                ProdMoreParmtModel prod = new ProdMoreParmtModel();

                epc_standardPartName = bean.getStandardPartName();
                epc_oe = bean.getPartNumber();

                Intent intent = new Intent();
                prod.OE = bean.getPartNumber();
                prod.proName = bean.getStandardPartName();
                prod.default_icon = bean.getThumbnailImage();
                prod.bullet = MJSDKPresenter.carModleMJ.getQpyName();
                prod.price = bean.getPartPrice();

                intent.putExtra("pag", "14_1");
                intent.putExtra("PROD_DATA", prod);

                MyAppUtils.startActivityIntentWithDataForResult((BaseActivity) context, AllStatisticsSearchActivity.class, intent, 501);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Shares its extras with the ismany branch of the row tap: name, OE and prodId go to
        // MarkLookInventoryActivity.
        lr_moreKC.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.putExtra("epc_standardPartName", bean.getStandardPartName());
                intent.putExtra("epc_oe", bean.getPartNumber());
                intent.putExtra("prodId", bean.prodid);
                MyAppUtils.startActivityDataWithIntent((BaseActivity) context, MarkLookInventoryActivity.class, intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Row tap has three cases. With ismany "1" it opens the inventory list. With a linked
        // prodid it adds the part through addHandDocno. Otherwise it creates the product and adds
        // it in one step, after a dialog confirms the price and quantity.
        lr_all.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (StringUtil.isSame(bean.ismany, "1")) {

                    Intent intent = new Intent();
                    intent.putExtra("epc_standardPartName", bean.getStandardPartName());
                    intent.putExtra("epc_oe", bean.getPartNumber());
                    intent.putExtra("prodId", bean.prodid);
                    MyAppUtils.startActivityDataWithIntent((BaseActivity) context, MarkLookInventoryActivity.class, intent);
                } else {
                    if (!StringUtil.isEmpty(bean.prodid)) {

                        drawMarkPresenter.addHandDocno(context, bean, vinAddMarkDocnoBean, iAddOrEditCallback);
                    } else {
                        // 关联产品并+1
                        partsExtractOrRelevanceTempBean = bean;
                        extractOrRelevance = 1;
                        // Same field mapping as the create button, except num starts at "1" so the
                        // dialog opens with a quantity of one.
                        QpyProdBean qpyProdBean = new QpyProdBean();

                        qpyProdBean.drawingno = bean.getPartNumber();//OE码
                        qpyProdBean.code = "";//货号
                        qpyProdBean.name = bean.getStandardPartName();//	产品名称
                        qpyProdBean.spec = "";//	产品规格
                        qpyProdBean.brandname = "";//品牌名称
                        qpyProdBean.addressname = "";//产地名称
                        qpyProdBean.defaultimage = bean.getThumbnailImage();//默认图片
                        qpyProdBean.price = bean.getPartPrice();//	零售价=4S价
                        qpyProdBean.num = "1";
                        qpyProdBean.fitcarname = MJSDKPresenter.carModleMJ.getQpyName();//	适配车型
                        qpyProdBean.fitcarnameId = "";//	适配车型id

                        // The dialog's values replace the prefilled ones before the add call.
                        // Entering price 35 and quantity 2 sends price "35" and num "2" instead of
                        // the 4S price and "1".
                        markHandAddDocnoPresenter.showEpcProdDialog(context, qpyProdBean, new DrawMarkCallback.IEpcProdCallback() {

                            @Override
                            public void getProdNum(String price, String num) {
                                qpyProdBean.price = price;
                                qpyProdBean.num = num;

                                drawMarkModel.productLeagueProductAdd(context, vinAddMarkDocnoBean, qpyProdBean, iAddOrEditCallback);
                            }
                        });
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Closing first keeps a recycled row from appearing open for a new bean. The tag binds
        // this view to the bean now shown, which the swipe listener checks.
        swipe_layout.close();
        tv_s_relevance.setTag(bean);
        // Each listener compares the view's tag with the bean it was created for, so after
        // recycling, only the listener of the currently bound bean changes currentObject. Opening
        // sets it and closing clears it.
        swipe_layout.addSwipeListener(new SwipeLayout.SwipeListener() {

            @Override
            public void onStartOpen(SwipeLayout arg0) {

            }

            @Override
            public void onStartClose(SwipeLayout arg0) {

            }

            @Override
            public void onOpen(SwipeLayout arg0) {
                // An open event from a row that is not on screen does not mark it as the open row.
                if (arg0.isShown()) {
                    if (tv_s_relevance.getTag() == bean) {
                        currentObject = bean;
                    }
                }
            }

            @Override
            public void onHandRelease(SwipeLayout arg0, float arg1, float arg2) {

            }

            @Override
            public void onClose(SwipeLayout arg0) {
                if (tv_s_relevance.getTag() == bean) {
                    currentObject = null;
                }
            }

            @Override
            public void onUpdate(SwipeLayout arg0, int arg1, int arg2) {

            }
        });

        // Runs on any touch of a row. If some row is open, the RecyclerView is set to consume its
        // own touches while currentObject is non-null, and message 1 asks handler for a full
        // rebind, which runs close() on every bound row. Returning false leaves the event to the
        // row, so its click listener still runs.
        lr_all.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if (currentObject != null) {
                    rv.setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View arg0, MotionEvent arg1) {
                            if (currentObject != null) {
                                return true;
                            } else {
                                return false;
                            }
                        }
                    });

                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } else {
                    // With no row marked open, the touched row is closed directly, and the same
                    // blocking listener is installed on the list.
                    if (swipe_layout.isShown()) {

                        rv.setOnTouchListener(new View.OnTouchListener() {

                            @Override
                            public boolean onTouch(View arg0, MotionEvent arg1) {
                                if (currentObject != null) {
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                        });
                        swipe_layout.close();
                    }
                }
                return false;
            }
        });
        // Swipe action that repeats the link button's work, so a part can be linked again from its
        // swiped-open row.
        tv_s_relevance.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {// EPC关联货号

                partsExtractOrRelevanceTempBean = bean;
                extractOrRelevance = 2;

                ProdMoreParmtModel prod = new ProdMoreParmtModel();

                epc_standardPartName = bean.getStandardPartName();
                epc_oe = bean.getPartNumber();

                Intent intent = new Intent();
                prod.OE = bean.getPartNumber();
                prod.proName = bean.getStandardPartName();
                prod.default_icon = bean.getThumbnailImage();
                prod.bullet = MJSDKPresenter.carModleMJ.getQpyName();
                prod.price = bean.getPartPrice();

                intent.putExtra("pag", "14_1");
                intent.putExtra("PROD_DATA", prod);

                MyAppUtils.startActivityIntentWithDataForResult((BaseActivity) context, AllStatisticsSearchActivity.class, intent, 501);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Shared by all rows: the bean of the row that is swiped open, or null. Blocking list touches
     * depends on it.
     */
    Object currentObject = null;
    /**
     * Posting the message instead of calling notifyDataSetChanged directly runs the rebind later,
     * on the looper the handler was bound to, after the current touch event has been dispatched.
     * Other what values are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                DrawMarkEPCAdapter.this.notifyDataSetChanged();
            }
            super.handleMessage(msg);
        }
    };
}
