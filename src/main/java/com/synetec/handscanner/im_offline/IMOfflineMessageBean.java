/*
 * Gson target for the custom JSON of an offline IM notification; OpenIMOfflineActivity reads the
 * entity's chatType and sender to pick which chat to open.
 */
package com.synetec.handscanner.im_offline;

public class IMOfflineMessageBean {

    public EntityBean entity;

    public static class EntityBean {

        public String version;
        public String action;
        public String chatType; //1为单聊，2..群组
        public String sender;
        public String nickname;
        public String faceUrl;
        public String sendTime;
        public String content;
    }


}
