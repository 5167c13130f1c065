/*
 * Serializable holder that can nest instances of itself through listPics, which the instance
 * initializer fills with an empty ArrayList.
 */
package com.synetec.handscannerupdate.warehouse.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IntelligentHisPicBean implements Serializable {
    public String devicemac;
    public String updatedate;
    public String stkid;
    public String capimgurl;
    public String id;
    public String islast;
    public List<IntelligentHisPicBean> listPics;


    {
        // Runs before any constructor body, so listPics is non-null on every new instance and
        // callers can add to it directly, unless it is later reassigned.
        listPics = new ArrayList<>();
    }

}
