/*
 * Collects everything needed to load one ad in mutable fields filled by setters, with several
 * setters sharing one field. The context and activity fields are kept in step so that getContext
 * can prefer the activity: setting an Activity fills both, while setting a plain context or
 * Application fills only the context. Every unit-id setter, setRequestId included, overwrites the
 * same adUnitId, so the last call wins. The three container setters likewise share one field, as
 * do the two listener setters.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import org.json.JSONObject;

/**
 * What to load: the ad unit (position) id, where to show it and who listens.
 * The unit id is set under several names by callers (position, slot, placement, ad id); they all name one id.
 */
public class AdRequest {

    private Context context;
    private Activity activity;
    private String adUnitId;
    private ViewGroup container;
    private BannerConfig bannerConfig;
    private JSONObject extras;
    private AdEventListener eventListener;
    private String scene;
    private boolean preload;
    private boolean highEcpm;
    private AdInfo adInfo;

    public Context getContext() {
        // Returns the activity when one is set, else the stored context; e.g. after setActivity(a)
        // then setApplication(app), this still returns a.
        return activity != null ? activity : context;
    }

    public void setContext(Context context) {
        this.context = context;
        // A plain Context leaves any earlier activity in place, so getContext may keep returning
        // that activity.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        // A null activity clears the activity but keeps the last context, so getContext falls back
        // to it.
        if (activity != null) {
            this.context = activity;
        }
    }

    public void setApplication(Application application) {
        // Only the context changes; an activity set before still wins in getContext.
        this.context = application;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getPositionId() {
        return adUnitId;
    }

    /**
     * Each alias below writes adUnitId; e.g. setSlotId("a") then setPlacementId("b") leaves
     * getAdUnitId() and getPositionId() both returning "b".
     */
    public void setPositionId(String positionId) {
        this.adUnitId = positionId;
    }

    public void setAdPosition(String adPosition) {
        this.adUnitId = adPosition;
    }

    public void setPlacementId(String placementId) {
        this.adUnitId = placementId;
    }

    public void setSlotId(String slotId) {
        this.adUnitId = slotId;
    }

    public void setAdSlotId(String adSlotId) {
        this.adUnitId = adSlotId;
    }

    public void setAdId(String adId) {
        this.adUnitId = adId;
    }

    public void setRequestId(String requestId) {
        this.adUnitId = requestId;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void setAdContainer(ViewGroup container) {
        this.container = container;
    }

    public void setBannerContainer(ViewGroup container) {
        this.container = container;
    }

    public BannerConfig getBannerConfig() {
        return bannerConfig;
    }

    public void setBannerConfig(BannerConfig bannerConfig) {
        this.bannerConfig = bannerConfig;
    }

    public JSONObject getExtras() {
        return extras;
    }

    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    public AdEventListener getEventListener() {
        return eventListener;
    }

    /**
     * Same field as setListener; whichever is called last is the listener getEventListener
     * returns.
     */
    public void setAdListener(AdEventListener listener) {
        this.eventListener = listener;
    }

    public void setListener(AdEventListener listener) {
        this.eventListener = listener;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public boolean isPreload() {
        return preload;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public boolean isHighEcpm() {
        return highEcpm;
    }

    public void setHighEcpm(boolean highEcpm) {
        this.highEcpm = highEcpm;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }
}
