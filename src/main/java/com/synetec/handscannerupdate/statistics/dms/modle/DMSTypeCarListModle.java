/*
 * Serializable data holder of public string fields for one car model entry, with rentid and
 * chainId kept beside the fields that the existing comment lists.
 */
package com.synetec.handscannerupdate.statistics.dms.modle;

import java.io.Serializable;

public class DMSTypeCarListModle implements Serializable {

    //id,车型ID,车型名称,车型年份,车型发动机型号,车型发动机功率

    public String id;
    public String rentid;
    public String chainId;
    public String carmodelname;
    public String iyear;
    public String enginemodel;
    public String enginepower;

}
