package unnamed;

/**
 * EventBus event: An award was received.
 */
public class AwardReceivedEvent {
}
