/*
 * Describes one packing record as strings: who packed it and when, customer and destination, box
 * size, weight, fee, crate and seal steps, status and related orders.
 */
package com.synetec.handscannerupdate.mymodle;

public class DaBaoUpdateCusModle {
    /**
     * Starts as an empty string rather than null, unlike every other field here, which starts as
     * null.
     */
    public String uniquecode="";//唯一码(图片名字)
    public String packtime;//打包时间
    public String packusername;//打包人
    public String customername;//客户
    public String arrivalplace;//目的地
    /**
     * Sizes, weights and money are all text, so arithmetic must parse them first; "2" + "3" gives
     * "23", not 5.
     */
    public String height;//高
    public String length;//长
    public String width;//宽
    public String allqtys;
    public String isnail;//钉木架
    public String ispaste;//粘封条
    public String nailtime;//订木架时间
    public String pastetime;//粘封条时间
    public String packageid;
    public String qty;
    public String packCount;
    public String packtotalweight;//总重量
    public String packfee;//打包费
    public String packagecode;//打包码
    public String packuserid;//打包人id
    public String statusname;//单据状态
    public String status;
    public String name;
    public String pycode;
    public String address;
    public String tel;
    public String alldocs;//所有订单
    public String tododocs;
    public String todoqtys;
    public String doc_remarks;//备注
    public String behalfamt;
    public String allbehalfamt;
}
