/*
 * Holds one package row for the loose-part loading and new or printed package lists, and isSelect
 * marks the row the user picked.
 */
package com.synetec.handscannerupdate.warehouse.truck.bean;

public class TruckBulkBean {

    /***装入散件***/
    public String deliveryareaname,packagecode,storename;
    /**
     * qty is text, and TruckListPresenter parses it with MyIntegerUtils.parseInt when printing.
     */
    public String packageid,docno,customername,packagetypename,qty,deliveryarea;

    /****新建装入箱包、打印箱包*****/
    public boolean isSelect;
}
