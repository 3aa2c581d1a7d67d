package unnamed;

/**
 * The signed-in user as the server gave it (parsed with fastjson and cached): id and when the account was made.
 */
public class CachedInfo {

    public String userId;
    public long createTime;
    /** Key the user's request payloads are encrypted with. */
    public String accessToken;
}
