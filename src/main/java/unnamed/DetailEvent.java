package unnamed;

/**
 * EventBus event: The home detail list should stop its new-user animation.
 */
public class DetailEvent {
}
