package unnamed;

import android.content.Context;

/**
 * Entry to the debug menu: starts a chain of debug pages to be shown.
 */
public final class EventDispatcher2 {

    private EventDispatcher2() {
    }

    public static DebugModelChain create(Context context) {
        return new DebugModelChain(context);
    }
}
