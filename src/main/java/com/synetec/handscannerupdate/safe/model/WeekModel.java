/*
 * Holds a begin_time and an end_time plus enable, which is a string rather than a boolean.
 */
package com.synetec.handscannerupdate.safe.model;

import java.io.Serializable;

public class WeekModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String begin_time;
    public String end_time;
    public String enable;
}
