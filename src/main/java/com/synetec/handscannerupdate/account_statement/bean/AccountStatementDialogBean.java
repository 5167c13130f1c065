/*
 * Carries one statement entry as three strings: an id, an ordering value and a message.
 */
package com.synetec.handscannerupdate.account_statement.bean;

// 对账单数据bean
public class AccountStatementDialogBean  {

    public String id;

    public String orderby;

    public String message;
}
