/*
 * Declares a ConfigProvider that returns traffic records as strings for a begin-to-end range, plus
 * extra JSON options.
 */
package unnamed;

import java.util.List;

import org.json.JSONObject;

public interface TrafficListProvider extends ConfigProvider {

	public List<String> queryTraffic(long begin, long end, JSONObject extra);

}
