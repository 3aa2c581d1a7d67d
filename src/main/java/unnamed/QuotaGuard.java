/*
 * Decides whether a transition is allowed from counters kept in app preferences and a rule chosen
 * per device. consumeQuota reads two stored ints, a stored date string and a JSON list of
 * LetterStatsRecord, then picks the record whose lastLetter equals the device identifier's final
 * character. It counts the days between today and the stored date and, when asked to consume,
 * advances and saves the counters. The record's firstDay and firstTime and the two counters then
 * go to isTransitionAllowed. Any missing stored value, unmatched letter, failed day count or
 * exception makes consumeQuota return false.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.Date;
import java.util.List;

public class QuotaGuard {

    public static final String quotaKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * Reads the stored counters and the rule matching the last character of the device identifier.
     * When {@code consume} is set, the counters are advanced for the current day before the rule is checked.
     */
    public static boolean consumeQuota(boolean consume) {

        PreferencesHelper PreferenceHelper = PreferencesHelper.getAppSettings(AppHelper.getApplication());
        // The defaults of -1 and "" mark a value as never stored, and the check below turns any of
        // them into a false result.
        int quotaUnit = PreferenceHelper.getInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),-1);
        int nextQuotaUnit = PreferenceHelper.getInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),-1);
        String date = PreferenceHelper.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "");
        String quotaStatsRecords = PreferenceHelper.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),"");

        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String quotaGuardLog0 = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + quotaUnit + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + nextQuotaUnit + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + date;
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String quotaGuardLog = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + quotaStatsRecords;

        if (!TextUtils.isEmpty(date) && quotaUnit != -1 && nextQuotaUnit != -1 && !TextUtils.isEmpty(quotaStatsRecords)) {
            try {
                // A null list from the parser is treated as a failure and gives false.
                List<LetterStatsRecord> letterStatsRecords = JSON.parseArray(quotaStatsRecords, LetterStatsRecord.class);
                if (letterStatsRecords == null) {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    return false;
                }
                String  deviceIdentifier = DeviceInfo.getDeviceId2(AppHelper.getApplication());
                if (TextUtils.isEmpty(deviceIdentifier)) {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    return false;
                }
                // The identifier is known to be non-empty here, so length() - 1 is a valid index
                // and this takes exactly its last character.
                String lastLetter = deviceIdentifier.substring(deviceIdentifier.length() - 1);
                Integer firstDay = null;
                Integer firstTime = null;
                // The break means only the first record with a matching letter counts, and later
                // duplicates are ignored.
                for (LetterStatsRecord record : letterStatsRecords) {
                    if (lastLetter.equals(record.lastLetter)) {
                        firstDay = record.firstDay;
                        firstTime = record.firstTime;
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        String ltStatsFoundLog = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + record.lastLetter + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + firstDay + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + firstTime;
                        break;
                    }
                }
                // Both stay null when no record matches, and either can also be null if the
                // matching record lacks that value, so the device gets false.
                if (firstDay == null || firstTime == null) {

                    return false;
                }

                String nowString = DateUtils3.toDateString(new Date());
                // The argument order is now first and the stored date second, and a result of -1
                // is treated as a failure below.
                int realQuotaUnit = DateUtils3.daysBetween(nowString, date);

                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String loRangeLog = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + nowString + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + date + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + realQuotaUnit;

                if (realQuotaUnit == -1) {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    return false;
                }

                // nextQuotaUnit counts consuming calls that land on the same day value. For
                // example, if daysBetween gives 3, realQuotaUnit becomes 4. If the stored
                // quotaUnit is already 4, nextQuotaUnit goes from 2 to 3; otherwise 4 is stored
                // and nextQuotaUnit restarts at 1.
                if (consume) {
                    realQuotaUnit++;
                    if (quotaUnit == realQuotaUnit) {
                        nextQuotaUnit++;
                    } else {
                        PreferenceHelper.putInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),realQuotaUnit);
                        quotaUnit = realQuotaUnit;
                        nextQuotaUnit = 1;
                    }
                    // nextQuotaUnit is written in both branches, and commit2 persists the changes
                    // before the rule is evaluated.
                    PreferenceHelper.putInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),nextQuotaUnit);
                    PreferenceHelper.commit2();
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    String lpStatsIncLog = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + nextQuotaUnit + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + quotaUnit;
                }

                // firstDay selects the condition on quotaUnit and firstTime the one on
                // nextQuotaUnit. Without consume, the stored quotaUnit is checked, not the freshly
                // computed day count.
                boolean transitionAllowed = isTransitionAllowed(firstDay, firstTime, quotaUnit, nextQuotaUnit);
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String transitionRetLog = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + transitionAllowed;

                return transitionAllowed;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            return false;
        }
    }

    /**
     * Each of the first two values selects a condition on one counter:
     * 0 requires the counter to be above 1, 1 requires it to be exactly 1, 2 accepts any value.
     * {@code plan} applies to the third argument, {@code firstTime} to the fourth; other values give false.
     */
    public static boolean isTransitionAllowed(int plan, int firstTime, int realQuotaUnit, int quotaUnit) {
        // For example, plan 1 and firstTime 0 with counters 1 and 3 give true, while counters 2
        // and 3 give false because the first condition needs exactly 1.
        if (plan == 0 && firstTime == 0) {
            return true && realQuotaUnit > 1 && quotaUnit > 1;
        } else if (plan == 0 && firstTime == 1) {
            return true && realQuotaUnit > 1 && quotaUnit == 1;
        } else if (plan == 0 && firstTime == 2) {
            return true && realQuotaUnit > 1;
        } else if (plan == 1 && firstTime == 0) {
            return true && realQuotaUnit == 1 && quotaUnit > 1;
        } else if (plan == 1 && firstTime == 1) {
            return true && realQuotaUnit == 1 && quotaUnit == 1;
        } else if (plan == 1 && firstTime == 2) {
            return true && realQuotaUnit == 1;
        } else if (plan == 2 && firstTime == 0) {
            return true && quotaUnit > 1;
        } else if (plan == 2 && firstTime == 1) {
            return true && quotaUnit == 1;
        } else if (plan == 2 && firstTime == 2) {
            return true;
        } else {
            return false;
        }
    }
}
