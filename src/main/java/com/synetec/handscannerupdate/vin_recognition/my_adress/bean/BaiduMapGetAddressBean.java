package com.synetec.handscannerupdate.vin_recognition.my_adress.bean;

/**
 * Plain holder for an address lookup result from a map service: place levels from country down to
 * street number, plus codes, distance and direction, all stored as Strings.
 */
public class BaiduMapGetAddressBean {
    public String country;
    public String distance;
    public String province;
    public String country_code;
    public String city;
    public String adcode;
    public String direction;
    public String country_code_iso;
    public String town_code;
    public String street;
    public String city_level;
    public String street_number;
    public String country_code_iso2;
    public String town;
    public String district;
}
