/*
 * Public mutable fields; code defaults to 0 and message to null.
 */
package unnamed;

// EventBus：微信支付结果
public class PayEvent {
    public int code;
    public String message;
}
