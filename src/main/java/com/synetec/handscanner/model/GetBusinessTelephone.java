/*
 * Serializable entry of name, telephone and id, all Strings.
 */
package com.synetec.handscanner.model;

import java.io.Serializable;

public class GetBusinessTelephone implements Serializable {
    public String name;
    public String telephone;
    public String id;
}
