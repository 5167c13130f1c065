/*
 * Declares the listener SmartAnalyseModle calls: sucess gets the parsed reply, and faiule gets
 * nothing.
 */
package com.synetec.handscannerupdate.statistics.mvp;

import com.synetec.handscanner.http.okhttp.ReturnValue;

public class SmartAnalyseCallback {
    public interface IGetSalesAnalysis {
        public void sucess(ReturnValue returnValue);

        public void faiule();
    }
}
