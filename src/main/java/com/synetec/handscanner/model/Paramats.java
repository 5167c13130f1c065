/*
 * Request envelope carrying Token, empty by default, Version 3, Action, ShardId, a list of
 * Parametere key/value pairs with unique keys, and a Pager.
 */
package com.synetec.handscanner.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Paramats {
    public String Token="";
    public int Version=3;
    public String Action;     //操作码
    public String ShardId;


    public Paramats() {
    }

    public Paramats(String Action) {
        this.Action = Action;
    }

    public Paramats(String Action, String ShardId) {
        this.Action = Action;
        this.ShardId = ShardId;
    }

    /**
     * Creates the list and key map on first call, then keeps only the first value given for a key:
     * setParameter("a", 1) followed by setParameter("a", 2) leaves one entry, a=1.
     */
    public void setParameter(String key, Object Value) {
        if (Parameteres == null) {
            Parameteres = new ArrayList<Parametere>();
            keys = new HashMap<>();
        }

        if (!keys.containsKey(key)) {
            keys.put(key, "");
            Parameteres.add(new Parametere(key, Value));
        }
    }


    /**
     * Both stay null until setParameter is first called.
     */
    public List<Parametere> Parameteres;
    public Map<String, String> keys;


    /**
     * 返回数据分页参数
     */
    public Pager Pager ;


    public String getShardId() {
        return ShardId;
    }

    public void setShardId(String ShardId) {
        this.ShardId = ShardId;
    }


    public String getAction() {
        if (Action==null){
            return "";
        }
        return Action;
    }

    public void setAction(String Action) {
        this.Action = Action;
    }
}
