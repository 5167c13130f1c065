/*
 * Serializable id and name pair for one customer type entry, both strings read back unchanged
 * through getters.
 */
package com.synetec.handscannerupdate.statistics.modle.bean.dz;

import java.io.Serializable;

public class DtCustomerTypeBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
