/*
 * Static access to the application-wide Context taken from AppContext, callable where no activity
 * is at hand.
 */
package com.synetec.handscannerupdate.market;

import android.content.Context;

import com.synetec.handscanner.AppContext;

/**
 * 公共取值
 */
public class CValues {
    public static Context getCONTEXT() {
        return AppContext.getContext();
    }
}
