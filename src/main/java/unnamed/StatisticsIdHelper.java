/*
 * getId delegates to AppHelper.getOrCreateUniqueId; nothing is cached here.
 */
package unnamed;

// 统计用的设备标识
public class StatisticsIdHelper {

    public static String getId() {
        return AppHelper.getOrCreateUniqueId();
    }
}
