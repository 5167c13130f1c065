// Stand-in for butterknife.internal.DebouncingOnClickListener: a click listener that drops clicks until the main loop has turned once.
package butterknife.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class DebouncingOnClickListener implements View.OnClickListener {
    private static final Runnable ENABLE_AGAIN = () -> { };
    private static Handler main;

    @Override
    public final void onClick(View v) {
        if (main == null || main.getLooper() != Looper.getMainLooper()) main = new Handler(Looper.getMainLooper());
        // Clicks are let through again once the posted marker has left the main queue.
        if (main.hasCallbacks(ENABLE_AGAIN)) return;
        main.post(ENABLE_AGAIN);
        doClick(v);
    }

    public abstract void doClick(View v);
}
