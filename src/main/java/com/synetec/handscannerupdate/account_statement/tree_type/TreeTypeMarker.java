/*
 * An empty class with no fields or methods; it holds no state.
 */
package com.synetec.handscannerupdate.account_statement.tree_type;

public class TreeTypeMarker {
}
