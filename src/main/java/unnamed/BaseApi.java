/*
 * Base for API clients: keeps the application context instead of the one passed in, and by default
 * uses the endpoint as both the service identifier and the signing key.
 */
package unnamed;

import android.content.Context;

/**
 * 接口基类：持有应用上下文，子类给出自己的服务路径
 */
public abstract class BaseApi {

    protected final Context context;

    public BaseApi(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    /**
     * 服务路径
     */
    public abstract String getEndpoint();

    /**
     * 拼进请求地址的服务标识
     */
    public String getServiceIdentifier() {
        return getEndpoint();
    }

    /**
     * 签名地址用的服务标识
     */
    public String getSignKey() {
        return getServiceIdentifier();
    }
}
