/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.synetec.handscannerupdate.account_statement;

public class AccountStatementPlaceholder {}
