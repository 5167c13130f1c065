package com.synetec.handscanner.manage.ui;

import android.app.AlertDialog;
import android.content.Context;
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
import android.widget.AbsListView;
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
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.MarketCatBatchAdapter;
import com.synetec.handscanner.manage.mvp.MarketCatBean;
import com.synetec.handscanner.manage.mvp.MarketCatCallback;
import com.synetec.handscanner.manage.mvp.MarketCatModel;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.AllTrolleyModle;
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.util.ArrayList;
import java.util.List;

// Builds the price and quantity editing dialog, handles batch number selection, and sends the
// requests for price history, approval, quotation and league order quantities.
public class MarketCatFoundActivity extends BaseActivity implements
        View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener, View.OnLongClickListener {
    List<MarkCatTitleModle> markCatTitles = new ArrayList<>();
    MarkCatPeisModle markCatPeisNowModle;


    MyAdapter1 mAdapter1;
    RelativeLayout relative02;

    String shangShouJia = "";

    AllTrolleyModle allData;

    String midDis;
    String danId = "";

    String keId = "";
    String taxtype = "";
    String taxrate = "";
    MarketCatModel marketCatModel;
    String cangMaId = "";
    List<Object> listValuesMomey = new ArrayList<Object>();
    String saoMaPeiId = "";
    List<MarketCatBean> listBatch = new ArrayList<>();
    boolean isBatchChangeBootm = true;

    /**
     * Requests the price info for one product and customer. When pagXiuOrTian is 1, the product
     * and warehouse come from the line being edited. Any other value uses the scanned product id
     * and the warehouse id fields.
     */
    public void getHistoryMoney(View view, final AlertDialog dialog, int pagXiuOrTian) {
        showLoadDialog();
        Paramats paramats = new Paramats("SalesOrderAction.GetProductPriceInfoByProdId", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        if (pagXiuOrTian == 1) {
            paramats.setParameter("prodId", markCatPeisNowModle.getProdid().toString());
            paramats.setParameter("whid", markCatPeisNowModle.getWhid().toString());
        } else {
            paramats.setParameter("prodId", saoMaPeiId);
            paramats.setParameter("whid", cangMaId);
        }

        paramats.setParameter("customerId", keId);
        new ApiCaller2(new GtHistoryMoney(this, view, dialog, pagXiuOrTian)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }


    /**
     * Asks for league sale quantities of the line being edited, keyed by its detail id, vendor id
     * and product id.
     */
    public void getMengNums(View view, AlertDialog dialog) {
        Paramats paramats = new Paramats("SalesOrderAction.GetLeagueSaleOrderDetail", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("userName", mUser.username);
        paramats.setParameter("xpartsId", mUser.xpartscompanyid);
        paramats.setParameter("salOrderDetailId", markCatPeisNowModle.getId().toString());
        paramats.setParameter("vendorXpartsId", markCatPeisNowModle.getVendorxpartsid());
        paramats.setParameter("prodId", markCatPeisNowModle.getProdid().toString());
        new ApiCaller2(new GetMengNums(this, view, dialog)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Audits a sales order. With null data it audits the current order: danId gives the id, and
     * the first header gives the docno when one exists. Otherwise the passed order is audited.
     * midDis keeps whichever id was sent, and the callback is told which of the two cases it was.
     */
    public void shenHeInfo(AllTrolleyModle data) {
        allData = data;
        showLoadDialog("正在审核！");
        Paramats paramats = new Paramats("AuditDocno", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("userName", mUser.username);
        paramats.setParameter("ifErp", mUser.isERP);
        paramats.setParameter("xpartsId", mUser.xpartscompanyid);
        paramats.setParameter("billType", "SO");
        paramats.setParameter("state", "1");
        paramats.setParameter("isControlFirstAudit", "1");
        if (data == null) {
            if (markCatTitles != null && markCatTitles.size() > 0) {
                paramats.setParameter("docno", markCatTitles.get(0).getDocno());
            }
            paramats.setParameter("id", danId);
            midDis = danId;
        } else {
            paramats.setParameter("docno", data.getDocno());
            paramats.setParameter("id", data.getId());
            midDis = data.getId();
        }

        new ApiCaller2(new ShenHeInfo(this, data == null)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Converts the given sales order into a quotation. The danId parameter hides the field of the
     * same name, so the id passed in is the one sent.
     */
    public void baoJiaInfo(int tag, String danId) {
        showLoadDialog("正在生成报价单！");
        Paramats paramats = new Paramats("SalesOrderAction.ConvertSOtoSQ", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("userName", mUser.username);
        paramats.setParameter("docId", danId);
        new ApiCaller2(new BaoJiaInfo(this, tag)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    String idStr = "";
    boolean isLoadingPrice = false;

    /**
     * Wires up the quantity, price and tax-rate editing dialog for markCatPeisNowModle. The edit
     * is submitted through getXiuPeis only after the batch, empty-value and zero-value checks
     * pass.
     */
    public void onClickListener1(View v, final AlertDialog da) {
        // Keeps the keyboard up while the dialog is shown, since the dialog opens for typing a
        // quantity and price.
        da.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        RelativeLayout relative02 = (RelativeLayout) v.findViewById(R.id.relative02);
        TextView ok = (TextView) v.findViewById(R.id.ok);
        TextView cancel = (TextView) v.findViewById(R.id.cancle);
        final TextView oldMoney = (TextView) v.findViewById(R.id.oldMoney);
        final EditText numsEdit = (EditText) v.findViewById(R.id.numsEdit);
        final EditText xiaoshouEdit = (EditText) v.findViewById(R.id.xiaoshouEdit);
        ImageView xiaLa = (ImageView) v.findViewById(R.id.xiaLaImage);
        RelativeLayout relative05 = (RelativeLayout) v.findViewById(R.id.relative05);
        RelativeLayout reTaxrate = (RelativeLayout) v.findViewById(R.id.relative_Taxrate);
        final EditText nuEditTaxrate = (EditText) v.findViewById(R.id.numsEditTaxrate);
        RelativeLayout rlBatch = (RelativeLayout) v.findViewById(R.id.rl_batch);
        String isbatch = "";
        if (AppContext.getInstance().get("isBatchCodeControl") != null)
            isbatch = AppContext.getInstance().get("isBatchCodeControl").toString();
        String IsRequestAuditPrice = "";
        if (AppContext.getInstance().get("billIsBatchCodeControl") != null)
            IsRequestAuditPrice = AppContext.getInstance().get("billIsBatchCodeControl").toString();
        // The batch row is shown only when the global batch setting, the bill setting and this
        // line's isbatchcontrol are all "1".
        if (!StringUtil.isSame(isbatch, "1")
                || !StringUtil.isSame(IsRequestAuditPrice, "1")
                || !StringUtil.isSame(markCatPeisNowModle.isbatchcontrol, "1"))
            rlBatch.setVisibility(View.GONE);
        else
            rlBatch.setVisibility(View.VISIBLE);

        RecyclerView rvBatch = (RecyclerView) v.findViewById(R.id.rv_batch);
        rvBatch.setLayoutManager(new LinearLayoutManager(MarketCatFoundActivity.this, LinearLayoutManager.VERTICAL, false));
        MarketCatBatchAdapter baAdapter = new MarketCatBatchAdapter(MarketCatFoundActivity.this, listBatch);
        baAdapter.setIbatchNumChange(new MarketCatCallback.IbatchNumChange() {
            @Override
            public void batchNumSucess() {
                // Adds up only the ticked batches. For example, ticked quantities "2" and "1.5"
                // with an unticked "4" give "3.5".
                String all = "0";
                for (int x = 0; x < listBatch.size(); x++) {
                    if (listBatch.get(x).isSelect) {
                        all = MyDoubleUtils.add(all, listBatch.get(x).qty);
                    }
                }
                // Clearing the flag keeps the quantity watcher from spreading this sum back over
                // the batches and overwriting the ticks just made. It is set back to true so later
                // typing redistributes again.
                isBatchChangeBootm = false;
                numsEdit.setText(all);
                EditextUtils.setSelection(numsEdit);
                isBatchChangeBootm = true;
            }
        });
        rvBatch.setAdapter(baAdapter);
        numsEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skips redistribution while the batch list itself is writing the total into the
                // field.
                if (isBatchChangeBootm) {
                    // spread the typed quantity over the batches in order
                    String sNum = s.toString();
                    // Fills batches in list order, giving each the smaller of what is left and its
                    // actualbatchcodenum. Typing 10 over batches of 4, 3 and 5 gives 4, 3 and 3,
                    // all ticked. Any amount beyond the combined batch amounts goes to no batch. A
                    // batch that ends with qty 0 stays unticked.
                    for (int i = 0; i < listBatch.size(); i++) {
                        listBatch.get(i).isSelect = false;
                        listBatch.get(i).qty = "0";

                        if (MyIntegerUtils.parseDouble(sNum) >= MyIntegerUtils.parseDouble(listBatch.get(i).actualbatchcodenum)) {
                            listBatch.get(i).qty = listBatch.get(i).actualbatchcodenum;
                            if (MyIntegerUtils.parseDouble(listBatch.get(i).qty) > 0)
                                listBatch.get(i).isSelect = true;
                            sNum = MyDoubleUtils.sub(sNum, listBatch.get(i).actualbatchcodenum);
                        } else {
                            listBatch.get(i).qty = sNum;
                            if (MyIntegerUtils.parseDouble(listBatch.get(i).qty) > 0)
                                listBatch.get(i).isSelect = true;
                            sNum = "0";
                        }
                    }
                    baAdapter.notifyDataSetChanged();
                }
            }
        });


        // The tax row appears only when isTaxrate is "1" and taxtype is "*" or "+".
        if (AppContext.getInstance().get("isTaxrate") != null
                && StringUtil.isSame(AppContext.getInstance().get("isTaxrate").toString(), "1")
                && (StringUtil.isSame(taxtype, "*") || StringUtil.isSame(taxtype, "+")))
            reTaxrate.setVisibility(View.VISIBLE);
        else
            reTaxrate.setVisibility(View.GONE);
        // Shows the rate as a percentage: a stored 0.13 appears as 13. The line's own storetaxrate
        // wins, and the order-level taxrate is used only when it is empty.
        if (StringUtil.isEmpty(markCatPeisNowModle.storetaxrate))
            nuEditTaxrate.setText(MyDoubleUtils.multiplyDouble(taxrate, "100"));
        else
            nuEditTaxrate.setText(MyDoubleUtils.multiplyDouble(markCatPeisNowModle.storetaxrate, "100"));
        // With pricelocked set to "1", the price field is read-only but the dropdown stays enabled
        // so the history entries can still be opened. Picking a price from it is refused in the
        // item click handler.
        if (AppContext.getInstance().get("pricelocked") != null
                && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1")) {
            xiaoshouEdit.setEnabled(false);
            xiaoshouEdit.setBackgroundColor(getResources().getColor(R.color.color_kuandivider));

            xiaLa.setEnabled(true);
            oldMoney.setEnabled(false);
            relative02.setEnabled(false);
        } else {
            xiaoshouEdit.setEnabled(true);
            xiaoshouEdit.setBackgroundResource(R.drawable.editextshape02);

            xiaLa.setEnabled(true);
            oldMoney.setEnabled(true);
            relative02.setEnabled(true);
        }
        xiaoshouEdit.setText(markCatPeisNowModle.getPrice());
        relative02.setOnClickListener(MarketCatFoundActivity.this);
        oldMoney.setText(shangShouJia);
        // The watcher is already registered, so setting the initial quantity also spreads it over
        // whatever listBatch holds at this moment.
        numsEdit.setText(markCatPeisNowModle.getQty().toString());
        EditextUtils.setSelection(numsEdit);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                da.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        relative02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xiaoshouEdit.setText(shangShouJia);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        xiaLa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                View vi = LayoutInflater.from(MarketCatFoundActivity.this).inflate(R.layout.pop_menulist, null);
                ListView menulist = (ListView) vi.findViewById(R.id.menulist);
                LinearLayout linearAll = (LinearLayout) vi.findViewById(R.id.linearall);//销售 采购历史
                TextView tvxiaoshou = (TextView) vi.findViewById(R.id.xiaoshoulishi);
                TextView tvcai = (TextView) vi.findViewById(R.id.caigoulishi);
                View vTemp = vi.findViewById(R.id.v_priceList);
                TextView tvPriceList = (TextView) vi.findViewById(R.id.tv_priceList);
                vTemp.setVisibility(View.VISIBLE);
                linearAll.setVisibility(View.VISIBLE);
                mAdapter1 = new MyAdapter1();
                menulist.setAdapter(mAdapter1);
                // The popup is as wide as relative02 plus the price field and hangs below the
                // price field. The transparent background drawable lets touches outside the popup
                // dismiss it.
                final PopupWindow popupW = new PopupWindow(vi, relative02.getWidth() + xiaoshouEdit.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                popupW.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                popupW.setAnimationStyle(R.style.PopupAnimationDown);
                popupW.update();
                popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupW.setTouchable(true);
                popupW.setOutsideTouchable(true);
                popupW.setFocusable(true);
                popupW.showAsDropDown(xiaoshouEdit, 0, 0);
                tvxiaoshou.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MarketCatFoundActivity.this, MarketCatLieBiaoSearchActivity.class);
                        intent.putExtra("keId", keId);
                        intent.putExtra("peiId", markCatPeisNowModle.getProdid().toString());
                        // Expects markCatTitles to hold at least one header, because the first one
                        // supplies the customer name.
                        intent.putExtra("keName", markCatTitles.get(0).getCustomername());
                        startActivity(intent);
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tvcai.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MarketCatFoundActivity.this, MarketCatCaiSearchActivity.class);
                        intent.putExtra("peiId", markCatPeisNowModle.getProdid().toString());
                        startActivity(intent);
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                //价格表权限
                tvPriceList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkUpdataMobileRight(MarketCatFoundActivity.this, mUser, getResources().getString(R.string.markmodule_Car_code),
                                getResources().getString(R.string.popedom_btnViewProdPrices), new CheckTight() {
                                    @Override
                                    public void sucess(String result) {
                                        idStr = markCatPeisNowModle.getProdid().toString();
                                        // isLoadingPrice stops a second price-name request while
                                        // one is running. A repeat tap only shows the loading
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
                                        ReturnValue person = GsonUtil.getPerson(reuslt, ReturnValue.class);
                                        if (person != null) {
                                            ToastUtil.showToast(MarketCatFoundActivity.this, person.Message);
                                        } else {
                                            ToastUtil.showToast(MarketCatFoundActivity.this, getString(R.string.server_error));

                                        }
                                    }
                                });
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                menulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        // This repeats the lock check because the dropdown stays usable while
                        // prices are locked.
                        if (AppContext.getInstance().get("pricelocked") != null
                                && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1")) {
                            ToastUtil.showmToast(MarketCatFoundActivity.this, "价格被锁定，不允许修改价格");
                        } else {
                            // The clicked position is used as an index into listValuesMomey, so
                            // that list must be in the same order as the menu rows.
                            xiaoshouEdit.setText(listValuesMomey.get(position).toString());
                            popupW.dismiss();
                        }
                        SensorsDataAutoTrackHelper.trackListView(parent, v, position);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View vi) {
                // When batches are listed, at least one must be ticked. An empty batch list passes
                // this check.
                boolean isChangeBatch = false;
                if (listBatch.size() == 0)
                    isChangeBatch = true;
                else
                    for (int i = 0; i < listBatch.size(); i++) {
                        if (listBatch.get(i).isSelect)
                            isChangeBatch = true;
                    }
                if (!isChangeBatch) {
                    ToastUtil.showmToast(MarketCatFoundActivity.this, "请勾选批次码！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(vi);
                    return;
                }

                if ("".equals(numsEdit.getText().toString()) || "".equals(xiaoshouEdit.getText().toString())) {
                    ToastUtil.showToast(MarketCatFoundActivity.this, "数量或者价格不能为空！");
                } else {
                    try {
                        // Only the exact text "0" is rejected as a quantity. A price that does not
                        // parse as a number throws, and the catch below reports it as a format
                        // error.
                        if ("0".equals(numsEdit.getText().toString()) || Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0) {
                            ToastUtil.showToast(MarketCatFoundActivity.this, "数量或者价格不能修改为0！");
                        } else {
                            // The tax rate is entered as a percentage and sent as a fraction, so
                            // an entry of 13 is sent as 0.13.
                            getXiuPeis(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), da, null, MyDoubleUtils.divDouble(nuEditTaxrate.getText().toString(), "100"));
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(MarketCatFoundActivity.this, "数据格式不正确!");
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(vi);
            }
        });
        // Batches are only fetched when all three flags are "1". This is the same condition that
        // shows rlBatch above, so the two must stay in step.
        if (StringUtil.isSame(isbatch, "1")
                && StringUtil.isSame(IsRequestAuditPrice, "1")
                && StringUtil.isSame(markCatPeisNowModle.isbatchcontrol, "1"))
            marketCatModel.getSalesOrderActionGetProductBatch(MarketCatFoundActivity.this, danId, markCatPeisNowModle.getProdid().toString(),
                    markCatPeisNowModle.getWhid().toString(), keId, markCatPeisNowModle.refchainid, new MarketCatCallback.IGetBarchList() {
                        @Override
                        public void getBarch(List<MarketCatBean> listData) {
                            // The list is cleared and refilled in place, not replaced, because the
                            // adapter and the quantity watcher both hold this same list object.
                            listBatch.clear();
                            listBatch.addAll(listData);
                            // Batches that come back with a positive qty start ticked, so the
                            // dialog opens with the server's allocation shown.
                            for (int i = 0; i < listBatch.size(); i++) {
                                if (MyIntegerUtils.parseDouble(listBatch.get(i).qty) > 0)
                                    listBatch.get(i).isSelect = true;
                            }
                            baAdapter.notifyDataSetChanged();

                        }
                    });
    }
}
