/*
 * Contract for objects that must react when their owner resumes, pauses or is destroyed.
 */
package unnamed;

public interface LifecycleCallbacks {

    void resume();

    void pause();

    void destroy();

}
