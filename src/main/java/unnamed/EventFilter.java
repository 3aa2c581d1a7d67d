package unnamed;

import org.json.JSONObject;
import com.liulishuo.filedownloader.event.IDownloadEvent;

public interface EventFilter {

    boolean matchesHandler(String eventClassName, ConditionMatcher eventHandlerCondition);

    boolean isAccepted(IDownloadEvent event);

    boolean matchesName(String expected, ConditionMatcher matcher);

    void dispatch(IDownloadEvent event);

    /** True when a tracking event must not be sent (server-configured user group filter). */
    boolean isFiltered(String event, JSONObject properties);

}
