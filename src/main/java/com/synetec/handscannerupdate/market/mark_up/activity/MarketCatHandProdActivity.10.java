package com.synetec.handscannerupdate.market.mark_up.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.mymodel.JudgeHaveMidModel;
import com.synetec.handscanner.mymodel.ZiYouPeiModle;
import com.synetec.handscanner.mymodel.ZiYouPeiSAG;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.interface_modle.PopupSelectObjectResult;
import com.synetec.handscannerupdate.market.mark_up.adapter.MarketCatHandProdAdapter;
import com.synetec.handscannerupdate.market.mark_up.bean.MarkMoreSearchBean;
import com.synetec.handscannerupdate.market.mark_up.bean.VinAddMarkDocnoBean;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.synetec.handscannerupdate.market.mark_up.mvp.MarkProdMoreSearchPresenter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketCatHandProdActivity extends BaseActivity implements
        View.OnClickListener, View.OnLongClickListener, PopupSelectObjectResult,
        OnRefreshLoadMoreListener, DrawMarkCallback.IMarkProdStockoutRegisterCallback,
        DrawMarkCallback.IOnPupDismiss, DrawMarkCallback.IScreenCallback, DrawMarkCallback.IMarkSearchOrderCallback, View.OnTouchListener {
    /**
     * The list callbacks show their toasts through this static reference.
     */
    public static MarketCatHandProdActivity activity;
    @BindView(R.id.lr_alliance_prod)
    LinearLayout lrAllianceProd;
    @BindView(R.id.tv_alliance_prod_num)
    TextView tvAllianceProdNum;
    @BindView(R.id.lr_alliance_add)
    LinearLayout lrAllianceAdd;
    @BindView(R.id.rv)
    RecyclerView rv;

    ZiYouPeiModle ziYouPeiNowModle;
    ZiYouPeiSAG ziYouPeiSAG;
    String pw1;
    String pw2;
    String pw3;

    LocalBroadcastManager lbm;


    MarketCatHandProdAdapter marketCatHandProdAdapter;
    ArrayList<ZiYouPeiModle> ziYouPeis = new ArrayList<ZiYouPeiModle>();
    /**
     * Starts at 1. The list callbacks treat page 1 as a fresh load and clear the rows.
     */
    int page = 1;
    SharedPreferencesHelper sp;
    VinAddMarkDocnoBean vinAddMarkDocnoBean;
    ArrayList<JudgeHaveMidModel> isJudgeHaveModles = new ArrayList<JudgeHaveMidModel>();
    //车型筛选，品牌筛选,新增的商品模糊查询搜索修改筛选
    MarkProdMoreSearchPresenter markProdMoreSearchPresenter;

    /**
     * Handles the product list response. With isClickScreen set, it only feeds the filter options.
     * Otherwise it loads one page into ziYouPeis, driven by page.
     */
    private class GetZiYouPeis extends DefaultHttpCallback {

        boolean isClickScreen;

        public GetZiYouPeis(Context context, boolean isClickScreen) {
            super(context);
            this.isClickScreen = isClickScreen;
        }

        @Override
        public void onResponseSuccess(String paramT) {

            dismissLoadDialog();

            ReturnValue rv_ss = GsonUtil.getPerson(paramT, ReturnValue.class);
            List<ZiYouPeiModle> cheLiangModles = rv_ss.getPersons("dtProducts", ZiYouPeiModle.class);

            //dtBrand:品牌筛选dtAddress:收货地址dtFitcar:适用车型

            List<MarkMoreSearchBean> mListCxBeans = rv_ss.getPersons("dtBrand", MarkMoreSearchBean.class);
            List<MarkMoreSearchBean> mListAddBeans = rv_ss.getPersons("dtAddress", MarkMoreSearchBean.class);
            List<MarkMoreSearchBean> mListSbBeans = rv_ss.getPersons("dtFitcar", MarkMoreSearchBean.class);
            String customerid = rv_ss.getDataFieldValue("customerid");
            rv_ss.getDataFieldValue("customername");

            // Every row carries the customerid from the same response, since rows do not bring
            // their own.
            if (cheLiangModles != null)
                for (int i = 0; i < cheLiangModles.size(); i++) {
                    cheLiangModles.get(i).customerid = customerid;
                }
            String lmTotal = rv_ss.getDataFieldValue("lmTotal");

            // When classifiType is 1, the filter label is refreshed instead of reloading the
            // option lists. The reset to 0 further down runs only on a list load, so a filter-only
            // response leaves it at 1.
            if (ziYouPeiSAG.classifiType != 1) {
                if (isClickScreen) {
                    markProdMoreSearchPresenter.setMListSearchBeans(MarketCatHandProdActivity.this, mListCxBeans, mListAddBeans, mListSbBeans, MarketCatHandProdActivity.this);
                }
            } else {
                markProdMoreSearchPresenter.setScreenTV();
            }


            onLoad();
            // A filter-only request refreshes the filter options and returns before touching the
            // list, the page state, classifiType or the empty-state panels.
            if (isClickScreen) {
                return;
            } else {

                getMarkCatProds();
                // Page 1 replaces the list. Any other page appends to it.
                if (page == 1) {
                    ziYouPeis.clear();
                }


                // An empty later page keeps the rows already shown and only shows the no-more-data
                // toast. An empty page 1 still redraws, because the list was just cleared.
                if (cheLiangModles != null && cheLiangModles.size() > 0) {
                    ziYouPeis.addAll(cheLiangModles);

                    marketCatHandProdAdapter.notifyDataSetChanged();
                } else if (page == 1) {
                    marketCatHandProdAdapter.notifyDataSetChanged();
                }
                else {
                    ToastUtil.showmToast(MarketCatHandProdActivity.activity, "暂无更多数据！");
                }


                if (cheLiangModles != null) {
                    // A page holding fewer than 10 rows is taken as the end of the data, and only
                    // its final row gets isLastPage = true. For example, 7 rows gives rows 0 to 5
                    // false and row 6 true. A full page of 10 or more marks every row false.
                    if (cheLiangModles.size() < 10) {
                        //没有更多数据
                        for (int i = 0; i < cheLiangModles.size(); i++) {
                            if (i == cheLiangModles.size() - 1) {
                                cheLiangModles.get(i).isLastPage = true;
                            } else {
                                cheLiangModles.get(i).isLastPage = false;
                            }
                            cheLiangModles.get(i).lmTotal = lmTotal;
                        }

                    } else {
                        //有更多数据
                        for (int j = 0; j < cheLiangModles.size(); j++) {
                            cheLiangModles.get(j).isLastPage = false;
                            cheLiangModles.get(j).lmTotal = lmTotal;
                        }
                    }
                }
                ziYouPeiSAG.classifiType = 0;
                // The isLastPage and lmTotal flags are set on the same objects after addAll above,
                // so the list is redrawn again here to show them.
                marketCatHandProdAdapter.notifyDataSetChanged();
                rv.setVisibility(View.VISIBLE);


                // Only page 1 decides the empty state. With no rows, the list is hidden and a
                // panel is shown instead: the alliance count when lmTotal is above 0, otherwise
                // the add panel. Later pages hide both panels.
                if (page == 1) {
                    if ((cheLiangModles != null && cheLiangModles.size() == 0) || cheLiangModles == null) {

                        rv.setVisibility(View.GONE);

                        if(MyIntegerUtils.parseDouble(lmTotal) > 0){
                            lrAllianceProd.setVisibility(View.VISIBLE);
                            lrAllianceAdd.setVisibility(View.GONE);
                            // The format string takes three arguments: a prefix, the count from
                            // lmTotal and a suffix.
                            tvAllianceProdNum.setText(Html.fromHtml(String.format(getResources().getString(R.string.mark_alliance_prod), "联盟商有", StringUtil.parseEmptyNumber(lmTotal), "个配件符合要求")));
                        } else if(MyIntegerUtils.parseDouble(lmTotal) <= 0){
                            lrAllianceProd.setVisibility(View.GONE);
                            lrAllianceAdd.setVisibility(View.VISIBLE);
                        }
                    } else {

                        lrAllianceProd.setVisibility(View.GONE);
                        lrAllianceAdd.setVisibility(View.GONE);
                    }


                }else{
                    lrAllianceProd.setVisibility(View.GONE);
                    lrAllianceAdd.setVisibility(View.GONE);

                }


            }


        }

        @Override
        public void onResponseFailed(String paramT) {
            // A failed filter-only request leaves everything as it was.
            if (isClickScreen) {
                return;
            } else {
                onLoad();

                // A failed page 1 clears the list and shows the add panel. A failed later page
                // keeps the rows and only shows a toast.
                if (page == 1) {
                    ziYouPeis.clear();
                    marketCatHandProdAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showmToast(MarketCatHandProdActivity.activity, "暂无更多数据！");
                }
                ziYouPeiSAG.classifiType = 0;

                rv.setVisibility(View.VISIBLE);

                if (page == 1) {
                    rv.setVisibility(View.GONE);

                    lrAllianceProd.setVisibility(View.GONE);
                    lrAllianceAdd.setVisibility(View.VISIBLE);
                }

            }
        }

    }



    /**
     * Handles an edit request. On failure it may reopen the password dialog or switch to a
     * dispatch dialog, depending on State.
     */
    class GetXiuPeis extends DefaultHttpCallback {
        AlertDialog dialog;
        String nums = "";
        String xiaoPic = "";
        String prodId = "";
        Dialog dialogPwd;
        String storetaxrate;

        public GetXiuPeis(Context context, AlertDialog dialog, String nums, String xiaoPic, String prodId, Dialog dialogPwd, String storetaxrate) {
            super(context);
            this.dialog = dialog;
            this.nums = nums;
            this.xiaoPic = xiaoPic;
            this.prodId = prodId;
            this.dialogPwd = dialogPwd;
            this.storetaxrate = storetaxrate;
        }

        @Override
        public void onResponseSuccess(String paramT) {
            dismissLoadDialog();
            ToastUtil.showToast(MarketCatHandProdActivity.this, "修改成功");
            // These are reset to empty only after a successful edit.
            pw1 = "";
            pw2 = "";
            pw3 = "";
            dialog.dismiss();
            // The password dialog is dismissed only while it is showing and the activity is not
            // finishing, so a late response never closes a dialog on a finishing window.
            if (dialogPwd != null && dialogPwd.isShowing() && !MarketCatHandProdActivity.this.isFinishing()) {
                dialogPwd.dismiss();
            }

            getMarkCatProds();
            // This tells local receivers to reload from page 1 for the current danId. Both extras
            // are sent as strings.
            Intent i = new Intent("jason.broadcast.CJ");
            i.putExtra("pag", "1");
            i.putExtra("danId", sp.getString("danId"));
            lbm.sendBroadcast(i);

            setZKNums(2, nums);
        }

        @Override
        public void onResponseFailed(String paramT) {
            ReturnValue rv_status = GsonUtil.getPerson(paramT, ReturnValue.class);
            if (rv_status != null) {
                // State -1 only shows the server message below.
                switch (rv_status.State) {
                    case -1:
                        break;
                    // States -21, -22 and -23 close any open password dialog and reopen it through
                    // setPassWordDialog, passing the new state and message.
                    case -21:
                    case -22:
                    case -23:
                        if (dialogPwd != null && dialogPwd.isShowing() && !MarketCatHandProdActivity.this.isFinishing()) {
                            dialogPwd.dismiss();
                        }

                        setPassWordDialog(rv_status.State, rv_status.Message, 1, storetaxrate,null,null);
                        break;
                    case 2:
                        List<Map<String, Object>> rv_dtQty = rv_status.getDataTableFieldValue("dtQty");
                        // The dispatch dialog is offered only when the user's chainid matches the
                        // selected product's chainid.
                        if (StringUtil.isSame(mUser.chainid,ziYouPeiNowModle.chainid)) {
                            // This needs isJudgeHaveModles to hold at least one entry, because
                            // get(0) is used as the id for the dispatch dialog.
                            showDispatchDialog(2, isJudgeHaveModles.get(0).getId().toString(), rv_dtQty, nums, xiaoPic);
                        } else {
                            dismissLoadDialog();
                            ToastUtil.showmToast(MarketCatHandProdActivity.this,"库存不足！");
                            // Returning here skips the dialog.dismiss() below, so the edit dialog
                            // stays open when stock falls short for another chain.
                            return;
                        }

                        break;
                }
                // State 2 is handled by the dispatch dialog or the stock toast above, so the
                // server message is not shown again for it.
                if (rv_status.State != 2) {
                    ToastUtil.showToast(getApplicationContext(), rv_status.Message);
                }
                dialog.dismiss();
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(MarketCatHandProdActivity.this, getString(R.string.server_error));
                dialog.dismiss();
                dismissLoadDialog();
            }

        }
    }

    class GetXiuJiPeis extends DefaultHttpCallback {
        AlertDialog dialog;
        String nums = "";
        String xiaoshouPic = "";

        public GetXiuJiPeis(Context context, AlertDialog dialog, String nums, String picXiaoShou) {
            super(context);
            this.dialog = dialog;
            this.nums = nums;
            this.xiaoshouPic = picXiaoShou;
        }

        @Override
        public void onResponseSuccess(String paramT) {
            dismissLoadDialog();
            ToastUtil.showToast(MarketCatHandProdActivity.this, "修改成功");
            dialog.dismiss();

            getMarkCatProds();
            Intent i = new Intent("jason.broadcast.CJ");
            i.putExtra("pag", "1");
            i.putExtra("danId", sp.getString("danId"));
            lbm.sendBroadcast(i);


        }

        @Override
        public void onResponseFailed(String paramT) {
            ReturnValue rv_status = GsonUtil.getPerson(paramT, ReturnValue.class);
            if (rv_status != null) {
                ToastUtil.showToast(getApplicationContext(), rv_status.Message);
                dismissLoadDialog();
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

        public GetXiuMengPeis(Context context, AlertDialog dialog, String nums, String xiaoPic) {
            super(context);
            this.dialog = dialog;
            this.nums = nums;
            this.xiaoPic = xiaoPic;
        }

        @Override
        public void onResponseSuccess(String paramT) {
            dismissLoadDialog();
            ToastUtil.showToast(MarketCatHandProdActivity.this, "修改成功");
            dialog.dismiss();

            getMarkCatProds();
            Intent i = new Intent("jason.broadcast.CJ");
            i.putExtra("pag", "1");
            i.putExtra("danId", sp.getString("danId"));
            lbm.sendBroadcast(i);


        }

        @Override
        public void onResponseFailed(String paramT) {
            ReturnValue rv_status = GsonUtil.getPerson(paramT, ReturnValue.class);
            if (rv_status != null) {
                ToastUtil.showToast(MarketCatHandProdActivity.this, rv_status.Message);
                dialog.dismiss();
                dismissLoadDialog();

            } else {
                ToastUtil.showToast(MarketCatHandProdActivity.this, getString(R.string.server_error));
                dialog.dismiss();
                dismissLoadDialog();
            }

        }


    }

    /**
     * The success body is still checked for State. Any value other than 1 shows the server
     * Message, and the dialog is closed either way.
     */
    class GueHuo extends DefaultHttpCallback {
        AlertDialog dialog;

        public GueHuo(Context context, AlertDialog dialog) {
            super(context);
            this.dialog = dialog;
        }

        @Override
        public void onResponseSuccess(String paramT) {

            try {
                JSONObject jo = new JSONObject(paramT);
                if (jo.getInt("State") == 1) {
                    ToastUtil.showToast(MarketCatHandProdActivity.this, "缺货登记成功");
                    dialog.dismiss();

                } else {
                    ToastUtil.showToast(MarketCatHandProdActivity.this, jo.getString("Message"));
                    dialog.dismiss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // This runs after the try block, so the loading dialog closes even when the body fails
            // to parse. In that case the AlertDialog stays open.
            dismissLoadDialog();

        }

        @Override
        public void onResponseFailed(String paramT) {
            ReturnValue rv_status = GsonUtil.getPerson(paramT, ReturnValue.class);
            if (rv_status != null) {
                ToastUtil.showToast(getApplicationContext(), rv_status.Message);
                dismissLoadDialog();
                dialog.dismiss();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
                dialog.dismiss();

            }
            dismissLoadDialog();

        }
    }

    /**
     * Handles an add request. The document id is set up on the first add, and the list is
     * refreshed only on State 1.
     */
    private class GetTianMengPeis extends DefaultHttpCallback {
        AlertDialog dialog;
        String nums = "";
        String picXiaoShou = "";

        public GetTianMengPeis(Context context, AlertDialog dialog, String nums, String picXiaoShou) {
            super(context);
            this.dialog = dialog;
            this.nums = nums;
            this.picXiaoShou = picXiaoShou;
        }

        @Override
        public void onResponseSuccess(String paramT) {
            try {
                // The loading dialog is closed before parsing, so a JSONException leaves only the
                // AlertDialog open.
                dismissLoadDialog();
                JSONObject jo = new JSONObject(paramT);
                if (jo.getInt("State") == 1) {
                    ToastUtil.showToast(MarketCatHandProdActivity.this, "添加配件成功");
                    dialog.dismiss();

                    // The first successful add has no stored danId yet. The document id then comes
                    // from the first entry of Items, and it is saved both to preferences and to
                    // the bean so later adds reuse it.
                    if ("".equals(sp.getString("danId"))) {
                        JSONArray ja = jo.getJSONArray("Items");
                        JSONObject jObj = (JSONObject) ja.get(0);
                        sp.putString("danId", jObj.getString("Value"));
                        vinAddMarkDocnoBean.docnoId = jObj.getString("Value");
                    }

                    // The broadcast and refresh happen only when State is 1. Any other state only
                    // shows the server message.
                    Intent i = new Intent("jason.broadcast.CJ");
                    i.putExtra("pag", "1");
                    i.putExtra("danId", sp.getString("danId"));
                    lbm.sendBroadcast(i);
                    getMarkCatProds();
                } else {
                    ToastUtil.showToast(MarketCatHandProdActivity.this, jo.getString("Message"));
                    dialog.dismiss();
                    dismissLoadDialog();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponseFailed(String paramT) {
            ReturnValue rv_status = GsonUtil.getPerson(paramT, ReturnValue.class);
            if (rv_status != null) {

                ToastUtil.showToast(getApplicationContext(), rv_status.Message);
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
     * Handles an add request. The document id is set up on the first add, and the list is
     * refreshed whatever State is returned.
     */
    private class GetTianJiPeis extends DefaultHttpCallback {
        AlertDialog dialog;
        String nums = "";
        String picXiaoShou = "";

        public GetTianJiPeis(Context context, AlertDialog dialog, String nums, String picXiaoShou) {
            super(context);
            this.dialog = dialog;
            this.nums = nums;
            this.picXiaoShou = picXiaoShou;
        }

        @Override
        public void onResponseSuccess(String paramT) {
            try {
                dismissLoadDialog();
                JSONObject jo = new JSONObject(paramT);
                if (jo.getInt("State") == 1) {
                    ToastUtil.showToast(MarketCatHandProdActivity.this, "添加配件成功");
                    dialog.dismiss();

                    if ("".equals(sp.getString("danId"))) {
                        JSONArray ja = jo.getJSONArray("Items");
                        JSONObject jObj = (JSONObject) ja.get(0);
                        sp.putString("danId", jObj.getString("Value"));
                        vinAddMarkDocnoBean.docnoId = jObj.getString("Value");
                    }

                } else {
                    ToastUtil.showToast(MarketCatHandProdActivity.this, jo.getString("Message"));
                    dialog.dismiss();
                }

                // Unlike the add callback above, this broadcast and refresh run whatever State
                // comes back, as long as the body parses.
                Intent i = new Intent("jason.broadcast.CJ");
                i.putExtra("pag", "1");
                i.putExtra("danId", sp.getString("danId"));
                lbm.sendBroadcast(i);


                getMarkCatProds();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponseFailed(String paramT) {
            ReturnValue rv_status = GsonUtil.getPerson(paramT, ReturnValue.class);
            if (rv_status != null) {
                ToastUtil.showToast(getApplicationContext(), rv_status.Message);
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
