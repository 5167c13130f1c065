/*
 * Groups the callback interfaces through which the VIN-recognition screens report results back to
 * a caller; the outer class has no state or methods and only namespaces the nested types. Most
 * interfaces pair a success method that carries the result with a failure method that takes no
 * arguments, so an implementer gets no error detail and must choose its own fallback. The rest
 * carry single methods for clicks, dismissals or saves. Results arrive as the project's bean
 * types, lists of them, Strings, a String array or a JSONArray.
 */
package com.synetec.handscannerupdate.vin_recognition.mvp;

import com.synetec.handscannerupdate.mymodle.CarTypeBean;
import com.synetec.handscannerupdate.mymodle.CarTypeHistoryBean;
import com.synetec.handscannerupdate.vin_recognition.bean.CompanyFollowBean;
import com.synetec.handscannerupdate.vin_recognition.bean.ConserveInformationListBean;
import com.synetec.handscannerupdate.vin_recognition.bean.ConserveInformationProdInfoBean;
import com.synetec.handscannerupdate.vin_recognition.bean.EnquiryOrderInfoForQuoteBean;
import com.synetec.handscannerupdate.vin_recognition.bean.FindStockBean;
import com.synetec.handscannerupdate.vin_recognition.bean.FindStockResultBean;
import com.synetec.handscannerupdate.vin_recognition.bean.InquirySupplierBean;
import com.synetec.handscannerupdate.vin_recognition.bean.MyProdSelectSupplierBean;
import com.synetec.handscannerupdate.vin_recognition.bean.MyProdSelectSupplierConfigBean;
import com.synetec.handscannerupdate.vin_recognition.bean.MyProdSelectSupplierParamtBean;
import com.synetec.handscannerupdate.vin_recognition.bean.QuickBrandPartBean;
import com.synetec.handscannerupdate.vin_recognition.bean.QuickProdPartBean;
import com.synetec.handscannerupdate.vin_recognition.bean.QuickWearPartBean;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class VINRecognitionCallback {
    //車型
    public interface IGetVINUUIDCallback {
        /**
         * Success hands over the whole list in one call; getVinUUIDfailue takes nothing, so the
         * implementer decides what to show when no list comes back.
         */
        void getVinUUIDSucess(List<CarTypeBean> carTypeUUIDBeans);

        void getVinUUIDfailue();
    }

    //車型歷史記錄
    public interface IGetVINHisCallback {
        /**
         * Same shape as IGetVINUUIDCallback but with CarTypeHistoryBean elements, so a class can
         * implement both without a clash.
         */
        void getVinHisSucess(List<CarTypeHistoryBean> carTypeUUIDBeans);

        void getVinHisfailue();
    }

    public interface IOItemClickCallback {
        /**
         * Reports a click as two ints, a check type and a row position, with no item object, so
         * the receiver must look the item up in its own list by position.
         */
        void onItemClick(int itemCheckType, int position);
    }

    //第二步 勾選部件
    public interface IOItemClickTopCallback {
        /**
         * Passes the clicked brand detail bean itself rather than a position, so the receiver
         * needs no index lookup.
         */
        void onItemTopClick(QuickBrandPartBean.DataBean.BrandDetailBean brandDetailBean);
    }

    //第二步 勾選部件
    public interface IOItemClickNYCallback {

        /**
         * Takes the same parameter type as onItemTopClick; a class can implement both interfaces
         * because the method names differ.
         */
        void onItemNYClick(QuickBrandPartBean.DataBean.BrandDetailBean path);
    }

    //第二步 品牌
    public interface IGetBrandListCallback {

        void getBrandListSucess(List<QuickBrandPartBean.DataBean.BrandDetailBean> strings);

        void getBrandListFailue();
    }

    //第二步 品牌 --查詢
    public interface IGetProdListCallback {

        /**
         * Reuses the method names of IGetBrandListCallback; both success methods erase to
         * getBrandListSucess(List), so one class cannot implement both interfaces, and a single
         * getBrandListFailue would satisfy both.
         */
        void getBrandListSucess(List<QuickProdPartBean.DataBean.ProdDetailBean> strings);

        void getBrandListFailue();
    }

    //第三步 部件
    public interface IGetClassNameListCallback {
        void getClassNameListSucess(List<QuickWearPartBean> strings);

        /**
         * Unlike the other failure methods here, this one still receives a QuickWearPartBean list,
         * so the failure path can still render data.
         */
        void getClassNameListFailue(List<QuickWearPartBean> strings);
    }

    public interface IInitMJSDKCallback {
        /**
         * Success hands over a String array; mjSdkIntFailue passes nothing.
         */
        void mjSdkIntSucess(String[] strings);


        void mjSdkIntFailue();
    }

    public interface IOErrorClickCallback {

        /**
         * Both methods take the same product detail bean, so one listener tells an error tap from
         * an add tap only by which method runs.
         */
        void onErrorClick(QuickProdPartBean.DataBean.ProdDetailBean prodDetailBean);

        void onAddClick(QuickProdPartBean.DataBean.ProdDetailBean prodDetailBean);
    }

    //查詢圖片或拍照上傳
    public interface IGetPicOrPhotoCallback {
        /**
         * A deletion reports the affected position, while getPicOrPhotoSucess reports nothing, so
         * only deletes can be handled by index.
         */
        void getPicDelSucess(int position);

        void getPicOrPhotoSucess();
    }

    public interface IDelShopProdCallback {
        void delProdSucess(int position);
    }

    public interface IShopDialogOnDismissCallback {
        void dismissSucess();
    }

    //记录产品询价列表
    public interface IProdInquiryProdCallback {
        void saveProdInquiryProdSucess();
    }

    public interface IGetPicHttpCallback {
        void getPicHttpSucess(String imgPath);
    }

    public interface IDataSelfChangeCallback {
        void dataSelfChangeSucess();

        void dataSelfChangeFailue();
    }

    public interface ICommitEnquiryOrderCallback {
        /**
         * Success carries two plain Strings, success and fail, rather than beans;
         * commitEnquiryOrderFailue carries nothing.
         */
        void commitEnquiryOrderSucess(String success, String fail);

        void commitEnquiryOrderFailue();
    }

    public interface IGetEnquiryOrderCallback {
        /**
         * Delivers five InquirySupplierBean lists in one call; all share one type, so swapped
         * arguments still compile and call sites must keep this order.
         */
        void getEnquiryOrderSucess(List<InquirySupplierBean> kcEnquiryOrderListBeans1, List<InquirySupplierBean> kcEnquiryOrderListBeans2, List<InquirySupplierBean> kcEnquiryOrderListBeans3
                , List<InquirySupplierBean> kcEnquiryOrderListBeans4, List<InquirySupplierBean> marketEnquiryOrderListBeans);

        void getEnquiryOrderFailue();
    }

    public interface IGetCheckSelcectCallback {

        /**
         * Takes no arguments; IProdSelectSupplierCKClickCallback declares a ckSucess(int)
         * overload, so a class implementing both must provide both signatures.
         */
        void ckSucess();
    }

    public interface IPlaceAnOrderCallback {
        void iPlaceAnOrderSucess();

        void iPlaceAnOrderFailue();
    }

    public interface ICompanyFollowCallback {
        void getCompanyFollowSucess(List<CompanyFollowBean> companyFollowBeans);

        void getCompanyFollowFailue();

    }

    public interface IGetComPanyFollowSelectCallback {
        /**
         * Pairs an int check type with the CompanyFollowBean list in a single call.
         */
        void getComPanyFollowSelectSucess(int itemCheckType, List<CompanyFollowBean> companyFollowBeanList);
    }

    public interface IGetEnquiryOrderInfoForQuoteCallback {
        void getEnquiryOrderInfoForQuoteSucess(List<EnquiryOrderInfoForQuoteBean> enquiryOrderInfoForQuoteBeans);

        void getEnquiryOrderInfoForQuoteFailue();
    }

    public interface IFindStockCallback {
        /**
         * Receives the nested FindStockDataBean rather than the outer FindStockResultBean, so the
         * caller unwraps the result before calling.
         */
        void findStockCallSucess(FindStockResultBean.FindStockDataBean findStockDataBean);

        void findStockCallFailue();
    }

    public interface IWantToBuyCallback {
        //查看庫存 收藏
        void iWantToBuySucess(FindStockBean findStockBean);

        //點擊想要
        void toPublishInquiryOrder(FindStockBean findStockBean);
    }

    public interface IWantToBuyResCallback {
        void iWantToBuyResSucess();

        void iWantToBuyResFailue();
    }

    public interface ISendEnquiryOrderCallback {
        void sendEnquiryOrderSucess();

        void sendEnquiryOrderFailue();
    }

    public interface IProdSelectSupplierCKClickCallback {
        void ckSucess(int position);
    }

    public interface IProdSelectSupplierSaveClickCallback {
        void supplierSaveSucess(CompanyFollowBean companyFollowBean);
    }

    public interface IProductsCallback {
        void productsSucess(List<MyProdSelectSupplierBean> myProdSelectSupplierBeanList);

        void productsFailue();
    }

    public interface IProductTypeMoreCallback {
        void productTypeMoreSucess(List<MyProdSelectSupplierBean> myProdSelectSupplierBeanList);

        void productTypeMoreFailue();
    }

    public interface IGetProdSelectSupplierConfigCallback {
        void getProdSelectSupplierConfigSucess(MyProdSelectSupplierConfigBean myProdSelectSupplierConfigBean);

        void getProdSelectSupplierConfigFailue();
    }

    public interface IGetMarketParamsCallback {
        /**
         * Returns config beans together with String-keyed maps of Object values, so spec values
         * reach the receiver untyped and need casting.
         */
        void getMarketParamsSucess(List<MyProdSelectSupplierConfigBean> myProdSelectSupplierConfigBeanList,
                                   List<Map<String, Object>> specsMapList);


        void getMarketParamsFailue();
    }

    public interface IGetMarketSortOnItemClickCallback {
        void getMarketSortOnItemClickSucess(String configid, String spid);
    }

    public interface IGetMarketSearchListCallback {
        /**
         * Six lists of one type arrive in a fixed order (vehicle type, brand, price, province,
         * city, area); swapping two would still compile, so call sites must keep this order.
         */
        void getMarketSearchListSucess(List<MyProdSelectSupplierConfigBean> vehicleTypeList,
                                      List<MyProdSelectSupplierConfigBean> brandList,
                                      List<MyProdSelectSupplierConfigBean> priceList,
                                      List<MyProdSelectSupplierConfigBean> provinceList,
                                      List<MyProdSelectSupplierConfigBean> cityList,
                                      List<MyProdSelectSupplierConfigBean> areaList);


        void getMarketSearchListFailue();
    }

    public interface IGetMarketSearchSelectCallback {
        void getMarketSearchSelectSucess(List<MyProdSelectSupplierConfigBean> areaList);
    }

    public interface IGetChainByEcommodelCallback {
        void getEcommodelSucess(String ecommodel);

        void getEcommodelFailue();
    }

    public interface IGetAllZDYOrSXListCallback {
        /**
         * The configid String comes back with the list, identifying which config the parameters
         * belong to.
         */
        void getAllZdyOrSxListSucess(String configid, List<MyProdSelectSupplierParamtBean> allZDYList);

        void getAllZdyOrSxListFailue();
    }

    public interface IMySupperLevelDismissCallback {
        /**
         * VINRecognitionSelectProdPresenterClickListener holds one of these and hands it, with its
         * level, to the presenter on each click.
         */
        void iMySupperLevelDismiss(int levelnum, boolean isTopShow);
    }

    public interface IGetAllClassNameListCallback {
        void getAllClassNameListSucess(List<ConserveInformationListBean.ClassNameListBean> classNameListBeans);

        void getAllClassNameListFailue();
    }

    public interface ISenceDetailProdInfoCallback {
        void getSenceDetailProdInfoSucess(List<ConserveInformationProdInfoBean.ProdListInfoBean> prodListInfoBeans);

        void getSenceDetailProdInfoFailue();
    }

    public interface IExecuteSqlListCallback {
        /**
         * Delivers a raw org.json JSONArray rather than beans, so the receiver parses the entries
         * itself.
         */
        void iExecuteSqlListSucess(JSONArray jsonArray);

        void iExecuteSqlListFailue();
    }

    public interface IManyToolAnswerCallback {
        void iManyToolAnswerSucess();

        void iManyToolAnswerFailue();
    }
}
