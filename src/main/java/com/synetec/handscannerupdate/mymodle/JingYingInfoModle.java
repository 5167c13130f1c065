/*
 * Holds one business summary snapshot: sales totals over several day windows, online and offline
 * splits, first-time sales, scrap, slow-moving and warning stock, stock value, receivables and
 * payables, all as strings. Each private field has a plain getter and setter with no defaulting or
 * parsing. Twenty fields carry Gson's @Expose and twelve do not, which decides what an expose-only
 * Gson reads and writes.
 */
package com.synetec.handscannerupdate.mymodle;

import com.google.gson.annotations.Expose;

public class JingYingInfoModle {
    @Expose
    private String dates;

    @Expose
    private String saleamt;

    private String salenosettleamt7;//近7天未下推结算数据

    /**
     * Online and offline parts of the seven-day figure are separate fields; nothing here adds them
     * together or checks them against other totals.
     */
    private String saleonlineamt7;

    private String saleofflineamt7;

    private String salenosettleamt30;//近30天未下推结算数据

    private String saleonlineamt30;

    private String saleofflineamt30;

    /**
     * The later online and offline first-sale fields are not derived from this value; each must be
     * set on its own.
     */
    @Expose
    private String firstsaleamt;//首次销售金额(下单过的数据包含线上)
    @Expose
    private String wasteamt;//报废品金额

    @Expose
    private String wasteqty;//报废品数量

    @Expose
    private String unsalableamt;//呆滞品金额

    @Expose
    private String unsalableqty;//呆滞品数量

    /**
     * Stock value and all amounts are text; adding "300" and "50" with + gives "30050", so parse
     * before any sum.
     */
    @Expose
    private String stockamt;

    @Expose
    private String classqty;
    /**
     * The day-window totals are independent strings; the class keeps no order between them, so a
     * longer window is not forced to be at least the shorter one.
     */
    @Expose
    private String thirtysaleamt;

    @Expose
    private String sevensaleamt;
    @Expose
    private String fourteensaleamt;
    @Expose
    private String sixtysaleamt;
    @Expose
    private String accountamt;
    @Expose
    private String warnamt;//预警品金额
    @Expose
    private String warnqty;
    @Expose
    private String receivableamt;//应收账款
    @Expose
    private String payableamt;//应付账款
    @Expose
    private String rentid;
    @Expose
    private String chainid;
    private String saleonlineamt;
    private String saleofflineamt;
    private String totalsaleonlineamt;//线上全部订单金额（包含微商代下）
    private String totalsaleofflineamt;//线下全部订单金额（包含微商代下）
    //首次销售的线上线下金额和微商代下的线上线下金额包含在首次销售金额和总销售金额里面
    private String firstsaleonlineamt;

    private String firstsaleofflineamt;

    /**
     * Returns the field as stored; a value never set, or skipped by Gson, comes back null, so
     * display code needs its own default.
     */
    public String getSevensaleamt() {
        return sevensaleamt;
    }

    public void setSevensaleamt(String sevensaleamt) {
        this.sevensaleamt = sevensaleamt;
    }

    public String getThirtysaleamt() {
        return thirtysaleamt;
    }

    public void setThirtysaleamt(String thirtysaleamt) {
        this.thirtysaleamt = thirtysaleamt;
    }

    public String getFourteensaleamt() {
        return fourteensaleamt;
    }

    public void setFourteensaleamt(String fourteensaleamt) {
        this.fourteensaleamt = fourteensaleamt;
    }

    public String getSixtysaleamt() {
        return sixtysaleamt;
    }

    public void setSixtysaleamt(String sixtysaleamt) {
        this.sixtysaleamt = sixtysaleamt;
    }

    public String getAccountamt() {
        return accountamt;
    }

    public void setAccountamt(String accountamt) {
        this.accountamt = accountamt;
    }

    public String getReceivableamt() {
        return receivableamt;
    }

    public void setReceivableamt(String receivableamt) {
        this.receivableamt = receivableamt;
    }

    public String getDates() {
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public String getPayableamt() {
        return payableamt;
    }

    public void setPayableamt(String payableamt) {
        this.payableamt = payableamt;
    }

    public String getClassqty() {
        return classqty;
    }

    public void setClassqty(String classqty) {
        this.classqty = classqty;
    }

    public String getWasteqty() {
        return wasteqty;
    }

    public void setWasteqty(String wasteqty) {
        this.wasteqty = wasteqty;
    }

    public String getStockamt() {
        return stockamt;
    }

    public void setStockamt(String stockamt) {
        this.stockamt = stockamt;
    }

    /**
     * rentid and chainid are exposed like the money fields, so an expose-only Gson fills them with
     * the rest.
     */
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

    public String getWasteamt() {
        return wasteamt;
    }

    public void setWasteamt(String wasteamt) {
        this.wasteamt = wasteamt;
    }

    public String getUnsalableqty() {
        return unsalableqty;
    }

    public void setUnsalableqty(String unsalableqty) {
        this.unsalableqty = unsalableqty;
    }

    public String getUnsalableamt() {
        return unsalableamt;
    }

    public void setUnsalableamt(String unsalableamt) {
        this.unsalableamt = unsalableamt;
    }

    public String getWarnqty() {
        return warnqty;
    }

    public void setWarnqty(String warnqty) {
        this.warnqty = warnqty;
    }

    public String getWarnamt() {
        return warnamt;
    }

    public void setWarnamt(String warnamt) {
        this.warnamt = warnamt;
    }

    /**
     * saleamt and firstsaleamt are separate inputs; the class computes neither from the other nor
     * from the online and offline splits.
     */
    public String getSaleamt() {
        return saleamt;
    }

    public void setSaleamt(String saleamt) {
        this.saleamt = saleamt;
    }

    public String getFirstsaleamt() {
        return firstsaleamt;
    }

    public void setFirstsaleamt(String firstsaleamt) {
        this.firstsaleamt = firstsaleamt;
    }

    public String getTotalsaleonlineamt() {
        return totalsaleonlineamt;
    }

    public void setTotalsaleonlineamt(String totalsaleonlineamt) {
        this.totalsaleonlineamt = totalsaleonlineamt;
    }

    public String getTotalsaleofflineamt() {
        return totalsaleofflineamt;
    }

    public void setTotalsaleofflineamt(String totalsaleofflineamt) {
        this.totalsaleofflineamt = totalsaleofflineamt;
    }

    /**
     * For the unexposed fields, these setters are the way to give them values when an expose-only
     * Gson built the object.
     */
    public String getSaleonlineamt7() {
        return saleonlineamt7;
    }

    public void setSaleonlineamt7(String saleonlineamt7) {
        this.saleonlineamt7 = saleonlineamt7;
    }

    public String getSaleofflineamt7() {
        return saleofflineamt7;
    }

    public void setSaleofflineamt7(String saleofflineamt7) {
        this.saleofflineamt7 = saleofflineamt7;
    }

    public String getSaleonlineamt30() {
        return saleonlineamt30;
    }

    public void setSaleonlineamt30(String saleonlineamt30) {
        this.saleonlineamt30 = saleonlineamt30;
    }

    public String getSaleofflineamt30() {
        return saleofflineamt30;
    }

    public void setSaleofflineamt30(String saleofflineamt30) {
        this.saleofflineamt30 = saleofflineamt30;
    }

    public String getSaleonlineamt() {
        return saleonlineamt;
    }

    public void setSaleonlineamt(String saleonlineamt) {
        this.saleonlineamt = saleonlineamt;
    }

    public String getSaleofflineamt() {
        return saleofflineamt;
    }

    public void setSaleofflineamt(String saleofflineamt) {
        this.saleofflineamt = saleofflineamt;
    }

    public String getFirstsaleonlineamt() {
        return firstsaleonlineamt;
    }

    public void setFirstsaleonlineamt(String firstsaleonlineamt) {
        this.firstsaleonlineamt = firstsaleonlineamt;
    }

    public String getFirstsaleofflineamt() {
        return firstsaleofflineamt;
    }

    public void setFirstsaleofflineamt(String firstsaleofflineamt) {
        this.firstsaleofflineamt = firstsaleofflineamt;
    }

    public String getSalenosettleamt7() {
        return salenosettleamt7;
    }

    public void setSalenosettleamt7(String salenosettleamt7) {
        this.salenosettleamt7 = salenosettleamt7;
    }

    public String getSalenosettleamt30() {
        return salenosettleamt30;
    }

    public void setSalenosettleamt30(String salenosettleamt30) {
        this.salenosettleamt30 = salenosettleamt30;
    }
}
