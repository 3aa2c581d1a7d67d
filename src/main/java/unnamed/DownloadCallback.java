package unnamed;

import java.io.File;

/**
 * Events of one file download: started, progress, done with the file, or failed.
 */
public interface DownloadCallback {

    void onStart();

    void onDownloadProgress(long downloadedBytes, long totalBytes);

    void onSuccess(File file);

    void onError(Throwable t);
}
