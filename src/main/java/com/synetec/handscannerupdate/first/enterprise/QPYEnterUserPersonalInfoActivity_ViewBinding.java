/*
 * Finds each view by resource ID and assigns it to the activity's fields, failing if a required
 * view is missing. It routes clicks on the back button, the customer field and the send button to
 * the activity's onClick through debouncing listeners. It keeps its own references to those three
 * clickable views, so unbind can detach their listeners after the activity's fields are cleared.
 * unbind may run only once.
 */
package com.synetec.handscannerupdate.first.enterprise;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;

public class QPYEnterUserPersonalInfoActivity_ViewBinding implements Unbinder {
    private QPYEnterUserPersonalInfoActivity target;

    private View backBtnView;
    private View kehuDanganView;
    private View sendMsgView;

    public QPYEnterUserPersonalInfoActivity_ViewBinding(QPYEnterUserPersonalInfoActivity target) {
        // Uses the window's decor view as the root, so IDs are searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public QPYEnterUserPersonalInfoActivity_ViewBinding(final QPYEnterUserPersonalInfoActivity target, View source) {
        this.target = target;

        // A missing required view throws here, so the layout must contain every bound ID.
        target.vStatusBar = Utils.findRequiredView(source, R.id.vStatusBar, "field 'vStatusBar'");
        View view;
        view = Utils.findRequiredView(source, com.mj_library.R.id.ivBackBtn, "field 'ivBackBtn' and method 'onClick'");
        target.ivBackBtn = Utils.castView(view, com.mj_library.R.id.ivBackBtn, "field 'ivBackBtn'", ImageView.class);
        // Kept separately so unbind can remove the listener without reading the activity's field.
        backBtnView = view;
        // The debouncing base class filters rapid repeated clicks before delegating to the
        // activity's single onClick handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
        target.tvContactName = Utils.findRequiredViewAsType(source, com.mj_library.R.id.tvContactName, "field 'tvContactName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvKehuDangan, "field 'tvKehuDangan' and method 'onClick'");
        target.tvKehuDangan = Utils.castView(view, R.id.tvKehuDangan, "field 'tvKehuDangan'", TextView.class);
        kehuDanganView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvGuanzhuShijian = Utils.findRequiredViewAsType(source, R.id.tvGuanzhuShijian, "field 'tvGuanzhuShijian'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvSendMsgBtn, "field 'tvSendMsgBtn' and method 'onClick'");
        target.tvSendMsgBtn = Utils.castView(view, R.id.tvSendMsgBtn, "field 'tvSendMsgBtn'", TextView.class);
        sendMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        QPYEnterUserPersonalInfoActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.vStatusBar = null;
        target.ivBackBtn = null;
        target.ivAvatar = null;
        target.tvContactName = null;
        target.tvKehuDangan = null;
        target.tvGuanzhuShijian = null;
        target.tvSendMsgBtn = null;


        // Listeners are detached through the binding's own view references, which are still set
        // after the target's fields were nulled.
        backBtnView.setOnClickListener(null);
        backBtnView = null;
        kehuDanganView.setOnClickListener(null);
        kehuDanganView = null;
        sendMsgView.setOnClickListener(null);
        sendMsgView = null;
    }
}
