/*
 * Immutable event holding one int chosen at construction.
 */
package unnamed;

// EventBus事件：状态编号
public class StatusEvent {
    public final int which;

    public StatusEvent(int which) {
        this.which = which;
    }
}
