package com.synetec.handscannerupdate.statistics.modle.bean.dz;

import java.io.Serializable;

public class DtCustomerTypeBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
