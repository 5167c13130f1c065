/*
 * Serializable holder for one expense entry, with amount, type, department, object and occurrence
 * date as public Strings, so it can travel as a Serializable extra; numbers stay text and must be
 * parsed.
 */
package com.synetec.handscannerupdate.basis.expense.bean;

import java.io.Serializable;

public class ExpenseListAddBean implements Serializable {

    public String deptid;
    public String id;
    public String empid;
    public String empname;
    public String expensesid;
    public String typeid;
    public String amt;
    public String objects;
    public String objectsid;
    public String occurrencedate;
    public String remark;
    public String deptname;
    public String expensesname;
    public String typeName;
    public String allMoney;
    public String deparmentid;
    public String deparmentname;
    public String djqty;

    /**
     * Leaves every field null; callers fill the fields directly.
     */
    public ExpenseListAddBean() {

    }

}
