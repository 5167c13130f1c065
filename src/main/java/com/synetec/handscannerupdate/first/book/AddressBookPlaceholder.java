/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.synetec.handscannerupdate.first.book;

public class AddressBookPlaceholder {}
