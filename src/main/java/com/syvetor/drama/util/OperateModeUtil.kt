/*
 * Works out which operating mode the app runs in and answers mode questions, either asynchronously
 * through callbacks or synchronously from a cached value. getOperateMode is the only place the
 * mode is resolved: it asks DataCenter for a user-mode string, or for membership when that string
 * is absent, then stores the result in the shared currentMode. The check* methods wrap
 * getOperateMode and reduce the mode to a Boolean. The is* methods read only the cache, so they
 * report false until a resolution has finished.
 */
package com.syvetor.drama.util

import androidx.annotation.IntDef
import com.syvetor.drama.datacenter.DataCenter
import unnamed.BackgroundExecutor
import unnamed.Callback2
import unnamed.StringDecryptor

class OperateModeUtil {

    /**
     * Holds the single instance that getInstance returns; it is created when the holder is first
     * accessed.
     */
    object SingletonHolder {
        val operateModeUtil = OperateModeUtil()
    }


    companion object {

        fun getInstance(): OperateModeUtil {
            return SingletonHolder.operateModeUtil
        }

        /**
         * Marks the cache as unresolved; every resolution path replaces it with one of the public
         * modes.
         */
        private const val NO_MODE = 0;

        //闪断
        const val WEAK_NET_EARN_MODE = 1;

        const val VIP_MODE = 2;

        const val BIG_CASHBACK_MODE = 3;

        // 超级抽奖
        const val LOTTERY_AND_LEVEL_WITHDRAW_MODE = 4;

        //大额提现尝鲜
        const val BIG_CASHBACK_TRY_OUT_MODE = 5;

        /**
         * Kept in the companion, so it is shared by all instances; once set, later getOperateMode
         * calls reuse it and skip the DataCenter lookup.
         */
        private var currentMode = NO_MODE;

    }

    /**
     * Type-use int annotation limited to the six mode constants; with SOURCE retention it is seen
     * only by tooling and is gone at runtime.
     */
    @IntDef(NO_MODE, WEAK_NET_EARN_MODE, VIP_MODE, BIG_CASHBACK_MODE, LOTTERY_AND_LEVEL_WITHDRAW_MODE, BIG_CASHBACK_TRY_OUT_MODE)
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.TYPE)
    annotation class OperateMode

    /**
     * A cached mode is delivered on a BackgroundExecutor task; otherwise the mode is resolved from
     * DataCenter, cached, then passed to the callback.
     */
    fun getOperateMode(callback: Callback2<@OperateMode Int, Unit>) {
        if (currentMode != NO_MODE) {
            BackgroundExecutor.execute({ invokeWithCurrentMode(callback) }, false)
        } else {
            DataCenter.getInstance().userMode { opMode ->
                BackgroundExecutor.execute({
                    // No mode string falls back to membership: members get VIP_MODE, everyone else
                    // WEAK_NET_EARN_MODE.
                    if (opMode == null || opMode.isEmpty()) {
                        DataCenter.getInstance().isMemberUser { isMember ->
                            if (isMember) {
                                currentMode = VIP_MODE
                                callback.invoke(VIP_MODE)
                            } else {
                                currentMode = WEAK_NET_EARN_MODE
                                callback.invoke(WEAK_NET_EARN_MODE)
                            }
                        }
                    } else {
                        // Tokens are tried in a fixed order and the first one contained in opMode
                        // wins; a non-empty string matching none still yields WEAK_NET_EARN_MODE,
                        // and that fallback is cached as well.
                        if (opMode.contains(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))) {
                            currentMode = BIG_CASHBACK_MODE
                            callback.invoke(BIG_CASHBACK_MODE)
                        } else if (opMode.contains(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))) {
                            currentMode = LOTTERY_AND_LEVEL_WITHDRAW_MODE
                            callback.invoke(LOTTERY_AND_LEVEL_WITHDRAW_MODE)
                        } else if (opMode.contains(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))) {
                            currentMode = BIG_CASHBACK_TRY_OUT_MODE
                            callback.invoke(BIG_CASHBACK_TRY_OUT_MODE)
                        } else {
                            currentMode = WEAK_NET_EARN_MODE
                            callback.invoke(WEAK_NET_EARN_MODE)
                        }
                    }
                }, false)
            }
        }
    }

    fun isBigCashbackTryOutValue(operateMode: @OperateMode Int): Boolean {
        return operateMode == BIG_CASHBACK_TRY_OUT_MODE;
    }

    /**
     * Like the other check methods, this may trigger a full resolution, so the answer can arrive
     * later on another thread.
     */
    fun checkVipMode(callback: Callback2<Boolean, Unit>) {
        getOperateMode { operateMode ->
            if (operateMode == VIP_MODE) {
                callback.invoke(true)
            } else {
                callback.invoke(false)
            }
        }
    }

    /**
     * 闪断
     */
    fun checkWeakNetEarnMode(callback: Callback2<Boolean, Unit>) {
        getOperateMode { operateMode ->
            if (operateMode == WEAK_NET_EARN_MODE) {
                callback.invoke(true)
            } else {
                callback.invoke(false)
            }
        }
    }

    /**
     * Reads only the cache, so before any getOperateMode call completes this returns false even
     * for weak-net users.
     */
    fun isWeakNetEarnMode(): Boolean {
        return currentMode == WEAK_NET_EARN_MODE;
    }

    /**
     * 是否为大额提现尝鲜模式
     */
    fun isBigCashbackTryOutMode(): Boolean {
        return currentMode == BIG_CASHBACK_TRY_OUT_MODE;
    }

    fun isLotteryAndLevelWithdrawMode(): Boolean {
        // True only when both the cached mode matches and DataCenter reports the user as active.
        return currentMode == LOTTERY_AND_LEVEL_WITHDRAW_MODE && DataCenter.getInstance().isActive();
    }

    /**
     * 大额提现尝鲜模式
     */
    fun checkBigCashbackTryOutMode(callback: Callback2<Boolean, Unit>) {
        getOperateMode { operateMode ->
            if (operateMode == BIG_CASHBACK_TRY_OUT_MODE) {
                callback.invoke(true)
            } else {
                callback.invoke(false)
            }
        }
    }

    /**
     * 超级抽奖模式
     */
    fun checkLotteryAndLevelWithdrawMode(callback: Callback2<Boolean, Unit>) {
        getOperateMode { operateMode ->
            if (operateMode == LOTTERY_AND_LEVEL_WITHDRAW_MODE) {
                callback.invoke(true)
            } else {
                callback.invoke(false)
            }
        }
    }

    /**
     * 大额提现模式
     */
    fun checkBigCashbackMode(callback: Callback2<Boolean, Unit>) {
        getOperateMode { operateMode ->
            if (operateMode == BIG_CASHBACK_MODE) {
                callback.invoke(true)
            } else {
                callback.invoke(false)
            }
        }
    }

    /**
     * 大额+ 抽奖 + 升级  模式
     */
    fun checkLotteryAndLevelWithdrawMode1(callback: Callback2<Boolean, Unit>) {
        // Ignores currentMode and reads the version switch directly; for example, a switch that is
        // on with position 2 gives false here and true in checkLotteryAndLevelWithdrawMode2.
        DataCenter.getInstance().isLotteryAndLevelWithdrawVersion { isVipSwitch, vipPosition ->
            if (isVipSwitch && vipPosition == 1) {
                callback.invoke(true)
            } else {
                callback.invoke(false)
            }
        }
    }

    /**
     * 大额+ 抽奖 + 升级  模式
     */
    fun checkLotteryAndLevelWithdrawMode2(callback: Callback2<Boolean, Unit>) {
        DataCenter.getInstance().isLotteryAndLevelWithdrawVersion { isVipSwitch, vipPosition ->
            if (isVipSwitch && vipPosition == 2) {
                callback.invoke(true)
            } else {
                callback.invoke(false)
            }
        }
    }

    /**
     * Passes the cached value as it stands; it is called only after getOperateMode has seen a mode
     * other than NO_MODE.
     */
    private fun invokeWithCurrentMode(callback: Callback2<@OperateMode Int, Unit>) {
        callback.invoke(currentMode)
    }
}
