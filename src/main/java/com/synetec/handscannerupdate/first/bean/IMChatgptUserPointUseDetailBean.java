/*
 * Response wrapper extending BaseResultBean for point usage records. Its data field is a DataBean
 * page extending BasePageBean, whose records list holds PointDetailBean entries. Each entry keeps
 * chain and rent ids, a chain name, an int point amount and type, the scene, date, creator name,
 * features and remark.
 */
package com.synetec.handscannerupdate.first.bean;

import com.synetec.handscanner.model.bean.BasePageBean;
import com.synetec.handscanner.model.bean.BaseResultBean;

import java.util.List;

/**
 * AI点数使用记录
 */
public class IMChatgptUserPointUseDetailBean extends BaseResultBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends BasePageBean {
        public List<PointDetailBean> records ;


        public List<PointDetailBean> getRecords() {
            return records;
        }

        public void setRecords(List<PointDetailBean> records) {
            this.records = records;
        }

        public static class PointDetailBean {

            public String chainId ;  // 连锁id
            public String rentId ;  // 商户id
            public String chainName ;  // 店名称
            /**
             * point and pointType are ints, so they read 0 when never set.
             */
            public int point ;  // 点数
            public int pointType ;  // 点数类型
            public String scenes ;  // 消耗点数场景
            public String createDate ;  // 使用时间
            public String creatorName ;  // 传入的用户名称
            public String features ;  // 特征码
            public String remark ;  // 备注

            /**
             * A null features value comes back as "", so callers can use the result without a null
             * check. Direct reads of the public field still see null.
             */
            public String getFeatures() {
                return features == null ? "":features;
            }

            public void setFeatures(String features) {
                this.features = features;
            }
        }
    }
}
