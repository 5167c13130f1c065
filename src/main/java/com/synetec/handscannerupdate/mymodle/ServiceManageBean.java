/*
 * Serializable holder of three strings; servicename and servicesname are distinct fields.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class ServiceManageBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String servicename;
    public String servicesname;
    public String servicetel;
}
