/*
 * ORMLite entity for one search-history row, with chanDiName as its primary key. Saving the same
 * name again through createOrUpdate overwrites its time and chanDiId instead of adding a
 * duplicate.
 */
package com.synetec.handscanner.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

//将特定的类声明为数据表
@DatabaseTable(tableName = "ChanDiSearch")
public class ChanDiSearch {
    @DatabaseField
    private long time;
    @DatabaseField(id = true)
    private String chanDiName;
    @DatabaseField
    private String chanDiId;

    /**
     * No-argument constructor that ORMLite needs to build rows read from the table.
     */
    public ChanDiSearch() {
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getChanDiName() {
        return chanDiName;
    }

    public void setChanDiName(String chanDiName) {
        this.chanDiName = chanDiName;
    }

    public String getChanDiId() {
        return chanDiId;
    }

    public void setChanDiId(String chanDiId) {
        this.chanDiId = chanDiId;
    }
}
