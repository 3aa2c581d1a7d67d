package unnamed;

/**
 * Short names for two drama events: a click in a popup and a click on a drama in a list.
 */
public class DramaEventTracker {

    public static void trackDramaEvent(String popName, String clickType, DramaItem2 item) {
        DramaTracker2.trackPopClick(popName, clickType, item);
    }

    public static void trackItemClick(DramaItem2 item, String moduleName, int moduleOrder) {
        DramaTracker.trackEvent2(item, moduleName, moduleOrder);
    }
}
