/*
 * Holds a single business name as a public, serializable string.
 */
package com.synetec.handscannerupdate.first.bean.company;

import java.io.Serializable;

public class QpyEnterBussinessInfoBean implements Serializable {
	public String name;
	public String getName() { return name; }
}
