/*
 * Declares an empty public class with no fields or methods.
 */
package com.synetec.handscannerupdate.vin_recognition;

public class A {

}
