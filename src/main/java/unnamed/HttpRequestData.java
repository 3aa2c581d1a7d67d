package unnamed;

import java.util.Map;

/**
 * HTTP请求数据模型类
 * 
 * 封装发送HTTP请求所需的基本数据，包括请求URL和请求头部信息。
 */
public class HttpRequestData {

    /** HTTP请求头部信息 */
    private final Map<String, String> headers;

    /** HTTP请求的目标URL */
    private final String url;

    /**
     * 构造函数
     * 
     * @param url 请求的目标URL地址
     * @param headers HTTP请求头部信息的键值对映射
     */
    public HttpRequestData(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    /**
     * 获取HTTP请求头部信息
     * 
     * @return 包含所有请求头部字段的Map对象
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * 获取HTTP请求的目标URL
     * 
     * @return 请求的URL地址
     */
    public String getUrl() {
        return url;
    }
}
