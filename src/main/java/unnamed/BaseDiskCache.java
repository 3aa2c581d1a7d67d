/*
 * Maps a cache request to its files: by default reading, saving and data resolve to the same file
 * and no index file is kept, so subclasses override only what differs.
 */
package unnamed;

import java.io.File;

// 磁盘缓存中一个资源对应的文件：读取用的文件、保存用的文件，以及数据文件和索引文件
public abstract class BaseDiskCache {

    // 读取用的文件，默认即数据文件
    public File getFile(CacheRequest request) {
        return getDataFile(request);
    }

    // 保存用的文件，默认与读取用的文件相同
    public File getSaveFile(CacheRequest request) {
        return getFile(request);
    }

    // 数据文件，默认即读取用的文件（子类至少覆盖 getFile 或 getDataFile 之一）
    public File getDataFile(CacheRequest request) {
        return getFile(request);
    }

    // 索引文件，默认不单独保存索引
    public File getIndexFile(CacheRequest request) {
        return null;
    }
}
