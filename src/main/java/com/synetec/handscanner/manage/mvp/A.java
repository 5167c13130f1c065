package com.synetec.handscanner.manage.mvp;

/**
 * Mvp模式示例目录
 * <p>
 * 示例：
 * <p>
 * 数据逻辑（Model）:MarketCatModel
 * 接口逻辑（返回结果）:MarketCatCallback
 * 调用入口（Presenter）:MarketCatPresenter
 */
public class A {
}
