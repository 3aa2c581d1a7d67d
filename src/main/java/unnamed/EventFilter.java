package unnamed;

public interface EventFilter {

    boolean matchesHandler(String eventClassName, ConditionMatcher eventHandlerCondition);

    boolean isAccepted(BaseEvent event);

    boolean matchesName(String expected, ConditionMatcher matcher);

    void dispatch(BaseEvent event);

}
