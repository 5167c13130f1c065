/*
 * Data holder for one vehicle. Gson writes it field by field into query bodies, so each field name
 * becomes a JSON key and renaming a field changes the JSON sent. Fields that have only setters are
 * still sent, because Gson reads fields directly.
 */
package com.mj.sdk.bean;

/**
 * 车辆信息：VIN、品牌、车身、配置等，随配件查询请求发送
 */
public class CarInfo {
    private String vinCode;
    private String brand;
    /**
     * DrawManager reads this as the body type; a change of this value between its init calls fires
     * the body change listener.
     */
    private String body;
    private String optionCode;
    private String country;
    private String maker;
    private String vehicleChn;
    private String carGrade;
    /**
     * Prices are kept as strings, so they go out as JSON strings rather than numbers.
     */
    private String minPrice;
    private String maxPrice;
    private String prefix;

    public String getVinCode() {
        return vinCode;
    }

    public void setVinCode(String vinCode) {
        this.vinCode = vinCode;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setOptionCode(String optionCode) {
        this.optionCode = optionCode;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setMaker(String maker) {
        this.maker = maker;
    }

    public void setVehicleChn(String vehicleChn) {
        this.vehicleChn = vehicleChn;
    }

    public void setCarGrade(String carGrade) {
        this.carGrade = carGrade;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }
}
