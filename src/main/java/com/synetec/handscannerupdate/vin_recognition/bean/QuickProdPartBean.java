/*
 * Result for a part search: BaseResultBean's fields plus data, which pages a records list of part
 * entries. Each entry carries the sample payload's fields plus working state absent from the
 * payload: a nested list, a price, a quantity, a cart flag, a picture list and an int type. The
 * accessors only read and write the public fields.
 */
package com.synetec.handscannerupdate.vin_recognition.bean;

import com.synetec.handscanner.model.bean.BasePageBean;
import com.synetec.handscanner.model.bean.BaseResultBean;
import com.synetec.handscanner.mymodel.PicUrlHttpOrFileModle;

import java.util.ArrayList;
import java.util.List;

public class QuickProdPartBean extends BaseResultBean {


    /**
     * data : {"records":[{"oe":"5881428820","brandName":"AC德尔福","oeId":"XK330113","picUrl":"","oeName":"3.4冷凝器","refersCode":"350613","remark":"","categoryName":"冷凝器"}]}
     */

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends BasePageBean {
        /**
         * records : [{"oe":"5881428820","brandName":"AC德尔福","oeId":"XK330113","picUrl":"","oeName":"3.4冷凝器","refersCode":"350613","remark":"","categoryName":"冷凝器"}]
         */

        public List<ProdDetailBean> records;

        public List<ProdDetailBean> getRecords() {
            return records;
        }

        public void setRecords(List<ProdDetailBean> records) {
            this.records = records;
        }

        public static class ProdDetailBean {

            /**
             * oe : 5881428820
             * brandName : AC德尔福
             * oeId : XK330113
             * picUrl :
             * oeName : 3.4冷凝器
             * refersCode : 350613
             * remark :
             * categoryName : 冷凝器
             */

            public String oe;
            public String brandName;
            public String oeId;
            public String picUrl;
            public String oeName;
            public String refersCode;
            public String remark;
            public String categoryName;
            public String spec;
            public String inquiryRemark;
            /**
             * picUrls is one string while picList below is a typed list; nothing here keeps the
             * two in step.
             */
            public String picUrls;
            /**
             * Created empty per entry, so nested entries can be added without a null check.
             */
            public List<ProdDetailBean> listProds = new ArrayList<>();
            /**
             * price starts as an empty string rather than null, and qty starts at 1 rather than 0.
             */
            public String price = "";
            public int qty = 1;
            public boolean isExistShop;  // 是否存在购物车
            /**
             * Each element is a PicUrlHttpOrFileModle; the list starts empty per entry.
             */
            public List<PicUrlHttpOrFileModle> picList = new ArrayList<>();
            public int type;
        }
    }

}
