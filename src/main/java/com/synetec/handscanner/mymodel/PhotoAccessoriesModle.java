/*
 * Models a Gson response envelope with a State code, a Message, a Pager string and a list of
 * PhotoAccessoriesItem entries. Each field maps to the JSON key of its own capitalised name.
 */
package com.synetec.handscanner.mymodel;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class PhotoAccessoriesModle {
    @Expose
    private Integer State;
    @Expose
    private String Message;
    @Expose
    private String Pager;
    /**
     * Defaults to an empty ArrayList, so getItems returns an empty list when the JSON has no Items
     * key. Gson replaces the list when the key is present, and sets null for an explicit null.
     */
    @Expose
    private List<PhotoAccessoriesItem> Items = new ArrayList<>();

    public Integer getState() {
        return State;
    }

    public void setState(Integer state) {
        State = state;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getPager() {
        return Pager;
    }

    public void setPager(String pager) {
        Pager = pager;
    }

    public List<PhotoAccessoriesItem> getItems() {
        return Items;
    }

    public void setItems(List<PhotoAccessoriesItem> items) {
        Items = items;
    }
}
