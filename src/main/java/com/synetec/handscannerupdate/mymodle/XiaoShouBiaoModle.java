/*
 * Row that carries product, customer, freight and total figures. Public fields are read and
 * written directly. Private ones go through plain getters and setters that return the stored value
 * unchanged, except getTlpz, getTlamt and getMlamt, which turn null into an empty string. No value
 * is computed from another, and the class is not Serializable, unlike several sibling holders.
 */
package com.synetec.handscannerupdate.mymodle;

public class XiaoShouBiaoModle {

    private String addressname;
    private String amt;
    private String auditdate;
    private String auditname;
    /**
     * audtitime and auditdate are separate fields with their own accessors; setting one leaves the
     * other untouched.
     */
    private String audtitime;
    private String behalfamt;
    private String billcount;
    /**
     * billid is public with no accessor, while billname beside it is private.
     */
    public String billid;
    private String billname;
    public String brandname;
    public String bt;
    private String btname;
    private String cdates;
    private String chainName;
    public String chainid;
    public String consultprice;
    public String creatername;
    public String customerid;
    private String customername;
    private String customernum;
    private String dates;
    public String defaultimage;
    /**
     * departmentname is public and also has getDepartmentname and setDepartmentname; both routes
     * read and write the same field.
     */
    public String departmentname;
    private String details;
    public String dis_fprice;
    private String docno;
    private String drawingno;
    public String drawingnumbers;
    public String empname;
    public String enablesell;
    private String extax_tloamt;
    private String famt;
    private String featurecodes;
    private String fitcarname;
    public String fprice;
    private String fqty;
    private String freightcode;
    private String freightcompanyname;
    private String freightmoney;
    private String freightnum;
    public String id;
    /**
     * isSelect is primitive, so a fresh row starts unselected (false).
     */
    public boolean isSelect;
    public String isbatchcontrol;
    public String mdepartmentname;
    public String menuname;
    private String mlamt;
    /**
     * mlamtper has no accessor, so it gets none of getMlamt's null-to-empty handling and can read
     * null.
     */
    public String mlamtper;
    private String name;
    private String orprice;
    public String packages;
    private String paperqty;
    private String prodcode;
    public String prodid;
    private String prodname;
    private String purman;
    private String qty;
    private String realqty;
    private String remark;
    private String rowno;
    private String spec;
    public String stkid;
    public String sumquantity;
    public String supplyid;
    private String supplyname;
    /**
     * The setter for tlamt sits near the top of the class and its getter near the bottom; the
     * getter swaps null for an empty string.
     */
    private String tlamt;
    private String tlbehalfamt;
    private String tlbill;
    private String tlbillnum;
    private String tlfamt;
    private String tlfreightamt;
    /**
     * tloamt and extax_tloamt are stored separately; neither is derived from the other.
     */
    private String tloamt;
    private String tlorder;
    private String tlpz;
    private String tlqty;
    public String usedforsell;
    private String username;
    public String vendorid;
    public String whid;
    private String whidname;
    private String whname;

    /**
     * chainName is the only camel-case private field, so its accessors are getChainName and
     * setChainName.
     */
    public String getChainName() {
        return chainName;
    }

    public void setChainName(String chainName) {
        this.chainName = chainName;
    }

    /**
     * Stores the value as given, null included; the empty-string substitution happens only when
     * reading through getTlamt.
     */
    public void setTlamt(String tlamt) {
        this.tlamt = tlamt;
    }

    public String getAddressname() {
        return addressname;
    }

    public void setAddressname(String addressname) {
        this.addressname = addressname;
    }

    public String getCustomernum() {
        return customernum;
    }

    public void setCustomernum(String customernum) {
        this.customernum = customernum;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getFeaturecodes() {
        return featurecodes;
    }

    public void setFeaturecodes(String featurecodes) {
        this.featurecodes = featurecodes;
    }

    public String getFitcarname() {
        return fitcarname;
    }

    public void setFitcarname(String fitcarname) {
        this.fitcarname = fitcarname;
    }

    public String getDrawingno() {
        return drawingno;
    }

    public void setDrawingno(String drawingno) {
        this.drawingno = drawingno;
    }

    public String getWhname() {
        return whname;
    }

    public void setWhname(String whname) {
        this.whname = whname;
    }

    public String getTlbehalfamt() {
        return tlbehalfamt;
    }

    public void setTlbehalfamt(String tlbehalfamt) {
        this.tlbehalfamt = tlbehalfamt;
    }

    public String getFreightnum() {
        return freightnum;
    }

    public void setFreightnum(String freightnum) {
        this.freightnum = freightnum;
    }

    public String getBillcount() {
        return billcount;
    }

    public void setBillcount(String billcount) {
        this.billcount = billcount;
    }

    public String getAudtitime() {
        return audtitime;
    }

    public void setAudtitime(String audtitime) {
        this.audtitime = audtitime;
    }

    public String getTlfreightamt() {
        return tlfreightamt;
    }

    public void setTlfreightamt(String tlfreightamt) {
        this.tlfreightamt = tlfreightamt;
    }

    public String getFreightcode() {
        return freightcode;
    }

    public void setFreightcode(String freightcode) {
        this.freightcode = freightcode;
    }

    public String getBehalfamt() {
        return behalfamt;
    }

    public void setBehalfamt(String behalfamt) {
        this.behalfamt = behalfamt;
    }

    public String getFreightcompanyname() {
        return freightcompanyname;
    }

    public void setFreightcompanyname(String freightcompanyname) {
        this.freightcompanyname = freightcompanyname;
    }

    public String getFreightmoney() {
        return freightmoney;
    }

    public void setFreightmoney(String freightmoney) {
        this.freightmoney = freightmoney;
    }

    public String getFamt() {
        return famt;
    }

    public void setFamt(String famt) {
        this.famt = famt;
    }

    public String getFqty() {
        return fqty;
    }

    public void setFqty(String fqty) {
        this.fqty = fqty;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getWhidname() {
        return whidname;
    }

    public void setWhidname(String whidname) {
        this.whidname = whidname;
    }

    public String getPaperqty() {
        return paperqty;
    }

    public void setPaperqty(String paperqty) {
        this.paperqty = paperqty;
    }

    public String getRealqty() {
        return realqty;
    }

    public void setRealqty(String realqty) {
        this.realqty = realqty;
    }

    public String getAuditname() {
        return auditname;
    }

    public void setAuditname(String auditname) {
        this.auditname = auditname;
    }

    public String getSupplyname() {
        return supplyname;
    }

    public void setSupplyname(String supplyname) {
        this.supplyname = supplyname;
    }

    public String getTlbillnum() {
        return tlbillnum;
    }

    public void setTlbillnum(String tlbillnum) {
        this.tlbillnum = tlbillnum;
    }

    public String getPurman() {
        return purman;
    }

    public void setPurman(String purman) {
        this.purman = purman;
    }

    public String getTlorder() {
        return tlorder;
    }

    public void setTlorder(String tlorder) {
        this.tlorder = tlorder;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuditdate() {
        return auditdate;
    }

    public void setAuditdate(String auditdate) {
        this.auditdate = auditdate;
    }

    /**
     * Returns the stored amt; it is not recomputed from qty and orprice, so changing those leaves
     * amt as it was.
     */
    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getBillname() {
        return billname;
    }

    public void setBillname(String billname) {
        this.billname = billname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Returns "" when tlpz is null, so a caller can display or concatenate it without a null
     * check; a row never given a tlpz yields "" rather than "null" when appended to text.
     */
    public String getTlpz() {
        return tlpz == null ? "" : tlpz;
    }

    public void setTlpz(String tlpz) {
        this.tlpz = tlpz;
    }

    public String getTlbill() {
        return tlbill;
    }

    public void setTlbill(String tlbill) {
        this.tlbill = tlbill;
    }

    /**
     * Unlike getTlpz and getTlamt, this getter and the other total getters, such as getTlfamt and
     * getTloamt, return null when the field is unset.
     */
    public String getTlqty() {
        return tlqty;
    }

    public void setTlqty(String tlqty) {
        this.tlqty = tlqty;
    }

    public String getTlfamt() {
        return tlfamt;
    }

    public void setTlfamt(String tlfamt) {
        this.tlfamt = tlfamt;
    }

    public String getCdates() {
        return cdates;
    }

    public void setCdates(String cdates) {
        this.cdates = cdates;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getBtname() {
        return btname;
    }

    public void setBtname(String btname) {
        this.btname = btname;
    }

    public String getDocno() {
        return docno;
    }

    public void setDocno(String docno) {
        this.docno = docno;
    }

    public String getDates() {
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public String getProdcode() {
        return prodcode;
    }

    public void setProdcode(String prodcode) {
        this.prodcode = prodcode;
    }

    public String getProdname() {
        return prodname;
    }

    public void setProdname(String prodname) {
        this.prodname = prodname;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getOrprice() {
        return orprice;
    }

    public void setOrprice(String orprice) {
        this.orprice = orprice;
    }

    public String getTloamt() {
        return tloamt;
    }

    public void setTloamt(String tloamt) {
        this.tloamt = tloamt;
    }

    public String getCustomername() {
        return customername;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

    /**
     * Returns "" for a null tlamt; any other value, including an empty or non-numeric string,
     * passes through unchanged.
     */
    public String getTlamt() {
        return tlamt == null ? "" : tlamt;
    }

    /**
     * Same null-to-empty rule as getTlamt, applied to mlamt.
     */
    public String getMlamt() {
        return mlamt == null ? "" : mlamt;
    }

    public void setMlamt(String mlamt) {
        this.mlamt = mlamt;
    }

    public String getRowno() {
        return rowno;
    }

    public void setRowno(String rowno) {
        this.rowno = rowno;
    }

    public String getDepartmentname() {
        return departmentname;
    }

    public void setDepartmentname(String departmentname) {
        this.departmentname = departmentname;
    }


    /**
     * Leaves every field null and isSelect false; only getTlpz, getTlamt and getMlamt hide those
     * nulls.
     */
    public XiaoShouBiaoModle() {
    }


    public String getExtax_tloamt() {
        return extax_tloamt;
    }

    public void setExtax_tloamt(String extax_tloamt) {
        this.extax_tloamt = extax_tloamt;
    }
}
