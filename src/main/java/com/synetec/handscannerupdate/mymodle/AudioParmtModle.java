/*
 * Serializable pair of a fileUrl string and an int time, with no logic.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class AudioParmtModle implements Serializable {
    private static final long serialVersionUID = 1L;

    public String fileUrl;
    public int time;
}
