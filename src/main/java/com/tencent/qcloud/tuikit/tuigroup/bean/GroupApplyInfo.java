/*
 * Wraps one SDK group join application, set once at construction and returned unchanged by its
 * getter.
 */
package com.tencent.qcloud.tuikit.tuigroup.bean;

import com.tencent.imsdk.v2.V2TIMGroupApplication;

/**
 * 加群申请，持有 IM 的申请对象
 */
public class GroupApplyInfo {
    private final V2TIMGroupApplication groupApplication;

    public GroupApplyInfo(V2TIMGroupApplication groupApplication) {
        this.groupApplication = groupApplication;
    }

    public V2TIMGroupApplication getGroupApplication() {
        return groupApplication;
    }
}
