/*
 * Declares an empty class with no fields or methods.
 */
package com.synetec.handscannerupdate.warehouse.truck;

public class TruckPlaceholder {
}
