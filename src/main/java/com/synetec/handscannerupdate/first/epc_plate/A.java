/*
 * Declares an empty public class with no fields or methods.
 */
package com.synetec.handscannerupdate.first.epc_plate;

public class A {
}
