/*
 * Reports a share result: three name strings on success, and no details on failure.
 */
package com.synetec.handscanner.helper.listener;

public interface UserShareSuccessListener {
    void sucessUserName(String allusername, String noJoinusername, String bindUnit);
    void failueUserName();
}
