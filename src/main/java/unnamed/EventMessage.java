package unnamed;

/**
 * EventBus message asking the main page to show (isShow) or hide its tab mask in the given colour over
 * duration ms; sourcePage is the page (url) that asked.
 */
public class EventMessage {
    public final boolean isShow;
    public final String color;
    public final long duration;
    public final String sourcePage;

    public EventMessage(boolean isShow, String color, long duration, String sourcePage) {
        this.isShow = isShow;
        this.color = color;
        this.duration = duration;
        this.sourcePage = sourcePage;
    }
}
