package unnamed;

import com.liulishuo.filedownloader.event.IDownloadEvent;

public interface EventFilter {

    boolean matchesHandler(String eventClassName, ConditionMatcher eventHandlerCondition);

    boolean isAccepted(IDownloadEvent event);

    boolean matchesName(String expected, ConditionMatcher matcher);

    void dispatch(IDownloadEvent event);

}
