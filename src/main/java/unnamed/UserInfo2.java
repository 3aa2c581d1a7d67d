/*
 * Holds one user-info payload parsed by fastjson. Each @JSONField names the JSON key for its
 * field, and each nested static class mirrors a nested object or list element. Fields with
 * initializers keep those values when their key is missing: the -1 view orders, the empty lists
 * and dramaSourceType 1. Other int and long fields fall to 0 and object fields to null. The
 * methods are the pay-type helpers on MemberGoods and BalanceRatioConfig.toString.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息
 */
public class UserInfo2 {
    public static final String DECODED_CONST_A = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{});
    public static final String DECODED_CONST_B = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{});
    public static final String DECODED_CONST_C = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{});
    /**
     * Starts as an empty list, so code can iterate it without a null check when the key is absent.
     */
    @JSONField(name = "viewDramaDetails")
    public List<ViewDramaDetail> viewDramaDetails = new ArrayList<>();
    /**
     * -1 stays when viewOrder is absent, so a sent 0 can be told apart from no value;
     * ViewDramaDetail.viewOrder uses the same default.
     */
    @JSONField(name = "viewOrder")
    public int viewOrder = -1;
    @JSONField(name = "memberInfo")
    public MemberInfo memberInfo;
    @JSONField(name = "everydayTasks")
    public List<EverydayTask> everydayTasks;
    /**
     * Has no initializer, so it is null when the key is absent, unlike viewDramaDetails.
     */
    @JSONField(name = "withdrawInfos")
    public List<WithdrawInfo> withdrawInfos;
    @JSONField(name = "totalMovieTicket")
    public int totalMovieTicket;// 总影票
    @JSONField(name = "currMovieTicket")
    public int currMovieTicket;// 当前影票
    @JSONField(name = "firstUnlockAwardStatus")
    public int firstUnlockAwardStatus; // 首次解锁奖励状态
    @JSONField(name = "activityChannel")
    public int activityChannel; // 活动渠道
    @JSONField(name = "newUser")
    public boolean newUser; // 是否是新用户
    @JSONField(name = "currTime")
    public long currTime; // 当前时间
    @JSONField(name = "configInfo")
    public ConfigInfo configInfo; // 配置信息
    /**
     * Keeps 1, not 0, when the key is missing.
     */
    @JSONField(name = "dramaSourceType")
    public int dramaSourceType = 1; // 剧集来源
    /**
     * Null when absent; check it before reading balances or withdraw info.
     */
    @JSONField(name = "balanceInfo")
    public BalanceInfo balanceInfo; // 余额信息
    @JSONField(name = "userCtime")
    public long userCtime; // 用户创建时间
    @JSONField(name = "userExp")
    public long userExp; // 用户经验值
    @JSONField(name = "userStatisticalData")
    public UserStatisticalData userStatisticalData; // 用户统计数据
    @JSONField(name = "fastAdConfig")
    public FastAdConfig fastAdConfig; // 快速广告配置
    @JSONField(name = "highEcpmComparePre")
    public UsageStat highEcpmComparePre; // 高价ecpm比较前置
    @JSONField(name = "lotteryAndLevelWithdrawVersion")
    public int lotteryAndLevelWithdrawVersion; // 抽奖与等级提现版本
    @JSONField(name = "userGroupPlus")
    public int userGroupPlus; // 用户分组
    @JSONField(name = "userMode")
    public String userMode; // 用户模式
    @JSONField(name = "userLevel")
    public int userLevel; // 用户等级
    @JSONField(name = "withdrawGuide")
    public int withdrawGuide; // 提现引导
    @JSONField(name = "highEcpmJudgeList")
    public List<ThresholdRule> highEcpmJudgeList; // 高价ecpm判断列表
    public EcpmInfo ecpmInfo; // 用户ecpm信息

    /**
     * Both values are Strings, so the server's text is kept as sent and must be parsed before any
     * numeric use.
     */
    public static class EcpmInfo {
        public String ecpmValue; // ecpm值
        public String ecpmLevel; // ecpm等级
    }

    public static class MemberInfo {
        /**
         * Reuses ConfigInfo.RecommendDramaConfig, so carousel entries parse with the same keys as
         * recommendDramaConfigs.
         */
        @JSONField(name = "carouselDramas")
        public List<UserInfo2.ConfigInfo.RecommendDramaConfig> carouselDramas;
        @JSONField(name = "userMemberInfo")
        public UserMemberInfo userMemberInfo;
        @JSONField(name = "memberGoodsConfigs")
        public List<MemberGoods> memberGoodsConfigs;
        @JSONField(name = "memberId")
        public String memberId; // 会员id

        /**
         * 会员商品信息 MemberGoods
         */
        public static class MemberGoods {


            @JSONField(name = "commodityId")
            public String commodityId; // 商品id
            @JSONField(name = "commodityName")
            public String commodityName; // 商品名称
            @JSONField(name = "showCommodityName")
            public String showCommodityName; // 商品名称-显示的
            /**
             * Prices are Strings and are stored exactly as sent; parse them before comparing or
             * adding.
             */
            @JSONField(name = "originalPrice")
            public String originalPrice; // 原价格
            @JSONField(name = "unitPrice")
            public String unitPrice; // 单位价格
            @JSONField(name = "firstPrice")
            public String firstPrice; // 首次购买价格
            @JSONField(name = "firstPeriod")
            public int firstPeriod; // 首次购买价格周期
            @JSONField(name = "firstPeriodType")
            public int firstPeriodType; // 首次购买价格周期类型
            @JSONField(name = "firstDeductionTime")
            public int firstDeductionTime; // 首次扣款时间
            @JSONField(name = "firstDeductionType")
            public int firstDeductionType; // 首次扣款时间类型
            @JSONField(name = "prdId")
            public String prdId; // 商品编号
            @JSONField(name = "prdName")
            public String prdName; // 商品名称
            /**
             * payType is not read by the helpers below; selectPayType works only from
             * defaultPayType and payTypes.
             */
            @JSONField(name = "payType")
            public int payType; // 支付类型
            @JSONField(name = "defaultPayType")
            public int defaultPayType; // 默认支付类型
            /**
             * hasTypeOne and hasTypeTwo skip null entries and treat a null or empty list as no
             * match.
             */
            @JSONField(name = "payTypes")
            public List<Integer> payTypes; // 支付类型列表
            @JSONField(name = "timeliness")
            public String timeliness; // 商品时效
            @JSONField(name = "tips")
            public String tips; // 商品提示语
            @JSONField(name = "shelveStatus")
            public String shelveStatus; // 上架状态
            @JSONField(name = "sdkVersionShow")
            public String sdkVersionShow; // 展示的sdk版本
            @JSONField(name = "memberType")
            public int memberType; // 商品类型
            @JSONField(name = "memberDay")
            public int memberDay; // 商品时长
            @JSONField(name = "expireTime")
            public long expireTime; // 过期时间（到期时间）
            @JSONField(name = "icon")
            public String icon; // 图标
            @JSONField(name = "status")
            public String status; // 状态
            @JSONField(name = "remark")
            public String remark; // 备注
            @JSONField(name = "subDesc")
            public String subDesc; // 子描述
            @JSONField(name = "commodityProperty")
            public String commodityProperty; // 商品属性
            @JSONField(name = "merchantSubjectName")
            public String merchantSubjectName; // 商户主体名称
            @JSONField(name = "mchid")
            public String mchid; // 商户号
            @JSONField(name = "trackValue")
            public String trackValue; // 上报用的商品标识

            public static final int ENABLED = 1, DEFAULT_LIMIT = 10, MAX_LIMIT = 20;
            /**
             * hasTypeOne and hasTypeTwo compare against TYPE_ONE and StaticTypeTwo as read at call
             * time; these are plain static ints, so assigning them changes what every MemberGoods
             * matches.
             */
            public static int TYPE_ONE = 1,StaticTypeTwo = 2, FLAG_FOUR = 4, FLAG_EIGHT = 8;

            /**
             * Scans payTypes for StaticTypeTwo and stops at the first hit. Example: [1, null, 2]
             * skips 1 and the null, then returns true at 2; [1] or a null list returns false.
             */
            public boolean hasTypeTwo() {
                boolean hasTypeTwo = false;
                if (payTypes != null && !payTypes.isEmpty()) {
                    for (Integer type : payTypes) {
                        // The null test must come first: == between an Integer and an int unboxes
                        // the Integer, which throws on null; after that the comparison is by
                        // value.
                        if (type != null && type == StaticTypeTwo) {
                            hasTypeTwo = true;
                            break;
                        }
                    }
                }

                return hasTypeTwo;
            }

            /**
             * 默认支付类型在列表中时返回它，否则返回列表第一项，列表为空时返回 0
             */
            public int selectPayType() {
                // defaultPayType wins only if it is positive and present; contains boxes it and
                // compares with equals. Example: default 2 with [1, 2] returns 2; default 3 with
                // [1, 2] falls through to 1; default 0 skips this check.
                if (defaultPayType > 0 && payTypes != null && payTypes.contains(defaultPayType)) {
                    return defaultPayType;
                }
                if (payTypes != null && !payTypes.isEmpty()) {
                    // Falls back to the first entry in list order, whatever its value.
                    return payTypes.get(0);
                }
                // Reached only for a null or empty list, so 0 here means there was nothing to
                // choose.
                return 0;
            }

            /**
             * Same scan as hasTypeTwo, but against TYPE_ONE. Example: [2, 1] returns true at the
             * second entry; an empty list returns false.
             */
            public boolean hasTypeOne() {
                boolean hasTypeOne = false;
                if (payTypes != null && !payTypes.isEmpty()) {
                    for (Integer type : payTypes) {
                        if (type != null && type == TYPE_ONE) {
                            hasTypeOne = true;
                            break;
                        }
                    }
                }

                return hasTypeOne;
            }
        }


        /**
         * 用户会员信息
         */
        public static class UserMemberInfo {
            /**
             * Uses the same memberType, memberDay and expireTime keys as MemberGoods, but here
             * they describe the user's own membership record.
             */
            @JSONField(name = "memberType")
            public int memberType; // 会员类型
            @JSONField(name = "memberDay")
            public int memberDay; // 会员天数
            @JSONField(name = "expireTime")
            public long expireTime; // 过期时间
            @JSONField(name = "preOrderId")
            public String preOrderId; // 预订单id
            @JSONField(name = "startTime")
            public long startTime; // 开始时间
            @JSONField(name = "payTimes")
            public int payTimes; // 支付次数
        }

    }

    /**
     * 余额信息 BalanceInfo
     */
    public static class BalanceInfo {

        /**
         * adTimes and addTimes differ by one letter and are separate JSON keys; keep them apart
         * when editing.
         */
        @JSONField(name = "adTimes")
        public int adTimes; // 广告观看次数
        @JSONField(name = "addTimes")
        public int addTimes; // 增加次数
        /**
         * balance and totalBalance are doubles, while showBalance is separate server text; nothing
         * in this class derives it from balance.
         */
        @JSONField(name = "balance")
        public double balance; // 余额
        @JSONField(name = "totalBalance")
        public double totalBalance; // 总余额
        @JSONField(name = "showBalance")
        public String showBalance; // 显示余额
        @JSONField(name = "userWithdrawInfo")
        public UserWithdrawInfo userWithdrawInfo; // 用户提现信息


        @JSONField(name = "expireTime")
        public long expireTime; // 余额过期时间
        @JSONField(name = "effectTime")
        public long effectTime; // 余额生效时间
        @JSONField(name = "cashbackRate")
        public double cashbackRate; // 回流比例
        @JSONField(name = "withdrawMinMoney")
        public double withdrawMinMoney; // 提现最小金额
        /**
         * Each BalanceRatioConfig covers a level span from startLv to endLv. The list is null when
         * the key is absent.
         */
        @JSONField(name = "withdrawBalanceRatioConfigs") // 提现余额比例配置列表
        public List<BalanceRatioConfig> withdrawBalanceRatioConfigs;
        /**
         * Element type is RedpackRateReverse. Its adTimes is a long, while BalanceInfo.adTimes is
         * an int.
         */
        @JSONField(name = "adTimesRedpackRateReverses")
        public List<RedpackRateReverse> adTimesRedpackRateReverses; // 广告观看次数对应的红包率逆转列表
        @JSONField(name = "balanceVersion")
        public int balanceVersion; // 余额版本


        /**
         * 用户提现信息 UserWithdrawInfo
         */
        public static class UserWithdrawInfo {
            /**
             * The money fields here are ints, while BalanceInfo.balance and withdrawMinMoney are
             * doubles; keep each type when copying values between them.
             */
            @JSONField(name = "todayWithdrawTimes")
            public int todayWithdrawTimes; // 今日已提现次数
            @JSONField(name = "withdrawId")
            public String withdrawId; // 提现id
            @JSONField(name = "withdrawMoney")
            public int withdrawMoney; // 累计提现金额
            @JSONField(name = "withdrawRatio")
            public double withdrawRatio; // 提现比例
            @JSONField(name = "cashbackRatio")
            public double cashbackRatio; // 回流比例
            @JSONField(name = "todayWithdrawMoney")
            public int todayWithdrawMoney; // 今日已提现金额
            /**
             * Uses the same key name as BalanceRatioConfig.configId.
             */
            @JSONField(name = "configId")
            public int configId; // 配置项id
            @JSONField(name = "withdrawTimes")
            public int withdrawTimes; // 提现次数
            @JSONField(name = "reachMinWithdrawTimes")
            public int reachMinWithdrawTimes; // 达到最小提现的次数
            @JSONField(name = "todayWithdrawMoneyLimit")
            public int todayWithdrawMoneyLimit; // 今日提现金额限制
            @JSONField(name = "configVersion")
            public int configVersion; // 配置项版本
        }

        /**
         * 余额比例配置 BalanceRatioConfig
         */
        public static class BalanceRatioConfig {
            @JSONField(name = "configId")
            public int configId; // 配置项id
            /**
             * startLv and endLv are longs, while LevelConfig.lv and userLevel are ints.
             */
            @JSONField(name = "startLv")
            public long startLv; // 开始等级
            @JSONField(name = "endLv")
            public long endLv; // 结束等级
            @JSONField(name = "withdrawRatio")
            public double withdrawRatio; // 提现比例
            @JSONField(name = "cashbackRatio")
            public double cashbackRatio; // 回流比例
            @JSONField(name = "noWithdrawAllUpgrade")
            public int noWithdrawAllUpgrade; // 是否不提现全升级

            /**
             * Joins StringDecryptor.decrypt results with startLv, endLv, withdrawRatio,
             * noWithdrawAllUpgrade, cashbackRatio and configId in that order, then a closing
             * brace. This order differs from the order the fields are declared in.
             */
            @Override
            public String toString() {
                return StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{}) + startLv + StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{}) + endLv + StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{}) + withdrawRatio + StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{}) + noWithdrawAllUpgrade + StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{}) + cashbackRatio + StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{}) + configId + "}";
            }
        }


        /**
         * 广告观看次数红包率逆转 RedpackRateReverse
         */
        public static class RedpackRateReverse {
            @JSONField(name = "adTimes")
            public long adTimes; // 广告观看次数
            @JSONField(name = "redpackRate")
            public String redpackRate; // 红包率
        }

    }

    /**
     * 看剧详情
     */
    public static class ViewDramaDetail {
        /**
         * id is a String here; SpecialUnlockConfig.id is a long.
         */
        @JSONField(name = "id")
        public String id; //  剧目id
        /**
         * Episode identifiers are Strings. Both lists start empty, so a missing key gives an empty
         * list rather than null.
         */
        @JSONField(name = "unLockEpisodes")
        public List<String> unLockEpisodes = new ArrayList<>(); // 已解锁剧集列表
        @JSONField(name = "finishEpisodes")
        public List<String> finishEpisodes = new ArrayList<>(); // 已完成观看剧集列表
        @JSONField(name = "lastViewNo")
        public int lastViewNo; // 最后观看的集号
        @JSONField(name = "lastViewTime")
        public String lastViewTime; // 最后观看时间
        /**
         * -1 stays when the key is absent, unlike lastViewNo, which falls to 0.
         */
        @JSONField(name = "receiveFinishAwardNo")
        public int receiveFinishAwardNo = -1; // 已领取完成奖励集号
        @JSONField(name = "viewOrder")
        public int viewOrder = -1; // 观看顺序
    }

    /**
     * 用户统计数据 UserStatisticalData
     */
    public static class UserStatisticalData {
        /**
         * Each count comes as a total and a today pair; nothing in this class derives one from the
         * other.
         */
        @JSONField(name = "totalViewEpisode")
        public int totalViewEpisode; // 累计看剧集数
        @JSONField(name = "totalFinishViewEpisode")
        public int totalFinishViewEpisode; // 累计完成观看剧集
        @JSONField(name = "todayViewEpisode")
        public int todayViewEpisode; // 今日观看剧集数
        @JSONField(name = "todayFinishViewEpisode")
        public int todayFinishViewEpisode; // 今日完成观看剧集数
        @JSONField(name = "dataTime")
        public long dataTime; // 数据时间
        @JSONField(name = "totalAddTicketTimes")
        public int totalAddTicketTimes; // 累计增加影票次数
        @JSONField(name = "todayAddTicketTimes")
        public int todayAddTicketTimes; // 今日增加影票次数
    }

    /**
     * 配置信息 ConfigInfo
     */
    public static class ConfigInfo {
        /**
         * Null when absent, unlike the next two lists, which start empty.
         */
        @JSONField(name = "unlockEpisodeConfigInfo")
        public UnlockEpisodeConfig unlockEpisodeConfigInfo;
        @JSONField(name = "globalAdAwardTicket")
        public int globalAdAwardTicket; // 广告奖励影票数
        @JSONField(name = "dramaTypeConfigs")
        public List<DramaTypeConfig> dramaTypeConfigs = new ArrayList<>();
        @JSONField(name = "recommendDramaConfigs")
        public List<RecommendDramaConfig> recommendDramaConfigs = new ArrayList<>();
        @JSONField(name = "episodeBalanceAward")
        public double episodeBalanceAward; // 剧集余额奖励
        /**
         * A String here, while FastAdConfig.firstAdMinEcpm is a double.
         */
        @JSONField(name = "minEcpm")
        public String minEcpm; // 最低ecpm
        @JSONField(name = "viewFinishEpisodeRatio")
        public double viewFinishEpisodeRatio; // 完本率
        @JSONField(name = "maxBalanceAward")
        public String maxBalanceAward; // 最大余额奖励
        /**
         * lvConfigs and heatTypeConfigs have no initializer, so they are null when absent.
         */
        @JSONField(name = "lvConfigs")
        public List<LevelConfig> lvConfigs; // 等级配置列表
        @JSONField(name = "heatTypeConfigs")
        public List<HeatTypeConfig> heatTypeConfigs; // 热度类型配置列表

        /**
         * 热度类型配置
         */
        public static class HeatTypeConfig {
            @JSONField(name = "type")
            public int type; // 热度类型
            @JSONField(name = "name")
            public String name; // 热度类型名称
            @JSONField(name = "keywords")
            public List<String> keywords = new ArrayList<>(); // 排除的剧集id
            /**
             * Reuses DramaTypeConfig.SpecialIdxConfig, so entries parse with the keys idx,
             * heatType, heatNum and id.
             */
            @JSONField(name = "dramaList")
            public List<DramaTypeConfig.SpecialIdxConfig> dramaList = new ArrayList<>(); // 特殊位置配置
        }

        /**
         * 剧目类型配置
         */
        public static class DramaTypeConfig {
            @JSONField(name = "type")
            public int type; // 类型id
            @JSONField(name = "typeName")
            public String typeName; // 类型名称
            /**
             * Nothing in this class sorts by ord; the value is stored as sent.
             */
            @JSONField(name = "ord")
            public int ord; // 排序
            @JSONField(name = "specialIdxConfigs")
            public List<SpecialIdxConfig> specialIdxConfigs = new ArrayList<>();
            @JSONField(name = "excludeIds")
            public List<String> excludeIds = new ArrayList<>(); // 排除的剧集id

            /**
             * 特殊位置配置
             */
            public static class SpecialIdxConfig {
                /**
                 * idx and heatType use the same key names as SpecialUnlockConfig, but id here is a
                 * String.
                 */
                @JSONField(name = "idx")
                public int idx; // 索引
                @JSONField(name = "heatType") // 热度类型
                public int heatType;
                @JSONField(name = "heatNum")
                public long heatNum; // 热度值
                @JSONField(name = "id")
                public String id; // 剧目id
            }
        }


        /**
         * 推荐剧集配置  RecommendDramaConfig
         */
        public static class RecommendDramaConfig {
            @JSONField(name = "id")
            public String id; // 剧目id
            @JSONField(name = "dramaName")
            public String dramaName; // 剧目名称
            @JSONField(name = "heatNum")
            public long heatNum; // 热度值
            @JSONField(name = "coverUrl")
            public String coverUrl; // 封面图片
            @JSONField(name = "recommendation")
            public String recommendation; // 推荐语
            /**
             * An int flag, not a boolean, so any nonzero value the server sends is kept as-is.
             */
            @JSONField(name = "center")
            public int center; // 是否居中推荐
        }


        /**
         * 等级配置 LevelConfig
         */
        public static class LevelConfig {
            @JSONField(name = "lv")
            public int lv; // 等级
            /**
             * startExp and endExp are longs, the same type as userExp; nothing in this class picks
             * a level from an experience value.
             */
            @JSONField(name = "startExp") // 开始经验值
            public long startExp;
            @JSONField(name = "endExp") // 结束经验值
            public long endExp;
        }

        /**
         * Holds a global value plus a list of SpecialUnlockConfig entries, which starts empty when
         * the key is missing.
         */
        public static class UnlockEpisodeConfig {
            @JSONField(name = "globalUnlockEpisode")
            public int globalUnlockEpisode;
            @JSONField(name = "activityChannel")
            public int activityChannel; // 活动渠道
            @JSONField(name = "specialUnlockConfigs")
            public List<SpecialUnlockConfig> specialUnlockConfigs = new ArrayList<>();

            public static class SpecialUnlockConfig {
                /**
                 * A long here, whereas SpecialIdxConfig and RecommendDramaConfig hold id as a
                 * String.
                 */
                @JSONField(name = "id")
                public long id;
                @JSONField(name = "idx")
                public int idx;
                @JSONField(name = "heatType")
                public int heatType;
            }
        }
    }

    /**
     * 每日任务 EverydayTask
     */
    public static class EverydayTask {
        public int type; // 任务类型
        public int count; // 任务次数
    }

    /**
     * 提现信息 WithdrawInfo
     */
    public static class WithdrawInfo {
        @JSONField(name = "withdrawId")
        public String withdrawId; // 提现id
        @JSONField(name = "type")
        public int type; // 提现类型
        /**
         * The amount is a String and is kept as sent; withdrawConditions has no initializer and is
         * null when absent.
         */
        @JSONField(name = "amount")
        public String amount; // 提现金额
        @JSONField(name = "withdrawStatus")
        public int withdrawStatus; // 提现状态
        @JSONField(name = "withdrawConditions")
        public List<WithdrawCondition> withdrawConditions;
        @JSONField(name = "ord")
        public int ord; // 顺序
        @JSONField(name = "currency")
        public String currency; // 币种

        /**
         * 提现条件 WithdrawCondition
         */
        public static class WithdrawCondition {
            @JSONField(name = "conditionType")
            public int conditionType; // 条件类型
            @JSONField(name = "targetNum")
            public int targetNum; // 目标数量
            @JSONField(name = "lastShow")
            public int lastShow; // 最后显示
        }
    }

    /**
     * 快速广告配置
     */
    public static class FastAdConfig {

        /**
         * The discount is a String, while the timeouts and intervals below are doubles in seconds,
         * so fractional seconds survive parsing.
         */
        @JSONField(name = "rewardVideoEcpmDiscount")
        public String rewardVideoEcpmDiscount; // 激励视频ecpm折扣
        @JSONField(name = "firstAdTimeoutSec")
        public double firstAdTimeoutSec; // 首个广告超时时间，秒
        @JSONField(name = "firstAdMinEcpm")
        public double firstAdMinEcpm; // 首个广告最低ecpm
        @JSONField(name = "secondAdToast")
        public String secondAdToast; // 第二个广告的toast提示
        @JSONField(name = "interactionAdTimeoutSec")
        public double interactionAdTimeoutSec; // 插屏广告超时时间
        @JSONField(name = "interactionAdIntervalSec")
        public double interactionAdIntervalSec; // 插屏广告间隔秒数
        @JSONField(name = "autoPlayDramaSec")
        public double autoPlayDramaSec; // 自动播放剧集秒数
        @JSONField(name = "forceViewAdStartRedPacketIndex")
        public int forceViewAdStartRedPacketIndex; // 开始强制看广告的红包序号
        /**
         * A boxed Integer, so it stays null when the key is absent; unbox only after a null check.
         * forceViewAdStartRedPacketIndex falls to 0 instead.
         */
        @JSONField(name = "forceViewAdIntervalTimes")
        public Integer forceViewAdIntervalTimes; // 强制看广告间隔次数
        @JSONField(name = "redPacketAutoOpenSec")
        public double redPacketAutoOpenSec; // 红包自动拆开秒数
    }

}
