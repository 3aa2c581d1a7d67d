package unnamed;

/** Result of loading an animation (or its fallback image). */
public interface LoadCallback2 {
    void success();

    void error();
}
