package unnamed;

import org.json.JSONObject;

public interface EventFilter {

    boolean matchesHandler(String eventClassName, ConditionMatcher eventHandlerCondition);

    boolean isAccepted(BaseEvent event);

    boolean matchesName(String expected, ConditionMatcher matcher);

    void dispatch(BaseEvent event);

    /** True when a tracking event must not be sent (server-configured user group filter). */
    boolean isFiltered(String event, JSONObject properties);

}
