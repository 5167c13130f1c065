/*
 * Public-field holder of six strings: state, and the chain, user, task, order and rent ids.
 */
package com.synetec.handscannerupdate.first.bean;

public class IMVisitTaskBean {

    public String state ;
    public String chainId ;
    public String userId ;
    public String taskId ;
    public String orderId ;
    public String rentId ;

}
