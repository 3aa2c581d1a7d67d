package unnamed;

/** Result of loading the user info (AppConfigRepository.fetchInfo). */
public interface InfoCallback {
    void onSuccess(CachedInfo info);

    void onError(String msg);

    /** The repository reports a failed load under this name; it is the same as onError. */
    default void onFailure(String msg) {
        onError(msg);
    }
}
