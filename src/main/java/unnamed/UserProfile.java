/*
 * User data mapped to and from JSON by fastjson through public fields. Most fields carry a
 * JSONField name equal to the field name; the others map by their field name by default. The
 * nested types come from DramaItem2 and UserInfo2.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 用户信息
 */
public class UserProfile {

    public String userId;
    public int level;
    public String nickname;
    public String currencyType; // 提现币种
    @JSONField(name = "userExp")
    public long userExp;
    @JSONField(name = "userLevel")
    public int userLevel;

    /**
     * Parsed as a nested DramaItem2 object rather than a flat value.
     */
    public DramaItem2 userDetail;
    @JSONField(name = "totalMovieTicket")
    public int totalMovieTicket;
    @JSONField(name = "currMovieTicket")
    public int currMovieTicket;
    @JSONField(name = "awardMovieTicket")
    public int awardMovieTicket;
    public boolean ticketGranted;
    /** The tickets were given because the drama is over (the success dialogs then show the "over" title). */
    public boolean overMovieTicket;
    @JSONField(name = "balance")
    public double balance;
    @JSONField(name = "totalBalance")
    public double totalBalance;

    @JSONField(name = "awardBalance")
    public double awardBalance;

    public boolean autoRefresh;

    @JSONField(name = "awardExp")
    public long awardExp;

    /**
     * Stays null when the key is missing from the JSON.
     */
    @JSONField(name = "currUnlockEpisodes")
    public List<Integer> currUnlockEpisodes;

    @JSONField(name = "everydayTasks")
    public List<UserInfo2.EverydayTask> everydayTasks;

    @JSONField(name = "userStatisticalData")
    public UserInfo2.UserStatisticalData userStatisticalData;

    @JSONField(name = "viewDramaDetails")
    public List<UserInfo2.ViewDramaDetail> viewDramaDetails;

    public String sessionToken;

    public boolean signedToday;

    public boolean pending;

    /**
     * Starts false unless the JSON supplies a value.
     */
    public boolean hasGuide = false;

    @JSONField(name = "adTimes")
    public int adTimes;
    /**
     * Static, so fastjson leaves it out of serialized user data.
     */
    public static final String KEY_PLACEHOLDER = StringDecryptor.decrypt(new byte[]{}
            , new byte[]{});

    @JSONField(name = "addTimes")
    public int addTimes;
}
