package com.synetec.handscannerupdate.basis.prints;

import java.io.Serializable;

/**
 * Address of a network printer: the IP and the port as typed in the printer settings.
 */
public class PrinterBean implements Serializable {
    public String ip;
    public String port;
}
