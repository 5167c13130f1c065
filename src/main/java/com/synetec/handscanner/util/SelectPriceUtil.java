/*
 * Builds a price drop-down under an anchor view, so the user can pick a history price or one of
 * the product's server-side prices. getPopuWindow records the product id and shows the popup with
 * only the history price. getWebPriceInfo then fetches that product's prices and caches them in a
 * static map shared by all instances. It refills listsForShow in place, and the popup's adapter is
 * backed by that same list, so a refresh shows the new rows. isExitHistryPrice copies a cached
 * list into listsForShow so a later popup can skip the request.
 */
package com.synetec.handscanner.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.mvp.MarketCatBean;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.User;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 售价下拉选择：列出历史售价和商品的各个价格，点选后回调价格类型id和价格。
 * 取到的价格按单据类型、仓库和库存缓存，同一商品再次打开时直接显示。
 */
public class SelectPriceUtil {
    /**
     * The cache lives for the whole process and is shared by every instance. Each value starts
     * with the history price entry.
     */
    private static final Map<String, List<String[]>> priceCache = new HashMap<>();
    /** 显示的价格，每项为{价格类型id, 名称, 价格} */
    public List<String[]> listsForShow = new ArrayList<>();
    private final Activity activity;
    private final String docType;
    /**
     * Set by getPopuWindow and read by getWebPriceInfo, so the popup call must come first; until
     * then the request sends an empty id.
     */
    private String prodId = "";
    private PopupWindow popupWindow;
    /**
     * Adapter of the latest popup, backed by the list object passed to getPopupWindowPriceData.
     */
    private ArrayAdapter<String[]> adapter;

    public interface ChooseClick {
        void setClick(String priceId, String price);
    }

    public SelectPriceUtil(Activity activity, String type, int pag, String docType) {
        this.activity = activity;
        this.docType = docType;
    }

    private static String cacheKey(String docType, MarketCatBean bean) {
        // Keyed by document type, warehouse and stkid, e.g. "A", "2", "5" give "A_2_5"; the
        // product id is not part of the key.
        return docType + "_" + bean.whid + "_" + bean.stkid;
    }

    /** 该商品的价格已取过时放入listsForShow并返回true */
    public boolean isExitHistryPrice(Activity activity, View view, String docType, MarketCatBean bean, String nowPrice) {
        // A hit copies the cached list so later edits to listsForShow leave the cache alone. It
        // also replaces listsForShow with a new object, which an already built adapter does not
        // see.
        List<String[]> prices = priceCache.get(cacheKey(docType, bean));
        if (prices == null) {
            return false;
        }
        listsForShow = new ArrayList<>(prices);
        return true;
    }

    /** 先以历史售价显示下拉，价格由getWebPriceInfo取到后补上 */
    public void getPopuWindow(Activity activity, View view, String docType, String nowPrice, String historyPrice, String prodId, ChooseClick chooseClick) {
        this.prodId = prodId;
        // The popup's adapter is backed by this list object, which getWebPriceInfo later refills
        // in place.
        listsForShow = new ArrayList<>();
        listsForShow.add(new String[]{"", "历史售价", StringUtil.parseEmpty(historyPrice)});
        getPopupWindowPriceData(listsForShow, chooseClick, view, docType);
    }

    /** 请求商品的价格，与历史售价（historyType类）一起缓存；isShow为"1"时刷新正在显示的下拉 */
    public void getWebPriceInfo(final String historyType, final String historyPrice, final MarketCatBean bean, final String isShow) throws JSONException {
        User user = AppContext.getInstance().getUserBean();
        // Sends the signed-in user's rentid, chainid, userid and token along with the product id
        // and the bean's warehouse.
        Paramats paramats = new Paramats("SalesOrderAction.GetProductPriceInfoByProdId", user.rentid);
        paramats.setParameter("rentid", user.rentid);
        paramats.setParameter("chainid", user.chainid);
        paramats.setParameter("userid", user.userid);
        paramats.setParameter("usertoken", user.userToken);
        paramats.setParameter("prodId", prodId);
        paramats.setParameter("whid", bean.whid);
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                // A reply that doesn't parse is dropped, leaving the cache and the list unchanged.
                if (returnValue == null) {
                    return;
                }
                // Builds a new list rather than editing a cached one, always with the history
                // price first.
                List<String[]> prices = new ArrayList<>();
                prices.add(new String[]{"", "历史售价", StringUtil.parseEmpty(historyPrice)});
                List<Map<String, Object>> priceInfo = returnValue.getDataTableFieldValue("productPriceInfo");
                if (priceInfo != null) {
                    // Each column of each returned row becomes one entry: the column name serves
                    // as both id and label, and the value as text is the price. E.g. a row
                    // {retail: 12.5} yields {"retail", "retail", "12.5"}, and a null value becomes
                    // "null".
                    for (Map<String, Object> map : priceInfo) {
                        for (Map.Entry<String, Object> entry : map.entrySet()) {
                            prices.add(new String[]{entry.getKey(), entry.getKey(), String.valueOf(entry.getValue())});
                        }
                    }
                }
                priceCache.put(cacheKey(docType, bean), prices);
                // Cleared and refilled rather than reassigned, so an adapter built on this same
                // list object sees the new rows.
                listsForShow.clear();
                listsForShow.addAll(prices);
                // Redraws only when isShow is "1" and a popup has been built; otherwise the data
                // just waits in listsForShow and the cache.
                if ("1".equals(isShow) && adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onResponseFailed(String error) {
                ReturnValue returnValue = GsonUtil.getPerson(error, ReturnValue.class);
                // Falls back to the generic server error text when the failure body doesn't parse.
                ToastUtil.showToast(activity, returnValue != null ? returnValue.Message : activity.getString(R.string.server_error));
            }

            @Override
            public void onRequestPrepared() {
            }
        }).entrace(Constant.getErpUrl(activity), paramats, activity, false);
    }

    /** 在view下方显示价格下拉 */
    public void getPopupWindowPriceData(List<String[]> list, final ChooseClick chooseClick, View view, String docType) {
        View popView = LayoutInflater.from(activity).inflate(R.layout.pop_menulist, null);
        ListView menulist = (ListView) popView.findViewById(R.id.menulist);
        // Resource 0 is never inflated because getView is overridden; each row shows the label at
        // index 1 and the price at index 2.
        adapter = new ArrayAdapter<String[]>(activity, 0, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.popupwindow1_markcat, parent, false);
                }
                ((TextView) convertView.findViewById(R.id.baojia)).setText(getItem(position)[1]);
                ((TextView) convertView.findViewById(R.id.jiageMoney)).setText(getItem(position)[2]);
                return convertView;
            }
        };
        menulist.setAdapter(adapter);
        // The popup matches the anchor's width; the transparent background plus outside-touchable
        // and focusable let a touch outside close it.
        popupWindow = new PopupWindow(popView, view.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        menulist.setOnItemClickListener((parent, itemView, position, id) -> {
            // The callback gets the price type id (empty for the history price) and the price,
            // then the popup closes.
            String[] price = adapter.getItem(position);
            if (chooseClick != null) {
                chooseClick.setClick(price[0], price[2]);
            }
            popupWindow.dismiss();
        });
        popupWindow.showAsDropDown(view, 0, 0);
    }
}
