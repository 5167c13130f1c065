/*
 * Gathers, as nested interfaces of one holder class, the callback contracts used around the
 * mark-up screens: item clicks, popup dismissal, action buttons, and the results of loading lists
 * or submitting requests. The holder class has no fields or methods of its own, so no state is
 * shared and each interface stands alone. An implementer receives only what the caller passes in.
 * Several data interfaces pair a method that delivers results with a no-argument failure method
 * that carries no error detail.
 */
package com.synetec.handscannerupdate.market.mark_up.mvp;

import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.mymodel.AllTrolleyModle;
import com.synetec.handscanner.mymodel.MarkCatPeisModle;
import com.synetec.handscanner.mymodel.MarkCatTitleModle;
import com.synetec.handscanner.mymodel.ZiYouPeiModle;
import com.synetec.handscannerupdate.dataenlighten.aimjsdk.bean.PartBean;
import com.synetec.handscannerupdate.market.mark_up.bean.CarloadTypeBean;
import com.synetec.handscannerupdate.market.mark_up.bean.MarkMoreSearchBean;
import com.synetec.handscannerupdate.market.mark_up.bean.OneClickBillingHisBean;
import com.synetec.handscannerupdate.market.mark_up.bean.PrivateCarTypeBean;
import com.synetec.handscannerupdate.market.mark_up.bean.SearchSortBean;
import com.synetec.handscannerupdate.mymodle.ProdServiceMoreModle;

import java.util.List;

public class DrawMarkCallback {
    /**
     * Both methods receive the same PrivateCarTypeBean, so an implementer tells the two click
     * sources apart only by which method is called.
     */
    public interface IOnItemClick{
        void onItemCLick(PrivateCarTypeBean bean);
        void onHlvItemCLick(PrivateCarTypeBean bean);
    }
    public interface IOnClickHisCus{
        void onItemClick(OneClickBillingHisBean bean);
    }
    public interface IPrivateCarTypeCallback{
        void getPrivateCarTypes(List<PrivateCarTypeBean>beans);
        void failuePrivateCarTypes();
    }
    public interface ICarloadTypeCallback{
        void getCarloadTypes(List<CarloadTypeBean>beans);
        void failueCarloadTypes();
    }
    public interface ICarloadTypeDrawingnosCallback{
        void getCarloadDrawingnos(String id,String drawingnos);
    }
    public interface ISmartErrorCallback{
        void errorSucess();
        void failue();
    }

    public interface IOnPupDismiss {
        void onPupDismiss();
    }

    public interface IMarkProdShoppingCallback{
        void intoOfferDocno();
        void share();
        void auditDocno();
    }
    public interface IMarkDocnoToSQCallback{
        void sucessSQ();
        void auditSucess();
        /**
         * This is the only failure method here that receives details: three strings plus the whole
         * ReturnValue.
         */
        void auditFailue(String text,String code,String str,ReturnValue returnValue);
    }


    public interface IAddOrEditCallback{
        /**
         * Only type is an int; id, number, source and seat all arrive as strings.
         */
        void addOrEditSucess(int type,String id,String number,String source,String seat);
    }
    public interface IGetMarkProdCallback{
        void getProds(List<MarkCatTitleModle>titles,List<MarkCatPeisModle>prods);
        void failue();
    }
    /**
     * Deleting and opening get the same MarkCatPeisModle, so the action is known only from which
     * method is invoked.
     */
    public interface IMarkProdItemClickCallback{
        void delMarkProdClick(MarkCatPeisModle prodModle);
        void onItemClick(MarkCatPeisModle prodModle);
    }
    /**
     * As above, the same ZiYouPeiModle goes to both methods and the method chosen signals the
     * action.
     */
    public interface IMarkProdStockoutRegisterCallback{
        void stockoutRegister(ZiYouPeiModle prodModle);
        void onItemClick(ZiYouPeiModle prodModle);
    }
    public interface IGetMarkAllDocnoCallback{
        void getMarkAllDocnos(List<AllTrolleyModle>docno);
        void failue();
    }
    public interface IGetDrawDatasCallback{
        void getDrawDatas(String type);
    }
    public interface IDelMarkProdCallback{
        void delSucess();
    }
    public interface IRelevanceProdCallback{
        /**
         * Keys and values arrive as two separate strings rather than as a map, so the implementer
         * must pair them up itself.
         */
        void relevanceProdSucess(String keys,String values);
        void failueRelevanceProd();
    }
    public interface IEpcProdCallback{
        void getProdNum(String keys,String values);
    }
    public interface IScreenCallback{
        void screenCallback();
    }
    public interface IMarkSearchOrderCallback{
        void markSearchOrder(SearchSortBean searchOrderBeans);
    }

    public interface IGetTestThinkedKeyCallback{
        void onCallback(List<String>keys);
        void onException();
    }

    public interface IGetEPCProdsCallback{
        /**
         * The key comes back with the parts list, so an implementer can match each result to the
         * search that produced it.
         */
        void getEPCProd(String key, List<PartBean>list);
        void failue();
    }
    public interface IGetMyShopProdsCallback{
        /**
         * One call delivers the product list together with three MarkMoreSearchBean lists, one
         * each for start year, code and manufacturer.
         */
        void getMyShopProd(List<ZiYouPeiModle>list, List<MarkMoreSearchBean> orderByStartYears,
                                  List<MarkMoreSearchBean> orderByCodes,
                                  List<MarkMoreSearchBean> orderByManufacturers);
        void failue();
    }
    public interface IGetEPCInventoryCallback{
        /**
         * Delivers the inventory rows as ProdServiceMoreModle items, and inventorysFailue takes no
         * arguments.
         */
        void inventorys(List<ProdServiceMoreModle> inventorys);
        void inventorysFailue();
    }

}
