/*
 * Plain holder; every field is a public String that starts out null.
 */
package unnamed;

// 服务端下发的微信支付订单参数
public class PayOrder {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
