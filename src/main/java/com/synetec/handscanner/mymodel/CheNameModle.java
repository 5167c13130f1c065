/*
 * Maps one JSON record of identifiers and name variants onto fields through Gson, with one getter
 * and setter per field and no logic of its own. Every field is @Expose'd. The JSON key is the
 * field name for every field except row$Index, which its annotation binds to row$_index.
 */
package com.synetec.handscanner.mymodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheNameModle {

    /**
     * Numeric ids such as this one, rentid, chainid and xpartscompanyid are boxed Integers. A
     * missing key leaves them null, so callers that compare or unbox them must check for null
     * first.
     */
    @Expose
    private Integer id;
    @Expose
    private String code;
    @Expose
    private String name;
    @Expose
    private String pycode;
    @Expose
    private String wbcode;
    @Expose
    private String bypycode;
    @Expose
    private Integer rentid;
    @Expose
    private Integer chainid;
    @Expose
    private String bywbcode;
    @Expose
    private String aliasname;
    @Expose
    private Integer xpartscompanyid;
    /**
     * SerializedName fixes the JSON key for both reading and writing regardless of the naming
     * policy. Renaming the Java field keeps the mapping, while editing this string breaks it.
     */
    @SerializedName("row$_index")
    @Expose
    private Integer row$Index;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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

    public String getPycode() {
        return pycode;
    }

    public void setPycode(String pycode) {
        this.pycode = pycode;
    }

    public String getWbcode() {
        return wbcode;
    }

    public void setWbcode(String wbcode) {
        this.wbcode = wbcode;
    }

    public String getBypycode() {
        return bypycode;
    }

    public void setBypycode(String bypycode) {
        this.bypycode = bypycode;
    }

    public Integer getRentid() {
        return rentid;
    }

    public void setRentid(Integer rentid) {
        this.rentid = rentid;
    }

    public Integer getChainid() {
        return chainid;
    }

    public void setChainid(Integer chainid) {
        this.chainid = chainid;
    }

    public String getBywbcode() {
        return bywbcode;
    }

    public void setBywbcode(String bywbcode) {
        this.bywbcode = bywbcode;
    }

    public String getAliasname() {
        return aliasname;
    }

    public void setAliasname(String aliasname) {
        this.aliasname = aliasname;
    }

    public Integer getXpartscompanyid() {
        return xpartscompanyid;
    }

    public void setXpartscompanyid(Integer xpartscompanyid) {
        this.xpartscompanyid = xpartscompanyid;
    }

    public Integer getRow$Index() {
        return row$Index;
    }

    public void setRow$Index(Integer row$Index) {
        this.row$Index = row$Index;
    }
}
