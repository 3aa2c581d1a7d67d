package unnamed;

/** Marker argument of the synthetic HistoryCache constructor (like Kotlin DefaultConstructorMarker); never instantiated. */
public final class InstanceToken {
    private InstanceToken() {
    }
}
