/*
 * Stores one search-history entry keyed by cangName. Saving a name again with createOrUpdate
 * updates its time and cangId rather than adding a row.
 */
package com.synetec.handscanner.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

//将特定的类声明为数据表
@DatabaseTable(tableName = "ChangKuSearch")
public class ChangKuSearch {
    @DatabaseField
    private long time;
    @DatabaseField(id = true)
    private String cangName;
    @DatabaseField
    private String cangId;

    /**
     * ORMLite uses this no-argument constructor to create objects when it reads query results.
     */
    public ChangKuSearch() {
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getCangName() {
        return cangName;
    }

    public void setCangName(String cangName) {
        this.cangName = cangName;
    }

    public String getCangId() {
        return cangId;
    }

    public void setCangId(String cangId) {
        this.cangId = cangId;
    }
}
