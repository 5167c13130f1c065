/*
 * Image entry holding a url and its image_style, both Strings.
 */
package com.synetec.handscanner.model;

public class GetProductImages {
    public String url;
    public String image_style;
}
