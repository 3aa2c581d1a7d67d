/*
 * Sends each AdRequestInfo through JsonRequestService at most once successfully, keyed by
 * keyPrefix followed by keySuffix. A boolean in an MMKV store records tags whose request
 * succeeded, and that record persists across calls. An in-memory list holds tags whose request is
 * still in flight, so repeat calls during a send are dropped. A success writes the persistent flag
 * and then clears the in-flight entry. An error or an exception only clears the in-flight entry,
 * so the same tag can be tried again later.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * 请求去重管理器单例
 * 防止重复请求和缓存管理
 */
public class RequestDeduper {
    /**
     * Id of the MMKV store holding the per-tag success flags, taken from StringDecryptor.
     */
    private static final String MMKV_ID = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    
    // 请求正在进行中的集合
    private final List<String> pendingRequests = new CopyOnWriteArrayList<>();
    
    private static volatile RequestDeduper instance;
    
    /**
     * 私有构造函数
     */
    private RequestDeduper() {
    }
    
    /**
     * 获取单例实例
     *
     * @return RequestDeduper实例
     */
    public static RequestDeduper getInstance() {
        if (instance == null) {
            synchronized (RequestDeduper.class) {
                if (instance == null) {
                    instance = new RequestDeduper();
                }
            }
        }
        return instance;
    }
    
    /**
     * 发起请求，自动处理去重逻辑
     *
     * @param adRequestInfo 请求信息
     */
    public void request(final AdRequestInfo adRequestInfo) {
        final String tag = adRequestInfo.keyPrefix + adRequestInfo.keySuffix;

        try {
            // 检查是否已处理过此请求
            MMKV mmkv = StorageManager.getInstance().getMmkv(MMKV_ID);
            // A stored true means this tag already succeeded, so nothing is sent. When the store
            // is unavailable this check is skipped and only the in-flight check applies.
            if (mmkv != null && mmkv.decodeBool(tag)) {
                // 构造日志内容（未输出）
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String message = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + adRequestInfo.toString() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                return;
            }
            
            // 检查请求是否正在进行
            if (pendingRequests.contains(tag)) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String message = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + adRequestInfo.toString() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                return;
            }
            
            // 添加到进行中的请求集合
            pendingRequests.add(tag);
            
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String message = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + adRequestInfo.toString() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            
            // 发送请求
            JsonRequestService.getInstance().sendRequest(adRequestInfo,
                response -> onSuccess(tag, adRequestInfo, response),
                error -> onError(adRequestInfo, tag, error)
            );
            
        } catch (Exception e) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String message = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + adRequestInfo.toString() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + e.getMessage();
            // Clears the tag so a failure to send does not block every later attempt for it.
            pendingRequests.remove(tag);
        }
    }
    
    /**
     * 请求成功处理
     */
    private void onSuccess(String tag, AdRequestInfo adRequestInfo, JSONObject response) {
        // 标记请求已处理
        MMKV mmkv = StorageManager.getInstance().getMmkv(MMKV_ID);
        if (mmkv != null) {
            // Only a success is persisted, and the flag is never cleared here, so this tag is
            // refused from now on while the store is available.
            mmkv.encode(tag, true);
        }
        
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String message = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + adRequestInfo.toString() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        
        // 从进行中请求集合移除
        pendingRequests.remove(tag);
    }
    
    /**
     * 请求失败处理
     */
    private void onError(AdRequestInfo adRequestInfo, String tag, VolleyError e) {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String message = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + adRequestInfo.toString() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + e.getMessage();
        
        // 从进行中请求集合移除
        pendingRequests.remove(tag);
    }
}
