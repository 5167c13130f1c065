package com.synetec.handscannerupdate.market.mark_up.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.mymodel.MarkCatPeisModle;
import com.synetec.handscanner.mymodel.MarkCatTitleModle;
import com.synetec.handscanner.mymodel.SaoMaCangModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.view.SuperSwipeRefreshLayout;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.synetec.handscannerupdate.market.mark_up.bean.VinAddMarkDocnoBean;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.synetec.handscannerupdate.market.print.BillsPartsBean;
import com.synetec.handscannerupdate.market.print.BillsPrintBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketCatFoundUpdateActivity extends BaseActivity implements View.OnClickListener,
        XListView.IXListViewListener,View.OnLongClickListener,DrawMarkCallback.IMarkProdItemClickCallback
        ,SuperSwipeRefreshLayout.OnPullRefreshListener,SuperSwipeRefreshLayout.OnPushLoadMoreListener,
        DrawMarkCallback.IOnPupDismiss{
    public static MarketCatFoundUpdateActivity activity;

    /**
     * Empty until the first successful add returns an order id in Items[0].Value. Both add
     * callbacks test for "" to decide whether to take the new id.
     */
    String danId = "";
    String docno = "";
    String remark = "";
    String taxrate = "";
    View view;
    MyAdapter2 mAdapter2;
    VinAddMarkDocnoBean vinAddMarkDocnoBean;
    List<SaoMaCangModle> saoMaCangModles = new ArrayList<>();
    int page = 1;
    String stkid = "";
    /**
     * Position of the marked warehouse row in saoMaCangModles and users.
     */
    int selectCangPosition;
    //价格适配器
    List<Object> listKeyMomey = new ArrayList<>();//这里是放键
    List<Object> listValuesMomey = new ArrayList<>();//这里是放值

    boolean isLockWhid;
    /**
     * Per-row display state, indexed by the same position as saoMaCangModles. getView reads
     * users.get(position) for every row counted from saoMaCangModles, so users must have at least
     * as many entries.
     */
    List<User> users = new ArrayList<>();
    /**
     * Reset to true by SetCartDocnoDatas whichever way the request ends.
     */
    private boolean isButtonClick = true;
    private boolean isShowPrintBtn = true;
    /**
     * Cleared by GetProductsInfos on both success and failure.
     */
    boolean isLoadingPrice = false;
    class ViewHolder2 {
        LinearLayout lr_all;
        ImageView select;
        TextView cangName;
        TextView keyong;
        TextView tv_stkid;
        TextView tv_batch;
    }
    class ViewHolder1 {
        TextView baojia;
        TextView jiageMoney;
    }
    class MyAdapter2 extends BaseAdapter
    {

        @Override
        public int getCount() {
            return saoMaCangModles.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder2 holder2;
            if (convertView == null) {
                holder2 = new ViewHolder2();
                convertView = LayoutInflater.from(MarketCatFoundUpdateActivity.this).inflate(R.layout.item_saomacang, null);
                holder2.lr_all = convertView.findViewById(R.id.lr_all);
                holder2.select = convertView.findViewById(R.id.select);
                holder2.cangName = convertView.findViewById(R.id.cangName);
                holder2.tv_stkid = convertView.findViewById(R.id.tv_stkid);
                holder2.tv_batch = convertView.findViewById(R.id.tv_batch);
                holder2.keyong = convertView.findViewById(R.id.keyong);
                convertView.setTag(holder2);
            } else {
                holder2 = (ViewHolder2) convertView.getTag();
            }

            // The listener is set again on every bind because rows are recycled, so the captured
            // position always matches the row now shown.
            holder2.lr_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the tapped row is already marked, only its own selected style is
                    // re-applied and the other rows are left alone. Otherwise the loop marks this
                    // row and resets every other row, so this handler keeps at most one row
                    // marked.
                    if (holder2.select.getVisibility() == View.VISIBLE) {
                        users.get(position).imageVisible = View.VISIBLE;
                        // Selected style is 15 with green text; unselected rows use 12 with
                        // "#333333".
                        users.get(position).cangSize = 15;
                        users.get(position).cangYanSe = "#339900";
                        users.get(position).keYongSize = 15;
                        users.get(position).keYongYanSe = "#339900";
                        selectCangPosition = position;
                    } else {
                        for (int i = 0; i < users.size(); i++) {
                            if (i == position) {
                                users.get(position).imageVisible = View.VISIBLE;
                                users.get(position).cangSize = 15;
                                users.get(position).cangYanSe = "#339900";
                                users.get(position).keYongSize = 15;
                                users.get(position).keYongYanSe = "#339900";
                                selectCangPosition = position;
                            } else {
                                users.get(i).imageVisible = View.GONE;
                                users.get(i).cangSize = 12;
                                users.get(i).cangYanSe = "#333333";
                                users.get(i).keYongSize = 12;
                                users.get(i).keYongYanSe = "#333333";
                            }
                        }
                    }
                    // Rebinds every row so the styles just changed in users take effect.
                    mAdapter2.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder2.cangName.setText(saoMaCangModles.get(position).getStorename());
            // A non-empty batch-code quantity takes precedence over the sellable stock from
            // getCansale.
            holder2.keyong.setText("可用数：" + (!StringUtil.isEmpty(saoMaCangModles.get(position).actualbatchcodenum) ?  saoMaCangModles.get(position).actualbatchcodenum : saoMaCangModles.get(position).getCansale()));//getCansale可出库库存数
            holder2.select.setVisibility(users.get(position).imageVisible);
            holder2.cangName.setTextSize(users.get(position).cangSize);
            // Color.parseColor throws IllegalArgumentException on a malformed string, so the
            // colour fields must hold "#RRGGBB" text such as "#339900".
            holder2.cangName.setTextColor(Color.parseColor(users.get(position).cangYanSe));
            holder2.keyong.setTextSize(users.get(position).keYongSize);
            holder2.keyong.setTextColor(Color.parseColor(users.get(position).keYongYanSe));
            holder2.tv_batch.setText(saoMaCangModles.get(position).batch);
            // The batch line is hidden when the row has no batch.
            if (!StringUtil.isEmpty(saoMaCangModles.get(position).batch)) {
                holder2.tv_batch.setVisibility(View.VISIBLE);
            } else {
                holder2.tv_batch.setVisibility(View.GONE);
            }

            holder2.tv_stkid.setText("货架：" + saoMaCangModles.get(position).getStkid());
            // The shelf line is hidden when there is no stkid, even though its label text was
            // already set.
            if (StringUtil.isEmpty(saoMaCangModles.get(position).getStkid())) {
                holder2.tv_stkid.setVisibility(View.GONE);
            } else {
                holder2.tv_stkid.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }
    /**
     * Display state of one warehouse row: check mark visibility plus text size and colour for the
     * name and the available count.
     */
    class User {
        int imageVisible;
        float cangSize;
        String cangYanSe;
        float keYongSize;
        String keYongYanSe;

        public User(int anImageVisible, float aCangSize, String aCangYanSe, float aKeYongSize, String aKeYongYanSe) {
            this.imageVisible = anImageVisible;
            this.cangSize = aCangSize;
            this.cangYanSe = aCangYanSe;
            this.keYongSize = aKeYongSize;
            this.keYongYanSe = aKeYongYanSe;
        }
    }
    /**
     * Price list rows: each pairs the label from listKeyMomey with the amount from listValuesMomey
     * at the same position.
     */
    class MyAdapter1 extends BaseAdapter
    {

        @Override
        public int getCount() {
            return listValuesMomey.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder1 holder1;
            if (convertView == null) {
                holder1 = new ViewHolder1();
                convertView = LayoutInflater.from(MarketCatFoundUpdateActivity.this).inflate(R.layout.popupwindow1_markcat, null);
                holder1.baojia = convertView.findViewById(R.id.baojia);
                holder1.jiageMoney = convertView.findViewById(R.id.jiageMoney);
                convertView.setTag(holder1);
            } else {
                holder1 = (ViewHolder1) convertView.getTag();
            }
            holder1.baojia.setText(listKeyMomey.get(position).toString());
            holder1.jiageMoney.setText(listValuesMomey.get(position).toString());

            return convertView;
        }
    }
    /**
     * Result of adding a part. On State 1 with no order yet, it takes the new order id, stores it
     * in the bean, requests the first audit, shows the print button, then reloads the parts list.
     * In every case except a JSON parse error, the passed dialog is dismissed.
     */
    private class GetTianMengPeis extends DefaultHttpCallback {
        String nums = "";
        String picXiaoShou = "";
        public GetTianMengPeis(Context context, final AlertDialog dialog, String nums, String picXiaoShou) {
            super(context);
            this.dialog = dialog;
            this.nums = nums;
            this.picXiaoShou = picXiaoShou;
        }

        AlertDialog dialog;
        @Override
        public void onResponseSuccess(String result) {
            try {
                // The loading dialog is dismissed before parsing, so it closes even if the JSON
                // turns out to be malformed.
                dismissLoadDialog();
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getInt("State") == 1) {
                    ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "添加配件成功");
                    //第一次点新增后会生成单号danId
                    if ("".equals(danId)) {
                        JSONArray jsonArray = jsonObject.getJSONArray("Items");
                        // An empty "Items" array makes get(0) throw JSONException. That is caught
                        // below, so the passed dialog stays open, though the loading dialog has
                        // already been dismissed.
                        JSONObject jsonObject1 = (JSONObject) jsonArray.get(0);
                        danId = jsonObject1.getString("Value");
                        // Keeps the bean's order id in step with danId.
                        vinAddMarkDocnoBean.docnoId = danId;
                        getSalesOrderActionGetFirstAudit();
                        isShowPrintBtn = true;

                        getMarkCatPeis(page, danId);
                    } else {
                        getMarkCatPeis(page, danId);
                    }
                    dialog.dismiss();
                } else {
                    ToastUtil.showToast(MarketCatFoundUpdateActivity.this, jsonObject.getString("Message"));
                    dialog.dismiss();

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // A body that does not parse as ReturnValue gives null, and the generic server error
            // text is shown instead.
            ReturnValue loginReturnValues = GsonUtil.getPerson(result, ReturnValue.class);
            if (loginReturnValues != null) {
                ToastUtil.showToast(getApplicationContext(), loginReturnValues.Message);
                dialog.dismiss();
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dialog.dismiss();
                dismissLoadDialog();
            }
        }
    }
    /**
     * Same flow as GetTianMengPeis, but with State 1 the passed dialog is not dismissed. It closes
     * only on a non-1 State or on failure.
     */
    private class GetTianMengPeis_New extends DefaultHttpCallback {
        String nums = "";
        String picXiaoShou = "";
        public GetTianMengPeis_New(Context context, final AlertDialog dialog, String nums, String picXiaoShou) {
            super(context);
            this.dialog = dialog;
            this.nums = nums;
            this.picXiaoShou = picXiaoShou;
        }

        AlertDialog dialog;
        @Override
        public void onResponseSuccess(String result) {
            try {
                dismissLoadDialog();
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getInt("State") == 1) {
                    ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "添加配件成功");
                    //第一次点新增后会生成单号danId
                    if ("".equals(danId)) {
                        JSONArray jsonArray = jsonObject.getJSONArray("Items");
                        JSONObject jsonObject1 = (JSONObject) jsonArray.get(0);
                        danId = jsonObject1.getString("Value");
                        vinAddMarkDocnoBean.docnoId = danId;

                        getSalesOrderActionGetFirstAudit();
                        isShowPrintBtn = true;
                        getMarkCatPeis(page, danId);
                    } else {
                        getMarkCatPeis(page, danId);
                    }

                } else {
                    ToastUtil.showToast(MarketCatFoundUpdateActivity.this, jsonObject.getString("Message"));
                    dialog.dismiss();

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue loginReturnValues = GsonUtil.getPerson(result, ReturnValue.class);
            if (loginReturnValues != null) {
                ToastUtil.showToast(getApplicationContext(), loginReturnValues.Message);
                dialog.dismiss();
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dialog.dismiss();
                dismissLoadDialog();
            }
        }
    }
    /**
     * Holds the scanned code, the password dialog and the lock flag for a scan lookup.
     */
    class SaoInfo extends DefaultHttpCallback {
        Dialog dialogPwd;
        String originalCode;
        /**
         * Shadows the activity's isLockWhid, so inside this callback the name refers to the value
         * passed in.
         */
        boolean isLockWhid;
        public SaoInfo(Context context, String code, Dialog dialogPwd,boolean isLockWhid) {
            super(context);
            this.originalCode = code;
            this.dialogPwd = dialogPwd;
            this.isLockWhid = isLockWhid;
        }
    }
    /**
     * Builds the print bean from the first dtSalOrder row (header) and every dtSalOrderDetials row
     * (lines), then hands it to the print utility. isButtonClick is reset to true on both success
     * and failure, so the button can be used again.
     */
    private class SetCartDocnoDatas extends DefaultHttpCallback {

        public SetCartDocnoDatas(Context context) {
            super(context);

        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            isButtonClick = true;
            ReturnValue loginReturnValues = MyGsonUtils.parseJSON(result, ReturnValue.class);
            if (loginReturnValues != null) {
                String feildName = "dtSalOrder";
                String field2 = "dtSalOrderDetials";
                List<MarkCatTitleModle> dtSalOrder = loginReturnValues.getPersons(feildName, MarkCatTitleModle.class);
                List<MarkCatPeisModle> dtSalOrderDetials = loginReturnValues.getPersons(field2, MarkCatPeisModle.class);
                BillsPrintBean billsPrintBean = new BillsPrintBean();
                // Only the first header row is used; further rows are ignored.
                if (dtSalOrder != null && dtSalOrder.size() != 0) {
                    MarkCatTitleModle markCatTitleModle = dtSalOrder.get(0);
                    billsPrintBean.companyName = mUser.chainname;
                    billsPrintBean.companyTel = mUser.chaintel;
                    billsPrintBean.docno = markCatTitleModle.getDocno();
                    // Appending "" turns the id into the string the print bean holds.
                    billsPrintBean.id = markCatTitleModle.getId() + "";
                    billsPrintBean.customerName = markCatTitleModle.getCustomername();
                    billsPrintBean.delivery = markCatTitleModle.getDelivername();
                    billsPrintBean.settlement = markCatTitleModle.getPaymentname();
                    billsPrintBean.remark = markCatTitleModle.getRemarks();
                    billsPrintBean.tatalPrice = markCatTitleModle.getTlamt();
                    billsPrintBean.discountPrice = markCatTitleModle.getDecamt();
                    billsPrintBean.creatername = markCatTitleModle.creatername;
                    billsPrintBean.receivablePrice = markCatTitleModle.getAutamt();
                    billsPrintBean.merchantRemark = "";
                    billsPrintBean.gathering_url = "";
                    billsPrintBean.nocheck_gathering_url = "";
                    billsPrintBean.detail_url = "";
                    billsPrintBean.tag = 2;
                }
                if (dtSalOrderDetials != null && dtSalOrderDetials.size() != 0) {
                    for (int i = 0; i < dtSalOrderDetials.size(); i++) {
                        MarkCatPeisModle markCatPeisModle = dtSalOrderDetials.get(i);
                        BillsPartsBean partsBean = new BillsPartsBean();
                        partsBean.code = markCatPeisModle.getProdcode();
                        partsBean.drowingno = markCatPeisModle.getDrowingno();
                        partsBean.stkid = markCatPeisModle.getStkid();
                        partsBean.storename = markCatPeisModle.getStorename();
                        partsBean.batch = markCatPeisModle.batch;
                        partsBean.spec = markCatPeisModle.getSpec();
                        partsBean.name = markCatPeisModle.getProdname();
                        partsBean.number = markCatPeisModle.getQty();
                        partsBean.price = markCatPeisModle.getPrice();
                        partsBean.fitcar = markCatPeisModle.getFitcar();
                        billsPrintBean.parts.add(partsBean);
                    }
                }
                // Runs even when both lists are empty or missing; the bean then carries no header
                // or parts.
                BillsAndWifiPrintConnUpdateUtils.getInstence().setPrintDocno(billsPrintBean, MarketCatFoundUpdateActivity.this);
                // The tax rate is stored app-wide only when a header exists and an order id is
                // set. An empty rate is stored as "0", while a value such as "13" is stored
                // unchanged.
                if (dtSalOrder!=null && dtSalOrder.size()!=0&& !StringUtil.isEmpty(danId)) {
                    taxrate = dtSalOrder.get(0).taxrate;
                    String taxrateValue = StringUtil.isEmpty(taxrate)?"0":taxrate;

                    AppContext.getInstance().put("taxrate",taxrateValue);
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue loginReturnValues = GsonUtil.getPerson(result, ReturnValue.class);
            isButtonClick = true;
            if (loginReturnValues != null) {
                ToastUtil.showToast(MarketCatFoundUpdateActivity.this, loginReturnValues.Message);
            } else {
                ToastUtil.showToast(MarketCatFoundUpdateActivity.this, getString(R.string.server_error));
            }
            dismissLoadDialog();
        }
    }
    private class GetProductsInfos extends DefaultHttpCallback {

        public GetProductsInfos(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // Cleared before parsing, so a new price request can start regardless of what the
            // result contains.
            isLoadingPrice = false;
            dismissLoadDialog();
            ReturnValue loginReturnValues = GsonUtil.getPerson(result, ReturnValue.class);
            // Only the first row of "table" becomes prodMap. An empty or missing table leaves the
            // previous prodMap in place.
            ArrayList<Map> list = (ArrayList<Map>) loginReturnValues.getPersons("table", Map.class);
            if (list != null) {
                if (list.size() > 0) {
                    prodMap = list.get(0);
                    fillPriceData();
                }
            }

        }

        @Override
        public void onResponseFailed(String result) {
            // When the failure body does not parse, no message is shown; only the loading state is
            // cleared.
            dismissLoadDialog();
            isLoadingPrice = false;
            ReturnValue loginReturnValues = GsonUtil.getPerson(result, ReturnValue.class);
            if (loginReturnValues != null) {
                ToastUtil.showToast(MarketCatFoundUpdateActivity.this, loginReturnValues.Message);
            }
        }
    }
    /**
     * First row of the last price lookup that returned rows.
     */
    private Map prodMap;
    AlertDialog dialog;
    String detail_url,nocheck_gathering_url;
}
