/*
 * Success-only callback delivering the fetched list of banner image records.
 */
package com.synetec.handscanner.helper.listener;

import com.synetec.handscannerupdate.first.model.GetAppImgInfo;

import java.util.List;

/**
 * describe:获取广告位接口监听
 */
public interface OnBannerDataListener {
    void onSuccess(List<GetAppImgInfo> result);
}
