/*
 * Read-only contact entry holding an IM user id, nickname and avatar URL, all set once by the
 * constructor; ContactProvider builds one for each user profile it receives.
 */
package com.tencent.qcloud.tuikit.tuicontact.bean;

/**
 * 联系人：IM 账号、昵称、头像
 */
public class ContactItemBean {
    private String id;
    private String nickName;
    private String avatarUrl;

    public ContactItemBean(String id, String nickName, String avatarUrl) {
        this.id = id;
        this.nickName = nickName;
        this.avatarUrl = avatarUrl;
    }

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
