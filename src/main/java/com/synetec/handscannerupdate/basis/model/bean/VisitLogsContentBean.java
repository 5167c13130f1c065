/*
 * Holds one visit-log entry as plain data: a bill number, its status text, delivery time, vehicle
 * VIN, description and image, part names, source and invoice type. All fields are public, and each
 * also has a getter and setter that read or write it directly with no checks, so code may use
 * either form and see the same value. It implements Serializable, so instances can pass through
 * Java serialization with all ten fields.
 */
package com.synetec.handscannerupdate.basis.model.bean;

import java.io.Serializable;

public class VisitLogsContentBean implements Serializable {

    public String billid;// 单号
    public String statusname;// 单据状态描述
    public String deliverytime;//交付日期（维修完成的、询价完成的）
    public String vin;//VIN码（维修车辆、询价车辆）
    public String vehicledesc;//车辆明细
    public String partnames;//配件名称
    public String sourcename;//来源描述
    public String invoicetype;//发票类型
    public String vehicleimage;//车辆图片
    /**
     * Unlike sourcename this is a number, so a bean created without setting it reports 0.
     */
    public int source;//数据来源

    public String getBillid() {
        return billid;
    }

    public void setBillid(String billid) {
        this.billid = billid;
    }

    public String getStatusname() {
        return statusname;
    }

    public void setStatusname(String statusname) {
        this.statusname = statusname;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getVehicledesc() {
        return vehicledesc;
    }

    public void setVehicledesc(String vehicledesc) {
        this.vehicledesc = vehicledesc;
    }

    public String getVehicleimage() {
        return vehicleimage;
    }

    public void setVehicleimage(String vehicleimage) {
        this.vehicleimage = vehicleimage;
    }

    public String getPartnames() {
        return partnames;
    }

    public void setPartnames(String partnames) {
        this.partnames = partnames;
    }

    /**
     * Delivery time is kept as a raw string, and no date parsing or format check happens here.
     */
    public String getDeliverytime() {
        return deliverytime;
    }

    public void setDeliverytime(String deliverytime) {
        this.deliverytime = deliverytime;
    }

    public String getInvoicetype() {
        return invoicetype;
    }

    public void setInvoicetype(String invoicetype) {
        this.invoicetype = invoicetype;
    }

    public String getSourcename() {
        return sourcename;
    }

    public void setSourcename(String sourcename) {
        this.sourcename = sourcename;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
