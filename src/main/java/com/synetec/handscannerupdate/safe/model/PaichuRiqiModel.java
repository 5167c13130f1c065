/*
 * Holds a named date range, from begin_date to end_date, kept as strings, with an int id.
 */
package com.synetec.handscannerupdate.safe.model;

import java.io.Serializable;

public class PaichuRiqiModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String begin_date;
    public String end_date;
    public int id;
}
