/*
 * Immutable event carrying a single boolean fixed at construction.
 */
package unnamed;

// EventBus粘性事件：同步入口状态
public class StickyFlagEvent {
    public final boolean flag;

    public StickyFlagEvent(boolean flag) {
        this.flag = flag;
    }
}
