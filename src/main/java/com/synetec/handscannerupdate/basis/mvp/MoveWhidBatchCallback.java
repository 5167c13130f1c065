/*
 * Callback receiving the mid and docno of a created move document.
 */
package com.synetec.handscannerupdate.basis.mvp;

public class MoveWhidBatchCallback {
    public interface IMoveWhidBatchCallback {
        void moveSucess(String mid, String docno);
    }
}
