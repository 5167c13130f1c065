package com.synetec.handscannerupdate.market.quotation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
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
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.manage.ui.MarketCatCaiSearchActivity;
import com.synetec.handscanner.manage.ui.MarketCatLieBiaoSearchActivity;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.MarkCatPeisModle;
import com.synetec.handscanner.mymodel.MarkCatTitleModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class QuotationDetailsActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener {

    MyAdapter1 mAdapter1;

    MarkCatPeisModle markCatPeisNowModle;
    RelativeLayout relative02;
    /**
     * shangJinJia and shangShouJia fill both the "last price" labels and the starting field
     * values, and tapping those rows puts them back. Both stay empty strings until set.
     */
    String shangJinJia = "";// 上一次的进价

    String shangShouJia = "";// 上次的售价

    String danId = "";//  这个是订单id

    String keId = "";//  这个是客户id

    List<MarkCatTitleModle> markCatTitles = new ArrayList<MarkCatTitleModle>();
    String cangMaId = "";//  仓库id

    /**
     * Each entry's toString is the text written into the sale-price field when its row is picked.
     */
    List<Object> listValuesMomey = new ArrayList<>();//  下拉选择的价格列表
    String saoMaPeiId = "";// 扫描后或者自己添加的配件id

    String mengDanName = "";// 供应商名称

    String mengDanNums = "";// 可用量


    // 修改扫描配件
    public void getXiuPeis(String nums, String xiaoPic, final AlertDialog dialog) {
        showLoadDialog();

        Paramats paramats = new Paramats("SalQuoteAction.EditSalQuoteDetailInfo", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("customerId", keId);
        // "0" marks a scanned part; getXiuJiPeis sends "1" for parts added by hand, matching the
        // note in getTianJiPeis.
        paramats.setParameter("isexigence", "0");
        paramats.setParameter("mid", markCatPeisNowModle.getId().toString());
        paramats.setParameter("prodId", markCatPeisNowModle.getProdid().toString());
        paramats.setParameter("qty", nums);
        paramats.setParameter("price", xiaoPic);
        // price and orprice both carry xiaoPic, and the discount rate stays at 100 to match.
        paramats.setParameter("orprice", xiaoPic);
        paramats.setParameter("discountRate", "100");
        paramats.setParameter("prodarea", markCatPeisNowModle.getProdarea());
        paramats.setParameter("fitcar", markCatPeisNowModle.getFitcar());

        new ApiCaller2(new GetXiuPeis(QuotationDetailsActivity.this, dialog)).entrace(Constant.getErpUrl(this), paramats, QuotationDetailsActivity.this, false);
    }

    /**
     * Wires the edit dialog for a scanned part. Fields are filled from the current line and the
     * last prices, and OK sends quantity, sale price and purchase price through getXiuMengPeis.
     */
    public void onClickListener2(View view2, final AlertDialog dialog) {
        // The keyboard is forced visible when the dialog gains focus, and jinJiaEdit takes focus
        // below, so typing starts in the purchase-price field.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // This local hides the field of the same name, so the popup width below uses the dialog's
        // view.
        RelativeLayout relative02 = (RelativeLayout) view2.findViewById(R.id.relative02);
        RelativeLayout layout1 = (RelativeLayout) view2.findViewById(R.id.relative022);
        TextView okView = (TextView) view2.findViewById(R.id.ok);
        TextView cancelView = (TextView) view2.findViewById(R.id.cancle);

        TextView oldJinJiaView = (TextView) view2.findViewById(R.id.oldCaiMoney);// 上次进价

        TextView oldShouJiaView = (TextView) view2.findViewById(R.id.oldMoney);// 上次售价

        final TextView keYongView = (TextView) view2.findViewById(R.id.keyong);// 可用量

        ImageView xiaLaImage = (ImageView) view2.findViewById(R.id.xiaLaImage);

        final EditText gongYingShangEdit = (EditText) view2.findViewById(R.id.gongYingShangEdit);

        final EditText jinJiaEdit = (EditText) view2.findViewById(R.id.jinJiaEdit);
        jinJiaEdit.requestFocus();

        final EditText numsEdit = (EditText) view2.findViewById(R.id.numsEdit);

        final EditText xiaoshouEdit = (EditText) view2.findViewById(R.id.xiaoshouEdit);
        gongYingShangEdit.setText(mengDanName);
        keYongView.setText(mengDanNums);
        // The supplier name is shown for reference only and cannot be edited.
        gongYingShangEdit.setEnabled(false);

        jinJiaEdit.setText(shangJinJia);

        xiaoshouEdit.setText(markCatPeisNowModle.getPrice());
        oldJinJiaView.setText(shangJinJia);
        oldShouJiaView.setText(shangShouJia);

        numsEdit.setText(markCatPeisNowModle.getQty().toString());

        relative02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts the last sale price back into the sale field, overwriting what was typed.
                xiaoshouEdit.setText(shangShouJia);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts the last purchase price back into the purchase field, overwriting what was
                // typed.
                jinJiaEdit.setText(shangJinJia);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"".equals(numsEdit.getText().toString()) && !"".equals(xiaoshouEdit.getText().toString())) {
                    try {

                        // Same rule as in onClickListener3: quantity is compared as text and price
                        // is parsed as a double. A parse failure falls to the catch with the
                        // format toast.
                        if ("0".equals(numsEdit.getText().toString()) || Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0) {
                            ToastUtil.showToast(QuotationDetailsActivity.this, "数量或者价格不能修改为0！");
                        } else {
                            getXiuMengPeis(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), jinJiaEdit.getText().toString(), dialog);
                        }

                    } catch (Exception e) {
                        ToastUtil.showToast(QuotationDetailsActivity.this, "数据格式不正确!");

                    }
                } else {
                    ToastUtil.showToast(QuotationDetailsActivity.this, "数量或者价格不能为空！");

                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        xiaLaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);


                // The keyboard is hidden first so it does not cover the dropdown anchored under
                // the sale-price field.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                //自定义布局Layout
                View layout2 = LayoutInflater.from(QuotationDetailsActivity.this).inflate(R.layout.pop_menulist, null);
                ListView listView1 = (ListView) layout2.findViewById(R.id.menulist);
                LinearLayout linearall = (LinearLayout) layout2.findViewById(R.id.linearall);
                TextView xiaoshoulishi = (TextView) layout2.findViewById(R.id.xiaoshoulishi);
                TextView caigoulishi = (TextView) layout2.findViewById(R.id.caigoulishi);
                linearall.setVisibility(View.VISIBLE);
                // A new adapter replaces mAdapter1 each time the dropdown opens.
                mAdapter1 = new MyAdapter1();
                listView1.setAdapter(mAdapter1);

                // The width is the local relative02 plus the sale-price field, so the dropdown
                // spans both. getWidth is 0 before layout, but both views are laid out by the time
                // the arrow can be tapped.
                final PopupWindow popupW = new PopupWindow(layout2, relative02.getWidth() + xiaoshouEdit.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
                // A background drawable is set so outside touches dismiss the popup; older
                // platform versions ignore setOutsideTouchable without one. Transparent keeps the
                // layout's own look.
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
                        // Opened without extras here, whereas onClickListener3 passes keId, peiId
                        // and keName and also dismisses the popup.
                        Intent intent = new Intent(QuotationDetailsActivity.this, MarketCatLieBiaoSearchActivity.class);

                        startActivity(intent);

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                caigoulishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(QuotationDetailsActivity.this, MarketCatCaiSearchActivity.class);

                        startActivity(intent);

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // The row position indexes listValuesMomey directly, so MyAdapter1 rows
                        // must follow that list's order and count.
                        xiaoshouEdit.setText(listValuesMomey.get(position).toString());
                        popupW.dismiss();

                        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
                    }
                });

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Sends quantity, sale price and purchase price for the current line under
     * EditSaleOrderDetial. nums and xiaoPic also go to the callback together with the dialog.
     */
    public void getXiuMengPeis(String nums, String xiaoPic, String jinJiapic, final AlertDialog dialog) {
        showLoadDialog();
        Paramats paramats = new Paramats("EditSaleOrderDetial", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);

        paramats.setParameter("prodId", markCatPeisNowModle.getProdid().toString());//配件ID

        paramats.setParameter("id", markCatPeisNowModle.getId().toString());//主表ID

        paramats.setParameter("qty", nums);// 数量

        paramats.setParameter("price", xiaoPic);//  销售价格

        paramats.setParameter("purPrice", jinJiapic);// 进价



        new ApiCaller2(new GetXiuMengPeis(QuotationDetailsActivity.this, dialog, nums, xiaoPic)).entrace(Constant.getErpUrl(this), paramats, QuotationDetailsActivity.this, false);
    }


    // 修改配件或者添加自定义配件
    public void onClickListener3(View view1, final AlertDialog dialog, final int pagXiuOrTian) {
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        final EditText jinJiaEdit = (EditText) view1.findViewById(R.id.jinJiaEdit);
        final TextView oldJinJiaView = (TextView) view1.findViewById(R.id.oldCaiMoney); // 上次进价

        RelativeLayout layout1 = (RelativeLayout) view1.findViewById(R.id.relative022);
        final EditText numsEdit = (EditText) view1.findViewById(R.id.numsEdit);
        final EditText xiaoshouEdit = (EditText) view1.findViewById(R.id.xiaoshouEdit);

        final TextView oldShouJiaView = (TextView) view1.findViewById(R.id.oldMoney);// 上次售价
        final RelativeLayout relative02 = (RelativeLayout) view1.findViewById(R.id.relative02);
        final ImageView xiaLaImage = (ImageView) view1.findViewById(R.id.xiaLaImage);
        TextView okView = (TextView) view1.findViewById(R.id.ok);
        TextView cancelView = (TextView) view1.findViewById(R.id.cancle);

        // These route to this activity's onClick, but ok, cancel and both "last price" labels get
        // their own listeners further down, which replace these. Only layout1 and relative02 keep
        // the activity as their handler.
        layout1.setOnClickListener(this);
        relative02.setOnClickListener(this);
        oldShouJiaView.setOnClickListener(this);
        oldJinJiaView.setOnClickListener(this);
        okView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        oldJinJiaView.setText(shangJinJia);
        oldShouJiaView.setText(shangShouJia);
        // 修改配件
        if (pagXiuOrTian == 1) {
            // Edit mode starts from the line's stored quantity, and add mode leaves the field
            // empty.
            numsEdit.setText(markCatPeisNowModle.getQty().toString());
        } else {// 添加自定义配件
            numsEdit.setText("");

        }
        jinJiaEdit.setText(shangJinJia);
        if (pagXiuOrTian == 1) {
            xiaoshouEdit.setText(markCatPeisNowModle.getPrice());
        } else {// 添加自定义配件
            // Add mode pre-fills "0.0", which parses to 0.0 and fails the <= 0 check on OK. A
            // price must be typed or picked before anything is sent.
            xiaoshouEdit.setText("0.0");

        }
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        oldShouJiaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xiaoshouEdit.setText(shangShouJia);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        oldJinJiaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jinJiaEdit.setText(shangJinJia);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!"".equals(numsEdit.getText().toString()) && !"".equals(xiaoshouEdit.getText().toString())) {
                        // 修改配件
                        if (pagXiuOrTian == 1) {
                            // Quantity is rejected only when its text is exactly "0", so entries
                            // such as "00" or "0.0" pass. The price is parsed, and a non-numeric
                            // price throws and ends in the catch below with the format toast.
                            if ("0".equals(numsEdit.getText().toString()) || Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0) {
                                ToastUtil.showToast(QuotationDetailsActivity.this, "数量和价格不能修改为0!");
                            } else {
                                getXiuJiPeis(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), jinJiaEdit.getText().toString(), dialog);
                            }
                        } else {// 添加自定义配件
                            if ("0".equals(numsEdit.getText().toString()) || Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0) {

                                ToastUtil.showToast(QuotationDetailsActivity.this, "数量和价格不能为0!");
                            } else {
                                getTianJiPeis(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), jinJiaEdit.getText().toString(), dialog);
                            }
                        }

                    } else {
                        ToastUtil.showToast(QuotationDetailsActivity.this, "数量或者价格不能为空！");

                    }
                } catch (Exception e) {
                    ToastUtil.showToast(QuotationDetailsActivity.this, "数据格式不正确!");


                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        xiaLaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);

                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                //自定义布局Layout
                View layout2 = LayoutInflater.from(QuotationDetailsActivity.this).inflate(R.layout.pop_menulist, null);
                ListView listView1 = (ListView) layout2.findViewById(R.id.menulist);
                LinearLayout linearall = (LinearLayout) layout2.findViewById(R.id.linearall);
                TextView xiaoshoulishi = (TextView) layout2.findViewById(R.id.xiaoshoulishi);
                TextView caigoulishi = (TextView) layout2.findViewById(R.id.caigoulishi);
                linearall.setVisibility(View.VISIBLE);
                mAdapter1 = new MyAdapter1();
                listView1.setAdapter(mAdapter1);

                final PopupWindow popupW = new PopupWindow(layout2, relative02.getWidth() + xiaoshouEdit.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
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
                        Intent intent = new Intent(QuotationDetailsActivity.this, MarketCatLieBiaoSearchActivity.class);
                        // The history screen receives the customer id, part id and customer name
                        // of this quote.
                        intent.putExtra("keId", keId);
                        intent.putExtra("peiId", markCatPeisNowModle.getProdid().toString());
                        // markCatTitles must hold at least one entry, since get(0) throws on an
                        // empty list.
                        intent.putExtra("keName", markCatTitles.get(0).getCustomername());
                        startActivity(intent);
                        // The popup is closed before returning, so it is not left open over the
                        // dialog.
                        popupW.dismiss();

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                caigoulishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(QuotationDetailsActivity.this, MarketCatCaiSearchActivity.class);
                        // Only the part id is passed to the purchase history screen.
                        intent.putExtra("peiId", markCatPeisNowModle.getProdid().toString());
                        startActivity(intent);
                        popupW.dismiss();

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        xiaoshouEdit.setText(listValuesMomey.get(position).toString());
                        popupW.dismiss();

                        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
                    }
                });

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Edit request for a line added by hand (isexigence "1"). The purchase price goes as "oprice",
     * and vendorId is sent empty.
     */
    public void getXiuJiPeis(String nums, String xiaoshouPic, String jinJiaPic, final AlertDialog dialog) {
        showLoadDialog();
        Paramats paramats = new Paramats("SalQuoteAction.EditSalQuoteDetailInfo", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("customerId", keId);
        paramats.setParameter("prodId", markCatPeisNowModle.getProdid().toString());
        paramats.setParameter("qty", nums);
        paramats.setParameter("isexigence", "1");
        paramats.setParameter("price", xiaoshouPic);
        paramats.setParameter("oprice", jinJiaPic);
        paramats.setParameter("discountRate", "100");
        paramats.setParameter("prodarea", markCatPeisNowModle.getProdarea());
        paramats.setParameter("fitcar", markCatPeisNowModle.getFitcar());
        paramats.setParameter("mid", markCatPeisNowModle.getId().toString());
        // vendorId is always sent as an empty string from here.
        paramats.setParameter("vendorId", "");
        new ApiCaller2(new GetXiuJiPeis(QuotationDetailsActivity.this, dialog)).entrace(Constant.getErpUrl(this), paramats, QuotationDetailsActivity.this, false);
    }
    //添加自定义配件
    public void getTianJiPeis(String nums, String picXiaoShou, String jinJia, final AlertDialog dialog) {
        // prodId comes from saoMaPeiId and whid from cangMaId. The order settings are read from
        // SharedPreferences keys ending in "1".
        try {
            showLoadDialog();
            SharedPreferencesHelper sp1 = new SharedPreferencesHelper(QuotationDetailsActivity.this);

            Paramats paramats = new Paramats("SalQuoteAction.AddSalQuoteDetail", mUser.rentid);
            paramats.setParameter("rentid", mUser.rentid);
            paramats.setParameter("chainid", mUser.chainid);
            paramats.setParameter("userid", mUser.userid);
            paramats.setParameter("usertoken", userToken);
            paramats.setParameter("isexigence", "1");//  扫描配件为0 否则为1
            // mid comes from danId here, whereas the edit requests take it from the current line's
            // getId().
            paramats.setParameter("mid", danId);// 主表id
            paramats.setParameter("customerId", keId);// 客户ID
            paramats.setParameter("prodId", saoMaPeiId);// 配件ID
            paramats.setParameter("whid", cangMaId);// 仓库id
            paramats.setParameter("qty", nums);// 数量
            paramats.setParameter("orderPrice", picXiaoShou);// 价格
            paramats.setParameter("purPrice", jinJia);
            paramats.setParameter("discountrate", "100");
            // Values under these preference keys are decoded as UTF-8 before sending, and prodarea
            // reuses the same "adress1" value as deliveryaddr. A decode failure is caught by the
            // outer try before the ApiCaller2 call, so no request goes out.
            paramats.setParameter("prodarea", URLDecoder.decode(sp1.getString("adress1"), "utf-8"));
            // This is the only request here that allows no current line: fitcar falls back to ""
            // when markCatPeisNowModle is null. The other methods call it directly.
            paramats.setParameter("fitcar", markCatPeisNowModle != null ? markCatPeisNowModle.getFitcar() : "");
            paramats.setParameter("stkid","");


            paramats.setParameter("paymentid",sp1.getString("jieId1"));
            paramats.setParameter("decamt",sp1.getString("zeRangMoney1"));
            paramats.setParameter("deliverid",sp1.getString("songId1"));
            paramats.setParameter("departmentid",sp1.getString("str_departmentId1"));
            paramats.setParameter("departmentname",sp1.getString("str_department1"));
            paramats.setParameter("deliveryaddr",URLDecoder.decode(sp1.getString("adress1"),"utf-8"));
            paramats.setParameter("remarks",URLDecoder.decode(sp1.getString("remark1"),"utf-8"));
            paramats.setParameter("logisticsid",sp1.getString("wuId1"));
            paramats.setParameter("logisticsname",URLDecoder.decode(sp1.getString("wuName1"),"utf-8"));
            new ApiCaller2(new QuotationDetailsActivity.GetTianJiPeis(QuotationDetailsActivity.this, dialog, nums, picXiaoShou)).entrace(Constant.getErpUrl(this), paramats, QuotationDetailsActivity.this, false);
        } catch (Exception e) {


        }
    }

}
