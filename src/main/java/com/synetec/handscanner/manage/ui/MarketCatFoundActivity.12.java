package com.synetec.handscanner.manage.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.mvp.MarketCatBean;
import com.synetec.handscanner.mymodel.MarkCatPeisModle;
import com.synetec.handscanner.mymodel.MarkCatTitleModle;
import com.synetec.handscanner.mymodel.SaoMaCangModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwipeLayout;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.synetec.handscannerupdate.market.mark_up.bean.VinAddMarkDocnoBean;
import com.synetec.handscannerupdate.market.print.BillsPartsBean;
import com.synetec.handscannerupdate.market.print.BillsPrintBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketCatFoundActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener, View.OnLongClickListener {

    public static MarketCatFoundActivity activity;
    String detail_url;
    int selectCangPosition;
    String nocheck_gathering_url;
    Dialog dialogHandle;
    MarkCatPeisModle markCatPeisNowModle;
    View view;


    /**
     * Holds the row views so recycled rows skip findViewById.
     */
    class ViewHolder1 {
        TextView jiageMoney, baojia;
    }

    class ViewHolder2 {
        TextView cangName, keyong,tv_batch;
        ImageView select;
    }

    List<SaoMaCangModle> saoMaCangModles = new ArrayList<>();
    List<Object> listKeyMomey = new ArrayList<>();
    List<Object> listValuesMomey = new ArrayList<>();
    List<User> users = new ArrayList<>();
    private boolean isButtonClick = true;
    private boolean isShowPrintBtn = true;

    /**
     * Builds one print bean from the first header row and all detail rows of the order, then hands
     * it to the print utility.
     */
    private class SetCartDocnoDatas extends DefaultHttpCallback {

        public SetCartDocnoDatas(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            // The flag is reset on both success and failure, so it never stays cleared after a
            // reply arrives.
            isButtonClick = true;
            ReturnValue entity = MyGsonUtils.parseJSON(result, ReturnValue.class);
            if (entity != null) {
                List<MarkCatTitleModle> listHeader = entity.getPersons("dtSalOrder", MarkCatTitleModle.class);
                List<MarkCatPeisModle> prodDetials = entity.getPersons("dtSalOrderDetials", MarkCatPeisModle.class);

                BillsPrintBean billsPrintBean = new BillsPrintBean();
                // Only the first header row is used. Company name and phone come from the
                // signed-in user, not from the reply.
                if (listHeader != null && listHeader.size() != 0) {
                    MarkCatTitleModle markCatTitleModle = listHeader.get(0);
                    billsPrintBean.companyName = mUser.chainname;
                    billsPrintBean.companyTel = mUser.chaintel;
                    billsPrintBean.docno = markCatTitleModle.getDocno();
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
                if (prodDetials != null && prodDetials.size() != 0) {
                    // Each detail row becomes one printed part, in reply order.
                    for (int i = 0; i < prodDetials.size(); i++) {
                        MarkCatPeisModle markCatPeisModle = prodDetials.get(i);
                        BillsPartsBean billsPartsBean = new BillsPartsBean();
                        billsPartsBean.code = markCatPeisModle.getProdcode();
                        billsPartsBean.drowingno = markCatPeisModle.getDrowingno();
                        billsPartsBean.stkid = markCatPeisModle.getStkid();
                        billsPartsBean.storename = markCatPeisModle.getStorename();
                        billsPartsBean.batch = markCatPeisModle.batch;
                        billsPartsBean.spec = markCatPeisModle.getSpec();
                        billsPartsBean.name = markCatPeisModle.getProdname();
                        billsPartsBean.number = markCatPeisModle.getQty();
                        billsPartsBean.price = markCatPeisModle.getPrice();
                        billsPartsBean.stkid = markCatPeisModle.getStkid();
                        billsPartsBean.fitcar = markCatPeisModle.getFitcar();
                        billsPartsBean.brandname = markCatPeisModle.brandname;
                        billsPartsBean.prodarea = markCatPeisModle.getProdarea();
                        billsPrintBean.parts.add(billsPartsBean);
                    }
                }
                // Printing is requested even when the reply has no header or detail rows. In that
                // case the bean keeps whatever defaults BillsPrintBean gives it.
                BillsAndWifiPrintConnUpdateUtils.getInstence().setPrintDocno(billsPrintBean, MarketCatFoundActivity.this);
                // The tax rate is stored only when a header row exists and an order id is known.
                // An empty rate is stored as "0".
                if (listHeader != null && listHeader.size() != 0&& !StringUtil.isEmpty(danId)) {
                    taxrate = listHeader.get(0).taxrate;
                    String taxrateValue = StringUtil.isEmpty(taxrate) ? "0" : taxrate;
                    AppContext.getInstance().put("taxrate", taxrateValue);
                }
            }

        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue entity = GsonUtil.getPerson(result, ReturnValue.class);
            isButtonClick = true;
            if (entity != null) {
                ToastUtil.showToast(MarketCatFoundActivity.this, entity.Message);
            } else {
                ToastUtil.showToast(MarketCatFoundActivity.this, getString(R.string.server_error));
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
            // isLoadingPrice is cleared on both outcomes. Only the first row of "table" is used,
            // and fillPriceData runs only when such a row exists.
            isLoadingPrice = false;
            dismissLoadDialog();
            ReturnValue retValue = GsonUtil.getPerson(result, ReturnValue.class);
            ArrayList<Map> data = (ArrayList<Map>) retValue.getPersons("table", Map.class);
            if (data != null && data.size() > 0) {
                prodMap = data.get(0);
                fillPriceData();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            isLoadingPrice = false;
            ReturnValue error = GsonUtil.getPerson(result, ReturnValue.class);
            if (error != null) {
                ToastUtil.showToast(MarketCatFoundActivity.this, error.Message);
            }
        }

    }

    class MyAdapter1 extends BaseAdapter {

        /**
         * The count comes from the values list, so listKeyMomey must hold at least as many entries
         * as listValuesMomey, in the same order.
         */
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
                convertView = LayoutInflater.from(MarketCatFoundActivity.this).inflate(R.layout.popupwindow1_markcat, null);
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

    String pw1, pw2, pw3;

    /**
     * Per-row display state for the warehouse list: check mark visibility plus text size and
     * colour for the name and available count. Each entry matches saoMaCangModles by index.
     */
    class User {
        public User(int imageVisible, float cangSize, String cangYanSe, float keYongSize, String keYongYanSe) {
            this.imageVisible = imageVisible;
            this.cangSize = cangSize;
            this.cangYanSe = cangYanSe;
            this.keYongSize = keYongSize;
            this.keYongYanSe = keYongYanSe;
        }

        int imageVisible;
        float cangSize;
        String cangYanSe;
        float keYongSize;
        String keYongYanSe;
    }

    private class GetTianMengPeis_New extends DefaultHttpCallback {
        AlertDialog dialog;
        String nums = "";
        String picXiaoShou = "";

        public GetTianMengPeis_New(Context context, final AlertDialog dialog, String nums, String picXiaoShou) {
            super(context);
            this.dialog = dialog;
            this.nums = nums;
            this.picXiaoShou = picXiaoShou;
        }

        @Override
        public void onResponseSuccess(String result) {
            try {
                // The loading dialog is closed before parsing, so it closes even if a
                // JSONException is thrown and only printed.
                dismissLoadDialog();
                JSONObject person = new JSONObject(result);
                int state = person.getInt("State");
                if (state == 1) {
                    ToastUtil.showToast(MarketCatFoundActivity.this, "添加配件成功");
                    // An empty danId means no order exists yet. The first successful add returns
                    // the new id in Items[0].Value, which is kept in both danId and
                    // vinAddMarkDocnoBean so later adds and reloads use that order.
                    if ("".equals(danId)) {
                        JSONArray Items = person.getJSONArray("Items");
                        JSONObject object = (JSONObject) Items.get(0);
                        danId = object.getString("Value");
                        vinAddMarkDocnoBean.docnoId = danId;
                        isShowPrintBtn = true;
                        getMarkCatPeis(page, danId);

                    } else {
                        getMarkCatPeis(page, danId);
                    }
                } else {
                    ToastUtil.showToast(MarketCatFoundActivity.this, "" + person.getString("Message"));
                    // The add dialog is dismissed only when State is not 1. On success it stays
                    // open while the list reloads.
                    dialog.dismiss();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue retValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (retValue != null) {
                ToastUtil.showToast(getApplicationContext(), retValue.Message);
                dialog.dismiss();
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dialog.dismiss();
                dismissLoadDialog();
            }
        }

    }

    class MyAdapter2 extends BaseAdapter {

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
            ViewHolder2 holder2;
            if (convertView == null) {
                holder2 = new ViewHolder2();
                convertView = LayoutInflater.from(MarketCatFoundActivity.this).inflate(R.layout.item_saomacang, null);
                holder2.select = convertView.findViewById(R.id.select);
                holder2.cangName = convertView.findViewById(R.id.cangName);
                holder2.tv_batch = convertView.findViewById(R.id.tv_batch);

                holder2.keyong = convertView.findViewById(R.id.keyong);
                convertView.setTag(holder2);
            } else {
                holder2 = (ViewHolder2) convertView.getTag();
            }
            //仓库点击事件
            holder2.cangName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a row that is already selected keeps it selected; there is no
                    // deselect. Tapping another row makes the selection single: that row gets size
                    // 15 and #339900, and every other row is reset to size 12 and #333333.
                    if (holder2.select.getVisibility() == View.VISIBLE) {
                        users.get(position).imageVisible = View.VISIBLE;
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

                    // Every row is rebound, because a selection change can restyle all of them.
                    mAdapter2.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            holder2.cangName.setText(saoMaCangModles.get(position).getStorename());
            // A non-empty actualbatchcodenum is shown in place of the cansale count.
            holder2.keyong.setText("可用数：" + (!StringUtil.isEmpty(saoMaCangModles.get(position).actualbatchcodenum) ? saoMaCangModles.get(position).actualbatchcodenum : saoMaCangModles.get(position).getCansale()));
            // users is read with the same index as saoMaCangModles, so both lists must have the
            // same length and order.
            holder2.select.setVisibility(users.get(position).imageVisible);
            holder2.cangName.setTextSize(users.get(position).cangSize);
            // Color.parseColor throws on a string it cannot read. The colours here come only from
            // the hex literals set in the click handler above.
            holder2.cangName.setTextColor(Color.parseColor(users.get(position).cangYanSe));
            holder2.keyong.setTextSize(users.get(position).keYongSize);
            holder2.keyong.setTextColor(Color.parseColor(users.get(position).keYongYanSe));

            // The batch label is hidden when the batch is empty, so rows without batches keep
            // their height.
            holder2.tv_batch.setText(saoMaCangModles.get(position).batch);
            if(!StringUtil.isEmpty(saoMaCangModles.get(position).batch)){
                holder2.tv_batch.setVisibility(View.VISIBLE);
            }else {
                holder2.tv_batch.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    AlertDialog dialog;
    /**
     * Empty until the first add creates an order; see the add callback.
     */
    String danId = "";
    String docno = "";
    String remark = "";
    /**
     * Page numbers start at 1 and are passed to every list reload.
     */
    int page = 1;
    String stkid = "";
    /**
     * Kept as a string; an empty value is stored as "0" in AppContext.
     */
    String taxrate="";
    VinAddMarkDocnoBean vinAddMarkDocnoBean = new VinAddMarkDocnoBean();


    /**
     * Saves an edit to an order line, then closes the edit dialog and refreshes the list as
     * described below.
     */
    private class GetSalesOrderActionInsertSaleOrderExigenceDetail extends DefaultHttpCallback {

        String nums;
        String marketPrice;
        Dialog dialogHandle;

        public GetSalesOrderActionInsertSaleOrderExigenceDetail(Context context, String nums, String marketPrice, Dialog dialogHandle) {
            super(context);
            this.nums = nums;
            this.marketPrice = marketPrice;
            this.dialogHandle = dialogHandle;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue retValue = GsonUtil.getPerson(result, ReturnValue.class);
            dismissLoadDialog();
            ToastUtil.showToast(MarketCatFoundActivity.this, "修改成功");
            // The dialog is dismissed only while it is showing and the activity is not finishing.
            // Android can throw when a dialog is dismissed after its window has gone.
            if (dialogHandle != null && dialogHandle.isShowing() && !isFinishing()) {
                dialogHandle.dismiss();
            }
            // The three inputs are cleared only after a successful save. On failure they keep what
            // was typed.
            pw1 = "";
            pw2 = "";
            pw3 = "";
            // An empty listBatch refreshes only the edited line, looked up by
            // markCatPeisNowModle's id, so that field must be set before this request starts.
            // Otherwise the whole current page is reloaded.
            if (listBatch.size() == 0) {
                getMarkCatPeisOrder(danId, markCatPeisNowModle.getId());
            } else {
                getMarkCatPeis(page, danId);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue retValue = GsonUtil.getPerson(result, ReturnValue.class);
            // A failure body that does not parse shows no message; only the dialog is closed.
            if (retValue != null) {
                ToastUtil.showToast(MarketCatFoundActivity.this, retValue.Message);
            }
            if (dialogHandle != null && dialogHandle.isShowing() && !isFinishing()) {
                dialogHandle.dismiss();
            }
        }
    }

    class ViewHoler {
        TextView dingName, mengName, guanLiYuan, cang, nums, numsOk, nums1, danInfo, danInfo1, danInfo1Ok, danInfo1Ok5, danInfoOk, time,tv_prodInfo
                ,tv_batch,tv_skid,tv_unit;
        SwipeLayout swipeLayout;
        LinearLayout linearNoXiaLa, linearOkXiaLa, ly_click;
    }

    MyAdapter2 mAdapter2;
    List<MarketCatBean> listBatch = new ArrayList<>();
    boolean isLoadingPrice = false;
    private Map prodMap;

}
