package com.synetec.handscanner.model.bean.main;

/**
 * Counts are public fields with no accessors, and each reads 0 until assigned.
 */
public class RadarInfoBean {

    public int unquotecount;//	未报价订单	int
    public int orderalertcount;//	快截单预警	int
    public int auditalertcount;//	审核预警	int

}
