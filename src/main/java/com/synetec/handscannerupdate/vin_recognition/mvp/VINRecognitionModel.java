package com.synetec.handscannerupdate.vin_recognition.mvp;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.synetec.android.common.listener.OnResponseListener;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.StringCommUtil;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.CommHttpJavaCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.MultipartFormEntity;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.OkHttpManage;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.model.bean.BaseBodyBean;
import com.synetec.handscanner.model.bean.BaseBodyListBean;
import com.synetec.handscanner.model.bean.BaseCommParamsBean;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.interface_modle.ImageselectorUtilsSucess;
import com.synetec.handscannerupdate.market.mark_up.mvp.MJSDKPresenter;
import com.synetec.handscannerupdate.mymodle.CarTypeBean;
import com.synetec.handscannerupdate.mymodle.CarTypeHistoryBean;
import com.synetec.handscannerupdate.utils.ImageselectorUtils;
import com.synetec.handscannerupdate.vin_recognition.bean.CompanyFollowBean;
import com.synetec.handscannerupdate.vin_recognition.bean.ConserveInformationListBean;
import com.synetec.handscannerupdate.vin_recognition.bean.ConserveInformationProdInfoBean;
import com.synetec.handscannerupdate.vin_recognition.bean.EnquiryOrderInfoForQuoteBean;
import com.synetec.handscannerupdate.vin_recognition.bean.FindStockResultBean;
import com.synetec.handscannerupdate.vin_recognition.bean.InquirySupplierBean;
import com.synetec.handscannerupdate.vin_recognition.bean.MyProdSelectSupplierBean;
import com.synetec.handscannerupdate.vin_recognition.bean.MyProdSelectSupplierConfigBean;
import com.synetec.handscannerupdate.vin_recognition.bean.MyProdSelectSupplierParamtBean;
import com.synetec.handscannerupdate.vin_recognition.bean.QuickBrandPartBean;
import com.synetec.handscannerupdate.vin_recognition.bean.QuickProdPartBean;
import com.synetec.handscannerupdate.vin_recognition.bean.QuickWearPartBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps no cache of results: every public method starts a fresh request and reports only through
 * the callback or listener passed in, so callers must keep their UI updates inside those
 * callbacks. An instance is bound to one context and, through uploadIndex, to one upload batch at
 * a time.
 */
public class VINRecognitionModel {
    /**
     * Context used for dialogs, toasts, string resources and the user record. Most methods cast it
     * to BaseActivity, so the constructor argument must be a BaseActivity or those casts throw
     * ClassCastException. getVinCodeByImageBase64, getVinInfo and getProductInfoByNPL take their
     * own Activity instead, and getManyToolAnswer takes a Context parameter that hides this field.
     */
    Context context;
    /**
     * Index of the next file to upload in getHttpImageListSeeUrl. It starts at 0, advances by one
     * after each successful upload, and goes back to 0 when a batch finishes, when an upload
     * fails, or when the compression call throws, so two overlapping batches on one instance would
     * share this one position.
     */
    int uploadIndex;

    /**
     * Stores the context only; no request is made until a method is called.
     */
    public VINRecognitionModel(Context context) {
        this.context = context;
    }

    /**
     * Loads one page of the user's vehicle search history, asking for 10 rows per page at the page
     * index the caller gives, so a list view pages by passing page, page+1 and so on. The loading
     * dialog shown first is dismissed in both response paths.
     */
    public void getCarTypeHistoryData(int page, VINRecognitionCallback.IGetVINHisCallback iGetVINHisCallback) {
        ((BaseActivity) context).showLoadDialog("请稍候...");
        // The action string names the server operation and rentid scopes it to the user's tenant;
        // this mUser read assumes a logged-in BaseActivity user, unlike the AppContext reads
        // elsewhere that fall back to empty strings.
        Paramats paramats = new Paramats("EPCSearchAction.GetCarModelSearchHistory", ((BaseActivity) context).mUser.rentid);
        // Paging travels in a Pager object attached to the Paramats rather than as plain
        // parameters.
        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        paramats.Pager = pager;
        // ApiCaller2 reports back through OnHttpListener; onRequestPrepared is left empty because
        // the dialog was already shown before the call.
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                // A body that does not parse into ReturnValue counts as failure, so
                // getVinHisfailue fires instead of an empty success.
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                if (returnValue != null) {
                    // Rows come from the result table named "table" and are mapped onto
                    // CarTypeHistoryBean; the list is passed on as returned, whether empty or not.
                    ArrayList<CarTypeHistoryBean> myCarTypeHistoryBeanList = returnValue.getPersons("table", CarTypeHistoryBean.class);
                    if (iGetVINHisCallback != null) {
                        iGetVINHisCallback.getVinHisSucess(myCarTypeHistoryBeanList);
                    }
                } else {
                    if (iGetVINHisCallback != null) {
                        iGetVINHisCallback.getVinHisfailue();
                    }
                }

            }

            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                // The failure body may be null, so it is only parsed when present; without it the
                // generic server_error string is shown.
                ReturnValue returnValue = null;
                if (result != null) {
                    returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                }
                if (returnValue != null) {
                    // Prefers the server's own Message text for the toast, falling back to the
                    // localized server_error string when the body gave nothing parseable.
                    ToastUtil.showToast(returnValue.Message);
                } else {
                    ToastUtil.showToast(context.getString(R.string.server_error));
                }
                if (iGetVINHisCallback != null) {
                    iGetVINHisCallback.getVinHisfailue();
                }
            }
        }).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, context, false);


    }


    /**
     * Decodes a VIN into matching vehicle models without showing a loading dialog. The same
     * keyword is sent as vinCode and again inside the para string, alongside the getVinData
     * epcAction; for a keyword ABC123 the para value becomes "vin=ABC123".
     */
    public void getCarTypeListUUId(String serachKeyWord, VINRecognitionCallback.IGetVINUUIDCallback iGetVINUUIDCallback) {
        Paramats paramats = new Paramats("EPCSearchAction.GetEpcDatasByProcedure", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("epcAction", "getVinData");
        paramats.setParameter("vinCode", serachKeyWord);
        paramats.setParameter("para", "vin=" + serachKeyWord);
        // A fixed source tag string that this method shares with getGetProducts and
        // getGetProductsVinFilters; getVinCodeByImageBase64 sends a different tag under the same
        // key.
        paramats.setParameter("vinFromAppTypeAndSence", "5_503");
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String result) {

                // Decoded models are read from the result table "table0", not "table" as in the
                // history call, and handed to getVinUUIDSucess.
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                List<CarTypeBean> carTypeBeans = returnValue.getPersons("table0", CarTypeBean.class);
                if (iGetVINUUIDCallback != null) {
                    iGetVINUUIDCallback.getVinUUIDSucess(carTypeBeans);
                }

            }

            @Override
            public void onResponseFailed(String result) {
                // Failure shows the server Message when the body parses, otherwise the
                // server_error string, and then reports getVinUUIDfailue.
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(returnValue.Message);
                } else {
                    ToastUtil.showToast(context.getString(R.string.server_error));
                }
                if (iGetVINUUIDCallback != null) {
                    iGetVINUUIDCallback.getVinUUIDfailue();
                }
            }
        }).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, context, false);
    }

    /**
     * Records a chosen vehicle in the server-side search history that getCarTypeHistoryData reads
     * back. It takes no callback, so the caller cannot learn whether the write succeeded, and
     * carTypeBean must be non-null because its fields are read directly.
     */
    public void addCarModelSearchHistory(CarTypeBean carTypeBean) {
        Paramats paramats = new Paramats("EPCSearchAction.AddCarModelSearchHistory", ((BaseActivity) context).mUser.rentid);
        // The bean's lower-case fields map onto differently named parameters, for example
        // vehicleuuid to vehicleUuid and defaultimage to vehicleImgUrl; changing a key here
        // changes what the server stores.
        paramats.setParameter("vehicleUuid", carTypeBean.vehicleuuid);
        paramats.setParameter("vehicleDesc", carTypeBean.vehicledesc);
        paramats.setParameter("branduuid", carTypeBean.branduuid);
        paramats.setParameter("vehicleImgUrl", carTypeBean.defaultimage);
        paramats.setParameter("vin", carTypeBean.vin);
        // No dialog is shown or dismissed and no toast appears, so this call runs silently beside
        // whatever screen triggered it.
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String result) {
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);

            }

            @Override
            public void onResponseFailed(String result) {
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);

            }
        }).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, context, false);

    }

    //一级目录
    public void getClassNameList(boolean isAllSelect, VINRecognitionCallback.IGetClassNameListCallback iGetClassNameListCallback) {
        // Top-level class-name list for the quick wear-parts filter. The body carries only rentid
        // and chainid from mUser, wrapped by BaseCommParamsBean and BaseBodyBean and serialised
        // with MyGsonUtils into the JSON string that OkHttpManage posts.
        BaseCommParamsBean commParams = new BaseCommParamsBean(((BaseActivity) context).mUser.rentid, ((BaseActivity) context).mUser.chainid);
        BaseBodyBean bodyBean = new BaseBodyBean(commParams);
        String paramsStr = MyGsonUtils.beanToJson(bodyBean);
        // OkHttpManage posts the JSON string to a relative path and answers through
        // CommHttpJavaCallback, whose onSuccess receives the raw body string.
        OkHttpManage.getInstance().execPostRequestByJavaJson(context, "marketing/applet/getClassNameList", paramsStr, true, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    // The list starts with a synthetic 全部 ("All") entry whose isSelect comes from
                    // the caller, so the UI can preselect "All" on first load or leave it
                    // unselected when restoring another choice.
                    List<QuickWearPartBean> mListClassName = new ArrayList<>();

                    QuickWearPartBean quickWearPartBeanAll = new QuickWearPartBean();
                    quickWearPartBeanAll.className = "全部";
                    quickWearPartBeanAll.isSelect = isAllSelect;
                    mListClassName.add(quickWearPartBeanAll);

                    // The response holds a plain list of strings in data, and each string becomes
                    // a new bean with only className set. Data ["A","B"] yields [All, A, B], and a
                    // null data yields just [All].
                    QuickWearPartBean quickWearPartBean = MyGsonUtils.parseJSON(result, QuickWearPartBean.class);
                    if (quickWearPartBean != null) {
                        for (int i = 0; quickWearPartBean.data != null && i < quickWearPartBean.data.size(); i++) {
                            QuickWearPartBean quickWearPartBeanItem = new QuickWearPartBean();
                            quickWearPartBeanItem.className = quickWearPartBean.data.get(i);
                            mListClassName.add(quickWearPartBeanItem);
                        }
                        if (iGetClassNameListCallback != null) {
                            iGetClassNameListCallback.getClassNameListSucess(mListClassName);
                        }
                    } else {
                        // An unparseable body still hands back the list holding only the "All"
                        // entry, so the filter bar never comes back empty.
                        iGetClassNameListCallback.getClassNameListFailue(mListClassName);
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // Calling super keeps CommHttpJavaCallback's default failure handling before the
                // fallback list is built.
                super.onFailure(errCode, errMsg);
                // A network or server failure builds the same single "All" list as the success
                // path starts with and passes it to getClassNameListFailue, so the UI keeps a
                // usable filter.
                List<QuickWearPartBean> mListClassName = new ArrayList<>();

                QuickWearPartBean quickWearPartBeanAll = new QuickWearPartBean();
                quickWearPartBeanAll.className = "全部";
                quickWearPartBeanAll.isSelect = isAllSelect;
                mListClassName.add(quickWearPartBeanAll);
                iGetClassNameListCallback.getClassNameListFailue(mListClassName);
            }
        });
    }

    //二级目录--传className
    public void getCategoryNameByClassBrand(boolean isAllSelect, String brandName, String className, VINRecognitionCallback.IGetClassNameListCallback iGetClassNameListCallback) {
        // The UI's "All" label becomes an empty className so the server applies no class filter;
        // getCategoryNameByProdClassBrand, getBrandShowList, getSenceByBrand and
        // getBrandByClassName use the same mapping.
        if (StringUtil.isSame(className, "全部")) {
            className = "";
        }
        Map<String, Object> params = new HashMap<>();
        // Tenant ids come from the AppContext user bean and fall back to empty strings when no
        // user is stored, so this request is still built, with blank ids, when nobody is logged
        // in.
        params.put("chainId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().chainid : "");
        params.put("rentId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().rentid : "");
        params.put("xpartsId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().xpartscompanyid : "");
        params.put("brandName", brandName);
        params.put("className", className);
        BaseBodyBean bodyBean = new BaseBodyBean(params);
        String paramsStr = MyGsonUtils.beanToJson(bodyBean);
        // Same endpoint as getCategoryNameByProdClassBrand; the two differ only in where and when
        // they place the "All" entry in the result.
        OkHttpManage.getInstance().execPostRequestByJavaJson(context, "marketing/applet/getCategoryNameByClassBrand", paramsStr, true, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    List<QuickWearPartBean> mListCategoryName = new ArrayList<>();

                    // Second-level list: the synthetic "All" entry goes in categoryName instead of
                    // className, again carrying the caller's isSelect.
                    QuickWearPartBean quickWearPartBeanAll = new QuickWearPartBean();
                    quickWearPartBeanAll.categoryName = "全部";
                    quickWearPartBeanAll.isSelect = isAllSelect;
                    mListCategoryName.add(quickWearPartBeanAll);

                    QuickWearPartBean quickWearPartBean = MyGsonUtils.parseJSON(result, QuickWearPartBean.class);
                    if (quickWearPartBean != null) {
                        // Each returned string becomes a categoryName entry appended after "All";
                        // data ["X"] gives [All, X].
                        for (int i = 0; quickWearPartBean.data != null && i < quickWearPartBean.data.size(); i++) {
                            QuickWearPartBean quickWearPartBeanItem = new QuickWearPartBean();
                            quickWearPartBeanItem.categoryName = quickWearPartBean.data.get(i);
                            mListCategoryName.add(quickWearPartBeanItem);
                        }
                        if (iGetClassNameListCallback != null) {
                            iGetClassNameListCallback.getClassNameListSucess(mListCategoryName);
                        }
                    } else {
                        iGetClassNameListCallback.getClassNameListFailue(mListCategoryName);
                    }

                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                super.onFailure(errCode, errMsg);
                // The failure path returns only the "All" entry, matching getClassNameList.
                List<QuickWearPartBean> mListCategoryName = new ArrayList<>();
                QuickWearPartBean quickWearPartBeanAll = new QuickWearPartBean();
                quickWearPartBeanAll.categoryName = "全部";
                quickWearPartBeanAll.isSelect = isAllSelect;
                mListCategoryName.add(quickWearPartBeanAll);
                iGetClassNameListCallback.getClassNameListFailue(mListCategoryName);
            }
        });
    }

    //二级目录--传className
    public void getCategoryNameByProdClassBrand(String brandName, String className, VINRecognitionCallback.IGetClassNameListCallback iGetClassNameListCallback) {

        // Same "All" to empty-string mapping as getCategoryNameByClassBrand, since both post to
        // the same endpoint.
        if (StringUtil.isSame(className, "全部")) {
            className = "";
        }
        Map<String, Object> params = new HashMap<>();
        params.put("chainId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().chainid : "");
        params.put("rentId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().rentid : "");
        params.put("xpartsId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().xpartscompanyid : "");
        params.put("brandName", brandName);
        params.put("className", className);
        BaseBodyBean bodyBean = new BaseBodyBean(params);
        String paramsStr = MyGsonUtils.beanToJson(bodyBean);
        OkHttpManage.getInstance().execPostRequestByJavaJson(context, "marketing/applet/getCategoryNameByClassBrand", paramsStr, true, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    // Unlike getCategoryNameByClassBrand, the list is built from server data first
                    // and "All" is decided afterwards.
                    List<QuickWearPartBean> mListCategoryName = new ArrayList<>();
                    QuickWearPartBean quickWearPartBean = MyGsonUtils.parseJSON(result, QuickWearPartBean.class);
                    if (quickWearPartBean != null) {
                        for (int i = 0; quickWearPartBean.data != null && i < quickWearPartBean.data.size(); i++) {
                            QuickWearPartBean quickWearPartBeanItem = new QuickWearPartBean();
                            quickWearPartBeanItem.categoryName = quickWearPartBean.data.get(i);
                            mListCategoryName.add(quickWearPartBeanItem);
                        }
                    } else {
                        iGetClassNameListCallback.getClassNameListFailue(null);
                    }
                    // "All" is inserted at the front only when there are at least two categories:
                    // data ["A","B"] gives [All, A, B], data ["A"] stays [A], and an empty list
                    // stays empty. The inserted entry leaves isSelect at its default.
                    if (mListCategoryName.size() > 1) {
                        QuickWearPartBean quickWearPartBeanAll = new QuickWearPartBean();
                        quickWearPartBeanAll.categoryName = "全部";
                        mListCategoryName.add(0, quickWearPartBeanAll);
                    }
                    if (iGetClassNameListCallback != null) {
                        iGetClassNameListCallback.getClassNameListSucess(mListCategoryName);
                    }

                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                super.onFailure(errCode, errMsg);
                // Failure hands back null instead of a list, so the caller must null-check before
                // using it.
                iGetClassNameListCallback.getClassNameListFailue(null);
            }
        });
    }


    /**
     * Paged brand list for a class and category pair; pageIndex and pageSize go into
     * BaseBodyListBean next to the params map, and both "All" labels become empty strings first.
     */
    public void getBrandShowList(int pageIndex, int pageSize, String className, String categoryName, VINRecognitionCallback.IGetBrandListCallback iGetBrandListCallback) {
        if (StringUtil.isSame(className, "全部")) {
            className = "";
        }
        if (StringUtil.isSame(categoryName, "全部")) {
            categoryName = "";
        }
        Map<String, Object> params = new HashMap<>();
        params.put("chainId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().chainid : "");
        params.put("rentId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().rentid : "");
        params.put("xpartsId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().xpartscompanyid : "");
        params.put("appUserId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().userid : "");
        params.put("categoryName", categoryName);
        params.put("className", className);
        BaseBodyListBean bodyBean = new BaseBodyListBean(params, pageIndex, pageSize);
        String paramsStr = MyGsonUtils.beanToJson(bodyBean);
        OkHttpManage.getInstance().execPostRequestByJavaJson(context, "marketing/vinapp/brandShowList", paramsStr, true, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    QuickBrandPartBean quickBrandPartBean = MyGsonUtils.parseJSON(result, QuickBrandPartBean.class);
                    // Success needs both a parsed bean and a non-null data block; the records list
                    // inside data is passed on as it is, which may be empty or null.
                    if (quickBrandPartBean != null && quickBrandPartBean.getData() != null) {
                        List<QuickBrandPartBean.DataBean.BrandDetailBean> mListBrand = quickBrandPartBean.getData().getRecords();
                        if (iGetBrandListCallback != null) {
                            iGetBrandListCallback.getBrandListSucess(mListBrand);
                        }
                    } else {
                        if (iGetBrandListCallback != null) {
                            iGetBrandListCallback.getBrandListFailue();
                        }
                    }

                } else {
                    // A null body string is treated as failure rather than as an empty list.
                    if (iGetBrandListCallback != null) {
                        iGetBrandListCallback.getBrandListFailue();
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                super.onFailure(errCode, errMsg);
                if (iGetBrandListCallback != null) {
                    iGetBrandListCallback.getBrandListFailue();
                }
            }
        });

    }


    /**
     * Brand search by keyword: the keyword is sent as brandName and isSub passes through
     * unchanged. Unlike getBrandShowList, categoryName is sent as given with no "All" mapping, so
     * callers must pass an empty string themselves to drop the category filter.
     */
    public void getBrandListPy(int pageIndex, int pageSize, String categoryName, String keyword, String isSub, VINRecognitionCallback.IGetBrandListCallback iGetBrandListCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("chainId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().chainid : "");
        params.put("rentId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().rentid : "");
        params.put("xpartsId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().xpartscompanyid : "");
        params.put("appUserId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().userid : "");
        params.put("categoryName", categoryName);
        params.put("brandName", keyword);
        params.put("isSub", isSub);
        BaseBodyListBean bodyBean = new BaseBodyListBean(params, pageIndex, pageSize);
        String paramsStr = MyGsonUtils.beanToJson(bodyBean);
        OkHttpManage.getInstance().execPostRequestByJavaJson(context, "marketing/vinapp/getBrandListPy", paramsStr, false, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    QuickBrandPartBean quickBrandPartBean = MyGsonUtils.parseJSON(result, QuickBrandPartBean.class);
                    if (quickBrandPartBean != null && quickBrandPartBean.getData() != null) {
                        // Records are read from data exactly as in getBrandShowList, so both brand
                        // calls feed the same IGetBrandListCallback shape.
                        List<QuickBrandPartBean.DataBean.BrandDetailBean> mListBrand = quickBrandPartBean.getData().getRecords();
                        if (iGetBrandListCallback != null) {
                            iGetBrandListCallback.getBrandListSucess(mListBrand);
                        }
                    } else {
                        if (iGetBrandListCallback != null) {
                            iGetBrandListCallback.getBrandListFailue();
                        }
                    }

                } else {
                    if (iGetBrandListCallback != null) {
                        iGetBrandListCallback.getBrandListFailue();
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                super.onFailure(errCode, errMsg);
                if (iGetBrandListCallback != null) {
                    iGetBrandListCallback.getBrandListFailue();
                }
            }
        });

    }


    /**
     * Lists the class names that one brand covers; no "All" entry is added here, and every failure
     * path gives null rather than an empty list.
     */
    public void getClassNameListByBrand(String brandName, VINRecognitionCallback.IGetClassNameListCallback iGetClassNameListCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("chainId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().chainid : "");
        params.put("rentId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().rentid : "");
        params.put("xpartsId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().xpartscompanyid : "");
        params.put("appUserId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().userid : "");
        params.put("brandName", brandName);
        BaseBodyBean bodyBean = new BaseBodyBean(params);
        String paramsStr = MyGsonUtils.beanToJson(bodyBean);
        OkHttpManage.getInstance().execPostRequestByJavaJson(context, "marketing/vinapp/getClassNameListByBrand", paramsStr, true, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    List<QuickWearPartBean> mListClassName = new ArrayList<>();

                    QuickWearPartBean quickWearPartBean = MyGsonUtils.parseJSON(result, QuickWearPartBean.class);
                    if (quickWearPartBean != null) {
                        // Each returned string becomes a className-only bean: data ["A","B"]
                        // yields [A, B], and a null data yields an empty list passed to
                        // getClassNameListSucess.
                        for (int i = 0; quickWearPartBean.data != null && i < quickWearPartBean.data.size(); i++) {
                            QuickWearPartBean quickWearPartBeanItem = new QuickWearPartBean();
                            quickWearPartBeanItem.className = quickWearPartBean.data.get(i);
                            mListClassName.add(quickWearPartBeanItem);
                        }
                        if (iGetClassNameListCallback != null) {
                            iGetClassNameListCallback.getClassNameListSucess(mListClassName);
                        }
                    } else {
                        if (iGetClassNameListCallback != null) {
                            iGetClassNameListCallback.getClassNameListFailue(null);
                        }
                    }

                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                super.onFailure(errCode, errMsg);
                if (iGetClassNameListCallback != null) {
                    iGetClassNameListCallback.getClassNameListFailue(null);
                }
            }
        });
    }


    /**
     * Paged product lookup for a brand with optional class, category, vehicle and keyword filters;
     * "All" labels become empty strings. The result goes through IGetProdListCallback, whose
     * success method reuses the getBrandListSucess name but carries product records.
     */
    public void getSenceByBrand(int pageIndex, String brandName, String className, String categoryName, String vehicleUUID, String keyword, VINRecognitionCallback.IGetProdListCallback iGetProdListCallback) {
        if (StringUtil.isSame(className, "全部")) {
            className = "";
        }
        if (StringUtil.isSame(categoryName, "全部")) {
            categoryName = "";
        }
        Map<String, Object> params = new HashMap<>();
        params.put("chainId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().chainid : "");
        params.put("rentId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().rentid : "");
        params.put("xpartsId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().xpartscompanyid : "");
        params.put("appUserId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().userid : "");
        params.put("brandName", brandName);
        params.put("className", className);
        params.put("categoryName", categoryName);
        // vehicleUUID narrows products to one decoded vehicle model; an empty or null value is
        // sent as given.
        params.put("vehicleUUID", vehicleUUID);
        params.put("keyword", keyword);
        // Page size is fixed at 10, so callers advance pageIndex to get further rows.
        BaseBodyListBean bodyBean = new BaseBodyListBean(params, pageIndex, 10);
        String paramsStr = MyGsonUtils.beanToJson(bodyBean);
        OkHttpManage.getInstance().execPostRequestByJavaJson(context, "marketing/vinapp/getSenceByBrand", paramsStr, true, new CommHttpJavaCallback() {


            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    QuickProdPartBean quickProdPartBean = MyGsonUtils.parseJSON(result, QuickProdPartBean.class);
                    if (quickProdPartBean != null && quickProdPartBean.getData() != null) {
                        // ProdDetailBean records from data become the list; a missing data block
                        // goes to getBrandListFailue instead.
                        List<QuickProdPartBean.DataBean.ProdDetailBean> mListBrand = quickProdPartBean.getData().getRecords();
                        if (iGetProdListCallback != null) {
                            iGetProdListCallback.getBrandListSucess(mListBrand);
                        }
                    } else {
                        if (iGetProdListCallback != null) {
                            iGetProdListCallback.getBrandListFailue();
                        }
                    }

                } else {
                    if (iGetProdListCallback != null) {
                        iGetProdListCallback.getBrandListFailue();
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                super.onFailure(errCode, errMsg);
                if (iGetProdListCallback != null) {
                    iGetProdListCallback.getBrandListFailue();
                }
            }
        });

    }


    /**
     * Uploads a list of local images one at a time, calling itself after each success with
     * uploadIndex marking the next file, and hands each server response string to getPicHttpSucess
     * as it arrives, so that callback fires once per image. With three files: compress 0, upload,
     * index 1, recurse; compress 1, upload, index 2, recurse; compress 2, upload, index 3 equals
     * size, reset to 0 and toast.
     */
    public void getHttpImageListSeeUrl(List<String> picUrlFiles, VINRecognitionCallback.IGetPicHttpCallback iGetPicHttpCallback) {
        // The loading dialog is shown only for the first file of a batch, so the recursive calls
        // for later files do not stack extra dialogs.
        if (uploadIndex == 0) {
            ((BaseActivity) context).showLoadDialog("正在上传图片...");
        }
        try {
            // The path at uploadIndex is compressed first and the compressed File arrives in
            // sucess; an empty list makes get(0) throw IndexOutOfBoundsException here, which the
            // catch below handles.
            ImageselectorUtils.getInstence().lunBanPressTo(context, picUrlFiles.get(uploadIndex), new ImageselectorUtilsSucess() {
                @Override
                public void sucess(File file) {
                    // A null compressed file ends the batch with a toast and no upload.
                    if (file == null) {
                        ((BaseActivity) context).dismissLoadDialog();
                        ToastUtil.showToast(((BaseActivity) context), "压缩文件不存在!");
                        return;
                    }

                    // ApiCaller sends the MultipartFormEntity built below, unlike the Paramats
                    // calls elsewhere, which go through ApiCaller2.
                    ApiCaller mApiCaller = new ApiCaller(new OnHttpListener() {
                        @Override
                        public void onRequestPrepared() {
                            ((BaseActivity) context).dismissLoadDialog();
                            if (uploadIndex >= picUrlFiles.size()) {
                                uploadIndex = 0;
                            }
                        }

                        @Override
                        public void onResponseSuccess(String result) {
                            // The raw response string, not a parsed object, is handed over once
                            // per uploaded file.
                            if (iGetPicHttpCallback != null) {
                                iGetPicHttpCallback.getPicHttpSucess(result);
                            }
                            // Advance, then compare with the list size: after the last file
                            // uploadIndex equals size, so it goes back to 0, the dialog closes and
                            // a count toast shows (3 files give "3张图片上传完成！"); otherwise the method
                            // recurses for the next file.
                            uploadIndex++;
                            if (uploadIndex == picUrlFiles.size()) {
                                uploadIndex = 0;
                                ((BaseActivity) context).dismissLoadDialog();
                                ToastUtil.showToast(picUrlFiles.size() + "张图片上传完成！");
                            } else {
                                getHttpImageListSeeUrl(picUrlFiles, iGetPicHttpCallback);
                            }
                        }

                        @Override
                        public void onResponseFailed(String result) {
                            ((BaseActivity) context).dismissLoadDialog();
                            // Any failed upload resets the index to 0, abandons the remaining
                            // files and asks the user to retry, so a retry starts the whole list
                            // again, including files already uploaded.
                            uploadIndex = 0;
                            ((BaseActivity) context).dismissLoadDialog();
                            ToastUtil.showmToast(context, "上传失败,请重试",1);
                        }
                    });
                    Map<String, Object> postMap = new HashMap<>();

                    // The upload address depends on whether an ERP server address is configured in
                    // Constant.
                    String uploadImageUrl = "";
                    // Without a configured ERP address, one of two fixed upload endpoints is
                    // picked by a substring test on the fixed base address, and every id field is
                    // sent as the literal "1".
                    if (StringUtil.isEmpty(Constant.getErpServerUrl(context))) {
                        if (StringUtil.isContain("http://203.0.113.10:10004//Hosting/AppServer.asmx/", "203.0.113.20:10004")) {
                            uploadImageUrl = "http://203.0.113.20:10005/ashx/UploadUserImage.ashx";
                        } else {
                            uploadImageUrl = "http://erp.server.example:10003/ashx/UploadUserImage.ashx";
                        }
                        postMap.put("userId", "1");
                        postMap.put("chainId", "1");
                        postMap.put("chaind", "1");
                        postMap.put("rentId", "1");

                    } else {
                        // With a configured ERP address the upload goes to Constant.getUploadUrl,
                        // carrying the real user id, token, chain id and rent id from mUser; the
                        // chain id is sent under two keys.
                        uploadImageUrl = Constant.getUploadUrl(context);
                        postMap.put("userId", ((BaseActivity) context).mUser.userid);
                        postMap.put("userToken", ((BaseActivity) context).mUser.userToken);
                        postMap.put("chainId", ((BaseActivity) context).mUser.chainid);
                        postMap.put("chaind", ((BaseActivity) context).mUser.chainid);
                        postMap.put("rentId", ((BaseActivity) context).mUser.rentid);
                    }
                    Log.e("demo：网址===", uploadImageUrl);
                    // The form carries the text fields from postMap plus the compressed file,
                    // whose own name is used as the file field name.
                    MultipartFormEntity mApiParams2 = new MultipartFormEntity(uploadImageUrl);
                    mApiParams2.setTextFields(postMap);
                    mApiParams2.setFileField(file);
                    mApiParams2.setFileFieldName(file.getName());
                    mApiCaller.call(mApiParams2, context);
                }
            });
        } catch (Exception ex) {
            // An exception thrown synchronously by the compression call, such as the out-of-range
            // get on an empty list, resets the batch to file 0, closes the dialog and shows the
            // exception text.
            ex.printStackTrace();
            uploadIndex = 0;
            ((BaseActivity) context).dismissLoadDialog();
            ToastUtil.showmToast(context, ex.toString(),1);
        }
    }

    /**
     * Submits a user-made data change for a part, carrying brand, category, OE number and id,
     * names, picture fields, spec, remark and vehicle, with type passed through as an int. It
     * dismisses the loading dialog in both outcomes without ever showing one, so the caller shows
     * it before calling.
     */
    public void getDataSelfChange(int type, String brandName, String categoryName, String oe, String oeId, String oeName, String picUrl, String picUrls, String spec, String remark, String vehicleUUID, VINRecognitionCallback.IDataSelfChangeCallback iDataSelfChangeCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("chainId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().chainid : "");
        params.put("rentId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().rentid : "");
        params.put("xpartsId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().xpartscompanyid : "");
        params.put("appUserId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().userid : "");
        params.put("type", type);
        params.put("brandName", brandName);
        params.put("categoryName", categoryName);
        params.put("oe", oe);
        params.put("oeId", oeId);
        params.put("oeName", oeName);
        params.put("picUrl", picUrl);
        params.put("picUrls", picUrls);
        params.put("spec", spec);
        params.put("remark", remark);
        params.put("vehicleUUID", vehicleUUID);
        BaseBodyBean bodyBean = new BaseBodyBean(params);
        String paramsStr = MyGsonUtils.beanToJson(bodyBean);
        OkHttpManage.getInstance().execPostRequestByJavaJson(context, "marketing/vinapp/dataSelfChange", paramsStr, true, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(String result) {
                // The success toast is shown before the body is checked, so it appears even for a
                // null body string, while dataSelfChangeSucess fires only for a non-null body.
                ToastUtil.showToast("操作成功！");
                ((BaseActivity) context).dismissLoadDialog();
                if (result != null) {
                    if (iDataSelfChangeCallback != null) {
                        iDataSelfChangeCallback.dataSelfChangeSucess();
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                super.onFailure(errCode, errMsg);
                ((BaseActivity) context).dismissLoadDialog();
                if (iDataSelfChangeCallback != null) {
                    iDataSelfChangeCallback.dataSelfChangeFailue();
                }
            }
        });
    }

    /**
     * Brand list filtered by class and category, with isSubscribe fixed at "0", the same paging as
     * getBrandShowList and the same "All" mapping. It dismisses the loading dialog in both
     * outcomes, so callers show it before calling.
     */
    public void getBrandByClassName(int pageIndex, int pageSize, String className, String categoryName, VINRecognitionCallback.IGetBrandListCallback iGetBrandListCallback) {
        if (StringUtil.isSame(className, "全部")) {
            className = "";
        }
        if (StringUtil.isSame(categoryName, "全部")) {
            categoryName = "";
        }
        Map<String, Object> params = new HashMap<>();
        params.put("chainId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().chainid : "");
        params.put("rentId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().rentid : "");
        params.put("xpartsId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().xpartscompanyid : "");
        params.put("appUserId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().userid : "");
        params.put("categoryName", categoryName);
        params.put("className", className);
        params.put("isSubscribe", "0");
        BaseBodyListBean bodyBean = new BaseBodyListBean(params, pageIndex, pageSize);
        String paramsStr = MyGsonUtils.beanToJson(bodyBean);
        OkHttpManage.getInstance().execPostRequestByJavaJson(context, "marketing/vinapp/getBrandByClassName", paramsStr, true, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                if (result != null) {
                    QuickBrandPartBean quickBrandPartBean = MyGsonUtils.parseJSON(result, QuickBrandPartBean.class);
                    if (quickBrandPartBean != null && quickBrandPartBean.getData() != null) {
                        List<QuickBrandPartBean.DataBean.BrandDetailBean> mListBrand = quickBrandPartBean.getData().getRecords();
                        if (iGetBrandListCallback != null) {
                            iGetBrandListCallback.getBrandListSucess(mListBrand);
                        }
                    } else {
                        if (iGetBrandListCallback != null) {
                            iGetBrandListCallback.getBrandListFailue();
                        }
                    }

                } else {
                    if (iGetBrandListCallback != null) {
                        iGetBrandListCallback.getBrandListFailue();
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                super.onFailure(errCode, errMsg);
                ((BaseActivity) context).dismissLoadDialog();
                if (iGetBrandListCallback != null) {
                    iGetBrandListCallback.getBrandListFailue();
                }
            }
        });
    }


    /**
     * Changes the user's subscription to a brand in a category, with type passed through as an
     * int; the outcome goes through IDataSelfChangeCallback, the same callback type
     * getDataSelfChange uses.
     */
    public void subscribeBrand(int type, String categoryName, String brandName, VINRecognitionCallback.IDataSelfChangeCallback iDataSelfChangeCallback) {
        DialogUtil.showLoadingDialog(context, true);
        Map<String, Object> params = new HashMap<>();
        params.put("chainId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().chainid : "");
        params.put("rentId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().rentid : "");
        params.put("xpartsId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().xpartscompanyid : "");
        params.put("appUserId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().userid : "");
        params.put("type", type);
        params.put("categoryName", categoryName);
        params.put("brandName", brandName);
        BaseBodyBean bodyBean = new BaseBodyBean(params);
        String paramsStr = MyGsonUtils.beanToJson(bodyBean);
        OkHttpManage.getInstance().execPostRequestByJavaJson(context, "marketing/vinapp/subscribeBrand", paramsStr, false, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                // As in getDataSelfChange, the success toast appears before the body null check.
                ToastUtil.showToast("操作成功！");
                if (result != null) {
                    if (iDataSelfChangeCallback != null) {
                        iDataSelfChangeCallback.dataSelfChangeSucess();
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                super.onFailure(errCode, errMsg);
                ((BaseActivity) context).dismissLoadDialog();
                if (iDataSelfChangeCallback != null) {
                    iDataSelfChangeCallback.dataSelfChangeFailue();
                }
            }
        });
    }

    /**
     * Sets a brand's pinned state with isTop as a string flag; the outcome reuses
     * IPlaceAnOrderCallback, so one callback type serves both this and the purchase-order call.
     * The dialog is dismissed here but shown by the caller.
     */
    public void brandTop(String brandName, String isTop, VINRecognitionCallback.IPlaceAnOrderCallback iPlaceAnOrderCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("chainId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().chainid : "");
        params.put("rentId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().rentid : "");
        params.put("xpartsId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().xpartscompanyid : "");
        params.put("appUserId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().userid : "");
        params.put("brandName", brandName);
        params.put("isTop", isTop);
        BaseBodyBean bodyBean = new BaseBodyBean(params);
        String paramsStr = MyGsonUtils.beanToJson(bodyBean);
        OkHttpManage.getInstance().execPostRequestByJavaJson(context, "marketing/vinapp/brandTop", paramsStr, true, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ToastUtil.showToast("操作成功！");
                if (result != null) {
                    if (iPlaceAnOrderCallback != null) {
                        iPlaceAnOrderCallback.iPlaceAnOrderSucess();
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                super.onFailure(errCode, errMsg);
                ((BaseActivity) context).dismissLoadDialog();
                if (iPlaceAnOrderCallback != null) {
                    iPlaceAnOrderCallback.iPlaceAnOrderFailue();
                }
            }
        });
    }


    /**
     * Fetches the detail of one part by oeId and passes the data field of the parsed
     * ConserveInformationProdInfoBean to getSenceDetailProdInfoSucess.
     */
    public void senceDetail(String oeId, VINRecognitionCallback.ISenceDetailProdInfoCallback iSenceDetailProdInfoCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("chainId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().chainid : "");
        params.put("rentId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().rentid : "");
        params.put("xpartsId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().xpartscompanyid : "");
        params.put("appUserId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().userid : "");
        params.put("oeId", oeId);
        BaseBodyBean bodyBean = new BaseBodyBean(params);
        String paramsStr = MyGsonUtils.beanToJson(bodyBean);
        OkHttpManage.getInstance().execPostRequestByJavaJson(context, "marketing/vinapp/senceDetail", paramsStr, true, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                if (result != null) {
                    ConserveInformationProdInfoBean conserveInformationProdInfoBean = MyGsonUtils.parseJSON(result, ConserveInformationProdInfoBean.class);
                    // Both the callback and the parsed bean must be non-null for success to be
                    // reported.
                    if (iSenceDetailProdInfoCallback != null && conserveInformationProdInfoBean != null) {
                        iSenceDetailProdInfoCallback.getSenceDetailProdInfoSucess(conserveInformationProdInfoBean.data);
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                super.onFailure(errCode, errMsg);
                ((BaseActivity) context).dismissLoadDialog();
                if (iSenceDetailProdInfoCallback != null) {
                    iSenceDetailProdInfoCallback.getSenceDetailProdInfoFailue();
                }

            }
        });
    }

    /**
     * Creates an enquiry order for a vehicle and a list of parts: header fields go in as separate
     * Paramats parameters and the parts list is flattened into one JSON array string under
     * "items". On success the server's EnquiryOrderId and docno are handed back through the
     * callback.
     */
    public void getSalQuoteActionCommitEnquiryOrder(String vendorxpartsid, String vendorcompanyname, String xpartsid, String userid,
                                                    String wxuserid, String mobile, String vin, String vehicleuuid,
                                                    String vinvehicledesc, String vehicleimage, String to_customerid, String to_customername,
                                                    String partstype, String partstypename, String invoicetype, String receivername,
                                                    String receivermobile, String receiveraddress, String thirdpartflag, String isvehicle,
                                                    String remarks, String deliverytime, String source, String imaccount, String toxpartsids,
                                                    List<QuickProdPartBean.DataBean.ProdDetailBean> mListProds, VINRecognitionCallback.ICommitEnquiryOrderCallback iCommitEnquiryOrderCallback) {
        ((BaseActivity) context).showLoadDialog();
        Paramats paramats = new Paramats("SalQuoteAction.CommitEnquiryOrder", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("vendorxpartsid", vendorxpartsid);//被询配件商家id
        paramats.setParameter("vendorcompanyname", vendorcompanyname);//被询配件商家名称
        paramats.setParameter("xpartsid", xpartsid);//询价配件商家id
        paramats.setParameter("userid", userid);//用户id
        paramats.setParameter("wxuserid", wxuserid);//微信openId
        paramats.setParameter("mobile", mobile);//意向客户电话号码
        paramats.setParameter("vin", vin);//vin车辆识别代码
        paramats.setParameter("vehicleuuid", vehicleuuid);//车型uuid
        paramats.setParameter("vehicledesc", vinvehicledesc);//车型描述
        paramats.setParameter("vehicleimage", vehicleimage);//车型图片
        paramats.setParameter("to_customerid", to_customerid);//询价客户id
        paramats.setParameter("to_customername", to_customername);//询价客户名称
        paramats.setParameter("partstype", partstype);//配件类型
        paramats.setParameter("partstypename", partstypename);//配件类型名称
        paramats.setParameter("invoicetype", invoicetype);//发票类型
        paramats.setParameter("receivername", receivername);//收件人
        paramats.setParameter("receivermobile", receivermobile);//收件人电话
        paramats.setParameter("receiveraddress", receiveraddress);//收件地址
        paramats.setParameter("thirdpartflag", thirdpartflag);//第3方标记
        // thirdpartopenid is sent empty on every call, so only thirdpartflag carries third-party
        // information.
        paramats.setParameter("thirdpartopenid", "");//第3方OPENID
        paramats.setParameter("isvehicle", isvehicle);//是否报价行驶证
        paramats.setParameter("remarks", remarks);//订单备注
        paramats.setParameter("deliverytime", deliverytime);//配货时间
        paramats.setParameter("source", source);//配件来源
        paramats.setParameter("imaccount", imaccount);//IMAccount
        // The caller's toxpartsids string is sent under xpartsjson as it stands; it is not
        // serialised here, so it must already be the text the server expects.
        paramats.setParameter("xpartsjson", toxpartsids);//被询商家
        List<Map<String, Object>> paramatsList = new ArrayList<>();
        // One map per part; a null mListProds yields an empty items array "[]" rather than an
        // exception.
        for (int i = 0; mListProds != null && i < mListProds.size(); i++) {
            Map<String, Object> paramatsMap = new ArrayMap<>();
            paramatsMap.put("PartsId", mListProds.get(i).oeId);//配件id
            // The part name depends on type: type 1 joins brandName and categoryName with a space
            // (brand A, category B gives "A B"); any other type uses oeName.
            paramatsMap.put("PartsName", mListProds.get(i).type == 1 ? (mListProds.get(i).brandName + " " + mListProds.get(i).categoryName) : mListProds.get(i).oeName);//配件名称
            paramatsMap.put("PartsDrawingNo", mListProds.get(i).oe);//同oe
            paramatsMap.put("PartsType", "");
            // Quantity becomes a string by concatenation, so qty 2 is sent as "2".
            paramatsMap.put("PartsQty", "" + mListProds.get(i).qty);//询价数量
            paramatsMap.put("PartsCategoryId", "");//单品类id
            paramatsMap.put("ImageUrls", mListProds.get(i).picUrl);//图片
            paramatsMap.put("referprice", mListProds.get(i).price);//参考售价
            paramatsMap.put("PartsRemark", mListProds.get(i).inquiryRemark);//询价备注
            paramatsMap.put("PlatformCode", "");//平台物料编码
            StringBuffer descimglist = new StringBuffer();
            // picList is read without a null check, so every product passed in needs a non-null
            // picList, even an empty one.
            for (int j = 0; j < mListProds.get(i).picList.size(); j++) {
                // Only non-empty remote URLs are joined, each followed by a comma, so two URLs u1
                // and u2 give "u1,u2," with a trailing comma, and none gives "".
                if (!StringCommUtil.isEmpty(mListProds.get(i).picList.get(j).picUrlHttp)) {
                    descimglist.append(mListProds.get(i).picList.get(j).picUrlHttp);
                    descimglist.append(",");
                }
            }
            paramatsMap.put("descimglist", descimglist.toString());//图片地址，以逗号分隔
            paramatsList.add(paramatsMap);
        }
        // fastjson's JSON.toJSONString turns the list of maps into one JSON array string, which
        // the server receives as a single text parameter.
        String jsonStr = JSON.toJSONString(paramatsList);
        paramats.setParameter("items", jsonStr);//配件列表
        // Unlike the history and order-lookup calls that use entrace with the fixed base address,
        // this one goes through entraceErpEmpty to the address from Constant.getErpEmptyUrl, with
        // empty xpartsid, rentId and chainId arguments.
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {
                // A parseable body shows the server message and returns the new order's id and
                // document number, both read from its data fields.
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                ((BaseActivity) context).dismissLoadDialog();
                if (returnValue != null) {
                    ToastUtil.showToast(returnValue.Message);
                    if (iCommitEnquiryOrderCallback != null) {
                        iCommitEnquiryOrderCallback.commitEnquiryOrderSucess(returnValue.getDataFieldValue("EnquiryOrderId"), returnValue.getDataFieldValue("docno"));
                    }
                } else {
                    ToastUtil.showToast(context.getString(R.string.server_error));
                    if (iCommitEnquiryOrderCallback != null) {
                        iCommitEnquiryOrderCallback.commitEnquiryOrderFailue();
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                ((BaseActivity) context).dismissLoadDialog();
                if (returnValue != null) {
                    ToastUtil.showToast(returnValue.Message);
                } else {
                    ToastUtil.showToast(context.getString(R.string.server_error));
                }
                if (iCommitEnquiryOrderCallback != null) {
                    iCommitEnquiryOrderCallback.commitEnquiryOrderFailue();
                }
            }
        }).entraceErpEmpty(Constant.getErpEmptyUrl(context), paramats, context, false, "", "", "");
    }


    /**
     * Loads an enquiry order with its parts and quotes; flag is fixed at "1" and the wxuserid and
     * order id pass through unchanged.
     */
    public void getEnquiryOrderById(String wxuserid, String enquiryOrderId, VINRecognitionCallback.IGetEnquiryOrderCallback iGetEnquiryOrderCallback) {
        ((BaseActivity) context).showLoadDialog();
        Paramats paramats = new Paramats("EnquiryOrderMiniAction.GetEnquiryOrderById", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("wxuserid", wxuserid);
        paramats.setParameter("enquiryorderid", enquiryOrderId);
        paramats.setParameter("flag", "1");
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    // Five result tables (tableEnquiryOrder, tableEnquiryOrderDetail,
                    // tableQuotationVendor, tableQuotationDetail, tableSaleQuote) are each read
                    // into InquirySupplierBean and passed in that order to getEnquiryOrderSucess.
                    List<InquirySupplierBean> mListEnquiryOrder = returnValue.getPersons("tableEnquiryOrder", InquirySupplierBean.class);
                    List<InquirySupplierBean> mListDetail = returnValue.getPersons("tableEnquiryOrderDetail", InquirySupplierBean.class);
                    List<InquirySupplierBean> mListQuotationVendor = returnValue.getPersons("tableQuotationVendor", InquirySupplierBean.class);
                    List<InquirySupplierBean> mListQuotationDetail = returnValue.getPersons("tableQuotationDetail", InquirySupplierBean.class);
                    List<InquirySupplierBean> mListSaleQuote = returnValue.getPersons("tableSaleQuote", InquirySupplierBean.class);
                    // The callback is invoked without a null check here and in both failure paths,
                    // so callers must supply one.
                    iGetEnquiryOrderCallback.getEnquiryOrderSucess(mListEnquiryOrder, mListDetail, mListQuotationVendor, mListQuotationDetail, mListSaleQuote);
                } else {
                    ToastUtil.showToast(context.getString(R.string.server_error));
                    iGetEnquiryOrderCallback.getEnquiryOrderFailue();
                }
            }

            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(returnValue.Message);
                } else {
                    ToastUtil.showToast(context.getString(R.string.server_error));
                }
                iGetEnquiryOrderCallback.getEnquiryOrderFailue();
            }
        }).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, context, false);

    }


    /**
     * Turns selected quotation lines into a purchase order for an enquiry; the header fields are
     * separate parameters and the lines become one JSON array under prodjson.
     */
    public void getEnquiryOrderMiniActionAddPurchaseOrder(String wxuserid, String enquiryorderid, String xpartsid, String invoicetype, String receivername, String receivermobile, String receiveraddress, String mobile, String source, List<InquirySupplierBean> mListInquirySupplier, VINRecognitionCallback.IPlaceAnOrderCallback iPlaceAnOrderCallback) {
        ((BaseActivity) context).showLoadDialog();
        Paramats paramats = new Paramats("EnquiryOrderMiniAction.AddPurchaseOrder", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("wxuserid", wxuserid);//Wxuserid
        paramats.setParameter("enquiryorderid", enquiryorderid);//询价单Id
        paramats.setParameter("xpartsid", xpartsid);//下单商家id
        paramats.setParameter("invoicetype", invoicetype);//发票类型
        paramats.setParameter("receivername", receivername);//接收者
        paramats.setParameter("receivermobile", receivermobile);//接收者电话号码
        paramats.setParameter("receiveraddress", receiveraddress);//接收地址
        paramats.setParameter("mobile", mobile);//手机号
        paramats.setParameter("source", source);//来源
        List<Map<String, Object>> listAddPurchaseOrder = new ArrayList<>();
        for (int i = 0; mListInquirySupplier != null && i < mListInquirySupplier.size(); i++) {
            Map<String, Object> maporder = new HashMap<>();
            // Outgoing names differ from the bean fields: quotationdetailid is sent as refiorder,
            // amt as price, vendorxpartsid as xpartsid, and prodname also fills enquiryitemname.
            maporder.put("quotationid", mListInquirySupplier.get(i).quotationid);//报价单 Id
            maporder.put("refiorder", mListInquirySupplier.get(i).quotationdetailid);//报价详情Id
            maporder.put("prodid", mListInquirySupplier.get(i).prodid);//商品Id
            // parseEmpty wraps code, name, parts type, brand, remark and address, while quotation
            // id, product id, image, qty, amt, oenumber, vendor id and whid are sent as they are.
            maporder.put("prodcode", StringUtil.parseEmpty(mListInquirySupplier.get(i).prodcode));//商品编码
            maporder.put("prodname", StringUtil.parseEmpty(mListInquirySupplier.get(i).prodname));//商品名称
            maporder.put("defaultimage", mListInquirySupplier.get(i).defaultimage);//商品图片
            maporder.put("qty", mListInquirySupplier.get(i).qty);//数量
            maporder.put("price", mListInquirySupplier.get(i).amt);//单价
            maporder.put("oenumber", mListInquirySupplier.get(i).oenumber);//OE号
            maporder.put("enquiryitemname", mListInquirySupplier.get(i).prodname);//询价项名称
            maporder.put("partstype", StringUtil.parseEmpty(mListInquirySupplier.get(i).partstype));//区别类型
            maporder.put("brandname", StringUtil.parseEmpty(mListInquirySupplier.get(i).brandname));//品牌名称
            maporder.put("remark", StringUtil.parseEmpty(mListInquirySupplier.get(i).remark));//备注
            maporder.put("xpartsid", mListInquirySupplier.get(i).vendorxpartsid);//商家Id
            maporder.put("whid", mListInquirySupplier.get(i).whid);//仓库Id
            maporder.put("addressname", StringUtil.parseEmpty(mListInquirySupplier.get(i).addressname));//地址
            listAddPurchaseOrder.add(maporder);
        }
        String addPurchaseOrderStr = JSON.toJSONString(listAddPurchaseOrder);
        paramats.setParameter("prodjson", addPurchaseOrderStr);//商品列表
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                // iPlaceAnOrderSucess fires without reading any field from the response.
                if (iPlaceAnOrderCallback != null) {
                    iPlaceAnOrderCallback.iPlaceAnOrderSucess();
                }
            }

            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(returnValue.Message);
                } else {
                    ToastUtil.showToast(context.getString(R.string.server_error));
                }
                if (iPlaceAnOrderCallback != null) {
                    iPlaceAnOrderCallback.iPlaceAnOrderFailue();
                }
            }
        }).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, context, false);
    }

    /**
     * Searches the companies the user follows by keyword, optionally within a market type; it
     * posts to a different fixed base address from the history and order calls and reads rows from
     * table "dt".
     */
    public void getCompanyActionGetCompanyFollow(String keyword, String markettype, VINRecognitionCallback.ICompanyFollowCallback iCompanyFollowCallback) {
        ((BaseActivity) context).showLoadDialog();
        Paramats paramats = new Paramats("CompanyAction.GetCompanyFollow", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("keyword", keyword);//关键字
        paramats.setParameter("flag", "1");
        // markettype is only added when non-empty, so an empty value means no market filter rather
        // than a filter on "".
        if (!StringUtil.isEmpty(markettype)) {
            paramats.setParameter("markettype", markettype);//商城类型
        }
        // The AppContext user bean is read here without a null check, unlike the map-based
        // methods, so a stored user is required.
        paramats.setParameter("userxpartsid", AppContext.getInstance().getUserBean().xpartscompanyid);//用户商家id
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    List<CompanyFollowBean> mListCompanyFollow = returnValue.getPersons("dt", CompanyFollowBean.class);
                    if (iCompanyFollowCallback != null) {
                        iCompanyFollowCallback.getCompanyFollowSucess(mListCompanyFollow);
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (iCompanyFollowCallback != null) {
                    iCompanyFollowCallback.getCompanyFollowFailue();
                }
            }
        }).entrace("https://dc.example/appservice.asmx/", paramats, context, false);
    }

    /**
     * Loads the enquiry lines needed to prepare a quote, read from table "dt" into
     * EnquiryOrderInfoForQuoteBean.
     */
    public void getEnquiryOrderMiniActionGetEnquiryOrderInfoForQuote(String enquiryorderid, VINRecognitionCallback.IGetEnquiryOrderInfoForQuoteCallback iGetEnquiryOrderInfoForQuoteCallback) {
        ((BaseActivity) context).showLoadDialog();
        Paramats paramats = new Paramats("EnquiryOrderMiniAction.GetEnquiryOrderInfoForQuote", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("enquiryorderid", enquiryorderid);//询价单 ID
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    List<EnquiryOrderInfoForQuoteBean> mListEnquiryOrderInfoForQuote = returnValue.getPersons("dt", EnquiryOrderInfoForQuoteBean.class);
                    if (iGetEnquiryOrderInfoForQuoteCallback != null) {
                        iGetEnquiryOrderInfoForQuoteCallback.getEnquiryOrderInfoForQuoteSucess(mListEnquiryOrderInfoForQuote);
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(returnValue.Message);
                } else {
                    ToastUtil.showToast(context.getString(R.string.server_error));
                }
                if (iGetEnquiryOrderInfoForQuoteCallback != null) {
                    iGetEnquiryOrderInfoForQuoteCallback.getEnquiryOrderInfoForQuoteFailue();
                }
            }
        }).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, context, false);
    }


    /**
     * Sends an enquiry order as an IM message from the current user, carrying chain, rent and user
     * names alongside the ids; no dialog is used and the response body is not examined.
     */
    public void sendEnquiryOrder(String orderId, String imAccount, VINRecognitionCallback.ISendEnquiryOrderCallback iSendEnquiryOrderCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("chainId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().chainid : "");
        params.put("chainName", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().chainname : "");
        params.put("imAccount", imAccount);
        params.put("orderId", orderId);
        params.put("rentId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().rentid : "");
        params.put("rentName", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().rentname : "");
        params.put("userId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().userid : "");
        params.put("userName", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().username : "");
        params.put("xpartsId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().xpartscompanyid : "");
        BaseBodyBean bodyBean = new BaseBodyBean(params);
        String paramsStr = MyGsonUtils.beanToJson(bodyBean);
        OkHttpManage.getInstance().execPostRequestByJavaJson(context, "im/tencent/sendEnquiryOrder", paramsStr, false, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(String result) {
                if (iSendEnquiryOrderCallback != null) {
                    iSendEnquiryOrderCallback.sendEnquiryOrderSucess();
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                super.onFailure(errCode, errMsg);
                if (iSendEnquiryOrderCallback != null) {
                    iSendEnquiryOrderCallback.sendEnquiryOrderFailue();
                }
            }
        });
    }

    /**
     * Overload taking only the enquiry id, sent with the user's xpartsId; it shows the loading
     * dialog and closes it in both outcomes.
     */
    public void getFindStockList(String enquiryOrderId, VINRecognitionCallback.IFindStockCallback iFindStockCallback) {
        ((BaseActivity) context).showLoadDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("enquiryOrderId", enquiryOrderId);
        params.put("xpartsId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().xpartscompanyid : "");
        BaseBodyBean bodyBean = new BaseBodyBean(params);
        String paramsStr = MyGsonUtils.beanToJson(bodyBean);
        OkHttpManage.getInstance().execPostRequestByJavaJson(context, "im/tencent/deal/getFindStockList", paramsStr, false, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                ((BaseActivity) context).dismissLoadDialog();
                super.onFailure(errCode, errMsg);
                if (iFindStockCallback != null) {
                    iFindStockCallback.findStockCallFailue();
                }
            }
        });
    }

    /**
     * Spot-stock search for an enquiry: flag is sent as a string (flag 2 becomes "2"), oeStr
     * carries the OE numbers, and province and city narrow the region. The data of the parsed
     * result goes to findStockCallSucess.
     */
    public void getFindStockList(int flag, String enquiryOrderId, String oeStr, String provinceName, String cityName, VINRecognitionCallback.IFindStockCallback iFindStockCallback) {
        ((BaseActivity) context).showLoadDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("flag", flag + "");
        params.put("enquiryOrderId", enquiryOrderId);
        params.put("oe", oeStr);
        User user = AppContext.getInstance().getUserBean();
        // Unlike the ternary style elsewhere, the four user ids are left out entirely when no user
        // is stored, so the server sees missing keys rather than empty strings.
        if (user != null) {
            params.put("chainId", user.chainid);
            params.put("rentId", user.rentid);
            params.put("userId", user.userid);
            params.put("xpartsId", user.xpartscompanyid);
        }
        params.put("provinceName", provinceName);
        params.put("cityName", cityName);
        BaseBodyBean bodyBean = new BaseBodyBean(params);
        String paramsStr = MyGsonUtils.beanToJson(bodyBean);
        OkHttpManage.getInstance().execPostRequestByJavaJson(context, "im/tencent/findSpotGoodsMoreDetail", paramsStr, false, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                FindStockResultBean findStockResultBean = MyGsonUtils.parseJSON(result, FindStockResultBean.class);

                if (findStockResultBean != null) {
                    if (iFindStockCallback != null) {
                        iFindStockCallback.findStockCallSucess(findStockResultBean.data);
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                ((BaseActivity) context).dismissLoadDialog();
                super.onFailure(errCode, errMsg);
                if (iFindStockCallback != null) {
                    iFindStockCallback.findStockCallFailue();
                }
            }
        });
    }


    /**
     * Records the user's purchase request from a stock-finding IM message, identified by imAccount
     * and msgKey, with the chosen sellers in xpartsJson and a shop number; the toast 求购成功
     * ("purchase request succeeded") shows before the callback.
     */
    public void getupdateImFindStockMsgRecord(String data, String enquiryOrderId, String imAccount, String msgKey, String provinceName, String xpartsJson, String shopNo, VINRecognitionCallback.IWantToBuyResCallback iWantToBuyResCallback) {
        ((BaseActivity) context).showLoadDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("data", data);
        params.put("imAccount", imAccount);
        params.put("msgKey", msgKey);
        params.put("provinceName", provinceName);
        params.put("xpartsId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().xpartscompanyid : "");
        params.put("enquiryOrderId", enquiryOrderId);
        params.put("xpartsJson", xpartsJson);
        params.put("shopNo", shopNo);
        BaseBodyBean bodyBean = new BaseBodyBean(params);
        String paramsStr = MyGsonUtils.beanToJson(bodyBean);
        OkHttpManage.getInstance().execPostRequestByJavaJson(context, "im/tencent/updateImFindStockMsgRecord", paramsStr, false, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showToast("求购成功！");
                ((BaseActivity) context).dismissLoadDialog();
                if (iWantToBuyResCallback != null) {
                    iWantToBuyResCallback.iWantToBuyResSucess();
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                super.onFailure(errCode, errMsg);
                ((BaseActivity) context).dismissLoadDialog();
                if (iWantToBuyResCallback != null) {
                    iWantToBuyResCallback.iWantToBuyResFailue();
                }
            }
        });
    }


    /**
     * Marks one followed company as the default, with no callback. It uses the follow-list base
     * address, AppContext.getContext() rather than the activity, and an extra false argument to
     * entrace.
     */
    public void getCompanyActionSetCompanyFollowDefault(String xpartsid) {
        ((BaseActivity) context).showLoadDialog();
        Paramats paramats = new Paramats("CompanyAction.SetCompanyFollowDefault", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("xpartsid", xpartsid);//商家id
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            }

            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            }
        }).entrace("https://dc.example/appservice.asmx/", paramats, AppContext.getContext(), false, false);
    }

    /**
     * Loads one page of market products for a seller, 10 per page, with price, grouping, keyword,
     * sort and facet filters; which filter fields are sent depends on the config's showtype.
     * Prices are rounded to two decimals before the list reaches productsSucess.
     */
    public void getGetProducts(MyProdSelectSupplierConfigBean myProdSelectSupplierConfigParamtBean, int page, String customerId, String priceLevelQuery, String accountId, String isGroupData, String ecommodel, String thirdPriceModel, String prodTypeName, String prodTypeCode, String prodTagCode, String productcodes, String mini_type, String chatRoom_wcid, String src_wcid, String commercialvehicle_group, String keywords, String showRemark, String sortName, String sortDirection, String brandnames, String typenames, String prodareas, String fitcars, String tagnames, String abcNames, List<MyProdSelectSupplierParamtBean> mListLevels, String xpartsid, String rentId, String chainId, VINRecognitionCallback.IProductsCallback iProductsCallback) {
        ((BaseActivity) context).showLoadDialog("请稍候...");
        Paramats paramats = new Paramats("ProductsMarketAction.GetProducts", ((BaseActivity) context).mUser.rentid);
        // targetXpartsId is the logged-in user's company on every call, while xpartsId below may
        // be overridden by the caller.
        paramats.setParameter("targetXpartsId", ((BaseActivity) context).mUser.xpartscompanyid);//卖家商家ID
        paramats.setParameter("customerId", customerId);//用户ID
        paramats.setParameter("priceLevelQuery", priceLevelQuery);//价格等级
        paramats.setParameter("accountId", accountId);//用户账户ID
        paramats.setParameter("isGroupData", isGroupData);//是否分组数据
        paramats.setParameter("isHideFqty", "1");//是否隐藏库存
        paramats.setParameter("ecommodel", ecommodel);//选择价格模式
        // An empty xpartsid falls back to the user's own company id, so passing "" queries the
        // user's own catalog.
        if (!StringUtil.isEmpty(xpartsid)) {
            paramats.setParameter("xpartsId", xpartsid);//商家ID
        } else {
            paramats.setParameter("xpartsId", ((BaseActivity) context).mUser.xpartscompanyid);//商家ID
        }
        paramats.setParameter("thirdPriceModel", thirdPriceModel);//第三方传来的 选择价格模式
        paramats.setParameter("mini_type", mini_type);//接口分类
        paramats.setParameter("chatRoom_wcid", chatRoom_wcid);//微信群id
        paramats.setParameter("src_wcid", src_wcid);//用户wxid
        // The current vehicle comes from the static MJSDKPresenter.carModleMJ, which must be set
        // before this call or the getter call throws NullPointerException;
        // getGetProductsVinFilters, getAllSXLevel and getAllZDYLevel read it the same way.
        paramats.setParameter("carUuid", MJSDKPresenter.carModleMJ.getVehicleuuid());
        paramats.setParameter("vinCode", MJSDKPresenter.carModleMJ.getVinCode());
        paramats.setParameter("commercialvehicle_group", commercialvehicle_group);//商用车类型
        paramats.setParameter("keywords", keywords);//关键字查询
        paramats.setParameter("showRemark", showRemark);//备注
        paramats.setParameter("vinFromAppTypeAndSence", "5_503");//vin码请求来源
        //过滤
        paramats.setParameter("sortName", sortName);//排序字段
        paramats.setParameter("sortDirection", sortDirection);//排序顺序
        paramats.setParameter("brandnames", brandnames);
        paramats.setParameter("typenames", typenames);
        paramats.setParameter("prodareas", prodareas);//商品产地
        paramats.setParameter("fitcars", fitcars);//车型
        paramats.setParameter("tagnames", tagnames);//标签
        paramats.setParameter("abcNames", abcNames);//abc
        // With showtype 0 the filters come from the caller's selected level entries: each selected
        // entry sets paramKey to paramValue and, when present, paramKey1 to paramValue1. A
        // selected type entry with prodTypeName "B" and prodTypeCode "B1" sends both; the "All"
        // entries from getAllZDYLevel send an empty value under their key.
        if (myProdSelectSupplierConfigParamtBean.showtype == 0) {
            for (int i = 0; i < mListLevels.size(); i++) {
                if (mListLevels.get(i).isSelect) {
                    if (!StringUtil.isEmpty(mListLevels.get(i).paramKey)) {
                        paramats.setParameter(mListLevels.get(i).paramKey, mListLevels.get(i).paramValue);
                    }
                    if (!StringUtil.isEmpty(mListLevels.get(i).paramKey1)) {
                        paramats.setParameter(mListLevels.get(i).paramKey1, mListLevels.get(i).paramValue1);
                    }
                }
            }
        } else {
            // Any other showtype sends the four explicit type, tag and product-code arguments
            // instead, and mListLevels is not read.
            paramats.setParameter("prodTypeName", prodTypeName);
            paramats.setParameter("prodTypeCode", prodTypeCode);
            paramats.setParameter("prodTagCode", prodTagCode);
            paramats.setParameter("productcodes", productcodes);
        }

        // Product pages are fixed at 10 rows; page is the caller's index and is also used below to
        // decide the empty-result toast.
        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        paramats.Pager = pager;
        // The caller's xpartsid, rentId and chainId are forwarded to entraceErpEmpty, while the
        // request parameters use the user's own company as targetXpartsId.
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                if (returnValue != null) {
                    List<MyProdSelectSupplierBean> mListProducts = returnValue.getPersons("dtProducts", MyProdSelectSupplierBean.class);
                    for (int i = 0; mListProducts != null && i < mListProducts.size(); i++) {
                        // finalprice is rounded through MyDoubleUtils.exactTwoDecimalPlaces in
                        // place on each returned bean before the list is handed on.
                        mListProducts.get(i).finalprice = MyDoubleUtils.exactTwoDecimalPlaces(mListProducts.get(i).finalprice);
                    }
                    // The "暂无相关配件！" ("no related parts") toast only appears for an empty first
                    // page, so running out of rows while paging shows nothing.
                    if (page == 1 && mListProducts != null && mListProducts.size() == 0) {
                        ToastUtil.showToast("暂无相关配件！");
                    }
                    if (iProductsCallback != null) {
                        iProductsCallback.productsSucess(mListProducts);
                    }
                } else {

                    if (iProductsCallback != null) {
                        iProductsCallback.productsFailue();
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(returnValue.Message);
                } else {
                    ToastUtil.showToast(context.getString(R.string.server_error));
                }
                if (iProductsCallback != null) {
                    iProductsCallback.productsFailue();
                }
            }
        }).entraceErpEmpty(Constant.getErpEmptyUrl(context), paramats, context, false, xpartsid, rentId, chainId);

    }


    /**
     * Finds the product-list configuration for a customer: a customer-specific config is used when
     * the server reports control switched on and returns rows, and every other case falls through
     * to getGetRequiredField for the global config. Either way the result arrives through
     * getProdSelectSupplierConfigSucess or its failure method.
     */
    public void getGetCustControl(String customerId, String xpartsid, String rentId, String chainId, VINRecognitionCallback.IGetProdSelectSupplierConfigCallback iGetProdSelectSupplierConfigCallback) {
        ((BaseActivity) context).showLoadDialog("请稍候...");
        Paramats paramats = new Paramats("ShoppingTrolleyAction.GetCustControl", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("targetXpartsId", ((BaseActivity) context).mUser.xpartscompanyid);//商家ID
        paramats.setParameter("customerId", customerId);//用户ID
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);

                if (returnValue != null) {
                    // isopenCtrl "0" sends the request on to the global config; for example, "1"
                    // with an empty table also goes global, while "1" with rows returns row 0.
                    String isopenCtrl = returnValue.getDataFieldValue("isopenCtrl");
                    List<MyProdSelectSupplierConfigBean> mListProdSelectSupplierConfig = returnValue.getPersons("table", MyProdSelectSupplierConfigBean.class);
                    if (StringUtil.isSame(isopenCtrl, "0")) {//非控制走全局
                        // getGetRequiredField shows its own loading dialog, so the one just closed
                        // reopens for the second request.
                        getGetRequiredField(xpartsid, rentId, chainId, iGetProdSelectSupplierConfigCallback);
                    } else {
                        if (mListProdSelectSupplierConfig == null || mListProdSelectSupplierConfig.size() == 0) {//无配置走全局
                            getGetRequiredField(xpartsid, rentId, chainId, iGetProdSelectSupplierConfigCallback);
                        } else {//有配置直接返回
                            if (iGetProdSelectSupplierConfigCallback != null) {
                                // type 1 marks the returned config as customer-specific, whereas
                                // getGetRequiredField marks its result with type 2; only the first
                                // row is used.
                                mListProdSelectSupplierConfig.get(0).type = 1;
                                iGetProdSelectSupplierConfigCallback.getProdSelectSupplierConfigSucess(mListProdSelectSupplierConfig.get(0));
                            }
                        }
                    }
                } else {
                    getGetRequiredField(xpartsid, rentId, chainId, iGetProdSelectSupplierConfigCallback);
                }
            }

            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(returnValue.Message);
                } else {
                    ToastUtil.showToast(context.getString(R.string.server_error));
                }
                // A failed request still falls back to the global config after the toast, so the
                // screen gets a config whenever the second call succeeds.
                getGetRequiredField(xpartsid, rentId, chainId, iGetProdSelectSupplierConfigCallback);
            }
        }).entraceErpEmpty(Constant.getErpEmptyUrl(context), paramats, context, false, xpartsid, rentId, chainId);

    }

    /**
     * Loads the global required-field configuration used when no customer-specific one applies;
     * every returned row becomes part of listFields in a new bean marked type 2, and an empty
     * table counts as failure. It posts to the fixed base address rather than
     * Constant.getErpEmptyUrl.
     */
    public void getGetRequiredField(String xpartsid, String rentId, String chainId, VINRecognitionCallback.IGetProdSelectSupplierConfigCallback iGetProdSelectSupplierConfigCallback) {
        ((BaseActivity) context).showLoadDialog("请稍候...");
        Paramats paramats = new Paramats("AppImageAction.GetRequiredField", ((BaseActivity) context).mUser.rentid);
        // Request keys are fixed apart from the user's company id; the xpartsid argument is only
        // forwarded to entraceErpEmpty.
        paramats.setParameter("xpartsid", ((BaseActivity) context).mUser.xpartscompanyid);//商家ID
        paramats.setParameter("type", "markets");//类型
        paramats.setParameter("prodtype", "list");//商品形态
        paramats.setParameter("ecomFlag", "2");
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {

                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);

                if (returnValue != null) {
                    List<MyProdSelectSupplierConfigBean> mListProdSelectSupplierConfig = returnValue.getPersons("table", MyProdSelectSupplierConfigBean.class);
                    if (mListProdSelectSupplierConfig == null || mListProdSelectSupplierConfig.size() == 0) {
                        if (iGetProdSelectSupplierConfigCallback != null) {
                            iGetProdSelectSupplierConfigCallback.getProdSelectSupplierConfigFailue();
                        }
                    } else {
                        MyProdSelectSupplierConfigBean myProdSelectSupplierConfigBean = new MyProdSelectSupplierConfigBean();
                        myProdSelectSupplierConfigBean.type = 2;
                        // listFields is cleared before filling, so a new bean's list must already
                        // be non-null from its constructor.
                        myProdSelectSupplierConfigBean.listFields.clear();
                        myProdSelectSupplierConfigBean.listFields.addAll(mListProdSelectSupplierConfig);
                        if (iGetProdSelectSupplierConfigCallback != null) {
                            iGetProdSelectSupplierConfigCallback.getProdSelectSupplierConfigSucess(myProdSelectSupplierConfigBean);
                        }
                    }
                } else {
                    if (iGetProdSelectSupplierConfigCallback != null) {
                        iGetProdSelectSupplierConfigCallback.getProdSelectSupplierConfigFailue();
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(returnValue.Message);
                } else {
                    ToastUtil.showToast(context.getString(R.string.server_error));
                }
                if (iGetProdSelectSupplierConfigCallback != null) {
                    iGetProdSelectSupplierConfigCallback.getProdSelectSupplierConfigFailue();
                }
            }
        }).entraceErpEmpty("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, context, false, xpartsid, rentId, chainId);

    }

    /**
     * Loads market parameters for an account: sort options as beans from dtSortName and market
     * rows as raw maps from dt, both passed to getMarketParamsSucess. xpartsId falls back to the
     * user's company when empty, as in getGetProducts.
     */
    public void getGetMarketParams(String accountId, String xpartsid, String rentId, String chainId, VINRecognitionCallback.IGetMarketParamsCallback iGetMarketParamsCallback) {
        ((BaseActivity) context).showLoadDialog("请稍候...");
        Paramats paramats = new Paramats("XtChainAction.GetMarketParams", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("targetXpartsId", ((BaseActivity) context).mUser.xpartscompanyid);//商家ID
        if (!StringUtil.isEmpty(xpartsid)) {
            paramats.setParameter("xpartsId", xpartsid);//商家ID
        } else {
            paramats.setParameter("xpartsId", ((BaseActivity) context).mUser.xpartscompanyid);//商家ID
        }
        paramats.setParameter("miniType", "androidmarketprods");//接口分类
        paramats.setParameter("accountId", accountId);//商家账户
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                // Uses a fully qualified MyGsonUtils from a different package than the imported
                // one; getGetChainById does the same.
                ReturnValue returnValue = com.synetec.handscanner.util.MyGsonUtils.parseJSON(result, ReturnValue.class);
                if (returnValue != null) {
                    List<MyProdSelectSupplierConfigBean> mListSortName = returnValue.getPersons("dtSortName", MyProdSelectSupplierConfigBean.class);
                    // getDataTableFieldValue returns rows as maps of column name to value rather
                    // than typed beans.
                    List<Map<String, Object>> mListMarket = returnValue.getDataTableFieldValue("dt");
                    if (iGetMarketParamsCallback != null) {
                        iGetMarketParamsCallback.getMarketParamsSucess(mListSortName, mListMarket);
                    }
                } else {
                    if (iGetMarketParamsCallback != null) {
                        iGetMarketParamsCallback.getMarketParamsFailue();
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(returnValue.Message);
                } else {
                    ToastUtil.showToast(context.getString(R.string.server_error));
                }
                if (iGetMarketParamsCallback != null) {
                    iGetMarketParamsCallback.getMarketParamsFailue();
                }
            }
        }).entraceErpEmpty(Constant.getErpEmptyUrl(context), paramats, context, false, xpartsid, rentId, chainId);

    }


    /**
     * Fetches the facet lists for the product filter panel (brand, type, area, car, tag and ABC)
     * using the same filters as getGetProducts but without paging. Here xpartsId is the user's own
     * company on every call, the four explicit type fields are sent too, and selected level
     * entries apply regardless of showtype.
     */
    public void getGetProductsVinFilters(String customerId, String priceLevelQuery, String accountId, String isGroupData, String ecommodel, String thirdPriceModel, String prodTypeName, String prodTypeCode, String prodTagCode, String productcodes, String mini_type, String chatRoom_wcid, String src_wcid, String commercialvehicle_group, String keywords, String showRemark, String sortName, String sortDirection, String brandnames, String typenames, String prodareas, String fitcars, String tagnames, String abcNames, List<MyProdSelectSupplierParamtBean> mListLevels, String xpartsid, String rentId, String chainId, VINRecognitionCallback.IGetMarketSearchListCallback iGetMarketSearchListCallback) {
        ((BaseActivity) context).showLoadDialog("请稍候...");
        Paramats paramats = new Paramats("ProductsMarketAction.GetProductsVinFilters", ((BaseActivity) context).mUser.rentid);
        //基础参数
        paramats.setParameter("targetXpartsId", ((BaseActivity) context).mUser.xpartscompanyid);//卖家商家ID
        paramats.setParameter("customerId", customerId);//用户ID
        paramats.setParameter("priceLevelQuery", priceLevelQuery);//价格等级
        paramats.setParameter("accountId", accountId);//用户账户ID
        paramats.setParameter("isGroupData", isGroupData);//是否分组数据
        paramats.setParameter("isHideFqty", "1");//是否隐藏库存
        paramats.setParameter("ecommodel", ecommodel);//选择价格模式
        paramats.setParameter("xpartsId", ((BaseActivity) context).mUser.xpartscompanyid);//商家ID
        paramats.setParameter("thirdPriceModel", thirdPriceModel);//第三方传来的 选择价格模式
        paramats.setParameter("prodTypeName", prodTypeName);
        paramats.setParameter("prodTypeCode", prodTypeCode);
        paramats.setParameter("prodTagCode", prodTagCode);
        paramats.setParameter("productcodes", productcodes);
        paramats.setParameter("mini_type", mini_type);//接口分类
        paramats.setParameter("chatRoom_wcid", chatRoom_wcid);//微信群id
        paramats.setParameter("src_wcid", src_wcid);//用户wxid
        paramats.setParameter("carUuid", MJSDKPresenter.carModleMJ.getVehicleuuid());
        paramats.setParameter("vinCode", MJSDKPresenter.carModleMJ.getVinCode());
        paramats.setParameter("commercialvehicle_group", commercialvehicle_group);//商用车类型
        paramats.setParameter("keywords", keywords);//关键字查询
        paramats.setParameter("showRemark", showRemark);//备注
        paramats.setParameter("vinFromAppTypeAndSence", "5_503");//vin码请求来源
        //过滤
        paramats.setParameter("sortName", sortName);//排序字段
        paramats.setParameter("sortDirection", sortDirection);//排序顺序
        paramats.setParameter("brandnames", brandnames);
        paramats.setParameter("typenames", typenames);
        paramats.setParameter("prodareas", prodareas);//商品产地
        paramats.setParameter("fitcars", fitcars);//车型
        paramats.setParameter("tagnames", tagnames);//标签
        paramats.setParameter("abcNames", abcNames);//abc
        // Selected entries add their paramKey/paramKey1 pairs exactly as in getGetProducts;
        // mListLevels must be non-null, so pass an empty list when there are none.
        for (int i = 0; i < mListLevels.size(); i++) {
            if (mListLevels.get(i).isSelect) {
                if (!StringUtil.isEmpty(mListLevels.get(i).paramKey)) {
                    paramats.setParameter(mListLevels.get(i).paramKey, mListLevels.get(i).paramValue);
                }
                if (!StringUtil.isEmpty(mListLevels.get(i).paramKey1)) {
                    paramats.setParameter(mListLevels.get(i).paramKey1, mListLevels.get(i).paramValue1);
                }
            }
        }
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                if (returnValue != null) {
                    // Six result tables map onto the same config bean type and are passed in the
                    // order brand, type, area, car, tag, ABC.
                    List<MyProdSelectSupplierConfigBean> mListBrand = returnValue.getPersons("dtBrand", MyProdSelectSupplierConfigBean.class);
                    List<MyProdSelectSupplierConfigBean> mListType = returnValue.getPersons("dtType", MyProdSelectSupplierConfigBean.class);
                    List<MyProdSelectSupplierConfigBean> mListArea = returnValue.getPersons("dtArea", MyProdSelectSupplierConfigBean.class);
                    List<MyProdSelectSupplierConfigBean> mListCar = returnValue.getPersons("dtCar", MyProdSelectSupplierConfigBean.class);
                    List<MyProdSelectSupplierConfigBean> mListTag = returnValue.getPersons("dtTag", MyProdSelectSupplierConfigBean.class);
                    List<MyProdSelectSupplierConfigBean> mListAbc = returnValue.getPersons("dtAbc", MyProdSelectSupplierConfigBean.class);
                    if (iGetMarketSearchListCallback != null) {
                        iGetMarketSearchListCallback.getMarketSearchListSucess(mListBrand,
                                mListType,
                                mListArea,
                                mListCar,
                                mListTag,
                                mListAbc);
                    }
                } else {
                    if (iGetMarketSearchListCallback != null) {
                        iGetMarketSearchListCallback.getMarketSearchListFailue();
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(returnValue.Message);
                } else {
                    ToastUtil.showToast(context.getString(R.string.server_error));
                }
                if (iGetMarketSearchListCallback != null) {
                    iGetMarketSearchListCallback.getMarketSearchListFailue();
                }
            }
        }).entraceErpEmpty(Constant.getErpEmptyUrl(context), paramats, context, false, xpartsid, rentId, chainId);

    }

    /**
     * Loads one level of the category tree for the side filter, choosing the action by the
     * config's isshowprodtype: 0 loads tags, 1 loads top types at level 1 and child categories at
     * any other level, 2 loads a name tree. isshowprodtype must be 0, 1 or 2; any other value
     * leaves paramats null and the first setParameter after the switch throws
     * NullPointerException.
     */
    public void getAllSXLevel(int level, MyProdSelectSupplierConfigBean myProdSelectSupplierConfigParamtBean, MyProdSelectSupplierParamtBean myProdSelectSupplierParamtBean, String customerId, String xpartsid, String rentId, String chainId, VINRecognitionCallback.IGetAllZDYOrSXListCallback iGetAllZDYOrSXListCallback) {
        ((BaseActivity) context).showLoadDialog("请稍候...");
        String action = "";
        Paramats paramats = null;
        switch (myProdSelectSupplierConfigParamtBean.isshowprodtype) {
            case 0:
                action = "TypeAction.GetProdTags";
                paramats = new Paramats(action, ((BaseActivity) context).mUser.rentid);
                // The parent entry's id narrows the tags to its children; a null parent or an
                // empty id asks for the top level.
                if (myProdSelectSupplierParamtBean != null && !StringUtil.isEmpty(myProdSelectSupplierParamtBean.id)) {
                    paramats.setParameter("parentId", myProdSelectSupplierParamtBean.id);
                }
                break;
            case 1:
                // level 1 asks for the top categories; any other level asks for the children of
                // the given entry's id.
                if (level == 1) {
                    action = "TypeAction.ProductTypeMore";
                    paramats = new Paramats(action, ((BaseActivity) context).mUser.rentid);
                } else {
                    action = "TypeAction.GetCategoryByListId";
                    paramats = new Paramats(action, ((BaseActivity) context).mUser.rentid);
                    if (myProdSelectSupplierParamtBean != null && !StringUtil.isEmpty(myProdSelectSupplierParamtBean.id)) {
                        paramats.setParameter("id", myProdSelectSupplierParamtBean.id);
                    }
                }
                break;
            case 2:
                action = "TypeAction.GetNameTreeList";
                paramats = new Paramats(action, ((BaseActivity) context).mUser.rentid);
                if (myProdSelectSupplierParamtBean != null && !StringUtil.isEmpty(myProdSelectSupplierParamtBean.id)) {
                    paramats.setParameter("parentId", myProdSelectSupplierParamtBean.id);
                }
                break;
        }
        paramats.setParameter("targetXpartsId", ((BaseActivity) context).mUser.xpartscompanyid);//商家ID
        paramats.setParameter("classdisplay", myProdSelectSupplierConfigParamtBean.classdisplay);
        paramats.setParameter("customerId", customerId);
        paramats.setParameter("carUuid", MJSDKPresenter.carModleMJ.getVehicleuuid());
        paramats.setParameter("vinCode", MJSDKPresenter.carModleMJ.getVinCode());
        paramats.setParameter("commercialvehicle_group", "");//商用车分组类别

        // Page 1 with size 999 fetches a whole level in one request, so these lists are not paged.
        Pager pager = new Pager();
        pager.PageIndex = 1;
        pager.PageSize = 999;
        paramats.Pager = pager;
        // Copied to a final local so the anonymous listener can read the chosen action.
        String finalAction = action;
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                List<MyProdSelectSupplierParamtBean> mListReturnAll = new ArrayList<>();
                if (returnValue != null) {
                    List<MyProdSelectSupplierBean> mListProdSelectSupplier = null;
                    // Each action answers in its own table: "tags" for GetProdTags, "table" for
                    // the two type actions, "dt" for the name tree.
                    if (StringUtil.isSame(finalAction, "TypeAction.GetProdTags")) {
                        mListProdSelectSupplier = returnValue.getPersons("tags", MyProdSelectSupplierBean.class);
                    } else if (StringUtil.isSame(finalAction, "TypeAction.ProductTypeMore") || StringUtil.isSame(finalAction, "TypeAction.GetCategoryByListId")) {
                        mListProdSelectSupplier = returnValue.getPersons("table", MyProdSelectSupplierBean.class);
                    } else if (StringUtil.isSame(finalAction, "TypeAction.GetNameTreeList")) {
                        mListProdSelectSupplier = returnValue.getPersons("dt", MyProdSelectSupplierBean.class);
                    }

                    // Each of the four branches starts with a selected synthetic entry of id "0",
                    // titled 所有 at level 3 and 全部 at other levels (both mean "All"); the branches
                    // differ only in which source fields fill id, title and code.
                    if (StringUtil.isSame(finalAction, "TypeAction.ProductTypeMore")) {
                        MyProdSelectSupplierParamtBean myProdSelectSupplierParamtBeanTemp = new MyProdSelectSupplierParamtBean();
                        myProdSelectSupplierParamtBeanTemp.id = "0";
                        myProdSelectSupplierParamtBeanTemp.title = level == 3 ? "所有" : "全部";
                        myProdSelectSupplierParamtBeanTemp.code = "";
                        myProdSelectSupplierParamtBeanTemp.defaultIcon = "";
                        myProdSelectSupplierParamtBeanTemp.isSelect = true;
                        mListReturnAll.add(myProdSelectSupplierParamtBeanTemp);
                        for (int i = 0; mListProdSelectSupplier != null && i < mListProdSelectSupplier.size(); i++) {
                            MyProdSelectSupplierParamtBean myProdSelectSupplierParamtBeanTemp2 = new MyProdSelectSupplierParamtBean();
                            myProdSelectSupplierParamtBeanTemp2.id = mListProdSelectSupplier.get(i).id;
                            myProdSelectSupplierParamtBeanTemp2.title = mListProdSelectSupplier.get(i).categoryname;
                            myProdSelectSupplierParamtBeanTemp2.code = mListProdSelectSupplier.get(i).menucode;
                            myProdSelectSupplierParamtBeanTemp2.defaultIcon = mListProdSelectSupplier.get(i).default_icon;
                            mListReturnAll.add(myProdSelectSupplierParamtBeanTemp2);
                        }
                    } else if (StringUtil.isSame(finalAction, "TypeAction.GetCategoryByListId")) {
                        MyProdSelectSupplierParamtBean myProdSelectSupplierParamtBeanTemp = new MyProdSelectSupplierParamtBean();
                        myProdSelectSupplierParamtBeanTemp.id = "0";
                        myProdSelectSupplierParamtBeanTemp.title = level == 3 ? "所有" : "全部";
                        myProdSelectSupplierParamtBeanTemp.code = "";
                        myProdSelectSupplierParamtBeanTemp.defaultIcon = "";
                        myProdSelectSupplierParamtBeanTemp.isSelect = true;
                        mListReturnAll.add(myProdSelectSupplierParamtBeanTemp);
                        for (int i = 0; mListProdSelectSupplier != null && i < mListProdSelectSupplier.size(); i++) {
                            MyProdSelectSupplierParamtBean myProdSelectSupplierParamtBeanTemp2 = new MyProdSelectSupplierParamtBean();
                            // Child categories take their id from category_id, not from id as in
                            // ProductTypeMore.
                            myProdSelectSupplierParamtBeanTemp2.id = mListProdSelectSupplier.get(i).category_id;
                            myProdSelectSupplierParamtBeanTemp2.title = mListProdSelectSupplier.get(i).categoryname;
                            myProdSelectSupplierParamtBeanTemp2.code = mListProdSelectSupplier.get(i).menucode;
                            myProdSelectSupplierParamtBeanTemp2.defaultIcon = mListProdSelectSupplier.get(i).default_icon;
                            mListReturnAll.add(myProdSelectSupplierParamtBeanTemp2);
                        }
                    } else if (StringUtil.isSame(finalAction, "TypeAction.GetProdTags")) {
                        MyProdSelectSupplierParamtBean myProdSelectSupplierParamtBeanTemp = new MyProdSelectSupplierParamtBean();
                        myProdSelectSupplierParamtBeanTemp.id = "0";
                        myProdSelectSupplierParamtBeanTemp.title = level == 3 ? "所有" : "全部";
                        myProdSelectSupplierParamtBeanTemp.code = "";
                        myProdSelectSupplierParamtBeanTemp.defaultIcon = "";
                        myProdSelectSupplierParamtBeanTemp.isSelect = true;
                        mListReturnAll.add(myProdSelectSupplierParamtBeanTemp);
                        for (int i = 0; mListProdSelectSupplier != null && i < mListProdSelectSupplier.size(); i++) {
                            MyProdSelectSupplierParamtBean myProdSelectSupplierParamtBeanTemp2 = new MyProdSelectSupplierParamtBean();
                            // Tags use menuid and menuname as id and title.
                            myProdSelectSupplierParamtBeanTemp2.id = mListProdSelectSupplier.get(i).menuid;
                            myProdSelectSupplierParamtBeanTemp2.title = mListProdSelectSupplier.get(i).menuname;
                            myProdSelectSupplierParamtBeanTemp2.code = mListProdSelectSupplier.get(i).menucode;
                            myProdSelectSupplierParamtBeanTemp2.defaultIcon = mListProdSelectSupplier.get(i).default_icon;
                            mListReturnAll.add(myProdSelectSupplierParamtBeanTemp2);
                        }
                    } else if (StringUtil.isSame(finalAction, "TypeAction.GetNameTreeList")) {
                        MyProdSelectSupplierParamtBean myProdSelectSupplierParamtBeanTemp = new MyProdSelectSupplierParamtBean();
                        myProdSelectSupplierParamtBeanTemp.id = "0";
                        myProdSelectSupplierParamtBeanTemp.title = level == 3 ? "所有" : "全部";
                        myProdSelectSupplierParamtBeanTemp.code = "";
                        myProdSelectSupplierParamtBeanTemp.defaultIcon = "";
                        myProdSelectSupplierParamtBeanTemp.isSelect = true;
                        mListReturnAll.add(myProdSelectSupplierParamtBeanTemp);
                        for (int i = 0; mListProdSelectSupplier != null && i < mListProdSelectSupplier.size(); i++) {
                            MyProdSelectSupplierParamtBean myProdSelectSupplierParamtBeanTemp2 = new MyProdSelectSupplierParamtBean();
                            myProdSelectSupplierParamtBeanTemp2.id = mListProdSelectSupplier.get(i).id;
                            // Name-tree rows use name and code, unlike the other branches, which
                            // use categoryname and menucode.
                            myProdSelectSupplierParamtBeanTemp2.title = mListProdSelectSupplier.get(i).name;
                            myProdSelectSupplierParamtBeanTemp2.code = mListProdSelectSupplier.get(i).code;
                            myProdSelectSupplierParamtBeanTemp2.defaultIcon = mListProdSelectSupplier.get(i).default_icon;
                            mListReturnAll.add(myProdSelectSupplierParamtBeanTemp2);
                        }
                    }
                    // A present but empty table shows "没有更多数据！" ("no more data"), yet the list
                    // still goes out holding the "All" entry.
                    if (mListProdSelectSupplier != null && mListProdSelectSupplier.size() == 0) {
                        ToastUtil.showToast("没有更多数据！");
                    }
                    if (iGetAllZDYOrSXListCallback != null) {
                        iGetAllZDYOrSXListCallback.getAllZdyOrSxListSucess(finalAction, mListReturnAll);
                    }
                } else {
                    if (iGetAllZDYOrSXListCallback != null) {
                        iGetAllZDYOrSXListCallback.getAllZdyOrSxListFailue();
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(returnValue.Message);
                } else {
                    ToastUtil.showToast(context.getString(R.string.server_error));
                }
                if (iGetAllZDYOrSXListCallback != null) {
                    iGetAllZDYOrSXListCallback.getAllZdyOrSxListFailue();
                }
            }
        }).entraceErpEmpty(Constant.getErpEmptyUrl(context), paramats, context, false, xpartsid, rentId, chainId);

    }

    /**
     * Loads one of three filter columns (level "top", "left", or any other value treated as the
     * right column) for the customised product filter. showtypevalue and classdisplay together
     * pick the server action, and each entry built from the reply carries the paramKey/paramValue
     * pairs that getGetProducts later sends. Car-related actions page 20 at a time; the rest load
     * in one request.
     */
    public void getAllZDYLevel(String level, int page, MyProdSelectSupplierConfigBean myProdSelectSupplierConfigParamtBean, MyProdSelectSupplierParamtBean myProdSelectSupplierTopParamtBean, MyProdSelectSupplierParamtBean myProdSelectSupplierLeftParamtBean, String customerId, String ecommodel, String keyword, String xpartsid, String rentId, String chainId, VINRecognitionCallback.IGetAllZDYOrSXListCallback iGetAllZDYOrSXListCallback) {
        ((BaseActivity) context).showLoadDialog("请稍候...");
        String action = "";
        Paramats paramats = null;
        if (!StringUtil.isEmpty(myProdSelectSupplierConfigParamtBean.showtypevalue)) {
            // showtypevalue holds one code per column joined by underscores: top reads index 1,
            // left index 0 and any other level index 2, so it needs at least three parts. For
            // "2_3_1" with classdisplay 0, top becomes "0_3" (ProductTypeMore), left "0_2"
            // (GetTags) and right "0_1" (GetProductBrandsByProd).
            String[] showtypevalueArray = myProdSelectSupplierConfigParamtBean.showtypevalue.split("_");
            String typeStr = "";
            if (StringUtil.isSame(level, "top")) {
                typeStr = myProdSelectSupplierConfigParamtBean.classdisplay + "_" + showtypevalueArray[1];
            } else if (StringUtil.isSame(level, "left")) {
                typeStr = myProdSelectSupplierConfigParamtBean.classdisplay + "_" + showtypevalueArray[0];
            } else {
                typeStr = myProdSelectSupplierConfigParamtBean.classdisplay + "_" + showtypevalueArray[2];
            }
            // classdisplay 0 and 1 share the car actions for codes 4 to 6 but use different brand,
            // tag and type actions for codes 1 to 3.
            switch (typeStr) {
                case "0_1":
                    action = "TypeAction.GetProductBrandsByProd";
                    break;
                case "0_2":
                    action = "TypeAction.GetTags";
                    break;
                case "0_3":
                    action = "TypeAction.ProductTypeMore";
                    break;
                case "0_4":
                    action = "ProductsAction.GetProductfitcarname";
                    break;
                case "0_5":
                    action = "ProductsAction.GetProductCarBrand";
                    break;
                case "0_6":
                    action = "ProductsAction.GetProductCarseries";
                    break;
                case "1_1":
                    action = "TypeAction.GetProdBrandsByProd";
                    break;
                case "1_2":
                    action = "TypeAction.GetProdTagsByProd";
                    break;
                case "1_3":
                    action = "TypeAction.ProductTypeByProd";
                    break;
                case "1_4":
                    action = "ProductsAction.GetProductfitcarname";
                    break;
                case "1_5":
                    action = "ProductsAction.GetProductCarBrand";
                    break;
                case "1_6":
                    action = "ProductsAction.GetProductCarseries";
                    break;
            }
            paramats = new Paramats(action, ((BaseActivity) context).mUser.rentid);
            // With classdisplay 1 the left column is narrowed by the top selection, and the right
            // column by both the top and left selections, each passed as type, typeName and
            // typeCode (with suffix 2 for the left one); the keyword goes in as mixKeywords.
            if (myProdSelectSupplierConfigParamtBean.classdisplay == 1) {
                if (StringUtil.isSame(level, "left")) {//左数据
                    paramats.setParameter("mixKeywords", keyword);
                    if (myProdSelectSupplierTopParamtBean != null) {
                        paramats.setParameter("type", myProdSelectSupplierTopParamtBean.keyType);
                        paramats.setParameter("typeName", myProdSelectSupplierTopParamtBean.name);
                        paramats.setParameter("typeCode", myProdSelectSupplierTopParamtBean.code);
                    }
                } else if (StringUtil.isSame(level, "right")) {//右数据
                    paramats.setParameter("mixKeywords", keyword);
                    if (myProdSelectSupplierTopParamtBean != null) {
                        paramats.setParameter("type", myProdSelectSupplierTopParamtBean.keyType);
                        paramats.setParameter("typeName", myProdSelectSupplierTopParamtBean.name);
                        paramats.setParameter("typeCode", myProdSelectSupplierTopParamtBean.code);
                    }
                    if (myProdSelectSupplierLeftParamtBean != null) {
                        paramats.setParameter("type2", myProdSelectSupplierLeftParamtBean.keyType);
                        paramats.setParameter("typeName2", myProdSelectSupplierLeftParamtBean.name);
                        paramats.setParameter("typeCode2", myProdSelectSupplierLeftParamtBean.code);
                    }
                }

            }
            // Only the three car actions are paged, 20 rows per page; the others send no Pager.
            if (StringUtil.isSame(action, "ProductsAction.GetProductfitcarname") || StringUtil.isSame(action, "ProductsAction.GetProductCarBrand") || StringUtil.isSame(action, "ProductsAction.GetProductCarseries")) {
                Pager pager = new Pager();
                pager.PageIndex = page;
                pager.PageSize = 20;
                paramats.Pager = pager;
            }
        }
        // paramats stays null only when showtypevalue is empty, so the user is told the config
        // value is missing and no request is made.
        if (paramats == null) {
            ToastUtil.showToast("未获取到showtypevalue值，不能调取接口！");
            ((BaseActivity) context).dismissLoadDialog();
            return;
        }
        paramats.setParameter("targetXpartsId", ((BaseActivity) context).mUser.xpartscompanyid);//商家ID
        paramats.setParameter("classdisplay", myProdSelectSupplierConfigParamtBean.classdisplay);
        paramats.setParameter("customerId", customerId);
        paramats.setParameter("carUuid", MJSDKPresenter.carModleMJ.getVehicleuuid());
        paramats.setParameter("vinCode", MJSDKPresenter.carModleMJ.getVinCode());
        paramats.setParameter("commercialvehicle_group", "");//商用车分组类别
        paramats.setParameter("ecommodel", ecommodel);//选择价格模式

        // Final copy of the action for the anonymous listener.
        String finalAction = action;
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                List<MyProdSelectSupplierParamtBean> mListReturnAll = new ArrayList<>();
                if (returnValue != null) {
                    List<MyProdSelectSupplierBean> mListProdSelectSupplier = null;
                    // Both brand actions read "table" and produce entries of keyType brand whose
                    // paramKey brandName takes the brand name as its value; the "All" entry sends
                    // an empty brandName.
                    if (StringUtil.isSame(finalAction, "TypeAction.GetProdBrandsByProd") || StringUtil.isSame(finalAction, "TypeAction.GetProductBrandsByProd")) {
                        mListProdSelectSupplier = returnValue.getPersons("table", MyProdSelectSupplierBean.class);
                        MyProdSelectSupplierParamtBean myProdSelectSupplierParamtBean = new MyProdSelectSupplierParamtBean();
                        myProdSelectSupplierParamtBean.id = "0";
                        myProdSelectSupplierParamtBean.name = "";
                        // The synthetic entry is titled 所有 for the right column and 全部 otherwise;
                        // both mean "All".
                        myProdSelectSupplierParamtBean.title = StringUtil.isSame(level, "right") ? "所有" : "全部";
                        myProdSelectSupplierParamtBean.code = "";
                        myProdSelectSupplierParamtBean.keyType = "brand";
                        myProdSelectSupplierParamtBean.paramKey = "brandName";
                        myProdSelectSupplierParamtBean.paramValue = "";
                        myProdSelectSupplierParamtBean.paramKey1 = "";
                        myProdSelectSupplierParamtBean.paramValue1 = "";
                        myProdSelectSupplierParamtBean.defaultIcon = "";
                        myProdSelectSupplierParamtBean.isSelect = true;
                        // "All" is only added on page 1, so later pages of a paged list append
                        // rows without repeating it.
                        if (page == 1) {
                            mListReturnAll.add(myProdSelectSupplierParamtBean);
                        }
                        for (int i = 0; mListProdSelectSupplier != null && i < mListProdSelectSupplier.size(); i++) {
                            MyProdSelectSupplierParamtBean myProdSelectSupplierParamtBeanTemp = new MyProdSelectSupplierParamtBean();
                            myProdSelectSupplierParamtBeanTemp.id = mListProdSelectSupplier.get(i).id;
                            myProdSelectSupplierParamtBeanTemp.name = mListProdSelectSupplier.get(i).name;
                            myProdSelectSupplierParamtBeanTemp.title = mListProdSelectSupplier.get(i).name;
                            myProdSelectSupplierParamtBeanTemp.code = mListProdSelectSupplier.get(i).code;
                            myProdSelectSupplierParamtBeanTemp.keyType = "brand";
                            myProdSelectSupplierParamtBeanTemp.paramKey = "brandName";
                            myProdSelectSupplierParamtBeanTemp.paramValue = mListProdSelectSupplier.get(i).name;
                            myProdSelectSupplierParamtBeanTemp.paramKey1 = "";
                            myProdSelectSupplierParamtBeanTemp.paramValue1 = "";
                            myProdSelectSupplierParamtBeanTemp.defaultIcon = "";
                            mListReturnAll.add(myProdSelectSupplierParamtBeanTemp);
                        }
                    } else if (StringUtil.isSame(finalAction, "TypeAction.GetTags") || StringUtil.isSame(finalAction, "TypeAction.GetProdTagsByProd")) {
                        // Tag actions read "tags" and send the tag's menucode under prodTagCode.
                        mListProdSelectSupplier = returnValue.getPersons("tags", MyProdSelectSupplierBean.class);
                        MyProdSelectSupplierParamtBean myProdSelectSupplierParamtBean = new MyProdSelectSupplierParamtBean();
                        myProdSelectSupplierParamtBean.id = "0";
                        myProdSelectSupplierParamtBean.name = "";
                        myProdSelectSupplierParamtBean.title = StringUtil.isSame(level, "right") ? "所有" : "全部";
                        myProdSelectSupplierParamtBean.code = "";
                        myProdSelectSupplierParamtBean.keyType = "tag";
                        myProdSelectSupplierParamtBean.paramKey = "prodTagCode";
                        myProdSelectSupplierParamtBean.paramValue = "";
                        myProdSelectSupplierParamtBean.paramKey1 = "";
                        myProdSelectSupplierParamtBean.paramValue1 = "";
                        myProdSelectSupplierParamtBean.defaultIcon = "";
                        myProdSelectSupplierParamtBean.isSelect = true;
                        if (page == 1) {
                            mListReturnAll.add(myProdSelectSupplierParamtBean);
                        }
                        for (int i = 0; mListProdSelectSupplier != null && i < mListProdSelectSupplier.size(); i++) {
                            MyProdSelectSupplierParamtBean myProdSelectSupplierParamtBeanTemp = new MyProdSelectSupplierParamtBean();
                            myProdSelectSupplierParamtBeanTemp.id = mListProdSelectSupplier.get(i).menuid;
                            myProdSelectSupplierParamtBeanTemp.name = mListProdSelectSupplier.get(i).menuname;
                            myProdSelectSupplierParamtBeanTemp.title = mListProdSelectSupplier.get(i).menuname;
                            myProdSelectSupplierParamtBeanTemp.code = mListProdSelectSupplier.get(i).menucode;
                            myProdSelectSupplierParamtBeanTemp.keyType = "tag";
                            myProdSelectSupplierParamtBeanTemp.paramKey = "prodTagCode";
                            myProdSelectSupplierParamtBeanTemp.paramValue = mListProdSelectSupplier.get(i).menucode;
                            myProdSelectSupplierParamtBeanTemp.paramKey1 = "";
                            myProdSelectSupplierParamtBeanTemp.paramValue1 = "";
                            myProdSelectSupplierParamtBeanTemp.defaultIcon = "";
                            mListReturnAll.add(myProdSelectSupplierParamtBeanTemp);
                        }
                    } else if (StringUtil.isSame(finalAction, "TypeAction.ProductTypeByProd") || StringUtil.isSame(finalAction, "TypeAction.ProductTypeMore")) {
                        // Type actions give each entry two keys: prodTypeName with the category
                        // name and prodTypeCode with its menucode, and getGetProducts sets both
                        // when the entry is selected.
                        mListProdSelectSupplier = returnValue.getPersons("table", MyProdSelectSupplierBean.class);
                        MyProdSelectSupplierParamtBean myProdSelectSupplierParamtBean = new MyProdSelectSupplierParamtBean();
                        myProdSelectSupplierParamtBean.id = "0";
                        myProdSelectSupplierParamtBean.name = "";
                        myProdSelectSupplierParamtBean.title = StringUtil.isSame(level, "right") ? "所有" : "全部";
                        myProdSelectSupplierParamtBean.code = "";
                        myProdSelectSupplierParamtBean.keyType = "type";
                        myProdSelectSupplierParamtBean.paramKey = "prodTypeName";
                        myProdSelectSupplierParamtBean.paramValue = "";
                        myProdSelectSupplierParamtBean.paramKey1 = "prodTypeCode";
                        myProdSelectSupplierParamtBean.paramValue1 = "";
                        myProdSelectSupplierParamtBean.defaultIcon = "";
                        myProdSelectSupplierParamtBean.isSelect = true;
                        if (page == 1) {
                            mListReturnAll.add(myProdSelectSupplierParamtBean);
                        }
                        for (int i = 0; mListProdSelectSupplier != null && i < mListProdSelectSupplier.size(); i++) {
                            MyProdSelectSupplierParamtBean myProdSelectSupplierParamtBeanTemp = new MyProdSelectSupplierParamtBean();
                            myProdSelectSupplierParamtBeanTemp.id = mListProdSelectSupplier.get(i).id;
                            myProdSelectSupplierParamtBeanTemp.name = mListProdSelectSupplier.get(i).categoryname;
                            myProdSelectSupplierParamtBeanTemp.title = mListProdSelectSupplier.get(i).categoryname;
                            myProdSelectSupplierParamtBeanTemp.code = mListProdSelectSupplier.get(i).menucode;
                            myProdSelectSupplierParamtBeanTemp.keyType = "type";
                            myProdSelectSupplierParamtBeanTemp.paramKey = "prodTypeName";
                            myProdSelectSupplierParamtBeanTemp.paramValue = mListProdSelectSupplier.get(i).categoryname;
                            myProdSelectSupplierParamtBeanTemp.paramKey1 = "prodTypeCode";
                            myProdSelectSupplierParamtBeanTemp.paramValue1 = mListProdSelectSupplier.get(i).menucode;
                            myProdSelectSupplierParamtBeanTemp.defaultIcon = mListProdSelectSupplier.get(i).default_icon;
                            mListReturnAll.add(myProdSelectSupplierParamtBeanTemp);
                        }
                    } else if (StringUtil.isSame(finalAction, "ProductsAction.GetProductfitcarname")) {
                        // Fitting-car entries send the car name under fitcarnames and the code
                        // under carcode, with parseEmpty on the code; the "All" entry leaves
                        // paramKey1 empty, so only fitcarnames is sent for it.
                        mListProdSelectSupplier = returnValue.getPersons("table", MyProdSelectSupplierBean.class);
                        MyProdSelectSupplierParamtBean myProdSelectSupplierParamtBean = new MyProdSelectSupplierParamtBean();
                        myProdSelectSupplierParamtBean.id = "0";
                        myProdSelectSupplierParamtBean.name = "";
                        myProdSelectSupplierParamtBean.title = StringUtil.isSame(level, "right") ? "所有" : "全部";
                        myProdSelectSupplierParamtBean.code = "";
                        myProdSelectSupplierParamtBean.keyType = "fitcarnames";
                        myProdSelectSupplierParamtBean.paramKey = "fitcarnames";
                        myProdSelectSupplierParamtBean.paramValue = "";
                        myProdSelectSupplierParamtBean.paramKey1 = "";
                        myProdSelectSupplierParamtBean.paramValue1 = "";
                        myProdSelectSupplierParamtBean.defaultIcon = "";
                        myProdSelectSupplierParamtBean.isSelect = true;
                        if (page == 1) {
                            mListReturnAll.add(myProdSelectSupplierParamtBean);
                        }
                        for (int i = 0; mListProdSelectSupplier != null && i < mListProdSelectSupplier.size(); i++) {
                            MyProdSelectSupplierParamtBean myProdSelectSupplierParamtBeanTemp = new MyProdSelectSupplierParamtBean();
                            myProdSelectSupplierParamtBeanTemp.id = mListProdSelectSupplier.get(i).id;
                            myProdSelectSupplierParamtBeanTemp.name = mListProdSelectSupplier.get(i).name;
                            myProdSelectSupplierParamtBeanTemp.title = mListProdSelectSupplier.get(i).name;
                            myProdSelectSupplierParamtBeanTemp.code = mListProdSelectSupplier.get(i).code;
                            myProdSelectSupplierParamtBeanTemp.keyType = "fitcarnames";
                            myProdSelectSupplierParamtBeanTemp.paramKey = "fitcarnames";
                            myProdSelectSupplierParamtBeanTemp.paramValue = mListProdSelectSupplier.get(i).name;
                            myProdSelectSupplierParamtBeanTemp.paramKey1 = "carcode";
                            myProdSelectSupplierParamtBeanTemp.paramValue1 = StringUtil.parseEmpty(mListProdSelectSupplier.get(i).code);
                            myProdSelectSupplierParamtBeanTemp.defaultIcon = "";
                            mListReturnAll.add(myProdSelectSupplierParamtBeanTemp);
                        }
                    } else if (StringUtil.isSame(finalAction, "ProductsAction.GetProductCarBrand")) {
                        // Car brand entries send their name under the single key carbrand; the car
                        // series branch below does the same under carseries.
                        mListProdSelectSupplier = returnValue.getPersons("table", MyProdSelectSupplierBean.class);
                        MyProdSelectSupplierParamtBean myProdSelectSupplierParamtBean = new MyProdSelectSupplierParamtBean();
                        myProdSelectSupplierParamtBean.id = "0";
                        myProdSelectSupplierParamtBean.name = "";
                        myProdSelectSupplierParamtBean.title = StringUtil.isSame(level, "right") ? "所有" : "全部";
                        myProdSelectSupplierParamtBean.code = "";
                        myProdSelectSupplierParamtBean.keyType = "carbrand";
                        myProdSelectSupplierParamtBean.paramKey = "carbrand";
                        myProdSelectSupplierParamtBean.paramValue = "";
                        myProdSelectSupplierParamtBean.paramKey1 = "";
                        myProdSelectSupplierParamtBean.paramValue1 = "";
                        myProdSelectSupplierParamtBean.defaultIcon = "";
                        myProdSelectSupplierParamtBean.isSelect = true;
                        if (page == 1) {
                            mListReturnAll.add(myProdSelectSupplierParamtBean);
                        }
                        for (int i = 0; mListProdSelectSupplier != null && i < mListProdSelectSupplier.size(); i++) {
                            MyProdSelectSupplierParamtBean myProdSelectSupplierParamtBeanTemp = new MyProdSelectSupplierParamtBean();
                            myProdSelectSupplierParamtBeanTemp.id = mListProdSelectSupplier.get(i).id;
                            myProdSelectSupplierParamtBeanTemp.name = mListProdSelectSupplier.get(i).name;
                            myProdSelectSupplierParamtBeanTemp.title = mListProdSelectSupplier.get(i).name;
                            myProdSelectSupplierParamtBeanTemp.code = mListProdSelectSupplier.get(i).code;
                            myProdSelectSupplierParamtBeanTemp.keyType = "carbrand";
                            myProdSelectSupplierParamtBeanTemp.paramKey = "carbrand";
                            myProdSelectSupplierParamtBeanTemp.paramValue = mListProdSelectSupplier.get(i).name;
                            myProdSelectSupplierParamtBeanTemp.paramKey1 = "";
                            myProdSelectSupplierParamtBeanTemp.paramValue1 = "";
                            myProdSelectSupplierParamtBeanTemp.defaultIcon = "";
                            mListReturnAll.add(myProdSelectSupplierParamtBeanTemp);
                        }
                    } else if (StringUtil.isSame(finalAction, "ProductsAction.GetProductCarseries")) {
                        mListProdSelectSupplier = returnValue.getPersons("table", MyProdSelectSupplierBean.class);
                        MyProdSelectSupplierParamtBean myProdSelectSupplierParamtBean = new MyProdSelectSupplierParamtBean();
                        myProdSelectSupplierParamtBean.id = "0";
                        myProdSelectSupplierParamtBean.name = "";
                        myProdSelectSupplierParamtBean.title = StringUtil.isSame(level, "right") ? "所有" : "全部";
                        myProdSelectSupplierParamtBean.code = "";
                        myProdSelectSupplierParamtBean.keyType = "carseries";
                        myProdSelectSupplierParamtBean.paramKey = "carseries";
                        myProdSelectSupplierParamtBean.paramValue = "";
                        myProdSelectSupplierParamtBean.paramKey1 = "";
                        myProdSelectSupplierParamtBean.paramValue1 = "";
                        myProdSelectSupplierParamtBean.defaultIcon = "";
                        myProdSelectSupplierParamtBean.isSelect = true;
                        if (page == 1) {
                            mListReturnAll.add(myProdSelectSupplierParamtBean);
                        }
                        for (int i = 0; mListProdSelectSupplier != null && i < mListProdSelectSupplier.size(); i++) {
                            MyProdSelectSupplierParamtBean myProdSelectSupplierParamtBeanTemp = new MyProdSelectSupplierParamtBean();
                            myProdSelectSupplierParamtBeanTemp.id = mListProdSelectSupplier.get(i).id;
                            myProdSelectSupplierParamtBeanTemp.name = mListProdSelectSupplier.get(i).name;
                            myProdSelectSupplierParamtBeanTemp.title = mListProdSelectSupplier.get(i).name;
                            myProdSelectSupplierParamtBeanTemp.code = mListProdSelectSupplier.get(i).code;
                            myProdSelectSupplierParamtBeanTemp.keyType = "carseries";
                            myProdSelectSupplierParamtBeanTemp.paramKey = "carseries";
                            myProdSelectSupplierParamtBeanTemp.paramValue = mListProdSelectSupplier.get(i).name;
                            myProdSelectSupplierParamtBeanTemp.paramKey1 = "";
                            myProdSelectSupplierParamtBeanTemp.paramValue1 = "";
                            myProdSelectSupplierParamtBeanTemp.defaultIcon = "";
                            mListReturnAll.add(myProdSelectSupplierParamtBeanTemp);
                        }
                    }

                    // Same empty-table toast as getAllSXLevel; on page 1 the list still holds the
                    // "All" entry.
                    if (mListProdSelectSupplier != null && mListProdSelectSupplier.size() == 0) {
                        ToastUtil.showToast("没有更多数据！");
                    }
                    if (iGetAllZDYOrSXListCallback != null) {
                        iGetAllZDYOrSXListCallback.getAllZdyOrSxListSucess(finalAction, mListReturnAll);
                    }
                } else {
                    if (iGetAllZDYOrSXListCallback != null) {
                        iGetAllZDYOrSXListCallback.getAllZdyOrSxListFailue();
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(returnValue.Message);
                } else {
                    ToastUtil.showToast(context.getString(R.string.server_error));
                }
                if (iGetAllZDYOrSXListCallback != null) {
                    iGetAllZDYOrSXListCallback.getAllZdyOrSxListFailue();
                }
            }
        }).entraceErpEmpty(Constant.getErpEmptyUrl(context), paramats, context, false, xpartsid, rentId, chainId);

    }


    /**
     * Reads the chain's e-commerce price model: the ecom_model column of the first dt row goes to
     * getEcommodelSucess, and an empty dt counts as failure.
     */
    public void getGetChainById(String xpartsid, String rentId, String chainId, VINRecognitionCallback.IGetChainByEcommodelCallback iGetChainByEcommodelCallback) {
        ((BaseActivity) context).showLoadDialog("获取模式中...");
        Paramats paramats = new Paramats("XtChainAction.GetChainById", ((BaseActivity) context).mUser.rentid);
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = com.synetec.handscanner.util.MyGsonUtils.parseJSON(result, ReturnValue.class);
                if (returnValue != null) {
                    List<Map<String, Object>> mListChainById = returnValue.getDataTableFieldValue("dt");
                    if (mListChainById != null && mListChainById.size() != 0) {
                        // A missing ecom_model value becomes "" and any other value is converted
                        // with toString, so the callback never receives null.
                        String ecom_model = mListChainById.get(0).get("ecom_model") != null ? mListChainById.get(0).get("ecom_model").toString() : "";
                        if (iGetChainByEcommodelCallback != null) {
                            iGetChainByEcommodelCallback.getEcommodelSucess(ecom_model);
                        }
                    } else {
                        if (iGetChainByEcommodelCallback != null) {
                            iGetChainByEcommodelCallback.getEcommodelFailue();
                        }
                    }

                } else {
                    if (iGetChainByEcommodelCallback != null) {
                        iGetChainByEcommodelCallback.getEcommodelFailue();
                    }
                }

            }

            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(returnValue.Message);
                } else {
                    ToastUtil.showToast(context.getString(R.string.server_error));
                }
                if (iGetChainByEcommodelCallback != null) {
                    iGetChainByEcommodelCallback.getEcommodelFailue();
                }
            }
        }).entraceErpEmpty(Constant.getErpEmptyUrl(context), paramats, context, false, xpartsid, rentId, chainId);

    }


    /**
     * Loads the full class-name list with rentid and chainid only; a missing body, bean or data
     * list reports failure, otherwise the data list of ConserveInformationListBean is passed on
     * unchanged.
     */
    public void getAllClassNameList(VINRecognitionCallback.IGetAllClassNameListCallback iGetAllClassNameListCallback) {
        BaseCommParamsBean commParams = new BaseCommParamsBean(((BaseActivity) context).mUser.rentid, ((BaseActivity) context).mUser.chainid);
        BaseBodyBean bodyBean = new BaseBodyBean(commParams);
        String paramsStr = MyGsonUtils.beanToJson(bodyBean);
        OkHttpManage.getInstance().execPostRequestByJavaJson(context, "marketing/vinapp/getAllClassNameList", paramsStr, true, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    ConserveInformationListBean conserveInformationListBean = MyGsonUtils.parseJSON(result, ConserveInformationListBean.class);
                    if (conserveInformationListBean != null && conserveInformationListBean.data != null) {
                        List<ConserveInformationListBean.ClassNameListBean> mListClassName = conserveInformationListBean.data;
                        if (mListClassName != null) {
                            if (iGetAllClassNameListCallback != null) {
                                iGetAllClassNameListCallback.getAllClassNameListSucess(mListClassName);
                            }
                        } else {
                            if (iGetAllClassNameListCallback != null) {
                                iGetAllClassNameListCallback.getAllClassNameListFailue();
                            }
                        }
                    } else {
                        if (iGetAllClassNameListCallback != null) {
                            iGetAllClassNameListCallback.getAllClassNameListFailue();
                        }
                    }
                } else {
                    if (iGetAllClassNameListCallback != null) {
                        iGetAllClassNameListCallback.getAllClassNameListFailue();
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                super.onFailure(errCode, errMsg);
                if (iGetAllClassNameListCallback != null) {
                    iGetAllClassNameListCallback.getAllClassNameListFailue();
                }
                ((BaseActivity) context).dismissLoadDialog();
            }
        });
    }

    /**
     * Posts the sqlStr text under sql, with the user's rent id and paging, and hands back
     * data.records as a raw JSONArray rather than typed beans.
     */
    public void getExecuteSql(int pageIndex, int pageSize, String sqlStr, VINRecognitionCallback.IExecuteSqlListCallback iExecuteSqlListCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userRentId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().rentid : "");
        params.put("sql", sqlStr);
        BaseBodyListBean bodyBean = new BaseBodyListBean(params, pageIndex, pageSize);
        String paramsStr = MyGsonUtils.beanToJson(bodyBean);
        OkHttpManage.getInstance().execPostRequestByJavaJson(context, "im/tencent/executeSql", paramsStr, true, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();

                if (result != null) {
                    JSONObject jsonObject = MyGsonUtils.stringToJson(result);
                    if (jsonObject != null) {
                        try {
                            // getJSONObject and getJSONArray throw JSONException when their key is
                            // missing, which the catch turns into iExecuteSqlListFailue.
                            jsonObject = jsonObject.getJSONObject("data");
                            if (jsonObject != null) {
                                JSONArray jsonArray = jsonObject.getJSONArray("records");
                                if (iExecuteSqlListCallback != null) {
                                    iExecuteSqlListCallback.iExecuteSqlListSucess(jsonArray);
                                }
                                // An empty page shows "已加载全部数据！" ("all data loaded") after the
                                // callback, telling the user paging has reached the end.
                                if (jsonArray != null && jsonArray.length() == 0) {
                                    ToastUtil.showmToast(context, "已加载全部数据！");
                                }
                            }
                        } catch (Exception e) {
                            if (iExecuteSqlListCallback != null) {
                                iExecuteSqlListCallback.iExecuteSqlListFailue();
                            }
                        }
                    } else {
                        if (iExecuteSqlListCallback != null) {
                            iExecuteSqlListCallback.iExecuteSqlListFailue();
                        }
                    }
                } else {
                    if (iExecuteSqlListCallback != null) {
                        iExecuteSqlListCallback.iExecuteSqlListFailue();
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                super.onFailure(errCode, errMsg);
                if (iExecuteSqlListCallback != null) {
                    iExecuteSqlListCallback.iExecuteSqlListFailue();
                }
                ((BaseActivity) context).dismissLoadDialog();
            }
        });
    }


    /**
     * Fetches display prices for the products listed in prodIds, read from table dtProd; it sends
     * isHideFqty "0" where getGetProducts sends "1".
     */
    public void getProdsDisplayPriceInfo(String accountId, String customerId, String prodIds, String ecommodel, String thirdPriceModel, String priceLevelQuery, String xpartsid, String rentId, String chainId, VINRecognitionCallback.IProductsCallback iProductsCallback) {
        ((BaseActivity) context).showLoadDialog("请稍候...");
        Paramats paramats = new Paramats("ProductsMarketAction.GetProdsDisplayPriceInfo", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("targetXpartsId", ((BaseActivity) context).mUser.xpartscompanyid);//商家ID
        paramats.setParameter("xpartsId", ((BaseActivity) context).mUser.xpartscompanyid);//指定商家ID
        paramats.setParameter("mini_type", "androidmarketprods");//接口分类
        // The interface class is sent under both mini_type and miniType.
        paramats.setParameter("miniType", "androidmarketprods");//接口分类
        paramats.setParameter("accountId", accountId);//商家账户ID
        paramats.setParameter("customerId", customerId);//用户Id
        paramats.setParameter("prodIds", prodIds);//商品id
        paramats.setParameter("ecommodel", ecommodel);//选择价格模式
        paramats.setParameter("thirdPriceModel", thirdPriceModel);//第三方传来的 选择价格模式
        paramats.setParameter("priceLevelQuery", priceLevelQuery);//价格等级
        paramats.setParameter("isBatchCode", "1");//是否显示批次
        paramats.setParameter("isHideFqty", "0");//是否隐藏库存
        paramats.setParameter("priceLevelQuery", priceLevelQuery);//价格等级
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                if (returnValue != null) {
                    List<MyProdSelectSupplierBean> mListProducts = returnValue.getPersons("dtProd", MyProdSelectSupplierBean.class);
                    if (iProductsCallback != null) {
                        iProductsCallback.productsSucess(mListProducts);
                    }
                } else {
                    if (iProductsCallback != null) {
                        iProductsCallback.productsFailue();
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(returnValue.Message);
                } else {
                    ToastUtil.showToast(context.getString(R.string.server_error));
                }
                if (iProductsCallback != null) {
                    iProductsCallback.productsFailue();
                }
            }
        }).entraceErpEmpty(Constant.getErpEmptyUrl(context), paramats, context, false, xpartsid, rentId, chainId);

    }


    /**
     * Reads a VIN from a base64 image and passes the VIN text to the listener, or "" when the call
     * fails, the body does not parse, or no vinCode comes back. The Paramats is built without a
     * rent id, unlike most actions here.
     */
    public void getVinCodeByImageBase64(Activity activity, String imgBase64Str, OnResponseListener listener) {
        if (activity != null) {
            // The dialog is only shown for a non-null activity, while cancleLoadingDialog runs in
            // both outcomes regardless.
            DialogUtil.showLoadingDialog(activity, true, "正在解析，请稍后...");
        }
        Paramats paramats = new Paramats("CommonAction.RecogniseVinWords");
        // Only the exact prefix "data:image/jpg;base64," is removed, so a
        // "data:image/png;base64,..." string is sent with its prefix; imgBase64Str must be
        // non-null for replace.
        paramats.setParameter("base64", imgBase64Str.replace("data:image/jpg;base64,", ""));
        paramats.setParameter("vinFromAppTypeAndSence", "5_504");
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                DialogUtil.cancleLoadingDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                String vinStr;
                // The assignment inside the condition reads vinCode once, and a null or empty
                // value resets vinStr to "", so the listener never receives null.
                if (returnValue == null || TextUtils.isEmpty((vinStr = returnValue.getDataFieldValue("vinCode")))) {
                    vinStr = "";
                }
                if (listener != null) {
                    listener.onResult(vinStr);
                }
            }

            @Override
            public void onResponseFailed(String result) {
                DialogUtil.cancleLoadingDialog();
                if (listener != null) {
                    listener.onResult("");
                }
            }
        }).entraceErpEmpty(Constant.getErpEmptyUrl(activity), paramats, AppContext.getContext(), false, "", "", "");

    }

    /**
     * Decodes a vehicle from a VIN string or, when vinCode is empty, from a base64 image; the raw
     * response string goes to the listener unparsed, and failure gives "". isShowLoading governs
     * both showing and cancelling the dialog.
     */
    public void getVinInfo(Activity activity, boolean isShowLoading, String vinCode, String imgBase64Str, String imgUrl, OnResponseListener listener) {
        if (activity != null && isShowLoading) {
            DialogUtil.showLoadingDialog(activity, isShowLoading, "正在解析，请稍后...");
        }
        Paramats paramats = new Paramats("CommonAction.RecogniseVinWordForVehicle");
        if (!TextUtils.isEmpty(vinCode)) {
            paramats.setParameter("vincode", vinCode);
        } else {
            // In the image branch imgUrl is sent under vinfromapptypeandsence, and imgBase64Str
            // must be non-null.
            paramats.setParameter("base64", imgBase64Str.replace("data:image/jpg;base64,", ""));
            paramats.setParameter("vinfromapptypeandsence", imgUrl);
        }
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                if (isShowLoading) {
                    DialogUtil.cancleLoadingDialog();
                }
                if (listener != null) {
                    listener.onResult(result);
                }
            }

            @Override
            public void onResponseFailed(String result) {
                if (isShowLoading) {
                    DialogUtil.cancleLoadingDialog();
                }
                if (listener != null) {
                    listener.onResult("");
                }
            }
        }).entraceErpEmpty(Constant.getErpEmptyUrl(activity), paramats, AppContext.getContext(), false, "", "", "");

    }


    /**
     * Sends free text to a natural-language product lookup and passes the raw response to the
     * listener. Unlike getVinInfo, the failure path also passes on whatever the failure carried
     * rather than "", so the listener must tell the two outcomes apart itself.
     */
    public void getProductInfoByNPL(Activity activity, boolean isShowLoading, String content, OnResponseListener listener) {
        if (activity != null && isShowLoading) {
            DialogUtil.showLoadingDialog(activity, isShowLoading, "正在解析，请稍后...");
        }
        Paramats paramats = new Paramats("ProductsAction.GetProductInfoByNPL");
        paramats.setParameter("content", content);//自然语言结果
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                if (isShowLoading) {
                    DialogUtil.cancleLoadingDialog();
                }
                if (listener != null) {
                    listener.onResult(result);
                }
            }

            @Override
            public void onResponseFailed(String result) {
                if (isShowLoading) {
                    DialogUtil.cancleLoadingDialog();
                }
                if (listener != null) {
                    listener.onResult(result);
                }
            }
        }).entraceErpEmpty(Constant.getErpEmptyUrl(activity), paramats, AppContext.getContext(), false, "", "", "");

    }

    /**
     * Asks the server to answer a question with the tool named by toolUuid inside the IM
     * conversation between fromAccount and toAccount, with isForm fixed at "1". The answer is not
     * returned here; the callback only learns whether the request succeeded. The context
     * parameter, not the field, is used for the request.
     */
    public void getManyToolAnswer(Context context, String fromAccount, String question, String toAccount, String toolUuid, VINRecognitionCallback.IManyToolAnswerCallback iManyToolAnswerCallback) {
        //开启chatgpt的提问
        Map<String, Object> params = new HashMap<>();
        params.put("chainId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().chainid : "");
        params.put("chainName", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().chainname : "");
        params.put("rentId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().rentid : "");
        params.put("rentName", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().rentname : "");
        params.put("userId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().userid : "");
        params.put("userName", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().username : "");
        params.put("xpartsId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().xpartscompanyid : "");
        params.put("isForm", "1");
        params.put("fromAccount", fromAccount);
        params.put("question", question);
        params.put("toAccount", toAccount);
        params.put("toolUuid", toolUuid);
        BaseBodyBean bodyBean = new BaseBodyBean(params);
        String paramsStr = MyGsonUtils.beanToJson(bodyBean);
        // Success fires without reading the response body.
        OkHttpManage.getInstance().execPostRequestByJavaJson(context, "im/chatgpt/manyToolAnswer", paramsStr, true, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(String result) {
                if (iManyToolAnswerCallback != null) {
                    iManyToolAnswerCallback.iManyToolAnswerSucess();
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                super.onFailure(errCode, errMsg);
                if (iManyToolAnswerCallback != null) {
                    iManyToolAnswerCallback.iManyToolAnswerFailue();
                }
            }
        });
    }

}
