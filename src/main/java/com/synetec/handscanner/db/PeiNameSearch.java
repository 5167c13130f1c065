/*
 * Maps one search-history entry to the PeiNameSearch table, with peiName as the primary key.
 * Saving a name already stored through createOrUpdate updates that row in place.
 */
package com.synetec.handscanner.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

//将特定的类声明为数据表
@DatabaseTable(tableName = "PeiNameSearch")
public class PeiNameSearch {
    @DatabaseField
    private long time;
    @DatabaseField(id = true)
    private String peiName;
    @DatabaseField
    private String peiId;

    /**
     * ORMLite builds query results through this empty constructor.
     */
    public PeiNameSearch() {
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getPeiName() {
        return peiName;
    }

    public void setPeiName(String peiName) {
        this.peiName = peiName;
    }

    public String getPeiId() {
        return peiId;
    }

    public void setPeiId(String peiId) {
        this.peiId = peiId;
    }
}
