/*
 * Builds the link strings and router jumps the app uses, each from a leading constant, an id read
 * from RequestUtils.getCachedId with the current DebugFlags.isEnabled() value, a per-page suffix
 * and any caller arguments. The class keeps no mutable state. Its fields are static final strings
 * resolved once through StringDecryptor.decrypt when the class is first initialised. Each method
 * reads the id again on every call, so a change to the debug flag or the cached id shows up in the
 * next link built. Most builders percent-encode the id-plus-suffix path with URLEncoder and append
 * it to a leading constant, so that path travels as one value; a few nest that encoding twice or
 * return raw paths, and the void methods hand a path or route to RouterNavigator or ARouter
 * instead of returning it.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Every member is static, so callers use it without creating an instance.
 */
public class RouteUrls {
    /**
     * Fields are resolved in declaration order during class initialisation and never change
     * afterwards; the public ones can be read from other classes, so changing their values also
     * changes whatever those classes build from them.
     */
    public static final String schemePrefix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String cacheKeySuffix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String titleSuffix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String tokenSuffix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String pageSuffix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String loginSuffix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String detailSuffix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String orderSuffix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String bannerSuffix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String listSuffix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String sortSuffix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String searchSuffix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String shareSuffix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String helpSuffix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String querySuffix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String callbackSuffix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String logTagSuffix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String profileSuffix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String walletSuffix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String addressSuffix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String couponSuffix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String messageSuffix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String feedbackSuffix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String settingsSuffix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String aboutSuffix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String shareTitleSuffix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String categorySuffix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String pageSizeSuffix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String modeSuffix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String rankSuffix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String levelSuffix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String typeSuffix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String priceSuffix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String citySuffix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String regionSuffix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String keywordSuffix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String versionSuffix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String channelSuffix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String sessionSuffix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String referralSuffix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String inviteSuffix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * Only buildCategoryUrl reads this, joining the id and the caller's order id with it.
     */
    private static final String separatorPrefix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * Passed to String.format in buildShareTitleUrl as the second format argument, not as the
     * pattern itself.
     */
    private static final String formatTemplate = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * The one-argument URLEncoder.encode uses the platform default charset; a space in the id or
     * suffix becomes '+', '/' becomes %2F and '%' becomes %25, so the whole path fits into the
     * link as a single value.
     */
    public static String buildHelpUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestUtils.getCachedId(DebugFlags.isEnabled()) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * Passes the raw, unencoded id-plus-constant path to RouterNavigator with null extra
     * parameters; openLoginPage and openHomeLink follow the same pattern with their own constants.
     */
    public static void openHomePage() {
        RouterNavigator.navigateWithParams(RequestUtils.getCachedId(DebugFlags.isEnabled()) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}), null);
    }

    /**
     * Unlike most builders here, the charset name comes from a constant via the two-argument
     * encode. If that charset is unsupported, the stack trace is printed and encoded is set to
     * null. String concatenation then appends the four letters null after the prefix instead of
     * throwing.
     */
    public static String buildShareUrl() {
        String prefix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String encoded;
        try {
            encoded = URLEncoder.encode(RequestUtils.getCachedId(DebugFlags.isEnabled()) + shareSuffix, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            encoded = null;
        }
        return prefix + encoded;
    }

    public static String buildListUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestUtils.getCachedId(DebugFlags.isEnabled()) + detailSuffix);
    }

    /**
     * Returns a plain path with no leading constant and no encoding: id, separatorPrefix and
     * orderId are joined as given, so a null orderId appears as the text null.
     */
    public static String buildCategoryUrl(String orderId) {
        return RequestUtils.getCachedId(DebugFlags.isEnabled()) + separatorPrefix + orderId;
    }

    /**
     * Builds an ARouter request for a fixed route, attaches both ints under two constant keys and
     * navigates at once; the values go in unchanged, with no range check.
     */
    public static void navigateWithIds(int id1, int id2) {
        ARouter.getInstance()
                .build(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .withInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), id1)
                .withInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), id2)
                .navigation();
    }

    public static String buildCityUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestUtils.getCachedId(DebugFlags.isEnabled()) + versionSuffix);
    }

    /**
     * Three boolean extras are fixed at true, false and true; only the path varies, and it is
     * passed through as a string extra without encoding.
     */
    public static void navigateWithFlags(String path) {
        ARouter.getInstance()
                .build(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .withBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true)
                .withBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false)
                .withBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true)
                .withString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), path)
                .navigation();
    }

    /**
     * The userId is joined after a separator constant before the whole value is encoded once, so a
     * userId of "a b" shows up as "a+b" in the link.
     */
    public static String buildCouponUrl(String userId) {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestUtils.getCachedId(DebugFlags.isEnabled()) + categorySuffix + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + userId);
    }

    /**
     * Picks one of two constants by exact, case-sensitive comparison of the id with a third
     * constant; equals is called on the id, so getCachedId must return non-null here.
     */
    public static String resolveMode() {
        return RequestUtils.getCachedId(DebugFlags.isEnabled()).equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) : StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    public static String buildTypeUrl(String level) {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestUtils.getCachedId(DebugFlags.isEnabled()) + typeSuffix + level);
    }

    /**
     * Given prefix P, C = id + channelSuffix and a second constant T, the result is P + enc(C) + T
     * + enc(P + C). C therefore appears twice: once encoded after P, and again inside the full P+C
     * link encoded as one value, where P's own characters are encoded too.
     */
    public static String buildAboutUrl() {
        String prefix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String combined = RequestUtils.getCachedId(DebugFlags.isEnabled()) + channelSuffix;
        String wrapped = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(prefix + combined);
        return prefix + URLEncoder.encode(combined) + wrapped;
    }

    /**
     * Writes the finished link to the error log under a constant tag and message prefix, then
     * builds the same string again for the return value; both encodings of path give identical
     * text.
     */
    public static String logShareUrl() {
        String prefix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String path = RequestUtils.getCachedId(DebugFlags.isEnabled()) + titleSuffix;
        Log.e(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + prefix + URLEncoder.encode(path));
        return prefix + URLEncoder.encode(path);
    }

    /**
     * Plain substring test on the raw text; a null url throws NullPointerException. In links from
     * buildKeywordSearchUrl the suffix sits inside URLEncoder output, so it matches there only if
     * encoding leaves the suffix unchanged.
     */
    public static boolean containsKeyword(String url) {
        return url.contains(keywordSuffix);
    }

    /**
     * Same three-part shape as buildAboutUrl, with historyId appended in decimal after listSuffix
     * and a separator; for example, 42 is appended as "42" and -3 as "-3".
     */
    public static String buildSessionUrl(int historyId) {
        String prefix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String path = RequestUtils.getCachedId(DebugFlags.isEnabled()) + listSuffix + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + historyId;
        String full = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(prefix + path);
        return prefix + URLEncoder.encode(path) + full;
    }

    public static String buildInviteUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestUtils.getCachedId(DebugFlags.isEnabled()) + feedbackSuffix);
    }

    public static String buildVersionUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestUtils.getCachedId(DebugFlags.isEnabled()) + bannerSuffix);
    }

    public static String buildLoginUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestUtils.getCachedId(DebugFlags.isEnabled()) + loginSuffix);
    }

    public static String buildChannelUrl(String cacheKey) {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestUtils.getCachedId(DebugFlags.isEnabled()) + priceSuffix + cacheKey);
    }

    /**
     * The id itself is not read: isCachedIdAbsent only decides which of two constant paths is
     * encoded after the shared prefix.
     */
    public static String buildStatusUrl() {
        String prefix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        if (RequestUtils.isCachedIdAbsent()) {
            return prefix + URLEncoder.encode(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        return prefix + URLEncoder.encode(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    public static String buildPageUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestUtils.getCachedId(DebugFlags.isEnabled()) + pageSuffix);
    }

    /**
     * Chooses between two constants on the same absent-id test as buildStatusUrl, with no encoding
     * and no id in the result.
     */
    public static String resolveEnvironmentUrl() {
        return RequestUtils.isCachedIdAbsent() ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) : StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * Builds exactly the same shape as buildSessionUrl, using listSuffix and the int argument in
     * decimal.
     */
    public static String buildKeywordUrl(int keyword) {
        String prefix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String path = RequestUtils.getCachedId(DebugFlags.isEnabled()) + listSuffix + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + keyword;
        String full = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(prefix + path);
        return prefix + URLEncoder.encode(path) + full;
    }

    public static String buildMessageUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestUtils.getCachedId(DebugFlags.isEnabled()) + messageSuffix);
    }

    public static String buildKeywordSearchUrl() {
        // The keyword suffix here is encoded along with the id, which matters for the raw
        // substring test in containsKeyword.
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestUtils.getCachedId(DebugFlags.isEnabled()) + keywordSuffix);
    }

    public static String buildReferralUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestUtils.getCachedId(DebugFlags.isEnabled()) + profileSuffix);
    }

    public static String buildRankUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestUtils.getCachedId(DebugFlags.isEnabled()) + shareTitleSuffix);
    }

    /**
     * Uri.encode differs from URLEncoder: a space becomes %20, not '+'. The format arguments are
     * the id, formatTemplate, title, content and the boxed timestamp, in that order. The pattern's
     * placeholders must fit that order, since a conversion such as %d given a String throws at
     * runtime.
     */
    public static String buildShareTitleUrl(String title, String content, long timestamp) {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + Uri.encode(String.format(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), RequestUtils.getCachedId(DebugFlags.isEnabled()),
                formatTemplate, title, content, Long.valueOf(timestamp)));
    }

    /**
     * authType is appended before shareChannel, the reverse of the parameter order, each after its
     * own separator constant; both are encoded together with the id as one value.
     */
    public static String buildSettingsUrl(String shareChannel, String authType) {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + URLEncoder.encode(RequestUtils.getCachedId(DebugFlags.isEnabled()) + referralSuffix + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + authType
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + shareChannel);
    }

    /**
     * A null or empty category takes the short branch, so no separator is appended. In either
     * branch content is already encoded before formatting. It is then encoded a second time inside
     * full, so a category "a b" appears as "a+b" in the first half of the result and as "a%2Bb" in
     * the second.
     */
    public static String buildFeedbackUrl(String category) {
        String content = TextUtils.isEmpty(category)
                ? URLEncoder.encode(RequestUtils.getCachedId(DebugFlags.isEnabled()) + regionSuffix)
                : URLEncoder.encode(RequestUtils.getCachedId(DebugFlags.isEnabled()) + regionSuffix + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + category);
        String tokenEncoded = String.format(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), content);
        String full = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(tokenEncoded);
        return tokenEncoded + full;
    }

    /**
     * The double is appended with Double.toString: 9.5 gives "9.5", 20 gives "20.0", 12345678.9
     * gives "1.23456789E7" and NaN gives "NaN".
     */
    public static String buildPriceUrl(double price) {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestUtils.getCachedId(DebugFlags.isEnabled()) + logTagSuffix + price);
    }

    public static String buildMessageDetailUrl(String orderId) {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestUtils.getCachedId(DebugFlags.isEnabled()) + messageSuffix + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + orderId);
    }

    /**
     * Encodes the result of buildBaseUrl once behind a leading constant, so changing buildBaseUrl
     * changes this link too.
     */
    public static String buildCacheKeyUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(buildBaseUrl());
    }

    public static String buildSettingsPath() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestUtils.getCachedId(DebugFlags.isEnabled()) + settingsSuffix);
    }

    /**
     * Returns an unencoded id + searchSuffix; buildCacheKeyUrl relies on it as its inner path.
     */
    public static String buildBaseUrl() {
        return RequestUtils.getCachedId(DebugFlags.isEnabled()) + searchSuffix;
    }

    public static String buildLevelUrl(int level) {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestUtils.getCachedId(DebugFlags.isEnabled()) + levelSuffix + level);
    }

    public static String buildLoginPageUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestUtils.getCachedId(DebugFlags.isEnabled()) + inviteSuffix);
    }

    public static String buildShareLinkUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestUtils.getCachedId(DebugFlags.isEnabled()) + callbackSuffix);
    }

    public static void openLoginPage() {
        RouterNavigator.navigateWithParams(RequestUtils.getCachedId(DebugFlags.isEnabled()) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}), null);
    }

    public static String buildPathUrl() {
        // Uses no cached id: AppConstants2.AUTH_TOKEN sits between two constants, and all three
        // are encoded together as one value.
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + AppConstants2.AUTH_TOKEN + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * The keyword is appended raw and the whole inner string is encoded once, so characters such
     * as '&' and '=' in it become %26 and %3D and cannot split the outer link. A null keyword is
     * appended as "null", page 2 and size 20 as "2" and "20", and useCache as "true" or "false".
     */
    public static String buildSearchUrl(String keyword, int page, int size, boolean useCache) {
        return new StringBuffer(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .append(URLEncoder.encode(new StringBuffer(RequestUtils.getCachedId(DebugFlags.isEnabled()))
                        .append(querySuffix)
                        .append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                        .append(keyword)
                        .append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                        .append(page)
                        .append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                        .append(size)
                        .append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                        .append(useCache)
                        .toString()))
                .toString();
    }

    /**
     * Same layout as buildSearchUrl, but the two prices are appended with Double.toString, so 0.5
     * gives "0.5" and 100 gives "100.0".
     */
    public static String buildRangeUrl(String keyword, double minPrice, double maxPrice, boolean useCache) {
        return new StringBuffer(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .append(URLEncoder.encode(new StringBuffer(RequestUtils.getCachedId(DebugFlags.isEnabled()))
                        .append(querySuffix)
                        .append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                        .append(keyword)
                        .append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                        .append(minPrice)
                        .append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                        .append(maxPrice)
                        .append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                        .append(useCache)
                        .toString()))
                .toString();
    }

    /**
     * Passing null makes TextUtils.isEmpty true, so this always takes the category-free branch of
     * buildFeedbackUrl.
     */
    public static String buildMessageListUrl() {
        return buildFeedbackUrl(null);
    }

    /**
     * base is appended exactly as given between the leading constant and two further constants;
     * only id + orderSuffix + order is encoded, so the caller must supply base in a form that
     * already fits the link.
     */
    public static String buildSortUrl(String base, int order) {
        return new StringBuffer(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .append(base)
                .append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .append(URLEncoder.encode(RequestUtils.getCachedId(DebugFlags.isEnabled()) + orderSuffix + order))
                .toString();
    }

    public static String buildAddressUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestUtils.getCachedId(DebugFlags.isEnabled()) + categorySuffix);
    }

    /**
     * Encodes the same path as buildPageUrl, id + pageSuffix; the two results can differ only
     * through their leading constants.
     */
    public static String buildBannerUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestUtils.getCachedId(DebugFlags.isEnabled()) + pageSuffix);
    }

    /**
     * The auth token follows helpSuffix directly with no separator, inside the single encoded
     * value.
     */
    public static String buildCallbackUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestUtils.getCachedId(DebugFlags.isEnabled()) + helpSuffix + AppConstants2.AUTH_TOKEN);
    }

    public static String buildTitleUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestUtils.getCachedId(DebugFlags.isEnabled()) + aboutSuffix);
    }

    /**
     * The session number is appended in decimal after sortSuffix and a separator, then encoded
     * with the id.
     */
    public static String buildChannelIdUrl(int session) {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestUtils.getCachedId(DebugFlags.isEnabled()) + sortSuffix + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + session);
    }

    public static void openHomeLink() {
        RouterNavigator.navigateWithParams(RequestUtils.getCachedId(DebugFlags.isEnabled()) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}), null);
    }

    public static String buildOrderUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestUtils.getCachedId(DebugFlags.isEnabled()) + modeSuffix);
    }

    /**
     * The id goes after pageSizeSuffix and one separator, and the flag after a second separator;
     * for example, id 7 with selected true puts "7" and then "1" into the encoded value.
     */
    public static String buildDetailUrl(int id, boolean selected) {
        // The flag is sent as 1 or 0
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestUtils.getCachedId(DebugFlags.isEnabled()) + pageSizeSuffix + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + id + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + (selected ? 1 : 0));
    }

    public static String buildProfileUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestUtils.getCachedId(DebugFlags.isEnabled()) + rankSuffix);
    }

    /**
     * Same doubled layout as buildAboutUrl, with sessionSuffix in place of channelSuffix.
     */
    public static String buildProfileUrlAlt() {
        String prefix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String combined = RequestUtils.getCachedId(DebugFlags.isEnabled()) + sessionSuffix;
        String wrapped = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(prefix + combined);
        return prefix + URLEncoder.encode(combined) + wrapped;
    }

    public static String buildRegionUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestUtils.getCachedId(DebugFlags.isEnabled()) + addressSuffix);
    }

    public static String buildWalletUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestUtils.getCachedId(DebugFlags.isEnabled()) + walletSuffix);
    }

    public static String buildCouponListUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestUtils.getCachedId(DebugFlags.isEnabled()) + couponSuffix);
    }

}
