package com.talratra.guang.content.base.network;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.talratra.guang.content.base.model.ContentConfig;

import org.json.JSONObject;

import unnamed.JsonRequestManager;
import unnamed.RequestCallbacks;

/**
 * Asks the app server for the configuration of a content position (which platform, which kind of content).
 */
public class ContentNetworkController {
    // 内容配置接口
    private static final String PATH_CONTENT_CONFIG = "/api/content/config";
    // POST
    private static final int METHOD_POST = 1;

    // 会话ID
    private String mSessionId;

    // requests go through the app's request manager, which holds the application context
    public ContentNetworkController(Context context) {
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    public ContentConfigRequest getContentConfig(String contentId) {
        return new ContentConfigRequest(contentId);
    }

    /**
     * The request for one position's config; the success callback gets null when the server sent none.
     */
    public class ContentConfigRequest {
        private final String mContentId;
        private RequestCallbacks.JsonCallback<ContentConfig> mSuccessCallback;
        private RequestCallbacks.ErrorListener mErrorListener;

        ContentConfigRequest(String contentId) {
            mContentId = contentId;
        }

        public ContentConfigRequest setSuccessCallback(RequestCallbacks.JsonCallback<ContentConfig> callback) {
            mSuccessCallback = callback;
            return this;
        }

        public ContentConfigRequest setErrorListener(RequestCallbacks.ErrorListener listener) {
            mErrorListener = listener;
            return this;
        }

        public void execute() {
            try {
                JSONObject data = new JSONObject();
                data.put("contentId", mContentId);
                data.put("sessionId", mSessionId);
                JsonRequestManager.getInstance().postRequest(PATH_CONTENT_CONFIG, data.toString(), METHOD_POST,
                        new RequestCallbacks.JsonCallback<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                if (mSuccessCallback != null) {
                                    mSuccessCallback.onResponse(parse(response));
                                }
                            }
                        }, new RequestCallbacks.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                if (mErrorListener != null) {
                                    mErrorListener.onErrorResponse(error);
                                }
                            }
                        });
            } catch (Exception e) {
                if (mErrorListener != null) {
                    mErrorListener.onErrorResponse(new VolleyError(e));
                }
            }
        }

        private ContentConfig parse(JSONObject response) {
            if (response == null) {
                return null;
            }
            JSONObject data = response.optJSONObject("data");
            return JSON.parseObject((data != null ? data : response).toString(), ContentConfig.class);
        }
    }
}
