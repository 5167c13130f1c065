/*
 * Holds the descriptive, stock and pricing values of one item, along with vendor fields, as
 * private Strings behind plain accessor pairs. It has no Gson annotations and no logic. Under a
 * default Gson, every field maps to a JSON key equal to its field name. Under an expose-only Gson,
 * nothing in it would be read or written.
 */
package com.synetec.handscanner.mymodel;

/**
 * 配联盟 的新零件参数
 */
public class PeiLianMengInfoModle {

    /**
     * The vendor fields come first in the layout but have their accessors at the end of the class.
     * Field order has no effect on behaviour.
     */
    private String vendorXpartsId;
    private String vendorName;
    private String code;
    private String name;
    private String drawingno;
    private String spec;
    private String fitcarname;
    private String addressname;
    /**
     * The field name starts with a capital S, so a mapping keyed on field names, as Gson's default
     * is, uses Stkqty rather than the lowercase name the accessors suggest.
     */
    private String Stkqty;//当前零件在仓库中的库存
    /**
     * Kept as text, like the stock quantity. Parsing for arithmetic is the caller's job, and a
     * non-numeric value only fails there.
     */
    private String price;//当前零件的价格
    private String defaultimage;//零件的默认图片
    /**
     * Named cusLevelPrice and isRelate here but cuslevelprice and isrelate in LianMengPeiModle.
     * Copying between the two classes must therefore map these fields by hand, and name-based JSON
     * gives different keys.
     */
    private String cusLevelPrice;
    private String isRelate;
    private String myprodvendorid;

    private String myprodid;
    private String unitname;
    private String brandname;

    /**
     * An explicit no-argument constructor that only calls super. It lets reflective tools create
     * instances and leaves every field null until it is set.
     */
    public PeiLianMengInfoModle() {
        super();
    }


    public String getMyprodid() {
        return myprodid;
    }

    public void setMyprodid(String myprodid) {
        this.myprodid = myprodid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDrawingno() {
        return drawingno;
    }

    public void setDrawingno(String drawingno) {
        this.drawingno = drawingno;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getFitcarname() {
        return fitcarname;
    }

    public void setFitcarname(String fitcarname) {
        this.fitcarname = fitcarname;
    }

    public String getAddressname() {
        return addressname;
    }

    public void setAddressname(String addressname) {
        this.addressname = addressname;
    }

    public String getStkqty() {
        return Stkqty;
    }

    /**
     * Assigns without this because the parameter stkqty differs from the field Stkqty only in
     * case, so the two names do not clash.
     */
    public void setStkqty(String stkqty) {
        Stkqty = stkqty;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDefaultimage() {
        return defaultimage;
    }

    public void setDefaultimage(String defaultimage) {
        this.defaultimage = defaultimage;
    }

    public String getCusLevelPrice() {
        return cusLevelPrice;
    }

    public void setCusLevelPrice(String cusLevelPrice) {
        this.cusLevelPrice = cusLevelPrice;
    }

    public String getIsRelate() {
        return isRelate;
    }

    public void setIsRelate(String isRelate) {
        this.isRelate = isRelate;
    }

    public String getMyprodvendorid() {
        return myprodvendorid;
    }

    public void setMyprodvendorid(String myprodvendorid) {
        this.myprodvendorid = myprodvendorid;
    }

    public String getUnitname() {
        return unitname;
    }

    public void setUnitname(String unitname) {
        this.unitname = unitname;
    }

    public String getBrandname() {
        return brandname;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getVendorXpartsId() {
        return vendorXpartsId;
    }

    public void setVendorXpartsId(String vendorXpartsId) {
        this.vendorXpartsId = vendorXpartsId;
    }
}
