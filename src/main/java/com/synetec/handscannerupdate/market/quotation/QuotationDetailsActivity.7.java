package com.synetec.handscannerupdate.market.quotation;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.mymodel.MarkCatPeisModle;
import com.synetec.handscanner.mymodel.SaoMaCangModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QuotationDetailsActivity extends BaseActivity implements
        View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener {

    public static QuotationDetailsActivity activity;
    /**
     * Mode switch for MyAdapter. A value of 1 lists the parts in markCatPeis; any other value
     * lists the quotation documents in allTrollerys.
     */
    int xiaLaPag = 1;
    /**
     * An empty danId means no quotation document exists yet. The add callbacks fill it from the
     * first returned Items entry.
     */
    String danId = "";

    List<MarkCatPeisModle> markCatPeis = new ArrayList<>();
    List<QuotationModel> allTrollerys = new ArrayList<>();
    List<SaoMaCangModle> saoMaCangModles = new ArrayList<>();

    TextView baoJiaDan;
    TextView shenHe;
    TextView mengName;
    int page = 1;
    AlertDialog dialog;
    List<Object> listKeyMomey = new ArrayList<>();
    List<Object> listValuesMomey = new ArrayList<>();
    String barcode = "";
    private boolean isButtonClick = true;

    /**
     * Per-warehouse display state for the warehouse picker: image visibility plus text size and
     * colour for the warehouse and available-quantity labels.
     */
    class User {
        int imageVisible;
        float cangSize;
        String cangYanSe;
        float keYongSize;
        String keYongYanSe;

        public User(int imageVisible, float cangSize, String cangYanSe, float keYongSize, String keYongYanSe) {
            this.imageVisible = imageVisible;
            this.cangSize = cangSize;
            this.cangYanSe = cangYanSe;
            this.keYongSize = keYongSize;
            this.keYongYanSe = keYongYanSe;
        }
    }

    /**
     * Holds the views of item_marketcatfound. The row contains one container per adapter mode, and
     * only one is visible at a time.
     */
    class ViewHoler {
        LinearLayout linearNoXiaLa;
        TextView danInfo;
        TextView nums;
        TextView nums1;
        TextView danInfo1;
        TextView cang;
        TextView mengName;
        LinearLayout linearOkXiaLa;
        TextView danInfoOk;
        TextView numsOk;
        TextView danInfo1Ok;
        TextView guanLiYuan;
        TextView time;
        TextView dingName;
        TextView danInfo1Ok5;
    }

    /**
     * Rows are read by position straight from the backing lists.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Must match the list that getView reads for the same xiaLaPag value. Otherwise a
            // position can run past the end of the other list.
            if (xiaLaPag == 1) {
                return markCatPeis.size();
            } else {
                return allTrollerys.size();
            }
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
            ViewHoler holer = null;
            if (convertView == null) {
                holer = new ViewHoler();
                convertView = LayoutInflater.from(QuotationDetailsActivity.this).inflate(R.layout.item_marketcatfound, null);
                holer.linearNoXiaLa = convertView.findViewById(R.id.linearNoXiaLa);
                holer.danInfo = convertView.findViewById(R.id.danInfo);
                holer.nums = convertView.findViewById(R.id.nums);
                holer.nums1 = convertView.findViewById(R.id.nums1);
                holer.danInfo1 = convertView.findViewById(R.id.danInfo1);
                holer.cang = convertView.findViewById(R.id.cang);
                holer.mengName = convertView.findViewById(R.id.mengName);
                holer.linearOkXiaLa = convertView.findViewById(R.id.linearOkXiaLa);
                holer.danInfoOk = convertView.findViewById(R.id.danInfoOk);
                holer.numsOk = convertView.findViewById(R.id.numsOk);
                holer.danInfo1Ok = convertView.findViewById(R.id.danInfo1Ok);
                holer.guanLiYuan = convertView.findViewById(R.id.guanLiYuan);
                // This id resolves through butterknife's R class, not the app's. It must still
                // name the time view inside item_marketcatfound.
                holer.time = convertView.findViewById(butterknife.R.id.time);
                holer.dingName = convertView.findViewById(R.id.dingName);
                holer.danInfo1Ok5 = convertView.findViewById(R.id.danInfo1Ok5);
                convertView.setTag(holer);
            } else {
                holer = (ViewHoler) convertView.getTag();
            }

            // Recycled rows can come from either mode, so both containers' visibility is set on
            // every bind, not only when the view is inflated.
            if (xiaLaPag == 1) {
                holer.linearNoXiaLa.setVisibility(View.VISIBLE);
                holer.linearOkXiaLa.setVisibility(View.GONE);
                holer.danInfo.setText(markCatPeis.get(position).getProdcode() + "  " + markCatPeis.get(position).getProdname());
                // An empty price is shown as a formatted zero. Any other price is passed through
                // subZeroAndDot.
                if ("".equals(markCatPeis.get(position).getPrice())) {
                    String s2 = MyDoubleUtils.formatDouble(Double.parseDouble("0.00"));
                    holer.nums.setText(s2);
                } else {
                    String s = StringUtil.subZeroAndDot(markCatPeis.get(position).getPrice().toString());
                    holer.nums.setText(s);
                }
                holer.nums1.setText(markCatPeis.get(position).getQty().toString());
                holer.danInfo1.setText(markCatPeis.get(position).getProdarea() + "  "
                        + markCatPeis.get(position).getSpec() + "  " + markCatPeis.get(position).getDrowingno());
                holer.cang.setText(markCatPeis.get(position).getStorename());
                // Only a flag equal to "1" after subZeroAndDot shows the urgent mark. Every other
                // value, including empty, shows the normal mark.
                if (StringUtil.isSame("1", StringUtil.subZeroAndDot(markCatPeis.get(position).getIsexigence()))) {
                    holer.mengName.setText("急");
                } else {
                    holer.mengName.setText("自");
                }
            } else {
                holer.linearNoXiaLa.setVisibility(View.GONE);
                holer.linearOkXiaLa.setVisibility(View.VISIBLE);
                holer.danInfoOk.setText(allTrollerys.get(position).docno);
                holer.numsOk.setText(allTrollerys.get(position).autamt);
                holer.danInfo1Ok.setText("商品" + StringUtil.subZeroAndDot(allTrollerys.get(position).details) + "项，总数量" + StringUtil.subZeroAndDot(allTrollerys.get(position).tlqty));
                holer.guanLiYuan.setText(allTrollerys.get(position).creatername);
                // Any exception while building this line is ignored. The row then keeps the text
                // the recycled view already held.
                try {
                    // With payment and logistics both empty, the three names are joined without
                    // separators. A missing delivery name leaves one separator, and otherwise all
                    // three are separated.
                    if ("".equals(allTrollerys.get(position).paymentname) && "".equals(allTrollerys.get(position).logisticsname)) {
                        holer.danInfo1Ok5.setText(allTrollerys.get(position).paymentname + allTrollerys.get(position).delivername + allTrollerys.get(position).logisticsname);
                    } else if ("".equals(allTrollerys.get(position).delivername)) {
                        holer.danInfo1Ok5.setText(allTrollerys.get(position).paymentname + allTrollerys.get(position).delivername + "  " + allTrollerys.get(position).logisticsname);
                    } else {
                        holer.danInfo1Ok5.setText(allTrollerys.get(position).paymentname + "  " + allTrollerys.get(position).delivername + "  " + allTrollerys.get(position).logisticsname);
                    }
                } catch (Exception e) {

                }
                holer.time.setText(allTrollerys.get(position).dates);
            }
            return convertView;
        }
    }

    /**
     * Handles the result of a part lookup, including the not-found and multiple-warehouse cases.
     */
    class SaoInfo extends DefaultHttpCallback {
        public SaoInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // Reset on both success and failure so the triggering button can be used again after
            // any response.
            isButtonClick = true;
            dismissLoadDialog();
            // A fresh lookup always reloads from the first page.
            page = 1;
            try {
                JSONObject jo = new JSONObject(result);
                // When Items is empty, the previous danId is kept and the list is reloaded with
                // it.
                if (jo.getJSONArray("Items").length() > 0) {
                    JSONObject jsonObject = (JSONObject) jo.getJSONArray("Items").get(0);
                    danId = jsonObject.getString("Value");
                    getMarkCatPeis(page, danId);
                } else {
                    getMarkCatPeis(page, danId);
                }
                // Once a document id is known, the audit action is hidden and the same button is
                // relabelled to notify picking.
                if (!StringUtil.isEmpty(danId)) {
                    shenHe.setVisibility(View.GONE);
                    baoJiaDan.setText("通知配货");
                    baoJiaDan.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            isButtonClick = true;
            dismissLoadDialog();
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rv != null) {
                dismissLoadDialog();
                try {
                    JSONObject jb = new JSONObject(result);
                    String state = jb.getString("State");
                    // State 0 means nothing was found. The message is shown only when a barcode
                    // was scanned, so lookups without a barcode fail silently.
                    if ("0".equals(state)) { //未查到
                        if (StringUtil.isEmpty(rv.Message)) {
                            if (!StringUtil.isEmpty(barcode)) {
                                ToastUtil.showToast(QuotationDetailsActivity.this, "查找不到配件！");
                            }
                        } else {
                            if (!StringUtil.isEmpty(barcode)) {
                                ToastUtil.showToast(QuotationDetailsActivity.this, rv.Message);
                            }


                        }
                    } else if ("2".equals(state)) { //多个仓库
                        ToastUtil.showToast(QuotationDetailsActivity.this, "多条仓库记录！");

                        ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
                        saoMaCangModles.clear();
                        saoMaCangModles.addAll(value.getPersons("dtProduct", SaoMaCangModle.class));

                        // users is kept parallel to saoMaCangModles, with one default-styled entry
                        // per warehouse at the same index. Clearing and refilling both together
                        // keeps the indexes aligned.
                        users.clear();
                        for (int i = 0; i < saoMaCangModles.size(); i++) {
                            // Default for every warehouse: image hidden, 12f text in #333333 for
                            // both labels.
                            User user = new User(View.GONE, 12f, "#333333", 12f, "#333333");
                            users.add(user);
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(QuotationDetailsActivity.this, R.style.Theme_Transparent);
                        View viewS = LayoutInflater.from(QuotationDetailsActivity.this).inflate(R.layout.dialog_selectcang, null);
                        builder.setView(viewS);
                        // This local dialog shadows the activity's dialog field. The field is left
                        // untouched here.
                        AlertDialog dialog = builder.show();
                        onClickListener4(viewS, dialog);

                    } else {
                        // Any other state just shows the server message.
                        ToastUtil.showToast(rv.Message);
                        dismissLoadDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }
    }

    //确认修改
    class GetXiuJiPeis extends DefaultHttpCallback {
        AlertDialog dialog;

        public GetXiuJiPeis(Context context, final AlertDialog dialog) {
            super(context);
            this.dialog = dialog;
        }

        @Override
        public void onResponseSuccess(String result) {
            ToastUtil.showToast(QuotationDetailsActivity.this, "修改成功");
            dialog.dismiss();
            dismissLoadDialog();
            // Reloads the current page with the unchanged document id so the edited row shows the
            // saved values.
            getMarkCatPeis(page, danId);
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            // A null rv means the body could not be parsed as a ReturnValue, so the generic server
            // error is shown instead.
            if (rv != null) {
                ToastUtil.showToast(getApplicationContext(), rv.Message);
                dismissLoadDialog();
                // The edit dialog is closed whether or not the server returned a readable
                // ReturnValue.
                dialog.dismiss();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
                dialog.dismiss();
            }
        }
    }

    class GetXiuMengPeis extends DefaultHttpCallback {
        AlertDialog dialog;
        String nums = "";
        String xiaoPic = "";

        public GetXiuMengPeis(Context context, final AlertDialog dialog, String nums, String xiaoPic) {
            super(context);
            this.dialog = dialog;
            this.nums = nums;
            this.xiaoPic = xiaoPic;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ToastUtil.showToast(QuotationDetailsActivity.this, "修改成功");
            dialog.dismiss();
            // Reloads after the edit. The dialog is dismissed on every response path.
            getMarkCatPeis(page, danId);
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rv != null) {
                ToastUtil.showToast(QuotationDetailsActivity.this, rv.Message);
                dialog.dismiss();
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(QuotationDetailsActivity.this, getString(R.string.server_error));
                dialog.dismiss();
                dismissLoadDialog();
            }
        }
    }

    private class GetTianJiPeis extends DefaultHttpCallback {
        AlertDialog dialog;
        String nums = "";
        String picXiaoShou = "";

        public GetTianJiPeis(Context context, final AlertDialog dialog, String nums, String picXiaoShou) {
            super(context);
            this.dialog = dialog;
            this.nums = nums;
            this.picXiaoShou = picXiaoShou;
        }

        @Override
        public void onResponseSuccess(String result) {
            try {
                dismissLoadDialog();
                JSONObject jb = new JSONObject(result);
                // State is read as an int here, and only 1 counts as success. Other values show
                // the server message and still close the dialog.
                if (jb.getInt("State") == 1) {
                    ToastUtil.showToast(QuotationDetailsActivity.this, "添加配件成功");
                    // If no document existed yet, this add created one. Its id is taken from the
                    // first Items entry before reloading, so later edits target it.
                    if ("".equals(danId)) {
                        JSONObject jsonObject = (JSONObject) jb.getJSONArray("Items").get(0);
                        danId = jsonObject.getString("Value");
                        getMarkCatPeis(page, danId);
                    } else {
                        getMarkCatPeis(page, danId);
                    }
                    dialog.dismiss();
                } else {
                    ToastUtil.showToast(QuotationDetailsActivity.this, jb.getString("Message"));
                    dialog.dismiss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rv != null) {
                ToastUtil.showToast(getApplicationContext(), rv.Message);
                dialog.dismiss();
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dialog.dismiss();
                dismissLoadDialog();
            }
        }
    }


    List<User> users = new ArrayList<>();

    private class GetTianMengPeis extends DefaultHttpCallback {
        AlertDialog dialog;
        String nums = "";
        String picXiaoShou = "";

        public GetTianMengPeis(Context context, final AlertDialog dialog, String nums, String picXiaoShou) {
            super(context);
            this.dialog = dialog;
            this.nums = nums;
            this.picXiaoShou = picXiaoShou;
        }

        @Override
        public void onResponseSuccess(String result) {
            try {
                dismissLoadDialog();
                JSONObject jb = new JSONObject(result);
                // Same flow as GetTianJiPeis. A State of 1 is success, and the first add supplies
                // danId when none exists yet.
                if (jb.getInt("State") == 1) {
                    ToastUtil.showToast(QuotationDetailsActivity.this, "添加配件成功");
                    if ("".equals(danId)) {
                        JSONObject jsonObject = (JSONObject) jb.getJSONArray("Items").get(0);
                        danId = jsonObject.getString("Value");
                        getMarkCatPeis(page, danId);
                    } else {
                        getMarkCatPeis(page, danId);
                    }
                    dialog.dismiss();
                } else {
                    ToastUtil.showToast(QuotationDetailsActivity.this, jb.getString("Message"));
                    dialog.dismiss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rv != null) {
                ToastUtil.showToast(getApplicationContext(), rv.Message);
                dialog.dismiss();
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dialog.dismiss();
                dismissLoadDialog();
            }
        }
    }

    class ViewHolder1 {
        TextView baojia;
        TextView jiageMoney;
    }

    //价格名称与金额列表
    class MyAdapter1 extends BaseAdapter {

        @Override
        public int getCount() {
            // listKeyMomey and listValuesMomey are parallel lists. The count comes from the
            // values, so the keys must be at least as long.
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
            ViewHolder1 holder1 = null;
            if (convertView == null) {
                holder1 = new ViewHolder1();
                convertView = LayoutInflater.from(QuotationDetailsActivity.this).inflate(R.layout.popupwindow1_markcat, null);
                holder1.baojia = (TextView) convertView.findViewById(R.id.baojia);
                holder1.jiageMoney = (TextView) convertView.findViewById(R.id.jiageMoney);
                convertView.setTag(holder1);
            } else {
                holder1 = (ViewHolder1) convertView.getTag();
            }
            holder1.baojia.setText(listKeyMomey.get(position).toString());
            holder1.jiageMoney.setText(listValuesMomey.get(position).toString());
            return convertView;
        }
    }
}
