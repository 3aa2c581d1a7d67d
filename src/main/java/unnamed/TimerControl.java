/*
 * Interface for a timer that can be started, paused, resumed and stopped; the order of calls is
 * left to implementations.
 */
package unnamed;

public interface TimerControl {
    void start();

    void pause();

    void resume();

    void stop();
}
