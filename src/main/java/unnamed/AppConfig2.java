package unnamed;

/**
 * The user's config from the server (parsed with fastjson and cached): texts of the account binding hint.
 */
public class AppConfig2 {

    public String bindInfo;
    public String bindInfoPrimary;
    public String bindInfoFallback;
}
