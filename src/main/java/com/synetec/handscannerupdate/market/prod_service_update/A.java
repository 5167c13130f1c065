/*
 * Holds only an empty public class A, with no fields or methods.
 */
package com.synetec.handscannerupdate.market.prod_service_update;

public class A {
}
