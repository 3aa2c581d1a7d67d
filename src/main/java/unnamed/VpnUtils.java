/*
 * Guesses whether a VPN is in use by scanning the names of the device's network interfaces.
 */
package unnamed;

import java.net.NetworkInterface;
import java.util.Collections;

public class VpnUtils {

    // 存在已启用的tun/ppp网卡即视为在用VPN
    public static boolean isVpnUsed() {
        try {
            // Any exception while listing or querying interfaces, including a null enumeration
            // reaching Collections.list, ends in false.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp()) {
                    continue;
                }
                String name = ni.getName();
                // Prefix match: "tun0" and "ppp1" both count, and interfaces that are down were
                // already skipped above.
                if (name != null && (name.startsWith("tun") || name.startsWith("ppp"))) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }
}
