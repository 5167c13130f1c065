/*
 * Serializable record of one stored picture: its name and path, who created it and when, and the
 * ids it belongs to, all as Strings.
 */
package com.synetec.handscannerupdate.warehouse.bean;

import java.io.Serializable;

/**
 * 盘点单的图片列表
 */
public class InventoryImageBean implements Serializable {

    public String billtype;
    public String chainid;
    public String createrdate;
    public String id;
    public String mid;
    public String picturename;
    public String picturepath;
    public String rentid;
    public String creater;
    public String creatername;

}
