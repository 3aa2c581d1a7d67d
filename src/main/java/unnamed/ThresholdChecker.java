/*
 * Decides whether an ad's eCPM, given as a decimal string, passes either of two gates, using the
 * AdStatsRecord from ConfigCache. The first gate takes the first rule whose inclusive min..max
 * range holds the record's reward video finish count, and passes if the eCPM is at least that
 * rule's threshold. If that does not pass, the second gate averages the last recentTimes eCPMs
 * from the record's stored list, scales the average by beyondPercent and a decrypted factor, and
 * passes if the eCPM reaches the result. Debug branches only build text and never change the
 * result.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;

/**
 * 阈值校验工具类
 */
public class ThresholdChecker {

    private static final String TAG = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * 是否超出阈值
     *
     * @param thresholdGateList 配置的阈值闸门
     * @param userVideoShowStat 用户广告展示统计
     * @param topOnEcpm         广告的ecpm
     */
    public static boolean meetsThreshold(List<ThresholdRule> thresholdGateList, UsageStat userVideoShowStat, String topOnEcpm) {
        if (DebugFlags.isDebug()) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            if (thresholdGateList != null) {
                thresholdGateList.toString();
            }
            if (userVideoShowStat != null) {
                userVideoShowStat.toString();
            }
        }

        // Both gates read this record; if ConfigCache returns null the method goes straight to
        // false.
        AdStatsRecord remoteConfig = ConfigCache.getConfig();

        if (remoteConfig != null) {
            String configText = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + remoteConfig.toString();

            if (thresholdGateList != null) {
                long currentFinishCount = remoteConfig.rewardVideoFinishCount;

                // 遍历阈值间隔,查找当前应该使用的阈值（只取第一个匹配的区间）
                for (ThresholdRule rule : thresholdGateList) {
                    // Bounds are inclusive: with a count of 5, a rule with min 5 and max 10
                    // matches, and the loop stops there even if later rules also match.
                    if (rule.min <= currentFinishCount && currentFinishCount <= rule.max) {
                        if (DebugFlags.isDebug()) {
                            String ruleText = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + rule.toString();
                        }

                        try {
                            // BigDecimal.compareTo compares by value, so "3.0" against "3" passes;
                            // a non-numeric eCPM or threshold throws, the exception is swallowed
                            // and the gate counts as not met.
                            if (new BigDecimal(topOnEcpm).compareTo(new BigDecimal(rule.threshold)) >= 0) {
                                if (DebugFlags.isDebug()) {
                                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                                }
                                return true;
                            }
                        } catch (Exception ignored) {

                        }
                        // break runs after the matched rule whether it passed, failed or threw, so
                        // only the first matching range is tried.
                        break;
                    }
                }
            }

            if (DebugFlags.isDebug()) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }
            // The average gate runs whenever the range gate did not return true, including when
            // thresholdGateList is null or no range matched.
            if (userVideoShowStat != null) {
                String lastShowEcpmList = remoteConfig.lastRewardVideoEcpms;
                if (lastShowEcpmList != null) {
                    // split takes a regular expression and drops trailing empty strings, so a
                    // trailing separator adds no item.
                    List<String> ecpmList = Arrays.asList(lastShowEcpmList.split(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));

                    // 要求获得指定最近几次广告数据
                    int reverse = userVideoShowStat.recentTimes;

                    if (DebugFlags.isDebug()) {
                        String ecpmCountText = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + ecpmList.size();
                    }

                    // 如果返回的最近数据大于指定的数据量则取最后几次,否则不处理
                    // 必须具有指定次数的ecpm数据才参与阈值计算
                    if (ecpmList.size() >= reverse) {
                        if (DebugFlags.isDebug()) {
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        }
                        // With exactly recentTimes items the whole list is used; with more, only
                        // the last recentTimes are kept, e.g. 7 items and recentTimes 3 keep
                        // indices 4 to 6; with fewer, the gate is skipped.
                        int fromIndex = ecpmList.size();
                        if (fromIndex > reverse) {
                            ecpmList = ecpmList.subList(ecpmList.size() - reverse, ecpmList.size());
                        }

                        try {
                            // A value that fails to parse, whether a stored eCPM, the factor or
                            // topOnEcpm, lands in the catch and leaves this gate unmet.
                            BigDecimal totalSum = new BigDecimal(0);
                            for (String ecpm : ecpmList) {
                                totalSum = totalSum.add(new BigDecimal(ecpm));
                            }

                            // divide with a rounding mode but no scale rounds to the sum's scale:
                            // a sum of 10 over 3 items gives 3, while 10.00 gives 3.33. If
                            // recentTimes is 0 the sublist is empty, the division by zero throws
                            // ArithmeticException, and the catch makes the gate fail.
                            BigDecimal preReverseAverage = totalSum.divide(new BigDecimal(ecpmList.size()), RoundingMode.HALF_UP); //计算平均
                            // The product is not rounded again, so its scale is the sum of the
                            // scales of its factors.
                            preReverseAverage = preReverseAverage.multiply(new BigDecimal(userVideoShowStat.beyondPercent).multiply(new BigDecimal(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))));

                            if (DebugFlags.isDebug()) {
                                String averageText = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + preReverseAverage.toString();
                            }

                            if (new BigDecimal(topOnEcpm).compareTo(preReverseAverage) >= 0) {
                                if (DebugFlags.isDebug()) {
                                    StringDecryptor.decrypt(new byte[]{},
                                            new byte[]{});
                                }
                                return true;
                            }
                        } catch (Exception e) {
                            //如果删减次数不正确会导致异常
                        }
                    }
                }
            }
        }

        if (DebugFlags.isDebug()) {
            StringDecryptor.decrypt(new byte[]{},
                    new byte[]{});
        }

        // Reached when the config is missing, no gate passed, or a gate's values failed to parse.
        return false;
    }
}
