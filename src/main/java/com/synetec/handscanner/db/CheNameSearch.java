/*
 * Persists one search-history entry through ORMLite, keyed by cheName. An upsert with a name
 * already stored rewrites that entry's time and cheId.
 */
package com.synetec.handscanner.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

//将特定的类声明为数据表
@DatabaseTable(tableName = "CheNameSearch")
public class CheNameSearch {
    @DatabaseField
    private long time;
    @DatabaseField(id = true)
    private String cheName;
    @DatabaseField
    private String cheId;

    /**
     * Empty constructor that ORMLite uses when mapping query results back to objects.
     */
    public CheNameSearch() {
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getCheName() {
        return cheName;
    }

    public void setCheName(String cheName) {
        this.cheName = cheName;
    }

    public String getCheId() {
        return cheId;
    }

    public void setCheId(String cheId) {
        this.cheId = cheId;
    }
}
