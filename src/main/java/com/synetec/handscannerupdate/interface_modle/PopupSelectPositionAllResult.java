/*
 * Callback for a popup selection: success passes a list of objects, failure passes nothing.
 */
package com.synetec.handscannerupdate.interface_modle;

import java.util.List;

public interface PopupSelectPositionAllResult
{
	 void sucess(List<Object> positionList);


     void failue();

}
