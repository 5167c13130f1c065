package com.synetec.handscannerupdate.market.mark_up.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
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
import com.synetec.handscanner.mymodel.MarkCatPeisModle;
import com.synetec.handscanner.mymodel.MarkCatTitleModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.EditextUtils;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.view.SuperSwipeRefreshLayout;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.util.ArrayList;
import java.util.List;

public class MarketCatFoundUpdateActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, View.OnLongClickListener,
        DrawMarkCallback.IMarkProdItemClickCallback, SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener, DrawMarkCallback.IOnPupDismiss {
    MarketCatModel marketCatModel;
    MarkCatPeisModle markCatPeisNowModle;
    String shangShouJia = "";
    MyAdapter1 mAdapter1;
    String danId = "";
    String keId = "";//对应客户、供应商id
    String taxtype = "";//税类型
    String taxrate = "";//税率

    List<MarkCatTitleModle> markCatTitles = new ArrayList<>();

    List<Object> listValuesMomey = new ArrayList<>();
    //批号相关
    List<MarketCatBean> listBatch = new ArrayList<>();
    boolean isBatchChangeBootm = true;
    String idStr = "";
    boolean isLoadingPrice = false;


    /**
     * Fills the edit dialog for markCatPeisNowModle: quantity, price, tax rate and batch rows.
     * Requires markCatPeisNowModle to be set before the call. Changes are sent only through
     * getXiuPeis from the ok button.
     */
    public void onClickListener1(View view, final AlertDialog dialog) {
        // Keep the soft keyboard up while the dialog is open, since the first action is typing a
        // quantity or price.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        RelativeLayout relative02 = (RelativeLayout) view.findViewById(R.id.relative02);
        TextView ok = (TextView) view.findViewById(R.id.ok);
        TextView cancle = (TextView) view.findViewById(R.id.cancle);
        final TextView oldMoney = (TextView) view.findViewById(R.id.oldMoney);
        final EditText numsEdit = (EditText) view.findViewById(R.id.numsEdit);
        final EditText xiaoshouEdit = (EditText) view.findViewById(R.id.xiaoshouEdit);
        ImageView xiaLaImage = (ImageView) view.findViewById(R.id.xiaLaImage);
        RelativeLayout relative05 = (RelativeLayout) view.findViewById(R.id.relative05);
        RelativeLayout relative_Taxrate = (RelativeLayout) view.findViewById(R.id.relative_Taxrate);//单品税率
        final EditText numsEditTaxrate = (EditText) view.findViewById(R.id.numsEditTaxrate);

        RelativeLayout rl_batch = (RelativeLayout) view.findViewById(R.id.rl_batch);//批号
        String isBatchCodeControl = "0";
        if (AppContext.getInstance().get("isBatchCodeControl") != null) {
            isBatchCodeControl = AppContext.getInstance().get("isBatchCodeControl").toString();
        }
        String billIsBatchCodeControl = "0";
        if (AppContext.getInstance().get("billIsBatchCodeControl") != null) {
            billIsBatchCodeControl = AppContext.getInstance().get("billIsBatchCodeControl").toString();
        }
        // Batch rows show only when the organisation, the bill and the product all have batch
        // control set to "1". A missing key counts as "0".
        if (StringUtil.isSame(isBatchCodeControl, "1") && StringUtil.isSame(billIsBatchCodeControl, "1") && StringUtil.isSame(markCatPeisNowModle.isbatchcontrol, "1")) {//整个机构开启批号、单据的批号可用、商品开启批号,才能使用
            rl_batch.setVisibility(View.VISIBLE);
        } else {//隐藏
            rl_batch.setVisibility(View.GONE);
        }
        RecyclerView rv_batch = (RecyclerView) view.findViewById(R.id.rv_batch);
        rv_batch.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        final MarketCatBatchAdapter marketCatBatchAdapter = new MarketCatBatchAdapter(this, listBatch);
        marketCatBatchAdapter.setIbatchNumChange(new MarketCatCallback.IbatchNumChange() {
            @Override
            public void batchNumSucess() {//批号改变后，更新数量
                // Sum the selected batch quantities as decimal strings, so the quantity field
                // always equals the batch total after a batch edit.
                String num1 = "0";
                for (int j = 0; j < listBatch.size(); j++) {
                    if (listBatch.get(j).isSelect) {
                        num1 = MyDoubleUtils.add(num1, listBatch.get(j).qty);
                    }
                }
                // Suppress the split in afterTextChanged while the summed total is written back;
                // otherwise setting the text would redistribute the quantity and overwrite the
                // batches the user just picked.
                isBatchChangeBootm = false;
                numsEdit.setText(num1);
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
                // Only typed or programmatic text outside batchNumSucess reaches here. The
                // quantity is split greedily over listBatch in list order: each batch takes up to
                // its actualbatchcodenum and the rest carries on. Example: 5 over batches of 3 and
                // 4 gives 3 and 2, both selected.
                if (isBatchChangeBootm) {
                    String numDo = s.toString();
                    for (int i = 0; i < listBatch.size(); i++) {
                        listBatch.get(i).isSelect = false;
                        listBatch.get(i).qty = "0";
                        // On equality the batch takes its whole stock and the remainder becomes 0,
                        // so every later batch ends with qty "0" and stays unselected.
                        if (MyIntegerUtils.parseDouble(numDo) >= MyIntegerUtils.parseDouble(listBatch.get(i).actualbatchcodenum)) {
                            listBatch.get(i).qty = listBatch.get(i).actualbatchcodenum;
                            if (MyIntegerUtils.parseDouble(listBatch.get(i).qty) > 0) {
                                listBatch.get(i).isSelect = true;
                            }
                            numDo = MyDoubleUtils.sub(numDo, listBatch.get(i).actualbatchcodenum);
                        } else {
                            listBatch.get(i).qty = numDo;
                            if (MyIntegerUtils.parseDouble(listBatch.get(i).qty) > 0) {
                                listBatch.get(i).isSelect = true;
                            }
                            // Once a batch takes the remainder, nothing is left for later batches.
                            numDo = "0";
                        }
                    }
                    marketCatBatchAdapter.notifyDataSetChanged();
                }
            }
        });

        // The per-item tax rate row shows only when isTaxrate is "1" and the tax type is "*" or
        // "+".
        if (AppContext.getInstance().get("isTaxrate") != null && StringUtil.isSame(AppContext.getInstance().get("isTaxrate").toString(), "1") && (StringUtil.isSame(taxtype, "*") || StringUtil.isSame(taxtype, "+"))) {
            relative_Taxrate.setVisibility(View.VISIBLE);
        } else {//隐藏
            relative_Taxrate.setVisibility(View.GONE);
        }
        //有商品税率读商品，无商品税率读单据上的税率
        if (StringUtil.isEmpty(markCatPeisNowModle.storetaxrate)) {
            // Rates are stored as fractions and edited as percentages, e.g. 0.13 shows as 13. The
            // product's own rate wins, and the bill rate applies only when the product has none.
            numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(taxrate, "100"));
        } else {
            numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(markCatPeisNowModle.storetaxrate, "100"));
        }
        // With a locked price the field cannot be typed in, but the drop-down stays enabled so the
        // price lists can still be viewed. Picking from the list is refused in onItemClick.
        if (AppContext.getInstance().get("pricelocked") != null && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1")) {
            //价格被锁定，不能修改价格
            xiaoshouEdit.setEnabled(false);
            xiaoshouEdit.setBackgroundColor(getResources().getColor(R.color.color_kuandivider));
            xiaLaImage.setEnabled(true);
            oldMoney.setEnabled(false);
            relative02.setEnabled(false);
        } else {
            xiaoshouEdit.setEnabled(true);
            xiaoshouEdit.setBackgroundResource(R.drawable.editextshape02);
            xiaLaImage.setEnabled(true);
            oldMoney.setEnabled(true);
            relative02.setEnabled(true);
        }
        xiaoshouEdit.setText(markCatPeisNowModle.getPrice());
        relative02.setOnClickListener(this);
        oldMoney.setText(shangShouJia);

        // This setText runs the batch split on whatever listBatch holds now. The batch request
        // below later replaces listBatch with server values.
        numsEdit.setText(markCatPeisNowModle.getQty().toString());
        EditextUtils.setSelection(numsEdit);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Replaces the listener set above. Tapping the row copies shangShouJia into the price
        // field.
        relative02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xiaoshouEdit.setText(shangShouJia);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        xiaLaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                InputMethodManager inputManager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

                LayoutInflater inflater = LayoutInflater.from(MarketCatFoundUpdateActivity.this);
                View vPopWindow = inflater.inflate(R.layout.pop_menulist, null);
                ListView menulist = (ListView) vPopWindow.findViewById(R.id.menulist);

                LinearLayout linearall = (LinearLayout) vPopWindow.findViewById(R.id.linearall);
                final TextView xiaoshoulishi = (TextView) vPopWindow.findViewById(R.id.xiaoshoulishi);
                TextView caigoulishi = (TextView) vPopWindow.findViewById(R.id.caigoulishi);
                View v_priceLish = (View) vPopWindow.findViewById(R.id.v_priceList);
                final TextView tv_priceList = (TextView) vPopWindow.findViewById(R.id.tv_priceList);
                v_priceLish.setVisibility(View.VISIBLE);
                linearall.setVisibility(View.VISIBLE);

                mAdapter1 = new MyAdapter1();
                menulist.setAdapter(mAdapter1);

                // Width spans the label row plus the price field, so the drop-down lines up under
                // the whole price row.
                final PopupWindow popupW = new PopupWindow(vPopWindow, relative02.getWidth() + xiaoshouEdit.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
                // A background drawable, here fully transparent, lets the popup close on outside
                // touches on older Android versions.
                popupW.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                popupW.setAnimationStyle(R.style.PopupAnimationDown);
                popupW.update();
                popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupW.setTouchable(true);
                popupW.setOutsideTouchable(true);
                popupW.setFocusable(true);
                popupW.showAsDropDown(xiaoshouEdit, 0, 0);

                xiaoshoulishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MarketCatFoundUpdateActivity.this, MarketCatLieBiaoSearchActivity.class);
                        intent.putExtra("keId", keId);
                        intent.putExtra("peiId", markCatPeisNowModle.getProdid().toString());
                        // Requires markCatTitles to hold at least one entry; the customer name
                        // comes from the first title.
                        intent.putExtra("keName", markCatTitles.get(0).getCustomername());
                        startActivity(intent);
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                caigoulishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MarketCatFoundUpdateActivity.this, MarketCatCaiSearchActivity.class);
                        intent.putExtra("peiId", markCatPeisNowModle.getProdid().toString());
                        startActivity(intent);
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                tv_priceList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkUpdataMobileRight(MarketCatFoundUpdateActivity.this, mUser, getResources().getString(R.string.markmodule_Car_code), getResources().getString(R.string.popedom_btnViewProdPrices), new CheckTight() {
                            @Override
                            public void sucess(String result) {
                                idStr = markCatPeisNowModle.getProdid().toString();
                                // Only one price request at a time. A tap while a request is in
                                // flight just shows the loading dialog.
                                if (!isLoadingPrice) {
                                    isLoadingPrice = true;
                                    getMobileGetProductPriceName();
                                } else {
                                    showLoadDialog("加载中...");
                                }
                            }

                            @Override
                            public void failure(String reuslt) {
                                ReturnValue rsValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                                if (rsValue != null) {
                                    ToastUtil.showToast(MarketCatFoundUpdateActivity.this, rsValue.Message);
                                } else
                                    ToastUtil.showToast(MarketCatFoundUpdateActivity.this, getString(R.string.server_error));
                            }
                        });

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                menulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (AppContext.getInstance().get("pricelocked") != null && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1")) {
                            //价格被锁定，不能修改价格
                            ToastUtil.showmToast(MarketCatFoundUpdateActivity.this, "价格被锁定，不允许修改价格");
                        } else {
                            // The tapped row position indexes listValuesMomey directly, so that
                            // list must stay in the same order as the menu rows.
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
                boolean isMust = true;
                // When the product has batches, at least one must be selected before saving. With
                // no batches the check passes.
                if (listBatch.size() != 0) {//有批号时，至少勾选一个
                    isMust = false;
                    for (int j = 0; j < listBatch.size(); j++) {
                        if (listBatch.get(j).isSelect) {
                            isMust = true;
                        }
                    }
                }
                if (!isMust) {
                    ToastUtil.showmToast(MarketCatFoundUpdateActivity.this, "请勾选批次码！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Empty quantity or price is rejected before any parsing.
                if ("".equals(numsEdit.getText().toString()) || "".equals(xiaoshouEdit.getText().toString())) {
                    ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "数量或者价格不能为空！");
                } else {
                    try {
                        // An unparsable price throws here and ends in the format toast below. A
                        // price of 0 or less is rejected, and so is a quantity typed exactly as
                        // "0".
                        if ("0".equals(numsEdit.getText().toString()) || Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0) {
                            ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "数量或者价格不能修改为0！");
                        } else {
                            // The percentage goes back to a fraction, e.g. 13 becomes 0.13,
                            // matching how the rate was loaded.
                            getXiuPeis(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), dialog, null, MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(), "100"));
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "数据格式不正确!");
                    }
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        isBatchCodeControl = "0";
        if (AppContext.getInstance().get("isBatchCodeControl") != null) {
            isBatchCodeControl = AppContext.getInstance().get("isBatchCodeControl").toString();
        }
        // Same three-way batch condition as above, read again. Batches are only requested when the
        // rows are shown.
        if (StringUtil.isSame(isBatchCodeControl, "1") && StringUtil.isSame(AppContext.getInstance().get("billIsBatchCodeControl") != null ? AppContext.getInstance().get("billIsBatchCodeControl").toString() : "", "1") && StringUtil.isSame(markCatPeisNowModle.isbatchcontrol, "1")) {//整个机构开启批号、单据的批号可用、商品开启批号,才能使用
            marketCatModel.getSalesOrderActionGetProductBatch(MarketCatFoundUpdateActivity.this, danId, markCatPeisNowModle.getProdid().toString(), markCatPeisNowModle.getWhid().toString(), keId, markCatPeisNowModle.refchainid, new MarketCatCallback.IGetBarchList() {
                @Override
                public void getBarch(List<MarketCatBean> listValues) {
                    // Replace the batch list with the server result and preselect every batch that
                    // already carries a quantity greater than 0.
                    listBatch.clear();
                    listBatch.addAll(listValues);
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
}
