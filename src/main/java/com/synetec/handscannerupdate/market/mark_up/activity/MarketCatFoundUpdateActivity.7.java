package com.synetec.handscannerupdate.market.mark_up.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.manage.mvp.MarketCatBean;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.MarkCatPeisModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.EditextUtils;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.SelectPriceUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.view.SuperSwipeRefreshLayout;
import com.synetec.handscannerupdate.market.MaketConstant;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class MarketCatFoundUpdateActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, View.OnLongClickListener, DrawMarkCallback.IMarkProdItemClickCallback, SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener, DrawMarkCallback.IOnPupDismiss {
    //修改提交配件
    MarkCatPeisModle markCatPeisNowModle;
    //商进价 商售价
    String shangJinJia = "", shangShouJia = "";
    //单号
    String danId = "";
    List<MarketCatBean> listBatch = new ArrayList<>();
    //  税率
    String taxtype = "", taxrate = "";
    //  供应商名称  库存量
    String mengDanName = "", mengDanNums = "";
    //最低售价，售价限制
    String pw1, pw2, pw3;
    AlertDialog dialogTemp;
    String numsTemp, xiaoPicTemp;

    /**
     * Sends the edited line through EditSaleOrderDetial with the batch list attached. The
     * arguments are stored before the tax check, so they hold the latest input even when the
     * method returns early.
     */
    public void getXiuPeis(String nums, String xiaoPic, final AlertDialog dialog, Dialog dialogPwd, String storetaxrate) {
        this.numsTemp = nums;
        this.xiaoPicTemp = xiaoPic;
        this.dialogTemp = dialog;
        // storetaxrate is a fraction here, because the dialog divides the percent field by 100.
        // For example, 13 becomes 0.13 and is sent, while 150 becomes 1.5 and is rejected before
        // any loading dialog is shown.
        if (MyIntegerUtils.parseDouble(storetaxrate) > 1) {
            ToastUtil.showmToast(this, "税率不能大于100");
            return;
        }
        showLoadDialog();
        Paramats paramats = new Paramats("EditSaleOrderDetial", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("id", markCatPeisNowModle.getId().toString());
        paramats.setParameter("prodId", markCatPeisNowModle.getProdid().toString());
        paramats.setParameter("whid", markCatPeisNowModle.getWhid().toString());
        paramats.setParameter("prodarea", markCatPeisNowModle.getProdarea());
        paramats.setParameter("fitcar", markCatPeisNowModle.getFitcar());
        paramats.setParameter("drawingno", markCatPeisNowModle.getDrowingno());
        paramats.setParameter("brandname", markCatPeisNowModle.brandname);
        paramats.setParameter("remarks", markCatPeisNowModle.remark);
        // Only the first non-empty password is sent, in the order pw1, pw2, pw3. The later ones
        // are dropped even if set.
        if (!StringUtil.isEmpty(pw1)) {
            paramats.setParameter("pwdSaleLimitCostPrice", pw1);
        } else if (!StringUtil.isEmpty(pw2)) {
            paramats.setParameter("pwdSysLimit", pw2);
        } else if (!StringUtil.isEmpty(pw3)) {
            paramats.setParameter("pwdSaleLimitPrice", pw3);
        }
        paramats.setParameter("qty", nums);
        // The entered sale price goes out as both price and orprice.
        paramats.setParameter("price", xiaoPic);
        paramats.setParameter("orprice", xiaoPic);
        paramats.setParameter("isGetQty", "1");
        paramats.setParameter("storetaxrate", storetaxrate);
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        // Each MarketCatBean in listBatch becomes one entry of batchCodeJson, in list order. An
        // empty listBatch sends "[]".
        for (int i = 0; i < listBatch.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("batch", listBatch.get(i).batch);
            map.put("startdate", "");
            map.put("batchcodenum", listBatch.get(i).qty);
            map.put("proid", markCatPeisNowModle.getProdid().toString());
            map.put("mid", danId);
            map.put("whid", markCatPeisNowModle.getWhid().toString());
            map.put("prodcode", markCatPeisNowModle.getProdcode());
            map.put("batchcode", listBatch.get(i).batchcode);
            map.put("batchstkid", listBatch.get(i).stkid);
            // A batch keeps its own price only when that price is non-empty and not zero.
            // Otherwise the entered sale price is used for that batch.
            if (!StringUtil.isEmpty(listBatch.get(i).price) && MyIntegerUtils.parseDouble(listBatch.get(i).price) != 0) {
                map.put("price", listBatch.get(i).price);
            } else {
                map.put("price", xiaoPic);
            }
            map.put("detailid", listBatch.get(i).detailid);
            // isSelect is sent as the string "1" or "0", not as a boolean.
            map.put("isselected", listBatch.get(i).isSelect ? "1" : "0");
            list.add(map);
        }
        paramats.setParameter("batchCodeJson", JSON.toJSONString(list));
        // An empty refchainid is sent as "0" rather than left blank.
        if (StringUtil.isEmpty(markCatPeisNowModle.refchainid)) {
            paramats.setParameter("refchainid", "0");
        } else {
            paramats.setParameter("refchainid", markCatPeisNowModle.refchainid);
        }
        new ApiCaller2(new GetXiuPeis(this, dialog, dialogPwd, nums, xiaoPic, storetaxrate)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Fills and wires the edit dialog for markCatPeisNowModle. That field must be set before this
     * is called, since nearly every line reads it.
     */
    public void onClickListener2(View view, final AlertDialog dialog) {
        // Keeps the soft keyboard open while the dialog shows. Together with the focus request
        // below, it opens on the purchase price field.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        final RelativeLayout relative02 = (RelativeLayout) view.findViewById(R.id.relative02);
        RelativeLayout relative022 = (RelativeLayout) view.findViewById(R.id.relative022);
        TextView ok = (TextView) view.findViewById(R.id.ok);
        TextView cancle = (TextView) view.findViewById(R.id.cancle);
        TextView oldCaiMoney = (TextView) view.findViewById(R.id.oldCaiMoney);
        TextView oldMoney = (TextView) view.findViewById(R.id.oldMoney);
        TextView keyong = (TextView) view.findViewById(R.id.keyong);
        ImageView xiaLaImage = (ImageView) view.findViewById(R.id.xiaLaImage);
        final EditText gongYingShangEdit = (EditText) view.findViewById(R.id.gongYingShangEdit);
        final EditText jinJiaEdit = (EditText) view.findViewById(R.id.jinJiaEdit);
        jinJiaEdit.requestFocus();
        final EditText numsEdit = (EditText) view.findViewById(R.id.numsEdit);
        final EditText xiaoshouEdit = (EditText) view.findViewById(R.id.xiaoshouEdit);
        final RelativeLayout relative_Taxrate = view.findViewById(R.id.relative_Taxrate);
        final EditText numsEditTaxrate = view.findViewById(R.id.numsEditTaxrate);

        // The tax row is shown only when isTaxrate is "1" and taxtype is "*" or "+". When hidden,
        // the field is still filled and its value is still submitted on OK.
        if (AppContext.getInstance().get("isTaxrate") != null && StringUtil.isSame(AppContext.getInstance().get("isTaxrate").toString(), "1")) {
            if (StringUtil.isSame(taxtype, "*") || StringUtil.isSame(taxtype, "+")) {
                relative_Taxrate.setVisibility(View.VISIBLE);
            } else {
                relative_Taxrate.setVisibility(View.GONE);
            }
        } else {
            relative_Taxrate.setVisibility(View.GONE);
        }
        // The field shows the rate as a percent. The line's own storetaxrate takes priority over
        // the order taxrate, e.g. 0.13 is shown as 13.
        if (StringUtil.isEmpty(markCatPeisNowModle.storetaxrate)) {
            numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(taxrate, "100"));
        } else {
            numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(markCatPeisNowModle.storetaxrate, "100"));
        }

        // With pricelocked set to "1", the sale price cannot be typed and the reset row is
        // disabled. The dropdown arrow stays enabled in both branches, so a price can still be
        // picked from the list.
        if (AppContext.getInstance().get("pricelocked") != null && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1")) {
            xiaoshouEdit.setEnabled(false);
            xiaoshouEdit.setBackgroundColor(getResources().getColor(R.color.color_kuandivider));
            xiaLaImage.setEnabled(true);
            relative02.setEnabled(false);
        } else {
            xiaoshouEdit.setEnabled(true);
            xiaoshouEdit.setBackgroundResource(R.drawable.editextshape02);
            xiaLaImage.setEnabled(true);
            relative02.setEnabled(true);
        }
        xiaoshouEdit.setText(markCatPeisNowModle.getPrice());

        gongYingShangEdit.setText(mengDanName);
        keyong.setText(mengDanNums);
        gongYingShangEdit.setEnabled(false);
        jinJiaEdit.setText(shangJinJia);
        oldCaiMoney.setText(shangJinJia);
        oldMoney.setText(shangShouJia);
        numsEdit.setText(markCatPeisNowModle.getQty().toString());
        EditextUtils.setSelection(numsEdit);
        // Tapping this row restores the sale price field to shangShouJia.
        relative02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xiaoshouEdit.setText(shangShouJia);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Tapping this row restores the purchase price field to shangJinJia.
        relative022.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                jinJiaEdit.setText(shangJinJia);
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
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Blank quantity or price stops here, before any parsing.
                if ("".equals(numsEdit.getText().toString()) || "".equals(xiaoshouEdit.getText().toString())) {
                    ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "数量或者价格不能为空！");
                } else {
                    try {
                        // The quantity must not be exactly "0", and the price must parse and be
                        // above zero. A non-numeric price throws and is reported by the catch
                        // below. On success the percent field is divided by 100 before it is sent.
                        if ("0".equals(numsEdit.getText().toString()) || Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0) {
                            ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "数量或者价格不能修改为0！");
                        } else {
                            getXiuMengPeis(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), jinJiaEdit.getText().toString(), dialog, MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(), "100"));
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "数据格式不正确!");
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 价格下拉：选择价格后写入售价输入框
        xiaLaImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final SelectPriceUtil selectPriceUtil = new SelectPriceUtil(MarketCatFoundUpdateActivity.this, "5", 1, "2");
                // With no cached history price, this builds the popup and then fetches price data
                // from the server. Otherwise it shows the already loaded listsForShow.
                if (!selectPriceUtil.isExitHistryPrice(MarketCatFoundUpdateActivity.this, relative02, "2", markCatPeisNowModle.getShangPinModel().toMarketBean(), xiaoshouEdit.getText().toString())) {
                    selectPriceUtil.getPopuWindow(MarketCatFoundUpdateActivity.this, relative02, "2", xiaoshouEdit.getText().toString(), shangShouJia, markCatPeisNowModle.getProdid()
                            , new SelectPriceUtil.ChooseClick() {

                                @Override
                                public void setClick(String priceId, String price) {
                                    //定价更改标识
                                    if ("0".equals(priceId)) {
                                        change_cost = "1";
                                    }

                                    //解决价格选择扣点模式自动加上扣点的计算
                                    if (StringUtil.isExitByEmpty(new String[]{"c", "f", "o"}, priceId)) {
                                        xiaoshouEdit.setText(price);
                                    } else {
                                        xiaoshouEdit.setText(MyIntegerUtils.IncludingPrice(price));
                                    }
                                }
                            });
                    try {
                        selectPriceUtil.getWebPriceInfo(MaketConstant.historyType.WDHS.value(), shangShouJia,
                                markCatPeisNowModle.getShangPinModel().toMarketBean(), "1");
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    selectPriceUtil.getPopupWindowPriceData(selectPriceUtil.listsForShow, new SelectPriceUtil.ChooseClick() {

                        @Override
                        public void setClick(String priceId, String price) {
                            //  定价标识
                            if ("0".equals(priceId)) {
                                change_cost = "1";
                            }
                            //解决价格选择扣点模式自动加上扣点的计算
                            if (StringUtil.isExitByEmpty(new String[]{"c", "f", "o"}, priceId)) {
                                xiaoshouEdit.setText(price);
                            } else {
                                xiaoshouEdit.setText(MyIntegerUtils.IncludingPrice(price));
                            }
                        }
                    }, relative02, "2");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Variant of the edit that also sends the purchase price as purPrice. It omits whid and the
     * limit passwords, and uses GetXiuMengPeis as the callback.
     */
    public void getXiuMengPeis(String nums, String xiaoPic, String jinJiapic, final AlertDialog dialog, String storetaxrate) {
        // Same 0 to 1 bound as in getXiuPeis, checked before the loading dialog opens.
        if (MyIntegerUtils.parseDouble(storetaxrate) > 1) {
            ToastUtil.showmToast(this, "税率不能大于100");
            return;
        }
        showLoadDialog();
        Paramats paramats = new Paramats("EditSaleOrderDetial", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("prodId", markCatPeisNowModle.getProdid().toString());
        paramats.setParameter("id", markCatPeisNowModle.getId().toString());
        paramats.setParameter("prodarea", markCatPeisNowModle.getProdarea());
        paramats.setParameter("fitcar", markCatPeisNowModle.getFitcar());
        paramats.setParameter("drawingno", markCatPeisNowModle.getDrowingno());
        paramats.setParameter("brandname", markCatPeisNowModle.brandname);
        paramats.setParameter("remarks", markCatPeisNowModle.remark);
        paramats.setParameter("qty", nums);
        paramats.setParameter("price", xiaoPic);
        paramats.setParameter("purPrice", jinJiapic);
        paramats.setParameter("storetaxrate", storetaxrate);
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < listBatch.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("batch", listBatch.get(i).batch);
            map.put("startdate", "");
            map.put("batchcodenum", listBatch.get(i).qty);
            map.put("proid", markCatPeisNowModle.getProdid().toString());
            map.put("mid", danId);
            map.put("whid", markCatPeisNowModle.getWhid().toString());
            map.put("prodcode", markCatPeisNowModle.getProdcode());
            map.put("batchcode", listBatch.get(i).batchcode);
            // Same fallback as above: a batch with an empty or zero price takes the entered sale
            // price.
            if (!StringUtil.isEmpty(listBatch.get(i).price) && MyIntegerUtils.parseDouble(listBatch.get(i).price) != 0) {
                map.put("price", listBatch.get(i).price);
            } else {
                map.put("price", xiaoPic);
            }
            map.put("detailid", listBatch.get(i).detailid);
            map.put("isselected", listBatch.get(i).isSelect ? "1" : "0");
            list.add(map);
        }
        // An empty refchainid is again sent as "0".
        if (StringUtil.isEmpty(markCatPeisNowModle.refchainid)) {
            paramats.setParameter("refchainid", "0");
        } else {
            paramats.setParameter("refchainid", markCatPeisNowModle.refchainid);
        }
        new ApiCaller2(new GetXiuMengPeis(this, dialog, nums, xiaoPic)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }
}
