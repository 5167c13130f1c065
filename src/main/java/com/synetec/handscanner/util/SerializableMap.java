/*
 * Wraps a map in a Serializable holder so it can travel in an Intent; serialization succeeds only
 * if the map's values are serializable too.
 */
package com.synetec.handscanner.util;

import java.io.Serializable;
import java.util.Map;

/**
 * 可放入Intent的Map
 */
public class SerializableMap implements Serializable {
    private Map<String, Object> map;

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
}
