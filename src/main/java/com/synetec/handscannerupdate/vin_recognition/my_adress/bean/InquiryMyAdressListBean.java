package com.synetec.handscannerupdate.vin_recognition.my_adress.bean;

import java.io.Serializable;

/**
 * One saved address: contact, place parts and coordinates as Strings. The adapter treats isdefault
 * "1" as the default address and uses isSelect for single selection.
 */
public class InquiryMyAdressListBean implements Serializable {
    public String address;
    public String telephone;
    public String isdefault;
    public String city;
    public String latitude;
    public String name;
    public String postcode;
    public String area;
    public String id;
    public String longitude;
    public String province;
    public boolean isSelect;
}
