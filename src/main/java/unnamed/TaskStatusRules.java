/*
 * Defines byte status codes for download tasks and two separate rule sets for changing them.
 * isValidTransition lists the allowed targets for each old status and accepts FAILED or UNKNOWN
 * from any non-negative status. canTransitionFrom allows whatever it does not exclude. Both reject
 * negative old statuses and repeats of a status, except DONE and SKIPPED.
 */
package unnamed;

public class TaskStatusRules
{
    
    // 未初始化（初始状态）
    public static final byte STATUS_NEW = 0;
    // 下载中
    public static final byte STATUS_RUNNING = 1;
    // 暂停
    public static final byte STATUS_PAUSED = 2;
    // 已完成
    public static final byte STATUS_DONE = 3;
    // 已准备
    public static final byte STATUS_PREPARED = 4;
    // 跳过
    public static final byte STATUS_SKIPPED = 5;
    // 归档
    public static final byte STATUS_ARCHIVED = 6;
    
    // 等待
    public static final byte STATUS_WAITING = 10;
    // 取消
    public static final byte STATUS_CANCELLED = 11;
    
    // 下载失败
    public static final byte STATUS_FAILED = -2;
    // 未知(异常)
    public static final byte STATUS_UNKNOWN = -1;
    // 下载超时
    public static final byte STATUS_TIMEOUT = -3;
    // 中止
    public static final byte STATUS_ABORTED = -4;

    /**
     * status is an int, so the byte constants widen. The negative codes are FAILED, UNKNOWN,
     * TIMEOUT and ABORTED.
     */
    public static boolean isNegative(int status)
    {
        return status < STATUS_NEW;
    }
    
    public static boolean isPositive(int status)
    {
        return status > STATUS_NEW;
    }
    
    /**
     * 校验状态转换是否合法
     */
    public static boolean isValidTransition(int oldStatus, int newStatus)
    {
        // 除已完成或已跳过外，禁止转换为相同状态
        if ((oldStatus != STATUS_DONE && oldStatus != STATUS_SKIPPED) && oldStatus == newStatus)
        {
            // For example, RUNNING → RUNNING stops here, while DONE → DONE goes on to the switch,
            // which accepts it.
            return false;
        }
        
        // 负数状态为非法状态值
        if (isNegative(oldStatus))
        {
            return false;
        }
        
        // 转为失败或未知状态，不用校验
        if (newStatus == STATUS_FAILED)
        {
            // This test comes after the negative check, so no negative status can move on. It
            // comes before the switch, so WAITING → FAILED is accepted even though WAITING's case
            // allows only CANCELLED.
            return true;
        }
        if (newStatus == STATUS_UNKNOWN)
        {
            return true;
        }

        // 状态机
        switch (oldStatus)
        {
            // 0-未开始 -> 10-等待
            case STATUS_NEW:
                return newStatus == STATUS_WAITING;
            // 1-下载中 -> 6-归档
            case STATUS_RUNNING:
                return newStatus == STATUS_ARCHIVED;
            // 2-暂停, 3-完成 -> -3-超时, 3-完成, 5-跳过
            case STATUS_PAUSED:
            case STATUS_DONE:
                return newStatus == STATUS_TIMEOUT || newStatus == STATUS_DONE || newStatus == STATUS_SKIPPED;
            // 5-跳过, 6-归档 -> 2-暂停, 5-跳过
            case STATUS_SKIPPED:
            case STATUS_ARCHIVED:
                return newStatus == STATUS_PAUSED || newStatus == STATUS_SKIPPED;
            // 10-等待 -> 11-取消
            case STATUS_WAITING:
                return newStatus == STATUS_CANCELLED;
            // 11-取消 -> -3-超时, -4-中止, 1-下载中
            case STATUS_CANCELLED:
                return newStatus == STATUS_TIMEOUT || newStatus == STATUS_ABORTED || newStatus == STATUS_RUNNING;
            // 除去以上则为异常
            default:
                // PREPARED (4) and any other code have no case, so from them only FAILED and
                // UNKNOWN are valid.
                return false;
        }
    }
    
    /**
     * 校验能否从旧状态转换为新状态
     */
    public static boolean canTransitionFrom(int oldStatus, int newStatus)
    {
        // 除去任务已完成或已跳过允许转换为相同状态外，其余都不允许相同转换
        if ((oldStatus != STATUS_DONE && oldStatus != STATUS_SKIPPED) && oldStatus == newStatus)
        {
            return false;
        }
    
        // 负数状态为非法状态值
        if (isNegative(oldStatus))
        {
            return false;
        }
        
        // 状态1~6不允许转为等待(10)、取消(11)
        if (oldStatus >= STATUS_RUNNING && oldStatus <= STATUS_ARCHIVED)
        {
            // For example, PAUSED → WAITING is refused here, while NEW → WAITING passes because 0
            // lies outside 1 to 6. PREPARED (4) lies inside that range.
            if (newStatus >= STATUS_WAITING && newStatus <= STATUS_CANCELLED)
            {
                return false;
            }
        }
        
        // 状态机
        switch (oldStatus)
        {
            // 0-未开始
            case STATUS_NEW:
                // NEW may move to any status but itself, negative ones included.
                return true;
            // 1-下载中
            case STATUS_RUNNING:
                return newStatus != STATUS_NEW;
            // 2-暂停
            case STATUS_PAUSED:
                return newStatus != STATUS_NEW && newStatus != STATUS_RUNNING && newStatus != STATUS_ARCHIVED;
            // 3-完成
            case STATUS_DONE:
                return newStatus != STATUS_NEW && newStatus != STATUS_RUNNING && newStatus != STATUS_PAUSED && newStatus != STATUS_ARCHIVED;
            // 5-跳过
            case STATUS_SKIPPED:
                return newStatus != STATUS_RUNNING && newStatus != STATUS_ARCHIVED;
            // 6-归档
            case STATUS_ARCHIVED:
                return newStatus != STATUS_NEW && newStatus != STATUS_RUNNING;
            // 其余状态均允许
            default:
                // PREPARED, WAITING, CANCELLED and unlisted codes reach this case. For example,
                // CANCELLED → NEW is accepted, while PREPARED still cannot reach WAITING or
                // CANCELLED.
                return true;
        }
    }
    
    public static boolean isFinished(DownloadTask2 task)
    {
        // Only SKIPPED and DONE count as finished, the two statuses that may repeat.
        return task.status == TaskStatusRules.STATUS_SKIPPED || task.status == TaskStatusRules.STATUS_DONE;
    }
}
