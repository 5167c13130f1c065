/*
 * Three-string record of prodcode, pickqtytemp and mid, all filled by the one constructor; the
 * fields stay public and can be changed afterwards.
 */
package com.synetec.handscanner.model;

public class PickUploadData {
    public String prodcode;
    public String pickqtytemp;
    public String mid;

    public PickUploadData(String prodcode, String pickqtytemp, String mid) {
        this.prodcode = prodcode;
        this.pickqtytemp = pickqtytemp;
        this.mid = mid;
    }
}
