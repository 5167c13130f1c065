/*
 * Tree node with a name, id, url and user id, an int tag and a left margin; toString prints only
 * the name.
 */
package com.synetec.handscannerupdate.account_statement.tree_type.bean;

/**
 * 树型图JavaBean实例类
 */
public class TreeBean extends TreeViewNodeBean {
    public String name;
    public String id;
    public String url;
    public String userid;


    public int tag;
    public int maginLeft;
    @Override
    public String toString() {
        return "name='" + this.name + '\'';
    }
}
