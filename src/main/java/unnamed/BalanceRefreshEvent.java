package unnamed;

/**
 * EventBus event: The balance should be read again and shown.
 */
public class BalanceRefreshEvent {
}
