/*
 * Gives any ParamsProvider a default getParams that returns an empty, immutable map.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

// 未提供参数时的默认实现：不附带参数
public interface StubContract extends ParamsProvider {
    @Override
    default Map<String, String> getParams() {
        return Collections.emptyMap();
    }
}
