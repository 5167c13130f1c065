/*
 * Serializable entry of strings: ids, an image url, a product name, begin and end dates, state and
 * isindex; the dates need parsing before any comparison.
 */
package com.synetec.handscanner.model;

import java.io.Serializable;

public class SecondKillAndGroupBuy implements Serializable {
    public String state;
    public String imageurl;
    public String prodname;
    public String begindate;
    public String enddate;
    public String id;
    public String prodid;
    public String isindex;
}
