/*
 * Binds the seven text views of an alliance-list row holder to views found by id in the inflated
 * row, and clears them again on unbind. The constructor fills the holder's fields, and unbind may
 * run only once.
 */
package com.synetec.handscannerupdate.market.mark_up.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;

public class AddAllianceListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder whose fields get filled. Unbind sets it to null, which lets a second unbind
   * be detected.
   */
  private AddAllianceListAdapter.ViewHolder target;

  public AddAllianceListAdapter$ViewHolder_ViewBinding(AddAllianceListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required. A missing or mistyped view fails the lookup with the quoted field
    // name in its message, so the field is never silently left null.
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvMan = Utils.findRequiredViewAsType(source, R.id.tv_man, "field 'tvMan'", TextView.class);
    target.tvChainName = Utils.findRequiredViewAsType(source, R.id.tv_chain_name, "field 'tvChainName'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvAdress = Utils.findRequiredViewAsType(source, R.id.tv_adress, "field 'tvAdress'", TextView.class);
    target.tvLeftTag1 = Utils.findRequiredViewAsType(source, R.id.tv_leftTag1, "field 'tvLeftTag1'", TextView.class);
    target.tvLeftTag2 = Utils.findRequiredViewAsType(source, R.id.tv_leftTag2, "field 'tvLeftTag2'", TextView.class);
  }

  @Override
  public void unbind() {
    AddAllianceListAdapter.ViewHolder target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.tvCompany = null;
    target.tvMan = null;
    target.tvChainName = null;
    target.tvTel = null;
    target.tvAdress = null;
    target.tvLeftTag1 = null;
    target.tvLeftTag2 = null;
  }
}
