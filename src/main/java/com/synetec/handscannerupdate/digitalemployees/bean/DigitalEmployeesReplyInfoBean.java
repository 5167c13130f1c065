/*
 * Wraps a list of chat messages for one digital employee. DigitalEmployeesReplyInfoAdapter binds
 * each item to a row.
 */
package com.synetec.handscannerupdate.digitalemployees.bean;

import com.synetec.handscanner.model.bean.BaseResultBean;

import java.io.Serializable;
import java.util.List;

public class DigitalEmployeesReplyInfoBean extends BaseResultBean implements Serializable {
    /**
     * Messages in display order; DigitalEmployeesReplyInfoAdapter binds them by position.
     */
    public List<DigitalDetailInfoBean> data;

    public static class DigitalDetailInfoBean  implements Serializable {
        public int type;

    public String CreateTime;
    public String RelateFromUserFaceUrl;
    /**
     * The adapter compares this with the digital employee's IM id to pick the right or left side.
     */
    public String FromUserId;
    /**
     * The adapter handles "0" on both sides, "5" and "6" on the right, and "1" on the left.
     */
    public String MsgType;
    public String RelateClueId;
    public String ChatRoomName;
    public String RelateContent;
    public String FromUserName;
    public String ToUserFaceUrl;
    public String RelateFromUserId;
    public String TimeStamp;
    public String ToUserId;
    public String RelateFromUserName;
    public String FromUserFaceUrl;
    public String ToUserName;
    public DigitalMsgInfoContentBean msgContent;
    /**
     * The adapter branches on "carinfo", "errvincode", "webpage", "MiniProgMsg" and "".
     */
    public String JsonType;


    public static class DigitalMsgInfoContentBean implements Serializable {
        public String FileName;
        public String ImageUrl;
        public String FileUrl;
        public String Text;

        /**
         * Unlike the classes that enclose it, this nested bean does not implement Serializable.
         */
        public static class DigitalMsgInfoContentJSONBean
        {
            public String miniproglogo;
            public String extrawords;
            public String vinpromptmsg;
            public String linkurl;
            public String robottiptitle;
            public String extrainfo;
            public String vehiclejyuuid;
            public String mid;
            public String thumbUrl; // 照片地址
            public String carnuuid;
            public String title; // 标题
            public String description;
            public String minighusername;
            public String businessID;
            public String pagetoecomurl; // 车源pc商城地址
            public String pagetominiprog; // 车源小程序地址
            public String carname; // 车源名称
            public String vincode; // VIN码
        }
    }


    }
}
