/*
 * Serializable data holder made only of public string fields. A record id sits beside three parts
 * (driven plate, pressure plate and bearing), and each part carries an id, a code and a drawing
 * number.
 */
package com.synetec.handscannerupdate.statistics.dms.modle;

import java.io.Serializable;

public class DMSTypeCarListInfoModle implements Serializable {

    //id,离合器片名称ID,离合器片名称名称,离合器片名称图纸号,压盘总成名称ID,压盘总成名称名称,压盘总成名称图纸号,轴承名称ID,轴承名称名称,轴承名称图纸号

    public String id;
    public String drivenplateid;
    public String drivenplatecode;
    public String drivenplatedrawingno;
    public String pressureplateid;
    public String pressureplatecode;
    public String pressureplatedrawingno;
    public String bearingid;
    public String bearingcode;
    public String bearingdrawingno;
}
