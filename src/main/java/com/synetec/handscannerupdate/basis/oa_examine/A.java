/*
 * Declares an empty public class with no fields or methods.
 */
package com.synetec.handscannerupdate.basis.oa_examine;

public class A {
}
