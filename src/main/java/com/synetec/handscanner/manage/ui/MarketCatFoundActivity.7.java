package com.synetec.handscanner.manage.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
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
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.okhttp.ReturnValue;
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for urgent-part lines of a sales order. Its dialog either changes an existing line or
 * adds a scanned part, calling SalesOrderAction.UpdateExigenceDetail or InsertExigenceDetail.
 */
public class MarketCatFoundActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener,
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener ,
        View.OnLongClickListener {
    MyAdapter1 mAdapter1;
    MarkCatPeisModle markCatPeisNowModle;
    RelativeLayout relative02;
    String shangJinJia = "";// 上笔的进价
    String shangShouJia = "";// 上笔的售价
    String danId = "";// 单据头的id
    String keId = "";// 客户的id
    String taxtype = "";// 客户带过来的计算方式*，+，-
    /**
     * Held as a fraction: the dialog shows it multiplied by 100 and divides the entered value back
     * by 100.
     */
    String taxrate = "";// 客户带过来的计算方式*，+，-的值
    List<MarkCatTitleModle> markCatTitles = new ArrayList<MarkCatTitleModle>();
    String cangMaId = "";// 仓库的id
    List<Object> listValuesMomey = new ArrayList<Object>();
    /**
     * Id of the scanned part, sent as prodId when adding a line.
     */
    String saoMaPeiId = "";
    String idStr = "";
    /**
     * Set when a price-list request starts, so repeated taps do not start another one.
     */
    boolean isLoadingPrice = false; // 是否加载中的状态

    // 客户类型：0 非直供，1 统配，2 直配
    String isdirectcustomer;

    /**
     * Wires the price and quantity dialog. Confirm passes the tax field divided by 100 to
     * getXiuJiPeis in edit mode or getTianJiPeis in add mode.
     */
    public void onClickListener3(View view, final AlertDialog dialog, final int pagXiuOrTian) {// 这是修价格和追加零件的
        // 获取上笔进价和上笔售价
        dialog.getWindow().setSoftInputMode(5);
        final EditText jinJiaEdit = (EditText) view
                .findViewById(R.id.jinJiaEdit);// 进价的输入框
        TextView oldCaiMoney = (TextView) view
                .findViewById(R.id.oldCaiMoney);// 上笔进价的显示
        RelativeLayout relative022 = (RelativeLayout) view
                .findViewById(R.id.relative022);
        final EditText numsEdit = (EditText) view
                .findViewById(R.id.numsEdit);// 数量的输入框
        final EditText xiaoshouEdit = (EditText) view
                .findViewById(R.id.xiaoshouEdit);// 售价的输入框
        TextView oldMoney = (TextView) view
                .findViewById(R.id.oldMoney);// 上笔售价的显示
        RelativeLayout relative02 = (RelativeLayout) view
                .findViewById(R.id.relative02);
        ImageView xiaLaImage = (ImageView) view
                .findViewById(R.id.xiaLaImage);
        TextView ok = (TextView) view.findViewById(R.id.ok);
        TextView cancle = (TextView) view.findViewById(R.id.cancle);
        // These views first get the activity as listener. The later setOnClickListener calls
        // replace it for oldMoney, oldCaiMoney, ok and cancle, so only relative022 and relative02
        // keep it.
        relative022.setOnClickListener(this);
        relative02.setOnClickListener(this);
        oldMoney.setOnClickListener(this);
        oldCaiMoney.setOnClickListener(this);
        ok.setOnClickListener(this);
        cancle.setOnClickListener(this);
        oldCaiMoney.setText(shangJinJia);// 设置进价框内容
        oldMoney.setText(shangShouJia);// 设置售价框内容

        // 设置税率显示
        RelativeLayout relative_Taxrate = (RelativeLayout) view.findViewById(R.id.relative_Taxrate);
        final EditText numsEditTaxrate = (EditText) view.findViewById(R.id.numsEditTaxrate);
        if (AppContext.getInstance().get("isTaxrate") != null && StringUtil.isSame(AppContext.getInstance().get("isTaxrate").toString(), "1")
                && (StringUtil.isSame(taxtype, "*") || StringUtil.isSame(taxtype, "+"))) {
            relative_Taxrate.setVisibility(View.VISIBLE);
        } else {
            relative_Taxrate.setVisibility(View.GONE);
        }
        if (markCatPeisNowModle != null) {
            if (StringUtil.isEmpty(markCatPeisNowModle.storetaxrate)) {
                // The tax field shows percent: the stored fraction is multiplied by 100 (0.13
                // shows as 13). The line's own storetaxrate wins; the customer's taxrate is used
                // only when it is empty. The value is filled even when the row is hidden and is
                // still sent on confirm.
                numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(taxrate, "100"));
            } else {
                numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(markCatPeisNowModle.storetaxrate, "100"));
            }
        }

        // 判断售价是否锁定
        if (AppContext.getInstance().get("pricelocked") != null && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1")) {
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
        // pagXiuOrTian 1 edits an existing line and needs markCatPeisNowModle to be set. Any other
        // value adds a part, starting from price 0.0 and an empty quantity. The dropdown handlers
        // read markCatPeisNowModle in both modes.
        if (pagXiuOrTian == 1)
            xiaoshouEdit.setText(markCatPeisNowModle.getPrice());// 价格给默认值
        else
            xiaoshouEdit.setText("0.0");
        if (pagXiuOrTian == 1) {
            numsEdit.setText((markCatPeisNowModle.getQty()).toString());
            EditextUtils.setSelection(numsEdit);
        } else
            numsEdit.setText("");

        jinJiaEdit.setText(shangJinJia);// 进价框给默认上笔进价

        cancle.setOnClickListener(new View.OnClickListener() {// 取消按钮的点击

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        oldMoney.setOnClickListener(new View.OnClickListener() {// 上笔售价

            @Override
            public void onClick(View v) {
                xiaoshouEdit.setText(shangShouJia);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        oldCaiMoney.setOnClickListener(new View.OnClickListener() {// 上笔进价

            @Override
            public void onClick(View v) {
                jinJiaEdit.setText(shangJinJia);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {// 确定按钮的点击

            @Override
            public void onClick(View v) {
                // Price is parsed with Double.parseDouble, so non-numeric text lands in the catch
                // and shows the format toast. Quantity is compared as text, so only exactly "0" is
                // rejected, while price must parse above zero.
                try {
                    // isStkZeroTackJJ为1时才允许开0库存急件
                    if (AppContext.getInstance().get("isStkZeroTackJJ") != null && StringUtil.isSame(AppContext.getInstance().get("isStkZeroTackJJ").toString(), "1")) {
                        if ("".equals(numsEdit.getText().toString()) || "".equals(xiaoshouEdit.getText().toString())) {
                            ToastUtil.showToast(MarketCatFoundActivity.this, "数量或者价格不能为空！");
                        } else {
                            if (pagXiuOrTian == 1) {
                                if ("0".equals(numsEdit.getText().toString()) || Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0) {
                                    ToastUtil.showToast(MarketCatFoundActivity.this, "数量和价格不能修改为0!");
                                } else {
                                    getXiuJiPeis(numsEdit.getText().toString(),
                                            xiaoshouEdit.getText().toString(),
                                            jinJiaEdit.getText().toString(), dialog, MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(), "100"));// 修价格
                                }
                            } else {
                                if ("0".equals(numsEdit.getText().toString()) || Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0) {
                                    ToastUtil.showToast(MarketCatFoundActivity.this, "数量和价格不能为0!");
                                } else {
                                    getTianJiPeis(numsEdit.getText().toString(),
                                            xiaoshouEdit.getText().toString(),
                                            jinJiaEdit.getText().toString(), dialog, MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(), "100"));
                                }
                            }
                        }
                    } else {
                        ToastUtil.showToast("0库存开急件权限已关闭，不能开急件。");
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(MarketCatFoundActivity.this, "数据格式不正确!");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        xiaLaImage.setOnClickListener(new View.OnClickListener() {// 售价的下拉框

            @Override
            public void onClick(View v) {
                //售价下拉
                // 取消软键盘保留上一层
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

                View view = LayoutInflater.from(MarketCatFoundActivity.this)
                        .inflate(R.layout.pop_menulist, null);

                final ListView menuList = (ListView) view
                        .findViewById(R.id.menulist);

                LinearLayout gridLinEar = (LinearLayout) view
                        .findViewById(R.id.linearall);

                TextView xiaoshoulishi = (TextView) view
                        .findViewById(R.id.xiaoshoulishi);

                TextView caigoulishi = (TextView) view
                        .findViewById(R.id.caigoulishi);

                // 价格清单
                View priceListDivider = view.findViewById(R.id.v_priceList);
                TextView priceList = (TextView) view.findViewById(R.id.tv_priceList);

                priceListDivider.setVisibility(View.VISIBLE);
                gridLinEar.setVisibility(View.VISIBLE);
                mAdapter1 = new MyAdapter1();
                menuList.setAdapter(mAdapter1);
                // relative02 here is the dialog's local view, not the field. The popup spans it
                // plus the price field and drops below the price field.
                PopupWindow popupW = new PopupWindow(view, relative02.getWidth() + xiaoshouEdit.getWidth(),
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                // 设置背景图片
                popupW.setBackgroundDrawable(new ColorDrawable(
                        Color.parseColor("#00000000")));
                // 动画效果
                popupW.setAnimationStyle(R.style.PopupAnimationDown);
                popupW.update();

                popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

                popupW.setTouchable(true);

                popupW.setOutsideTouchable(true);

                popupW.setFocusable(true);

                popupW.showAsDropDown(xiaoshouEdit, 0, 0);

                xiaoshoulishi.setOnClickListener(new View.OnClickListener() {// 销售历史

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MarketCatFoundActivity.this,
                                MarketCatLieBiaoSearchActivity.class);

                        intent.putExtra("keId", keId);
                        intent.putExtra("peiId", markCatPeisNowModle.getProdid().toString());
                        // This requires markCatTitles to have at least one entry.
                        intent.putExtra("keName", markCatTitles.get(0).getCustomername());

                        startActivity(intent);
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }

                });
                caigoulishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MarketCatFoundActivity.this,
                                MarketCatCaiSearchActivity.class);

                        intent.putExtra("peiId", markCatPeisNowModle.getProdid().toString());

                        startActivity(intent);
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }

                });

                // 价格清单
                priceList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseActivity.checkUpdataMobileRight(MarketCatFoundActivity.this,
                                mUser, getResources().getString(R.string.markmodule_Car_code),
                                getResources().getString(R.string.popedom_btnViewProdPrices),
                                new BaseActivity.CheckTight() {


                                    @Override
                                    public void sucess(String s) {
                                        idStr = markCatPeisNowModle.getProdid().toString();
                                        // The flag blocks a second price-list request while one is
                                        // running. Once it is set, later taps only show the
                                        // loading dialog until the flag is cleared.
                                        if (!isLoadingPrice) {
                                            isLoadingPrice = true;
                                            getMobileGetProductPriceName();
                                        } else {
                                            showLoadDialog("加载中...");
                                        }
                                    }

                                    @Override
                                    public void failure(String s) {
                                        // The failure text is parsed as a ReturnValue. If parsing
                                        // yields nothing, the generic server error is shown
                                        // instead.
                                        ReturnValue ret = GsonUtil.getPerson(s, ReturnValue.class);
                                        if (ret != null) {
                                            ToastUtil.showToast(MarketCatFoundActivity.this, ret.Message);
                                        } else {
                                            ToastUtil.showToast(MarketCatFoundActivity.this, getString(R.string.server_error));
                                        }

                                    }
                                });
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {// listView的点击函数

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (AppContext.getInstance().get("pricelocked") != null
                                && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1")) {
                            ToastUtil.showmToast(MarketCatFoundActivity.this, "价格被锁定，不允许修改价格");
                            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                            return;
                        } else {
                            // position indexes listValuesMomey directly, so that list must hold
                            // the values in the same order the rows are shown.
                            xiaoshouEdit.setText(listValuesMomey.get(position).toString());
                            popupW.dismiss();
                            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        }
                    }

                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });

    }

    /**
     * Description 这个是修价格的外延http，在点击确定的时候触发
     *
     * @param nums          数量
     * @param xiaoshou      售价
     * @param jinJiaPic     进价
     * @param dialog        当前弹出框
     * @param storetaxrate  税率
     */
    public void getXiuJiPeis(String nums, String xiaoshou, String jinJiaPic,
                             final AlertDialog dialog, String storetaxrate) {
        // The rate arrives as a fraction after the dialog divides by 100, so entering 15 gives
        // 0.15 and passes, while 120 gives 1.2 and is rejected. The check runs before
        // showLoadDialog, so no loading dialog is left open on rejection.
        if (MyIntegerUtils.parseDouble(storetaxrate) > 1) {
            ToastUtil.showmToast(this, "税率不能大于100");
            return;
        }
        showLoadDialog();
        Paramats p = new Paramats("SalesOrderAction.UpdateExigenceDetail",
                mUser.rentid);
        p.setParameter("rentid", mUser.rentid);
        p.setParameter("chainid", mUser.chainid);
        p.setParameter("userid", mUser.userid);
        p.setParameter("usertoken", userToken);
        p.setParameter("prodId", markCatPeisNowModle.getProdid().toString());// 商品的id
        p.setParameter("prodarea", markCatPeisNowModle.getProdarea());
        p.setParameter("fitcar", markCatPeisNowModle.getFitcar());
        p.setParameter("drawingno", markCatPeisNowModle.getDrowingno());
        p.setParameter("brandname", markCatPeisNowModle.brandname);
        p.setParameter("remarks", markCatPeisNowModle.remark);
        p.setParameter("qty", nums);// 数量
        p.setParameter("price", xiaoshou);// 售价
        p.setParameter("purPrice", jinJiaPic);// 进价
        p.setParameter("mid", danId);// 销售单或调拨单头的id
        // mid is the order header and id is the detail line being changed. The server needs both
        // to locate the line.
        p.setParameter("id", markCatPeisNowModle.getId().toString());// 当前的详情的id

        p.setParameter("vendorId", markCatPeisNowModle.vendorid);
        p.setParameter("storetaxrate", storetaxrate);

        //如果是自己添加的id是负值，所以isnew传递1
        if (MyIntegerUtils.parseDouble(markCatPeisNowModle.getProdid().toString()) <= 0) {
            p.setParameter("isnew", "1");
        }
        new ApiCaller2(new GetXiuJiPeis(MarketCatFoundActivity.this, dialog))
                .entrace(Constant.getErpUrl(this), p, this, false);
    }

    /**
     * Description 这是追加零件的外延http，在点击确定的时候触发
     *
     * @param nums          数量
     * @param picXiaoShou   售价
     * @param jinJia        进价
     * @param dialog        当前dialog
     * @param storetaxrate  税率
     */
    public void getTianJiPeis(String nums, String picXiaoShou, String jinJia,
                              final AlertDialog dialog, String storetaxrate) {
        // The try is needed because URLDecoder.decode declares a checked encoding exception. Any
        // exception here ends the call with no message.
        try {
            if (MyIntegerUtils.parseDouble(storetaxrate) > 1) {
                ToastUtil.showmToast(this, "税率不能大于100");
                return;
            }
            showLoadDialog();

            // Order-level settings such as payment, delivery, freight, department and plate come
            // from SharedPreferences under these keys.
            SharedPreferencesHelper helper = new SharedPreferencesHelper(this);
            Paramats p = new Paramats(
                    "SalesOrderAction.InsertExigenceDetail", mUser.rentid);
            p.setParameter("rentid", mUser.rentid);
            p.setParameter("chainid", mUser.chainid);
            p.setParameter("userid", mUser.userid);
            p.setParameter("usertoken", userToken);

            p.setParameter("mid", danId);
            p.setParameter("customerId", keId);
            // Adding sends the scanned part id, while editing takes the product id from
            // markCatPeisNowModle.
            p.setParameter("prodId", saoMaPeiId);// 上传扫码的配件的id
            p.setParameter("whid", cangMaId);
            p.setParameter("exigenceQty", nums);// 数量
            p.setParameter("orderPrice", picXiaoShou);// 售价
            p.setParameter("purPrice", jinJia);// 进价
            p.setParameter("paymentid", helper
                    .getString("jieId"));// 结算方式
            p.setParameter("decamt", helper.getString("zeRangMoney"));// 让利金额
            p.setParameter("deliverid", helper.getString("songId"));

            p.setParameter("opamt", helper.getString("str_yunfei")); // 运费
            p.setParameter("optype", helper.getString("str_yunfei_leixing")); // 运费类型
            p.setParameter("freightinstructions", helper.getString("str_yunfei_shuoming"));// 运费说明
            p.setParameter("freightinstructionsid", helper.getString("str_yunfei_shuoming_id"));// 运费说明id

            p.setParameter("departmentid", helper.getString("str_departmentId"));// 部门
            p.setParameter("departmentname", helper.getString("str_department"));// 部门名称
            p.setParameter("serserverrecordid", helper.getString("platenumberId"));// /车牌号id
            p.setParameter("serserverrecordname", helper.getString("platenumber"));// /车牌号
            // Address, remark and logistics name are stored URL-encoded and are decoded as UTF-8
            // before sending, so "a+b" is sent as "a b".
            p.setParameter("deliveryaddr",
                    java.net.URLDecoder.decode(helper.getString("adress"), "utf-8"));// 送货地址
            p.setParameter(
                    "remarks",
                    java.net.URLDecoder.decode(helper.getString("remark"), "utf-8"));// 备注
            p.setParameter("logisticsid", helper.getString("wuId"));// 物流的id
            p.setParameter("logisticsname",
                    java.net.URLDecoder.decode(helper.getString("wuName"), "utf-8"));// 物流名称

            // Only adding sends taxtype. Editing sends the rate alone.
            p.setParameter("taxtype", taxtype);// 计算方法
            p.setParameter("storetaxrate", storetaxrate);// 税率


            // 按客户类型传递 isdirectcustomer 和 subsendflag
            if (StringUtil.isSame(isdirectcustomer, "0")) {
                //非直供
                p.setParameter("isdirectcustomer", "0");
                p.setParameter("subsendflag", "0");
            } else if (StringUtil.isSame(isdirectcustomer, "1")) {
                //统配
                p.setParameter("isdirectcustomer", "1");
                p.setParameter("subsendflag", "0");
            } else if (StringUtil.isSame(isdirectcustomer, "2")) {
                //直配
                p.setParameter("isdirectcustomer", "0");
                p.setParameter("subsendflag", "1");

            } else {
                p.setParameter("isdirectcustomer", "0");
                p.setParameter("subsendflag", "0");
            }

            // Quantity and price are also handed to the callback along with the dialog.
            new ApiCaller2(new GetTianJiPeis(MarketCatFoundActivity.this, dialog, nums,
                    picXiaoShou)).entrace(Constant.getErpUrl(this), p, this, false);
        } catch (Exception e) {

        }
    }

}
