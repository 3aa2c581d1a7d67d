/*
 * Deduplicates ad loads per ad unit id on one background thread and tells the caller the outcome
 * through a BooleanCallback: false means the request was registered to go ahead (false is also
 * given for an empty unit id), true means it was queued or turned away. A running request becomes
 * the lead for its unit in pendingLoads, and requests that are not running and arrive while a lead
 * exists are queued behind it and reset when the lead loads or fails. A request that is not
 * running and finds no lead marks its unit in loadingKeys until it finishes, and while the mark
 * stands, running requests for that unit get true at once.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AdLoadManager {
  /**
   * Maps an ad unit id to a map from the lead request's key to the keys queued behind it. doLoad
   * adds a lead only when that inner map is empty, so each unit has at most one lead.
   */
  private final ConcurrentHashMap<String, ConcurrentHashMap<LoadKey, CopyOnWriteArrayList<LoadKey>>>
      pendingLoads = new ConcurrentHashMap<>();
  /**
   * Holds the ad unit ids that have a non-running request in flight. doLoad adds an id, and that
   * request's listener removes it on load or on failure.
   */
  private final CopyOnWriteArrayList<String> loadingKeys = new CopyOnWriteArrayList<>();
  /**
   * A single worker thread runs every doLoad in the order it was submitted, so the
   * check-then-insert steps on both collections never interleave with each other. The listener
   * callbacks are not routed through this thread.
   */
  private final ExecutorService executor = Executors.newSingleThreadExecutor();

  // 单例模型
  public static class Holder{
    /**
     * The instance is built on first access to Holder, and the JVM's class initialization makes
     * that happen once.
     */
    private static final AdLoadManager instance = new AdLoadManager();

    private Holder() {
    }

    public static AdLoadManager getInstance() {
      return instance;
    }
  }
  public static AdLoadManager sharedInstance() {
    return Holder.getInstance();
  }

  /**
   * Two keys are equal exactly when their requests are equal, because equals and hashCode both
   * delegate to the request. A key therefore needs its request set before it goes into a map.
   */
  public static class LoadKey {
    private LoadKey() {
    }

    private AdController2 request;

    /**
     * Returns the same request it stores, so the call can be used inline.
     */
    public static AdController2 setRequest(LoadKey key, AdController2 request) {
      key.request = request;
      return request;
    }

    public static AdController2 getRequest(LoadKey key) {
      return key.request;
    }

    @Override
    public boolean equals(Object obj) {
      // 地址相同 返回true;
      if (this == obj) return true;
      // 判定 LoadKey 是否等同
      if (!(obj instanceof LoadKey)) return false;
      // 强制类型转换为 LoadKey
      LoadKey other = (LoadKey) obj;
      // 判定 AdController2 对象是否相同
      return this.request.equals(other.request);
    }

    @Override // .equals()方法被重写，所以必须重写hashcode()方法
    public int hashCode() {
      return this.request.hashCode();
    }

    /**
     * The marker argument is ignored, and doLoad passes null.
     */
    public LoadKey(AccessMarker marker) {
      this();
    }
  }

  public static class LoadCallback extends BaseLoadCallback {
    public final AdController2 request;

    public LoadCallback(AdController2 request) {
      this.request = request;
    }
  }

  /**
   * These static accessors let the anonymous listeners in doLoad reach the manager's state through
   * AdLoadManager.this. They return raw types.
   */
  public static ConcurrentHashMap pendingLoadsOf(AdLoadManager manager) {
    return manager.pendingLoads;
  }

  public static CopyOnWriteArrayList loadingKeysOf(AdLoadManager manager) {
    return manager.loadingKeys;
  }

  public static List waitingListOf(AdLoadManager manager, AdController2 request) {
    return manager.findWaiting(request);
  }
  /**
   * Returns the first non-null queue stored under the request's unit id. It returns null when the
   * id is null, the unit has no entry, or the unit's map is empty. Since doLoad keeps at most one
   * lead per unit, the queue returned is the lead's.
   */
  private List<LoadKey> findWaiting(AdController2 request) {
    String adUnitId = request.getAdUnitId();
    if (adUnitId == null) {
      return null;
    } else {
      if (this.pendingLoads.containsKey(adUnitId)) {
        ConcurrentHashMap<LoadKey, CopyOnWriteArrayList<LoadKey>> waitingMap = this.pendingLoads.get(adUnitId);
        if (waitingMap != null && !waitingMap.isEmpty()) {
          Iterator iterator = waitingMap.keySet().iterator();
          while(iterator.hasNext()) {
            LoadKey loadKey = (LoadKey)iterator.next();
            CopyOnWriteArrayList<LoadKey> waitList = waitingMap.get(loadKey);
            if (waitList != null) {
              return waitList;
            }
          }
        }
      }

      return null;
    }
  }

  /**
   * Example: a running request A for unit u1, with nothing pending, stores {u1: {A: []}} and
   * reports false. A non-running request B for u1 then joins A's queue and reports true. When A
   * loads or fails, B.reset() runs and u1 is dropped from pendingLoads.
   */
  private void doLoad(final AdController2 request, final BooleanCallback callback) {
    final String unitId = request.getAdUnitId();
    if (TextUtils.isEmpty(unitId)) {
      callback.onResult(false);
    } else {
      final LoadKey key = new LoadKey(null);
      LoadKey.setRequest(key, request);
      if (request.isRunning()) {
        // A non-running load for this unit is in flight, so the running request is not made a lead
        // and true is reported.
        if (this.loadingKeys.contains(unitId)) {
          StringDecryptor.decrypt(new byte[]{},
              new byte[]{});
          String errorDescription = request.getAdUnitId() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
          callback.onResult(true);
          return;
        }
        ConcurrentHashMap<LoadKey, CopyOnWriteArrayList<LoadKey>> loadKeys;
        if (this.pendingLoads.containsKey(unitId)) {
          loadKeys = this.pendingLoads.get(unitId);
          if (loadKeys == null) {
            loadKeys = new ConcurrentHashMap<>();
          }
        } else {
          loadKeys = new ConcurrentHashMap<>();
          this.pendingLoads.put(unitId, loadKeys);
        }

        // A lead already exists for this unit, so this request is not registered and true is
        // reported.
        if (!loadKeys.isEmpty()) {
          callback.onResult(true);
          return;
        }

        // The lead goes in with an empty queue before its listener is attached, so later doLoad
        // calls for this unit find it and queue behind it.
        loadKeys.put(key, new CopyOnWriteArrayList<>());
        LoadKey.getRequest(key).addListener(new AdLoadManager.LoadCallback(request) {
          @Override
          public void onAdFailed(String error) {
            StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
            String message = request.getAdUnitId() + StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
            // Resets every queued request, then drops the whole unit entry so the next request for
            // this unit starts with no lead.
            List<LoadKey> waits = AdLoadManager.waitingListOf(AdLoadManager.this, request);
            if (waits == null) {
              return;
            }

            Iterator iterator = waits.iterator();

            while(iterator.hasNext()) {
              LoadKey waitingKey = (LoadKey)iterator.next();
              LoadKey.getRequest(waitingKey).reset();
            }

            AdLoadManager.pendingLoadsOf(AdLoadManager.this).remove(request.getAdUnitId());
          }

          @Override
          public void onAdLoaded() {
            StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
            String message = request.getAdUnitId() + StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
            // Handled the same as a failure: queued requests are reset and the unit entry is
            // removed.
            List<LoadKey> waits = AdLoadManager.waitingListOf(AdLoadManager.this, request);
            if (waits == null) {
              return;
            }

            Iterator iterator = waits.iterator();

            while(iterator.hasNext()) {
              LoadKey waitingKey = (LoadKey)iterator.next();
              LoadKey.getRequest(waitingKey).reset();
            }

            AdLoadManager.pendingLoadsOf(AdLoadManager.this).remove(request.getAdUnitId());
          }
        });
        callback.onResult(false);
      } else {
        // The request is not running, so it joins the queue of the unit's first lead if one
        // exists, creating that queue when it is missing.
        if (this.pendingLoads.containsKey(unitId)) {
          ConcurrentHashMap<LoadKey, CopyOnWriteArrayList<LoadKey>> waitingMap = this.pendingLoads.get(unitId);
          if (waitingMap != null && !waitingMap.isEmpty()) {
            Iterator iterator = waitingMap.keySet().iterator();
            if (iterator.hasNext()) {
              LoadKey firstKey = (LoadKey)iterator.next();
              CopyOnWriteArrayList<LoadKey> waitList = waitingMap.get(firstKey);
              if (waitList == null) {
                waitList = new CopyOnWriteArrayList<>();
                waitingMap.put(firstKey, waitList);
              }

              waitList.add(key);
              callback.onResult(true);
              return;
            }
          }
        }

        // No lead exists, so this listener clears the unit from loadingKeys once the load ends,
        // whether it succeeded or failed.
        LoadKey.getRequest(key).addListener(new AdLoadManager.LoadCallback(request) {
          @Override
          public void onAdFailed(String error) {
            AdLoadManager.loadingKeysOf(AdLoadManager.this).remove(unitId);
          }

          @Override
          public void onAdLoaded() {
            AdLoadManager.loadingKeysOf(AdLoadManager.this).remove(unitId);
          }
        });
        // From here on, running requests for this unit get true at the loadingKeys check above.
        this.loadingKeys.add(unitId);
        callback.onResult(false);
      }
    }
  }

  /**
   * Returns at once. doLoad runs later on the worker thread, so the callback fires on that thread
   * rather than on the caller's.
   */
  public void loadAd(AdController2 request, BooleanCallback<Boolean> callback) {
    this.executor.execute(() -> {
      this.doLoad(request, callback);
    });
  }
}
