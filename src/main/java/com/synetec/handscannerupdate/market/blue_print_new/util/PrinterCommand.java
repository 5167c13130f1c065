package com.synetec.handscannerupdate.market.blue_print_new.util;

/**
 * The command language a connected printer speaks: receipts (ESC/POS), labels (TSPL) or CPCL.
 */
public enum PrinterCommand {
    ESC, TSC, CPCL
}
