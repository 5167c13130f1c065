/*
 * Holds one MarketCatModel instance for business code to call.
 */
package com.synetec.handscanner.manage.mvp;

/**
 * 持有Model，供业务代码调用
 */
public class MarketCatPresenter {
    MarketCatModel marketCatModel=new MarketCatModel();
}
