/*
 * Success-only callback receiving a location bean; it has no failure method.
 */
package com.synetec.handscanner.helper.listener;

import com.synetec.handscanner.model.bean.BDLocationBean;

public interface OnLocationListener {
    void onSuccess(BDLocationBean locationBean);
}
