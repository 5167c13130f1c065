/*
 * Holds one search-history entry with a name, id and phone, persisted by ORMLite. mengName is the
 * primary key, so upserting a name already stored overwrites its time, id and phone.
 */
package com.synetec.handscanner.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

//将特定的类声明为数据表
@DatabaseTable(tableName = "LianMengSearch")
public class LianMengSearch {
    @DatabaseField
    private long time;
    @DatabaseField(id = true)
    private String mengName;
    @DatabaseField
    private String mengId;
    /**
     * Unlike the other search-history tables here, this entry also stores a phone column, which is
     * persisted alongside the id on every upsert.
     */
    @DatabaseField
    private String mengPhone;

    /**
     * No-argument constructor that ORMLite calls when it loads rows.
     */
    public LianMengSearch() {
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getMengName() {
        return mengName;
    }

    public void setMengName(String mengName) {
        this.mengName = mengName;
    }

    public String getMengId() {
        return mengId;
    }

    public void setMengId(String mengId) {
        this.mengId = mengId;
    }

    public String getMengPhone() {
        return mengPhone;
    }

    public void setMengPhone(String mengPhone) {
        this.mengPhone = mengPhone;
    }
}
