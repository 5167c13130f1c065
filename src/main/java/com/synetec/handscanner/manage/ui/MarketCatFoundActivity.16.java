package com.synetec.handscanner.manage.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.mymodel.AllTrolleyModle;
import com.synetec.handscanner.mymodel.MarkCatPeisModle;
import com.synetec.handscanner.mymodel.MarkCatTitleModle;
import com.synetec.handscanner.mymodel.SelectPeiHistoryModle;
import com.synetec.handscanner.mymodel.SelectPeiInfoModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MarketCatFoundActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener,
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener,
        View.OnLongClickListener {

    public static MarketCatFoundActivity activity;
    RelativeLayout newCat;

    XListView xListView;

    TextView numsRound;
    TextView jiaGeDiBu;
    TextView keNameDiBu;

    TextView xiaLaRound;

    AlertDialog dialog;
    MyAdapter mAdapter;
    // 手推车总条数
    int ds, pagJi;

    /**
     * selectNowPosition indexes markCatPeis when the history-price callback picks a purchase
     * price.
     */
    int allDiNums, selectNowPosition;
    Double allDiJiaGe;

    View view1;
    String shangJinJia = "";
    String shangShouJia = "";
    String shangBaoJia = "";

    ArrayList<SelectPeiInfoModle> selectPeiInfos = new ArrayList<SelectPeiInfoModle>();

    List<MarkCatTitleModle> markCatTitles = new ArrayList<MarkCatTitleModle>();
    List<MarkCatPeisModle> markCatPeis = new ArrayList<MarkCatPeisModle>();
    List<AllTrolleyModle> allTrollerys = new ArrayList<AllTrolleyModle>();
    List<SelectPeiHistoryModle> selectPeiHistorys = new ArrayList<SelectPeiHistoryModle>();

    /**
     * pageTui counts trolley pages from 1. isRefLodPagTui set to 1 replaces the list, and 2
     * appends to it.
     */
    int pageTui = 1, isRefLodPagTui = 1;
    boolean boo = true;
    List<Object> listKeyMomey = new ArrayList<Object>();
    List<Object> listValuesMomey = new ArrayList<Object>();

    /**
     * This class overrides nothing, so responses are handled entirely by DefaultHttpCallback.
     */
    class GetMarkCatPeis extends DefaultHttpCallback {

        public GetMarkCatPeis(Context context) {
            super(context);
        }

    }

    // 获取历史价格
    class GtHistoryMoney extends DefaultHttpCallback {

        AlertDialog dialog;
        View view;

        int pagXiuOrTian;

        public GtHistoryMoney(Context context, View view, AlertDialog dialog, int pagXiuOrTian) {

            super(context);
            this.view = view;
            this.dialog = dialog;
            this.pagXiuOrTian = pagXiuOrTian;

        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();

            ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);

            // The history list is replaced only when dtLastPrice is non-empty; otherwise the
            // previous entries stay.
            if (!"".equals(returnValue.getReturnItemValue("dtLastPrice"))) {

                selectPeiHistorys.clear();
                selectPeiHistorys.addAll(returnValue.getPersons("dtLastPrice", SelectPeiHistoryModle.class));
            }

            // The current line's own purchase price wins when it is above zero. In that case only
            // shangJinJia changes, and the sale and quoted prices keep whatever they held before.
            if (markCatPeis != null && markCatPeis.size() != 0 && MyIntegerUtils.parseDouble(markCatPeis.get(selectNowPosition).getPurprice()) > 0) {

                shangJinJia = markCatPeis.get(selectNowPosition).getPurprice() + "";

            } else if (!"".equals(returnValue.getReturnItemValue("dtLastPrice")) && selectPeiHistorys.size() != 0) {

                shangJinJia = selectPeiHistorys.get(0).getPurlastprice();
                shangShouJia = selectPeiHistorys.get(0).getLastsaleprice();
                shangBaoJia = selectPeiHistorys.get(0).getQoutedprice();

            } else {

                shangJinJia = "0.00";
                shangShouJia = "0.00";
                shangBaoJia = "0.00";
            }

            // These two lists are parallel: the key at index i belongs to the value at index i.
            // All rows are flattened into them in row order, and they are cleared on every
            // response so nothing stale remains.
            listKeyMomey.clear();
            listValuesMomey.clear();

            List<Map<String, Object>> dataTable = returnValue.getDataTableFieldValue("productPriceInfo");

            if (dataTable != null) {
                for (Map<String, Object> map : dataTable) {

                    Set<Map.Entry<String, Object>> entries = map.entrySet();

                    for (Map.Entry<String, Object> entry : entries) {
                    
                        Object key = entry.getKey();
                        Object value = entry.getValue();
                        listKeyMomey.add(key);
                        listValuesMomey.add(value);
                    }
                }
            }

            // pagJi picks the dialog handler, and pagXiuOrTian chooses the variant; any pagJi
            // other than 1 or 2 falls through to onClickListener3.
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

        }

        @Override
        public void onResponseFailed(String result) {
            // Unlike the other callbacks, a parseable failure here only closes the loading dialog
            // without a toast.
            ReturnValue json = (ReturnValue) GsonUtil.getPerson(result, ReturnValue.class);
            if (json != null) {

                dismissLoadDialog();

            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }

    }

    // 下拉列表
    class MarkCatTui extends DefaultHttpCallback {

        public MarkCatTui(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);

            if (isRefLodPagTui == 1) {

                // The first page-1 response only refreshes the count badge; the list itself is
                // replaced from the second page-1 response on, because boo starts true and is
                // cleared right after.
                if (!boo) {

                    allTrollerys.clear();
                    allTrollerys.addAll(returnValue.getPersons("table", AllTrolleyModle.class));
                    xListView.setAdapter(mAdapter);
                    xListView.stopRefresh();
                    xListView.setResult(returnValue.getPersons("table", AllTrolleyModle.class).size());
                    xListView.stopLoadMore();
                }
                boo = false;
                // parseInt needs plain integer text, so recordCount goes through
                // StringUtil.subZeroAndDot first.
                String w = returnValue.getReturnItemValue("recordCount").toString();

                ds = Integer.parseInt(StringUtil.subZeroAndDot(w));

                if (ds > 0) {
                    xiaLaRound.setVisibility(View.VISIBLE);
                    xiaLaRound.setBackgroundColor(Color.RED);
                    xiaLaRound.setText(ds + "");
                } else {
                    xiaLaRound.setVisibility(View.GONE);
                }

            } else if (isRefLodPagTui == 2) {

                // An empty page in append mode sends -2 to setResult; a non-empty page sends the
                // page size instead.
                if (returnValue.getPersons("table", AllTrolleyModle.class).size() == 0) {

                    xListView.setResult(-2);
                    xListView.stopLoadMore();

                } else {

                    allTrollerys.addAll(returnValue.getPersons("table", AllTrolleyModle.class));
                    mAdapter.notifyDataSetChanged();
                    xListView.stopRefresh();

                    xListView.setResult(returnValue.getPersons("table", AllTrolleyModle.class).size());
                    xListView.stopLoadMore();
                }

            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue Json = (ReturnValue) GsonUtil.getPerson(result, ReturnValue.class);
            if (Json != null) {
                ToastUtil.showToast(getApplicationContext(), Json.Message);

                dismissLoadDialog();

            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
            // This runs on every failure, parseable or not.
            mAdapter.notifyDataSetChanged();
        }
    }

    // 删除配件
    class ShanMarkCatPei extends DefaultHttpCallback {

        int position;

        public ShanMarkCatPei(Context context, int position) {
            super(context);
            this.position = position;
        }

        @Override
        public void onResponseSuccess(String result) {
            ToastUtil.showToast(MarketCatFoundActivity.this, "删除配件成功");

            dismissLoadDialog();

            // Everything below runs in one try; if a step throws, the remaining updates are
            // skipped silently.
            try {

                // The line is read before removal because its quantity and price are needed to
                // reduce the total below.
                MarkCatPeisModle modle = markCatPeis.get(position);

                // selectPeiInfos and markCatPeis are removed at the same index, so both must stay
                // index-aligned.
                selectPeiInfos.remove(position);
                markCatPeis.remove(position);

                if (markCatPeis.size() == 0) {

                    newCat.setVisibility(View.VISIBLE);
                    xListView.setVisibility(View.GONE);

                }

                if (markCatPeis.size() > 0) {

                    allDiNums--;
                    numsRound.setText(allDiNums + "");
                    numsRound.setVisibility(View.VISIBLE);
                    numsRound.setBackgroundColor(Color.parseColor("#3399FF"));

                    // Line total is qty × price; for example, qty "2" and price "15.5" subtract
                    // 31.0 from allDiJiaGe.
                    Double dd = Double.parseDouble(modle.getQty()) * Double.parseDouble(modle.getPrice());

                    allDiJiaGe = MyDoubleUtils.sub(allDiJiaGe, dd);
                    jiaGeDiBu.setText("￥" + allDiJiaGe);
                    jiaGeDiBu.setVisibility(View.VISIBLE);
                    keNameDiBu.setText(markCatTitles.get(0).getCustomername());

                    // These preference keys hold the bottom-bar values so they can be restored
                    // later.
                    SharedPreferencesHelper helper = new SharedPreferencesHelper(MarketCatFoundActivity.this);
                    helper.putString("numsRound", allDiNums + "");
                    helper.putString("jiaGeDiBu", MyDoubleUtils.formatDouble(allDiJiaGe));
                    helper.putString("keNameDiBu", markCatTitles.get(0).getCustomername());

                } else {

                    numsRound.setVisibility(View.GONE);
                    jiaGeDiBu.setVisibility(View.GONE);

                    SharedPreferencesHelper helper = new SharedPreferencesHelper(MarketCatFoundActivity.this);
                    // When the last line is gone, the stored count and price are written as "0"
                    // rather than decremented. The customer name still needs markCatTitles to be
                    // non-empty.
                    helper.putString("numsRound", 0 + "");
                    helper.putString("jiaGeDiBu", 0 + "");
                    helper.putString("keNameDiBu", markCatTitles.get(0).getCustomername());
                }

                mAdapter.notifyDataSetChanged();

            } catch (Exception e) {

            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue Json = (ReturnValue) GsonUtil.getPerson(result, ReturnValue.class);
            if (Json != null) {
                ToastUtil.showToast(getApplicationContext(), Json.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }

    }

    // 删除手推车
    class ShanMarkCatTui extends DefaultHttpCallback {

        int position;

        public ShanMarkCatTui(Context context, int position) {
            super(context);
            this.position = position;
        }

        @Override
        public void onResponseSuccess(String result) {
            ToastUtil.showToast(MarketCatFoundActivity.this, "删除手推车成功");
            dismissLoadDialog();
            allTrollerys.remove(position);

            // The badge is lowered locally for immediate feedback. The page-1 reload below then
            // sets ds again from recordCount and replaces the list.
            ds = ds - 1;

            if (ds > 0) {

                xiaLaRound.setText(ds + "");
            } else {
                xiaLaRound.setVisibility(View.GONE);
            }

            // Resetting to page 1 in replace mode makes the reload overwrite allTrollerys instead
            // of appending to it.
            pageTui = 1;
            isRefLodPagTui = 1;
            getMarkCatNums(pageTui);

        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue Json = (ReturnValue) GsonUtil.getPerson(result, ReturnValue.class);
            if (Json != null) {
                ToastUtil.showToast(getApplicationContext(), Json.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }

    }

}
