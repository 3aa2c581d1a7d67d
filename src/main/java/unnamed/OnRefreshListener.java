package unnamed;

/** Refresh listener handed to StartupCallback.onContextReady; no calls are made on it. */
public interface OnRefreshListener {
}
