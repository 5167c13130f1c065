package com.synetec.handscannerupdate.market.mark_up.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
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
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.MarketCatCaiSearchActivity;
import com.synetec.handscanner.manage.ui.MarketCatLieBiaoMengActivity;
import com.synetec.handscanner.manage.ui.MarketCatLieBiaoSearchActivity;
import com.synetec.handscanner.mymodel.JudgeHaveMidModel;
import com.synetec.handscanner.mymodel.PeiLianMengInfoModle;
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

public class MarketCatHandProdActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener, PopupSelectObjectResult, OnRefreshLoadMoreListener, DrawMarkCallback.IMarkProdStockoutRegisterCallback, DrawMarkCallback.IOnPupDismiss, DrawMarkCallback.IScreenCallback, DrawMarkCallback.IMarkSearchOrderCallback, View.OnTouchListener {

    String shangJinJia = "";//上次进价
    String shangShouJia = "";//上次售价
    /**
     * 售价历史该客户Id
     */
    String keId = "";
    /**
     * The 记件 path sets this to 3.
     */
    int pagJi;//判断用户是否点击了记件也换区查询记件的逻辑；
    /**
     * Popup price rows map one-to-one to entries here, by position.
     */
    List<Object> listValuesMomey = new ArrayList<>();//记录售价历史的价格

    /**
     * 0为天猛配，1为修猛配
     */
    int pagIsTianOrXiu = 0;

    SharedPreferencesHelper sp;

    /**
     * ListView单据item数据
     */
    ArrayList<JudgeHaveMidModel> isJudgeHaveModles = new ArrayList<>();
    /**
     * 配联盟集合
     */
    ArrayList<PeiLianMengInfoModle> peiLianMengInfos = new ArrayList<>();

    Myadapter1 mAdapter1;
    ZiYouPeiModle ziYouPeiNowModle;//当前选中配件

    VinAddMarkDocnoBean vinAddMarkDocnoBean;

    /**
     * Product id of the part whose price list was last requested.
     */
    String idStr = "";
    /**
     * Set when a product price request starts. While true, further taps only show the loading
     * dialog.
     */
    boolean isLoadingPrice = false;

    /**
     * 第2层弹框服务器或供应商
     */
    public void onClickListener2(View view, final AlertDialog dialog) {
        //跳出软键盘建议显示框
        dialog.getWindow().setSoftInputMode(5);

        final RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.relative20);//服务器布局
        final RelativeLayout relative02 = (RelativeLayout) view.findViewById(R.id.relative02);
        RelativeLayout oldLayout = (RelativeLayout) view.findViewById(R.id.relative022);
        TextView ok = (TextView) view.findViewById(R.id.ok);
        TextView cancle = (TextView) view.findViewById(R.id.cancle);

        TextView dangqian = (TextView) view.findViewById(R.id.dangqian);
        final TextView vendorName = (TextView) view.findViewById(R.id.gongsi);//供应商名字

        final TextView cailiaojiage = (TextView) view.findViewById(R.id.jiage);//价格
        final TextView kucun = (TextView) view.findViewById(R.id.kucun);//库存
        final TextView qita = (TextView) view.findViewById(R.id.qita);//寻求替换件
        final TextView strStkQty = (TextView) view.findViewById(R.id.keyong);//可用
        ((TextView) view.findViewById(R.id.xialaround)).setBackgroundColor(Color.parseColor("#FF0000"));

        TextView xiaxsoujia = (TextView) view.findViewById(R.id.jijian);//记件

        final TextView oldCaiMoney = (TextView) view.findViewById(R.id.oldCaiMoney);
        final TextView oldXiaoMoney = (TextView) view.findViewById(R.id.oldMoney);

        final ImageView shouJiaTu = (ImageView) view.findViewById(R.id.gou);//售价图
        final ImageView xiaLaImage = (ImageView) view.findViewById(R.id.xiaLaImage);//售价下拉

        final EditText gongyingshangEdit = (EditText) view.findViewById(R.id.gongYingShangEdit);
        final EditText jinJiaEdit = (EditText) view.findViewById(R.id.jinJiaEdit);
        // Focus starts on the purchase price, so the keyboard forced open above lands there.
        jinJiaEdit.requestFocus();//默认jinjia获取焦点。

        final EditText numsEdit = (EditText) view.findViewById(R.id.numsEdit);
        final EditText xiaoshouEdit = (EditText) view.findViewById(R.id.xiaoshouEdit);
        // The supplier is fixed to the first league entry's vendor and cannot be typed.
        gongyingshangEdit.setEnabled(false);//没有供应商

        RelativeLayout relative_Taxrate = (RelativeLayout) view.findViewById(R.id.relative_Taxrate);
        //税率框算好。
        final EditText numsEditTaxrate = (EditText) view.findViewById(R.id.numsEditTaxrate);
        // The tax row is shown only when isTaxrate is "1" and taxtype is "*" or "+". When it is
        // hidden, its prefilled value is still divided by 100 and sent on OK.
        if (AppContext.getInstance().get("isTaxrate") != null && StringUtil.isSame(AppContext.getInstance().get("isTaxrate").toString(), "1") && (StringUtil.isSame(sp.getString("taxtype"), "*") || StringUtil.isSame(sp.getString("taxtype"), "+"))) {
            relative_Taxrate.setVisibility(View.VISIBLE);
        } else {
            relative_Taxrate.setVisibility(View.GONE);
        }
        if (StringUtil.isEmpty(ziYouPeiNowModle.storetaxrate)) {
            // The tax rate is shown as a percentage. The stored fraction is multiplied by 100, so
            // "0.13" shows as "13". If the part has no storetaxrate, the app-wide taxrate is used,
            // and "0" if none is set.
            numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble((AppContext.getInstance().get("taxrate") != null ? AppContext.getInstance().get("taxrate").toString() : "0"), "100"));
        } else {
            numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(ziYouPeiNowModle.storetaxrate, "100"));
        }

        if (AppContext.getInstance().get("pricelocked") != null && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1")) {//1为锁定
            xiaoshouEdit.setEnabled(false);
            xiaoshouEdit.setBackgroundColor(getResources().getColor(R.color.color_kuandivider));//灰色背景
            // Under a price lock the history dropdown stays enabled, so past prices can still be
            // viewed. Picking one is refused in the list's item click.
            xiaLaImage.setEnabled(true);
            relative02.setEnabled(false);

            if (pagIsTianOrXiu == 1) {
                xiaoshouEdit.setText(ziYouPeiNowModle.getSaleprice());
            } else {
                // For 天猛配, a nonzero purchase limit price takes priority over the part's sale
                // price.
                if (MyIntegerUtils.parseDouble(ziYouPeiNowModle.purlimitprice) != 0)
                    xiaoshouEdit.setText(ziYouPeiNowModle.purlimitprice);
                else
                    xiaoshouEdit.setText(ziYouPeiNowModle.getSaleprice());
            }
        } else {
            xiaoshouEdit.setEnabled(true);
            xiaoshouEdit.setBackgroundResource(R.drawable.editextshape02);
            xiaLaImage.setEnabled(true);
            relative02.setEnabled(true);

            if (pagIsTianOrXiu == 1) {
                xiaoshouEdit.setText(ziYouPeiNowModle.getSaleprice());
            } else {
                if (MyIntegerUtils.parseDouble(ziYouPeiNowModle.purlimitprice) != 0)
                    xiaoshouEdit.setText(ziYouPeiNowModle.purlimitprice);
                else
                    xiaoshouEdit.setText(ziYouPeiNowModle.getSaleprice());
            }
        }
        // 修猛配 has no server/supplier section or 记件 entry. Any other mode value shows both.
        if (pagIsTianOrXiu == 1) {//修猛配时隐藏服务器布局和记件
            layout.setVisibility(View.GONE);
            xiaxsoujia.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            xiaxsoujia.setVisibility(View.VISIBLE);
        }

        // Both dialogs need peiLianMengInfos to hold at least one entry. Supplier, customer-level
        // price and stock all come from element 0, so an empty list throws here before any
        // listener is attached. getStkqty() must also be non-null, because its toString() is
        // called below.
        vendorName.setText(peiLianMengInfos.get(0).getVendorName());//供应商
        cailiaojiage.setText(peiLianMengInfos.get(0).getCusLevelPrice());//客户等级价
        kucun.setText(peiLianMengInfos.get(0).getStkqty());//库存

        gongyingshangEdit.setText(peiLianMengInfos.get(0).getVendorName());//供应商
        strStkQty.setText(peiLianMengInfos.get(0).getStkqty().toString());//可用数量

        //进价获取
        jinJiaEdit.setText(shangJinJia);
        //0为天猛配，1为修猛配
        if (pagIsTianOrXiu == 1) {
            // 修猛配 starts from the quantity on the first document line, so isJudgeHaveModles must
            // not be empty in that mode. 天猛配 always starts at 1.
            numsEdit.setText(isJudgeHaveModles.get(0).getQty().toString());//做一个判断数量设置多少
            EditextUtils.setSelection(numsEdit);
        } else {
            numsEdit.setText("1");
            EditextUtils.setSelection(numsEdit);
        }
        oldCaiMoney.setText(shangJinJia);
        oldXiaoMoney.setText(shangShouJia);

        oldLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oldCaiMoney.setText(shangJinJia);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // This row only refreshes the last-sale-price label. It is disabled under a price lock.
        relative02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oldXiaoMoney.setText(shangShouJia);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        xiaxsoujia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current dialog is closed before the full-screen 记件 dialog opens, so the two
                // are never stacked.
                dialog.dismiss();

                final AlertDialog.Builder builder5 = new AlertDialog.Builder(MarketCatHandProdActivity.this, R.style.Theme_Transparent);
                View relative20 = LayoutInflater.from(MarketCatHandProdActivity.this).inflate(R.layout.dialog_markcatjijian, null);//加载弹窗布局
                final AlertDialog dialog3 = builder5.show();
                Display defaultDisplay = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams layoutParams = dialog3.getWindow().getAttributes();
                // The 记件 dialog is sized to the whole display rather than wrapping its content.
                layoutParams.width = defaultDisplay.getWidth();
                layoutParams.height = defaultDisplay.getHeight();
                dialog3.getWindow().setAttributes(layoutParams);
                dialog3.getWindow().setContentView(relative20);
                // An AlertDialog whose content is replaced with setContentView keeps this flag.
                // Clearing it lets the soft keyboard appear for the EditTexts inside.
                dialog3.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);//加了这一句以后就可以弹出软键盘了
                //获取进价和历史价格
                pagJi = 3;
                // Setting the mode to 2 outlives this dialog. Every check in this method tests
                // only for 1, so from now on the 天猛配 branches run here until something sets the
                // field back. Both fields are assigned before onClickListener3 and getHistoryMoney
                // run.
                pagIsTianOrXiu=2;
                onClickListener3(relative20, dialog3);
                getHistoryMoney(relative20, dialog3);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        xiaLaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v1) {
                //关闭键盘
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v1.getWindowToken(), 0);
                // 利用layoutInflater获得View
                LayoutInflater inflater = LayoutInflater.from(MarketCatHandProdActivity.this);
                View view = inflater.inflate(R.layout.pop_menulist, null);
                final ListView menulist = (ListView) view.findViewById(R.id.menulist);
                LinearLayout linearall = (LinearLayout) view.findViewById(R.id.linearall);
                //我新用的售价历史，采购历史，
                TextView xiaoshoulishi = (TextView) view.findViewById(R.id.xiaoshoulishi);
                TextView caigoulishi = (TextView) view.findViewById(R.id.caigoulishi);
                //pop---2重新写后的,控制是否显示
                linearall.setVisibility(View.VISIBLE);

                View priceList = view.findViewById(R.id.v_priceList);
                TextView tv_priceList = (TextView) view.findViewById(R.id.tv_priceList);
                priceList.setVisibility(View.VISIBLE);

                mAdapter1 = new Myadapter1();
                menulist.setAdapter(mAdapter1);

                // The popup spans the history button plus the price box. Both widths are read
                // after the dialog has been laid out, so neither is 0.
                final PopupWindow popupW = new PopupWindow(view, relative02.getWidth() + xiaoshouEdit.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
                // 设置背景
                popupW.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                popupW.setAnimationStyle(R.style.PopupAnimationDown);//这个是另一种pop弹出的方式
                popupW.update();
                popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupW.setTouchable(true);
                popupW.setOutsideTouchable(true);
                popupW.setFocusable(true);
                // Anchoring to the price box drops the list directly under the price being edited.
                popupW.showAsDropDown(xiaoshouEdit, 0, 0);
                xiaoshoulishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MarketCatHandProdActivity.this, MarketCatLieBiaoSearchActivity.class);
                        intent.putExtra("keId", keId);
                        intent.putExtra("peiId", ziYouPeiNowModle.getProdid().toString());
                        intent.putExtra("keName", vinAddMarkDocnoBean.customerName);
                        startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                caigoulishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MarketCatHandProdActivity.this, MarketCatCaiSearchActivity.class);
                        intent.putExtra("peiId", ziYouPeiNowModle.getProdid().toString());
                        startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tv_priceList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseActivity.checkUpdataMobileRight(MarketCatHandProdActivity.this, mUser, getResources().getString(R.string.markmodule_Car_code), getResources().getString(R.string.popedom_btnViewProdPrices), new BaseActivity.CheckTight() {
                            @Override
                            public void sucess(String result) {
                                idStr = ziYouPeiNowModle.getProdid().toString();
                                // Only one price request runs at a time. A second tap while one is
                                // loading shows the loading dialog instead of sending again. idStr
                                // is updated either way.
                                if (!isLoadingPrice) {
                                    isLoadingPrice = true;
                                    getMobileGetProductPriceName();
                                } else {
                                    showLoadDialog("加载中...");
                                }
                            }

                            @Override
                            public void failure(String reuslt) {
                                // If the failure text does not parse as a ReturnValue, a generic
                                // server error is shown instead of the message.
                                ReturnValue resultValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                                if (null != resultValue) {
                                    ToastUtil.showToast(MarketCatHandProdActivity.this, resultValue.Message);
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

                        if (AppContext.getInstance().get("pricelocked") != null && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1")) {
                            ToastUtil.showmToast(MarketCatHandProdActivity.this, "价格被锁定，不允许修改价格");
                        } else {
                            //通过前台传过来的position展示给前台对应值
                            xiaoshouEdit.setText(listValuesMomey.get(position).toString());
                            popupW.dismiss();

                        }
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v1);
            }
        });
        //寻求替换件
        qita.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MarketCatHandProdActivity.this, MarketCatLieBiaoMengActivity.class);
                intent.putExtra("tuHao", ziYouPeiNowModle.getDrawingno());
                intent.putExtra("keId", keId);
                // Request code 230 marks the substitute-part result in onActivityResult. This
                // dialog closes once the search starts.
                startActivityForResult(intent, 230);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty fields are rejected before any parsing, so Double.parseDouble is never
                // given an empty string.
                if ("".equals(numsEdit.getText().toString()) || "".equals(xiaoshouEdit.getText().toString())) {
                    ToastUtil.showToast(MarketCatHandProdActivity.this, "数量或者价格不能为空！");
                } else {
                    try {
                        if (pagIsTianOrXiu == 1) {
                            // Quantity is compared as text against "0", and price must parse to a
                            // value above zero. A price that is not a number throws and ends in
                            // the format toast below.
                            if ("0".equals(numsEdit.getText().toString()) || Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0) {//禁止输入0和负数
                                ToastUtil.showToast(MarketCatHandProdActivity.this, "数量或者价格不能修改为0！");
                            } else
                                getXiuMengPeis(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), jinJiaEdit.getText().toString(), dialog, MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(), "100"));
                        } else  {
                            if ("0".equals(numsEdit.getText().toString()) || Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0) {//禁止输入0和负数
                                ToastUtil.showToast(MarketCatHandProdActivity.this, "数量或者价格不能为0！");
                            } else
                                getTianMengPeis(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), jinJiaEdit.getText().toString(), dialog, MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(), "100"));
                        }

                    } catch (Exception e) {
                        ToastUtil.showToast(MarketCatHandProdActivity.this, "数据格式不正确！");
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

}
