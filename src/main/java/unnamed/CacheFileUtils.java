package unnamed;

import com.nostra13.universalimageloader.cache.disc.DiskCache;

import java.io.File;

/**
 * {@link DiskCache Disk cache} util.
 *
 */
public final class CacheFileUtils {

    private CacheFileUtils() {
    }

    /**
     * Deletes cached file in {@link DiskCache} by incoming image URI
     *
     * @param imageUri  Image URI
     * @param diskCache {@link DiskCache} to use
     * @return <b>true</b> - if cached file is successfully found and deleted. Otherwise - <b>false</b>.
     */
    public static boolean deleteCachedFile(String imageUri, DiskCache diskCache) {
        File file = diskCache.get(imageUri);
        return file != null && file.exists() && file.delete();
    }

    /**
     * Returns cached {@link File} by incoming image URI
     *
     * @param imageUri  Image URI
     * @param diskCache {@link DiskCache} to use
     * @return Cached {@link File} of image or <b>null</b> if there is no cached file
     */
    public static File getCachedFile(String imageUri, DiskCache diskCache) {
        File file = diskCache.get(imageUri);
        return (file == null || !file.exists()) ? null : file;
    }
}
