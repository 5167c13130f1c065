package com.synetec.handscannerupdate.market.mark_up.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Hosts the quantity and price dialog for a part and the shortage registration dialog. The dialogs
 * are inflated by the caller and only wired up here.
 */
public class MarketCatHandProdActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener, PopupSelectObjectResult, OnRefreshLoadMoreListener, DrawMarkCallback.IMarkProdStockoutRegisterCallback, DrawMarkCallback.IOnPupDismiss,
        DrawMarkCallback.IScreenCallback, DrawMarkCallback.IMarkSearchOrderCallback, View.OnTouchListener {
    public static MarketCatHandProdActivity activity;
    VinAddMarkDocnoBean vinAddMarkDocnoBean;
    SharedPreferencesHelper sp;//共享数据
    String cangQueId;//仓库id
    ZiYouPeiModle ziYouPeiNowModle; //适用车型转过来的值现在选择的
    String shangJinJia = "";//上次的进价
    String shangShouJia = "";//上次的零售价
    String keId = "";// 客户id
    ArrayList<JudgeHaveMidModel> isJudgeHaveModles = new ArrayList<JudgeHaveMidModel>();
    int pagIsTianOrXiu = 0;//表示是0是填写，1是修改

    /**
     * 配件数量与价格的弹出框
     */
    public void onClickListener3(View dialogView, AlertDialog dialog) {
        // Forces the soft keyboard open when the dialog appears, so the quantity field can be
        // typed into at once.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        EditText jinJiaEdit = (EditText) dialogView.findViewById(R.id.jinJiaEdit);//进价edit
        TextView oldCaiMoney = (TextView) dialogView.findViewById(R.id.oldCaiMoney);//上次采购价
        RelativeLayout relative022 = (RelativeLayout) dialogView.findViewById(R.id.relative022);//上次采购价

        /******************弹出框*******************/
        EditText numsEdit = (EditText) dialogView.findViewById(R.id.numsEdit);//数量edit
        EditText xiaoshouEdit = (EditText) dialogView.findViewById(R.id.xiaoshouEdit);//零售价edit
        TextView oldMoney = (TextView) dialogView.findViewById(R.id.oldMoney);//界面上次的销售
        RelativeLayout relative02 = (RelativeLayout) dialogView.findViewById(R.id.relative02);//上次实际零售价-----------------界面上次的零售实际价格
        ImageView xiaLaImage = (ImageView) dialogView.findViewById(R.id.xiaLaImage);//上次实际零售价-----------------下拉框
        TextView ok = (TextView) dialogView.findViewById(R.id.ok);//确认
        TextView cancle = (TextView) dialogView.findViewById(R.id.cancle);//取消

        //设置监听
        relative022.setOnClickListener(this);//上次采购价
        relative02.setOnClickListener(this);//上次零售价
        ok.setOnClickListener(this);//确认
        cancle.setOnClickListener(this);//取消

        //刚打开
        oldCaiMoney.setText(shangJinJia);//上次采购价
        oldMoney.setText(shangShouJia);//上次零售价
        jinJiaEdit.setText(shangJinJia);

        RelativeLayout relativeTaxrate = (RelativeLayout) dialogView.findViewById(R.id.relative_Taxrate);
        EditText numsEditTaxrate = (EditText) dialogView.findViewById(R.id.numsEditTaxrate);
        // The tax rate row is shown only when isTaxrate is "1" and the stored taxtype is "*" or
        // "+". A missing isTaxrate value hides the row.
        if (AppContext.getInstance().get("isTaxrate") != null && StringUtil.isSame(AppContext.getInstance().get("isTaxrate").toString(), "1") && (StringUtil.isSame(sp.getString("taxtype"), "*") || StringUtil.isSame(sp.getString("taxtype"), "+"))) {
            relativeTaxrate.setVisibility(View.VISIBLE);
        } else {
            relativeTaxrate.setVisibility(View.GONE);
        }
        // The tax rate is shown as a percentage. The store's own rate is used first, then the
        // global taxrate, then "0". For example, 0.13 is shown as 13.
        if (StringUtil.isEmpty(ziYouPeiNowModle.storetaxrate)) {
            numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(AppContext.getInstance().get("taxrate") != null ? AppContext.getInstance().get("taxrate").toString() : "0", "100"));
        } else {
            numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(ziYouPeiNowModle.storetaxrate, "100"));
        }

        // When pricelocked is "1", the sale price field is read-only. The dropdown arrow stays
        // enabled, but picking an entry is refused in the list click handler below.
        if (AppContext.getInstance().get("pricelocked") != null && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1")) {
            xiaoshouEdit.setEnabled(false);
            xiaoshouEdit.setBackgroundColor(getResources().getColor(R.color.color_kuandivider));
            xiaLaImage.setEnabled(true);
            oldMoney.setEnabled(false);
            relative02.setEnabled(false);
            // In modify mode the saved sale price is shown. In fill mode, a nonzero purlimitprice
            // is used as the starting value, otherwise the sale price.
            if (pagIsTianOrXiu == 1) {
                xiaoshouEdit.setText(ziYouPeiNowModle.getSaleprice());
            } else {//重置为零售价
                if (MyIntegerUtils.parseDouble(ziYouPeiNowModle.purlimitprice) != 0) {//零售哪里设置了下限就是原来的下限值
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
            // Same defaults as the locked branch; only whether the field can be edited differs.
            if (pagIsTianOrXiu == 1) {
                xiaoshouEdit.setText(ziYouPeiNowModle.getSaleprice());
            } else {//重置为零售价
                if (MyIntegerUtils.parseDouble(ziYouPeiNowModle.purlimitprice) != 0) {//零售哪里设置了下限就是原来的下限值
                    xiaoshouEdit.setText(ziYouPeiNowModle.purlimitprice);
                } else {
                    xiaoshouEdit.setText(ziYouPeiNowModle.getSaleprice());
                }
            }
        }

        if (pagIsTianOrXiu == 1) {//修
            // Modify mode takes the quantity from the first entry of isJudgeHaveModles, so that
            // list must hold at least one item whenever pagIsTianOrXiu is 1.
            numsEdit.setText(isJudgeHaveModles.get(0).getQty().toString());//数量
            EditextUtils.setSelection(numsEdit);
        } else {//填
            // In fill mode the quantity always starts at 1.
            numsEdit.setText("1");//数量
            EditextUtils.setSelection(numsEdit);
        }
        //重置零售价
        relative02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replaces whatever was typed with the last retail price. The earlier
                // setOnClickListener(this) on this view is overwritten by this listener.
                xiaoshouEdit.setText(shangShouJia);
            }
        });
        //重置进价
        relative022.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replaces whatever was typed with the last purchase price.
                jinJiaEdit.setText(shangJinJia);
            }
        });


        /******************取消*******************/
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();// 关闭dialog
            }
        });

        /******************确认并保存*******************/
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty fields are rejected before any parsing, so a blank price never reaches
                // parseDouble.
                if ("".equals(numsEdit.getText().toString()) || "".equals(xiaoshouEdit.getText().toString())) {
                    ToastUtil.showToast(MarketCatHandProdActivity.this, "数量或者价格不能为空！");
                    return;
                }
                // Saving is blocked in both modes unless isStkZeroTackJJ is exactly "1". A missing
                // value counts as off.
                if (AppContext.getInstance().get("isStkZeroTackJJ") == null || !StringUtil.isSame(AppContext.getInstance().get("isStkZeroTackJJ").toString(), "1")) {
                    // 提示“0库存开急件权限已关闭，不能开急件。”
                    ToastUtil.showToast("0库存开急件权限已关闭，不能开急件。");
                    return;
                }
                // A price that is not a number makes parseDouble throw. Any exception thrown
                // inside getXiuJiPeis or getTianJiPeis is caught here too and reported as a data
                // format error.
                try {
                    if (pagIsTianOrXiu == 1) {
                        // Quantity is compared as text, so only the exact string "0" is rejected
                        // here. Price must parse to a value above 0.
                        if ("0".equals(numsEdit.getText().toString()) || Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0) {
                            ToastUtil.showToast(MarketCatHandProdActivity.this, "数量或者价格不能修改为0！");
                            return;
                        }
                        // The percentage is turned back into a fraction before saving. For
                        // example, 13 becomes 0.13.
                        getXiuJiPeis(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), jinJiaEdit.getText().toString(), dialog, MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(), "100"));
                    } else {//填写
                        if ("0".equals(numsEdit.getText().toString()) || Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0) {
                            ToastUtil.showToast(MarketCatHandProdActivity.this, "数量或者价格不能为0！");
                            return;
                        }
                        getTianJiPeis(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), jinJiaEdit.getText().toString(), dialog, MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(), "100"));
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(MarketCatHandProdActivity.this, "数据格式不正确！");
                    return;
                }
            }
        });

        /********************零售下拉框******************************/
        xiaLaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard first so it does not cover the dropdown that opens below the
                // price field.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                /*****************PopupWindow下拉菜单开始*******************/
                View contentView = LayoutInflater.from(MarketCatHandProdActivity.this).inflate(R.layout.pop_menulist, null);
                ListView menulist = (ListView) contentView.findViewById(R.id.menulist);

                LinearLayout dialog_linearall = (LinearLayout) contentView.findViewById(R.id.linearall);
                TextView xiaoshoulishi = (TextView) contentView.findViewById(R.id.xiaoshoulishi);
                TextView caigoulishi = (TextView) contentView.findViewById(R.id.caigoulishi);
                //价格表（查看价格）
                View vPriceList = contentView.findViewById(R.id.v_priceList);
                TextView tvPriceList = (TextView) contentView.findViewById(R.id.tv_priceList);
                vPriceList.setVisibility(View.VISIBLE);

                dialog_linearall.setVisibility(View.VISIBLE);

                //创建适配器
                mAdapter1 = new Myadapter1();
                menulist.setAdapter(mAdapter1);

                // The width is the label row plus the edit field, so the popup spans the whole
                // price row. Both views are already laid out by the time of this click.
                final PopupWindow popupW = new PopupWindow(contentView, relative02.getWidth() + xiaoshouEdit.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
                //该句去除点击模拟器返回键popup还显示在桌面上的问题
                popupW.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                //设置动画效果
                popupW.setAnimationStyle(R.style.PopupAnimationDown);
                popupW.update();
                // INPUT_METHOD_NEEDED keeps the focusable popup from being pushed or covered by
                // the keyboard.
                popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupW.setTouchable(true);
                // Touching outside closes the popup, together with setFocusable(true) below.
                popupW.setOutsideTouchable(true);
                // 设置此参数获得焦点
                popupW.setFocusable(true);
                //显示在哪个控件的下面
                popupW.showAsDropDown(xiaoshouEdit, 0, 0);

                /**
                 * 全部销售历史
                 */
                xiaoshoulishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent searchorder = new Intent(MarketCatHandProdActivity.this, MarketCatLieBiaoSearchActivity.class);
                        searchorder.putExtra("keId", keId);
                        // Passes the customer id and name so the history list can be limited to
                        // this customer and part.
                        searchorder.putExtra("peiId", ziYouPeiNowModle.getProdid().toString());
                        searchorder.putExtra("keName", vinAddMarkDocnoBean.customerName);
                        MarketCatHandProdActivity.this.startActivity(searchorder);
                        popupW.dismiss();
                    }
                });

                /**
                 * 采购历史
                 */
                caigoulishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MarketCatHandProdActivity.this, MarketCatCaiSearchActivity.class);
                        intent.putExtra("peiId", ziYouPeiNowModle.getProdid().toString());
                        MarketCatHandProdActivity.this.startActivity(intent);
                        popupW.dismiss();
                    }
                });
                //查看价格表
                tvPriceList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        checkUpdataMobileRight(MarketCatHandProdActivity.this, mUser, getResources().getString(R.string.markmodule_Car_code), getResources().getString(R.string.popedom_btnViewProdPrices), new BaseActivity.CheckTight() {
                            @Override
                            public void sucess(String reuslt) {
                                // The product id is set before the price request starts.
                                idStr = ziYouPeiNowModle.getProdid().toString();
                                // isLoadingPrice stops a second request while one is in flight. A
                                // repeated tap only shows the loading dialog again.
                                if (!isLoadingPrice) {
                                    isLoadingPrice = true;
                                    MarketCatHandProdActivity.this.getMobileGetProductPriceName();
                                } else {
                                    showLoadDialog("加载中...");
                                }
                            }

                            @Override
                            public void failure(String reuslt) {
                                // A failure body that cannot be parsed as ReturnValue falls back
                                // to the generic server error text.
                                ReturnValue person = GsonUtil.getPerson(reuslt, ReturnValue.class);
                                if (person != null) {
                                    ToastUtil.showToast(MarketCatHandProdActivity.this, person.Message);
                                } else {
                                    ToastUtil.showToast(MarketCatHandProdActivity.this, getString(R.string.server_error));
                                }
                            }
                        });
                    }
                });

                //下拉点击之后
                menulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Enforces the price lock for dropdown picks as well, since the arrow
                        // stays clickable when locked.
                        if (AppContext.getInstance().get("pricelocked") != null && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1")) {
                            ToastUtil.showmToast(MarketCatHandProdActivity.this, "价格被锁定，不允许修改价格");
                            return;
                        }
                        // The clicked position is used as an index into listValuesMomey, so the
                        // adapter's rows must line up one-to-one with that list.
                        xiaoshouEdit.setText(listValuesMomey.get(position).toString());
                        popupW.dismiss();

                    }
                });
            }
        });
    }


    /**
     * 缺货登记的弹出框
     */
    public void onClickListener(View dialogView, final AlertDialog dialog, final String peiId, String storename) {
        /******************弹出框*******************/
        TextView ok = (TextView) dialogView.findViewById(R.id.ok);//确认
        TextView cancle = (TextView) dialogView.findViewById(R.id.cancle);//取消
        // The shortage dialog: choosing a warehouse sets cangQueId, choosing a handling type sets
        // chuliEdit, and confirm passes the fields to queHuo with peiId.
        final TextView chuliEdit = (TextView) dialogView.findViewById(R.id.chuliEdit);
        final EditText quehuoEdit = (EditText) dialogView.findViewById(R.id.quehuoEdit);
        final EditText yushouEdit = (EditText) dialogView.findViewById(R.id.yushouEdit);
        final EditText beizhuEdit = (EditText) dialogView.findViewById(R.id.beizhuEdit);
        final TextView cangKu = (TextView) dialogView.findViewById(R.id.cangKu);
        ImageView image_cangKu = (ImageView) dialogView.findViewById(R.id.image_cangKu);

        cangKu.setText(storename);
        cangKu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The warehouse text and its arrow icon open the same picker with the same
                // arguments. Keep both handlers identical.
                showPublicDialog(1, 6, "1", "", MarketCatHandProdActivity.this, new BaseActivity.HandleDialogItemClickEvent() {
                    @Override
                    public void itemclick(int posiontion) {
                        // Dismissal is skipped while the activity is finishing, to avoid touching
                        // a window that is being torn down.
                        if (mPublicDialog != null && !isFinishing()) {
                            mPublicDialog.dismiss();
                        }
                        Map map = mPublicList.get(posiontion);
                        // A missing id, or an id of "0", is stored as an empty cangQueId.
                        if (!StringUtil.isEmpty(map.get(("id")))) {
                            cangQueId = map.get(("id")).toString();
                            if (StringUtil.isSame("0", cangQueId)) {
                                cangQueId = "";
                            }
                        } else {
                            cangQueId = "";
                        }
                        // The shown name changes only when the entry has a name. A cleared id can
                        // therefore sit next to the previous warehouse name.
                        if (!StringUtil.isEmpty(map.get(("name")))) {
                            String name = map.get(("name")).toString();
                            cangKu.setText(name);
                        }
                    }
                });
            }
        });

        // Mirror of the cangKu handler above.
        image_cangKu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPublicDialog(1, 6, "1", "", MarketCatHandProdActivity.this, new BaseActivity.HandleDialogItemClickEvent() {
                    @Override
                    public void itemclick(int posiontion) {
                        if (mPublicDialog != null && !isFinishing()) {
                            mPublicDialog.dismiss();
                        }
                        Map map = mPublicList.get(posiontion);
                        if (!StringUtil.isEmpty(map.get(("id")))) {
                            cangQueId = map.get(("id")).toString();
                            if (StringUtil.isSame("0", cangQueId)) {
                                cangQueId = "";
                            }
                        } else {
                            cangQueId = "";
                        }
                        if (!StringUtil.isEmpty(map.get(("name")))) {
                            String name = map.get(("name")).toString();
                            cangKu.setText(name);
                        }
                    }
                });
            }
        });
        /******************初始化默认值*******************/
        //处理方式
        chuliEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*****************PopupWindow下拉菜单开始*******************/
                View contentView = LayoutInflater.from(MarketCatHandProdActivity.this).inflate(R.layout.pop_menulist, null);
                ListView menulist = (ListView) contentView.findViewById(R.id.menulist);
                List<String> customers = new ArrayList<String>();
                // The leading spaces only pad the list rows. The text written back to chuliEdit
                // has none, and that text is what queHuo receives.
                customers.add("   缺货");
                customers.add("   补货");

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(MarketCatHandProdActivity.this, android.R.layout.simple_list_item_1, customers);
                menulist.setAdapter(adapter);

                final PopupWindow popupW = new PopupWindow(contentView, chuliEdit.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
                //该句去除点击模拟器返回键popup还显示在桌面上的问题
                popupW.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                //设置动画效果
                popupW.setAnimationStyle(R.style.PopupAnimationDown);
                popupW.update();
                popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupW.setTouchable(true);
                popupW.setOutsideTouchable(true);
                // 设置此参数获得焦点
                popupW.setFocusable(true);
                //显示在哪个控件的下面
                popupW.showAsDropDown(chuliEdit, 0, 0);

                //下拉点击之后
                menulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Positions 0 and 1 match the order of the customers list above. Any other
                        // position just closes the popup.
                        if (position == 0) {// 缺货
                            chuliEdit.setText("缺货");
                            popupW.dismiss();
                        } else if (position == 1) { // 补货
                            chuliEdit.setText("补货");
                            popupW.dismiss();
                        } else {
                            popupW.dismiss();
                        }
                    }
                });
            }
        });

        /******************取消*******************/
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();// 关闭dialog
            }
        });
        /******************确认并保存*******************/
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the shortage quantity is required. The pre-sale quantity, handling type and
                // remark may be empty and are passed as they are.
                if ("".equals(quehuoEdit.getText().toString())) {
                    ToastUtil.showToast(MarketCatHandProdActivity.this, "缺货数量不能为空!");
                } else {
                    queHuo(quehuoEdit.getText().toString(), yushouEdit.getText().toString(), chuliEdit.getText().toString(), beizhuEdit.getText().toString(), dialog, peiId);
                }
            }
        });
    }

    Myadapter1 mAdapter1;
    List<Object> listValuesMomey = new ArrayList<Object>();
    String idStr = "";
    /**
     * Set when a price table request starts, and checked before starting another one.
     */
    boolean isLoadingPrice = false;//价格表是否正在加载


}
