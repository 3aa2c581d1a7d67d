/*
 * Answers yes/no questions about the installed distribution channel, the value held in
 * AppConstants2.AUTH_TOKEN and the device manufacturer, and maps that AUTH_TOKEN value to a
 * channel string. Each channel check reads ChannelManager.getChannel(context) afresh and compares
 * it against decrypted strings. Composite checks build on the simple ones: checkSystemState
 * requires isKnownRom, the ad switch, group four and isSpecificManufacturer together, while
 * isWhitelistedChannel accepts the knownChannels list or any of five group checks. The only shared
 * state is the three channel constants and knownChannels, all filled once during class
 * initialization before any method can read them.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.syvetor.basis.componentprovider.ComponentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 渠道判断工具 - 按渠道号、ROM 和设备制造商进行判断
 */
public class ChannelGate {
    /**
     * Decrypted once at class initialization; isDefaultChannel compares against it and
     * getChannelCandidates always appends it as the second candidate.
     */
    public static final String defaultChannel = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * Decrypted once at class initialization and read only by isAlternateChannel.
     */
    public static final String alternateChannel = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * Decrypted once at class initialization and read only by isFallbackChannel.
     */
    public static final String fallbackChannel = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    
    /**
     * Filled only by the static block below with twelve entries and never changed afterwards;
     * isWhitelistedChannel reads it with contains, which scans it with equals, so duplicate
     * entries change nothing.
     */
    private static final List<String> knownChannels = new ArrayList<>();
    
    static {
        // The static block runs once, when the class is first used, so the list is complete before
        // any static method reads it.
        knownChannels.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        knownChannels.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        knownChannels.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        knownChannels.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        knownChannels.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        knownChannels.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        knownChannels.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        knownChannels.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        knownChannels.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        knownChannels.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        knownChannels.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        knownChannels.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }
    
    /**
     * 获取解析后的渠道标识
     */
    public static String resolveChannel(Context context) {
        // Compares seven decrypted candidates against rom in order, and the first match picks the
        // returned string. Each test is candidate.equals(rom), so a null AUTH_TOKEN matches
        // nothing and falls through to the final branch without throwing.
        final String rom = AppConstants2.AUTH_TOKEN;


        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(rom)) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        } else if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(rom)) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        } else if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(rom)) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        } else if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(rom)) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        } else if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(rom)) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        } else if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(rom)) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        } else if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(rom)) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        } else {
            // Reached when no candidate matched, including when rom is null.
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
    }
    
    /**
     * 检查是否为备用渠道
     */
    public static boolean isAlternateChannel(Context context) {
        // The constant is the receiver here, so a null channel yields false instead of an
        // exception.
        return alternateChannel.equals(ChannelManager.getChannel(context));
    }
    
    /**
     * 检查是否为默认渠道
     */
    public static boolean isDefaultChannel(Context context) {
        // Unlike the neighbouring checks, the fetched channel is the receiver, so this needs
        // ChannelManager to return a non-null channel or equals throws NullPointerException.
        return ChannelManager.getChannel(context).equals(defaultChannel);
    }
    
    /**
     * 检查是否为兜底渠道
     */
    public static boolean isFallbackChannel(Context context) {
        // The constant is the receiver, so a null channel yields false.
        return fallbackChannel.equals(ChannelManager.getChannel(context));
    }
    
    /**
     * 检查是否在渠道组1中
     */
    public static boolean isChannelGroupOne(Context context) {
        // Group membership means ch equals at least one of eight decrypted strings. The test is a
        // chain of negated equals joined by &&, so it returns false only when all eight differ.
        // For example, if ch equals the third string, the third term is false, && stops there, and
        // control reaches return true. ch is the receiver, so a null channel throws.
        final String ch = ChannelManager.getChannel(context);
        if (!ch.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) 
            && !ch.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) 
            && !ch.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) 
            && !ch.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) 
            && !ch.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) 
            && !ch.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) 
            && !ch.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) 
            && !ch.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            return false;
        }
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        final String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + ch;
        // Reached only when at least one of the eight comparisons matched.
        return true;
    }
    
    /**
     * 检查是否在渠道组2中
     */
    public static boolean isChannelGroupTwo(Context context) {
        // Same shape as group one but with its own eight strings; isNewsHidden and
        // isWhitelistedChannel both call it, and membership here says nothing about the other
        // groups.
        final String ch = ChannelManager.getChannel(context);
        if (!ch.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) 
            && !ch.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) 
            && !ch.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) 
            && !ch.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) 
            && !ch.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) 
            && !ch.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) 
            && !ch.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) 
            && !ch.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            return false;
        }
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        final String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + ch;
        return true;
    }
    
    /**
     * 检查是否在渠道组4中
     */
    public static boolean isChannelGroupFour(Context context) {
        // Group four is the only group that checkSystemState requires; isWhitelistedChannel also
        // accepts it.
        final String ch = ChannelManager.getChannel(context);
        if (!ch.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) 
            && !ch.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) 
            && !ch.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) 
            && !ch.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) 
            && !ch.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) 
            && !ch.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) 
            && !ch.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) 
            && !ch.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            return false;
        }
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        final String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + ch;
        return true;
    }
    
    /**
     * 检查是否在渠道组5中
     */
    public static boolean isChannelGroupFive(Context context) {
        // Another independent eight-string group, called only by isWhitelistedChannel in this
        // class.
        final String ch = ChannelManager.getChannel(context);
        if (!ch.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) 
            && !ch.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) 
            && !ch.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) 
            && !ch.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) 
            && !ch.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) 
            && !ch.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) 
            && !ch.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) 
            && !ch.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            return false;
        }
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        final String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + ch;
        return true;
    }
    
    /**
     * 检查 ROM、开关、渠道组4及制造商是否同时满足
     */
    public static boolean checkSystemState(Context context) {
        // The switch is read once and the same value serves both the message and the check below.
        // The message also calls isKnownRom, isChannelGroupFour and isSpecificManufacturer, so
        // each of these runs here and again in the checks that follow.
        final boolean swt = AdSwitchManager.getInstance().isAdSwitchOn();
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        final String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + isKnownRom() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + swt + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + isChannelGroupFour(context) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + isSpecificManufacturer();
        
        // The early returns run in a fixed order: ROM, switch, group four, manufacturer. The
        // result is true only if all four hold; the first failing check decides, and later checks
        // are not reached.
        if (!isKnownRom()) {
            return false;
        }
        
        if (!swt) {
            return false;
        }
        
        if (!isChannelGroupFour(context)) {
            return false;
        }
        
        if (!isSpecificManufacturer()) {
            return false;
        }
        
        return true;
    }

    /**
     * Accepts four decrypted candidates. Each test is candidate.equals(rom), so a null AUTH_TOKEN
     * gives false.
     */
    public static boolean isKnownRom() {
        final String rom = AppConstants2.AUTH_TOKEN;
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(rom)) {
            return true;
        } else if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(rom)) {
            return true;
        } else if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(rom)) {
            return true;
        } else if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(rom)) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * 检查是否为特定制造商设备
     */
    public static boolean isSpecificManufacturer() {
        // An exact, case-sensitive String.equals against Build.MANUFACTURER; the decrypted value
        // is the receiver, so no null check is needed on the Build field.
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(Build.MANUFACTURER);
    }
    
    /**
     * 检查渠道是否在白名单中或满足特定条件
     */
    public static boolean isWhitelistedChannel(Context context) {
        // The list is tried first, then groups two, four, one, three and five, and the first hit
        // returns true. Each group check fetches the channel again instead of reusing ch.
        final String ch = ChannelManager.getChannel(context);
        if (knownChannels.contains(ch)) {
            return true;
        } else if (isChannelGroupTwo(context)) {
            return true;
        } else if (isChannelGroupFour(context)) {
            return true;
        } else if (isChannelGroupOne(context)) {
            return true;
        } else if(isChannelGroupThree(context)){
            return true;
        } else if(isChannelGroupFive(context)){
            return true;
        }
        return false;
    }
    
    /**
     * 获取渠道候选列表
     */
    public static List<String> getChannelCandidates() {
        // Builds a new mutable two-element list on each call: the value resolved from AUTH_TOKEN
        // first, then defaultChannel. It holds the same string twice when resolution yields the
        // default channel. The context is taken from AppHelper.getApplication() because this
        // method takes no context.
        final List<String> candidates = new ArrayList<>();
        final String at = resolveChannel(AppHelper.getApplication());
        candidates.add(at);
        candidates.add(defaultChannel);
        return candidates;
    }
    
    /**
     * 检查组件是否就绪
     */
    public static boolean isBundleReady() {
        // Delegates entirely to the component held by the ComponentManager singleton and returns
        // its isReady result.
        return ComponentManager.Companion.getInstance()
                .getComponent()
                .isReady();
    }
    
    /**
     * 审核页是否隐藏资讯Tab：没有推送token，或渠道在组1、组2中（同 ReviewFragment3 的条件）
     */
    public static boolean isNewsHidden(Context context) {
        // The null test comes before isEmpty so that a missing token short-circuits to true
        // without throwing. The channel groups are only consulted when a non-empty token exists.
        return AppConstants2.PUSH_TOKEN == null || AppConstants2.PUSH_TOKEN.isEmpty()
                || isChannelGroupOne(context) || isChannelGroupTwo(context);
    }

    /**
     * 检查是否在渠道组3中
     */
    public static boolean isChannelGroupThree(Context context) {
        // Called only from isWhitelistedChannel within this class; it has the same eight-way
        // negated test as the other groups, so a null channel throws.
        final String ch = ChannelManager.getChannel(context);
        if (!ch.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) 
            && !ch.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) 
            && !ch.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) 
            && !ch.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) 
            && !ch.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) 
            && !ch.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) 
            && !ch.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) 
            && !ch.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            return false;
        }
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        final String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + ch;
        return true;
    }


    /**
     * Same seven-candidate chain with a final default as resolveChannel, but it takes no context,
     * so callers without one can use it. A null AUTH_TOKEN reaches the final branch.
     */
    public static String resolveRomChannel() {
        final String rom = AppConstants2.AUTH_TOKEN;

        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(rom)) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        } else if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(rom)) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        } else if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(rom)) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        } else if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(rom)) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        } else if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(rom)) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        } else if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(rom)) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        } else if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(rom)) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        } else {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
    }

}
