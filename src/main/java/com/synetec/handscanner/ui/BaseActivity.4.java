package com.synetec.handscanner.ui;

import androidx.fragment.app.FragmentActivity;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.HjPublicAdapt;
import com.synetec.handscanner.adapt.HjSearchAdapt;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseActivity extends FragmentActivity implements XListView.IXListViewListener {

    public User mUser;
    private int searchType;
    private boolean isSearching = false;
    private String lastSearchContent = null;
    String supplyId = "";
    int pagType = -1;

    protected void getNewTradeList(final int type, String serachKeyWord, GetSearchListRequestResult getSearchListRequestResult) {
        if (isButtonClick) {
            isButtonClick = false;
            if (null == mUser) {
                isButtonClick = true;
                return;
            }


            this.getSearchListRequestResult = getSearchListRequestResult;

            Paramats pts = new Paramats("CustomerAction.GetCustomerInfoList", mUser.rentid);
            pts.setParameter("rentid", mUser.rentid);
            pts.setParameter("chainid", mUser.chainid);
            pts.setParameter("userid", mUser.userid);
            pts.setParameter("usertoken", mUser.userToken);
            pts.setParameter("keyword", serachKeyWord);
            pts.setParameter("orderby", "");

            if (AppContext.getInstance().get("frontCashierToSearchCusBean") != null)
                pts.setParameter("includeLogistics", "1");

            Pager pt = new Pager();

            pt.PageIndex = page;
            pt.PageSize = 50;
            com.synetec.handscanner.model.Pager = pt;
            new ApiCaller2(new GetNewTradeList(this)).entrace(Constant.getErpUrl(this), pts, this, false);
        } else {
            dismissLoadDialog();
            ToastUtil.showmToast(this, "请求太快啦，正在玩命请求数据哦！");
        }
    }

    HjSearchAdapt hjsearchAdapt = null;

    /**
     * 获取客户资料
     */

    protected void getCustomerActionGetCustomersListForMobile(final int type, String serachKeyWord, GetSearchListRequestResult getSearchListRequestResult) {
        if (isButtonClick) {
            isButtonClick = false;
            if (null == mUser) {
                isButtonClick = true;
                return;
            }

            this.getSearchListRequestResult = getSearchListRequestResult;

            Paramats pts = new Paramats("CustomerAction.GetCustomersListForMobile", mUser.rentid);
            pts.setParameter("rentid", mUser.rentid);
            pts.setParameter("chainid", mUser.chainid);
            pts.setParameter("userid", mUser.userid);
            pts.setParameter("usertoken", mUser.userToken);
            pts.setParameter("custname", serachKeyWord);
            pts.setParameter("isdelete", "0");
            pts.setParameter("isSetAccount", "1");
            Pager pt = new Pager();

            pt.PageIndex = page;
            pt.PageSize = 50;
            com.synetec.handscanner.model.Pager = pt;
            new ApiCaller2(new GetCustomerActionGetCustomersListForMobile(this)).entrace(Constant.getErpUrl(this), pts, this, false);
        } else {
            dismissLoadDialog();
            ToastUtil.showmToast(this, "请求太快啦，正在玩命请求数据哦！");
        }
    }


    /**
     * 获取全部搜索记录
     */
    public void getAllSearchHistory(int type, String serachKeyWord, GetSearchListRequestResult getSearchListRequestResult) {

        this.getSearchListRequestResult = getSearchListRequestResult;
        Paramats pts = new Paramats("ReportsAction.GetSuggestData", mUser.rentid);
        pts.setParameter("usertoken", userToken);

        pts.setParameter("keyword", serachKeyWord);
        pts.setParameter("data_source", "supplier");
        if (AppContext.getInstance().get("from_module") != null && !StringUtil.isEmpty(AppContext.getInstance().get("from_module"))) {
            pts.setParameter("from_module", AppContext.getInstance().get("from_module").toString());

        }

        Pager pt = new Pager();

        pt.PageIndex = page;
        pt.PageSize = 50;
        com.synetec.handscanner.model.Pager = pt;


        new ApiCaller2(new GetAllSearchHistory(this)).entrace(Constant.getErpUrl(this), pts, this, false);
    }

    public interface GetSearchListRequestResult {
        void sucess();

        void failue();
    }

    public interface GetWarehouseListRequestResult {
        void sucess(List<Map<String, Object>> cusList);

        void failue();
    }

    GetSearchListRequestResult getSearchListRequestResult;

    protected static String userToken;
    private boolean isButtonClick = true;

    protected void getVendorsList(final int type, String serachKeyWord, GetSearchListRequestResult getSearchListRequestResult) {

        if (null == mUser) {
            isButtonClick = true;
            dismissLoadDialog();
            return;
        }
        if (isButtonClick) {
            isButtonClick = false;

            this.getSearchListRequestResult = getSearchListRequestResult;

            Paramats pts = new Paramats("GetVendorsList", mUser.rentid);
            pts.setParameter("rentid", mUser.rentid);
            pts.setParameter("chainid", mUser.chainid);
            pts.setParameter("userid", mUser.userid);
            pts.setParameter("usertoken", userToken);

            pts.setParameter("keyword", serachKeyWord);
            pts.setParameter("type", type);
            pts.setParameter("orderby", "");

            Pager pt = new Pager();

            pt.PageIndex = page;
            pt.PageSize = 30;
            com.synetec.handscanner.model.Pager = pt;
            new ApiCaller2(new GetVendorsListListener(this)).entrace(Constant.getErpUrl(this), pts, this, false);
        } else {
            showLoadDialog();
        }
    }

    /**
     * 获取商品名称列表
     **/

    protected void getProductNameList(String serachKeyWord, GetSearchListRequestResult getSearchListRequestResult) {
        if (isButtonClick) {
            isButtonClick = false;

            if (null == mUser) {
                isButtonClick = true;
                return;
            }

            this.getSearchListRequestResult = getSearchListRequestResult;

            Paramats pts = new Paramats("GetProductNameList", mUser.rentid);
            pts.setParameter("rentid", mUser.rentid);
            pts.setParameter("chainid", mUser.chainid);
            pts.setParameter("userid", mUser.userid);
            pts.setParameter("usertoken", userToken);
            pts.setParameter("keyword", serachKeyWord);
            pts.setParameter("orderby", "");

            Pager pt = new Pager();

            pt.PageIndex = 1;
            pt.PageSize = 30;
            com.synetec.handscanner.model.Pager = pt;
            new ApiCaller2(new GetProductNameListener(this)).entrace(Constant.getErpUrl(this), pts, this, false);
        } else {
            showLoadDialog();
        }
    }

    /**
     * 获取车型列表
     **/

    protected void getCarTypeList(String serachKeyWord, GetSearchListRequestResult getSearchListRequestResult) {
        if (null == mUser) {
            isButtonClick = true;
            dismissLoadDialog();
            return;
        }
        if (isButtonClick) {
            isButtonClick = false;
            this.getSearchListRequestResult = getSearchListRequestResult;

            Paramats pts = new Paramats("GetCarTypeList", mUser.rentid);
            pts.setParameter("rentid", mUser.rentid);
            pts.setParameter("chainid", mUser.chainid);
            pts.setParameter("userid", mUser.userid);
            pts.setParameter("usertoken", userToken);
            pts.setParameter("keyword", serachKeyWord);
            pts.setParameter("orderby", "");

            Pager pt = new Pager();

            pt.PageIndex = 1;
            pt.PageSize = 30;
            com.synetec.handscanner.model.Pager = pt;
            new ApiCaller2(new GetCarTypeListener(this)).entrace(Constant.getErpUrl(this), pts, this, false);
        } else {
            showLoadDialog();
        }
    }

    /**
     * 获取维修项目列表
     **/

    protected void getCommonActionGetSerserVerRecordInFo(String serachKeyWord, GetSearchListRequestResult getSearchListRequestResult) {
        if (null == mUser) {
            isButtonClick = true;
            dismissLoadDialog();
            return;
        }
        if (isButtonClick) {
            isButtonClick = false;
            this.getSearchListRequestResult = getSearchListRequestResult;

            Paramats pts = new Paramats("CommonAction.GetSerserVerRecordInFo", mUser.rentid);
            pts.setParameter("rentid", mUser.rentid);
            pts.setParameter("chainid", mUser.chainid);
            pts.setParameter("userid", mUser.userid);
            pts.setParameter("usertoken", userToken);
            pts.setParameter("keyWord", serachKeyWord);

            Pager pt = new Pager();

            pt.PageIndex = page;
            pt.PageSize = 30;
            com.synetec.handscanner.model.Pager = pt;
            new ApiCaller2(new GetCommonActionGetSerserVerRecordInFo(this)).entrace(Constant.getErpUrl(this), pts, this, false);
        } else {
            showLoadDialog();
        }
    }

    /*获取地区*/

    protected void getCommonGetDictionaryByName(String serachKeyWord, GetSearchListRequestResult getSearchListRequestResult) {
        if (null == mUser) {
            isButtonClick = true;
            dismissLoadDialog();
            return;
        }
        if (isButtonClick) {
            isButtonClick = false;
            this.getSearchListRequestResult = getSearchListRequestResult;

            Paramats pts;


                if(searchType==84){
                    pts = new Paramats("CommonAction.GetDictionaryByName", mUser.rentid);
                    pts.setParameter("areaName", serachKeyWord);
                    pts.setParameter("typeid", "10");
                    Pager pt = new Pager();

                    pt.PageIndex = page;
                    pt.PageSize = 30;
                    com.synetec.handscanner.model.Pager = pt;

                }else {
                    pts = new Paramats("CustomerAction.GetCustomerBaseInfo", mUser.rentid);
                    pts.setParameter("areaName", serachKeyWord);

                }




            new ApiCaller2(new GetCommonGetDictionaryByName(this)).entrace(Constant.getErpUrl(this), pts, this, false);
        } else {
            showLoadDialog();
        }
    }



    /**
     * 获取车型UUid
     */
    protected void getCarTypeListUUId(String serachKeyWord, GetSearchListRequestResult getSearchListRequestResult) {
        if (null == mUser) {
            return;
        }
            this.getSearchListRequestResult = getSearchListRequestResult;

            Paramats pts = new Paramats("EPCSearchAction.GetEpcDatasByProcedure", mUser.rentid);
            pts.setParameter("rentid", mUser.rentid);
            pts.setParameter("chainid", mUser.chainid);
            pts.setParameter("userid", mUser.userid);
            pts.setParameter("usertoken", userToken);
            pts.setParameter("epcAction", "getVehicleListBySearch");
            pts.setParameter("para", "key="+serachKeyWord);
            Pager pt = new Pager();

            pt.PageIndex = 1;
            pt.PageSize = 50;
            com.synetec.handscanner.model.Pager = pt;
            new ApiCaller2(new GetCarTypeListUUId(this)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", pts, this, false);
    }

    /**
     * 根据VIN匹配车型
     */
    private void matchVIN(String VIN, final GetSearchListRequestResult getSearchListRequestResult) {
        this.getSearchListRequestResult = getSearchListRequestResult;
        showLoadDialog("正在根据vin匹配车型");
        Paramats pts = new Paramats("EPCSearchAction.GetVehicleByVin", mUser.rentid);
        pts.setParameter("vin", VIN);
        pts.setParameter("ip", CommonUtil.getIPAddress(this));
        pts.setParameter("userid", mUser.userid);
        pts.setParameter("rentid", mUser.rentid);
        if (AppContext.getInstance().get("vinFromAppTypeAndSence") != null) {
            pts.setParameter("vinFromAppTypeAndSence", AppContext.getInstance().get("vinFromAppTypeAndSence").toString());
        }
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String stringResult) {
                dismissLoadDialog();
                List<Map<String, Object>> dic = MyGsonUtils.parseJSON(stringResult, ReturnValue.class).getDataTableFieldValue("table");
                if (null != dic && dic.size() > 0) {
                    mListSearch.clear();
                    mListSearch.addAll(dic);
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
            public void onResponseFailed(String result) {
                dismissLoadDialog();
                ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
                mListSearch.clear();
                getSearchListRequestResult.failue();
                if (lastSearchContent != null) {
                    lastSearchContent = null;
                    searchData();
                } else {
                    isSearching = false;
                }
            }

            @Override
            public void onRequestPrepared() {
            }
        }).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", pts, this, false);
    }

    protected void getCarTypeMengList(String serachKeyWord, GetSearchListRequestResult getSearchListRequestResult) {
        if (null == mUser) {
            return;
        }
            this.getSearchListRequestResult = getSearchListRequestResult;

            Paramats pts = new Paramats("CommonAction.GetRelationCarTypeList", mUser.rentid);
            pts.setParameter("rentid", mUser.rentid);
            pts.setParameter("chainid", mUser.chainid);
            pts.setParameter("userid", mUser.userid);
            pts.setParameter("usertoken", userToken);
            pts.setParameter("keyword", serachKeyWord);
            pts.setParameter("rVendorXpartsId",supplyId);


            Pager pt = new Pager();

            pt.PageIndex = 1;
            pt.PageSize = 30;
            com.synetec.handscanner.model.Pager = pt;
            new ApiCaller2(new GetCarTypeMengList(this)).entrace(Constant.getErpUrl(this), pts, this, false);
    }

    GetWarehouseListRequestResult mGetWarehouseListRequestResult;

    public List<Map<String, Object>> mListSearch; // 搜索出来的list

    /**
     * 请求 仓库
     */
    protected void GetStoresList(String kind, String cansell, String canpur, GetWarehouseListRequestResult getWarehouseListRequestResult) {
        if (null == mUser) {
            return;
        }
        mGetWarehouseListRequestResult = getWarehouseListRequestResult;

        Paramats pts = new Paramats("GetStoresList", mUser.rentid);
        pts.setParameter("rentid", mUser.rentid);
        pts.setParameter("chainid", mUser.chainid);
        pts.setParameter("userid", mUser.userid);
        pts.setParameter("usertoken", userToken);
        pts.setParameter("kind", kind);

        pts.setParameter("canpur", canpur);
        if (!StringUtil.isEmpty(AppContext.getInstance().get("qhProdId") != null ? AppContext.getInstance().get("qhProdId").toString() : ""))
            pts.setParameter("requireprodid", AppContext.getInstance().get("qhProdId") != null ? AppContext.getInstance().get("qhProdId").toString() : "");


        switch (pagType) {
            case 5:
                pts.setParameter("code", "purchasereturn");
                break;
            case 2:
                pts.setParameter("code", "purchase");

                break;
            case 4:
                pts.setParameter("code", "salereture");

                break;
            case 0:
                pts.setParameter("code", "salorder");
                break;
            default:
                pts.setParameter("cansell", cansell);
                break;
        }

        new ApiCaller2(new GetStoresListener(this)).entrace(Constant.getErpUrl(this), pts, this, false);

    }

    /**
     * 获取商城 仓库列表
     */
    public void getAvailableStrores(String kind, String cansell, String canpur, GetWarehouseListRequestResult getWarehouseListRequestResult) {
        mGetWarehouseListRequestResult = getWarehouseListRequestResult;
        Paramats pts = new Paramats("StockCheckAction.GetAvailableStrores", mUser.rentid);
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String stringResult) {

                ReturnValue value = GsonUtil.getPerson(stringResult, ReturnValue.class);
                List<Map<String, Object>> dtStore = value.getDataTableFieldValue("dtStore");
                if (dtStore.size() > 0) {
                    if (mGetWarehouseListRequestResult != null) {
                        mGetWarehouseListRequestResult.sucess(dtStore);
                    } else {
                        mPublicList.clear();
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("name", "全部");
                        map.put("id", "");
                        mPublicList.add(map);
                        mPublicList.addAll(dtStore);
                        mHjPublicAdapt.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
                if (value != null)
                    ToastUtil.showToast(getApplicationContext(), value.Message);
                else
                    ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                if (mGetWarehouseListRequestResult != null) {
                    mGetWarehouseListRequestResult.failue();
                } else {
                    mPublicList.clear();
                    mHjPublicAdapt.notifyDataSetChanged();
                }
            }
        }).entrace(Constant.getErpUrl(this), pts, this, false);
    }

    HjPublicAdapt mHjPublicAdapt = null;

    public List<Map<String, Object>> mPublicList;


    protected void getLogistics(String keyword, GetSearchListRequestResult getSearchListRequestResult) {
        if (isButtonClick) {
            isButtonClick = false;

            if (null == mUser) {
                isButtonClick = true;
                return;
            }
            this.getSearchListRequestResult = getSearchListRequestResult;

            Paramats pts = new Paramats("GetLogistics", mUser.rentid);
            pts.setParameter("rentid", mUser.rentid);
            pts.setParameter("chainid", mUser.chainid);
            pts.setParameter("userid", mUser.userid);
            pts.setParameter("usertoken", userToken);
            pts.setParameter("keyword", keyword);


            Pager pt = new Pager();

            pt.PageIndex = 1;
            pt.PageSize = 30;
            com.synetec.handscanner.model.Pager = pt;
            new ApiCaller2(new GetLogisticsListener(this)).entrace(Constant.getErpUrl(this), pts, this, false);
        } else {
            dismissLoadDialog();
            ToastUtil.showmToast(this, "请求太快啦，正在玩命请求数据哦！");
        }
    }



    int page = 1;

    /**
     * 查询地址名称列表
     */

    protected void getAddressNameList(String serachKeyWord, GetSearchListRequestResult getSearchListRequestResult) {
        if (null == mUser) {
            return;
        }

        Paramats pts = new Paramats("CommonAction.GetAddressNameList", mUser.rentid);
        pts.setParameter("rentid", mUser.rentid);
        pts.setParameter("chainid", mUser.chainid);
        pts.setParameter("userid", mUser.userid);
        pts.setParameter("usertoken", mUser.userToken);
        pts.setParameter("keyword", serachKeyWord);
        Pager pt = new Pager();

        pt.PageIndex = page;
        pt.PageSize = 10;
        com.synetec.handscanner.model.Pager = pt;

        new ApiCaller2(new GetAddressNameListListListener(this, getSearchListRequestResult)).entrace(Constant.getErpUrl(this), pts, this, false);
    }


    /**
     * 查询联盟 名称
     */

    public void getLianMengNameList(String serachKeyWord) {
        if (null == mUser) {
            return;
        }

        Paramats pts = new Paramats("LeagueAction.GetRelationVendorInfo", mUser.rentid);
        pts.setParameter("rentid", mUser.rentid);
        pts.setParameter("chainid", mUser.chainid);
        pts.setParameter("userid", mUser.userid);
        pts.setParameter("usertoken", userToken);
        pts.setParameter("state", "1");
        pts.setParameter("keyword", serachKeyWord);
        Pager pt = new Pager();
        pt.PageIndex = 1;
        pt.PageSize = 50;
        com.synetec.handscanner.model.Pager = pt;

        new ApiCaller2(new GetLianMengNameList(this)).entrace("https://service.example/appservice.asmx/", pts, this, false);
    }


}
