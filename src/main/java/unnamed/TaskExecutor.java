/*
 * Process-wide singleton that hands submitted Runnables to one executor from ThreadPools, created
 * with a pool size of 1 and named after this class.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

// 后台单线程顺序执行的存储/解析任务
public class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();
    /**
     * A size of 1 keeps tasks from running side by side, so they run in the order they were
     * submitted.
     */
    private final ThreadPoolExecutor executor = ThreadPools.newFixedThreadPool(1, TaskExecutor.class.getSimpleName());

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        // A null task is dropped silently and never reaches the executor.
        if (task != null) {
            executor.execute(task);
        }
    }
}
