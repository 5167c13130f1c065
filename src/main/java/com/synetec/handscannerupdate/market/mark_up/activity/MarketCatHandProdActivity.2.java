package com.synetec.handscannerupdate.market.mark_up.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import com.synetec.handscanner.manage.ui.MarketCatCaiSearchActivity;
import com.synetec.handscanner.manage.ui.MarketCatLieBiaoSearchActivity;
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
import com.synetec.handscannerupdate.interface_modle.PopupSelectObjectResult;
import com.synetec.handscannerupdate.market.mark_up.bean.VinAddMarkDocnoBean;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.util.ArrayList;
import java.util.List;

/**
 * When pagIsTianOrXiu is 1, the dialog is filled from isJudgeHaveModles and confirmed through
 * getXiuPeis. Otherwise it is filled from ziYouPeiNowModle and confirmed through getTianPeis.
 */
public class MarketCatHandProdActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener, PopupSelectObjectResult, OnRefreshLoadMoreListener, DrawMarkCallback.IMarkProdStockoutRegisterCallback, DrawMarkCallback.IOnPupDismiss, DrawMarkCallback.IScreenCallback, DrawMarkCallback.IMarkSearchOrderCallback, View.OnTouchListener {

    Myadapter1 mAdapter1;
    VinAddMarkDocnoBean vinAddMarkDocnoBean;
    ZiYouPeiModle ziYouPeiNowModle;
    SharedPreferencesHelper sp;

    MarketCatModel marketCatModel;
    String shangShouJia = "";
    String keId = "";
    ArrayList<JudgeHaveMidModel> isJudgeHaveModles = new ArrayList<>();
    int pagIsTianOrXiu = 0;
    List<Object> listValuesMomey = new ArrayList<>();
    List<MarketCatBean> listBatch = new ArrayList<>();
    /**
     * While false, edits to the quantity field do not redistribute the quantity across listBatch.
     */
    boolean isBatchChangeBootm = true;
    String idStr = "";
    /**
     * This is set when a product price request starts, and blocks a second request while true.
     */
    boolean isLoadingPrice = false;

    // 数量与价格弹窗：批次选择、税率与价格列表
    public void onClickListener1(View v, final AlertDialog dialog) {
        final RecyclerView rv_batch = v.findViewById(R.id.rv_batch);
        // The dialog keeps the soft keyboard open so quantity and price can be typed at once.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        RelativeLayout relative02 = (RelativeLayout) v.findViewById(R.id.relative02);
        final TextView ok = (TextView) v.findViewById(R.id.ok);
        final TextView cancle = (TextView) v.findViewById(R.id.cancle);
        final TextView oldMoney = (TextView) v.findViewById(R.id.oldMoney);
        final EditText numsEdit = (EditText) v.findViewById(R.id.numsEdit);
        final EditText xiaoshouEdit = (EditText) v.findViewById(R.id.xiaoshouEdit);
        final ImageView xiaLaImage = (ImageView) v.findViewById(R.id.xiaLaImage);

        final RelativeLayout relative05 = (RelativeLayout) v.findViewById(R.id.relative05);

        final RelativeLayout rl_batch = (RelativeLayout) v.findViewById(R.id.rl_batch);


        String isBatchCodeControl = "";
        if (AppContext.getInstance().get("isBatchCodeControl") != null) {
            isBatchCodeControl = AppContext.getInstance().get("isBatchCodeControl").toString();
        }
        String billisBatchCodeControl = "";
        if (AppContext.getInstance().get("billIsBatchCodeControl") != null) {
            billisBatchCodeControl = AppContext.getInstance().get("billIsBatchCodeControl").toString();
        }
        // The batch row appears only when the global flag, the bill flag and the product's own
        // isbatchcontrol are all "1". The same three-way check sets the default quantity and
        // decides whether batches are fetched.
        if (StringUtil.isSame(isBatchCodeControl, "1")
                && StringUtil.isSame(billisBatchCodeControl, "1")
                && StringUtil.isSame(ziYouPeiNowModle.isbatchcontrol, "1")) {
            rl_batch.setVisibility(View.VISIBLE);
        } else {
            rl_batch.setVisibility(View.GONE);
        }

        rv_batch.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        MarketCatBatchAdapter marketCatBatchAdapter = new MarketCatBatchAdapter(this, listBatch);

        // The batch adapter calls this after a batch quantity changes. The quantity field is then
        // set to the sum of the selected batches.
        marketCatBatchAdapter.setIbatchNumChange(new MarketCatCallback.IbatchNumChange() {
            @Override
            public void batchNumSucess() {
                // 批次数量修改后汇总已选数量
                String isHave = "0";
                for (int i = 0; i < listBatch.size(); i++) {
                    if (listBatch.get(i).isSelect) {
                        isHave = MyDoubleUtils.add(isHave, listBatch.get(i).qty);
                    }
                }
                // The flag is cleared around this setText so the quantity watcher does not
                // redistribute the total across batches. Without it, the per-batch quantities the
                // user just set would be overwritten by the greedy fill below.
                isBatchChangeBootm = false;
                numsEdit.setText(isHave);
                EditextUtils.setSelection(numsEdit);
                isBatchChangeBootm = true;
            }
        });
        rv_batch.setAdapter(marketCatBatchAdapter);

        numsEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only input typed by the user reaches here. Totals written back from batch edits
                // are skipped by the flag. The typed quantity is spread over the batches in list
                // order, and each batch takes at most its actualbatchcodenum. Example: typing 5
                // with batches of 3 and 4 gives the first 3 and the second 2. Every later batch
                // gets "0" and is left unselected.
                if (isBatchChangeBootm) {
                    String numss = s.toString();
                    for (int i = 0; i < listBatch.size(); i++) {
                        listBatch.get(i).isSelect = false;
                        listBatch.get(i).qty = "0";
                        // Equal counts as filling the batch, so the remainder becomes 0 and no
                        // later batch is selected. A quantity larger than all batches combined
                        // leaves the excess unassigned to any batch. The field still shows the
                        // typed total.
                        if (MyIntegerUtils.parseDouble(numss) >= MyIntegerUtils.parseDouble(listBatch.get(i).actualbatchcodenum)) {
                            listBatch.get(i).qty = listBatch.get(i).actualbatchcodenum;
                            if (MyIntegerUtils.parseDouble(listBatch.get(i).qty) > 0) {
                                listBatch.get(i).isSelect = true;
                            }
                            numss = MyDoubleUtils.sub(numss, listBatch.get(i).actualbatchcodenum);
                        } else {
                            listBatch.get(i).qty = numss;
                            if (MyIntegerUtils.parseDouble(listBatch.get(i).qty) > 0) {
                                listBatch.get(i).isSelect = true;
                            }
                            numss = "0";
                        }
                    }
                    marketCatBatchAdapter.notifyDataSetChanged();
                }
            }
        });

        RelativeLayout relative_Taxrate = v.findViewById(R.id.relative_Taxrate);
        EditText numsEditTaxrate = v.findViewById(R.id.numsEditTaxrate);
        if (AppContext.getInstance().get("isTaxrate") != null
                && StringUtil.isSame(AppContext.getInstance().get("isTaxrate").toString(), "1")) {
            if (StringUtil.isSame(sp.getString("taxtype"), "*")
                    || StringUtil.isSame(sp.getString("taxtype"), "+")) {
                relative_Taxrate.setVisibility(View.VISIBLE);
            } else {
                relative_Taxrate.setVisibility(View.GONE);
            }
        } else {
            relative_Taxrate.setVisibility(View.GONE);
        }
        // The tax rate is kept as a fraction and shown as a percentage. For example, 0.13 is shown
        // as 13. On confirm, the field is divided by 100 again before it is passed on. The global
        // taxrate is used only when the product has no storetaxrate, and "0" is used if neither is
        // set.
        if (StringUtil.isEmpty(ziYouPeiNowModle.storetaxrate)) {
            numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble((AppContext.getInstance().get("taxrate") != null ? AppContext.getInstance().get("taxrate").toString() : "0"), "100"));
        } else {
            numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(ziYouPeiNowModle.storetaxrate, "100"));
        }


        // When the price is locked, the price field is disabled but the dropdown arrow stays
        // enabled. This keeps the history and price-list entries reachable. Picking a price from
        // the list is then blocked in the item click handler.
        if (AppContext.getInstance().get("pricelocked") != null
                && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1")) {
            xiaoshouEdit.setEnabled(false);
            xiaoshouEdit.setBackgroundColor(getResources().getColor(R.color.color_kuandivider));
            xiaLaImage.setEnabled(true);
            oldMoney.setEnabled(false);
            relative02.setEnabled(false);

            // Edit mode reads the price from the first existing line, so isJudgeHaveModles must
            // not be empty when pagIsTianOrXiu is 1. An empty price falls back to usePrice.
            if (pagIsTianOrXiu == 1) {
                xiaoshouEdit.setText(!StringUtil.isEmpty(isJudgeHaveModles.get(0).getPrice().toString()) ? isJudgeHaveModles.get(0).getPrice().toString() : StringUtil.parseEmpty(ziYouPeiNowModle.usePrice));
            } else {
                // A non-zero purlimitprice always wins. Otherwise a locked price uses
                // getSaleprice, while an unlocked one below uses usePrice.
                if (MyIntegerUtils.parseDouble(ziYouPeiNowModle.purlimitprice) != 0) {
                    xiaoshouEdit.setText(ziYouPeiNowModle.purlimitprice);
                } else {
                    xiaoshouEdit.setText(ziYouPeiNowModle.getSaleprice());
                }

            }
        } else {
            xiaoshouEdit.setEnabled(true);
            xiaoshouEdit.setBackgroundResource(R.drawable.editextshape02);
            xiaLaImage.setEnabled(true);
            oldMoney.setEnabled(true);
            relative02.setEnabled(true);
            if (pagIsTianOrXiu == 1) {
                xiaoshouEdit.setText(!StringUtil.isEmpty(isJudgeHaveModles.get(0).getPrice().toString()) ? isJudgeHaveModles.get(0).getPrice().toString() : StringUtil.parseEmpty(ziYouPeiNowModle.usePrice));
            } else {
                if (MyIntegerUtils.parseDouble(ziYouPeiNowModle.purlimitprice) != 0) {
                    xiaoshouEdit.setText(ziYouPeiNowModle.purlimitprice);
                } else {
                    xiaoshouEdit.setText(StringUtil.parseEmpty(ziYouPeiNowModle.usePrice));
                }
            }
        }
        relative02.setOnClickListener(this);
        oldMoney.setText(shangShouJia);
        // In edit mode the starting quantity is the sum of the qty of all existing lines, not just
        // the first.
        if (pagIsTianOrXiu == 1) {
            String strs = "0";
            for (int i = 0; i < isJudgeHaveModles.size(); i++) {
                strs = MyDoubleUtils.add(strs, isJudgeHaveModles.get(i).getQty());
            }
            numsEdit.setText(strs);
            EditextUtils.setSelection(numsEdit);
        } else {
            String isBatchCodeControl1 = "";
            if (AppContext.getInstance().get("isBatchCodeControl") != null) {
                isBatchCodeControl1 = AppContext.getInstance().get("isBatchCodeControl").toString();
            }
            String billIsBatchCodeControl = "";
            if (AppContext.getInstance().get("billIsBatchCodeControl") != null) {
                billIsBatchCodeControl = AppContext.getInstance().get("billIsBatchCodeControl").toString();
            }
            // For batch-controlled products the quantity starts empty, so it comes from the user
            // or from batch selection. Otherwise it defaults to 1.
            if (StringUtil.isSame(isBatchCodeControl1, "1")
                    && StringUtil.isSame(billIsBatchCodeControl, "1")
                    && StringUtil.isSame(ziYouPeiNowModle.isbatchcontrol, "1")) {
                numsEdit.setText("");
            } else {
                numsEdit.setText("1");
                EditextUtils.setSelection(numsEdit);
            }
        }
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // This listener replaces the one set to this activity above. Tapping resets the price to
        // shangShouJia, the same value shown in oldMoney.
        relative02.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                xiaoshouEdit.setText(shangShouJia);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        xiaLaImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The keyboard is hidden first so it does not cover the dropdown, which opens
                // below the price field.
                final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                View layout = LayoutInflater.from(MarketCatHandProdActivity.this).inflate(R.layout.pop_menulist, null);
                ListView menulist = (ListView) layout.findViewById(R.id.menulist);
                LinearLayout linearall = (LinearLayout) layout.findViewById(R.id.linearall);
                final TextView xiaoshoulishi = (TextView) layout.findViewById(R.id.xiaoshoulishi);
                final TextView caigoulishi = (TextView) layout.findViewById(R.id.caigoulishi);
                View v_priceList = layout.findViewById(R.id.v_priceList);
                final TextView tv_priceList = layout.findViewById(R.id.tv_priceList);

                v_priceList.setVisibility(View.VISIBLE);
                linearall.setVisibility(View.VISIBLE);
                mAdapter1 = new Myadapter1();
                menulist.setAdapter(mAdapter1);
                // The popup is as wide as relative02 and the price field together, so the list
                // spans both.
                final PopupWindow popupW = new PopupWindow(layout, relative02.getWidth() + xiaoshouEdit.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                // 设置背景透明
                popupW.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                popupW.setAnimationStyle(R.style.PopupAnimationDown);
                popupW.update();
                // The popup can still take keyboard input if one of its views needs it.
                popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupW.setTouchable(true);
                popupW.setOutsideTouchable(true);
                popupW.setFocusable(true);
                popupW.showAsDropDown(xiaoshouEdit, 0, 0);

                xiaoshoulishi.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MarketCatHandProdActivity.this, MarketCatLieBiaoSearchActivity.class);
                        intent.putExtra("keId", keId);
                        intent.putExtra("peiId", ziYouPeiNowModle.getProdid().toString());
                        intent.putExtra("keName", vinAddMarkDocnoBean.customerName);
                        startActivity(intent);
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                caigoulishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(MarketCatHandProdActivity.this, MarketCatCaiSearchActivity.class);

                        intent.putExtra("peiId", ziYouPeiNowModle.getProdid().toString());
                        startActivity(intent);
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                tv_priceList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        checkUpdataMobileRight(MarketCatHandProdActivity.this, mUser, getResources().getString(R.string.markmodule_Car_code),
                                getResources().getString(R.string.popedom_btnViewProdPrices), new CheckTight() {

                                    @Override
                                    public void sucess(String reuslt) {

                                        // The product id is stored in idStr before the price
                                        // request, which runs without arguments.
                                        idStr = ziYouPeiNowModle.getProdid().toString();

                                        // The flag stops a second price request while one is
                                        // running. A repeated tap only shows the loading dialog.
                                        if (!isLoadingPrice) {
                                            isLoadingPrice = true;
                                            getMobileGetProductPriceName();
                                        } else {
                                            showLoadDialog("加载中...");
                                        }
                                    }

                                    @Override
                                    public void failure(String reuslt) {
                                        // The failure text is parsed as a ReturnValue to show the
                                        // server message. If it cannot be parsed, a generic server
                                        // error is shown instead.
                                        ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                                        if (returnValue != null) {
                                            ToastUtil.showToast(MarketCatHandProdActivity.this, returnValue.Message);
                                        } else {
                                            ToastUtil.showToast(MarketCatHandProdActivity.this, getString(R.string.server_error));
                                        }
                                    }
                                });
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                menulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (AppContext.getInstance().get("pricelocked") != null
                                && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1")) {
                            ToastUtil.showmToast(MarketCatHandProdActivity.this, "价格被锁定，不允许修改价格");
                        } else {
                            // The click position is used directly as an index into
                            // listValuesMomey.
                            xiaoshouEdit.setText(listValuesMomey.get(position).toString());
                            popupW.dismiss();
                        }
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both fields must be non-empty before any other check runs.
                if (!"".equals(numsEdit.getText().toString())
                        && !"".equals(xiaoshouEdit.getText().toString())) {
                    try {
                        boolean isBatch = false;
                        // With no batches loaded, the check passes. With batches loaded, at least
                        // one must be selected, or the add is refused with the batch prompt.
                        if (listBatch.size() == 0) {
                            isBatch = true;
                        } else {
                            for (int i = 0; i < listBatch.size(); i++) {
                                if (listBatch.get(i).isSelect) {
                                    isBatch = true;
                                }
                            }
                        }
                        if (isBatch) {
                            if (pagIsTianOrXiu == 1) {
                                // Quantity is compared as text, so only the exact string "0" is
                                // rejected here. Price is parsed as a number, and a value of zero
                                // or less is rejected. Text that is not a number throws and ends
                                // in the format-error toast below.
                                if (!"0".equals(numsEdit.getText().toString())
                                        && !(Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0)
                                        ) {
                                    getXiuPeis(numsEdit.getText().toString(),
                                            xiaoshouEdit.getText().toString(), dialog, null,
                                            MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(), "100"));
                                } else {
                                    ToastUtil.showToast(MarketCatHandProdActivity.this,
                                            "数量或价格不能修改为0！");
                                }
                            } else {
                                if (!"0".equals(numsEdit.getText().toString())
                                        && !(Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0)
                                        ) {
                                    // A product from the user's own chain is added directly, with
                                    // no chain type (null).
                                    if (StringUtil.isSame(mUser.chainid, ziYouPeiNowModle.chainid)) {
                                        getTianPeis(numsEdit.getText().toString(),
                                                xiaoshouEdit.getText().toString(),
                                                dialog,
                                                null,
                                                MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(), "100"),
                                                null,
                                                null);
                                    } else {
                                        // The chain dialog appears only when the stored
                                        // isdirectcustomer is "0". After a successful add, the
                                        // choice is saved as "1" or "2", so later adds for another
                                        // chain go straight to getTianPeis without asking again.
                                        if (!StringUtil.isSame(sp.getString("isdirectcustomer"), "0")) {
                                            getTianPeis(numsEdit.getText().toString(),
                                                    xiaoshouEdit.getText().toString(),
                                                    dialog,
                                                    null,
                                                    MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(), "100"),
                                                    null,
                                                    null);
                                        } else {
                                            // A product from another chain needs the central
                                            // warehouse setting to be "1". Otherwise the add is
                                            // refused with a toast.
                                            if (AppContext.getInstance().get("openCentralWarehouse") != null
                                                    && StringUtil.isSame(AppContext.getInstance().get("openCentralWarehouse").toString(), "1")) {
                                                showChainDialog(new IGetChainType() {

                                                    @Override
                                                    public void getChain(final String type) {
                                                        getTianPeis(numsEdit.getText().toString(),
                                                                xiaoshouEdit.getText().toString(),
                                                                dialog,
                                                                null,
                                                                MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(), "100"),
                                                                new IGetAddProdSucess() {

                                                                    @Override
                                                                    public void sucess() {
                                                                        if (StringUtil.isSame(type, "1")) {
                                                                            // Type "1" is stored as "1", and every other type is
                                                                            // stored as "2". Either way the value is no longer
                                                                            // "0", so the dialog is not shown again.
                                                                            sp.putString("isdirectcustomer", "1");
                                                                        } else {
                                                                            sp.putString("isdirectcustomer", "2");
                                                                        }
                                                                    }
                                                                }, type);

                                                    }
                                                });
                                            } else {
                                                ToastUtil.showmToast(MarketCatHandProdActivity.this, "未开启销售、采购总库功能权限！");
                                            }
                                        }
                                    }
                                } else {
                                    ToastUtil.showToast(MarketCatHandProdActivity.this,
                                            "数量或价格不能为0！");
                                }
                            }
                        } else {
                            ToastUtil.showmToast(MarketCatHandProdActivity.this, "请勾选批次码！");
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(MarketCatHandProdActivity.this,
                                "数据格式不正确！");
                    }
                } else {
                    ToastUtil.showToast(
                            MarketCatHandProdActivity.this,
                            "数量或者价格不能为空！");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Batches are fetched only under the same three-way condition. Otherwise listBatch is not
        // reloaded here.
        if (StringUtil.isSame(isBatchCodeControl, "1")
                && StringUtil.isSame(billisBatchCodeControl, "1")
                && StringUtil.isSame(ziYouPeiNowModle.isbatchcontrol, "1")) {
            marketCatModel.getSalesOrderActionGetProductBatch(MarketCatHandProdActivity.this, sp.getString("danId"),
                    ziYouPeiNowModle.getProdid().toString(), ziYouPeiNowModle.getWhid().toString(), sp.getString("keId"), ziYouPeiNowModle.chainid, new MarketCatCallback.IGetBarchList() {
                        @Override
                        public void getBarch(List<MarketCatBean> marketCatBeans) {
                            // The contents are replaced rather than merged. Batches that already
                            // carry a qty above zero come back preselected.
                            listBatch.clear();
                            listBatch.addAll(marketCatBeans);
                            for (int i = 0; i < listBatch.size(); i++) {
                                if (MyIntegerUtils.parseDouble(listBatch.get(i).qty) > 0) {
                                    listBatch.get(i).isSelect = true;
                                }
                            }
                            marketCatBatchAdapter.notifyDataSetChanged();
                        }
                    });
        }
    }

    /**
     * Receives the chain type chosen in the chain dialog. That type is passed through to
     * getTianPeis.
     */
    public interface IGetChainType {
        void getChain(String type);
    }

    /**
     * Passed to getTianPeis. The implementation in this file saves the chosen chain type as
     * isdirectcustomer.
     */
    public interface IGetAddProdSucess {
        void sucess();
    }
}
