/*
 * Declares resume and pause callbacks plus a query for whether the implementer is currently
 * active.
 */
package unnamed;

public interface ActivityLifecycle {

    void onResume();

    void onPause();

    boolean isActive();
}
