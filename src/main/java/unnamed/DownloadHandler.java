package unnamed;

import android.app.Activity;

/**
 * Makes the callback that follows the download of one cached resource.
 */
public abstract class DownloadHandler {

    public abstract DownloadCallback createCallback(CacheRequest cacheRequest, Activity activity);
}
