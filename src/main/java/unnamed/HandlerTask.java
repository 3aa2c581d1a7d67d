package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Base of the debounced checks: holds a main-thread handler; subclasses decide how a check is scheduled. */
public abstract class HandlerTask {
    protected final Handler handler = new Handler(Looper.getMainLooper());

    public abstract void scheduleCheck();
}
