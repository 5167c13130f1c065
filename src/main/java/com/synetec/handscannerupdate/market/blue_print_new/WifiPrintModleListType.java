/*
 * Gson TypeToken subclass capturing the List<WifiPrintModle> generic type, also holding a
 * BillsAndWifiPrintConnUpdateUtils reference.
 */
package com.synetec.handscannerupdate.market.blue_print_new;

import com.google.gson.reflect.TypeToken;
import com.synetec.handscannerupdate.mymodle.WifiPrintModle;

import java.util.List;

class WifiPrintModleListType extends TypeToken<List<WifiPrintModle>> {
    final BillsAndWifiPrintConnUpdateUtils utils;

    WifiPrintModleListType(final BillsAndWifiPrintConnUpdateUtils utils) {
        super();
        this.utils = utils;
    }
}
