/*
 * Serializable holder for visit details, with public text fields, a coordinate pair, image path
 * strings and two lists, and no accessors or logic.
 */
package com.synetec.handscanner.mymodel;

import com.synetec.handscannerupdate.mymodle.AudioParmtModle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SeeInfoAddParmtModle implements Serializable {

    public String lingId;
    public String lingname;
    public String customermainbrand;
    public String cooperativebrands;
    public String brandtobedeveloped;
    public String leaderreply;
    public String customerid;
    public String customername;

    public Double visitX;
    public Double visitY;
    public String myAdree;

    public String visittopicid;
    public String visittopicname;
    public String visitdate;
    public String nextvisitdate;
    public String contactmethod;

    public String visitrequirement;
    //    选择图像填写内容
    public String visitaddressimgHttp;
    public String visitaddressimgFile;

    /**
     * Both lists start empty, so callers can add to them without a null check. Java serialization
     * of this object succeeds only if the list elements are Serializable too.
     */
    public List<AudioParmtModle> audioParmtModles = new ArrayList<>();

    public List<PicUrlHttpOrFileModle> mListPicHead = new ArrayList<PicUrlHttpOrFileModle>();

    public String remark;

    public String outTime;

}
