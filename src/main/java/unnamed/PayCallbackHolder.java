/*
 * Buffers pay results until a callback exists. Both an offer on the queue and setCallback drain
 * the queue into the current callback, so a result posted before registration is delivered as soon
 * as a callback is set. Each result is polled exactly once, so it reaches only one callback.
 * Delivery runs on whichever thread offers the result or sets the callback.
 */
package unnamed;

import android.util.Pair;

import java.util.concurrent.ConcurrentLinkedQueue;

// 保存当前支付的回调；放入结果队列的支付结果会交给当前回调
public class PayCallbackHolder {
    private static final PayCallbackHolder INSTANCE = new PayCallbackHolder();

    private volatile PayCallback callback;
    /**
     * offer is overridden so producers only need to add a result; queuing and delivery then happen
     * in one call.
     */
    private final ConcurrentLinkedQueue<Pair<Integer, String>> queue = new ConcurrentLinkedQueue<Pair<Integer, String>>() {
        @Override
        public boolean offer(Pair<Integer, String> result) {
            boolean added = super.offer(result);
            deliver();
            return added;
        }
    };

    private PayCallbackHolder() {
    }

    public static PayCallbackHolder getInstance() {
        return INSTANCE;
    }

    public ConcurrentLinkedQueue<Pair<Integer, String>> getQueue() {
        return queue;
    }

    public void setCallback(PayCallback callback) {
        this.callback = callback;
        deliver();
    }

    private void deliver() {
        // The volatile field is read once, so a callback swapped during a drain does not split one
        // batch across two callbacks.
        PayCallback current = callback;
        if (current == null) {
            return;
        }
        Pair<Integer, String> result;
        while ((result = queue.poll()) != null) {
            current.onPayResult(result.first, result.second);
        }
    }
}
