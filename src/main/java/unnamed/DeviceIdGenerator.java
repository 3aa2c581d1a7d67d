/*
 * Builds a random identifier by MD5-hashing the Android ID joined with a fresh UUID, wall-clock
 * milliseconds and boot-relative nanoseconds, so repeated calls give different results.
 */
package unnamed;

import android.os.SystemClock;

import com.syvetor.basis.componentprovider.ComponentManager;

import java.util.UUID;

public class DeviceIdGenerator {

    public static String generateUniqueId() {
        String androidId = "";
        try {
            // Any failure leaves the ID empty and the hash is still built from the other parts.
            androidId = ComponentManager.COMPANION.getInstance().getDeviceInfoProvider().getAndroidId();
        } catch (Exception e) {
        }
        return Md5Util.md5Hex(
                androidId
                        + UUID.randomUUID().toString()
                        + System.currentTimeMillis()
                        + SystemClock.elapsedRealtimeNanos()
        );
    }
}
