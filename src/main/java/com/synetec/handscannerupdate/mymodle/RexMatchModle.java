/*
 * Carries one manufacturer's regular-expression rule; priority and match_index are strings that
 * callers must parse before comparing.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class RexMatchModle implements Serializable{

    public String manufacturer_name;
    public String regular_expression;
    public String priority;
    public String id;

    public String  match_index;
    public String unified_credit_code;
    public String brand_name;
}
