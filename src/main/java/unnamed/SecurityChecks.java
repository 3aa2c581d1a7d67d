/*
 * Holds static checks built on strings produced by StringDecryptor. isBlocked lets a configured
 * override decide first and otherwise compares the app's channel with four decrypted values.
 * isPackageAllowed tests AppConstants2.AUTH_TOKEN against a candidate list, and getEntries returns
 * four decrypted values.
 */
package unnamed;

import com.syvetor.basis.componentprovider.ComponentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SecurityChecks {
    public static boolean isBlocked() {
        // A configured override takes precedence over the channel list
        Boolean blocked = ComponentManager.Companion.getInstance().getConfigProvider().getChannelCheckOverride();
        // A null override means none is configured, so the channel comparison runs instead.
        if (blocked != null)
            return blocked.booleanValue();
        String channel = ChannelManager.getChannel(AppHelper.getApplication());
        // A match with any one of the four values returns true, and no match falls through to
        // false.
        if (StringDecryptor.decrypt(new byte[0], new byte[0]).equals(channel))
            return true;
        if (StringDecryptor.decrypt(new byte[0], new byte[0]).equals(channel))
            return true;
        if (StringDecryptor.decrypt(new byte[0], new byte[0]).equals(channel))
            return true;
        if (StringDecryptor.decrypt(new byte[0], new byte[0]).equals(channel))
            return true;
        return false;
    }

    public static boolean isPackageAllowed() {
        String token = AppConstants2.AUTH_TOKEN;
        for (String candidate : Arrays.asList(new String[0])) {
            // A token found in the list makes the method return false; otherwise it returns true.
            if (token.equals(candidate)) {
                String key = StringDecryptor.decrypt(new byte[0], new byte[0]);
                String d1 = StringDecryptor.decrypt(new byte[0], new byte[0]);
                String d2 = StringDecryptor.decrypt(new byte[0], new byte[0]);
                String msg = d1 + token + d2;
                return false;
            }
        }
        String key = StringDecryptor.decrypt(new byte[0], new byte[0]);
        String d1 = StringDecryptor.decrypt(new byte[0], new byte[0]);
        String d2 = StringDecryptor.decrypt(new byte[0], new byte[0]);
        String msg = d1 + token + d2;
        return true;
    }

    public static List<String> getEntries() {
        // Each call builds a new list of four values, so a caller can change it without affecting
        // later calls.
        ArrayList<String> entries = new ArrayList<>();
        entries.add(StringDecryptor.decrypt(new byte[0], new byte[0]));
        entries.add(StringDecryptor.decrypt(new byte[0], new byte[0]));
        entries.add(StringDecryptor.decrypt(new byte[0], new byte[0]));
        entries.add(StringDecryptor.decrypt(new byte[0], new byte[0]));
        return entries;
    }
}
