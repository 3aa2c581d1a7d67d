/*
 * Immutable parameter provider whose getParams builds a new map on every call, holding the install
 * id, the device id and a fixed android platform value.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class DeviceParams implements ParamsProvider {
    public final String deviceId;
    public final String installId;

    public DeviceParams(String installId, String deviceId) {
        this.installId = installId;
        this.deviceId = deviceId;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("", installId);
        map.put("device_id", deviceId);
        map.put("device_platform", "android");
        return map;
    }
}
