/*
 * Plain serializable data holder for a delayed-collection application: company and contact
 * details, type, region ids and names, and picture fields. Its own list fields can nest further
 * instances. Two lists hold the picture entries for the business licence and the storefront. No
 * logic, so callers fill and read the public fields directly.
 */
package com.synetec.handscannerupdate.delayedcoll.modle;

import com.synetec.handscanner.mymodel.PicUrlHttpOrFileModle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DelayedCollApplyModle implements Serializable {

    public String companyid;
    public String name;
    public String creditcode;
    public String address;
    public String linkman;
    public String tel;
    public String typeid;
    public String remarks;
    public String flag;
    public String tel_areanum;
    public String isauth;
    public String state;
    public String picurl;
    public String url;

    public String id;
    public String oid;
    public String uid;
    public String typename;
    public String brandname;
    public String mobile;
    public String uuid;
    public int districtId;
    public String provinceid;
    public String cityid;
    public String areaid;
    public String provincename;
    public String cityname;
    public String areaname;
    public String pic;

    public int provideIdStr;

    /**
     * Both lists hold further instances of this same class and start empty rather than null, so
     * callers can add to them without a null check.
     */
    public List<DelayedCollApplyModle> mListCodes = new ArrayList<>();
    public List<DelayedCollApplyModle> mListItems = new ArrayList<>();

    public List<PicUrlHttpOrFileModle> mListPicBusinessLicense = new ArrayList<>();//营业执照图像
    public List<PicUrlHttpOrFileModle> mListPicStorefront = new ArrayList<>();//门店图像
    public int cityId;
    public String business_licence_pic;
}
