package com.synetec.handscanner.mymodel;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Field names are capitalised to match the JSON keys, since Gson maps by field name by default.
 */
public class SearchModle2_1 {
    @Expose
    private Integer State;
    @Expose
    private String Message;
    @Expose
    private String Pager;
    /**
     * Starts empty, so a reply without Items gives an empty list. An explicit JSON null or
     * setItems(null) leaves it null.
     */
    @Expose
    private List<SearchModle2_2> Items = new ArrayList<SearchModle2_2>();

    /**
     * @return The State
     */
    public Integer getState() {
        return State;
    }

    /**
     * @param State The State
     */
    public void setState(Integer State) {
        this.State = State;
    }

    /**
     * @return The Message
     */
    public String getMessage() {
        return Message;
    }

    /**
     * @param Message The Message
     */
    public void setMessage(String Message) {
        this.Message = Message;
    }

    /**
     * @return The Pager
     */
    public String getPager() {
        return Pager;
    }

    /**
     * @param Pager The Pager
     */
    public void setPager(String Pager) {
        this.Pager = Pager;
    }

    /**
     * @return The Items
     */
    public List<SearchModle2_2> getItems() {
        return Items;
    }

    /**
     * @param Items The Items
     */
    public void setItems(List<SearchModle2_2> Items) {
        this.Items = Items;
    }

}
