package unnamed;

/**
 * An {@link AdRequest} built by the compare loader (one per position it compares).
 */
public class AdRequest2 extends AdRequest {
}
