/*
 * Declares an empty public class A with no fields or methods.
 */
package com.synetec.handscannerupdate.statistics.dms;

public class A {
}
