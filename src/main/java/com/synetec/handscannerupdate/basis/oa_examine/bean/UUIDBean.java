/*
 * Pairs an approval card uuid with a flag marking an already-added field.
 */
package com.synetec.handscannerupdate.basis.oa_examine.bean;

public class UUIDBean {
    public String uuid; //审批卡片id
    public boolean isRelevance; //判断关联关系中途添加时是否为已添加字段
}
