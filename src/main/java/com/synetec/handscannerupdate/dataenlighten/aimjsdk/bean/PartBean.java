/*
 * Holds one part record and carries it between screens, both as Serializable and as Parcelable.
 * writeToParcel and the Parcel constructor move the same fields in the same order. The two
 * booleans travel as one byte each and every other field as a string. Six fields are private with
 * getters, and only thumbnailImage of these can be set; the rest are public and assigned directly.
 */
package com.synetec.handscannerupdate.dataenlighten.aimjsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PartBean implements Serializable, Parcelable {
    /**
     * A fixed version id lets serialized objects still be read back after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;

    private String comment;
    private String partNumber;
    private String partPrice;
    private String partRefOnImage;
    private String standardPartName;
    private String thumbnailImage;
    /**
     * isExistShop and isSelect are the only booleans; in the parcel each is stored as byte 1 or
     * byte 0.
     */
    public boolean isExistShop;
    public String prodid;
    public boolean isSelect;
    public String whid;
    public String onlineqty;
    public String purnotdepot;
    public String usedforsell;
    public String fqty;
    public String usableqty;
    public String drawingno;
    public String code;
    public String fprice;
    public String isbatchcontrol;
    public String storetaxrate;
    public String usePrice;
    public String saleprice;
    public String storename;
    public String chainid;
    public String brandname;
    public String remark;
    public String vendorid;
    public String addressname;
    public String lastsaleprice;
    public String ismany;
    public String isexigence;
    public String ispushtovendor;

    /**
     * Leaves every String field null and both booleans false until they are assigned.
     */
    public PartBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. The parcel carries no field
     * names, so any mismatch shifts every later value. A byte of 1 reads back as true and a byte
     * of 0 as false.
     */
    protected PartBean(Parcel in) {
        comment = in.readString();
        partNumber = in.readString();
        partPrice = in.readString();
        partRefOnImage = in.readString();
        standardPartName = in.readString();
        thumbnailImage = in.readString();
        isExistShop = in.readByte() != 0;
        prodid = in.readString();
        isSelect = in.readByte() != 0;
        whid = in.readString();
        onlineqty = in.readString();
        purnotdepot = in.readString();
        usedforsell = in.readString();
        fqty = in.readString();
        usableqty = in.readString();
        drawingno = in.readString();
        code = in.readString();
        fprice = in.readString();
        isbatchcontrol = in.readString();
        storetaxrate = in.readString();
        usePrice = in.readString();
        saleprice = in.readString();
        storename = in.readString();
        chainid = in.readString();
        brandname = in.readString();
        remark = in.readString();
        vendorid = in.readString();
        addressname = in.readString();
        lastsaleprice = in.readString();
        ismany = in.readString();
        isexigence = in.readString();
        ispushtovendor = in.readString();
    }

    /**
     * Required by Parcelable; the platform uses it to rebuild a PartBean, for example in
     * getParcelableExtra.
     */
    public static final Creator<PartBean> CREATOR = new Creator<PartBean>() {
        @Override
        public PartBean createFromParcel(Parcel in) {
            return new PartBean(in);
        }

        @Override
        public PartBean[] newArray(int size) {
            return new PartBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the bean holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be added here and in the Parcel constructor at the same position. For
        // example, isExistShop true is written as byte 1 right after thumbnailImage and is read
        // back as true.
        dest.writeString(comment);
        dest.writeString(partNumber);
        dest.writeString(partPrice);
        dest.writeString(partRefOnImage);
        dest.writeString(standardPartName);
        dest.writeString(thumbnailImage);
        dest.writeByte((byte) (isExistShop ? 1 : 0));
        dest.writeString(prodid);
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeString(whid);
        dest.writeString(onlineqty);
        dest.writeString(purnotdepot);
        dest.writeString(usedforsell);
        dest.writeString(fqty);
        dest.writeString(usableqty);
        dest.writeString(drawingno);
        dest.writeString(code);
        dest.writeString(fprice);
        dest.writeString(isbatchcontrol);
        dest.writeString(storetaxrate);
        dest.writeString(usePrice);
        dest.writeString(saleprice);
        dest.writeString(storename);
        dest.writeString(chainid);
        dest.writeString(brandname);
        dest.writeString(remark);
        dest.writeString(vendorid);
        dest.writeString(addressname);
        dest.writeString(lastsaleprice);
        dest.writeString(ismany);
        dest.writeString(isexigence);
        dest.writeString(ispushtovendor);
    }

    public String getComment() {
        return comment;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public String getPartPrice() {
        return partPrice;
    }

    public String getPartRefOnImage() {
        return partRefOnImage;
    }

    public String getStandardPartName() {
        return standardPartName;
    }

    public String getThumbnailImage() {
        return thumbnailImage;
    }

    /**
     * thumbnailImage is the only private field with a setter; the other five private fields have
     * getters only.
     */
    public void setThumbnailImage(String thumbnailImage) {
        this.thumbnailImage = thumbnailImage;
    }
}
