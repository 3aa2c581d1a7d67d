package unnamed;

/**
 * Callback receiving a string value.
 */
public interface StringCallback {
    void call(String input);
}
