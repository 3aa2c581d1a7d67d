/*
 * Supplies a string-to-string map; its contents depend on each implementation.
 */
package unnamed;

import java.util.Map;

// APM上报附带的设备参数
public interface ParamsProvider {
    Map<String, String> getParams();
}
