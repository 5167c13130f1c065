/*
 * Callback for a location lookup: success delivers province, city, country, address and
 * latitude/longitude strings, failure carries nothing.
 */
package com.synetec.handscannerupdate.interface_modle;

public  interface IBaiduMapGetAdressCallback {

    void    getCityInfoSucess(String provinceName , String cityName , String countryName , String address,String latitude ,String longitude ) ;

    void  getCityInfoFailue();
}
