/*
 * Holds a request envelope: token, version and shard defaults, an action label, an optional pager
 * and a lazily created list of key/value parameters built up through the setters.
 */
package com.synetec.handscanner.http.okhttp;

import java.util.ArrayList;

public class Param {
    /**
     * 请求token
     */
    public String Token = "";
    /**
     * 版本号
     */
    public String Version = "3";
    /**
     * 店铺
     */
    public String ShardId = "4353";
    /**
     * 请求参数键值对
     */
    public ArrayList<Parametere> Parameteres;
    /**
     * 分页查询
     */
    public Pager Pager;
    /**
     * 标识
     */
    public String Action;

    public Param() {
    }

    /**
     * ShardId is overwritten even when null, while a null action leaves Action at its default of
     * null.
     */
    public Param(String action, String shardId) {
        ShardId = shardId;
        if (action != null)
            Action = action;
    }


    /**
     * The list is created on first use. Entries are appended rather than replaced, so the same key
     * can appear more than once.
     */
    public void setParameter(String key, Object value) {
        if (Parameteres == null)
            Parameteres = new ArrayList<>();
        Parameteres.add(new Parametere(key, value));
    }

    /**
     * Each setPager overload replaces any earlier Pager with a fresh one; fields it does not set
     * keep Pager's defaults.
     */
    public void setPager(int index, int size) {
        Pager = new com.synetec.handscanner.http.okhttp.Pager();
        Pager.PageIndex = index;
        Pager.PageSize = size;
    }

    public void setPager(int index) {
        Pager = new com.synetec.handscanner.http.okhttp.Pager();
        Pager.PageIndex = index;
    }

    public void setPager() {
        Pager = new com.synetec.handscanner.http.okhttp.Pager();
    }
}
