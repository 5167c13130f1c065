package com.synetec.handscannerupdate.statistics.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the risk task lists: type 1 is a row of all risk tasks, type 2 a common risk task.
 */
public class RiskTaskEntity implements MultiItemEntity {

    private final int itemType;

    public RiskTaskEntity(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
