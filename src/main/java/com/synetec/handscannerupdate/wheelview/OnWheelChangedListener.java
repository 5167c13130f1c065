/*
 * Listener told the previous and the new current item index of a wheel.
 */
package com.synetec.handscannerupdate.wheelview;

public interface OnWheelChangedListener {

  void onChanged(WheelView wheel, int oldValue, int newValue);
}
