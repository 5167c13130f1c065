package com.synetec.handscannerupdate.market.mark_up.mvp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.MarketCatBatchAdapter;
import com.synetec.handscanner.manage.mvp.MarketCatBean;
import com.synetec.handscanner.manage.mvp.MarketCatCallback;
import com.synetec.handscanner.manage.mvp.MarketCatModel;
import com.synetec.handscanner.manage.ui.MarketCatCaiSearchActivity;
import com.synetec.handscanner.manage.ui.MarketCatLieBiaoMengActivity;
import com.synetec.handscanner.manage.ui.MarketCatLieBiaoSearchActivity;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.JudgeHaveMidModel;
import com.synetec.handscanner.mymodel.PeiLianMengInfoModle;
import com.synetec.handscanner.mymodel.SelectPeiHistoryModle;
import com.synetec.handscanner.mymodel.ZiYouPeiModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.EditextUtils;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.CommonBase;
import com.synetec.handscannerupdate.basis.adapt.ProdNewPriceAdapter;
import com.synetec.handscannerupdate.basis.model.OtherPrice;
import com.synetec.handscannerupdate.market.mark_up.bean.VinAddMarkDocnoBean;
import com.synetec.handscannerupdate.mymodle.QpyProdBean;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
* 描述:配件销售手动添加配件
*/

public class MarkHandAddDocnoPresenter {

    /**
     * Mode of the open dialog. It is 1 only when JudgeHaveMid found detail rows for this part, so
     * the dialog edits the line at isJudgeHaveModles[0]; it is 2 when a new line will be added.
     * The starting 0 takes the same non-1 paths as 2. The prefills and every OK handler branch on
     * it.
     */
    int pagIsTianOrXiu = 0;
    /**
     * Selects the wiring method that getHistoryMoney runs again after the price reply: 1 runs
     * onClickListener1, 2 runs onClickListener2, any other value runs onClickListener3. Each
     * opening branch sets it before it calls getHistoryMoney.
     */
    int pageKind;//1(零售分支);2(未配连盟分支);3(急件分支);

    /**
     * The three history prices start empty and are filled only by getHistoryMoney. A dialog wired
     * before that reply shows blanks; the second wiring pass then shows the fetched values.
     */
    String shangJinJia = "";//商家进价
    String shangShouJia = "";//商家售价
    String shangBaoJia = "";//商家报价

    /**
     * Cast to BaseActivity in nearly every method, so the caller must pass a BaseActivity.
     * addHandDocno replaces it on every call.
     */
    Context context;
    /**
     * Receives addOrEditSucess after the server replies. The first argument is 1 after GetTianPeis
     * (add), 2 after GetXiuPeis (edit), and 0 with null values from every other handler.
     */
    DrawMarkCallback.IAddOrEditCallback iAddOrEditCallback;
    /**
     * The part being added or edited. Every request builder reads its prodId, whid, chainid,
     * prices and descriptive fields, so it must be set by addHandDocno before any other method
     * runs.
     */
    ZiYouPeiModle ziYouPeiModle;
    /**
     * Never null after addHandDocno. customerId and customerName go to the history screens and
     * queries, and success handlers write a newly created order id into docnoId.
     */
    VinAddMarkDocnoBean vinAddMarkDocnoBean;
    LocalBroadcastManager localBroadcastManager;
    /**
     * Rebuilt by addHandDocno. The request builders read the saved order header from it (danId,
     * keId, payment, freight and so on), and the reply handlers write danId back when the server
     * creates the order.
     */
    SharedPreferencesHelper sharedPrefs;
    /**
     * 获取选配历史价格
     */
    List<SelectPeiHistoryModle> selectPeiHistorys = new ArrayList<>();
    /**
     * money
     */
    List<Object> listKeyMomey = new ArrayList<>();
    /**
     * Kept parallel to listKeyMomey: index i of both lists comes from the same column of
     * productPriceInfo. Myadapter1 row i therefore shows name i with amount i, and tapping row i
     * copies amount i into the price box.
     */
    List<Object> listValuesMomey = new ArrayList<>();

    /**
     * 判断是否有新开出来的单数据
     */
    ArrayList<JudgeHaveMidModel> isJudgeHaveModles = new ArrayList<>();
    /**
     * Rows of dtProduct from JudgeHaveMid. Element 0 feeds onClickListener2 and getTianMengPeis,
     * which read that index directly, so it must exist whenever the pageKind 2 layout is open.
     */
    ArrayList<PeiLianMengInfoModle> peiLianMengInfos = new ArrayList<>();


    /**
     * The three limit passwords are set by lisnerItemDialogPass according to server state -21, -22
     * or -23. They are sent by getXiuPeis, getTianPeis and the split urgent request, and cleared
     * by the GetTianPeis success handler and by GetXiuPeis. Only the first non-empty one, checked
     * in the order cost, system, price, goes into a request.
     */
    String passwordCostLimit;//成本价限定密码
    String passwordSysLimit;//系统限定
    String passwordPriceLimit;//售价限定密码

    /**
     * Entry point that resets the per-dialog state and opens the right dialog. With an empty
     * docnoId it opens directly: a cansale above zero gives the sale layout, otherwise the urgent
     * layout opens only for a part of the user's own chain and any other part gets a refusal
     * toast. With a docnoId, judgeHaveMid asks the server first. Example: docnoId empty and
     * cansale 3 gives pageKind 1 and pagIsTianOrXiu 2.
     */
    public void addHandDocno(Context context, ZiYouPeiModle ziYouPeiModle, VinAddMarkDocnoBean vinAddMarkDocnoBean,
                            DrawMarkCallback.IAddOrEditCallback iAddOrEditCallback) {
        // Must come first, because the wiring methods and request builders called below read
        // sharedPrefs.
        sharedPrefs = new SharedPreferencesHelper(context);

        this.context = context;
        this.vinAddMarkDocnoBean = vinAddMarkDocnoBean;
        // A null bean is replaced so that the field reads below and in later requests cannot
        // throw.
        if (vinAddMarkDocnoBean == null) {
            this.vinAddMarkDocnoBean = new VinAddMarkDocnoBean();
        }
        this.ziYouPeiModle = ziYouPeiModle;
        this.iAddOrEditCallback = iAddOrEditCallback;
        // The three lists are cleared before any dialog or request, so values left by a previous
        // part cannot reach the new dialog or the batch JSON.
        isJudgeHaveModles.clear();
        peiLianMengInfos.clear();
        listBatch.clear();
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
        // No order id means there is nothing to look up, so the add flow starts at once without a
        // server query.
        if ("".equals(this.vinAddMarkDocnoBean.docnoId)) {//添加的单据id不存在（购物车有新单据）

            // cansale is parsed as a number. Above zero selects the sale layout; zero, negative or
            // unparsed values fall to the urgent branch.
            if (MyIntegerUtils.parseDouble(MyStringUtil.SubZero(ziYouPeiModle.getCansale())) > 0) {//零售分支
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_Transparent);
                final View view = LayoutInflater.from(context).inflate(R.layout.dialog_markcatzhengchang, null);
                // show() creates the window first. Its size is then stretched to the full display
                // and its content replaced with the inflated layout, which is why the builder
                // receives no view of its own.
                final AlertDialog dialog = builder.show();
                Display display = ((BaseActivity) context).getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.width = display.getWidth();
                lp.height = display.getHeight();
                dialog.getWindow().setAttributes(lp);
                dialog.getWindow().setContentView(view);
                // AlertDialog windows can carry FLAG_ALT_FOCUSABLE_IM, which keeps the soft
                // keyboard away. Clearing it lets the EditTexts in the custom layout open the
                // keyboard.
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

                pageKind = 1;//页面章节
                pagIsTianOrXiu = 2;
                // First wiring pass with whatever prices are in the fields now. getHistoryMoney
                // repeats the wiring after its reply, which is why pageKind and pagIsTianOrXiu are
                // set before both calls.
                onClickListener1(view, dialog);
                getHistoryMoney(view, dialog);
            } else {//急件分支
                // Urgent sales are refused for a part whose chainid differs from the logged-in
                // user's chainid.
                if (!StringUtil.isSame(((BaseActivity) context).mUser.chainid, ziYouPeiModle.chainid)) {
                    ToastUtil.showmToast(context, "非本地配件不允许急件销售！");
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_Transparent);
                    final View view = LayoutInflater.from(context).inflate(R.layout.dialog_markcatjijian, null);
                    final AlertDialog dialog = builder.show();
                    Display display = ((BaseActivity) context).getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                    lp.width = display.getWidth();
                    lp.height = display.getHeight();
                    dialog.getWindow().setAttributes(lp);
                    dialog.getWindow().setContentView(view);
                    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

                    pageKind = 3;//页面章节
                    pagIsTianOrXiu = 2;
                    onClickListener3(view, dialog);
                    getHistoryMoney(view, dialog);
                }
            }
        } else {//购物车存在的单修改弹窗
            // The part may already have a line on the open order; JudgeHaveMid decides between
            // edit and add and picks the layout.
            judgeHaveMid(ziYouPeiModle);
        }
    }

    /**
     * 获取历史价格
     */
    public void getHistoryMoney(final View view, final AlertDialog dialog) {
        // Requests the part's last prices and price levels for its prodId and warehouse and the
        // bean's customer. On success it fills the shared price fields and lists, then wires the
        // dialog again.
        Paramats paramats = new Paramats("SalesOrderAction.GetProductPriceInfoByProdId", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("prodId", ziYouPeiModle.getProdid().toString());
        paramats.setParameter("whid", ziYouPeiModle.getWhid());
        paramats.setParameter("customerId", vinAddMarkDocnoBean.customerId);
        ApiCaller2 getPartsList = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String response) {
                ReturnValue returnValue = MyGsonUtils.parseJSON(response, ReturnValue.class);
                // dtLastPrice replaces selectPeiHistorys only when the reply carries it; otherwise
                // the earlier list stays, and the branch below uses the same test.
                if (!"".equals(returnValue.getReturnItemValue("dtLastPrice"))) {
                    selectPeiHistorys.clear();
                    selectPeiHistorys.addAll(returnValue.getPersons("dtLastPrice", SelectPeiHistoryModle.class));
                }
                // Order of precedence: an existing line with a positive purprice sets only the
                // purchase price, and the sale and quoted prices keep their earlier values;
                // otherwise the first history row sets all three; otherwise all three become
                // "0.00". Example: editing a line with purprice 12.5 gives shangJinJia 12.5
                // whatever the history says.
                if (isJudgeHaveModles != null && isJudgeHaveModles.size() != 0 &&
                        MyIntegerUtils.parseDouble(isJudgeHaveModles.get(0).getPurprice()) > 0) {//库销比进入赋值
                    shangJinJia = isJudgeHaveModles.get(0).getPurprice();//商家进价
                } else if (!"".equals(returnValue.getReturnItemValue("dtLastPrice")) && selectPeiHistorys.size() != 0) {
                    shangJinJia = selectPeiHistorys.get(0).getPurlastprice();//商家进价
                    shangShouJia = selectPeiHistorys.get(0).getLastsaleprice();//商家售价
                    shangBaoJia = selectPeiHistorys.get(0).getQoutedprice();//商家报价
                } else {
                    shangJinJia = "0.00";//商家进价
                    shangShouJia = "0.00";//商家售价
                    shangBaoJia = "0.00";//商家报价
                }
                //Money
                listKeyMomey.clear();
                listValuesMomey.clear();

                // Each row of productPriceInfo is flattened column by column, one list element per
                // column, in the order the rows and maps yield them.
                List<Map<String, Object>> dtln1s = returnValue.getDataTableFieldValue("productPriceInfo");
                if (dtln1s != null) {
                    for (Map<String, Object> dt : dtln1s) {
                        for (Map.Entry<String, Object> entry : dt.entrySet()) {
                            String key = entry.getKey();
                            Object value = entry.getValue();
                            // When a column's name equals the text stored under pricelevel in
                            // AppContext, pricelevel is replaced by that column's value. Example:
                            // pricelevel "p2" and a column p2 = 30 leave pricelevel as "30" for
                            // any later reader.
                            if (StringUtil.isSame(key.toString(), AppContext.getInstance().get("pricelevel") == null ? "" : AppContext.getInstance().get("pricelevel").toString())) {
                                AppContext.getInstance().put("pricelevel", value.toString());
                            }
                            listKeyMomey.add(key);
                            listValuesMomey.add(value);
                        }
                    }
                }
                // Second wiring pass, now with the fetched prices. pageKind values other than 1
                // and 2 use the urgent wiring.
                if (pageKind == 1) {
                    onClickListener1(view, dialog);
                } else if (pageKind == 2) {
                    onClickListener2(view, dialog);
                } else {
                    onClickListener3(view, dialog);
                }
            }

            @Override
            public void onResponseFailed(String response) {
                ReturnValue returnValue = GsonUtil.getPerson(response, ReturnValue.class);
                // A toast appears only for a parseable reply that has a non-zero State and a
                // message; any other failure passes silently.
                if (returnValue != null && returnValue.State != 0 && !StringUtil.isEmpty(returnValue.Message)) {
                    ToastUtil.showToast(context, returnValue.Message);
                }

            }

            @Override
            public void onRequestPrepared() {

            }
        });
        getPartsList.entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    /**
     * Updates an existing urgent line through UpdateExigenceDetail with quantity, sale price,
     * purchase price and tax rate. It is called only in edit mode, where isJudgeHaveModles[0]
     * exists and supplies the line id. GetXiuJiPeis handles the reply.
     */
    public void getXiuJiPeis(final String nums, String xiaoshouPic, final String jinJiaPic, final AlertDialog dialog, String storetaxrate) {
        // storetaxrate arrives as a fraction, because the OK handler divides the typed percentage
        // by 100. Values above 1 therefore mean over 100 percent. Example: typed 13 gives 0.13 and
        // passes; typed 120 gives 1.2 and is refused before the loading dialog shows.
        if (MyIntegerUtils.parseDouble(storetaxrate) > 1) {
            ToastUtil.showmToast(context, "税率不能大于100");
            return;
        }
        ((BaseActivity) context).showLoadDialog();

        Paramats paramats = new Paramats("SalesOrderAction.UpdateExigenceDetail", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("prodId", ziYouPeiModle.getProdid().toString());
        paramats.setParameter("prodarea", ziYouPeiModle.getAddressname());
        paramats.setParameter("fitcar", ziYouPeiModle.getFitcarname());
        paramats.setParameter("drawingno", ziYouPeiModle.getDrawingno());
        paramats.setParameter("brandname", ziYouPeiModle.brandname);
        paramats.setParameter("remarks", ziYouPeiModle.remark);
        paramats.setParameter("qty", nums);
        paramats.setParameter("price", xiaoshouPic);
        paramats.setParameter("purPrice", jinJiaPic);
        paramats.setParameter("mid", vinAddMarkDocnoBean.docnoId);
        // The line to update is the first returned detail row.
        paramats.setParameter("id", isJudgeHaveModles.get(0).getId().toString());
        paramats.setParameter("vendorId", ziYouPeiModle.vendorid);
        paramats.setParameter("storetaxrate", storetaxrate);

        // A prodId of zero or below adds isnew = 1 to the request.
        if (MyIntegerUtils.parseDouble(ziYouPeiModle.getProdid().toString()) <= 0) {
            paramats.setParameter("isnew", "1");
        }

        // The reply handler keeps the form dialog so it can close it on any reply.
        ApiCaller2 apiCaller2 = new ApiCaller2(new GetXiuJiPeis(context, dialog, nums, xiaoshouPic));
        apiCaller2.entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    //数量输入框变化时是否同步批次码
    boolean isBatchChangeBootm = true;

    //点击弹窗页面1（零售）
    public void onClickListener1(final View view, final AlertDialog dialog) {

        // Wires the sale dialog (pageKind 1). It shows the batch and tax rows when enabled,
        // prefills quantity and price by mode, hooks up the history-price popup, and on OK
        // validates the input and calls getXiuPeis for an edit or getTianPeis for an add. It runs
        // twice per dialog, once before and once after getHistoryMoney's reply, so the fields show
        // the fetched prices on the second pass.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        final RelativeLayout relative02 = (RelativeLayout) view.findViewById(R.id.relative02);
        final TextView okview = (TextView) view.findViewById(R.id.ok);
        final TextView cancle = (TextView) view.findViewById(R.id.cancle);
        final TextView oldMoney = (TextView) view.findViewById(R.id.oldMoney);
        final EditText numsEdit = (EditText) view.findViewById(R.id.numsEdit);
        final EditText xiaoshouEdit = (EditText) view.findViewById(R.id.xiaoshouEdit);
        final ImageView xiaLaImage = (ImageView) view.findViewById(R.id.xiaLaImage);
        RelativeLayout relative05 = (RelativeLayout) view.findViewById(R.id.relative05);
        // The batch row appears only when all three flags are "1": the app-wide
        // isBatchCodeControl, the bill-level billIsBatchCodeControl and the part's own
        // isbatchcontrol. The same triple test later picks the quantity prefill and decides
        // whether batches are fetched.
        RelativeLayout rl_batch = (RelativeLayout) view.findViewById(R.id.rl_batch);

        //批次码分支判断
        if (
                StringUtil.isSame(AppContext.getInstance().get("isBatchCodeControl") != null ?
                        AppContext.getInstance().get("isBatchCodeControl").toString() : "", "1")
                        &&
                        StringUtil.isSame(AppContext.getInstance().get("billIsBatchCodeControl") != null ?
                                AppContext.getInstance().get("billIsBatchCodeControl").toString() : "", "1")
                        &&
                        StringUtil.isSame(ziYouPeiModle.isbatchcontrol, "1")
                ) {
            rl_batch.setVisibility(View.VISIBLE);
        } else {
            rl_batch.setVisibility(View.GONE);
        }

        // Batches are listed vertically in a RecyclerView inside the dialog.
        final RecyclerView rv_batch = (RecyclerView) view.findViewById(R.id.rv_batch);
        rv_batch.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        // The adapter works on listBatch itself. Changing that list and then calling
        // notifyDataSetChanged is how the batch rows are updated.
        final MarketCatBatchAdapter marketCatBatchAdapter = new MarketCatBatchAdapter(context, listBatch);
        marketCatBatchAdapter.setIbatchNumChange(new MarketCatCallback.IbatchNumChange() {
            @Override
            public void batchNumSucess() {
                //数量变化 自动将遍历，将数量全部累加赋值给数量

                String numsTotal = "0";
                // When a batch quantity is edited in the list, the qty of every selected row is
                // summed into the quantity box. Example: selected rows with 2 and 3 and an
                // unselected row with 5 give 5.
                for (int i = 0; i < listBatch.size(); i++) {
                    if (listBatch.get(i).isSelect) {
                        numsTotal = MyDoubleUtils.add(numsTotal, listBatch.get(i).qty);
                    }
                }
                // The flag is lowered around setText so the TextWatcher below skips its
                // redistribution. Without it, writing the sum would at once reallocate the batches
                // the user just set.
                isBatchChangeBootm = false;
                numsEdit.setText(numsTotal);
                EditextUtils.setSelection(numsEdit);
                isBatchChangeBootm = true;
            }
        });
        rv_batch.setAdapter(marketCatBatchAdapter);
        //批次码分支判断
        numsEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A typed quantity is spread over the batches greedily in list order. Each batch
                // takes up to its actualbatchcodenum, the first batch that cannot be filled takes
                // the remainder, and later batches get 0; a row is selected only when it receives
                // more than 0. Example: batches 3, 5 and 4 with quantity 6 give 3, 3 and 0, the
                // first two selected. A quantity above the total, such as 20, fills all three and
                // 8 stays unassigned.
                if (isBatchChangeBootm) {
                    //按数量分配批次码
                    String numsTotal = s.toString();
                    for (int i = 0; i < listBatch.size(); i++) {
                        listBatch.get(i).isSelect = false;
                        listBatch.get(i).qty = "0";
                        if (MyIntegerUtils.parseDouble(numsTotal) >= MyIntegerUtils.parseDouble(listBatch.get(i).actualbatchcodenum)) {
                            listBatch.get(i).qty = listBatch.get(i).actualbatchcodenum;
                            if (MyIntegerUtils.parseDouble(listBatch.get(i).qty) > 0) {
                                listBatch.get(i).isSelect = true;
                            }
                            numsTotal = MyDoubleUtils.sub(numsTotal, listBatch.get(i).actualbatchcodenum);
                        } else {
                            listBatch.get(i).qty = numsTotal;
                            if (MyIntegerUtils.parseDouble(listBatch.get(i).qty) > 0) {
                                listBatch.get(i).isSelect = true;
                            }
                            numsTotal = "0";
                        }
                    }

                    marketCatBatchAdapter.notifyDataSetChanged();
                }
            }
        });
        //appcontext中的手动输入税率判断
        RelativeLayout relative_Taxrate = (RelativeLayout) view.findViewById(R.id.relative_Taxrate);
        EditText numsEditTaxrate = (EditText) view.findViewById(R.id.numsEditTaxrate);
        // The tax row shows only when isTaxrate is "1" and the saved taxtype is "*" or "+". The
        // rate field is filled even when hidden, because OK always sends its value.
        if (AppContext.getInstance().get("isTaxrate") != null && StringUtil.isSame(AppContext.getInstance().get("isTaxrate").toString(), "1")) {
            if (StringUtil.isSame(sharedPrefs.getString("taxtype"), "*") || StringUtil.isSame(sharedPrefs.getString("taxtype"), "+")) {
                relative_Taxrate.setVisibility(View.VISIBLE);
            } else {
                relative_Taxrate.setVisibility(View.GONE);
            }
        } else {
            relative_Taxrate.setVisibility(View.GONE);
        }

        // The rate is shown as a percentage: the part's storetaxrate, or else the app-wide taxrate
        // (0 when absent), times 100. Example: 0.13 shows as 13, and OK divides it back to 0.13.
        if (StringUtil.isEmpty(ziYouPeiModle.storetaxrate)) {
            numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(AppContext.getInstance().get("taxrate") != null ?
                    AppContext.getInstance().get("taxrate").toString() : "0", "100"));
        } else {
            numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(ziYouPeiModle.storetaxrate, "100"));
        }

        // With pricelocked "1" the price box and the history-price row are disabled, while the
        // popup arrow stays enabled; its list then refuses changes itself. In edit mode the
        // existing line's price wins over usePrice; a new line takes saleprice when locked and
        // usePrice otherwise.
        if ((AppContext.getInstance().get("pricelocked") != null && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1"))) {
            xiaoshouEdit.setEnabled(false);//判断售价是否开启了-显示内容
            xiaoshouEdit.setBackgroundColor(context.getResources().getColor(R.color.color_kuandivider));
            xiaLaImage.setEnabled(true);
            oldMoney.setEnabled(false);//价格是否开启了受限制
            relative02.setEnabled(false);//是否开启上次售价
            if (pagIsTianOrXiu == 1) {
                String xiaoshouPrice;//修单的售价
                // Reads isJudgeHaveModles[0], which exists whenever the mode is 1.
                if (!StringUtil.isEmpty(isJudgeHaveModles.get(0).getPrice().toString())) {
                    xiaoshouPrice = isJudgeHaveModles.get(0).getPrice().toString();
                } else {
                    xiaoshouPrice = StringUtil.parseEmpty(ziYouPeiModle.usePrice);
                }
                xiaoshouEdit.setText(xiaoshouPrice);
            } else {
                xiaoshouEdit.setText(ziYouPeiModle.getSaleprice());
            }
        } else {
            xiaoshouEdit.setEnabled(true);//判断售价是否开启了-显示内容
            xiaoshouEdit.setBackgroundResource(R.drawable.editextshape02);
            xiaLaImage.setEnabled(true);
            oldMoney.setEnabled(true);//价格是否开启了受限制
            relative02.setEnabled(true);//是否开启上次售价
            if (pagIsTianOrXiu == 1) {
                String xiaoshouPrice;//修单的售价
                if (!StringUtil.isEmpty(isJudgeHaveModles.get(0).getPrice().toString())) {
                    xiaoshouPrice = isJudgeHaveModles.get(0).getPrice().toString();
                } else {
                    xiaoshouPrice = StringUtil.parseEmpty(ziYouPeiModle.usePrice);
                }
                xiaoshouEdit.setText(xiaoshouPrice);
            } else {
                xiaoshouEdit.setText(StringUtil.parseEmpty(ziYouPeiModle.usePrice));
            }
        }

        // Shows the last sale price. It is empty on the first wiring pass and filled on the
        // second.
        oldMoney.setText(shangShouJia);

        // In edit mode the quantity is the sum of qty over every returned detail row, not only the
        // first. Example: rows with 2 and 1 give 3.
        if (pagIsTianOrXiu == 1) {
            //数量
            String sl = "0";
            for (int i = 0; i < isJudgeHaveModles.size(); i++) {
                sl = MyDoubleUtils.add(sl, isJudgeHaveModles.get(i).getQty());
            }
            numsEdit.setText(sl);
            EditextUtils.setSelection(numsEdit);
        } else {
            //批次码分支判断
            if (
                    StringUtil.isSame(AppContext.getInstance().get("isBatchCodeControl") != null ?
                            AppContext.getInstance().get("isBatchCodeControl").toString() : "", "1")
                            &&
                            StringUtil.isSame(AppContext.getInstance().get("billIsBatchCodeControl") != null ?
                                    AppContext.getInstance().get("billIsBatchCodeControl").toString() : "", "1")
                            &&
                            StringUtil.isSame(ziYouPeiModle.isbatchcontrol, "1")
                    ) {
                // A batch-controlled new line starts with an empty quantity, so the batches are
                // allocated only once the user types a quantity or edits a batch row; any other
                // new line starts at 1.
                numsEdit.setText("");
            } else {
                numsEdit.setText("1");
                EditextUtils.setSelection(numsEdit);
            }
        }

        // Cancel only closes the dialog; no request is sent and the callback is not called.
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //历史售价
        relative02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the last sale price into the price box. The row cannot be tapped while
                // the price is locked.
                xiaoshouEdit.setText(shangShouJia);
            }
        });
        xiaLaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first so it does not cover the popup list that drops
                // below the price box.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                View v2 = LayoutInflater.from(((BaseActivity) context)).inflate(R.layout.pop_menulist, null);
                final ListView menuList = (ListView) v2.findViewById(R.id.menulist);

                final LinearLayout linearall = (LinearLayout) v2.findViewById(R.id.linearall);//左右两个点击
                final TextView xiaoshoulishi = (TextView) v2.findViewById(R.id.xiaoshoulishi);//销售历史
                final TextView caigoulishi = (TextView) v2.findViewById(R.id.caigoulishi);//採购历史

                // The price-list entry is made visible in every popup; using it also needs the
                // popedom_btnViewProdPrices permission check below.
                View v_priceList = v2.findViewById(R.id.v_priceList);
                TextView tv_priceList = (TextView) v2.findViewById(R.id.tv_priceList);
                v_priceList.setVisibility(View.VISIBLE);

                linearall.setVisibility(View.VISIBLE);
                // A new adapter each time reads listKeyMomey and listValuesMomey as they are at
                // the moment of the tap.
                mAdapter1 = new Myadapter1();
                menuList.setAdapter(mAdapter1);

                // The popup is as wide as the history row and the price box together and drops
                // down directly under the price box.
                final PopupWindow mPopupWindow = new PopupWindow(v2, relative02.getWidth() + xiaoshouEdit.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                mPopupWindow.setAnimationStyle(R.style.PopupAnimationDown);
                mPopupWindow.update();
                mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                mPopupWindow.setTouchable(true);
                mPopupWindow.setOutsideTouchable(true);
                // Focusable with outside touches on lets a tap outside the popup close it.
                mPopupWindow.setFocusable(true);
                mPopupWindow.showAsDropDown(xiaoshouEdit, 0, 0);

                xiaoshoulishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the sales history for this customer and part, then closes the
                        // popup.
                        Intent intent = new Intent(((BaseActivity) context), MarketCatLieBiaoSearchActivity.class);
                        intent.putExtra("keId", vinAddMarkDocnoBean.customerId);
                        intent.putExtra("peiId", ziYouPeiModle.getProdid().toString());
                        intent.putExtra("keName", vinAddMarkDocnoBean.customerName);
                        context.startActivity(intent);
                        mPopupWindow.dismiss();
                    }
                });

                caigoulishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the purchase history for the part alone; no customer is passed.
                        Intent intent1 = new Intent(((BaseActivity) context), MarketCatCaiSearchActivity.class);
                        intent1.putExtra("peiId", ziYouPeiModle.getProdid().toString());
                        context.startActivity(intent1);
                        mPopupWindow.dismiss();
                    }
                });

                tv_priceList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((BaseActivity) context).checkUpdataMobileRight((BaseActivity) context, ((BaseActivity) context).mUser,
                                context.getResources().getString(R.string.markmodule_Car_code),
                                context.getResources().getString(R.string.popedom_btnViewProdPrices),
                                new BaseActivity.CheckTight() {
                                    @Override
                                    public void sucess(String repos) {
                                        // Runs only after the permission check passes. idStr must
                                        // be set before the chain starts, because getProductsInfos
                                        // reads it. isLoadingPrice keeps a single price chain in
                                        // flight; a tap during loading only shows the loading
                                        // dialog.
                                        idStr = ziYouPeiModle.getProdid().toString();
                                        if (!isLoadingPrice) {
                                            isLoadingPrice = true;
                                            getMobileGetProductPriceName();
                                        } else {
                                            ((BaseActivity) context).showLoadDialog("加载中...");
                                        }
                                    }

                                    @Override
                                    public void failure(String error) {
                                        // A failure reply that cannot be parsed shows the generic
                                        // server error text instead of a message.
                                        ReturnValue returnValue = GsonUtil.getPerson(error, ReturnValue.class);
                                        if (returnValue != null) {
                                            ToastUtil.showToast(((BaseActivity) context), returnValue.Message);
                                        } else {
                                            ToastUtil.showToast(((BaseActivity) context), ((BaseActivity) context).getString(R.string.server_error));
                                        }
                                    }
                                });
                    }
                });
                menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Even with the arrow enabled, a locked price blocks the choice. position
                        // indexes listValuesMomey, which matches the adapter's rows.
                        if ((AppContext.getInstance().get("pricelocked") != null
                                && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1"))) {
                            ToastUtil.showmToast(context, "价格被锁定，不允许修改价格");
                            return;
                        }
                        xiaoshouEdit.setText(listValuesMomey.get(position).toString());
                        mPopupWindow.dismiss();
                    }
                });
            }
        });
        //点击确定
        okview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty quantity or price stops here. The try block below turns an unparseable
                // price into a toast instead of a crash.
                if ("".equals(numsEdit.getText().toString()) || "".equals(xiaoshouEdit.getText().toString())) {
                    ToastUtil.showToast(context, "数量或者价格不能为空！");
                    return;
                }
                try {
                    //批次码判定
                    boolean isbatchButton = false;
                    // With no batches any quantity may go ahead; with batches at least one must be
                    // selected, or a toast refuses the request.
                    if (listBatch.size() == 0) {
                        isbatchButton = true;
                    } else {
                        for (int i = 0; i < listBatch.size(); i++) {
                            if (listBatch.get(i).isSelect) {
                                isbatchButton = true;
                            }
                        }
                    }

                    if (isbatchButton) {
                        if (pagIsTianOrXiu == 1) {
                            // The quantity is compared with the exact text "0", while the price is
                            // parsed and must be above 0.
                            if ("0".equals(numsEdit.getText().toString()) || Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0) {
                                ToastUtil.showToast(context, "数量或价格不能修改为0！");
                                return;
                            }
                            // The percentage in the tax box is divided by 100 before sending;
                            // getXiuPeis then refuses values above 1.
                            getXiuPeis(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), dialog, null,
                                    MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(), "100"));
                        } else {//新开单
                            if ("0".equals(numsEdit.getText().toString()) || Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0) {
                                ToastUtil.showToast(context, "数量或价格不能为0！");
                                return;
                            }
                            // A part of the user's own chain is added directly. For a part of
                            // another chain the saved isdirectcustomer decides: "0" asks for the
                            // mode through showChainDialog, which needs openCentralWarehouse "1";
                            // any other value reuses the saved mode.
                            if (StringUtil.isSame(((BaseActivity) context).mUser.chainid, ziYouPeiModle.chainid)) {
                                getTianPeis(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), dialog, null,
                                        MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(), "100"), null, null);
                            } else {
                                if (StringUtil.isSame(sharedPrefs.getString("isdirectcustomer"), "0")) {
                                    if (AppContext.getInstance().get("openCentralWarehouse") != null && StringUtil.isSame(AppContext.getInstance().get("openCentralWarehouse").toString(), "1")) {
                                        // The chosen mode is saved only after a successful add, so
                                        // later adds skip the chooser. Type "1" is stored as "1",
                                        // anything else as "2".
                                        showChainDialog(new IGetChainType() {
                                            @Override
                                            public void getChain(final String type) {
                                                getTianPeis(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), dialog, null,
                                                        MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(), "100"), new IGetAddProdSucess() {
                                                            @Override
                                                            public void sucess() {
                                                                if (StringUtil.isSame(type, "1")) {
                                                                    sharedPrefs.putString("isdirectcustomer", "1");
                                                                } else {
                                                                    sharedPrefs.putString("isdirectcustomer", "2");
                                                                }
                                                            }
                                                        }, type);
                                            }
                                        });
                                    } else {
                                        // Without openCentralWarehouse "1" a part of another chain
                                        // cannot be added while isdirectcustomer is "0".
                                        ToastUtil.showmToast(context, "未开启销售、采购总库功能权限！");
                                    }
                                } else {//走默认流程
                                    getTianPeis(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), dialog, null,
                                            MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(), "100"), null, null);
                                }
                            }
                        }
                    } else {
                        ToastUtil.showmToast(context, "请勾选批次码！");
                    }
                } catch (Exception e) {
                    // Any exception inside the try, such as Double.parseDouble on a non-numeric
                    // price, ends in this toast and no request is sent.
                    ToastUtil.showToast(context, "数据格式不正确！");
                }
            }
        });

        //批次码分支判断
        if (
                StringUtil.isSame(AppContext.getInstance().get("isBatchCodeControl") != null ?
                        AppContext.getInstance().get("isBatchCodeControl").toString() : "", "1")
                        &&
                        StringUtil.isSame(AppContext.getInstance().get("billIsBatchCodeControl") != null ?
                                AppContext.getInstance().get("billIsBatchCodeControl").toString() : "", "1")
                        &&
                        StringUtil.isSame(ziYouPeiModle.isbatchcontrol, "1")
                ) {
            //请求操作
            MarketCatModel marketCatModel = new MarketCatModel();
            // Batches are requested with the saved danId and keId and the part's warehouse and
            // chain. The reply replaces listBatch and preselects every batch that already has a
            // positive qty.
            marketCatModel.getSalesOrderActionGetProductBatch(context, sharedPrefs.getString("danId"), ziYouPeiModle.getProdid().toString(), ziYouPeiModle.getWhid(),
                    sharedPrefs.getString("keId"), ziYouPeiModle.chainid, new MarketCatCallback.IGetBarchList() {
                        @Override
                        public void getBarch(List<MarketCatBean> listBatch2) {
                            listBatch.clear();
                            listBatch.addAll(listBatch2);
                            for (int i = 0; i < listBatch.size(); i++) {
                                if (MyIntegerUtils.parseDouble(listBatch.get(i).qty) > 0) {
                                    listBatch.get(i).isSelect = true;
                                }
                            }
                            marketCatBatchAdapter.notifyDataSetChanged();
                        }
                    });
        }
    }

    //点击弹窗页面3（急件）
    public void onClickListener3(final View view, final AlertDialog dialog) {

        // Wires the urgent dialog (pageKind 3). It adds a purchase price field prefilled from the
        // last purchase price. OK calls getXiuJiPeis for an edit or getTianJiPeis for an add, but
        // only while AppContext's isStkZeroTackJJ is "1". This layout has no batch list.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        final EditText jinjia = (EditText) view.findViewById(R.id.jinJiaEdit);  //进价
        final TextView oldCaiMoney = (TextView) view.findViewById(R.id.oldCaiMoney);
        final RelativeLayout relative022 = (RelativeLayout) view.findViewById(R.id.relative022);
        final EditText numsEdit = (EditText) view.findViewById(R.id.numsEdit);  //数量
        final EditText xiaoshouEdit = (EditText) view.findViewById(R.id.xiaoshouEdit);  //销售价格
        final TextView oldMoney = (TextView) view.findViewById(R.id.oldMoney);
        final RelativeLayout relative02 = (RelativeLayout) view.findViewById(R.id.relative02);
        final ImageView xiaLaImage = (ImageView) view.findViewById(R.id.xiaLaImage);
        final TextView okview = (TextView) view.findViewById(R.id.ok);
        final TextView cancle = (TextView) view.findViewById(R.id.cancle);

        //数据渲染
        oldCaiMoney.setText(shangJinJia);
        oldMoney.setText(shangShouJia);
        jinjia.setText(shangJinJia);

        //税率
        RelativeLayout relative_Taxrate = (RelativeLayout) view.findViewById(R.id.relative_Taxrate);
        // Same tax-row rule and percentage prefill as the sale dialog.
        EditText numsEditTaxrate = (EditText) view.findViewById(R.id.numsEditTaxrate);
        if (AppContext.getInstance().get("isTaxrate") != null && StringUtil.isSame(AppContext.getInstance().get("isTaxrate").toString(), "1")) {
            if (StringUtil.isSame(sharedPrefs.getString("taxtype"), "*") || StringUtil.isSame(sharedPrefs.getString("taxtype"), "+")) {
                relative_Taxrate.setVisibility(View.VISIBLE);
            } else {
                relative_Taxrate.setVisibility(View.GONE);
            }
        } else {
            relative_Taxrate.setVisibility(View.GONE);
        }

        if (StringUtil.isEmpty(ziYouPeiModle.storetaxrate)) {
            numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(AppContext.getInstance().get("taxrate") != null ?
                    AppContext.getInstance().get("taxrate").toString() : "0", "100"));
        } else {
            numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(ziYouPeiModle.storetaxrate, "100"));
        }


        // The price box is disabled when locked. In every case it starts from saleprice, so an
        // edit here does not reuse the existing line's price as the sale layout does.
        if ((AppContext.getInstance().get("pricelocked") != null && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1"))) {
            xiaoshouEdit.setEnabled(false);//判断售价是否开启了-显示内容
            xiaoshouEdit.setBackgroundColor(context.getResources().getColor(R.color.color_kuandivider));
            xiaLaImage.setEnabled(true);
            oldMoney.setEnabled(false);//价格是否开启了受限制
            relative02.setEnabled(false);//是否开启上次售价
            if (pagIsTianOrXiu == 1) {
                xiaoshouEdit.setText(ziYouPeiModle.getSaleprice());
            } else {
                xiaoshouEdit.setText(ziYouPeiModle.getSaleprice());
            }
        } else {
            xiaoshouEdit.setEnabled(true);//判断售价是否开启了-显示内容
            xiaoshouEdit.setBackgroundResource(R.drawable.editextshape02);
            xiaLaImage.setEnabled(true);
            oldMoney.setEnabled(true);//价格是否开启了受限制
            relative02.setEnabled(true);//是否开启上次售价
            xiaoshouEdit.setText(ziYouPeiModle.getSaleprice());
        }

        if (pagIsTianOrXiu == 1) {
            // Edit mode takes the quantity of the first detail row only.
            numsEdit.setText(isJudgeHaveModles.get(0).getQty().toString());
            EditextUtils.setSelection(numsEdit);
        } else {
            numsEdit.setText("1");
            EditextUtils.setSelection(numsEdit);
        }

        //历史进价
        relative022.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts the last purchase price back into the editable purchase field.
                jinjia.setText(shangJinJia);
            }
        });
        //历史售价
        relative02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts the last sale price back into the price box.
                xiaoshouEdit.setText(shangShouJia);
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //liewviewpop
        xiaLaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same popup as in the sale dialog: price levels, sales and purchase history, and
                // the permission-checked price grid.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                View v2 = LayoutInflater.from(((BaseActivity) context)).inflate(R.layout.pop_menulist, null);
                final ListView menuList = (ListView) v2.findViewById(R.id.menulist);
                final LinearLayout linearall = (LinearLayout) v2.findViewById(R.id.linearall);//左右两个点击
                final TextView xiaoshoulishi = (TextView) v2.findViewById(R.id.xiaoshoulishi);//销售历史
                final TextView caigoulishi = (TextView) v2.findViewById(R.id.caigoulishi);//採购历史

                View v_priceList = v2.findViewById(R.id.v_priceList);
                TextView tv_priceList = (TextView) v2.findViewById(R.id.tv_priceList);
                v_priceList.setVisibility(View.VISIBLE);

                linearall.setVisibility(View.VISIBLE);
                mAdapter1 = new Myadapter1();
                menuList.setAdapter(mAdapter1);

                final PopupWindow mPopupWindow = new PopupWindow(v2, relative02.getWidth() + xiaoshouEdit.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                mPopupWindow.setAnimationStyle(R.style.PopupAnimationDown);
                mPopupWindow.update();
                mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                mPopupWindow.setTouchable(true);
                mPopupWindow.setOutsideTouchable(true);
                mPopupWindow.setFocusable(true);
                mPopupWindow.showAsDropDown(xiaoshouEdit, 0, 0);

                xiaoshoulishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(((BaseActivity) context), MarketCatLieBiaoSearchActivity.class);
                        intent.putExtra("keId", vinAddMarkDocnoBean.customerId);
                        intent.putExtra("peiId", ziYouPeiModle.getProdid().toString());
                        intent.putExtra("keName", vinAddMarkDocnoBean.customerName);
                        ((BaseActivity) context).startActivity(intent);
                        mPopupWindow.dismiss();
                    }
                });

                caigoulishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent1 = new Intent(((BaseActivity) context), MarketCatCaiSearchActivity.class);
                        intent1.putExtra("peiId", ziYouPeiModle.getProdid().toString());
                        ((BaseActivity) context).startActivity(intent1);
                        mPopupWindow.dismiss();
                    }
                });
                tv_priceList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((BaseActivity) context).checkUpdataMobileRight((BaseActivity) context, ((BaseActivity) context).mUser,
                                context.getResources().getString(R.string.markmodule_Car_code),
                                context.getResources().getString(R.string.popedom_btnViewProdPrices),
                                new BaseActivity.CheckTight() {
                                    @Override
                                    public void sucess(String repos) {
                                        // Same single-flight guard as in the sale dialog: idStr is
                                        // set, then the price chain starts unless one is already
                                        // loading.
                                        idStr = ziYouPeiModle.getProdid().toString();
                                        if (!isLoadingPrice) {
                                            isLoadingPrice = true;
                                            getMobileGetProductPriceName();
                                        } else {
                                            ((BaseActivity) context).showLoadDialog("加载中...");
                                        }
                                    }

                                    @Override
                                    public void failure(String error) {
                                        ReturnValue returnValue = GsonUtil.getPerson(error, ReturnValue.class);
                                        if (returnValue != null) {
                                            ToastUtil.showToast(((BaseActivity) context), returnValue.Message);
                                        } else {
                                            ToastUtil.showToast(((BaseActivity) context), ((BaseActivity) context).getString(R.string.server_error));
                                        }
                                    }
                                });
                    }
                });
                menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if ((AppContext.getInstance().get("pricelocked") != null
                                && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1"))) {
                            ToastUtil.showmToast(context, "价格被锁定，不允许修改价格");
                            return;
                        }
                        // Locked prices block the choice; otherwise the amount at position is
                        // copied into the price box.
                        xiaoshouEdit.setText(listValuesMomey.get(position).toString());
                        mPopupWindow.dismiss();
                    }
                });
            }
        });
        //点击确定
        okview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("".equals(numsEdit.getText().toString()) || "".equals(xiaoshouEdit.getText().toString())) {
                    ToastUtil.showToast(context, "数量或者价格不能为空！");
                    return;
                }
                // A null or non-"1" isStkZeroTackJJ blocks both adding and editing urgent lines.
                // This check runs after the empty-field check.
                if (AppContext.getInstance().get("isStkZeroTackJJ") == null
                        || !StringUtil.isSame(AppContext.getInstance().get("isStkZeroTackJJ").toString(), "1")) {
                    ToastUtil.showToast("0库存开急件权限已关闭，不能开急件。");
                    return;
                }
                try {
                    if (pagIsTianOrXiu == 1) {
                        if ("0".equals(numsEdit.getText().toString()) || Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0) {
                            ToastUtil.showToast(context, "数量或者价格不能修改为0！");
                            return;
                        }
                        // The purchase price is sent as typed; only quantity and sale price are
                        // checked.
                        getXiuJiPeis(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(),
                                jinjia.getText().toString(), dialog, MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(), "100"));
                    } else {//新增急件
                        if ("0".equals(numsEdit.getText().toString()) || Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0) {
                            ToastUtil.showToast(context, "数量或者价格不能为0！");
                            return;
                        }
                        // Adds a new urgent line with the divided tax rate.
                        getTianJiPeis(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), jinjia.getText().toString(), dialog, MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(), "100"));
                    }
                } catch (Exception e) {
                    // A non-numeric price lands here and no request is sent.
                    ToastUtil.showToast(context, "数据格式不正确！");
                }
            }
        });
    }

    //点击弹窗页面2（未配连盟）
    public void onClickListener2(final View view, final AlertDialog dialog) {

        // Wires the alliance-vendor dialog (pageKind 2). Vendor name, price and stock come from
        // peiLianMengInfos[0], which must exist. OK calls getXiuMengPeis for an edit or
        // getTianMengPeis for an add, and in add mode an extra button swaps this dialog for the
        // urgent one.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        final RelativeLayout relative20 = (RelativeLayout) view.findViewById(R.id.relative20);
        final RelativeLayout relative02 = (RelativeLayout) view.findViewById(R.id.relative02);
        final RelativeLayout relative022 = (RelativeLayout) view.findViewById(R.id.relative022);
        final TextView okview = (TextView) view.findViewById(R.id.ok);
        final TextView cancle = (TextView) view.findViewById(R.id.cancle);
        final TextView dangqian = (TextView) view.findViewById(R.id.dangqian);
        final TextView gongsi = (TextView) view.findViewById(R.id.gongsi);
        final TextView jiage = (TextView) view.findViewById(R.id.jiage);
        final TextView kucun = (TextView) view.findViewById(R.id.kucun);
        final TextView qita = (TextView) view.findViewById(R.id.qita);
        final TextView keyong = (TextView) view.findViewById(R.id.keyong);
        final TextView xialaround = (TextView) view.findViewById(R.id.xialaround);
        xialaround.setBackgroundColor(Color.parseColor("#FF0000"));
        final TextView jijian = (TextView) view.findViewById(R.id.jijian);

        final TextView oldCaiMoney = (TextView) view.findViewById(R.id.oldCaiMoney);
        final TextView oldMoney = (TextView) view.findViewById(R.id.oldMoney);
        final ImageView gou = (ImageView) view.findViewById(R.id.gou);
        final ImageView xiaLaImage = (ImageView) view.findViewById(R.id.xiaLaImage);
        final EditText gongyingshang = (EditText) view.findViewById(R.id.gongYingShangEdit);
        final EditText jinjia = (EditText) view.findViewById(R.id.jinJiaEdit);
        // The purchase price field takes focus first.
        jinjia.requestFocus();
        final EditText numsEdit = (EditText) view.findViewById(R.id.numsEdit);
        final EditText xiaoshouEdit = (EditText) view.findViewById(R.id.xiaoshouEdit);

        // The vendor field is display only; it is filled from the first vendor row below.
        gongyingshang.setEnabled(false);
        //税率
        RelativeLayout relative_Taxrate = (RelativeLayout) view.findViewById(R.id.relative_Taxrate);
        EditText numsEditTaxrate = (EditText) view.findViewById(R.id.numsEditTaxrate);
        if (AppContext.getInstance().get("isTaxrate") != null && StringUtil.isSame(AppContext.getInstance().get("isTaxrate").toString(), "1")) {
            if (StringUtil.isSame(sharedPrefs.getString("taxtype"), "*") || StringUtil.isSame(sharedPrefs.getString("taxtype"), "+")) {
                relative_Taxrate.setVisibility(View.VISIBLE);
            } else {
                relative_Taxrate.setVisibility(View.GONE);
            }
        } else {
            relative_Taxrate.setVisibility(View.GONE);
        }

        // Same tax-row rule and percentage prefill as the other dialogs.
        if (StringUtil.isEmpty(ziYouPeiModle.storetaxrate)) {
            numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(AppContext.getInstance().get("taxrate") != null ?
                    AppContext.getInstance().get("taxrate").toString() : "0", "100"));
        } else {
            numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(ziYouPeiModle.storetaxrate, "100"));
        }

        // The price starts from saleprice in every case; when locked, the box and the
        // history-price row are disabled.
        if ((AppContext.getInstance().get("pricelocked") != null && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1"))) {
            xiaoshouEdit.setEnabled(false);//判断售价是否开启了-显示内容
            xiaoshouEdit.setBackgroundColor(((BaseActivity) context).getResources().getColor(R.color.color_kuandivider));
            xiaLaImage.setEnabled(true);
            relative02.setEnabled(false);//是否开启上次售价
            if (pagIsTianOrXiu == 1) {
                xiaoshouEdit.setText(ziYouPeiModle.getSaleprice());
            } else {
                xiaoshouEdit.setText(ziYouPeiModle.getSaleprice());
            }
        } else {
            xiaoshouEdit.setEnabled(true);//判断售价是否开启了-显示内容
            xiaoshouEdit.setBackgroundResource(R.drawable.editextshape02);
            xiaLaImage.setEnabled(true);
            relative02.setEnabled(true);//是否开启上次售价
            xiaoshouEdit.setText(ziYouPeiModle.getSaleprice());
        }


        // In edit mode the vendor summary row and the urgent switch are hidden, so an existing
        // line cannot be turned into an urgent one here.
        if (pagIsTianOrXiu == 1) {
            relative20.setVisibility(View.GONE);
            jijian.setVisibility(View.GONE);
        } else {
            relative20.setVisibility(View.VISIBLE);
            jijian.setVisibility(View.VISIBLE);
        }

        // All vendor values come from the first dtProduct row; jiage shows its customer-level
        // price.
        gongsi.setText(peiLianMengInfos.get(0).getVendorName());
        jiage.setText(peiLianMengInfos.get(0).getCusLevelPrice());
        kucun.setText(peiLianMengInfos.get(0).getStkqty());

        gongyingshang.setText(peiLianMengInfos.get(0).getVendorName());
        // The available quantity repeats the vendor stock shown above.
        keyong.setText(peiLianMengInfos.get(0).getStkqty().toString());

        // The purchase price starts from the last purchase price, empty on the first pass.
        jinjia.setText(shangJinJia);

        // Edit mode takes the quantity of the first detail row; a new line starts at 1.
        if (pagIsTianOrXiu == 1) {
            numsEdit.setText(isJudgeHaveModles.get(0).getQty().toString());
            EditextUtils.setSelection(numsEdit);
        } else {
            numsEdit.setText("1");
            EditextUtils.setSelection(numsEdit);
        }


        oldCaiMoney.setText(shangJinJia);
        oldMoney.setText(shangShouJia);

        //历史进价
        relative022.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the urgent layout, these rows only refresh the history labels; they do
                // not copy into the editable fields.
                oldCaiMoney.setText(shangJinJia);
            }
        });
        //历史售价
        relative02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oldMoney.setText(shangShouJia);
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        jijian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The alliance dialog closes and a new urgent dialog opens in its place. pageKind
                // 3 and mode 2 are set before wiring, so getHistoryMoney runs onClickListener3
                // again on the new view.
                dialog.dismiss();

                AlertDialog.Builder builder = new AlertDialog.Builder(((BaseActivity) context), R.style.Theme_Transparent);
                final View view = LayoutInflater.from(((BaseActivity) context)).inflate(R.layout.dialog_markcatjijian, null);
                final AlertDialog dialog = builder.show();
                Display display = ((BaseActivity) context).getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.width = display.getWidth();
                lp.height = display.getHeight();
                dialog.getWindow().setAttributes(lp);
                dialog.getWindow().setContentView(view);
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

                pageKind = 3;
                pagIsTianOrXiu = 2;
                onClickListener3(view, dialog);
                getHistoryMoney(view, dialog);
            }
        });
        //liewviewpop
        xiaLaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same popup as the other dialogs, except that the history entries below leave the
                // popup open after starting their screens.
                InputMethodManager imm = (InputMethodManager) ((BaseActivity) context).getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                View v2 = LayoutInflater.from(((BaseActivity) context)).inflate(R.layout.pop_menulist, null);
                final ListView menuList = (ListView) v2.findViewById(R.id.menulist);
                final LinearLayout linearall = (LinearLayout) v2.findViewById(R.id.linearall);//左右两个点击
                final TextView xiaoshoulishi = (TextView) v2.findViewById(R.id.xiaoshoulishi);//销售历史
                final TextView caigoulishi = (TextView) v2.findViewById(R.id.caigoulishi);//採购历史
                linearall.setVisibility(View.VISIBLE);


                View v_priceList = v2.findViewById(R.id.v_priceList);
                TextView tv_priceList = (TextView) v2.findViewById(R.id.tv_priceList);
                v_priceList.setVisibility(View.VISIBLE);

                mAdapter1 = new Myadapter1();
                menuList.setAdapter(mAdapter1);


                final PopupWindow mPopupWindow = new PopupWindow(v2, relative02.getWidth() + xiaoshouEdit.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                mPopupWindow.setAnimationStyle(R.style.PopupAnimationDown);
                mPopupWindow.update();
                mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                mPopupWindow.setTouchable(true);
                mPopupWindow.setOutsideTouchable(true);
                mPopupWindow.setFocusable(true);
                mPopupWindow.showAsDropDown(xiaoshouEdit, 0, 0);

                xiaoshoulishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(((BaseActivity) context), MarketCatLieBiaoSearchActivity.class);
                        intent.putExtra("keId", vinAddMarkDocnoBean.customerId);
                        intent.putExtra("peiId", ziYouPeiModle.getProdid().toString());
                        intent.putExtra("keName", vinAddMarkDocnoBean.customerName);
                        ((BaseActivity) context).startActivity(intent);
                    }
                });

                caigoulishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent1 = new Intent(((BaseActivity) context), MarketCatCaiSearchActivity.class);
                        intent1.putExtra("peiId", ziYouPeiModle.getProdid().toString());
                        ((BaseActivity) context).startActivity(intent1);
                    }
                });

                tv_priceList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((BaseActivity) context).checkUpdataMobileRight((BaseActivity) context, ((BaseActivity) context).mUser,
                                ((BaseActivity) context).getResources().getString(R.string.markmodule_Car_code),
                                ((BaseActivity) context).getResources().getString(R.string.popedom_btnViewProdPrices),
                                new BaseActivity.CheckTight() {
                                    @Override
                                    public void sucess(String repos) {
                                        // Same single-flight guard for the price chain as in the
                                        // other dialogs.
                                        idStr = ziYouPeiModle.getProdid().toString();
                                        if (!isLoadingPrice) {
                                            isLoadingPrice = true;
                                            getMobileGetProductPriceName();
                                        } else {
                                            ((BaseActivity) context).showLoadDialog("加载中...");
                                        }
                                    }

                                    @Override
                                    public void failure(String error) {
                                        ReturnValue returnValue = GsonUtil.getPerson(error, ReturnValue.class);
                                        if (returnValue != null) {
                                            ToastUtil.showToast(((BaseActivity) context), returnValue.Message);
                                        } else {
                                            ToastUtil.showToast(((BaseActivity) context), context.getString(R.string.server_error));
                                        }
                                    }
                                });

                    }
                });
                menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if ((AppContext.getInstance().get("pricelocked") != null
                                && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1"))) {
                            ToastUtil.showmToast(((BaseActivity) context), "价格被锁定，不允许修改价格");
                            return;
                        }
                        // Locked prices block the choice; otherwise the amount at position is
                        // copied into the price box.
                        xiaoshouEdit.setText(listValuesMomey.get(position).toString());
                        mPopupWindow.dismiss();
                    }
                });
            }
        });
        // The "other" entry opens the vendor list screen and closes this dialog.
        setQitaListener(view, dialog);
        //点击确定
        okview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty quantity or price stops here before any parsing.
                if ("".equals(numsEdit.getText().toString()) || "".equals(xiaoshouEdit.getText().toString())) {
                    ToastUtil.showToast(((BaseActivity) context), "数量或者价格不能为空！");
                    return;
                }
                try {
                    if (pagIsTianOrXiu == 1) {
                        // Quantity text "0" or a price not above 0 is refused; a non-numeric price
                        // throws into the catch below.
                        if ("0".equals(numsEdit.getText().toString()) || Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0) {
                            ToastUtil.showToast(((BaseActivity) context), "数量或者价格不能修改为0！");
                            return;
                        }
                        // Edits the existing alliance line with the purchase price and the divided
                        // tax rate.
                        getXiuMengPeis(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), jinjia.getText().toString(), dialog,
                                MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(), "100"));
                    } else {
                        if ("0".equals(numsEdit.getText().toString()) || Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0) {
                            ToastUtil.showToast(((BaseActivity) context), "数量或者价格不能为0！");
                            return;
                        }
                        // Adds a new alliance line; an empty purchase price is left out of that
                        // request.
                        getTianMengPeis(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), jinjia.getText().toString(), dialog,
                                MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(), "100"));

                    }
                } catch (Exception e) {
                    ToastUtil.showToast(((BaseActivity) context), "数据格式不正确！");
                }
            }
        });
    }


    /**
     * Starts MarketCatLieBiaoMengActivity with the part's drawing number and the customer, using
     * request code 230, and closes the current dialog. The activity's result is delivered to the
     * hosting activity, not to this presenter.
     */
    private void setQitaListener(final View view, final AlertDialog dialog) {
        final TextView qita = (TextView) view.findViewById(R.id.qita);

        qita.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(((BaseActivity) context), MarketCatLieBiaoMengActivity.class);
                intent.putExtra("tuHao", ziYouPeiModle.getDrawingno());
                intent.putExtra("keId", vinAddMarkDocnoBean.customerId);
                ((BaseActivity) context).startActivityForResult(intent, 230);
                dialog.dismiss();
            }
        });
    }


    //修改配件
    public void getXiuPeis(final String nums, String xiaoPic, final AlertDialog dialog, final Dialog temp, String storetaxrate) {
        // Edits an existing stock line through EditSaleOrderDetial for the line id in
        // isJudgeHaveModles[0], with quantity, price, warehouse, descriptive fields, one limit
        // password, tax rate and the full batch list. As in getXiuJiPeis, a fraction above 1 is
        // refused before the loading dialog shows.
        if (MyIntegerUtils.parseDouble(storetaxrate) > 1) {
            ToastUtil.showmToast(context, "税率不能大于100");
            return;
        }
        ((BaseActivity) context).showLoadDialog();

        // The arguments are kept in fields because a password retry with tag 1 calls this method
        // again with them; temp is that password dialog, closed once the edit succeeds.
        numsTemp = nums;
        xiaoPicTemp = xiaoPic;
        dialogTemp = dialog;

        Paramats paramats = new Paramats("EditSaleOrderDetial", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("prodId", ziYouPeiModle.getProdid().toString());
        paramats.setParameter("id", isJudgeHaveModles.get(0).getId().toString());
        paramats.setParameter("qty", nums);
        paramats.setParameter("price", xiaoPic);
        // price and orprice both carry the entered price.
        paramats.setParameter("orprice", xiaoPic);
        paramats.setParameter("whid", ziYouPeiModle.getWhid());
        paramats.setParameter("prodarea", ziYouPeiModle.getAddressname());
        paramats.setParameter("fitcar", ziYouPeiModle.getFitcarname());
        paramats.setParameter("drawingno", ziYouPeiModle.getDrawingno());
        paramats.setParameter("brandname", ziYouPeiModle.brandname);
        paramats.setParameter("remarks", ziYouPeiModle.remark);
        // At most one password is sent, chosen in the order cost, system, price.
        if (!StringUtil.isEmpty(passwordCostLimit)) {
            paramats.setParameter("pwdSaleLimitCostPrice", passwordCostLimit);
        } else if (!StringUtil.isEmpty(passwordSysLimit)) {
            paramats.setParameter("pwdSysLimit", passwordSysLimit);
        } else if (!StringUtil.isEmpty(passwordPriceLimit)) {
            paramats.setParameter("pwdSaleLimitPrice", passwordPriceLimit);
        }
        paramats.setParameter("isGetQty", "1");
        paramats.setParameter("storetaxrate", storetaxrate);

        // Every batch row is sent, selected or not, with isselected "1" or "0". A row with its own
        // non-zero price sends that price, otherwise the entered price. Example: a batch with an
        // empty price and an entered 25 sends 25.
        List<Map<String, Object>> batchCodeLists = new ArrayList<>();
        for (int i = 0; i < listBatch.size(); i++) {
            Map<String, Object> dtBatchCode = new HashMap<>();
            dtBatchCode.put("batch", listBatch.get(i).batch);
            dtBatchCode.put("startdate", "");
            dtBatchCode.put("batchcodenum", listBatch.get(i).qty);
            dtBatchCode.put("proid", ziYouPeiModle.getProdid().toString());
            // The batch rows carry the saved danId as mid, not the bean's docnoId.
            dtBatchCode.put("mid", sharedPrefs.getString("danId"));
            dtBatchCode.put("whid", ziYouPeiModle.getWhid());
            dtBatchCode.put("prodcode", ziYouPeiModle.getCode());
            dtBatchCode.put("batchcode", listBatch.get(i).batchcode);
            dtBatchCode.put("batchstkid", listBatch.get(i).stkid);
            if (!StringUtil.isEmpty(listBatch.get(i).price) && MyIntegerUtils.parseDouble(listBatch.get(i).price) != 0) {
                dtBatchCode.put("price", listBatch.get(i).price);
            } else {
                dtBatchCode.put("price", xiaoPic);
            }
            dtBatchCode.put("detailid", listBatch.get(i).detailid);
            dtBatchCode.put("isselected", listBatch.get(i).isSelect ? "1" : "0");
            batchCodeLists.add(dtBatchCode);
        }
        paramats.setParameter("batchCodeJson", JSON.toJSONString(batchCodeLists));

        // An empty chainid is sent as refchainid "0".
        if (StringUtil.isEmpty(ziYouPeiModle.chainid)) {
            paramats.setParameter("refchainid", "0");
        } else {
            paramats.setParameter("refchainid", ziYouPeiModle.chainid);
        }

        // The handler keeps temp and storetaxrate so a password retry can close the old prompt and
        // resend with the same rate.
        ApiCaller2 apiCaller2 = new ApiCaller2(new GetXiuPeis(context, dialog, nums, xiaoPic, ziYouPeiModle.getProdid().toString(), temp, storetaxrate));
        apiCaller2.entrace(Constant.getErpUrl((BaseActivity) context), paramats, context, false);
    }

    /**
     * Retry state for the password dialog: the first three fields are set by getXiuPeis and the
     * last three by getTianPeis. Each call overwrites them, so a retry repeats the latest attempt
     * of its kind.
     */
    String numsTemp;
    String xiaoPicTemp;
    AlertDialog dialogTemp;
    String numsTempPeis;
    String picXiaoShouTemp;
    AlertDialog dialogTempPeis;

    //新增急件配件
    public void getTianJiPeis(final String nums, String picXiaoShou, String jinJia, final AlertDialog dialog, String storetaxrate) {
        // Adds an urgent line through InsertExigenceDetail, taking the order header from shared
        // preferences. danId may be empty when no order exists yet, and GetTianJiPeis then stores
        // the id the server returns. Any exception inside, such as from URL decoding, ends the
        // method without sending the request.
        try {
            if (MyIntegerUtils.parseDouble(storetaxrate) > 1) {
                ToastUtil.showmToast(((BaseActivity) context), "税率不能大于100");
                return;
            }
            ((BaseActivity) context).showLoadDialog();
            // A local helper is built here and used for every read below instead of the
            // sharedPrefs field.
            SharedPreferencesHelper sharedPrefs = new SharedPreferencesHelper(((BaseActivity) context));

            Paramats paramats = new Paramats("SalesOrderAction.InsertExigenceDetail", ((BaseActivity) context).mUser.rentid);
            paramats.setParameter("mid", sharedPrefs.getString("danId"));
            paramats.setParameter("customerId", sharedPrefs.getString("keId"));
            paramats.setParameter("prodId", ziYouPeiModle.getProdid().toString());
            paramats.setParameter("whid", ziYouPeiModle.getWhid());
            // The whole typed quantity goes out as exigenceQty.
            paramats.setParameter("exigenceQty", nums);
            paramats.setParameter("orderPrice", picXiaoShou);
            paramats.setParameter("purPrice", jinJia);
            paramats.setParameter("paymentid", sharedPrefs.getString("jieId"));
            paramats.setParameter("departmentid", sharedPrefs.getString("str_departmentId"));
            paramats.setParameter("departmentname", sharedPrefs.getString("str_department"));
            paramats.setParameter("cfDefaultAccountId", sharedPrefs.getString("cfDefaultAccountId"));
            paramats.setParameter("empId", sharedPrefs.getString("empId"));
            paramats.setParameter("serserverrecordid", sharedPrefs.getString("platenumberId"));
            paramats.setParameter("serserverrecordname", sharedPrefs.getString("platenumber"));
            paramats.setParameter("decamt", sharedPrefs.getString("zeRangMoney"));
            paramats.setParameter("deliverid", sharedPrefs.getString("songId"));
            paramats.setParameter("taxtype", sharedPrefs.getString("taxtype"));
            paramats.setParameter("opamt", sharedPrefs.getString("str_yunfei"));//运费
            paramats.setParameter("optype", sharedPrefs.getString("str_yunfei_leixing"));//运费类型
            paramats.setParameter("freightinstructions", sharedPrefs.getString("str_yunfei_shuoming"));//运费说明
            paramats.setParameter("freightinstructionsid", sharedPrefs.getString("str_yunfei_shuoming_id"));//运费说明id
            // Address, remark and logistics name are passed through URLDecoder with UTF-8 before
            // sending; a decoding error is caught by the surrounding try.
            paramats.setParameter("deliveryaddr", java.net.URLDecoder.decode(sharedPrefs.getString("adress"), "utf-8"));
            paramats.setParameter("remarks", java.net.URLDecoder.decode(sharedPrefs.getString("remark"), "utf-8"));//备注
            paramats.setParameter("logisticsid", sharedPrefs.getString("wuId"));//物流Id
            paramats.setParameter("logisticsname", java.net.URLDecoder.decode(sharedPrefs.getString("wuName"), "utf-8"));//物流名称
            paramats.setParameter("storetaxrate", storetaxrate);

            // The saved isdirectcustomer maps to the flag pair isdirectcustomer / subsendflag: "0"
            // gives 0/0, "1" gives 1/0, "2" gives 0/1, and any other value gives 0/0.
            if (StringUtil.isSame(sharedPrefs.getString("isdirectcustomer"), "0")) {
                paramats.setParameter("isdirectcustomer", "0");
                paramats.setParameter("subsendflag", "0");
            } else if (StringUtil.isSame(sharedPrefs.getString("isdirectcustomer"), "1")) {
                paramats.setParameter("isdirectcustomer", "1");
                paramats.setParameter("subsendflag", "0");
            } else if (StringUtil.isSame(sharedPrefs.getString("isdirectcustomer"), "2")) {
                paramats.setParameter("isdirectcustomer", "0");
                paramats.setParameter("subsendflag", "1");
            } else {
                paramats.setParameter("isdirectcustomer", "0");
                paramats.setParameter("subsendflag", "0");
            }
            paramats.setParameter("ispayfirst", sharedPrefs.getString("ispayfirst"));

            // GetTianJiPeis closes the form and reports code 0 on the reply.
            ApiCaller2 apiCaller2 = new ApiCaller2(new GetTianJiPeis(context, dialog, nums, picXiaoShou));
            apiCaller2.entrace(Constant.getErpUrl(context), paramats, context, false);
        } catch (Exception e) {
        }
    }

    /**
     * Reply handler for AddSaleOrderDetial. It carries what a password retry needs (storetaxrate,
     * iGetAddProdSucess, type) and what the short-stock dialog needs (nums, picXiaoShou).
     */
    private class GetTianPeis extends DefaultHttpCallback {
        String nums = "", picXiaoShou = "", prodId = "";
        AlertDialog dialog;
        Dialog temp;
        String storetaxrate;
        IGetAddProdSucess iGetAddProdSucess;
        String type;

        public GetTianPeis(Context context, AlertDialog dialog, String nums, String picXiaoShou, String prodId,
                           Dialog temp, String storetaxrate, IGetAddProdSucess iGetAddProdSucess, String type) {
            super(context);
            this.dialog = dialog;
            this.nums = nums;
            this.picXiaoShou = picXiaoShou;
            this.prodId = prodId;
            this.temp = temp;
            this.storetaxrate = storetaxrate;
            this.iGetAddProdSucess = iGetAddProdSucess;
            this.type = type;
        }

        @Override
        public void onResponseSuccess(String response) {
            try {
                ((BaseActivity) context).dismissLoadDialog();
                // A reply without an integer State throws JSONException into the catch below: the
                // stack trace is printed, the loading dialog is already closed, and the callback
                // is not called.
                JSONObject object = new JSONObject(response);
                int state = object.getInt("State");
                // The passwords are cleared on every reply that reaches this handler, success or
                // refusal.
                passwordCostLimit = "";
                passwordSysLimit = "";
                passwordPriceLimit = "";
                // State 1 is the only success. The optional mode callback saves the chain mode,
                // the form and any password prompt close, and the order id is stored if none was
                // saved yet.
                if (state == 1) {
                    ToastUtil.showToast(((BaseActivity) context), "添加配件成功");
                    if (iGetAddProdSucess != null) {
                        iGetAddProdSucess.sucess();
                    }
                    dialog.dismiss();
                    if (temp != null && temp.isShowing() && !((BaseActivity) context).isFinishing()) {
                        temp.dismiss();
                    }
                    // Only the first add on a new order writes danId; later adds keep it.
                    // Items[0].Value is the id read from the reply.
                    if ("".equals(sharedPrefs.getString("danId"))) {
                        JSONObject opid = (JSONObject) object.getJSONArray("Items").get(0);
                        sharedPrefs.putString("danId", opid.getString("Value"));
                        vinAddMarkDocnoBean.docnoId = opid.getString("Value");
                    }
                } else {
                    ToastUtil.showToast(context, object.getString("Message"));
                    dialog.dismiss();
                }
                // The callback runs after success and refusal alike, with code 1, the entered
                // quantity, the existing line's qty or "0", prodId and whid.
                if (iAddOrEditCallback != null) {
                    iAddOrEditCallback.addOrEditSucess(1, nums, isJudgeHaveModles.size() > 0 ? isJudgeHaveModles.get(0).getQty().toString() : "0",
                            ziYouPeiModle.getProdid().toString(), ziYouPeiModle.getWhid().toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponseFailed(String reuslt) {
            // Failed replies are parsed again as ReturnValue; null means the text could not be
            // parsed.
            ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
            if (returnValue != null) {
                // States -21, -22 and -23 ask for a password. Any old prompt is closed and a new
                // one opens with tag 2, so its OK retries getTianPeis with the saved arguments.
                if (returnValue.State == -21 || returnValue.State == -22 || returnValue.State == -23) {//需要输入密码
                    if (temp != null && temp.isShowing() && !((BaseActivity) context).isFinishing()) {
                        temp.dismiss();
                    }
                    setPassWordDialog(returnValue.State, returnValue.Message, 2, storetaxrate, iGetAddProdSucess, type);
                } else if (returnValue.State == 2) {
                    List<Map<String, Object>> dtQtys = returnValue.getDataTableFieldValue("dtQty");
                    if (!StringUtil.isSame(((BaseActivity) context).mUser.chainid, ziYouPeiModle.chainid)) {
                        ((BaseActivity) context).dismissLoadDialog();
                        ToastUtil.showmToast(context, "库存不足！");
                        return;
                    }
                    showDispatchDialog(1, "", dtQtys, nums, picXiaoShou);
                }
                // State 2 shows no toast because the dispatch dialog shows the figures; every
                // other state shows the server message.
                if (returnValue.State != 2) {
                    ToastUtil.showToast(((BaseActivity) context), returnValue.Message);
                }
                // The form closes on every failure except the early return for a part of another
                // chain.
                dialog.dismiss();
                ((BaseActivity) context).dismissLoadDialog();
            } else {
                // An unparseable failure shows the generic server error and closes the form.
                ToastUtil.showToast(((BaseActivity) context), ((BaseActivity) context).getString(R.string.server_error));
                dialog.dismiss();
                ((BaseActivity) context).dismissLoadDialog();
            }
        }
    }

    public void setPassWordDialog(final int returnValueState, String errorMessage, final int tag, final String storetaxrate,
                                  final IGetAddProdSucess iGetAddProdSucess, final String type) {
        // Builds the limit-password prompt. It is shown before its width is set, then widened to
        // 90% of the display: a 1080-pixel display gives 972 pixels.
        final Dialog temp = new Dialog(context, R.style.Theme_Transparent);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pass, null);
        temp.requestWindowFeature(Window.FEATURE_NO_TITLE);
        temp.setContentView(view);
        temp.show();
        // The same Dialog is passed on, so a retry can hand it to the request and have the reply
        // close it.
        lisnerItemDialogPass(view, temp, errorMessage, returnValueState, tag, storetaxrate, iGetAddProdSucess, type);
        Display display = ((BaseActivity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = temp.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.9); // 宽度
        temp.getWindow().setAttributes(lp);
    }

    /**
     * sta selects which password field the input fills. tag 1 retries getXiuPeis and any other tag
     * retries getTianPeis, each with the arguments saved in the retry fields.
     */
    public void lisnerItemDialogPass(View view, final Dialog temp, String message, final int sta, final int tag, final String storetaxrate,
                                     final IGetAddProdSucess iGetAddProdSucess, final String type) {
        TextView tv_message = (TextView) view.findViewById(com.mj_library.R.id.tv_message);
        final EditText et_pass = (EditText) view.findViewById(R.id.et_pass);
        TextView tv_ok = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
        TextView tv_cancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);

        tv_message.setText(message);

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                temp.dismiss();
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty password is refused and the prompt stays open.
                if (StringUtil.isEmpty(et_pass.getText().toString())) {
                    ToastUtil.showToast(context, "还未输入密码！");
                    return;
                }
                if (sta == -21) {
                    passwordCostLimit = et_pass.getText().toString();
                } else if (sta == -22) {
                    passwordSysLimit = et_pass.getText().toString();
                } else if (sta == -23) {
                    passwordPriceLimit = et_pass.getText().toString();
                }

                if (tag == 1) {
                    getXiuPeis(numsTemp, xiaoPicTemp, dialogTemp, temp, storetaxrate);
                } else {
                    // A non-null iGetAddProdSucess shows the chain chooser was used, so a new
                    // callback is passed that saves type again after a successful retry; the
                    // original callback object is not reused.
                    if (iGetAddProdSucess != null) {
                        getTianPeis(numsTempPeis, picXiaoShouTemp, dialogTempPeis, temp, storetaxrate, new IGetAddProdSucess() {
                            @Override
                            public void sucess() {
                                if (StringUtil.isSame(type, "1")) {
                                    sharedPrefs.putString("isdirectcustomer", "1");
                                } else {
                                    sharedPrefs.putString("isdirectcustomer", "2");
                                }
                            }
                        }, type);
                    } else {
                        // The plain add path retries with no mode callback and no type.
                        getTianPeis(numsTempPeis, picXiaoShouTemp, dialogTempPeis, temp, storetaxrate, null, null);
                    }
                }
            }
        });
    }

    //新增配件
    public void getTianPeis(final String nums, String picXiaoShou, final AlertDialog dialog, Dialog temp, String storetaxrate,
                            IGetAddProdSucess iGetAddProdSucess, String type) {
        // Adds a stock line through AddSaleOrderDetial with the order header from shared
        // preferences, chain data, one limit password, the chain mode and the batch allocation.
        // GetTianPeis handles the reply. Any exception inside the try ends the method without
        // sending the request.
        try {
            // Same rule as the other request builders: the fraction must not exceed 1.
            if (MyIntegerUtils.parseDouble(storetaxrate) > 1) {
                ToastUtil.showmToast(context, "税率不能大于100");
                return;
            }
            ((BaseActivity) context).showLoadDialog();

            // Saved first, so a password prompt raised by the reply can repeat this exact call.
            numsTempPeis = nums;
            picXiaoShouTemp = picXiaoShou;
            dialogTempPeis = dialog;

            SharedPreferencesHelper sharedPrefs = new SharedPreferencesHelper(context);
            MyLogUtils.d("MarkHandAddDocnoPresenter getTianPeis()  运费类型：" + sharedPrefs.getString("str_yunfei_leixing"));

            // price and orprice below both carry the entered sale price.
            Paramats paramats = new Paramats("AddSaleOrderDetial", ((BaseActivity) context).mUser.rentid);
            paramats.setParameter("mid", sharedPrefs.getString("danId"));
            paramats.setParameter("customerId", sharedPrefs.getString("keId"));
            paramats.setParameter("prodId", ziYouPeiModle.getProdid().toString());
            paramats.setParameter("whid", ziYouPeiModle.getWhid());
            paramats.setParameter("qty", nums);
            paramats.setParameter("price", picXiaoShou);
            paramats.setParameter("orprice", picXiaoShou);
            paramats.setParameter("paymentid", sharedPrefs.getString("jieId"));
            paramats.setParameter("departmentid", sharedPrefs.getString("str_departmentId"));
            paramats.setParameter("departmentname", sharedPrefs.getString("str_department"));
            paramats.setParameter("cfDefaultAccountId", sharedPrefs.getString("cfDefaultAccountId"));
            paramats.setParameter("empId", sharedPrefs.getString("empId"));
            paramats.setParameter("serserverrecordid", sharedPrefs.getString("platenumberId"));
            paramats.setParameter("serserverrecordname", sharedPrefs.getString("platenumber"));
            paramats.setParameter("taxtype", sharedPrefs.getString("taxtype"));
            paramats.setParameter("decamt", sharedPrefs.getString("zeRangMoney"));
            paramats.setParameter("deliverid", sharedPrefs.getString("songId"));
            paramats.setParameter("opamt", sharedPrefs.getString("str_yunfei"));//运费
            paramats.setParameter("optype", sharedPrefs.getString("str_yunfei_leixing"));//运费类型
            paramats.setParameter("freightinstructions", sharedPrefs.getString("str_yunfei_shuoming"));//运费说明
            paramats.setParameter("freightinstructionsid", sharedPrefs.getString("str_yunfei_shuoming_id"));//运费说明id
            paramats.setParameter("deliveryaddr", URLDecoder.decode(sharedPrefs.getString("adress"), "utf-8"));
            paramats.setParameter("remarks", URLDecoder.decode(sharedPrefs.getString("remark"), "utf-8"));//备注
            paramats.setParameter("logisticsid", sharedPrefs.getString("wuId"));//物流Id
            paramats.setParameter("logisticsname", URLDecoder.decode(sharedPrefs.getString("wuName"), "utf-8"));//物流名称
            // At most one password is sent, in the order cost, system, price.
            if (!StringUtil.isEmpty(passwordCostLimit)) {
                paramats.setParameter("pwdSaleLimitCostPrice", passwordCostLimit);
            } else if (!StringUtil.isEmpty(passwordSysLimit)) {
                paramats.setParameter("pwdSysLimit", passwordSysLimit);
            } else if (!StringUtil.isEmpty(passwordPriceLimit)) {
                paramats.setParameter("pwdSaleLimitPrice", passwordPriceLimit);
            }
            paramats.setParameter("isGetQty", "1");
            paramats.setParameter("storetaxrate", storetaxrate);

            // A local part sends islocal "1". A part of another chain sends islocal "0" plus that
            // chain's id, its fprice and the part's warehouse.
            if (StringUtil.isSame(((BaseActivity) context).mUser.chainid, ziYouPeiModle.chainid)) {
                paramats.setParameter("islocal", "1");
            } else {
                paramats.setParameter("islocal", "0");
                paramats.setParameter("refchainid", ziYouPeiModle.chainid);
                paramats.setParameter("refchainfprice", ziYouPeiModle.getFprice());
                paramats.setParameter("refchainwhid", ziYouPeiModle.getWhid());
            }

            // A non-null iGetAddProdSucess means the user just picked a mode in showChainDialog,
            // so type sets the flags and isEditChainidType "1" is added: "1" gives 1/0, "2" gives
            // 0/1, and other types add no flags. Otherwise the saved isdirectcustomer decides as
            // in getTianJiPeis.
            if (iGetAddProdSucess != null) {//选择了统计方式
                paramats.setParameter("isEditChainidType", "1");
                switch (type) {
                    case "1":
                        paramats.setParameter("isdirectcustomer", "1");
                        paramats.setParameter("subsendflag", "0");
                        break;
                    case "2":
                        paramats.setParameter("isdirectcustomer", "0");
                        paramats.setParameter("subsendflag", "1");
                        break;
                }
            } else if (StringUtil.isSame(sharedPrefs.getString("isdirectcustomer"), "0")) {
                paramats.setParameter("isdirectcustomer", "0");
                paramats.setParameter("subsendflag", "0");
            } else if (StringUtil.isSame(sharedPrefs.getString("isdirectcustomer"), "1")) {
                paramats.setParameter("isdirectcustomer", "1");
                paramats.setParameter("subsendflag", "0");
            } else if (StringUtil.isSame(sharedPrefs.getString("isdirectcustomer"), "2")) {
                paramats.setParameter("isdirectcustomer", "0");
                paramats.setParameter("subsendflag", "1");
            } else {
                paramats.setParameter("isdirectcustomer", "0");
                paramats.setParameter("subsendflag", "0");
            }

            // Same batch rows as in getXiuPeis: all rows sent, each with its own non-zero price or
            // the entered one.
            List<Map<String, Object>> batchCodeLists = new ArrayList<>();
            for (int i = 0; i < listBatch.size(); i++) {
                Map<String, Object> dtBatchCode = new HashMap<>();
                dtBatchCode.put("batch", listBatch.get(i).batch);
                dtBatchCode.put("startdate", "");
                dtBatchCode.put("batchcodenum", listBatch.get(i).qty);
                dtBatchCode.put("proid", ziYouPeiModle.getProdid().toString());
                dtBatchCode.put("mid", sharedPrefs.getString("danId"));
                dtBatchCode.put("whid", ziYouPeiModle.getWhid());
                dtBatchCode.put("prodcode", ziYouPeiModle.getCode());
                dtBatchCode.put("batchcode", listBatch.get(i).batchcode);
                dtBatchCode.put("batchstkid", listBatch.get(i).stkid);
                if (!StringUtil.isEmpty(listBatch.get(i).price) && MyIntegerUtils.parseDouble(listBatch.get(i).price) != 0) {
                    dtBatchCode.put("price", listBatch.get(i).price);
                } else {
                    dtBatchCode.put("price", picXiaoShou);
                }
                dtBatchCode.put("detailid", listBatch.get(i).detailid);
                dtBatchCode.put("isselected", listBatch.get(i).isSelect ? "1" : "0");
                batchCodeLists.add(dtBatchCode);
            }
            paramats.setParameter("batchCodeJson", JSON.toJSONString(batchCodeLists));
            paramats.setParameter("ispayfirst", sharedPrefs.getString("ispayfirst"));

            // The handler keeps temp, storetaxrate, the mode callback and type so that a password
            // retry can rebuild this request.
            ApiCaller2 apiCaller2 = new ApiCaller2(new GetTianPeis(context, dialog, nums, picXiaoShou, ziYouPeiModle.getProdid().toString(),
                    temp, storetaxrate, iGetAddProdSucess, type));
            apiCaller2.entrace(Constant.getErpUrl((BaseActivity) context), paramats, (BaseActivity) context, false);
        } catch (Exception e) {
        }
    }

    /**
     * Reply handler for EditSaleOrderDetial. Any success reply counts as done: the passwords
     * clear, the form and any password prompt close, and the callback gets code 2 with the new
     * quantity and the line's earlier qty.
     */
    class GetXiuPeis extends DefaultHttpCallback {
        String nums = "", xiaoPic = "", prodId = "";
        AlertDialog dialog;
        Dialog temp;
        String storetaxrate;

        public GetXiuPeis(Context context, AlertDialog dialog, String nums, String xiaoPic, String prodId, Dialog temp, String storetaxrate) {
            super(context);
            this.dialog = dialog;
            this.nums = nums;
            this.xiaoPic = xiaoPic;
            this.prodId = prodId;
            this.temp = temp;
            this.storetaxrate = storetaxrate;
        }

        @Override
        public void onResponseSuccess(String response) {
            ((BaseActivity) context).dismissLoadDialog();
            ToastUtil.showToast(((BaseActivity) context), "修改成功");
            passwordCostLimit = "";
            passwordSysLimit = "";
            passwordPriceLimit = "";
            dialog.dismiss();
            if (temp != null && temp.isShowing() && !((BaseActivity) context).isFinishing()) {
                temp.dismiss();
            }
            if (iAddOrEditCallback != null) {
                // The earlier qty comes from the detail row loaded before the edit, or "0" when
                // the list is empty.
                iAddOrEditCallback.addOrEditSucess(2, nums, isJudgeHaveModles.size() > 0 ? isJudgeHaveModles.get(0).getQty().toString() : "0",
                        ziYouPeiModle.getProdid().toString(), ziYouPeiModle.getWhid().toString());
            }
        }

        @Override
        public void onResponseFailed(String reuslt) {
            ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
            if (returnValue != null) {
                // Password states reopen the prompt with tag 1, so its OK calls getXiuPeis with
                // numsTemp, xiaoPicTemp and dialogTemp.
                if (returnValue.State == -21 || returnValue.State == -22 || returnValue.State == -23) {//需要输入密码
                    if (temp != null && temp.isShowing() && !((BaseActivity) context).isFinishing()) {
                        temp.dismiss();
                    }
                    setPassWordDialog(returnValue.State, returnValue.Message, 1, storetaxrate, null, null);
                } else if (returnValue.State == 2) {
                    List<Map<String, Object>> dtQtys = returnValue.getDataTableFieldValue("dtQty");
                    // Short stock on a part of another chain ends with a toast, and the form stays
                    // open.
                    if (!StringUtil.isSame(((BaseActivity) context).mUser.chainid, ziYouPeiModle.chainid)) {
                        ((BaseActivity) context).dismissLoadDialog();
                        ToastUtil.showmToast((BaseActivity) context, "库存不足！");
                        return;
                    }
                    // Short stock on a local part opens the dispatch dialog with tag 2 and the
                    // line id, so its buttons send changeFlag 2 or 3 with that id.
                    showDispatchDialog(2, isJudgeHaveModles.get(0).getId().toString(), dtQtys, nums, xiaoPic);
                }
                if (returnValue.State != 2) {
                    ToastUtil.showToast(((BaseActivity) context), returnValue.Message);
                }
                // The form closes on every other failure path, including after the dispatch dialog
                // opens.
                dialog.dismiss();
                ((BaseActivity) context).dismissLoadDialog();
            } else {
                ToastUtil.showToast(((BaseActivity) context), context.getString(R.string.server_error));
                dialog.dismiss();
                ((BaseActivity) context).dismissLoadDialog();
            }
        }
    }

    /**
     * Lists one row per price column from getHistoryMoney: the column name from listKeyMomey and
     * its amount from listValuesMomey at the same index. The click handlers index listValuesMomey
     * by position directly.
     */
    class Myadapter1 extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count follows listValuesMomey, which always has the same size as
            // listKeyMomey.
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
            // Inflated rows keep their ViewHolder1 in the tag, so findViewById runs once per
            // inflated row and recycled rows only get new text.
            ViewHolder1 holdername;
            if (convertView == null) {
                holdername = new ViewHolder1();
                convertView = LayoutInflater.from(((BaseActivity) context)).inflate(R.layout.popupwindow1_markcat, null);
                holdername.baojia = (TextView) convertView.findViewById(R.id.baojia);
                holdername.jiageMoney = (TextView) convertView.findViewById(R.id.jiageMoney);
                convertView.setTag(holdername);

            } else {
                holdername = (ViewHolder1) convertView.getTag();
            }

            holdername.baojia.setText(listKeyMomey.get(position).toString());
            holdername.jiageMoney.setText(listValuesMomey.get(position).toString());

            return convertView;
        }
    }

    class ViewHolder1 {
        TextView baojia;
        TextView jiageMoney;
    }

    /**
     * Replaced with a new instance each time a price popup opens.
     */
    Myadapter1 mAdapter1;


    //修改未配连盟配件
    public void getXiuMengPeis(final String nums, String xiaoPic, String jinJiaPic, final AlertDialog dialog, String storetaxrate) {
        // Edits an alliance line through EditSaleOrderDetial for the line id in
        // isJudgeHaveModles[0], sending the purchase price instead of batches and passwords.
        // GetXiuMengPeis handles the reply. A fraction above 1 is refused first.
        if (MyIntegerUtils.parseDouble(storetaxrate) > 1) {
            ToastUtil.showmToast(context, "税率不能大于100");
            return;
        }
        ((BaseActivity) context).showLoadDialog();

        Paramats paramats = new Paramats("EditSaleOrderDetial", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("prodId", ziYouPeiModle.getProdid().toString());
        paramats.setParameter("id", isJudgeHaveModles.get(0).getId().toString());
        paramats.setParameter("whid", ziYouPeiModle.getWhid());
        paramats.setParameter("prodarea", ziYouPeiModle.getAddressname());
        paramats.setParameter("fitcar", ziYouPeiModle.getFitcarname());
        paramats.setParameter("drawingno", ziYouPeiModle.getDrawingno());
        paramats.setParameter("brandname", ziYouPeiModle.brandname);
        paramats.setParameter("remarks", ziYouPeiModle.remark);
        paramats.setParameter("qty", nums);
        paramats.setParameter("price", xiaoPic);
        paramats.setParameter("purPrice", jinJiaPic);
        paramats.setParameter("storetaxrate", storetaxrate);

        // An empty chainid is sent as refchainid "0".
        if (StringUtil.isEmpty(ziYouPeiModle.chainid)) {
            paramats.setParameter("refchainid", "0");
        } else {
            paramats.setParameter("refchainid", ziYouPeiModle.chainid);
        }

        ApiCaller2 apiCaller2 = new ApiCaller2(new GetXiuMengPeis(context, dialog, nums, xiaoPic));
        apiCaller2.entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    //新增未配连盟配件
    public void getTianMengPeis(final String nums, String picXiaoShou, String jinJia, final AlertDialog dialog, String storetaxrate) {
        // Adds an alliance line through InsertLeagueProductDetail. Vendor id, brand and unit come
        // from peiLianMengInfos[0]; the sale price goes out as both orPrice and price, and
        // vendorXpartsId is always sent empty. A fraction above 1 is refused first.
        if (MyIntegerUtils.parseDouble(storetaxrate) > 1) {
            ToastUtil.showmToast(context, "税率不能大于100");
            return;
        }
        ((BaseActivity) context).showLoadDialog();
        SharedPreferencesHelper sharedPrefs = new SharedPreferencesHelper(((BaseActivity) context));

        Paramats paramats = new Paramats("SalesOrderAction.InsertLeagueProductDetail", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("customerId", sharedPrefs.getString("keId"));
        paramats.setParameter("paymentId", sharedPrefs.getString("jieId"));
        paramats.setParameter("departmentid", sharedPrefs.getString("str_departmentId"));
        paramats.setParameter("departmentname", sharedPrefs.getString("str_department"));
        paramats.setParameter("cfDefaultAccountId", sharedPrefs.getString("cfDefaultAccountId"));
        paramats.setParameter("empId", sharedPrefs.getString("empId"));
        paramats.setParameter("serserverrecordid", sharedPrefs.getString("platenumberId"));
        paramats.setParameter("serserverrecordname", sharedPrefs.getString("platenumber"));
        paramats.setParameter("decAmt", sharedPrefs.getString("zeRangMoney"));
        paramats.setParameter("deliverId", sharedPrefs.getString("songId"));
        paramats.setParameter("deliveryAddr", sharedPrefs.getString("adress"));
        paramats.setParameter("opamt", sharedPrefs.getString("str_yunfei"));//运费
        paramats.setParameter("optype", sharedPrefs.getString("str_yunfei_leixing"));//运费类型
        paramats.setParameter("freightinstructions", sharedPrefs.getString("str_yunfei_shuoming"));//运费说明
        paramats.setParameter("freightinstructionsid", sharedPrefs.getString("str_yunfei_shuoming_id"));//运费说明id
        paramats.setParameter("remarks", sharedPrefs.getString("remark"));
        paramats.setParameter("mid", sharedPrefs.getString("danId"));
        paramats.setParameter("logisticsId", sharedPrefs.getString("wuId"));
        paramats.setParameter("logisticsName", sharedPrefs.getString("wuName"));
        // Receiver name and phone are sent only by this request.
        paramats.setParameter("receiver", sharedPrefs.getString("shouHuoRen"));
        paramats.setParameter("receiverPhone", sharedPrefs.getString("shouHuoPhone"));
        paramats.setParameter("prodId", ziYouPeiModle.getProdid().toString());
        paramats.setParameter("whid", ziYouPeiModle.getWhid());
        paramats.setParameter("prodCode", ziYouPeiModle.getCode());
        paramats.setParameter("prodName", ziYouPeiModle.getName());
        paramats.setParameter("fitcar", ziYouPeiModle.getFitcarname());
        paramats.setParameter("spec", ziYouPeiModle.getSpec());
        paramats.setParameter("drowingNo", ziYouPeiModle.getDrawingno());
        paramats.setParameter("vendorId", peiLianMengInfos.get(0).getMyprodvendorid());
        paramats.setParameter("qty", nums);
        paramats.setParameter("orPrice", picXiaoShou);
        paramats.setParameter("price", picXiaoShou);
        // An empty purchase price is left out of the request instead of being sent as an empty
        // value.
        if (!StringUtil.isEmpty(jinJia)) {
            paramats.setParameter("purPrice", jinJia);
        }
        paramats.setParameter("brandName", peiLianMengInfos.get(0).getBrandname());
        paramats.setParameter("unitName", peiLianMengInfos.get(0).getUnitname());
        paramats.setParameter("prodArea", ziYouPeiModle.getAddressname());
        paramats.setParameter("vendorXpartsId", "");
        paramats.setParameter("storetaxrate", storetaxrate);

        // Same isdirectcustomer mapping as getTianJiPeis: "1" gives 1/0, "2" gives 0/1, and
        // anything else 0/0.
        if (StringUtil.isSame(sharedPrefs.getString("isdirectcustomer"), "0")) {
            paramats.setParameter("isdirectcustomer", "0");
            paramats.setParameter("subsendflag", "0");
        } else if (StringUtil.isSame(sharedPrefs.getString("isdirectcustomer"), "1")) {
            paramats.setParameter("isdirectcustomer", "1");
            paramats.setParameter("subsendflag", "0");
        } else if (StringUtil.isSame(sharedPrefs.getString("isdirectcustomer"), "2")) {
            paramats.setParameter("isdirectcustomer", "0");
            paramats.setParameter("subsendflag", "1");
        } else {
            paramats.setParameter("isdirectcustomer", "0");
            paramats.setParameter("subsendflag", "0");
        }
        paramats.setParameter("ispayfirst", sharedPrefs.getString("ispayfirst"));

        // GetTianMengPeis reports success to the callback only for State 1.
        ApiCaller2 apiCaller2 = new ApiCaller2(new GetTianMengPeis(context, dialog, nums, picXiaoShou));
        apiCaller2.entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    //库存不足时的调度弹窗
    public void showDispatchDialog(final int tag, final String id, List<Map<String, Object>> dtQtys, final String nums,
                                   final String picXiaoShou) {
        // Offers two ways to handle short stock, built from the first dtQty row: stock, usable,
        // ordered and missing quantities are shown, and purPrice and lackqty are kept for the
        // request. Missing keys or an empty table give empty text. The first button sends
        // changeFlag 0 for an add (tag 1) or 2 for an edit; the second sends 1 or 3. The width is
        // 90% of the display.
        final Dialog dispatchDialog = new Dialog(((BaseActivity) context), R.style.Theme_Transparent);
        View view = LayoutInflater.from(((BaseActivity) context)).inflate(R.layout.dialog_dispatch, null);
        dispatchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dispatchDialog.setContentView(view);
        Display display = ((BaseActivity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dispatchDialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.9); // 宽度
        dispatchDialog.getWindow().setAttributes(lp);

        TextView tv_inventory = (TextView) view.findViewById(R.id.tv_inventory);
        TextView tv_usable = (TextView) view.findViewById(R.id.tv_usable);
        TextView tv_docno = (TextView) view.findViewById(R.id.tv_docno);
        TextView tv_stockout = (TextView) view.findViewById(R.id.tv_stockout);
        TextView tv_tag1 = (TextView) view.findViewById(R.id.tv_tag1);
        TextView tv_tag2 = (TextView) view.findViewById(R.id.tv_tag2);
        TextView tv_cancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);

        String purPrice = "";
        String lackqty = "";
        if (dtQtys != null && dtQtys.size() != 0) {
            Map<String, Object> dtQty = dtQtys.get(0);
            tv_inventory.setText(dtQty.get("fqty") != null ? dtQty.get("fqty").toString() : "");
            tv_usable.setText(dtQty.get("canuseqty") != null ? dtQty.get("canuseqty").toString() : "");
            tv_docno.setText(dtQty.get("qty") != null ? dtQty.get("qty").toString() : "");
            tv_stockout.setText(dtQty.get("lackqty") != null ? dtQty.get("lackqty").toString() : "");
            purPrice = dtQty.get("purPrice") != null ? dtQty.get("purPrice").toString() : "";
            lackqty = dtQty.get("lackqty") != null ? dtQty.get("lackqty").toString() : "";
        }
        // Copied into finals so the click listeners can capture them.
        final String finalPurPrice = purPrice;
        final String finalLackqty = lackqty;

        tv_tag1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tag == 1) {
                    getSalesOrderActionInsertSaleOrderExigenceDetail("0", id, nums, picXiaoShou, finalPurPrice, finalLackqty, dispatchDialog);
                } else {
                    getSalesOrderActionInsertSaleOrderExigenceDetail("2", id, nums, picXiaoShou, finalPurPrice, finalLackqty, dispatchDialog);
                }
            }
        });
        tv_tag2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tag == 1) {
                    getSalesOrderActionInsertSaleOrderExigenceDetail("1", id, nums, picXiaoShou, finalPurPrice, finalLackqty, dispatchDialog);
                } else {
                    getSalesOrderActionInsertSaleOrderExigenceDetail("3", id, nums, picXiaoShou, finalPurPrice, finalLackqty, dispatchDialog);
                }
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dispatch dialog; the line is neither added nor changed.
                if (dispatchDialog != null && dispatchDialog.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dispatchDialog.dismiss();
                }
            }
        });

        // Shown only when it is not already visible and the activity is not finishing, so no
        // window is attached to a closing activity.
        if (!dispatchDialog.isShowing() && !((BaseActivity) context).isFinishing()) {
            dispatchDialog.show();
        }
    }

    //changeFlag为1、3时缺货部分开急件，其余整单开急件；2、3时带上明细id
    private void getSalesOrderActionInsertSaleOrderExigenceDetail(String changeFlag, String id, String nums, String marketPrice,
                                                                  String purPrice, String lackQty, Dialog dialogHandle) {
        // Sends InsertSaleOrderExigenceDetail with the order header from shared preferences. Flags
        // 1 and 3 split the quantity: qty = nums - lackQty stays a normal line and lackQty becomes
        // urgent, sent with the price and one limit password. Example: nums 10 and lackQty 4 give
        // qty 6 and exigenceQty 4. Any exception, such as from URL decoding, ends the method
        // without sending.
        try {
            ((BaseActivity) context).showLoadDialog("加载中...");
            Paramats paramats = new Paramats("SalesOrderAction.InsertSaleOrderExigenceDetail", ((BaseActivity) context).mUser.rentid);
            paramats.setParameter("changeFlag", changeFlag);
            paramats.setParameter("mid", sharedPrefs.getString("danId"));
            paramats.setParameter("customerId", sharedPrefs.getString("keId"));
            paramats.setParameter("prodId", ziYouPeiModle.getProdid().toString());
            paramats.setParameter("whid", ziYouPeiModle.getWhid());
            paramats.setParameter("orderPrice", marketPrice);
            paramats.setParameter("purPrice", purPrice);
            paramats.setParameter("paymentid", sharedPrefs.getString("jieId"));
            paramats.setParameter("departmentid", sharedPrefs.getString("str_departmentId"));
            paramats.setParameter("departmentname", sharedPrefs.getString("str_department"));
            paramats.setParameter("cfDefaultAccountId", sharedPrefs.getString("cfDefaultAccountId"));
            paramats.setParameter("empId", sharedPrefs.getString("empId"));
            paramats.setParameter("serserverrecordid", sharedPrefs.getString("platenumberId"));
            paramats.setParameter("serserverrecordname", sharedPrefs.getString("platenumber"));
            paramats.setParameter("decamt", sharedPrefs.getString("zeRangMoney"));
            paramats.setParameter("deliverid", sharedPrefs.getString("songId"));
            paramats.setParameter("deliveryaddr", URLDecoder.decode(sharedPrefs.getString("adress"), "utf-8"));
            paramats.setParameter("remarks", URLDecoder.decode(sharedPrefs.getString("remark"), "utf-8"));//备注
            paramats.setParameter("opamt", sharedPrefs.getString("str_yunfei"));//运费
            paramats.setParameter("optype", sharedPrefs.getString("str_yunfei_leixing"));//运费类型
            paramats.setParameter("freightinstructions", sharedPrefs.getString("str_yunfei_shuoming"));//运费说明
            paramats.setParameter("freightinstructionsid", sharedPrefs.getString("str_yunfei_shuoming_id"));//运费说明id
            paramats.setParameter("logisticsid", sharedPrefs.getString("wuId"));//物流Id
            paramats.setParameter("logisticsname", URLDecoder.decode(sharedPrefs.getString("wuName"), "utf-8"));//物流名称
            // Flags 0 and 2 send the whole typed quantity as urgent and no price or password.
            if (!StringUtil.isSame(changeFlag, "1") && !StringUtil.isSame(changeFlag, "3")) {
                paramats.setParameter("exigenceQty", nums);
            } else {
                paramats.setParameter("qty", MyDoubleUtils.sub(nums, lackQty));
                paramats.setParameter("exigenceQty", lackQty);
                paramats.setParameter("price", marketPrice);
                paramats.setParameter("orprice", marketPrice);
                if (!StringUtil.isEmpty(passwordCostLimit)) {
                    paramats.setParameter("pwdSaleLimitCostPrice", passwordCostLimit);
                } else if (!StringUtil.isEmpty(passwordSysLimit)) {
                    paramats.setParameter("pwdSysLimit", passwordSysLimit);
                } else if (!StringUtil.isEmpty(passwordPriceLimit)) {
                    paramats.setParameter("pwdSaleLimitPrice", passwordPriceLimit);
                }
            }

            // Same isdirectcustomer mapping as the other add requests.
            if (StringUtil.isSame(sharedPrefs.getString("isdirectcustomer"), "0")) {
                paramats.setParameter("isdirectcustomer", "0");
                paramats.setParameter("subsendflag", "0");
            } else if (StringUtil.isSame(sharedPrefs.getString("isdirectcustomer"), "1")) {
                paramats.setParameter("isdirectcustomer", "1");
                paramats.setParameter("subsendflag", "0");
            } else if (StringUtil.isSame(sharedPrefs.getString("isdirectcustomer"), "2")) {
                paramats.setParameter("isdirectcustomer", "0");
                paramats.setParameter("subsendflag", "1");
            } else {
                paramats.setParameter("isdirectcustomer", "0");
                paramats.setParameter("subsendflag", "0");
            }

            // Only the edit flags 2 and 3 carry the existing line id.
            if (StringUtil.isSame(changeFlag, "2") || StringUtil.isSame(changeFlag, "3")) {
                paramats.setParameter("id", id);
            }

            // islocal compares the user's chainid with the part's chainid, as getTianPeis does.
            if (StringUtil.isSame(((BaseActivity) context).mUser.chainid, ziYouPeiModle.chainid)) {
                paramats.setParameter("islocal", "1");
            } else {
                paramats.setParameter("islocal", "0");
            }

            ApiCaller2 apiCaller2 = new ApiCaller2(new GetSalesOrderActionInsertSaleOrderExigenceDetail(context, nums, marketPrice, dialogHandle));
            apiCaller2.entrace(Constant.getErpUrl(context), paramats, context, false);
        } catch (Exception e) {
        }
    }

    /**
     * Reply handler for the dispatch request. It closes only the dispatch dialog; the original
     * form was already closed by the add or edit failure handler.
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
        public void onResponseSuccess(String response) {
            ((BaseActivity) context).dismissLoadDialog();
            GsonUtil.getPerson(response, ReturnValue.class);
            try {
                ((BaseActivity) context).dismissLoadDialog();
                JSONObject object = new JSONObject(response);
                // State 1 closes the dispatch dialog and stores the order id if none was saved;
                // any other state shows the message and also closes it. The callback gets code 0
                // with no values either way.
                if (object.getInt("State") == 1) {
                    ToastUtil.showToast(((BaseActivity) context), "添加配件成功");
                    if (dialogHandle != null && dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
                        dialogHandle.dismiss();
                    }
                    if ("".equals(sharedPrefs.getString("danId"))) {
                        JSONObject opid = (JSONObject) object.getJSONArray("Items").get(0);
                        sharedPrefs.putString("danId", opid.getString("Value"));
                        vinAddMarkDocnoBean.docnoId = opid.getString("Value");
                    }
                } else {
                    ToastUtil.showToast(((BaseActivity) context), object.getString("Message"));
                    if (dialogHandle != null && dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
                        dialogHandle.dismiss();
                    }
                }
                if (iAddOrEditCallback != null) {
                    iAddOrEditCallback.addOrEditSucess(0, null, null, null, null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponseFailed(String reuslt) {
            ((BaseActivity) context).dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(((BaseActivity) context), returnValue.Message);
            }
        }
    }


    /**
     * Reply handler for UpdateExigenceDetail. Success closes the form and reports code 0; failure
     * shows the server message, or the generic error when the reply cannot be parsed, and also
     * closes the form.
     */
    class GetXiuJiPeis extends DefaultHttpCallback {
        String nums = "", xiaoshouPic = "";
        AlertDialog dialog;

        public GetXiuJiPeis(Context context, AlertDialog dialog, String nums, String xiaoshouPic) {
            super(context);
            this.dialog = dialog;
            this.nums = nums;
            this.xiaoshouPic = xiaoshouPic;
        }

        @Override
        public void onResponseSuccess(String response) {
            ((BaseActivity) context).dismissLoadDialog();
            ToastUtil.showToast(((BaseActivity) context), "修改成功");
            dialog.dismiss();

            if (iAddOrEditCallback != null) {
                iAddOrEditCallback.addOrEditSucess(0, null, null, null, null);
            }
        }

        @Override
        public void onResponseFailed(String reuslt) {
            ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(((BaseActivity) context), returnValue.Message);
                ((BaseActivity) context).dismissLoadDialog();
                dialog.dismiss();
            } else {
                ToastUtil.showToast(((BaseActivity) context), context.getString(R.string.server_error));
                ((BaseActivity) context).dismissLoadDialog();
                dialog.dismiss();
            }
        }
    }

    /**
     * Reply handler for InsertExigenceDetail. State 1 closes the form and stores the order id if
     * none was saved; other states show the message and close it. The callback gets code 0 in both
     * cases.
     */
    private class GetTianJiPeis extends DefaultHttpCallback {
        String nums = "", picXiaoShou = "";
        AlertDialog dialog;

        public GetTianJiPeis(Context context, AlertDialog dialog, String nums, String picXiaoShou) {
            super(context);
            this.dialog = dialog;
            this.nums = nums;
            this.picXiaoShou = picXiaoShou;
        }

        @Override
        public void onResponseSuccess(String response) {
            try {
                ((BaseActivity) context).dismissLoadDialog();
                JSONObject object = new JSONObject(response);
                if (object.getInt("State") == 1) {
                    ToastUtil.showToast(((BaseActivity) context), "添加配件成功");
                    dialog.dismiss();
                    if ("".equals(sharedPrefs.getString("danId"))) {
                        // Items[0].Value becomes both the saved danId and the bean's docnoId, so
                        // the next addHandDocno takes the lookup path.
                        JSONObject opid = (JSONObject) object.getJSONArray("Items").get(0);
                        sharedPrefs.putString("danId", opid.getString("Value"));
                        vinAddMarkDocnoBean.docnoId = opid.getString("Value");
                    }
                } else {
                    ToastUtil.showToast((BaseActivity) context, object.getString("Message"));
                    dialog.dismiss();
                }
                if (iAddOrEditCallback != null) {
                    iAddOrEditCallback.addOrEditSucess(0, null, null, null, null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponseFailed(String reuslt) {
            ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast((BaseActivity) context, returnValue.Message);
                dialog.dismiss();
                ((BaseActivity) context).dismissLoadDialog();
            } else {
                ToastUtil.showToast(((BaseActivity) context), context.getString(R.string.server_error));
                dialog.dismiss();
                ((BaseActivity) context).dismissLoadDialog();
            }
        }
    }

    /**
     * Reply handler for the alliance edit. Success closes the form and reports code 0; failure
     * shows a message and closes the form.
     */
    class GetXiuMengPeis extends DefaultHttpCallback {
        String nums = "", xiaoPic = "";
        AlertDialog dialog;

        public GetXiuMengPeis(Context context, AlertDialog dialog, String nums, String xiaoPic) {
            super(context);
            this.dialog = dialog;
            this.nums = nums;
            this.xiaoPic = xiaoPic;
        }

        @Override
        public void onResponseSuccess(String response) {
            ((BaseActivity) context).dismissLoadDialog();

            ToastUtil.showToast(context, "修改成功");
            dialog.dismiss();

            if (iAddOrEditCallback != null) {
                iAddOrEditCallback.addOrEditSucess(0, null, null, null, null);
            }
        }

        @Override
        public void onResponseFailed(String reuslt) {
            ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(context, returnValue.Message);
                dialog.dismiss();
                ((BaseActivity) context).dismissLoadDialog();
            } else {
                ToastUtil.showToast(context, ((BaseActivity) context).getString(R.string.server_error));
                dialog.dismiss();
                ((BaseActivity) context).dismissLoadDialog();
            }
        }
    }

    /**
     * Reply handler for InsertLeagueProductDetail. Unlike the other add handlers, the callback
     * runs only for State 1; other states show the message and close the form.
     */
    private class GetTianMengPeis extends DefaultHttpCallback {
        String nums = "", picXiaoShou = "";
        AlertDialog dialog;

        public GetTianMengPeis(Context context, AlertDialog dialog, String nums, String picXiaoShou) {
            super(context);
            this.dialog = dialog;
            this.nums = nums;
            this.picXiaoShou = picXiaoShou;
        }

        @Override
        public void onResponseSuccess(String response) {
            try {
                ((BaseActivity) context).dismissLoadDialog();
                JSONObject object = new JSONObject(response);
                if (object.getInt("State") == 1) {
                    ToastUtil.showToast(((BaseActivity) context), "添加配件成功");
                    dialog.dismiss();
                    if ("".equals(sharedPrefs.getString("danId"))) {
                        JSONObject opid = (JSONObject) object.getJSONArray("Items").get(0);
                        sharedPrefs.putString("danId", opid.getString("Value"));
                        vinAddMarkDocnoBean.docnoId = opid.getString("Value");
                    }
                    if (iAddOrEditCallback != null) {
                        iAddOrEditCallback.addOrEditSucess(0, null, null, null, null);
                    }
                } else {
                    ToastUtil.showToast(context, object.getString("Message"));
                    dialog.dismiss();
                    ((BaseActivity) context).dismissLoadDialog();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponseFailed(String reuslt) {
            ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(context, returnValue.Message);
                dialog.dismiss();
                ((BaseActivity) context).dismissLoadDialog();
            } else {
                ToastUtil.showToast(context, ((BaseActivity) context).getString(R.string.server_error));
                dialog.dismiss();
                ((BaseActivity) context).dismissLoadDialog();
            }
        }
    }

    /**
     * Reply handler for GetSalOrderDetailByProd that picks the dialog. With detail rows the line
     * is edited in mode 1: a positive cansale gives the sale layout, else isexigence "1" gives
     * urgent, else ispushtovendor "1" gives alliance, else sale. Without rows a new line is added
     * in mode 2: a positive cansale gives sale, dtProduct rows give alliance, else urgent. Each
     * branch sets pageKind and the mode before wiring and fetching prices.
     */
    private class JudgeHaveMid extends DefaultHttpCallback {

        public JudgeHaveMid(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String response) {
            ((BaseActivity) context).dismissLoadDialog();
            // Any exception while parsing or building a dialog ends the handler with no message;
            // the loading dialog was already closed above.
            try {
                ReturnValue returnValue = MyGsonUtils.parseJSON(response, ReturnValue.class);
                // Each list is refilled only when its table is in the reply; an absent table
                // leaves the list as addHandDocno cleared it.
                if (!"".equals(returnValue.getReturnItemValue("dtSalOrderDetail"))) {
                    isJudgeHaveModles.clear();
                    isJudgeHaveModles.addAll(returnValue.getPersons("dtSalOrderDetail", JudgeHaveMidModel.class));
                }
                if (!"".equals(returnValue.getReturnItemValue("dtProduct"))) {
                    peiLianMengInfos.clear();
                    peiLianMengInfos.addAll(returnValue.getPersons("dtProduct", PeiLianMengInfoModle.class));
                }
                // Both tests are kept, although isJudgeHaveModles is not refilled when
                // dtSalOrderDetail comes back empty. addHandDocno clears the list before each
                // query.
                if (isJudgeHaveModles.size() != 0 && !"".equals(returnValue.getReturnItemValue("dtSalOrderDetail"))) {
                    // cansale is tested first even in edit mode, so a sellable part always reopens
                    // in the sale layout whatever flags its line carries.
                    if (MyIntegerUtils.parseDouble(MyStringUtil.SubZero(ziYouPeiModle.getCansale())) > 0) {
                        //零售分支
                        AlertDialog.Builder builder = new AlertDialog.Builder(((BaseActivity) context), R.style.Theme_Transparent);
                        final View view = LayoutInflater.from(((BaseActivity) context)).inflate(R.layout.dialog_markcatzhengchang, null);
                        final AlertDialog dialog = builder.show();
                        Display display = ((BaseActivity) context).getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                        lp.width = display.getWidth();
                        lp.height = display.getHeight();
                        dialog.getWindow().setAttributes(lp);
                        dialog.getWindow().setContentView(view);
                        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

                        pageKind = 1;//页面章节
                        pagIsTianOrXiu = 1;
                        onClickListener1(view, dialog);
                        getHistoryMoney(view, dialog);
                    } else {
                        // isexigence is checked before ispushtovendor, so a line with both set
                        // opens the urgent layout.
                        if ("1".equals(MyStringUtil.SubZero(isJudgeHaveModles.get(0).getIsexigence()))) {
                            //急件分支
                            AlertDialog.Builder builder = new AlertDialog.Builder(((BaseActivity) context), R.style.Theme_Transparent);
                            final View view = LayoutInflater.from(((BaseActivity) context)).inflate(R.layout.dialog_markcatjijian, null);
                            final AlertDialog dialog = builder.show();
                            Display display = ((BaseActivity) context).getWindowManager().getDefaultDisplay();
                            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                            lp.width = display.getWidth();
                            lp.height = display.getHeight();
                            dialog.getWindow().setAttributes(lp);
                            dialog.getWindow().setContentView(view);
                            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

                            pageKind = 3;//页面章节
                            pagIsTianOrXiu = 1;
                            onClickListener3(view, dialog);
                            getHistoryMoney(view, dialog);
                        } else if ("1".equals(MyStringUtil.SubZero(isJudgeHaveModles.get(0).getIspushtovendor().toString()))) {
                            //未配连盟分支
                            AlertDialog.Builder builder = new AlertDialog.Builder(((BaseActivity) context), R.style.Theme_Transparent);
                            final View view = LayoutInflater.from(((BaseActivity) context)).inflate(R.layout.dialog_markcatlianmeng2, null);
                            final AlertDialog dialog = builder.show();
                            Display display = ((BaseActivity) context).getWindowManager().getDefaultDisplay();
                            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                            lp.width = display.getWidth();
                            lp.height = display.getHeight();
                            dialog.getWindow().setAttributes(lp);
                            dialog.getWindow().setContentView(view);
                            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

                            pageKind = 2;//页面章节
                            pagIsTianOrXiu = 1;
                            // The alliance layout reads peiLianMengInfos[0], so this branch needs
                            // at least one dtProduct row in the reply.
                            onClickListener2(view, dialog);
                            getHistoryMoney(view, dialog);
                        } else {
                            //零售分支
                            AlertDialog.Builder builder = new AlertDialog.Builder(((BaseActivity) context), R.style.Theme_Transparent);
                            final View view = LayoutInflater.from(((BaseActivity) context)).inflate(R.layout.dialog_markcatzhengchang, null);

                            final AlertDialog dialog = builder.show();
                            Display display = ((BaseActivity) context).getWindowManager().getDefaultDisplay();
                            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                            lp.width = display.getWidth();
                            lp.height = display.getHeight();
                            dialog.getWindow().setAttributes(lp);
                            dialog.getWindow().setContentView(view);
                            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

                            pageKind = 1;//页面章节
                            pagIsTianOrXiu = 1;
                            onClickListener1(view, dialog);
                            getHistoryMoney(view, dialog);
                        }
                    }
                } else {//新开单新增
                    // For a new line cansale wins over vendor rows; the alliance layout opens only
                    // with at least one dtProduct row, and otherwise the urgent layout is the
                    // fallback.
                    if (MyIntegerUtils.parseDouble(MyStringUtil.SubZero(ziYouPeiModle.getCansale())) > 0) {
                        //零售分支
                        AlertDialog.Builder builder = new AlertDialog.Builder(((BaseActivity) context), R.style.Theme_Transparent);
                        final View view = LayoutInflater.from(((BaseActivity) context)).inflate(R.layout.dialog_markcatzhengchang, null);
                        final AlertDialog dialog = builder.show();
                        Display display = ((BaseActivity) context).getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                        lp.width = display.getWidth();
                        lp.height = display.getHeight();
                        dialog.getWindow().setAttributes(lp);
                        dialog.getWindow().setContentView(view);
                        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

                        pageKind = 1;//页面章节
                        pagIsTianOrXiu = 2;
                        onClickListener1(view, dialog);
                        getHistoryMoney(view, dialog);
                    } else if (peiLianMengInfos.size() > 0) {
                        //未配连盟分支
                        AlertDialog.Builder builder = new AlertDialog.Builder(((BaseActivity) context), R.style.Theme_Transparent);
                        final View view = LayoutInflater.from(((BaseActivity) context)).inflate(R.layout.dialog_markcatlianmeng2, null);
                        final AlertDialog dialog = builder.show();
                        Display display = ((BaseActivity) context).getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                        lp.width = display.getWidth();
                        lp.height = display.getHeight();
                        dialog.getWindow().setAttributes(lp);
                        dialog.getWindow().setContentView(view);
                        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

                        pageKind = 2;//页面章节
                        pagIsTianOrXiu = 2;
                        onClickListener2(view, dialog);
                        getHistoryMoney(view, dialog);
                    } else {
                        //急件分支
                        AlertDialog.Builder builder = new AlertDialog.Builder(((BaseActivity) context), R.style.Theme_Transparent);
                        final View view = LayoutInflater.from(((BaseActivity) context)).inflate(R.layout.dialog_markcatjijian, null);
                        final AlertDialog dialog = builder.show();
                        Display display = ((BaseActivity) context).getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                        lp.width = display.getWidth();
                        lp.height = display.getHeight();
                        dialog.getWindow().setAttributes(lp);
                        dialog.getWindow().setContentView(view);
                        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

                        pageKind = 3;//页面章节
                        pagIsTianOrXiu = 2;
                        onClickListener3(view, dialog);
                        getHistoryMoney(view, dialog);

                    }
                }
            } catch (Exception e) {
            }

        }

        @Override
        public void onResponseFailed(String reuslt) {
            // Failures show the server message, or the generic error when the reply cannot be
            // parsed; no dialog opens.
            ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(context, returnValue.Message);
            } else {
                ToastUtil.showToast(context, context.getString(R.string.server_error));
            }
        }
    }

    /**
     * Asks the server for this part's detail rows on the saved order (danId) and its alliance
     * rows, for the bean's customer, the user's company id and the part's warehouse. JudgeHaveMid
     * closes the loading dialog and opens the chosen dialog.
     */
    public void judgeHaveMid(ZiYouPeiModle ziYouPeiModle) {//判断是否购物车中存在
        ((BaseActivity) context).showLoadDialog();
        SharedPreferencesHelper sharedPrefs = new SharedPreferencesHelper(context);
        Paramats paramats = new Paramats("SalesOrderAction.GetSalOrderDetailByProd", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("customerXpartsId", ((BaseActivity) context).mUser.xpartscompanyid);
        paramats.setParameter("customerId", vinAddMarkDocnoBean.customerId);
        paramats.setParameter("prodId", ziYouPeiModle.getProdid());
        paramats.setParameter("mid", sharedPrefs.getString("danId"));//单据id
        paramats.setParameter("whid", ziYouPeiModle.getWhid());//本地whid
        ApiCaller2 apiCaller2 = new ApiCaller2(new JudgeHaveMid(context));
        apiCaller2.entrace(Constant.getErpUrl(((BaseActivity) context)), paramats, context, false);
    }

    /**
     * Product id for getProductsInfos, set just before the price chain starts.
     */
    String idStr = "";

    //获取价格名称后弹出价格弹窗
    private void getMobileGetProductPriceName() {

        // First step of the price-grid chain. It loads the price names, turns each pricetable row
        // into an OtherPrice with the id as key and the name as value, skips rows with an empty id
        // or name, then calls getProductsInfos. A null reply or a failure clears isLoadingPrice so
        // the price-list entry works again.
        CommonBase.mobileGetProductPriceName(context, ((BaseActivity) context).mUser, new BaseActivity.BaseResult() {
            @Override
            public void sucess(Object repos) {
                ReturnValue returnValue = GsonUtil.getPerson(repos.toString(), ReturnValue.class);
                if (returnValue != null) {
                    returnValue.getDataTableFieldValue2("table");
                    List<Map<String, Object>> dtpricetable = returnValue.getDataTableFieldValue("pricetable");
                    // Cleared even when the reply has no pricetable rows, so an empty reply leads
                    // to an empty grid.
                    otherPrices.clear();
                    if (dtpricetable != null && dtpricetable.size() != 0) {
                        for (int i = 0; i < dtpricetable.size(); i++) {
                            Map<String, Object> cardinfo = dtpricetable.get(i);
                            // pricetableMap is a one-entry scratch map, cleared and refilled for
                            // each row, so the loop below sees exactly that row's id and name.
                            pricetableMap.clear();
                            pricetableMap.put(cardinfo.get("id") != null ? cardinfo.get("id").toString() : "", cardinfo.get("name") != null ? cardinfo.get("name").toString() : "");
                            if (pricetableMap != null) {
                                for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) pricetableMap.entrySet()) {
                                    String key = entry.getKey();
                                    String value = entry.getValue();
                                    OtherPrice otherPrice = new OtherPrice(key, value);
                                    if (!StringUtil.isEmpty(key) && !StringUtil.isEmpty(value)) {
                                        otherPrices.add(otherPrice);
                                    }
                                }
                            }
                        }
                    }
                    // Runs even when no names were read; the product request then supplies no
                    // values to match.
                    getProductsInfos();
                } else {
                    isLoadingPrice = false;
                }
            }

            @Override
            public void failue() {
                isLoadingPrice = false;
            }
        });
    }

    /**
     * Price names in pricetable order. fillPriceData replaces each value with the product's amount
     * whenever the product map has that key.
     */
    List<OtherPrice> otherPrices = new ArrayList<>();

    /**
     * Second step of the chain: it takes the first row of the product table as prodMap and shows
     * the price grid. isLoadingPrice is cleared on every outcome; an empty table closes the
     * loading dialog and shows nothing.
     */
    private class GetProductsInfos extends DefaultHttpCallback {
        public GetProductsInfos(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String response) {
            isLoadingPrice = false;
            ((BaseActivity) context).dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(response, ReturnValue.class);
            List list = returnValue.getPersons("table", Map.class);
            if (list != null && list.size() > 0) {
                prodMap = (Map) list.get(0);
                fillPriceData();
            }
        }

        @Override
        public void onResponseFailed(String reuslt) {
            ((BaseActivity) context).dismissLoadDialog();
            isLoadingPrice = false;
            ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(((BaseActivity) context), returnValue.Message);
            }
        }
    }

    private void getProductsInfos() {
        ((BaseActivity) context).showLoadDialog("加载中...");
        // Requests the product record for idStr, which the permission callback set before the
        // chain started.
        Paramats paramats = new Paramats("ProductsAction.GetProductInfo", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("pid", idStr);
        ApiCaller2 apiCaller2 = new ApiCaller2(new GetProductsInfos((BaseActivity) context));
        apiCaller2.entrace(Constant.getErpUrl((BaseActivity) context), paramats, context, false);
    }

    ProdNewPriceAdapter prodNewPriceAdapter;
    /**
     * Price-grid dialog, built on first use and reused afterwards. It is a field of the presenter,
     * separate from the dispatch dialog that the dispatch request receives as an argument.
     */
    Dialog dialogHandle;
    /**
     * True from the price-list tap until the product reply or a failure arrives; while it is true,
     * further taps only show the loading dialog.
     */
    boolean isLoadingPrice = false;
    private Map pricetableMap = new HashMap();
    private Map prodMap;

    /**
     * Fills amounts into the price names. Example: otherPrices holding (p1, Retail) and prodMap
     * {p1: 30} turn the entry into (p1, "30"); keys missing from prodMap keep the name as their
     * value. mList then receives the entries and the grid dialog shows.
     */
    private void fillPriceData() {
        if (prodMap != null && otherPrices != null) {
            for (OtherPrice otherPrice : otherPrices) {
                if (prodMap.containsKey(otherPrice.key)) {
                    otherPrice.value = String.valueOf(prodMap.get(otherPrice.key));
                }
            }
        }
        mList.clear();
        mList.addAll(otherPrices);
        initNewPriceDialog();
    }

    /**
     * Holds the entries that fillPriceData copies from otherPrices just before the grid dialog
     * shows.
     */
    List<Object> mList = new ArrayList<>();

    /**
     * Builds the grid dialog once, at 90% of the display width, and after that only shows it
     * again; later calls neither rebuild the view nor set a new adapter.
     */
    public void initNewPriceDialog() {
        if (dialogHandle == null) {
            dialogHandle = new Dialog(((BaseActivity) context), R.style.Theme_Transparent);
            View view = LayoutInflater.from(((BaseActivity) context)).inflate(R.layout.dialog_newprice, null);
            dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogHandle.setContentView(view);
            Display display = ((BaseActivity) context).getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialogHandle.getWindow().getAttributes();
            lp.width = (int) (display.getWidth() * 0.9);
            dialogHandle.getWindow().setAttributes(lp);
            GridView gridView = (GridView) view.findViewById(R.id.gv);
            gridView.setAdapter(prodNewPriceAdapter);

            TextView cancel = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogHandle.dismiss();
                }
            });
        }

        // Shown only when not already visible and the activity is not finishing.
        if (dialogHandle != null && !dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
            dialogHandle.show();
        }
    }

    /**
     * Batch rows of the open sale dialog: cleared by addHandDocno, refilled by the batch request,
     * changed by the TextWatcher and the adapter, and sent in full as batchCodeJson by getXiuPeis
     * and getTianPeis.
     */
    List<MarketCatBean> listBatch = new ArrayList<>();//当前对话框中的批次码列表

    //组合选择弹窗
    public void showChainDialog(final IGetChainType iGetChainType) {
        // Full-screen chooser for how a part of another chain is handled. The first radio button
        // is preselected; OK closes the dialog and reports "1" for it or "2" for any other choice.
        // Cancel only closes it, so no add happens.
        final AlertDialog.Builder builder = new AlertDialog.Builder(((BaseActivity) context), R.style.Theme_Transparent);
        final View view = LayoutInflater.from(((BaseActivity) context)).inflate(R.layout.dialog_chain, null);
        final AlertDialog dialog = builder.show();
        Display display = ((BaseActivity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        lp.height = display.getHeight();
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setContentView(view);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        final RadioGroup rg_custorm = (RadioGroup) view.findViewById(R.id.rg_custorm);
        final RadioButton radioButton_custorm = (RadioButton) view.findViewById(R.id.radioButton_custorm);
        final RadioButton radioButton_chain = (RadioButton) view.findViewById(R.id.radioButton_chain);
        TextView tv_ok = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
        TextView tv_cancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);
        rg_custorm.check(R.id.radioButton_custorm);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialog.dismiss();

                }
                if (iGetChainType != null) {
                    String type = "";
                    // Any checked button other than radioButton_custorm counts as type "2".
                    if (rg_custorm.getCheckedRadioButtonId() == R.id.radioButton_custorm) {
                        type = "1";
                    } else {
                        type = "2";
                    }
                    iGetChainType.getChain(type);
                }
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Receives the type chosen in showChainDialog, "1" or "2".
     */
    public interface IGetChainType {
        void getChain(String type);
    }

    /**
     * Called by GetTianPeis after a State 1 add. Its presence also tells getTianPeis and the
     * password retry that a chain mode was just chosen.
     */
    public interface IGetAddProdSucess {
        void sucess();
    }

    /**
     * Standalone quantity-and-price dialog for a QpyProdBean that uses its own context argument
     * and sends nothing to the server. It hides the history, tax and batch rows, starts at
     * quantity 1 with the bean's price, and hands the price and then the quantity to
     * iEpcProdCallback once both are above 0.
     */
    public void showEpcProdDialog(final Context context, QpyProdBean qpyProdBean, final DrawMarkCallback.IEpcProdCallback iEpcProdCallback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(((BaseActivity) context), R.style.Theme_Transparent);
        final View view = LayoutInflater.from(((BaseActivity) context)).inflate(R.layout.dialog_markcatzhengchang_epc, null);
        final AlertDialog dialog = builder.show();
        Display display = ((BaseActivity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        lp.height = display.getHeight();
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setContentView(view);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        RelativeLayout relative02 = (RelativeLayout) view.findViewById(R.id.relative02);
        TextView okview = (TextView) view.findViewById(R.id.ok);
        TextView cancle = (TextView) view.findViewById(R.id.cancle);
        TextView oldMoney = (TextView) view.findViewById(R.id.oldMoney);
        final EditText numsEdit = (EditText) view.findViewById(R.id.numsEdit);
        final EditText xiaoshouEdit = (EditText) view.findViewById(R.id.xiaoshouEdit);
        ImageView xiaLaImage = (ImageView) view.findViewById(R.id.xiaLaImage);
        RelativeLayout relative05 = (RelativeLayout) view.findViewById(R.id.relative05);
        RelativeLayout relative_Taxrate = (RelativeLayout) view.findViewById(R.id.relative_Taxrate);
        RelativeLayout rl_batch = (RelativeLayout) view.findViewById(R.id.rl_batch);
        relative02.setVisibility(View.GONE);
        relative_Taxrate.setVisibility(View.GONE);
        rl_batch.setVisibility(View.GONE);

        numsEdit.setText("1");
        xiaoshouEdit.setText(qpyProdBean.price);

        okview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both values must parse above 0; on refusal the dialog stays open.
                if (MyIntegerUtils.parseDouble(numsEdit.getText().toString()) <= 0 || MyIntegerUtils.parseDouble(xiaoshouEdit.getText().toString()) <= 0) {
                    ToastUtil.showmToast(context, "数量和价格不能为0！");
                    return;
                }

                // The dialog closes before the callback runs, and only while the activity is still
                // alive.
                if (dialog != null && dialog.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialog.dismiss();
                }
                if (iEpcProdCallback != null) {
                    iEpcProdCallback.getProdNum(xiaoshouEdit.getText().toString(), numsEdit.getText().toString());
                }
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without calling the callback.
                if (dialog != null && dialog.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
    }

}
