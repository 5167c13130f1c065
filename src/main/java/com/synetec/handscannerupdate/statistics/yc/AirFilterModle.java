package com.synetec.handscannerupdate.statistics.yc;

import java.io.Serializable;

public class AirFilterModle implements Serializable {
    private static final long serialVersionUID = 1L;

}
