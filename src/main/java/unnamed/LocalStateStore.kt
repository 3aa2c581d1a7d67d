/*
 * Persists app state in MMKV stores obtained from StorageManager. A main store holds counters,
 * dates, reset times and JSON-encoded statistics. A secondary store holds tokens, identifiers,
 * referrer data, privacy consent and the device hash, and a third store holds per-drama counts.
 * Every accessor fetches its store afresh on each call through a null-safe call, so when getMmkv
 * returns null, writes are dropped and reads fall back to null, zero or a stated default. Several
 * methods work in pairs: incrementCounter feeds getCounterFor, saveLastDate feeds isDateToday, and
 * saveDeviceHash feeds isDeviceChanged.
 */
package unnamed

import android.text.TextUtils
import android.text.format.DateUtils
import com.alibaba.fastjson.JSON
import com.syvetor.basis.utils.date.DateStyle
import java.util.Date
import java.util.Objects

object LocalStateStore {

    /**
     * Store names and keys are computed by StringDecryptor.decrypt once, when the object is first
     * accessed, and are then reused by every accessor below.
     */
    private val mainStoreName = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    private val statsJsonKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    private val dailyStatsJsonKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    private val secondaryStoreName = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    private val tokenKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    private val adCodeKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    private val userAliasKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    private val cityKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    /**
     * Used by setReferrer and getReferrer, while setReferrerData and getReferrerData use the
     * separate referrerKey, so the two referrer values are stored independently.
     */
    private val referrerStoreKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    private val lastCheckTimeKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    private val counterStoreName = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    /**
     * Prepended to caller-supplied keys in incrementCounter and getCounterFor, so those counters
     * occupy their own key space within the main store.
     */
    private val counterKeyPrefix = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    private val stringListKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    private val lastDateKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    private val nextResetTimeKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    private val sessionIdKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    private val referrerKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    private val bannerKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    private val deviceTokenKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    private val pushTokenKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    private val sessionKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    private val agreedPrivacyKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    private val deviceHashKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    private val versionKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    private val openCountKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    /**
     * Unlike the keys above, these two are plain constants. lastPageKey is used in the secondary
     * store, and watchVideoCounterKey goes through counterKeyPrefix in the main store.
     */
    private const val lastPageKey = "last_page"

    private const val watchVideoCounterKey = "watch_video_unlock"

    /**
     * Source id and session id use different keys: this pair uses sessionIdKey, while setSessionId
     * and getSessionId use sessionKey.
     */
    fun getSourceId(): String? {
        return StorageManager.getInstance().getMmkv(secondaryStoreName)
            ?.decodeString(sessionIdKey)
    }

    fun setToken(token: String) {
        StorageManager.getInstance().getMmkv(secondaryStoreName)
            ?.encode(tokenKey, token)
    }

    fun setSourceId(sourceId: String) {
        StorageManager.getInstance().getMmkv(secondaryStoreName)
            ?.encode(sessionIdKey, sourceId)
    }

    fun getToken(): String? {
        return StorageManager.getInstance().getMmkv(secondaryStoreName)
            ?.decodeString(tokenKey)
    }

    fun setSessionId(sessionId: String) {
        StorageManager.getInstance().getMmkv(secondaryStoreName)
            ?.encode(sessionKey, sessionId)
    }

    fun getSessionId(): String? {
        return StorageManager.getInstance().getMmkv(secondaryStoreName)
            ?.decodeString(sessionKey)
    }

    fun setBanner(banner: String) {
        StorageManager.getInstance().getMmkv(secondaryStoreName)
            ?.encode(bannerKey, banner)
    }

    fun getBanner(): String? {
        return StorageManager.getInstance().getMmkv(secondaryStoreName)
            ?.decodeString(bannerKey)
    }

    fun setAdCode(adCode: String) {
        StorageManager.getInstance().getMmkv(secondaryStoreName)
            ?.encode(adCodeKey, adCode)
    }

    fun getAdCode(): String? {
        return StorageManager.getInstance().getMmkv(secondaryStoreName)
            ?.decodeString(adCodeKey)
    }

    fun setReferrer(referrer: String) {
        StorageManager.getInstance().getMmkv(secondaryStoreName)
            ?.encode(referrerStoreKey, referrer)
    }

    fun getReferrer(): String? {
        return StorageManager.getInstance().getMmkv(secondaryStoreName)
            ?.decodeString(referrerStoreKey)
    }

    fun setReferrerData(value: String) {
        StorageManager.getInstance().getMmkv(secondaryStoreName)
            ?.encode(referrerKey, value)
    }

    fun getReferrerData(): String? {
        return StorageManager.getInstance().getMmkv(secondaryStoreName)
            ?.decodeString(referrerKey, null)
    }

    fun setDeviceToken(token: String) {
        StorageManager.getInstance().getMmkv(secondaryStoreName)
            ?.encode(deviceTokenKey, token)
    }

    fun getDeviceToken(): String? {
        return StorageManager.getInstance().getMmkv(secondaryStoreName)
            ?.decodeString(deviceTokenKey)
    }

    fun setPushToken(token: String) {
        StorageManager.getInstance().getMmkv(secondaryStoreName)
            ?.encode(pushTokenKey, token)
    }

    fun getPushToken(): String? {
        return StorageManager.getInstance().getMmkv(secondaryStoreName)
            ?.decodeString(pushTokenKey)
    }

    /**
     * Falls back to the current time both when the key is absent and when the store is
     * unavailable, so a first call reports a check as having just happened.
     */
    fun getLastCheckTime(): Long {
        return StorageManager.getInstance().getMmkv(mainStoreName)
            ?.decodeLong(lastCheckTimeKey, System.currentTimeMillis()) ?: System.currentTimeMillis()
    }

    fun setLastCheckTime(time: Long) {
        StorageManager.getInstance().getMmkv(mainStoreName)
            ?.encode(lastCheckTimeKey, time)
    }

    fun setCity(city: String) {
        StorageManager.getInstance().getMmkv(secondaryStoreName)
            ?.encode(cityKey, city)
    }

    fun getCity(): String? {
        return StorageManager.getInstance().getMmkv(secondaryStoreName)
            ?.decodeString(cityKey)
    }

    /**
     * Returns null for an unavailable store, an absent or empty JSON string, or JSON that fastjson
     * cannot map to CountRecord, since the exception is caught and ignored.
     */
    fun loadCountRecord(): CountRecord? {
        val mmkv = StorageManager.getInstance().getMmkv(mainStoreName)
        if (mmkv != null) {
            try {
                val jsonStr = mmkv.decodeString(statsJsonKey, "")
                if (!TextUtils.isEmpty(jsonStr)) {
                    return JSON.parseObject(jsonStr, CountRecord::class.java)
                }
            } catch (e: Exception) {
            }
        }
        return null
    }

    /**
     * The daily count restarts on a new day while the total keeps growing. With dailyCount 5,
     * totalCount 10 and lastOpenTime yesterday, the saved record has dailyCount 1 and totalCount
     * 11; had lastOpenTime been today, it would be 6 and 11.
     */
    fun incrementOpenCount() {
        val record = loadCountRecord() ?: CountRecord()
        var dailyCount = record.dailyCount
        val totalCount = record.totalCount

        // DateUtils.isToday compares against the device's current local day, so the daily count
        // follows the local calendar rather than a 24-hour window.
        if (DateUtils.isToday(record.lastOpenTime)) {
            dailyCount += 1
        } else {
            dailyCount = 1
        }

        record.dailyCount = dailyCount
        record.totalCount = totalCount + 1
        // Stamped after the day check, so the next call compares against this open.
        record.lastOpenTime = System.currentTimeMillis()
        saveCountRecord(record)
    }

    private fun saveCountRecord(record: CountRecord) {
        StorageManager.getInstance().getMmkv(mainStoreName)
            ?.encode(statsJsonKey, JSON.toJSONString(record))
    }

    fun setUserAlias(alias: String) {
        StorageManager.getInstance().getMmkv(secondaryStoreName)
            ?.encode(userAliasKey, alias)
    }

    fun getUserAlias(): String? {
        return StorageManager.getInstance().getMmkv(secondaryStoreName)
            ?.decodeString(userAliasKey)
    }

    /**
     * Separate from the JSON record updated by incrementOpenCount: this is a plain integer under
     * openCountKey, read by getOpenCount and zeroed by resetOpenCount. With the store unavailable,
     * the read yields 0 and the write is skipped.
     */
    fun bumpOpenCount() {
        val mmkv = StorageManager.getInstance().getMmkv(mainStoreName)
        val count = mmkv?.decodeInt(openCountKey, 0) ?: 0
        mmkv?.encode(openCountKey, count + 1)
    }

    fun getOpenCount(): Int {
        return StorageManager.getInstance().getMmkv(mainStoreName)
            ?.decodeInt(openCountKey, 0) ?: 0
    }

    fun setNextResetTime(time: Long) {
        StorageManager.getInstance().getMmkv(mainStoreName)
            ?.encode(nextResetTimeKey, time)
    }

    // When nothing is stored yet, a reset one hour from now is scheduled and returned.
    fun getNextResetTime(): Long {
        // The current time is read again after scheduleNextReset, so the returned value may be a
        // few milliseconds later than the one actually saved.
        var time = StorageManager.getInstance().getMmkv(mainStoreName)
            ?.decodeLong(nextResetTimeKey, 0L) ?: 0L
        if (time == 0L) {
            scheduleNextReset()
            time = System.currentTimeMillis() + 3600000
        }
        return time
    }

    fun scheduleNextReset() {
        // 3600000 ms is one hour. Calling this overwrites any stored reset time with one an hour
        // from now.
        val nextReset = System.currentTimeMillis() + 3600000
        setNextResetTime(nextReset)
    }

    /**
     * Returns true when the secondary store is unavailable. Otherwise the result is the negation
     * of StringSearch.contains applied to the stored hash and the hash computed now, with an
     * absent stored hash read as an empty string.
     */
    fun isDeviceChanged(): Boolean {
        val mmkv = StorageManager.getInstance().getMmkv(secondaryStoreName)
        if (mmkv != null) {
            val context = AppHelper.getApplication()
            val currentHash = RequestUtils.computeDeviceHash(context)
            val storedHash = mmkv.decodeString(deviceHashKey, "")
            return !StringSearch.contains(storedHash, currentHash)
        }
        return true
    }

    /**
     * Saves the current device hash for later isDeviceChanged calls to compare against, and does
     * nothing when the store is unavailable.
     */
    fun saveDeviceHash() {
        val mmkv = StorageManager.getInstance().getMmkv(secondaryStoreName) ?: return
        val context = AppHelper.getApplication()
        val currentHash = RequestUtils.computeDeviceHash(context)
        mmkv.encode(deviceHashKey, currentHash)
    }

    /**
     * Both dates come from DateUtils3.formatDate with the same DateStyle.YYYY_MM_DD, so the
     * strings match exactly on the day saveLastDate ran. With no saved date, Objects.equals
     * against null gives false.
     */
    fun isDateToday(): Boolean {
        val lastDate = getLastDate()
        val today = DateUtils3.formatDate(Date(), DateStyle.YYYY_MM_DD)
        return Objects.equals(today, lastDate)
    }

    fun saveLastDate() {
        val today = DateUtils3.formatDate(Date(), DateStyle.YYYY_MM_DD)
        StorageManager.getInstance().getMmkv(mainStoreName)
            ?.encode(lastDateKey, today)
    }

    fun getLastDate(): String? {
        return StorageManager.getInstance().getMmkv(mainStoreName)
            ?.decodeString(lastDateKey, null)
    }

    /**
     * Reads through getCounterFor, which fetches the store again, then writes count plus one under
     * the prefixed key. Missing counters start at 0, so the first call stores 1.
     */
    fun incrementCounter(key: String) {
        val mmkv = StorageManager.getInstance().getMmkv(mainStoreName)
        if (mmkv != null) {
            val count = getCounterFor(key) + 1
            mmkv.encode(counterKeyPrefix + key, count)
        }
    }

    /**
     * Returns 0 for a key that was never incremented or when the store is unavailable.
     */
    fun getCounterFor(key: String): Long {
        return StorageManager.getInstance().getMmkv(mainStoreName)
            ?.decodeLong(counterKeyPrefix + key, 0L) ?: 0L
    }

    fun resetOpenCount() {
        StorageManager.getInstance().getMmkv(mainStoreName)
            .encode(openCountKey, 0)
    }

    /**
     * Overwrites the whole list as one JSON array string, which getKeywordList reads back.
     */
    fun saveKeywordList(list: List<String>) {
        StorageManager.getInstance().getMmkv(mainStoreName)
            ?.encode(stringListKey, JSON.toJSONString(list))
    }

    /**
     * Returns an empty list when the store is unavailable, nothing is stored, or fastjson fails to
     * parse the text.
     */
    fun getKeywordList(): List<String> {
        val mmkv = StorageManager.getInstance().getMmkv(mainStoreName)
        if (mmkv != null) {
            val jsonStr = mmkv.decodeString(stringListKey, "")
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    return JSON.parseArray(jsonStr, String::class.java)
                } catch (e: Exception) {
                }
            }
        }
        return emptyList()
    }

    /**
     * Uses the same counting rule as incrementOpenCount, but on a DailyStats record under
     * dailyStatsJsonKey, so the two statistics advance independently and each call bumps only its
     * own record.
     */
    fun updateDailyStats() {
        val stats = loadDailyStats() ?: DailyStats()
        var dailyCount = stats.dailyCount
        val totalCount = stats.totalCount

        if (DateUtils.isToday(stats.lastOpenTime)) {
            dailyCount += 1
        } else {
            dailyCount = 1
        }

        stats.dailyCount = dailyCount
        stats.totalCount = totalCount + 1
        stats.lastOpenTime = System.currentTimeMillis()
        saveDailyStats(stats)
    }

    /**
     * Any parsing exception is swallowed, so malformed JSON behaves like an absent record and
     * updateDailyStats starts over from a fresh DailyStats.
     */
    private fun loadDailyStats(): DailyStats? {
        val mmkv = StorageManager.getInstance().getMmkv(mainStoreName)
        if (mmkv != null) {
            try {
                val jsonStr = mmkv.decodeString(dailyStatsJsonKey, "")
                if (!TextUtils.isEmpty(jsonStr)) {
                    return JSON.parseObject(jsonStr, DailyStats::class.java)
                }
            } catch (e: Exception) {
            }
        }
        return null
    }

    private fun saveDailyStats(stats: DailyStats) {
        StorageManager.getInstance().getMmkv(mainStoreName)
            ?.encode(dailyStatsJsonKey, JSON.toJSONString(stats))
    }

    /**
     * Returns the stored dailyCount without checking lastOpenTime, so after midnight it still
     * reports the previous day's count until updateDailyStats runs again. Returns 0 when no record
     * exists.
     */
    fun getDailyCount(): Int {
        return loadDailyStats()?.dailyCount ?: 0
    }

    // Stored per drama id as "<current>,<count>".
    fun setCounter(item: DramaItem2?, count: Long) {
        // Uses the dedicated counter store, keyed by drama id alone, so a later call for the same
        // drama replaces both the saved current value and the count. A null item or null gzdpDrama
        // makes this a no-op.
        val mmkv = StorageManager.getInstance().getMmkv(counterStoreName)
        if (mmkv != null && item != null) {
            val gzdpDrama = item.gzdpDrama
            if (gzdpDrama != null) {
                val key = gzdpDrama.id.toString()
                val value = "${gzdpDrama.current},$count"
                mmkv.encode(key, value)
            }
        }
    }

    /**
     * Returns the count only when the saved first field equals gzdpDrama.current as text. A
     * changed current, a second field that is not a valid Long, a null item or drama, an
     * unavailable store or an absent entry all give 0.
     */
    fun getCounter(item: DramaItem2?): Long {
        val mmkv = StorageManager.getInstance().getMmkv(counterStoreName)
        if (mmkv != null && item != null) {
            val gzdpDrama = item.gzdpDrama
            if (gzdpDrama != null) {
                val key = gzdpDrama.id.toString()
                val str = mmkv.decodeString(key, "")
                if (!TextUtils.isEmpty(str) && str != null) {
                    val splits = str.split(*arrayOf<String>(), ignoreCase = true, limit = 0)
                    if (splits[0] == gzdpDrama.current.toString()) {
                        try {
                            return splits[1].toLong()
                        } catch (e: Exception) {
                            return 0L
                        }
                    }
                }
            }
        }
        return 0L
    }

    fun setAgreedPrivacy(agreed: Boolean) {
        StorageManager.getInstance().getMmkv(secondaryStoreName)
            ?.encode(agreedPrivacyKey, agreed)
    }

    /**
     * Defaults to true when no choice was ever saved, and returns null only when the secondary
     * store is unavailable, so callers face three outcomes.
     */
    fun isPrivacyAgreed(): Boolean? {
        return StorageManager.getInstance().getMmkv(secondaryStoreName)
            ?.decodeBool(agreedPrivacyKey, true)
    }

    fun setVersion(version: String) {
        StorageManager.getInstance().getMmkv(secondaryStoreName)
            ?.encode(versionKey, version)
    }

    fun getVersion(): String? {
        return StorageManager.getInstance().getMmkv(secondaryStoreName)
            ?.decodeString(versionKey)
    }

    fun setLastPage(page: String) {
        StorageManager.getInstance().getMmkv(secondaryStoreName)
            ?.encode(lastPageKey, page)
    }

    fun getLastPage(): String? {
        return StorageManager.getInstance().getMmkv(secondaryStoreName)
            ?.decodeString(lastPageKey)
    }

    // Episodes unlocked by watching a video, counted for the watch-video unlock interval.
    fun onWatchVideoUnlocked() {
        incrementCounter(watchVideoCounterKey)
    }

    /**
     * toInt keeps only the low 32 bits of the Long counter, so the result matches the stored count
     * only while that stays within Int range.
     */
    fun getWatchVideoCount(): Int {
        return getCounterFor(watchVideoCounterKey).toInt()
    }
}
