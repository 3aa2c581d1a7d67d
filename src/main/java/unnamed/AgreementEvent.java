package unnamed;

/**
 * EventBus event (sticky): the ad switch was set after the user accepted the agreement.
 */
public class AgreementEvent {

    private final boolean enabled;

    public AgreementEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
