/*
 * A data holder, not a view: one int type plus imgurl, facevalue and id Strings.
 */
package com.synetec.handscanner.model;

public class EnterpriseCertificationImageView {
    public int type;
    public String imgurl;
    public String facevalue;
    public String id;
}
