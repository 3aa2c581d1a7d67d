package unnamed;

/**
 * The result of a third-party sign-in (WeChat / Alipay), handed to the account request.
 * WxAuthHelper fills value1..value11; AccountApi reads the named fields.
 */
public class AdResponse {

    public String value1;
    public String value2;
    public String value3;
    public String value4;
    public String value5;
    public String value6;
    public String value7;
    public String value8;
    public String value9;
    public String value10;
    public String value11;

    public String adId;
    public String adType;
    public String adSource;
    public String adPosition;
    public String adTitle;
    public String adPackage;
    public String adExtra;
}
