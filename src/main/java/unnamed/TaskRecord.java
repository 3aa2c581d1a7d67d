/*
 * Holds one segment's group id and download id, fixed at construction, plus a byte count and a
 * released flag that can change later; their accessors synchronize on the record so reads and
 * writes from different threads see each other's values.
 */
package unnamed;

// 下载任务的一条分段记录：所属任务组、分段的下载id、已下载字节数
public class TaskRecord {
    private final int groupId;
    private final int downloadId;
    /**
     * Starts at 0; setBytes replaces it rather than adding to it, so callers pass the running
     * total.
     */
    private long bytes;
    /**
     * Stays false until release(); nothing here sets it back.
     */
    private boolean released;

    public TaskRecord(int groupId, int downloadId) {
        this.groupId = groupId;
        this.downloadId = downloadId;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public synchronized void setBytes(long bytes) {
        this.bytes = bytes;
    }

    public synchronized long getBytes() {
        return bytes;
    }

    // 任务结束后释放记录，之后不再计入进度
    public synchronized void release() {
        released = true;
    }

    public synchronized boolean isReleased() {
        return released;
    }
}
