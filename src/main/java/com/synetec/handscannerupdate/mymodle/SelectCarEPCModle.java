/*
 * Serializable holder of nine public strings with no logic; imageurl and picUrl are distinct image
 * fields, and VIN is text that nothing validates.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class SelectCarEPCModle implements Serializable {
    private static final long serialVersionUID = 1L;

    public String vehicledesc;
    public String imageurl;
    public String VIN;
    public String servicestype;
    public String epcbrandcode;
    public String epckeyid;
    public String epckeytype;
    public String picUrl;
    public String bommainkeyuuid;
}
