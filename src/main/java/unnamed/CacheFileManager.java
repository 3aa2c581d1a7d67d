/*
 * Maps a cache request's key to a data file and an index file inside a named directory under the
 * app's external cache dir, or the internal cache dir when that is absent. Each call to
 * getDataFile or getIndexFile first runs prepareDir, which queues a background sweep of that
 * directory, and then creates the directory.
 */
package unnamed;

import java.io.File;

public class CacheFileManager extends BaseDiskCache {
    private final String rootDir;

    public CacheFileManager(String rootDir) {
        this.rootDir = rootDir;
    }

    // Returns the cache directory and asynchronously removes every other file in it except the key's data and index files.
    private File prepareDir(String key) {
        File file = getCacheFile(rootDir);
        String dataName = dataFileName(key);
        String indexName = indexFileName(key);
        // The sweep runs on TaskExecutor and may finish after the caller writes. It spares only
        // this key's two names, so files left in the same directory for any other key are removed.
        TaskExecutor.getInstance().execute(() -> {
            File[] files = file.listFiles();
            // listFiles returns null when the directory does not exist yet or cannot be read, and
            // the sweep then does nothing.
            if (files != null) {
                for (File child : files) {
                    if (!child.isDirectory() && !child.getName().equals(dataName)
                            && !child.getName().equals(indexName)) {
                        child.delete();
                    }
                }
            }
        });

        return file;
    }

    public static String dataFileName(String name) {
        return StringDecryptor.decrypt(new byte[]{}, new byte[] {}) + name;
    }

    public static File getCacheFile(String name) {
        File file = AppHelper.getApplication().getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is unavailable.
        if (file == null) {
            file = AppHelper.getApplication().getCacheDir();
        }

        return new File(file.getAbsolutePath() + StringDecryptor.decrypt(new byte[]{}, new byte[] {}), name);
    }

    public static String indexFileName(String name) {
        return StringDecryptor.decrypt(new byte[]{}, new byte[] {}) + name;
    }

    @Override
    public File getDataFile(CacheRequest request) {
        File file = prepareDir(request.getKey());
        file.mkdirs();

        return new File(file, dataFileName(request.getKey()));
    }

    @Override
    public File getIndexFile(CacheRequest request) {
        File file = prepareDir(request.getKey());
        file.mkdirs();

        return new File(file, indexFileName(request.getKey()));
    }
}
