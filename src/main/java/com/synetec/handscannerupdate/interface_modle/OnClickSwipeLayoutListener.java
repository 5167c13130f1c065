/*
 * Listener for swipe-layout item clicks, passing an open-type code and item id.
 */
package com.synetec.handscannerupdate.interface_modle;

public interface OnClickSwipeLayoutListener {

    void onItemClick(int opentype, int itemid);
}
