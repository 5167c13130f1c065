/*
 * Holds one goods line of a warehouse in or out document as public, mostly String fields that
 * other code fills and reads directly. Nested codeInfos and batchCodeOnlys lists keep per-line
 * code and batch details.
 */
package com.synetec.handscannerupdate.warehouse.godown_update.modle;

import com.synetec.handscannerupdate.warehouse.model.BatchSearchModle;

import java.util.ArrayList;
import java.util.List;

public class GoDownUpdateModle {
    public String pickqtytemp,pickqty,whid, box_code_qty, security_code, prodid, fqty, amt, brandname, barcode, enginename, fitcar, prodcode, spec, price, qtys, companyname, qty, vendorid, unitname, code_type_name, prodname, code_type, prodarea, batchcode, dates, box_code_count, chainid, in_detail_id,isstate, out_detail_id,isbatchcontrol, empid, mid,ycflag, packnumber, datesString, isbarcode, stkid, refiorder, prodmarkcode, picknullqty,
            whname, auditdate, remarks, drawingno, empname, auditdateString, refbillcode, security_code_tag = "", docstate, docstatename, refbilltypeid, refbillname, manufacturer_regex, rentid, batch, totalweight, singleweight, docno, featurecodes, defaultimage, returnqty, id, deliveryareaname, delivername,isscan
            , barcodeflag, supplyname;
    /**
     * Selection flags start false on each new instance.
     */
    public boolean isSelect,isSelectStkid;
    public int tag;
    public String box_code, qr_barcode, datasource, refcode, vendorthreecode, items, drawingnumbers, sendname
            ,drowingno,batchCode;
    /**
     * Both lists start empty, not null, so callers can add to them without a null check. codeInfos
     * reuses this same type for nested entries.
     */
    public List<GoDownUpdateModle> codeInfos = new ArrayList<>();
    public List<BatchSearchModle> batchCodeOnlys = new ArrayList<>();
    public boolean isbatchCode;
    public boolean isScanOnly;
}
