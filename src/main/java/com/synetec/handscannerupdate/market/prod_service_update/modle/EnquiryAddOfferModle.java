/*
 * Serializable offer entry. The constructor presets money, num and message and creates an empty
 * listSearchs so children can be added at once, while messageType stays null and both flags start
 * false.
 */
package com.synetec.handscannerupdate.market.prod_service_update.modle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EnquiryAddOfferModle implements Serializable{

    public String money,messageType,num,message;

    public boolean isSelect,isMore;


    public List<EnquiryAddOfferModle> listSearchs;

    public EnquiryAddOfferModle()
    {
        money="1201";
        listSearchs=new ArrayList<>();
        num="0";
        message="测试数据";
    }



}
