/*
 * Wraps a result whose data is a list of QpyLinkmanInfoBean; data is null until set, and the list
 * is stored by reference, not copied.
 */
package com.synetec.handscannerupdate.first.book.bean;

import com.synetec.handscanner.model.bean.BaseResultBean;
import com.synetec.handscannerupdate.first.bean.company.QpyLinkmanInfoBean;

import java.util.List;

public class QpyLinkmanImAccountBean extends BaseResultBean {

  private List<QpyLinkmanInfoBean> data;

  public List<QpyLinkmanInfoBean> getData() {
    return data;
  }

  public void setData(List<QpyLinkmanInfoBean> data) {
    this.data = data;
  }
}
