/*
 * Persists a search-history entry through ORMLite, with wuLiuName as the id column. Each name is
 * stored at most once, and later saves refresh its time and wuLiuId.
 */
package com.synetec.handscanner.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

//将特定的类声明为数据表
@DatabaseTable(tableName = "WuLiuSearch")
public class WuLiuSearch {
    @DatabaseField
    private long time;
    @DatabaseField(id = true)
    private String wuLiuName;
    @DatabaseField
    private String wuLiuId;

    /**
     * Needed by ORMLite to create the rows it reads back from the table.
     */
    public WuLiuSearch() {
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getWuLiuName() {
        return wuLiuName;
    }

    public void setWuLiuName(String wuLiuName) {
        this.wuLiuName = wuLiuName;
    }

    public String getWuLiuId() {
        return wuLiuId;
    }

    public void setWuLiuId(String wuLiuId) {
        this.wuLiuId = wuLiuId;
    }
}
