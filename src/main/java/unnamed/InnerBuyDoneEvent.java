package unnamed;

public class InnerBuyDoneEvent {
}
