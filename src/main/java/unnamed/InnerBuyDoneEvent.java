package unnamed;

public class InnerBuyDoneEvent {
    /** Whether the purchase made the person a member. */
    public boolean success;

    public InnerBuyDoneEvent() {
    }

    public InnerBuyDoneEvent(boolean success) {
        this.success = success;
    }
}
