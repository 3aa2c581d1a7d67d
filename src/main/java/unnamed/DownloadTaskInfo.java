/*
 * Read-only accessors for a download task's id, target, byte status code, byte counts, error
 * cause, retry, connection and segment counts and resume and large-file flags.
 */
package unnamed;

/**
 * Read-only view of a download task's state.
 */
public interface DownloadTaskInfo {

    int getId();

    Throwable getErrorCause();

    String getTargetPath();

    byte getStatus();

    String getFileName();

    boolean isLargeFile();

    long getSoFarBytes();

    long getTotalBytes();

    boolean isPathAsDirectory();

    boolean isResuming();

    int getConnectionCount();

    int getRetryingTimes();

    int getSegmentCount();

}
