/*
 * Holds grouping and targeting values (channel, device, version, locale, hardware, user) and
 * decides whether the current app falls into a test group. Each nullable property is read lazily
 * from LocalStateStore and cached, and each non-null assignment is written back to that store. The
 * match methods pass one property to isAppInList, which splits it into entries and compares each
 * with StringValidator.currentId(). checkTestConfig parses appKey once to find a percentage, and
 * isFullWidthGroup uses it to bucket deviceId or userId. The one shared instance is reached
 * through the companion's instance.
 */
package com.syvetor.drama.util

import android.text.TextUtils
import unnamed.LocalStateStore
import unnamed.StringDecryptor
import unnamed.StringValidator

/**
 * 分组管理
 */
class UserGroupTestManager private constructor() {

    // 渠道
    var channelId: String? = null
        get() {
            // While the cached field is null, each read goes to LocalStateStore again, so a value
            // stored later is still picked up; once non-null, reads skip the store.
            if (field == null) {
                field = LocalStateStore.getUserAlias()
            }
            return field
        }
        set(value) {
            field = value
            // Assigning null clears only the in-memory field, leaving the stored value, so the
            // next read reloads the old stored value.
            if (value != null) {
                LocalStateStore.setUserAlias(value)
            }
        }

    // 设备id
    var deviceId: String? = null
        get() {
            if (field == null) {
                field = LocalStateStore.getDeviceToken()
            }
            return field
        }
        set(value) {
            field = value
            if (value != null) {
                LocalStateStore.setDeviceToken(value)
            }
        }

    // 版本
    var versionName: String? = null
        get() {
            if (field == null) {
                field = LocalStateStore.getPushToken()
            }
            return field
        }
        set(value) {
            field = value
            if (value != null) {
                LocalStateStore.setPushToken(value)
            }
        }

    // session id
    var sessionId: String? = null
        get() {
            if (field == null) {
                field = LocalStateStore.getReferrer()
            }
            return field
        }
        set(value) {
            field = value
            if (value != null) {
                LocalStateStore.setReferrer(value)
            }
        }

    // 包名
    var appKey: String? = null
        get() {
            if (field == null) {
                field = LocalStateStore.getCity()
            }
            return field
        }
        set(value) {
            field = value
            if (value != null) {
                LocalStateStore.setCity(value)
            }
        }

    // region
    var region: String? = null
        get() {
            if (field == null) {
                field = LocalStateStore.getVersion()
            }
            return field
        }
        set(value) {
            field = value
            if (value != null) {
                LocalStateStore.setVersion(value)
            }
        }

    // language
    var language: String? = null
        get() {
            if (field == null) {
                field = LocalStateStore.getAdCode()
            }
            return field
        }
        set(value) {
            field = value
            if (value != null) {
                LocalStateStore.setAdCode(value)
            }
        }

    // country
    var country: String? = null
        get() {
            if (field == null) {
                field = LocalStateStore.getSessionId()
            }
            return field
        }
        set(value) {
            field = value
            if (value != null) {
                LocalStateStore.setSessionId(value)
            }
        }

    // brand
    var brand: String? = null
        get() {
            if (field == null) {
                field = LocalStateStore.getBanner()
            }
            return field
        }
        set(value) {
            field = value
            if (value != null) {
                LocalStateStore.setBanner(value)
            }
        }

    var userId: String? = null
        get() {
            if (field == null) {
                field = LocalStateStore.getToken()
            }
            return field
        }
        set(value) {
            field = value
            if (value != null) {
                LocalStateStore.setToken(value)
            }
        }

    // model
    var model: String? = null
        get() {
            if (field == null) {
                field = LocalStateStore.getLastPage()
            }
            return field
        }
        set(value) {
            field = value
            if (value != null) {
                LocalStateStore.setLastPage(value)
            }
        }

    // 控制开关
    var enabled: Boolean = true

    // 百分比分组
    private var groupPercentValue: Int? = null

    /**
     * Stays 30 until checkTestConfig finds a matching entry and parses its second part.
     */
    fun getGroupPercent(): Int {
        return groupPercentValue ?: 30
    }

    /**
     * Null means not yet computed; otherwise holds the memoized result of checkTestConfig.
     */
    private var testConfigMatched: Boolean? = null

    fun checkTestConfig(): Boolean {
        // After the first call the result is fixed, so later changes to appKey are not re-parsed.
        if (testConfigMatched != null) return testConfigMatched!!
        // Reading appKey may load it from LocalStateStore through its getter.
        if (appKey == null) {
            testConfigMatched = false
            return false
        }

        //  检查configList
        val key = appKey
        if (key.isNullOrEmpty()) {
            testConfigMatched = false
            return false
        }

        val currentPackage = StringValidator.currentId().toString()

        val configs = key.split(*arrayOf<String>())

        // Only an entry with at least two parts whose first part equals the current id is
        // accepted, and the first such entry that parses wins.
        for (config in configs) {
            val parts = config.split(*arrayOf<String>())
            if (parts.size > 1 && currentPackage == parts[0]) {
                try {
                    // If toInt throws, the flag is already true but the loop continues; with no
                    // later valid entry the final line resets it to false, so an unparsable entry
                    // is simply skipped.
                    testConfigMatched = true
                    groupPercentValue = parts[1].toInt()
                    return true
                } catch (e: Exception) {
                }
            }
        }

        testConfigMatched = false
        return false
    }

    /**
     * 获取渠道
     */
    fun isChannelMatched(): Boolean {
        return isAppInList(channelId)
    }

    /**
     * 获取用户id
     */
    fun isUserIdMatched(): Boolean {
        return isAppInList(userId)
    }

    /**
     * 获取设备id
     */
    fun isDeviceMatched(): Boolean {
        return isAppInList(deviceId)
    }

    /**
     * 版本名称
     */
    fun isVersionMatched(): Boolean {
        return isAppInList(versionName)
    }

    /**
     * 厂商
     */
    fun isBrandMatched(): Boolean {
        return isAppInList(brand)
    }

    /**
     * 机型
     */
    fun isModelMatched(): Boolean {
        return isAppInList(model)
    }

    /**
     * 获取region
     */
    fun isRegionMatched(): Boolean {
        return isAppInList(region)
    }

    /**
     * 获取language
     */
    fun isLanguageMatched(): Boolean {
        return isAppInList(language)
    }

    /**
     * 获取country
     */
    fun isCountryMatched(): Boolean {
        return isAppInList(country)
    }

    /**
     * Checks only model, brand, device and version, stopping at the first true result; channel,
     * user, region, language and country are not consulted.
     */
    fun isAnyMatched(): Boolean {
        return isModelMatched()
                || isBrandMatched()
                || isDeviceMatched()
                || isVersionMatched()
    }

    /**
     * 全宽分组：测试配置命中时，按设备 id 落入百分比分组
     */
    fun isFullWidthGroup(): Boolean {
        // Both the enabled switch and a matched test config are required; calling checkTestConfig
        // here is also what sets the percentage.
        if (!isTestModeOn() || !checkTestConfig()) return false
        // deviceId is preferred and userId is the fallback; with neither, no group.
        val id = deviceId ?: userId ?: return false
        // floorMod keeps the bucket in 0..99 even for a negative hashCode; with the default 30, a
        // hashCode of -7 gives 93 and is excluded, while 125 gives 25 and is included.
        return Math.floorMod(id.hashCode(), 100) < getGroupPercent()
    }

    fun isTestModeOn(): Boolean {
        return enabled
    }

    /**
     * Returns true unconditionally.
     */
    fun isTestAvailable(): Boolean {
        return true
    }

    /**
     * 判断当前渠道是否存在
     */
    fun isAppInList(key: String?): Boolean {
        // Null or empty input never matches.
        if (null == key) return false
        if (TextUtils.isEmpty(key)) return false

        val currentPackage = StringValidator.currentId().toString()

        return try {
            // The key is split by a regex from StringDecryptor, trailing empty pieces are dropped,
            // and each piece must equal the current id exactly; any exception, such as an invalid
            // pattern, yields false.
            val channelArr = key.split(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()).toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            for (channel in channelArr) {
                if (currentPackage == channel) {
                    return true
                }
            }
            false
        } catch (e: Exception) {
            false
        }
    }


    companion object {


        /**
         * Exposes the single instance; the private constructor prevents others.
         */
        val instance: UserGroupTestManager
            get() {
                return userGroupTestManager
            }

        /**
         * Built on first access, and Kotlin's default lazy is synchronized, so concurrent first
         * calls share one object.
         */
        private val userGroupTestManager by lazy { UserGroupTestManager() }
    }

}
