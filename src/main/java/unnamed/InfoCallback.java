package unnamed;

/** Result of loading the user info (AppConfigRepository.fetchInfo). */
public interface InfoCallback {
    void onSuccess(CachedInfo info);

    void onFailure(String msg);
}
