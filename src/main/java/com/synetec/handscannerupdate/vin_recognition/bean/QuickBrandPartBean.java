/*
 * Result for a brand list: BaseResultBean's fields plus data, whose paging fields come from
 * BasePageBean and whose records list holds one entry per brand. The getters and setters only read
 * and write the public fields, so direct access and accessor calls see the same values.
 */
package com.synetec.handscannerupdate.vin_recognition.bean;

import com.synetec.handscanner.model.bean.BasePageBean;
import com.synetec.handscanner.model.bean.BaseResultBean;

import java.util.List;

public class QuickBrandPartBean extends BaseResultBean {

    /**
     * data : {"records":[{"brandName":"AC德尔福","brandLogo":"","firstInitial":"A","tag":0,"isSub":"0","categoryName":"转向横拉杆接头","top":"1"}]}
     */

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends BasePageBean {
        public List<BrandDetailBean> records;

        public List<BrandDetailBean> getRecords() {
            return records;
        }

        public void setRecords(List<BrandDetailBean> records) {
            this.records = records;
        }

        public static class BrandDetailBean {
            /**
             * brandName : AC德尔福
             * brandLogo :
             * firstInitial : A
             * tag : 0
             * isSub : 0
             * categoryName : 转向横拉杆接头
             * top : 1
             */

            public String brandName;
            public String brandLogo;
            public String firstInitial;
            /**
             * An int, so a never-set tag stays 0, the no-tag case.
             */
            public int tag; // 标签：1-热 2- 新 3-专 0-无
            public String isSub;  // 不为 '1' 可以二级跳转
            public String categoryName;
            public String top; // 等于 1 为顶部标签
            /**
             * Not in the sample payload; defaults to false.
             */
            public boolean isSelect;
        }
    }
}
