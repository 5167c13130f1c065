package com.synetec.handscannerupdate.vin_recognition.bean;

import java.io.Serializable;

public class VinInfoBean implements Serializable {


    /**
     * defaultimage :
     * bommainkey : d168a9bb-3147-4ad5-b859-2cea2d6235d9
     * gearboxmodel :
     * enginemodel :3.5
     * vehicledesc :2009-2009年 蒙迪欧致胜(原装进口) 豪华型
     * name :蒙迪欧致胜(原装进口)
     * brandlogo :
     * brandname :福特
     * orderseq : 0
     * branduuid :3d22e154-c10e-11e4-9cf3-00167626288e
     * vehiclejyuuid :d168a9bb-3147-4ad5-b859-2cea2d6235d9
     * bodystyle :
     * vehicleuuid :d168a9bb-3147-4ad5-b859-2cea2d6235d9
     */

    public String defaultimage;
    /**
     * In the sample, bommainkey, vehiclejyuuid and vehicleuuid carry one value, yet they are three
     * separate fields.
     */
    public String bommainkey;
    public String gearboxmodel;
    /**
     * Held as text, so "3.5" is not parsed as a number here.
     */
    public String enginemodel;
    public String vehicledesc;
    public String name;
    public String brandlogo;
    public String brandname;
    public int orderseq;
    public String branduuid;
    public String vehiclejyuuid;
    public String bodystyle;
    public String vehicleuuid;
}
