/*
 * Decides whether an ad placement may be shown, using per-placement rules that pair user groups
 * with two numbers in a dayAndTimes string. recordAdRule parses a JSON rule array into an
 * in-memory map right away and saves the raw JSON to MMKV on a background task. getRules rebuilds
 * the map from the stored JSON while the map is still null. canShow compares the whole days since
 * the user registered, and a counter from AdSwitchManager, against the placement's two numbers. A
 * single instance is shared through InstanceHolder.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdFrequencyController {
    private static final String placeholderSuffix =
        StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    /**
     * MMKV key holding the raw rule JSON; written by saveRulesJson and read back by getRules.
     */
    private static final String storageKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String logTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{})
        + AdFrequencyController.class.getSimpleName();
    /**
     * Stays null until a parse succeeds, so getRules re-reads storage on each call until then; a
     * non-null empty map makes canShow deny every placement.
     */
    private Map<String, AdRule> rulesByPlacement = null;
    private final MMKV storage = StorageManager.getDefault().getStorage(
        StringDecryptor.decrypt(new byte[]{},
            new byte[]{}));

    /**
     * The holder class builds the instance on first use, and JVM class initialization makes that
     * thread-safe without locking.
     */
    public static AdFrequencyController getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Returns true only when the rule's day count is below the first number and the second number
     * is -1 or at least the counter. For example, with numbers 7 and 3, a user who registered 2
     * days ago is allowed at counter 3 but denied at counter 4. A user who registered 7 days ago
     * is denied at any counter.
     */
    public boolean canShow(String str) {
        StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
        String placementKey = str + StringDecryptor.decrypt(new byte[]{},
            new byte[]{});

        // Calling getRules first is what loads persisted rules after a restart, before any
        // recordAdRule call.
        Map<String, AdRule> ruleMap = getRules();
        if (ruleMap != null) {
            if (ruleMap.isEmpty()) {
                String emptyRuleKey = str + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String emptyRuleLog = str + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                StringDecryptor.decrypt(new byte[]{},
                    new byte[]{});
                return false;
            } else if (ruleMap.containsKey(str)) {
                AdRule rule = ruleMap.get(str);
                if (rule != null) {
                    String ruleKey = str + StringDecryptor.decrypt(new byte[]{},
                        new byte[]{});
                    String dayAndTimes = rule.dayAndTimes;
                    try {
                        // Split on the decrypted separator. A missing second part, non-numeric
                        // text or a null dayAndTimes throws, and the catch below turns that into a
                        // denial.
                        String[] daySplit = dayAndTimes.split(
                            StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}));
                        int minDays = Integer.parseInt(daySplit[0]);
                        int maxDays = Integer.parseInt(daySplit[1]);

                        String daySplitKey = str + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + minDays;
                        String dayMaxKey = str + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + maxDays;

                        CachedInfo userInfo = ComponentManager.Companion.getInstance().getUserProvider().getUserInfo();
                        // Without user info, registration is taken as now, so the day count is 0
                        // and only a first number of 0 or less denies on days.
                        long registerTime = userInfo != null ? userInfo.createTime : System.currentTimeMillis();
                        long daysSinceRegister = DateUtils2.daysBetweenIgnoringTime(registerTime, System.currentTimeMillis());

                        String userIdLog = str + StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}) + daysSinceRegister + StringDecryptor.decrypt(new byte[]{},
                            new byte[]{});

                        // Days at or past the first number always deny, whatever the second number
                        // is.
                        if (daysSinceRegister < minDays) {
                            String deniedKey = str + StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}) + daysSinceRegister;
                            // A second number of -1 means no cap on the counter.
                            if (maxDays == -1) {
                                String unlimitedKey = str + StringDecryptor.decrypt(new byte[]{},
                                    new byte[]{}) + maxDays;
                                String recordedKey = str + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                                StringDecryptor.decrypt(new byte[]{},
                                    new byte[]{});
                                return true;
                            }
                            long currentUserId = AdSwitchManager.getCounter();
                            String recordedKey = str + StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}) + currentUserId
                                + StringDecryptor.decrypt(new byte[]{},
                                new byte[]{});
                            // The comparison is inclusive, so a counter equal to the second number
                            // is still allowed.
                            if (currentUserId <= maxDays) {
                                String allowKey = str + StringDecryptor.decrypt(new byte[]{},
                                    new byte[]{}) + maxDays;
                                String allowedKey = str + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                                StringDecryptor.decrypt(new byte[]{},
                                    new byte[]{});
                                return true;
                            }
                            String forbiddenKey = str + StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}) + daysSinceRegister;
                            String forbiddenAllowed = str + StringDecryptor.decrypt(new byte[]{},
                                new byte[]{});
                            StringDecryptor.decrypt(new byte[]{},
                                new byte[]{});
                            return false;
                        }
                        String lessThanKey = str + StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}) + daysSinceRegister;
                        String forbiddenKey = str + StringDecryptor.decrypt(new byte[]{},
                                new byte[]{});
                        StringDecryptor.decrypt(new byte[]{},
                            new byte[]{});
                        return false;
                    } catch (Exception e) {
                        String errorKey = str + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + e.toString();
                        String exceptionKey = str + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        StringDecryptor.decrypt(new byte[]{},
                            new byte[]{});
                        return false;
                    }
                } else {
                    String nullRuleKey = str + StringDecryptor.decrypt(new byte[]{},
                        new byte[]{});
                    String nullRuleLog = str + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    StringDecryptor.decrypt(new byte[]{},
                        new byte[]{});
                    return false;
                }
            } else {
                String noRuleKey = str + StringDecryptor.decrypt(new byte[]{},
                    new byte[]{});
                String noRuleKey2 = str + StringDecryptor.decrypt(new byte[]{},
                    new byte[]{});
                StringDecryptor.decrypt(new byte[]{},
                    new byte[]{});
                return false;
            }
        }

        String nullMapKey = str + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String nullMapLog = str + StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
        StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
        return false;
    }

    /**
     * Null or empty input is ignored, so existing rules are kept. The map is rebuilt on the
     * calling thread before the write is queued, so canShow sees new rules even before they are
     * persisted.
     */
    public void recordAdRule(String str) {
        if (!TextUtils.isEmpty(str)) {
            parseRules(str);
            TaskExecutor.getInstance().execute(() -> saveRulesJson(str));
        }
    }

    // Keeps only rules whose user groups match, keyed by ad placement
    private void parseRules(String str) {
        // With an empty settings value, parsing is skipped entirely and any previous map, or null,
        // stays in place.
        if (TextUtils.isEmpty(ApiConfig.getSettingsValue(AppHelper.getApplication()))) {
            return;
        }

        try {
            if (str != null) {
                List<AdRule> parsedList = JSON.parseArray(str, AdRule.class);
                if (parsedList != null) {
                    // The new map is assigned before it is filled. An exception partway through
                    // keeps only the rules added so far, with no fallback to the old ones.
                    rulesByPlacement = new HashMap<>();
                    for (AdRule rule : parsedList) {
                        // Rules with a null userGroup give null here and are skipped.
                        String[] groups = rule.splitUserGroups();
                        if (groups == null) continue;
                        for (String group : groups) {
                            // One valid group is enough; later valid groups simply re-put the same
                            // rule. When two rules share a placement, the later one in the array
                            // wins.
                            if (StringValidator.isValidGroup(group)) {
                                rulesByPlacement.put(rule.adPlacement, rule);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Not synchronized: the caller threads and the rule update share this field without a lock.
     */
    private Map<String, AdRule> getRules() {
        if (rulesByPlacement == null) {
            parseRules(storage.decodeString(storageKey, ""));
        }
        return rulesByPlacement;
    }

    private void saveRulesJson(String str) {
        try {
            // Failures are swallowed, so the in-memory rules can be newer than the stored copy.
            storage.encode(storageKey, str);
        } catch (Exception e) {
        }
    }

    private AdFrequencyController() {}

    /**
     * Plain fastjson binding whose field names match the JSON keys.
     */
    public static class AdRule {
        @JSONField(name = "userGroup")
        public String userGroup;
        @JSONField(name = "dayAndTimes")
        public String dayAndTimes;
        @JSONField(name = "adPlacement")
        public String adPlacement;

        /**
         * Splits userGroup on a decrypted separator, or returns null when userGroup is null.
         */
        public String[] splitUserGroups() {
            String groups = userGroup;
            if (groups != null) {
                return groups.split(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}));
            }
            return null;
        }
    }

    public static final class InstanceHolder {
        private static final AdFrequencyController INSTANCE =
                new AdFrequencyController();

        private InstanceHolder() {}

        public static AdFrequencyController getInstance() {
            return INSTANCE;
        }
    }
}
