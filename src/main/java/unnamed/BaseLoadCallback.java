package unnamed;

/**
 * An {@link AdCallback3} that hears only the events it overrides (used by {@link AdLoadManager} to follow a load).
 */
public abstract class BaseLoadCallback implements AdCallback3 {
}
