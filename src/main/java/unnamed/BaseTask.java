/*
 * Holds the file a check runs on; setFile returns the task itself, so the call can be chained into
 * execute or shouldSkip.
 */
package unnamed;

import java.io.File;

// 针对一个文件执行的检查任务；shouldSkip 为真时不必执行
public abstract class BaseTask {
    protected File file;

    public BaseTask setFile(File file) {
        this.file = file;
        return this;
    }

    public abstract void execute() throws Exception;

    public abstract boolean shouldSkip() throws Exception;
}
