/*
 * Holds one customer's unreceived-amount group: customer id and name, salesperson, unpaid total, a
 * list of bill rows, and a UI flag for whether the group is unfolded. The customer fields are
 * private behind getters and setters, while isUnfold and bills are public and bills also has
 * accessors. Each row is a BillsBean, a non-static inner class, so every row instance is bound to
 * an enclosing UnreceivedAmtListBean.
 */
package com.synetec.handscannerupdate.market.cashier.bean;

import java.util.List;

public class UnreceivedAmtListBean {

    /**
     * customerId and customerName have no default and read as null until set.
     */
    private String customerId;
    private String customerName;
    /**
     * The accessors use the mixed-case name SalemanName while the field stays salemanname.
     * Field-based and property-based mapping therefore see different names.
     */
    private String salemanname;
    private String unpaidamt;
    /**
     * Defaults to false, so a new group starts with isUnfold off.
     */
    public boolean isUnfold;
    /**
     * Not initialised, so it is null until set. Code iterating it needs a null check.
     */
    public List<BillsBean> bills;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getSalemanName() {
        return salemanname;
    }

    public void setSalemanName(String salemanName) {
        this.salemanname = salemanName;
    }

    public String getUnpaidamt() {
        return unpaidamt;
    }

    public void setUnpaidamt(String unpaidamt) {
        this.unpaidamt = unpaidamt;
    }

    public List<BillsBean> getBills() {
        return bills;
    }

    public void setBills(List<BillsBean> bills) {
        this.bills = bills;
    }

    /**
     * Declared non-static, so each row keeps a reference to its enclosing group. Code outside the
     * class can only create one through an existing UnreceivedAmtListBean instance.
     */
    public class BillsBean {

        private String id;
        private String rentid;
        private String chainid;
        private String docno;
        private String refbillcode;
        private String refbillid;
        private String empname;
        private String auditdate;
        private String amt;
        private String paidamt;
        private String unpaidamt;
        private String drpcode;
        private String paymentname;
        private String delivename;
        public String billtype;//单据业务类型
        public String billtypeid;
        public String billname;
        /**
         * An int here, unlike the string iscollect in FrontCashierBillDetailsEditBean, so copying
         * between the two beans needs a conversion.
         */
        public int iscollect;
        /**
         * iscanbalance and issettle are plain strings. Their accessors store and return the values
         * with no interpretation.
         */
        private String iscanbalance;
        private String issettle;
        private String lastreceivedate_f;
        /**
         * Starts true, so every newly created row counts as selected until code clears it.
         */
        public boolean isselect=true;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRentid() {
            return rentid;
        }

        public void setRentid(String rentid) {
            this.rentid = rentid;
        }

        public String getChainid() {
            return chainid;
        }

        public void setChainid(String chainid) {
            this.chainid = chainid;
        }

        public String getDocno() {
            return docno;
        }

        public void setDocno(String docno) {
            this.docno = docno;
        }

        public String getRefbillcode() {
            return refbillcode;
        }

        public void setRefbillcode(String refbillcode) {
            this.refbillcode = refbillcode;
        }

        /**
         * The accessor capitalises Id (getRefbillId) while the field is refbillid. getBilltypeId
         * and setBilltypeId follow the same pattern for billtypeid.
         */
        public String getRefbillId() {
            return refbillid;
        }

        public void setRefbillId(String refbillId) {
            this.refbillid = refbillId;
        }

        public String getEmpname() {
            return empname;
        }

        public void setEmpname(String empname) {
            this.empname = empname;
        }

        public String getAuditdate() {
            return auditdate;
        }

        public void setAuditdate(String auditdate) {
            this.auditdate = auditdate;
        }

        public String getAmt() {
            return amt;
        }

        public void setAmt(String amt) {
            this.amt = amt;
        }

        public String getPaidamt() {
            return paidamt;
        }

        public void setPaidamt(String paidamt) {
            this.paidamt = paidamt;
        }

        public String getUnpaidamt() {
            return unpaidamt;
        }

        public void setUnpaidamt(String unpaidamt) {
            this.unpaidamt = unpaidamt;
        }

        public String getDrpcode() {
            return drpcode;
        }

        public void setDrpcode(String drpcode) {
            this.drpcode = drpcode;
        }

        public String getPaymentname() {
            return paymentname;
        }

        public void setPaymentname(String paymentname) {
            this.paymentname = paymentname;
        }

        public String getDelivename() {
            return delivename;
        }

        public void setDelivename(String delivename) {
            this.delivename = delivename;
        }

        public String getBilltype() {
            return billtype;
        }

        public void setBilltype(String billtype) {
            this.billtype = billtype;
        }

        public String getBilltypeId() {
            return billtypeid;
        }

        public void setBilltypeId(String billtypeId) {
            this.billtypeid = billtypeId;
        }

        public String getBillname() {
            return billname;
        }

        public void setBillname(String billname) {
            this.billname = billname;
        }

        public int getIscollect() {
            return iscollect;
        }

        public void setIscollect(int iscollect) {
            this.iscollect = iscollect;
        }

        public String getIscanbalance() {
            return iscanbalance;
        }

        public void setIscanbalance(String iscanbalance) {
            this.iscanbalance = iscanbalance;
        }

        public String getIssettle() {
            return issettle;
        }

        public void setIssettle(String issettle) {
            this.issettle = issettle;
        }

        public String getLastreceivedate_f() {
            return lastreceivedate_f;
        }

        public void setLastreceivedate_f(String lastreceivedate_f) {
            this.lastreceivedate_f = lastreceivedate_f;
        }
    }
}
