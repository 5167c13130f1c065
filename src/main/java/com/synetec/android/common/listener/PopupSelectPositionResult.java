/*
 * Callback reporting a selected position on sucess, or failue with no data.
 */
package com.synetec.android.common.listener;

public interface PopupSelectPositionResult {
    void sucess(int position);

    void failue();
}
