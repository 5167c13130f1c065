package com.synetec.handscannerupdate.market.quotation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.MarketCatCaiSearchActivity;
import com.synetec.handscanner.manage.ui.MarketCatLieBiaoMengActivity;
import com.synetec.handscanner.manage.ui.MarketCatLieBiaoSearchActivity;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.MarkCatPeisModle;
import com.synetec.handscanner.mymodel.MengOtherModle;
import com.synetec.handscanner.mymodel.SaoMaCangModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Quotation screen where a product line is added to a sales order; it also handles the list,
 * scroll and long-click events of the details list.
 */
public class QuotationDetailsActivity extends BaseActivity implements View.OnClickListener,
        XListView.IXListViewListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener,
        AdapterView.OnItemLongClickListener {

    int selectCangPosition;
    public static QuotationDetailsActivity activity;

    /**
     * Fills the add-product dialog from mengOtherModle and the prior purchase and sale prices,
     * then wires its buttons. markCatPeisNowModle has no default and must be set before this runs.
     */
    public void onClickListener2_New(View dialogView, final AlertDialog dialog) {
        // Keeps the soft keyboard open so the purchase price field focused below can be typed into
        // at once.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        RelativeLayout relative02 = (RelativeLayout) dialogView.findViewById(R.id.relative02);
        RelativeLayout relative022 = (RelativeLayout) dialogView.findViewById(R.id.relative022);
        TextView ok = (TextView) dialogView.findViewById(R.id.ok);
        TextView cancle = (TextView) dialogView.findViewById(R.id.cancle);
        TextView dangqian = (TextView) dialogView.findViewById(R.id.dangqian);
        TextView gongsi = (TextView) dialogView.findViewById(R.id.gongsi);
        TextView jiage = (TextView) dialogView.findViewById(R.id.jiage);
        TextView kucun = (TextView) dialogView.findViewById(R.id.kucun);
        TextView qita = (TextView) dialogView.findViewById(R.id.qita);
        TextView xiala = (TextView) dialogView.findViewById(R.id.xialaround);
        xiala.setBackgroundColor(Color.parseColor("#FF0000"));
        TextView jijian = (TextView) dialogView.findViewById(R.id.jijian);
        TextView oldCaiMoney = (TextView) dialogView.findViewById(R.id.oldCaiMoney);
        TextView oldXiaoMoney = (TextView) dialogView.findViewById(R.id.oldMoney);
        TextView keyong = (TextView) dialogView.findViewById(R.id.keyong);
        ImageView image02 = (ImageView) dialogView.findViewById(R.id.gou);

        ImageView xiaLaImage = (ImageView) dialogView.findViewById(R.id.xiaLaImage);
        EditText gongYingShangEdit = (EditText) dialogView.findViewById(R.id.gongYingShangEdit);
        EditText jinJiaEdit = (EditText) dialogView.findViewById(R.id.jinJiaEdit);
        jinJiaEdit.requestFocus();
        EditText numsEdit = (EditText) dialogView.findViewById(R.id.numsEdit);
        EditText xiaoshouEdit = (EditText) dialogView.findViewById(R.id.xiaoshouEdit);

        gongYingShangEdit.setEnabled(false);
        gongsi.setText(mengOtherModle.getMengName());
        jiage.setText(mengOtherModle.getMengJiaGe());
        kucun.setText(mengOtherModle.getMengKuCun());
        keyong.setText(mengOtherModle.getMengKuCun());
        gongYingShangEdit.setText(mengOtherModle.getMengName());
        jinJiaEdit.setText("");
        numsEdit.setText("");
        xiaoshouEdit.setText(markCatPeisNowModle.getPrice());

        oldCaiMoney.setText(shangJinJia);
        oldXiaoMoney.setText(shangShouJia);

        // Tapping relative022 clears the shown previous purchase price; tapping relative02 clears
        // the shown previous sale price.
        relative022.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oldCaiMoney.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }});
        relative02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oldXiaoMoney.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }});

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Closes this dialog first, then opens the full-screen jijian dialog, so only one of them
        // is showing.
        jijian.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AlertDialog.Builder builder_jiajian = new AlertDialog.Builder(
                        QuotationDetailsActivity.this, R.style.Theme_Transparent);
                final View dialogView_jiajian = LayoutInflater.from(QuotationDetailsActivity.this).inflate(
                        R.layout.dialog_markcatjijian, null);
                // The dialog is shown before its size and content are set. Setting the window
                // content after show() replaces the builder's empty layout.
                AlertDialog dialog_jiajian = builder_jiajian.show();
                Display display = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams p_jiajian = dialog_jiajian.getWindow().getAttributes();
                p_jiajian.width = display.getWidth();
                p_jiajian.height = display.getHeight();
                dialog_jiajian.getWindow().setAttributes(p_jiajian);
                dialog_jiajian.getWindow().setContentView(dialogView_jiajian);
                // An AlertDialog built without an EditText sets FLAG_ALT_FOCUSABLE_IM, which keeps
                // the keyboard away. Clearing it lets the inflated edit fields take input.
                dialog_jiajian.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                // pagJi is set before the dialog is filled and the price history is loaded.
                pagJi = 3;
                onClickListener3(dialogView_jiajian, dialog_jiajian, 2);
                getHistoryMoney(dialogView_jiajian, dialog_jiajian, 2);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        xiaLaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Hides the keyboard so it does not cover the price drop-down shown below the sale
                // price field.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                View PopuView1 = LayoutInflater.from(QuotationDetailsActivity.this).inflate(
                        R.layout.pop_menulist, null);
                ListView menulist = (ListView) PopuView1.findViewById(R.id.menulist);
                LinearLayout linearall = (LinearLayout) PopuView1.findViewById(R.id.linearall);
                TextView xiaoshoulishi = (TextView) PopuView1.findViewById(R.id.xiaoshoulishi);
                TextView caigoulishi = (TextView) PopuView1.findViewById(R.id.caigoulishi);
                linearall.setVisibility(View.VISIBLE);
                mAdapter1 = new MyAdapter1();
                menulist.setAdapter(mAdapter1);

                // The width of relative02 plus xiaoshouEdit makes the list as wide as the row it
                // drops from.
                final PopupWindow popupW1 = new PopupWindow(PopuView1, relative02.getWidth() + xiaoshouEdit.getWidth(),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // A background drawable must be set, even a transparent one, or older Android
                // versions do not dismiss the popup on an outside touch.
                popupW1.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                popupW1.setAnimationStyle(R.style.PopupAnimationDown);
                popupW1.update();
                popupW1.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupW1.setTouchable(true);
                popupW1.setOutsideTouchable(true);
                popupW1.setFocusable(true);
                popupW1.showAsDropDown(xiaoshouEdit, 0, 0);

                xiaoshoulishi.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(QuotationDetailsActivity.this, MarketCatLieBiaoSearchActivity.class);
                        intent.putExtra("keId", keId);
                        intent.putExtra("peiId", saoMaPeiId);
                        intent.putExtra("keName", keNameDiBu.getText().toString());
                        startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                caigoulishi.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(QuotationDetailsActivity.this, MarketCatCaiSearchActivity.class);
                        intent.putExtra("peiId", saoMaPeiId);
                        startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                // Picking a row copies listValuesMomey at the same index into the sale price
                // field. The list must stay index-aligned with what mAdapter1 shows.
                menulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        xiaoshouEdit.setText(listValuesMomey.get(position).toString());
                        popupW1.dismiss();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        qita.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QuotationDetailsActivity.this, MarketCatLieBiaoMengActivity.class);
                intent.putExtra("tuHao", saoTuHao);
                intent.putExtra("keId", keId);
                // 235 is the request code the chosen supplier result comes back under.
                startActivityForResult(intent, 235);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both quantity and sale price must be non-empty. The purchase price is optional.
                if (!"".equals(numsEdit.getText().toString()) && !"".equals(xiaoshouEdit.getText().toString())) {
                    try {
                        // Only the exact text "0" is rejected for quantity, and the quantity is
                        // not parsed here. The sale price must parse as a double greater than 0. A
                        // price like "abc" throws NumberFormatException and ends in the format
                        // toast.
                        if ("0".equals(numsEdit.getText().toString())
                                || Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0) {
                            ToastUtil.showToast(QuotationDetailsActivity.this, "数量或者价格不能为0！");
                        } else {

                            getTianMengPeis_New(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(),
                                    jinJiaEdit.getText().toString(), dialog);
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(QuotationDetailsActivity.this, "数据格式不正确！");

                    }
                } else {
                    ToastUtil.showToast(QuotationDetailsActivity.this, "数量或者价格不能为空！");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Sends one product line to SalesOrderAction.InsertLeagueProductDetail. Order header fields
     * are read from SharedPreferences keys ending in "1", so they must be saved before this is
     * called.
     */
    public void getTianMengPeis_New(String nums, String picXiaoShou, String jinJia, final AlertDialog dialog) {
        showLoadDialog();
        SharedPreferencesHelper mSharedHelper = new SharedPreferencesHelper(this);
        Paramats paramats = new Paramats("SalesOrderAction.InsertLeagueProductDetail", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("customerId", keId);
        paramats.setParameter("paymentId", mSharedHelper.getString("jieId1"));
        paramats.setParameter("decAmt", mSharedHelper.getString("zeRangMoney1"));
        paramats.setParameter("deliverId", mSharedHelper.getString("songId1"));
        paramats.setParameter("departmentid", mSharedHelper.getString("str_departmentId1"));
        paramats.setParameter("departmentname", mSharedHelper.getString("str_department1"));
        paramats.setParameter("deliveryAddr", mSharedHelper.getString("adress1"));
        paramats.setParameter("remarks", mSharedHelper.getString("remark1"));

        // An empty danId means no order exists yet. The callback then stores the id the server
        // returns.
        paramats.setParameter("mid", danId);
        paramats.setParameter("logisticsId", mSharedHelper.getString("wuId1"));
        paramats.setParameter("logisticsName", mSharedHelper.getString("wuName1"));
        paramats.setParameter("receiver", mSharedHelper.getString("shouHuoRen1"));
        paramats.setParameter("receiverPhone", mSharedHelper.getString("shouHuoPhone1"));

        paramats.setParameter("prodId", mengOtherModle.getNewPeiId());// 商品ID
        paramats.setParameter("whid", mengOtherModle.getCangId());// 仓库id
        paramats.setParameter("prodCode", mengOtherModle.getPeiBianMa());// 编码
        paramats.setParameter("prodName", mengOtherModle.getPeiName());// 配件名称
        paramats.setParameter("fitcar", "");// 适合车型
        paramats.setParameter("spec", ""); // 配件规格
        paramats.setParameter("drowingNo", mengOtherModle.getTuHao());// 图号
        paramats.setParameter("vendorId", mengOtherModle.getGongId());// 供应商ID
        paramats.setParameter("qty", nums);// 数量
        // orPrice and price both carry the entered sale price.
        paramats.setParameter("orPrice", picXiaoShou);
        paramats.setParameter("price", picXiaoShou);
        // purPrice is only sent when a purchase price was typed; otherwise the parameter is left
        // out.
        if (!StringUtil.isEmpty(jinJia)) {
            paramats.setParameter("purPrice", jinJia);
        }
        paramats.setParameter("brandName", mengOtherModle.getPinPai());// 品牌名称
        paramats.setParameter("unitName", mengOtherModle.getDanWei());// 单位
        paramats.setParameter("prodArea", mengOtherModle.getCanDi());// 产地
        paramats.setParameter("vendorXpartsId", mengOtherModle.getLianXunId());// 联迅ID
        paramats.setParameter("ispayfirst", mSharedHelper.getString("ispayfirst"));
        ApiCaller2 apiCaller2 = new ApiCaller2(new GetTianMengPeis_New(this, dialog, nums, picXiaoShou));
        apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    class ViewHolder1 {
        TextView jiageMoney, baojia;
    }

    /**
     * Warehouse picker rows. The count comes from saoMaCangModles, but row styling is read from
     * users at the same index. Both lists must have the same length, or getView throws
     * IndexOutOfBoundsException.
     */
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
                convertView = LayoutInflater.from(QuotationDetailsActivity.this).inflate(R.layout.item_saomacang,
                        null);
                holder2.select = (ImageView) convertView.findViewById(R.id.select);
                holder2.cangName = (TextView) convertView.findViewById(R.id.cangName);
                holder2.keyong = (TextView) convertView.findViewById(R.id.keyong);
                convertView.setTag(holder2);
            } else {
                holder2 = (ViewHolder2) convertView.getTag();
            }

            // Final copy so the click listener can read this row's check mark.
            final ViewHolder2 holder3 = holder2;

            // The listener is set again on every getView because recycled views change position.
            holder2.cangName.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A row that is already ticked only has its selected style applied again;
                    // other rows are left as they are.
                    if (holder3.select.getVisibility() == View.VISIBLE) {
                        users.get(position).imageVisible = View.VISIBLE;
                        users.get(position).cangSize = 15;
                        users.get(position).cangYanSe = "#339900";
                        users.get(position).keYongSize = 15;
                        users.get(position).keYongYanSe = "#339900";

                        selectCangPosition = position;
                    } else {
                        // Otherwise this row becomes the only selected one: a green 15 text size
                        // and a visible tick. Every other row goes back to a grey 12 size with the
                        // tick gone.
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
                    // Redraws every row so the new styles in users take effect.
                    mAdapter2.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            holder2.cangName.setText(saoMaCangModles.get(position).getStorename());
            holder2.keyong.setText("可用数：" + saoMaCangModles.get(position).getCansale());

            holder2.select.setVisibility(users.get(position).imageVisible);
            holder2.cangName.setTextSize(users.get(position).cangSize);
            // The colour strings in User must be valid "#RRGGBB" values, or Color.parseColor
            // throws IllegalArgumentException.
            holder2.cangName.setTextColor(Color.parseColor(users.get(position).cangYanSe));
            holder2.keyong.setTextSize(users.get(position).keYongSize);
            holder2.keyong.setTextColor(Color.parseColor(users.get(position).keYongYanSe));

            return convertView;
        }
    }

    class ViewHolder2 {
        TextView cangName, keyong;
        ImageView select;
    }

    List<SaoMaCangModle> saoMaCangModles = new ArrayList<SaoMaCangModle>();
    ImageView cangName;
    TextView keNameDiBu;

    MarkCatPeisModle markCatPeisNowModle;

    MyAdapter1 mAdapter1;
    MyAdapter2 mAdapter2;
    AlertDialog dialog;
    int page = 1;

    List<Object> listValuesMomey = new ArrayList<Object>();

    List<User> users = new ArrayList<QuotationDetailsActivity.User>();

    MengOtherModle mengOtherModle = new MengOtherModle();
    String saoMaPeiId = "";
    String saoTuHao = "";

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Display state of one warehouse row. The sizes go to TextView.setTextSize, so they are in sp.
     */
    class User {
        int imageVisible;
        float cangSize;
        String cangYanSe;
        float keYongSize;
        String keYongYanSe;

        public User(int imageVisible, float cangSize, String cangYanSe, float keYongSize, String keYongYanSe) {
            super();
            this.imageVisible = imageVisible;
            this.cangSize = cangSize;
            this.cangYanSe = cangYanSe;
            this.keYongSize = keYongSize;
            this.keYongYanSe = keYongYanSe;
        }

    }

    int pagJi;

    String shangJinJia = "", shangShouJia = "";
    RelativeLayout relative02;
    String danId = "";
    String keId = "";

    /**
     * Result of adding one product line. It keeps the dialog so the dialog can be closed on
     * failure.
     */
    private class GetTianMengPeis_New extends DefaultHttpCallback {
        String nums = "", picXiaoShou = "";
        AlertDialog dialog;

        public GetTianMengPeis_New(Context context, final AlertDialog dialog, String nums2, String picXiaoShou2) {
            super(context);
            this.dialog = dialog;
            nums = nums2;
            picXiaoShou = picXiaoShou2;
        }

        @Override
        public void onResponseSuccess(String response) {
            JSONObject jsonObject;
            try {
                // The loading dialog is dismissed before parsing, so a JSONException cannot leave
                // it on screen.
                dismissLoadDialog();
                jsonObject = new JSONObject(response);
                // State 1 means the line was saved.
                if (jsonObject.getInt("State") == 1) {
                    ToastUtil.showToast(QuotationDetailsActivity.this, "添加配件成功");
                    // The first line creates the order. Its id is Items[0].Value, and later lines
                    // reuse it through danId.
                    if ("".equals(danId)) {
                        JSONObject jsonArray = (JSONObject) jsonObject.getJSONArray("Items").get(0);
                        danId = jsonArray.getString("Value");
                        getMarkCatPeis(page, danId);
                    } else {

                        getMarkCatPeis(page, danId);
                    }

                } else {
                    // When State is not 1, the server's Message is shown and the add dialog is
                    // closed.
                    ToastUtil.showToast(QuotationDetailsActivity.this, jsonObject.getString("Message"));
                    dialog.dismiss();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponseFailed(String error) {
            // The error body is parsed as a ReturnValue. If parsing gives null, the generic server
            // error string is shown instead. Both branches close the dialog and the loading
            // dialog.
            ReturnValue returnValue = (ReturnValue) GsonUtil.getPerson(error, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
                dialog.dismiss();
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dialog.dismiss();
                dismissLoadDialog();
            }

        }
    }

}
