/*
 * Groups customer entries under one tag name, pairing a label with its list of QpyMyCustInfoBean
 * rows.
 */
package com.synetec.handscannerupdate.first.book.bean;

import java.io.Serializable;
import java.util.List;

public class QpyMyCustBean implements Serializable{

  public String tagName;

  public List<QpyMyCustInfoBean> detailList;

  public QpyMyCustBean() {
  }

  /**
   * Stores the given list itself, not a copy, so later changes to that list show up here.
   */
  public QpyMyCustBean(String tagName, List<QpyMyCustInfoBean> detailList) {
    this.tagName = tagName;
    this.detailList = detailList;
  }

  public String getTagName() {
    return tagName;
  }

  public void setTagName(String tagName) {
    this.tagName = tagName;
  }

  public List<QpyMyCustInfoBean> getDetailList() {
    return detailList;
  }

  public void setDetailList(List<QpyMyCustInfoBean> detailList) {
    this.detailList = detailList;
  }
}
