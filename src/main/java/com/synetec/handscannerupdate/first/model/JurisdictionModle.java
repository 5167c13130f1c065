/*
 * Serializable holder of six public string fields tied to action buttons; it has no logic, and any
 * field left unset stays null.
 */
package com.synetec.handscannerupdate.first.model;

import java.io.Serializable;

public class JurisdictionModle implements Serializable {

    public String btnedit;// 编辑
    public String btnadd;// 新建
    public String btnstart;// 启动申请
    public String btnhandlereply;// 回复
    public String BtnComplete;// 完结
    public String btnview; // 查看
}
