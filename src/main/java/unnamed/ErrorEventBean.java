package unnamed;

/** Error event reported by AdEventReporter.reportNewError; its properties are sent as the event body. */
public class ErrorEventBean {
}
