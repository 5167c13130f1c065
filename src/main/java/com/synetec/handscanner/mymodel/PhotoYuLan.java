/*
 * Represents a Gson-parsed response with State, Message, a loosely typed Pager and a list of
 * PhotoYuLan1 entries. Every field keeps its capitalised name as the JSON key and has a getter and
 * setter that add nothing.
 */
package com.synetec.handscanner.mymodel;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class PhotoYuLan {

    @Expose
    private Integer State;
    @Expose
    private String Message;
    /**
     * Declared as Object, so any JSON shape under Pager parses, arriving as a generic map, list,
     * primitive or null. Callers must cast or inspect it before use.
     */
    @Expose
    private Object Pager;
    /**
     * Begins as an empty list so iteration is safe when Items is absent. A JSON null still
     * overwrites it with null.
     */
    @Expose
    private List<PhotoYuLan1> Items = new ArrayList<PhotoYuLan1>();

    public Integer getState() {
        return State;
    }

    public void setState(Integer State) {
        this.State = State;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public Object getPager() {
        return Pager;
    }

    public void setPager(Object Pager) {
        this.Pager = Pager;
    }

    public List<PhotoYuLan1> getItems() {
        return Items;
    }

    public void setItems(List<PhotoYuLan1> Items) {
        this.Items = Items;
    }

}
