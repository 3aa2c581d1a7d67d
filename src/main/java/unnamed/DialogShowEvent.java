package unnamed;

/**
 * EventBus event: A dialog is shown on the main screen.
 */
public class DialogShowEvent {
}
