package com.synetec.handscanner.ui;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.HjPublicAdapt;
import com.synetec.handscanner.adapt.HjSearchAdapt;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared base for search screens: the callbacks below all fill mListSearch or mPublicList, and
 * they keep one search running at a time through isSearching and lastSearchContent.
 */
public class BaseActivity extends FragmentActivity implements XListView.IXListViewListener {

    /**
     * 接口 封装三种不同情况的数据
     */
    public interface HandleFullDialogItemClickEvent {
        /**
         * 执行item点击方法
         */
        void itemclick(int position);

        /**
         * 给控件赋值
         */
        void setValue(String value);

        /**
         * 当 无数据时 调用
         */
        void noValueListenener();
    }

    /**
     * 根据条件查询分类列表
     */
    private class getClassifyListListener extends DefaultHttpCallback {
        /**
         * Shadows the activity field of the same name, so this callback reports to the instance
         * passed to the constructor, not to the field.
         */
        GetSearchListRequestResult getSearchListRequestResult;

        public getClassifyListListener(Context context, GetSearchListRequestResult getSearchListRequestResult) {
            super(context);
            this.getSearchListRequestResult = getSearchListRequestResult;
        }

        @Override
        public void onResponseSuccess(String result) {
            //提示：若下列语句抛出异常，可从result字段未数据和结果进行判断
            List<Map<String, Object>> listRet = GsonUtil.getPerson(result, ReturnValue.class)
                    .getDataTableFieldValue("table");
            // Runs on every response, before the page-1 check.
            onLoad();
            // Page 1 replaces the list and later pages append to it. page is read when the
            // response arrives, so it must still hold the requested page by then.
            if (page == 1) {
                mListSearch.clear();
            }
            if (listRet != null && listRet.size() > 0) {
                xLv_search_list.setResult(listRet.size());
                xLv_search_list.stopLoadMore();
                mListSearch.addAll(listRet);
                getSearchListRequestResult.sucess();
            } else {
                // An empty first page still counts as success, with setResult(-1). An empty later
                // page only passes -2 and calls no listener method.
                if (page == 1) {
                    xLv_search_list.setResult(-1);
                    xLv_search_list.stopLoadMore();
                    getSearchListRequestResult.sucess();
                } else {
                    xLv_search_list.setResult(-2);
                    xLv_search_list.stopLoadMore();
                }
            }
            // Only a first-page response runs a pending search. After a later page, isSearching is
            // released and any lastSearchContent stays set until a page-1 response arrives.
            if (page == 1) {
                if (lastSearchContent != null) {
                    lastSearchContent = null;
                    searchData();
                } else {
                    isSearching = false;
                }
            } else {
                isSearching = false;
            }
        }

        @Override
        public void onResponseFailed(String errorMsg) {
            onLoad();
            // On failure, only page 1 clears the list and calls failue(). A failed later page
            // keeps the rows already loaded.
            if (page == 1) {
                mListSearch.clear();
                getSearchListRequestResult.failue();
                xLv_search_list.setResult(-1);
            } else {
                xLv_search_list.setResult(-2);
            }
            xLv_search_list.stopLoadMore();
            if (page == 1) {
                if (lastSearchContent != null) {
                    lastSearchContent = null;
                    searchData();
                } else {
                    isSearching = false;
                }
            } else {
                isSearching = false;
            }
        }
    }


    XListView xLv_search_list;       // 封装数据的list
    GetSearchListRequestResult getSearchListRequestResult;
    HjSearchAdapt hjsearchAdapt = null;
    HjPublicAdapt mHjPublicAdapt = null;
    public List<Map<String, Object>> mPublicList;
    public List<Map<String, Object>> mListSearch;
    /**
     * Reset to true on every logistics response, success or failure.
     */
    private boolean isButtonClick = true;

    /**
     * 根据条件查询临盟商户
     */
    private class GetLianMengNameList extends DefaultHttpCallback {

        public GetLianMengNameList(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            //提示：若下列语句抛出异常，可从result字段未数据和结果进行判断

            List<Map<String, Object>> listRet = GsonUtil.getPerson(result, ReturnValue.class)
                    .getDataTableFieldValue("dtRelationVendor");

            // A null and an empty result are handled alike: the list is cleared and the adapter
            // refreshed.
            if (listRet != null && listRet.size() > 0) {
                mListSearch.clear();
                mListSearch.addAll(listRet);
                hjsearchAdapt.notifyDataSetChanged();
            } else {
                mListSearch.clear();
                hjsearchAdapt.notifyDataSetChanged();
            }
            // A non-null lastSearchContent marks a search asked for while this one ran. It is
            // cleared before searchData() runs, so the pending search is taken once, and
            // isSearching stays true across that call. isSearching is released only when nothing
            // is pending.
            if (lastSearchContent != null) {
                lastSearchContent = null;
                searchData();
            } else {
                isSearching = false;
            }
        }

        @Override
        public void onResponseFailed(String errorMsg) {
            mListSearch.clear();
            hjsearchAdapt.notifyDataSetChanged();
            if (lastSearchContent != null) {
                lastSearchContent = null;
                searchData();
            } else {
                isSearching = false;
            }
        }
    }


    /**
     * 获取车型列表
     */
    private class GetCarTypeMengList extends DefaultHttpCallback {

        public GetCarTypeMengList(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            //提示：若下列语句抛出异常，可从result字段未数据和结果进行判断

            List<Map<String, Object>> listRet = GsonUtil.getPerson(result, ReturnValue.class)
                    .getDataTableFieldValue("table");

            if (listRet != null && listRet.size() > 0) {
                mListSearch.clear();
                mListSearch.addAll(listRet);
                hjsearchAdapt.notifyDataSetChanged();
            } else {
                mListSearch.clear();
                hjsearchAdapt.notifyDataSetChanged();
            }
            if (lastSearchContent != null) {
                lastSearchContent = null;
                searchData();
            } else {
                isSearching = false;
            }
        }

        @Override
        public void onResponseFailed(String errorMsg) {
            mListSearch.clear();
            // Uses the activity's getSearchListRequestResult field without a null check, so that
            // field must be set before this request is sent. Unlike on success, hjsearchAdapt is
            // not notified here.
            getSearchListRequestResult.failue();
            if (lastSearchContent != null) {
                lastSearchContent = null;
                searchData();
            } else {
                isSearching = false;
            }
        }
    }

    /**
     * 往来客户   根据条件查询会员
     */
    private class GetCustomerOnly extends DefaultHttpCallback {

        public GetCustomerOnly(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            //提示：若下列语句抛出异常，可从result字段未数据和结果进行判断

            List<Map<String, Object>> listRet = GsonUtil.getPerson(result, ReturnValue.class)
                    .getDataTableFieldValue("table");

            if (listRet != null && listRet.size() > 0) {
                mListSearch.clear();
                mListSearch.addAll(listRet);
                hjsearchAdapt.notifyDataSetChanged();
            } else {
                mListSearch.clear();
                hjsearchAdapt.notifyDataSetChanged();
            }
            if (lastSearchContent != null) {
                lastSearchContent = null;
                searchData();
            } else {
                isSearching = false;
            }
        }

        @Override
        public void onResponseFailed(String errorMsg) {
            mListSearch.clear();
            hjsearchAdapt.notifyDataSetChanged();
            if (lastSearchContent != null) {
                lastSearchContent = null;
                searchData();
            } else {
                isSearching = false;
            }
        }
    }


    private class GetXiaoShouYuanNameList extends DefaultHttpCallback {

        public GetXiaoShouYuanNameList(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {

            // Rows are read from the "data" table, not "table" as in most other lookups.
            List<Map<String, Object>> listRet = GsonUtil.getPerson(result, ReturnValue.class)
                    .getDataTableFieldValue("data");

            if (listRet != null && listRet.size() > 0) {
                mListSearch.clear();
                mListSearch.addAll(listRet);
                hjsearchAdapt.notifyDataSetChanged();
            } else {
                mListSearch.clear();
                hjsearchAdapt.notifyDataSetChanged();
            }
            if (lastSearchContent != null) {
                lastSearchContent = null;
                searchData();
            } else {
                isSearching = false;
            }
        }

        @Override
        public void onResponseFailed(String errorMsg) {
            mListSearch.clear();
            hjsearchAdapt.notifyDataSetChanged();
            if (lastSearchContent != null) {
                lastSearchContent = null;
                searchData();
            } else {
                isSearching = false;
            }
        }
    }

    /**
     * 往来客户   物流公司查询
     */
    private class GetLogisticsListener extends DefaultHttpCallback {

        public GetLogisticsListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            //提示：若下列语句抛出异常，可从result字段未数据和结果进行判断
            isButtonClick = true;
            List<Map<String, Object>> listRet = GsonUtil.getPerson(result, ReturnValue.class)
                    .getDataTableFieldValue("table");

            if (listRet != null && listRet.size() > 0) {
                mListSearch.clear();
                mListSearch.addAll(listRet);
                hjsearchAdapt.notifyDataSetChanged();
            } else {
                mListSearch.clear();
                hjsearchAdapt.notifyDataSetChanged();
            }
            if (lastSearchContent != null) {
                lastSearchContent = null;
                searchData();
            } else {
                isSearching = false;
            }
        }

        @Override
        public void onResponseFailed(String errorMsg) {
            // Restored on failure too, so the button is never left blocked.
            isButtonClick = true;
            mListSearch.clear();
            // Needs the activity's getSearchListRequestResult field to be set, since it is called
            // without a null check.
            getSearchListRequestResult.failue();
            if (lastSearchContent != null) {
                lastSearchContent = null;
                searchData();
            } else {
                isSearching = false;
            }
        }
    }

    /**
     * 商品管理   地址名称查询
     */
    private class GetAddressNameListListListener extends DefaultHttpCallback {
        /**
         * Shadows the activity field of the same name, so results go to the instance passed to the
         * constructor.
         */
        GetSearchListRequestResult getSearchListRequestResult;

        public GetAddressNameListListListener(Context context, GetSearchListRequestResult getSearchListRequestResult) {
            super(context);
            this.getSearchListRequestResult = getSearchListRequestResult;
        }

        @Override
        public void onResponseSuccess(String result) {
            //提示：若下列语句抛出异常，可从result字段未数据和结果进行判断
            List<Map<String, Object>> listRet = GsonUtil.getPerson(result, ReturnValue.class)
                    .getDataTableFieldValue("dtAddressName");
            onLoad();
            if (page == 1) {
                mListSearch.clear();
            }
            if (listRet != null && listRet.size() > 0) {
                xLv_search_list.setResult(listRet.size());
                xLv_search_list.stopLoadMore();
                mListSearch.addAll(listRet);
                getSearchListRequestResult.sucess();
            } else {
                if (page == 1) {
                    xLv_search_list.setResult(-1);
                    xLv_search_list.stopLoadMore();
                    getSearchListRequestResult.sucess();
                } else {
                    xLv_search_list.setResult(-2);
                    xLv_search_list.stopLoadMore();
                }
            }
            if (page == 1) {
                if (lastSearchContent != null) {
                    lastSearchContent = null;
                    searchData();
                } else {
                    isSearching = false;
                }
            } else {
                isSearching = false;
            }
        }

        @Override
        public void onResponseFailed(String errorMsg) {
            onLoad();
            if (page == 1) {
                mListSearch.clear();
                getSearchListRequestResult.failue();
                xLv_search_list.setResult(-1);
            } else {
                xLv_search_list.setResult(-2);
            }
            xLv_search_list.stopLoadMore();
            if (page == 1) {
                if (lastSearchContent != null) {
                    lastSearchContent = null;
                    searchData();
                } else {
                    isSearching = false;
                }
            } else {
                isSearching = false;
            }
        }
    }

    private class GetCarTypeListUUId extends DefaultHttpCallback {

        public GetCarTypeListUUId(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {

            // Rows are read from the "table0" table.
            List<Map<String, Object>> listRet = GsonUtil.getPerson(result, ReturnValue.class)
                    .getDataTableFieldValue("table0");

            if (listRet != null && listRet.size() > 0) {
                mListSearch.clear();
                mListSearch.addAll(listRet);
                hjsearchAdapt.notifyDataSetChanged();
            } else {
                mListSearch.clear();
                hjsearchAdapt.notifyDataSetChanged();
            }
            if (lastSearchContent != null) {
                lastSearchContent = null;
                searchData();
            } else {
                isSearching = false;
            }
        }

        @Override
        public void onResponseFailed(String errorMsg) {
            mListSearch.clear();
            // Needs the activity's getSearchListRequestResult field to be set, since it is called
            // without a null check.
            getSearchListRequestResult.failue();
            if (lastSearchContent != null) {
                lastSearchContent = null;
                searchData();
            } else {
                isSearching = false;
            }
        }
    }


    /**
     * 往来账户
     */
    private class getAccountTradeListener extends DefaultHttpCallback {

        public getAccountTradeListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            //提示：若下列语句抛出异常，可从result字段未数据和结果进行判断

            List<Map<String, Object>> listRet = GsonUtil.getPerson(result, ReturnValue.class)
                    .getDataTableFieldValue("table");

            if (listRet != null && listRet.size() > 0) {
                mListSearch.clear();
                mListSearch.addAll(listRet);
                hjsearchAdapt.notifyDataSetChanged();
            } else {
                mListSearch.clear();
                hjsearchAdapt.notifyDataSetChanged();
            }
            if (lastSearchContent != null) {
                lastSearchContent = null;
                searchData();
            } else {
                isSearching = false;
            }
        }

        @Override
        public void onResponseFailed(String errorMsg) {
            mListSearch.clear();
            hjsearchAdapt.notifyDataSetChanged();
            if (lastSearchContent != null) {
                lastSearchContent = null;
                searchData();
            } else {
                isSearching = false;
            }
        }
    }


    /**
     * 1 means the first page. The paged callbacks compare against it when their response arrives.
     */
    int page = 1;
    /**
     * True while a search request is in flight. Every callback path either clears it or runs the
     * pending search.
     */
    private boolean isSearching = false;
    /**
     * Non-null means a search is waiting to run after the current one.
     */
    private String lastSearchContent = null;


    /**
     * 封装数据的接口
     */
    public interface GetSearchListRequestResult {
        /**
         * Called for a page with rows or for an empty first page. Not called for an empty later
         * page.
         */
        void sucess();

        /**
         * In the paged callbacks, called only when a first-page request fails.
         */
        void failue();
    }


    /**
     * @description 查询仓库
     */
    public interface GetWarehouseListRequestResult {
        void sucess(List<Map<String, Object>> listResult);

        void failue();
    }

    /**
     * When set, warehouse results and failures go here instead of into mPublicList.
     */
    GetWarehouseListRequestResult mGetWarehouseListRequestResult;

    /**
     * 获取仓库列表
     */
    private class GetStoresListener extends DefaultHttpCallback {

        public GetStoresListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            //提示：若下列语句抛出异常，可从result字段未数据和结果进行判断
            LogFactory.createLog().i(result);
            List<Map<String, Object>> listRet = GsonUtil.getPerson(result, ReturnValue.class)
                    .getDataTableFieldValue("table");
            // An empty list leaves mPublicList and mGetWarehouseListRequestResult untouched.
            if (listRet.size() > 0) {
                // When mGetWarehouseListRequestResult is set, the rows go to it and mPublicList is
                // not refreshed.
                if (mGetWarehouseListRequestResult != null) {
                    mGetWarehouseListRequestResult.sucess(listRet);
                } else {
                    mPublicList.clear();
                    Object qhProdId = AppContext.getInstance().get("qhProdId");
                    // The "全部" row, with an empty id, is put first only when qhProdId is absent or
                    // empty. When a product id is set, only the returned warehouses are listed.
                    if (StringUtil.isEmpty(qhProdId != null ? qhProdId.toString() : "")) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("name", "全部");
                        map.put("id", "");
                        mPublicList.add(map);
                    }
                    mPublicList.addAll(listRet);
                    mHjPublicAdapt.notifyDataSetChanged();
                }
            }
            // qhProdId is reset after every response, with rows or without, so it affects one
            // warehouse request only.
            AppContext.getInstance().put("qhProdId", "");
        }

        @Override
        public void onResponseFailed(String errorMsg) {
            // errorMsg is parsed as a ReturnValue. When that gives null, the generic server_error
            // text is shown instead.
            ReturnValue retValue = GsonUtil.getPerson(errorMsg, ReturnValue.class);
            if (retValue != null) {
                ToastUtil.showToast(getApplicationContext(), retValue.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
            // The same routing as on success: the listener if set, otherwise mPublicList is
            // emptied.
            if (mGetWarehouseListRequestResult != null) {
                mGetWarehouseListRequestResult.failue();
            } else {
                mPublicList.clear();
                mHjPublicAdapt.notifyDataSetChanged();
            }
            // Reset here too, so a failed request also uses up qhProdId.
            AppContext.getInstance().put("qhProdId", "");
        }
    }

}
