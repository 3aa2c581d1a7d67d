/*
 * Compares caller strings with the stored user group and with the app channel. getUserGroup reads
 * an int from account settings and returns -1 when it is absent.
 */
package unnamed;

import android.text.TextUtils;

// 用户分组与渠道的匹配
public class StringValidator {

    public static String currentId() {
        return AppConstants2.AUTH_TOKEN;
    }

    public static int getUserGroup() {
        return PreferencesHelper.getAccountSettings(AppHelper.getApplication())
                .getInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), -1);
    }

    public static boolean isValidGroup(String group) {
        if (TextUtils.isEmpty(group)) {
            return false;
        }
        // The input is trimmed and compared with the group's decimal text, so " 3 " matches group
        // 3.
        return String.valueOf(getUserGroup()).equals(group.trim());
    }

    public static boolean isValid(String member) {
        return isValidGroup(member);
    }

    public static boolean isCurrentChannel(String channel) {
        if (TextUtils.isEmpty(channel)) {
            return false;
        }
        // The channel is trimmed, then compared case-sensitively with ChannelManager's value.
        return channel.trim().equals(ChannelManager.getChannel(AppHelper.getApplication()));
    }
}
