/*
 * Connects the views of an EnterpriseInfoActivity layout to that activity's fields, and sends
 * clicks on six of them to its onClick. The constructor looks up each view under a source view and
 * stores it in the target. For the six clickable views it also keeps the view in a private field,
 * so that unbind can remove the listener later. unbind may run only once: it clears the target's
 * fields and those listeners, and a second call throws.
 */
package com.synetec.handscannerupdate.basis.mycenter.enterprise;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;

public class EnterpriseInfoActivity_ViewBinding implements Unbinder {
  private EnterpriseInfoActivity target;

  private View view2131298149;

  private View view2131298150;

  private View view2131299326;

  private View view2131299369;

  private View view2131299416;

  private View view2131300310;

  /**
   * Used when the whole activity window is the source; the decor view contains every view of the
   * content layout, so each lookup searches all of it.
   */
  public EnterpriseInfoActivity_ViewBinding(EnterpriseInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EnterpriseInfoActivity_ViewBinding(final EnterpriseInfoActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception that names the quoted field when the id is absent
    // or the view has another type, so the layout and the field must change together.
    target.ivEnterpriseTag = Utils.findRequiredViewAsType(source, R.id.ivEnterpriseTag, "field 'ivEnterpriseTag'", ImageView.class);
    target.tvEnterpriseName = Utils.findRequiredViewAsType(source, R.id.tvEnterpriseName, "field 'tvEnterpriseName'", TextView.class);
    target.etInputShopName = Utils.findRequiredViewAsType(source, R.id.etInputShopName, "field 'etInputShopName'", EditText.class);
    // Each clickable view is found once, cast into its field, kept in a private field and given a
    // listener; its description names both the field and the method for the failure message.
    view = Utils.findRequiredView(source, R.id.llTrademarkLayout, "field 'llTrademarkLayout' and method 'onClick'");
    target.llTrademarkLayout = Utils.castView(view, R.id.llTrademarkLayout, "field 'llTrademarkLayout'", LinearLayout.class);
    view2131298150 = view;
    // DebouncingOnClickListener drops rapid repeat taps. Every clickable view forwards to the same
    // target.onClick, which has to tell the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTrademarkLogo, "field 'ivTrademarkLogo' and method 'onClick'");
    target.ivTrademarkLogo = Utils.castView(view, R.id.ivTrademarkLogo, "field 'ivTrademarkLogo'", ImageView.class);
    view2131298149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTrademarkTips = Utils.findRequiredViewAsType(source, R.id.tvTrademarkTips, "field 'tvTrademarkTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvMainBusiness, "field 'tvMainBusiness' and method 'onClick'");
    target.tvMainBusiness = Utils.castView(view, R.id.tvMainBusiness, "field 'tvMainBusiness'", TextView.class);
    view2131300310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEnterpriseIntroduction, "field 'tvEnterpriseIntroduction' and method 'onClick'");
    target.tvEnterpriseIntroduction = Utils.castView(view, R.id.tvEnterpriseIntroduction, "field 'tvEnterpriseIntroduction'", TextView.class);
    view2131299326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBankCardNo, "field 'tvBankCardNo' and method 'onClick'");
    target.tvBankCardNo = Utils.castView(view, R.id.tvBankCardNo, "field 'tvBankCardNo'", TextView.class);
    view2131299369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etInputBankCardName = Utils.findRequiredViewAsType(source, R.id.etInputBankCardName, "field 'etInputBankCardName'", EditText.class);
    // This id comes from com.mj_library.R rather than the imported R, so the RecyclerView has to
    // keep that id in the library's resources.
    target.rvContactList = Utils.findRequiredViewAsType(source, com.mj_library.R.id.rvContactList, "field 'rvContactList'", RecyclerView.class);
    target.etInputFaxNum = Utils.findRequiredViewAsType(source, R.id.etInputFaxNum, "field 'etInputFaxNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvAddressBtn, "field 'tvAddressBtn' and method 'onClick'");
    target.tvAddressBtn = Utils.castView(view, R.id.tvAddressBtn, "field 'tvAddressBtn'", TextView.class);
    view2131299416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before anything is cleared, so a
    // repeated unbind reaches the exception instead of clearing twice.
    EnterpriseInfoActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivEnterpriseTag = null;
    target.tvEnterpriseName = null;
    target.etInputShopName = null;
    target.llTrademarkLayout = null;
    target.ivTrademarkLogo = null;
    target.tvTrademarkTips = null;
    target.tvMainBusiness = null;
    target.tvEnterpriseIntroduction = null;
    target.tvBankCardNo = null;
    target.etInputBankCardName = null;
    target.rvContactList = null;
    target.etInputFaxNum = null;
    target.tvAddressBtn = null;

    // The listeners are removed because each anonymous listener captures target; if they stayed,
    // the views would keep the activity reachable.
    view2131298150.setOnClickListener(null);
    view2131298150 = null;
    view2131298149.setOnClickListener(null);
    view2131298149 = null;
    view2131300310.setOnClickListener(null);
    view2131300310 = null;
    view2131299326.setOnClickListener(null);
    view2131299326 = null;
    view2131299369.setOnClickListener(null);
    view2131299369 = null;
    view2131299416.setOnClickListener(null);
    view2131299416 = null;
  }
}
