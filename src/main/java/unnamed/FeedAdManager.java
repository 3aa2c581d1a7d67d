package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.widget.FeedAdContainerView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feed广告管理器
 * 负责机动页广告的预加载、展示、位置更新和生命周期管理
 */
public class FeedAdManager {

    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    
    // 参数键
    private static final String KEY_AD_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_WIDTH = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_HEIGHT = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_X = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_Y = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_VISIBLE = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_ANIMATE = StringDecoder.decode(new byte[]{}, new byte[]{});
    
    private static final String KEY_EVENT_TYPE = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_LOAD_STATUS = StringDecoder.decode(new byte[]{}, new byte[]{});

    private Activity activity;
    private FeedAdContainerView adContainer;
    private final int[] windowLocation;
    private HashMap<String, AdEntry> adViews = new HashMap<>();
    private HashMap<String, Boolean> exposedStates = new HashMap<>();
    private HashMap<String, Boolean> pendingFlags = new HashMap<>();

    private boolean released;

    public FeedAdManager(FeedAdContainerView container, Activity activity) {

        this.adContainer = container;
        this.activity = activity;

        windowLocation = new int[] { 0, 0 };
        container.getLocationInWindow(windowLocation);
    }

    /**
     * 更新广告位置
     *
     * @param object json参数
     */
    public void updatePosition(JSONObject object) {
        if (object == null) return;
        
        int px = ScreenBitmapUtils.dpToPx((float)object.optDouble(KEY_X));
        int py = ScreenBitmapUtils.dpToPx((float)object.optDouble(KEY_Y));
        String adId = object.optString(KEY_AD_ID);
        boolean visibleFlag = object.optBoolean(KEY_VISIBLE);
        boolean animateFlag = object.optBoolean(KEY_ANIMATE);
        pendingFlags.put(adId, visibleFlag);
        AdEntry adEntry = adViews.get(adId);
        if (adEntry == null || !Boolean.TRUE.equals(exposedStates.get(adId))) {
            return;
        }

        if (released) {
            return;
        }

        AdRequest adRequest = adEntry.getRequest();
        if (adRequest == null) {
            return;
        }

        ViewGroup viewGroup = adRequest.getContainer();
        if (viewGroup == null) {
            return;
        }

        // 设置坐标位置
        adContainer.updateAdPosition(viewGroup, px + windowLocation[0], py + windowLocation[1], visibleFlag, animateFlag);
    }
    
    /**
     * 显示广告
     */
    public boolean showAd(JSONObject object) {
        if (object == null) return false;
        
        String adId = object.optString(KEY_AD_ID);
        if (TextUtils.isEmpty(adId)) return false;
        
        AdEntry adView = adViews.get(adId);
        if (adView != null) {
            adView.show();
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return true;
        }
        return false;
    }
    
    /**
     * 隐藏广告
     */
    public boolean hideAd(JSONObject object) {
        if (object == null) return false;
        
        String adId = object.optString(KEY_AD_ID);
        if (TextUtils.isEmpty(adId)) return false;
        
        AdEntry adView = adViews.get(adId);
        if (adView != null) {
            adView.hide();
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return true;
        }
        return false;
    }
    
    /**
     * 预加载广告
     */
    public AdEntry loadAd(JSONObject object, StringCallback callback) throws JSONException {
        if (object == null || activity == null) return null;
        
        String adId = object.optString(KEY_AD_ID);
        int width = ScreenBitmapUtils.dpToPx((float)object.optDouble(KEY_WIDTH));
        JSONObject json = new JSONObject();
        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adId);
        AdEntry adEntry = adViews.get(adId);
        exposedStates.put(adId, false);
        if(adEntry == null ) {
            FrameLayout inner = new FrameLayout(activity);
            if (width > 0) {
                inner.setLeft(0);
                inner.setRight(width);
            }
            
            // 首次加载时创建广告容器及请求
            AdRequest request = new AdRequest();
            request.setActivity(activity);
            request.setAdId(adId);
            request.setContainer(inner);
            adEntry = ComponentManager.Companion.getInstance().getAdProvider().createFeedAd(request);
            adViews.put(adId, adEntry);
            String logMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + adId;
        }

        adEntry.setListener(new AdEventListener() {
                @Override
                public void onAdLoaded() {
                    if (released) {
                        return;
                    }

                    exposedStates.put(adId, true);
                    try {
                        json.put(KEY_LOAD_STATUS, 1);
                    } catch (JSONException e) {
                    }
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    if(callback != null) {
                        callback.call(json.toString());
                    }
                    
                    AdEntry nowAdView = adViews.get(adId);
                    if (nowAdView == null) {
                        return;
                    }
                    
                    AdRequest nowReq = nowAdView.getRequest();
                    if (adContainer == null) {
                        return;
                    }

                    if (nowReq == null) {
                        return;
                    }

                    ViewGroup innerCv = nowReq.getContainer();
                    if (innerCv == null) {
                        return;
                    }

                    adContainer.attachAdView(width, innerCv);
                    innerCv.removeAllViews();
                    ViewGroup.LayoutParams lp = innerCv.getLayoutParams();
                    lp.width = width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT;
                    innerCv.setLayoutParams(lp);
                    nowAdView.attachActivity(activity);
                    innerCv.post(() -> {
                        try {
                            json.put(KEY_EVENT_TYPE, 9);
                            json.put(KEY_WIDTH, ScreenBitmapUtils.pxToDpRounded(width));
                            int measureHeight = innerCv.getHeight();
                            if (measureHeight <= 0) {
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                ViewTreeObserver.OnGlobalLayoutListener pLis = () -> {
                                    int postMeasureHeight = innerCv.getHeight();
                                    try {
                                        json.put(KEY_EVENT_TYPE, 9);
                                        json.put(KEY_HEIGHT, ScreenBitmapUtils.pxToDpRounded(postMeasureHeight));
                                        StringDecoder.decode(new byte[]{}, new byte[]{});
                                        String logMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + adId + StringDecoder.decode(new byte[]{}, new byte[]{}) + width + StringDecoder.decode(new byte[]{}, new byte[]{}) + postMeasureHeight;
                                        if(callback != null) {
                                            callback.call(json.toString());
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }


                                    Object listenerTag = innerCv.getTag();
                                    if (listenerTag instanceof ViewTreeObserver.OnGlobalLayoutListener) {
                                        innerCv.getViewTreeObserver().removeOnGlobalLayoutListener(
                                                (ViewTreeObserver.OnGlobalLayoutListener) listenerTag);
                                        innerCv.setTag(null);
                                    }
                                };

                                // 旧的对象也移除，防止有多个回调
                                Object previous = innerCv.getTag();
                                if (previous instanceof ViewTreeObserver.OnGlobalLayoutListener) {
                                    innerCv.getViewTreeObserver().removeOnGlobalLayoutListener(
                                            (ViewTreeObserver.OnGlobalLayoutListener) previous);
                                }

                                innerCv.setTag(pLis);
                                innerCv.getViewTreeObserver().addOnGlobalLayoutListener(pLis);
                            } else {
                                json.put(KEY_HEIGHT, ScreenBitmapUtils.pxToDpRounded(measureHeight));
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                String logMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + adId + StringDecoder.decode(new byte[]{}, new byte[]{}) + width + StringDecoder.decode(new byte[]{}, new byte[]{}) + measureHeight;
                                if (callback != null) {
                                    callback.call(json.toString());
                                }
                            }
                        } catch (JSONException e) {
                        }
                    });
                }

                @Override
                public void onAdVisibilityChanged() {
                    try {
                        json.put(KEY_EVENT_TYPE, 6);
                    } catch (JSONException e) {
                    }
                    if(callback != null) {
                        callback.call(json.toString());
                    }
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});

                    AdEntry adView = adViews.get(adId);
                    if (adView != null) {
                        AdRequest currRequest = adView.getRequest();
                        ViewGroup viewGroup = currRequest.getContainer();
                        Boolean pendingFlag = pendingFlags.get(adId);
                        boolean isVisible = false;
                        if (pendingFlag != null) {
                            isVisible = pendingFlag;
                        }

                        adContainer.setAdVisibility(viewGroup, isVisible);
                    }
                }

                @Override
                public void onAdError(String error) {
                    if (released) {
                        return;
                    }
                    
                    try {
                        json.put(KEY_EVENT_TYPE, 2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if(callback != null) {
                        callback.call(json.toString());
                    }
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String logMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + error;
                }

                @Override
                public void onAdClick() {
                    try {
                        json.put(KEY_EVENT_TYPE, 4);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if(callback != null) {
                        callback.call(json.toString());
                    }
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                }

                @Override
                public void onAdClose() {
                    try {
                        json.put(KEY_EVENT_TYPE, 3);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if(callback != null) {
                        callback.call(json.toString());
                    }
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            }
    );

        adEntry.load();
        return adEntry;
    }

    public void refreshVisibility(JSONObject object) {
        if (released || adViews == null) {
            return;
        }

        String adId =  object.optString(KEY_AD_ID);
        AdEntry now = adViews.get(adId);
        if (now == null) {
            return;
        }

        ViewGroup vg = now.getRequest().getContainer();
        Boolean pendingFlag = pendingFlags.get(adId);
        boolean visibility = false;
        if (pendingFlag != null) {
            visibility = pendingFlag;
        }

        adContainer.setAdVisibility(vg, visibility);
        now.refresh();
    }

    public void release() {
        released = true;
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
        adContainer = null;
        if (adViews != null) {
            adViews.clear();
        }
    }
}
