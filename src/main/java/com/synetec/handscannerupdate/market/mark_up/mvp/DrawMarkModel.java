/*
 * Issues the parts-lookup SDK queries and the server actions behind the drawing mark-up screens,
 * and reports each result through the caller's DrawMarkCallback listener. SDK calls go through
 * MJSdkService or MJInitialService, and their replies are posted to the UI thread. Server calls
 * build a Paramats holding an action name and the user's rentid, then send it through
 * ApiCaller2.entrace with an OnHttpListener. The methods treat the passed Context as a
 * BaseActivity, using it for the loading dialog, the user record (mUser) and UI-thread posting.
 * Vehicle state lives in the static MJSDKPresenter.carInfo and carModleMJ: the SDK queries and
 * several requests read it, and getEPCSearchActionCorrectThirdCarData and matchCarId write it.
 */
package com.synetec.handscannerupdate.market.mark_up.mvp;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.mj.sdk.bean.QueryPartsByKeyRequesParams;
import com.mj.sdk.bean.RecommendPartsRequesParams;
import com.mj.sdk.bean.SelectionInfo;
import com.mj.sdk.callback.QueryCallBack;
import com.mj.sdk.service.MJSdkService;
import com.mj.thinkkey.MJInitialService;
import com.mj.thinkkey.QueryThinKedKeysCallback;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.AllTrolleyModle;
import com.synetec.handscanner.mymodel.MarkCatPeisModle;
import com.synetec.handscanner.mymodel.MarkCatTitleModle;
import com.synetec.handscanner.mymodel.ZiYouPeiModle;
import com.synetec.handscanner.mymodel.ZiYouPeiSAG;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscannerupdate.dataenlighten.aimjsdk.bean.PartBean;
import com.synetec.handscannerupdate.dataenlighten.aimjsdk.bean.QueryPartsResult;
import com.synetec.handscannerupdate.dataenlighten.aimjsdk.utils.GsonUtils;
import com.synetec.handscannerupdate.market.EpcConfirmCarTypeNewActivity;
import com.synetec.handscannerupdate.market.mark_up.bean.CarloadTypeBean;
import com.synetec.handscannerupdate.market.mark_up.bean.MarkMoreSearchBean;
import com.synetec.handscannerupdate.market.mark_up.bean.PrivateCarTypeBean;
import com.synetec.handscannerupdate.market.mark_up.bean.VinAddMarkDocnoBean;
import com.synetec.handscannerupdate.mymodle.PartsBean;
import com.synetec.handscannerupdate.mymodle.ProdServiceMoreModle;
import com.synetec.handscannerupdate.mymodle.QpyProdBean;
import com.synetec.handscannerupdate.mymodle.RelevanceProdParamat;
import com.umeng.analytics.MobclickAgent;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绘图
 */
public class DrawMarkModel {
    /**
     * Log tag used by the SDK-related methods (queryRecommendPartsBySelected, queryPartsByKey,
     * testThinkedKey) so their traces can be filtered together.
     */
    public static final String TAG = "MJSDKDemo";

    /**
     * Preferences helper that productLeagueProductAdd creates on each call; its success listener
     * then reads and updates the same instance, so the field is shared between a call and its
     * reply.
     */
    SharedPreferencesHelper sp;

    /**
     * 获取EPC关联商品
     */
    public void getEPCRefProd(Context context, String data, final DrawMarkCallback.IGetEPCProdsCallback iGetEPCProdsCallback) {
        // Parses a result string the caller already holds, so no SDK call or loading dialog is
        // involved here. A result that fails to parse or has no part list goes to the failure
        // branch.
        QueryPartsResult result = GsonUtils.parseJsonToBean(data, QueryPartsResult.class);
        if (result != null && result.getPartList() != null) {
            if (iGetEPCProdsCallback != null) {
                // The listener gets the result's context string along with the parts, so a later
                // queryRecommendPartsBySelected call can be passed that string as its contextKey.
                iGetEPCProdsCallback.getEPCProd(result.getContext(), result.getPartList());
            }
            // Each list handed to the listener is also uploaded against the current VIN, which
            // requires MJSDKPresenter.carInfo to be set.
            getThirdInterfaceDataSaveMJVinPartsByApp(context, result.getPartList());
        } else {
            // Called without the null check used on the success branch.
            iGetEPCProdsCallback.failue();
        }
    }

    /**
     * 根据所选配件查询相关更多
     *
     * @param contextKey 接口返回的字符串
     * @param mList      已加载的配件
     */
    public void queryRecommendPartsBySelected(Context context, String contextKey, List<PartBean> mList, final DrawMarkCallback.IGetEPCProdsCallback iGetEPCProdsCallback) {
        ((BaseActivity) context).showLoadDialog();
        // Request for parts related to those already shown. It carries the context key from the
        // previous result and the shared vehicle info.
        RecommendPartsRequesParams params = new RecommendPartsRequesParams();
        params.setContainOperation(true);
        params.setContext(contextKey);
        // One SelectionInfo per loaded part, named by its standard part name. For example, three
        // loaded parts produce three entries, in list order, and duplicate names stay as separate
        // entries.
        List<SelectionInfo> selectionInfos = new ArrayList<>();
        for (PartBean partBean : mList) {
            SelectionInfo selectionInfo = new SelectionInfo();
            selectionInfo.setPartName(partBean.getStandardPartName());
            selectionInfos.add(selectionInfo);
        }
        params.setSelectedPartNameList(selectionInfos);
        // Reads the shared vehicle info without a null check; queryPartsByKey, by contrast, tests
        // it first.
        params.setCarInfo(MJSDKPresenter.carInfo);
        // The reply comes through QueryCallBack. Both branches post their work to the UI thread,
        // so the dialog, toasts and listener run there whatever thread delivers the reply.
        com.mj.sdk.service.MJSdkService.getInstance().queryRecommendPartsBySelected(params, new QueryCallBack() {
            @Override
            public void onSuccess(final String responseBody) {
                Log.d(TAG, "queryRecommendPartsBySelected onSuccess: " + responseBody);
                ((BaseActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((BaseActivity) context).dismissLoadDialog();
                        // A reply that fails to parse, or has no part list, is reported to the
                        // user as everything already being loaded rather than as an error.
                        QueryPartsResult result = GsonUtils.parseJsonToBean(responseBody, QueryPartsResult.class);
                        if (result != null && result.getPartList() != null) {
                            ToastUtil.showToast("加载成功");
                            if (iGetEPCProdsCallback != null) {
                                iGetEPCProdsCallback.getEPCProd(result.getContext(), result.getPartList());
                            }
                            // Recommended parts are uploaded against the VIN just like the first
                            // result, so the server receives each batch the user sees.
                            getThirdInterfaceDataSaveMJVinPartsByApp(context, result.getPartList());
                        } else {
                            // Paging ends here: the listener's failue() is the signal that no more
                            // recommendations are available.
                            ToastUtil.showToast("已加载全部数据");
                            if (iGetEPCProdsCallback != null) {
                                iGetEPCProdsCallback.failue();
                            }
                        }
                    }
                });
            }

            // SDK failure: the stack trace is printed on the calling thread, then the UI-thread
            // work closes the dialog, shows the exception message in a long toast and reports
            // failue().
            @Override
            public void onFail(final Exception e) {
                e.printStackTrace();
                ((BaseActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((BaseActivity) context).dismissLoadDialog();
                        Toast.makeText(context, "queryRecommendPartsBySelected failed ! msg:" + e.getMessage(), Toast.LENGTH_LONG).show();
                        if (iGetEPCProdsCallback != null) {
                            iGetEPCProdsCallback.failue();
                        }
                    }
                });
            }
        });
    }

    /**
     * 查询配件部位
     *
     * @param key 查询条件
     */
    public void queryPartsByKey(Context context, String key, boolean isSecondQurey, QueryPartsByKeyRequesParams.QueryMode queryMode, final DrawMarkCallback.IGetDrawDatasCallback iGetDrawDatasCallback) {
        // A query needs a chosen vehicle. Without MJSDKPresenter.carInfo no request is sent and no
        // dialog is shown.
        if (MJSDKPresenter.carInfo != null) {
            ((BaseActivity) context).showLoadDialog();
            QueryPartsByKeyRequesParams params = new QueryPartsByKeyRequesParams();
            // The search mode comes from the caller. isSecondQurey is passed through as the
            // second-query flag, and the remaining flags are fixed for every call of this method.
            params.setQueryMode(queryMode);
            params.setInput(key);
            params.setSecondQuery(isSecondQurey);
            params.setParentChild(false);
            params.setAutoChooseOption(true);
            params.setContainOperation(true);
            params.setCarInfo(MJSDKPresenter.carInfo);
            com.mj.sdk.service.MJSdkService.getInstance().queryPartsByKey(params, new QueryCallBack() {
                @Override
                public void onSuccess(final String responseBody) {
                    ((BaseActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((BaseActivity) context).dismissLoadDialog();
                            // The raw reply is passed on unparsed; the listener decides how to
                            // read it.
                            Log.d(TAG, "queryPartsByKey onSuccess: " + responseBody);
                            if (iGetDrawDatasCallback != null) {
                                iGetDrawDatasCallback.getDrawDatas(responseBody);
                            }
                        }
                    });
                }

                // On failure only the dialog is closed and a toast is shown; getDrawDatas is not
                // called, so the listener gets no signal on this path.
                @Override
                public void onFail(final Exception e) {
                    ((BaseActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((BaseActivity) context).dismissLoadDialog();
                            e.printStackTrace();
                            Toast.makeText(context, "queryPartsByKey failed ! msg:" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });

                }
            });
        } else {
            // The empty string stands in for "no vehicle" so the listener still gets exactly one
            // getDrawDatas call.
            iGetDrawDatasCallback.getDrawDatas("");
        }
    }

    /**
     * 保存绘图部位
     *
     * @param partBeans
     */
    private void getThirdInterfaceDataSaveMJVinPartsByApp(Context context, List<PartBean> partBeans) {
        // Each server request follows this pattern: a Paramats naming the server action, scoped by
        // the signed-in user's rentid, with named parameters added before sending.
        Paramats paramats = new Paramats("ThirdInterfaceData.SaveMJVinPartsByApp", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("vin", MJSDKPresenter.carInfo.getVinCode());
        // The whole part list is serialised with fastjson into a single JSON string parameter.
        paramats.setParameter("data", JSON.toJSONString(partBeans));
        // The reply body is ignored; both outcomes only close the loading dialog, and nothing is
        // reported back to the caller.
        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
            }

            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
            }

            @Override
            public void onRequestPrepared() {
            }
        });
        // The final false argument is passed to entrace on every request in this class.
        apiCaller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, context, false);
    }

    /**
     * 测试联想字段
     */
    public void testThinkedKey(Context context, String key, String[] actions, final DrawMarkCallback.IGetTestThinkedKeyCallback iGetTestThinkedKeyCallback) {
        // Looks up suggested keywords for the typed key, limited by the given actions array.
        MJInitialService.getInstance().queryThinkedKeys(key, actions, new QueryThinKedKeysCallback() {
            @Override
            public void onCallback(final List<String> datas) {
                // The match count is only logged; empty and null lists are both passed on
                // unchanged.
                if (datas != null && datas.size() > 0) {
                    Log.d(TAG, "queryThinkedKeys onCallback: 匹配数据" + datas.size() + "条");
                } else {
                    Log.d(TAG, "queryThinkedKeys onCallback: 没有匹配");
                }
                ((BaseActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The list goes to the listener on the UI thread, so it may be null or
                        // empty here.
                        iGetTestThinkedKeyCallback.onCallback(datas);
                    }
                });
            }

            @Override
            public void onException(Exception e) {
                e.printStackTrace();
                // Unlike onCallback, the exception path calls the listener directly without
                // posting to the UI thread.
                iGetTestThinkedKeyCallback.onException();
            }
        });
    }

    /**
     * 获取配件库存数据
     */
    public void getSerRepair_GetProductsByEPC(Context context, String standardPartName, String oe, final DrawMarkCallback.IGetEPCInventoryCallback iGetEPCInventoryCallback) {
        ((BaseActivity) context).showLoadDialog();
        // Stock lookup for one part. It is matched by standard name and OE drawing number and
        // scoped to the user's company and the current vehicle name.
        Paramats paramats = new Paramats("SerRepair.GetProductsByEPC", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("customerXpartsId", ((BaseActivity) context).mUser.xpartscompanyid);
        paramats.setParameter("proName", standardPartName);
        // Requires MJSDKPresenter.carModleMJ to be set; its name is the one filled in by
        // getEPCSearchActionCorrectThirdCarData.
        paramats.setParameter("fitcarName", MJSDKPresenter.carModleMJ.getQpyName());
        paramats.setParameter("drawingNo", oe);
        // Grouping is requested with the fixed value "1"; other grouping values are not used here.
        paramats.setParameter("groupBy", "1");
        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                // An unparseable success body gives the listener null instead of a list, so it
                // must handle null.
                ReturnValue values = GsonUtil.getPerson(result, ReturnValue.class);
                if (values != null) {
                    // Stock rows are read from the "stockList" table of the reply.
                    List<ProdServiceMoreModle> prodServiceMoreModle = values.getPersons("stockList", ProdServiceMoreModle.class);
                    if (iGetEPCInventoryCallback != null) {
                        iGetEPCInventoryCallback.inventorys(prodServiceMoreModle);
                    }
                } else {
                    if (iGetEPCInventoryCallback != null) {
                        iGetEPCInventoryCallback.inventorys(null);
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                // Failure shows the server message. The listener hears about it only when the body
                // parses; otherwise only the dialog closes.
                ReturnValue values = GsonUtil.getPerson(result, ReturnValue.class);
                if (values != null) {
                    ToastUtil.showToast(context, values.Message);
                    if (iGetEPCInventoryCallback != null) {
                        iGetEPCInventoryCallback.inventorys(null);
                    }
                }
            }

            @Override
            public void onRequestPrepared() {
            }
        });
        apiCaller.entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    /**
     * 获取外部商品
     */
    public void getMyShopProds(Context context, ZiYouPeiSAG ziYouPeiSAG, String prodIds, String vendxpartsId, int PageIndex, boolean isClickScreen, final DrawMarkCallback.IGetMyShopProdsCallback iGetMyShopProdsCallback) {
        // Any exception while building the request, such as from URLDecoder.decode, is only
        // logged. In that case no request is sent and no listener method runs.
        try {
            ((BaseActivity) context).showLoadDialog();
            Paramats paramats = new Paramats("SalesOrderAction.GetSaleOrderProducts", ((BaseActivity) context).mUser.rentid);
            paramats.setParameter("isZeroQty", ziYouPeiSAG.getIsGuoLv());
            paramats.setParameter("productCode", ziYouPeiSAG.getBianMa());
            paramats.setParameter("drawingNo", ziYouPeiSAG.getTuHao());
            // Name fields are URL-decoded as UTF-8 before sending, so "%20" and "+" both become
            // spaces. Fields sent without decoding are passed as stored.
            paramats.setParameter("productName", URLDecoder.decode(ziYouPeiSAG.getPeiName(), "utf-8"));
            paramats.setParameter("productSpec", ziYouPeiSAG.getGuiGe());
            paramats.setParameter("storeId", ziYouPeiSAG.getCangId());
            paramats.setParameter("vendorId", ziYouPeiSAG.getGongId());
            paramats.setParameter("vendorname", ziYouPeiSAG.getGongName());
            paramats.setParameter("customerId", ziYouPeiSAG.getKeId());
            paramats.setParameter("typeName", ziYouPeiSAG.typeName);
            paramats.setParameter("platformCarUuid", ziYouPeiSAG.platformCarUUID);
            // Data-access rent ids come from the app-wide store; when none is stored, an empty
            // string is sent.
            paramats.setParameter("dataAuthRentIds", AppContext.getInstance().get("rentidTables") != null ? AppContext.getInstance().get("rentidTables").toString() : "");
            paramats.setParameter("keyword", ziYouPeiSAG.keyword);
            // byYuYin is sent only when keywords is non-empty; keywords itself is sent either way.
            if (!StringUtil.isEmpty(ziYouPeiSAG.keywords)) {
                paramats.setParameter("byYuYin", "1");
            }
            paramats.setParameter("keywords", ziYouPeiSAG.keywords);
            paramats.setParameter("chainids", ziYouPeiSAG.chainids);
            paramats.setParameter("islocal", ziYouPeiSAG.islocal);
            paramats.setParameter("stkId", ziYouPeiSAG.stkid);
            paramats.setParameter("referscode", ziYouPeiSAG.referscode);
            // byEpc and prodId are added only when their arguments are non-empty, so an empty
            // value leaves the key out instead of sending a blank.
            if (!StringUtil.isEmpty(prodIds)) {
                paramats.setParameter("byEpc", prodIds);
            }
            if (!StringUtil.isEmpty(vendxpartsId)) {
                paramats.setParameter("prodId", vendxpartsId);
            }
            paramats.setParameter("commercialvehicle_group", ziYouPeiSAG.drawingnos);
            paramats.setParameter("order", ziYouPeiSAG.order);

            // Both this branch and the next can set byShaiXuan. For isClickScreen true and
            // classifiType 1, "0" is set first and "1" is set after it.
            if (isClickScreen) {
                paramats.setParameter("byShaiXuan", "0");
            }
            // classifiType 1 sends the chosen brand, origin and vehicle names as stored. Any other
            // value sends decoded origin and vehicle names plus the vehicle id, under the key
            // brandname in lower case.
            if (ziYouPeiSAG.classifiType == 1) {
                paramats.setParameter("byShaiXuan", "1");
                paramats.setParameter("brandName", ziYouPeiSAG.brandname);
                paramats.setParameter("addressName", ziYouPeiSAG.addressname);
                paramats.setParameter("fitCarName", ziYouPeiSAG.fitcarname);
            } else {
                paramats.setParameter("addressName", URLDecoder.decode(ziYouPeiSAG.getCanDiName(), "utf-8"));
                paramats.setParameter("brandname", ziYouPeiSAG.brandname);
                paramats.setParameter("fitCarName", URLDecoder.decode(ziYouPeiSAG.getCheName(), "utf-8"));
                paramats.setParameter("fitCarId", ziYouPeiSAG.getCheId());
            }
            // Results are paged ten per page; the caller's PageIndex selects the page.
            Pager pager = new Pager();
            pager.PageIndex = PageIndex;
            pager.PageSize = 10;
            paramats.Pager = pager;
            ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
                @Override
                public void onResponseSuccess(String result) {
                    ((BaseActivity) context).dismissLoadDialog();
                    // The product list and three filter lists (brand, origin, vehicle) come from
                    // four tables of the same reply. The listener receives them together so the
                    // filter options match the product page.
                    ReturnValue values = GsonUtil.getPerson(result, ReturnValue.class);
                    List<ZiYouPeiModle> datas = values.getPersons("dtProducts", ZiYouPeiModle.class);
                    List<MarkMoreSearchBean> brandBeans = values.getPersons("dtBrand", MarkMoreSearchBean.class);
                    List<MarkMoreSearchBean> addressBeans = values.getPersons("dtAddress", MarkMoreSearchBean.class);
                    List<MarkMoreSearchBean> fitCarBeans = values.getPersons("dtFitcar", MarkMoreSearchBean.class);
                    if (iGetMyShopProdsCallback != null) {
                        iGetMyShopProdsCallback.getMyShopProd(datas, brandBeans, addressBeans, fitCarBeans);
                    }
                }

                @Override
                public void onResponseFailed(String result) {
                    ((BaseActivity) context).dismissLoadDialog();
                    if (iGetMyShopProdsCallback != null) {
                        iGetMyShopProdsCallback.failue();
                    }
                }

                @Override
                public void onRequestPrepared() {
                }
            });
            apiCaller.entrace(Constant.getErpUrl(context), paramats, context, false);
        } catch (Exception e) {
            // Exceptions from building the request are logged here.
            Log.e("手机助手打印--", e.toString());
        }
    }

    /**
     * 根据VIN获取车型数据
     */
    public void getEPCSearchActionCorrectThirdCarData(Context context, final DrawMarkCallback.ISmartErrorCallback iSmartErrorCallback) {
        ((BaseActivity) context).showLoadDialog();
        // Looks up the vehicle for the current VIN. It sends the device IP and company name along
        // with the VIN, so MJSDKPresenter.carInfo must be set.
        Paramats paramats = new Paramats("EPCSearchAction.CorrectThirdCarData", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("epcAction", "getVinData");
        paramats.setParameter("ip", CommonUtil.getIPAddress(context));
        paramats.setParameter("companyName", ((BaseActivity) context).mUser.chainname);
        paramats.setParameter("vin", MJSDKPresenter.carInfo.getVinCode());

        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                // A reply that does not parse reports failue() and leaves carModleMJ untouched.
                ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
                if (person != null) {
                    String type = person.getDataFieldValue("type");
                    String vehicleId = person.getDataFieldValue("vehicleId");
                    // Only the first row of table0 is used; extra rows are ignored and an empty
                    // table skips the vehicle-name update.
                    List<Map<String, Object>> table0 = person.getDataTableFieldValue("table0");

                    // type and vehicleId are written to the shared model before the table check,
                    // so they change even when table0 is empty.
                    MJSDKPresenter.carModleMJ.setType(type);
                    MJSDKPresenter.carModleMJ.setVehicleId(vehicleId);

                    // Each absent column becomes an empty string instead of null. For example, a
                    // row without "defaultimage" stores "" as the image URL.
                    if (table0 != null && table0.size() != 0) {
                        MJSDKPresenter.carModleMJ.setVehicleuuid(table0.get(0).get("vehicleuuid") != null ? table0.get(0).get("vehicleuuid").toString() : "");
                        MJSDKPresenter.carModleMJ.setQpyName(table0.get(0).get("name") != null ? table0.get(0).get("name").toString() : "");
                        MJSDKPresenter.carModleMJ.setQpyUrl(table0.get(0).get("defaultimage") != null ? table0.get(0).get("defaultimage").toString() : "");
                        // Series and brand are filled by a second request keyed by the same
                        // vehicle uuid. An absent uuid sends "".
                        matchCarId(context, table0.get(0).get("vehicleuuid") != null ? table0.get(0).get("vehicleuuid").toString() : "");
                    }
                    // Success is reported once the first request's fields are stored; the listener
                    // gets nothing from the matchCarId request started just above.
                    iSmartErrorCallback.errorSucess();
                } else {
                    iSmartErrorCallback.failue();
                }
            }

            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                iSmartErrorCallback.failue();
            }

            @Override
            public void onRequestPrepared() {
            }
        });
        apiCaller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, context, false);
    }

    /**
     * 根据车型uuid查询车系及品牌
     */
    private void matchCarId(Context context, String sNode) {
        // Resolves a vehicle uuid to series and brand, sending the user id and rentid with it. It
        // updates only the shared carModleMJ and has no listener.
        Paramats paramats = new Paramats("EPCSearchAction.GetVehicleDesc", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("uuid", sNode);
        paramats.setParameter("userid", ((BaseActivity) context).mUser.userid);
        paramats.setParameter("rentid", ((BaseActivity) context).mUser.rentid);
        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            // Every successful reply counts one recognised-vehicle event in two analytics
            // services, before the body is even parsed.
            @Override
            public void onResponseSuccess(String result) {
                //EPC识别车型成功次数统计
                // Umeng  共公参数实体类
                MobclickAgent.onEvent(context, "epc_vin_discern", UmengparameterUtils.setParameter());
                // 百度统计
                StatService.onEvent(context, "epc_vin_discern", "epc_vin_discern", 1, UmengparameterUtils.setParameter());

                // Parsed with MyGsonUtils instead of GsonUtil. A null result or an empty table0
                // leaves the series and brand fields as they were.
                ReturnValue person = MyGsonUtils.parseJSON(result, ReturnValue.class);
                if (person != null) {
                    List<Map<String, Object>> table0 = person.getDataTableFieldValue("table0");
                    if (table0 != null && table0.size() != 0) {
                        // The series uuid is stored as the car id; missing columns are stored as
                        // "".
                        MJSDKPresenter.carModleMJ.setCarId(table0.get(0).get("sericesuuid") != null ? table0.get(0).get("sericesuuid").toString() : "");
                        MJSDKPresenter.carModleMJ.setSericesname(table0.get(0).get("sericesname") != null ? table0.get(0).get("sericesname").toString() : "");
                        MJSDKPresenter.carModleMJ.setBrandname(table0.get(0).get("brandname") != null ? table0.get(0).get("brandname").toString() : "");
                        MJSDKPresenter.carModleMJ.setBrandid(table0.get(0).get("brandid") != null ? table0.get(0).get("brandid").toString() : "");
                        MJSDKPresenter.carModleMJ.setBranduuid(table0.get(0).get("branduuid") != null ? table0.get(0).get("branduuid").toString() : "");
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
            }

            // The loading dialog is closed when the request is prepared, and on failure, but not
            // in onResponseSuccess.
            @Override
            public void onRequestPrepared() {
                ((BaseActivity) context).dismissLoadDialog();
            }
        });
        apiCaller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, context, false);
    }

    /**
     * 关联配件
     *
     * @param prodBean 商品信息
     */
    public void relevanceProd(final Context context, PartsBean prodBean, String customerProdName, String customerDrawingNo, final DrawMarkCallback.IRelevanceProdCallback iRelevanceProdCallback) {
        ((BaseActivity) context).showLoadDialog();
        // Links a supplier product to the customer's part name and drawing number, scoped to the
        // user's company id.
        Paramats paramats = new Paramats("CarOwnerAction.AddSerProductRelation", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("supperXid", ((BaseActivity) context).mUser.xpartscompanyid);
        // The server takes a JSON array; this call always sends a single-element array.
        List<RelevanceProdParamat> relevanceProdParamats = new ArrayList<>();
        RelevanceProdParamat relevanceProdParamat = new RelevanceProdParamat();
        relevanceProdParamat.customerRentId = "";
        relevanceProdParamat.customerChainId = "";
        relevanceProdParamat.customerCompanyId = "0";
        relevanceProdParamat.supplierProdId = StringUtil.parseEmpty(prodBean.prodid);
        relevanceProdParamat.supplierProdName = StringUtil.parseEmpty(prodBean.name);
        relevanceProdParamat.supplierDrawingNo = StringUtil.parseEmpty(prodBean.drawingno);
        relevanceProdParamat.supplierFitCarName = StringUtil.parseEmpty(prodBean.fitcarname);
        relevanceProdParamat.customerProdId = "";
        relevanceProdParamat.customerProdName = customerProdName;
        relevanceProdParamat.customerBrandName = "";
        relevanceProdParamat.customerDrawingNo = customerDrawingNo;
        relevanceProdParamat.customerUUID = "";
        // The vehicle name comes from EpcConfirmCarTypeNewActivity's model when that screen has
        // vehicle info, and from MJSDKPresenter's model otherwise.
        if (EpcConfirmCarTypeNewActivity.carInfo != null) {
            relevanceProdParamat.customerFitCarName = EpcConfirmCarTypeNewActivity.carModleMJ.getQpyName();
        } else {
            relevanceProdParamat.customerFitCarName = MJSDKPresenter.carModleMJ.getQpyName();
        }
        // The product source is the fixed value "0", passed through StringUtil.parseEmpty like the
        // supplier fields.
        relevanceProdParamat.ProductSource = StringUtil.parseEmpty("0");
        relevanceProdParamat.customerFitCarUUID = "";
        relevanceProdParamat.mainKey = "";
        relevanceProdParamat.mainKeyUUID = "";
        relevanceProdParamats.add(relevanceProdParamat);
        // The list is serialised with fastjson into the productJson parameter.
        paramats.setParameter("productJson", JSON.toJSONString(relevanceProdParamats));
        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                // The message is read without a null check on the parsed reply.
                ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
                if (!StringUtil.isEmpty(person.Message)) {
                    ToastUtil.showToast(context, person.Message);
                }
                // The listener receives two empty strings as ids here; productAdd passes the real
                // ids through the same callback.
                if (iRelevanceProdCallback != null) {
                    String serProdid = "";
                    String serProdidCode = "";
                    iRelevanceProdCallback.relevanceProdSucess(serProdid, serProdidCode);
                }
            }

            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
                if (person != null) {
                    if (!StringUtil.isEmpty(person.Message)) {
                        ToastUtil.showToast(context, person.Message);
                    }
                }
            }

            @Override
            public void onRequestPrepared() {
            }
        });
        apiCaller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, context, false);
    }

    /**
     * 获取购物车配件数据
     */
    public void getMarkCatProds(Context context, String docnoId, final DrawMarkCallback.IGetMarkProdCallback iGetMarkProdCallback) {
        // Loads one sales document by id: the header rows and the detail rows.
        Paramats paramats = new Paramats("SalesOrderAction.GetSaleOrderDetail", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("mid", docnoId);
        if (StringUtil.isContain("https://dc.example/appservice.asmx/", "203.0.113.20:10001")) {
            paramats.setParameter("istest", "1");
        } else {
            paramats.setParameter("istest", "0");
        }
        // A page size of 999 on page 1 asks for the detail rows in one request instead of paging.
        Pager pager = new Pager();
        pager.PageIndex = 1;
        pager.PageSize = 999;
        paramats.Pager = pager;
        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                // No loading dialog is shown or dismissed by this method, unlike most of the
                // others.
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                List<MarkCatTitleModle> markCatTitleBeans = returnValue.getPersons("dtSalOrder", MarkCatTitleModle.class);
                List<MarkCatPeisModle> markCatPeisBeans = returnValue.getPersons("dtSalOrderDetials", MarkCatPeisModle.class);
                // Missing tables are replaced with empty lists, so getProds receives non-null
                // lists.
                if (markCatTitleBeans == null) {
                    markCatTitleBeans = new ArrayList<>();
                }
                if (markCatPeisBeans == null) {
                    markCatPeisBeans = new ArrayList<>();
                }
                if (iGetMarkProdCallback != null) {
                    iGetMarkProdCallback.getProds(markCatTitleBeans, markCatPeisBeans);
                }
            }

            @Override
            public void onResponseFailed(String result) {
                // The server message is shown when the body parses, a generic server-error string
                // otherwise; failue() follows in both cases.
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, ((BaseActivity) context).getString(R.string.server_error));
                }
                if (iGetMarkProdCallback != null) {
                    iGetMarkProdCallback.failue();
                }
            }

            @Override
            public void onRequestPrepared() {
            }
        });
        apiCaller.entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    /**
     * 批量获取配件库存数据
     */
    public void getMarkSerRepairBatchGetProductsByEPC(Context context, String oe, String customerXpartsId, final DrawMarkCallback.IGetEPCInventoryCallback iGetEPCInventoryCallback) {
        ((BaseActivity) context).showLoadDialog();
        // Batch stock lookup. The caller's string goes into the data parameter unchanged, together
        // with the customer id.
        Paramats paramats = new Paramats("SerRepair.BatchGetProductsByEPC", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("data", oe);
        paramats.setParameter("customerId", customerXpartsId);
        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue values = MyGsonUtils.parseJSON(result, ReturnValue.class);
                // The parsed reply is used without a null check before the "stockList" rows are
                // read.
                List<ProdServiceMoreModle> prodServiceMoreModle = values.getPersons("stockList", ProdServiceMoreModle.class);
                iGetEPCInventoryCallback.inventorys(prodServiceMoreModle);
            }

            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue values = MyGsonUtils.parseJSON(result, ReturnValue.class);
                // Failure reports inventorysFailue(). The parsed body is not passed on.
                iGetEPCInventoryCallback.inventorysFailue();
            }

            @Override
            public void onRequestPrepared() {
            }
        });
        apiCaller.entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    /**
     * 新增配件资料
     * @param qpyProdBean
     * @param iRelevanceProdCallback
     */
    public void productAdd(Context context, QpyProdBean qpyProdBean, final DrawMarkCallback.IRelevanceProdCallback iRelevanceProdCallback) {
        ((BaseActivity) context).showLoadDialog("正在新增配件资料，请稍后！");
        StringBuffer sb1 = new StringBuffer();
        StringBuffer sb2 = new StringBuffer();
        // Creates a product record from the drawing number, name, retail price, image and vehicle
        // name; most other fields are sent blank.
        Paramats paramats = new Paramats("ProductsAction.ProductAdd", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("drawingno",qpyProdBean.drawingno);
        paramats.setParameter("name",qpyProdBean.name);
        paramats.setParameter("remark","");
        paramats.setParameter("retailprice",qpyProdBean.price);
        paramats.setParameter("stocknum","");
        paramats.setParameter("typename","");
        paramats.setParameter("typecode","");
        paramats.setParameter("typeid","");
        paramats.setParameter("barcode","");
        paramats.setParameter("spec","");
        paramats.setParameter("code","");
        paramats.setParameter("featurecodes","");
        paramats.setParameter("brandname","");
        paramats.setParameter("addressname","");
        paramats.setParameter("categoryid","");
        paramats.setParameter("categoryname","");
        paramats.setParameter("packnumber","");
        paramats.setParameter("unitname","");
        // onlinestate is sent as the number 0, while the other fields here are strings.
        paramats.setParameter("onlinestate",0);
        paramats.setParameter("picurls",qpyProdBean.defaultimage);
        paramats.setParameter("weight","");
        paramats.setParameter("volume","");
        paramats.setParameter("length","");
        paramats.setParameter("width","");
        paramats.setParameter("height","");
        paramats.setParameter("fitcarname",qpyProdBean.fitcarname);
        paramats.setParameter("epccaridsone","");
        paramats.setParameter("epccaridstwo","");
        paramats.setParameter("epccaridsthree",sb1.toString());
        paramats.setParameter("caridsone","");
        paramats.setParameter("caridstwo","");
        paramats.setParameter("caridsthree",sb2.toString());
        // isEpcCar is "1"; the EPC vehicle-id fields carry whatever the two empty buffers hold.
        paramats.setParameter("isEpcCar","1");
        paramats.setParameter("upperlimit","");
        paramats.setParameter("lowerlimit","");
        paramats.setParameter("standardnumber","");
        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                // The server message is shown whenever the reply parses, including on success.
                ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
                if (person != null) {
                    ToastUtil.showToast(context, person.Message);
                }
                if (iRelevanceProdCallback != null) {
                    String serProdid = "";
                    String serProdidCode = "";
                    // The new product's id and code are read from the reply's data fields. When
                    // the body does not parse, the listener receives empty strings.
                    if (person != null) {
                        serProdid = person.getDataFieldValue("prodid");
                        serProdidCode = person.getDataFieldValue("prodCode");
                    }
                    iRelevanceProdCallback.relevanceProdSucess(serProdid, serProdidCode);
                }
            }

            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                // Failure shows the message if the body parses and calls failueRelevanceProd()
                // either way.
                ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
                if (person != null) {
                    ToastUtil.showToast(context, person.Message);
                }
                if (iRelevanceProdCallback != null) {
                    iRelevanceProdCallback.failueRelevanceProd();
                }
            }

            @Override
            public void onRequestPrepared() {
            }
        });
        apiCaller.entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    /**
     * 获取购物车摘要信息
     */
    public void getMarkCatNums(Context context, String customerid, int PageIndex, final DrawMarkCallback.IGetMarkAllDocnoCallback iGetMarkAllDocnoCallback) {
        // Lists sales documents for one customer, with the date, number, state and order filters
        // sent empty, ten per page.
        Paramats paramats = new Paramats("SalesOrderAction.GetSaleOrders", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("orderby", "");
        paramats.setParameter("beginDate", "");
        paramats.setParameter("endDate", "");
        paramats.setParameter("docno", "");
        paramats.setParameter("state", "");
        paramats.setParameter("customerId", customerid);
        Pager pager = new Pager();
        // The caller's PageIndex selects the page; PageSize is fixed at 10.
        pager.PageIndex = PageIndex;
        pager.PageSize = 10;
        paramats.Pager = pager;
        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue person = MyGsonUtils.parseJSON(result, ReturnValue.class);
                // Documents come from the "table" table of the reply; the parsed reply is not
                // null-checked first.
                List<AllTrolleyModle> markAllDocnoBeans = person.getPersons("table", AllTrolleyModle.class);
                if (iGetMarkAllDocnoCallback != null) {
                    iGetMarkAllDocnoCallback.getMarkAllDocnos(markAllDocnoBeans);
                }
            }

            @Override
            public void onResponseFailed(String result) {
                // Failure shows the server message or the generic error, closes the dialog and
                // then calls failue().
                ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
                if (person != null) {
                    ToastUtil.showToast(context, person.Message);
                    ((BaseActivity) context).dismissLoadDialog();
                } else {
                    ToastUtil.showToast(context, ((BaseActivity) context).getString(R.string.server_error));
                    ((BaseActivity) context).dismissLoadDialog();
                }
                if (iGetMarkAllDocnoCallback != null) {
                    iGetMarkAllDocnoCallback.failue();
                }
            }

            @Override
            public void onRequestPrepared() {
            }
        });
        apiCaller.entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    /**
     * 生成报价单
     */
    public void getToQuotation(Context context, String id, final DrawMarkCallback.IMarkDocnoToSQCallback iMarkDocnoToSQCallback) {
        ((BaseActivity) context).showLoadDialog("正在生成报价单！");
        // Converts sales document id into a quotation on the server.
        Paramats paramats = new Paramats("SalesOrderAction.ConvertSOtoSQ", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("docId", id);
        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                // Success shows a fixed message and calls sucessSQ() without reading the reply
                // body.
                ToastUtil.showToast(context, "生成报价单成功！");
                if (iMarkDocnoToSQCallback != null) {
                    iMarkDocnoToSQCallback.sucessSQ();
                }
            }

            @Override
            public void onResponseFailed(String result) {
                // On failure only a toast is shown; the listener is not called.
                ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
                if (person != null) {
                    ToastUtil.showToast(context, person.Message);
                    ((BaseActivity) context).dismissLoadDialog();
                } else {
                    ToastUtil.showToast(context, ((BaseActivity) context).getString(R.string.server_error));
                    ((BaseActivity) context).dismissLoadDialog();
                }
            }

            @Override
            public void onRequestPrepared() {
            }
        });
        apiCaller.entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    /**
     * 删除订单
     */
    public void deleteSaleOrder(Context context, String id, final DrawMarkCallback.IMarkDocnoToSQCallback iMarkDocnoToSQCallback) {
        ((BaseActivity) context).showLoadDialog();
        // Deletes a sales document by id. The action name has no prefix, unlike most other actions
        // here.
        Paramats paramats = new Paramats("DeleteSaleOrder", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("id", id);
        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                // The server message, or the generic error when parsing fails, is shown before the
                // listener is told.
                ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
                ((BaseActivity) context).dismissLoadDialog();
                if (person != null) {
                    ToastUtil.showToast(context, person.Message);
                    ((BaseActivity) context).dismissLoadDialog();
                } else {
                    ToastUtil.showToast(context, ((BaseActivity) context).getString(R.string.server_error));
                    ((BaseActivity) context).dismissLoadDialog();
                }
                // Deletion success is reported through sucessSQ(), the same callback
                // getToQuotation uses.
                if (iMarkDocnoToSQCallback != null) {
                    iMarkDocnoToSQCallback.sucessSQ();
                }
            }

            @Override
            public void onResponseFailed(String result) {
                ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
                if (person != null) {
                    ToastUtil.showToast(context, person.Message);
                    ((BaseActivity) context).dismissLoadDialog();
                } else {
                    ToastUtil.showToast(context, ((BaseActivity) context).getString(R.string.server_error));
                    ((BaseActivity) context).dismissLoadDialog();
                }
            }

            @Override
            public void onRequestPrepared() {
            }
        });
        apiCaller.entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    /**
     * 审核单据
     */
    public void auditDocno(Context context, String customerid,String id, String docno,String exceedcreditaudit,String creditRemark, final DrawMarkCallback.IMarkDocnoToSQCallback iMarkDocnoToSQCallback) {
        ((BaseActivity) context).showLoadDialog();
        // Audits a sales-order document. The ERP flag and company id come from the user record,
        // and billType, state and isControlFirstAudit are fixed values.
        Paramats paramats = new Paramats("AuditDocno", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("ifErp", ((BaseActivity) context).mUser.isERP);
        paramats.setParameter("xpartsId", ((BaseActivity) context).mUser.xpartscompanyid);
        paramats.setParameter("billType", "SO");
        paramats.setParameter("state", "1");
        paramats.setParameter("docno", docno);
        paramats.setParameter("id", id);
        paramats.setParameter("isControlFirstAudit", "1");
        // The credit-override fields are sent only when StringUtil.isSame matches
        // exceedcreditaudit with "1"; otherwise both keys are left out.
        if (StringUtil.isSame(exceedcreditaudit, "1")) {
            paramats.setParameter("exceedcreditaudit", exceedcreditaudit);
            paramats.setParameter("creditRemark", creditRemark);
        }
        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
                ((BaseActivity) context).dismissLoadDialog();
                if (person != null) {
                    ToastUtil.showToast(context, person.Message);
                } else {
                    ToastUtil.showToast(context, ((BaseActivity) context).getString(R.string.server_error));
                }
                // auditSucess() follows the toast on any successful response, whether or not the
                // body parses.
                if (iMarkDocnoToSQCallback != null) {
                    iMarkDocnoToSQCallback.auditSucess();
                }
            }

            @Override
            public void onResponseFailed(String result) {
                ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
                ((BaseActivity) context).dismissLoadDialog();
                if (iMarkDocnoToSQCallback != null) {
                    // The listener gets the customer, document id, number and parsed reply back,
                    // so it has everything needed to act on the failed audit.
                    iMarkDocnoToSQCallback.auditFailue(customerid, id, docno, person);
                }
            }

            @Override
            public void onRequestPrepared() {
            }
        });
        apiCaller.entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    /**
     * 获取车型品牌列表
     */
    public void getEPCMerchantActionGetSuggestiones(Context context, int index, String word, final DrawMarkCallback.ICarloadTypeCallback iCarloadTypeCallback){
        // Suggests vehicle models for a search word, ten per page, with the caller's index as the
        // page.
        Paramats paramats = new Paramats("EPCMerchantAction.GetSuggestiones", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("word",word);
        // Pages are ten items each; the caller's index selects which one is returned.
        Pager pager = new Pager();
        pager.PageIndex = index;
        pager.PageSize = 10;
        paramats.Pager = pager;
        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
                ((BaseActivity) context).dismissLoadDialog();
                if (person != null) {
                    // Suggestions come from the "data" table.
                    List<CarloadTypeBean> dataBeans = person.getPersons("data", CarloadTypeBean.class);
                    if (iCarloadTypeCallback != null) {
                        iCarloadTypeCallback.getCarloadTypes(dataBeans);
                    }
                } else {
                    // A success reply that fails to parse is reported the same way as a failed
                    // request.
                    if (iCarloadTypeCallback != null) {
                        iCarloadTypeCallback.failueCarloadTypes();
                    }
                }
            }

            // Failure: the body is parsed but not used, and only failueCarloadTypes() is reported.
            @Override
            public void onResponseFailed(String result) {
                ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
                ((BaseActivity) context).dismissLoadDialog();
                if (iCarloadTypeCallback != null) {
                    iCarloadTypeCallback.failueCarloadTypes();
                }
            }

            @Override
            public void onRequestPrepared() {
            }
        });
        apiCaller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, context, false);
    }

    /**
     * 获取车型品牌列表下面一列
     */
    public void getEPCMerchantActionGetCarModelDrawingno(Context context, String mkuuid, final DrawMarkCallback.ICarloadTypeDrawingnosCallback iCarloadTypeDrawingnosCallback){
        ((BaseActivity) context).showLoadDialog();
        // Fetches the drawing numbers and main image for one vehicle model uuid.
        Paramats paramats = new Paramats("EPCMerchantAction.GetCarModelDrawingno", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("mkuuid", mkuuid);
        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
                ((BaseActivity) context).dismissLoadDialog();
                if (person != null) {
                    // Both values are plain data fields handed to the listener as strings, without
                    // further parsing.
                    String drawingnos = person.getDataFieldValue("drawingnos");
                    String mainimage = person.getDataFieldValue("mainimage");
                    if (iCarloadTypeDrawingnosCallback != null) {
                        iCarloadTypeDrawingnosCallback.getCarloadDrawingnos(drawingnos, mainimage);
                    }
                } else {
                    // An unparseable success reply only shows the generic error; the listener is
                    // not called.
                    ToastUtil.showToast(context, ((BaseActivity) context).getString(R.string.server_error));
                }
            }

            @Override
            public void onResponseFailed(String result) {
                ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
                ((BaseActivity) context).dismissLoadDialog();
                if (person != null) {
                    ToastUtil.showToast(context, person.Message);
                } else {
                    ToastUtil.showToast(context, ((BaseActivity) context).getString(R.string.server_error));
                }
            }

            @Override
            public void onRequestPrepared() {
            }
        });
        apiCaller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, context, false);
    }

    /**
     * 获取自有车型
     */
    public void getTypeActionCarTypeNew(Context context, String id, String keyword, final DrawMarkCallback.IPrivateCarTypeCallback iPrivateCarTypeCallback){
        ((BaseActivity) context).showLoadDialog();
        // Loads the company's own vehicle types matching an id and keyword, with allQuery set to
        // "1".
        Paramats paramats = new Paramats("TypeAction.CarTypeNew", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("id", id);
        paramats.setParameter("keyword", keyword);
        // allQuery is always "1" here; only id and keyword vary.
        paramats.setParameter("allQuery", "1");
        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
                if (person != null) {
                    // Types come from the "table" table of the reply.
                    List<PrivateCarTypeBean> privateCarTypeBeans = person.getPersons("table", PrivateCarTypeBean.class);
                    if (iPrivateCarTypeCallback != null) {
                        iPrivateCarTypeCallback.getPrivateCarTypes(privateCarTypeBeans);
                    }
                } else {
                    if (iPrivateCarTypeCallback != null) {
                        iPrivateCarTypeCallback.failuePrivateCarTypes();
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
                ((BaseActivity) context).dismissLoadDialog();
                if (person != null) {
                    ToastUtil.showToast(context, person.Message);
                } else {
                    ToastUtil.showToast(context, ((BaseActivity) context).getString(R.string.server_error));
                }
                // Failure shows a message and then calls failuePrivateCarTypes(), the same call
                // made for an unparseable success reply.
                if (iPrivateCarTypeCallback != null) {
                    iPrivateCarTypeCallback.failuePrivateCarTypes();
                }
            }

            @Override
            public void onRequestPrepared() {
            }
        });
        apiCaller.entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    /**
     * 删除配件
     * @param saleProdId
     * @param iDelMarkProdCallback
     */
    public void delMarkCatProd(Context context, String saleProdId, final DrawMarkCallback.IDelMarkProdCallback iDelMarkProdCallback){
        ((BaseActivity) context).showLoadDialog();
        // Deletes one detail line of a sales document by its id.
        Paramats paramats = new Paramats("DeleteSaleOrderDetial", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("id", saleProdId);
        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                // Success shows a fixed message and calls delSucess() without reading the body.
                ToastUtil.showToast(context, "删除配件成功");
                if (iDelMarkProdCallback != null) {
                    iDelMarkProdCallback.delSucess();
                }
            }

            // On failure only a toast is shown; the listener is not called.
            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
                if (person != null) {
                    ToastUtil.showToast(context, person.Message);
                } else {
                    ToastUtil.showToast(context, ((BaseActivity) context).getString(R.string.server_error));
                }
            }

            @Override
            public void onRequestPrepared() {
            }
        });
        apiCaller.entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    /**
     * 关联配件车型
     * @param prodId
     * @param prodCode
     * @param uuId
     */
    public void getProductActionAddEpcVehicleNew(Context context, String prodId, String prodCode, String uuId){
        // Links a product id and code to a vehicle uuid.
        Paramats paramats = new Paramats("ProductAction.AddEpcVehicleNew", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("prodId", prodId);
        paramats.setParameter("prodCode", prodCode);
        paramats.setParameter("uuId", uuId);
        // Nothing is reported to a caller and no dialog is shown or closed; the reply is only
        // parsed.
        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            }

            @Override
            public void onResponseFailed(String result) {
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            }

            @Override
            public void onRequestPrepared() {
            }
        });
        apiCaller.entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    /**
     * 绘图新增配件
     */
    public void productLeagueProductAdd(Context context, VinAddMarkDocnoBean vinAddMarkDocnoBean,QpyProdBean qpyProdBean, final DrawMarkCallback.IAddOrEditCallback iAddOrEditCallback) {
        ((BaseActivity) context).showLoadDialog();
        // The helper is created per call and kept in the field so the success listener below can
        // read and update the stored document id.
        sp = new SharedPreferencesHelper(context);
        Paramats paramats = new Paramats("SalesOrderAction.InsertLeagueProductDetail", ((BaseActivity) context).mUser.rentid);
        // Order-level values (customer, payment, department, delivery, freight, receiver and the
        // current document id) are read from the saved preferences, so an earlier screen must have
        // stored them.
        paramats.setParameter("customerId", sp.getString("keId"));   // 客户ID
        paramats.setParameter("paymentId", sp.getString("jieId"));   // 结算方式ID
        paramats.setParameter("departmentid", sp.getString("str_departmentId"));  // 部门编码
        paramats.setParameter("departmentname", sp.getString("str_department"));  // 部门名字
        paramats.setParameter("cfDefaultAccountId", sp.getString("cfDefaultAccountId"));  // 方案ID
        paramats.setParameter("empId", sp.getString("empId"));  // 经办人
        paramats.setParameter("serserverrecordid", sp.getString("platenumberId"));  // 车辆ID
        paramats.setParameter("serserverrecordname", sp.getString("platenumber"));  // 车牌名字
        paramats.setParameter("decAmt", sp.getString("zeRangMoney")); // 抹零字段
        paramats.setParameter("deliverId", sp.getString("songId"));  // 送货方式ID
        paramats.setParameter("deliveryAddr", sp.getString("adress")); // 送货地址
        paramats.setParameter("opamt", sp.getString("str_yunfei")); // 运费
        paramats.setParameter("optype", sp.getString("str_yunfei_leixing")); // 运费类型
        paramats.setParameter("freightinstructions", sp.getString("str_yunfei_shuoming")); // 运费说明
        paramats.setParameter("freightinstructionsid", sp.getString("str_yunfei_shuoming_id"));
        paramats.setParameter("remarks", sp.getString("remark")); // 备注
        paramats.setParameter("mid", sp.getString("danId")); // ID
        paramats.setParameter("logisticsId", sp.getString("wuId")); // 物流公司编码
        paramats.setParameter("logisticsName", sp.getString("wuName")); // 物流公司
        paramats.setParameter("receiver", sp.getString("shouHuoRen")); // 收货人
        paramats.setParameter("receiverPhone", sp.getString("shouHuoPhone")); // 收货人电话
        // Fixed values mark this as a new, manually entered product with no catalogue product id
        // and no vendor.
        paramats.setParameter("prodId","0");
        paramats.setParameter("pricelevel", vinAddMarkDocnoBean.pricelevel);
        paramats.setParameter("whid", "");  // 仓库编码
        paramats.setParameter("prodCode",qpyProdBean.drawingno);
        paramats.setParameter("prodName",qpyProdBean.name);
        paramats.setParameter("fitcar", qpyProdBean.fitcarname);
        paramats.setParameter("spec","");  // 规格
        paramats.setParameter("drowingNo",qpyProdBean.drawingno);
        paramats.setParameter("vendorId","0");
        // Quantity comes from the product bean, and the same price is sent as both original and
        // selling price.
        paramats.setParameter("qty",qpyProdBean.num);
        paramats.setParameter("orPrice",qpyProdBean.price);
        paramats.setParameter("price",qpyProdBean.price);
        paramats.setParameter("purprice","1");
        paramats.setParameter("brandName","");
        paramats.setParameter("unitName","");
        paramats.setParameter("prodArea","");
        paramats.setParameter("isExigence","1");
        paramats.setParameter("vendorXpartsId","0");
        paramats.setParameter("isnew","1");
        paramats.setParameter("ispushtovendor","0");
        // The prepayment flag is also read from the saved preferences.
        paramats.setParameter("ispayfirst", sp.getString("ispayfirst"));  // 是否预付款（选填）

        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
                try {
                    // The raw body is read with org.json to check State and pull the returned id;
                    // the GsonUtil result just above is not used.
                    JSONObject json = new JSONObject(result);
                    // State 1 means the line was added; any other value shows the server's Message
                    // instead.
                    int state = json.getInt("State");
                    if (state == 1) {
                        ToastUtil.showToast(context, "添加配件成功");
                        // 新建单据时保存返回的单据ID
                        if ("".equals(sp.getString("danId"))) {
                            // When no document id was stored, the first entry of Items carries the
                            // new document's id. It is saved both to preferences and to the bean,
                            // so later lines go into the same document.
                            JSONObject job = (JSONObject) json.getJSONArray("Items").get(0);
                            sp.putString("danId", job.getString("Value"));
                            vinAddMarkDocnoBean.docnoId = job.getString("Value");
                        }
                    } else {
                        // A State other than 1 shows the server's Message toast.
                        ToastUtil.showToast(context, json.getString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // addOrEditSucess(1, ...) runs after the State check whatever its outcome,
                // including when the JSON could not be read.
                if (iAddOrEditCallback != null) {
                    iAddOrEditCallback.addOrEditSucess(1, null, null, null, null);
                }
                ((BaseActivity) context).dismissLoadDialog();
            }

            @Override
            public void onResponseFailed(String result) {
                // Failure shows the message or the generic error and closes the dialog; no
                // listener method is called.
                ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
                if (person != null) {
                    ToastUtil.showToast(context, person.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                ((BaseActivity) context).dismissLoadDialog();
            }

            @Override
            public void onRequestPrepared() {
            }
        });
        apiCaller.entrace(Constant.getErpUrl(context), paramats, context, false);
    }

}
