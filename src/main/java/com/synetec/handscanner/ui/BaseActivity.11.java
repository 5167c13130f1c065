package com.synetec.handscanner.ui;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.model.bean.user.QpyLoginInfoBean;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.tencent.qcloud.tuicore.util.TUISpUtils;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base screen that holds the shared lookup lists and the response handlers for pay types, return
 * remarks, paged search, delivery types, user tag, balance and login. The three static fields are
 * shared by every instance, so the last screen to set one replaces it for all.
 */
public class BaseActivity extends FragmentActivity implements XListView.IXListViewListener {
    static ICheckTightLoginauth iCheckTightLoginauth;
    static CheckTight mCheckTight;
    
    static AlertDialog alertDialog;
    public interface ScrollerListener {
        /**
         * 滚动向左
         */
        public void left();

        /**
         * 滚动向右
         */
        public void right();
    }

    public User mUser;

    /**
     * 当前页码
     */
    int page = 1;

    XListView xLv_search_list;

    /**
     * 客户列表
     */
    public List<Map<String, Object>> mListSearch;

    private boolean isButtonClick = true;

    /**
     * 联网获取交易方式
     */
    public interface GetPayTypeListRequestResult {
        public void sucess();

        public void failue();
    }

    GetPayTypeListRequestResult geTypeListRequestResult;

    int mflag;

    public List<Map<String, Object>> mTypes;

    public interface GetTokenRequestResult {
        public void sucess();

        public void failue();

        public void error();
    }

    private class GetPayTypeListListener extends DefaultHttpCallback {

        public GetPayTypeListListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseFailed(String result) {
            // Both outcomes clear these cache keys and re-enable isButtonClick, so a failed
            // request does not block the next one.
            AppContext.getInstance().put("billtypeST", null);
            isButtonClick = true;
            AppContext.getInstance().put("isMarkEditPayType", null);
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }

        @Override
        public void onResponseSuccess(String result) {
            AppContext.getInstance().put("billtypeST", null);// 支付方式
            isButtonClick = true;
            AppContext.getInstance().put("isMarkEditPayType", null);
            LogFactory.createLog().i(result);
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<Map<String, Object>> list = returnValue.getDataTableFieldValue("table");
            // An empty table leaves mTypes as it was and sucess is not called. The cached map
            // holds one entry, keyed by mflag, for example {3: list}.
            if (list.size() > 0) {
                mTypes.clear();
                mTypes.addAll(list);
                Map<Integer, Object> map = new HashMap<>();
                map.put(mflag, list);
                // The shared cache is only written when "isLogsticClickPsSearch" is absent. The
                // local list and the callback are updated either way.
                if (AppContext.getInstance().get("isLogsticClickPsSearch") == null) {// 请求交易方式
                    AppContext.getInstance().put("mPayTypes", map);
                }
                geTypeListRequestResult.sucess();
            }
        }
    }

    /**
     * 销退、销换入库
     */
    GetXiaoTuiListRequestResult getXiaoTuiListRequestResult;

    public List<Map<String, Object>> mTuiHuoRemark;

    public interface GetXiaoTuiListRequestResult {
        public void sucess(List<Map<String, Object>> list);

        public void failue();
    }

    private class GetXiaoTuiListListener extends DefaultHttpCallback {

        public GetXiaoTuiListListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<Map<String, Object>> list = returnValue.getDataTableFieldValue("table");
            if (list != null) {
                if (list.size() > 0) {
                    // The same list instance goes into AppContext and to the callback, so a later
                    // clear of mTuiHuoRemark empties both.
                    mTuiHuoRemark.clear();
                    mTuiHuoRemark.addAll(list);
                    AppContext.getInstance().put("mXiaoTuiType", mTuiHuoRemark);
                    getXiaoTuiListRequestResult.sucess(mTuiHuoRemark);
                }
            }

        }
    }

    /**
     * 联网获取搜索列表
     */
    GetSearchListRequestResult getSearchListRequestResult;

    /**
     * 上次搜索的内容
     */
    private String lastSearchContent = null;

    /**
     * 是否正在搜索
     */
    private boolean isSearching = false;

    private class GetCustomersListListener extends DefaultHttpCallback {

        public GetCustomersListListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseFailed(String result) {
            onLoad();
            // A first page that fails clears the list and reports -1. A later page reports -2 and
            // keeps the rows already loaded.
            if (page == 1) {
                mListSearch.clear();
                getSearchListRequestResult.failue();
                xLv_search_list.setResult(-1);
            } else {
                xLv_search_list.setResult(-2);
            }
            xLv_search_list.stopLoadMore();

            // Same re-run rule as on success, so a queued search still runs when the first page
            // fails.
            if (page == 1) {// 下次有搜索，需要再搜索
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
        public void onResponseSuccess(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<Map<String, Object>> list = returnValue.getDataTableFieldValue("table");
            onLoad();
            // Only page 1 replaces the rows. Later pages append to them.
            if (page == 1) {
                mListSearch.clear();
            }
            if (list != null && list.size() > 0) {
                xLv_search_list.setResult(list.size());
                xLv_search_list.stopLoadMore();
                mListSearch.addAll(list);
                getSearchListRequestResult.sucess();
            } else {
                // An empty first page still calls sucess, so the caller redraws the cleared list.
                // An empty later page only reports -2 and does not call back.
                if (page == 1) {
                    xLv_search_list.setResult(-1);
                    xLv_search_list.stopLoadMore();
                    getSearchListRequestResult.sucess();
                } else {
                    xLv_search_list.setResult(-2);
                    xLv_search_list.stopLoadMore();
                }
            }

            // After the first page, a search typed while this one was running is stored in
            // lastSearchContent. It is cleared and searchData runs again with isSearching still
            // true. Otherwise the flag is released. Later pages never re-run a search.
            if (page == 1) {// 下次有搜索，需要再搜索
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

    /**
     * 联网获取发货方式
     */
    GetDeliverTypeListRequestResult getDeliverTypeListRequestResult;

    int mDeliverType = 0;// 10号表示区域物流

    /**
     * 是否采购物流
     */
    int isPurDeliver = 0;

    public List<Map<String, Object>> mFreightType;

    public interface GetDeliverTypeListRequestResult {
        public void sucess();
    }

    private class GetDeliverTypeListListener extends DefaultHttpCallback {

        public GetDeliverTypeListListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<Map<String, Object>> list = returnValue.getDataTableFieldValue("table");
            if (list.size() > 0) {
                mFreightType.clear();
                mFreightType.addAll(list);
                // sucess runs before the cache write. The key depends on mDeliverType == 10 first,
                // then on isPurDeliver being 1 or 0. Any other isPurDeliver value caches nothing.
                getDeliverTypeListRequestResult.sucess();
                if (AppContext.getInstance().get("isLogsticClickPsSearch") == null) {// 请求发货方式
                    if (mDeliverType == 10) {
                        AppContext.getInstance().put("mAeraType", list);// 区域物流
                    } else {
                        if (isPurDeliver == 1) {
                            AppContext.getInstance().put("mPurDeliverType", list);// 采购物流的发货方式
                        } else if (isPurDeliver == 0) {// 销售中的发货方式
                            AppContext.getInstance().put("mSaleDeliverType", list);
                        }
                    }
                }

            }
        }
    }

    class GetUserTagHttpListener extends DefaultHttpCallback {

        public GetUserTagHttpListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseFailed(String result) {
            // A failed request drops any cached tag, and no alias is set.
            isButtonClick = true;
            AppContext.getInstance().put("GetUserTag", null);
            dismissLoadDialog();
        }

        @Override
        public void onResponseSuccess(String result) {
            isButtonClick = true;
            dismissLoadDialog();
            LogFactory.createLog().i(result);
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            String tag = returnValue.getDataFieldValue("tag");
            LogFactory.createLog().i("别名" + tag);
            AppContext.getInstance().put("GetUserTag", tag);
            setAlias(tag);
        }

    }

    class JurisdictionBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent intent) {
            String action = intent.getAction();
            if (action.equals("cn.broadcast.jurisdictionbroadcast2")) {// 到期套餐过，没有开通套餐
                // The dialog is shown only when isERP parses to 1 and the user code differs from
                // the one listed.
                if(StringUtil.parseDouble(mUser.isERP)==1 && !(StringUtil.isSame(mUser.code, "20220607")) ){//开通企业版本才能弹框
                    quanxianDialog(BaseActivity.this);
                }
            } else if (action.equals("cn.broadcast.jurisdictionbroadcast.cancle2")) {// 开通会员
                // alertDialog is static, so this can close a dialog opened by another screen.
                // Nulling it lets the next expiry broadcast build a new one.
                if (alertDialog != null && alertDialog.isShowing() && !(isFinishing())) {
                    alertDialog.dismiss();
                    alertDialog = null;
                }
            }
        }

    }

    private class GetMyBalanceListener extends DefaultHttpCallback {

        public GetMyBalanceListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseFailed(String result) {
            // mCheckTight has no null check, so it must be set before this request starts.
            mCheckTight.failure(result);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            mCheckTight.sucess(result);
        }
    }

    public interface CheckTight {
        public void sucess(String result);

        public void failure(String result);
    }

    public interface ICheckTightLoginauth {
        public void sucess(String token,String companyloginauthtype,String mobile,String xpartsid);

        public void failure(String result);
    }

    private class NewLogin extends DefaultHttpCallback {

        public NewLogin(Context context) {
            super(context);
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            // Every failure path passes an empty string, so callers cannot tell the causes apart.
            if (iCheckTightLoginauth != null) {
                iCheckTightLoginauth.failure("");
            }
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            try {
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if(returnValue!=null){
                    List<QpyLoginInfoBean> beans =  returnValue.getPersons("key",QpyLoginInfoBean.class);
                    if(beans!=null && beans.size()>0){
                        // Only the first entry is used. Login state, token and company id are
                        // saved before the callback, so the callback can read them.
                        QpyLoginInfoBean loginInfoBean = beans.get(0);
                        String token = loginInfoBean.getLogintoken();
                        String companyloginauthtype = loginInfoBean.getCompanyloginauthtype();
                        String mobile = loginInfoBean.getMobile();
                        String xpartsid = loginInfoBean.getXpartsid();
                        MySPUtils.saveUserFirstLoginState(loginInfoBean.getFirstlogin());// 首次登录状态
                        TUISpUtils.saveUserLoginToken(token);
                        TUISpUtils.saveUserXpartsCompanyId(xpartsid);
                        if (iCheckTightLoginauth != null) {
                            iCheckTightLoginauth.sucess(token,companyloginauthtype,mobile,xpartsid);
                        }
                    }else{
                        if (iCheckTightLoginauth != null) {
                            iCheckTightLoginauth.failure("");
                        }
                    }
                }else {
                    if (iCheckTightLoginauth != null) {
                        iCheckTightLoginauth.failure("");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (iCheckTightLoginauth != null) {
                    iCheckTightLoginauth.failure("");
                }
            }
        }
    }

}
