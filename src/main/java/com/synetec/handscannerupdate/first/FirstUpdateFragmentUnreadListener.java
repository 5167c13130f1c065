/*
 * Acts as the unread-count listener for a FirstUpdateFragment: each total-unread update is passed,
 * together with the held fragment, straight to the fragment's static
 * _lambda$g_tXKw2Dem7XZ3XiJsgpCxc4DDY method.
 */
package com.synetec.handscannerupdate.first;

import com.tencent.qcloud.tuikit.tuiconversation.interfaces.UpdateMsgCountEventListener;

public final class FirstUpdateFragmentUnreadListener implements UpdateMsgCountEventListener {
    public final FirstUpdateFragment fragment;

    public FirstUpdateFragmentUnreadListener(FirstUpdateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void updateTotalUnreadMsgCount(long count) {
        FirstUpdateFragment._lambda$g_tXKw2Dem7XZ3XiJsgpCxc4DDY(this.fragment, count);
    }
}
