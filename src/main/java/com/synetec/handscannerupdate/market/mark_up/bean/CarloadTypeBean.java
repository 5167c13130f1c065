/*
 * Plain string holder for one distribution document type entry.
 */
package com.synetec.handscannerupdate.market.mark_up.bean;

/**
 * 配货
 */
public class CarloadTypeBean {
   public String mkkey;//配货标识
   public String mktype;//配货单据类型
   public String mkuuid;
   public String mkdesc;//配货单据说明
}
