/*
 * Holds a point as longitude and latitude doubles plus an int distance; all three start at zero in
 * a new instance.
 */
package com.synetec.handscannerupdate.safe.model;

import java.io.Serializable;

public class GPSModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public double longitude;
    public double latitude;
    public int distance;
}
