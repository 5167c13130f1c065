/*
 * Reports success or failure back from SeeInfoToModle's server requests.
 */
package com.synetec.handscannerupdate.basis.mvp;

public class SeeInfoCallback {
    public interface ISeeInfoCallback{
        void failue();

        void sucess();
    }
}
