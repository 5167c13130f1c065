package com.synetec.handscannerupdate.market.mark_up.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.mvp.MarketCatFoundPresenter;
import com.synetec.handscanner.mymodel.MarkCatPeisModle;
import com.synetec.handscanner.mymodel.MarkCatTitleModle;
import com.synetec.handscanner.mymodel.ZiYouPeiModle;
import com.synetec.handscanner.mymodel.ZiYouPeiSAG;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.view.StickyScrollView;
import com.synetec.handscannerupdate.interface_modle.PopupSelectObjectResult;
import com.synetec.handscannerupdate.market.ProceedsActivity;
import com.synetec.handscannerupdate.market.mark_up.adapter.MarketCatHandProdAdapter;
import com.synetec.handscannerupdate.market.mark_up.bean.SearchSortBean;
import com.synetec.handscannerupdate.market.mark_up.bean.VinAddMarkDocnoBean;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkPresenter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketCatHandProdActivity extends BaseActivity  implements View.OnClickListener, View.OnLongClickListener,
        PopupSelectObjectResult,
        OnRefreshLoadMoreListener,
        DrawMarkCallback.IMarkProdStockoutRegisterCallback,
        DrawMarkCallback.IOnPupDismiss, DrawMarkCallback.IScreenCallback,
        DrawMarkCallback.IMarkSearchOrderCallback,
        View.OnTouchListener {



    MarketCatHandProdAdapter marketCatHandProdAdapter;
    @BindView(R.id.myScrollView)
    StickyScrollView myScrollView;


    /**
     * 合计总金额
     */
    @BindView(R.id.tv_money)
    TextView tvMoney;
    /**
     * 合计总数量
     */
    @BindView(R.id.tv_nums)
    TextView tvNums;

    SharedPreferencesHelper sp;


    View view;

    Dialog dialogHandle;

    DrawMarkPresenter drawMarkPresenter;
    MarketCatFoundPresenter marketCatFoundPresenter;
    public static MarketCatHandProdActivity activity;

    LocalBroadcastManager lbm;

    @BindView(R.id.img_intoTop)
    ImageView imgIntoTop;



    ZiYouPeiModle ziYouPeiNowModle;
    int selectNowPosition;

    VinAddMarkDocnoBean vinAddMarkDocnoBean;
    //商品属性筛选
    ZiYouPeiSAG ziYouPeiSAG;

    /**
     * Sale mode for the entry dialogs: 1 is normal sale, 3 is urgent sale.
     */
    int pagJi;
    private Map prodMap;
    ArrayList<ZiYouPeiModle> ziYouPeis = new ArrayList<>();
    List<MarkCatPeisModle> mListSalOrderDetials = new ArrayList<>();
    int page = 1;
    int pagIsTianOrXiu = 0;
    List<Object> listKeyMomey = new ArrayList<>();
    List<Object> listValuesMomey = new ArrayList<>();
    boolean isLoadingPrice = false;

    class ViewHolder1 {
        TextView jiageMoney, baojia;
    }

    /**
     * Row count comes from listValuesMomey, so listKeyMomey must hold at least as many entries or
     * getView will fail.
     */
    class Myadapter1 extends BaseAdapter {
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
            ViewHolder1 holder = null;
            if (convertView == null) {
                holder = new ViewHolder1();
                convertView = LayoutInflater.from(MarketCatHandProdActivity.this).inflate(R.layout.popupwindow1_markcat, null);
                holder.baojia = (TextView) convertView.findViewById(R.id.baojia);
                holder.jiageMoney = (TextView) convertView.findViewById(R.id.jiageMoney);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder1) convertView.getTag();
            }

            holder.baojia.setText(listKeyMomey.get(position).toString());
            holder.jiageMoney.setText(listValuesMomey.get(position).toString());
            return convertView;
        }
    }

    public interface IGetChainType {
        void getChain(String chain);
    }

    public interface IGetAddProdSucess {
        void sucess();
    }

    @Override
    public void onItemClick(ZiYouPeiModle ziYouPeiModle) {


        // Items are matched by reference, not equals. If the tapped item is not in ziYouPeis,
        // selectNowPosition keeps its previous value and the previously selected item is used.
        for (int i = 0; i < ziYouPeis.size(); i++) {
            if (ziYouPeiModle == ziYouPeis.get(i)) {
                selectNowPosition = i;
            }
        }



        SharedPreferencesHelper s = new SharedPreferencesHelper(this);
        ziYouPeiNowModle = ziYouPeis.get(selectNowPosition);

       // An empty "danId" means no order exists yet, so the entry dialog opens here. Otherwise the
       // existing order goes through judgeHaveMid.
       if ("".equals(s.getString("danId"))) {
            // Items with a positive sellable quantity use normal sale (pagJi = 1). Anything else
            // falls through to urgent sale (pagJi = 3).
            if(MyIntegerUtils.parseDouble(MyStringUtil.SubZero(ziYouPeiNowModle.getCansale()))>0){
                   AlertDialog.Builder sourceDialog = new AlertDialog.Builder(MarketCatHandProdActivity.this, R.style.Theme_Transparent);
                   View view =  LayoutInflater.from(MarketCatHandProdActivity.this).inflate(R.layout.dialog_markcatzhengchang, null);
                   AlertDialog dialog =  sourceDialog.show();
                   Display localDisplay = getWindowManager().getDefaultDisplay();
                   WindowManager.LayoutParams localLayoutParams = dialog.getWindow().getAttributes();
                   localLayoutParams.width = localDisplay.getWidth();
                   localLayoutParams.height = localDisplay.getHeight();
                   dialog.getWindow().setAttributes(localLayoutParams);
                   dialog.getWindow().setContentView(view);
                   // Clearing FLAG_ALT_FOCUSABLE_IM lets input fields inside the dialog bring up
                   // the soft keyboard. The dialog is shown first, then resized to the full
                   // display and given its content view, so it fills the screen.
                   dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                //正常销售 pagJi = 1
                pagJi = 1;
                // Both dialog paths set this to 2 before wiring their listeners.
                pagIsTianOrXiu = 2;
                onClickListener1(view,dialog);
                getHistoryMoney(view,dialog);
               //急件销售 pagJi = 3
            }else {
                // Urgent sale is only allowed when the item's chain matches the user's chain.
                // Otherwise the method returns before any dialog is built.
                if(!StringUtil.isSame(mUser.chainid, ziYouPeiNowModle.chainid))  {
                    ToastUtil.showmToast(this, "非本地配件不允许急件销售！");
                         return;
                }
                   AlertDialog.Builder sourceDialog = new AlertDialog.Builder(MarketCatHandProdActivity.this, R.style.Theme_Transparent);
                   View view =  LayoutInflater.from(MarketCatHandProdActivity.this).inflate(R.layout.dialog_markcatjijian, null);
                   AlertDialog dialog =  sourceDialog.show();
                   Display localDisplay = getWindowManager().getDefaultDisplay();
                   WindowManager.LayoutParams localLayoutParams = dialog.getWindow().getAttributes();
                   localLayoutParams.width = localDisplay.getWidth();
                   localLayoutParams.height = localDisplay.getHeight();
                   dialog.getWindow().setAttributes(localLayoutParams);
                   dialog.getWindow().setContentView(view);
                   dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                pagJi = 3;
                pagIsTianOrXiu = 2;
                onClickListener3(view,dialog);
                getHistoryMoney(view,dialog);
            }
        } else {
           judgeHaveMid(ziYouPeiNowModle);
        }
        }

    /**
     * Carries the order and customer fields needed to open the payment screen once the collection
     * code is created.
     */
    private class GetSalSaleActionCreateGatheringCode extends DefaultHttpCallback {
        String autamt;
        String cust_id;
        String customername;
        String mobile;
        String tel;
        String docno;
        String nocheck_gathering_url;
        String detail_url;
        String cfbornehandlingfee;

        public GetSalSaleActionCreateGatheringCode(Context context, String autamt, String cust_id, String customername,
                String mobile, String tel, String docno, String nocheck_gathering_url, String detail_url,
                String cfbornehandlingfee) {
            super(context);
            this.autamt = autamt;
            this.cust_id = cust_id;
            this.customername = customername;
            this.mobile = mobile;
            this.tel = tel;
            this.docno = docno;
            this.nocheck_gathering_url = nocheck_gathering_url;
            this.detail_url = detail_url;
            this.cfbornehandlingfee = cfbornehandlingfee;
        }

        @Override
        public void onResponseSuccess(String result) {
            // The loading dialog is dismissed before parsing, so an unparseable response still
            // clears it.
            dismissLoadDialog();
            ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
            if (value != null) {
                String gatheringUrl = value.getDataFieldValue("gathering_url");
                // The payment screen opens only with a non-empty gathering_url. Otherwise the user
                // is told the order cannot be collected yet.
                if (!StringUtil.isEmpty(gatheringUrl)) {
                    Intent intent = new Intent(MarketCatHandProdActivity.this, ProceedsActivity.class);
                    intent.putExtra("PRICE_KEY", autamt);
                    intent.putExtra("QR_CODE_KEY_NOCHECK", nocheck_gathering_url);
                    intent.putExtra("QR_CODE_KEY_DETAIL", detail_url);
                    intent.putExtra("QR_CODE_KEY", gatheringUrl);
                    intent.putExtra("gathering_id", "");
                    intent.putExtra("customerId", cust_id);
                    intent.putExtra("customerName", customername);
                    intent.putExtra("LINKMAN_KEY", "");
                    // The mobile number is preferred, falling back to the landline when the mobile
                    // is empty.
                    intent.putExtra("TEL_KEY", !StringUtil.isEmpty(mobile) ? mobile : tel);
                    intent.putExtra("SHOP_NUMBER_KEY", "");
                    intent.putExtra("IS_SALE_ORDER", false);
                    intent.putExtra("DOCNO", docno);
                    intent.putExtra("CFBORNEHANDLINGFEE", cfbornehandlingfee);
                    intent.putExtra("isMarkInTo", "true");
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(MarketCatHandProdActivity.this, "系统异常，该销售单暂时无法收款，请稍后重试。");
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(MarketCatHandProdActivity.this, value.Message);
            } else {
                ToastUtil.showToast(MarketCatHandProdActivity.this, getString(R.string.server_error));
            }
            dismissLoadDialog();
        }
    }

       /**
        * Handles the normal-sale add. The entry dialog is dismissed on every outcome except a JSON
        * parse error.
        */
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
                dismissLoadDialog();
                JSONObject json = new JSONObject(result);
                if (json.getInt("State") == 1) {
                    ToastUtil.showToast(MarketCatHandProdActivity.this, "添加配件成功");
                    dialog.dismiss();
                    // The first successful add creates the order. The first entry of "Items"
                    // carries its id, which is stored in preferences and the bean so later adds
                    // attach to the same order.
                    if ("".equals(sp.getString("danId"))) {
                        JSONArray value = json.getJSONArray("Items");
                        JSONObject jsonObject = (JSONObject) value.get(0);
                        sp.putString("danId", jsonObject.getString("Value"));
                        vinAddMarkDocnoBean.docnoId = jsonObject.getString("Value");

                    }

                    // The local broadcast passes the current order id to listeners, and the cart
                    // is then reloaded. Both happen only when State is 1.
                    Intent intent = new Intent("jason.broadcast.CJ");
                    intent.putExtra("pag", "1");
                    intent.putExtra("danId", sp.getString("danId"));
                    lbm.sendBroadcast(intent);
                    getMarkCatProds();
                } else {
                    ToastUtil.showToast(MarketCatHandProdActivity.this, json.getString("Message"));
                    dialog.dismiss();
                    dismissLoadDialog();
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(getApplicationContext(), value.Message);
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
     * Handles the urgent-sale add. On request failure only a message is shown, and the entry
     * dialog stays open.
     */
    private class GetSalesOrderActionInsertSaleOrderExigenceDetail extends DefaultHttpCallback {
        Dialog dialogHandle;
        String nums;
        String marketPrice;

        public GetSalesOrderActionInsertSaleOrderExigenceDetail(Context context, String nums, String marketPrice, Dialog dialogHandle) {
            super(context);
            this.nums = nums;
            this.marketPrice = marketPrice;
            this.dialogHandle = dialogHandle;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            try {
                dismissLoadDialog();
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getInt("State") == 1) {
                    ToastUtil.showToast(MarketCatHandProdActivity.this, "添加配件成功");
                    if(dialogHandle!=null){
                        // Dismissal is skipped while the activity is finishing, because the
                        // dialog's window may already be detached.
                        if(dialogHandle.isShowing()&&!MarketCatHandProdActivity.this.isFinishing()){
                            dialogHandle.dismiss();
                        }
                    }

                    if ("".equals(sp.getString("danId"))) {
                        JSONArray value1 = jsonObject.getJSONArray("Items");
                        JSONObject jsonObject1 = null;
                        jsonObject1 = (JSONObject) value1.get(0);
                        sp.putString("danId", jsonObject1.getString("Value"));
                        vinAddMarkDocnoBean.docnoId = jsonObject1.getString("Value");
                    }
                } else {
                    ToastUtil.showToast(MarketCatHandProdActivity.this, jsonObject.getString("Message"));
                    if(dialogHandle!=null){
                        if(dialogHandle.isShowing()&&!MarketCatHandProdActivity.this.isFinishing()){
                            dialogHandle.dismiss();
                        }
                    }
                }

                // Unlike the normal-sale callback, the broadcast and cart reload run whether State
                // is 1 or not.
                Intent intent = new Intent("jason.broadcast.CJ");
                intent.putExtra("pag", "1");
                intent.putExtra("danId", sp.getString("danId"));
                lbm.sendBroadcast(intent);
                getMarkCatProds();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(MarketCatHandProdActivity.this, value.Message);

            }


        }
    }

    /**
     * Loads price details for the price popup.
     */
    private class GetProductsInfos extends DefaultHttpCallback {

        public GetProductsInfos(Context context) {
            super(context);

        }


        @Override
        public void onResponseSuccess(String result) {
            // The flag is cleared on both success and failure, so another price request can start.
            isLoadingPrice = false;
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            ArrayList list_item = (ArrayList) value.getPersons("table", Map.class);

            // prodMap is replaced only when rows arrive, and only the first row of "table" is
            // used. An empty result leaves the previous map and skips refilling the popup.
            if (list_item != null && list_item.size() > 0) {
                prodMap = (Map) list_item.get(0);
                fillPriceData();//有数据后才填充价格弹出窗，否则显示旧数据
            }

        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            isLoadingPrice = false;
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(MarketCatHandProdActivity.this, value.Message);
            }
        }
    }


    @Override
    public void failue() {

    }

   public void scrollScroll() {

        myScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Visibility changes depend on scroll direction: the button appears only while
                // scrolling down past 500 px and hides only while scrolling up to 500 px or less.
                if (scrollY > oldScrollY) {
                    Log.e("=====", "下滑"+scrollY);
                    if(scrollY >500) {
                        imgIntoTop.setVisibility(View.VISIBLE);
                    }
                }
                if (scrollY < oldScrollY) {
                    Log.e("=====", "上滑");
                    if(scrollY <=500) {
                        imgIntoTop.setVisibility(View.GONE);

                    }
                }

                if (scrollY == 0) {
                    Log.e("=====", "滑倒顶部");
                }

                // The bottom is reached when scrollY equals content height minus viewport height.
                // For example, 3000 - 1200 gives 1800.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    Log.e("=====", "滑倒底部");
                }
            }
        });

    }

    public void getMarkCatProds() {
        marketCatFoundPresenter.getMarkCatProds(this, vinAddMarkDocnoBean.docnoId, tvMoney, tvNums, new DrawMarkCallback.IGetMarkProdCallback() {
            @Override
            public void getProds(List<MarkCatTitleModle> sortBens, List<MarkCatPeisModle> typeBens) {
                // The list is cleared before refilling, so a null result leaves the cart empty
                // rather than stale.
                mListSalOrderDetials.clear();
                if (typeBens != null) {
                    mListSalOrderDetials.addAll(typeBens);
                }
                // Already-added items are flagged in ziYouPeis before the adapter redraws.
                drawMarkPresenter.setYetAddProdVisible(mListSalOrderDetials, ziYouPeis);
                marketCatHandProdAdapter.notifyDataSetChanged();
            }

            @Override
            public void failue() {
            }
        });

    }

    /**
     * 弹出框消失回调
     */
    @Override
    public void onPupDismiss() {
        getMarkCatProds();
    }

    @Override
    public void screenCallback() {
        getZiYouPeis(ziYouPeiSAG, page,true);
    }

    @Override
    public void markSearchOrder(SearchSortBean searchSortBean) {
        // The chosen sort is written into the shared filter before refreshing, so the refresh uses
        // it.
        ziYouPeiSAG.order = searchSortBean.order;
        onRefresh();
    }

    private int lastX;
    private int lastY;
    private int moveX;
    private int moveY;
    private boolean isMove;
    private int firstX;
    private int firstY;//重写onTouch事件实现点击或拖动监听
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        int maxWidth = LayoutParamentUtils.getWindowParamentWidth(this);
        int maxHigth = LayoutParamentUtils.getWindowParamentHigth(this);
        if (v.getId() == R.id.img_intoTop) {
            switch (action) {
                case MotionEvent.ACTION_DOWN://按下事件
                    imgIntoTop.setBackgroundResource(R.drawable.textround_yuan_lv);

                    // Raw screen coordinates are used so the offsets stay correct while the view
                    // itself moves.
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();

                    firstX = (int) event.getRawX();
                    firstY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE://移动事件
                    imgIntoTop.setBackgroundResource(R.drawable.textround_yuan_lv);
                    //获取滑动后的相对位置坐标差
                    int offsetXLast = (int) event.getRawX() - lastX;
                    int offsetYLast = (int) event.getRawY() - lastY;
                    //移动控件实现
                    int m = v.getLeft() + offsetXLast;
                    int n = v.getBottom() + offsetYLast;
                    int p = v.getRight() + offsetXLast;
                    int o = v.getTop() + offsetYLast;
                    // Each edge is clamped to the window, and the opposite edge is recomputed to
                    // keep the size. For example, with maxWidth 1080 and width 120, a right edge
                    // of 1100 becomes 1080 and the left edge becomes 960.
                    if (m < 0) {
                        m = 0;
                        p = m + v.getWidth();
                    }
                    if (o < 0) {
                        o = 0;
                        n = o + v.getHeight();
                    }
                    if (p > maxWidth) {
                        p = maxWidth;
                        m = maxWidth - v.getWidth();
                    }
                    if (n > maxHigth) {
                        n = maxHigth;
                        o = maxHigth - v.getHeight();
                    }

                    v.layout(m, o, p, n);
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();

                    moveX = m;
                    moveY = o;

                    // The clamped position is saved on every move, so the latest drag position
                    // persists.
                    sp.putInt("moveX", m);
                    sp.putInt("moveY", moveY);
                    v.postInvalidate();  //范围重绘
                    break;
                case MotionEvent.ACTION_UP://弹起事件
                    int movedX = (int) event.getRawX();
                    int movedY = (int) event.getRawY();
                    // Movement of more than 5 px on either axis from the press point counts as a
                    // drag rather than a tap.
                    if (Math.abs(movedX - firstX) > 5 || Math.abs(movedY - firstY) > 5)
                        isMove = true;
                    imgIntoTop.setBackgroundResource(R.drawable.textround_shenlan_yuan_a1);

                    break;
            }
        }


        // Returning false leaves the event to the view's own handling, so its click listener still
        // fires.
        return false;
    }
}
