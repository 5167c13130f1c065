/*
 * ORMLite table for one search-history entry keyed on gongName. A second save with the same name
 * replaces the stored time and gongId rather than creating another row.
 */
package com.synetec.handscanner.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

//将特定的类声明为数据表
@DatabaseTable(tableName = "GongSearch")
public class GongSearch {
    @DatabaseField
    private long time;
    @DatabaseField(id = true)
    private String gongName;
    @DatabaseField
    private String gongId;

    /**
     * Required by ORMLite, which creates the instance first and then fills the annotated fields.
     */
    public GongSearch() {
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getGongName() {
        return gongName;
    }

    public void setGongName(String gongName) {
        this.gongName = gongName;
    }

    public String getGongId() {
        return gongId;
    }

    public void setGongId(String gongId) {
        this.gongId = gongId;
    }
}
