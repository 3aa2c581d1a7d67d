/*
 * Holds back tasks while named keys are open and runs them once every key is completed. It also
 * broadcasts a foreground flag to listeners. beginKey, completeKey and runWhenReady each hand
 * their work to BackgroundExecutor, so their effects happen later, in the order that executor runs
 * them. A task runs at once when no key is open or when its own key is open. Otherwise it waits in
 * pendingTasks until completeKey empties the key list.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeferredTaskRunner {
    //队列
    private final List<Runnable> pendingTasks = new CopyOnWriteArrayList<>();
    private final List<String> pendingKeys = new CopyOnWriteArrayList<>();
    private final List<BooleanCallback<Boolean>> listeners = new CopyOnWriteArrayList<>();
    private boolean foreground;

    private DeferredTaskRunner() {
    }

    public static DeferredTaskRunner getInstance() {
        return DeferredTaskRunner.SingletonHolder.getInstance();
    }

    public void runWhenReady(final String key, final Runnable runnable) {
        BackgroundExecutor.execute(() -> {
            this.runOrQueue(key, runnable);
        }, false);
    }

    // 有未完成的key且不包含当前key时排队，否则立即执行
    private void runOrQueue(String key, Runnable runnable) {
        // Example: with open keys {A}, a task for A runs now while a task for B is queued. With no
        // open keys, both run now.
        if (!this.pendingKeys.isEmpty() && !this.pendingKeys.contains(key)) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String tag = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + key;
            this.pendingTasks.add(runnable);
        } else {
            runnable.run();
        }

    }

    /**
     * Removing an absent key does nothing. Queued tasks run only once the last key is gone, in
     * queue order, and the list is then cleared.
     */
    private void completeKeyInternal(String key) {
        this.pendingKeys.remove(key);
        if (this.pendingKeys.isEmpty()) {
            Iterator iterator = this.pendingTasks.iterator();

            while(iterator.hasNext()) {
                Runnable r = (Runnable)iterator.next();
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                r.run();
            }

            this.pendingTasks.clear();
        }

    }

    public void completeKey(final String key) {
        BackgroundExecutor.execute(() -> {
            this.completeKeyInternal(key);
        }, false);
    }

    /**
     * Null keys are ignored and a key is stored once, so a single completeKey call closes a key
     * however many times it was begun.
     */
    private void beginKeyInternal(String key) {
        if (key != null) {
            if (this.pendingKeys.contains(key)) {
                return;
            }

            this.pendingKeys.add(key);
        }

    }

    //添加key
    public void beginKey(final String key) {
        BackgroundExecutor.execute(() -> {
            this.beginKeyInternal(key);
        }, false);
    }

    /**
     * The flag is stored before notifying, so a listener that calls getForeground sees the new
     * value. Listeners run on the caller's thread, not through BackgroundExecutor.
     */
    public void setForeground(boolean value) {
        this.foreground = value;
        Iterator iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            BooleanCallback<Boolean> callback = (BooleanCallback)iterator.next();
            callback.onResult(this.foreground);
        }

    }

    public boolean getForeground() {
        return this.foreground;
    }

    public void addListener(BooleanCallback<Boolean> callback) {
        if (callback != null) {
            this.listeners.add(callback);
        }

    }

    public void removeListener(BooleanCallback<Boolean> callback) {
        if (callback != null) {
            this.listeners.remove(callback);
        }

    }

    /**
     * Holder idiom: the instance is created the first time getInstance touches this class.
     */
    public static class SingletonHolder {
        private static final DeferredTaskRunner INSTANCE = new DeferredTaskRunner();

        private SingletonHolder() {
        }

        public static DeferredTaskRunner getInstance() {
            return DeferredTaskRunner.SingletonHolder.INSTANCE;
        }
    }
}
