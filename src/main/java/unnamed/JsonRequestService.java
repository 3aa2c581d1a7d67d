/*
 * Sends ad requests as JSON POSTs through one shared instance bound to the application context.
 * sendRequest signs a decrypted endpoint with the service identifier and fills a default JSON body
 * with the ad's id, type and slot. It then wraps that body, queues a JsonPostRequest on
 * RequestQueue, and returns an ApiTask handle, and results arrive through the two listeners passed
 * in.
 */
package unnamed;

import org.json.JSONObject;

public class JsonRequestService extends BaseApi {

    /**
     * volatile is needed for double-checked locking, so other threads never see a partly built
     * instance.
     */
    private static volatile JsonRequestService instance;

    public JsonRequestService() {
        super(AppHelper.getApplication());
    }

    public static JsonRequestService getInstance() {
        if (instance == null) {
            synchronized (JsonRequestService.class) {
                // The second check stops two threads that both passed the first check from
                // creating two instances.
                if (instance == null) {
                    instance = new JsonRequestService();
                }
            }
        }
        return instance;
    }

    public ApiTask sendRequest(
            AdRequestInfo adRequestInfo,
            RequestCallbacks.JsonCallback<JSONObject> jsonListener,
            RequestCallbacks.ErrorListener errorListener
    ) throws Exception {

        String endpoint = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String signedUrl = RequestUtils.buildSignedKey(endpoint, getServiceIdentifier(), DebugFlags.isDebug());
        JSONObject incomingJson = RequestUtils.buildJsonWithDefaults(context);

        // JSONObject.put replaces existing keys, so these ad fields override any default entry
        // with the same name.
        incomingJson.put(
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), adRequestInfo.adId
        );

        incomingJson.put(
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), adRequestInfo.adType
        );

        incomingJson.put(
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), adRequestInfo.adSlot
        );

        JSONObject wrappedRequest = RequestUtils.wrapJsonObject(incomingJson, DebugFlags.isDebug());
        JsonPostRequest request = new JsonPostRequest(signedUrl, wrappedRequest, jsonListener, errorListener);
        request.setUseDefaultHost(true);
        RequestQueue.add(request);

        // The handle is created after the request is already queued.
        return ApiTask.create(request);
    }

    @Override
    public String getEndpoint() {
        return StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
    }
}
