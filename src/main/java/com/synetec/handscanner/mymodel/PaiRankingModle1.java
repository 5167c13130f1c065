package com.synetec.handscanner.mymodel;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of Items: Key and its Value list.
 */
public class PaiRankingModle1 {
    private String Key;
    private List<PaiRankingModle2> Value = new ArrayList<>();

    public String getKey() {
        return Key;
    }

    public void setKey(String Key) {
        this.Key = Key;
    }

    public List<PaiRankingModle2> getValue() {
        return Value;
    }

    public void setValue(List<PaiRankingModle2> Value) {
        this.Value = Value;
    }
}
