package unnamed;

/** Host of a content page that shows its loading and error layers. */
public interface LoadStateListener {
    /** @param state 0: show the error layer, other: hide it */
    void changeError(int state);

    /** @param state 0: show loading, other: hide it */
    void changeLoading(int state);
}
