/*
 * Mutable record of one download: id, source URL, file name, total size, progress and status.
 */
package unnamed;

/**
 * 任务
 */
public class DownloadTask2 {

    /**
     * A boxed Integer, so the id stays null until assigned.
     */
    public Integer taskId;
    public String url;
    public String fileName;
    public int totalSize;
    public int progress;
    public int status;

}
