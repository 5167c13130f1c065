/*
 * Forwards two global broadcast actions as in-process local broadcasts under new action names, and
 * ignores any other action.
 */
package com.synetec.handscanner.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class JurisdictionBroadCast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // LocalBroadcastManager delivers only to receivers registered inside this app's process.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        if (intent.getAction().equals("cn.broadcast.jurisdictionbroadcast")) {
            // The relayed intent carries only the new action, because the extras of the incoming
            // intent are not copied onto it.
            localBroadcastManager.sendBroadcast(new Intent("cn.broadcast.jurisdictionbroadcast2"));
        } else if (intent.getAction().equals("cn.broadcast.jurisdictionbroadcast.cancle")) {
            localBroadcastManager.sendBroadcast(new Intent("cn.broadcast.jurisdictionbroadcast.cancle2"));

        }
    }
}
