package com.synetec.handscannerupdate.warehouse;

import java.io.Serializable;

/**
 * An id with the name shown for it, as picked in the selection dialogs.
 */
public class BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String name;

    public BaseEntity() {
    }

    public BaseEntity(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
