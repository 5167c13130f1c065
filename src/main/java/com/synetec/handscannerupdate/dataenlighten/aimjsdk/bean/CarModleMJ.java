/*
 * Carries one vehicle model's description between Android components as a Parcelable: VIN, option
 * code, maker, brand, prices, year, displacement, transmission and several vehicle and brand
 * identifiers, all as strings. The accessors read and write the fields directly, except
 * getVinCode, which upper-cases a non-empty VIN. writeToParcel writes 25 strings in a fixed
 * sequence, and the Parcel constructor reads them back in exactly that sequence. CREATOR is how
 * Android rebuilds single instances and arrays from a Parcel.
 */
package com.synetec.handscannerupdate.dataenlighten.aimjsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class CarModleMJ implements Parcelable {

    /**
     * Stored as given; upper-casing happens only when getVinCode reads it.
     */
    private String vinCode = null;// 车架号

    private String optionCode = null;

    private String maker = null;// 制造厂

    private String brand = null;// 车型

    private String vehicleChn = null;// 车型中文名

    private String country = null;// 国别

    private String carGrade = null;// 车辆级别

    /**
     * Both price bounds are kept as text; nothing in this class parses or compares them.
     */
    private String minPrice = null;// 最低价格

    private String maxPrice = null;// 最高价格

    private String body = null;

    private String prefix = null;

    private String type = null;

    private String t4sSaleModelName = null;// 4S店汽车销售型号名称

    private String year = null;// 年份
    private String displacement = null;// 排量
    private String transmission = null;// 变速器


    private String qpyName = null;// 车型命名方式
    private String qpyUrl = null;// 车型对应图片url地址


    /**
     * These seven fields have no explicit initializer, but like the others they start as null.
     */
    private String vehicleId;// 车辆编号
    private String vehicleuuid;// vehicleuuid
    private String carId;// 车id
    private String sericesname;//车型名
    private String brandname;// 车品牌
    private String brandid;//品牌ID
    private String branduuid;//branduuid


    /**
     * Produces an instance with every field null; values arrive through the setters.
     */
    public CarModleMJ() {
    }

    /**
     * Returns the VIN upper-cased, for example "abc123" becomes "ABC123"; null and "" pass through
     * unchanged because TextUtils.isEmpty is true for both.
     */
    public String getVinCode() {
        if (!TextUtils.isEmpty(vinCode)) {
            return vinCode.toUpperCase();
        }
        return vinCode;
    }

    /**
     * Stores the raw value, so the field itself may stay lower case.
     */
    public void setVinCode(String vinCode) {
        this.vinCode = vinCode;
    }

    public String getOptionCode() {
        return optionCode;
    }

    public void setOptionCode(String optionCode) {
        this.optionCode = optionCode;
    }

    public String getMaker() {
        return maker;
    }

    public void setMaker(String maker) {
        this.maker = maker;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getVehicleChn() {
        return vehicleChn;
    }

    public void setVehicleChn(String vehicleChn) {
        this.vehicleChn = vehicleChn;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCarGrade() {
        return carGrade;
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

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getT4sSaleModelName() {
        return t4sSaleModelName;
    }

    public void setT4sSaleModelName(String t4sSaleModelName) {
        this.t4sSaleModelName = t4sSaleModelName;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public String getTransmission() {
        return transmission;
    }

    public void setTransmission(String transmission) {
        this.transmission = transmission;
    }

    public String getQpyName() {
        return qpyName;
    }

    public void setQpyName(String qpyName) {
        this.qpyName = qpyName;
    }

    public String getQpyUrl() {
        return qpyUrl;
    }

    public void setQpyUrl(String qpyUrl) {
        this.qpyUrl = qpyUrl;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getVehicleuuid() {
        return vehicleuuid;
    }

    public void setVehicleuuid(String vehicleuuid) {
        this.vehicleuuid = vehicleuuid;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getSericesname() {
        return sericesname;
    }

    public void setSericesname(String sericesname) {
        this.sericesname = sericesname;
    }

    public String getBrandname() {
        return brandname;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public String getBrandid() {
        return brandid;
    }

    public void setBrandid(String brandid) {
        this.brandid = brandid;
    }

    public String getBranduuid() {
        return branduuid;
    }

    public void setBranduuid(String branduuid) {
        this.branduuid = branduuid;
    }

    /**
     * Returns 0 because only strings are written and no file descriptors travel in the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the field, not getVinCode, so the parcel keeps the VIN's original case.
        dest.writeString(this.vinCode);
        dest.writeString(this.optionCode);
        dest.writeString(this.maker);
        dest.writeString(this.brand);
        dest.writeString(this.vehicleChn);
        dest.writeString(this.country);
        dest.writeString(this.carGrade);
        dest.writeString(this.minPrice);
        dest.writeString(this.maxPrice);
        dest.writeString(this.body);
        dest.writeString(this.prefix);
        dest.writeString(this.type);
        // The seven vehicle and brand identifiers sit between type and t4sSaleModelName in the
        // stream, which differs from their declaration order.
        dest.writeString(this.vehicleId);
        dest.writeString(this.vehicleuuid);
        dest.writeString(this.carId);
        dest.writeString(this.sericesname);
        dest.writeString(this.brandname);
        dest.writeString(this.brandid);
        dest.writeString(this.branduuid);
        dest.writeString(this.t4sSaleModelName);
        dest.writeString(this.year);
        dest.writeString(this.displacement);
        dest.writeString(this.transmission);
        dest.writeString(this.qpyName);
        dest.writeString(this.qpyUrl);
    }

    /**
     * Reads the 25 strings back in the order writeToParcel wrote them. Since every entry is a
     * string, a mismatch would not fail; it would silently put values into the wrong fields.
     */
    protected CarModleMJ(Parcel in) {
        this.vinCode = in.readString();
        this.optionCode = in.readString();
        this.maker = in.readString();
        this.brand = in.readString();
        this.vehicleChn = in.readString();
        this.country = in.readString();
        this.carGrade = in.readString();
        this.minPrice = in.readString();
        this.maxPrice = in.readString();
        this.body = in.readString();
        this.prefix = in.readString();
        this.type = in.readString();
        // Matches the write side: the identifier block follows type and comes before
        // t4sSaleModelName.
        this.vehicleId = in.readString();
        this.vehicleuuid = in.readString();
        this.carId = in.readString();
        this.sericesname = in.readString();
        this.brandname = in.readString();
        this.brandid = in.readString();
        this.branduuid = in.readString();
        this.t4sSaleModelName = in.readString();
        this.year = in.readString();
        this.displacement = in.readString();
        this.transmission = in.readString();
        this.qpyName = in.readString();
        this.qpyUrl = in.readString();
    }

    /**
     * Android finds this public static final field by the name CREATOR when unparcelling, so it
     * must keep that name.
     */
    public static final Parcelable.Creator<CarModleMJ> CREATOR = new Parcelable.Creator<CarModleMJ>() {
        @Override
        public CarModleMJ createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which consumes the strings in write
            // order.
            return new CarModleMJ(source);
        }

        @Override
        public CarModleMJ[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for the platform to
            // fill when reading typed arrays.
            return new CarModleMJ[size];
        }
    };
}
