/*
 * Adapter for a quoting screen that draws one mixed list as three row kinds: enquiry detail rows
 * (type 0), related product rows (type 1) and other rows (type 2), which carry a detail for stock,
 * images and matching. The public map from detail id to chosen product id is shared selection
 * state. Type 0 rows write a default into it on first bind, taps on type 1 rows overwrite it and
 * refresh the list, and both row kinds read it to show the choice. Price edits reach the model
 * objects through text watchers that are attached only while a price field has focus. Remark edits
 * go through a watcher fixed at row creation, and row actions such as adding, removing, uploading
 * images and matching are passed to the fragment.
 */
package com.synetec.handscanner.manage.adapt;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.image.ImageLoader;
import com.synetec.handscanner.manage.fragment.SendOfferFragment;
import com.synetec.handscanner.manage.ui.InquryOfferActivity;
import com.synetec.handscanner.manage.ui.SendOfferMorePriceActivity;
import com.synetec.handscanner.model.OtherView;
import com.synetec.handscanner.model.RelateProducts;
import com.synetec.handscanner.model.TableEnquiryOrderDetail;
import com.synetec.handscanner.ui.ViewPagerActivity;
import com.synetec.handscanner.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 报价页面适配器
 */
public class SendOfferPriceAdapt extends BaseAdapter {
    /**
     * Mixed row data; each element's class picks its row type, and getView casts by that type, so
     * any element that is neither a detail nor a related product is read as an OtherView.
     */
    List<Object> list;
    Activity activity;
    SendOfferFragment mSendOfferFragment;
    ImageLoader mImageLoader;
    /**
     * Candidate products for each detail, keyed by detail id; stored as passed in and read on
     * every bind of a type 0 row.
     */
    Map<Integer, List<RelateProducts>> inquryMap;
    /**
     * Selection state. It is written by the default pick on a type 0 bind and by tapping a type 1
     * row, and read by both row kinds. Type 1 rows look it up by their enquiryOrderId, so a
     * related product's check mark appears only when that field equals its detail's id.
     */
    public Map<Integer, String> map = new HashMap<Integer, String>();//Integer - id, String - productId

    public SendOfferPriceAdapt(Activity activity, List<Object> list,
                               SendOfferFragment sendOfferFragment, Map<Integer, List<RelateProducts>> map) {
        super();
        this.activity = activity;
        this.list = list;
        this.mSendOfferFragment = sendOfferFragment;
        // This loader serves only the type 2 row images; the type 0 product image goes through
        // MyUILUtils.
        mImageLoader = new ImageLoader(activity);
        this.inquryMap = map;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The id is simply the position, so it changes when rows are added or removed.
        return arg0;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a TableEnquiryOrderDetail gives 0, a RelateProducts gives 1, and any other
        // object gives 2.
        Object obj = list.get(position);
        if (obj instanceof TableEnquiryOrderDetail)
            return 0;
        else if (obj instanceof RelateProducts)
            return 1;
        else
            return 2;
    }

    int focus = 0;

    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        // Each branch reuses or inflates its holder, then rebinds text and every listener on each
        // call, because a recycled view still carries the previous row's listeners and values.
        final int type = getItemViewType(position);

        if (type == 0) {
            final Viewholder mViewholder;
            if (converView == null) {
                mViewholder = new Viewholder();
                // Inflated without a parent, so the layout's own root layout params are not
                // applied against the list.
                converView = LayoutInflater.from(activity).inflate(
                        R.layout.view_send_offer_item, null);
                mViewholder.tvProduceName = (TextView) converView.findViewById(R.id.tv_produce_name);
                mViewholder.tvXinghao = (TextView) converView.findViewById(R.id.tv_xinghao);
                mViewholder.tvNum = (TextView) converView.findViewById(R.id.tv_num);
                mViewholder.tvRemark = (TextView) converView.findViewById(R.id.tv_remark);
                mViewholder.ivProduce = (ImageView) converView.findViewById(R.id.iv_produce);
                mViewholder.tvAddress = (TextView) converView.findViewById(R.id.tv_address);
                mViewholder.tvSelectProduceName = (TextView) converView.findViewById(R.id.tv_select_produce_name);
                mViewholder.etSelectProducePrice = (EditText) converView.findViewById(R.id.et_select_produce_price);
                mViewholder.ivSelectProduceMorePrice = (ImageView) converView.findViewById(R.id.iv_select_produce_more_price);
                mViewholder.lyPull = (LinearLayout) converView.findViewById(R.id.ly_pull);
                mViewholder.ivClick = (ImageView) converView.findViewById(R.id.iv_click);
                mViewholder.lySelectProduce = (LinearLayout) converView.findViewById(R.id.ly_select_produce);

                mViewholder.tv_prodRemark = (TextView) converView.findViewById(R.id.tv_prodRemark);
                mViewholder.tv_prodRemarkYet = (TextView) converView.findViewById(R.id.tv_prodRemarkYet);
                mViewholder.et_prodRemark = (EditText) converView.findViewById(R.id.et_prodRemark);
                // One remark watcher per inflated view; each bind only points it at the new
                // detail, so watchers never pile up on the remark field.
                mViewholder.remarkWatcher = new RemarkWatcher();
                mViewholder.et_prodRemark.addTextChangedListener(mViewholder.remarkWatcher);
                converView.setTag(mViewholder);
            } else {
                mViewholder = (Viewholder) converView.getTag();
            }

            final TableEnquiryOrderDetail mTableEnquiryOrderDetail = (TableEnquiryOrderDetail) list.get(position);
            // The price watcher is detached before any setText below, so the text set here is not
            // written into a model or counted as a user change; it is re-attached further down
            // only if the field still has focus.
            mViewholder.etSelectProducePrice.removeTextChangedListener(mViewholder.priceWatcher);
            // Retargeted before the remark field's setText below, so the echo from that setText
            // lands on this row's detail and not on a previously bound one.
            mViewholder.remarkWatcher.tableEnquiryOrderDetail = mTableEnquiryOrderDetail;
            mViewholder.tvProduceName.setText(mTableEnquiryOrderDetail.name);
            mViewholder.tvXinghao.setText(mTableEnquiryOrderDetail.drawingNo);
            mViewholder.tvNum.setText("数量:" + mTableEnquiryOrderDetail.qty);
            mViewholder.tvRemark.setText(mTableEnquiryOrderDetail.remark);
            mViewholder.tvAddress.setText(mTableEnquiryOrderDetail.partsTypeName);

            // Both lookups sit in try blocks, so any exception leaves the value null and the row
            // falls into the no-selection or no-candidate handling.
            List<RelateProducts> disProduts = null;
            try {
                disProduts = inquryMap.get(mTableEnquiryOrderDetail.id);
            } catch (Exception e) {
            }

            String preProduceId = null;
            try {
                preProduceId = map.get(mTableEnquiryOrderDetail.id);
            } catch (Exception e) {
            }
            mViewholder.ivSelectProduceMorePrice.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, SendOfferMorePriceActivity.class);
                    activity.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // The more-price icon shows only when this detail has at least one candidate product.
            if (disProduts != null && disProduts.size() > 0) {
                mViewholder.ivSelectProduceMorePrice.setVisibility(View.VISIBLE);
            } else {
                mViewholder.ivSelectProduceMorePrice.setVisibility(View.GONE);
            }

            // Holds the candidate this row reflects; it stays null when there is no candidate list
            // or no candidate matches the stored id. It decides the price field's tag and what the
            // more-price icon opens.
            RelateProducts savefProduct = null;
            // Example: nothing stored and candidates [A with productId "5", B with "7"]: A is
            // copied into the detail and map[detail.id] becomes "5", so the next bind takes the
            // already-selected branch.
            if (preProduceId == null && disProduts != null
                    && disProduts.size() > 0) {
                //当没有选择并且有价格列表的时候，默认选择第一个
                RelateProducts relateProducts1 = disProduts.get(0);
                mTableEnquiryOrderDetail.productId = relateProducts1.productId;
                mTableEnquiryOrderDetail.productName = relateProducts1.productName;
                mTableEnquiryOrderDetail.productPrice = relateProducts1.xpartsPrice;
                savefProduct = relateProducts1;
                map.put(mTableEnquiryOrderDetail.id, relateProducts1.productId);
            } else if (preProduceId != null && disProduts != null) {
                //已经选择时，取所选商品的值
                for (RelateProducts product : disProduts) {
                    // Ids are compared as parsed doubles, so "7" and "7.0" match; if no candidate
                    // matches, the detail keeps the product fields it already had.
                    if (StringUtil
                            .parseDouble(preProduceId) == StringUtil
                            .parseDouble(product.productId)) {
                        mTableEnquiryOrderDetail.productId = product.productId;
                        mTableEnquiryOrderDetail.productName = product.productName;
                        mTableEnquiryOrderDetail.productPrice = product.xpartsPrice;
                        savefProduct = product;
                        break;
                    }
                }
            } else {
                //没有选择也没有价格列表时，显示原有的价格
                mViewholder.etSelectProducePrice.setText(StringUtil
                        .subZeroAndDot(mTableEnquiryOrderDetail.productPrice));
            }
            // The selection counts as empty only when productId parses to zero or less and either
            // the name or the price is empty. Example: id "0", name "Filter", price "" hides the
            // name and the click marker; id "0", name "Filter", price "12.50" shows both, with the
            // price passed through subZeroAndDot.
            if ((StringUtil.parseDouble(mTableEnquiryOrderDetail.productId) <= 0)
                    && (StringUtil.isEmpty(mTableEnquiryOrderDetail.productName)
                    || StringUtil.isEmpty(mTableEnquiryOrderDetail.productPrice))) {
                mViewholder.tvSelectProduceName.setText("");
                mViewholder.ivClick.setVisibility(View.GONE);
            } else {
                mViewholder.ivClick.setVisibility(View.VISIBLE);
                mViewholder.tvSelectProduceName.setText(mTableEnquiryOrderDetail.productName);
                mViewholder.etSelectProducePrice.setText(StringUtil
                        .subZeroAndDot(mTableEnquiryOrderDetail.productPrice));
            }

            final String[] finalUrls;
            String[] mtemp = new String[0];
            if (!StringUtil.isEmpty(mTableEnquiryOrderDetail.imageUrls)) {
                mtemp = mTableEnquiryOrderDetail.imageUrls.split(";");
                MyUILUtils.displayImage(mtemp[0],mViewholder.ivProduce);
            } else {
                MyUILUtils.displayImage("drawable://" + R.mipmap.default_prod_image,mViewholder.ivProduce);
            }
            finalUrls = mtemp;
            mViewholder.ivProduce.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (!StringUtil.isEmpty(finalUrls)) {
                        // The whole URL list is sent to the pager as a Serializable ArrayList
                        // under the "mUrls" key, the same key sendToScale uses.
                        Intent i = new Intent(activity, ViewPagerActivity.class);
                        List<String> mUrls = new ArrayList<String>();
                        for (int j = 0; j < finalUrls.length; j++) {
                            mUrls.add(finalUrls[j]);
                        }
                        i.putExtra("mUrls", (Serializable) mUrls);
                        activity.startActivity(i);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                }
            });
            // show == 1 reveals the selected-product block; any other value hides it.
            if (mTableEnquiryOrderDetail.show == 1)
                mViewholder.lySelectProduce.setVisibility(View.VISIBLE);
            else
                mViewholder.lySelectProduce.setVisibility(View.GONE);
            // With showButton other than 1 the pull area is disabled and made INVISIBLE rather
            // than GONE, so it still takes up its space in the row.
            if (mTableEnquiryOrderDetail.showButton == 1) {
                mViewholder.lyPull.setVisibility(View.VISIBLE);
                mViewholder.lyPull.setEnabled(true);
            } else {
                mViewholder.lyPull.setEnabled(false);
                mViewholder.lyPull.setVisibility(View.INVISIBLE);
            }
            // A final copy lets the listener capture the candidate; when it is null, a tap only
            // records the click event.
            final RelateProducts couldBeNoValue = savefProduct;
            mViewholder.ivSelectProduceMorePrice.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (couldBeNoValue != null) {
                        mSendOfferFragment.sendOfferMorePriceActivity(couldBeNoValue.whid, couldBeNoValue.productId,
                                couldBeNoValue.enquiryOrderId);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                }
            });
            // The tag tells the price watcher where to write. With no candidate the typed price
            // goes to the detail's productPrice; otherwise it goes to the candidate's xpartsPrice,
            // which the next bind copies back into the detail.
            if (savefProduct == null) {
                mViewholder.etSelectProducePrice.setTag(mTableEnquiryOrderDetail);
            } else {
                mViewholder.etSelectProducePrice.setTag(savefProduct);
            }
            // A recycled field that already has focus gets no new focus event, so the watcher
            // removed earlier is re-attached here, after every setText, so those sets are not
            // taken as edits.
            if (mViewholder.etSelectProducePrice.hasFocus() && mViewholder.priceWatcher != null) {
                mViewholder.etSelectProducePrice.addTextChangedListener(mViewholder.priceWatcher);
            }

            // A new watcher is made on each focus gain and kept in the holder, so the one removed
            // on focus loss is the same one that was added.
            mViewholder.etSelectProducePrice.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View arg0, boolean arg1) {
                    // 只在获得焦点时监听输入，失去焦点时移除同一个监听
                    if (arg1) {
                        mViewholder.priceWatcher = MyTextWards(mViewholder);
                        mViewholder.etSelectProducePrice.addTextChangedListener(mViewholder.priceWatcher);
                    } else {
                        mViewholder.etSelectProducePrice.removeTextChangedListener(mViewholder.priceWatcher);
                    }
                }
            });
            // The position is captured at bind time, so the fragment gets the index this row had
            // when it was last drawn.
            mViewholder.lyPull.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    mSendOfferFragment.addData(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                }
            });

            // The remark mode is stored on the model so it survives recycling: a detail with
            // remarks starts in edit mode (GONE hides the "add remark" prompt), one without starts
            // showing the prompt.
            if (!StringUtil.isEmpty(mTableEnquiryOrderDetail.prodremarks))
                mTableEnquiryOrderDetail.tv_markRemarkVisible = View.GONE;
            else
                mTableEnquiryOrderDetail.tv_markRemarkVisible = View.VISIBLE;

            // Tapping the prompt switches to edit mode, pre-fills the box with the current remark
            // and marks the model so later binds keep edit mode.
            mViewholder.tv_prodRemark.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    mTableEnquiryOrderDetail.tv_markRemarkVisible = View.GONE;
                    mViewholder.et_prodRemark.setText(StringUtil.parseEmpty(mTableEnquiryOrderDetail.prodremarks));
                    mViewholder.tv_prodRemark.setVisibility(View.GONE);
                    mViewholder.et_prodRemark.setVisibility(View.VISIBLE);
                    mViewholder.tv_prodRemarkYet.setVisibility(View.VISIBLE);
                    mViewholder.tv_prodRemarkYet.setText("备注:");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Remarks are editable only while the host activity's send-price view is visible;
            // otherwise a read-only label shows "备注:" plus the remark. The cast requires the host
            // activity to be an InquryOfferActivity.
            if (activity != null && ((InquryOfferActivity) activity).tvSendPrice.getVisibility() == View.VISIBLE) {
                if (mTableEnquiryOrderDetail.tv_markRemarkVisible == View.GONE) {
                    mViewholder.tv_prodRemark.setVisibility(View.GONE);
                    mViewholder.et_prodRemark.setVisibility(View.VISIBLE);
                    mViewholder.tv_prodRemarkYet.setVisibility(View.VISIBLE);
                    mViewholder.et_prodRemark.setText(StringUtil.parseEmpty(mTableEnquiryOrderDetail.prodremarks));
                    mViewholder.tv_prodRemarkYet.setText("备注:");
                } else {
                    mViewholder.tv_prodRemark.setVisibility(View.VISIBLE);
                    mViewholder.et_prodRemark.setVisibility(View.GONE);
                    mViewholder.tv_prodRemarkYet.setVisibility(View.GONE);
                }
            } else {
                mViewholder.tv_prodRemark.setVisibility(View.GONE);
                mViewholder.et_prodRemark.setVisibility(View.GONE);
                mViewholder.tv_prodRemarkYet.setVisibility(View.VISIBLE);
                mViewholder.tv_prodRemarkYet.setText("备注:" + StringUtil.parseEmpty(mTableEnquiryOrderDetail.prodremarks));
            }
        } else if (getItemViewType(position) == 1) {
            // 关联商品
            final ChildrenViewHolder childrenViewHolder;
            // Related product row: it shows a candidate's name and editable price, and carries the
            // check mark for the current selection.
            if (converView == null) {
                childrenViewHolder = new ChildrenViewHolder();
                converView = LayoutInflater.from(activity).inflate(
                        R.layout.view_send_offer_item2, null);
                childrenViewHolder.rlSelectProduce = (RelativeLayout) converView
                        .findViewById(R.id.rl_select_produce);
                childrenViewHolder.ivSelectCheck = (ImageView) converView.findViewById(R.id.iv_select_check);
                childrenViewHolder.tvProduceName = (TextView) converView
                        .findViewById(R.id.tv_produce_name);
                childrenViewHolder.etPrice = (EditText) converView
                        .findViewById(R.id.et_price);
                childrenViewHolder.ivMoreProducePrice = (ImageView) converView
                        .findViewById(R.id.iv_more_produce_price);
                converView.setTag(childrenViewHolder);
            } else {
                childrenViewHolder = (ChildrenViewHolder) converView.getTag();
            }
            final RelateProducts relateProducts = (RelateProducts) list.get(position);
            // Same order as the detail row: detach the watcher, set the text, then re-attach only
            // if the field is focused.
            childrenViewHolder.etPrice.removeTextChangedListener(childrenViewHolder.priceWatcher);
            childrenViewHolder.tvProduceName.setText(relateProducts.productName);
            childrenViewHolder.etPrice.setText(StringUtil
                    .subZeroAndDot(relateProducts.xpartsPrice));
            childrenViewHolder.etPrice.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View arg0, boolean arg1) {
                    if (arg1) {
                        childrenViewHolder.priceWatcher = MyTextWatcher2(childrenViewHolder);
                        childrenViewHolder.etPrice.addTextChangedListener(childrenViewHolder.priceWatcher);
                    } else {
                        childrenViewHolder.etPrice.removeTextChangedListener(childrenViewHolder.priceWatcher);
                    }
                }
            });
            // Tagged before the watcher can be re-attached, so edits are written into this row's
            // product.
            childrenViewHolder.etPrice.setTag(relateProducts);
            if (childrenViewHolder.etPrice.hasFocus() && childrenViewHolder.priceWatcher != null) {
                childrenViewHolder.etPrice.addTextChangedListener(childrenViewHolder.priceWatcher);
            }

            String couldBeNullPreProduceId = null;
            try {
                // Looked up by the product's enquiryOrderId; the check shows only when the stored
                // id parses to the same number as this productId.
                couldBeNullPreProduceId = map.get(relateProducts.enquiryOrderId);
            } catch (Exception e) {
            }
            if (!StringUtil.isEmpty(couldBeNullPreProduceId) &&
                    StringUtil.parseDouble(couldBeNullPreProduceId) == StringUtil.parseDouble(relateProducts.productId)
                    ) {
                childrenViewHolder.ivSelectCheck.setVisibility(View.VISIBLE);
            } else {
                childrenViewHolder.ivSelectCheck.setVisibility(View.GONE);
            }
            childrenViewHolder.rlSelectProduce.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Records this product as the selection and rebinds every row. Its detail row
                    // then finds the new id, copies this product's name and price, and the check
                    // mark moves to this row.
                    map.put(relateProducts.enquiryOrderId, relateProducts.productId);
                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                }
            });

            childrenViewHolder.ivMoreProducePrice.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Passes this row's warehouse id, product id and enquiry order id to the
                    // fragment's more-price handler.
                    mSendOfferFragment.sendOfferMorePriceActivity(relateProducts.whid, relateProducts.productId,
                            relateProducts.enquiryOrderId);
                    SensorsDataAutoTrackHelper.trackViewOnClick(arg0);

                }
            });

        } else {
            // 第二种类型
            final SecondChildrenViewHolder secondChildrenViewHolder;
            if (converView == null) {
                secondChildrenViewHolder = new SecondChildrenViewHolder();
                converView = LayoutInflater
                        .from(activity).inflate(
                                R.layout.view_send_offer_item3, null);
                secondChildrenViewHolder.ivImg1 = (ImageView) converView.findViewById(R.id.iv_img1);
                secondChildrenViewHolder.ivImg2 = (ImageView) converView.findViewById(R.id.iv_img2);
                secondChildrenViewHolder.ivImg3 = (ImageView) converView.findViewById(R.id.iv_img3);
                secondChildrenViewHolder.tvOutStock = (TextView) converView.findViewById(R.id.tv_out_stock);
                secondChildrenViewHolder.tvManualMatching = (TextView) converView.findViewById(R.id.tv_manual_matching);/*手动匹配*/
                secondChildrenViewHolder.tvAddUpload = (TextView) converView.findViewById(R.id.tv_add_upload);
                secondChildrenViewHolder.ivUp = (ImageView) converView.findViewById(R.id.iv_up);
                converView.setTag(secondChildrenViewHolder);
            } else {
                secondChildrenViewHolder = (SecondChildrenViewHolder) converView.getTag();
            }
            // Stock and manual-match buttons are hidden only when the user's isERP parses to 0;
            // they stay visible when the fragment or the user is null.
            if (mSendOfferFragment != null && mSendOfferFragment.mUser != null //非ERP用户隐藏缺货和手动匹配
                    && StringUtil.parseDouble(mSendOfferFragment.mUser.isERP) == 0) {
                secondChildrenViewHolder.tvOutStock.setVisibility(View.GONE);
                secondChildrenViewHolder.tvManualMatching.setVisibility(View.GONE);
            } else {
                secondChildrenViewHolder.tvOutStock.setVisibility(View.VISIBLE);
                secondChildrenViewHolder.tvManualMatching.setVisibility(View.VISIBLE);

            }
            // Each action on this row works on the detail wrapped by the OtherView.
            final OtherView otherView = (OtherView) list.get(position);
            final TableEnquiryOrderDetail tableEnquiryOrderDetail = otherView.tableEnquiryOrderDetail;
            // isOutStock 0 shows the plain label; any other value shows it with a leading check
            // mark.
            if (tableEnquiryOrderDetail.isOutStock == 0
                    ) {
                secondChildrenViewHolder.tvOutStock.setText("缺货");
            } else {
                secondChildrenViewHolder.tvOutStock.setText("√缺货");
            }
            // Visibility is reset first because the view may be recycled, then images are revealed
            // by count. Example: "a,b" shows two images and keeps the upload button; three or more
            // show the first three and hide the upload button.
            secondChildrenViewHolder.tvAddUpload.setVisibility(View.VISIBLE);/*添加上传*/
            secondChildrenViewHolder.ivImg1.setVisibility(View.GONE);/*商品图片*/
            secondChildrenViewHolder.ivImg2.setVisibility(View.GONE);
            secondChildrenViewHolder.ivImg3.setVisibility(View.GONE);
            if (tableEnquiryOrderDetail != null && !StringUtil.isEmpty(tableEnquiryOrderDetail.productImages))/*productImages商品图片地址(多图之间用","隔开)*/ {
                String[] imgs = tableEnquiryOrderDetail.productImages.split(",");
                if (imgs.length == 3 || imgs.length > 3) {
                    secondChildrenViewHolder.tvAddUpload.setVisibility(View.GONE);/*已有三张图片时隐藏添加上传*/
                    secondChildrenViewHolder.ivImg1.setVisibility(View.VISIBLE);/*商品图片*/
                    secondChildrenViewHolder.ivImg2.setVisibility(View.VISIBLE);
                    secondChildrenViewHolder.ivImg3.setVisibility(View.VISIBLE);
                    mImageLoader.DisplayImage(imgs[0], secondChildrenViewHolder.ivImg1, false);
                    mImageLoader.DisplayImage(imgs[1], secondChildrenViewHolder.ivImg2, false);
                    mImageLoader.DisplayImage(imgs[2], secondChildrenViewHolder.ivImg3, false);
                } else if (imgs.length == 2) {

                    secondChildrenViewHolder.ivImg1.setVisibility(View.VISIBLE);
                    secondChildrenViewHolder.ivImg2.setVisibility(View.VISIBLE);
                    mImageLoader.DisplayImage(imgs[0], secondChildrenViewHolder.ivImg1, false);
                    mImageLoader.DisplayImage(imgs[1], secondChildrenViewHolder.ivImg2, false);
                } else if (imgs.length == 1) {
                    secondChildrenViewHolder.ivImg1.setVisibility(View.VISIBLE);/*商品图片*/
                    mImageLoader.DisplayImage(imgs[0], secondChildrenViewHolder.ivImg1, false);
                }

            }
            // Each long press passes the slot index (0, 1 or 2) to the fragment, and returns
            // false, so the press is reported as not consumed.
            secondChildrenViewHolder.ivImg1.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mSendOfferFragment.updateImageView(tableEnquiryOrderDetail, 0);
                    return false;
                }
            });
            secondChildrenViewHolder.ivImg2.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mSendOfferFragment.updateImageView(tableEnquiryOrderDetail, 1);
                    return false;
                }
            });
            secondChildrenViewHolder.ivImg3.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mSendOfferFragment.updateImageView(tableEnquiryOrderDetail, 2);
                    return false;
                }
            });
            secondChildrenViewHolder.ivImg1.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {/*放大图片*/
                    if (!StringUtil.isEmpty(tableEnquiryOrderDetail)) {
                        // The images are split again when clicked, so the handler uses the
                        // detail's current image list rather than the one seen at bind time.
                        String[] productImages = tableEnquiryOrderDetail.productImages.split(",");
                        sendToScale(productImages[0]);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                }
            });
            secondChildrenViewHolder.ivImg2.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (!StringUtil.isEmpty(tableEnquiryOrderDetail)) {
                        String[] productImages = tableEnquiryOrderDetail.productImages.split(",");
                        sendToScale(productImages[1]);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                }
            });
            secondChildrenViewHolder.ivImg3.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (!StringUtil.isEmpty(tableEnquiryOrderDetail)) {
                        String[] productImages = tableEnquiryOrderDetail.productImages.split(",");
                        sendToScale(productImages[2]);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                }
            });
            // Toggles the stock flag between 0 and 1 and updates the label in place; both
            // directions set isAlterValue to 1 so the activity knows the data changed.
            secondChildrenViewHolder.tvOutStock.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (tableEnquiryOrderDetail.isOutStock == 0
                            ) {
                        tableEnquiryOrderDetail.isOutStock = 1;
                        secondChildrenViewHolder.tvOutStock.setText("√缺货");
                        if (mSendOfferFragment != null) mSendOfferFragment.mActivity.isAlterValue = 1;
                    } else {
                        if (mSendOfferFragment != null) mSendOfferFragment.mActivity.isAlterValue = 1;
                        tableEnquiryOrderDetail.isOutStock = 0;
                        secondChildrenViewHolder.tvOutStock.setText("缺货");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                }
            });
            secondChildrenViewHolder.tvAddUpload.setOnClickListener(new android.view.View.OnClickListener() { // 添加上传

                @Override
                public void onClick(View arg0) {
                    // Upload starts with index 0 for this row's detail.
                    mSendOfferFragment.addUpload(tableEnquiryOrderDetail, 0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                }
            });
            secondChildrenViewHolder.ivUp.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View arg0) {
                    // Removes by the position captured at bind time.
                    mSendOfferFragment.removeDate(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                }
            });

            secondChildrenViewHolder.tvManualMatching.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands this row's detail to the fragment for manual matching.
                    mSendOfferFragment.sendFittingMatch(tableEnquiryOrderDetail);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        return converView;
    }

    /**
     * Views for a detail row. remarkWatcher is made once per view; priceWatcher is replaced on
     * each focus gain and may be null until the field first gets focus.
     */
    class Viewholder {
        TextView tvProduceName;
        TextView tvXinghao;
        TextView tvNum;
        TextView tvRemark;
        ImageView ivProduce;
        TextView tvAddress;
        TextView tvSelectProduceName;
        EditText etSelectProducePrice;
        ImageView ivSelectProduceMorePrice;
        LinearLayout lyPull;
        ImageView ivClick;
        LinearLayout lySelectProduce;

        TextView tv_prodRemark;
        TextView tv_prodRemarkYet;
        EditText et_prodRemark;
        RemarkWatcher remarkWatcher;
        TextWatcher priceWatcher;
    }

    /**
     * Views for a related product row; priceWatcher follows the same focus-only rule as in the
     * detail row.
     */
    class ChildrenViewHolder {
        RelativeLayout rlSelectProduce;// 对号框
        ImageView ivSelectCheck;// 对号
        TextView tvProduceName;// 商品名称
        EditText etPrice;// 编辑框
        ImageView ivMoreProducePrice;// 多个价钱
        TextWatcher priceWatcher;
    }

    /**
     * Views for the stock and image row; only ImageView and TextView references are cached here.
     */
    class SecondChildrenViewHolder {
        ImageView ivImg1;
        ImageView ivImg2;
        ImageView ivImg3;
        TextView tvOutStock;
        TextView tvManualMatching;
        TextView tvAddUpload;
        ImageView ivUp;
    }

    /**
     * Copies the whole remark text into the bound detail after every change, including changes
     * made by setText, so tableEnquiryOrderDetail must be set before any text is set on the field.
     */
    class RemarkWatcher implements TextWatcher {
        TableEnquiryOrderDetail tableEnquiryOrderDetail;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            tableEnquiryOrderDetail.prodremarks = s.toString();
        }
    }

    /**
     * On each change it marks the activity as altered, writes the text into whichever model the
     * field is tagged with (detail productPrice or candidate xpartsPrice), then calls setPrice on
     * the activity. With a tag of any other type nothing is written, but setPrice still runs.
     */
    private TextWatcher MyTextWards(final Viewholder viewholder) {
        return new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                if (mSendOfferFragment != null) mSendOfferFragment.mActivity.isAlterValue = 1;
                TableEnquiryOrderDetail t = null;
                RelateProducts r = null;

                Object object = viewholder.etSelectProducePrice.getTag();
                if (object instanceof TableEnquiryOrderDetail) {
                    t = (TableEnquiryOrderDetail) object;
                } else if (object instanceof RelateProducts) {
                    r = (RelateProducts) object;
                }
                if (t != null) {
                    t.productPrice = arg0.toString();
                } else if (r != null) {
                    r.xpartsPrice = arg0.toString();
                }
                if (mSendOfferFragment != null) mSendOfferFragment.mActivity.setPrice();
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        };
    }

    /**
     * Writes the typed text into the tagged product's xpartsPrice only; unlike the detail watcher,
     * it neither marks the activity altered nor calls setPrice. The tag must be a RelateProducts,
     * as set during the bind.
     */
    private TextWatcher MyTextWatcher2(final ChildrenViewHolder childrenviewholder) {
        return new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                ((RelateProducts) childrenviewholder.etPrice.getTag()).xpartsPrice = arg0.toString();
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        };
    }

    /**
     * Opens the pager with a one-element URL list; an empty URL opens nothing.
     */
    private void sendToScale(String s) {
        if (!StringUtil.isEmpty(s)) {
            Intent i = new Intent(activity,
                    ViewPagerActivity.class);
            List<String> mUrls = new ArrayList<String>();
            mUrls.add(s);
            i.putExtra("mUrls", (Serializable) mUrls);
            activity.startActivity(i);
        }
    }
}
