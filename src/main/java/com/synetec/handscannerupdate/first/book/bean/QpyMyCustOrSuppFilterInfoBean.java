/*
 * Holds the filter choices for a customer or supplier list as strings: id and code fields for the
 * chosen values, three of which have a matching Str field with the text shown for that choice.
 * Nothing here keeps an id and its Str text in step; callers set both.
 */
package com.synetec.handscannerupdate.first.book.bean;

import java.io.Serializable;

public class QpyMyCustOrSuppFilterInfoBean implements Serializable {
  public String salesmanid;//业务员id
  public String areaid;//地区id
  public String isBusiness;//业务状态id
  public String lastContactStartDate;//最后联系时间
  /**
   * Start and end dates are plain strings, so their format is whatever the caller writes.
   */
  public String lastContactEndDate;//最后联系时间
  public String custype;//客户类型
  public String payment;//付款方式
  public String transfid;//交易方式

  public String salesmanStr;//筛选用业务员展示
  public String areaStr;//筛选用地区展示
  public String isBusinessStr;//筛选用业务状态展示

  @Override
  public String toString() {
    // isBusiness is printed without quotes, so an isBusiness of "1" shows as isBusiness=1 while a
    // salesmanid of "1" shows as salesmanid='1'.
    return "QpyMyCustOrSuppFilterInfoBean{" +
        "salesmanid='" + salesmanid + '\'' +
        ", areaid='" + areaid + '\'' +
        ", isBusiness=" + isBusiness +
        ", lastContactStartDate='" + lastContactStartDate + '\'' +
        ", lastContactEndDate='" + lastContactEndDate + '\'' +
        ", custype='" + custype + '\'' +
        ", payment='" + payment + '\'' +
        ", transfid='" + transfid + '\'' +
        ", salesmanStr='" + salesmanStr + '\'' +
        ", areaStr='" + areaStr + '\'' +
        ", isBusinessStr='" + isBusinessStr + '\'' +
        '}';
  }
}
