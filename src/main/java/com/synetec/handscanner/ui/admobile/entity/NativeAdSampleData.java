package com.synetec.handscanner.ui.admobile.entity;

import cn.admobiletop.adsuyi.ad.data.ADSuyiNativeAdInfo;

/**
 * 列表中的一条：信息流广告或普通数据
 */
public class NativeAdSampleData {
    private ADSuyiNativeAdInfo nativeAdInfo;
    private String normalData;

    public NativeAdSampleData(ADSuyiNativeAdInfo nativeAdInfo) {
        this.nativeAdInfo = nativeAdInfo;
    }

    public NativeAdSampleData(String normalData) {
        this.normalData = normalData;
    }

    public ADSuyiNativeAdInfo getNativeAdInfo() {
        return nativeAdInfo;
    }

    public String getNormalData() {
        return normalData;
    }
}
