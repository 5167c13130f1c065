package com.synetec.handscannerupdate.market.logisticsHarvest;

/**
 * 描述：物流揽件
 */

public class LogisticsHarvestMarker {
}
