package com.synetec.handscannerupdate.market.mark_up.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.MarketCatCaiSearchActivity;
import com.synetec.handscanner.manage.ui.MarketCatLieBiaoSearchActivity;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.MarkCatPeisModle;
import com.synetec.handscanner.mymodel.MarkCatTitleModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.EditextUtils;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.view.SuperSwipeRefreshLayout;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the dialog for adding or editing a zero-stock urgent part line, plus the price-history and
 * price-list popup opened from its price field.
 */
public class MarketCatFoundUpdateActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener,
        View.OnLongClickListener, DrawMarkCallback.IMarkProdItemClickCallback,
        SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener, DrawMarkCallback.IOnPupDismiss {

    MyAdapter1 mAdapter1;
    MarkCatPeisModle markCatPeisNowModle;
    String shangJinJia = "", shangShouJia = "";
    String danId = "", keId = "", isdirectcustomer, taxtype = "", taxrate = "";

    List<MarkCatTitleModle> markCatTitles = new ArrayList<MarkCatTitleModle>();

    String cangMaId = "";
    List<Object> listValuesMomey = new ArrayList<>();
    String saoMaPeiId = "";
    String idStr = "";
    boolean isLoadingPrice = false;

    /**
     * pagXiuOrTian == 1 edits the current item, so markCatPeisNowModle must be non-null then; any
     * other value adds a new line with an empty quantity and a sale price of "0.0".
     */
    public void onClickListener3(View view, final AlertDialog d, final int pagXiuOrTian) {
        //是否弹出键盘
        d.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        final EditText newPrice = (EditText) view.findViewById(R.id.jinJiaEdit);
        final TextView caiMonney = (TextView) view.findViewById(R.id.oldCaiMoney);

        RelativeLayout relLayout = (RelativeLayout) view.findViewById(R.id.relative022);
        final EditText tv_price1 = (EditText) view.findViewById(R.id.numsEdit);
        //0库存开急件的价格
        final EditText tv_price = (EditText) view.findViewById(R.id.xiaoshouEdit);
        final TextView oldPrice = (TextView) view.findViewById(R.id.oldMoney);
        final RelativeLayout relayout2 = (RelativeLayout) view.findViewById(R.id.relative02);
        ImageView xiaLaImage = (ImageView) view.findViewById(R.id.xiaLaImage);
        final TextView okButton = (TextView) view.findViewById(R.id.ok);
        TextView cancleButton = (TextView) view.findViewById(R.id.cancle);

        // The listeners set here for oldPrice, caiMonney, okButton and cancleButton are replaced
        // by the anonymous ones below; only relLayout and relayout2 keep the activity as their
        // click handler.
        relLayout.setOnClickListener(this);
        relayout2.setOnClickListener(this);
        oldPrice.setOnClickListener(this);
        caiMonney.setOnClickListener(this);
        okButton.setOnClickListener(this);
        cancleButton.setOnClickListener(this);

        caiMonney.setText(shangJinJia);
        oldPrice.setText(shangShouJia);

        RelativeLayout relative_Taxrate = (RelativeLayout) view.findViewById(R.id.relative_Taxrate);
        final EditText et_taxrate = (EditText) view.findViewById(R.id.numsEditTaxrate);
        // The tax-rate row shows only when the "isTaxrate" setting is "1" and taxtype is "*" or
        // "+".
        if(AppContext.getInstance().get("isTaxrate")!=null&&StringUtil.isSame(AppContext.getInstance().get("isTaxrate").toString(),"1")&&(StringUtil.isSame(taxtype,"*")||StringUtil.isSame(taxtype,"+"))){
            relative_Taxrate.setVisibility(View.VISIBLE);
        }else {
            relative_Taxrate.setVisibility(View.GONE);
        }
        // The field shows a percentage: a stored fraction of 0.13 becomes 13. An empty item rate
        // falls back to the activity's taxrate. With no current item the field is left unset.
        if(markCatPeisNowModle!=null){
            if(StringUtil.isEmpty(markCatPeisNowModle.storetaxrate)){//返回为空 填默认的
                et_taxrate.setText(MyDoubleUtils.multiplyDouble(taxrate,"100"));
            }else {
                et_taxrate.setText(MyDoubleUtils.multiplyDouble(markCatPeisNowModle.storetaxrate,"100"));

            }
        }


        //是否允许修改单据单价
        if (AppContext.getInstance().get("pricelocked") != null && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1")) {
            // A locked price disables the sale price and its history row, but the dropdown image
            // stays enabled. Because of that, the popup's item click checks the lock again.
            tv_price.setEnabled(false);
            tv_price.setBackgroundColor(getResources().getColor(R.color.color_kuandivider));
            xiaLaImage.setEnabled(true);
            oldPrice.setEnabled(false);
            relayout2.setEnabled(false);
        } else {
            tv_price.setEnabled(true);
            tv_price.setBackgroundResource(R.drawable.editextshape02);
            xiaLaImage.setEnabled(true);
            oldPrice.setEnabled(true);
            relayout2.setEnabled(true);
        }
        //0库存开急件
        if (pagXiuOrTian == 1) {
            // Unlike the add path, editing prefills the item's own price and quantity.
            tv_price.setText(markCatPeisNowModle.getPrice());
        } else {
            tv_price.setText("0.0");
        }

        if (pagXiuOrTian == 1) {
            tv_price1.setText(markCatPeisNowModle.getQty().toString());
            EditextUtils.setSelection(tv_price1);
        } else
            tv_price1.setText("");

        newPrice.setText(shangJinJia);
        cancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        oldPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_price.setText(shangShouJia);
            }
        });

        caiMonney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newPrice.setText(shangJinJia);
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The urgent-part permission is checked on confirm rather than when the dialog
                    // opens, so the dialog can still be filled in without it.
                    if (AppContext.getInstance().get("isStkZeroTackJJ") == null || !StringUtil.isSame(AppContext.getInstance().get("isStkZeroTackJJ").toString(), "1")) {
                        ToastUtil.showToast("0库存开急件权限已关闭，不能开急件。");
                        return;
                    }
                    // Empty text is rejected before parsing. Other unparseable input throws inside
                    // this try and ends in the "数据格式不正确" toast.
                    if ("".equals(tv_price1.getText().toString()) || "".equals(tv_price.getText().toString())) {
                        ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "数量或者价格不能为空！");
                        return;

                    } else if ((pagXiuOrTian == 1)) {
                        // Quantity is rejected only when its text is exactly "0". The price is
                        // parsed as a number and must be above zero.
                        if (("0").equals(tv_price1.getText().toString()) || Double.parseDouble(tv_price.getText().toString()) <= 0) {
                            ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "数量和价格不能修改为0!");
                            return;
                        }
                        // The tax field is sent back as a fraction, for example 13 becomes "0.13";
                        // the called method refuses anything above 1.
                        getXiuJiPeis(tv_price1.getText().toString(), tv_price.getText().toString(), newPrice.getText().toString(), d, MyDoubleUtils.divDouble(et_taxrate.getText().toString(),"100"));

                    } else {
                        if (("0").equals(tv_price1.getText().toString()) || Double.parseDouble(tv_price.getText().toString()) <= 0) {
                            ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "数量和价格不能为0!");
                            return;
                        }
                        getTianJiPeis(tv_price1.getText().toString(), tv_price.getText().toString(), newPrice.getText().toString(), d, MyDoubleUtils.divDouble(et_taxrate.getText().toString(),"100"));
                    }

                } catch (Exception e) {
                    ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "数据格式不正确!");
                    return;
                }

            }
        });

        xiaLaImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the keyboard that the dialog forces open, so the dropdown is not covered.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

                View viewParent = LayoutInflater.from(MarketCatFoundUpdateActivity.this).inflate(R.layout.pop_menulist, null);
                final ListView listView = (ListView) viewParent.findViewById(R.id.menulist);
                LinearLayout linear = (LinearLayout) viewParent.findViewById(R.id.linearall);
                TextView xiaoshouLishi = (TextView) viewParent.findViewById(R.id.xiaoshoulishi);
                TextView caigouLishi = (TextView) viewParent.findViewById(R.id.caigoulishi);
                View v_priceList = viewParent.findViewById(R.id.v_priceList);
                TextView tv_priceList = (TextView) viewParent.findViewById(R.id.tv_priceList);
                v_priceList.setVisibility(View.VISIBLE);
                linear.setVisibility(View.VISIBLE);
                mAdapter1 = new MyAdapter1();

                listView.setAdapter(mAdapter1);


                // The popup is as wide as relayout2 and the price field together, and it drops
                // down under the price field.
                final PopupWindow popupW = new PopupWindow(viewParent, relayout2.getWidth() + tv_price.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);

                // PopupWindow needs a background drawable for outside touches to dismiss it, so a
                // fully transparent one is set.
                popupW.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                popupW.setAnimationStyle(R.style.PopupAnimationDown);
                popupW.update();

                // INPUT_METHOD_NEEDED lets the popup sit alongside the soft keyboard instead of
                // covering it.
                popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupW.setTouchable(true);
                popupW.setOutsideTouchable(true);
                popupW.setFocusable(true);
                popupW.showAsDropDown(tv_price, 0, 0);


                xiaoshouLishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MarketCatFoundUpdateActivity.this, MarketCatLieBiaoSearchActivity.class);
                        intent.putExtra("keId", keId);
                        intent.putExtra("peiId", markCatPeisNowModle.getProdid().toString());
                        // The customer name comes from the first title entry, so markCatTitles
                        // must not be empty when sales history is opened.
                        intent.putExtra("keName", markCatTitles.get(0).getCustomername());
                        startActivity(intent);
                        popupW.dismiss();

                    }
                });

                caigouLishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MarketCatFoundUpdateActivity.this, MarketCatCaiSearchActivity.class);
                        intent.putExtra("peiId", markCatPeisNowModle.getProdid().toString());
                        startActivity(intent);
                        popupW.dismiss();
                    }
                });

                tv_priceList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkUpdataMobileRight(MarketCatFoundUpdateActivity.this, mUser, getResources().getString(R.string.markmodule_Car_code), getResources().getString(R.string.popedom_btnViewProdPrices), new CheckTight() {
                            @Override
                            public void sucess(String result) {
                                //获取配件价格列表
                                idStr = markCatPeisNowModle.getProdid().toString();
                                // isLoadingPrice stops a second tap from starting another price
                                // request; while one is pending, a tap only shows the loading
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
                                // The failure text is parsed as a ReturnValue; if it cannot be
                                // parsed, the generic server error is shown instead.
                                ReturnValue param = GsonUtil.getPerson(reuslt, ReturnValue.class);
                                if (param != null) {
                                    ToastUtil.showToast(MarketCatFoundUpdateActivity.this, param.Message);
                                } else {
                                    ToastUtil.showToast(MarketCatFoundUpdateActivity.this, getString(R.string.server_error));
                                }
                            }
                        });
                    }
                });
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        //是否允许修改单据单价
                        if (AppContext.getInstance().get("pricelocked") != null && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1")) {
                            ToastUtil.showmToast(MarketCatFoundUpdateActivity.this, "价格被锁定，不允许修改价格");
                            return;
                        }
                        // This relies on listValuesMomey being in the same order as the rows of
                        // mAdapter1.
                        tv_price.setText(listValuesMomey.get(position).toString());
                        popupW.dismiss();
                    }
                });

            }
        });

    }

    /***
     * 0库存开急件 （修改）
     */
    public void getXiuJiPeis(String nums, String picXiaoShou, String jinJia, final AlertDialog arld, String storetaxrate) {
        // storetaxrate is a fraction here, so anything above 1 means a rate over 100 percent.
        if (MyIntegerUtils.parseDouble(storetaxrate)>1) {
            ToastUtil.showmToast(this,"税率不能大于100");
            return;
        }
        showLoadDialog();
        // Edits the existing urgent line identified by the item id under order danId.
        Paramats mParams = new Paramats("SalesOrderAction.UpdateExigenceDetail", mUser.rentid);
        mParams.setParameter("rentid", mUser.rentid);
        mParams.setParameter("chainid", mUser.chainid);
        mParams.setParameter("userid", mUser.userid);
        mParams.setParameter("usertoken", userToken);
        mParams.setParameter("prodId", markCatPeisNowModle.getProdid().toString());
        mParams.setParameter("prodarea", markCatPeisNowModle.getProdarea());
        mParams.setParameter("fitcar", markCatPeisNowModle.getFitcar());
        mParams.setParameter("drawingno", markCatPeisNowModle.getDrowingno());
        mParams.setParameter("brandname", markCatPeisNowModle.brandname);
        mParams.setParameter("remarks", markCatPeisNowModle.remark);
        mParams.setParameter("qty", nums);
        mParams.setParameter("price", picXiaoShou);
        mParams.setParameter("purPrice", jinJia);
        mParams.setParameter("mid", danId);
        mParams.setParameter("id", markCatPeisNowModle.getId().toString());
        mParams.setParameter("vendorId", markCatPeisNowModle.vendorid);
        mParams.setParameter("storetaxrate", storetaxrate);

        // A product id of zero or less marks a part with no catalogue entry; isnew=1 is sent only
        // in that case.
        if (MyIntegerUtils.parseDouble(markCatPeisNowModle.getProdid().toString()) <= 0) {
            mParams.setParameter("isnew", "1");
        }

        ApiCaller2 mCaller = new ApiCaller2(new GetXiuJiPeis(this, arld));
        mCaller.entrace(Constant.getErpUrl(this), mParams, MarketCatFoundUpdateActivity.this, false);
    }

    /**
     * 0库存开急件(新增)
     */
    public void getTianJiPeis(String nums, String picXiaoShou, String jinJia, final AlertDialog arld, String storetaxrate) {

        try {
            if (MyIntegerUtils.parseDouble(storetaxrate)>1) {
                ToastUtil.showmToast(this,"税率不能大于100");
                return;
            }
            showLoadDialog();
            // Order header fields such as payment, delivery, department, freight and logistics
            // come from values stored in SharedPreferences, not from this dialog.
            SharedPreferencesHelper sh = new SharedPreferencesHelper(this);

            Paramats paramats = new Paramats("SalesOrderAction.InsertExigenceDetail", mUser.rentid);
            paramats.setParameter("rentid", mUser.rentid);
            paramats.setParameter("chainid", mUser.chainid);
            paramats.setParameter("userid", mUser.userid);
            paramats.setParameter("usertoken", userToken);
            paramats.setParameter("mid", danId);
            paramats.setParameter("customerId", keId);
            paramats.setParameter("prodId", saoMaPeiId);
            paramats.setParameter("whid", cangMaId);
            paramats.setParameter("exigenceQty", nums);
            paramats.setParameter("orderPrice", picXiaoShou);
            paramats.setParameter("purPrice", jinJia);
            paramats.setParameter("paymentid", sh.getString("jieId"));
            paramats.setParameter("decamt", sh.getString("zeRangMoney"));
            paramats.setParameter("deliverid", sh.getString("songId"));
            paramats.setParameter("departmentid", sh.getString("str_departmentId"));
            paramats.setParameter("departmentname", sh.getString("str_department"));
            paramats.setParameter("cfDefaultAccountId", sh.getString("cfDefaultAccountId"));
            paramats.setParameter("empId", sh.getString("empId"));
            paramats.setParameter("serserverrecordid", sh.getString("platenumberId"));
            paramats.setParameter("serserverrecordname", sh.getString("platenumber"));
            paramats.setParameter("opamt", sh.getString("str_yunfei"));
            paramats.setParameter("optype", sh.getString("str_yunfei_leixing"));
            paramats.setParameter("freightinstructions", sh.getString("str_yunfei_shuoming"));
            paramats.setParameter("freightinstructionsid", sh.getString("str_yunfei_shuoming_id"));
            // Address, remark and logistics name are stored URL-encoded and are decoded as UTF-8.
            // A decoding error is caught below, and the request is then never sent.
            paramats.setParameter("deliveryaddr", URLDecoder.decode(sh.getString("adress"),"utf-8"));
            paramats.setParameter("remarks", URLDecoder.decode(sh.getString("remark"),"utf-8"));
            paramats.setParameter("logisticsid", sh.getString("wuId"));
            paramats.setParameter("logisticsname", URLDecoder.decode(sh.getString("wuName"),"utf-8"));
            paramats.setParameter("taxtype", taxtype);
            paramats.setParameter("storetaxrate", storetaxrate);
            // Maps the three-state isdirectcustomer onto two flags: "0" gives (0,0), "1" gives
            // (1,0), "2" gives (0,1), and anything else, including null, gives (0,0).
            if (StringUtil.isSame(isdirectcustomer, "0")) {
                paramats.setParameter("isdirectcustomer", "0");
                paramats.setParameter("subsendflag", "0");
            } else if (StringUtil.isSame(isdirectcustomer, "1")) {
                paramats.setParameter("isdirectcustomer", "1");
                paramats.setParameter("subsendflag", "0");
            } else if (StringUtil.isSame(isdirectcustomer, "2")) {
                paramats.setParameter("isdirectcustomer", "0");
                paramats.setParameter("subsendflag", "1");
            } else {
                paramats.setParameter("isdirectcustomer", "0");
                paramats.setParameter("subsendflag", "0");
            }
            // The callback receives the entered quantity and sale price along with the dialog.
            ApiCaller2 caller = new ApiCaller2(new GetTianJiPeis(this, arld, nums, picXiaoShou));
            caller.entrace(Constant.getErpUrl(this), paramats, MarketCatFoundUpdateActivity.this, false);

        } catch (Exception e) {
        }
    }


}
