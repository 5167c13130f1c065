/*
 * Serializable holder of thirteen public strings; getters exist only for id and name and setters
 * for six fields, and each accessor does no more than read or assign one field.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class LiShiSearchHistoryModle implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * songName and songId, like jieName and jieId, form name-and-id pairs with separate setters;
     * setting one half leaves the other unchanged.
     */
    public String songName;
    public String songId;
    public String jieName;
    public String jieId;
    public String refchain;
    /**
     * taxtype and taxrate have no accessors, so they are read and written only through the public
     * fields.
     */
    public String taxtype;
    public String taxrate;
    public String xpartsid;
    public String tel;
    public String address;
    public String purmanname;
    public String name;
    public String id;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJieId(String jieId) {
        this.jieId = jieId;
    }

    public void setJieName(String jieName) {
        this.jieName = jieName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }
}
