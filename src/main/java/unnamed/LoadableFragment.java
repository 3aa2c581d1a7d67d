package unnamed;

/** Content fragment that reports its loading state to the hosting page. */
public interface LoadableFragment {
    void setLoading(LoadStateListener listener);
}
