/*
 * Declares an empty class with no fields or methods.
 */
package com.synetec.handscannerupdate.basis.expense;

public class ExpenseMarker{

}
