/*
 * Represents a Gson-parsed response made of a State code, a Message, a Pager string and a list of
 * GetCang1 entries. The capitalised field names double as the JSON keys, and the class itself does
 * no processing.
 */
package com.synetec.handscanner.mymodel;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class GetCang {

    @Expose
    private Integer State;
    @Expose
    private String Message;
    @Expose
    private String Pager;
    /**
     * Initialised empty so callers can iterate without a null check. A JSON array here replaces
     * the list wholesale, while a missing key keeps the empty one.
     */
    @Expose
    private List<GetCang1> Items = new ArrayList<>();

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

    public String getPager() {
        return Pager;
    }

    public void setPager(String Pager) {
        this.Pager = Pager;
    }

    public List<GetCang1> getItems() {
        return Items;
    }

    public void setItems(List<GetCang1> Items) {
        this.Items = Items;
    }

}
