/*
 * Builds ThreadPoolExecutors whose threads are named from a prefix and made non-daemon with normal
 * priority. Fixed pools queue work in an unbounded LinkedBlockingQueue and let even core threads
 * exit after 15 idle seconds. Cached pools grow without limit and hand each task straight to a
 * thread through a SynchronousQueue.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPools {

    private static final int keepAliveSeconds = 15;

    public static ThreadPoolExecutor newThreadPool(int threadNumber, LinkedBlockingQueue<Runnable> linkedBlockingQueue, String threadPrefix){
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(threadNumber, threadNumber, keepAliveSeconds, TimeUnit.SECONDS, linkedBlockingQueue, new NamedThreadFactory(threadPrefix));
        // Lets core threads time out too, so an idle fixed pool shrinks to zero threads after 15
        // seconds.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        return threadPoolExecutor;
    }

    public static ThreadPoolExecutor newCachedThreadPool(String threadPrefix){
        // A core size of 0 with a SynchronousQueue means a task that finds no idle thread starts a
        // new one.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, keepAliveSeconds, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), new NamedThreadFactory(threadPrefix));
        return threadPoolExecutor;
    }

    /**
     * 固定线程池
     * @param threadNumber 线程数
     * @param threadPrefix 线程名前缀
     */
    public static ThreadPoolExecutor newFixedThreadPool(int threadNumber, String threadPrefix){
        return newThreadPool(threadNumber, new LinkedBlockingQueue<Runnable>(), threadPrefix);
    }

    public static class NamedThreadFactory implements ThreadFactory {
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        /**
         * Per-factory counter, so threads are named with the pool name followed by 1, 2, 3 and so
         * on.
         */
        private final AtomicInteger threadNumber= new AtomicInteger(1);
        private final String namePrefix;

        public NamedThreadFactory(String prefix) {
            group = Thread.currentThread().getThreadGroup();
            namePrefix =  ThreadNaming.getPoolName(prefix);
        }

        @Override
        public Thread newThread(Runnable r) {
            // A stack size of 0 leaves the choice to the VM; daemon status and priority are
            // inherited from the creating thread, hence the resets below.
            Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            return t;
        }
    }
}
