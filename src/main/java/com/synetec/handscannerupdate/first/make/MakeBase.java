/*
 * Declares an empty public class with no fields or methods.
 */
package com.synetec.handscannerupdate.first.make;

public class MakeBase {
}
