/*
 * Empty class with no fields or methods, so it holds no state.
 */
package com.synetec.handscannerupdate.market.cloudfinance;

public class CloudFinanceMarker {

}
