// Stand-in for androidx.localbroadcastmanager.content.LocalBroadcastManager: delivers Intents to receivers registered in this process, on the main thread.
package androidx.localbroadcastmanager.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public final class LocalBroadcastManager {
    private static final Object LOCK = new Object();
    private static LocalBroadcastManager sInstance;

    private final Context mAppContext;
    private final Handler mHandler;
    private final ArrayList<Object[]> mReceivers = new ArrayList<>();
    private final ArrayList<Object[]> mPending = new ArrayList<>();

    public static LocalBroadcastManager getInstance(Context context) {
        synchronized (LOCK) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            // Passing a different application context replaces the shared instance, so receivers
            // registered on the old one are no longer reached through getInstance. The library
            // creates its single instance once, from the first context's application context, and
            // keeps it.
            if (sInstance == null || sInstance.mAppContext != app) sInstance = new LocalBroadcastManager(app);
            return sInstance;
        }
    }

    private LocalBroadcastManager(Context context) {
        mAppContext = context;
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (mReceivers) {
            mReceivers.add(new Object[]{receiver, filter});
        }
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (mReceivers) {
            mReceivers.removeIf(r -> r[0] == receiver);
        }
    }

    private ArrayList<BroadcastReceiver> match(Intent intent) {
        ArrayList<BroadcastReceiver> out = new ArrayList<>();
        synchronized (mReceivers) {
            for (Object[] r : mReceivers) {
                IntentFilter f = (IntentFilter) r[1];
                if (f.match(intent.getAction(), intent.resolveTypeIfNeeded(mAppContext.getContentResolver()), intent.getScheme(), intent.getData(), intent.getCategories(), "LocalBroadcastManager") >= 0) {
                    out.add((BroadcastReceiver) r[0]);
                }
            }
        }
        return out;
    }

    public boolean sendBroadcast(Intent intent) {
        ArrayList<BroadcastReceiver> receivers = match(intent);
        if (receivers.isEmpty()) return false;
        synchronized (mPending) {
            mPending.add(new Object[]{intent, receivers});
        }
        mHandler.post(this::executePendingBroadcasts);
        return true;
    }

    @SuppressWarnings("unchecked")
    private void executePendingBroadcasts() {
        while (true) {
            Object[] p;
            synchronized (mPending) {
                if (mPending.isEmpty()) return;
                p = mPending.remove(0);
            }
            for (BroadcastReceiver r : (ArrayList<BroadcastReceiver>) p[1]) {
                boolean registered;
                synchronized (mReceivers) {
                    registered = mReceivers.stream().anyMatch(x -> x[0] == r);
                }
                if (registered) r.onReceive(mAppContext, (Intent) p[0]);
            }
        }
    }
}
