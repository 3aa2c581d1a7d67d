package unnamed;

/**
 * Answer of a user config request.
 */
public interface ConfigCallback {

    void onSuccess(AppConfig2 config);

    void onError(String errorMessage);

    /** A failed request is reported as an error. */
    default void onFailure(String errorMessage) {
        onError(errorMessage);
    }
}
