package com.synetec.handscanner.manage.ui;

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
import android.widget.ArrayAdapter;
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
import com.synetec.handscanner.mymodel.JudgeHaveMidModel;
import com.synetec.handscanner.mymodel.ZiYouPeiModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.EditextUtils;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.interface_modle.PopupSelectObjectResult;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Handlers for this screen's two dialogs: the price and quantity dialog in onClickListener3 and
 * the shortage dialog in onClickListener. Settings are read from AppContext as strings and
 * compared with "1".
 */
public class MarketCatLieBiaoActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        XListView.IXListViewListener,  View.OnLongClickListener,
        DrawMarkCallback.IScreenCallback, PopupSelectObjectResult, DrawMarkCallback.IMarkSearchOrderCallback {
    public static MarketCatLieBiaoActivity activity;
    String cangQueId;

    String shangJinJia = "";// 最后一次进价
    String shangShouJia = "";// 最后一次售价
    SharedPreferencesHelper sp;
    Myadapter1 mAdapter1;
    String keId = "";//当前客户id
    String keNameDiBu1;//客户名字
    ArrayList<JudgeHaveMidModel> isJudgeHaveModles = new ArrayList<>();//判断中间表是否有数据的modle
    ZiYouPeiModle ziYouPeiNowModle;
    /**
     * 用于判断是要修改还是要添加 0 添加 1 修改
     */
    int pagIsTianOrXiu = 0;
    List<Object> listValuesMomey = new ArrayList<Object>();
    String idStr = "";
    boolean isLoadingPrice = false;

    /**
     * Wires the add/modify dialog. pagIsTianOrXiu selects the mode (0 add, 1 modify). shangJinJia
     * and shangShouJia fill the last-price fields. ziYouPeiNowModle must be set before this runs,
     * since it is read right away.
     */
    public void onClickListener3(View view, final AlertDialog dialog) {
        // The keyboard is shown as soon as the dialog window takes focus.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        EditText jinJiaEdit = view.findViewById(R.id.jinJiaEdit);
        TextView oldCaiMoney = view.findViewById(R.id.oldCaiMoney);
        RelativeLayout relative022 = view.findViewById(R.id.relative022);
        EditText numsEdit = view.findViewById(R.id.numsEdit);
        final EditText xiaoshouEdit = view.findViewById(R.id.xiaoshouEdit);
        final TextView oldMoney = view.findViewById(R.id.oldMoney);
        final RelativeLayout relative02 = view.findViewById(R.id.relative02);
        ImageView xiaLaImage = view.findViewById(R.id.xiaLaImage);
        TextView ok = view.findViewById(R.id.ok);
        TextView cancle = view.findViewById(R.id.cancle);

        // These four listeners do not stay. The anonymous listeners set further down replace them,
        // because a view keeps only its last click listener, so the activity's own onClick never
        // receives clicks from these views.
        relative022.setOnClickListener(this);
        relative02.setOnClickListener(this);
        ok.setOnClickListener(this);
        cancle.setOnClickListener(this);
        oldCaiMoney.setText(shangJinJia);
        oldMoney.setText(shangShouJia);
        jinJiaEdit.setText(shangJinJia);


        // The tax row is shown only when "isTaxrate" is "1" and the taxtype setting is "*" or "+".
        // Its field is filled either way.
        RelativeLayout relativeTaxrate = view.findViewById(R.id.relative_Taxrate);
        EditText numsEditTaxrate = view.findViewById(R.id.numsEditTaxrate);
        //0不使用    1使用
        if (AppContext.getInstance().get("isTaxrate") != null && StringUtil.isSame(AppContext.getInstance().get("isTaxrate").toString(), "1") &&
                (StringUtil.isSame(sp.getString("taxtype"), "*") || StringUtil.isSame(sp.getString("taxtype"), "+"))) {
            relativeTaxrate.setVisibility(View.VISIBLE);
        } else {
            relativeTaxrate.setVisibility(View.GONE);
        }
        // Tax is kept as a fraction and edited as a percent. A stored rate of 0.13 shows as 13 and
        // is divided back to 0.13 on confirm. An empty store rate falls back to the global
        // "taxrate", or to "0" when that is not set.
        if (StringUtil.isEmpty(ziYouPeiNowModle.storetaxrate)) {
            numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(AppContext.getInstance().get("taxrate") != null ? AppContext.getInstance().get("taxrate").toString() : "0", "100"));
        } else {
            numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(ziYouPeiNowModle.storetaxrate, "100"));
        }

        // With "pricelocked" at "1", the sale price cannot be typed and the last-price row is
        // disabled, so its fill listener below never fires. xiaLaImage stays enabled in both
        // branches: the dropdown still opens, but picking a price from it is refused.
        if (AppContext.getInstance().get("pricelocked") != null && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1")) {
            xiaoshouEdit.setEnabled(false);
            xiaoshouEdit.setBackgroundColor(getResources().getColor(R.color.color_kuandivider));
            xiaLaImage.setEnabled(true);
            oldMoney.setEnabled(false);
            relative02.setEnabled(false);
            if (pagIsTianOrXiu == 1) {
                xiaoshouEdit.setText(ziYouPeiNowModle.getSaleprice());
            } else {
                xiaoshouEdit.setText(ziYouPeiNowModle.getSaleprice());
            }
        } else {
            xiaoshouEdit.setEnabled(true);
            xiaoshouEdit.setBackgroundResource(R.drawable.editextshape02);
            xiaLaImage.setEnabled(true);
            oldMoney.setEnabled(true);
            relative02.setEnabled(true);
            xiaoshouEdit.setText(ziYouPeiNowModle.getSaleprice());
        }

        // Modify mode takes the quantity from the first entry of isJudgeHaveModles, so that list
        // must not be empty then. Add mode always starts at 1.
        if (pagIsTianOrXiu == 1) {
            numsEdit.setText(isJudgeHaveModles.get(0).getQty().toString());
            EditextUtils.setSelection(numsEdit);
        } else {
            numsEdit.setText("1");
            EditextUtils.setSelection(numsEdit);
        }

        // 填入最后一次售价
        relative02.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                xiaoshouEdit.setText(shangShouJia);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 填入最后一次进价
        relative022.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                jinJiaEdit.setText(shangJinJia);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //取消控件的点击事件事件
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!"".equals(numsEdit.getText().toString()) && !"".equals(xiaoshouEdit.getText().toString())) {
                    // This flag gates both add and modify, and it is checked before the mode.
                    // Unless "isStkZeroTackJJ" is exactly "1", nothing is sent. The tracking call
                    // is repeated before the return because the one at the end is skipped.
                    if (AppContext.getInstance().get("isStkZeroTackJJ") == null
                            || !StringUtil.isSame(AppContext.getInstance().get("isStkZeroTackJJ").toString(), "1")) {
                        ToastUtil.showToast("0库存开急件权限已关闭，不能开急件。");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    try {
                        // Quantity is refused only when its text is exactly "0". The sale price is
                        // parsed as a double and must be above zero. A non-numeric price throws,
                        // and the catch below reports it as a format error, as it does for
                        // anything the two request calls throw. The tax field is sent divided by
                        // 100 even when its row is hidden.
                        if (pagIsTianOrXiu == 1) {
                            //修改
                            if (!"0".equals(numsEdit.getText().toString()) && !(Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0)) {
                                getXiuJiPeis(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), jinJiaEdit.getText().toString(), dialog, MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(), "100"));
                            } else {
                                ToastUtil.showToast(MarketCatLieBiaoActivity.this, "数量或者价格不能修改为0！");
                            }
                        } else {
                            //添加
                            if (!"0".equals(numsEdit.getText().toString()) && !(Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0)) {
                                getTianJiPeis(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), jinJiaEdit.getText().toString(), dialog, MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(), "100"));
                            } else {
                                ToastUtil.showToast(MarketCatLieBiaoActivity.this, "数量或者价格不能为0！");
                            }
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(MarketCatLieBiaoActivity.this, "数据格式不正确！");
                    }
                } else {
                    ToastUtil.showToast(MarketCatLieBiaoActivity.this, "数量或者价格不能为空！");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //按钮监控
        xiaLaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first so it does not cover the dropdown.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);// 强制隐藏键盘
                LayoutInflater inflater = LayoutInflater.from(MarketCatLieBiaoActivity.this);
                View view = inflater.inflate(R.layout.pop_menulist, null);
                ListView listView = view.findViewById(R.id.menulist);
                LinearLayout linearAll = view.findViewById(R.id.linearall);

                //查看最后一次售价
                TextView xiaoshoulishi = view.findViewById(R.id.xiaoshoulishi);
                TextView caigoulishi = view.findViewById(R.id.caigoulishi);
                View v_priceList = view.findViewById(R.id.v_priceList);
                TextView tv_priceList = view.findViewById(R.id.tv_priceList);
                v_priceList.setVisibility(View.VISIBLE);
                linearAll.setVisibility(View.VISIBLE);
                mAdapter1 = new Myadapter1();
                listView.setAdapter(mAdapter1);
                // The popup is as wide as the last-price row plus the sale price field, and it
                // drops down under the field. The transparent background lets taps outside dismiss
                // it on older platform versions.
                final PopupWindow popupW = new PopupWindow(view, relative02.getWidth()+xiaoshouEdit.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                popupW.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                popupW.setAnimationStyle(R.style.PopupAnimationDown);
                popupW.update();
                popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupW.setTouchable(true);
                popupW.setOutsideTouchable(true);
                popupW.setFocusable(true);
                popupW.showAsDropDown(xiaoshouEdit, 0, 0);

                //查看最后一次售价
                xiaoshoulishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent lIntent = new Intent(MarketCatLieBiaoActivity.this, MarketCatLieBiaoSearchActivity.class);
                        lIntent.putExtra("keId", keId);
                        lIntent.putExtra("peiId", ziYouPeiNowModle.getProdid().toString());
                        lIntent.putExtra("keName", keNameDiBu1);
                        startActivity(lIntent);
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                //查看进价
                caigoulishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent lIntent = new Intent(MarketCatLieBiaoActivity.this, MarketCatCaiSearchActivity.class);
                        lIntent.putExtra("peiId", ziYouPeiNowModle.getProdid().toString());
                        startActivity(lIntent);
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                //查看全部售价
                tv_priceList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkUpdataMobileRight(MarketCatLieBiaoActivity.this, mUser, getResources().getString(R.string.markmodule_Car_code),
                                getResources().getString(R.string.popedom_btnViewProdPrices), new CheckTight() {
                                    @Override
                                    public void sucess(String result) {
                                        idStr = ziYouPeiNowModle.getProdid().toString();
                                        // Only one price load starts at a time. While
                                        // isLoadingPrice is set, further taps just show the
                                        // loading dialog. idStr is updated on every passed right
                                        // check, even when no new load starts.
                                        if (!isLoadingPrice) {
                                            isLoadingPrice = true;
                                            getMobileGetProductPriceName();
                                        } else {
                                            showLoadDialog("加载中...");
                                        }
                                    }

                                    @Override
                                    public void failure(String reuslt) {
                                        // If the failure body does not parse as ReturnValue, the
                                        // generic server error text is shown instead.
                                        ReturnValue result = GsonUtil.getPerson(reuslt, ReturnValue.class);
                                        if (result != null) {
                                            ToastUtil.showToast(MarketCatLieBiaoActivity.this, result.Message);
                                        } else {
                                            ToastUtil.showToast(MarketCatLieBiaoActivity.this, getString(R.string.server_error));
                                        }
                                    }
                                });
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                        // While prices are locked, a tap only shows a toast and the popup stays
                        // open.
                        if (AppContext.getInstance().get("pricelocked") != null && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1")) {
                            ToastUtil.showmToast(MarketCatLieBiaoActivity.this, "价格被锁定，不允许修改价格");
                        } else {
                            // The tapped position indexes listValuesMomey, so that list must hold
                            // an entry for every row the adapter shows.
                            xiaoshouEdit.setText(listValuesMomey.get(position).toString());
                            popupW.dismiss();
                        }
                        SensorsDataAutoTrackHelper.trackListView(parent, itemView, position);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Wires the shortage dialog for part peiId. storename only sets the initial warehouse label
     * and does not touch cangQueId.
     */
    public void onClickListener(View view, final AlertDialog dialog, final String peiId, String storename) {
        TextView ok = view.findViewById(R.id.ok);
        TextView cancle = view.findViewById(R.id.cancle);
        final TextView chuliEdit = view.findViewById(R.id.chuliEdit);
        final EditText quehuoEdit = view.findViewById(R.id.quehuoEdit);
        final EditText yushouEdit = view.findViewById(R.id.yushouEdit);
        EditText beizhuEdit = view.findViewById(R.id.beizhuEdit);
        final TextView cangKu = view.findViewById(R.id.cangKu);
        ImageView image_cangKu = view.findViewById(R.id.image_cangKu);

        cangKu.setText(storename);
        /**
         * 仓库
         */
        cangKu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPublicDialog(1, 6, "1", "", MarketCatLieBiaoActivity.this, new HandleDialogItemClickEvent() {

                    @Override
                    public void itemclick(int posiontion) {
                        // The shared dialog is dismissed only while the activity is not finishing,
                        // so its window is not touched during teardown.
                        if (mPublicDialog != null && !isFinishing()) {
                            mPublicDialog.dismiss();
                        }

                        // An empty id and the id "0" both clear cangQueId. cangQueId changes only
                        // on a pick, so a reopened dialog keeps the previous pick until another is
                        // made. An empty name leaves the shown warehouse unchanged.
                        Map map = mPublicList.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("id"))) {
                            cangQueId = map.get("id").toString();
                            if (StringUtil.isSame("0", cangQueId)) {
                                cangQueId = "";
                            }
                        } else {
                            cangQueId = "";
                        }

                        String name = "";
                        if (!StringUtil.isEmpty(map.get("name"))) {
                            name = map.get("name").toString();
                            cangKu.setText(name);
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        image_cangKu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showPublicDialog(1, 6, "1", "", MarketCatLieBiaoActivity.this, new HandleDialogItemClickEvent() {

                    @Override
                    public void itemclick(int posiontion) {
                        if (mPublicDialog != null && !isFinishing()) {
                            mPublicDialog.dismiss();
                        }

                        // Same selection rules as the warehouse text handler above.
                        Map map = mPublicList.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("id"))) {
                            cangQueId = map.get("id").toString();
                            if (StringUtil.isSame("0", cangQueId)) {
                                cangQueId = "";
                            }
                        } else {
                            cangQueId = "";
                        }

                        String name = "";
                        if (!StringUtil.isEmpty(map.get("name"))) {
                            name = map.get("name").toString();
                            cangKu.setText(name);
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 选择处理方式
        chuliEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LayoutInflater inflater = LayoutInflater.from(MarketCatLieBiaoActivity.this);
                View view = inflater.inflate(R.layout.pop_menulist, null);
                ListView listView = view.findViewById(R.id.menulist);
                // The leading spaces only pad the list rows. The chosen text is stored without
                // them.
                List<String> mDate = new ArrayList<String>();
                mDate.add("   缺货");
                mDate.add("   补货");
                listView.setAdapter(new ArrayAdapter<String>(MarketCatLieBiaoActivity.this, android.R.layout.simple_list_item_1, mDate));
                final PopupWindow popupW = new PopupWindow(view, chuliEdit.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                popupW.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                popupW.setAnimationStyle(R.style.PopupAnimationDown);
                popupW.update();
                popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupW.setTouchable(true);
                popupW.setOutsideTouchable(true);
                popupW.setFocusable(true);
                popupW.showAsDropDown(chuliEdit, 0, 0);

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View itemView,
                                            int position, long id) {
                        if (position == 0) {
                            chuliEdit.setText("缺货");
                            popupW.dismiss();
                        } else if (position == 1) {
                            chuliEdit.setText("补货");
                            popupW.dismiss();
                        } else {
                            popupW.dismiss();
                        }
                        SensorsDataAutoTrackHelper.trackListView(parent, itemView, position);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //取消控件的点击事件事件
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //确认控件的点击事件事件
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only the shortage quantity is required. The other fields and the handling text
                // are passed as entered, possibly empty.
                if ("".equals(quehuoEdit.getText().toString())) {
                    ToastUtil.showToast(MarketCatLieBiaoActivity.this, "缺货数量不能为空!");
                } else {
                    queHuo(quehuoEdit.getText().toString(), yushouEdit.getText().toString(), chuliEdit.getText().toString(), beizhuEdit.getText().toString(), dialog, peiId);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
