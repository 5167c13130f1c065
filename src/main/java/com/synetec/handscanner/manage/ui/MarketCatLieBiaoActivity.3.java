package com.synetec.handscanner.manage.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.MarketCatBatchAdapter;
import com.synetec.handscanner.manage.mvp.MarketCatBean;
import com.synetec.handscanner.manage.mvp.MarketCatCallback;
import com.synetec.handscanner.manage.mvp.MarketCatModel;
import com.synetec.handscanner.mymodel.JudgeHaveMidModel;
import com.synetec.handscanner.mymodel.ZiYouPeiModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.EditextUtils;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.interface_modle.PopupSelectObjectResult;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.util.ArrayList;
import java.util.List;

@SuppressLint(value = { "NewApi", "SimpleDateFormat" })
public class MarketCatLieBiaoActivity extends BaseActivity implements
        OnClickListener, AdapterView.OnItemClickListener,
        XListView.IXListViewListener, View.OnLongClickListener, PopupSelectObjectResult, DrawMarkCallback.IScreenCallback
        , DrawMarkCallback.IMarkSearchOrderCallback {

    String shangShouJia = "", keId = "";

    ArrayList<JudgeHaveMidModel> isJudgeHaveModles = new ArrayList<>();

    int pagIsTianOrXiu = 0;

    SharedPreferencesHelper sp;

    String keNameDiBu1;

    ZiYouPeiModle ziYouPeiNowModle;//当前要修改或者添加的商品

    List<Object> listValuesMomey = new ArrayList<>();


    Myadapter1 mAdapter1;

    List<MarketCatBean> listBatch = new ArrayList<>();
    boolean isBatchChangeBootm = true;
    String idStr = "";
    boolean isLoadingPrice = false;//价格名称是否正在加载

    // Sets up the quantity and price dialog for ziYouPeiNowModle. When pagIsTianOrXiu is 1,
    // confirm calls getXiuPeis; any other value calls getTianPeis.
    public void onClickListener1(View view1, final AlertDialog dialog) {

        // The keyboard is forced open so the quantity can be typed right away.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        final RelativeLayout relative02 = (RelativeLayout) view1.findViewById(R.id.relative02);// 上首价
        final TextView view2 = (TextView) view1.findViewById(R.id.ok);
        TextView view3 = (TextView) view1.findViewById(R.id.cancle);
        final TextView oldmoney = (TextView) view1.findViewById(R.id.oldMoney);
        final EditText numsEdit = (EditText) view1.findViewById(R.id.numsEdit);
        final EditText xiaoshouEdit = (EditText) view1.findViewById(R.id.xiaoshouEdit);// 销售价
        final ImageView xiaLaImage = (ImageView) view1.findViewById(R.id.xiaLaImage);
        RelativeLayout relative05 = (RelativeLayout) view1.findViewById(R.id.relative05);

        //批次
        RelativeLayout rl_batch = (RelativeLayout) view1.findViewById(R.id.rl_batch);
        // Values from AppContext may be null, so each one is null-checked before toString. A
        // missing key becomes "" and fails the "1" test.
        Object isBatchCodeControl = AppContext.getInstance().get("isBatchCodeControl");//批次总开关
        String IsBatchCodeControl = isBatchCodeControl != null ? AppContext.getInstance().get("isBatchCodeControl").toString() : "";//起初不是0就是1

        Object billisBatchCodeControl = AppContext.getInstance().get("billIsBatchCodeControl");//单据
        String billIsBatchCodeControl = billisBatchCodeControl != null ? AppContext.getInstance().get("billIsBatchCodeControl").toString() : "";//起初不是0就是1

        // The batch row is shown only when the global switch, the bill switch and the item's
        // isbatchcontrol are all "1". A missing setting counts as off.
        if (StringUtil.isSame(IsBatchCodeControl, "1") && StringUtil.isSame(billIsBatchCodeControl, "1") && StringUtil.isSame(ziYouPeiNowModle.isbatchcontrol, "1")) {
            rl_batch.setVisibility(View.VISIBLE);
        } else {
            rl_batch.setVisibility(View.GONE);
        }

        RecyclerView rv_batch = (RecyclerView) view1.findViewById(R.id.rv_batch);
        rv_batch.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        final MarketCatBatchAdapter marketCatBatchAdapter = new MarketCatBatchAdapter(this, listBatch);
        marketCatBatchAdapter.setIbatchNumChange(new MarketCatCallback.IbatchNumChange() {
            @Override
            public void batchNumSucess() {
                // Batch quantities are summed as strings through MyDoubleUtils, starting from "0".
                // Only ticked batches are counted.
                String numsBatch = "0";
                for (int i = 0; i < listBatch.size(); i++) {
                    if (listBatch.get(i).isSelect) {
                        numsBatch = MyDoubleUtils.add(numsBatch, listBatch.get(i).qty);
                    }
                }
                // The flag is cleared while the summed batch quantity is written into numsEdit.
                // Otherwise the TextWatcher would take that text and spread it over the batches
                // again, undoing the ticks the user just set.
                isBatchChangeBootm = false;
                numsEdit.setText(numsBatch);
                EditextUtils.setSelection(numsEdit);
                isBatchChangeBootm = true;
            }
        });
        rv_batch.setAdapter(marketCatBatchAdapter);

        numsEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typed quantities are spread over the batches in list order, and each batch takes
                // at most its actualbatchcodenum. For example, 5 over batches of 3 and 4 gives 3
                // (ticked), then 2 (ticked), and any later batches get 0 (unticked). If the input
                // is more than all batches hold, such as 10 over 3 and 4, the 3 left over goes to
                // no batch.
                if (isBatchChangeBootm) {
                    String numsInput = editable.toString();
                    for (int i = 0; i < listBatch.size(); i++) {
                        //上来遍历全赋值为0
                        listBatch.get(i).isSelect = false;
                        listBatch.get(i).qty = "0";
                        // Because this is >=, an input equal to the batch size fills that batch
                        // and leaves 0 for the rest.
                        if (MyIntegerUtils.parseDouble(numsInput) >= MyIntegerUtils.parseDouble(listBatch.get(i).actualbatchcodenum)) {
                            listBatch.get(i).qty = listBatch.get(i).actualbatchcodenum;
                            // Only a batch that receives a positive quantity is ticked, so a
                            // zero-sized batch stays unticked even when the input covers it.
                            if (MyIntegerUtils.parseDouble(listBatch.get(i).qty) > 0)
                                listBatch.get(i).isSelect = true;
                            //原先的数减去这次的数
                            numsInput = MyDoubleUtils.sub(numsInput, listBatch.get(i).actualbatchcodenum);
                        } else {
                            listBatch.get(i).qty = numsInput;
                            if (MyIntegerUtils.parseDouble(listBatch.get(i).qty) > 0)
                                listBatch.get(i).isSelect = true;
                            numsInput = "0";
                        }
                    }
                    marketCatBatchAdapter.notifyDataSetChanged();
                }
            }
        });

        //税率
        RelativeLayout relative_Taxrate = (RelativeLayout) view1.findViewById(R.id.relative_Taxrate);
        EditText numsEditTaxrate = (EditText) view1.findViewById(R.id.numsEditTaxrate);
        //销售开政策税设置
        if (AppContext.getInstance().get("isTaxrate") != null && StringUtil.isSame(AppContext.getInstance().get("isTaxrate").toString(), "1")) {
            //价税分离
            String taxtype = sp.getString("taxtype");
            // The tax row appears only when isTaxrate is "1" and taxtype is "*" or "+".
            if (StringUtil.isSame(taxtype, "*") || StringUtil.isSame(sp.getString("taxtype"), "+")) {
                relative_Taxrate.setVisibility(View.VISIBLE);
            } else {//未开启则是没有税率
                relative_Taxrate.setVisibility(View.GONE);
            }
        } else //没有开启则是没有改政策
            relative_Taxrate.setVisibility(View.GONE);

        // The warehouse rate takes precedence, and the bill rate applies only when storetaxrate is
        // empty.
        if (StringUtil.isEmpty(ziYouPeiNowModle.storetaxrate)) {
            Object taxrate = AppContext.getInstance().get("taxrate");//单据的税率
            String taxRate = taxrate == null ? "0" : AppContext.getInstance().get("taxrate").toString();
            // Rates are kept as fractions and shown as percentages. For example, 0.13 shows as 13.
            // When no bill rate is set, "0" is used.
            numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(taxRate, "100"));//没有则用单据的
        } else {
            numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(ziYouPeiNowModle.storetaxrate, "100"));//有则用仓库的
        }

        // With pricelocked set to "1" the price field cannot be typed in. The dropdown stays
        // enabled, though, so the history and price-list entries can still be reached.
        if (AppContext.getInstance().get("pricelocked") != null && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1")) {
            xiaoshouEdit.setEnabled(false);
            xiaoshouEdit.setBackgroundColor(getResources().getColor(
                    R.color.color_kuandivider));
            xiaLaImage.setEnabled(true);
            oldmoney.setEnabled(false);
            relative02.setEnabled(false);
            // This requires isJudgeHaveModles to have at least one entry, because get(0) throws on
            // an empty list. Its first price wins, and usePrice is used only when that price text
            // is empty.
            if (pagIsTianOrXiu == 1)
                xiaoshouEdit.setText(!StringUtil.isEmpty(isJudgeHaveModles.get(0).getPrice().toString()) ? isJudgeHaveModles.get(0).getPrice().toString() : StringUtil.parseEmpty(ziYouPeiNowModle.usePrice));
            else
                xiaoshouEdit.setText(ziYouPeiNowModle.getSaleprice());

        } else {
            xiaoshouEdit.setEnabled(true);
            xiaoshouEdit.setBackgroundResource(R.drawable.editextshape02);
            xiaLaImage.setEnabled(true);
            oldmoney.setEnabled(true);
            relative02.setEnabled(true);
            if (pagIsTianOrXiu == 1)
                xiaoshouEdit.setText(!StringUtil.isEmpty(isJudgeHaveModles.get(0).getPrice().toString()) ? isJudgeHaveModles.get(0).getPrice().toString() : StringUtil.parseEmpty(ziYouPeiNowModle.usePrice));
            else//天配
                xiaoshouEdit.setText(StringUtil.parseEmpty(ziYouPeiNowModle.usePrice));
        }

        relative02.setOnClickListener(this);
        oldmoney.setText(shangShouJia);

        // When pagIsTianOrXiu is 1, the starting quantity is the sum of qty over all
        // isJudgeHaveModles entries.
        if (pagIsTianOrXiu == 1) {
            String numberEdit = "0";
            for (int i = 0; i < isJudgeHaveModles.size(); i++) {
                String qty = isJudgeHaveModles.get(i).getQty();
                numberEdit = MyDoubleUtils.add(numberEdit, qty);
            }
            numsEdit.setText(numberEdit);
            EditextUtils.setSelection(numsEdit);
        } else {
            Object isBatchCodeControl1 = AppContext.getInstance().get("isBatchCodeControl");//批次总开关
            String IsBatchCodeControl1 = isBatchCodeControl1 != null ? AppContext.getInstance().get("isBatchCodeControl").toString() : "";//起初不是0就是1

            Object isBatchcontrol = AppContext.getInstance().get("billIsBatchCodeControl");//批次总开关
            String billIsBatchCodeControl1 = isBatchcontrol != null ? AppContext.getInstance().get("billIsBatchCodeControl").toString() : "";//起初不是0就是1

            if (StringUtil.isSame(IsBatchCodeControl1, "1") && StringUtil.isSame(billIsBatchCodeControl1, "1") && StringUtil.isSame(ziYouPeiNowModle.isbatchcontrol, "1")) {
                // Under batch control the quantity starts empty so the user picks batches. Because
                // isBatchChangeBootm is true here, this setText also runs the TextWatcher over the
                // current listBatch.
                numsEdit.setText("");//有批次,默认为空
            } else { //无批次,默认初始化1
                numsEdit.setText("1");//天配
                EditextUtils.setSelection(numsEdit);
            }
        }

        view3.setOnClickListener(new OnClickListener() {
            @SuppressWarnings("static-access")
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });

        // 快速添加价格
        relative02.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                xiaoshouEdit.setText(shangShouJia);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 下拉框
        xiaLaImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 强制关闭系统的软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                View popLayout = LayoutInflater.from(MarketCatLieBiaoActivity.this)
                        .inflate(R.layout.pop_menulist, null);
                final ListView menulist = (ListView) popLayout.findViewById(R.id.menulist);
                LinearLayout linearall = (LinearLayout) popLayout.findViewById(R.id.linearall);
                TextView xiaoshoulishi = (TextView) popLayout.findViewById(R.id.xiaoshoulishi);
                TextView caigoulishi = (TextView) popLayout.findViewById(R.id.caigoulishi);

                //查看天配价格
                View v_tianPrices = popLayout.findViewById(R.id.v_priceList);
                TextView tv_tianPriceList = (TextView) popLayout.findViewById(R.id.tv_priceList);
                v_tianPrices.setVisibility(View.VISIBLE);
                linearall.setVisibility(View.VISIBLE);
                mAdapter1 = new Myadapter1();
                menulist.setAdapter(mAdapter1);
                // The popup is as wide as the quick-price row plus the price field. Those widths
                // are read at click time, after layout.
                final PopupWindow popupW = new PopupWindow(popLayout,
                        relative02.getWidth() + xiaoshouEdit.getWidth(),
                        LayoutParams.WRAP_CONTENT);
                // A background drawable is set here, even a transparent one, so that outside
                // touches can dismiss the popup.
                popupW.setBackgroundDrawable(new ColorDrawable(
                        Color.parseColor("#00000000")));
                popupW.setAnimationStyle(R.style.PopupAnimationDown);
                popupW.update();
                popupW.setInputMethodMode(
                        PopupWindow.INPUT_METHOD_NEEDED);
                popupW.setTouchable(true);
                popupW.setOutsideTouchable(true);
                popupW.setFocusable(true);
                popupW.showAsDropDown(xiaoshouEdit, 0, 0);

                xiaoshoulishi.setOnClickListener(new OnClickListener() {//查看销售历史
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MarketCatLieBiaoActivity.this, MarketCatLieBiaoSearchActivity.class);
                        intent.putExtra("keId", keId);
                        intent.putExtra("peiId", ziYouPeiNowModle.getProdid().toString());
                        intent.putExtra("keName", keNameDiBu1);
                        startActivity(intent);
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                caigoulishi.setOnClickListener(new OnClickListener() {//查看采购历史
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MarketCatLieBiaoActivity.this, MarketCatCaiSearchActivity.class);
                        intent.putExtra("peiId", ziYouPeiNowModle.getProdid().toString());
                        startActivity(intent);
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                tv_tianPriceList.setOnClickListener(new OnClickListener() {//查看天配价格
                    @Override
                    public void onClick(View v) {

                        BaseActivity.checkUpdataMobileRight(MarketCatLieBiaoActivity.this, mUser, getResources().getString(R.string.markmodule_Car_code), getResources().getString(R.string.popedom_btnViewProdPrices),
                                new CheckTight() {
                                    @Override
                                    public void sucess(String result) {
                                        // idStr is set before the request starts so the request
                                        // uses the current item's prodid.
                                        idStr = ziYouPeiNowModle.getProdid().toString();
                                        // isLoadingPrice stops a second price-name request while
                                        // one is running. A repeated tap only shows the loading
                                        // dialog.
                                        if (!isLoadingPrice) {
                                            isLoadingPrice = true;
                                            getMobileGetProductPriceName();
                                        } else {
                                            showLoadDialog("加载中...");
                                        }
                                    }

                                    @Override
                                    public void failure(String reuslt) {
                                        ReturnValue value = GsonUtil.getPerson(reuslt, ReturnValue.class);
                                        if (value != null) {
                                            ToastUtil.showToast(MarketCatLieBiaoActivity.this, value.Message);
                                        } else {
                                            ToastUtil.showToast(MarketCatLieBiaoActivity.this, getString(R.string.server_error));
                                        }
                                    }
                                });
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                menulist.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // When the price is locked, choosing a listed price only shows a toast and
                        // leaves the popup open.
                        if (AppContext.getInstance().get("pricelocked") != null
                                && StringUtil.isSame(AppContext.getInstance()
                                .get("pricelocked").toString(), "1")) {
                            ToastUtil.showmToast(MarketCatLieBiaoActivity.this, "价格被锁定，不允许修改价格");
                            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                            return;
                        }
                        // The clicked position is used directly as an index into listValuesMomey.
                        xiaoshouEdit.setText(listValuesMomey.get(position).toString());
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 确认
        view2.setOnClickListener(new OnClickListener() {
            @SuppressLint({"NewApi", "InlinedApi"})
            @Override
            public void onClick(View v) {
                if (!"".equals(numsEdit.getText().toString())
                        && !"".equals(xiaoshouEdit.getText().toString())) {
                    // Double.parseDouble throws on text that is not numeric, and that case lands
                    // in the catch below as a data format message.
                    try {
                        boolean isChooseBatch = true;
                        // With no batches loaded, no tick is needed. Once any batch exists, at
                        // least one must be ticked before the item can be added.
                        if (listBatch.size() != 0) {
                            isChooseBatch = false;
                            for (int i = 0; i < listBatch.size(); i++) {
                                if (listBatch.get(i).isSelect) {
                                    isChooseBatch = true;
                                }
                            }
                        }

                        if (isChooseBatch) {
                            if (pagIsTianOrXiu == 1) {

                                // Only the exact text "0" is rejected for quantity, while the
                                // price is compared numerically, so a price of 0.00 is also
                                // refused.
                                if ("0".equals(numsEdit.getText().toString())
                                        || Double.parseDouble(xiaoshouEdit
                                        .getText().toString()) <= 0) {
                                    ToastUtil.showToast(
                                            MarketCatLieBiaoActivity.this,
                                            "数量或价格不能修改为0！");
                                } else {
                                    // The tax rate is shown as a percentage, so it is divided by
                                    // 100 before it is sent. For example, 13 becomes 0.13.
                                    getXiuPeis(numsEdit.getText().toString(),
                                            xiaoshouEdit.getText().toString(), dialog, null, MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(), "100"));
                                }
                            } else {
                                if ("0".equals(numsEdit.getText().toString())
                                        || Double.parseDouble(xiaoshouEdit
                                        .getText().toString()) <= 0) {
                                    ToastUtil.showToast(
                                            MarketCatLieBiaoActivity.this,
                                            "数量或价格不能为0！");
                                } else {
                                    //判断所选品牌的所选仓库是否是总公司的， 如果是否存在子加盟商下单的情况
                                    if (StringUtil.isSame(mUser.chainid, ziYouPeiNowModle.chainid)) {
                                        getTianPeis(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), dialog, null, MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(), "100"), null, null);
                                    } else {
                                        //账号所属的后台参数
                                        String isdirectcustomer = sp.getString("isdirectcustomer");
                                        if (StringUtil.isSame(isdirectcustomer, "0")) {
                                            Object openCentralWarehouse = AppContext.getInstance().get("openCentralWarehouse");
                                            boolean isOpenCentralWarehouse = openCentralWarehouse != null && StringUtil.isSame(AppContext.getInstance().get("openCentralWarehouse").toString(), "1");
                                            if (isOpenCentralWarehouse) {
                                                showChainDialog(new IGetChainType() {
                                                    @Override
                                                    public void getChain(String type) {//用户手动选择直接客户还是总公司
                                                        getTianPeis(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), dialog, null, MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(), "100"), new IGetAddProdSucess() {
                                                            @Override
                                                            public void sucess() {
                                                                // The choice is saved only after the add succeeds.
                                                                // Type "1" is stored as "1" and anything else as
                                                                // "2", so from then on isdirectcustomer is no longer
                                                                // "0" and the chain dialog is skipped.
                                                                if (StringUtil.isSame(type, "1")) {
                                                                    sp.putString("isdirectcustomer", "1");
                                                                } else {
                                                                    sp.putString("isdirectcustomer", "2");
                                                                }
                                                            }
                                                        }, type);
                                                    }
                                                });
                                            } else {
                                                ToastUtil.showmToast(MarketCatLieBiaoActivity.this, "未开启销售、采购总库功能权限！");
                                            }
                                        } else {
                                            getTianPeis(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), dialog, null, MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(), "100"), null, null);
                                        }
                                    }
                                }
                            }
                        } else {
                            ToastUtil.showmToast(MarketCatLieBiaoActivity.this, "请勾选批次码！");
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(MarketCatLieBiaoActivity.this,
                                "数据格式不正确！");
                    }
                } else {
                    ToastUtil.showToast(MarketCatLieBiaoActivity.this,
                            "数量或者价格不能为空！");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //初始化批次
        Object isBatchCodeControl1 = AppContext.getInstance().get("isBatchCodeControl");//批次总开关
        String IsBatchCodeControl1 = isBatchCodeControl1 != null ? AppContext.getInstance().get("isBatchCodeControl").toString() : "";//起初不是0就是1

        Object isBatchcontrol = AppContext.getInstance().get("billIsBatchCodeControl");//批次总开关
        String billIsBatchCodeControl1 = isBatchcontrol != null ? AppContext.getInstance().get("billIsBatchCodeControl").toString() : "";//起初不是0就是1

        if (StringUtil.isSame(IsBatchCodeControl1, "1") && StringUtil.isSame(billIsBatchCodeControl1, "1") && StringUtil.isSame(ziYouPeiNowModle.isbatchcontrol, "1")) {
            // Batches load asynchronously after the dialog is built. Each result replaces
            // listBatch and ticks every batch with a positive qty. Until it arrives, listBatch
            // still holds whatever it held before.
            marketCatModel.getSalesOrderActionGetProductBatch(this, sp.getString("danId"), ziYouPeiNowModle.getProdid().toString(), ziYouPeiNowModle.getWhid().toString(), sp.getString("keId"), ziYouPeiNowModle.chainid, new MarketCatCallback.IGetBarchList() {
                @Override
                public void getBarch(List<MarketCatBean> listData) {
                    listBatch.clear();
                    listBatch.addAll(listData);
                    //默认赋值勾选
                    for (int i = 0; i < listBatch.size(); i++) {
                        if (MyIntegerUtils.parseDouble(listBatch.get(i).qty) > 0)
                            listBatch.get(i).isSelect = true;
                    }
                    marketCatBatchAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    //添加商品成功回调
    public interface IGetAddProdSucess {
        void sucess();
    }

    //选择总公司或直接客户的回调
    public interface IGetChainType {
        void getChain(String chainType);//返回总公司还是直接客户
    }

    MarketCatModel marketCatModel;


}
