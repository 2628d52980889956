package sk.evlenex.bazar.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that passes on the first click and ignores the clicks that follow it within the
 * given interval, so a double tap does not run the action twice.
 */
public abstract class DebounceOnClickListener implements View.OnClickListener {

    private final long minimumIntervalMillis;
    private long lastClickTime = -1;

    public DebounceOnClickListener(long minimumIntervalMillis) {
        this.minimumIntervalMillis = minimumIntervalMillis;
    }

    public abstract void onDebouncedClick(View view);

    @Override
    public void onClick(View view) {
        long now = SystemClock.uptimeMillis();
        if (lastClickTime == -1 || now - lastClickTime >= minimumIntervalMillis) {
            lastClickTime = now;
            onDebouncedClick(view);
        }
    }
}
