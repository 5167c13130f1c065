/*
 * Holds a paged response whose records are chat messages. Each record carries sender, recipient
 * and related-message fields and a content object. The fields match the message items of
 * DigitalEmployeesReplyInfoBean, but the content here has no nested JSON bean.
 */
package com.synetec.handscannerupdate.digitalemployees.bean;

import com.synetec.handscanner.model.bean.BasePageBean;
import com.synetec.handscanner.model.bean.BaseResultBean;

import java.io.Serializable;
import java.util.List;

public class DigitalEmployees30DaysReplyBean extends BaseResultBean implements Serializable {
    /**
     * Page payload of the response.
     */
    public DataBean data;
    public static class DataBean extends BasePageBean implements Serializable{
       /**
        * Messages on the current page; the paging fields come from BasePageBean.
        */
       public List<Digital30DaysDetailBean> records;

        /**
         * One message with its sender, recipient and related-message details.
         */
        public static class Digital30DaysDetailBean implements Serializable{
            public int type;

            public String CreateTime;
            public String RelateFromUserFaceUrl;
            public String FromUserId;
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
            public String JsonType;

            /**
             * Text, image or file content of the message.
             */
            public Digital30DaysMsgContentBean msgContent;
            public static class Digital30DaysMsgContentBean implements Serializable{
                public String FileName;
                public String ImageUrl;
                public String FileUrl;
                public String Text;
            }

        }
    }
}
