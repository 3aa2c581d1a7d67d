/*
 * Single-method callback that is handed a long bytesRead value.
 */
package unnamed;

public interface ProgressCallback {
    void onProgress(long bytesRead);
}
