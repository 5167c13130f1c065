package com.synetec.handscannerupdate.market.quotation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.DistributionDialogUtils;
import com.synetec.handscanner.mymodel.MarkCatPeisModle;
import com.synetec.handscanner.mymodel.MarkCatTitleModle;
import com.synetec.handscanner.mymodel.SelectPeiHistoryModle;
import com.synetec.handscanner.mymodel.SelectPeiInfoModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QuotationDetailsActivity extends BaseActivity implements View.OnClickListener,
        XListView.IXListViewListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener,
        AdapterView.OnItemLongClickListener {
    /**
     * Static handle in the same style as AddQuotationActivity.activity and
     * QuotationActivity.activity, which this screen passes to FinishSelectActivity.
     */
    public static QuotationDetailsActivity activity;
    /**
     * Set back to true by ShenHeInfo and BaoJiaInfo in both their success and failure paths.
     */
    private boolean isButtonClick = true;
    class GetMengNums extends DefaultHttpCallback {
        AlertDialog dialog;
        View view;

        public GetMengNums(Context mContext, View view, AlertDialog dialog) {
            super(mContext);
            this.dialog = dialog;
            this.view = view;
        }

        @Override
        public void onResponseSuccess(String result) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Items[0].Value goes to mengDanName and Items[1].Value to mengDanNums, so the
                // response needs at least two items. With fewer, the JSONException is caught and
                // onClickListener2 is never reached.
                JSONObject jsonObject2 = (JSONObject) jsonObject.getJSONArray("Items").get(0);
                mengDanName = jsonObject2.getString("Value");
                JSONObject jsonObject3 = (JSONObject) jsonObject.getJSONArray("Items").get(1);
                mengDanNums = jsonObject3.getString("Value");
                // Runs only after both fields are set, so the dialog reads this response's values.
                onClickListener2(view, dialog);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rv != null) {
                ToastUtil.showToast(getApplicationContext(), rv.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }

    }

    class GetXiuPeis extends DefaultHttpCallback {
        AlertDialog dialog;

        public GetXiuPeis(Context mContext, final AlertDialog dialog) {
            super(mContext);
            this.dialog = dialog;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ToastUtil.showToast(QuotationDetailsActivity.this, "修改成功");
            // The dialog is closed on both success and failure. Success reloads the current page
            // for danId.
            dialog.dismiss();
            getMarkCatPeis(page, danId);

        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rv != null) {
                ToastUtil.showToast(getApplicationContext(), rv.Message);
                dismissLoadDialog();
                dialog.dismiss();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
                dialog.dismiss();
            }
        }

    }

    class ShenHeInfo extends DefaultHttpCallback {
        private boolean isFinish;

        public ShenHeInfo(Context mContext, boolean isFinish) {
            super(mContext);
            this.isFinish = isFinish;
        }

        @Override
        public void onResponseSuccess(String result) {
            // The button flag is reset on both success and failure, so the action can be triggered
            // again whatever the outcome.
            isButtonClick = true;
            dismissLoadDialog();
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rv != null) {
                ToastUtil.showToast(getApplicationContext(), rv.Message);
            }
            // With isFinish set, the quotation list is opened and this screen,
            // AddQuotationActivity and QuotationActivity are closed. Otherwise the list is reset
            // to page 1 and reloaded.
            if (isFinish) {
                Intent intent = new Intent(QuotationDetailsActivity.this, QuotationActivity.class);
                startActivity(intent);
                finish();
                FinishSelectActivity.getInstance().finishActivity(AddQuotationActivity.activity);
                FinishSelectActivity.getInstance().finishActivity(QuotationActivity.activity);
            } else {
                pageTui = 1;
                isRefLodPagTui = 1;
                getMarkCatNums(pageTui);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            isButtonClick = true;
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rv != null) {
                ToastUtil.showToast(getApplicationContext(), rv.Message);
                dismissLoadDialog();
                // State -11 opens the distribution dialog. When it succeeds, the request is sent
                // again through shenHeInfo(null).
                if (rv.State == -11) {// 分销跳转弹框
                    DistributionDialogUtils.getInstence().showDistributionDialog(QuotationDetailsActivity.this, midDis, cusIDDis, new DistributionDialogUtils.DistSucess() {
                        @Override
                        public void sucess() {
                            shenHeInfo(null);
                        }
                    });
                }
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }

    }

    class ShanMarkCatPei extends DefaultHttpCallback {
        int position;

        public ShanMarkCatPei(Context mContext, int position) {
            super(mContext);
            this.position = position;
        }

        @Override
        public void onResponseSuccess(String result) {
            ToastUtil.showToast(QuotationDetailsActivity.this, "删除配件成功");
            dismissLoadDialog();
            try {
                // Take the row before removing it, so its qty and price can still be subtracted
                // from the total below.
                MarkCatPeisModle pai = markCatPeis.get(position);
                // selectPeiInfos and markCatPeis are removed at the same index, so they must stay
                // in the same order.
                selectPeiInfos.remove(position);
                markCatPeis.remove(position);

                // When the last item is deleted, the list is hidden and the new-quotation view is
                // shown.
                if (markCatPeis.size() == 0) {
                    newCat.setVisibility(View.VISIBLE);
                    rl_noJiLu.setVisibility(View.GONE);
                    xListView.setVisibility(View.GONE);
                }
                if (markCatPeis.size() > 0) {
                    numsRound.setText((--allDiNums) + "");
                    numsRound.setVisibility(View.VISIBLE);
                    numsRound.setBackgroundColor(Color.parseColor("#3399FF"));
                    // This row's amount is qty times price. For example, qty 2 at price 3.5 takes
                    // 7.0 off allDiJiaGe.
                    Double aa = (Double.parseDouble(pai.getQty()) * Double.parseDouble(pai.getPrice()));
                    allDiJiaGe = MyDoubleUtils.sub(allDiJiaGe, aa);
                    jiaGeDiBu.setText("￥" + allDiJiaGe);
                    jiaGeDiBu.setVisibility(View.VISIBLE);
                    // This needs at least one header in markCatTitles. Any exception in this block
                    // is swallowed, and then mAdapter is not notified.
                    keNameDiBu.setText(markCatTitles.get(0).getCustomername());
                    SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(QuotationDetailsActivity.this);
                    // The numsRound1, jiaGeDiBu1 and keNameDiBu1 keys mirror the footer badge,
                    // total and customer name. When the list is empty, the count and total are
                    // written as "0".
                    sharedPreferencesHelper.putString("numsRound1", allDiNums + "");
                    sharedPreferencesHelper.putString("jiaGeDiBu1", MyDoubleUtils.formatDouble(allDiJiaGe));
                    sharedPreferencesHelper.putString("keNameDiBu1", markCatTitles.get(0).getCustomername());
                } else {
                    numsRound.setVisibility(View.GONE);
                    jiaGeDiBu.setVisibility(View.GONE);
                    SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(QuotationDetailsActivity.this);
                    sharedPreferencesHelper.putString("numsRound1", "0");
                    sharedPreferencesHelper.putString("jiaGeDiBu1", "0");
                    sharedPreferencesHelper.putString("keNameDiBu1", markCatTitles.get(0).getCustomername());
                }
                mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
            }

        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rv != null) {
                ToastUtil.showToast(getApplicationContext(), rv.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }

    }

    class ShanMarkCatTui extends DefaultHttpCallback {
        int position;

        public ShanMarkCatTui(Context mContext, int position) {
            super(mContext);
            this.position = position;
        }

        @Override
        public void onResponseSuccess(String result) {
            ToastUtil.showToast(QuotationDetailsActivity.this, "删除报价单成功");
            dismissLoadDialog();
            // The quotation is removed locally, the badge count ds is decremented, and the badge
            // is hidden once ds is no longer positive. The list is then reloaded from page 1.
            allTrollerys.remove(position);
            ds--;
            if (ds > 0) {
                xiaLaRound.setText(ds + "");
            } else {
                xiaLaRound.setVisibility(View.GONE);
            }

            pageTui = 1;
            isRefLodPagTui = 1;
            getMarkCatNums(pageTui);
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rv != null) {
                ToastUtil.showToast(getApplicationContext(), rv.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }

    }

    class GtHistoryMoney extends DefaultHttpCallback {
        View view;
        AlertDialog dialog;
        int pagXiuOrTian;

        public GtHistoryMoney(Context mContext, View view, final AlertDialog dialog, int pagXiuOrTian) {
            super(mContext);
            this.view = view;
            this.dialog = dialog;
            this.pagXiuOrTian = pagXiuOrTian;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();

            ReturnValue rv = MyGsonUtils.parseJSON(result, ReturnValue.class);
            // An empty dtLastPrice leaves selectPeiHistorys holding its previous entries.
            if (!"".equals(rv.getReturnItemValue("dtLastPrice"))) {
                selectPeiHistorys.clear();
                selectPeiHistorys.addAll(rv.getPersons("dtLastPrice", SelectPeiHistoryModle.class));
            }
            // If the selected row has a positive purprice, only shangJinJia is taken from it.
            // shangShouJia and shangBaoJia keep whatever they held before.
            if (markCatPeis != null && markCatPeis.size() != 0 && MyIntegerUtils.parseDouble(markCatPeis.get(selectNowPosition).getPurprice()) > 0) {
                shangJinJia = "" + markCatPeis.get(selectNowPosition).getPurprice();
            } else {
                if (!"".equals(rv.getReturnItemValue("dtLastPrice")) && selectPeiHistorys.size() != 0) {
                    shangJinJia = selectPeiHistorys.get(0).getPurlastprice();
                    shangShouJia = selectPeiHistorys.get(0).getLastsaleprice();
                    shangBaoJia = selectPeiHistorys.get(0).getQoutedprice();

                    // 含*号的价格不做格式化
                    if ("".equals(shangJinJia)) {
                        shangJinJia = MyDoubleUtils.formatDouble(Double.parseDouble("0.00"));
                    } else {
                        if (!shangJinJia.contains("*")) {
                            shangJinJia = MyDoubleUtils.formatDouble(Double.parseDouble(shangJinJia));
                        }
                    }

                    if ("".equals(shangShouJia)) {
                        shangShouJia = MyDoubleUtils.formatDouble(Double.parseDouble("0.00"));
                    } else {
                        if (!shangShouJia.contains("*")) {
                            shangShouJia = MyDoubleUtils.formatDouble(Double.parseDouble(shangShouJia));
                        }
                    }

                    if ("".equals(shangBaoJia)) {
                        shangBaoJia = MyDoubleUtils.formatDouble(Double.parseDouble("0.00"));
                    } else {
                        if (!shangBaoJia.contains("*")) {
                            shangBaoJia = MyDoubleUtils.formatDouble(Double.parseDouble(shangBaoJia));
                        }
                    }

                } else {
                    // With no history rows, all three prices are the literal "0.00".
                    shangJinJia = "0.00";
                    shangShouJia = "0.00";
                    shangBaoJia = "0.00";
                }
            }

            // Dispatch depends on pagJi: 1 calls onClickListener1. 2 calls onClickListener2 when
            // pagXiuOrTian is 1, and onClickListener2_2 otherwise. Any other value calls
            // onClickListener3 with 1 or 2.
            if (pagJi == 1) {
                onClickListener1(view, dialog);
            } else if (pagJi == 2) {
                if (pagXiuOrTian == 1) {
                    onClickListener2(view, dialog);
                } else {
                    onClickListener2_2(view, dialog);
                }
            } else {
                if (pagXiuOrTian == 1) {
                    onClickListener3(view, dialog, 1);
                } else {
                    onClickListener3(view, dialog, 2);
                }
            }

            /******************************** 库存价格信息 **********************************/
            listKeyMomey.clear();
            // These lists are refilled only after the dispatch above. Each key is added together
            // with its value, so listKeyMomey.get(i) matches listValuesMomey.get(i). The entries
            // of all rows are appended one after another.
            listValuesMomey.clear();
            // 获取到集合
            List<Map<String, Object>> resultListMapMomey = rv.getDataTableFieldValue("productPriceInfo");

            // A missing productPriceInfo table leaves both lists empty.
            if (resultListMapMomey != null) {
                for (Map<String, Object> msgMapMomey : resultListMapMomey) {
                    Iterator<Map.Entry<String, Object>> iteratorMomey = msgMapMomey.entrySet().iterator();
                    while (iteratorMomey.hasNext()) {
                        Map.Entry<String, Object> entryMomey = iteratorMomey.next();
                        Object key = entryMomey.getKey();
                        Object values = entryMomey.getValue();
                        listKeyMomey.add(key);
                        listValuesMomey.add(values);
                    }
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            // A parsed failure shows no toast here. Only an unparseable response shows
            // server_error.
            if (rv != null) {
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }

    }

    class BaoJiaInfo extends DefaultHttpCallback {
        int tag;

        public BaoJiaInfo(Context mContext, int tag) {
            super(mContext);
            this.tag = tag;
        }

        @Override
        public void onResponseSuccess(String result) {
            isButtonClick = true;
            dismissLoadDialog();
            ToastUtil.showToast(QuotationDetailsActivity.this, "通知配货成功！");
            // A tag of 0 leaves for the quotation list, and 1 reloads from page 1. Any other tag
            // only shows the toast.
            if (tag == 0) {
                Intent intent = new Intent(QuotationDetailsActivity.this, QuotationActivity.class);
                startActivity(intent);
                finish();
                FinishSelectActivity.getInstance().finishActivity(AddQuotationActivity.activity);
                FinishSelectActivity.getInstance().finishActivity(QuotationActivity.activity);
            } else if (tag == 1) {
                pageTui = 1;
                isRefLodPagTui = 1;
                getMarkCatNums(pageTui);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            isButtonClick = true;
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rv != null) {
                ToastUtil.showToast(getApplicationContext(), rv.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }

    }

    TextView jiaGeDiBu, keNameDiBu, numsRound;
    /**
     * Boxed running total of the items. ShanMarkCatPei subtracts from it with MyDoubleUtils.sub.
     */
    Double allDiJiaGe;
    /**
     * ds is the badge count shown in xiaLaRound. ShanMarkCatTui decrements it on every successful
     * delete.
     */
    int allDiNums, ds;

    String shangJinJia = "";// 上期进价
    String shangShouJia = "";// 上期售价
    String shangBaoJia = "";// 上期报价
    int selectNowPosition;
    AlertDialog dialog;
    View view1;
    RelativeLayout rl_noJiLu;
    TextView xiaLaRound;
    String danId = "";
    String cusIDDis;
    String midDis;
    RelativeLayout newCat;
    int pagJi;// 跳转记录 1跳转列表 2列表去新增 3 更改
    /**
     * Kept index-aligned with markCatPeis, since deletion removes the same position from both.
     */
    ArrayList<SelectPeiInfoModle> selectPeiInfos = new ArrayList<>();// 临时存储 已经配取的配件信息
    List<MarkCatTitleModle> markCatTitles = new ArrayList<>();// 报价单头部列表
    List<MarkCatPeisModle> markCatPeis = new ArrayList<>();// 报价单头部列表 下面配件列表

    List<QuotationModel> allTrollerys = new ArrayList<>();
    List<SelectPeiHistoryModle> selectPeiHistorys = new ArrayList<>();// 历史报价

    int page = 1;
    int pageTui = 1;
    /**
     * ShenHeInfo, ShanMarkCatTui and BaoJiaInfo set this and pageTui back to 1 before calling
     * getMarkCatNums.
     */
    int isRefLodPagTui = 1;

    List<Object> listKeyMomey = new ArrayList<>();// 库存价格信息
    List<Object> listValuesMomey = new ArrayList<>();

    XListView xListView;
    String mengDanName = "";// 接收盟单名称
    String mengDanNums = "";// 盟单匹配个数

    MyAdapter mAdapter;
}
