/*
 * Collects single-method listener interfaces that intelligent-warehouse requests use to hand
 * results back. Each declares only a sucess method and none has a failure counterpart.
 */
package com.synetec.handscannerupdate.warehouse.mvp;

import com.synetec.handscanner.mymodel.CangModle;
import com.synetec.handscannerupdate.warehouse.model.IntelligentDifferenceBean;
import com.synetec.handscannerupdate.warehouse.model.IntelligentHisPicBean;

import java.util.List;

public class IntelligentWarehouseCallback {
    /*
    获取仓id
     */
    public interface IGetWhidSucess {
        void sucess(List<CangModle> cangList);

    }
    /*
    扫描仓位id货架筐id
     */
    public interface IVisualShelfActionCapFromIotSucess {
        /**
         * The scanned position comes back as four strings in the order warehouse, cang, ceng,
         * kuangNo.
         */
        void sucess(String whId,String cangId,String cengId,String kuangNo);

    }
    /*
    获取该货架盘点差异数据
     */
    public interface IVisualGetCapDiffInfoFromIotSucess {
        void sucess(List<IntelligentDifferenceBean> diffBeanList);

    }
    /*
    获取历史图片
     */
    public interface IVisualHisPicSucess {
        void sucess(List<IntelligentHisPicBean> diffBeanList);

    }


    /*
   生成盘点单
    */
    public interface IGenerateDiffBillFromIotMqttSucess {
         /**
          * Takes no arguments and only signals that generating the bill succeeded.
          */
         void sucess();

    }
}
