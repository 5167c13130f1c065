/*
 * Class with no fields or methods beyond the default constructor.
 */
package com.synetec.handscannerupdate.basis.prepayment;

public class A {
}
