package com.synetec.handscanner.ui;

import androidx.fragment.app.FragmentActivity;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.adapt.HjSearchAdapt;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.basis.expense.activity.ExpenseListAddActivity;
import com.synetec.handscannerupdate.warehouse.CommonWarehouse;
import java.util.List;
import java.util.Map;

/**
 * Base activity for the keyword search list. searchType chooses the lookup, results land in
 * mListSearch, and hjsearchAdapt shows them.
 */
public class BaseActivity extends FragmentActivity implements XListView.IXListViewListener {

    public User mUser;
    public List<Map<String, Object>> mListSearch; //搜索的数据源
    protected static String userToken;
    private int isReceiveOrPay;
    private int searchType;
    private boolean isSearching;//是否正在搜索中
    private String lastSearchContent;//当有文字连续输入的时候，保存最后一次输入的文字
    private String finalBrandUUID;
    private LineEditText etCustom;

    HjSearchAdapt hjsearchAdapt = null;

    int page = 1;
    String initStr;

    /**
     * 搜索方法获取数据
     */
    private void searchData() {
        // searchText keeps the raw input, while searchString is the filtered form. Some lookups
        // below are given the raw text.
        final String searchText = etCustom.getText().toString();
        String searchString=StringUtil.stringFilter(searchText);
        // When filtering removed characters, the field is rewritten with the filtered text.
        // setText puts the caret at the start, so it is moved back to the end to keep typing
        // natural.
        if (!StringUtil.isSame(searchString,searchText)){
            etCustom.setText(searchString);
            etCustom.setSelection(etCustom.getText().toString().length());
        }
        // 判空处理
        if (searchType != 72 && searchType != 73 && searchType != 86 && searchType != 87 && searchType != 88 && searchType != 97) {
            if (StringUtil.isEmpty(searchString)) {
                mListSearch.clear();
                hjsearchAdapt.notifyDataSetChanged();
                isSearching = false;
                onLoad();
                return;
            }
        }
        // searchType picks the server lookup. Several types share one data_source; for example 11,
        // 14, 15 and 25 all query "staff".
        if (searchType == 1) {
            //菜单网点父类(VIP点 非VIP点)
            getVendorsList(isReceiveOrPay,searchString,refreshAdapt());
        } else if (searchType == 0||searchType==80) {
            //交易客户等所有网点
            getCustomersList(isReceiveOrPay,searchString,refreshAdapt());

        } else if (searchType == 2) {
            //产品名
            getProductNameList(searchString,refreshAdapt());
        } else if (searchType == 3) {
            //品牌建议名
            getCarTypeList(searchString,refreshAdapt());
        } else if (searchType == 4) {
            //物流名称
            getLogistics(searchString,refreshAdapt());
        } else if (searchType == 5) {
            //账户交易(户头)
            getAccountTradeList(searchText);
        } else if (searchType == 6) {
            //产品分类
            getClassifyList(searchText,refreshAdapt());
        } else if (searchType == 7) {
            //产品地址
            getAddressNameList(searchText,refreshAdapt());
        } else if (searchType == 8) {
            //联盟商名称
            getLianMengNameList(searchText);
        } else if (searchType == 9) {//用户
            CommonWarehouse.getUsers(BaseActivity.this, mUser, 1, 30, searchText, new BaseResult() {
                @Override
                public void sucess(Object object) {
                    // Inside this callback the local mUser is the result list and shadows the user
                    // field of the same name.
                    List<Map<String, Object>> mUser = ((ReturnValue) object).getDataTableFieldValue("dtUser");
                    if (mUser != null && mUser.size() > 0) {
                        // Results replace the list rather than append to it, and an empty or
                        // missing table leaves the list empty.
                        mListSearch.clear();
                        mListSearch.addAll(mUser);
                        hjsearchAdapt.notifyDataSetChanged();
                    } else {
                        mListSearch.clear();
                        hjsearchAdapt.notifyDataSetChanged();
                    }

                    // A non-null lastSearchContent means the text changed while this request was
                    // running. It is cleared and the search runs again on the field's current
                    // text, so only one request is out at a time and the latest input is still
                    // searched. isSearching is released only when nothing is waiting.
                    if (lastSearchContent != null) {
                        lastSearchContent = null;
                        searchData();
                    } else {
                        isSearching = false;
                    }
                }

                @Override
                public void failue() {
                    // A failed request clears the list, then either runs the waiting search or
                    // ends searching, the same as on success.
                    mListSearch.clear();
                    hjsearchAdapt.notifyDataSetChanged();
                    if (lastSearchContent != null) {
                        lastSearchContent = null;
                        searchData();
                    } else {
                        isSearching = false;
                    }
                }
            });
        } else if (searchType == 10) {//部门
            CommonWarehouse.getDepartments(BaseActivity.this, mUser, searchText, new BaseResult() {
                @Override
                public void sucess(Object object) {
                    List<Map<String, Object>> department =
                            ((ReturnValue) object).getDataTableFieldValue("dtDepartment");
                    if (department != null && department.size() > 0) {
                        mListSearch.clear();
                        mListSearch.addAll(department);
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
                public void failue() {
                    mListSearch.clear();
                    hjsearchAdapt.notifyDataSetChanged();
                    if (lastSearchContent != null) {
                        lastSearchContent = null;
                        searchData();
                    } else {
                        isSearching = false;
                    }
                }
            });

        } else if (searchType == 11 || searchType == 17 || searchType == 79 || searchType == 81 || searchType == 82 || searchType == 85 || searchType == 100) {//业务员
            getXiaoShouYuanNameList(searchText, "staff");
        } else if (searchType == 12) {//商户
            getXiaoShouYuanNameList(searchText, "store");
        } else if (searchType == 13) {//门店
            getXiaoShouYuanNameList(searchText, "shop");
        } else if (searchType == 14) {//接待顾问
            getXiaoShouYuanNameList(searchText, "staff");
        } else if (searchType == 15) {//维修技师
            getXiaoShouYuanNameList(searchText, "staff");
        } else if (searchType == 16 || searchType == 18) {//联系人
            getXiaoShouYuanNameList(searchText, "link_man");
        } else if (searchType == 19) {//联盟商
            getXiaoShouYuanNameList(searchText, "league_supplier");
        } else if (searchType == 20) {//结算方式
            getXiaoShouYuanNameList(searchText, "payment_method");
        } else if (searchType == 21) {
            //新交易客户
            getNewTradeList(isReceiveOrPay,searchString, refreshAdapt());
        } else if (searchType == 95) {
            //新交易客户 既查走客户客户信息 跟网点无关
            getCustomerActionGetCustomersListForMobile(isReceiveOrPay,searchString, refreshAdapt());
        } else if (searchType == 22) {
            //全部
            getAllSearchHistory(isReceiveOrPay,searchString,refreshAdapt());
        } else if (searchType == 93) {
            //供应商
            getSuggestDataGetVendorByKeyword(searchString);
        } else if (searchType == 94) {
            //公司名称
            getSalesOrderActionGerCompanyName(searchString);
        } else if (searchType == 23) {//货架
            getXiaoShouYuanNameList(searchText, "shelf");
        } else if (searchType == 71) {//客户供应商/往来单位
            getCustomerOnly(searchText);

        } else if (searchType == 72) {//品牌
            getBrandOrCarName(searchType, searchText, "");

        } else if (searchType == 73) {//车型
            getBrandOrCarName(searchType, searchText, finalBrandUUID);

        } else if (searchType == 74) {//车系
            getCarTypeMengList(searchString,refreshAdapt());

        } else if (searchType == 24) {//线路
            getXiaoShouYuanNameList(searchText, "route");
        } else if (searchType == 25) {//业务员
            getXiaoShouYuanNameList(searchText, "staff");
        } else if (searchType == 75 || searchType == 76 || searchType == 96) {
            getUsers(searchText);
        } else if (searchType == 77) {//班次
            getXiaoShouYuanNameList(searchText, "type");

        } else if (searchType == 78) {//17位字母数字按VIN匹配，否则按车型查询

            // A 17-character string of only letters and digits is treated as a VIN. For example,
            // 17 such characters go to matchVIN, while 16 or 18 fall through to the car type
            // lookup.
            if (StringUtil.isMatchesOrLetter(searchString) && searchString.length() == 17) {
                matchVIN(searchString,refreshAdapt());
            } else {
                getCarTypeListUUId(searchString,refreshAdapt());
            }
        } else if (searchType == 83) {
            //服务版本记录
            getCommonActionGetSerserVerRecordInFo(searchString,refreshAdapt());
        } else if (searchType == 84 || searchType == 92) {
            //字典
            getCommonGetDictionaryByName(searchString,refreshAdapt());

        } else if (searchType == 86) {//费用项目
            getXiaoShouYuanNameList(searchText, "expenses_item");
        } else if (searchType == 87) {//费用费用对象
            getXiaoShouYuanNameList(searchText, "expense_obj");
        } else if (searchType == 88) {//费用category账户
            getCommonActionFindAssetAccount(searchText);
        } else if (searchType == 89 || searchType == 90 || searchType == 91) {//库存查询账户 询货单
            getReportActionGetYcFranchiserStockReportDataSource(searchText);
        } else if (searchType == 97) {
            getXiaoShouYuanNameList(searchText, "refersname");
        } else if (searchType == 98) {//公司信息
            getCompanyInfoByKeyword(searchText);
        }

    }

    //获取接口返回的刷新adapt的结构体
    private GetSearchListRequestResult refreshAdapt() {
        // Success and failure are handled alike: the adapter is redrawn from whatever mListSearch
        // holds after the request.
        return new GetSearchListRequestResult() {
            @Override
            public void sucess() {
                hjsearchAdapt.notifyDataSetChanged();
            }

            @Override
            public void failue() {
                hjsearchAdapt.notifyDataSetChanged();
            }
        };
    }

    //获取传参进行二次请求的结构体
    public interface BaseResult {
        void sucess(Object object);

        void failue();
        
    }
    public interface GetSearchListRequestResult {
        void sucess();

        void failue();
        
    }
    /**
     * 产品分类
     */
    protected void getClassifyList(String serachKeyWord, final GetSearchListRequestResult getSearchListRequestResult) {
        // Without a logged-in user, no request is sent and no callback runs.
        if (mUser == null) {
            return;
        }
        Paramats paramats = new Paramats("ProductsAction.ClassifyList", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("keyword", serachKeyWord);
        paramats.setParameter("orderby", "");
        paramats.setParameter("py", "");
        paramats.setParameter("menuid", "");
        paramats.setParameter("parentid", "0");

        Pager pager = new Pager();
        // This lookup follows the page field and asks for 10 rows per page. The other lookups
        // always ask for page 1.
        pager.PageIndex = page;
        pager.PageSize = 10;
        paramats.Pager = pager;
        ApiCaller2 api = new ApiCaller2(new getClassifyListListener(this,getSearchListRequestResult));
        api.entrace(Constant.getErpUrl(this), paramats, this, false);
    }
    /**
     * 账户交易
     */
    protected void getAccountTradeList(String serachKeyWord) {
        if (mUser == null) {
            return;
        }
        Paramats paramats = new Paramats("CustomerAction.GetMergeCustomers", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("keyword", serachKeyWord);
        paramats.setParameter("orderby", "");

        Pager pager = new Pager();
        // Fixed to the first page of 50 rows, so matches beyond the 50th are not fetched.
        pager.PageIndex = 1;
        pager.PageSize = 50;
        paramats.Pager = pager;

        ApiCaller2 api = new ApiCaller2(new getAccountTradeListener(this));
        api.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * 业务员名称
     */
    protected void getXiaoShouYuanNameList(String serachKeyWord, String data_source) {
        if (mUser == null) {
            return;
        }
        String chainid = "";
        String xpartsCompanyId = "";
        // Chain and company ids put in AppContext by the expense screen take precedence. Either
        // one that is absent or empty falls back to the logged-in user's own value.
        if (AppContext.getInstance().get(ExpenseListAddActivity.EXPENSELISTADD_CHAINID) != null) {
            chainid = AppContext.getInstance().get(ExpenseListAddActivity.EXPENSELISTADD_CHAINID).toString();
        }
        if (AppContext.getInstance().get(ExpenseListAddActivity.EXPENSELISTADD_XPARTSID) != null) {
            xpartsCompanyId = AppContext.getInstance().get(ExpenseListAddActivity.EXPENSELISTADD_XPARTSID).toString();
        }
        if (StringUtil.isEmpty(chainid)) {
            chainid = mUser.chainid;
        }
        if (StringUtil.isEmpty(xpartsCompanyId)) {
            xpartsCompanyId = mUser.xpartscompanyid;
        }
        Paramats paramats = new Paramats("ReportsAction.GetSuggestData", mUser.rentid);
        // The token here comes from the static userToken field rather than from mUser.
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("keyword", serachKeyWord);
        String warehouseSearch = "";
        if (AppContext.getInstance().get("warehouseSearch") != null) {
            warehouseSearch = AppContext.getInstance().get("warehouseSearch").toString();
        }
        // With warehouseSearch set to "1", a "store" lookup asks for "store_user" instead and adds
        // outin from AppContext, which is empty when unset. Every other data_source is sent
        // unchanged.
        if (StringUtil.isSame(warehouseSearch, "1") && StringUtil.isSame(data_source, "store")) {
            paramats.setParameter("data_source", "store_user");
            String warehouseOutin = "";
            if (AppContext.getInstance().get("warehouseOutin") != null) {
                warehouseOutin = AppContext.getInstance().get("warehouseOutin").toString();
            }
            paramats.setParameter("outin", warehouseOutin);
        } else {
            paramats.setParameter("data_source", data_source);
        }

        // from_module is forwarded only when it is present and non-empty.
        if (AppContext.getInstance().get("from_module") != null && !StringUtil.isEmpty(AppContext.getInstance().get("from_module"))) {
            paramats.setParameter("from_module", AppContext.getInstance().get("from_module").toString());
        }
        // When initStr is set, it goes along as ids next to the keyword.
        if (!StringUtil.isEmpty(initStr)) {
            paramats.setParameter("ids", initStr);
        }
        Pager pager = new Pager();
        pager.PageIndex = 1;
        pager.PageSize = 50;
        paramats.Pager = pager;

        ApiCaller2 api = new ApiCaller2(new GetXiaoShouYuanNameList(this));
        // Unlike the other lookups, this call also passes the resolved chainid and company id.
        api.entrace(Constant.getErpUrl(this),chainid,xpartsCompanyId, paramats, this, false);
    }

    /**
     * 供应商的 客户
     */

    protected void getCustomerOnly(String keyword) {
        if (mUser == null) {
            return;
        }
        Paramats paramats = new Paramats("BusinessManage.GetCustomerXidBySupplier", mUser.rentid);
        // The supplier id sent is the logged-in user's xpartscompanyid.
        paramats.setParameter("supperXid", mUser.xpartscompanyid);
        paramats.setParameter("keyword", keyword);

        Pager pager = new Pager();
        pager.PageIndex = 1;
        pager.PageSize = 50;
        paramats.Pager = pager;

        ApiCaller2 api = new ApiCaller2(new GetCustomerOnly(this));
        // This lookup uses a fixed service address instead of Constant.getErpUrl.
        api.entrace("https://dc.handscanner.example/appservice.asmx/", paramats, this, false);
    }

    /**
     * 品牌 车型
     */

    protected void getBrandOrCarName(final int type, String keyword, String brandUUID) {
        if (mUser == null) {
            return;
        }
        Paramats paramats = new Paramats("MainKeyAction.GetBrandAndVehicles", mUser.rentid);
        // Type 72 searches brands with an empty brandId, and 73 searches models within brandUUID.
        // Any other type sends neither searchType nor brandId.
        if (type == 72) {
            paramats.setParameter("searchType", "0");
            paramats.setParameter("brandId", "");
        } else if (type == 73) {
            paramats.setParameter("searchType", "1");
            paramats.setParameter("brandId", brandUUID);
        }
        paramats.setParameter("keyword", keyword);

        ApiCaller2 api = new ApiCaller2(new GetBrandOrCarName(this));
        // This lookup uses a fixed service address instead of Constant.getErpUrl.
        api.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false);
    }

    /**
     * 费用category 的 资产账户
     */
    protected void getCommonActionFindAssetAccount(String keyword) {
        if (mUser == null) {
            return;
        }
        Paramats paramats = new Paramats("CommonAction.FindAssetAccount", mUser.rentid);
        paramats.setParameter("keyword", keyword);

        ApiCaller2 api = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    // Rows are read from the "accounts" table of the response.
                    List<Map<String, Object>> list = returnValue.getDataTableFieldValue("accounts");
                    if (list != null && list.size() > 0) {
                        mListSearch.clear();
                        mListSearch.addAll(list);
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
            }

            @Override
            public void onResponseFailed(String result) {
                // A failed request clears the list, so rows from an earlier keyword are not left
                // on screen.
                mListSearch.clear();
                hjsearchAdapt.notifyDataSetChanged();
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
        });
        api.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * 供应商
     */
    protected void getSuggestDataGetVendorByKeyword(String keyword) {
        if (mUser == null) {
            return;
        }
        Paramats paramats = new Paramats("SuggestData.GetVendorByKeyword", mUser.rentid);
        paramats.setParameter("keyword", keyword);


        ApiCaller2 api = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    // Rows are read from the "table" table of the response.
                    List<Map<String, Object>> list = returnValue.getDataTableFieldValue("table");
                    if (list != null && list.size() > 0) {
                        mListSearch.clear();
                        mListSearch.addAll(list);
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
            }

            @Override
            public void onResponseFailed(String result) {
                mListSearch.clear();
                hjsearchAdapt.notifyDataSetChanged();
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
        });
        api.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * 公司名称
     */
    protected void getSalesOrderActionGerCompanyName(String keyword) {
        if (mUser == null) {
            return;
        }
        Paramats paramats = new Paramats("SalesOrderAction.GerCompanyName", mUser.rentid);
        paramats.setParameter("keyword", keyword);


        ApiCaller2 api = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    // Rows are read from the "table" table of the response.
                    List<Map<String, Object>> list = returnValue.getDataTableFieldValue("table");
                    if (list != null && list.size() > 0) {
                        mListSearch.clear();
                        mListSearch.addAll(list);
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
            }

            @Override
            public void onResponseFailed(String result) {
                mListSearch.clear();
                hjsearchAdapt.notifyDataSetChanged();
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
        });
        api.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

}
