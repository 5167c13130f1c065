/*
 * Event with a fixed integer type code and an optional tab info bean. The bean stays null unless
 * setTabInfoBean is called after construction, so receivers have to check it.
 */
package com.synetec.handscanner.helper.event;

import com.synetec.handscannerupdate.first.bean.common.QpyHomeTabInfoBean;

public class OnRefreshTabTwoFragmentEvent {
    private int eventType;
    private QpyHomeTabInfoBean tabInfoBean;

    public OnRefreshTabTwoFragmentEvent(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }

    public QpyHomeTabInfoBean getTabInfoBean() {
        return tabInfoBean;
    }

    public void setTabInfoBean(QpyHomeTabInfoBean tabInfoBean) {
        this.tabInfoBean = tabInfoBean;
    }
}
