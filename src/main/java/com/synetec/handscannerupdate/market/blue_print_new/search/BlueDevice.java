/*
 * Holds one list row: a display name and MAC, both default empty.
 */
package com.synetec.handscannerupdate.market.blue_print_new.search;

import java.io.Serializable;

public class BlueDevice implements Serializable
{
	String buleName="";
	String mac="";        
}
