package unnamed;

public final class NoInstance {

    /**
     * <p>Default constructor to prevent instance creation.</p>
     */
    private NoInstance() {
    }

}
