/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.synetec.handscannerupdate.urgent;

public class A {
}
