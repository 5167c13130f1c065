/*
 * Base tree node holding a child list and whether those children are shown.
 */
package com.synetec.handscannerupdate.account_statement.tree_type.bean;

import java.util.List;

/**
 * 树型图JavaBean基类,提供树状图通用基本属性
 */
public class TreeViewNodeBean {

    public List<TreeViewNodeBean> child;

    public boolean isExpand;
}
