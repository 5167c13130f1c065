/*
 * Serializable holder of anchorseq, x and y, all kept as strings.
 */
package com.synetec.handscannerupdate.market.svg;

import java.io.Serializable;

public class ImgPointBean implements Serializable {
	public String anchorseq;
	public String x;
	public String y;
}
