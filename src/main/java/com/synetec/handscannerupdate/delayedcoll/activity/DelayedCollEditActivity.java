/*
 * Edits one product record that arrives as a DelayedCollYetSettledModle intent extra. The screen
 * loads the record's details and pictures from the server, lets the user change the fields that
 * the record's isdelete and isupper flags allow, and sends the whole form back with Type "edit".
 * On start, initView binds the views, attaches the price and stock watchers, applies the
 * editability rules and then requests the detail; the reply fills the form and sets the stock and
 * price baselines that the watchers compare against. On submit the form is validated, and any
 * pictures with a local file are compressed and uploaded one at a time, tracked by the shared
 * index pag. Only after the last upload succeeds does the product request go out. Picture state
 * lives in delayedCollEditModle.mListPics, which the adapter displays and the submit step reads.
 */
package com.synetec.handscannerupdate.delayedcoll.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.MultipartFormEntity;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.PicUrlHttpOrFileModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.HorizontalListView;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.delayedcoll.modle.DelayedCollEditModle;
import com.synetec.handscannerupdate.delayedcoll.modle.DelayedCollProdInfoModle;
import com.synetec.handscannerupdate.delayedcoll.modle.DelayedCollYetSettledModle;
import com.synetec.handscannerupdate.interface_modle.ImageselectorUtilsSucess;
import com.synetec.handscannerupdate.utils.ImageselectorUtils;
import com.synetec.handscannerupdate.utils.PicAddPhotoAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description :  待采集
 */
public class DelayedCollEditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Row holding the product-category picker. It is hidden when the user's ZPHIsusepordtype is
     * "0", and a category is required on submit only when that value is "1".
     */
    LinearLayout lr_classify;
    TextView tv_classify;
    /**
     * Shows the chosen discount as text such as "3折". The number before "折" is read back for the
     * price calculation and for the submit request.
     */
    TextView tv_discount;
    /**
     * Discounted-price display, recomputed from the sale price and the discount whenever either of
     * them changes.
     */
    TextView tv_discountPrice;

    EditText et_code;
    EditText et_OE;
    EditText et_prodName;
    /**
     * Stock quantity. Its watcher limits it to two decimals and, for records with isupper "1" that
     * are not deleted, caps it at the loaded fqtyTemp.
     */
    EditText et_inventory;
    /**
     * Sale price. It follows the same input rules as et_inventory, is capped at markPriceTemp
     * under the same conditions, and each change refreshes tv_discountPrice.
     */
    EditText et_markPrice;
    EditText et_spec;

    EditText et_featurecodes;
    EditText et_adress;
    EditText et_unit;
    EditText et_fitCar;
    EditText et_brand;
    EditText et_repertory;

    EditText et_remark;
    EditText et_actuality;
    EditText et_describe;

    /**
     * Container of the submit button. setHeadClick hides it only for records with isupper "2".
     */
    LinearLayout lr_apply;

    PicAddPhotoAdapter picAddPhotoAdapter;
    HorizontalListView hLv;

    /**
     * Holds mListPics, the picture list handed to picAddPhotoAdapter. setHeads adds the server
     * pictures to it, submit reorders it and writes uploaded URLs into it, and the product request
     * reads it.
     */
    DelayedCollEditModle delayedCollEditModle = new DelayedCollEditModle();
    /**
     * Record passed in by the caller. Its id names the product on the server, and isdelete
     * together with isupper decide which fields can be edited and which discounts can be picked.
     * setHeadClick, the discount popup and the requests read its fields without a null check.
     */
    DelayedCollYetSettledModle delayedCollYetSettledModle;
    /**
     * Category id sent as typeid. It starts empty, is taken from the detail reply, and is replaced
     * when a category is picked from the popup.
     */
    String typeId = "";

    /**
     * Stock and price as first loaded from the server. For isupper "1" records the watchers revert
     * any entry above these values. Both stay empty until the detail reply arrives.
     */
    String fqtyTemp="";
    String markPriceTemp="";
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delayed_coll_edit);
        // getSerializableExtra returns null when the caller set no such extra, and the methods
        // called next read this object's fields directly.
        delayedCollYetSettledModle = (DelayedCollYetSettledModle) getIntent().getSerializableExtra("delayedCollYetSettledModle");
        initView();
    }

    /**
     * Binds every view, then wires things up in a set order: watchers first, then the editability
     * rules, then the detail request. Because of this order, the values written later by setHeads
     * pass through the watchers.
     */
    public void initView() {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("编辑产品");
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        lr_classify = (LinearLayout) findViewById(R.id.lr_classify);
        tv_classify = (TextView) findViewById(R.id.tv_classify);
        tv_discount = (TextView) findViewById(R.id.tv_discount);
        tv_discountPrice = (TextView) findViewById(R.id.tv_discountPrice);

        et_code = (EditText) findViewById(R.id.et_code);
        et_OE = (EditText) findViewById(R.id.et_OE);
        et_prodName = (EditText) findViewById(R.id.et_prodName);
        et_inventory = (EditText) findViewById(R.id.et_inventory);
        et_markPrice = (EditText) findViewById(R.id.et_markPrice);
        et_spec = (EditText) findViewById(R.id.et_spec);

        et_featurecodes = (EditText) findViewById(R.id.et_featurecodes);
        et_adress = (EditText) findViewById(R.id.et_adress);
        et_unit = (EditText) findViewById(R.id.et_unit);
        et_fitCar = (EditText) findViewById(R.id.et_fitCar);
        et_brand = (EditText) findViewById(R.id.et_brand);
        et_repertory = (EditText) findViewById(R.id.et_repertory);

        et_remark = (EditText) findViewById(R.id.et_remark);
        et_actuality = (EditText) findViewById(R.id.et_actuality);
        et_describe = (EditText) findViewById(R.id.et_describe);

        lr_apply = (LinearLayout) findViewById(R.id.lr_apply);
        hLv = (HorizontalListView) findViewById(R.id.hLv);
        // The adapter is built on delayedCollEditModle.mListPics, and every later change to that
        // list is followed by notifyDataSetChanged.
        picAddPhotoAdapter = new PicAddPhotoAdapter(this, delayedCollEditModle.mListPics);
        hLv.setAdapter(picAddPhotoAdapter);
        tv_classify.setOnClickListener(this);
        tv_discount.setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_apply).setOnClickListener(this);
        //设置横向的listview的长宽
        hLv.setLayoutParams(new LinearLayout.LayoutParams((LayoutParamentUtils.getWindowParamentWidth(this) - LayoutParamentUtils.dip2px(this, 96)),
                (LayoutParamentUtils.getWindowParamentWidth(this) - LayoutParamentUtils.dip2px(this, 96)) / 4 + LayoutParamentUtils.dip2px(this, 12)));
        // The size set just above works like this. The width is the screen width less 96dp, and
        // the height is a quarter of that width plus 12dp. For example, on a 1080-pixel-wide
        // screen where 96dp converts to 288 pixels, the width is 792 and the height is 198 plus
        // 12dp in pixels.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) hLv.getLayoutParams();
        hLv.setLayoutParams(layoutParams);
        //是否启动商品品类
        if (StringUtil.isSame(mUser.ZPHIsusepordtype,"0")){
            // Only the exact value "0" hides the row. Submit makes the category mandatory only for
            // "1", so any other value shows the row without requiring it.
            lr_classify.setVisibility(View.GONE);
        }
        // setHeads stores the baselines before it fills the fields, so its own setText calls never
        // trip the ceiling checks in these watchers.
        editextChange();
        setHeadClick();
        // The detail arrives asynchronously. Until then the fields hold the layout's contents and
        // both baselines are empty.
        getUsbPlfActionGetProudctDetail();
    }

    @Override public void onClick(View v) {
        // Each early return below calls trackViewOnClick itself, because returning skips the call
        // at the end of this method; this way every click is tracked once.
        switch ((v.getId())) {
            case R.id.rl_back:
                finish();
                break;
            // Submit checks the fields in the order shown and stops at the first problem with a
            // toast. The order is: category (only when ZPHIsusepordtype is "1"), code, OE, name,
            // stock, price, a price above zero, discount, and at most five pictures.
            case R.id.tv_apply:
                if (StringUtil.isSame(mUser.ZPHIsusepordtype,"1")) {
                    if (StringUtil.isEmpty(tv_classify.getText().toString())) {
                        ToastUtil.showToast(this, "商品分类还未填写哦！");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                if (StringUtil.isEmpty(et_code.getText().toString())) {
                    ToastUtil.showToast(this, "商品编码还未填写哦！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (StringUtil.isEmpty(et_OE.getText().toString())) {
                    ToastUtil.showToast(this, "OE号还未填写哦！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (StringUtil.isEmpty(et_prodName.getText().toString())) {
                    ToastUtil.showToast(this, "商品名称还未填写哦！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (StringUtil.isEmpty(et_inventory.getText().toString())) {
                    ToastUtil.showToast(this, "商品库存还未填写哦！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (StringUtil.isEmpty(et_markPrice.getText().toString())) {
                    ToastUtil.showToast(this, "销售价还未填写哦！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Rejects prices such as "0" or "0.00", which pass the emptiness check above.
                if (MyIntegerUtils.parseDouble(et_markPrice.getText().toString())<=0){
                    ToastUtil.showToast(this, "销售价不能小于等于0！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (StringUtil.isEmpty(tv_discount.getText().toString())) {
                    ToastUtil.showToast(this, "折扣还未填写哦！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Six or more pictures stop the submit; exactly five is accepted.
                if (delayedCollEditModle.mListPics.size()>5){
                    ToastUtil.showToast("图片不能超过五张！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // If any picture has a local file path, pictures that already have a server URL
                // are moved to the front in their current order. Uploading then starts at the
                // first picture that still has a local path. Example: [local A, web B, local C]
                // becomes [B, A, C], and uploading starts at index 1. When no picture has a local
                // path this loop does nothing and the product is sent at once.
                for (int i = 0; i < delayedCollEditModle.mListPics.size(); i++) {
                    if (!StringUtil.isEmpty(delayedCollEditModle.mListPics.get(i).picUrlFile)) {
                        List<PicUrlHttpOrFileModle> picUrlHttpOrFileModles = new ArrayList<>();
                        for (int j = 0; j < delayedCollEditModle.mListPics.size(); j++) {
                            if (!StringUtil.isEmpty(delayedCollEditModle.mListPics.get(j).picUrlHttp)) {
                                picUrlHttpOrFileModles.add(delayedCollEditModle.mListPics.get(j));
                            }
                        }
                        //网络图片排到本地图片前面
                        if (picUrlHttpOrFileModles.size() !=0){
                            // removeAll followed by addAll at index 0 puts the web pictures ahead
                            // of the local ones. The upload chain needs this order because it
                            // treats every index from its start to the end of the list as a
                            // picture to upload. A picture holding both a URL and a local path
                            // also moves, but the search below still finds it, so it is uploaded
                            // once more.
                            delayedCollEditModle.mListPics.removeAll(picUrlHttpOrFileModles);
                            delayedCollEditModle.mListPics.addAll(0,picUrlHttpOrFileModles);
                        }
                        for (int k = 0; k < delayedCollEditModle.mListPics.size(); k++) {
                            if (!StringUtil.isEmpty(delayedCollEditModle.mListPics.get(k).picUrlFile)) {
                                // Hands over to the upload chain and returns. The product request
                                // is sent from the upload callback after the last picture, not
                                // from here.
                                getHttpImageListSeeUrl(k);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                        }

                    }
                }
                // Reached only when no picture in the list has a local path.
                getUsbPlfActionAddProduct();
                break;
            case R.id.tv_classify:
                // The category list is fetched on every tap. The popup opens only when the reply
                // arrives, anchored to the tapped view.
                getUsbPlfActionGetProdTypeList(v);
                break;
            case R.id.tv_discount:  //折扣
                // Discount choices are whole tenths from "1折" to "6折". Deleted records and isupper
                // "0", "3" or "4" get all six. isupper "1" gets "1折" up to the current discount,
                // so the discount can only go down: a current "4折" offers "1折" to "4折".
                final List<Object> listPupop = new ArrayList<>();
                listPupop.clear();
                //删除  可以往高处走
                if (StringUtil.isSame(delayedCollYetSettledModle.isdelete,"1")){
                    listPupop.add("1折");
                    listPupop.add("2折");
                    listPupop.add("3折");
                    listPupop.add("4折");
                    listPupop.add("5折");
                    listPupop.add("6折");
                }else {
                    //如果是普通商品，可以往高处走   如果是铺货  往低处走
                    switch (delayedCollYetSettledModle.isupper) {
                        case "0": //普通商品
                            listPupop.add("1折");
                            listPupop.add("2折");
                            listPupop.add("3折");
                            listPupop.add("4折");
                            listPupop.add("5折");
                            listPupop.add("6折");
                            break;
                        case "1":  //这里是铺货
                            // Compares the displayed text exactly. A current discount shown as
                            // anything other than "1折" to "6折" falls to the default case and
                            // offers all six.
                            switch (tv_discount.getText().toString()){
                                case "1折":
                                    listPupop.add("1折");
                                    break;
                                case "2折":
                                    listPupop.add("1折");
                                    listPupop.add("2折");
                                    break;
                                case "3折":
                                    listPupop.add("1折");
                                    listPupop.add("2折");
                                    listPupop.add("3折");
                                    break;
                                case "4折":
                                    listPupop.add("1折");
                                    listPupop.add("2折");
                                    listPupop.add("3折");
                                    listPupop.add("4折");
                                    break;
                                case "5折":
                                    listPupop.add("1折");
                                    listPupop.add("2折");
                                    listPupop.add("3折");
                                    listPupop.add("4折");
                                    listPupop.add("5折");
                                    break;
                                case "6折":
                                    listPupop.add("1折");
                                    listPupop.add("2折");
                                    listPupop.add("3折");
                                    listPupop.add("4折");
                                    listPupop.add("5折");
                                    listPupop.add("6折");
                                    break;
                                default:
                                    listPupop.add("1折");
                                    listPupop.add("2折");
                                    listPupop.add("3折");
                                    listPupop.add("4折");
                                    listPupop.add("5折");
                                    listPupop.add("6折");
                                    break;
                            }
                            break;
                        case "3": //这里是产品品类
                            listPupop.add("1折");
                            listPupop.add("2折");
                            listPupop.add("3折");
                            listPupop.add("4折");
                            listPupop.add("5折");
                            listPupop.add("6折");
                            break;
                        case "4": //这里是待处理产品列表
                            listPupop.add("1折");
                            listPupop.add("2折");
                            listPupop.add("3折");
                            listPupop.add("4折");
                            listPupop.add("5折");
                            listPupop.add("6折");
                            break;
                        // Any other isupper value, including "2", leaves the list empty.
                        // setHeadClick disables the discount view for "2".
                        default:
                            break;
                    }
                }
                SelectPicPopupWindow04 selectPicPopupWindow04 = new SelectPicPopupWindow04(this, -1, listPupop, new PopupSelectPositionResult() {
                    @Override public void sucess(int pupPosition) {
                        // The selected text becomes the discount, and its number divided by 10
                        // gives the factor. For example, "3折" gives 0.3, and with a sale price of
                        // 200 the discounted price is 200 times 0.3, i.e. 60, formatted by
                        // MyDoubleUtils.
                        tv_discount.setText(listPupop.get(pupPosition).toString());
                        String multiplyDouble = MyDoubleUtils.divideDouble(listPupop.get(pupPosition).toString().replace("折",""),"10");
                        tv_discountPrice.setText("折后价："+MyDoubleUtils.multiplyDouble(et_markPrice.getText().toString(),multiplyDouble));
                    }
                    @Override public void failue() {
                    }
                });
                // Shown at the bottom of the window. The failue callback does nothing, so if it is
                // called the old discount and discounted price stay.
                selectPicPopupWindow04.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
        // Tracks clicks that reach the end of the switch; paths that return early track
        // themselves.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    /**
     * Attaches the input rules for stock and price. onTextChanged rewrites the text when it breaks
     * a rule, and each setText re-enters the same watcher, which stops once the text is valid.
     * afterTextChanged enforces the ceiling for isupper "1" records that are not deleted.
     */
    public void editextChange() {
        et_inventory.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            //限制最多两位小数，开头输入小数点时补0，去掉多余的前导0
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // More than two digits after the point are cut, not rounded. "12.345" has three
                // digits after index 2, so it becomes "12.34", and the cursor moves to the end.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        et_inventory.setText(s);
                        et_inventory.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0.", with the cursor placed after the point.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    et_inventory.setText(s);
                    et_inventory.setSelection(2);
                }
                // A leading zero may only be followed by a point. "05" is cut back to "0" while
                // "0.5" is kept, because only the first character survives the cut.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        et_inventory.setText(s.subSequence(0, 1));
                        et_inventory.setSelection(1);
                    }
                }
            }
            // Runs after the rules above. If the stock was loaded as "10" and the user enters
            // "12", the toast shows and the field is reset to "10". The reset re-runs the watcher
            // with an equal value, so it stops there. No check is made when the record is null or
            // deleted.
            @Override public void afterTextChanged(Editable s) {
                //商品库存
                if (delayedCollYetSettledModle!=null) {
                    if (!StringUtil.isSame(delayedCollYetSettledModle.isdelete, "1")) {
                        if (StringUtil.isSame(delayedCollYetSettledModle.isupper, "1")) {  //铺货的只能往低处走
                            if (MyIntegerUtils.parseDouble(s.toString()) > MyIntegerUtils.parseDouble(fqtyTemp)) {
                                ToastUtil.showToast("商品库存只能往低了设置哦！");
                                et_inventory.setText(fqtyTemp);
                            }
                        }
                    }
                }
            }
        });
        et_markPrice.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same two-decimal, lone-point and leading-zero rules as the stock field.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        et_markPrice.setText(s);
                        et_markPrice.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    et_markPrice.setText(s);
                    et_markPrice.setSelection(2);
                }
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        et_markPrice.setText(s.subSequence(0, 1));
                        et_markPrice.setSelection(1);
                    }
                }

            }
            @Override public void afterTextChanged(Editable s) {
                // Recomputes the value that the onTextChanged rules produce: the two-decimal cut,
                // or "0" for a lone point. The ceiling check and the discounted price then use
                // that value rather than the raw text in s; for example, "9.999" gives "9.99".
                String markPrice=null;
                //销售价
                if (s.toString().contains(".") && s.length() - 1 - s.toString().indexOf(".") > 2) {
                    CharSequence newStr  = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    markPrice=newStr.toString();
                }else if (StringUtil.isSame(s.toString(),".")){
                    markPrice="0";
                }else {
                    markPrice= s.toString();
                }
                if (delayedCollYetSettledModle!=null) {
                    if (!StringUtil.isSame(delayedCollYetSettledModle.isdelete, "1")) {
                        if (StringUtil.isSame(delayedCollYetSettledModle.isupper, "1")) {  //铺货的只能往低处走
                            // With a loaded price of "80", typing "90" shows the toast and resets
                            // the field to "80". The reset runs this watcher again before the rest
                            // of this call continues.
                            if (MyIntegerUtils.parseDouble(markPrice) > MyIntegerUtils.parseDouble(markPriceTemp)) {
                                ToastUtil.showToast("销售价只能往低了设置哦！");
                                et_markPrice.setText(markPriceTemp);
                            }
                        }
                    }
                }
                //如果销售价改变则修改折扣价钱，根据之前的销售折扣（发布时的折扣）
                if (!StringUtil.isEmpty(tv_discount.getText().toString())) {
                    String multiplyDouble = MyDoubleUtils.divideDouble(tv_discount.getText().toString().replace("折", ""), "10");
                    tv_discountPrice.setText("折后价：" + MyDoubleUtils.multiplyDouble(markPrice, multiplyDouble));
                }
            }
        });
    }
    //根据产品状态设置可编辑项
    public void setHeadClick() {
        //删除
        if (StringUtil.isSame(delayedCollYetSettledModle.isdelete, "1")) {
            // A deleted record gets every field, the picture strip and the submit row enabled and
            // shown in black, whatever isupper says.
            tv_classify.setEnabled(true);
            tv_discount.setEnabled(true);
            et_code.setEnabled(true);
            et_OE.setEnabled(true);
            et_prodName.setEnabled(true);
            et_inventory.setEnabled(true);
            et_markPrice.setEnabled(true);
            et_spec.setEnabled(true);
            et_featurecodes.setEnabled(true);
            et_adress.setEnabled(true);
            et_unit.setEnabled(true);
            et_fitCar.setEnabled(true);
            et_brand.setEnabled(true);
            et_repertory.setEnabled(true);
            et_remark.setEnabled(true);
            et_actuality.setEnabled(true);
            et_describe.setEnabled(true);
            hLv.setEnabled(true);
            // Passes the enable flag to the adapter alongside hLv.setEnabled. The
            // notifyDataSetChanged after the branches lets the adapter redraw with it.
            picAddPhotoAdapter.getTopParamt(-1,true);
            lr_apply.setVisibility(View.VISIBLE);
            tv_classify.setTextColor(getResources().getColor(R.color.color_black));
            tv_discount.setTextColor(getResources().getColor(R.color.color_black));
            et_code.setTextColor(getResources().getColor(R.color.color_black));
            et_OE.setTextColor(getResources().getColor(R.color.color_black));
            et_prodName.setTextColor(getResources().getColor(R.color.color_black));
            et_inventory.setTextColor(getResources().getColor(R.color.color_black));
            et_markPrice.setTextColor(getResources().getColor(R.color.color_black));
            et_spec.setTextColor(getResources().getColor(R.color.color_black));
            et_featurecodes.setTextColor(getResources().getColor(R.color.color_black));
            et_adress.setTextColor(getResources().getColor(R.color.color_black));
            et_unit.setTextColor(getResources().getColor(R.color.color_black));
            et_fitCar.setTextColor(getResources().getColor(R.color.color_black));
            et_brand.setTextColor(getResources().getColor(R.color.color_black));
            et_repertory.setTextColor(getResources().getColor(R.color.color_black));
            et_remark.setTextColor(getResources().getColor(R.color.color_black));
            et_actuality.setTextColor(getResources().getColor(R.color.color_black));
            et_describe.setTextColor(getResources().getColor(R.color.color_black));

        } else {
            // isupper selects the state. "0", "3" and "4" are fully editable; "1" allows only
            // discount, stock and price; "2" allows nothing and hides submit. Any other value
            // changes nothing, leaving the layout's own enabled state and colours.
            switch (delayedCollYetSettledModle.isupper) {
                case "0": //普通商品
                    tv_classify.setEnabled(true);
                    tv_discount.setEnabled(true);
                    et_code.setEnabled(true);
                    et_OE.setEnabled(true);
                    et_prodName.setEnabled(true);
                    et_inventory.setEnabled(true);
                    et_markPrice.setEnabled(true);
                    et_spec.setEnabled(true);
                    et_featurecodes.setEnabled(true);
                    et_adress.setEnabled(true);
                    et_unit.setEnabled(true);
                    et_fitCar.setEnabled(true);
                    et_brand.setEnabled(true);
                    et_repertory.setEnabled(true);
                    et_remark.setEnabled(true);
                    et_actuality.setEnabled(true);
                    et_describe.setEnabled(true);
                    hLv.setEnabled(true);
                    picAddPhotoAdapter.getTopParamt(-1,true);
                    lr_apply.setVisibility(View.VISIBLE);
                    tv_classify.setTextColor(getResources().getColor(R.color.color_black));
                    tv_discount.setTextColor(getResources().getColor(R.color.color_black));
                    et_code.setTextColor(getResources().getColor(R.color.color_black));
                    et_OE.setTextColor(getResources().getColor(R.color.color_black));
                    et_prodName.setTextColor(getResources().getColor(R.color.color_black));
                    et_inventory.setTextColor(getResources().getColor(R.color.color_black));
                    et_markPrice.setTextColor(getResources().getColor(R.color.color_black));
                    et_spec.setTextColor(getResources().getColor(R.color.color_black));
                    et_featurecodes.setTextColor(getResources().getColor(R.color.color_black));
                    et_adress.setTextColor(getResources().getColor(R.color.color_black));
                    et_unit.setTextColor(getResources().getColor(R.color.color_black));
                    et_fitCar.setTextColor(getResources().getColor(R.color.color_black));
                    et_brand.setTextColor(getResources().getColor(R.color.color_black));
                    et_repertory.setTextColor(getResources().getColor(R.color.color_black));
                    et_remark.setTextColor(getResources().getColor(R.color.color_black));
                    et_actuality.setTextColor(getResources().getColor(R.color.color_black));
                    et_describe.setTextColor(getResources().getColor(R.color.color_black));
                    break;
                case "1":  //这里是铺货  // 分类、编码、OE、商品名称、车型、产地 不能修改   商品库存、销售价、折扣可以修改  商品库存、销售价只能往低处走
                    // Only tv_discount, et_inventory and et_markPrice stay enabled and black;
                    // everything else, including the pictures, is disabled and greyed. The
                    // watchers separately stop stock and price from rising.
                    tv_classify.setEnabled(false);
                    tv_discount.setEnabled(true);
                    et_code.setEnabled(false);
                    et_OE.setEnabled(false);
                    et_prodName.setEnabled(false);
                    et_inventory.setEnabled(true);
                    et_markPrice.setEnabled(true);
                    et_spec.setEnabled(false);
                    et_featurecodes.setEnabled(false);
                    et_adress.setEnabled(false);
                    et_unit.setEnabled(false);
                    et_fitCar.setEnabled(false);
                    et_brand.setEnabled(false);
                    et_repertory.setEnabled(false);
                    et_remark.setEnabled(false);
                    et_actuality.setEnabled(false);
                    et_describe.setEnabled(false);
                    hLv.setEnabled(false);
                    picAddPhotoAdapter.getTopParamt(-1,false);
                    lr_apply.setVisibility(View.VISIBLE);
                    ToastUtil.showToast(this, "当前产品属于已发布状态,只能修改商品库存、售价、折扣，且只能往低设置！");
                    tv_classify.setTextColor(getResources().getColor(R.color.color_huise));
                    tv_discount.setTextColor(getResources().getColor(R.color.color_black));
                    et_code.setTextColor(getResources().getColor(R.color.color_huise));
                    et_OE.setTextColor(getResources().getColor(R.color.color_huise));
                    et_prodName.setTextColor(getResources().getColor(R.color.color_huise));
                    et_inventory.setTextColor(getResources().getColor(R.color.color_black));
                    et_markPrice.setTextColor(getResources().getColor(R.color.color_black));
                    et_spec.setTextColor(getResources().getColor(R.color.color_huise));
                    et_featurecodes.setTextColor(getResources().getColor(R.color.color_huise));
                    et_adress.setTextColor(getResources().getColor(R.color.color_huise));
                    et_unit.setTextColor(getResources().getColor(R.color.color_huise));
                    et_fitCar.setTextColor(getResources().getColor(R.color.color_huise));
                    et_brand.setTextColor(getResources().getColor(R.color.color_huise));
                    et_repertory.setTextColor(getResources().getColor(R.color.color_huise));
                    et_remark.setTextColor(getResources().getColor(R.color.color_huise));
                    et_actuality.setTextColor(getResources().getColor(R.color.color_huise));
                    et_describe.setTextColor(getResources().getColor(R.color.color_huise));
                    break;
                case "2":  //审核中  不能编辑
                    // Everything is disabled and greyed, and lr_apply is hidden, so this state
                    // offers no way to submit.
                    tv_classify.setEnabled(false);
                    tv_discount.setEnabled(false);
                    et_code.setEnabled(false);
                    et_OE.setEnabled(false);
                    et_prodName.setEnabled(false);
                    et_inventory.setEnabled(false);
                    et_markPrice.setEnabled(false);
                    et_spec.setEnabled(false);
                    et_featurecodes.setEnabled(false);
                    et_adress.setEnabled(false);
                    et_unit.setEnabled(false);
                    et_fitCar.setEnabled(false);
                    et_brand.setEnabled(false);
                    et_repertory.setEnabled(false);
                    et_remark.setEnabled(false);
                    et_actuality.setEnabled(false);
                    et_describe.setEnabled(false);
                    hLv.setEnabled(false);
                    picAddPhotoAdapter.getTopParamt(-1,false);
                    lr_apply.setVisibility(View.GONE);
                    ToastUtil.showToast(this,"当前产品属于审核中状态不能修改任何信息！");
                    tv_classify.setTextColor(getResources().getColor(R.color.color_huise));
                    tv_discount.setTextColor(getResources().getColor(R.color.color_huise));
                    et_code.setTextColor(getResources().getColor(R.color.color_huise));
                    et_OE.setTextColor(getResources().getColor(R.color.color_huise));
                    et_prodName.setTextColor(getResources().getColor(R.color.color_huise));
                    et_inventory.setTextColor(getResources().getColor(R.color.color_huise));
                    et_markPrice.setTextColor(getResources().getColor(R.color.color_huise));
                    et_spec.setTextColor(getResources().getColor(R.color.color_huise));
                    et_featurecodes.setTextColor(getResources().getColor(R.color.color_huise));
                    et_adress.setTextColor(getResources().getColor(R.color.color_huise));
                    et_unit.setTextColor(getResources().getColor(R.color.color_huise));
                    et_fitCar.setTextColor(getResources().getColor(R.color.color_huise));
                    et_brand.setTextColor(getResources().getColor(R.color.color_huise));
                    et_repertory.setTextColor(getResources().getColor(R.color.color_huise));
                    et_remark.setTextColor(getResources().getColor(R.color.color_huise));
                    et_actuality.setTextColor(getResources().getColor(R.color.color_huise));
                    et_describe.setTextColor(getResources().getColor(R.color.color_huise));
                    break;
                case "3": //这里是产品品类
                    tv_classify.setEnabled(true);
                    tv_discount.setEnabled(true);
                    et_code.setEnabled(true);
                    et_OE.setEnabled(true);
                    et_prodName.setEnabled(true);
                    et_inventory.setEnabled(true);
                    et_markPrice.setEnabled(true);
                    et_spec.setEnabled(true);
                    et_featurecodes.setEnabled(true);
                    et_adress.setEnabled(true);
                    et_unit.setEnabled(true);
                    et_fitCar.setEnabled(true);
                    et_brand.setEnabled(true);
                    et_repertory.setEnabled(true);
                    et_remark.setEnabled(true);
                    et_actuality.setEnabled(true);
                    et_describe.setEnabled(true);
                    hLv.setEnabled(true);
                    picAddPhotoAdapter.getTopParamt(-1,true);
                    lr_apply.setVisibility(View.VISIBLE);
                    tv_classify.setTextColor(getResources().getColor(R.color.color_black));
                    tv_discount.setTextColor(getResources().getColor(R.color.color_black));
                    et_code.setTextColor(getResources().getColor(R.color.color_black));
                    et_OE.setTextColor(getResources().getColor(R.color.color_black));
                    et_prodName.setTextColor(getResources().getColor(R.color.color_black));
                    et_inventory.setTextColor(getResources().getColor(R.color.color_black));
                    et_markPrice.setTextColor(getResources().getColor(R.color.color_black));
                    et_spec.setTextColor(getResources().getColor(R.color.color_black));
                    et_featurecodes.setTextColor(getResources().getColor(R.color.color_black));
                    et_adress.setTextColor(getResources().getColor(R.color.color_black));
                    et_unit.setTextColor(getResources().getColor(R.color.color_black));
                    et_fitCar.setTextColor(getResources().getColor(R.color.color_black));
                    et_brand.setTextColor(getResources().getColor(R.color.color_black));
                    et_repertory.setTextColor(getResources().getColor(R.color.color_black));
                    et_remark.setTextColor(getResources().getColor(R.color.color_black));
                    et_actuality.setTextColor(getResources().getColor(R.color.color_black));
                    et_describe.setTextColor(getResources().getColor(R.color.color_black));
                    break;
                case "4": //这里是待处理产品列表
                    tv_classify.setEnabled(true);
                    tv_discount.setEnabled(true);
                    et_code.setEnabled(true);
                    et_OE.setEnabled(true);
                    et_prodName.setEnabled(true);
                    et_inventory.setEnabled(true);
                    et_markPrice.setEnabled(true);
                    et_spec.setEnabled(true);
                    et_featurecodes.setEnabled(true);
                    et_adress.setEnabled(true);
                    et_unit.setEnabled(true);
                    et_fitCar.setEnabled(true);
                    et_brand.setEnabled(true);
                    et_repertory.setEnabled(true);
                    et_remark.setEnabled(true);
                    et_actuality.setEnabled(true);
                    et_describe.setEnabled(true);
                    hLv.setEnabled(true);
                    picAddPhotoAdapter.getTopParamt(-1,true);
                    lr_apply.setVisibility(View.VISIBLE);
                    tv_classify.setTextColor(getResources().getColor(R.color.color_black));
                    tv_discount.setTextColor(getResources().getColor(R.color.color_black));
                    et_code.setTextColor(getResources().getColor(R.color.color_black));
                    et_OE.setTextColor(getResources().getColor(R.color.color_black));
                    et_prodName.setTextColor(getResources().getColor(R.color.color_black));
                    et_inventory.setTextColor(getResources().getColor(R.color.color_black));
                    et_markPrice.setTextColor(getResources().getColor(R.color.color_black));
                    et_spec.setTextColor(getResources().getColor(R.color.color_black));
                    et_featurecodes.setTextColor(getResources().getColor(R.color.color_black));
                    et_adress.setTextColor(getResources().getColor(R.color.color_black));
                    et_unit.setTextColor(getResources().getColor(R.color.color_black));
                    et_fitCar.setTextColor(getResources().getColor(R.color.color_black));
                    et_brand.setTextColor(getResources().getColor(R.color.color_black));
                    et_repertory.setTextColor(getResources().getColor(R.color.color_black));
                    et_remark.setTextColor(getResources().getColor(R.color.color_black));
                    et_actuality.setTextColor(getResources().getColor(R.color.color_black));
                    et_describe.setTextColor(getResources().getColor(R.color.color_black));
                    break;
                default:
                    break;
            }
        }
        // Redraws the picture strip after getTopParamt has been given the flag. setHeads redraws
        // again when the server pictures arrive.
        picAddPhotoAdapter.notifyDataSetChanged();
    }
    /**
     * 获取品类
     */
    private void getUsbPlfActionGetProdTypeList(final View v) {
        // The loading dialog shown here is dismissed by both callbacks. The request is built from
        // the server action name and the user's rentid, with named parameters added after.
        showLoadDialog();
        Paramats paramats = new Paramats("UsbPlfAction.GetProdTypeList", mUser.rentid);
        paramats.setParameter("companyid", Constant.ZPHTestXpartsId);
        ApiCaller2 apiCaller2 = new ApiCaller2(new GetUsbPlfActionGetProdTypeList(DelayedCollEditActivity.this,v));
        apiCaller2.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false, false, false, false);
    }
    /**
     * Callback for the category list. Each row of the reply's "table" supplies a display name and
     * an id, and the chosen row's id goes into typeId.
     */
    private class GetUsbPlfActionGetProdTypeList extends DefaultHttpCallback {
        View v;
        public GetUsbPlfActionGetProdTypeList(Context context, View v) {
            super(context);
            this.v=v;
        }
        @SuppressWarnings("unchecked")
        @Override public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                // A missing table leaves mapList1 null and skips the loop, so the popup opens with
                // no entries. Null names become empty strings, which keeps the positions in
                // listPupop aligned with the rows in mapList1.
                final List<Map<String, Object>> mapList1 = person.getDataTableFieldValue("table");
                List<Object> listPupop = new ArrayList<>();
                listPupop.clear();
                for (int i = 0; mapList1 != null && i < mapList1.size(); i++) {
                    listPupop.add(mapList1.get(i).get("name") != null ? mapList1.get(i).get("name").toString() : "");
                }

                SelectPicPopupWindow04 selectPicPopupWindow04 = new SelectPicPopupWindow04(DelayedCollEditActivity.this, -1, listPupop, new PopupSelectPositionResult() {
                    @Override public void sucess(int pupPosition) {
                        // The popup position indexes mapList1 directly. This works because
                        // listPupop has one entry per row, in the same order.
                        typeId=mapList1.get(pupPosition).get("id")!=null?mapList1.get(pupPosition).get("id").toString():"";
                        tv_classify.setText(mapList1.get(pupPosition).get("name")!=null?mapList1.get(pupPosition).get("name").toString():"");
                    }
                    @Override public void failue() {
                    }
                });
                selectPicPopupWindow04.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }
        /**
         * On failure the dialog is closed and, if the reply parses, the server message is shown;
         * the popup is not opened.
         */
        @Override public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(person.Message);
            }
        }

    }

    /**
     * 查看详情
     */
    private void getUsbPlfActionGetProudctDetail() {
        // Asks for the record's detail by its id, using the user's custid. The reply fills the
        // form through setHeads.
        showLoadDialog();
        Paramats paramats = new Paramats("UsbPlfAction.GetProudctDetail", mUser.rentid);
        paramats.setParameter("custid", mUser.ZPHCustId);
        paramats.setParameter("Xpartsid", Constant.ZPHTestXpartsId);
        paramats.setParameter("Prodid", delayedCollYetSettledModle.id);
        ApiCaller2 apiCaller2 = new ApiCaller2(new GetUsbPlfActionGetProudctDetail(DelayedCollEditActivity.this));
        apiCaller2.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false, false, false, false);
    }
    /**
     * Callback for the detail request. With a parsable reply both tables go to setHeads; otherwise
     * only the dialog closes.
     */
    private class GetUsbPlfActionGetProudctDetail extends DefaultHttpCallback {
        public GetUsbPlfActionGetProudctDetail(Context context) {
            super(context);
        }
        @Override public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                // The reply carries two tables read into the same model type: dtDetail with the
                // product fields and dtImage with one row per picture.
                final List<DelayedCollProdInfoModle> dtDetail = person.getPersons("dtDetail", DelayedCollProdInfoModle.class);
                final List<DelayedCollProdInfoModle> dtImage = person.getPersons("dtImage", DelayedCollProdInfoModle.class);
                setHeads(dtDetail,dtImage);
            }
        }
        @Override public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(person.Message);
            }
        }
    }
    /**
     * Fills the form from the first detail row and appends the server pictures. Either list may be
     * null or empty, in which case that part is skipped.
     */
    public void setHeads(final List<DelayedCollProdInfoModle> dtDetail,final List<DelayedCollProdInfoModle> dtImage) {

        if (dtDetail != null &&  dtDetail.size()!=0) {
            final DelayedCollProdInfoModle delayedCollProdInfoModle = dtDetail.get(0);
            // The baselines are stored before the fields are written. The ceiling checks that the
            // watchers run during setText therefore compare the loaded values against themselves
            // and pass.
            fqtyTemp=delayedCollProdInfoModle.fqty;
            markPriceTemp=delayedCollProdInfoModle.price;

            tv_classify.setText(delayedCollProdInfoModle.typename);
            et_code.setText(delayedCollProdInfoModle.code);
            et_OE.setText(delayedCollProdInfoModle.oe);
            et_prodName.setText(delayedCollProdInfoModle.name);
            // Setting the price runs its watcher, which updates tv_discountPrice only if
            // tv_discount already has text. The discount is written next, and the discounted price
            // is then set directly.
            et_markPrice.setText(delayedCollProdInfoModle.price);
            tv_discount.setText(StringUtil.subZeroAndDot(delayedCollProdInfoModle.discount)+"折");
            //折后价
            String multiplyDouble = MyDoubleUtils.divideDouble(delayedCollProdInfoModle.discount, "10");
            // The discounted price is the discount over 10 times the price; for example, discount
            // "8" and price "50" give 40. Unlike the watcher and the popup, this write adds no
            // prefix.
            tv_discountPrice.setText(MyDoubleUtils.multiplyDouble(delayedCollProdInfoModle.price,multiplyDouble));

            et_inventory.setText(delayedCollProdInfoModle.fqty);
            et_spec.setText(delayedCollProdInfoModle.spec);
            et_featurecodes.setText(delayedCollProdInfoModle.featurecode);
            et_adress.setText(delayedCollProdInfoModle.addressname);
            et_unit.setText(delayedCollProdInfoModle.unitname);
            et_fitCar.setText(delayedCollProdInfoModle.fitcarname);
            et_brand.setText(delayedCollProdInfoModle.brandname);
            et_repertory.setText(delayedCollProdInfoModle.fqtycycle);
            et_remark.setText(delayedCollProdInfoModle.serviceremarks);
            et_actuality.setText(delayedCollProdInfoModle.prodstatus);
            et_describe.setText(delayedCollProdInfoModle.remarks);

            // typeId comes from the detail, so an unchanged category is sent back with its id.
            typeId=delayedCollProdInfoModle.typeid;
        }

        if (dtImage != null &&  dtImage.size()!=0) {
            //图片选择器
            for (int i = 0; i <dtImage.size() ; i++) {
                // Each server picture gets only picUrlHttp, so none of them is uploaded on submit.
                // A row with ismain "1" is marked main and inserted at the front, and the others
                // are appended. For example, [A, B main, C] becomes [B, A, C]. If several rows are
                // main, the last one ends up first.
                PicUrlHttpOrFileModle picUrlHttpOrFileModle = new PicUrlHttpOrFileModle();
                picUrlHttpOrFileModle.picUrlHttp=dtImage.get(i).picurl;
                if (StringUtil.isSame(dtImage.get(i).ismain,"1")){
                    picUrlHttpOrFileModle.isMian=true;
                    delayedCollEditModle.mListPics.add(0,picUrlHttpOrFileModle);
                }else {
                    picUrlHttpOrFileModle.isMian=false;
                    delayedCollEditModle.mListPics.add(picUrlHttpOrFileModle);
                }
            }
        }

        // The redraw happens even when both lists were empty.
        picAddPhotoAdapter.notifyDataSetChanged();
    }


    /**
     * Index of the picture being uploaded, shared by getHttpImageListSeeUrl and
     * AddUserPhotoListSeeCallback. It runs from the first local picture to the end of mListPics
     * and is reset to 0 when the chain ends or fails.
     */
    int pag;
    //上传图片
    public void getHttpImageListSeeUrl(final int tag) {
        if (tag!= -1){
            pag=tag;
        }
        if (pag==tag){
            showLoadDialog("正在上传列表图片...");
        }
        if (mUser != null) {
            try {
                // The picture at pag is compressed first, and the upload is issued from the
                // compression callback. The resulting file is posted as a multipart form to
                // Constant.getUploadUrl. A null file ends the chain with a toast and no product
                // request.
                ImageselectorUtils.getInstence();
                ImageselectorUtils.lunBanPressTo(DelayedCollEditActivity.this, delayedCollEditModle.mListPics.get(pag).picUrlFile, new ImageselectorUtilsSucess() {
                    @Override public void sucess(File fileListSeeUrl) {
                        if (fileListSeeUrl!=null) {
                            ApiCaller uploadCaller = new ApiCaller(new AddUserPhotoListSeeCallback(getApplicationContext()));
                            MultipartFormEntity mfe = new MultipartFormEntity(Constant.getUploadUrl(DelayedCollEditActivity.this));
                            mfe.setFileField(fileListSeeUrl);
                            mfe.setFileFieldName(fileListSeeUrl.getName());
                            uploadCaller.call(mfe, DelayedCollEditActivity.this);
                        }else {
                            dismissLoadDialog();
                            ToastUtil.showToast(DelayedCollEditActivity.this, "压缩文件不存在!");
                        }
                    }
                });
            } catch (Exception e) {
                // An exception from the compression call is printed and swallowed. The chain stops
                // there, and the loading dialog is left as it was.
                e.printStackTrace();
            }
        }
    }

    //列表图片上传
    class AddUserPhotoListSeeCallback extends DefaultHttpCallback {
        /**
         * Callback for one picture upload. It advances pag and either uploads the next picture or,
         * after the last one, sends the product request. It is built with the application context.
         */
        public AddUserPhotoListSeeCallback(Context context) {
            super(context);
        }

        @Override
        public void onRequestPrepared() {
            // The dialog shown for the first upload is closed when onRequestPrepared is called.
            // Later uploads, started with -1, run without one.
            dismissLoadDialog();
        }

        @Override
        public void onResponseSuccess(String result) {
            if (fileListSeeUrl != null) {
                fileListSeeUrl.delete();
            }
            // The response body is stored as the picture's server URL. Example: with four pictures
            // and uploading from index 2, success at index 2 moves pag to 3 and uploads again.
            // Success at index 3 makes pag 4, which equals the size, so pag resets to 0 and the
            // product is submitted.
            delayedCollEditModle.mListPics.get(pag).picUrlHttp = result;
            pag++;
            if (pag == delayedCollEditModle.mListPics.size()) {
                pag = 0;
                dismissLoadDialog();
                getUsbPlfActionAddProduct();
            } else {
                getHttpImageListSeeUrl(-1);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            if (fileListSeeUrl != null) {
                fileListSeeUrl.delete();
            }
            // pag goes back to 0 and the chain stops. picUrlFile is kept and the URLs from earlier
            // successes stay, so submitting again restarts from the first picture with a local
            // path.
            pag = 0;
            dismissLoadDialog();
            ToastUtil.showmToast(DelayedCollEditActivity.this, "上传失败,请重试", Toast.LENGTH_LONG);
        }
    }
    File fileListSeeUrl;


    /**
     * 编辑产品
     */
    private void getUsbPlfActionAddProduct() {
        // Sends every form field with Type "edit" and the record id. The discount goes without its
        // "折" suffix, so "3折" is sent as "3". typeid is whatever typeId holds, which stays empty
        // if no category was loaded or chosen.
        showLoadDialog();
        Paramats paramats = new Paramats("UsbPlfAction.AddProduct", mUser.rentid);
        paramats.setParameter("custid", mUser.ZPHCustId);
        paramats.setParameter("Xpartsid", Constant.ZPHTestXpartsId);
        paramats.setParameter("Prodid", delayedCollYetSettledModle.id);
        paramats.setParameter("Type", "edit");
        paramats.setParameter("code", et_code.getText().toString());
        paramats.setParameter("name", et_prodName.getText().toString());
        paramats.setParameter("spec", et_spec.getText().toString());
        paramats.setParameter("address", et_adress.getText().toString());
        paramats.setParameter("featurecodes", et_featurecodes.getText().toString());
        paramats.setParameter("oe", et_OE.getText().toString());
        paramats.setParameter("unitname", et_unit.getText().toString());
        paramats.setParameter("fitcarname", et_fitCar.getText().toString());
        paramats.setParameter("remarks", et_describe.getText().toString());
        paramats.setParameter("price", et_markPrice.getText().toString());
        paramats.setParameter("fqty", et_inventory.getText().toString());
        paramats.setParameter("brandname", et_brand.getText().toString());
        paramats.setParameter("fqtycycle", et_repertory.getText().toString());
        paramats.setParameter("serviceremarks", et_remark.getText().toString());
        paramats.setParameter("prodstatus", et_actuality.getText().toString());
        paramats.setParameter("typeid", typeId);
        paramats.setParameter("typename", tv_classify.getText().toString());
        paramats.setParameter("discount", tv_discount.getText().toString().replace("折",""));
        paramats.setParameter("source", "Mobile");

        // Pictures are split into defaultImg and Prodimges. The picUrlHttp of the main picture
        // goes to defaultImg, with the last one winning if several are main; all others are joined
        // with commas. For example, [M main, P, Q] gives defaultImg M and Prodimges "P,Q". With no
        // main picture, defaultImg is sent empty; an empty list sends neither parameter.
        StringBuffer ProdimgesOSS = new StringBuffer();
        String reDefaultImgOSS = "";
        if (delayedCollEditModle.mListPics.size() !=0 ){
            for (int i = 0; i < delayedCollEditModle.mListPics.size(); i++) {
                if (delayedCollEditModle.mListPics.get(i).isMian){
                    reDefaultImgOSS=delayedCollEditModle.mListPics.get(i).picUrlHttp;
                }
                if (!delayedCollEditModle.mListPics.get(i).isMian){
                    ProdimgesOSS.append(delayedCollEditModle.mListPics.get(i).picUrlHttp);
                    ProdimgesOSS.append(",");
                }
            }
            String prodimgesOSS;
            // Removes the trailing comma left by the loop. When there is no non-main picture the
            // buffer is empty and is sent as is.
            if (ProdimgesOSS.length() > 0 && StringUtil.isSame(ProdimgesOSS.toString().substring(ProdimgesOSS.toString().length() - 1, ProdimgesOSS.toString().length()), ",")) {
                prodimgesOSS = ProdimgesOSS.substring(0, ProdimgesOSS.length() - 1);
            } else {
                prodimgesOSS = ProdimgesOSS.toString();
            }
            paramats.setParameter("defaultImg", reDefaultImgOSS);
            paramats.setParameter("Prodimges", prodimgesOSS);
        }

        ApiCaller2 apiCaller2 = new ApiCaller2(new GetUsbPlfActionAddProduct(DelayedCollEditActivity.this));
        apiCaller2.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false, false, false, false);
    }
    /**
     * Callback for the save request. Only a reply that parses shows the server message and closes
     * the screen with RESULT_OK. An unparsable reply just closes the dialog and keeps the screen
     * open.
     */
    private class GetUsbPlfActionAddProduct extends DefaultHttpCallback {
        public GetUsbPlfActionAddProduct(Context context) {
            super(context);
        }
        @Override public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(person.Message);
                setResult(RESULT_OK);
                finish();
            }
        }
        @Override public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(person.Message);
            }
        }
    }
    /**
     * Every result, whatever its request code, is handed to picAddPhotoAdapter.onActivityResult
     * after the base class has seen it.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        picAddPhotoAdapter.onActivityResult(requestCode, resultCode, data);
    }
}
