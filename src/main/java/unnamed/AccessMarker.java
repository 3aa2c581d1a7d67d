package unnamed;

/**
 * Marks a constructor as the one called from a nested helper; carries nothing.
 */
public final class AccessMarker {
    private AccessMarker() {
    }
}
