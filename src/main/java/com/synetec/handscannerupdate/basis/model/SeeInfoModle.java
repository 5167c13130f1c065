package com.synetec.handscannerupdate.basis.model;

import com.synetec.handscannerupdate.mymodle.RecorderModle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so any field change alters the computed one. Nested lists must
 * also hold serializable items.
 */
public class SeeInfoModle implements Serializable {
    public String customermainbrand;//客户主营品牌
    public String cooperativebrands;//合作品牌
    public String btnOfficialReply;//官方回复内容
    public String brandtobedeveloped;//待开发品牌
    public String visitimgurl;//被访者照片
    public String arersname;//访问类型
    public String id;//访问记录id
    public String visittopicid;//拜访主题id
    public String visittopicname;//拜访主题
    public String visitaddressimg;//拜访地址图片
    public String contactmethodid;//联系方式id
    public String contactmethodname;//联系方式
    public String yuyinfiles;//语音文件路径
    public String linkname;//联系人姓名
    public String visitaddress;//拜访地址
    public String visitpersonname;//拜访人姓名
    public String visit_x;//x坐标
    public String visit_y;//y坐标
    public String visitdate;//拜访时间
    public String leavedate;//离开时间
    public String creator;//访问人
    public String detail;//详细访问记录
    public String leaderreply;//上级批复
    public String yeardata;//年
    public String hourdata;//小时
    public String editdate;//处理时间
    public String nextcontactdate;//下次联络时间
    public String visitrequirement;//拜访要求
    public boolean isVioiceUnfold;
    /**
     * Picture entries reuse this same type. Both lists start empty, so a newly built instance can
     * be appended to without a null check.
     */
    public List<SeeInfoModle> listPic =new ArrayList<>();
    public List<RecorderModle> listVoice =new ArrayList<>();
    public String followupdate;
}
