/*
 * Places image cache files in one subdirectory of the external cache directory, or of the internal
 * cache directory when getExternalCacheDir returns null. getFile and getSaveFile return the same
 * path. In both, the directory is prepared and created first, and the file name is a
 * StringDecryptor result followed by the request's suffix.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public class DiskCacheFileNamer extends BaseDiskCache {

    private File getCacheDir() {
        Context appContext = AppHelper.getApplication();
        File externalCacheDir = appContext.getExternalCacheDir();
        File parentDir = (externalCacheDir == null) ? appContext.getCacheDir() : externalCacheDir;
        return new File(parentDir, StringDecryptor.decrypt(new byte[]{},
                new byte[]{}));
    }

    @Override
    public File getFile(CacheRequest cacheRequest) {
        File dir = getCacheDir();
        PathUtils.preparePath(getCacheDir().getAbsolutePath());
        dir.mkdirs();
        return new File(dir, StringDecryptor.decrypt(new byte[]{},
                new byte[]{}) + cacheRequest.getSuffix());
    }

    @Override
    public File getSaveFile(CacheRequest cacheRequest) {
        File dir = getCacheDir();
        PathUtils.preparePath(getCacheDir().getAbsolutePath());
        dir.mkdirs();
        return new File(dir, StringDecryptor.decrypt(new byte[]{},
                new byte[]{}) + cacheRequest.getSuffix());
    }
}
