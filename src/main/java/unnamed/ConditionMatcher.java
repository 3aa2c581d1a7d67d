package unnamed;

import com.liulishuo.filedownloader.event.IDownloadEvent;

/**
 * Decides whether a given event matches a condition.
 */
public abstract class ConditionMatcher {
    /**
     * @return <tt>true</tt> if the given {@code input} matches, otherwise <tt>false</tt>.
     */
    public abstract boolean matches(IDownloadEvent input);
}
