/*
 * Callback receiving the picked Date and a View passed alongside it.
 */
package com.synetec.android.common.listener;

import android.view.View;

import java.util.Date;

public interface OnDatePickerListener {
    void onSelectedResult(Date date, View view);
}
