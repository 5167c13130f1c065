/*
 * ORMLite entity for one remembered customer search, keyed by kehuName so that each name maps to
 * one row. The annotated fields hold the save time plus delivery-unit, settlement-unit, customer
 * and logistics-company values. flag and paymentlocked have no annotation and are not stored.
 */
package com.synetec.handscanner.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

//将特定的类声明为数据表
@DatabaseTable(tableName = "KeHuSearch")
public class KeHuSearch{

    /**
     * Epoch milliseconds, set by KeHuSearchDao on each save and used there to sort newest first.
     */
    @DatabaseField
    private long time;
    //声明类的ID字段
    @DatabaseField(id = true)
    private String kehuName;
    @DatabaseField
    private String songHuoState;//送货单位状态
    @DatabaseField
    private String songHuoId;//送货单位id
    @DatabaseField
    private String jieSuanState;//结算单位状态
    @DatabaseField
    private String jieSuanId;//结算单位id

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getKehuName() {
        return kehuName;
    }

    public void setKehuName(String kehuName) {
        this.kehuName = kehuName;
    }

    public String getSongHuoState() {
        return songHuoState;
    }

    public void setSongHuoState(String songHuoState) {
        this.songHuoState = songHuoState;
    }

    public String getSongHuoId() {
        return songHuoId;
    }

    public void setSongHuoId(String songHuoId) {
        this.songHuoId = songHuoId;
    }

    public String getJieSuanState() {
        return jieSuanState;
    }

    public void setJieSuanState(String jieSuanState) {
        this.jieSuanState = jieSuanState;
    }

    public String getJieSuanId() {
        return jieSuanId;
    }

    public void setJieSuanId(String jieSuanId) {
        this.jieSuanId = jieSuanId;
    }

    /**
     * These are persisted columns like those above, though they are declared after the accessors.
     */
    @DatabaseField
    private String keId;
    @DatabaseField
    private String logisticscompanyid;
    @DatabaseField
    private String logisticscompanyname ;

    /**
     * Not a column, so rows read back from the table leave this null.
     */
    public String flag;

    public String paymentlocked;

    /**
     * ORMLite needs the no-argument constructor to build objects from query rows.
     */
    public KeHuSearch() {
    }

    public String getLogisticscompanyid() {
        return logisticscompanyid;
    }

    public void setLogisticscompanyid(String logisticscompanyid) {
        this.logisticscompanyid = logisticscompanyid;
    }

    public String getLogisticscompanyname() {
        return logisticscompanyname;
    }

    public void setLogisticscompanyname(String logisticscompanyname) {
        this.logisticscompanyname = logisticscompanyname;
    }

    public String getKeId() {
        return keId;
    }

    public void setKeId(String keId) {
        this.keId = keId;
    }
}
