/*
 * Groups callback interfaces for batch results; MarketCatModel calls getBarch with the parsed,
 * repriced list.
 */
package com.synetec.handscanner.manage.mvp;

import java.util.List;

/**
 * 批次逻辑接口
 * <p>
 * 数据获取成功后通过接口方法返回
 */
public class MarketCatCallback {

    public interface IGetBarchList {

        void getBarch(List<MarketCatBean> beans);
    }

    public interface IbatchNumChange {

        void batchNumSucess();
    }

}
