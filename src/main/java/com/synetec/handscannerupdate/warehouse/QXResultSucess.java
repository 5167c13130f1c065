/*
 * Callback contract with a success hook and a failure hook, neither taking arguments.
 */
package com.synetec.handscannerupdate.warehouse;

public interface QXResultSucess {

    void sucess();

    void faliure();
}
