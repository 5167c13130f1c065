/*
 * Serializable holder for one customer or vendor detail row as the server sends it. Numeric ids
 * are int fields, and everything else is text, including phone numbers, balances and coordinates.
 * MessageMoreSetModel reads the table entry of a CustomerAction.GetCustomerInfoById reply into a
 * list of these. It then copies a subset of the first row, such as name, mobie, address and
 * coordinate_x/coordinate_y, into a CustomerInfoBean.
 */
package com.synetec.handscannerupdate.basis.model;

import java.io.Serializable;

public class SupplyDetailModel implements Serializable {
    /**
     * Fixed serialization version; changing it makes previously serialized instances of this class
     * unreadable.
     */
    private static final long serialVersionUID = -5494222188592813487L;
    public String tel;
    public String code;
    public String name;
    public String duty;
    public String address;
    public String mobie;
    public String imgurl;
    public String remark;
    public String proname;
    public String cityname;
    public String disname;
    public String createname;
    public String createtime;
    public String coordinate_x;
    public String coordinate_y;
    public String openid;
    public int id;
    public String MOBILENO;
    public String modifyCusPriceLevel;
    public String auditdate;
    public String createttime;
    public String pricelevel;
    public String leaguereation;
    public String linkname;
    public String payname;
    public String transname;
    public String pricetype;
    public String departmentid;
    public String balanceamt;
    public String vbalanceamt;
    public String salesmanid;
    public String salesmanname;
    public String ispass;
    public String statename;
    public String routeid;
    public String routename;
    public String customertype;
    public String developername;
    public String developerid;
    public String mdepartmentname;
    public String isdelete;
    /**
     * The int fields default to 0 when not set, so an id of 0 looks the same as a missing one.
     */
    public int linkid;
    public int type;
    public int pricelevelid;
    public int customertypeid;
    public int paymentid;
    public int xpartsid;
    public int transmodeid;
    public int areaid;
    public int municipal;
    public int countylevel;
    public int province;
    public int custclassid;
    public String salReturnCount;
    public String isNotSendCount;
    public String isNotPaidCount;
    public int vendortypeid;
    public String vendortypename;
    public String cardfronturl;
    public String cardbackurl;
    public String imgtitle;
    public String areaname;
    public String customerid;
}
