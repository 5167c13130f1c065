/*
 * Serializable holder of an int key, which starts at 0, and seven strings; nums is text rather
 * than a number.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class HuoJiaInfoModle implements Serializable {
    private static final long serialVersionUID = 1L;

    public int key;
    public String peiCode;
    public String peiName;
    public String yuanCang;
    public String yuanHuoJia;
    public String muBiaoCang;
    public String muBiaoHuoJia;
    public String nums;
}
