/*
 * Runs one sync task: it decides whether reporting is allowed, obtains a key, loads an ad entry
 * for that key and uploads the entry's AdInfo as JSON. refresh and onResult meet through
 * pendingDelay and waiting, so whichever arrives second starts the request. A five-second timer
 * ends the task if refresh is waiting and no key arrives. Each outcome posts a sticky
 * StickyFlagEvent and reports to the task service, through notifyStatus with onTaskResult or
 * through finishSync with finishTask. The class is a lazily created singleton whose request state
 * is shared by all these calls.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.main.debug.InformationEdit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SyncManager {
    private static volatile SyncManager instance;
    /**
     * Entry currently being loaded. startRequest releases and replaces it, and the listener's
     * onSuccess reads it at callback time.
     */
    public AdEntry currentRequest;
    /**
     * Null until isEligible first runs; afterwards the computed answer is reused for the
     * singleton's lifetime.
     */
    private Boolean eligible;
    /**
     * Key meaning no usable result. Both refresh and onResult end the task with
     * notifyStatus(false, false) instead of starting a request.
     */
    public static final long NO_VALUE = -1L;

    /**
     * 0 means onResult has not stored a key yet. Otherwise it holds the key from an onResult that
     * arrived while nothing was waiting. The value is not cleared after use, so a later refresh
     * sees it again.
     */
    private final AtomicLong pendingDelay = new AtomicLong(0);
    /**
     * True only after refresh has scheduled the timer and before onResult or the timer tick clears
     * it.
     */
    private AtomicBoolean waiting = new AtomicBoolean(false);
    /**
     * Kept so onResult can cancel the pending timer once a key arrives.
     */
    private Disposable timerDisposable;

    private SyncManager() {
    }

    private void finishSync() {
        postStickyStatus(false);
        ComponentManager.Companion.getInstance().getTaskService().finishTask();
    }

    /**
     * Puts the timestamp, value, name and source of adInfo into a JSON object and sends it through
     * ApiClient. The response goes to onUploadSuccess and an error goes to onUploadError.
     */
    private void uploadReport(AdInfo adInfo) {
        try {
            JSONObject reportJson = new JSONObject();
            reportJson.put(StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}),
                    adInfo.getTimestamp());
            reportJson.put(StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}),
                    adInfo.getValue());
            reportJson.put(StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}),
                    adInfo.getName());
            reportJson.put(StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}),
                    adInfo.getSource());

            StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{});

            String loucOut = StringDecryptor.decrypt(
                    new byte[]{}
                    , new byte[]{}) + reportJson.toString();

            ApiClient.getInstance().sendRequestWithTimeout(reportJson,
                    response -> {
                        onUploadSuccess(adInfo, response);
                    },
                    error -> onUploadError(error));
        } catch (Exception e) {
            //直接结束任务
            e.printStackTrace();
            // Any exception raised before the request is handed off still ends the task, reported
            // as attempted but unsuccessful.
            notifyStatus(true, false);
        }
    }


    private void scheduleDelayedRetry() {
        // Fires once after five seconds on an io thread. It is the upper bound refresh waits for
        // onResult to supply a key.
        timerDisposable = Observable.timer(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(aLong -> onTimerTick(aLong));
    }

    private void onUploadError(VolleyError error) {

        StringDecryptor.decrypt(
                new byte[]{}
                , new byte[]{});

        // The first flag is true on every path that attempted a load or upload, so a failed upload
        // reports (true, false).
        notifyStatus(true, false);
    }

    /**
     * Double-checked locking. The volatile field keeps other threads from seeing a partly built
     * instance, and the lock is taken only while instance is still null.
     */
    public static SyncManager getInstance() {
        if (instance == null) {
            synchronized (SyncManager.class) {
                if (instance == null) {
                    instance = new SyncManager();
                }
            }
        }
        return instance;

    }

    private void postStickyStatus(boolean entryFlag) {

        StringDecryptor.decrypt(
                new byte[]{}
                , new byte[]{});
        String message = StringDecryptor.decrypt(
                new byte[]{}
                , new byte[]{}) + entryFlag;

        // The status service is refreshed before the sticky event is posted. Being sticky, the
        // event also reaches subscribers that register afterwards.
        ComponentManager.Companion.getInstance().getStatusService().refreshStatus();
        EventBus.getDefault().postSticky(new StickyFlagEvent(entryFlag));
    }

    /**
     * Static bridge the anonymous AdEventListener uses to reach the private upload method.
     */
    public static void forwardUpload(SyncManager o, AdInfo adInfo) {
        o.uploadReport(adInfo);
    }


    private void notifyStatus(boolean isError, boolean syncSuccess) {
        // Sticky status goes out first, then the task service receives the result. syncSuccess is
        // true only after a successful upload.
        postStickyStatus(syncSuccess);

        ComponentManager.Companion.getInstance().getTaskService().onTaskResult(isError, syncSuccess);
    }

    public static void forwardStatus(SyncManager o, boolean isError, boolean syncSuccess) {
        o.notifyStatus(isError, syncSuccess);
    }

    /**
     * Releases the previous entry and clears the field so only one entry is held. A no-op when
     * nothing is loaded.
     */
    private void releaseRequest() {
        if (currentRequest != null) {
            StringDecryptor.decrypt(
                    new byte[]{}
                    , new byte[]{});

            StringDecryptor.decrypt(
                    new byte[]{}
                    , new byte[]{});

            currentRequest.release();
            currentRequest = null;
        }

    }

    /**
     * 优先直接走本地信息录入
     */
    private boolean tryReportFromEdit() {

        //测试模式下如果有填写的值，直接上报，跳过广告请求
        if (DebugFlags.isEnabled()) {
            String adInfoEditStr = InformationEdit.getEditValue();

            // Only in debug mode, and only when the edit value is non-empty and differs from a
            // fixed string, is the ad load skipped. Name, source and timestamp are fixed strings,
            // and the value is parsed from the edit text. For example, "12.5" uploads value 12.5
            // and returns true, while "abc" throws NumberFormatException and returns false, so
            // startRequest continues with a real load.
            if (!TextUtils.isEmpty(adInfoEditStr) && !StringDecryptor.decrypt(
                            new byte[]{}
                            , new byte[]{}).
                    equals(adInfoEditStr)) {
                AdInfo adInfo = new AdInfo();
                adInfo.setName(StringDecryptor.decrypt(
                        new byte[]{}
                        , new byte[]{}));
                adInfo.setSource(StringDecryptor.decrypt(
                        new byte[]{}
                        , new byte[]{}));
                adInfo.setTimestamp(StringDecryptor.decrypt(
                        new byte[]{}
                        , new byte[]{}));
                try {
                    adInfo.setValue(Double.parseDouble(adInfoEditStr));
                } catch (NumberFormatException e) {
                    StringDecryptor.decrypt(
                            new byte[]{}
                            , new byte[]{});
                    StringDecryptor.decrypt(
                            new byte[]{}
                            , new byte[]{});
                    return false;
                }
                //上报
                uploadReport(adInfo);
                return true;
            }
        }
        return false;
    }


    private void onUploadSuccess(AdInfo adInfo, JSONObject response) {

        StringDecryptor.decrypt(
                new byte[]{}
                , new byte[]{});
        StringDecryptor.decrypt(
                new byte[]{}
                , new byte[]{});


        // Marks reporting as done and stores the uploaded value as text; for example, value 3.0 is
        // stored as "3.0".
        AdSwitchManager.getInstance().setReportEnabled(true);
        AdSwitchManager.getInstance().setLastReportId(String.valueOf(adInfo.getValue()));
        notifyStatus(true, true);
    }

    private void onTimerTick(Long counted) throws Exception {
        StringDecryptor.decrypt(
                new byte[]{}
                , new byte[]{});

        StringDecryptor.decrypt(
                new byte[]{}
                , new byte[]{});

        // Clearing waiting first means an onResult that arrives after the timeout stores its key
        // in pendingDelay instead of starting a request.
        waiting.set(false);
        //对于不能再等待的场景，提前结束
        finishSync();
    }


    private void startRequest(long id) {

        StringDecryptor.decrypt(
                new byte[]{}
                , new byte[]{});
        StringDecryptor.decrypt(
                new byte[]{}
                , new byte[]{});

        //优先消费填写的广告数据
        if (tryReportFromEdit()) {
            return;
        }

        // Runs only after the edit shortcut declined, so a debug report never disturbs an entry
        // that is already loaded.
        releaseRequest();

        AdRequest request = new AdRequest();
        request.setContext(AppHelper.getApplication());
        // The key from refresh or onResult becomes the request id as a decimal string; for
        // example, key 42 becomes "42".
        request.setRequestId(String.valueOf(id));
        currentRequest = ComponentManager.Companion.getInstance().getAdService().createAdEntry(request);
        currentRequest.setListener(new AdEventListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();

                StringDecryptor.decrypt(
                        new byte[]{}
                        , new byte[]{});

                StringDecryptor.decrypt(
                        new byte[]{}
                        , new byte[]{});


                // Reads the field rather than a captured entry. If startRequest or releaseRequest
                // replaced or cleared it meanwhile, this callback acts on the current value, and a
                // null ends the task as failed.
                SyncManager manager = SyncManager.this;
                AdEntry ad = manager.currentRequest;
                if (ad == null) {
                    forwardStatus(manager, true, false);
                    return;
                }
                AdInfo adInfo = ad.getInfo();
                if (adInfo == null) {
                    forwardStatus(SyncManager.this, true, false);
                    return;
                }
                forwardUpload(SyncManager.this, adInfo);


            }

            @Override
            public void onError(String error) {
                super.onError(error);

                StringDecryptor.decrypt(
                        new byte[]{}
                        , new byte[]{});

                StringDecryptor.decrypt(
                        new byte[]{}
                        , new byte[]{});
                forwardStatus(SyncManager.this, true, false);
            }
        });
        // Load is called only after the listener is set, so results from the load go to this
        // listener.
        currentRequest.load();
    }


    /**
     * Checks are ordered. The switch being off gives false first. Force reporting then gives true,
     * even with account info or a block. Non-empty account info or a block gives false. Otherwise
     * the answer is true.
     */
    public boolean isEligible() {
        if (eligible == null) {
            if (!AdSwitchManager.getInstance().isAdSwitchOn()) {
                StringDecryptor.decrypt(
                        new byte[]{}
                        , new byte[]{});

                StringDecryptor.decrypt(
                        new byte[]{}
                        , new byte[]{});
                eligible = false;
                return eligible;
            }

            //如果是强制上传，则直接上报，不走条件判断
            if (AdSwitchManager.getInstance().isForceReport()) {

                StringDecryptor.decrypt(
                        new byte[]{}
                        , new byte[]{});
                StringDecryptor.decrypt(
                        new byte[]{}
                        , new byte[]{});
                eligible = true;
                return eligible;
            }
            if (!TextUtils.isEmpty(ComponentManager.Companion.getInstance().getAccountService().getAccountInfo())
                    || AdSwitchManager.getInstance().isBlocked()) {
                StringDecryptor.decrypt(
                        new byte[]{}
                        , new byte[]{});

                StringDecryptor.decrypt(
                        new byte[]{}
                        , new byte[]{});
                eligible = false;
                return eligible;
            }

            eligible = true;
        }

        return eligible;
    }


    public void onResult(long key) {

        // A waiting refresh means this result is the second to arrive, so the timer is cancelled
        // and the key is acted on right away.
        if (waiting.get()) {
            waiting.set(false);

            cancelTimer();
            if (key != NO_VALUE) {
                startRequest(key);
            }
            else {
                notifyStatus(false, false);
            }

        } else {
            // No refresh is waiting, so the key is kept for the next refresh. A key of 0 leaves
            // the "no key yet" state unchanged.
            pendingDelay.set(key);
        }

    }

    public void refresh() {
        if (isEligible()) {

            StringDecryptor.decrypt(
                    new byte[]{}
                    , new byte[]{});
            String logInfo = StringDecryptor.decrypt(
                    new byte[]{}
                    , new byte[]{}) + pendingDelay.get();

            long id = pendingDelay.get();
            //延迟一会儿
            if (id == 0) {
                StringDecryptor.decrypt(
                        new byte[]{}
                        , new byte[]{});

                StringDecryptor.decrypt(
                        new byte[]{}
                        , new byte[]{});
                waiting.set(true);
                scheduleDelayedRetry();
            }
            //失败逻辑，提前结束
            else if (id == NO_VALUE) {
                StringDecryptor.decrypt(
                        new byte[]{}
                        , new byte[]{});
                StringDecryptor.decrypt(
                        new byte[]{}
                        , new byte[]{});

                waiting.set(false);
                //这里不需要接着请求后面的广告了，提前结束任务就可以
                notifyStatus(false, false);

            } else {
                // A key is already stored, for example 42 from an earlier onResult(42), so the
                // request starts at once.
                waiting.set(false);
                startRequest(id);
            }

        }//不符合条件
        else {
            // Not eligible: the task ends without a load, and the first flag is false because
            // nothing was attempted.
            waiting.set(false);
            //这里不需要接着请求后面的广告了，提前结束任务就可以
            notifyStatus(false, false);
        }

    }

    public void cancelTimer() {
        // Disposing stops a timer that has not fired yet and has no effect on one that already
        // fired. The field is not cleared.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }
}
