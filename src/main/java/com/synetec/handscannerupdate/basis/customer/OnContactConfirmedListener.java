/*
 * Single-method callback that receives a list of YuangongGuanliModel items through onConfirmed.
 */
package com.synetec.handscannerupdate.basis.customer;

import com.synetec.handscannerupdate.basis.model.YuangongGuanliModel;

import java.util.List;

public interface OnContactConfirmedListener {
    void onConfirmed(List<YuangongGuanliModel> mmlist);
}
