/*
 * Serializable question-and-answer item with string fields and an int edit-state tag; two lists of
 * the same type let one item hold child messages and files.
 */
package com.synetec.handscannerupdate.first.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YcServiceModle implements Serializable {

    public String Id;
    public String Question;// 文件名称
    public String Keywords; // 关键字
    public String Data;// 标题
    public String Files; // 文件
    public String Information; //问题回复主体
    public String Answer;
    public String Status;
    public String link;
    public String message;
    public int messageTag;// 0名称未编辑  1名称编辑状态 2 内容未编辑 3内容编辑状态   4内容编辑完毕
    /**
     * Both lists start empty, and they are never null unless reassigned.
     */
    public List<YcServiceModle> listLiftMessages = new ArrayList<>();
    public List<YcServiceModle> listLiftFiles = new ArrayList<>();

}
